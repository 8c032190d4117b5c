/*
 * Computes when repeating schedules occur, as solar dates for day, week, month and year repeats,
 * and as lists of dates for lunar repeats. Each method reads one schedule from the Cursor when one
 * is given, using fixed column indexes, and otherwise from the dbData fields. Day and week repeats
 * step the base date by whole cycles to the first occurrence on or after the target day. Month and
 * year repeats do the same on a month or year count, then let calcRepeatDay pick the day within
 * that month. Lunar repeats hand the search to SolarLunarCalendar and then drop results outside
 * the start and end range.
 */
package cyd.lunarcalendar.repeat;

import android.content.Context;
import android.database.Cursor;

import app.lunarcalendar.dbData;
import app.lunarcalendar.CalendarManager;
import app.lunarcalendar.SolarLunarCalendar;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Only static methods and no shared state, so calls can come in any order.
 */
public class RepeatCalculator {


    /**
     * Returns the first occurrence of an every-N-days schedule that is on or after ty/tm/td, using
     * Calendar months (0 to 11), moved forward to the start date and checked against the end date.
     * Example: base 1 March, cycle 3, target 6 March; the add loop gives 4 March and then 7 March,
     * and stops, so the result is 7 March with exist true.
     */
    public static RepeatDate calcDayRepeatDay(dbData menu, Cursor cursor, int ty, int tm, int td) {
        RepeatDate repeatDate = new RepeatDate();
        int dbyear, dbmonth, dbday;
        int db_startYear, db_startMonth, db_startDay;
        int db_endYear, db_endMonth, db_endDay;
        int db_repeatDayCycle;  //repeat day cycle

        // A non-null cursor takes precedence over menu: column 2 to 4 is the base date, 19 to 21
        // the start, 22 to 24 the end and 25 the cycle.
        if (cursor != null) {
            dbyear = cursor.getInt(2);
            dbmonth = cursor.getInt(3);
            dbday = cursor.getInt(4);
            db_startYear = cursor.getInt(19);
            db_startMonth = cursor.getInt(20);
            db_startDay = cursor.getInt(21);
            db_repeatDayCycle = cursor.getInt(25);

            db_endYear = cursor.getInt(22);
            db_endMonth = cursor.getInt(23);
            db_endDay = cursor.getInt(24);
        } else {
            dbyear = menu.year;
            dbmonth = menu.month;
            dbday = menu.day;
            db_startYear = menu.startYear;
            db_startMonth = menu.startMonth;
            db_startDay = menu.startDay;
            db_repeatDayCycle = menu.repeatCycle;

            db_endYear = menu.endYear;
            db_endMonth = menu.endMonth;
            db_endDay = menu.endDay;
        }

        // Zero or a negative cycle counts as every day, so the stepping loops below always end.
        if (db_repeatDayCycle <= 0)
            db_repeatDayCycle = 1;

        //현재 일이 종료일보다 먼저 이면 exist == true
        if (ty > db_endYear || (ty == db_endYear && tm > db_endMonth) || (ty == db_endYear && tm == db_endMonth && td > db_endDay)) {
            // Unlike the later end check, this one echoes the target date back in ty/tm/td along
            // with exist false.
            repeatDate.exist = false;
            repeatDate.ty = ty;
            repeatDate.tm = tm;
            repeatDate.td = td;
            return repeatDate;
        }

        // Both calendars come from getInstance, so each keeps the current clock time and only its
        // date is replaced.
        Calendar tempcal = Calendar.getInstance();
        tempcal.set(ty, tm, td);
        long schedule_temp1 = tempcal.getTimeInMillis();  //display date
        Calendar dbcal = Calendar.getInstance();
        dbcal.set(dbyear, dbmonth, dbday);
        long schedule_temp2 = dbcal.getTimeInMillis(); //schedule db date

        // must check to add first for schedule date under this month, and then reduce when schedule date over this month
        //add
        if (schedule_temp1 > schedule_temp2) {
            // Steps the base forward in whole cycles until it is no longer before the target,
            // which gives the first occurrence on or after it.
            do {
                schedule_temp2 = schedule_temp2 + (long) db_repeatDayCycle * 24 * 60 * 60 * 1000;
            } while (schedule_temp1 > schedule_temp2);
        }
        //reduce
        else if (schedule_temp1 < schedule_temp2) {
            // Steps back until at or before the target and then, if it overshot, moves one cycle
            // forward. Example: base 10 March, cycle 3, target 5 March; 7 March, then 4 March,
            // then back up to 7 March.
            do {
                schedule_temp2 = schedule_temp2 - (long) db_repeatDayCycle * 24 * 60 * 60 * 1000;
            } while (schedule_temp1 < schedule_temp2);

            if (schedule_temp1 > schedule_temp2)
                schedule_temp2 = schedule_temp2 + (long) db_repeatDayCycle * 24 * 60 * 60 * 1000;
        }

        // Turns the aligned millisecond value back into year, month and day fields for the range
        // checks.
        tempcal.setTimeInMillis(schedule_temp2);
        int nextRepeatYear = tempcal.get(Calendar.YEAR);
        int nextRepeatMonth = tempcal.get(Calendar.MONTH);
        int nextRepeatDay = tempcal.get(Calendar.DAY_OF_MONTH);

        //start day is needed
        while (nextRepeatYear < db_startYear || (nextRepeatYear == db_startYear && nextRepeatMonth < db_startMonth) || (nextRepeatYear == db_startYear && nextRepeatMonth == db_startMonth && nextRepeatDay < db_startDay)) {
            // The start date can lie after the aligned date, so whole cycles are added with
            // Calendar arithmetic until the date reaches the start.
            tempcal.add(Calendar.DAY_OF_YEAR, db_repeatDayCycle);
            nextRepeatYear = tempcal.get(Calendar.YEAR);
            nextRepeatMonth = tempcal.get(Calendar.MONTH);
            nextRepeatDay = tempcal.get(Calendar.DAY_OF_MONTH);
        }

        // Moving up to the start date can push the occurrence past the end date even though the
        // target itself was within range.
        if (nextRepeatYear > db_endYear || (nextRepeatYear == db_endYear && nextRepeatMonth > db_endMonth) || (nextRepeatYear == db_endYear && nextRepeatMonth == db_endMonth && nextRepeatDay > db_endDay)) {
            repeatDate.exist = false;
            return repeatDate;
        }

        repeatDate.exist = true;
        repeatDate.ty = nextRepeatYear;
        repeatDate.tm = nextRepeatMonth;
        repeatDate.td = nextRepeatDay;

        return repeatDate;
    }

