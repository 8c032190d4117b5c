/*
 * Custom view that draws one horizontal line. Its colour and thickness are set through static
 * setters, so every instance draws with the same pen.
 */
package app.lunarcalendar.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class lineThickness extends View {

    int viewWidth, viewHeight;
    static int penColor, penThickness;

    public lineThickness(Context context) {
        super(context);
    }

    public lineThickness(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public lineThickness(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does not invalidate the view; the new colour appears on each view's next draw, and the
     * thickness setter behaves the same way.
     */
    public static void setLineColor(int mColor) {
        penColor = mColor;
    }

    public static void setLineThickness(int lineThickness) {
        penThickness = lineThickness;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(penColor);
        paint.setStrokeWidth(penThickness);
        // Integer division places the line at mid-height across the middle 80% of the width; for a
        // 250×41 view it runs from x 25 to x 225 at y 20.
        canvas.drawLine(viewWidth / 10, viewHeight / 2, (viewWidth * 9 / 10), viewHeight / 2, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored for onDraw; before the first size change both are 0, so the line has zero length.
        viewWidth = w;
        viewHeight = h;
    }
}
