/*
 * Builds the data behind a 42-cell, Sunday-first month calendar. Each cell gets a solar date,
 * lunar fields from SolarLunarCalendar, and labels for holidays, memorial days and custom days.
 * The filled arrays feed five grid views: the shown month, its two neighbouring months, and the
 * same month one year before and one year after. initCalendar and resetCalendar_AllGridView fill
 * the centre grid on the calling thread, then fill the other four on an RxJava io thread and
 * attach or refresh them on the main thread. All of this works on static state held in
 * CalendarData and AppState.
 */
package app.lunarcalendar;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import app.lunarcalendar.config.BackgroundAttributes;
import app.lunarcalendar.config.BackgroundImages;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.custom.CalendarGridAdapter;
import app.lunarcalendar.custom.SmallCalendarAdapter;
import cyd.lunarcalendar.firebase.FirebaseAnalyticsHelper;
import app.lunarcalendar.image.ImageUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;

public class CalendarManager {

    /**
     * Used for resources, toasts and adapters, and cast to LunarcalendarActivity in
     * outputContentView. An instance that reaches outputContentView, directly or through
     * initCalendar, must therefore be built with that activity.
     */
    private final Context mContext;

    /**
     * YEAR and MONTH share the values 1 and 2 with IL, COMMA, ENTER and WEEKYOIL, so each constant
     * only has meaning next to the field or parameter it is compared with.
     */
    public final static int YEAR = 1;
    public final static int MONTH = 2;

    public final static int WEEKYOIL = 2;

    public final static int FIRSTYOIL = 3;

    public final static int LASTYOIL = 4;

    /**
     * NTHYOIL, LASTDAY and EVERYDAY are the repeatKind values that sortBackgroundImage orders and
     * that the background-image lookups match on. A background entry with any other repeatKind is
     * never applied by setBackgoundImage or getBackgoundBitmapDrawable.
     */
    public final static int NTHYOIL = 12;

    public final static int LASTDAY = 11;

    public final static int EVERYDAY = 13;


    public final static int IL = 1;

    /**
     * Separator choice for getContentForContentView: COMMA joins rendered entries with ", " and
     * ENTER joins them with an HTML <br>.
     */
    public final static int COMMA = 1;
    public final static int ENTER = 2;

    /**
     * Created in the constructor and recreated by setBackgoundImage if null. Every
     * setCalendarDayData call goes through it, including the calls that initCalendar and
     * resetCalendar_AllGridView make on the io thread.
     */
    private ScheduleDbHelper scheduleDB;

    public static final int MISE = 101;
    public static final int WEATHER = 102;

    /**
     * Orders background entries by repeatKind from high to low, so EVERYDAY (13) precedes NTHYOIL
     * (12), which precedes LASTDAY (11). Equal NTHYOIL entries go by ascending month, equal
     * EVERYDAY entries by year and then month, and other equal kinds compare as 0. Both lookups
     * take the first entry that matches, so this order sets the priority: an exact year-and-month
     * entry beats a month-only entry, which beats a LASTDAY entry.
     */
    static Comparator<BackgroundAttributes> sortBackgroundImage = new Comparator<BackgroundAttributes>() {
        @Override
        public int compare(BackgroundAttributes arg0, BackgroundAttributes arg1) {
            int arg0RepeatKind, arg0Year, arg0Month;
            int arg1RepeatKind, arg1Year, arg1Month;

            arg0RepeatKind = arg0.repeatKind;
            arg0Year = arg0.year;
            arg0Month = arg0.month;

            arg1RepeatKind = arg1.repeatKind;
            arg1Year = arg1.year;
            arg1Month = arg1.month;

            // The arguments are swapped to sort in descending order. For arg0 of kind 11 against
            // arg1 of kind 13, Integer.compare(13, 11) is 1, so the kind-13 entry sorts first.
            int result = Integer.compare(arg1RepeatKind, arg0RepeatKind);

            if (result == 0) {
                // Dates are only compared when result is 0, which means both kinds are equal, so
                // arg0's kind stands for both entries here.
                if (arg0RepeatKind == NTHYOIL) {
                    if (arg0Month > arg1Month) {
                        result = 1;
                    } else if (arg0Month < arg1Month) {
                        result = -1;
                    }
                } else if (arg0RepeatKind == EVERYDAY) {
                    if (arg0Year > arg1Year) {
                        result = 1;
                    } else if (arg0Year < arg1Year) {
                        result = -1;
                    } else {
                        if (arg0Month > arg1Month) {
                            result = 1;
                        } else if (arg0Month < arg1Month) {
                            result = -1;
                        }
                    }
                }
            }
            return result;
        }
    };

    /**
     * The file name and version 21 are the same ones used by setBackgoundImage and
     * getBackgoundBitmapDrawable when they open ScheduleDbHelper.
     */
    public CalendarManager(Context context) {
        this.mContext = context;
        scheduleDB = new ScheduleDbHelper(context, "sckeduleDB.db", null, 21);
    }


