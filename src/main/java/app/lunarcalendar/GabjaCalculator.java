/*
 * Converts Gregorian dates, month counts and years into names of the 60-term cycle, and maps a
 * name to a branch image. Three parallel 60-entry tables hold each name in Hangul, in Hangul with
 * Hanja, and in Hanja only. Every lookup computes an index from 0 to 59 and picks from one table.
 * Day indexes come from a Calendar day count against 1970-01-01, month indexes from a month count
 * against month 10 of 2013, and year indexes from a year count against 1924. getGabjaOnCalendar
 * reads the static CalendarSettings flags to choose which names to combine, and the image methods
 * read the same Hanja flag to choose which characters to match.
 */
package app.lunarcalendar;

import java.util.Calendar;

import app.lunarcalendar.config.CalendarSettings;

public class GabjaCalculator {

    /**
     * Names in cycle order, in Hangul only. Index 0 starts the cycle and each later entry is one
     * step further, so index arithmetic modulo 60 walks the cycle. The three tables must stay
     * aligned entry for entry, because the same index is used on each of them.
     */
    static String[] Gabja60 = { "갑자", "을축", "병인", "정묘", "무진", "기사", "경오", "신미", "임신", "계유", "갑술"
                , "을해", "병자", "정축", "무인", "기묘", "경진", "신사", "임오", "계미", "갑신"
                , "을유", "병술", "정해", "무자", "기축", "경인", "신묘", "임진", "계사", "갑오"
                , "을미", "병신", "정유", "무술", "기해", "경자", "신축", "임인", "계묘", "갑진"
                , "을사", "병오", "정미", "무신", "기유", "경술", "신해", "임자", "계축", "갑인"
                , "을묘", "병진", "정사", "무오", "기미", "경신", "신유", "임술", "계해" };

    /**
     * Same order as Gabja60, with each name in Hangul followed by its Hanja in parentheses; the
     * second character of each entry is Hangul.
     */
    static String[] Gabja60Hanja = { "갑자(甲子)", "을축(乙丑)", "병인(丙寅)", "정묘(丁卯)", "무진(戊辰)", "기사(己巳)", "경오(庚午)", "신미(辛未)", "임신(壬申)", "계유(癸酉)", "갑술(甲戌)"
            , "을해(乙亥)", "병자(丙子)", "정축(丁丑)", "무인(戊寅)", "기묘(己卯)", "경진(庚辰)", "신사(辛巳)", "임오(壬午)", "계미(癸未)", "갑신(甲申)"
            , "을유(乙酉)", "병술(丙戌)", "정해(丁亥)", "무자(戊子)", "기축(己丑)", "경인(庚寅)", "신묘(辛卯)", "임진(壬辰)", "계사(癸巳)", "갑오(甲午)"
            , "을미(乙未)", "병신(丙申)", "정유(丁酉)", "무술(戊戌)", "기해(己亥)", "경자(庚子)", "신축(辛丑)", "임인(壬寅)", "계묘(癸卯)", "갑진(甲辰)"
            , "을사(乙巳)", "병오(丙午)", "정미(丁未)", "무신(戊申)", "기유(己酉)", "경술(庚戌)", "신해(辛亥)", "임자(壬子)", "계축(癸丑)", "갑인(甲寅)"
            , "을묘(乙卯)", "병진(丙辰)", "정사(丁巳)", "무오(戊午)", "기미(己未)", "경신(庚申)", "신유(辛酉)", "임술(壬戌)", "계해(癸亥)" };

    /**
     * Same order again, in Hanja only; the second character is the Hanja branch character that the
     * image methods compare.
     */
    static String[] Gabja60OnlyHanja = { "甲子", "乙丑", "丙寅", "丁卯", "戊辰", "己巳", "庚午", "辛未", "壬申", "癸酉", "甲戌"
            , "乙亥", "丙子", "丁丑", "戊寅", "己卯", "庚辰", "辛巳", "壬午", "癸未", "甲申"
            , "乙酉", "丙戌", "丁亥", "戊子", "己丑", "庚寅", "辛卯", "壬辰", "癸巳", "甲午"
            , "乙未", "丙申", "丁酉", "戊戌", "己亥", "庚子", "辛丑", "壬寅", "癸卯", "甲辰"
            , "乙巳", "丙午", "丁未", "戊申", "己酉", "庚戌", "辛亥", "壬子", "癸丑", "甲寅"
            , "乙卯", "丙辰", "丁巳", "戊午", "己未", "庚申", "辛酉", "壬戌", "癸亥" };

