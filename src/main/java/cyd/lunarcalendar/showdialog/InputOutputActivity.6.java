package cyd.lunarcalendar.showdialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import cyd.lunarcalendar.R;
import cyd.lunarcalendar.dbData;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class InputOutputActivity extends Activity implements cyd.lunarcalendar.config.n.w,
        cyd.lunarcalendar.config.o.h_2, l.c_2, k.c_2, j.e_2, m.e_2, g_2.i, d_2.j, cyd.lunarcalendar.alim.d_2.h_2, i.d_2,
        f_2.n, cyd.lunarcalendar.specialday.b_2.e_2, cyd.lunarcalendar.config.k.d_2,
        cyd.lunarcalendar.specialday.e_2.y2, h_2.c_2, cyd.lunarcalendar.specialday.a_2.e_2, c_2.c_3, b_2.c_2 {

    //스케쥴 종류 확인
    static int sckeduleKind;
    static dbData DB;
    private float lastTranslate = 0.0f;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    ImageView slideImage;
    a_2 drawerAdapter;
    Button timeBtn;
    TextView selectedDay;
    TextView workSelectedDay;
    TextView memoSelectedDay;

    /*
    * 매년 알림 Layout visible 설정
    * */
    private void setOutputAnniversary() {
        LinearLayout anniversaryLayout = (LinearLayout) findViewById(R.id.input_anniversary_layout);
        LinearLayout workLayout = (LinearLayout) findViewById(R.id.input_work_layout);
        LinearLayout memoLayout = (LinearLayout) findViewById(R.id.input_memo_layout);

        // INVISIBLE rather than GONE, so the hidden layouts keep their space.
        anniversaryLayout.setVisibility(View.VISIBLE);
        workLayout.setVisibility(View.INVISIBLE);
        memoLayout.setVisibility(View.INVISIBLE);

        sckeduleKind = 1;
        setAnniversaryLayout();
    }

    /*
    * 메모 Layout visible 설정
    * */
    private void setOutputMemo() {
        LinearLayout anniversaryLayout = (LinearLayout) findViewById(R.id.input_anniversary_layout);
        LinearLayout workLayout = (LinearLayout) findViewById(R.id.input_work_layout);
        LinearLayout memoLayout = (LinearLayout) findViewById(R.id.input_memo_layout);

        anniversaryLayout.setVisibility(View.INVISIBLE);
        workLayout.setVisibility(View.INVISIBLE);
        memoLayout.setVisibility(View.VISIBLE);

        sckeduleKind = 3;
        setMemoLayout();
    }

    /*
    * 나의 기념일 Layout visible 설정 (일정 Layout 사용)
    * */
    private void setOutputMyAnniversary() {
        LinearLayout anniversaryLayout = (LinearLayout) findViewById(R.id.input_anniversary_layout);
        LinearLayout workLayout = (LinearLayout) findViewById(R.id.input_work_layout);
        LinearLayout memoLayout = (LinearLayout) findViewById(R.id.input_memo_layout);

        anniversaryLayout.setVisibility(View.INVISIBLE);
        workLayout.setVisibility(View.VISIBLE);
        memoLayout.setVisibility(View.INVISIBLE);

        // My-anniversary reuses the work layout but records its own kind, 8. setSelectedDayData
        // maps kind 8 back to workSelectedDay.
        sckeduleKind = 8;
        setMyAnniversaryLayout();
    }

    /*
    * 일정 Layout visible 설정
    * */
    private void setOutputWork() {
        LinearLayout anniversaryLayout = (LinearLayout) findViewById(R.id.input_anniversary_layout);
        LinearLayout workLayout = (LinearLayout) findViewById(R.id.input_work_layout);
        LinearLayout memoLayout = (LinearLayout) findViewById(R.id.input_memo_layout);

        anniversaryLayout.setVisibility(View.INVISIBLE);
        workLayout.setVisibility(View.VISIBLE);
        memoLayout.setVisibility(View.INVISIBLE);

        sckeduleKind = 2;
        setWorkLayout();
    }

    /*
    * 선택된 날짜의 날짜정보 설정(연,월,일)(요일)
    * */
    private void setSelectedDayData() {
        TextView selectedDay = null;

        // DB.kind must be 1, 2, 3 or 8. Any other value leaves selectedDay null, and setText below
        // then throws. Kinds 2 and 8 share the work layout's date view.
        switch (DB.kind) {
            case 1:
                selectedDay = this.selectedDay;
                break;
            case 2:
                selectedDay = this.workSelectedDay;
                break;
            case 3:
                selectedDay = this.memoSelectedDay;
                break;
            case 8:
                selectedDay = this.workSelectedDay;
                break;
        }

        String data = "";

        if (DB.solarORlunar == true) {
            String month = "";
            // Only the solar fields are read here. The lunar fields are ignored in this branch.
            if (DB.month < 9) {
                month = "0";
            }
            String day = "";
            if (DB.day < 10) {
                day = "0";
            }
            // DB.month is zero-based and shown as month + 1, so the test is "< 9". For example,
            // month 8 prints "09" and month 9 prints "10". DB.day is shown as stored, so it pads
            // below 10.
            data = DB.year + "." + month + (DB.month + 1) + "." + day + DB.day;
        } else {
            String month = "";
            if (DB.lunarmonth < 9) {
                month = "0";
            }
            String day = "";
            if (DB.lunarday < 10) {
                day = "0";
            }
            // A leap lunar month gets the "윤 " prefix. The lunar month is zero-based in the same
            // way as the solar one, so "< 9" pads it.
            data = (DB.yundal ? "윤 " : "") + Integer.valueOf(DB.lunaryear).toString() + "." + month + Integer.valueOf(DB.lunarmonth + 1).toString() + "." + day + Integer.valueOf(DB.lunarday).toString();
        }
        // The weekday always comes from the solar year, month and day, even when the lunar date is
        // the one displayed.
        selectedDay.setText(Html.fromHtml(data + "(" + getdayoftheweek(DB.year, DB.month, DB.day) + ")"));
    }

    /*
     *  시간 버튼 데이터 설정
     */
    private void setTimeBtn() {
        // An hour of 25 means no hour is set. In that case the current hour of day (0–23) is
        // written into DB.hour before it is displayed.
        if (DB.hour != 25) {
            timeBtn.setText(Html.fromHtml((DB.amORpm ? "오전 " : "오후 ") + "<font color='" + -11255852 + "'>" + ((DB.hour == 0) ? ("12") : (DB.hour)) + "</font>시 <font color='" + -11255852 + "'>" + DB.minute + "</font>분"));
        } else {
            Calendar rightNow = new GregorianCalendar();
            DB.hour = rightNow.get(Calendar.HOUR_OF_DAY);
            timeBtn.setText(Html.fromHtml((DB.amORpm ? "오전 " : "오후 ") + "<font color='" + -11255852 + "'>" + (DB.hour) + "</font>시 <font color='" + -11255852 + "'>" + DB.minute + "</font>분"));
        }
    }

    /*
     * 슬라이드 사진 설정
     */
    private void setSlideImage() {
        slideImage = (ImageView) findViewById(R.id.slideBtn);

        // Only BLACK and WHITE pick an icon. Any other topIconColor leaves the image unchanged.
        switch (cyd.lunarcalendar.config.a_2.topIconColor) {
            case Color.BLACK:
                slideImage.setImageResource(R.drawable.ic_drawer_black);
                break;
            case Color.WHITE:
                slideImage.setImageResource(R.drawable.ic_drawer);
                break;
        }

        slideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideImageClick();
            }
        });


        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        final LinearLayout altitude_layout = (LinearLayout) findViewById(R.id.main_layout);

        // Set the drawer shadow
        mDrawerLayout.b(R.drawable.drawer_shadow, Gravity.START);

        drawerAdapter = new a_2(this, DB);

        // Set the adapter for the list view
        mDrawerList.setAdapter(drawerAdapter);
        // Set the list's click listener
        mDrawerList.setOnItemClickListener(new z1());


        DrawerLayout.d_2 mDrawerListener = new DrawerLayout.d_2() {

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // The main layout follows the drawer edge. For example, a 300px list at offset 0.5
                // shifts it 150px.
                float moveFactor = (mDrawerList.getWidth() * slideOffset);

                if (Build.VERSION.SDK_INT >= 11) {
                    altitude_layout.setTranslationX(moveFactor);
                } else {
                    // Before API 11 there is no setTranslationX. A zero-length animation with
                    // fillAfter holds the view at the new offset instead.
                    TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0f, 0.0f);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    altitude_layout.startAnimation(anim);

                    // The next animation must start where this one ended, or the view would jump
                    // back before moving.
                    lastTranslate = moveFactor;
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                switch (newState) {
                    case 0: // idle
                        break;
                    case 1: // dragging: refresh the drawer list
                        drawerAdapter = new a_2(InputOutputActivity.this, DB);
                        mDrawerList.setAdapter(drawerAdapter);
                        break;
                    case 2: // settling
                        break;
                }
            }
        };

        mDrawerLayout.setDrawerListener(mDrawerListener);
    }

}
