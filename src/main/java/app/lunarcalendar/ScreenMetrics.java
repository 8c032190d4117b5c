/*
 * Measures the screen and derives banner ad sizes and calendar text sizes from it and from
 * dimension resources. init stores the full display size in pixels and dp in static fields; the
 * small-calendar lunar and solar sizes read widthScreen_DP, so init must run first or their phone
 * branch works from a width of 0 and returns 0. The other helpers read resources and AppUtils
 * device checks on each call and keep no state. Fold or tablet devices get scaled sizes, and an
 * AppUtils.isZFold result of 21 selects its own factors.
 */
package app.lunarcalendar;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.AdSize;

import app.lunarcalendar.etc.AppUtils;

public class ScreenMetrics {
    public static float ratioWidthHeight;
    public static float widthScreen_DP = 0;
    public static float heightScreen_DP = 0;
    public static float widthScreen_PX = 0;
    public static float heightScreen_PX = 0;
    public static int defaultInputType;

    /**
     * Does nothing; the static fields are filled only by init.
     */
    public ScreenMetrics(Context activity){

    }
    /**
     * Fills the static fields from the real display metrics; if the window service is null,
     * metrics keeps its zero defaults, so every size becomes 0 and the ratio 0/0 is NaN.
     */
    public void init(Context activity) {
        DisplayMetrics metrics = new DisplayMetrics();

        // Display 클래스의 getMetrics API 는 화면의 일부인 실제 가용  화면 사이즈를 표현하는 반면 실제 전체 사이즈를 구할 땐 getRealMetrics API 사용
        Display display;
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            display = wm.getDefaultDisplay();
            display.getRealMetrics(metrics);
        }

        ScreenMetrics.widthScreen_PX = metrics.widthPixels;
        ScreenMetrics.widthScreen_DP = AppUtils.convertPixelsToDp(metrics.widthPixels, activity);

        ScreenMetrics.heightScreen_PX = metrics.heightPixels;
        ScreenMetrics.heightScreen_DP = AppUtils.convertPixelsToDp(metrics.heightPixels, activity);