    /**
     * Finds the first month on or after toYear/toMonth that lies a whole number of cycles from the
     * base month and is within the start and end months. calcRepeatDay then picks the day in that
     * month. A month that lacks the wanted day is skipped by one more cycle.
     */
    public static RepeatDate calcDayRepeatMonth(dbData menu, Cursor cursor, int toYear, int toMonth) {
        RepeatDate repeatDate = new RepeatDate();
        int dbyear = 0, dbmonth = 0, dbday = 0;
        int db_startYear, db_startMonth;
        int db_endYear, db_endMonth;
        int db_repeatMonthCycleKind, db_repeatMonthCycle, db_repeatWeekNum, db_repeatYoil, db_repeatNthNum;


        // Besides the columns used for day repeats, this reads column 26 (kind), 27 (week number),
        // 28 (yoil) and 31 (nth number).
        if (cursor != null) {
            dbyear = cursor.getInt(2);
            dbmonth = cursor.getInt(3);
            dbday = cursor.getInt(4);
            db_startYear = cursor.getInt(19);
            db_startMonth = cursor.getInt(20);
            db_repeatMonthCycle = cursor.getInt(25);
            db_endYear = cursor.getInt(22);
            db_endMonth = cursor.getInt(23);
            db_repeatMonthCycleKind = cursor.getInt(26);
            db_repeatWeekNum = cursor.getInt(27);
            db_repeatYoil = cursor.getInt(28);
            db_repeatNthNum = cursor.getInt(31);
        } else {
            dbyear = menu.year;
            dbmonth = menu.month;
            dbday = menu.day;
            db_startYear = menu.startYear;
            db_startMonth = menu.startMonth;
            db_repeatMonthCycle = menu.repeatCycle;
            db_endYear = menu.endYear;
            db_endMonth = menu.endMonth;
            db_repeatMonthCycleKind = menu.repeatCycleKind;
            db_repeatWeekNum = menu.repeatWeekNum;
            db_repeatYoil = menu.repeatYoil;
            db_repeatNthNum = menu.repeatNthNum;
        }

        // Zero or a negative cycle counts as every month, so the stepping loops below always end.
        if (db_repeatMonthCycle <= 0)
            db_repeatMonthCycle = 1;

        //현재 월이 반복 종료월보다 먼저 이면 exist == true
        if (toYear > db_endYear || (toYear == db_endYear && toMonth > db_endMonth)) {
            repeatDate.exist = false;
            return repeatDate;
        }

        //add if db year month under print year month
        int toYearMonth = (toYear * 12) + toMonth;
        // Year and month are flattened into one count so that cycle steps cross year boundaries.
        // Example: November 2023 is 2023*12+10 = 24286; adding 3 gives 24289, which is year 2024,
        // month 1.
        int dbYearMonth = (dbyear * 12) + dbmonth;

        // This is the same back-then-forward alignment as the day version. Afterwards dbYearMonth
        // is the first aligned month not before toYearMonth.
        if (dbYearMonth > toYearMonth) {
            do {
                dbYearMonth = dbYearMonth - db_repeatMonthCycle;
            } while (dbYearMonth > toYearMonth);

            if (dbYearMonth < toYearMonth) {
                dbYearMonth = dbYearMonth + db_repeatMonthCycle;
            }
        } else if (dbYearMonth < toYearMonth) {
            do {
                dbYearMonth = dbYearMonth + db_repeatMonthCycle;
            } while (dbYearMonth < toYearMonth);
        }

        int nextRepeatYear = dbYearMonth / 12;
        int nextRepeatMonth = dbYearMonth % 12;

        // Month-level start check; the start day is not read here.
        while (nextRepeatYear < db_startYear || (nextRepeatYear == db_startYear && nextRepeatMonth < db_startMonth)) {
            dbYearMonth = dbYearMonth + db_repeatMonthCycle;
            nextRepeatYear = dbYearMonth / 12;
            nextRepeatMonth = dbYearMonth % 12;
        }

        int displayYearMonth;
        int displayYear;
        int displayMonth;

        // Walks the aligned months up to the end month. The first month in which calcRepeatDay
        // finds the day is returned. For example, a schedule on the 31st passes over 30-day
        // months.
        while (nextRepeatYear <= db_endYear && (nextRepeatYear != db_endYear || nextRepeatMonth <= db_endMonth)) {
            repeatDate = calcRepeatDay(db_repeatMonthCycleKind, dbday, nextRepeatYear, nextRepeatMonth, db_repeatWeekNum, db_repeatYoil, db_repeatNthNum);

            if (repeatDate.ty > db_endYear || (repeatDate.ty == db_endYear && repeatDate.tm > db_endMonth)) {
                repeatDate.exist = false;
                return repeatDate;
            }

            // The next aligned month is computed before exist is checked, so a month without a
            // match makes the next pass try one cycle later.
            displayYearMonth = (nextRepeatYear * 12) + nextRepeatMonth;
            displayYearMonth = displayYearMonth + db_repeatMonthCycle;

            displayYear = displayYearMonth / 12;
            displayMonth = displayYearMonth % 12;

            nextRepeatYear = displayYear;
            nextRepeatMonth = displayMonth;

            if (repeatDate.exist)
                return repeatDate;
        }

        // No aligned month up to the end month contained the wanted day.
        repeatDate.exist = false;
        return repeatDate;
    }

