/*
 * Previews the current pen as a horizontal line of its color and width over a grey square.
 * invalidateLine stores both values and requests a redraw.
 */
package app.lunarcalendar.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

public class SelectedColorView extends View {
	int penColor;
	int penWidth;
	
	Context mContext;
	float Width;
	float Height;
	
	public SelectedColorView (Context context) {
		super(context);
		init(context);
	} // SelectedColorView (Context context)
	
	public SelectedColorView (Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	} // SelectedColorView (Context context, AttributeSet attrs)
	
	public SelectedColorView (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	} // SelectedColorView (Context context, AttributeSet attrs, int defStyle)
	
	private void init (Context context) {
		mContext = context;
		
		DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mContext.getSystemService (Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        } // if;
        
        // Sizes come from the display metrics, not the measured view. At density 2.0, Width is 310
        // px and Height is 240 px.
        Width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 310, metrics);
        Width /= 2;
        Height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, metrics);
	} // init
	
	public void invalidateLine (int color, int width) {
		penColor = color;
		penWidth = width;
		
		this.invalidate();
	} // invalidateLine
	
	@Override
	public void onDraw(Canvas canvas) {
		float startX, endX;
		
		Paint paint = new Paint();
		
		paint.setColor(0xffd1d3d4);
		// The square is 0.9 × Height on each side and is centered at (Width/2, Height/2). At
		// density 2.0 it spans x 47 to 263 and y 12 to 228.
		canvas.drawRect(Width/2-Height*9/20, Height/2-Height*9/20, Width/2+Height*9/20, Height/2+Height*9/20, paint);
		paint.setColor(penColor);
		paint.setStrokeWidth(penWidth);
		// The line spans 0.7 × Height through the center, x 71 to 239 at density 2.0, so it stays
		// within the square horizontally.
		startX = Width/2 - Height*7/20;
		endX = Width/2 + Height*7/20;
		canvas.drawLine (startX, Height/2, endX, Height/2, paint);
	} // onDraw()
	
} // class SelectedColorView
