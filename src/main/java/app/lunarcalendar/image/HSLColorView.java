/*
 * Draws a 100-by-20 grid of colour cells and reports the cell the user touches. Each column holds
 * one base colour, and each row holds a lighter or darker shade of it. init sizes the cells from
 * dp, fills HSLColor column by column through setHSLColor, and then places the outline with
 * initSelectColorBox. A touch goes through getColor, which updates selectColor and the outline
 * box, and then the view redraws and notifies the ColorClickListener.
 */
package app.lunarcalendar.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.graphics.ColorUtils;

public class HSLColorView extends View {

	public interface ColorClickListener{
		void onClick(int color);
	}
	
	Context mContext;
	Paint mPaint;
	
	final int ViewWidthDP = 300;
	final int ViewHeightDB = 60;
	
	float Height, Width;
	
	final int XCOUNT = 100;
	final int YCOUNT = 20;
	
	float COLOR_CELL_XSIZE;
	float COLOR_CELL_YSIZE;
	
	int selectColor = 0xff000000;

	int[][] HSLColor = new int[XCOUNT][YCOUNT];
	
	class SelectBox {
		float startX, startY;
		float endX, endY;
		int color;
		
		Paint paint = new Paint();
	}
	
	SelectBox selectColorBox = new SelectBox();
	ColorClickListener clickListener;
	
	/**
	 * Maps a point in view pixels to a cell by truncating division, and a point off the grid
	 * returns false and changes nothing. The cast truncates toward zero, so a point less than one
	 * cell left of or above the view still lands in column or row 0.
	 */
	private boolean getColor( float x, float y ){
		int tx = (int) (x / COLOR_CELL_XSIZE);
		int ty = (int) (y / COLOR_CELL_YSIZE);
		
		if( tx < 0 || tx >= XCOUNT || ty < 0 || ty >= YCOUNT) return false;
		
		// selectColor must be set first, because setSelectColorBox derives the outline colour from
		// it.
		selectColor = HSLColor[tx][ty];
		setSelectColorBox( tx, ty );
		
		return true;
	}
	
	private void init(Context context) {
		
		mContext = context;
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(displayMetrics);
        }
        
