/*
 * Draws a 30 × 6 grid of color swatches derived from one center color and reports the swatch the
 * user touches. setHSLColorView fills HSLColor column by column through setHSLColor: columns shift
 * the RGB values and rows shift the HSL lightness. It then places the selection frame on column
 * 15, row 3. onTouchEvent maps a touch to a cell with getColor, which updates selectColor and the
 * frame geometry before onDraw paints the grid and frame. Only setHSLColorView rebuilds the grid,
 * so a new center color takes effect when setCenterColor is followed by that call.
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

public class HSLColorView_expansion extends View {
	float COLOR_CELL_XSIZE;
	float COLOR_CELL_YSIZE;
	float Height;
	float Width;
	OnColorClickListener clickListener;
	Context mContext;
	Paint mPaint;
	
	final int ViewWidthDP = 300;
	final int ViewHeightDP = 48;
	
	/**
	 * Grid entries are indexed [column][row]; column 15, row 3 holds the HSL form of the center
	 * color itself.
	 */
	final int XCOUNT = 30;
	final int YCOUNT = 6;
	
	int[][] HSLColor = new int[XCOUNT][YCOUNT];
	int centerColor = 0xff808080;
	int selectColor = 0xff000000;
	SelectColorBox selectColorBox = new SelectColorBox();
	
	public interface OnColorClickListener {
		void onClick(int color);
	} // OnColorClickListener
	
	class SelectColorBox {
		int color;
		float ex;
		float ey;
		float sx;
		float sy;
		Paint paint = new Paint();
	} // class SelectColorBox
	
	public HSLColorView_expansion (Context context) {
		super(context);
		init(context);
	} // HSLColorView_expansion (Context context)
	
	public HSLColorView_expansion (Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	} // HSLColorView_expansion (Context context, AttributeSet attrs)
	
	public HSLColorView_expansion (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	} // HSLColorView_expansion (Context context, AttributeSet attrs, int defStyle)
	
	private void init (Context context) {
		mContext = context;
		
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) mContext.getSystemService (Context.WINDOW_SERVICE);
		if (windowManager != null) {
			windowManager.getDefaultDisplay().getRealMetrics(metrics);
		} // if
		
		// Cell size comes from the display metrics, not the laid-out size. At density 2.0 the 300
		// dp row is 600 px wide, giving 20 px cells, and the 48 dp height is 96 px, giving 16 px
		// rows.
		COLOR_CELL_XSIZE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ViewWidthDP, metrics) / XCOUNT;
		Height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ViewHeightDP, metrics);
		COLOR_CELL_YSIZE = Height / YCOUNT;
		
		mPaint = new Paint();
		setHSLColorView();
	} // init
	
	@Override
	public void onDraw (Canvas canvas) {
		for (int i=0; i<XCOUNT; i++) {
			for (int j=0; j<YCOUNT; j++) {
				mPaint.setColor(HSLColor[i][j]);
				canvas.drawRect(i*COLOR_CELL_XSIZE, j*COLOR_CELL_YSIZE, i*COLOR_CELL_XSIZE+COLOR_CELL_XSIZE, j*COLOR_CELL_YSIZE+COLOR_CELL_YSIZE, mPaint);
			} // for j
		} // for i
		selectColorBox.paint.setColor(selectColorBox.color);
		// The stroke is a sixth of a cell width and is centered on the rectangle edges, so the
		// frame overlaps the neighboring cells slightly.
		selectColorBox.paint.setStrokeWidth(COLOR_CELL_XSIZE/6);
		selectColorBox.paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(selectColorBox.sx, selectColorBox.sy, selectColorBox.ex, selectColorBox.ey, selectColorBox.paint);
	} // onDraw
	
	@Override
	public boolean onTouchEvent (MotionEvent event) {
		if (getColor(event.getX(), event.getY())) {
			invalidate();
			clickListener.onClick(selectColor);
		} // if
		return true;
	} // onTouchEvent
	
	private boolean getColor (float x, float y) {
		// The cast truncates toward zero, so a touch less than one cell outside the left or top
		// edge still lands in cell 0. Only coordinates a full cell or more off fail the range
		// check.
		int cellX = (int) (x / COLOR_CELL_XSIZE);
		int cellY = (int) (y / COLOR_CELL_YSIZE);
		if (cellX >= 0 && cellX < XCOUNT && cellY >= 0 && cellY < YCOUNT) {
			selectColor = HSLColor[cellX][cellY];
			setSelectColorBox(cellX, cellY);
			return true;
		} // if
		return false;
	} // getColor
	
	public void setCenterColor (int centerColor) {
		this.centerColor = centerColor;
	} // setCenterColor
	
	public void setHSLColorView () {
		int red = (centerColor & 0x00ff0000) >> 16;
		int green = (centerColor & 0x0000ff00) >> 8;
		int blue = centerColor & 0x000000ff;
		
		// lighter colors from the center to the right
		int lightRed = red;
		int lightGreen = green;
		int lightBlue = blue;
		// Column 15 keeps the center RGB, and each step right adds 10 per channel, clamped at 255.
		// For 0xff808080 the channels run 128, 138, … and reach 255 at column 28.
		for (int i=15; i<XCOUNT; i++) {
			setHSLColor(lightRed, lightGreen, lightBlue, i);
			lightRed += 10;
			if (lightRed > 255) lightRed = 255;
			lightGreen += 10;
			if (lightGreen > 255) lightGreen = 255;
			lightBlue += 10;
			if (lightBlue > 255) lightBlue = 255;
		} // for
		
		// darker colors from the center to the left
		for (int i=14; i>=0; i--) {
			red -= 10;
			if (red < 0) red = 0;
			green -= 10;
			if (green < 0) green = 0;
			blue -= 10;
			if (blue < 0) blue = 0;
			setHSLColor(red, green, blue, i);
		} // for
		
		setSelectColorBox(15.0F, 3.0F);
	} // setHSLColorView
	
	private void setHSLColor (int r, int g, int b, int i) {
		float[] hsl = new float[3];
		
		ColorUtils.RGBToHSL(r, g, b, hsl);
		// The step runs before each store, so rows 2, 1 and 0 get lightness raised by 0.03, 0.06
		// and 0.09, capped at 1; the top row is the lightest.
		for (int j=2; j>=0; j--) {
			hsl[2] += 0.03;
			if (hsl[2] > 1.0F) hsl[2] = 1.0F;
			HSLColor[i][j] = ColorUtils.HSLToColor(hsl);
		} // for
		
		ColorUtils.RGBToHSL(r, g, b, hsl);
		// Here each store comes before the step down, so row 3 keeps the column's own lightness
		// and rows 4 and 5 are 0.03 and 0.06 darker, floored at 0.
		for (int j=0; j<3; j++) {
			HSLColor[i][j+3] = ColorUtils.HSLToColor(hsl);
			hsl[2] -= 0.03;
			if (hsl[2] < 0.0F) hsl[2] = 0.0F;
		} // for
	} // setHSLColor
	
	private void setSelectColorBox (float cellX, float cellY) {
		// The frame extends a sixth of a cell past each side. With 20 × 16 px cells, cell (15, 3)
		// gives x from about 296.7 to 323.3 and y from about 45.3 to 66.7.
		selectColorBox.sx = cellX * COLOR_CELL_XSIZE - COLOR_CELL_XSIZE/6;
		selectColorBox.ex = (cellX + 1) * COLOR_CELL_XSIZE + COLOR_CELL_XSIZE/6;
		selectColorBox.sy = cellY * COLOR_CELL_YSIZE - COLOR_CELL_YSIZE/6;
		selectColorBox.ey = (cellY + 1) * COLOR_CELL_YSIZE + COLOR_CELL_YSIZE/6;
		
		// The frame color is the RGB inverse of selectColor, so selectColor must be updated first,
		// as getColor does. A selection of 0xff3366cc gets a 0xffcc9933 frame.
		int red = selectColor >> 16 & 0xff;
		int green = selectColor >> 8 & 0xff;
		int blue = selectColor & 0xff;
		
		// mid grey: inverted color would not stand out, so use white
		if (red > 100 && red < 150 && green > 100 && green < 150 && blue > 100 && blue < 150) {
			selectColorBox.color = 0xffffffff;
		} // if
		else {
			selectColorBox.color = 0xff000000 | ((255-red) << 16) | ((255-green) << 8) | (255-blue);
		} // else
	} // setSelectColorBox
	
	public void setOnClickListener (OnColorClickListener clickListener) {
		this.clickListener = clickListener;
	} // setOnClickListener
	
} // class HSLColorView_expansion