    /**
     * For the given year, returns the occurrence in the base month when that year lies a whole
     * number of cycles from the base year and within the start and end years. Example: base 2020,
     * cycle 4, year 2026; the loop goes 2024, then 2028, which does not equal 2026, so exist is
     * false.
     */
    public static RepeatDate calcDayRepeatYear(dbData menu, Cursor cursor, int year) {

        RepeatDate repeatDate = new RepeatDate();

        int dbyear = 0, dbmonth = 0, dbday = 0;
        int db_startYear;
        int db_endYear;
        int db_repeatYearCycle, db_repeatYearCycleKind, db_repeatWeekNum, db_repeatYoil, db_repeatNthNum;

        if (cursor != null) {
            dbyear = cursor.getInt(2);
            dbmonth = cursor.getInt(3);
            dbday = cursor.getInt(4);
            db_startYear = cursor.getInt(19);
            db_repeatYearCycle = cursor.getInt(25);
            db_endYear = cursor.getInt(22);
            db_repeatYearCycleKind = cursor.getInt(26);
            db_repeatWeekNum = cursor.getInt(27);
            db_repeatYoil = cursor.getInt(28);
            db_repeatNthNum = cursor.getInt(31);
        } else {
            dbyear = menu.year;
            dbmonth = menu.month;
            dbday = menu.day;
            db_startYear = menu.startYear;
            db_repeatYearCycle = menu.repeatCycle;

            db_endYear = menu.endYear;
            db_repeatYearCycleKind = menu.repeatCycleKind;
            db_repeatWeekNum = menu.repeatWeekNum;
            db_repeatYoil = menu.repeatYoil;
            db_repeatNthNum = menu.repeatNthNum;
        }

        // Zero or a negative cycle counts as every year, so the stepping loops below always end.
        if (db_repeatYearCycle <= 0)
            db_repeatYearCycle = 1;

        // Only years are compared; the start and end months and days play no part in yearly
        // repeats.
        if (year > db_endYear) {
            repeatDate.exist = false;
            return repeatDate;
        }

        if (year < db_startYear) {
            repeatDate.exist = false;
            return repeatDate;
        }


        // Moves dbyear toward the target in whole cycles; the two end up equal only when the
        // target year is on the cycle.
        if (dbyear < year) {
            do {
                dbyear += db_repeatYearCycle;
            } while (dbyear < year);

        } else if (dbyear > year) {
            do {
                dbyear -= db_repeatYearCycle;
            } while (dbyear > year);
        }

        if (dbyear == year) {
            // The month is always the schedule's own base month, and calcRepeatDay chooses the day
            // in it from the kind.
            repeatDate = calcRepeatDay(db_repeatYearCycleKind, dbday, dbyear, dbmonth, db_repeatWeekNum, db_repeatYoil, db_repeatNthNum);

            if (repeatDate.ty > db_endYear) {
                repeatDate.exist = false;
                return repeatDate;
            }

            return repeatDate;
        } else {
            repeatDate.exist = false;
            return repeatDate;
        }
    }

