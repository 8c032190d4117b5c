/*
 * Shows a bitmap centered and scaled to fit inside a layout, lets the user drag a crop box over
 * it, and returns the boxed region as a new bitmap. setImage stores the bitmap. onSizeChanged
 * scales the displayed copy and places the first box. onLayout positions the image and the overlay
 * views from the shared edge fields (bitmap* and crop*, all in view pixels). Touches on the corner
 * or center icons, or anywhere else in the layout, set touchKind, and onTouchEvent then moves the
 * box edges, clamped to the bitmap and to a minimum size, optionally holding a fixed
 * height-to-width ratio. getCropBitmap and getCropBitmapWithFilter map the box back to bitmap
 * pixels, and rotate turns both bitmaps and remaps the box.
 */
package cyd.lunarcalendar.image.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.lunarcalendar.R;
import app.lunarcalendar.image.ImageUtils;
import app.lunarcalendar.ScreenMetrics;

public class cropView extends RelativeLayout {

	/**
	 * The bitmap actually displayed. onSizeChanged replaces it with a copy scaled to fit the view,
	 * and rotate replaces it with a rotated copy. Crop coordinates relate to it through bitmapLeft
	 * and bitmapTop.
	 */
	private Bitmap reducedBitmap = null;
	
	// Bitmap at its original, unscaled size.
	private Bitmap originalBitmap = null;
	
	private ImageView mImage;

	private Context mContext;

	/**
	 * Size of this layout, recorded in onSizeChanged. It is used to center the bitmap and to
	 * derive cropIconSize.
	 */
	private int viewWidth;
	private int viewHeight;

	/**
	 * Size of reducedBitmap in view pixels after scaling or rotation.
	 */
	private int bitmapWidth;
	private int bitmapHeight;

	/**
	 * Edges of the displayed bitmap in view coordinates, centered in the view by
	 * setBitmapSizePositionValue. Every crop edge is clamped inside these.
	 */
	private int bitmapLeft;
	private int bitmapRight;
	private int bitmapTop;
	private int bitmapBottom;

	/**
	 * Edges of the crop box in view coordinates, not bitmap coordinates. Subtract bitmapLeft or
	 * bitmapTop to get a position inside reducedBitmap.
	 */
	private int cropLeft;
	private int cropRight;
	private int cropTop;
	private int cropBottom;
	/**
	 * One tenth of the view width, for example 108 for a 1080 px view. It is both the side of each
	 * corner icon and the unit for the minimum crop size.
	 */
	private int cropIconSize;

	private ImageView cropTopLeft;
	private ImageView cropTopRight;
	private ImageView cropBottomLeft;
	private ImageView cropBottomRight;
	private ImageView moveCenter;

	/**
	 * Four stretched strips that cover the bitmap area outside the crop box.
	 */
	private ImageView translucenceLeft;
	private ImageView translucenceRight;
	private ImageView translucenceTop;
	private ImageView translucenceBottom;

	/**
	 * Colored overlay sized exactly to the crop box. getCropBitmapWithFilter captures its pixels.
	 */
	private ImageView filterImage;
	/**
	 * ARGB color of the overlay. After setFilterTransparency the top byte holds the alpha derived
	 * from filterTransparency.
	 */
	private int filterColor;
	private int filterTransparency;

	// user touch action
	private final int CROP_TOP_RIGHT_TOUCH = 1001;
	private final int CROP_TOP_LEFT_TOUCH = 1002;
	private final int CROP_BOTTOM_RIGHT_TOUCH = 1003;
	private final int CROP_BOTTOM_LEFT_TOUCH = 1004;
	private final int MOVE_CENTER_TOUCH = 1005;
	/**
	 * Which handle the current drag moves. 0 means none has been chosen yet, and the first large
	 * enough move then picks a corner by position.
	 */
	private int touchKind;
	/**
	 * Minimum movement in pixels, on either axis, before a move is applied.
	 */
	private final float TOUCH_TOLERANCE = 10;
	/**
	 * Last touch point at which a move was applied, or the ACTION_DOWN point. Deltas are measured
	 * from here, so movements below the tolerance build up instead of being lost.
	 */
	private int touchBeforeX;
	private int touchBeforeY;

	/**
	 * When true, the box keeps cropXYratio, drags pick one axis and derive the other, and the
	 * center move icon is shown.
	 */
	boolean crop_X_Y_RatioFix = false;
	/**
	 * Height divided by width of the crop box. For example, 0.5 gives a box twice as wide as it is
	 * tall, as setInitCropLocationValue shows with cropBottom - cropTop = bitmapWidth *
	 * cropXYratio.
	 */
	float cropXYratio;