    /**
     * month is zero-based (0 is January), and the result is "" when no label applies. Each month
     * case first sets labels on fixed days, some of them bounded by a starting year. It then
     * consults per-year tables covering 2014 to 2050 for days whose date moves from year to year.
     * Years outside those tables keep only the fixed-day label, and months 1 and 8 (one-based)
     * have no case and fall to default.
     */
    public static String checkNationMemorialDay(int year, int month, int day) {
        String str = "";
        // Switching on month + 1 turns the zero-based month into the calendar month number, so
        // case 2 is February.
        switch (month + 1) {
            case 2:
                // Fixed-day labels carry lower year bounds, so the same day gives "" in earlier
                // years. For example, (1955, 1, 28) returns "", while (1960, 1, 28) returns the
                // label.
                if (day == 28 && year >= 1960) {
                    str = "2.28민주운동기념일";
                }
                return str;
            case 3:
                if (day == 3) {
                    str = "납세자의날";
                } else if (day == 8) {
                    if (year >= 1960) {
                        str = "3.8민주의거기념일";
                    }
                } else if (day == 15 && year >= 1960) {
                    str = "3.15의거기념일";
                }
                // This table assigns str instead of returning, so a match replaces the fixed-day
                // label. Where the moving day lands on the 15th (2017, 2023, 2028, 2034 and 2045),
                // the table string holds both names, so the 3.15 label set above is not lost.
                switch (year) {
                    case 2014:
                        if (day == 19) str = "상공의날";
                        break;
                    case 2015:
                        if (day == 18) str = "상공의날";
                        break;
                    case 2016:
                        if (day == 16) str = "상공의날";
                        break;
                    case 2017:
                        if (day == 15) str = "상공의날, 3.15의거기념일";
                        break;
                    case 2018:
                        if (day == 21) str = "상공의날";
                        break;
                    case 2019:
                        if (day == 20) str = "상공의날";
                        break;
                    case 2020:
                        if (day == 18) str = "상공의날";
                        break;
                    case 2021:
                        if (day == 17) str = "상공의날";
                        break;
                    case 2022:
                        if (day == 16) str = "상공의날";
                        break;
                    case 2023:
                        if (day == 15) str = "상공의날, 3.15의거기념일";
                        break;
                    case 2024:
                        if (day == 20) str = "상공의날";
                        break;
                    case 2025:
                        if (day == 19) str = "상공의날";
                        break;
                    case 2026:
                        if (day == 18) str = "상공의날";
                        break;
                    case 2027:
                        if (day == 17) str = "상공의날";
                        break;
                    case 2028:
                        if (day == 15) str = "상공의날, 3.15의거기념일";
                        break;
                    case 2029:
                        if (day == 21) str = "상공의날";
                        break;
                    case 2030:
                        if (day == 20) str = "상공의날";
                        break;
                    case 2031:
                        if (day == 19) str = "상공의날";
                        break;
                    case 2032:
                        if (day == 17) str = "상공의날";
                        break;
                    case 2033:
                        if (day == 16) str = "상공의날";
                        break;
                    case 2034:
                        if (day == 15) str = "상공의날, 3.15의거기념일";
                        break;
                    case 2035:
                        if (day == 21) str = "상공의날";
                        break;
                    case 2036:
                        if (day == 19) str = "상공의날";
                        break;
                    case 2037:
                        if (day == 18) str = "상공의날";
                        break;
                    case 2038:
                        if (day == 17) str = "상공의날";
                        break;
                    case 2039:
                        if (day == 16) str = "상공의날";
                        break;
                    case 2040:
                        if (day == 21) str = "상공의날";
                        break;
                    case 2041:
                        if (day == 20) str = "상공의날";
                        break;
                    case 2042:
                        if (day == 19) str = "상공의날";
                        break;
                    case 2043:
                        if (day == 18) str = "상공의날";
                        break;
                    case 2044:
                        if (day == 16) str = "상공의날";
                        break;
                    case 2045:
                        if (day == 15) str = "상공의날, 3.15의거기념일";
                        break;
                    case 2046:
                        if (day == 21) str = "상공의날";
                        break;
                    case 2047:
                        if (day == 20) str = "상공의날";
                        break;
                    case 2048:
                        if (day == 18) str = "상공의날";
                        break;
                    case 2049:
                        if (day == 17) str = "상공의날";
                        break;
                    case 2050:
                        if (day == 16) str = "상공의날";
                        break;
                    default:
                        break;
                }
                // The second March table returns directly: on its listed day it replaces str, and
                // on any other day or year it returns str as built above. For example, (2025, 2,
                // 28) returns this table's label, while (2025, 2, 19) returns the first table's
                // label.
                switch (year) {
                    case 2019:
                        return day != 22 ? str : "서해수호의날";
                    case 2020:
                        return day != 27 ? str : "서해수호의날";
                    case 2021:
                        return day != 26 ? str : "서해수호의날";
                    case 2022:
                        return day != 25 ? str : "서해수호의날";
                    case 2023:
                        return day != 24 ? str : "서해수호의날";
                    case 2024:
                        return day != 22 ? str : "서해수호의날";
                    case 2025:
                        return day != 28 ? str : "서해수호의날";
                    case 2026:
                        return day != 27 ? str : "서해수호의날";
                    case 2027:
                        return day != 26 ? str : "서해수호의날";
                    case 2028:
                        return day != 24 ? str : "서해수호의날";
                    case 2029:
                        return day != 23 ? str : "서해수호의날";
                    case 2030:
                        return day != 22 ? str : "서해수호의날";
                    case 2031:
                        return day != 28 ? str : "서해수호의날";
                    case 2032:
                        return day != 26 ? str : "서해수호의날";
                    case 2033:
                        return day != 25 ? str : "서해수호의날";
                    case 2034:
                        return day != 24 ? str : "서해수호의날";
                    case 2035:
                        return day != 23 ? str : "서해수호의날";
                    case 2036:
                        return day != 28 ? str : "서해수호의날";
                    case 2037:
                        return day != 27 ? str : "서해수호의날";
                    case 2038:
                        return day != 26 ? str : "서해수호의날";
                    case 2039:
                        return day != 25 ? str : "서해수호의날";
                    case 2040:
                        return day != 23 ? str : "서해수호의날";
                    case 2041:
                        return day != 22 ? str : "서해수호의날";
                    case 2042:
                        return day != 28 ? str : "서해수호의날";
                    case 2043:
                        return day != 27 ? str : "서해수호의날";
                    case 2044:
                        return day != 25 ? str : "서해수호의날";
                    case 2045:
                        return day != 24 ? str : "서해수호의날";
                    case 2046:
                        return day != 23 ? str : "서해수호의날";
                    case 2047:
                        return day != 22 ? str : "서해수호의날";
                    case 2048:
                        return day != 27 ? str : "서해수호의날";
                    case 2049:
                        return day != 26 ? str : "서해수호의날";
                    case 2050:
                        return day != 25 ? str : "서해수호의날";
                    default:
                        return str;
                }
            // April sets at most one fixed-day label, then returns a replacement on one moving day
            // per year. Where that day coincides with a fixed one, the replacement lists both
            // names; in 2015, day 3 yields the combined "예비군의날, 4.3희생자추념일" rather than the 4.3
            // label alone.
            case 4:
                switch (day) {
                    case 3:
                        if (year >= 1948) str = "4.3희생자추념일";
                        break;
                    case 5:
                        str = "식목일";
                        break;
                    case 7:
                        str = "보건의날";
                        break;
                    case 11:
                        if (year >= 1919) str = "임시정부수립일";
                        break;
                    case 19:
                        if (year >= 1960) str = "4.19혁명기념일";
                        break;
                    case 20:
                        str = "장애인의날";
                        break;
                    case 21:
                        str = "과학의날";
                        break;
                    case 22:
                        str = "정보통신의날";
                        break;
                    case 25:
                        str = "법의날";
                        break;
                    case 28:
                        str = "충무공이순신탄신일";
                        break;
                    default:
                        break;
                }
                // Every year from 2014 to 2050 has an entry here, so April returns from inside
                // this switch for those years; any other year returns str through default.
                switch (year) {
                    case 2014:
                        return day != 4 ? str : "예비군의날";
                    case 2015:
                        return day != 3 ? str : "예비군의날, 4.3희생자추념일";
                    case 2016:
                        return day != 1 ? str : "예비군의날";
                    case 2017:
                        return day != 7 ? str : "보건의날, 예비군의날";
                    case 2018:
                        return day != 6 ? str : "예비군의날";
                    case 2019:
                        return day != 5 ? str : "식목일, 예비군의날";
                    case 2020:
                        return day != 3 ? str : "예비군의날, 4.3희생자추념일";
                    case 2021:
                        return day != 2 ? str : "예비군의날";
                    case 2022:
                        return day != 1 ? str : "예비군의날";
                    case 2023:
                        return day != 7 ? str : "보건의날, 예비군의날";
                    case 2024:
                        return day != 5 ? str : "식목일, 예비군의날";
                    case 2025:
                        return day != 4 ? str : "예비군의날";
                    case 2026:
                        return day != 3 ? str : "예비군의날, 4.3희생자추념일";
                    case 2027:
                        return day != 2 ? str : "예비군의날";
                    case 2028:
                        return day != 7 ? str : "보건의날, 예비군의날";
                    case 2029:
                        return day != 6 ? str : "예비군의날";
                    case 2030:
                        return day != 5 ? str : "식목일, 예비군의날";
                    case 2031:
                        return day != 4 ? str : "예비군의날";
                    case 2032:
                        return day != 2 ? str : "예비군의날";
                    case 2033:
                        return day != 1 ? str : "예비군의날";
                    case 2034:
                        return day != 7 ? str : "보건의날, 예비군의날";
                    case 2035:
                        return day != 6 ? str : "예비군의날";
                    case 2036:
                        return day != 4 ? str : "예비군의날";
                    case 2037:
                        return day != 3 ? str : "예비군의날, 4.3희생자추념일";
                    case 2038:
                        return day != 2 ? str : "예비군의날";
                    case 2039:
                        return day != 1 ? str : "예비군의날";
                    case 2040:
                        return day != 6 ? str : "예비군의날";
                    case 2041:
                        return day != 5 ? str : "식목일, 예비군의날";
                    case 2042:
                        return day != 4 ? str : "예비군의날";
                    case 2043:
                        return day != 3 ? str : "예비군의날, 4.3희생자추념일";
                    case 2044:
                        return day != 1 ? str : "예비군의날";
                    case 2045:
                        return day != 7 ? str : "보건의날, 예비군의날";
                    case 2046:
                        return day != 6 ? str : "예비군의날";
                    case 2047:
                        return day != 5 ? str : "식목일, 예비군의날";
                    case 2048:
                        return day != 3 ? str : "예비군의날, 4.3희생자추념일";
                    case 2049:
                        return day != 2 ? str : "예비군의날";
                    case 2050:
                        return day != 1 ? str : "예비군의날";
                    default:
                        return str;
                }
            // May follows the same two-step pattern: fixed days first, then a per-year table whose
            // moving day overrides str. Combined entries, such as 2017 day 15 or 2018 day 21, keep
            // the fixed-day name that the override would otherwise drop.
            case 5:
                switch (day) {
                    case 1:
                        str = "근로자의날";
                        break;
                    case 8:
                        str = "어버이날";
                        break;
                    case 11:
                        if (year >= 1894) str = "동학농민혁명기념일";
                        break;
                    case 15:
                        str = "스승의날";
                        break;
                    case 18:
                        if (year >= 1980) str = "5.18민주화운동기념일";
                        break;
                    case 21:
                        str = "부부의날";
                        break;
                    case 31:
                        str = "바다의날";
                        break;
                    default:
                        break;
                }
                switch (year) {
                    case 2014:
                        return day != 19 ? str : "성년의날";
                    case 2015:
                        return day != 18 ? str : "성년의날, 5.18민주화운동기념일";
                    case 2016:
                        return day != 16 ? str : "성년의날";
                    case 2017:
                        return day != 15 ? str : "성년의날, 스승의날";
                    case 2018:
                        return day != 21 ? str : "성년의날, 부부의날";
                    case 2019:
                        return day != 20 ? str : "성년의날";
                    case 2020:
                        return day != 18 ? str : "성년의날, 5.18민주화운동기념일";
                    case 2021:
                        return day != 17 ? str : "성년의날";
                    case 2022:
                        return day != 16 ? str : "성년의날";
                    case 2023:
                        return day != 15 ? str : "스승의날, 성년의날";
                    case 2024:
                        return day != 20 ? str : "성년의날";
                    case 2025:
                        return day != 19 ? str : "성년의날";
                    case 2026:
                        return day != 18 ? str : "성년의날, 5.18민주화운동기념일";
                    case 2027:
                        return day != 17 ? str : "성년의날";
                    case 2028:
                        return day != 15 ? str : "스승의날, 성년의날";
                    case 2029:
                        return day != 21 ? str : "성년의날, 부부의날";
                    case 2030:
                        return day != 20 ? str : "성년의날";
                    case 2031:
                        return day != 19 ? str : "성년의날";
                    case 2032:
                        return day != 17 ? str : "성년의날";
                    case 2033:
                        return day != 16 ? str : "성년의날";
                    case 2034:
                        return day != 15 ? str : "스승의날, 성년의날";
                    case 2035:
                        return day != 21 ? str : "성년의날, 부부의날";
                    case 2036:
                        return day != 19 ? str : "성년의날";
                    case 2037:
                        return day != 18 ? str : "성년의날, 5.18민주화운동기념일";
                    case 2038:
                        return day != 17 ? str : "성년의날";
                    case 2039:
                        return day != 16 ? str : "성년의날";
                    case 2040:
                        return day != 21 ? str : "성년의날, 부부의날";
                    case 2041:
                        return day != 20 ? str : "성년의날";
                    case 2042:
                        return day != 19 ? str : "성년의날";
                    case 2043:
                        return day != 18 ? str : "성년의날, 5.18민주화운동기념일";
                    case 2044:
                        return day != 16 ? str : "성년의날";
                    case 2045:
                        return day != 15 ? str : "스승의날, 성년의날";
                    case 2046:
                        return day != 21 ? str : "성년의날, 부부의날";
                    case 2047:
                        return day != 20 ? str : "성년의날";
                    case 2048:
                        return day != 18 ? str : "성년의날, 5.18민주화운동기념일";
                    case 2049:
                        return day != 17 ? str : "성년의날";
                    case 2050:
                        return day != 16 ? str : "성년의날";
                    default:
                        return str;
                }
            // June returns as soon as a day matches, so each June day yields at most one label.
            // Days 1 and 5 have no year bound, while days 10, 25 and 28 return "" before their
            // starting years; for example, (1986, 5, 10) returns "".
            case 6:
                if (day == 1) {
                    return "의병의날";
                }
                if (day == 5) {
                    return "환경의날";
                }
                if (day == 10) {
                    return year >= 1987 ? "6.10민주항쟁기념일" : str;
                }
                if (day == 25) {
                    return year >= 1950 ? "6.25전쟁일" : str;
                }
                return (day == 28 && year >= 1894) ? "철도의날" : str;
            // July has one fixed-day label from 1948 onward and one moving day per listed year.
            // The moving days fall between the 8th and the 14th and never reach the fixed 17th, so
            // each table entry names a single day.
            case 7:
                if (day == 17 && year >= 1948) {
                    str = "제헌절";
                }
                switch (year) {
                    case 2014:
                        return day != 9 ? str : "정보보호의날";
                    case 2015:
                        return day != 8 ? str : "정보보호의날";
                    case 2016:
                        return day != 13 ? str : "정보보호의날";
                    case 2017:
                        return day != 12 ? str : "정보보호의날";
                    case 2018:
                        return day != 11 ? str : "정보보호의날";
                    case 2019:
                        return day != 10 ? str : "정보보호의날";
                    case 2020:
                        return day != 8 ? str : "정보보호의날";
                    case 2021:
                        return day != 14 ? str : "정보보호의날";
                    case 2022:
                        return day != 13 ? str : "정보보호의날";
                    case 2023:
                        return day != 12 ? str : "정보보호의날";
                    case 2024:
                        return day != 10 ? str : "정보보호의날";
                    case 2025:
                        return day != 9 ? str : "정보보호의날";
                    case 2026:
                        return day != 8 ? str : "정보보호의날";
                    case 2027:
                        return day != 14 ? str : "정보보호의날";
                    case 2028:
                        return day != 12 ? str : "정보보호의날";
                    case 2029:
                        return day != 11 ? str : "정보보호의날";
                    case 2030:
                        return day != 10 ? str : "정보보호의날";
                    case 2031:
                        return day != 9 ? str : "정보보호의날";
                    case 2032:
                        return day != 14 ? str : "정보보호의날";
                    case 2033:
                        return day != 13 ? str : "정보보호의날";
                    case 2034:
                        return day != 12 ? str : "정보보호의날";
                    case 2035:
                        return day != 11 ? str : "정보보호의날";
                    case 2036:
                        return day != 9 ? str : "정보보호의날";
                    case 2037:
                        return day != 8 ? str : "정보보호의날";
                    case 2038:
                        return day != 14 ? str : "정보보호의날";
                    case 2039:
                        return day != 13 ? str : "정보보호의날";
                    case 2040:
                        return day != 11 ? str : "정보보호의날";
                    case 2041:
                        return day != 10 ? str : "정보보호의날";
                    case 2042:
                        return day != 9 ? str : "정보보호의날";
                    case 2043:
                        return day != 8 ? str : "정보보호의날";
                    case 2044:
                        return day != 13 ? str : "정보보호의날";
                    case 2045:
                        return day != 12 ? str : "정보보호의날";
                    case 2046:
                        return day != 11 ? str : "정보보호의날";
                    case 2047:
                        return day != 10 ? str : "정보보호의날";
                    case 2048:
                        return day != 8 ? str : "정보보호의날";
                    case 2049:
                        return day != 14 ? str : "정보보호의날";
                    case 2050:
                        return day != 13 ? str : "정보보호의날";
                    default:
                        return str;
                }
            // September has a single label, starting in 2020; every other September day returns
            // "".
            case 9:
                if (day == 7 && year >= 2020) {
                    str = "푸른하늘의날";
                }
                return str;
            // October builds str in three stages: a fixed-day switch, a first per-year table that
            // overwrites str on one day, and a second per-year table that returns on another day.
            // Where a moving day matches a fixed one, as in 2016 day 15 or 2019 day 29, the table
            // text repeats the fixed name. Editing a fixed-day label therefore also means editing
            // those combined strings.
            case 10:
                switch (day) {
                    case 1:
                        str = "국군의날";
                        break;
                    case 2:
                        str = "노인의날";
                        break;
                    case 5:
                        str = "세계한인의날";
                        break;
                    case 8:
                        str = "재향군인의날";
                        break;
                    case 15:
                        str = "체육의날";
                        break;
                    case 16:
                        if (year >= 1979) str = "부마민주항쟁기념일";
                        break;
                    case 21:
                        str = "경찰의날";
                        break;
                    case 24:
                        str = "국제연합일";
                        break;
                    case 28:
                        str = "교정의날";
                        break;
                    case 29:
                        str = "지방자치의날";
                        break;
                    default:
                        break;
                }
                // Every case in this first table ends in break, so control always reaches the
                // second table. This table's days run from 15 to 21.
                switch (year) {
                    case 2014:
                        if (day == 18) str = "문화의날";
                        break;
                    case 2015:
                        if (day == 17) str = "문화의날";
                        break;
                    case 2016:
                        if (day == 15) str = "문화의날, 체육의날";
                        break;
                    case 2017:
                        if (day == 21) str = "문화의날, 경찰의날";
                        break;
                    case 2018:
                        if (day == 20) str = "문화의날";
                        break;
                    case 2019:
                        if (day == 19) str = "문화의날";
                        break;
                    case 2020:
                        if (day == 17) str = "문화의날";
                        break;
                    case 2021:
                        if (day == 16) str = "문화의날";
                        break;
                    case 2022:
                        if (day == 15) str = "문화의날, 체육의날";
                        break;
                    case 2023:
                        if (day == 21) str = "경찰의날, 문화의날";
                        break;
                    case 2024:
                        if (day == 19) str = "문화의날";
                        break;
                    case 2025:
                        if (day == 18) str = "문화의날";
                        break;
                    case 2026:
                        if (day == 17) str = "문화의날";
                        break;
                    case 2027:
                        if (day == 16) str = "문화의날, 부마민주항쟁기념일";
                        break;
                    case 2028:
                        if (day == 21) str = "경찰의날, 문화의날";
                        break;
                    case 2029:
                        if (day == 20) str = "문화의날";
                        break;
                    case 2030:
                        if (day == 19) str = "문화의날";
                        break;
                    case 2031:
                        if (day == 18) str = "문화의날";
                        break;
                    case 2032:
                        if (day == 16) str = "문화의날, 부마민주항쟁기념일";
                        break;
                    case 2033:
                        if (day == 15) str = "문화의날, 체육의날";
                        break;
                    case 2034:
                        if (day == 21) str = "경찰의날, 문화의날";
                        break;
                    case 2035:
                        if (day == 20) str = "문화의날";
                        break;
                    case 2036:
                        if (day == 18) str = "문화의날";
                        break;
                    case 2037:
                        if (day == 17) str = "문화의날";
                        break;
                    case 2038:
                        if (day == 16) str = "문화의날, 부마민주항쟁기념일";
                        break;
                    case 2039:
                        if (day == 15) str = "문화의날, 체육의날";
                        break;
                    case 2040:
                        if (day == 20) str = "문화의날";
                        break;
                    case 2041:
                        if (day == 19) str = "문화의날";
                        break;
                    case 2042:
                        if (day == 18) str = "문화의날";
                        break;
                    case 2043:
                        if (day == 17) str = "문화의날";
                        break;
                    case 2044:
                        if (day == 15) str = "문화의날, 체육의날";
                        break;
                    case 2045:
                        if (day == 21) str = "경찰의날, 문화의날";
                        break;
                    case 2046:
                        if (day == 20) str = "문화의날";
                        break;
                    case 2047:
                        if (day == 19) str = "문화의날";
                        break;
                    case 2048:
                        if (day == 17) str = "문화의날";
                        break;
                    case 2049:
                        if (day == 16) str = "문화의날, 부마민주항쟁기념일";
                        break;
                    case 2050:
                        if (day == 15) str = "문화의날, 체육의날";
                        break;
                    default:
                        break;
                }
                // The second table's days run from 25 to 31, so no day is matched by both tables
                // in the listed years. On its day this table returns its own string, and otherwise
                // it returns str from the two steps above.
                switch (year) {
                    case 2014:
                        return day != 28 ? str : "금융의날, 교정의날";
                    case 2015:
                        return day != 27 ? str : "금융의날";
                    case 2016:
                        return day != 25 ? str : "금융의날";
                    case 2017:
                        return day != 31 ? str : "금융의날";
                    case 2018:
                        return day != 30 ? str : "금융의날";
                    case 2019:
                        return day != 29 ? str : "금융의날, 지방자치의날";
                    case 2020:
                        return day != 27 ? str : "금융의날";
                    case 2021:
                        return day != 26 ? str : "금융의날";
                    case 2022:
                        return day != 25 ? str : "금융의날";
                    case 2023:
                        return day != 31 ? str : "금융의날";
                    case 2024:
                        return day != 29 ? str : "금융의날, 지방자치의날";
                    case 2025:
                        return day != 28 ? str : "금융의날, 교정의날";
                    case 2026:
                        return day != 27 ? str : "금융의날";
                    case 2027:
                        return day != 26 ? str : "금융의날";
                    case 2028:
                        return day != 31 ? str : "금융의날";
                    case 2029:
                        return day != 30 ? str : "금융의날";
                    case 2030:
                        return day != 29 ? str : "금융의날, 지방자치의날";
                    case 2031:
                        return day != 28 ? str : "금융의날, 교정의날";
                    case 2032:
                        return day != 26 ? str : "금융의날";
                    case 2033:
                        return day != 25 ? str : "금융의날";
                    case 2034:
                        return day != 31 ? str : "금융의날";
                    case 2035:
                        return day != 30 ? str : "금융의날";
                    case 2036:
                        return day != 28 ? str : "금융의날, 교정의날";
                    case 2037:
                        return day != 27 ? str : "금융의날";
                    case 2038:
                        return day != 26 ? str : "금융의날";
                    case 2039:
                        return day != 25 ? str : "금융의날";
                    case 2040:
                        return day != 30 ? str : "금융의날";
                    case 2041:
                        return day != 29 ? str : "금융의날, 지방자치의날";
                    case 2042:
                        return day != 28 ? str : "금융의날, 교정의날";
                    case 2043:
                        return day != 27 ? str : "금융의날";
                    case 2044:
                        return day != 25 ? str : "금융의날";
                    case 2045:
                        return day != 31 ? str : "금융의날";
                    case 2046:
                        return day != 30 ? str : "금융의날";
                    case 2047:
                        return day != 29 ? str : "금융의날, 지방자치의날";
                    case 2048:
                        return day != 27 ? str : "금융의날";
                    case 2049:
                        return day != 26 ? str : "금융의날";
                    case 2050:
                        return day != 25 ? str : "금융의날";
                    default:
                        return str;
                }
            // November returns early for each matching day, and the day-3 label only appears from
            // 1929 onward.
            case 11:
                if (day == 3) {
                    return year >= 1929 ? "학생독립운동기념일" : str;
                }
                if (day == 11) {
                    return "농업인의날";
                }
                return day == 17 ? "순국선열의날" : str;
            // The nested ternary reads inside out. Day 27 gives the first quoted label, day 5 the
            // second and day 3 the third; any other December day returns str, which is still ""
            // here.
            case 12:
                return day != 3 ? day != 5 ? day != 27 ? str : "원자력안전및진흥의날" : "무역의날" : "소비자의날";
            default:
                return str;
        }
    }

    /**
     * month is zero-based. Each of the four labels requires its CalendarSettings flag, and the
     * last one also requires year 2018 or later. The checks are an if-else chain over distinct
     * dates, so at most one label is returned, and "" otherwise.
     */
    public static String checkOtherMemorialDay(int year, int month, int day) {
        int i4 = month + 1;
        if (i4 == 3 && day == 22 && CalendarSettings.waterday) {
            return "세계물의날";
        } else if (i4 == 4 && day == 22 && CalendarSettings.earthday) {
            return "지구의날";
        } else if (i4 == 10 && day == 25 && CalendarSettings.dokdoday) {
            return "독도의날";
        } else if (i4 == 8 && day == 14 && CalendarSettings.wianbuday && year >= 2018) {
            return "일본군위안부피해자기림일";
        }
        return "";
    }