    /**
     * Returns the day's Hangul name, or an empty string if the index falls outside 0–59. The month
     * is 0-based, as Calendar expects.
     */
    public static String dayGabja(int year, int month, int day) {
        String res = "";

        int dIdx = getDayGabja(year, month, day);
        if (dIdx >= 0 && dIdx < 60) {
            // getDayGabja returns 59 for 1970-01-01 and 0 for the next day, and adding 18 lines
            // that up with the table. 1970-01-01 gives (59+18)%60 = 17, which is Gabja60[17], and
            // 1970-01-02 gives 18. The modulo keeps the sum inside 0–59.
            dIdx = 18 + dIdx;
            res = Gabja60[dIdx % 60];
        }
        return res;
    }

    /**
     * Same computation as dayGabja, returning the Hangul-with-Hanja entry.
     */
    public static String dayGabjaHanja(int year, int month, int day) {
        String res = "";

        int dIdx = getDayGabja(year, month, day);
        if (dIdx >= 0 && dIdx < 60) {
            dIdx =  18 + dIdx;
            res = Gabja60Hanja[dIdx % 60];
        }
        return res;
    }

    /**
     * Same computation as dayGabja, returning the Hanja-only entry.
     */
    public static String dayGabjaOnlyHanja(int year, int month, int day) {
        String res = "";

        int dIdx = getDayGabja(year, month, day);
        if (dIdx >= 0 && dIdx < 60) {
            dIdx =  18 + dIdx;
            res = Gabja60OnlyHanja[dIdx % 60];
        }
        return res;
    }

    /**
     * Counts whole days between 1970-01-01 and the given date and reduces the count to a cycle
     * position. For a date d days after 1970-01-01 the result is (d − 1) mod 60, so 1970-01-02
     * gives 0, 1970-01-01 gives 59 and 1969-12-31 gives 58.
     */
    private static int getDayGabja(int year, int month, int day) {

        // 기준일 1970년 1월 1일
        Calendar stdCal = Calendar.getInstance();
        // Both Calendar objects come from getInstance and only have year, month and day set, so
        // they keep nearly the same time of day, and that time cancels out in the difference.
        stdCal.set(1970, 0, 1);

        // 지정된 날짜
        Calendar cal = Calendar.getInstance();
        // The month is 0-based here, as Calendar.set expects, so callers pass 0 for January.
        cal.set(year, month, day);

        long milSec = stdCal.getTimeInMillis() - cal.getTimeInMillis();  // 두 날 사이의 밀리초
        float sec = milSec/24f/60f/60f/1000f;
        // Rounding to the nearest day absorbs the small gap between the two getInstance times and
        // any hour shift between the two dates, such as a daylight-saving change.
        long offDay = Math.round(sec);  // 두 날 사이의 날 차이, 1970.1.1을 기준으로 지정일이 이후면 음수, 이전이면 양수

        int gabjaIdx = 0;
        if (offDay < 0) { // 지정일이 1970.1.1 이후일 경우
            // For dates after the base, offDay is −d, so offDay + 1 equals −(d − 1) and its
            // absolute value mod 60 is (d − 1) mod 60. For example, offDay −61 gives 60 % 60 = 0.
            gabjaIdx = (int) (Math.abs(offDay + 1)%60); // 기준일 양쪽으로 60갑자가 반복되므로 무조건 0~59로 나옴
        }
        else {  // 지정일이 1970.1.1 이거나 그 이전일 경우
            // For the base date or earlier, offDay counts days back, and each day back lowers the
            // index by one. offDay 0 gives 60 − 1 = 59, and offDay 59 gives 60 − 0 = 60, which the
            // next line folds to 0.
            gabjaIdx = 60 - (int) ((offDay + 1) %60);   // 60갑자 인덱스를 역으로 계산
            if (gabjaIdx == 60) gabjaIdx = 0;   // 60을 0으로 고쳐줌
        }
        return gabjaIdx;
    }