	/**
	 * Each constructor stores the context before init, because init creates every child view with
	 * it.
	 */
	public cropView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public cropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public cropView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	/**
	 * Creates the image view and every overlay view once and adds them as children. Their sizes
	 * and positions are only set later by redrawImage and redrawCropIcon.
	 */
	private void init() {

		mImage = new ImageView(mContext);

		mImage.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		addView(mImage);

		cropTopLeft = new ImageView(mContext);
		cropTopLeft.setImageResource(R.drawable.crop_top_left);
		// Marks this corner as the active handle on touch down and clears it on release. Returning
		// false leaves the event unconsumed, so it can go on to this layout's onTouchEvent, which
		// records the start point and handles the moves. The other three corners and the center
		// icon use the same pattern.
		cropTopLeft.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touchKind = CROP_TOP_LEFT_TOUCH;
					break;
				case MotionEvent.ACTION_UP:
					touchKind = 0;
					break;
				}
				return false;
			}
		});

		addView(cropTopLeft);

		cropTopRight = new ImageView(mContext);
		cropTopRight.setImageResource(R.drawable.crop_top_right);
		cropTopRight.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touchKind = CROP_TOP_RIGHT_TOUCH;
					break;
				case MotionEvent.ACTION_UP:
					touchKind = 0;
					break;
				}
				return false;
			}
		});

		addView(cropTopRight);

		cropBottomLeft = new ImageView(mContext);
		cropBottomLeft.setImageResource(R.drawable.crop_bottom_left);
		cropBottomLeft.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touchKind = CROP_BOTTOM_LEFT_TOUCH;
					break;
				case MotionEvent.ACTION_UP:
					touchKind = 0;
					break;
				}
				return false;
			}
		});

		addView(cropBottomLeft);

		cropBottomRight = new ImageView(mContext);
		cropBottomRight.setImageResource(R.drawable.crop_bottom_right);
		cropBottomRight.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touchKind = CROP_BOTTOM_RIGHT_TOUCH;
					break;
				case MotionEvent.ACTION_UP:
					touchKind = 0;
					break;
				}
				return false;
			}
		});

		addView(cropBottomRight);

		moveCenter = new ImageView(mContext);
		moveCenter.setImageResource(R.drawable.move_center);
		moveCenter.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touchKind = MOVE_CENTER_TOUCH;
					break;
				case MotionEvent.ACTION_UP:
					touchKind = 0;
					break;
				}
				return false;
			}
		});

		addView(moveCenter);

		translucenceLeft = new ImageView(mContext);
		translucenceLeft.setImageResource(R.drawable.translucence_image);
		translucenceLeft.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(translucenceLeft);

		translucenceRight = new ImageView(mContext);
		translucenceRight.setImageResource(R.drawable.translucence_image);
		translucenceRight.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(translucenceRight);

		translucenceTop = new ImageView(mContext);
		translucenceTop.setImageResource(R.drawable.translucence_image);
		translucenceTop.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(translucenceTop);

		translucenceBottom = new ImageView(mContext);
		translucenceBottom.setImageResource(R.drawable.translucence_image);
		translucenceBottom.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(translucenceBottom);

		filterImage = new ImageView(mContext);
		// Start color until setFilterColor or setFilterTransparency replaces it.
		filterImage.setBackgroundColor(0xffffff);
		filterImage.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(filterImage);
		
		// init runs inside the constructor, so a later setCropXYratio call turns ratio mode on and
		// stays in effect.
		crop_X_Y_RatioFix = false;
		
	}

	/**
	 * Re-adds each overlay with layout params computed from the crop and bitmap edges. Removing
	 * and re-adding puts a child last, and later children draw over earlier ones, so these
	 * overlays end up above mImage provided redrawImage has run first.
	 */
	private void redrawCropIcon() {

		LayoutParams cropTopLeftLayoutParams = new LayoutParams(cropIconSize,
				cropIconSize);
		cropTopLeftLayoutParams.leftMargin = cropLeft;
		cropTopLeftLayoutParams.topMargin = cropTop;
		removeView(cropTopLeft);
		addView(cropTopLeft, cropTopLeftLayoutParams);

		LayoutParams cropTopRightLayoutParams = new LayoutParams(cropIconSize,
				cropIconSize);
		// Right-hand icons are offset by one icon size so that they sit inside the box, flush with
		// cropRight. Bottom icons do the same with cropBottom.
		cropTopRightLayoutParams.leftMargin = cropRight - cropIconSize;
		cropTopRightLayoutParams.topMargin = cropTop;
		removeView(cropTopRight);
		addView(cropTopRight, cropTopRightLayoutParams);

		LayoutParams cropBottomLeftLayoutParams = new LayoutParams(cropIconSize,
				cropIconSize);
		cropBottomLeftLayoutParams.leftMargin = cropLeft;
		cropBottomLeftLayoutParams.topMargin = cropBottom - cropIconSize;
		removeView(cropBottomLeft);
		addView(cropBottomLeft, cropBottomLeftLayoutParams);

		LayoutParams cropBottomRightLayoutParams = new LayoutParams(
				cropIconSize, cropIconSize);
		cropBottomRightLayoutParams.leftMargin = cropRight - cropIconSize;
		cropBottomRightLayoutParams.topMargin = cropBottom - cropIconSize;
		removeView(cropBottomRight);
		addView(cropBottomRight, cropBottomRightLayoutParams);

		if (crop_X_Y_RatioFix) {

			// draw moveCenter only when crop ratio is fixed.
			LayoutParams moveCenterLayoutParams = new LayoutParams(
					cropIconSize, cropIconSize);
			// Centers the icon on the box center. For a box spanning 100..500 and an icon of 108,
			// leftMargin is 100 + 200 - 54 = 246.
			moveCenterLayoutParams.leftMargin = cropLeft
					+ (cropRight - cropLeft) / 2 - cropIconSize / 2;
			moveCenterLayoutParams.topMargin = cropTop
					+ (cropBottom - cropTop) / 2 - cropIconSize / 2;
			removeView(moveCenter);
			addView(moveCenter, moveCenterLayoutParams);
		} else {

			// In free mode the icon is only removed. That is why MOVE_CENTER_TOUCH can only start
			// from a fixed-ratio box.
			removeView(moveCenter);

		}

		// The left and right strips span the full bitmap height, while the top and bottom strips
		// span only the crop width. Together the four cover the outside area with no overlap. For
		// a bitmap at 0..1000 × 0..750 and a box at 100..500 × 200..600, left is 100×750, right
		// 500×750, top 400×200 and bottom 400×150.
		LayoutParams translucenceLeftLayoutParam = new LayoutParams(cropLeft
				- bitmapLeft, bitmapHeight);
		translucenceLeftLayoutParam.leftMargin = bitmapLeft;
		translucenceLeftLayoutParam.topMargin = bitmapTop;
		removeView(translucenceLeft);
		addView(translucenceLeft, translucenceLeftLayoutParam);

		LayoutParams translucenceRightLayoutParam = new LayoutParams(
				bitmapRight - cropRight, bitmapHeight);
		translucenceRightLayoutParam.leftMargin = cropRight;
		translucenceRightLayoutParam.topMargin = bitmapTop;
		removeView(translucenceRight);
		addView(translucenceRight, translucenceRightLayoutParam);

		LayoutParams translucenceTopLayoutParam = new LayoutParams(cropRight
				- cropLeft, cropTop - bitmapTop);
		translucenceTopLayoutParam.leftMargin = cropLeft;
		translucenceTopLayoutParam.topMargin = bitmapTop;
		removeView(translucenceTop);
		addView(translucenceTop, translucenceTopLayoutParam);

		LayoutParams translucenceBottomLayoutParam = new LayoutParams(
				cropRight - cropLeft, bitmapBottom - cropBottom);
		translucenceBottomLayoutParam.leftMargin = cropLeft;
		translucenceBottomLayoutParam.topMargin = cropBottom;
		removeView(translucenceBottom);
		addView(translucenceBottom, translucenceBottomLayoutParam);

		LayoutParams filterImageLayoutParam = new LayoutParams(cropRight
				- cropLeft, cropBottom - cropTop);
		filterImageLayoutParam.leftMargin = cropLeft;
		filterImageLayoutParam.topMargin = cropTop;
		removeView(filterImage);
		addView(filterImage, filterImageLayoutParam);

	}

	/**
	 * Places mImage at the bitmap's size, centered with the same margins that
	 * setBitmapSizePositionValue uses for bitmapLeft and bitmapTop. That keeps the drawn image
	 * aligned with the clamping edges.
	 */
	private void redrawImage() {
		LayoutParams layoutParams = new LayoutParams(bitmapWidth, bitmapHeight);
		layoutParams.leftMargin = (viewWidth - bitmapWidth) / 2;
		layoutParams.topMargin = (viewHeight - bitmapHeight) / 2;

		mImage.setImageBitmap(reducedBitmap);
		removeView(mImage);
		addView(mImage, layoutParams);

	}

	/**
	 * Recomputes all four bitmap edges from reducedBitmap's current size. It must run after each
	 * replacement of reducedBitmap, because every clamp reads these fields.
	 */
	private void setBitmapSizePositionValue() {

		bitmapHeight = reducedBitmap.getHeight();
		bitmapWidth = reducedBitmap.getWidth();

		bitmapTop = (viewHeight - bitmapHeight) / 2;
		bitmapBottom = bitmapTop + bitmapHeight;
		bitmapLeft = (viewWidth - bitmapWidth) / 2;
		bitmapRight = bitmapLeft + bitmapWidth;

	}

	/**
	 * Sets the starting box. In free mode it covers the whole bitmap. In ratio mode it spans the
	 * full extent of whichever axis limits the box and is centered on the other.
	 */
	private void setInitCropLocationValue() {

		if (!crop_X_Y_RatioFix) {

			cropTop = (viewHeight - bitmapHeight) / 2;
			cropBottom = cropTop + bitmapHeight;
			cropLeft = (viewWidth - bitmapWidth) / 2;
			cropRight = cropLeft + bitmapWidth;

		} else {

			// Compares the wanted ratio with the bitmap's own height/width. For a 1000×750 bitmap
			// (0.75) with ratio 0.5, 0.5 > 0.75 fails, so the box is the full 1000 wide and 500
			// tall, with (viewHeight - 500) / 2 above it. A ratio of 1.0 would instead give 750
			// tall and 750 wide.
			if (cropXYratio > (float) bitmapHeight / bitmapWidth) {

				cropTop = (viewHeight - bitmapHeight) / 2;
				cropBottom = cropTop + bitmapHeight;
				cropLeft = (int) ((viewWidth - bitmapHeight / cropXYratio) / 2);
				cropRight = cropLeft + (int) (bitmapHeight / cropXYratio);

			} else {

				cropTop = (int) ((viewHeight - bitmapWidth * cropXYratio) / 2);
				cropBottom = cropTop + (int) (bitmapWidth * cropXYratio);
				cropLeft = (viewWidth - bitmapWidth) / 2;
				cropRight = cropLeft + bitmapWidth;

			}

		}

	}

	/**
	 * Returns the boxed region of reducedBitmap, or of originalBitmap when original is true.
	 * Returns null if Bitmap.createBitmap rejects the region.
	 */
	public Bitmap getCropBitmap(boolean original) {

		// Converts the box from view coordinates into coordinates inside reducedBitmap.
		int startX = cropLeft - bitmapLeft;
		int startY = cropTop - bitmapTop;
		int wid = cropRight - cropLeft;
		int hei = cropBottom - cropTop;
		if (original) {

			// One factor serves both axes because the reduced copy keeps the original's aspect.
			// For example, a 4000 px original shown at 1000 px gives 4, so startX 25 becomes 100
			// and wid 250 becomes 1000. The compound assignments truncate each product back to
			// int.
			float w = (float) originalBitmap.getWidth()
					/ (float) reducedBitmap.getWidth();

			startX *= w;
			startY *= w;
			wid *= w;
			hei *= w;

			// Rounding can push the scaled region a pixel past the original's edge. Width and
			// height are trimmed so that start plus size stays inside it.
			if ((startX + wid) > originalBitmap.getWidth()) {
				wid = originalBitmap.getWidth() - startX;
			}
			if ((startY + hei) > originalBitmap.getHeight()) {
				hei = originalBitmap.getHeight() - startY;
			}

			try {
				return Bitmap
						.createBitmap(originalBitmap, startX, startY, wid, hei);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				return null;
			}

		} else {
			try {
				return Bitmap.createBitmap(reducedBitmap, startX, startY, wid,
						hei);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				return null;
			}
		}

	}

	/**
	 * Like getCropBitmap, but also passes a capture of the filter overlay to
	 * ImageUtils.mergeBitmap together with the cropped region. If no capture is available it
	 * returns the plain crop, and it returns null when a region is rejected.
	 */
	public Bitmap getCropBitmapWithFilter(boolean original) {

		int startX = cropLeft - bitmapLeft;
		int startY = cropTop - bitmapTop;
		int wid = cropRight - cropLeft;
		int hei = cropBottom - cropTop;

		try {

			filterImage.setDrawingCacheEnabled(true);
			filterImage.buildDrawingCache(true);

			Bitmap filterBitmap = filterImage.getDrawingCache();
			// getDrawingCache can return null, for example when the overlay has no size. The copy
			// call then throws, filterBitmap becomes null and the plain crop is returned. Copying
			// also keeps the pixels after the cache is disabled on the next line.
			try {
				filterBitmap = Bitmap.createBitmap(filterImage
						.getDrawingCache());
			} catch (NullPointerException e) {
				filterBitmap = null;
			}
			filterImage.setDrawingCacheEnabled(false);

			if (original) {
				float w = (float) originalBitmap.getWidth()
						/ (float) reducedBitmap.getWidth();

				startX *= w;
				startY *= w;
				wid *= w;
				hei *= w;

				if ((startX + wid) > originalBitmap.getWidth()) {
					wid = originalBitmap.getWidth() - startX;
				}
				if ((startY + hei) > originalBitmap.getHeight()) {
					hei = originalBitmap.getHeight() - startY;
				}

				if (filterBitmap != null) {
					// The captured overlay has the crop box's on-screen size. For an original-size
					// result it is resized to the full original dimensions before merging with the
					// cropped region.
					filterBitmap = ImageUtils.resizeBitmap(
							filterBitmap, originalBitmap.getWidth(),
							originalBitmap.getHeight());
					Bitmap mergeBitmap = ImageUtils.mergeBitmap(
							Bitmap.createBitmap(originalBitmap, startX,
									startY, wid, hei), filterBitmap);

					return mergeBitmap;

				} else {

					return Bitmap.createBitmap(originalBitmap, startX, startY,
							wid, hei);

				}

			} else {

				if (filterBitmap != null) {

					Bitmap mergeBitmap = ImageUtils.mergeBitmap(Bitmap
							.createBitmap(reducedBitmap, startX, startY, wid,
									hei), filterBitmap);

					return mergeBitmap;

				} else {
					return Bitmap.createBitmap(reducedBitmap, startX, startY,
							wid, hei);

				}

			}

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		}

	}

	public int getFilterColor() {
		return filterColor;
	}

	public int getFilterTransparency() {
		return filterTransparency;
	}

	/**
	 * Every layout pass re-places the image and then the overlays. This order keeps the overlays
	 * drawn above the image.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		super.onLayout(changed, l, t, r, b);

		redrawImage();
		redrawCropIcon();

	}

	/**
	 * Scales the bitmap to fit the view on both axes, keeping its aspect. For example, a 2000x1500
	 * bitmap in a 1000 px wide view gets 0.5 and becomes 1000x750. Scaling and the initial box are
	 * set only here, so setImage and setCropXYratio must come before the view first gets its size.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		super.onSizeChanged(w, h, oldw, oldh);

		viewWidth = w;
		viewHeight = h;
		// The icon size follows the new width, and so does the minimum box size used during drags.
		cropIconSize = viewWidth / 10;

		if (reducedBitmap != null) {

			bitmapHeight = reducedBitmap.getHeight();
			bitmapWidth = reducedBitmap.getWidth();

			float imageScale;

			// Chooses the limiting axis. If the bitmap is relatively taller than the view, height
			// decides the scale, otherwise width does. The resulting sizes are truncated to int.
			if ((float) bitmapHeight / bitmapWidth > (float) viewHeight / viewWidth) {

				imageScale = (float) viewHeight / (float) bitmapHeight;

			} else {

				imageScale = (float) viewWidth / (float) bitmapWidth;

			}

			// Only reducedBitmap is reassigned. originalBitmap keeps the bitmap passed to
			// setImage, which is what lets original-size crops use full resolution.
			reducedBitmap = Bitmap.createScaledBitmap(reducedBitmap,
					(int) (bitmapWidth * imageScale),
					(int) (bitmapHeight * imageScale), true);

			setBitmapSizePositionValue();
			setInitCropLocationValue();

		}

	}

	/**
	 * Handles the down, move and up events that reach this layout, whether they start on an icon
	 * or elsewhere. The return value is always true, so this layout keeps receiving the rest of
	 * the gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		int action = motionEvent.getAction();
		// Records where the gesture starts. touchKind may already have been set by an icon's
		// listener for this same down event.
		if (action == MotionEvent.ACTION_DOWN) {
			touchBeforeX = (int) motionEvent.getX();
			touchBeforeY = (int) motionEvent.getY();			
			return true;
		}
		
		float x = motionEvent.getX();
		float y = motionEvent.getY();
		// Release ends the drag, so the next gesture starts with no handle chosen unless an icon
		// sets one.
		if (action == MotionEvent.ACTION_UP) {
			touchKind = 0;
			return true;
		}
		else if (action != MotionEvent.ACTION_MOVE)
		 return true;
		

		// Measured from the last applied point. For example, three moves of 4 px each give dx of
		// 4, then 8, then 12, and only the third one (12 ≥ 10) is applied, in full.
		float dx = x - touchBeforeX;
		float dy = y - touchBeforeY;
		if (Math.abs(dx) >= TOUCH_TOLERANCE
				|| Math.abs(dy) >= TOUCH_TOLERANCE) {

			// The baseline is reset before the move is handled, so the next delta starts from this
			// point even if clamping stops the edges from following the finger.
			touchBeforeX = (int) x;
			touchBeforeY = (int) y;

			// With no icon touched, a corner is picked by where the finger is. Outside the box
			// left or right, the vertical half decides. Above or below the box, the horizontal
			// half decides. Inside the box, the quadrant decides. With a box at 100..500 ×
			// 200..600, a touch at (50, 300) is left of the box and above y 400, so it takes the
			// top-left corner.
			if (touchKind == 0) {

				if (x < cropLeft) {

					if (y < (cropBottom + cropTop) / 2) {
						touchKind = CROP_TOP_LEFT_TOUCH;
					} else {
						touchKind = CROP_BOTTOM_LEFT_TOUCH;
					}

				} else if (x > cropRight) {

					if (y < (cropBottom + cropTop) / 2) {
						touchKind = CROP_TOP_RIGHT_TOUCH;
					} else {
						touchKind = CROP_BOTTOM_RIGHT_TOUCH;
					}

				} else if (y < cropTop) {

					if (x < (cropLeft + cropRight) / 2) {
						touchKind = CROP_TOP_LEFT_TOUCH;
					} else {
						touchKind = CROP_TOP_RIGHT_TOUCH;
					}

				} else if (y > cropBottom) {

					if (x < (cropLeft + cropRight) / 2) {
						touchKind = CROP_BOTTOM_LEFT_TOUCH;
					} else {
						touchKind = CROP_BOTTOM_RIGHT_TOUCH;
					}

				} else if (x <= (cropLeft + cropRight) / 2
						&& y <= (cropTop + cropBottom) / 2) {

					touchKind = CROP_TOP_LEFT_TOUCH;

				} else if (x <= (cropLeft + cropRight) / 2
						&& y > (cropTop + cropBottom) / 2) {

					touchKind = CROP_BOTTOM_LEFT_TOUCH;

				} else if (x > (cropLeft + cropRight) / 2
						&& y <= (cropTop + cropBottom) / 2) {

					touchKind = CROP_TOP_RIGHT_TOUCH;

				} else if (x > (cropLeft + cropRight) / 2
						&& y > (cropTop + cropBottom) / 2) {

					touchKind = CROP_BOTTOM_RIGHT_TOUCH;

				}

			}

			switch (touchKind) {
			case CROP_TOP_RIGHT_TOUCH:

				// Free mode moves the two edges this corner owns independently.
				if (!crop_X_Y_RatioFix) {

					// The float delta is truncated into the int edge. The bound checked depends on
					// direction: moving right stops at bitmapRight, and moving left stops one icon
					// inside bitmapLeft.
					cropRight += dx;
					if (dx > 0) {
						if (cropRight > bitmapRight) {
							cropRight = bitmapRight;
						}
					} else {
						if (cropRight < bitmapLeft + cropIconSize) {
							cropRight = bitmapLeft + cropIconSize;
						}
					}
					// Keeps the box at least two icon sizes wide, measured from the fixed left
					// edge. With icon 108 and cropLeft 100, cropRight cannot go below 316.
					if (cropRight - cropIconSize < cropLeft + cropIconSize) {
						cropRight = cropLeft + cropIconSize * 2;
					}

					cropTop += dy;
					if (dy > 0) {
						if (cropTop > bitmapBottom - cropIconSize) {
							cropTop = bitmapBottom - cropIconSize;
						}
					} else {
						if (cropTop < bitmapTop) {
							cropTop = bitmapTop;
						}
					}
					// Same minimum for height. With icon 108 and cropBottom 600, a top dragged to
					// 500 gives 608 > 492, so the top is set to 384.
					if (cropTop + cropIconSize > cropBottom - cropIconSize) {
						cropTop = cropBottom - cropIconSize * 2;
					}

				} else {

					// In ratio mode the axis with the larger movement drives one edge, and the
					// other edge is derived from it through cropXYratio. In this mode the minimum
					// is one icon size rather than two.
					if (Math.abs(dx) > Math.abs(dy)) {

						float rightBefore = cropRight;

						cropRight += dx;
						if (dx > 0) {
							if (cropRight > bitmapRight) {
								cropRight = bitmapRight;
							}
						} else {
							if (cropRight < bitmapLeft + cropIconSize) {
								cropRight = bitmapLeft + cropIconSize;
							}
						}

						if (cropRight < cropLeft + cropIconSize) {
							cropRight = cropLeft + cropIconSize;
						}

						// Moving the right edge out by 40 at ratio 0.5 gives deltaTop = -40 × 0.5
						// = -20. The top rises by 20 and the height grows with the width.
						float deltaTop = (rightBefore - cropRight)
								* cropXYratio;

						cropTop += deltaTop;
						// Captured after the ratio step but before both clamps, so a change made
						// by either clamp is detected below.
						int unclampedTop = cropTop;
						if (deltaTop > 0) {
							if (cropTop > bitmapBottom - cropIconSize) {
								cropTop = bitmapBottom - cropIconSize;
							}
						} else {
							if (cropTop < bitmapTop) {
								cropTop = bitmapTop;
							}
						}

						if (cropTop > cropBottom - cropIconSize) {
							cropTop = cropBottom - cropIconSize;
						}

						// top was clamped: recompute the right edge to keep the ratio
						if (unclampedTop != cropTop) {

							// Derives the width back from the clamped height. With height 400 at
							// ratio 0.5, cropRight becomes cropLeft + 800.
							cropRight = cropLeft
									+ (int) ((cropBottom - cropTop) / cropXYratio);

						}

					} else {

						float topBefore = cropTop;

						cropTop += dy;
						if (dy > 0) {
							if (cropTop > bitmapBottom - cropIconSize) {
								cropTop = bitmapBottom - cropIconSize;
							}
						} else {
							if (cropTop < bitmapTop) {
								cropTop = bitmapTop;
							}
						}

						if (cropTop > cropBottom - cropIconSize) {
							cropTop = cropBottom - cropIconSize;
						}

						// Lowering the top by 20 at ratio 0.5 gives deltaRight 40, and subtracting
						// it pulls the right edge in by 40.
						int deltaRight = (int) ((float) (cropTop - topBefore) / cropXYratio);

						cropRight -= deltaRight;
						int unclampedRight = cropRight;
						// A negative deltaRight means the right edge moved outward, so only the
						// bitmapRight bound can apply.
						if (deltaRight < 0) {

							if (cropRight > bitmapRight) {
								cropRight = bitmapRight;
							}
						} else {
							if (cropRight < bitmapLeft + cropIconSize) {
								cropRight = bitmapLeft + cropIconSize;
							}

						}

						if (cropRight < cropLeft + cropIconSize) {
							cropRight = cropLeft + cropIconSize;
						}

						// right edge was clamped: recompute the top to keep the ratio
						if (unclampedRight != cropRight) {

							cropTop = cropBottom
									- (int) ((cropRight - cropLeft) * cropXYratio);

						}

					}

				}

				break;
			case CROP_TOP_LEFT_TOUCH:

				if (!crop_X_Y_RatioFix) {

					cropLeft += dx;
					if (dx > 0) {
						if (cropLeft > bitmapRight - cropIconSize) {
							cropLeft = bitmapRight - cropIconSize;
						}
					} else {
						if (cropLeft < bitmapLeft) {
							cropLeft = bitmapLeft;
						}
					}
					if (cropLeft + cropIconSize > cropRight - cropIconSize) {
						cropLeft = cropRight - cropIconSize * 2;
					}

					cropTop += dy;
					if (dy > 0) {
						if (cropTop > bitmapBottom - cropIconSize) {
							cropTop = bitmapBottom - cropIconSize;
						}
					} else {
						if (cropTop < bitmapTop) {
							cropTop = bitmapTop;
						}
					}
					if (cropTop + cropIconSize > cropBottom - cropIconSize) {
						cropTop = cropBottom - cropIconSize * 2;
					}

				} else {

					if (Math.abs(dx) > Math.abs(dy)) {

						float leftBefore = cropLeft;

						cropLeft += dx;
						if (dx > 0) {
							if (cropLeft > bitmapRight - cropIconSize) {
								cropLeft = bitmapRight - cropIconSize;
							}
						} else {
							if (cropLeft < bitmapLeft) {
								cropLeft = bitmapLeft;
							}
						}

						if (cropLeft > cropRight - cropIconSize) {
							cropLeft = cropRight - cropIconSize;
						}

						// For this corner, moving the left edge inward by 40 at ratio 0.5 moves
						// the top down by 20, so both dimensions shrink together.
						float deltaTop = (cropLeft - leftBefore)
								* cropXYratio;

						cropTop += deltaTop;
						int unclampedTop = cropTop;
						if (deltaTop > 0) {
							if (cropTop > bitmapBottom - cropIconSize) {
								cropTop = bitmapBottom - cropIconSize;
							}
						} else {
							if (cropTop < bitmapTop) {
								cropTop = bitmapTop;
							}
						}

						if (cropTop > cropBottom - cropIconSize) {
							cropTop = cropBottom - cropIconSize;
						}

						// top was clamped: recompute the left edge to keep the ratio
						if (unclampedTop != cropTop) {

							cropLeft = cropRight
									- (int) ((cropBottom - cropTop) / cropXYratio);

						}

					} else {

						float topBefore = cropTop;

						cropTop += dy;
						if (dy > 0) {
							if (cropTop > bitmapBottom - cropIconSize) {
								cropTop = bitmapBottom - cropIconSize;
							}
						} else {
							if (cropTop < bitmapTop) {
								cropTop = bitmapTop;
							}
						}

						if (cropTop > cropBottom - cropIconSize) {
							cropTop = cropBottom - cropIconSize;
						}

						// Lowering the top by 20 at ratio 0.5 moves the left edge right by 40.
						int deltaLeft = (int) ((float) (cropTop - topBefore) / cropXYratio);

						cropLeft += deltaLeft;
						int unclampedLeft = cropLeft;
						if (deltaLeft > 0) {

							if (cropLeft > bitmapRight - cropIconSize) {
								cropLeft = bitmapRight - cropIconSize;
							}
						} else {
							if (cropLeft < bitmapLeft) {
								cropLeft = bitmapLeft;
							}

						}

						if (cropLeft > cropRight - cropIconSize) {
							cropLeft = cropRight - cropIconSize;
						}

						// left edge was clamped: recompute the top to keep the ratio
						if (unclampedLeft != cropLeft) {

							cropTop = cropBottom
									- (int) ((cropRight - cropLeft) * cropXYratio);

						}

					}

				}

				break;
			case CROP_BOTTOM_RIGHT_TOUCH:

				if (!crop_X_Y_RatioFix) {

					cropRight += dx;
					if (dx > 0) {
						if (cropRight > bitmapRight) {
							cropRight = bitmapRight;
						}
					} else {
						if (cropRight < bitmapLeft + cropIconSize) {
							cropRight = bitmapLeft + cropIconSize;
						}
					}
					if (cropRight - cropIconSize < cropLeft + cropIconSize) {
						cropRight = cropLeft + cropIconSize * 2;
					}

					cropBottom += dy;
					if (dy > 0) {
						if (cropBottom > bitmapBottom) {
							cropBottom = bitmapBottom;
						}
					} else {
						if (cropBottom < bitmapTop + cropIconSize) {
							cropBottom = bitmapTop + cropIconSize;
						}
					}
					if (cropBottom - cropIconSize < cropTop + cropIconSize) {
						cropBottom = cropTop + cropIconSize * 2;
					}

				} else {

					if (Math.abs(dx) > Math.abs(dy)) {

						float rightBefore = cropRight;

						cropRight += dx;
						if (dx > 0) {
							if (cropRight > bitmapRight) {
								cropRight = bitmapRight;
							}
						} else {
							if (cropRight < bitmapLeft + cropIconSize) {
								cropRight = bitmapLeft + cropIconSize;
							}
						}

						if (cropRight < cropLeft + cropIconSize) {
							cropRight = cropLeft + cropIconSize;
						}

						// For the bottom-right corner, width and height change with the same sign:
						// 40 px more width at ratio 0.5 adds 20 px of height.
						float deltaBottom = (cropRight - rightBefore)
								* cropXYratio;

						cropBottom += deltaBottom;
						int unclampedBottom = cropBottom;
						if (deltaBottom > 0) {
							if (cropBottom > bitmapBottom) {
								cropBottom = bitmapBottom;
							}
						} else {
							if (cropBottom < bitmapTop + cropIconSize) {
								cropBottom = bitmapTop + cropIconSize;
							}
						}

						if (cropBottom < cropTop + cropIconSize) {
							cropBottom = cropTop + cropIconSize;
						}

						// bottom was clamped: recompute the right edge to keep the ratio
						if (unclampedBottom != cropBottom) {

							cropRight = cropLeft
									+ (int) ((cropBottom - cropTop) / cropXYratio);

						}

					} else {

						float bottomBefore = cropBottom;

						cropBottom += dy;
						if (dy > 0) {
							if (cropBottom > bitmapBottom) {
								cropBottom = bitmapBottom;
							}
						} else {
							if (cropBottom < bitmapTop + cropIconSize) {
								cropBottom = bitmapTop + cropIconSize;
							}
						}

						if (cropBottom < cropTop + cropIconSize) {
							cropBottom = cropTop + cropIconSize;
						}

						// Lowering the bottom by 20 at ratio 0.5 moves the right edge out by 40.
						int deltaRight = (int) ((float) (cropBottom - bottomBefore) / cropXYratio);

						cropRight += deltaRight;
						int unclampedRight = cropRight;
						if (deltaRight > 0) {
							if (cropRight > bitmapRight) {
								cropRight = bitmapRight;
							}
						} else {
							if (cropRight < bitmapLeft + cropIconSize) {
								cropRight = bitmapLeft + cropIconSize;
							}
						}

						if (cropRight < cropLeft + cropIconSize) {
							cropRight = cropLeft + cropIconSize;
						}

						// right edge was clamped: recompute the bottom to keep the ratio
						if (unclampedRight != cropRight) {

							cropBottom = cropTop
									+ (int) ((cropRight - cropLeft) * cropXYratio);

						}

					}

				}

				break;
			case CROP_BOTTOM_LEFT_TOUCH:

				if (!crop_X_Y_RatioFix) {

					cropLeft += dx;
					if (dx > 0) {
						if (cropLeft > bitmapRight - cropIconSize) {
							cropLeft = bitmapRight - cropIconSize;
						}
					} else {
						if (cropLeft < bitmapLeft) {
							cropLeft = bitmapLeft;
						}
					}
					if (cropLeft + cropIconSize > cropRight - cropIconSize) {
						cropLeft = cropRight - cropIconSize * 2;
					}

					cropBottom += dy;
					if (dy > 0) {
						if (cropBottom > bitmapBottom) {
							cropBottom = bitmapBottom;
						}
					} else {
						if (cropBottom < bitmapTop + cropIconSize) {
							cropBottom = bitmapTop + cropIconSize;
						}
					}
					if (cropBottom - cropIconSize < cropTop + cropIconSize) {
						cropBottom = cropTop + cropIconSize * 2;
					}

				} else {

					if (Math.abs(dx) > Math.abs(dy)) {

						float leftBefore = cropLeft;

						cropLeft += dx;
						if (dx > 0) {
							if (cropLeft > bitmapRight - cropIconSize) {
								cropLeft = bitmapRight - cropIconSize;
							}
						} else {
							if (cropLeft < bitmapLeft) {
								cropLeft = bitmapLeft;
							}
						}

						if (cropLeft > cropRight - cropIconSize) {
							cropLeft = cropRight - cropIconSize;
						}

						// For the bottom-left corner, moving the left edge outward by 40
						// (leftBefore - cropLeft = 40) at ratio 0.5 lowers the bottom by 20.
						float deltaBottom = (leftBefore - cropLeft)
								* cropXYratio;

						cropBottom += deltaBottom;
						int unclampedBottom = cropBottom;
						if (deltaBottom > 0) {
							if (cropBottom > bitmapBottom) {
								cropBottom = bitmapBottom;
							}
						} else {
							if (cropBottom < bitmapTop + cropIconSize) {
								cropBottom = bitmapTop + cropIconSize;
							}
						}

						if (cropBottom < cropTop + cropIconSize) {
							cropBottom = cropTop + cropIconSize;
						}

						// bottom was clamped: recompute the left edge to keep the ratio
						if (unclampedBottom != cropBottom) {

							cropLeft = cropRight
									- (int) ((cropBottom - cropTop) / cropXYratio);

						}

					} else {

						float bottomBefore = cropBottom;

						cropBottom += dy;
						if (dy > 0) {
							if (cropBottom > bitmapBottom) {
								cropBottom = bitmapBottom;
							}
						} else {
							if (cropBottom < bitmapTop + cropIconSize) {
								cropBottom = bitmapTop + cropIconSize;
							}
						}

						if (cropBottom < cropTop + cropIconSize) {
							cropBottom = cropTop + cropIconSize;
						}

						// The left edge moves opposite to the bottom's change. A bottom lowered by
						// 20 at ratio 0.5 gives deltaLeft 40, which moves the left edge out by 40.
						int deltaLeft = (int) ((float) (cropBottom - bottomBefore) / cropXYratio);

						cropLeft -= deltaLeft;
						int unclampedLeft = cropLeft;
						// A negative deltaLeft means the left edge moved inward (right), so only
						// the bitmapRight - cropIconSize bound can apply.
						if (deltaLeft < 0) {
							if (cropLeft > bitmapRight - cropIconSize) {
								cropLeft = bitmapRight - cropIconSize;
							}
						} else {
							if (cropLeft < bitmapLeft) {
								cropLeft = bitmapLeft;
							}
						}

						if (cropLeft > cropRight - cropIconSize) {
							cropLeft = cropRight - cropIconSize;
						}

						// left edge was clamped: recompute the bottom to keep the ratio
						if (unclampedLeft != cropLeft) {

							cropBottom = cropTop
									+ (int) ((cropRight - cropLeft) * cropXYratio);

						}

					}

				}

				break;
			case MOVE_CENTER_TOUCH:
				
				// Moves the whole box without resizing it. If a step would cross a bitmap edge,
				// the box stops flush against it and the opposite edge shifts by the same amount.
				// For example, with cropRight 950, bitmapRight 1000 and dx 80, the right edge
				// becomes 1000 and the left edge moves by 50.
				if (dx > 0) {

					if (cropRight + dx <= bitmapRight) {

						cropLeft += dx;
						cropRight += dx;

					} else {

						float rightBefore = cropRight;

						cropRight = bitmapRight;
						cropLeft += (cropRight - rightBefore);

					}

				} else {

					if (cropLeft + dx >= bitmapLeft) {

						cropLeft += dx;
						cropRight += dx;

					} else {

						float leftBefore = cropLeft;

						cropLeft = bitmapLeft;
						cropRight -= (leftBefore - cropLeft);

					}

				}
				if (dy > 0) {

					if (cropBottom + dy <= bitmapBottom) {

						cropTop += dy;
						cropBottom += dy;

					} else {

						float bottomBefore = cropBottom;

						cropBottom = bitmapBottom;
						cropTop += (cropBottom - bottomBefore);
					}

				} else {

					if (cropTop + dy >= bitmapTop) {

						cropTop += dy;
						cropBottom += dy;

					} else {

						float topBefore = cropTop;

						cropTop = bitmapTop;
						cropBottom -= (topBefore - cropTop);
					}

				}

				break;
			case 0:
				break;
			}

			// Only the overlays move during a drag, so the image is not re-placed here.
			redrawCropIcon();

		}

		return true;
	}

	/**
	 * Rotates the displayed and the original bitmap by degree, then carries the box over. In free
	 * mode it keeps the box's position. In ratio mode it resets the box to the starting layout for
	 * the new bitmap shape.
	 */
	public void rotate(int degree) {

		new ScreenMetrics(mContext).init(mContext);
		// ScreenMetrics.init runs first so that the screen size fields read here are filled.
		// Rotation is skipped when the displayed size is not positive or exceeds either screen
		// dimension.
		if (bitmapWidth <= 0 || bitmapHeight <= 0
				|| bitmapHeight > ScreenMetrics.heightScreen_PX
				|| bitmapWidth > ScreenMetrics.widthScreen_PX) {
			return;
		}

		// Matrix for rotation
		Matrix matrix = new Matrix();
		matrix.preRotate(degree);

		try {
			// The region is the whole displayed bitmap, since bitmapWidth and bitmapHeight match
			// reducedBitmap's size. If this call throws, nothing has been changed yet.
			reducedBitmap = Bitmap.createBitmap(reducedBitmap, 0, 0,
					bitmapWidth, bitmapHeight, matrix, true);
		} catch (IllegalArgumentException e) {
			return;
		}

		try {
			originalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0,
					originalBitmap.getWidth(), originalBitmap.getHeight(),
					matrix, true);
		} catch (IllegalArgumentException e) {

		}

		// Saved because setBitmapSizePositionValue overwrites them, and the remap needs the old
		// frame.
		int bitmapLeftBefore = bitmapLeft;
		int bitmapBottomBefore = bitmapBottom;
		setBitmapSizePositionValue();

		// The remap treats the turn as a quarter turn clockwise. The old left offset becomes the
		// new top offset, and the old distance to the bottom becomes the new left offset. A box at
		// 100..400 × 200..600 on a 750 px tall bitmap at origin 0 maps to 150..550 × 100..400 when
		// the new bitmap also sits at 0, so width and height swap.
		if (!crop_X_Y_RatioFix) {

			// Saved because cropTop is overwritten first, while cropRight still needs its old
			// value.
			int cropTopBefore = cropTop;

			cropTop = bitmapTop + (cropLeft - bitmapLeftBefore);
			cropLeft = bitmapLeft + (bitmapBottomBefore - cropBottom);
			cropBottom = bitmapTop + (cropRight - bitmapLeftBefore);
			cropRight = bitmapLeft + (bitmapBottomBefore - cropTopBefore);

			// The rotated bitmap is re-centered in the view with different margins, so the
			// remapped edges may fall outside it. They are clamped back in.
			if (cropTop < bitmapTop) {
				cropTop = bitmapTop;
			}

			if (cropBottom > bitmapBottom) {
				cropBottom = bitmapBottom;
			}

			if (cropLeft < bitmapLeft) {
				cropLeft = bitmapLeft;
			}

			if (cropRight > bitmapRight) {
				cropRight = bitmapRight;
			}

		} else {

			setInitCropLocationValue();

		}

		// redraw images
		redrawImage();
		redrawCropIcon();

	}

	/**
	 * Turns on ratio mode with ratio = height / width. The starting box uses it only if this is
	 * called before onSizeChanged or rotate runs setInitCropLocationValue.
	 */
	public void setCropXYratio(float ratio) {

		crop_X_Y_RatioFix = true;
		cropXYratio = ratio;

	}

	/**
	 * Stores the color as given, alpha included. Calling this after setFilterTransparency replaces
	 * the alpha that call set, so set the color first.
	 */
	public void setFilterColor(int color) {

		filterColor = color;
		filterImage.setBackgroundColor(color);

	}

	public void setFilterTransparency(int transparency) {
		
		filterTransparency = transparency;

		// Keeps the RGB bytes of the current color and replaces the alpha with 255 - transparency.
		// For example, transparency 55 gives alpha 200.
		filterColor &= 0xffffff;
		filterColor += (255 - filterTransparency) << 24;
		filterImage.setBackgroundColor(filterColor);

		
	}

	/**
	 * Both fields point at the same bitmap until onSizeChanged replaces reducedBitmap with a
	 * scaled copy. Because of that, originalBitmap keeps the unscaled input.
	 */
	public void setImage(Bitmap reducedBitmap) {

		this.reducedBitmap = reducedBitmap;
		originalBitmap = reducedBitmap;
	}
}