    /**
     * Same steps as calcDayRepeatDay, but each cycle is repeatCycle weeks, i.e. seven days per
     * unit.
     */
    public static RepeatDate calcDayRepeatWeek(dbData menu, Cursor cursor, int ty, int tm, int td) {
        RepeatDate repeatDate = new RepeatDate();
        int dbyear, dbmonth, dbday;
        int db_startYear, db_startMonth, db_startDay;
        int db_endYear, db_endMonth, db_endDay;
        int db_repeatWeekCycle;  //repeat week cycle

        if (cursor != null) {
            dbyear = cursor.getInt(2);
            dbmonth = cursor.getInt(3);
            dbday = cursor.getInt(4);
            db_startYear = cursor.getInt(19);
            db_startMonth = cursor.getInt(20);
            db_startDay = cursor.getInt(21);
            db_repeatWeekCycle = cursor.getInt(25);

            db_endYear = cursor.getInt(22);
            db_endMonth = cursor.getInt(23);
            db_endDay = cursor.getInt(24);
        } else {
            dbyear = menu.year;
            dbmonth = menu.month;
            dbday = menu.day;
            db_startYear = menu.startYear;
            db_startMonth = menu.startMonth;
            db_startDay = menu.startDay;
            db_repeatWeekCycle = menu.repeatCycle;

            db_endYear = menu.endYear;
            db_endMonth = menu.endMonth;
            db_endDay = menu.endDay;
        }

        // Zero or a negative cycle counts as every week, so the stepping loops below always end.
        if (db_repeatWeekCycle <= 0)
            db_repeatWeekCycle = 1;

        //현재 일이 종료일보다 먼저 이면 exist == true
        if (ty > db_endYear || (ty == db_endYear && tm > db_endMonth) || (ty == db_endYear && tm == db_endMonth && td > db_endDay)) {
            repeatDate.exist = false;
            repeatDate.ty = ty;
            repeatDate.tm = tm;
            repeatDate.td = td;
            return repeatDate;
        }

        Calendar tempcal = Calendar.getInstance();
        tempcal.set(ty, tm, td);
        long schedule_temp1 = tempcal.getTimeInMillis();  //display date
        Calendar dbcal = Calendar.getInstance();
        dbcal.set(dbyear, dbmonth, dbday);
        long schedule_temp2 = dbcal.getTimeInMillis(); //schedule db date

        // One step is cycle*7 days in milliseconds. Example: a 2-week cycle is 2*7*24*60*60*1000 =
        // 1,209,600,000 ms.
        if (schedule_temp1 > schedule_temp2) {
            do {
                schedule_temp2 = schedule_temp2 + (long) db_repeatWeekCycle * 7 * 24 * 60 * 60 * 1000;
            } while (schedule_temp1 > schedule_temp2);
        } else if (schedule_temp1 < schedule_temp2) {
            do {
                schedule_temp2 = schedule_temp2 - (long) db_repeatWeekCycle * 7 * 24 * 60 * 60 * 1000;
            } while (schedule_temp1 < schedule_temp2);

            if (schedule_temp1 > schedule_temp2)
                schedule_temp2 = schedule_temp2 + (long) db_repeatWeekCycle * 7 * 24 * 60 * 60 * 1000;
        }

        tempcal.setTimeInMillis(schedule_temp2);
        int nextRepeatYear = tempcal.get(Calendar.YEAR);
        int nextRepeatMonth = tempcal.get(Calendar.MONTH);
        int nextRepeatDay = tempcal.get(Calendar.DAY_OF_MONTH);

        //start day is needed
        while (nextRepeatYear < db_startYear || (nextRepeatYear == db_startYear && nextRepeatMonth < db_startMonth) || (nextRepeatYear == db_startYear && nextRepeatMonth == db_startMonth && nextRepeatDay < db_startDay)) {
            // Moving up to the start date uses whole cycles of weeks, so the weekday stays the
            // same.
            tempcal.add(Calendar.DAY_OF_YEAR, db_repeatWeekCycle * 7);
            nextRepeatYear = tempcal.get(Calendar.YEAR);
            nextRepeatMonth = tempcal.get(Calendar.MONTH);
            nextRepeatDay = tempcal.get(Calendar.DAY_OF_MONTH);
        }

        if (nextRepeatYear > db_endYear || (nextRepeatYear == db_endYear && nextRepeatMonth > db_endMonth) || (nextRepeatYear == db_endYear && nextRepeatMonth == db_endMonth && nextRepeatDay > db_endDay)) {
            repeatDate.exist = false;
            return repeatDate;
        }

        repeatDate.exist = true;
        repeatDate.ty = nextRepeatYear;
        repeatDate.tm = nextRepeatMonth;
        repeatDate.td = nextRepeatDay;
        return repeatDate;
    }