    /**
     * Takes the second character of a cycle name, which is its branch, and returns the matching
     * non-gray R.drawable value. It returns −1 if the string is shorter than two characters or the
     * character is not one of the twelve in the chosen set.
     */
    public static int getGabjaImage(String gabja) {
        String gabjaInd;
        try {
            gabjaInd = gabja.substring(1, 2);
        }
        catch (StringIndexOutOfBoundsException e) {
            return -1;
        }

        // The Hanja setting decides which twelve characters are compared, so the input must be in
        // the script the setting selects. A Hangul branch under the Hanja setting, or the reverse,
        // yields −1.
        if (CalendarSettings.gabjaday_use_hanja) {
            if (gabjaInd.equals("子")) {
                return R.drawable.zi;
            } else if (gabjaInd.equals("丑")) {
                return R.drawable.chou;
            } else if (gabjaInd.equals("寅")) {
                return R.drawable.yin;
            } else if (gabjaInd.equals("卯")) {
                return R.drawable.mao;
            } else if (gabjaInd.equals("辰")) {
                return R.drawable.chen;
            } else if (gabjaInd.equals("巳")) {
                return R.drawable.si;
            } else if (gabjaInd.equals("午")) {
                return R.drawable.wu;
            } else if (gabjaInd.equals("未")) {
                return R.drawable.wei;
            } else if (gabjaInd.equals("申")) {
                return R.drawable.shen;
            } else if (gabjaInd.equals("酉")) {
                return R.drawable.you;
            } else if (gabjaInd.equals("戌")) {
                return R.drawable.xu;
            } else if (gabjaInd.equals("亥")) {
                return R.drawable.hai;
            } else {
                return -1;
            }
        }
        else {
            if (gabjaInd.equals("자")) {
                return R.drawable.zi;
            } else if (gabjaInd.equals("축")) {
                return R.drawable.chou;
            } else if (gabjaInd.equals("인")) {
                return R.drawable.yin;
            } else if (gabjaInd.equals("묘")) {
                return R.drawable.mao;
            } else if (gabjaInd.equals("진")) {
                return R.drawable.chen;
            } else if (gabjaInd.equals("사")) {
                return R.drawable.si;
            } else if (gabjaInd.equals("오")) {
                return R.drawable.wu;
            } else if (gabjaInd.equals("미")) {
                return R.drawable.wei;
            } else if (gabjaInd.equals("신")) {
                return R.drawable.shen;
            } else if (gabjaInd.equals("유")) {
                return R.drawable.you;
            } else if (gabjaInd.equals("술")) {
                return R.drawable.xu;
            } else if (gabjaInd.equals("해")) {
                return R.drawable.hai;
            } else {
                return -1;
            }
        }
    }

    /**
     * Same mapping as getGabjaImage but to the _gray drawables. Unlike getGabjaImage, a string
     * shorter than two characters throws StringIndexOutOfBoundsException instead of returning −1.
     */
    public static int getGabjaImageGray(String gabja) {
        String gabjaInd = gabja.substring(1, 2);

        if (CalendarSettings.gabjaday_use_hanja) {
            if (gabjaInd.equals("子")) {
                return R.drawable.zi_gray;
            } else if (gabjaInd.equals("丑")) {
                return R.drawable.chou_gray;
            } else if (gabjaInd.equals("寅")) {
                return R.drawable.yin_gray;
            } else if (gabjaInd.equals("卯")) {
                return R.drawable.mao_gray;
            } else if (gabjaInd.equals("辰")) {
                return R.drawable.chen_gray;
            } else if (gabjaInd.equals("巳")) {
                return R.drawable.si_gray;
            } else if (gabjaInd.equals("午")) {
                return R.drawable.wu_gray;
            } else if (gabjaInd.equals("未")) {
                return R.drawable.wei_gray;
            } else if (gabjaInd.equals("申")) {
                return R.drawable.shen_gray;
            } else if (gabjaInd.equals("酉")) {
                return R.drawable.you_gray;
            } else if (gabjaInd.equals("戌")) {
                return R.drawable.xu_gray;
            } else if (gabjaInd.equals("亥")) {
                return R.drawable.hai_gray;
            } else {
                return -1;
            }
        }
        else {
            if (gabjaInd.equals("자")) {
                return R.drawable.zi_gray;
            } else if (gabjaInd.equals("축")) {
                return R.drawable.chou_gray;
            } else if (gabjaInd.equals("인")) {
                return R.drawable.yin_gray;
            } else if (gabjaInd.equals("묘")) {
                return R.drawable.mao_gray;
            } else if (gabjaInd.equals("진")) {
                return R.drawable.chen_gray;
            } else if (gabjaInd.equals("사")) {
                return R.drawable.si_gray;
            } else if (gabjaInd.equals("오")) {
                return R.drawable.wu_gray;
            } else if (gabjaInd.equals("미")) {
                return R.drawable.wei_gray;
            } else if (gabjaInd.equals("신")) {
                return R.drawable.shen_gray;
            } else if (gabjaInd.equals("유")) {
                return R.drawable.you_gray;
            } else if (gabjaInd.equals("술")) {
                return R.drawable.xu_gray;
            } else if (gabjaInd.equals("해")) {
                return R.drawable.hai_gray;
            } else {
                return -1;
            }
        }
    }