        Height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ViewHeightDB,displayMetrics );
        COLOR_CELL_XSIZE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ViewWidthDP,displayMetrics ) / XCOUNT;
        COLOR_CELL_YSIZE = Height / YCOUNT;
        
		mPaint = new Paint();
		
		// The runs below add 16 + 15*5 + 6 + 3 = 100 columns, which is exactly XCOUNT, and count
		// is the column index.
		int count = 0;
		for(int i=0;i<=15;i++)
			setHSLColor( 255, 17*i, 0, count++ );
		for(int i=1;i<=15;i++)
			setHSLColor( 255-17*i, 255, 0, count++ );
		for(int i=1;i<=15;i++)
			setHSLColor( 0, 255, 17*i, count++ );
		for(int i=1;i<=15;i++)
			setHSLColor( 0, 255-17*i, 255, count++ );
		for(int i=1;i<=15;i++)
			setHSLColor( 17*i, 0, 255, count++ );
		for(int i=1;i<=15;i++)
			setHSLColor( 255, 0, 255-15*i, count++ );
		
		for(int i=1;i<=6;i++)
			setHSLColor( 255-21*i, 21*i, 128, count++ );
		setHSLColor( 128, 128, 128, count++ );
		setHSLColor( 128, 128, 128, count++ );
		setHSLColor( 128, 128, 128, count++ );

		initSelectColorBox();
	}
	
	/**
	 * Fills column x from one RGB base. Rows 10 to 19 start at the base lightness and drop 0.035
	 * per row, and rows 9 up to 0 rise 0.035 per row, clamped to 0..1. For pure red, whose
	 * lightness is 0.5, row 10 is 0.5, row 19 is 0.185, row 9 is 0.535 and row 0 is 0.85.
	 */
	private void setHSLColor( int r, int g, int b, int x){
		float[] color =new float[3];
		
        ColorUtils.RGBToHSL(r, g, b, color);
        for(int yy=9;yy>=0;--yy){
        	color[2] += 0.035;
        	
        	if( color[2] > 1  ) color[2] = 1;
        	HSLColor[x][yy] = ColorUtils.HSLToColor( color );
        }
        // The first loop changed the lightness, so the base is converted again.
        ColorUtils.RGBToHSL(r, g, b, color);
        for(int yy=0;yy<10;++yy){
        	HSLColor[x][10+yy] = ColorUtils.HSLToColor( color );
        	color[2] -= 0.035;

        	if( color[2] < 0 ) color[2] = 0;
        }
	}
	
	/**
	 * The rectangle reaches half a cell past the chosen cell on each side, so the stroke frames
	 * the cell instead of covering it.
	 */
	private void setSelectColorBox( float x, float y ){
		selectColorBox.startX = x * COLOR_CELL_XSIZE - COLOR_CELL_XSIZE/2.0f;
		selectColorBox.endX = (x+1) * COLOR_CELL_XSIZE + COLOR_CELL_XSIZE/2.0f;
		selectColorBox.startY = y * COLOR_CELL_YSIZE - COLOR_CELL_YSIZE/2.0f;
		selectColorBox.endY = (y+1) * COLOR_CELL_YSIZE + COLOR_CELL_YSIZE/2.0f;
		
		int r = (selectColor>>16) & 0xff;
		int g = (selectColor>>8) & 0xff;
		int b = (selectColor) & 0xff;
		
		// Inverts selectColor for contrast, except that mid greys (every channel 101..149) would
		// invert to nearly themselves and so get white.
		if( r > 100 && r < 150 && g > 100 && g < 150 && b > 100 && b < 150 ) //差異性不大
			selectColorBox.color = 0xffffffff;
		else
			selectColorBox.color = 0xff000000 | ((255-r)<<16) | ((255-g)<<8) | (255-b);
	}
	
	/**
	 * Moves the outline to the cell nearest selectColor by summed absolute RGB difference, and the
	 * first cell found wins ties. Only distances under 255 count, and if no cell is that close the
	 * outline stays on cell (0,0).
	 */
	public void initSelectColorBox(){
		int r = (selectColor&0xff0000)>>16;
		int g = (selectColor&0xff00)>>8;
		int b = (selectColor&0xff);
		
		int maxx=0,maxy=0,max = 255;
		
		for(int x=0;x<XCOUNT;x++)
			for(int y=0;y<YCOUNT;y++){
				int icolor = HSLColor[x][y];
				
				int dis = Math.abs(((icolor&0xff0000)>>16)-r);
				dis += Math.abs(((icolor&0xff00)>>8)-g);
				dis += Math.abs((icolor&0xff)-b);
				
				if( max > dis ){
					max = dis;
					maxx = x;
					maxy = y;
				}
			}
		
		setSelectColorBox( maxx, maxy );
	}
	
	public HSLColorView(Context context) {
		super(context);
		init(context);
	}

	public HSLColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HSLColorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@Override
	public void onDraw(Canvas canvas) {
		for(int x=0;x<XCOUNT;x++)
			for(int y=0;y<YCOUNT;y++){
				mPaint.setColor( HSLColor[x][y] );
				canvas.drawRect( x*COLOR_CELL_XSIZE, y*COLOR_CELL_YSIZE, (x+1)*COLOR_CELL_XSIZE, (y+1)*COLOR_CELL_YSIZE, mPaint );
			}
		
		selectColorBox.paint.setColor( selectColorBox.color );
		selectColorBox.paint.setStrokeWidth( COLOR_CELL_XSIZE / 2.0f);
		selectColorBox.paint.setStyle( Paint.Style.STROKE );
		canvas.drawRect( selectColorBox.startX, selectColorBox.startY, selectColorBox.endX, selectColorBox.endY, selectColorBox.paint );
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Runs for every event inside the grid, including moves, so a drag reports each cell it
		// crosses.
		if( getColor( event.getX(), event.getY()) ) {
			invalidate();
			clickListener.onClick(selectColor);
		}
		
		return true;
	}

	public void setOnClickListener( ColorClickListener listener){
		clickListener = listener;
	}
	
	/**
	 * Only stores the colour, so call initSelectColorBox afterwards to move the outline.
	 */
	public void setSelectColor( int color) {
		selectColor = color;
	}
	
}