    /**
     * Picks the day within toYear/toMonth for a repeat kind and always sets ty/tm to that month,
     * even when there is no match. An unknown kind leaves exist false and td at 0.
     */
    public static RepeatDate calcRepeatDay(int db_repeatMonthCycleKind, int dbday, int toYear, int toMonth, int db_repeatWeekNum, int db_repeatYoil, int db_repeatNthNum) {

        Calendar c = Calendar.getInstance();
        RepeatDate repeatDate = new RepeatDate();
        switch (db_repeatMonthCycleKind) {
            case 1:     // same day of the month, if the month has it
                // Every month has days 1 to 28, so no lookup is needed there. Higher days are
                // checked against the month's last day, found by going to the first of the next
                // month and back one day. Example: February 2023 gives 28, so day 30 gets exist
                // false.
                if (dbday <= 28) {
                    repeatDate.td = dbday;
                    repeatDate.exist = true;
                } else {
                    c.set(toYear, toMonth, 1);
                    c.add(Calendar.MONTH, 1);
                    c.add(Calendar.DATE, -1);
                    int lastDay = c.get(Calendar.DATE);

                    if (dbday <= lastDay) {
                        repeatDate.td = dbday;
                        repeatDate.exist = true;
                    } else {
                        repeatDate.exist = false;
                    }
                }
                break;
            case 2:     // weekday in the given week of the month
                // A result of -1 means no match. td then keeps the base day with exist false, so
                // the caller can move on to a later month.
                int dateNum = CalendarManager.getWeekYoil(toYear, toMonth, db_repeatWeekNum, db_repeatYoil);
                if (dateNum == -1) {
                    repeatDate.td = dbday;
                    repeatDate.exist = false;
                } else {
                    repeatDate.td = dateNum;
                    repeatDate.exist = true;
                }
                break;
            case 12:    // n-th weekday of the month

                dateNum = CalendarManager.getNthYoil(toYear, toMonth, db_repeatNthNum, db_repeatYoil);
                if (dateNum == -1) {
                    repeatDate.td = dbday;
                    repeatDate.exist = false;
                } else {
                    repeatDate.td = dateNum;
                    repeatDate.exist = true;
                }
                break;
            case 3:     // first weekday of the month
                // Cases 3, 4 and 11 always report exist true and take CalendarManager's day as it
                // is.
                repeatDate.td = CalendarManager.getFirstYoil(toYear, toMonth, db_repeatYoil);
                repeatDate.exist = true;
                break;
            case 4:     // last weekday of the month
                repeatDate.td = CalendarManager.getLastYoil(toYear, toMonth, db_repeatYoil);
                repeatDate.exist = true;
                break;
            case 11:    // last day of the month
                repeatDate.td = CalendarManager.getLastDay(toYear, toMonth);
                repeatDate.exist = true;
                break;
            default:
                break;
        }

        // Set after the switch so that every kind, the default included, reports the month it was
        // asked about.
        repeatDate.ty = toYear;
        repeatDate.tm = toMonth;

        return repeatDate;
    }


