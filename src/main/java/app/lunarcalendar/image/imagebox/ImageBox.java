/*
 * Shows one bitmap as an ImageView inside a caller's RelativeLayout and lets the user drag, resize
 * and rotate it, with a frame and three control icons (delete, rotate, resize) placed around it. A
 * full-size touch View added in the constructor does the actual dragging: the image and the rotate
 * and resize icons only record in touchKind which gesture started on ACTION_DOWN and return false,
 * leaving the down unconsumed so it can reach that view underneath. The geometry is held as
 * top-left (imageStartX/Y), size (imageSizeX/Y) and a committed angle (imageAngle), and each
 * change removes and re-adds views with fresh margins. setImage or setEmoji must run before any
 * other public method, since Image is null until then. Callers hear about delete, select and
 * deselect through three listeners that receive the tag "image" plus a counter value.
 */
package app.lunarcalendar.image.imagebox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.lunarcalendar.R;
import app.lunarcalendar.etc.AppUtils;
import app.lunarcalendar.image.ImageUtils;

import java.io.FileOutputStream;

public class ImageBox {
    /**
     * Icon edge length in dp, turned into pixels by AppUtils.convertDpToPixel.
     */
    private final float ICONSIZE = 30;
    /**
     * The three codes below are the non-zero values of touchKind, each naming which view started
     * the current gesture.
     */
    private final int SIZEICONCLICK = 1001;
    private final int EMOJIICONCLICK = 1002;
    private final int ANGLEICONCLICK = 1003;
    /**
     * In pixels; drag steps below this on both axes are ignored while moving the image.
     */
    private final float TOUCH_TOLERANCE = 10;
    private final Context mContext;
    private final RelativeLayout imageLayout;
    private ImageView Image;
    public String tag;
    View imageboxTouchView;
    /**
     * True while the frame and icons are hidden, so the next touch on the image reselects it.
     */
    private boolean controllIconIsHide = false;

    private float imageStartX;
    private float imageStartY;
    private float imageSizeX;
    private float imageSizeY;
    /**
     * Width divided by height, fixed when the image is set; resizeImage uses it to keep the aspect
     * when growing.
     */
    private float XYratio;
    /**
     * Committed rotation in degrees, counterclockwise-positive because rotateImage negates it
     * before setRotation; a rotate drag only writes it on ACTION_UP.
     */
    private float imageAngle = 0;
    /**
     * Direction, in degrees, from the image centre to the corner where the delete icon sits, set
     * as 180 minus atan(height/width).
     */
    private float defaultRotateAngle;
    /**
     * Radius from the image centre at which the icons are centred: half the box diagonal plus half
     * an icon.
     */
    private float diagonal;
    /**
     * Icon size in pixels; also the default offset of the image's top-left.
     */
    public int iconSize;

    /**
     * These holders keep each control view together with the size and angle data used to place it.
     */
    BoxImage imageBoxImage = new BoxImage();
    SizeImage sizeImage = new SizeImage();
    AngleImage angleImage = new AngleImage();
    DeleteImage deleteImage = new DeleteImage();

    MoveImage moveImage = new MoveImage();

    /**
     * Finger position from ACTION_DOWN, and after each accepted resize step, used as the reference
     * for the next step.
     */
    float touchBeforeX = 0;
    float touchBeforeY = 0;

    /**
     * Turns dp into pixels as dp times densityDpi over 160 (DENSITY_DEFAULT), e.g. 30 dp on a 480
     * dpi screen gives 90 px; with no context the dp value comes back unchanged.
     */
    private float convertDpToPixel(Context context, float dp) {
        if (context == null) {
            return dp;
        } else {
            DisplayMetrics metrics = new android.util.DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.getDefaultDisplay().
                        getRealMetrics(metrics);
            }
            float pixel = dp * ((float) metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
            return pixel;
        }
    }

