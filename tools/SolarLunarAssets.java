/*
 * Writes the assets <year>solarlunar.txt (1900..2050) that SolarLunarCalendar.dateInit reads,
 * in EUC-KR with \n line ends. For every day of the solar year, from 1 January on, eight lines:
 * solar year, month (1-12), day, lunar year, lunar month (1-12), lunar day, leap flag (0/1),
 * then the julgi line: the solar term, 한식 or 복날 names of that day joined by ", ", or an
 * empty line.
 *
 * Lunar dates come from ICU4J's DangiCalendar (the Korean lunar calendar). A solar term falls
 * on the day, in Korea time (UTC+9), on which the sun's apparent ecliptic longitude reaches a
 * multiple of 15 degrees; the longitude is the truncated VSOP87 series for the Earth (as in the
 * astronomy-engine library) plus precession, nutation and aberration, at TT = UT + delta T.
 * 한식 is the 105th day after 동지; 초복 and 중복 are the third and fourth 경(庚) day from 하지
 * on, 말복 the first 경 day from 입추 on, each named only where no solar term falls (the
 * combined names in CalendarManager.checkSeasonalCustomsCode show 대서 and 입추 alone on such
 * days, 청명 with 한식).
 *
 * KASI's calendar begins one month a day before ICU does, where ICU's new moon slips past
 * midnight: 2017-02-26 (new moon 23:59 KST) is lunar 2/1, not 1/30. EARLY_MONTHS lists it.
 *
 * Run: mvn dependency:get -Dartifact=com.ibm.icu:icu4j:74.2, then
 *   java -cp ~/.m2/repository/com/ibm/icu/icu4j/74.2/icu4j-74.2.jar tools/SolarLunarAssets.java src/main/assets
 */
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SolarLunarAssets {
    /**
     * Both bounds are inclusive years of output, one file each; the term scan in main starts a
     * year earlier and runs up to the start of END_YEAR + 1.
     */
    static final int START_YEAR = 1900, END_YEAR = 2050;
    /* Terms by sun longitude / 15, from 춘분 at 0 degrees. */
    static final String[] TERMS = {"춘분", "청명", "곡우", "입하", "소만", "망종", "하지", "소서", "대서",
            "입추", "처서", "백로", "추분", "한로", "상강", "입동", "소설", "대설", "동지", "소한", "대한",
            "입춘", "우수", "경칩"};
    /**
     * Each entry must be the first day of a month that starts early; main then takes that month's
     * lunar year, month and leap flag from the following day and counts its days from this date.
     */
    static final Set<LocalDate> EARLY_MONTHS = Set.of(LocalDate.of(2017, 2, 26));
    /* Earth's heliocentric longitude, VSOP87 (J2000 ecliptic), truncated: {amplitude, phase, frequency}. */
    static final double[][][] EARTH_L = {{
            {1.75347045673, 0, 0}, {0.03341656453, 4.66925680415, 6283.07584999140},
            {0.00034894275, 4.62610242189, 12566.15169998280}, {0.00003417572, 2.82886579754, 3.52311834900},
            {0.00003497056, 2.74411783405, 5753.38488489680}, {0.00003135899, 3.62767041756, 77713.77146812050},
            {0.00002676218, 4.41808345438, 7860.41939243920}, {0.00002342691, 6.13516214446, 3930.20969621960},
            {0.00001273165, 2.03709657878, 529.69096509460}, {0.00001324294, 0.74246341673, 11506.76976979360},
            {0.00000901854, 2.04505446477, 26.29831979980}, {0.00001199167, 1.10962946234, 1577.34354244780},
            {0.00000857223, 3.50849152283, 398.14900340820}, {0.00000779786, 1.17882681962, 5223.69391980220},
            {0.00000990250, 5.23268072088, 5884.92684658320}, {0.00000753141, 2.53339052847, 5507.55323866740},
            {0.00000505267, 4.58292599973, 18849.22754997420}, {0.00000492392, 4.20505711826, 775.52261132400},
            {0.00000356672, 2.91954114478, 0.06731030280}, {0.00000284125, 1.89869240932, 796.29800681640},
            {0.00000242879, 0.34481445893, 5486.77784317500}, {0.00000317087, 5.84901948512, 11790.62908865880},
            {0.00000271112, 0.31486255375, 10977.07880469900}, {0.00000206217, 4.80646631478, 2544.31441988340},
            {0.00000205478, 1.86953770281, 5573.14280143310}, {0.00000202318, 2.45767790232, 6069.77675455340},
            {0.00000126225, 1.08295459501, 20.77539549240}, {0.00000155516, 0.83306084617, 213.29909543800}
        }, {
            {6283.07584999140, 0, 0}, {0.00206058863, 2.67823455808, 6283.07584999140},
            {0.00004303419, 2.63512233481, 12566.15169998280}
        }, {
            {0.00008721859, 1.07253635559, 6283.07584999140}
        }};

    /** delta T = TT - UT in seconds (Espenak and Meeus polynomials, 1860..2050). */
    static double deltaT(double y) {
        // y is a decimal year; the first range that holds it picks the polynomial, and every year
        // from 2005 to END_YEAR uses the last one. For y = 2000 the 1986-2005 branch gives t = 0
        // and 63.86 s.
        double t;
        if (y < 1900) { t = y - 1860; return 7.62 + 0.5737*t - 0.251754*t*t + 0.01680668*t*t*t - 0.0004473624*t*t*t*t + t*t*t*t*t/233174; }
        if (y < 1920) { t = y - 1900; return -2.79 + 1.494119*t - 0.0598939*t*t + 0.0061966*t*t*t - 0.000197*t*t*t*t; }
        if (y < 1941) { t = y - 1920; return 21.20 + 0.84493*t - 0.076100*t*t + 0.0020936*t*t*t; }
        if (y < 1961) { t = y - 1950; return 29.07 + 0.407*t - t*t/233 + t*t*t/2547; }
        if (y < 1986) { t = y - 1975; return 45.45 + 1.067*t - t*t/260 - t*t*t/718; }
        if (y < 2005) { t = y - 2000; return 63.86 + 0.3345*t - 0.060374*t*t + 0.0017275*t*t*t + 0.000651814*t*t*t*t + 0.00002373599*t*t*t*t*t; }
        t = y - 2000; return 62.92 + 0.32217*t + 0.005589*t*t;
    }

    /** The sun's apparent ecliptic longitude of date, in degrees, at a UT instant (ms since 1970). */
    static double sunLongitude(long utMillis) {
        // 2440587.5 is the Julian day of 1970-01-01 00:00 UT, so utMillis 0 gives 2440587.5 and
        // each further day adds 1.
        double jdUt = utMillis / 86400000.0 + 2440587.5;
        // The year for delta T is counted from J2000 (JD 2451545) in mean years; dividing the
        // seconds by 86400 turns them into days, moving UT to TT.
        double jd = jdUt + deltaT(2000 + (jdUt - 2451545) / 365.2425) / 86400;
        // tm is Julian millennia of TT since J2000, the time argument of the series; tc is the
        // same span in centuries, for the precession and nutation terms.
        double tm = (jd - 2451545) / 365250, tc = tm * 10, l = 0, power = 1;
        // EARTH_L[k] is the series that multiplies tm to the k-th power, so l = L0 + L1·tm +
        // L2·tm², in radians.
        for (double[][] series : EARTH_L) {
            double sum = 0;
            for (double[] term : series) sum += term[0] * Math.cos(term[1] + term[2] * tm);
            l += sum * power;
            power *= tm;
        }
        // Only the leading terms of the Earth-sun distance in AU; it scales the aberration below,
        // about 20.5 arcseconds at 1 AU.
        double r = 1.00013988784 + 0.01670699632 * Math.cos(3.09846350258 + 6283.07584999140 * tm);
        double omega = Math.toRadians(125.04452 - 1934.136261 * tc);
        double lSun = Math.toRadians(280.4665 + 36000.7698 * tc), lMoon = Math.toRadians(218.3165 + 481267.8813 * tc);
        double arcsec = 5029.0966 * tc + 1.11113 * tc * tc                          // precession from J2000
                - 17.20 * Math.sin(omega) - 1.32 * Math.sin(2 * lSun) - 0.23 * Math.sin(2 * lMoon)
                + 0.21 * Math.sin(2 * omega)                                          // nutation
                - 20.4898 / r;                                                        // aberration
        // Adding 180 degrees turns the Earth's heliocentric longitude into the Sun's geocentric
        // one; the arcsecond corrections are converted to degrees first.
        double deg = Math.toDegrees(l) + 180 + arcsec / 3600;
        // Java's % keeps the sign of the dividend, so adding 360 and taking % again maps, for
        // example, -10 to 350 and 370 to 10.
        return ((deg % 360) + 360) % 360;
    }

    /**
     * The instant this day begins in Korea time: 2024-01-01 gives 2023-12-31T15:00Z. Terms are
     * judged between two such instants.
     */
    static long kstMidnight(LocalDate day) {
        return day.atStartOfDay(ZoneOffset.ofHours(9)).toInstant().toEpochMilli();
    }

    /**
     * Noon UTC lies 12 hours from either midnight of the date, so the ICU calendar, set to GMT,
     * reads this very date's fields.
     */
    static long noonUtc(LocalDate day) {
        return day.toEpochDay() * 86400000L + 43200000L;
    }

    /* 경(庚) is the 7th heavenly stem; the stem of a day is (JDN + 9) % 10 counted from 갑 = 0. */
    static boolean isGyeongDay(LocalDate day) {
        // toEpochDay() + 2440588 is the Julian day number and stays positive back to START_YEAR,
        // so % never goes negative. Since 2440597 % 10 == 7, stem 6 falls on epoch days ending in
        // 9, e.g. 1970-01-10.
        return (day.toEpochDay() + 2440588 + 9) % 10 == 6;
    }

    static void add(Map<LocalDate, String> names, LocalDate day, String name) {
        // A day with two names keeps them in call order, which is why main adds every solar term
        // before any 한식.
        names.merge(day, name, (a, b) -> a + ", " + b);
    }

    public static void main(String[] args) throws Exception {
        Path out = Path.of(args.length > 0 ? args[0] : "src/main/assets");
        Files.createDirectories(out);

        /* Solar terms from the year before START_YEAR on, for 한식 after the previous 동지. */
        Map<LocalDate, String> names = new HashMap<>();
        Map<LocalDate, Integer> terms = new HashMap<>();
        LocalDate day = LocalDate.of(START_YEAR - 1, 1, 1), end = LocalDate.of(END_YEAR + 1, 1, 1);
        // before is the 15-degree sector (0..23) of the sun's longitude at the first day's KST
        // midnight; it indexes TERMS.
        int before = (int) (sunLongitude(kstMidnight(day)) / 15);
        for (; day.isBefore(end); day = day.plusDays(1)) {
            // A term falls on day when the sector at the next KST midnight differs, i.e. the
            // longitude crossed a multiple of 15 during that KST day; 359.9 then 0.6 gives after =
            // 0, 춘분. The sun moves about a degree a day, so at most one term falls in a day.
            int after = (int) (sunLongitude(kstMidnight(day.plusDays(1))) / 15);
            if (after != before) terms.put(day, after);
            before = after;
        }
        // All term names go in before the second pass, so a 한식 merged later reads "청명, 한식", not
        // the reverse.
        for (Map.Entry<LocalDate, Integer> term : terms.entrySet()) add(names, term.getKey(), TERMS[term.getValue()]);
        for (Map.Entry<LocalDate, Integer> term : terms.entrySet()) {
            LocalDate d = term.getKey();
            // Index 18 is 동지; 105 days after a 22 December 동지 is 6 April of a common year.
            if (term.getValue() == 18) add(names, d.plusDays(105), "한식");
            // Index 6 is 하지 and 9 is 입추; the loop moves d to the first 경 day on or after the term,
            // which may be the term's own day.
            if (term.getValue() == 6 || term.getValue() == 9) {
                while (!isGyeongDay(d)) d = d.plusDays(1);
                // putIfAbsent never names a 복 on a day that already holds a term, so when 입추 is
                // itself a 경 day no 말복 is written.
                if (term.getValue() == 9) names.putIfAbsent(d, "말복");
                else {
                    // 경 days recur every 10 days, so the third and fourth from 하지 on lie 20 and 30
                    // days after the first.
                    names.putIfAbsent(d.plusDays(20), "초복");
                    names.putIfAbsent(d.plusDays(30), "중복");
                }
            }
        }

        Calendar lunar = Calendar.getInstance(TimeZone.GMT_ZONE, new ULocale("ko_KR@calendar=dangi"));
        // Non-null only inside a month that starts early, holding its first solar date; it carries
        // over between the year loops.
        LocalDate early = null;
        for (int year = START_YEAR; year <= END_YEAR; year++) {
            StringBuilder text = new StringBuilder();
            for (day = LocalDate.of(year, 1, 1); day.getYear() == year; day = day.plusDays(1)) {
                if (EARLY_MONTHS.contains(day)) early = day;
                lunar.setTimeInMillis(noonUtc(day));
                // ICU starts the early month a day later, so its day 1 on early + 1 must not end
                // the override; the next ICU day 1 does. For 2017-02-26, days count 1, 2, ... from
                // 02-26 until ICU's following month begins.
                if (early != null && lunar.get(Calendar.DAY_OF_MONTH) == 1 && day.isAfter(early.plusDays(1))) early = null;
                /* A month that starts early takes ICU's month of its second day and counts its days from the first. */
                if (early != null) lunar.setTimeInMillis(noonUtc(early.plusDays(1)));
                /* The dangi calendar counts extended years from 2333 BC: 2024-02-10 is its year 4357. */
                text.append(year).append('\n').append(day.getMonthValue()).append('\n').append(day.getDayOfMonth()).append('\n')
                        .append(lunar.get(Calendar.EXTENDED_YEAR) - 2333).append('\n')
                        .append(lunar.get(Calendar.MONTH) + 1).append('\n')
                        .append(early != null ? early.until(day, ChronoUnit.DAYS) + 1 : lunar.get(Calendar.DAY_OF_MONTH)).append('\n')
                        .append(lunar.get(Calendar.IS_LEAP_MONTH)).append('\n')
                        .append(names.getOrDefault(day, "")).append('\n');
            }
            // The whole year is built in memory and written at once; newOutputStream with no
            // options truncates an existing file.
            try (Writer w = new OutputStreamWriter(Files.newOutputStream(out.resolve(year + "solarlunar.txt")), "EUC-KR")) {
                w.write(text.toString());
            }
        }
    }
}