    /**
     * Returns the dates in searchYear/searchMonth on which a monthly lunar schedule falls.
     * SolarLunarCalendar searches from the start year and month using the lunar day, yundal, cycle
     * and yoil flag. Results are then trimmed by their lunar year and month (l_ty, l_tm) against
     * the start and end.
     */
    public static ArrayList<RepeatDate> calcDayRepeatLunarMonth(Context context, dbData menu, Cursor cursor, int searchYear, int searchMonth) {
        ArrayList<RepeatDate> repeatDateArrayList = new ArrayList<>();
        int lunarDay, lunarYundal, db_startYear, db_startMonth, db_endYear, db_endMonth, db_repeatDayCycle;
        int db_repeatCycleKind;
        boolean db_repeatYoil;
        // Column 4 is read as the lunar day and column 18 as yundal; column 28 becomes a boolean
        // that is true only for 1.
        if (cursor != null) {
            lunarDay = cursor.getInt(4);
            lunarYundal = cursor.getInt(18);
            db_startYear = cursor.getInt(19);
            db_startMonth = cursor.getInt(20);
            db_repeatDayCycle = cursor.getInt(25);
            db_endYear = cursor.getInt(22);
            db_endMonth = cursor.getInt(23);
            db_repeatCycleKind = cursor.getInt(26);
            db_repeatYoil = cursor.getInt(28) == 1;
        } else {
            lunarDay = menu.lunarday;
            lunarYundal = menu.yundal ? 1 : 0;
            db_startYear = menu.startYear;
            db_startMonth = menu.startMonth;
            db_repeatDayCycle = menu.repeatCycle;
            db_endYear = menu.endYear;
            db_endMonth = menu.endMonth;
            db_repeatCycleKind = menu.repeatCycleKind;
            db_repeatYoil = menu.repeatYoil == 1;
        }

        if (db_repeatDayCycle <= 0)
            db_repeatDayCycle = 1;

        // 11: repeat on the last day of the lunar month (29 or 30)
        if (db_repeatCycleKind != 11) {
            repeatDateArrayList = SolarLunarCalendar.searchLunarDateInSelectedMonth(context, db_startYear, db_startMonth, lunarDay, lunarYundal, db_repeatDayCycle, searchYear, searchMonth, db_repeatYoil);
        } else {
            // For the last-day kind, hits on day 29 are kept only where searchLunarLastDay reports
            // 29 for that month. All hits on day 30 are then added as found.
            ArrayList<RepeatDate> legacy29Dates = new ArrayList<>();
            legacy29Dates = SolarLunarCalendar.searchLunarDateInSelectedMonth(context, db_startYear, db_startMonth, 29, lunarYundal, db_repeatDayCycle, searchYear, searchMonth, db_repeatYoil);
            if (legacy29Dates != null && !legacy29Dates.isEmpty()) {
                for (int i = 0; i < legacy29Dates.size(); i++)
                    if (SolarLunarCalendar.searchLunarLastDay(context, legacy29Dates.get(i).l_ty, legacy29Dates.get(i).l_tm, legacy29Dates.get(i).yundal) == 29)
                        repeatDateArrayList.add(legacy29Dates.get(i));
            }

            ArrayList<RepeatDate> legacy30Dates = new ArrayList<>();
            legacy30Dates = SolarLunarCalendar.searchLunarDateInSelectedMonth(context, db_startYear, db_startMonth, 30, lunarYundal, db_repeatDayCycle, searchYear, searchMonth, db_repeatYoil);
            if (legacy30Dates != null && !legacy30Dates.isEmpty())
                repeatDateArrayList.addAll(legacy30Dates);
        }

        if (repeatDateArrayList != null) {
            if ((repeatDateArrayList.size() > 1) && db_repeatDayCycle > 1)
                repeatDateArrayList.remove(1);    // with a cycle over one month, keep only the first match

            // The loop runs in reverse so that removing entry i does not shift entries not yet
            // visited.
            for (int i = repeatDateArrayList.size() - 1; i >= 0; i--) {
                if (repeatDateArrayList.get(i).l_ty < db_startYear || repeatDateArrayList.get(i).l_ty == db_startYear && repeatDateArrayList.get(i).l_tm < db_startMonth) {
                    repeatDateArrayList.remove(i);
                    continue;
                }
                if (repeatDateArrayList.get(i).l_ty > db_endYear || repeatDateArrayList.get(i).l_ty == db_endYear && repeatDateArrayList.get(i).l_tm > db_endMonth) {
                    repeatDateArrayList.remove(i);
                }
            }
        }

        return repeatDateArrayList;
    }