    /**
     * Uses the same zero-based month as checkOtherMemorialDay but takes no year, so each label
     * appears in every year once its CalendarSettings flag is on. Twelve checks cover the 14th of
     * each month and three more cover 3/3, 11/11 and 10/31. All fifteen dates differ, so at most
     * one label matches.
     */
    public static String check00Day(int month, int day) {
        int i3 = month + 1;
        if (i3 == 1 && day == 14 && CalendarSettings.diaryday) {
            return "다이어리데이";
        } else if (i3 == 2 && day == 14 && CalendarSettings.valentineday) {
            return "발렌타인데이";
        } else if (i3 == 3 && day == 14 && CalendarSettings.whiteday) {
            return "화이트데이";
        } else if (i3 == 4 && day == 14 && CalendarSettings.blackday) {
            return "블랙데이";
        } else if (i3 == 5 && day == 14 && CalendarSettings.roseday) {
            return "로즈데이";
        } else if (i3 == 6 && day == 14 && CalendarSettings.kissday) {
            return "키스데이";
        } else if (i3 == 7 && day == 14 && CalendarSettings.silverday) {
            return "실버데이";
        } else if (i3 == 8 && day == 14 && CalendarSettings.musicday) {
            return "뮤직데이";
        } else if (i3 == 9 && day == 14 && CalendarSettings.photoday) {
            return "포토데이";
        } else if (i3 == 10 && day == 14 && CalendarSettings.wineday) {
            return "와인데이";
        } else if (i3 == 11 && day == 14 && CalendarSettings.movieday) {
            return "무비데이";
        } else if (i3 == 12 && day == 14 && CalendarSettings.hugday) {
            return "허그데이";
        } else if (i3 == 3 && day == 3 && CalendarSettings.samgeopsalday) {
            return "삼겹살데이";
        } else if (i3 == 11 && day == 11 && CalendarSettings.ppaeppaeroday) {
            return "빼빼로데이";
        } else if (i3 == 10 && day == 31 && CalendarSettings.halloweenday) {
            return "할로윈데이";
        }
        return "";
    }

    /**
     * i is the year, i2 the zero-based month and i3 the day. The national label is not computed at
     * all when CalendarSettings.nationmemorialday is off.
     */
    public static String checkDay(int i, int i2, int i3) {
        String str = "";
        String check00Day = check00Day(i2, i3);
        String checkOtherMemorialDay = checkOtherMemorialDay(i, i2, i3);
        String checkNationMemorialDay = CalendarSettings.nationmemorialday ? checkNationMemorialDay(i, i2, i3) : "";
        // At most two labels are joined, with a bare comma, in the priority national+other, then
        // national+custom, then other+custom. If all three are present, the custom-day label is
        // dropped: "A", "B" and "C" give "A,B". When only one label is non-empty, the final
        // concatenation returns it unchanged, because the other two are "".
        if (!checkNationMemorialDay.isEmpty() && !checkOtherMemorialDay.isEmpty()) {
            str = checkNationMemorialDay + "," + checkOtherMemorialDay;
        } else if (!checkNationMemorialDay.isEmpty() && !check00Day.isEmpty()) {
            str = checkNationMemorialDay + "," + check00Day;
        } else if (!checkOtherMemorialDay.isEmpty() && !check00Day.isEmpty()) {
            str = checkOtherMemorialDay + "," + check00Day;
        } else {
            str = checkNationMemorialDay + checkOtherMemorialDay + check00Day;
        }
        return str;
    }

    /**
     * i is a zero-based month: 0 gives "Jan", 4 gives "May" and 11 gives "Dec". Any other value,
     * including 12 or -1, gives "".
     */
    public static String getMonthEng(int i) {
        String str = i != 0 ? i != 1 ? i != 2 ? i != 3 ? i != 4 ? i != 5 ? i != 6 ? i != 7 ? i != 8 ? i != 9 ? i != 10 ? i != 11 ? "" : "Dec" : "Nov" : "Oct" : "Sep": "Aug" : "Jul" : "Jun" : "May" : "Apr" : "Mar" : "Feb" : "Jan";
        return str;
    }

    // 양력 날짜의 공휴일을 먼저 보고, 없으면 음력 명절을 본다
    public static String checkHoliday(
            Context context,
            int solarYear, int solarMonth, int solarDay,
            int lunarMonth, int lunarDay, boolean isYundal
    ) {
        // solarMonth and lunarMonth arrive zero-based and are shifted by one for the switches. In
        // the solar pass, a fixed-date holiday is checked before that month's year-specific
        // substitute, election and temporary days. Any match returns at once, so a date gets one
        // label unless the string itself names two. The result is "" when neither pass matches.
        int month = solarMonth+1;
        switch(month) {
            case 1:
                // The January 1 label has no year bound, unlike the March 1 and August 15 labels
                // below.
                if (solarDay == 1) {
                    return "새해 첫날";
                }
                if (solarYear == 2023 && solarDay == 24) {
                    return "대체공휴일";
                } else if (solarYear == 2020 && solarDay == 27) {
                    return "대체공휴일";
                } else if (solarYear == 2017 && solarDay == 30) {
                    return "대체공휴일";
                }
                break;
            case 2:
                if (solarYear == 2024 && solarDay == 12) {
                    return "대체공휴일";
                } else if (solarYear == 2027 && solarDay == 9) {
                    return "대체공휴일";
                } else if (solarYear == 2030 && solarDay == 5) {
                    return "대체공휴일";
                } else if (solarYear == 2016 && solarDay == 10) {
                    return "대체공휴일";
                }
                break;
            case 3:
                if (solarDay == 1 && solarYear >= 1919) {
                    return "삼일절";
                }
                if (solarYear == 2025 && solarDay == 3) {
                    return "대체공휴일";
                } else if (solarYear == 2026 && solarDay == 2) {
                    return "대체공휴일";
                } else if (solarYear == 2022 && solarDay == 9) {
                    return "대통령선거일";
                }
                break;
            case 4:
                if (solarYear == 2024 && solarDay == 10) {
                    return "국회의원선거일";
                } else if (solarYear == 2016 && solarDay == 13) {
                    return "국회의원선거일";
                } else if (solarYear == 2020 && solarDay == 15) {
                    return "국회의원선거일";
                }
                break;
            case 5:
                // A solar match returns before the lunar pass runs, so the lunar pass is never
                // reached for this date. The 2025 string therefore carries both names itself.
                if (solarDay == 5) {
                    if (solarYear == 2025) {
                        return "어린이날, 부처님오신날";
                    }
                    return "어린이날";
                }
                if (solarYear == 2023 && solarDay == 29) {
                    return "대체공휴일";
                } else if (solarYear == 2024 && solarDay == 6) {
                    return "대체공휴일";
                } else if (solarYear == 2025 && solarDay == 6) {
                    return "대체공휴일";
                } else if (solarYear == 2026 && solarDay == 25) {
                    return "대체공휴일";
                } else if (solarYear == 2029 && solarDay == 7) {
                    return "대체공휴일";
                } else if (solarYear == 2030 && solarDay == 6) {
                    return "대체공휴일";
                } else if (solarYear == 2016 && solarDay == 6) {
                    return "임시공휴일";
                } else if (solarYear == 2017 && solarDay == 9) {
                    return "대통령선거일";
                } else if (solarYear == 2018 && solarDay == 7) {
                    return "대체공휴일";
                } else if (solarYear == 2019 && solarDay == 6) {
                    return "대체공휴일";
                }
                break;
            case 6:
                if (solarDay == 6) {
                    return "현충일";
                }
                if (solarYear == 2022 && solarDay == 1) {
                    return "지방선거일";
                } else if (solarYear == 2018 && solarDay == 13) {
                    return "지방선거일";
                }
                break;
            case 8:
                if (solarDay == 15 && solarYear >= 1948) {
                    return "광복절";
                }
                if (solarYear == 2026 && solarDay == 17) {
                    return "대체공휴일";
                } else if (solarYear == 2027 && solarDay == 16) {
                    return "대체공휴일";
                } else if (solarYear == 2021 && solarDay == 16) {
                    return "대체공휴일";
                } else if (solarYear == 2015 && solarDay == 14) {
                    return "임시공휴일";
                }
                break;
            case 9:
                if (solarYear == 2029 && solarDay == 24) {
                    return "대체공휴일";
                } else if (solarYear == 2022 && solarDay == 12) {
                    return "대체공휴일";
                } else if (solarYear == 2018 && solarDay == 26) {
                    return "대체공휴일";
                } else if (solarYear == 2015 && solarDay == 29) {
                    return "대체공휴일";
                } else if (solarYear == 2014 && solarDay == 10) {
                    return "대체공휴일";
                }
                break;
            case 10:
                if (solarDay == 3) {
                    if (solarYear == 2028) {
                        // Same reason as the May 5 case: once this solar branch returns, the lunar
                        // pass cannot add its label, so the 2028 string names both.
                        return "추석, 개천절";
                    }
                    return "개천절";
                }
                if (solarDay == 9) {
                    return "한글날";
                }
                if (solarYear == 2023 && solarDay == 2) {
                    return "임시공휴일";
                } else if (solarYear == 2024 && solarDay == 1) {
                    return "임시공휴일";
                } else if (solarYear == 2025 && solarDay == 8) {
                    return "대체공휴일";
                } else if (solarYear == 2026 && solarDay == 5) {
                    return "대체공휴일";
                } else if (solarYear == 2027 && (solarDay == 4 || solarDay == 11)) {
                    return "대체공휴일";
                } else if (solarYear == 2028 && solarDay == 5) {
                    return "대체공휴일";
                } else if (solarYear == 2022 && solarDay == 10) {
                    return "대체공휴일";
                } else if (solarYear == 2021 && (solarDay == 4 || solarDay == 11)) {
                    return "대체공휴일";
                } else if (solarYear == 2017 && solarDay == 2) {
                    return "임시공휴일";
                } else if (solarYear == 2017 && solarDay == 6) {
                    return "대체공휴일";
                }
                break;
            case 12:
                if (solarDay == 25) {
                    return "크리스마스";
                }
                if (solarYear == 2027 && solarDay == 27) {
                    return "대체공휴일";
                }
                break;
            default:
                break;
        }
        // 음력 명절
        month = lunarMonth+1;
        // The lunar pass only runs when the solar pass found nothing. Every lunar label here
        // requires isYundal to be false, so the same lunar date inside a leap month returns "".
        switch(month) {
            case 1:
                if(lunarDay==1){
                    if(!isYundal) {
                        // The spaced spellings "설 날" and "추 석", and the plain "명절", are matched by
                        // exact string in getMonthOfYear and setCalendarDayData. Changing this
                        // text changes how those days are coloured and counted.
                        return "설 날";
                    }
                } else if(lunarDay==2&&!isYundal){
                    return "명절";
                }
                break;
            case 4:
                if(lunarDay==8&&!isYundal){
                    return "부처님오신날";
                }
                break;
            case 8:
                if(lunarDay==14){
                    if(!isYundal) {
                        return "명절";
                    }
                } else if(lunarDay==15){
                    if(!isYundal) {
                        return "추 석";
                    }
                } else if(lunarDay==16&&!isYundal){
                    return "명절";
                }
                break;
            case 12:
                // Outside a leap month, lunar 12/30 always gets the label. Lunar 12/29 gets it
                // only in the years listed below.
                if(lunarDay==30){
                    if(!(isYundal)) {
                        return "명절";
                    }
                } else if(lunarDay==29) {
                    if (!isYundal) {
                        // 섣달이 29일로 끝나는 해
                        switch (solarYear) {
                            // The key is solarYear, the year of the solar date being labelled, not
                            // a lunar year. A year missing from this list falls through to the
                            // final return of "".
                            case 2013:
                            case 2016:
                            case 2022:
                            case 2025:
                            case 2026:
                            case 2029:
                            case 2031:
                            case 2032:
                            case 2035:
                            case 2039:
                            case 2040:
                            case 2041:
                            case 2049:
                            case 2050:
                                return "명절";
                            default:
                        }
                    }
                }
                break;
            default:
                break;
        }

        return "";
    }

    /**
     * A seasonal label computed from the lunar date takes precedence. Only when that label is ""
     * is the caller's dayOfSeasonalCustoms returned, trimmed; a null passed in comes back as null
     * rather than "".
     */
    public static String checkSeasonalCustoms(
            int year,
            int solarMonthIndex,
            int solarDay,
            int lunarMonthIndex,
            int lunarDay,
            boolean isYundal,
            String dayOfSeasonalCustoms) {

        String value = checkSeasonalCustomsCode(year, solarMonthIndex, solarDay, lunarMonthIndex, lunarDay, isYundal);
        if (value.isEmpty()) {
            if (dayOfSeasonalCustoms != null) {
                dayOfSeasonalCustoms = dayOfSeasonalCustoms.trim();
            }
            return dayOfSeasonalCustoms;
        } else {
            return value;
        }

    }