    /**
     * Builds the cycle text for a calendar cell: empty when CalendarSettings.gabjaday is off,
     * otherwise the day name alone or the month name and day name joined by a middle dot. calYear,
     * calMonth and clickedDay go to the day methods with a 0-based month; lunarYear, lunarMonth
     * and leap go to the month methods.
     */
    public static String getGabjaOnCalendar(int calYear, int calMonth, int clickedDay, int lunarYear, int lunarMonth, boolean leap) {
        String gabjaDay = "";
        if (CalendarSettings.gabjaday) {
            if (!CalendarSettings.gabjaday_monthday) {
                // In day-only mode the Hangul-with-Hanja form is used whatever the Hanja setting
                // says.
                if (CalendarSettings.gabjaday_onlyday) { // 일진만
                    gabjaDay = dayGabjaHanja(calYear, calMonth, clickedDay);
                } else {
                    if (CalendarSettings.gabjaday_use_hanja) { // 한자 사용
                        gabjaDay = dayGabjaOnlyHanja(calYear, calMonth, clickedDay);
                    } else { // 한글 사용
                        gabjaDay = dayGabja(calYear, calMonth, clickedDay);
                    }
                }
            } else {    // 일진과 월진도 보기
                if (CalendarSettings.gabjaday_use_hanja) { // 한자 사용
                    String gm = monthGabjaOnlyHanja(lunarYear, lunarMonth, leap);
                    // A leap month has no month name, so the day name is shown alone. The != test
                    // compares references, which matches here because a month method returns
                    // either the literal "" (string literals are interned, so it is the same
                    // object) or a non-empty table entry.
                    if (gm != "") {
                        gabjaDay = gm + "·" + dayGabjaOnlyHanja(calYear, calMonth, clickedDay);
                    } else {
                        gabjaDay = dayGabjaOnlyHanja(calYear, calMonth, clickedDay);
                    }
                } else { // 한글 사용
                    String gm = monthGabja(lunarYear, lunarMonth, leap);
                    if (gm != "") {
                        gabjaDay = gm + "·" + dayGabja(calYear, calMonth, clickedDay);
                    } else {
                        gabjaDay = dayGabja(calYear, calMonth, clickedDay);
                    }
                }
            }
        }
        return gabjaDay;
    }