    /**
     * Returns the dates in searchYear on which a yearly lunar schedule falls. The search starts
     * from the schedule's lunar year, month and day with the year cycle, and the results are kept
     * only when their lunar year lies within the start and end years.
     */
    public static ArrayList<RepeatDate> calcDayRepeatLunarYear(Context context, dbData menu, Cursor cursor, int searchYear) {
        ArrayList<RepeatDate> repeatDateArrayList = new ArrayList<>();
        int lunarYear, lunarMonth, lunarDay, lunarYundal, db_startYear, db_endYear, db_repeatYearCycle, db_repeatCycleKind;
        boolean db_repeatYoil;
        if (cursor != null) {
            lunarYear = cursor.getInt(2);
            lunarMonth = cursor.getInt(3);
            lunarDay = cursor.getInt(4);
            lunarYundal = cursor.getInt(18);
            db_startYear = cursor.getInt(19);
            db_endYear = cursor.getInt(22);
            db_repeatYearCycle = cursor.getInt(25);
            db_repeatCycleKind = cursor.getInt(26);
            db_repeatYoil = cursor.getInt(28) == 1;
        } else {
            lunarYear = menu.lunaryear;
            lunarMonth = menu.lunarmonth;
            lunarDay = menu.lunarday;
            lunarYundal = menu.yundal ? 1 : 0;
            db_startYear = menu.startYear;
            db_endYear = menu.endYear;
            db_repeatYearCycle = menu.repeatCycle;
            db_repeatCycleKind = menu.repeatCycleKind;
            db_repeatYoil = menu.repeatYoil == 1;
        }

        if (db_repeatYearCycle <= 0)
            db_repeatYearCycle = 1;

        // 11: repeat on the last day of the lunar month (29 or 30)
        if (db_repeatCycleKind != 11) {
            repeatDateArrayList = SolarLunarCalendar.searchLunarDateInSelectedYear(context, lunarYear, lunarMonth, lunarDay, lunarYundal, db_repeatYearCycle, searchYear, db_repeatYoil);
        } else {
            // Same last-day handling as the monthly version: hits on day 29 are kept only where
            // the lunar month's last day is 29, and all hits on day 30 are added.
            ArrayList<RepeatDate> legacy29Dates = new ArrayList<>();
            legacy29Dates = SolarLunarCalendar.searchLunarDateInSelectedYear(context, lunarYear, lunarMonth, 29, lunarYundal, db_repeatYearCycle, searchYear, db_repeatYoil);
            if (legacy29Dates != null && !legacy29Dates.isEmpty()) {
                for (int i = 0; i < legacy29Dates.size(); i++)
                    if (SolarLunarCalendar.searchLunarLastDay(context, legacy29Dates.get(i).l_ty, legacy29Dates.get(i).l_tm, legacy29Dates.get(i).yundal) == 29)
                        repeatDateArrayList.add(legacy29Dates.get(i));
            }

            ArrayList<RepeatDate> legacy30Dates = new ArrayList<>();
            legacy30Dates = SolarLunarCalendar.searchLunarDateInSelectedYear(context, lunarYear, lunarMonth, 30, lunarYundal, db_repeatYearCycle, searchYear, db_repeatYoil);
            if (legacy30Dates != null && !legacy30Dates.isEmpty())
                repeatDateArrayList.addAll(legacy30Dates);
        }

        if (repeatDateArrayList != null) {
            // Only lunar years are compared here, and the loop runs backward so removals are safe.
            for (int i = repeatDateArrayList.size() - 1; i >= 0; i--) {
                if (repeatDateArrayList.get(i).l_ty < db_startYear || repeatDateArrayList.get(i).l_ty > db_endYear)
                    repeatDateArrayList.remove(i);
            }
        }

        return repeatDateArrayList;
    }
}
