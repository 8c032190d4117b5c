/*
 * Shows a grid of months for one year, held in the shared field Year, and lets the user move
 * between years 1900 and 2050. Every navigation path (back and forward arrows, the neighbouring
 * year labels, a horizontal fling on the grid, or the year picker dialog) changes Year and then
 * calls setYearCalendar, which relabels the header and rebuilds the grid adapter. Choosing a month
 * returns the year and month to the caller as the activity result and finishes. A banner ad is
 * loaded from AdMob once the container is laid out, and a Kakao AdFit banner takes over if that
 * load fails.
 */
package cyd.lunarcalendar.yearcalendar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.GabjaCalculator;
import app.lunarcalendar.R;
import app.lunarcalendar.ScreenMetrics;
import app.lunarcalendar.config.CalendarSettings;

public class yearCalendarActivity extends FragmentActivity
        implements YearPickerDialog.YearSelectListener, YearMonthAdapter.MonthSelectListener {
    /**
     * Year currently shown; read when returning a result and when opening the picker, and kept
     * within 1900..2050 by every navigation path except getYear, which stores whatever the dialog
     * passes.
     */
    int Year;
    YearMonthAdapter yearAdapter;
    ImageView Back, Forward;
    TextView yearText, beforeYearText, nextYearText;
    GridView yearCalendarGridView;

    GestureDetector mDetector;

    /**
     * Fallback AdFit banner; stays null until an AdMob load fails, so lifecycle callbacks must
     * null-check it.
     */
    private BannerAdView adView = null;
    private AdView adMobView = null;
    private FrameLayout adContainerView;

    /**
     * Builds a label like "2024(" + sexagenary year name + ")" + a year suffix, choosing the Hanja
     * or plain name and matching suffix from CalendarSettings.gabjaday_use_hanja.
     */
    private String getYearString(int year) {
        return year + "(" + (CalendarSettings.gabjaday_use_hanja?
                GabjaCalculator.yearGabjaOnlyHanja(year) + ")" + getResources().getString(R.string.whole_year_hanja) :
                GabjaCalculator.yearGabja(year) + ")" + getResources().getString(R.string.whole_year));
    }
    /**
     * Binds the AdFit view from the layout; the listener callbacks do nothing, so it only has to
     * be called before adView.loadAd().
     */
    private void initAdam(){

        adView = (BannerAdView) findViewById(R.id.kakaoAdView);
        adView.setClientId("YOUR_ADFIT_CLIENT_ID");

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed(int errorCode) {
            }

            @Override
            public void onAdClicked() {
            }
        });
    }
    /**
     * Puts a fresh AdMob view, sized by ScreenMetrics.getAdSize, into the container, replacing
     * anything already there, then requests an ad.
     */
    private void loadBanner() {

        adMobView = new AdView(this);
        adMobView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
        adContainerView.removeAllViews();
        adContainerView.addView(adMobView);
        AdSize adSize = ScreenMetrics.getAdSize(this);
        adMobView.setAdSize(adSize);
        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();
        // An IncompatibleClassChangeError from loadAd is swallowed so the screen still opens
        // without the AdMob banner.
        try {
            adMobView.loadAd(adRequest);
        }
        catch (java.lang.IncompatibleClassChangeError e) {
            // ignored
        }

        // Fall back to the Kakao AdFit banner when the AdMob banner fails to load
        adMobView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                {
                    // When adView is still null, initAdam is called first so the following loadAd
                    // has a bound view.
                    if (adView != null) {
                        adView.loadAd();
                        adView.setVisibility(View.VISIBLE);
                        adView.bringToFront();
                    }
                    else {
                        initAdam();
                        adView.loadAd();
                        adView.setVisibility(View.VISIBLE);
                        adView.bringToFront();
                    }
                    // Hides the failed AdMob view so the AdFit banner brought to the front is the
                    // one seen.
                    if (adMobView != null)
                        adMobView.setVisibility(View.INVISIBLE);
                }
                super.onAdFailedToLoad(loadAdError);
            }
        });
    }

    /**
     * Rebuilds the header labels and creates a new adapter on each call rather than updating the
     * old one.
     */
    private void setYearCalendar(int year){

        yearText.setText(getYearString(year));
        // Neighbour labels are blanked at the 1900 and 2050 limits so they show nothing beyond the
        // supported range.
        if(year > 1900)
            beforeYearText.setText(getYearString(year - 1));
        else
            beforeYearText.setText(" ");
        if(year < 2050)
            nextYearText.setText(getYearString(year + 1));
        else
            nextYearText.setText(" ");

        yearAdapter = new YearMonthAdapter(this, year);
        // This lookup also fills yearCalendarGridView, which onCreate relies on before attaching
        // the gesture listener.
        yearCalendarGridView = findViewById(R.id.yearCalendarGrid);
        yearCalendarGridView.setAdapter(yearAdapter);
    }

    /**
     * Only onFling reacts; the other callbacks return false or do nothing, so taps still reach the
     * grid.
     */
    GestureDetector.OnGestureListener mGestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }
        @Override
        public void onShowPress(MotionEvent e) { }
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }
        @Override
        public void onLongPress(MotionEvent e) { }
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Either event may be null, and then the fling is ignored.
            if (e1 != null && e2 != null) {
                // A left fling must be faster than half the screen width per second and travel
                // more than a sixteenth of it; with a 1080 px screen that is a velocity below -540
                // and more than 67.5 px of movement.
                if (velocityX < -ScreenMetrics.widthScreen_PX/2.0f && e1.getX() - e2.getX() > ScreenMetrics.widthScreen_PX/16.0f) {
                    if(Year < 2050) {
                        Year++;
                        setYearCalendar(Year);
                    }
                    // The fling is consumed even at the 2050 limit, where the year stays
                    // unchanged.
                    return true;
                }

                if ( velocityX > ScreenMetrics.widthScreen_PX/2.0f && e2.getX() - e1.getX() > ScreenMetrics.widthScreen_PX/16.0f) {
                    if(Year > 1900) {
                        Year--;
                        setYearCalendar(Year);
                    }
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * Called back by the year picker dialog with the chosen year.
     */
    @Override
    public void getYear(int year){
        Year = year;
        setYearCalendar(Year);
    }
    @Override
    public void getMonth(int mon) {
        Intent intent = new Intent();
        intent.putExtra("year", Year);
        intent.putExtra("month", mon);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_year_calendar);
        RelativeLayout toparea = findViewById(R.id.yearTopArea);
        toparea.setBackgroundColor(CalendarSettings.topBackgroundColor);

        // Starts from the year already held in CalendarData.calendarYear.
        Year = CalendarData.calendarYear;
        Back = findViewById(R.id.imgBack);
        Forward = findViewById(R.id.imgForward);

        yearText = findViewById(R.id.yearText);
        beforeYearText = findViewById(R.id.beforeYearText);
        nextYearText = findViewById(R.id.nextYearText);

        yearText.setTextColor(CalendarSettings.topTextColor);
        beforeYearText.setTextColor(CalendarSettings.topTextColor);
        nextYearText.setTextColor(CalendarSettings.topTextColor);
        // Only a black icon colour swaps in the alternative arrow drawables; other colours keep
        // the layout's images.
        if (CalendarSettings.topIconColor == Color.BLACK) {
            Back.setImageResource(R.drawable.ic_arrow_back);
            Forward.setImageResource(R.drawable.ic_arrow_forward);
        }

        // Must run before the grid's touch listener is set below, because it assigns
        // yearCalendarGridView.
        setYearCalendar(CalendarData.calendarYear);

        yearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment dialog = YearPickerDialog.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("year", Year);
                bundle.putInt("kind", 112);
                dialog.setArguments(bundle);
                // commitAllowingStateLoss lets the dialog be added even after state has been
                // saved, at the cost of that transaction possibly being lost on restore.
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(dialog, "ShowDialogSelectYear")
                        .commitAllowingStateLoss();
            }
        });


        Back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The year changes on ACTION_DOWN, so one press moves one year; the arrow is
                // dimmed until ACTION_UP.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    Back.setAlpha((float) 0.3);
                    if(Year > 1900) {
                        Year--;
                        setYearCalendar(Year);
                    }
                }
                else if(event.getAction() == MotionEvent.ACTION_UP)
                    Back.setAlpha((float) 1.0);

                // Returning true consumes every event so ACTION_UP is still delivered to this
                // listener.
                return true;
            }
        });

        beforeYearText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    // Pressing the previous-year label dims the Back arrow, so both controls show
                    // the same feedback.
                    Back.setAlpha((float) 0.3);
                    if(Year > 1900) {
                        Year--;
                        setYearCalendar(Year);
                    }
                }
                else if(event.getAction() == MotionEvent.ACTION_UP)
                    Back.setAlpha((float) 1.0);

                return true;
            }
        });
        Forward.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    Forward.setAlpha((float) 0.3);
                    if(Year < 2050) {
                        Year++;
                        setYearCalendar(Year);
                    }
                }
                else if(event.getAction() == MotionEvent.ACTION_UP)
                    Forward.setAlpha((float) 1.0);

                return true;
            }
        });
        nextYearText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    Forward.setAlpha((float) 0.3);
                    if(Year < 2050) {
                        Year++;
                        setYearCalendar(Year);
                    }
                }
                else if(event.getAction() == MotionEvent.ACTION_UP)
                    Forward.setAlpha((float) 1.0);

                return true;
            }
        });

        // post defers loadBanner until the container is attached and measured, which the adaptive
        // ad size needs.
        adContainerView = findViewById(R.id.ad_view_container);
        // Load the banner once the container has been laid out.
        adContainerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });

        mDetector = new GestureDetector(this, mGestureListener);
        // Passes grid touches to the gesture detector, so a fling across the grid changes the
        // year.
        yearCalendarGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mDetector.onTouchEvent(event);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The AdMob view is released before super.onDestroy and the AdFit view after it, then
        // cleared.
        if(adMobView != null) adMobView.destroy();
        super.onDestroy();
        if(adView != null){
            adView.destroy();
            adView = null;
        }
    }
    @Override
    protected void onPause() {
        if(adMobView != null) adMobView.pause();
        super.onPause();
        if(adView != null)
            adView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(adView != null)
            adView.resume();
        if(adMobView != null) adMobView.resume();
    }
}