    // 아래에 있는 달력의 Month, Year 기준이 1~12가 아닌 0~11 임을 주의
    public static String monthGabja(int calYear, int calMonth, boolean leap) {

        // Returns the Hangul name for a month, or an empty string for a leap month. The index is
        // the month count from month 10 of 2013 (index 0), reduced mod 60. Year 2014 month 0 gives
        // offMonth 2, which is Gabja60[2]; year 2013 month 9 gives −1, which becomes 59 below.
        String res = "";

        // 2013년 calMonth=10 인 달이 60갑자의 시작인 갑자월
        // 달력의 월을 1~12가 아닌 0~11 형식으로 표시하므로. 0은 1월, 1은 2월...
        if (!leap) {
            // Months are counted as year × 12 + month, so the count carries across year
            // boundaries; calMonth must be 0-based for month 10 to mean the base month.
            long offMonth = (calYear - 2013) * 12 + (calMonth - 10);
            int mIdx = 0;
            if (offMonth <= 0) {    // 기준월이거나 그보다 전인 경우
                // For zero or negative offsets, 60 minus the remainder of the absolute value
                // counts backward. offMonth 0 and −60 both give 60, which is then folded to 0.
                mIdx = 60 - (int) (Math.abs(offMonth)%60);
                if (mIdx == 60) mIdx = 0;
            } else {    // 기준월보다 나중인 경우
                mIdx = (int) (offMonth%60);
            }

            if (mIdx >= 0 && mIdx < 60) res = Gabja60[mIdx];
        }

        return res;
    }

    // 아래에 있는 달력의 Month, Year 기준이 1~12가 아닌 0~11 임을 주의
    public static String monthGabjaOnlyHanja(int calYear, int calMonth, boolean leap) {

        // Same month computation as monthGabja, returning the Hanja-only entry.
        String res = "";

        // 2013년 calMonth=10 인 달이 60갑자의 시작인 갑자월
        // 달력의 월을 1~12가 아닌 0~11 형식으로 표시하므로. 0은 1월, 1은 2월...
        if (!leap) {
            long offMonth = (calYear - 2013) * 12 + (calMonth - 10);
            int mIdx = 0;
            if (offMonth <= 0) {    // 기준월이거나 그보다 전인 경우
                mIdx = 60 - (int) (Math.abs(offMonth)%60);
                if (mIdx == 60) mIdx = 0;
            } else {    // 기준월보다 나중인 경우
                mIdx = (int) (offMonth%60);
            }
            if (mIdx >= 0 && mIdx < 60) res = Gabja60OnlyHanja[mIdx];
        }

        return res;
    }

    public static String yearGabja(int calYear) {

        // The index is the year count from 1924 (index 0), reduced mod 60. 2024 gives 100 % 60 =
        // 40, which is Gabja60[40]; 1923 gives −1, so 60 − 1 = 59.
        String res = "";

        // 1924년은 60갑자의 시작인 갑자년임
        long offYear = calYear - 1924;
        int yIdx = 0;
        if (offYear <= 0) {    // 1924년이거나 그보다 전인 경우
            yIdx = 60 - (int) (Math.abs(offYear)%60);
            if (yIdx == 60) yIdx = 0;
        } else {    // 기준이 1924년보다 나중인 경우
            yIdx = (int) (offYear%60);
        }

        if (yIdx >= 0 && yIdx < 60) res = Gabja60[yIdx];

        return  res;
    }

    public static String yearGabjaHanja(int calYear) {

        // Same year computation as yearGabja, returning the Hangul-with-Hanja entry.
        String res = "";

        // 1924년은 60갑자의 시작인 갑자년임
        long offYear = calYear - 1924;
        int yIdx = 0;
        if (offYear <= 0) {    // 1924년이거나 그보다 전인 경우
            yIdx = 60 - (int) (Math.abs(offYear)%60);
            if (yIdx == 60) yIdx = 0;
        } else {    // 기준이 1924년보다 나중인 경우
            yIdx = (int) (offYear%60);
        }

        if (yIdx >= 0 && yIdx < 60) res = Gabja60Hanja[yIdx];

        return  res;
    }

    public static String yearGabjaOnlyHanja(int calYear) {

        // Same year computation as yearGabja, returning the Hanja-only entry.
        String res = "";

        // 1924년은 60갑자의 시작인 갑자년임
        long offYear = calYear - 1924;
        int yIdx = 0;
        if (offYear <= 0) {    // 1924년이거나 그보다 전인 경우
            yIdx = 60 - (int) (Math.abs(offYear)%60);
            if (yIdx == 60) yIdx = 0;
        } else {    // 기준이 1924년보다 나중인 경우
            yIdx = (int) (offYear%60);
        }

        if (yIdx >= 0 && yIdx < 60) res = Gabja60OnlyHanja[yIdx];

        return  res;
    }

}
