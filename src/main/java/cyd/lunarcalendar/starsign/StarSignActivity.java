/*
 * Screen showing the star sign, flower, stone and tree for a date, starting with today and changed
 * through a date picker. The shown date is kept in Year, Month and Day, with Month zero-based as
 * DatePicker uses it. setStarSignValue passes that date to BirthdayInfo and fills the text views.
 * An AdMob banner is loaded after onCreate, and if it fails to load, an AdFit banner from the
 * layout is shown instead. The pause, resume and destroy lifecycle calls are forwarded to
 * whichever ad views exist.
 */
package cyd.lunarcalendar.starsign;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.R;
import app.lunarcalendar.ScreenMetrics;

public class StarSignActivity extends Activity {

    TextView StarSignDayText;
    TextView StarSignText;
    TextView BirthdayFlowerText;
    TextView BirthdayStoneText;
    TextView BirthdayTreeText;
    private BannerAdView adView = null;
    private com.google.android.gms.ads.AdView adMobView = null;
    private FrameLayout adContainerView;

    /**
     * The date currently shown. Month is zero-based because it is passed straight to
     * DatePickerDialog and BirthdayInfo.
     */
    int Year = 0;
    int Month = 0;
    int Day = 0;

    /**
     * Adds one to the zero-based month for display, so month index 0 is shown as 1.
     */
    private String getDateString(int year, int month, int day) {
        return String.valueOf(year) + getResources().getString(R.string.year) + " " +
                String.valueOf(month + 1) + getResources().getString(R.string.month) + " " +
                String.valueOf(day) + getResources().getString(R.string.day);
    }

    /**
     * Stores the picked date so a reopened dialog starts from it, then refreshes all four values.
     */
    DatePickerDialog.OnDateSetListener dateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    Year = year;
                    Month = monthOfYear;
                    Day = dayOfMonth;
                    setStarSignValue(Year, Month, Day);
                }
            };

    /**
     * Binds the AdFit banner from the layout and sets its client id; the listener callbacks do
     * nothing. It is called only from the AdMob failure path when adView is still null.
     */
    private void initAdam() {
        adView = (BannerAdView) findViewById(R.id.adView);
        adView.setClientId("YOUR_ADFIT_CLIENT_ID");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // 광고 정상 수신 시 호출
            }

            @Override
            public void onAdFailed(int errorCode) {
                // 광고 수신 실패 시 호출
            }

            @Override
            public void onAdClicked() {
                // 광고 클릭 시 호출
            }
        });
    }

    /**
     * Replaces whatever the container holds with a new AdMob view, sized by ScreenMetrics. It runs
     * from the post in onCreate, so it executes after onCreate returns.
     */
    private void loadBanner() {
        adMobView = new AdView(this);
        adMobView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
        adContainerView.removeAllViews();
        adContainerView.addView(adMobView);

        AdSize adSize = ScreenMetrics.getAdSize(this);
        adMobView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();

        // An IncompatibleClassChangeError from loadAd is swallowed, so the failure listener below
        // is still attached.
        try
        {
            adMobView.loadAd(adRequest);
        }
        catch(java.lang.IncompatibleClassChangeError e)
        {
        }

        // Fall back to the AdFit banner when AdMob has no ad
        adMobView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Both branches load, show and raise the AdFit banner; the else branch first binds
                // it with initAdam.
                if (adView != null) {
                    adView.loadAd();
                    adView.setVisibility(View.VISIBLE);
                    adView.bringToFront();
                } else {
                    initAdam();
                    adView.loadAd();
                    adView.setVisibility(View.VISIBLE);
                    adView.bringToFront();
                }
                // Hides the failed AdMob view but keeps its space, so the AdFit banner is what
                // appears.
                if (adMobView != null) {
                    adMobView.setVisibility(View.INVISIBLE);
                }
                super.onAdFailedToLoad(loadAdError);
            }
        });

    }

    /**
     * All four lookups receive the zero-based month; BirthdayInfo does its own conversion.
     */
    private void setStarSignValue(int year, int month, int day) {
        StarSignDayText.setText(getDateString(year, month, day));
        StarSignText.setText(BirthdayInfo.getStarSign(StarSignActivity.this, month, day));
        BirthdayFlowerText.setText(BirthdayInfo.getBirthdayFlower(StarSignActivity.this, month, day));
        BirthdayStoneText.setText(BirthdayInfo.getBirthdayStone(StarSignActivity.this, month));
        BirthdayTreeText.setText(BirthdayInfo.getBirthdayTree(StarSignActivity.this, month, day));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birth_day_info);

        StarSignDayText = (TextView) findViewById(R.id.StarSignDayText);
        StarSignText = (TextView) findViewById(R.id.StarSignText);
        BirthdayFlowerText = (TextView) findViewById(R.id.BirthdayFlowerText);
        BirthdayStoneText = (TextView) findViewById(R.id.BirthdayStoneText);
        BirthdayTreeText = (TextView) findViewById(R.id.BirthdayTreeText);

        // Starts from today's date taken from CalendarData.
        Year = CalendarData.today.year;
        Month = CalendarData.today.month;
        Day = CalendarData.today.day;

        setStarSignValue(Year, Month, Day);

        ImageView leftButton = findViewById(R.id.leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout StarSignInfo = findViewById(R.id.StarSignInfo);
        StarSignInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker on the date currently shown.
                DatePickerDialog dialog = new DatePickerDialog(StarSignActivity.this, dateSetListener,
                        Year, Month, Day);
                dialog.show();
            }
        });

        adContainerView = (FrameLayout) findViewById(R.id.ad_container_view);
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });
    }

    /**
     * The AdMob view is destroyed before super.onDestroy, and the AdFit view afterwards, when it
     * is also cleared.
     */
    @Override
    public void onDestroy() {
        if (adMobView != null) {
            adMobView.destroy();
        }
        super.onDestroy();

        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    /**
     * Pauses both ad views, AdMob before super.onPause and AdFit after it.
     */
    @Override
    protected void onPause() {
        if (adMobView != null) {
            adMobView.pause();
        }
        super.onPause();

        if (adView != null) {
            adView.pause();
        }
    }

    /**
     * Resumes both ad views after super.onResume; either may still be null if it was never
     * created.
     */
    @Override protected void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }

        if (adMobView != null) {
            adMobView.resume();
        }
    }
}
