/*
 * A finger-drawing view where strokes are built as a Path while the finger moves and painted into
 * a bitmap when it lifts. writeMemo sends down, move and up events to touch_start, touch_move and
 * touch_up, and onDraw shows the bitmap plus the stroke in progress. The bitmap, paint, pen
 * settings and mode are static, so every instance and the static setters share them. setPenColor
 * and setPenThickness need a constructed view first, because init creates mPaint. Nothing is drawn
 * or rescaled until setBitmap has supplied a bitmap.
 */
package cyd.lunarcalendar.specialday;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("DrawAllocation")
public class Memoji extends View {

    static final int PENCIL = 101;

    static final int JIUGAE = 102;

    static final int ALLCLEAR = 103;

    private static Bitmap mBitmap;

    private static int penColor;

    /**
     * Shared by all instances; each new view's init replaces it, dropping any colour or width set
     * earlier.
     */
    private static Paint mPaint;

    private static float penThickness;

    public static int viewWidth = 280;

    public static int viewHeight = 280;

    /**
     * Read by onDraw on each redraw; ALLCLEAR acts once and then switches back to PENCIL.
     */
    public static int Pencil_Jiugae = PENCIL;

    private Paint mBitmapPaint;

    private Path mPath;

    // 上一个触摸点
    private float mX, mY;

    /**
     * A move is ignored unless it goes at least 10 px along some axis: from (0,0), a move to (6,9)
     * is dropped but (12,3) is added.
     */
    private final float TOUCH_TOLERANCE = 10;

    private boolean ifTouchDown = false;

    /**
     * Counts accepted segments since touch-down; zero at release means the touch was a tap.
     */
    private int pathCount = 0;

    public Memoji(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public Memoji(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Memoji(Context context) {
        super(context);
        init();
    }

    public static Bitmap getBitmap() {
        return mBitmap;
    }

    public static int getPenThickness() {
        return (int) penThickness;
    }

    public static void setBitmap(Bitmap bitmap) {
        // Null gives a blank transparent bitmap at the current view size (280x280 until
        // onSizeChanged runs); otherwise a mutable copy is kept, so strokes can be painted into
        // it.
        mBitmap = (bitmap == null) ? Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
                : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public static void setPenColor(int penColor) {
        Memoji.penColor = penColor;
        mPaint.setColor(Memoji.penColor);
    }

    public static void setPenThickness(float penThickness) {
        Memoji.penThickness = penThickness;
        mPaint.setStrokeWidth(Memoji.penThickness);
    }

    public void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPath = new Path();
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
    }

    private void touch_start(float x, float y) {
        mPath.reset();
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
        pathCount = 0;
    }

    private void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // The last point is the control point and the midpoint is the end, which smooths the
            // curve: last (0,0), new (20,10) ends at (10,5) and moves the last point to (20,10).
            mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
            pathCount++;
        }
    }

    private void touch_up() {
        // A touch with movement ends with a line to the last accepted point; a tap becomes a
        // filled dot of diameter penThickness.
        if (!ifTouchDown || pathCount != 0) {
            mPath.lineTo(mX, mY);
        } else {
            // 按下后没有移动：画一个圆点
            mPaint.setStyle(android.graphics.Paint.Style.FILL);
            mPath.addCircle(mX, mY, penThickness / 2, Path.Direction.CW);
        }
        // Commits the stroke to the bitmap, then empties the path so onDraw doesn't draw it again,
        // and restores STROKE style after a dot.
        Canvas tmpcanvas = new Canvas(Memoji.mBitmap);
        tmpcanvas.drawPath(mPath, mPaint);
        mPath.reset();
        mPaint.setStyle(android.graphics.Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (Memoji.mBitmap == null) {
            return;
        }
        if (canvas == null) {
            return;
        }
        switch (Pencil_Jiugae) {
            case PENCIL:
                mPaint.setStrokeWidth(penThickness);
                mPaint.setXfermode(null);
                canvas.drawBitmap(Memoji.mBitmap, 0, 0, mBitmapPaint);
                break;
            case JIUGAE:

                // The eraser is twice the pen width and uses CLEAR, so its path drawn below
                // removes pixels from the bitmap instead of painting on screen.
                mPaint.setStrokeWidth(penThickness * 2);
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawBitmap(Memoji.mBitmap, 0, 0, mBitmapPaint);
                // 橡皮擦直接在位图上清除
                canvas = new Canvas(Memoji.mBitmap);
                break;
            case ALLCLEAR:
                // Clears to transparent and returns before the path is drawn.
                Memoji.mBitmap.eraseColor(0);
                canvas.drawBitmap(Memoji.mBitmap, 0, 0, mBitmapPaint);
                Pencil_Jiugae = PENCIL;
                return;
            default:
                return;
        }
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (Memoji.mBitmap == null) {
            return;
        }
        viewWidth = w;
        viewHeight = h;
        // Default width is a twentieth of the width, computed in integers: 280 gives 14.
        if (penThickness == 0) {
            penThickness = viewWidth / 20;
        }
        mPaint.setStrokeWidth(penThickness);
        mPaint.setColor(penColor);
        // Stretches the existing drawing to the new size, distorting it if the aspect ratio
        // changes.
        Memoji.mBitmap = (Bitmap.createScaledBitmap(Memoji.mBitmap, viewWidth, viewHeight, true));

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return writeMemo(event);
    }

    public boolean writeMemo(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touch_start(x, y);
                ifTouchDown = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves and lifts without a prior touch-down are refused by returning false.
                if (ifTouchDown) {
                    touch_move(x, y);
                } else {
                    return false;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:

                if (ifTouchDown) {
                    touch_up();
                    ifTouchDown = false;
                } else {
                    return false;
                }

                invalidate();
                return true;
            default:
        }
        // Other actions are consumed without effect.
        return true;
    }

}
