package cyd.lunarcalendar.calcdate;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.kakao.adfit.ads.ba.BannerAdView;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.R;
import app.lunarcalendar.ScreenMetrics;

import java.util.Calendar;

public class CalcDateActivity extends Activity
{

    TextView baseDateText;

    EditText calcDateEdit;

    TextView calcDate1;
    Button calcDateBtn;
    TextView calcDate2;
    int Year2;
    int Month2;
    int Day2;

    EditText calcDdayEdit;
    TextView calcDday;

    TextView manAgeText;

    DateCalculator calcDate;       // 날짜 계산기

    /**
     * 달력 파라메타 및 이벤트 선언
     */
    int Year;
    int Month;
    int Day;

    private FrameLayout adContainerView;
    private BannerAdView adView = null;
    private AdView adMobView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /**
         * 환경 설정
         */
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc_date);

        baseDateText = (TextView) findViewById(R.id.textView200);

        /**
         * 날짜 계산기의 지정날자 후 (텍스트 에디트)
         */
        calcDateEdit = (EditText) findViewById(R.id.calcDateEditText200);

        /**
         * 날짜 계산기의 지정날자 후 (텍스트 뷰)
         */
        calcDate1 = (TextView) findViewById(R.id.calcDateTextView201);

        /**
         * 날짜 계산기의 입력날자 클릭 버튼
         */
        calcDateBtn = (Button) findViewById(R.id.calcDateBtn);

        /**
         * 날짜 계산기의 두 날자간 차이(텍스트 뷰)
         */
        calcDate2 = (TextView) findViewById(R.id.calcDateTextView202);

        /**
         * 날짜 계산기의 D-Day 설정(텍스트 에디트)
         */
        calcDdayEdit = (EditText) findViewById(R.id.calcDdayEdit);
        calcDday = (TextView) findViewById(R.id.calcDdayText);

        /**
         * 날짜 계산기의 현재 만 나이 (텍스트 뷰)
         */
        manAgeText = (TextView) findViewById(R.id.manAgeTextView204);

        /**
         * 날짜 계산기 클래스
         */
        calcDate = new DateCalculator();

        /**
         * 오늘 날자 설정 함수 호출
         */
        if (CalendarData.today.year == 0) {
            CalendarData.initToday();
        }

        /**
         * 년/월/일 기본 설정
         */
        Year = Year2 = CalendarData.today.year;
        // Months here are 0-based, as DatePickerDialog and Calendar expect. Both the base date and
        // the second date start at today.
        Month = Month2 = CalendarData.today.month;
        Day = Day2 = CalendarData.today.day;


        /**
         * Cancle 버튼 처리
         */
        ImageView iv = findViewById(R.id.imageView105); // 닫기 버튼
        iv.setOnClickListener(new View.OnClickListener() { // 버튼 클릭시 이벤트
            @Override
            public void onClick(View v) { finish(); }
        });

        /**
         * 기본 날자 설정
         */
        baseDateText.setText(getDateString(Year,Month,Day));

        /**
         * 기준 날자 선택을 위한 DatePickerDialog 호출
         */
        LinearLayout ibtn = findViewById(R.id.calcLinearLayout200);
        // The dialog opens on the current base date and reports through dateSetListener.
        ibtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * dateSetListener를 사용하는 DatePickerDialog를 새로 만든다.
                 */
                DatePickerDialog d = new DatePickerDialog(CalcDateActivity.this, dateSetListener, Year, Month, Day);
                /**
                 * DatePickerDialog를 띄움.
                 */
                d.show();
            }
        });

        /**
         * 오늘과 설정된 날자 사이 기간 출력
         */
        showRemainDay();

        /**
         * 날짜 계산기의 두번째 버튼을 위한 기능 부여
         */
        calcDateBtn.setText(getDateString(Year2, Month2, Day2));
        calcDateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog opens on the second date and reports through dateSetListener2, so
                // the base date is left unchanged.
                DatePickerDialog d = new DatePickerDialog(CalcDateActivity.this, dateSetListener2, Year2, Month2, Day2);
                d.show();
            }
        });

        /**
         * 날짜 계산기의 지정 날자 후 변경에서 숫자를 변경할 때 마다
         * 변경 후의 날자를 다시 계산한다.
         */
        calcDateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                /**
                 * 입력이 숫자가 아니면 기본값 1을 사용한다.
                 */
                int addDay = 1;
                // Empty or non-numeric text keeps addDay at 1, which calcDate1 maps to the base
                // date itself. A leading minus sign parses as a negative count. Year, Month and
                // Day are read at the time of the change, so the current base date is used.
                try {
                    addDay = Integer.parseInt(charSequence.toString());
                } catch (NumberFormatException e) {

                }

                /**
                 * 지정된 날자 만큼 플러스 된 날자 계산
                 */
                Calendar c = calcDate.calcDate1(Year,Month,Day,addDay);

                /**
                 * 계산된 날자를 텍스트에 출력
                 */
                calcDate1.setText(getDateString(c.get(Calendar.YEAR), c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH)));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        /**
         * D-Day 변경에서 숫자를 변경할 때 마다
         * 변경 후의 날자를 다시 계산한다.
         */
        calcDdayEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same fallback as above: unparsable text means one day before the base date.
                int fixDday = 1;
                try {
                    fixDday = Integer.parseInt(charSequence.toString());
                } catch (NumberFormatException e) {

                }

                Calendar d = calcDate.calcDday(Year,Month,Day,fixDday);
                calcDday.setText(getDateString(d.get(Calendar.YEAR), d.get(Calendar.MONTH), d.get(Calendar.DAY_OF_MONTH)));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        /**
         * 모든 값을 재계산하여 출력
         */
        initAllValue();

        /**************************************************************************
         * 광고 설정
         *************************************************************************/
        adContainerView = (FrameLayout) findViewById(R.id.calcdate_ad_view_container);

        // Deferred with post so the banner is built after the container is attached and laid out,
        // not during onCreate.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });

    }

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        /**
         * @param view 이 콜백이 호출 된 조각을 보유한 대화 상자
         * @param year 새로 선택한 연도
         * @param month 월 새로 선택한 (0 - 11,부터 달력 클래스의 규칙에 따라)
         * @param dayOfMonth 새로 선택한 일
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Changing the base date affects every result, so all of them are recomputed, not just
            // the label.
            Year = year;
            Month = month;
            Day = dayOfMonth;
            baseDateText.setText(getDateString(Year,Month,Day));

            initAllValue();
        }
    };

    DatePickerDialog.OnDateSetListener dateSetListener2 = new DatePickerDialog.OnDateSetListener() {

        /**
         * @param view 이 콜백이 호출 된 조각을 보유한 대화 상자
         * @param year 새로 선택한 연도
         * @param month 월 새로 선택한 (0 - 11,부터 달력 클래스의 규칙에 따라)
         * @param dayOfMonth 새로 선택한 일
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Year2 = year;
            Month2 = month;
            Day2 = dayOfMonth;
            calcDateBtn.setText(getDateString(Year2, Month2, Day2));

            // Only the two-date count depends on the second date, so only it is refreshed here.
            // For example, base 2024.03.01 and second date 2024.03.10 show 10.
            int calcResult = calcDate.calcDate2(Year,Month,Day,Year2,Month2,Day2);
            calcDate2.setText(""+calcResult);
        }
    };

    private void initAdam() {
        adView = (BannerAdView) findViewById(R.id.adam_ad_view);
        adView.setClientId("YOUR_ADFIT_CLIENT_ID"); // 발급받은 광고 단위 ID를 입력합니다.
        adView.setAdListener(new com.kakao.adfit.ads.AdListener() {
            @Override public void onAdLoaded() {} /* 광고가 수신되면 호출됩니다. */
            @Override public void onAdFailed(int errorCode) {} /* 광고 수신 오류 발생 시 호출됩니다. */
            @Override public void onAdClicked() {} /* 광고 클릭 시 호출됩니다. */
        });
    }


    /**
     * Recomputes every result from the base date, the second date and the current edit texts. Any
     * Exception from parsing falls back to 1, as in the watchers.
     */
    private void initAllValue() {

        /**
         * 오늘과 설정된 날자 사이 기간
         */
        showRemainDay();

        /**
         * 날짜 계산기
         * 지정날자 후의 날자를 위한 계산 및 설정
         * 기본으로 1일 플러스 된 날자 계산
         */
        int addDay = 1;
        try {
            addDay = Integer.parseInt(calcDateEdit.getText().toString());
        } catch (Exception e) {

        }
        Calendar c = calcDate.calcDate1(Year,Month,Day,addDay);
        calcDate1.setText(getDateString(c.get(Calendar.YEAR), c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH)));

        /**
         * 두날자간 기간
         */
        calcDateBtn.setText(getDateString(Year2, Month2, Day2));
        int calcResult = calcDate.calcDate2(Year,Month,Day,Year2,Month2,Day2);
        calcDate2.setText(""+calcResult);

        /**
         * 디데이 설정
         */
        int fixDday = 1;
        try {
            fixDday = Integer.parseInt(calcDdayEdit.getText().toString());
        } catch (Exception e) {

        }

        Calendar d = calcDate.calcDday(Year,Month,Day,fixDday);
        calcDday.setText(getDateString(d.get(Calendar.YEAR), d.get(Calendar.MONTH), d.get(Calendar.DAY_OF_MONTH)));

        /**
         * 만나이 계산 및 설정하기
         */
        calcResult = calcDate.calcManAge(Year,Month,Day);
        manAgeText.setText(""+calcResult);
    }

    /**
     * **************************************************************
     * 함수             getDateString                               *
     * 매개변수                                                      *
     *          int y : 년                                          *
     *          int m : 월 (0 - 11)                                 *
     *          int d : 일                                          *
     * 반환값                                                        *
     *          String: "yyyy.mm.dd" 문자열                         *
     * 설명                                                         *
     *          날자 정보를 입력하면 위와 같은 형태의 문자열로 변환     *
     * **************************************************************
     */
    private String getDateString(int y, int m, int d) {
        // m is 0-based and printed as m+1. Month and day are zero-padded to two digits, and the
        // year is not padded. For example, (2024, 0, 5) gives "2024.01.05".
        String dateStr = "" + y;
        dateStr += ".";

        /**
         * 월 추가
         */
        String monthStr = "" + (m+1);

        if ((m+1) < 10 ) {
            monthStr = "0" + monthStr;
        }

        dateStr += monthStr;
        dateStr += ".";

        /**
         * 날자 추가
         */
        String dayStr = "" + d;

        if ((d) < 10 ) {
            dayStr = "0" + dayStr;
        }

        dateStr += dayStr;

        return dateStr;
    }

    /**
     * **************************************************************
     * 함수             showRemainDay                               *
     * 매개변수                                                      *
     *          없음.                                               *
     * 반환값                                                       *
     *          없음.                                               *
     * 설명                                                         *
     *          설정된 날자와 현재 날자간의 차이 텍스트를 출력          *
     * **************************************************************
     */
    private void showRemainDay() {
        /**
         * 오늘과 설정된 날자 사이 기간
         */
        Calendar c = Calendar.getInstance();
        // Positive means the base date lies after today and is shown with the "after" format.
        // Negative is shown as a positive count with the "before" format. Zero hides the label.
        int remainDay = calcDate.calcRemainDay(Year, Month, Day, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

        if (remainDay > 0) {
            ((TextView) findViewById(R.id.textView_dueTime)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.textView_dueTime)).setText(
                    getString(R.string.afterNdayFormat, remainDay));
        } else if (remainDay < 0) {

            ((TextView) findViewById(R.id.textView_dueTime)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.textView_dueTime)).setText(
                    getString(R.string.beforeNdayFormat, (0 - remainDay)));
        } else {
            ((TextView) findViewById(R.id.textView_dueTime)).setVisibility(View.GONE);
        }
    }

    private void loadBanner() {

        adMobView = new AdView(this);
        adMobView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
        // Clearing first keeps a single AdMob banner in the container if loadBanner runs again.
        adContainerView.removeAllViews();
        adContainerView.addView(adMobView);
        AdSize adSize = ScreenMetrics.getAdSize(this);
        adMobView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        // A linkage error thrown by the ads library is swallowed, so the screen still works
        // without a banner.
        try {
            adMobView.loadAd(adRequest);
        } catch (IncompatibleClassChangeError e) {

        }

        // Use an ad listener to listen to events the Google MobileAds SDK sends.
        adMobView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // When AdMob fails, the AdFit banner takes its place. initAdam creates it only on
                // the first failure, and later failures reuse it.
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
                // INVISIBLE rather than GONE keeps the AdMob view's space in the container while
                // the AdFit banner is brought to the front.
                if (adMobView != null)
                    adMobView.setVisibility(View.INVISIBLE);
                super.onAdFailedToLoad(loadAdError);
            }
        });

    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adMobView != null) {
            // Both banners are released with the activity. adView is nulled so the AdFit banner is
            // not destroyed twice.
            adMobView.destroy();
        }
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    /**
     * Called when leaving the activity.
     */
    @Override
    protected void onPause() {
        // Both banners pause with the activity and resume in onResume.
        if (adMobView != null) {
            adMobView.pause();
        }
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    /**
     * Called when returning to the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        if (adMobView != null) {
            adMobView.resume();
        }
    }
}