        // Width over height, for example 1080 / 2400 = 0.45 in portrait.
        ratioWidthHeight = (float) metrics.widthPixels / (float) metrics.heightPixels;
    }

    /**
     * Builds an inline adaptive banner as wide as the usable screen in dp, with its maximum height
     * taken from admod_banner_maxheight converted to dp.
     */
    static public AdSize getAdSize(Activity context) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels over density gives dp, truncated: 1080 px at density 2.625 gives 411 dp.
        int adWidth = (int) (widthPixels / density);

        int adHeight = (int) AppUtils.convertPixelsToDp(context.getResources().getDimension(R.dimen.admod_banner_maxheight), context);

        return AdSize.getInlineAdaptiveBannerAdSize(adWidth, adHeight);
    }
    /**
     * Same measurement as getAdSize, but a wide screen switches the banner type.
     */
    static public AdSize getAdSizeForInputOutput(Activity context) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adHeight = (int) AppUtils.convertPixelsToDp(context.getResources().getDimension(R.dimen.admod_banner_maxheight), context);

        int adWidth = (int) (widthPixels / density);
        // At 500 dp or more, for example 1600 px at density 2.0 giving 800 dp, the width comes
        // from admod_banner_width and an anchored adaptive banner for the current orientation is
        // returned; narrower screens get the inline banner with the height limit.
        if (adWidth >= 500) {
            adWidth = (int) AppUtils.convertPixelsToDp(context.getResources().getDimension(R.dimen.admod_banner_width), context);
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
        } else {
            return AdSize.getInlineAdaptiveBannerAdSize(adWidth, adHeight);
        }
    }
    /**
     * Returns the s_w_daysearch_bottom dimension in pixels, truncated to int, or 0 whenever
     * AppUtils.isZFoldOrTab is true.
     */
    public static int getBigCalendarImageBottomPx(Context context){
        int dayImageBottom;
        float dimensiondayImagePX = context.getResources().getDimension(R.dimen.s_w_daysearch_bottom);
        dayImageBottom = (int) dimensiondayImagePX;
        if (AppUtils.isZFoldOrTab(context)) dayImageBottom = 0;
        return dayImageBottom;
    }
    /**
     * Converts textsize_large to dp and scales it: any nonzero isZFlip result gives ×0.86 (20 dp
     * becomes 17.2), otherwise an isZFold result of 21 gives ×1.1 (20 becomes 22); other devices
     * keep the base, and a null context returns 0.
     */
    public static float getBigCalendarSolarTextSizeDp(Context context){
        if(context == null) return 0;
        float dayTextSize = AppUtils.convertPixelsToDp(context.getResources().getDimension(R.dimen.textsize_large),context);
        if(AppUtils.isZFlip(context) != 0) {
            dayTextSize *=0.86f;
        } else if(AppUtils.isZFold(context) == 21){
            dayTextSize *=1.1f;
        }
        return dayTextSize;
    }
    /**
     * On fold or tablet devices scales distance_small_default in dp: with isZFold 21, ×0.48 when
     * width_value is under 750 dp and ×0.50 otherwise, else ×0.45, so 40 dp gives 19.2, 20 or 18;
     * other devices use textSize_small_default_anniversary unscaled.
     */
    public static float getSmallCalendarDefaultContentTextSizeDp(Context context){
        if(context ==  null) return  0;
        float contentTextSize;
        if(AppUtils.isZFoldOrTab(context)){

            float defaultContentTextSize = AppUtils.convertPixelsToDp(context.getResources().getDimension(R.dimen.distance_small_default), context);
            float widthVaule = AppUtils.getDimensionDp(context,R.dimen.width_value);
            if(AppUtils.isZFold(context) == 21){
                if(widthVaule < 750) contentTextSize = defaultContentTextSize * 0.48f;
                else                 contentTextSize  = defaultContentTextSize * 0.50f;
            }else{
                contentTextSize = defaultContentTextSize * 0.45f;
            }
        } else {
            contentTextSize = AppUtils.convertPixelsToDp(context.getResources().getDimension(R.dimen.textSize_small_default_anniversary), context);
        }
        return contentTextSize;
    }

    /**
     * Same factors as the content size, but the fold or tablet base comes from
     * AppUtils.getDimensionDp rather than convertPixelsToDp, and other devices use
     * textSize_small_default_lunar_day.
     */
    public static float getSmallCalendarDefaultHolidayTextSizeDp(Context context){
        if(context ==  null) return  0;
        float holidayTextSize;
        if(AppUtils.isZFoldOrTab(context)){
            float defaultHolidayTextSize = AppUtils.getDimensionDp(context,R.dimen.distance_small_default);
            float widthVaule = AppUtils.getDimensionDp(context,R.dimen.width_value);

            if(AppUtils.isZFold(context) == 21){
                if(widthVaule < 750) holidayTextSize = defaultHolidayTextSize * 0.48f;
                else                 holidayTextSize  = defaultHolidayTextSize * 0.50f;
            }else{
                holidayTextSize = defaultHolidayTextSize * 0.45f;
            }
        } else {
            holidayTextSize = AppUtils.convertPixelsToDp(context.getResources().getDimension(R.dimen.textSize_small_default_lunar_day), context);
        }
        return holidayTextSize;
    }

    /**
     * Fold or tablet: distance_small_default in dp times 0.55 for isZFold 21, else 0.5.
     */
    public static float getSmallCalendarDefaultLunarTextSizeDp(Context context){
        if(context ==  null) return  0;
        float lunarTextSize;
        if(AppUtils.isZFoldOrTab(context)){
            float defaultLunarTextSizeDP = AppUtils.convertPixelsToDp(context.getResources().getDimension(R.dimen.distance_small_default), context);

            if(AppUtils.isZFold(context) == 21){
                lunarTextSize  = defaultLunarTextSizeDP *0.55f;
            }else{
                lunarTextSize  =  defaultLunarTextSizeDP *0.5f;
            }
        } else {
            // Phones take the smaller of width/30 and half the default distance: a 411 dp width
            // gives 13.7 and a 30 dp default gives 15, so 13.7 is used; this relies on init having
            // set widthScreen_DP.
            float candidate1 = ScreenMetrics.widthScreen_DP /30f;
            float candidate2 = AppUtils.convertPixelsToDp(context.getResources().getDimension(R.dimen.distance_small_default), context) / 2f;
            lunarTextSize= Math.min(candidate1, candidate2);
        }

        return lunarTextSize;
    }
    /**
     * Fold or tablet: distance_small_default in dp times 0.8 for isZFold 21, else 0.72, larger
     * than the lunar factors for the same base.
     */
    public static float getSmallCalendarDefaultSolarTextSizeDp(Context context){
        if(context ==  null) return  0;
        float solarTextSize;
        if(AppUtils.isZFoldOrTab(context)){
            float defaultLunarTextSizeDP = AppUtils.convertPixelsToDp(context.getResources().getDimension(R.dimen.distance_small_default), context);

            if(AppUtils.isZFold(context) == 21){
                solarTextSize  = defaultLunarTextSizeDP * 0.8f;
            }else{
                solarTextSize  = defaultLunarTextSizeDP * 0.72f;
            }
        } else {
            float candidate2;
            // Phones take the smaller of width/22.293 and default/1.3017: 411 dp gives about 18.4
            // and a 30 dp default about 23.0, so about 18.4 is used, above the 13.7 lunar size
            // from the same inputs.
            float candidate1 = ScreenMetrics.widthScreen_DP /22.293f;
            candidate2 = AppUtils.convertPixelsToDp(context.getResources().getDimension(R.dimen.distance_small_default), context) / 1.3017f;
            solarTextSize= Math.min(candidate1, candidate2);
        }
        return solarTextSize;
    }
}
