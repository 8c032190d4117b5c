/*
 * Lets the user draw freehand on a bitmap with a pen or an eraser, or clear it. Touch events go
 * through writeMemo into touch_start, touch_move and touch_up, which build a Path. onDraw previews
 * the path over the bitmap, and touch_up commits it into the bitmap. The bitmap, paint, pen
 * settings and mode are static. setBitmap must run before layout, or onSizeChanged and onDraw do
 * nothing. setPenColor and setPenThickness need an instance constructed first, because init
 * creates the paint.
 */
package app.lunarcalendar.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("DrawAllocation")
public class Memoji extends View {
	
    private static int penColor;
    private static float penThickness;
    
    private final float TOUCH_TOLERANCE = 10;
    
    private static Bitmap  mBitmap;
    private Paint       mBitmapPaint;
    private static Paint        mPaint;
    
    private float mX, mY;
    private Path mPath;
    private boolean ifTouchDown = false;
    private int pathCount = 0;
    
    static final int PENCIL = 101;
    static final int JIUGAE = 102;
    static final int ALLCLEAR = 103;
    /**
     * onDraw reads this mode. Setting it to ALLCLEAR and invalidating wipes the bitmap once.
     */
    public static int Pencil_Jiugae = PENCIL;
    
    private static boolean memojiWrite = true;
    
	public static int viewHeight = 280; 
	public static int viewWidth = 280; // 즉석 memo 크기
	
    public static Bitmap getBitmap () {
    	return mBitmap;
    } // getBitmap
    
    public static void setBitmap (Bitmap bitmap) {
    	// The copy is a mutable ARGB_8888 bitmap, so strokes drawn into it leave the caller's
    	// bitmap unchanged. A null argument yields a blank transparent bitmap of the current view
    	// size, which is 280 × 280 until a layout changes it.
    	if (bitmap != null) mBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    	else mBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888); 
    } // setBitmap
    
    public static int getPenThickness () {
    	return (int) penThickness;
    } // getPenThickness
    
    public static void setMemojiWrite (boolean bool) {
    	memojiWrite = bool;
    } // setMemojiWrite
    
    public Memoji (Context context) {
        super (context);
        init();
    } // Memoji
    
    public Memoji (Context context, AttributeSet attrs)  {
    	super (context, attrs);
    	init();
    } // Memoji
    
    public Memoji (Context context, AttributeSet attrs, int defStyle) {
    	super (context, attrs, defStyle);
    	init();
    } // Memoji

    public void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPath = new Path();
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
    } // init
    
    @Override
    public void onDraw (Canvas canvas) {
    	if (mBitmap == null) {
    		return;
    	} // if
    	else if (canvas == null) {
    		return;
    	} // else if
    	
    	switch (Pencil_Jiugae) {
    		case PENCIL:
    		    mPaint.setStrokeWidth(penThickness);
                mPaint.setXfermode(null);
        		canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        		canvas.drawPath(mPath, mPaint);
    		break;
    		case JIUGAE:
    			// Eraser strokes are twice the pen width and are drawn into the bitmap with CLEAR,
    			// which makes those pixels transparent. The bitmap was already drawn to the
    			// screen, so each erase shows on the next frame. The CLEAR mode stays on mPaint,
    			// so touch_up also erases when it commits.
    			mPaint.setStrokeWidth(penThickness*2);
    			mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        		canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
    			Canvas mCanvas = new Canvas(mBitmap);
        		mCanvas.drawPath(mPath, mPaint);
    		break;
    		case ALLCLEAR:
    			mBitmap.eraseColor(Color.TRANSPARENT);
        		canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
    			// Clearing happens once: after this frame the mode falls back to PENCIL.
    			Pencil_Jiugae = PENCIL;
    		break;
    	} // inner switch
    	
    } // onDraw
    
    @Override
    protected void onSizeChanged (int width, int height, int oldwidth, int oldheight) {
    	super.onSizeChanged(width, height, oldwidth, oldheight);
    	
    	if (mBitmap == null) {
    		return;
    	} // if
    	
    	viewWidth = width;
        viewHeight = height;
    	if (penThickness == 0) penThickness = CalendarImages.initDefaultPenThickness(width);
    	// init replaces the static paint for every new view, so color and thickness are reapplied
    	// here. Thickness takes a width-based default only while it is still 0.
    	mPaint.setStrokeWidth(penThickness);
    	mPaint.setColor(penColor);
    	
    	// The existing drawing is stretched to the new size rather than cropped.
    	mBitmap = Bitmap.createScaledBitmap(mBitmap, viewWidth, viewHeight, true);
    	
    } // onSizeChanged 
    
    public static void setPenColor (int color) {
	    penColor = color;
	    mPaint.setColor(color);
    } // setPenColor
    
    public static void setPenThickness (float thickness) {
		penThickness = thickness;
		mPaint.setStrokeWidth(thickness);
    } // setPenThickness
    
    private void touch_start (float x, float y) {
        mPath.reset();
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
        pathCount = 0;
    } // touch_start
    
    private void touch_move (float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        // Moves under 10 px on both axes are ignored, and a quadratic curve to the midpoint
        // smooths the line. From (100, 100), a move to (112, 104) curves to (106, 102) with (100,
        // 100) as the control point.
        if (dx >= TOUCH_TOLERANCE || dy >=TOUCH_TOLERANCE) {
            mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
            mX = x;
            mY = y;
            pathCount++;
        } // if
    } // touch_move
    
    private void touch_up () {
    	// A touch with no accepted move becomes a filled dot of diameter penThickness at the touch
    	// point; otherwise the path ends at the last accepted point. The style goes back to STROKE
    	// after the commit.
    	if (ifTouchDown && pathCount == 0) {
        	mPaint.setStyle(Paint.Style.FILL); 
            mPath.addCircle(mX, mY, penThickness/2, Path.Direction.CW);
        } // if
    	else {
            mPath.lineTo(mX, mY);
        } // else
        Canvas mCanvas = new Canvas(mBitmap);
        mCanvas.drawPath(mPath, mPaint);
        mPath.reset();
        mPaint.setStyle(Paint.Style.STROKE);
    } // touch_up

    @Override
    public boolean onTouchEvent (MotionEvent event) {
    	// While writing is switched off, one event is consumed without drawing and writing turns
    	// back on.
    	if (memojiWrite)
        	return writeMemo (event);
    	else {
    		memojiWrite = true;
    		return true;
    	} // else
    } // onTouchEvent
    
    public boolean writeMemo (MotionEvent event) {
    	
        float x = event.getX();
        float y = event.getY();
    	// The action is not masked, so pointer and other actions match no case and are consumed
    	// without drawing.
    	int touchEvent = event.getAction();
    	
    	switch (touchEvent) {
    	case MotionEvent.ACTION_DOWN:
    		touch_start (x, y);
    		ifTouchDown = true;
    		return true;
    	case MotionEvent.ACTION_MOVE:
    		// A move or lift without a preceding down is declined, so no stray path is drawn or
    		// committed.
    		if (!ifTouchDown) return false;
    		touch_move (x, y);
    		invalidate ();
    		break;
    	case MotionEvent.ACTION_UP:
    		if (!ifTouchDown) return false;
    		touch_up ();
    		ifTouchDown = false;
    		invalidate ();
    		break;
    	} // switch
    	
    	return true;
    } // writeMemo
    
} // class Memoji