    /**
     * Adds the frame and the three icons with plain size-only layout params and leaves them
     * hidden; moveControlIcon gives them their real margins afterwards.
     */
    private void addControlIcon() {
        imageLayout.addView(imageBoxImage.boxIcon, new RelativeLayout.LayoutParams((int) imageBoxImage.sizeX, (int) imageBoxImage.sizeY));

        imageLayout.addView(deleteImage.deleteIcon, new RelativeLayout.LayoutParams((int) deleteImage.iconSizeX, (int) deleteImage.iconSizeY));
        // The delete icon is clickable, so it takes its own taps; deleteClickListener must have
        // been set through setOnDeleteClick, or the call throws NullPointerException.
        deleteImage.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageLayout.removeView(Image);
                deleteClickListener.onClick(tag);
                hideControlIcon();
            }
        });

        imageLayout.addView(angleImage.angleIcon, new RelativeLayout.LayoutParams((int) angleImage.iconSizeX, (int) angleImage.iconSizeY));
        angleImage.angleIcon.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Claims the gesture only when none is running, so a touch that began on the image
                // is not taken over; returning false lets the down reach the touch view.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (touchKind == 0) touchKind = ANGLEICONCLICK;
                        break;

                    case MotionEvent.ACTION_UP:
                        touchKind = 0;
                        break;
                }
                return false;
            }
        });

        imageLayout.addView(sizeImage.sizeIcon, new RelativeLayout.LayoutParams((int) sizeImage.iconSizeX, (int) sizeImage.iconSizeY));
        sizeImage.sizeIcon.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same pattern as the rotate icon: mark the resize gesture and leave the event
                // unconsumed.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (touchKind == 0) touchKind = SIZEICONCLICK;
                        break;

                    case MotionEvent.ACTION_UP:
                        touchKind = 0;
                        break;
                }

                return false;
            }
        });

        hideControlIcon();
    }

    /**
     * The touch view fills the layout and is added before any image or icon, so the views added
     * later lie above it.
     */
    private void addTouchView() {
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        imageboxTouchView = new View(mContext);

        imageLayout.addView(imageboxTouchView, params);

        setTouchViewListener();
    }

    private void calcDiagonal() {
        // For a 100 by 100 px box and iconSize 30 this gives sqrt(50² + 50²) + 15 ≈ 85.7; iconSize
        // / 2 is integer division, so an odd size loses half a pixel.
        diagonal = (float) Math.sqrt((imageSizeX / 2) * (imageSizeX / 2) + (imageSizeY / 2) * (imageSizeY / 2.0)) + iconSize / 2;
    }

    /**
     * Builds the four control views but does not add them to the layout; showControlIcon adds
     * them.
     */
    public ImageBox(Context context, RelativeLayout layout) {
        mContext = context;
        imageLayout = layout;

        imageBoxImage.boxIcon = new ImageView(context);
        imageBoxImage.boxIcon.setImageResource(R.drawable.image_boxicon);
        imageBoxImage.boxIcon.setScaleType(ImageView.ScaleType.FIT_XY);

        sizeImage.sizeIcon = new ImageView(context);
        sizeImage.sizeIcon.setImageResource(R.drawable.image_sizeicon);

        deleteImage.deleteIcon = new ImageView(context);
        deleteImage.deleteIcon.setImageResource(R.drawable.image_deleteicon);

        angleImage.angleIcon = new ImageView(context);
        angleImage.angleIcon.setImageResource(R.drawable.image_angleicon);

        addTouchView();
    }

    /**
     * Puts each icon's centre on a circle of radius diagonal around the image centre, at its
     * default corner angle plus the current rotation. Sines are subtracted from the top margin
     * because screen y grows downward. For a square, defaultRotateAngle is 135, so with angle 0
     * the delete icon sits at 135° (upper-left), the rotate icon at 45° (upper-right) and the
     * resize icon at -45° (lower-right); with centre (150,150), diagonal 85.7 and 30 px icons, the
     * delete icon's left margin is 150 − 60.6 − 15 ≈ 74.
     */
    private void moveControlIcon(float angle) {
        //image icon
        imageLayout.removeView(imageBoxImage.boxIcon);

        // The frame is re-added with the current box size and position, unrotated;
        // rotateControlIcon sets its rotation separately.
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams((int) imageSizeX, (int) imageSizeY);
        params.leftMargin = (int) imageStartX;
        params.topMargin = (int) imageStartY;
        imageLayout.addView(imageBoxImage.boxIcon, params);

        //delete icon
        float icon2_angle = defaultRotateAngle + angle;

        imageLayout.removeView(deleteImage.deleteIcon);

        params = new RelativeLayout.LayoutParams((int) deleteImage.iconSizeX, (int) sizeImage.iconSizeY);

        float diagonalX = (float) (diagonal * Math.cos(Math.toRadians(icon2_angle)));
        float diagonalY = (float) (diagonal * Math.sin(Math.toRadians(icon2_angle)));

        params.leftMargin = (int) (imageStartX + imageSizeX / 2 + diagonalX - deleteImage.iconSizeX / 2);
        params.topMargin = (int) (imageStartY + imageSizeY / 2 - diagonalY - deleteImage.iconSizeY / 2);

        imageLayout.addView(deleteImage.deleteIcon, params);

        //angle icon
        float icon3_angle = (180f - defaultRotateAngle) + angle;

        imageLayout.removeView(angleImage.angleIcon);

        params = new RelativeLayout.LayoutParams((int) angleImage.iconSizeX, (int) angleImage.iconSizeY);

        diagonalX = (float) (diagonal * Math.cos(Math.toRadians(icon3_angle)));
        diagonalY = (float) (diagonal * Math.sin(Math.toRadians(icon3_angle)));

        params.leftMargin = (int) (imageStartX + imageSizeX / 2 + diagonalX - angleImage.iconSizeX / 2);
        params.topMargin = (int) (imageStartY + imageSizeY / 2 - diagonalY - angleImage.iconSizeY / 2);

        imageLayout.addView(angleImage.angleIcon, params);

        //resize icon
        float icon1_angle = (-(180 - defaultRotateAngle)) + angle;

        imageLayout.removeView(sizeImage.sizeIcon);

        params = new RelativeLayout.LayoutParams((int) sizeImage.iconSizeX, (int) sizeImage.iconSizeY);

        diagonalX = (float) (diagonal * Math.cos(Math.toRadians(icon1_angle)));
        diagonalY = (float) (diagonal * Math.sin(Math.toRadians(icon1_angle)));

        params.leftMargin = (int) (imageStartX + imageSizeX / 2 + diagonalX - sizeImage.iconSizeX / 2);
        params.topMargin = (int) (imageStartY + imageSizeY / 2 - diagonalY - sizeImage.iconSizeY / 2);

        imageLayout.addView(sizeImage.sizeIcon, params);
    }

    /**
     * Shifts the top-left and re-adds the image with new margins; rotateImage calls it with (0, 0)
     * just to lay the image out again.
     */
    private void moveImage(float seekX, float seekY) {
        imageStartX += seekX;
        imageStartY += seekY;

        imageLayout.removeView(Image);

        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams((int) imageSizeX, (int) imageSizeY);
        params.leftMargin = (int) imageStartX;
        params.topMargin = (int) imageStartY;

        imageLayout.addView(Image, params);
    }

    private boolean resizeImage(float seekX, float seekY, int resizeKind) {
        // Rejects any step that would leave the width or height below 20 dp and returns false, so
        // callers skip repositioning the icons.
        if (imageSizeX + seekX < AppUtils.convertDpToPixel(20, mContext) || imageSizeY + seekY < AppUtils.convertDpToPixel(20, mContext))
            return false;

        // Width grows by seekX and height by seekX / XYratio so the aspect holds: a 200 by 100 box
        // with seekX 20 becomes 220 by 110. Kind 1 keeps the top-left fixed, 2 moves the left edge
        // out, 3 moves both left and top edges out, 4 moves the top edge out; any other kind
        // changes nothing but still relays the image out.
        switch (resizeKind) {
            case 1:
                imageSizeX += seekX;
                imageSizeY += seekX / XYratio;
                break;
            case 2:
                imageStartX -= seekX;
                imageSizeX += seekX;
                imageSizeY += seekX / XYratio;
                break;
            case 3:
                imageStartX -= seekX;
                imageStartY -= seekX / XYratio;
                imageSizeX += seekX;
                imageSizeY += seekX / XYratio;
                break;
            case 4:
                imageStartY -= seekX / XYratio;
                imageSizeX += seekX;
                imageSizeY += seekX / XYratio;
                break;
        }

        // The icon radius depends on the box size, so it is recomputed before the icons are moved.
        calcDiagonal();

        imageLayout.removeView(Image);

        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams((int) imageSizeX, (int) imageSizeY);
        params.leftMargin = (int) imageStartX;
        params.topMargin = (int) imageStartY;

        imageLayout.addView(Image, params);

        return true;
    }

    /**
     * Rotates the frame about its own centre; the resize icon turns by the same angle plus
     * criterionAngle minus 50 degrees. The rotate and delete icons are not rotated.
     */
    private void rotateControlIcon(float angle) {
        angle = -angle;

        imageBoxImage.boxIcon.setPivotX(imageSizeX / 2);
        imageBoxImage.boxIcon.setPivotY(imageSizeY / 2);
        imageBoxImage.boxIcon.setRotation(angle);

        sizeImage.sizeIcon.setPivotX(sizeImage.iconSizeX / 2);
        sizeImage.sizeIcon.setPivotY(sizeImage.iconSizeY / 2);
        sizeImage.sizeIcon.setRotation(angle + (sizeImage.criterionAngle - 50.0f));
    }

    private void rotateImage(float angle) {
        // setRotation turns clockwise on screen, so the stored counterclockwise angle is negated.
        angle = -angle;

        Image.setPivotX(imageSizeX / 2);
        Image.setPivotY(imageSizeY / 2);
        Image.setRotation(angle);

        moveImage(0, 0);
    }

    /**
     * Gesture in progress: 0 for none, otherwise one of the three click codes. Shared by the
     * image, icon and touch view listeners and reset on every ACTION_UP.
     */
    private int touchKind = 0;

    /**
     * Takes the image off the layout and hides the icons; the object keeps its geometry.
     */
    public void clear() {
        imageLayout.removeView(Image);
        hideControlIcon();
    }

    /**
     * Copies the image view's drawing cache into a new Bitmap.
     */
    public Bitmap getBitmap() {
        Image.setDrawingCacheEnabled(true);
        Image.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(Image.getDrawingCache());
        return bitmap;
    }

    /**
     * The getters below cast to int, truncating any fraction built up by drags.
     */
    public float getImageAngle() {
        return imageAngle;
    }

    public int getImageStartX() {
        return (int) imageStartX;
    }

    public int getImageStartY() {
        return (int) imageStartY;
    }

    public int getSizeX() {
        return (int) imageSizeX;
    }

    public int getSizeY() {
        return (int) imageSizeY;
    }

    /**
     * Hides without removing, so showControlIcon must take the views off before adding them again.
     */
    public void hideControlIcon() {
        controllIconIsHide = true;

        imageBoxImage.boxIcon.setVisibility(View.GONE);
        angleImage.angleIcon.setVisibility(View.GONE);
        sizeImage.sizeIcon.setVisibility(View.GONE);
        deleteImage.deleteIcon.setVisibility(View.GONE);
    }

    /**
     * Scales the drawable's bitmap to the current box size and writes it as PNG; the rotation is
     * not applied here and is only available through getImageAngle. The cast holds because both
     * setters fill the view with setImageBitmap.
     */
    public void save(FileOutputStream out) {
        Bitmap bitmap = ImageUtils.resizeBitmap(((BitmapDrawable) Image.getDrawable()).getBitmap(),
                (int) imageSizeX, (int) imageSizeY);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    /**
     * Order matters: showControlIcon re-adds the icons with bare layout params, so moveControlIcon
     * has to run after it to give them their margins.
     */
    public void selectImage() {
        rotateImage(imageAngle);
        showControlIcon();
        rotateControlIcon(imageAngle);
        moveControlIcon(imageAngle);
    }

    /**
     * Static, so tags keep counting up across all ImageBox instances.
     */
    static int tagIndex = 0;

    /**
     * Derives all sizes and angles from imageSizeX/Y, which must be set first. For 200 by 100,
     * criterionAngle is atan(0.5) ≈ 26.57° and defaultRotateAngle ≈ 153.43°, the direction of the
     * upper-left corner from the centre. It also resets the top-left to (iconSize, iconSize),
     * which callers then add to or overwrite.
     */
    private void setImageIconSize() {
        XYratio = imageSizeX / imageSizeY;

        iconSize = (int) AppUtils.convertDpToPixel(ICONSIZE, mContext);

        imageStartX = iconSize;
        imageStartY = iconSize;

        imageBoxImage.sizeX = imageSizeX;
        imageBoxImage.sizeY = imageSizeY;

        sizeImage.iconSizeX = (int) AppUtils.convertDpToPixel(ICONSIZE, mContext);
        sizeImage.iconSizeY = sizeImage.iconSizeX;
        sizeImage.criterionAngle = (float) Math.toDegrees(Math.atan(imageSizeY / imageSizeX));

        deleteImage.iconSizeX = (int) AppUtils.convertDpToPixel(ICONSIZE, mContext);
        deleteImage.iconSizeY = deleteImage.iconSizeX;

        angleImage.iconSizeX = (int) AppUtils.convertDpToPixel(ICONSIZE, mContext);
        angleImage.iconSizeY = angleImage.iconSizeX;
        angleImage.criterionAngle = (float) Math.toDegrees(Math.atan(imageSizeY / imageSizeX));

        defaultRotateAngle = 180f - ((float) Math.toDegrees(Math.atan(imageSizeY / imageSizeX)));

        calcDiagonal();
    }

    /**
     * Adds a new 100 by 100 dp image offset by (startx, starty) from the (iconSize, iconSize)
     * default; a null bitmap leaves everything unchanged.
     */
    public void setEmoji(Bitmap bitmap, float startx, float starty) {
        if (bitmap == null)
            return;
        Image = new ImageView(mContext);
        imageAngle = 0;

        imageSizeX = (int) AppUtils.convertDpToPixel(100, mContext);
        imageSizeY = (int) AppUtils.convertDpToPixel(100, mContext);

        setImageIconSize();

        imageStartX += startx;
        imageStartY += starty;

        // scale up by 1.5 and crop the middle part back to the box size
        Bitmap b;
        // At 300 px for 100 dp, the bitmap is scaled to 450 by 450 and a 300 by 300 region is cut
        // starting at x 75, y 90.
        float w = imageSizeX * 3f / 2f;
        float h = imageSizeY * 3f / 2f;
        try {
            b = Bitmap.createScaledBitmap(bitmap, (int) w, (int) h, true);
            float w2 = w * 2f / 3f;
            float h2 = h * 1.8f / 3f;
            b = Bitmap.createBitmap(b, (int) ((w - w2) / 2f), (int) ((h - h2) / 2f), (int) w2
                    , (int) (h * 2f / 3f));
            Image.setImageBitmap(b);
        } catch (IllegalArgumentException ex) {
            Image.setImageBitmap(bitmap);
        }

        tagIndex++;
        Image.setTag("image" + tagIndex);
        tag = (String) Image.getTag();

        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams((int) imageSizeX, (int) imageSizeY);
        params.leftMargin = (int) imageStartX;
        params.topMargin = (int) imageStartY;

        imageLayout.addView(Image, params);
        // A zero-size step with kind 1 only re-lays out the image and recomputes the diagonal.
        resizeImage(0, 0, 1);

        showControlIcon();
        rotateControlIcon(0);
        moveControlIcon(imageAngle);

        // A down on the image while it is deselected notifies selecteClickListener, which must be
        // set, and reselects it; any down with no gesture running then starts a move, which the
        // touch view carries out.
        Image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (touchKind == 0) {
                            if (controllIconIsHide) {
                                selecteClickListener.onClick(tag);
                                selectImage();
                            }

                            touchKind = EMOJIICONCLICK;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        touchKind = 0;
                        break;
                }

                return false;
            }
        });
    }

    /**
     * Restores an image at an exact position, size and angle; unlike setEmoji the start position
     * replaces the default offset instead of being added to it, and the bitmap is used as given.
     */
    public void setImage(Bitmap bitmap, float startx, float starty, int sizex, int sizey, float angle) {
        Image = new ImageView(mContext);
        imageAngle = angle;

        imageSizeX = sizex;
        imageSizeY = sizey;

        setImageIconSize();

        imageStartX = startx;
        imageStartY = starty;

        Image.setImageBitmap(bitmap);
        tagIndex++;
        Image.setTag("image" + tagIndex);
        tag = (String) Image.getTag();

        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams((int) imageSizeX, (int) imageSizeY);
        params.leftMargin = (int) imageStartX;
        params.topMargin = (int) imageStartY;

        imageLayout.addView(Image, params);

        rotateImage(angle);
        resizeImage(0, 0, 1);

        showControlIcon();
        rotateControlIcon(imageAngle);
        moveControlIcon(imageAngle);

        Image.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Does the same as selectImage inline, then starts a move gesture.
                        if (touchKind == 0) {
                            if (controllIconIsHide) {
                                selecteClickListener.onClick(tag);
                                rotateImage(imageAngle);
                                showControlIcon();
                                rotateControlIcon(imageAngle);
                                moveControlIcon(imageAngle);
                            }

                            touchKind = EMOJIICONCLICK;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        touchKind = 0;
                        break;
                }

                return false;
            }
        });
    }

    DeleteClickListener deleteClickListener;

    public void setOnDeleteClick(DeleteClickListener listener) {
        deleteClickListener = listener;
    }

    public interface DeleteClickListener {
        void onClick(String tag);
    }

    static class BoxImage {
        ImageView boxIcon;
        float sizeX;
        float sizeY;
    }

    static class SizeImage {
        ImageView sizeIcon;
        float iconSizeX;
        float iconSizeY;
        float criterionAngle;
    }

    static class AngleImage {
        ImageView angleIcon;
        float iconSizeX;
        float iconSizeY;
        float criterionAngle;
        float beforeAngle;
    }

    static class DeleteImage {
        ImageView deleteIcon;
        float iconSizeX;
        float iconSizeY;
    }

    static class MoveImage {
        float moveBeforeX;
        float moveBeforeY;
    }

    /**
     * Runs every drag. The down is consumed only when an icon or the image has already set
     * touchKind, which makes the following MOVE events come here; otherwise it returns false and
     * the rest of the gesture is not delivered.
     */
    private void setTouchViewListener() {
        imageboxTouchView.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchBeforeX = event.getX();//touchHere X
                        touchBeforeY = event.getY();//touchHere Y

                        // Each branch returns, so the down case never falls through into
                        // ACTION_UP.
                        switch (touchKind) {
                            case ANGLEICONCLICK:
                                return true;
                            case SIZEICONCLICK:
                                return true;
                            case EMOJIICONCLICK:
                                moveImage.moveBeforeX = (int) event.getX();
                                moveImage.moveBeforeY = (int) event.getY();
                                return true;
                            default:
                                // A tap on empty space while the icons show deselects the image
                                // and calls notSelecteClickListener, which must be set.
                                if (angleImage.angleIcon.getVisibility() == View.VISIBLE) {
                                    hideControlIcon();
                                    notSelecteClickListener.onClick(tag);
                                }
                                return false;
                        }
                    case MotionEvent.ACTION_UP:
                        // The rotation is committed only here, so an unfinished rotate drag never
                        // changes imageAngle that resizing reads.
                        if (touchKind == ANGLEICONCLICK)
                            imageAngle = angleImage.beforeAngle;
                        touchKind = 0;
                        return false;

                    case MotionEvent.ACTION_MOVE:
                        float x = event.getX();
                        float y = event.getY();

                        switch (touchKind) {
                            case ANGLEICONCLICK:
                                // Converts the finger to a vector from the image centre with y
                                // pointing up.
                                double originX = imageStartX + imageSizeX / 2;
                                double originY = imageStartY + imageSizeY / 2;

                                originY = -(y - originY);
                                originX = x - originX;

                                // A finger straight above or below the centre would divide by
                                // zero, so that event is skipped.
                                if (originX == 0)
                                    return true;

                                // atan gives only -90 to 90 degrees, so the branches below add 180
                                // when the finger is left of the centre (originX <= 0); right of
                                // it the raw value is used.
                                float angleBefore = (float) Math.toDegrees(Math.atan(originY / originX));

                                // the angle is only stored into imageAngle when the touch ends
                                float angle;
                                // Subtracting criterionAngle makes 0 mean the finger lies along
                                // the rotate icon's resting direction. For a square (criterion
                                // 45): finger at (100, 100) gives atan(1) = 45, so angle 0; finger
                                // at (-100, 100) gives 180 − 45 − 45 = 90, a quarter turn
                                // counterclockwise.
                                if (originY > 0 && originX > 0) {
                                    angle = -(angleImage.criterionAngle - angleBefore);
                                } else if (originY <= 0 && originX <= 0) {
                                    angle = 180f - angleImage.criterionAngle + angleBefore;
                                } else if (originY > 0 && originX <= 0) {
                                    angle = 180f - angleImage.criterionAngle + angleBefore;
                                } else
                                    angle = -(angleImage.criterionAngle - angleBefore);

                                // Kept as the pending angle that ACTION_UP copies into imageAngle.
                                angleImage.beforeAngle = angle;
                                rotateImage(angle);
                                rotateControlIcon(angle);
                                moveControlIcon(angle);

                                return true;
                            case SIZEICONCLICK:
                                // Distance from the last accepted point; until it reaches 20 px on
                                // one axis nothing changes and the reference point stays put.
                                float seekX = Math.abs(x - touchBeforeX);
                                float seekY = Math.abs(y - touchBeforeY);
                                float deltaX = 0;
                                float deltaY = 0;
                                int resizeKind = 0;

                                if (seekX < 20 && seekY < 20)
                                    return true;

                                // The committed angle minus criterionAngle picks which way the
                                // resize corner points, which fixes the drag signs and which edges
                                // move; an unrotated square gives -45, so kind 1 grows right and
                                // down with a fixed top-left.
                                if (imageAngle - sizeImage.criterionAngle <= 0 && imageAngle - sizeImage.criterionAngle > -90) {
                                    deltaX = x - touchBeforeX;
                                    deltaY = y - touchBeforeY;
                                    resizeKind = 1;
                                } else if (imageAngle - sizeImage.criterionAngle <= -90 && imageAngle - sizeImage.criterionAngle > -180) {
                                    deltaX = -(x - touchBeforeX);
                                    deltaY = y - touchBeforeY;
                                    resizeKind = 2;
                                } else if (imageAngle - sizeImage.criterionAngle <= -180 && imageAngle - sizeImage.criterionAngle > -270) {
                                    deltaX = -(x - touchBeforeX);
                                    deltaY = -(y - touchBeforeY);
                                    resizeKind = 3;
                                } else if (imageAngle - sizeImage.criterionAngle > 90 && imageAngle - sizeImage.criterionAngle <= 180) {
                                    deltaX = -(x - touchBeforeX);
                                    deltaY = -(y - touchBeforeY);
                                    resizeKind = 3;
                                } else {
                                    deltaX = x - touchBeforeX;
                                    deltaY = -(y - touchBeforeY);
                                    resizeKind = 4;
                                }

                                // Keeps the aspect by trusting the axis with the larger
                                // proportional move: for 200 by 100 (ratio 0.5) with deltaX 30,
                                // deltaY 10, 30 > 10 / 0.5 = 20, so deltaY becomes 15.
                                if (Math.abs(deltaX) > Math.abs(deltaY) / (imageSizeY / imageSizeX))
                                    deltaY = (imageSizeY / imageSizeX) * deltaX;
                                else
                                    deltaX = deltaY / (imageSizeY / imageSizeX);

                                // The rotation and icons are redone only when the size was
                                // accepted, since a new size moves the pivot and the icon radius.
                                if (resizeImage(deltaX, deltaY, resizeKind)) {
                                    rotateImage(imageAngle);
                                    rotateControlIcon(imageAngle);
                                    moveControlIcon(imageAngle);
                                }

                                // The reference moves even when the step was rejected, so the next
                                // step is measured from here.
                                touchBeforeX = x;
                                touchBeforeY = y;
                                return true;
                            case EMOJIICONCLICK:
                                // Ignores jitter smaller than TOUCH_TOLERANCE on both axes, then
                                // moves by the full offset and makes this point the new reference.
                                seekX = Math.abs(x - moveImage.moveBeforeX);
                                seekY = Math.abs(y - moveImage.moveBeforeY);
                                if (seekX < TOUCH_TOLERANCE && seekY < TOUCH_TOLERANCE)
                                    return true;

                                moveImage(x - moveImage.moveBeforeX, y - moveImage.moveBeforeY);
                                moveControlIcon(imageAngle);
                                moveImage.moveBeforeX = x;
                                moveImage.moveBeforeY = y;

                                return true;

                            default:
                                return false;
                        }
                }

                return false;
            }
        });
    }

    public void setOnSelecteClick(SelecteClickListener listener) {
        selecteClickListener = listener;
    }

    SelecteClickListener selecteClickListener;

    public interface SelecteClickListener {
        void onClick(String tag);
    }

    public void setOnNotSelecteClick(NotSelecteClickListener listener) {
        notSelecteClickListener = listener;
    }

    NotSelecteClickListener notSelecteClickListener;

    public interface NotSelecteClickListener {
        void onClick(String tag);
    }

    /**
     * Removes the control views first because a view that already has a parent cannot be added
     * again; re-adding also draws them above the image.
     */
    public void showControlIcon() {
        controllIconIsHide = false;
        imageLayout.removeView(imageBoxImage.boxIcon);
        imageLayout.removeView(deleteImage.deleteIcon);
        imageLayout.removeView(angleImage.angleIcon);
        imageLayout.removeView(sizeImage.sizeIcon);

        addControlIcon();

        imageBoxImage.boxIcon.setVisibility(View.VISIBLE);
        angleImage.angleIcon.setVisibility(View.VISIBLE);
        sizeImage.sizeIcon.setVisibility(View.VISIBLE);
        deleteImage.deleteIcon.setVisibility(View.VISIBLE);
    }
}