    /**
     * Produces the seasonal-custom label from the lunar month and day. The year only matters for
     * the years listed in each branch, where a combined string naming a second day is returned
     * instead of the plain label.
     */
    private static String checkSeasonalCustomsCode(
            int year,
            int sm,
            int sd,
            int lm,
            int ld,
            boolean yundal) {

        // Leap-month dates never get a seasonal label. m is the one-based lunar month and d the
        // lunar day.
        if (yundal) return "";
        int m = lm+1;
        int d = ld;
        if(m==1){//1월
            // Lunar 1/15 returns a combined string in six listed years and the plain label in
            // every other year; for example, 2019 gives the combined form and 2020 the plain one.
            if(d==15){//정월대보름
                if (year==2034) {
                    return "대보름, 경칩";
                } else {
                    if (year==2019) {
                        return "대보름, 우수";
                    } else {
                        if (year==2000) {
                            return "대보름, 우수";
                        } else {
                            if (year==1985) {
                                return "대보름, 경칩";
                            } else {
                                if (year==1981) {
                                    return "대보름, 우수";
                                } else {
                                    if (year==1958) {
                                        return "대보름, 경칩";
                                    } else {
                                        return "대보름";
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }else if(m==3){//3월
            // Lunar 3/3 follows the same pattern with eight special years. The combined strings
            // differ in which second name they carry, so each listed year has to be checked on its
            // own when editing.
            if (d==3) {
                if (year == 2030) {
                    return "청명, 한식, 삼짇날";
                } else {
                    if (year == 2011) {
                        return "청명, 삼짇날";
                    } else {
                        if (year == 1996) {
                            return "곡우, 삼짇날";
                        } else {
                            if (year == 1992) {
                                return "한식, 삼짇날";
                            } else {
                                if (year == 1977) {
                                    return "곡우, 삼짇날";
                                } else {
                                    if (year == 1973) {
                                        return "청명, 삼짇날";
                                    } else {
                                        if (year == 1965) {
                                            return "청명, 삼짇날";
                                        } else {
                                            if (year == 1954) {
                                                return "한식, 삼짇날";
                                            } else {
                                                return "삼짇날";
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }else if(m==5){//5월
            // Lunar 5/5 has seven special years. The plain label here is spelled with an inner
            // space ("단 오"), as are "칠 석" and "백 중" below, so any caller comparing these strings
            // must use that exact spelling.
            if(d==5){//단오
                if(year==2030){
                    return "망종, 단오";
                }else{
                    if(year==2011){
                        return "망종, 단오";
                    }else{
                        if(year==1992){
                            return "망종, 단오";
                        }else{
                            if(year==1981){
                                return "망종, 단오";
                            }else{
                                if(year==1977){
                                    return "하지, 단오";
                                }else{
                                    if(year==1958){
                                        return "하지, 단오";
                                    }else{
                                        if(year==1954){
                                            return "망종, 단오";
                                        }else{
                                            return "단 오";
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }else if(m==6){//6월
            // Lunar 6/15 has seven special years; otherwise the plain label is returned.
            if(d==15){//유두
                if(year==2037) {
                    return "중복, 유두절";
                } else{
                    if(year==2018) {
                        return "중복, 유두절";
                    } else{
                        if(year==1994) {
                            return "대서, 유두절";
                        } else{
                            if(year==1979) {
                                return "소서, 유두절";
                            } else{
                                if(year==1975) {
                                    return "대서, 유두절";
                                } else{
                                    if(year==1967) {
                                        return "대서, 유두절";
                                    } else{
                                        if(year==1956) {
                                            return "대서, 유두절";
                                        } else {
                                            return "유두절";
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }else if(m==7){//7월
            // Lunar month 7 has two labelled dates: day 7, with four special years, and day 15,
            // with five. Any other day in month 7 falls through to the final "".
            if(d==7){
                if(year==2027) {
                    return "입추, 칠석";
                } else{
                    if(year==2032) {
                        return "말복, 칠석";
                    } else{
                        if(year==1970) {
                            return "입추, 칠석";
                        } else{
                            if(year==1966) {
                                return "처서, 칠석";
                            } else {
                                return "칠 석";
                            }
                        }
                    }
                }
            }else if(d==15){//백중
                if(year==2030) {
                    return "말복, 백중";
                } else{
                    if(year==2002) {
                        return "처서, 백중";
                    } else{
                        if(year==1991) {
                            return "처서, 백중";
                        } else{
                            if(year==1972) {
                                return "처서, 백중";
                            } else{
                                if(year==1964) {
                                    return "처서, 백중";
                                } else {
                                    return "백 중";
                                }
                            }
                        }
                    }
                }

            }
        }else if(m==9){//9월
            // Lunar 9/9 has five special years. Lunar months 2, 4, 8, 10, 11 and 12 have no
            // branch, and any unlisted day in a handled month also returns "".
            if(d==9){
                if(year==2027) {
                    return "한로, 중양절";
                } else {
                    if(year==2012) {
                        return "상강, 중양절";
                    } else {
                        if(year==1993) {
                            return "상강, 중양절";
                        } else {
                            if(year==1989) {
                                return "한로, 중양절";
                            } else {
                                if(year==1951) {
                                    return "한로, 중양절";
                                } else{
                                    return "중양절";
                                }
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * month is zero-based, and the weekday names come from string resources, so the result follows
     * the app's locale. Calendar.set is lenient by default, so an out-of-range day rolls over:
     * (2024, 1, 30) is read as March 1, 2024, a Friday.
     */
    public static String getdayoftheweekNoColor(Resources res,int year, int month, int day){
        String dayoftheweek="-1";

        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is the order of the cases.
        switch (cal.get(Calendar.DAY_OF_WEEK))
        {
            case 1:
                dayoftheweek = res.getString(R.string.sun);
                break;
            case 2:
                dayoftheweek = res.getString(R.string.mon);
                break;
            case 3:
                dayoftheweek = res.getString(R.string.tue);
                break;
            case 4:
                dayoftheweek = res.getString(R.string.wed);
                break;
            case 5:
                dayoftheweek = res.getString(R.string.thu);
                break;
            case 6:
                dayoftheweek = res.getString(R.string.fri);
                break;
            case 7:
                dayoftheweek = res.getString(R.string.sat);
                break;

            default:
                dayoftheweek = " ";
                break;
        }
        return dayoftheweek;
    }



    /**
     * col is written into the attribute as a decimal integer (col 255 gives <font color='255'>),
     * and str is inserted as given.
     */
    public static String getHtmlString(String str, int col){
        return "<font color='" + col + "'>" + str + "</font>";
    }

    /**
     * Scans cells 0 to 41 and returns the first cell flagged select_or_today, or 0 when none is
     * flagged, so the array needs at least 42 entries. setCalendarDayData flags at most one cell
     * per call, which is how initCalendar and resetCalendar_AllGridView recover the selected cell.
     */
    private int getSelectedPositionFromGridView(CalendarData.DayData[] dayData){
        int res = 0;
        for(int i=0; i<42; i++){
            if(dayData[i].select_or_today){
                res = i;
                break;
            }
        }
        return res;
    }

    /**
     * Codes 1101 to 1105 name a role (left, centre, right, up, down), and the CalendarData numbers
     * map each role to an array slot, so callers get the right array whatever the current mapping
     * is. Unknown codes fall back to the centre. The returned array is the grid's own, so writing
     * to it changes what that grid shows.
     */
    public static CalendarData.DayData[] getDayDataForMonth(int code){
        int num;

        switch(code){
            case 1101:
                num = CalendarData.LeftGridViewNumber;
                break;
            case 1102:
                num = CalendarData.CenterGridViewNumber;
                break;
            case 1103:
                num = CalendarData.RightGridViewNumber;
                break;
            case 1104:
                num = CalendarData.UpGridViewNumber;
                break;
            case 1105:
                num = CalendarData.DownGridViewNumber;
                break;
            default:
                num = CalendarData.CenterGridViewNumber;
                break;
        }

        return CalendarData.calendarGridViewArray[num].Day;
    }

    /**
     * month is zero-based, and yoil is a Calendar.DAY_OF_WEEK value from 1 (Sunday) to 7
     * (Saturday). The loop walks forward one day at a time until the weekday matches, so a value
     * outside 1 to 7 never ends it. January 2024 starts on Monday (2), so for yoil 1 the loop
     * steps six times and returns 7.
     */
    public static int getFirstYoil(int year, int month, int yoil){
        Calendar cal = Calendar.getInstance();
        int num=-1;
        int ret=1;
        cal.set(year, month, 1);
        num = cal.get(Calendar.DAY_OF_WEEK);

        while(num!=yoil){
            ret++;
            cal.add(Calendar.DAY_OF_MONTH, 1);
            num = cal.get(Calendar.DAY_OF_WEEK);
        }

        return ret;
    }

    /**
     * Returns the day of month of the Nth weekday yoil, or -1 when N is below 1 or the result
     * passes the month's end. It finds the first match among days 1 to 7, then adds whole weeks.
     * For January 2024 and yoil 1, the first Sunday is 7: N = 4 gives 28, N = 5 gives 35, which is
     * over 31 and returns -1, and N = 0 gives 0, which also returns -1.
     */
    public static int getNthYoil(int year, int month, int Nth, int yoil){
        Calendar cal = Calendar.getInstance();
        int num=-1;
        int ret=1;
        int last;
        while(ret<8){
            cal.set(year, month, ret);
            num = cal.get(Calendar.DAY_OF_WEEK);
            if(num==yoil){
                break;
            }
            ret++;
        }

        ret += 7*(Nth-1);

        if(ret<1){
            return -1;
        }

        // Finds the last day of the month by setting the 1st, adding one month and stepping back
        // one day; for February 2024, March 1 steps back to 29.
        cal.set(year, month, 1);
        cal.add(Calendar.MONTH, 1);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        last = cal.get(Calendar.DAY_OF_MONTH);

        if(ret > last){
            return -1;
        }

        return ret;
    }

    /**
     * Starts on the month's last day and walks back to the latest date whose weekday is yoil,
     * which must lie between 1 and 7. January 31, 2024 is a Wednesday (4), so for yoil 1 the loop
     * steps to 30 and 29 and stops at 28.
     */
    public static int getLastYoil(int year, int month, int yoil){
        Calendar cal = Calendar.getInstance();
        int num=-1;
        int ret=1;
        cal.set(year, month, 1);
        cal.add(Calendar.MONTH, 1);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        ret = cal.get(Calendar.DAY_OF_MONTH);
        num = cal.get(Calendar.DAY_OF_WEEK);

        while(num!=yoil){
            ret--;
            cal.add(Calendar.DAY_OF_MONTH, -1);
            num = cal.get(Calendar.DAY_OF_WEEK);
        }

        return ret;
    }

    /**
     * Returns the date of weekday yoil in row week of a Sunday-first month grid, where row 1 holds
     * the 1st, or -1 if that cell lies outside the month.
     */
    public static int getWeekYoil(int year, int month, int week, int yoil){
        Calendar cal = Calendar.getInstance();
        int num=-1;
        int ret;

        cal.set(year, month, 1);
        num = cal.get(Calendar.DAY_OF_WEEK);
        // 8 minus the weekday of the 1st is the date of the first Saturday, which is also the
        // number of days in row 1. January 2024 starts on Monday (2), giving 6.
        num = 8-num;

        // Each row after the first adds 7, and yoil then counts on from that row's Sunday. For
        // January 2024: week 2 and yoil 1 give 0 + 6 + 1 = 7; week 1 and yoil 2 give -7 + 6 + 2 =
        // 1; week 1 and yoil 1 give 0, which the range check turns into -1.
        ret = (week-2)*7+num+yoil;
        int last;

        cal.set(year, month, 1);
        cal.add(Calendar.MONTH, 1);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        last = cal.get(Calendar.DAY_OF_MONTH);

        if(ret<=0 || ret>last){
            return -1;
        }

        return ret;
    }

    /**
     * month is zero-based. Adding a month and stepping back a day handles leap years without a
     * special case: (2023, 1) gives 28 and (2024, 1) gives 29.
     */
    public static int getLastDay(int year, int month){
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, 1);
        cal.add(Calendar.MONTH, 1);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Writes a summary of the centre grid's cell at position into the activity's content view and
     * returns whether the cell has any of six record flags. Only the solar and lunar anniversary,
     * schedule and memo flags count, so a cell with only other records is treated as empty. The
     * view is written only when contextViewKind is 301, but the return value is computed either
     * way.
     */
    public boolean outputContentView(int position){
        boolean res = true;

        int workCal = LunarcalendarActivity.CONTENTVIEW_WORK;
        String str = "";

        CalendarData.DayData[] dayData = getDayDataForMonth(1102);
        CalendarData.DayData dD = dayData[position];

        if(!(dD.solarAnniversaryRecord || dD.lunarAnniversaryRecord || dD.solarScheduleRecord ||
                dD.lunarScheduleRecord || dD.solarMemoRecord || dD.lunarMemoRecord )){
            // An empty cell gets a grey placeholder whose wording differs when the cell is today's
            // date, compared field by field against CalendarData.today.
            if (dD.solarYear == CalendarData.today.year && dD.solarMonth == CalendarData.today.month && dD.solarDay == CalendarData.today.day) {
                if (LunarcalendarActivity.contextViewKind == 301) {
                    ((LunarcalendarActivity) mContext).contentView.setTextColor(0xFFAAAAAA);
                    ((LunarcalendarActivity) mContext).contentView.setText("오늘 일정이 없습니다..");
                }
            } else {
                if (LunarcalendarActivity.contextViewKind == 301) {
                    ((LunarcalendarActivity) mContext).contentView.setTextColor(0xFFAAAAAA);
                    ((LunarcalendarActivity) mContext).contentView.setText("일정 없음");
                }
            }
            res = false;
        } else {
            if(LunarcalendarActivity.contextViewKind == 301){
                ((LunarcalendarActivity) mContext).contentView.setTextColor(0xFF000000);
                // The HTML from getContentForContentView is parsed with FROM_HTML_MODE_LEGACY so
                // that its font colours apply in the TextView.
                str = getContentForContentView(position, COMMA);
                ((LunarcalendarActivity) mContext).contentView.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
            }
        }

        return res;
    }

    /**
     * Builds HTML for one centre-grid cell from the entries the database returns for it. Kind 2
     * entries use the work colour and an optional time, kind 3 the memo colour, and kind 22 the
     * solar or lunar colour chosen by solarORlunar; any other kind adds nothing. A textColor of 1
     * means the default colour from CalendarSettings, and a null or empty list gives "".
     */
    private String getContentForContentView(int position, int type){
        StringBuilder tmp = new StringBuilder();
        ArrayList<dbData> list = new ArrayList<>();

        boolean cntPlus = false;
        int i=0;

        CalendarData.DayData[] dayData = getDayDataForMonth(1102);

        // The cell comes from the grid in the centre role (code 1102), and its idArray is what
        // makeWorkList turns into the entries to render.
        list = scheduleDB.makeWorkList(dayData[position].idArray);

        if(list == null || list.isEmpty()){
            return tmp.toString();
        }

        // A do-while is safe here because the empty case has already returned, so index 0 exists.
        do{
            if(list.get(i).kind == 2){
                int color;

                if(list.get(i).textColor==1){
                    color = CalendarSettings.workTextColor;
                }else{
                    color = list.get(i).textColor;
                }

                // hour 25 hides the time even when showWorkTime is on. Minutes below 10 are
                // zero-padded: hour 9 with minute 5 gives 9:05, and minute 0 takes the separate
                // branch that writes 9:00.
                if(CalendarSettings.showWorkTime == true && list.get(i).hour != 25){
                    if(list.get(i).minute != 0){
                        tmp.append("<font color='").append(color).append("'>").append(list.get(i).content).append("</font>")
                                .append(" (")
                                .append(list.get(i).amORpm ? "<font color='#808080'>" + mContext.getResources().getString(R.string.am) + "</font> " : "<font color='#ff00ff'>" + mContext.getResources().getString(R.string.pm) + "</font> ")
                                .append("<font color='#0000ff'>").append(list.get(i).hour).append(":").append(list.get(i).minute > 9 ? list.get(i).minute : "0" + list.get(i).minute).append("</font>")
                                .append(")");
                    }else{
                        tmp.append("<font color='").append(color).append("'>").append(list.get(i).content).append("</font>")
                                .append(" (")
                                .append(list.get(i).amORpm ? "<font color='#808080'>" + mContext.getResources().getString(R.string.am) + "</font> " : "<font color='#ff00ff'>" + mContext.getResources().getString(R.string.pm) + "</font> ")
                                .append("<font color='#0000ff'>").append(list.get(i).hour).append(":00</font>")
                                .append(")");
                    }
                }else{
                    if(list.get(i).minute != 0 ){
                        tmp.append("<font color='").append(color).append("'>").append(list.get(i).content).append("</font>");
                    }else{
                        tmp.append("<font color='").append(color).append("'>").append(list.get(i).content).append("</font>");
                    }
                }

                cntPlus = true;
            } else if (list.get(i).kind == 3) {
                int color;

                if (list.get(i).textColor == 1) {
                    color = CalendarSettings.memoTextColor;
                } else {
                    color = list.get(i).textColor;
                }

                tmp.append("<font color='").append(color).append("'>").append(list.get(i).content).append("</font>");

                cntPlus = true;
            } else if (list.get(i).kind == 22) {
                int color;

                if (list.get(i).solarORlunar) {
                    if (list.get(i).textColor == 1) {
                        color = CalendarSettings.solarTextColor;
                    } else {
                        color = list.get(i).textColor;
                    }

                    tmp.append("<font color='").append(color).append("'>").append(list.get(i).content).append("</font>");
                } else {
                    if (list.get(i).textColor == 1) {
                        color = CalendarSettings.lunarTextColor;
                    } else {
                        color = list.get(i).textColor;
                    }

                    tmp.append("<font color='").append(color).append("'>").append(list.get(i).content).append("</font>");
                }

                cntPlus = true;
            }

            // A separator follows a rendered entry only when the next entry has a rendered kind.
            // cntPlus stays true across skipped kinds, so for kinds [2, 99, 3] the separator is
            // added while passing the 99 entry, and the result is still "A, B".
            if (cntPlus && i<list.size()-1){
                if (list.get(i+1).kind == 22 ||
                        (list.get(i+1).kind == 2 || list.get(i+1).kind == 3)){
                    switch (type) {
                        case COMMA:
                            tmp.append(", ");
                            break;
                        case ENTER:
                            tmp.append("<br>");
                            break;
                    }
                    cntPlus = false;
                }
            }

            i++;
        } while(i<list.size());

        return tmp.toString();
    }

    /**
     * Renders entry i of list as HTML for one schedule. It returns "" when i is -1, list is null,
     * i is out of range (the IndexOutOfBoundsException is caught), or the content is null or
     * blank. Colours are masked with 0x00FFFFFF to drop the alpha byte, so 0xFF112233 is written
     * as 1122867. The am and pm words and their colours are fixed strings here rather than
     * resources.
     */
    public static String getScheduleContent(ArrayList<dbData> list, int i){
        String str = "";

        if(i==-1)
            return str;
        if(list==null)
            return str;
        try {
            if(list.get(i).content==null)
                return str;
        }catch(IndexOutOfBoundsException e){
            return str;
        }
        if(list.get(i).content.trim().isEmpty())
            return str;

        if(list.get(i).kind == 2) {
            int color;

            if (list.get(i).textColor == 1) {
                color = CalendarSettings.workTextColor & 0x00FFFFFF;
            } else {
                color = list.get(i).textColor & 0x00FFFFFF;
            }

            if (CalendarSettings.showWorkTime == true && list.get(i).hour != 25) {
                if (list.get(i).minute != 0) {
                    str = str + "<font color='" + color + "'>" + list.get(i).content + "</font>" + " (" + (list.get(i).amORpm ? "<font color=#b8b8b8>" + "오전" + "</font> " : "<font color=#fd9058>" + "오후" + "</font> ") + "<font color='#0000ff'>" + list.get(i).hour + ":" + (list.get(i).minute > 9 ? list.get(i).minute : "0" + list.get(i).minute) + "</font>" + ")";
                } else {
                    str = str + "<font color='" + color + "'>" + list.get(i).content + "</font>" + " (" + (list.get(i).amORpm ? "<font color=#b8b8b8>" + "오전" + "</font> " : "<font color=#fd9058>" + "오후" + "</font> ") + "<font color='#0000ff'>" + list.get(i).hour + ":00</font>" + ")";
                }
            } else {
                if (list.get(i).minute != 0) {
                    str = str + "<font color='" + color + "'>" + list.get(i).content + "</font>";
                } else {
                    str = str + "<font color='" + color + "'>" + list.get(i).content + "</font>";
                }
            }
        } else if(list.get(i).kind == 22){
            int color;

            if(list.get(i).solarORlunar){
                if(list.get(i).textColor==1){
                    color = CalendarSettings.solarTextColor & 0x00FFFFFF;
                }else{
                    color = list.get(i).textColor & 0x00FFFFFF;
                }

                str = str + "<font color='" + color + "'>" + list.get(i).content + "</font>";
            }else{
                if(list.get(i).textColor==1){
                    color = CalendarSettings.lunarTextColor & 0x00FFFFFF;
                }else{
                    color = list.get(i).textColor & 0x00FFFFFF;
                }

                str = str + "<font color='" + color + "'>" + list.get(i).content + "</font>";
            }
        } else if (list.get(i).kind == 3) {
            int color;

            if (list.get(i).textColor == 1) {
                color = CalendarSettings.memoTextColor & 0x00FFFFFF;
            } else {
                color = list.get(i).textColor & 0x00FFFFFF;
            }

            str = str + "<font color='" + color + "'>" + list.get(i).content + "</font>";
        }

        // Bold wrapping comes after the kind branches, so for a kind other than 2, 22 or 3 the
        // result is "" with bold off and <b></b> with bold on.
        if (CalendarSettings.contentBold == true) {
            str = "<b>" + str + "</b>";
        }

        return str;
    }

    /**
     * context must be an Activity because initGridViewData receives it cast. initToday must run
     * before the selection fields copy CalendarData.today, hence this order of calls.
     */
    public void initCalendarData(Context context){
        CalendarData.initPath(context);
        CalendarData.initGridViewData((Activity) context);
        CalendarData.initToday();

        // 1001 is the setDay value that setCalendarDayData reads as "mark today", so the first
        // layout selects today's cell.
        CalendarData.selectedDayPosition = 1001;
        CalendarData.calendarYear = CalendarData.today.year;
        CalendarData.calendarMonth = CalendarData.today.month;

        CalendarData.selectedDate.year = CalendarData.today.year;
        CalendarData.selectedDate.month = CalendarData.today.month;
        CalendarData.selectedDate.day = CalendarData.today.day;
    }



    /**
     * code is an array index from 0 to 4, not one of the 1101 to 1105 role codes. Every grid gets
     * a fresh adapter of the type chosen by AppState.LunarCalendarKind (1 big, 2 small). Any other
     * kind leaves the adapters untouched but still makes grid code visible and sets the others to
     * GONE.
     */
    public void changeCalendarKind(int code){

        for(int i=0; i<5; i++) {
            if (i == code) {
                CalendarData.calendarGridViewArray[code].custom_gridView.setVisibility(View.VISIBLE);

                switch (AppState.LunarCalendarKind) {
                    case 1:
                        CalendarData.calendarGridViewArray[code].Adapter_big = new CalendarGridAdapter(mContext, CalendarData.calendarGridViewArray[code].Day, code);
                        CalendarData.calendarGridViewArray[code].custom_gridView.setAdapter_GridView_Big(CalendarData.calendarGridViewArray[code].Adapter_big);
                        break;
                    case 2:
                        CalendarData.calendarGridViewArray[code].Adapter_small = new SmallCalendarAdapter(mContext, CalendarData.calendarGridViewArray[code].Day, code);
                        CalendarData.calendarGridViewArray[code].custom_gridView.setAdapter_GridView_Small(CalendarData.calendarGridViewArray[code].Adapter_small);
                        break;
                }

            } else {

                CalendarData.calendarGridViewArray[i].custom_gridView.setVisibility(View.GONE);

                switch (AppState.LunarCalendarKind) {
                    case 1:
                        CalendarData.calendarGridViewArray[i].Adapter_big = new CalendarGridAdapter(mContext, CalendarData.calendarGridViewArray[i].Day, i);
                        CalendarData.calendarGridViewArray[i].custom_gridView.setAdapter_GridView_Big(CalendarData.calendarGridViewArray[i].Adapter_big);
                        break;
                    case 2:
                        CalendarData.calendarGridViewArray[i].Adapter_small = new SmallCalendarAdapter(mContext, CalendarData.calendarGridViewArray[i].Day, i);
                        CalendarData.calendarGridViewArray[i].custom_gridView.setAdapter_GridView_Small(CalendarData.calendarGridViewArray[i].Adapter_small);
                        break;
                }
            }
        }
    }


    /**
     * Fills a new CalendarData instance's widget array with the current month, marking today
     * (1001). initToday runs first because the year given to dateInit and setCalendarDayData is
     * read from CalendarData.today.
     */
    public CalendarData.DayData[] initCalendarDataForWidget(Context context){
        CalendarData data = new CalendarData();

        CalendarData.initToday();

        CalendarData.initPath(context);

        SolarLunarCalendar.dateInit(context, CalendarData.today.year);

        setCalendarDayData(context, CalendarData.today.year, CalendarData.today.month, 1001, 0, data.widgetDayData.dayDataArray);

        return data.widgetDayData.dayDataArray;
    }

    /**
     * Sets up all five grids for a solar year and zero-based month: the centre synchronously and
     * the other four in the background. Neighbouring months wrap at year ends: (2024, 0) gives
     * left 2023/11 and right 2024/1, and (2024, 11) gives left 2024/10 and right 2025/0. The
     * initial beforeYear and afterYear values are replaced in both branches.
     */
    public void initCalendar(Context context, int solarYear, int solarMonth){
        int beforeYear=0, afterYear=0;
        int beforeMonth=0, afterMonth=0;

        beforeYear = solarYear-1;
        afterYear = solarYear+1;
        if(solarMonth == 0) {
            beforeMonth = 11;
            beforeYear = solarYear-1;
        } else {
            beforeMonth = solarMonth - 1;
            beforeYear = solarYear;
        }
        if(solarMonth == 11) {
            afterMonth = 0;
            afterYear = solarYear+1;
        } else {
            afterMonth = solarMonth + 1;
            afterYear = solarYear;
        }

        // Resets the role-to-slot mapping so that slot 1 is the centre, 0 left, 2 right, 3 up and
        // 4 down; the fixed slot indices used below rely on this.
        CalendarData.CenterGridViewNumber = 1;
        CalendarData.LeftGridViewNumber = 0;
        CalendarData.RightGridViewNumber = 2;
        CalendarData.UpGridViewNumber = 3;
        CalendarData.DownGridViewNumber = 4;

        // 1001 selects today when the centre month is today's month; otherwise 1002 selects day 1.
        if(solarYear == CalendarData.today.year && solarMonth == CalendarData.today.month){
            setCalendarDayData(context, solarYear, solarMonth, 1001, 1102, CalendarData.calendarGridViewArray[1].Day);
        }else{
            setCalendarDayData(context, solarYear, solarMonth, 1002, 1102, CalendarData.calendarGridViewArray[1].Day);
        }
        switch(AppState.LunarCalendarKind){
            case 1:
                CalendarData.calendarGridViewArray[1].Adapter_big = new CalendarGridAdapter(mContext,
                        CalendarData.calendarGridViewArray[1].Day,
                        CalendarData.CenterGridViewNumber);
                break;
            case 2:
                CalendarData.calendarGridViewArray[1].Adapter_small = new SmallCalendarAdapter(mContext,
                        CalendarData.calendarGridViewArray[1].Day,
                        CalendarData.CenterGridViewNumber);
                break;
            default:
                break;
        }
        // The centre grid is moved back to the origin before it is shown.
        CalendarData.calendarGridViewArray[1].custom_gridView.setX(0);
        CalendarData.calendarGridViewArray[1].custom_gridView.setY(0);

        CalendarData.calendarGridViewArray[1].custom_gridView.setVisibility(View.VISIBLE);
        switch(AppState.LunarCalendarKind){
            case 1:

                CalendarData.calendarGridViewArray[1].custom_gridView.setAdapter_GridView_Big(CalendarData.calendarGridViewArray[1].Adapter_big);

                break;
            case 2:

                CalendarData.calendarGridViewArray[1].custom_gridView.setAdapter_GridView_Small(CalendarData.calendarGridViewArray[1].Adapter_small);

                break;
            default:
                break;
        }

        // The selection is read only after the centre array has been filled. outputContentView and
        // setBackgoundImage depend on that state, and setBackgoundImage reads
        // CalendarData.calendarYear and calendarMonth, not this call's arguments.
        CalendarData.selectedDayPosition = getSelectedPositionFromGridView(CalendarData.calendarGridViewArray[1].Day);
        outputContentView(CalendarData.selectedDayPosition);

        setBackgoundImage();

        // These are effectively final copies so the lambda can capture them. abv and abn are the
        // same month one year back and one year ahead, shown in the up and down slots.
        int finalBeforeYear = beforeYear;
        int finalBeforeMonth = beforeMonth;
        int finalAfterYear = afterYear;
        int finalAfterMonth = afterMonth;
        int abv = solarYear-1;
        int abn = solarYear+1;

        // 나머지 네 달은 백그라운드에서 계산하고 메인 스레드에서 어댑터를 붙인다
        AppState.mDisposables.add(Single.fromCallable(() -> {

            // This callable runs on Schedulers.io(), so it writes slots 0, 2, 3 and 4 off the main
            // thread. The grids only see the new adapters in the main-thread callback, and the
            // Disposable is kept in AppState.mDisposables with the app's other subscriptions.
            if(finalBeforeYear == CalendarData.today.year && finalBeforeMonth == CalendarData.today.month) {
                setCalendarDayData(context, finalBeforeYear, finalBeforeMonth, 1001, 1101, CalendarData.calendarGridViewArray[0].Day);
            }else {
                setCalendarDayData(context, finalBeforeYear, finalBeforeMonth, 1002, 1101, CalendarData.calendarGridViewArray[0].Day);
            }
            switch(AppState.LunarCalendarKind){
                case 1:
                    CalendarData.calendarGridViewArray[0].Adapter_big = new CalendarGridAdapter(mContext,
                            CalendarData.calendarGridViewArray[0].Day,
                            CalendarData.LeftGridViewNumber);
                    break;
                case 2:
                    CalendarData.calendarGridViewArray[0].Adapter_small = new SmallCalendarAdapter(mContext,
                            CalendarData.calendarGridViewArray[0].Day,
                            CalendarData.LeftGridViewNumber);
                    break;
                default:
                    break;
            }

            if(finalAfterYear == CalendarData.today.year && finalAfterMonth == CalendarData.today.month){
                setCalendarDayData(context, finalAfterYear, finalAfterMonth, 1001, 1103, CalendarData.calendarGridViewArray[2].Day);
            }else {
                setCalendarDayData(context, finalAfterYear, finalAfterMonth, 1002, 1103, CalendarData.calendarGridViewArray[2].Day);
            }
            switch(AppState.LunarCalendarKind){
                case 1:
                    CalendarData.calendarGridViewArray[2].Adapter_big = new CalendarGridAdapter(mContext,
                            CalendarData.calendarGridViewArray[2].Day,
                            CalendarData.RightGridViewNumber);
                    break;
                case 2:
                    CalendarData.calendarGridViewArray[2].Adapter_small = new SmallCalendarAdapter(mContext,
                            CalendarData.calendarGridViewArray[2].Day,
                            CalendarData.RightGridViewNumber);
                    break;
                default:
                    break;
            }

            // The up slot shows the same month number in the previous year, and it marks today
            // only if that is also today's month.
            if(abv == CalendarData.today.year && solarMonth == CalendarData.today.month){
                setCalendarDayData(context, abv, solarMonth, 1001, 1104, CalendarData.calendarGridViewArray[3].Day);
            }else{
                setCalendarDayData(context, abv, solarMonth, 1002, 1104, CalendarData.calendarGridViewArray[3].Day);
            }
            switch(AppState.LunarCalendarKind){
                case 1:
                    CalendarData.calendarGridViewArray[3].Adapter_big = new CalendarGridAdapter(mContext,
                            CalendarData.calendarGridViewArray[3].Day,
                            CalendarData.UpGridViewNumber);
                    break;
                case 2:
                    CalendarData.calendarGridViewArray[3].Adapter_small = new SmallCalendarAdapter(mContext,
                            CalendarData.calendarGridViewArray[3].Day,
                            CalendarData.UpGridViewNumber);
                    break;
                default:
                    break;
            }

            if(abn == CalendarData.today.year && solarMonth == CalendarData.today.month){
                setCalendarDayData(context, abn, solarMonth, 1001, 1105, CalendarData.calendarGridViewArray[4].Day);
            }else{
                setCalendarDayData(context, abn, solarMonth, 1002, 1105, CalendarData.calendarGridViewArray[4].Day);
            }
            switch(AppState.LunarCalendarKind){
                case 1:
                    CalendarData.calendarGridViewArray[4].Adapter_big = new CalendarGridAdapter(mContext,
                            CalendarData.calendarGridViewArray[4].Day,
                            CalendarData.DownGridViewNumber);
                    break;
                case 2:
                    CalendarData.calendarGridViewArray[4].Adapter_small = new SmallCalendarAdapter(mContext,
                            CalendarData.calendarGridViewArray[4].Day,
                            CalendarData.DownGridViewNumber);
                    break;
                default:
                    break;
            }

            return Boolean.TRUE;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {

                    // Each background grid is set to GONE before its adapter is attached, so only
                    // the centre grid stays visible.
                    CalendarData.calendarGridViewArray[0].custom_gridView.setVisibility(View.GONE);
                    switch(AppState.LunarCalendarKind){
                        case 1:

                            CalendarData.calendarGridViewArray[0].custom_gridView.setAdapter_GridView_Big(CalendarData.calendarGridViewArray[0].Adapter_big);

                            break;
                        case 2:

                            CalendarData.calendarGridViewArray[0].custom_gridView.setAdapter_GridView_Small(CalendarData.calendarGridViewArray[0].Adapter_small);

                            break;
                        default:
                            break;
                    }
                    CalendarData.calendarGridViewArray[2].custom_gridView.setVisibility(View.GONE);
                    switch(AppState.LunarCalendarKind){
                        case 1:

                            CalendarData.calendarGridViewArray[2].custom_gridView.setAdapter_GridView_Big(CalendarData.calendarGridViewArray[2].Adapter_big);

                            break;
                        case 2:

                            CalendarData.calendarGridViewArray[2].custom_gridView.setAdapter_GridView_Small(CalendarData.calendarGridViewArray[2].Adapter_small);

                            break;
                        default:
                            break;
                    }
                    CalendarData.calendarGridViewArray[3].custom_gridView.setVisibility(View.GONE);
                    switch(AppState.LunarCalendarKind){
                        case 1:

                            CalendarData.calendarGridViewArray[3].custom_gridView.setAdapter_GridView_Big(CalendarData.calendarGridViewArray[3].Adapter_big);

                            break;
                        case 2:

                            CalendarData.calendarGridViewArray[3].custom_gridView.setAdapter_GridView_Small(CalendarData.calendarGridViewArray[3].Adapter_small);

                            break;
                        default:
                            break;
                    }
                    CalendarData.calendarGridViewArray[4].custom_gridView.setVisibility(View.GONE);
                    switch(AppState.LunarCalendarKind){
                        case 1:

                            CalendarData.calendarGridViewArray[4].custom_gridView.setAdapter_GridView_Big(CalendarData.calendarGridViewArray[4].Adapter_big);

                            break;
                        case 2:

                            CalendarData.calendarGridViewArray[4].custom_gridView.setAdapter_GridView_Small(CalendarData.calendarGridViewArray[4].Adapter_small);

                            break;
                        default:
                            break;
                    }

                }));

    }

    /**
     * Refills all five grids for a year and zero-based month without creating adapters: it writes
     * into the arrays the existing adapters hold and then calls notifyDataSetChanged. Unlike
     * initCalendar, it keeps the current role-to-slot mapping and does not call outputContentView
     * or setBackgoundImage.
     */
    public void resetCalendar_AllGridView(Context context, int solarYear, int solarMonth, boolean isNeededToFindMonthAndSetDay){
        int beforeYear=0, afterYear=0;
        int beforeMonth=0, afterMonth=0;

        beforeYear = solarYear-1;
        afterYear = solarYear+1;
        if(solarMonth == 0) {
            beforeMonth = 11;
            beforeYear = solarYear-1;
        } else {
            beforeMonth = solarMonth - 1;
            beforeYear = solarYear;
        }
        if(solarMonth == 11) {
            afterMonth = 0;
            afterYear = solarYear+1;
        } else {
            afterMonth = solarMonth + 1;
            afterYear = solarYear;
        }

        // When true, the selection is recomputed (today, or day 1) and stored in
        // selectedDayPosition. When false, the stored selectedDayPosition is passed as setDay, so
        // a cell index from 0 to 41 keeps that cell selected, and 1001 or 1002 keep their special
        // meaning.
        if(isNeededToFindMonthAndSetDay){
            if(solarYear == CalendarData.today.year && solarMonth == CalendarData.today.month){
                setCalendarDayData(context, solarYear, solarMonth, 1001, 1102, CalendarData.calendarGridViewArray[CalendarData.CenterGridViewNumber].Day);
            }else{
                setCalendarDayData(context, solarYear, solarMonth, 1002, 1102, CalendarData.calendarGridViewArray[CalendarData.CenterGridViewNumber].Day);
            }

            CalendarData.selectedDayPosition = getSelectedPositionFromGridView(CalendarData.calendarGridViewArray[CalendarData.CenterGridViewNumber].Day);
        }else{
            setCalendarDayData(context, solarYear, solarMonth, CalendarData.selectedDayPosition, 1102, CalendarData.calendarGridViewArray[CalendarData.CenterGridViewNumber].Day);
        }

        // In magnify mode the centre grid's visibility is left as it is, but its data is still
        // refreshed.
        if(!AppState.magnifyMode){
            CalendarData.calendarGridViewArray[CalendarData.CenterGridViewNumber].custom_gridView.setVisibility(View.VISIBLE);
        }
        switch(AppState.LunarCalendarKind){
            case 1:
                CalendarData.calendarGridViewArray[CalendarData.CenterGridViewNumber].custom_gridView.notifyDataSetChanged_GridView_Big();
                break;
            case 2:
                CalendarData.calendarGridViewArray[CalendarData.CenterGridViewNumber].custom_gridView.notifyDataSetChanged_GridView_Small();
                break;
            default:
                break;
        }

        int finalBeforeYear = beforeYear;
        int finalBeforeMonth = beforeMonth;
        int finalAfterYear = afterYear;
        int finalAfterMonth = afterMonth;
        int abv = solarYear-1;
        int abn = solarYear+1;

        // The arrays are filled on the io thread through the current mapping, and the matching
        // grids are hidden and refreshed on the main thread.
        AppState.mDisposables.add(Single.fromCallable(() -> {

            if(finalBeforeYear == CalendarData.today.year && finalBeforeMonth == CalendarData.today.month){
                setCalendarDayData(context, finalBeforeYear, finalBeforeMonth, 1001, 1101, CalendarData.calendarGridViewArray[CalendarData.LeftGridViewNumber].Day);
            }else{
                setCalendarDayData(context, finalBeforeYear, finalBeforeMonth, 1002, 1101, CalendarData.calendarGridViewArray[CalendarData.LeftGridViewNumber].Day);
            }
            if(finalAfterYear == CalendarData.today.year && finalAfterMonth == CalendarData.today.month){
                setCalendarDayData(context, finalAfterYear, finalAfterMonth, 1001, 1103, CalendarData.calendarGridViewArray[CalendarData.RightGridViewNumber].Day);
            }else{
                setCalendarDayData(context, finalAfterYear, finalAfterMonth, 1002, 1103, CalendarData.calendarGridViewArray[CalendarData.RightGridViewNumber].Day);
            }
            if(abv == CalendarData.today.year && solarMonth == CalendarData.today.month) {
                setCalendarDayData(context, abv, solarMonth, 1001, 1104, CalendarData.calendarGridViewArray[CalendarData.UpGridViewNumber].Day);
            }else {
                setCalendarDayData(context, abv, solarMonth, 1002, 1104, CalendarData.calendarGridViewArray[CalendarData.UpGridViewNumber].Day);
            }
            if(abn == CalendarData.today.year && solarMonth == CalendarData.today.month) {
                setCalendarDayData(context, abn, solarMonth, 1001, 1105, CalendarData.calendarGridViewArray[CalendarData.DownGridViewNumber].Day);
            }else {
                setCalendarDayData(context, abn, solarMonth, 1002, 1105, CalendarData.calendarGridViewArray[CalendarData.DownGridViewNumber].Day);
            }

            return Boolean.TRUE;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {

                    // The slots here come from the same mapping used when filling, so each refresh
                    // reaches the array that was just rewritten.
                    CalendarData.calendarGridViewArray[CalendarData.LeftGridViewNumber].custom_gridView.setVisibility(View.GONE);
                    switch(AppState.LunarCalendarKind){
                        case 1:

                            CalendarData.calendarGridViewArray[CalendarData.LeftGridViewNumber].custom_gridView.notifyDataSetChanged_GridView_Big();

                            break;
                        case 2:

                            CalendarData.calendarGridViewArray[CalendarData.LeftGridViewNumber].custom_gridView.notifyDataSetChanged_GridView_Small();

                            break;
                        default:
                            break;
                    }
                    CalendarData.calendarGridViewArray[CalendarData.RightGridViewNumber].custom_gridView.setVisibility(View.GONE);
                    switch(AppState.LunarCalendarKind){
                        case 1:

                            CalendarData.calendarGridViewArray[CalendarData.RightGridViewNumber].custom_gridView.notifyDataSetChanged_GridView_Big();

                            break;
                        case 2:

                            CalendarData.calendarGridViewArray[CalendarData.RightGridViewNumber].custom_gridView.notifyDataSetChanged_GridView_Small();

                            break;
                        default:
                            break;
                    }
                    CalendarData.calendarGridViewArray[CalendarData.UpGridViewNumber].custom_gridView.setVisibility(View.GONE);
                    switch(AppState.LunarCalendarKind){
                        case 1:

                            CalendarData.calendarGridViewArray[CalendarData.UpGridViewNumber].custom_gridView.notifyDataSetChanged_GridView_Big();

                            break;
                        case 2:

                            CalendarData.calendarGridViewArray[CalendarData.UpGridViewNumber].custom_gridView.notifyDataSetChanged_GridView_Small();

                            break;
                        default:
                            break;
                    }
                    CalendarData.calendarGridViewArray[CalendarData.DownGridViewNumber].custom_gridView.setVisibility(View.GONE);
                    switch(AppState.LunarCalendarKind){
                        case 1:

                            CalendarData.calendarGridViewArray[CalendarData.DownGridViewNumber].custom_gridView.notifyDataSetChanged_GridView_Big();

                            break;
                        case 2:

                            CalendarData.calendarGridViewArray[CalendarData.DownGridViewNumber].custom_gridView.notifyDataSetChanged_GridView_Small();

                            break;
                        default:
                            break;
                    }

                }));

    }

    /**
     * Refills one grid chosen by role code (1101 to 1105, with unknown codes meaning the centre)
     * and refreshes it. setDay keeps the meanings described for setCalendarDayData.
     */
    public void resetCalendar_SelectedGridView(Context context, int solarYear, int solarMonth, int setDay, int code){
        int num=0;


        switch(code){
            case 1101:
                num = CalendarData.LeftGridViewNumber;
                break;
            case 1102:
                num = CalendarData.CenterGridViewNumber;
                break;
            case 1103:
                num = CalendarData.RightGridViewNumber;
                break;
            case 1104:
                num = CalendarData.UpGridViewNumber;
                break;
            case 1105:
                num = CalendarData.DownGridViewNumber;
                break;
            default:
                num = CalendarData.CenterGridViewNumber;
                break;
        }

        setCalendarDayData(context, solarYear, solarMonth, setDay,code, CalendarData.calendarGridViewArray[num].Day);

        switch(AppState.LunarCalendarKind){
            case 1:
                CalendarData.calendarGridViewArray[num].custom_gridView.notifyDataSetChanged_GridView_Big();
                break;
            case 2:
                CalendarData.calendarGridViewArray[num].custom_gridView.notifyDataSetChanged_GridView_Small();
                break;
            default:
                break;
        }
    }

    /**
     * Fills the 42 cells for a solar year and zero-based month. Each cell gets its solar date, a
     * month flag (1 previous, 2 current, 3 next), lunar fields when the year is 1900 to 2050, and
     * cleared record flags. The database then updates the cells, after which labels,
     * repeat-schedule ends and layout flags are computed. setDay 1001 marks today, 1002 marks day
     * 1, and any other value marks that cell index if it holds a current-month date.
     */
    public void setCalendarDayData(Context context, int solarYear, int solarMonth, int setDay,int code, CalendarData.DayData[] dayData) {
        int solardate = 1;

        Calendar solarCal = Calendar.getInstance();
        solarCal.set(solarYear, solarMonth, solardate);
        int dayOfWeek = solarCal.get(Calendar.DAY_OF_WEEK);

        // 첫 칸(일요일)에 들어갈 날짜 번호, 0 이하는 지난달
        int startNumber = 0;

        // startNumber is 2 minus the weekday of the 1st. January 2024 starts on Monday (2), so
        // startNumber is 0: cell 0 holds December 31, 2023 and cell 1 holds January 1.
        switch(dayOfWeek){
            case 1:
                startNumber = 1;
                break;
            case 2:
                startNumber = 0;
                break;
            case 3:
                startNumber = -1;
                break;
            case 4:
                startNumber = -2;
                break;
            case 5:
                startNumber = -3;
                break;
            case 6:
                startNumber = -4;
                break;
            case 7:
                startNumber = -5;
                break;
        }

        Calendar cal = Calendar.getInstance();
        cal.set(solarYear, solarMonth, solardate);
        cal.add(Calendar.MONTH, 1);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        int lastDate = cal.get(Calendar.DAY_OF_MONTH);

        // Lunar data is only looked up inside this year range; the else branch lays out solar
        // dates alone.
        if(solarYear>=1900 && solarYear<=2050){
            // dateInitData caches the result of loading next year's table in December, and
            // nextMonthOffset counts next-month cells from 0. solarLunarCalendarIndex walks the
            // current year's table one cell at a time, and startPointIndex anchors the
            // previous-month cells.
            int dateInitData = -1;
            int nextMonthOffset = 0;
            int solarLunarCalendarIndex = 0;
            int startPointIndex = 0;

            for (int i = 0; i < 42; i++) {
                dayData[i].select_or_today = false;
                if (startNumber > 0 && startNumber <= lastDate) {

                    // At day 1 the walking index is set. If day 1 is cell 0, or the month is
                    // January (whose previous-month cells used last year's table), it comes from a
                    // search. Otherwise it is startPointIndex + 1, which equals the cell-0 search
                    // result when that search succeeded.
                    if (startNumber == 1) {
                        if (i == 0) {
                            solarLunarCalendarIndex = SolarLunarCalendar.searchSolarDate(mContext, solarYear, solarMonth, 1);
                        } else if (solarMonth != 0) {
                            solarLunarCalendarIndex = startPointIndex + 1;
                        } else {
                            solarLunarCalendarIndex = SolarLunarCalendar.searchSolarDate(mContext, solarYear, solarMonth, 1);
                        }
                    }
                    dayData[i].solarYear = solarYear;
                    dayData[i].solarMonth = solarMonth;
                    dayData[i].solarDay = startNumber;
                    // When the index is -1, this branch does not write the cell's lunar fields.
                    if (solarLunarCalendarIndex != -1) {
                        dayData[i].lunarYear = SolarLunarCalendar.getLunarYear(solarYear, solarLunarCalendarIndex);
                        dayData[i].lunarMonth = SolarLunarCalendar.getLunarMonth(solarYear, solarLunarCalendarIndex);
                        dayData[i].lunarDay = SolarLunarCalendar.getLunarDate(solarYear, solarLunarCalendarIndex);
                        dayData[i].julgiContent = SolarLunarCalendar.getJulgiData(solarYear, solarLunarCalendarIndex);
                        dayData[i].yundal = SolarLunarCalendar.isYundal(solarYear, solarLunarCalendarIndex);
                    }

                    // For example, setDay 10 selects cell 10 only if cell 10 holds a current-month
                    // date. Only this branch sets the flag, so cells in previous- or next-month
                    // rows are never selected.
                    if (setDay == 1001) {
                        if (CalendarData.today.year == solarYear && CalendarData.today.month == solarMonth && CalendarData.today.day == startNumber) {
                            dayData[i].select_or_today = true;
                        }
                    } else if (setDay == 1002) {
                        if (startNumber == 1) {
                            dayData[i].select_or_today = true;
                        }
                    } else {
                        if (setDay == i) {
                            dayData[i].select_or_today = true;
                        }
                    }

                    dayData[i].previous_this_next_month = 2;
                    // The table index advances in step with the date, except that -1 is left
                    // unchanged here.
                    if (solarLunarCalendarIndex != -1) {
                        solarLunarCalendarIndex = solarLunarCalendarIndex + 1;
                    }

                } else if (startNumber <= 0) {
                    // Previous-month cells, for February to December: the date comes from Calendar
                    // arithmetic on the 1st. For March 2024, startNumber 0 gives March 1 minus one
                    // day, February 29, and -1 gives February 28.
                    if (solarMonth > 0) {
                        Calendar lastMonthCal = Calendar.getInstance();
                        lastMonthCal.set(solarYear, solarMonth, 1);
                        lastMonthCal.add(Calendar.DAY_OF_MONTH, startNumber - 1);

                        dayData[i].solarYear = lastMonthCal.get(Calendar.YEAR);
                        dayData[i].solarMonth = lastMonthCal.get(Calendar.MONTH);
                        dayData[i].solarDay = lastMonthCal.get(Calendar.DAY_OF_MONTH);

                        // Whenever startNumber starts at or below 0, cell 0 is a previous-month
                        // cell, so the anchor is found once: the table index of day 1 minus 1.
                        // Each cell then uses anchor + startNumber, so startNumber 0 reads the
                        // previous month's last day and -2 reads two days earlier.
                        if (i == 0) {
                            startPointIndex = SolarLunarCalendar.searchSolarDate(mContext, solarYear, solarMonth, 1);
                            if(startPointIndex!=-1){
                                startPointIndex = startPointIndex - 1;
                            }
                        }

                        if(startPointIndex != -1) {
                            int index = startPointIndex + startNumber;
                            dayData[i].lunarYear = SolarLunarCalendar.getLunarYear(dayData[i].solarYear, index);
                            dayData[i].lunarMonth = SolarLunarCalendar.getLunarMonth(dayData[i].solarYear, index);
                            dayData[i].lunarDay = SolarLunarCalendar.getLunarDate(dayData[i].solarYear, index);
                            dayData[i].julgiContent = SolarLunarCalendar.getJulgiData(dayData[i].solarYear, index);
                            dayData[i].yundal = SolarLunarCalendar.isYundal(dayData[i].solarYear, index);
                        }
                    } else {
                        // January: the previous-month cells are last year's December, read from
                        // last year's table starting at the index of December 31. startNumber 0
                        // maps to December 31 (0 + 31), and -3 maps to December 28.
                        if (i == 0) {
                            startPointIndex = SolarLunarCalendar.searchSolarDate(mContext, solarYear - 1, 11, 31);
                        }

                        if(startPointIndex != -1) {
                            int lastYear = solarYear - 1;
                            int index = startPointIndex + startNumber;
                            dayData[i].solarYear = lastYear;
                            dayData[i].solarMonth = 11;
                            dayData[i].solarDay = startNumber + 31;

                            dayData[i].lunarYear = SolarLunarCalendar.getLunarYear(lastYear, index);
                            dayData[i].lunarMonth = SolarLunarCalendar.getLunarMonth(lastYear, index);
                            dayData[i].lunarDay = SolarLunarCalendar.getLunarDate(lastYear, index);
                            dayData[i].julgiContent = SolarLunarCalendar.getJulgiData(lastYear, index);
                            dayData[i].yundal = SolarLunarCalendar.isYundal(lastYear, index);
                        }else{
                            Calendar lastMonthCal = Calendar.getInstance();
                            lastMonthCal.set(solarYear, solarMonth, 1);
                            lastMonthCal.add(Calendar.DAY_OF_MONTH, startNumber - 1);

                            dayData[i].solarYear = lastMonthCal.get(Calendar.YEAR);
                            dayData[i].solarMonth = lastMonthCal.get(Calendar.MONTH);
                            dayData[i].solarDay = lastMonthCal.get(Calendar.DAY_OF_MONTH);

                            dayData[i].lunarYear = -1;
                            dayData[i].lunarMonth = -1;
                            dayData[i].lunarDay = -1;
                            dayData[i].yundal = false;
                            dayData[i].julgiContent = "";
                        }
                    }
                    dayData[i].previous_this_next_month = 1;
                } else {
                    // Next-month cells, for January to November: the solar date is the next
                    // month's 1st plus nextMonthOffset. The lunar fields keep reading the same
                    // year's table with the walking index, which has moved one row per day past
                    // the month end.
                    if (solarMonth < 11) {
                        Calendar nextMonthCal = Calendar.getInstance();
                        nextMonthCal.set(solarYear, solarMonth + 1, 1);
                        nextMonthCal.add(Calendar.DAY_OF_MONTH, nextMonthOffset);

                        dayData[i].solarYear = nextMonthCal.get(Calendar.YEAR);
                        dayData[i].solarMonth = nextMonthCal.get(Calendar.MONTH);
                        dayData[i].solarDay = nextMonthCal.get(Calendar.DAY_OF_MONTH);

                        if (solarLunarCalendarIndex != -1) {
                            dayData[i].lunarYear = SolarLunarCalendar.getLunarYear(dayData[i].solarYear, solarLunarCalendarIndex);
                            dayData[i].lunarMonth = SolarLunarCalendar.getLunarMonth(dayData[i].solarYear, solarLunarCalendarIndex);
                            dayData[i].lunarDay = SolarLunarCalendar.getLunarDate(dayData[i].solarYear, solarLunarCalendarIndex);
                            dayData[i].julgiContent = SolarLunarCalendar.getJulgiData(dayData[i].solarYear, solarLunarCalendarIndex);
                            dayData[i].yundal = SolarLunarCalendar.isYundal(dayData[i].solarYear, solarLunarCalendarIndex);
                        }
                    } else if (solarMonth == 11) {
                        if (startNumber == lastDate + 1) {
                            dateInitData = SolarLunarCalendar.dateInit(mContext, solarYear + 1);
                        }
                        if (dateInitData != -1) {
                            int nextYear = solarYear + 1;

                            dayData[i].solarYear = nextYear;
                            dayData[i].solarMonth = 0;
                            dayData[i].solarDay = nextMonthOffset + 1;

                            dayData[i].lunarYear = SolarLunarCalendar.getLunarYear(nextYear, nextMonthOffset);
                            dayData[i].lunarMonth = SolarLunarCalendar.getLunarMonth(nextYear, nextMonthOffset);
                            dayData[i].lunarDay = SolarLunarCalendar.getLunarDate(nextYear, nextMonthOffset);
                            dayData[i].julgiContent = SolarLunarCalendar.getJulgiData(nextYear, nextMonthOffset);
                            dayData[i].yundal = SolarLunarCalendar.isYundal(nextYear, nextMonthOffset);
                        } else {
                            Calendar nextMonthCal = Calendar.getInstance();
                            nextMonthCal.set(solarYear, solarMonth + 1, 1);
                            nextMonthCal.add(Calendar.DAY_OF_MONTH, nextMonthOffset);

                            dayData[i].solarYear = nextMonthCal.get(Calendar.YEAR);
                            dayData[i].solarMonth = nextMonthCal.get(Calendar.MONTH);
                            dayData[i].solarDay = nextMonthCal.get(Calendar.DAY_OF_MONTH);

                            dayData[i].lunarYear = 0;
                            dayData[i].lunarMonth = -1;
                            dayData[i].lunarDay = -1;
                            dayData[i].yundal = false;
                            dayData[i].julgiContent = "";
                        }
                    }

                    dayData[i].previous_this_next_month = 3;
                    nextMonthOffset++;
                    solarLunarCalendarIndex = solarLunarCalendarIndex + 1;
                }
                // Record flags are cleared on every cell so that nothing carries over from the
                // month the array held before.
                dayData[i].solarAnniversaryRecord = false;
                dayData[i].lunarAnniversaryRecord = false;
                dayData[i].solarScheduleRecord = false;
                dayData[i].lunarScheduleRecord = false;
                dayData[i].solarMemoRecord = false;
                dayData[i].lunarMemoRecord = false;
                dayData[i].myanniversaryRecord = false;
                dayData[i].shiftWorkRecord = false;
                dayData[i].specificDayWorkRecord = false;
                dayData[i].dayImageRecord = false;
                dayData[i].scheduleImageRecord = false;
                startNumber++;
            }
        }else{  // 음력 데이터가 없는 연도는 양력 날짜만 채운다.
            // Without lunar data, every cell gets lunarYear 0, lunarMonth and lunarDay -1, no leap
            // flag and no solar term. select_or_today is never set in this branch, whatever setDay
            // is.
            int nextMonthOffset = 0;
            for (int i = 0; i < 42; i++) {
                dayData[i].lunarYear = 0;
                dayData[i].lunarMonth = -1;
                dayData[i].lunarDay = -1;
                dayData[i].yundal = false;
                dayData[i].julgiContent = "";

                dayData[i].select_or_today = false;
                if (startNumber > 0 && startNumber <= lastDate) {
                    dayData[i].solarYear = solarYear;
                    dayData[i].solarMonth = solarMonth;
                    dayData[i].solarDay = startNumber;
                    dayData[i].previous_this_next_month = 2;
                } else if (startNumber <= 0) {
                    if (solarMonth > 0) {
                        Calendar lastMonthCal = Calendar.getInstance();

                        lastMonthCal.set(solarYear, solarMonth, 1);
                        lastMonthCal.add(Calendar.DAY_OF_MONTH, startNumber - 1);

                        dayData[i].solarYear = lastMonthCal.get(Calendar.YEAR);
                        dayData[i].solarMonth = lastMonthCal.get(Calendar.MONTH);
                        dayData[i].solarDay = lastMonthCal.get(Calendar.DAY_OF_MONTH);

                    } else {
                        Calendar lastMonthCal = Calendar.getInstance();
                        lastMonthCal.set(solarYear, solarMonth, 1);
                        lastMonthCal.add(Calendar.DAY_OF_MONTH, startNumber - 1);

                        dayData[i].solarYear = lastMonthCal.get(Calendar.YEAR);
                        dayData[i].solarMonth = lastMonthCal.get(Calendar.MONTH);
                        dayData[i].solarDay = lastMonthCal.get(Calendar.DAY_OF_MONTH);
                    }
                    dayData[i].previous_this_next_month = 1;
                } else {
                    if (solarMonth < 11) {
                        Calendar nextMonthCal = Calendar.getInstance();
                        nextMonthCal.set(solarYear, solarMonth + 1, 1);
                        nextMonthCal.add(Calendar.DAY_OF_MONTH, nextMonthOffset);
                        dayData[i].solarYear = nextMonthCal.get(Calendar.YEAR);
                        dayData[i].solarMonth = nextMonthCal.get(Calendar.MONTH);
                        dayData[i].solarDay = nextMonthCal.get(Calendar.DAY_OF_MONTH);
                    } else if (solarMonth == 11) {
                        // December's trailing cells are written directly as January 1, 2 and so on
                        // of the next year.
                        dayData[i].solarYear = solarYear + 1;
                        dayData[i].solarMonth = 0;
                        dayData[i].solarDay = nextMonthOffset + 1;
                    }
                    dayData[i].previous_this_next_month = 3;
                    nextMonthOffset++;
                }
                dayData[i].solarAnniversaryRecord = false;
                dayData[i].lunarAnniversaryRecord = false;
                dayData[i].solarScheduleRecord = false;
                dayData[i].lunarScheduleRecord = false;
                dayData[i].solarMemoRecord = false;
                dayData[i].lunarMemoRecord = false;
                dayData[i].myanniversaryRecord = false;
                dayData[i].shiftWorkRecord = false;
                dayData[i].specificDayWorkRecord = false;
                dayData[i].dayImageRecord = false;
                dayData[i].scheduleImageRecord = false;
                startNumber++;
            }
        }

        // Cell 15 always lies in the current month, since startNumber there is between 10 and 16,
        // so the lunar month passed here is that of a current-month day.
        scheduleDB.resetCalendarDataDay(context, solarYear, solarMonth, dayData[15].lunarMonth, dayData);

        for(int i=0; i<42; i++){
            // Labels are computed after the database pass, each from the cell's own date, so
            // previous- and next-month cells get their own holidays too.
            dayData[i].gabjastring = GabjaCalculator.getGabjaOnCalendar(dayData[i].solarYear, dayData[i].solarMonth, dayData[i].solarDay, dayData[i].lunarYear, dayData[i].lunarMonth, dayData[i].yundal);
            dayData[i].anniversarystring = checkDay(dayData[i].solarYear, dayData[i].solarMonth, dayData[i].solarDay);
            dayData[i].holidaystring = checkHoliday(mContext, dayData[i].solarYear, dayData[i].solarMonth, dayData[i].solarDay, dayData[i].lunarMonth, dayData[i].lunarDay, dayData[i].yundal);

            boolean isGabja = !(dayData[i].gabjastring.isEmpty());
            boolean isAnniversary = !(dayData[i].anniversarystring.isEmpty());
            boolean isHoliday;

            // A holiday counts toward the layout flag only when CalendarSettings.holiday is on and
            // the trimmed label is something other than the plain "명절", which checkHoliday returns
            // for the days around the named lunar holidays.
            if(CalendarSettings.holiday) {
                String hd = dayData[i].holidaystring.trim();
                isHoliday = !hd.isEmpty() && !hd.equals("명절");
            } else {
                isHoliday = false;
            }

            // The flag is true if the cell has a user anniversary, a gabja string, an anniversary
            // label or a counted holiday. myanniversaryRecord is read after the database pass
            // above has had the chance to set it.
            if(!dayData[i].myanniversaryRecord && !isGabja && !isAnniversary && !isHoliday) {
                dayData[i].show_holiday_layout_for_dayrepeat = false;
            }else{
                dayData[i].show_holiday_layout_for_dayrepeat = true;
            }
        }

        // 다음 날로 이어지지 않는 반복 일정은 전날을 끝으로 표시한다.
        int pos=0;
        // idList holds the repeat ids from the most recent cell with a non-null repeat list. For
        // each later cell that has a list, any id in idList that is missing there ends on the
        // previous cell, whose entry gets positionInDayRepeat 15. If cell 3 holds ids {5, 7} and
        // cell 4 holds {5}, id 7's entry on cell 3 is set to 15.
        ArrayList<Integer> idList = new ArrayList<>();

        do{
            if(pos>0){
                if(dayData[pos].dayRepeatInfo!=null){
                    for(int k=0; k<idList.size(); k++){
                        boolean found = false;
                        for(int m=0; m<dayData[pos].dayRepeatInfo.size(); m++){
                            if(dayData[pos].dayRepeatInfo.get(m).id==idList.get(k)){
                                found = true;
                                break;
                            }
                        }

                        if(!found){
                            for(int l=0; l<dayData[pos-1].dayRepeatInfo.size(); l++){
                                if(dayData[pos-1].dayRepeatInfo.get(l).id==idList.get(k)){
                                    dayData[pos-1].dayRepeatInfo.get(l).positionInDayRepeat = 15;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // idList is replaced only when the current cell has a list, so a cell with a null list
            // leaves the earlier ids in place for the next comparison.
            if(dayData[pos].dayRepeatInfo!=null){
                idList.clear();
                for(int k=0; k<dayData[pos].dayRepeatInfo.size(); k++){

                    idList.add(dayData[pos].dayRepeatInfo.get(k).id);
                }
            }

            pos++;
        }while(pos<dayData.length);

        // The shift layout starts from the cell's own shift or specific-day work flags; the loop
        // below can widen it.
        for(int i=0; i<42; i++){
            if(dayData[i].shiftWorkRecord || dayData[i].specificDayWorkRecord){
                dayData[i].show_shift_work_layout_for_dayrepeat = true;
            }else{
                dayData[i].show_shift_work_layout_for_dayrepeat = false;
            }
        }
        //////////// 여기에서 미리 날짜들의 기념일,휴일,시프트,지정날짜일인 날의 정보를 해당 반복 일정들에도 다 적용한다.
        for(int i=0; i<42; i++){
            // Each run of consecutive cells with non-empty repeat lists is treated as one block.
            // If any cell in the run shows the holiday layout or has shift work, every cell in the
            // run gets that layout. If cells 10 to 12 hold repeats and only cell 11 is a holiday,
            // cells 10, 11 and 12 all get show_holiday_layout_for_dayrepeat.
            if(dayData[i].dayRepeatInfo!=null && !dayData[i].dayRepeatInfo.isEmpty()){
                boolean isHoliday = false, isShift = false;
                int cntPos=0;

                cntPos = i;
                do{
                    if(dayData[cntPos].show_holiday_layout_for_dayrepeat){
                        isHoliday = true;
                    }
                    if(dayData[cntPos].shiftWorkRecord || dayData[cntPos].specificDayWorkRecord){
                        isShift = true;
                    }

                    cntPos++;
                    // The bound check runs before the loop condition reads dayData[cntPos], so a
                    // run that ends at cell 41 stops at 42 without reading past the array. The
                    // decrement after the loop brings cntPos back to the run's last cell.
                    if(cntPos >= 42){
                        break;
                    }
                }while(dayData[cntPos].dayRepeatInfo!=null && !dayData[cntPos].dayRepeatInfo.isEmpty());
                cntPos--;

                if(isHoliday){
                    for(int l=i; l<=cntPos; l++){
                        dayData[l].show_holiday_layout_for_dayrepeat = true;
                    }
                }
                if(isShift){
                    for(int l=i; l<=cntPos; l++){
                        dayData[l].show_shift_work_layout_for_dayrepeat = true;
                    }
                }
                // Jumping i to the run's end lets the for loop's i++ resume after the run, so each
                // run is scanned once.
                i = cntPos;
            }
        }
    }


    /**
     * Sets all five grids to a fully transparent colour, then applies at most one image per grid.
     * Each slot's year and month come from CalendarData.calendarYear and calendarMonth, using
     * initCalendar's neighbour rule placed through the current mapping. Entries are tried in
     * sortBackgroundImage order: EVERYDAY needs both year and month to match, NTHYOIL only the
     * month, and LASTDAY matches any month.
     */
    public void setBackgoundImage() {
        if (mContext == null) {
            return;
        }

        if (scheduleDB == null) {
            scheduleDB = new ScheduleDbHelper(mContext, "sckeduleDB.db", null, 21);
        }

        ArrayList<BackgroundAttributes> bList= new ArrayList<>();

        bList = scheduleDB.getBackgroundImage();

        // 0x00FFFFFF has alpha 0, so this colour is transparent; with a null or empty list the
        // method returns right after setting it.
        CalendarData.calendarGridViewArray[0].custom_gridView.changeGridViewBackgroundColor(0x00FFFFFF);
        CalendarData.calendarGridViewArray[1].custom_gridView.changeGridViewBackgroundColor(0x00FFFFFF);
        CalendarData.calendarGridViewArray[2].custom_gridView.changeGridViewBackgroundColor(0x00FFFFFF);
        CalendarData.calendarGridViewArray[3].custom_gridView.changeGridViewBackgroundColor(0x00FFFFFF);
        CalendarData.calendarGridViewArray[4].custom_gridView.changeGridViewBackgroundColor(0x00FFFFFF);

        if (bList == null) {
            return;
        }
        if (bList.isEmpty()) {
            return;
        }

        // If the sort throws IllegalArgumentException, the event is logged through
        // FirebaseAnalyticsHelper and the list is used in whatever order it is then in.
        try {
            bList.sort(sortBackgroundImage);
        } catch (IllegalArgumentException e) {
            FirebaseAnalyticsHelper.saveLogToFirebase(mContext, "background_error", "setBackgoundImage");
        }

        Uri uri;

        // whatmonth[slot] holds {year, zero-based month} for each slot. Rows are indexed by slot,
        // so they line up with calendarGridViewArray under any role mapping.
        int[][] whatmonth = new int[5][2];
        int currentyear = CalendarData.calendarYear;
        int currentmonth = CalendarData.calendarMonth;

        whatmonth[CalendarData.CenterGridViewNumber][0] = currentyear;
        whatmonth[CalendarData.CenterGridViewNumber][1] = currentmonth;

        if(currentmonth==0){
            whatmonth[CalendarData.LeftGridViewNumber][0] = currentyear-1;
            whatmonth[CalendarData.LeftGridViewNumber][1] = 11;
        }else{
            whatmonth[CalendarData.LeftGridViewNumber][0] = currentyear;
            whatmonth[CalendarData.LeftGridViewNumber][1] = currentmonth-1;
        }

        if(currentmonth==11){
            whatmonth[CalendarData.RightGridViewNumber][0] = currentyear+1;
            whatmonth[CalendarData.RightGridViewNumber][1] = 0;
        }else{
            whatmonth[CalendarData.RightGridViewNumber][0] = currentyear;
            whatmonth[CalendarData.RightGridViewNumber][1] = currentmonth+1;
        }

        whatmonth[CalendarData.UpGridViewNumber][0] = currentyear-1;
        whatmonth[CalendarData.UpGridViewNumber][1] = currentmonth;

        whatmonth[CalendarData.DownGridViewNumber][0] = currentyear+1;
        whatmonth[CalendarData.DownGridViewNumber][1] = currentmonth;

        // The outer loop runs over slots and the inner loop over sorted entries. break leaves the
        // inner loop after the first image that loads, so later entries never override it.
        for(int i=0; i<5; i++){
            for(int j=0; j<bList.size(); j++){
                if(bList.get(j).repeatKind==CalendarManager.EVERYDAY){
                    if(whatmonth[i][0]==bList.get(j).year &&
                            whatmonth[i][1]==bList.get(j).month){
                        // The grid image file is imageName followed by "filter.png" in the
                        // background-image directory, whereas getBackgoundBitmapDrawable reads
                        // "bg.png" for the same entry.
                        String fileFullPath = BackgroundImages.getBackgroundImagePath(mContext) + bList.get(j).imageName + "filter.png";
                        uri = ImageUtils.getUri(mContext, fileFullPath);
                        Bitmap src = ImageUtils.readBitmap(mContext, fileFullPath, uri, 1);

                        // A missing image shows a toast. Because break only follows a successful
                        // load, the search then continues with the next entry for the same grid,
                        // so one call can show several toasts.
                        if(src==null){
                            Toast.makeText(mContext, R.string.image_deleted, Toast.LENGTH_SHORT).show();
                        }

                        if (src != null) {
                            CalendarData.calendarGridViewArray[i].custom_gridView.changeGridViewBackgroundImage(new BitmapDrawable(mContext.getResources(), src));
                            break;
                        }
                    }
                }else if(bList.get(j).repeatKind==CalendarManager.NTHYOIL){
                    if(whatmonth[i][1]==bList.get(j).month){
                        String fileFullPath = BackgroundImages.getBackgroundImagePath(mContext) + bList.get(j).imageName + "filter.png";
                        uri = ImageUtils.getUri(mContext, fileFullPath);
                        Bitmap src = ImageUtils.readBitmap(mContext, fileFullPath, uri, 1);

                        if(src==null){
                            Toast.makeText(mContext, R.string.image_deleted, Toast.LENGTH_SHORT).show();
                        }

                        if (src != null) {
                            CalendarData.calendarGridViewArray[i].custom_gridView.changeGridViewBackgroundImage(new BitmapDrawable(mContext.getResources(), src));
                            break;
                        }
                    }
                }else if(bList.get(j).repeatKind==CalendarManager.LASTDAY){

                    String fileFullPath = BackgroundImages.getBackgroundImagePath(mContext) + bList.get(j).imageName + "filter.png";
                    uri = ImageUtils.getUri(mContext, fileFullPath);
                    Bitmap src = ImageUtils.readBitmap(mContext, fileFullPath, uri, 1);

                    if(src==null){
                        Toast.makeText(mContext, R.string.image_deleted, Toast.LENGTH_SHORT).show();
                    }
                    if (src != null) {
                        CalendarData.calendarGridViewArray[i].custom_gridView.changeGridViewBackgroundImage(new BitmapDrawable(mContext.getResources(), src));
                        break;
                    }

                }
            }
        }
    }

    /**
     * Static single-month variant that returns the "bg.png" image for a year and zero-based month,
     * or null, opening its own ScheduleDbHelper on each call. Unlike setBackgoundImage, the first
     * matching entry decides: if its image cannot be read, null is returned without trying later
     * entries. A null context, a null or empty list, or no match also give null.
     */
    public static BitmapDrawable getBackgoundBitmapDrawable(Context context, int year, int month) {
        if (context == null) {
            return null;
        }

        ScheduleDbHelper scheduleDB;

        scheduleDB = new ScheduleDbHelper(context, "sckeduleDB.db", null, 21);

        ArrayList<BackgroundAttributes> bList= new ArrayList<>();

        bList = scheduleDB.getBackgroundImage();


        if(bList == null){
            return null;
        }
        if(bList.isEmpty()){
            return null;
        }

        try {
            bList.sort(sortBackgroundImage);
        } catch (IllegalArgumentException e) {
            FirebaseAnalyticsHelper.saveLogToFirebase(context, "background_error", "getBackgoundBitmapDrawable");
        }

        Uri uri;

        for(int i=0; i<bList.size(); i++){
            switch (bList.get(i).repeatKind) {
                case CalendarManager.EVERYDAY:
                    if (year == bList.get(i).year &&
                            month == bList.get(i).month) {
                        String fileFullPath = BackgroundImages.getBackgroundImagePath(context) + bList.get(i).imageName + "bg.png";
                        uri = ImageUtils.getUri(context, fileFullPath);
                        Bitmap src = ImageUtils.readBitmap(context, fileFullPath, uri, 1);

                        if (src == null) {
                            return null;
                        }

                        return new BitmapDrawable(context.getResources(), src);
                    }
                    break;

                case CalendarManager.NTHYOIL:
                    if (month == bList.get(i).month) {

                        String fileFullPath = BackgroundImages.getBackgroundImagePath(context) + bList.get(i).imageName + "bg.png";
                        uri = ImageUtils.getUri(context, fileFullPath);
                        Bitmap src = ImageUtils.readBitmap(context, fileFullPath, uri, 1);

                        if (src == null) {
                            return null;
                        }

                        return new BitmapDrawable(context.getResources(), src);
                    }
                    break;

                // LASTDAY matches any month, so once the sort has succeeded this case is only
                // reached when no EVERYDAY or NTHYOIL entry matched earlier.
                case CalendarManager.LASTDAY:

                    String fileFullPath = BackgroundImages.getBackgroundImagePath(context) + bList.get(i).imageName + "bg.png";
                    uri = ImageUtils.getUri(context, fileFullPath);
                    Bitmap src = ImageUtils.readBitmap(context, fileFullPath, uri, 1);

                    if (src == null) {
                        return null;
                    }

                    return new BitmapDrawable(context.getResources(), src);

                default:
                    break;

            }
        }

        return null;
    }

    /**
     * Returns 42 rows for a Sunday-first grid. Column 0 holds the day of month, with 0 before the
     * 1st and -1 after the last day. Column 1 holds a display code: 11 for lunar-holiday labels, 3
     * for Sundays and other holidays, 2 for Saturdays and 1 for other weekdays. The codes come
     * from SolarLunarCalendar rows for the year, one row per displayed day.
     */
    static public int[][] getMonthOfYear(Context context, int solarYear, int solarMonth){
        int iniCal;
        int solardate = 1;
        int[][] calData = new int[42][2];
        Calendar cal = Calendar.getInstance();

        cal.set(solarYear, solarMonth, solardate);
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

        // iniCal is the number of leading cells before the 1st: 0 when the 1st is a Sunday, 6 when
        // it is a Saturday.
        switch(dayOfWeek){
            case Calendar.SUNDAY:
                iniCal=0;
                break;
            case Calendar.MONDAY:
                iniCal=1;
                break;
            case Calendar.TUESDAY:
                iniCal=2;
                break;
            case Calendar.WEDNESDAY:
                iniCal=3;
                break;
            case Calendar.THURSDAY:
                iniCal=4;
                break;
            case Calendar.FRIDAY:
                iniCal=5;
                break;
            case Calendar.SATURDAY:
                iniCal=6;
                break;
            default:
                iniCal=0;
                break;
        }

        // Java already zero-fills the array; this loop makes the leading cells' 0 explicit.
        for(int i=0; i<iniCal; i++){
            calData[i][0]=0;
        }
        int cell = iniCal;
        // Writes day numbers from cell iniCal until the month changes; the month check comes after
        // the increment, so the last day is written before the loop stops. For a 31-day month
        // starting on a Saturday, cells 6 to 36 hold 1 to 31, and cells 37 to 41 get -1 below.
        while(cell<42){
            calData[cell][0]=cal.get(Calendar.DAY_OF_MONTH);

            cal.add(Calendar.DAY_OF_MONTH, 1);
            cell++;
            if(cal.get(Calendar.MONTH)!=solarMonth) {
                break;
            }
        }
        for(; cell<42; cell++){
            calData[cell][0]=-1;
        }

        // The switch gives a starting row, and the scan below moves forward until field 1 of the
        // row, minus one, equals solarMonth. cntDate stops at 366 if no row matches.
        int cntDate=0;
        switch(solarMonth){
            case 0:
                cntDate = 0;
                break;
            case 1:
                cntDate = 30;
                break;
            case 2:
                cntDate = 58;
                break;
            case 3:
                cntDate = 89;
                break;
            case 4:
                cntDate = 119;
                break;
            case 5:
                cntDate = 150;
                break;
            case 6:
                cntDate = 180;
                break;
            case 7:
                cntDate = 211;
                break;
            case 8:
                cntDate = 242;
                break;
            case 9:
                cntDate = 272;
                break;
            case 10:
                cntDate = 303;
                break;
            case 11:
                cntDate = 333;
                break;
        }

        while(cntDate<366 && SolarLunarCalendar.getSolarLunarData(solarYear, cntDate, 1)-1!=solarMonth){
            cntDate++;
        }

        // Rows are consumed one per displayed day, in order, so the table must list consecutive
        // days. The fields passed to checkHoliday are 0, 1 and 2 for the solar year, one-based
        // month and day, 4 and 5 for the one-based lunar month and day, and 6 equal to 1 for a
        // leap month. The -1 adjustments make the months zero-based, as checkHoliday expects.
        for(int i=0; i<42; i++){
            if(calData[i][0]!=0) {
                if (calData[i][0]==-1) continue;

                if(cntDate<366) {
                    String str = checkHoliday(context, SolarLunarCalendar.getSolarLunarData(solarYear, cntDate, 0), SolarLunarCalendar.getSolarLunarData(solarYear, cntDate, 1) - 1,
                            SolarLunarCalendar.getSolarLunarData(solarYear, cntDate, 2), SolarLunarCalendar.getSolarLunarData(solarYear, cntDate, 4) - 1,
                            SolarLunarCalendar.getSolarLunarData(solarYear, cntDate, 5), SolarLunarCalendar.getSolarLunarData(solarYear, cntDate, 6) == 1);
                    // Both the spaced named labels and the plain "명절" map to 11. Any other
                    // non-empty label, such as a substitute day, maps to 3, the same code as a
                    // Sunday.
                    if(str.equals("추 석") || str.equals("설 날")){
                        calData[i][1] = 11;
                    }else if(str.equals("명절")){
                        calData[i][1] = 11;
                    }else{
                        if(str.isEmpty()){
                            // i % 7 is the grid column; in the Sunday-first layout, column 0 is
                            // Sunday and column 6 is Saturday.
                            switch (i % 7) {
                                case 0:
                                    calData[i][1] = 3;
                                    break;
                                case 6:
                                    calData[i][1] = 2;
                                    break;
                                default:
                                    calData[i][1] = 1;
                                    break;
                            }
                        }else{
                            calData[i][1] = 3;
                        }
                    }

                    cntDate++;
                }else{
                    // If the table runs out (cntDate reaches 366), the remaining cells keep column
                    // 1 at 0.
                    break;
                }
            }
        }

        return calData;
    }

}
