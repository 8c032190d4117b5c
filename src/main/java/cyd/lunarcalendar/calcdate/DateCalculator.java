package cyd.lunarcalendar.calcdate;

import app.lunarcalendar.CalendarData;

import java.util.Calendar;

/**
 * 날짜 계산을 위한 클래스
 */
public class DateCalculator {
    /**
     * All methods are static; an instance serves only as a handle to them.
     */
    public DateCalculator() {}

    /**
     * Signed whole days from the second date to the first. Both Calendars keep the current time of
     * day, so the gap is a multiple of a day give or take the milliseconds between the two
     * getInstance calls and a daylight-saving hour; rounding removes both. For example, 2024.03.10
     * against 2024.03.07 gives 3.
     */
    public static int calcRemainDay(int year1, int month1, int day1, int year2, int month2, int day2) {
        int ret = 0;
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();

        c1.set(year1, month1, day1);
        c2.set(year2, month2, day2);

        long calcTime = c1.getTimeInMillis() - c2.getTimeInMillis();
        calcTime = Math.round(calcTime / 24.0 / 60 / 60 / 1000);
        ret = (int) calcTime;

        return ret;
    }

    /**
     * * **************************************************************
     * * 함수             calcDate1                                   *
     * * 매개변수                                                      *
     * *        int year  : 계산 할 년도                              *
     * *        int month : 계산 할 월                               *
     * *        int day   : 계산 할 날자                              *
     * *        int addDay: plus 날자 (1이면 당일)                     *
     * * 반환값                                                       *
     * *          계산된 Date 값을 Calendar 형태로 반환               *
     * * 설명                                                         *
     * *         년월일과 plus 날자를 받아서 지정한 날자 후의 날자를    *
     * *          계산하여 반환.                                     *
     * *                                                           *
     * *************************************************************
     */
    public static Calendar calcDate1(int year, int month, int day, int addDay) {

        /**
         * 초기변수 선언
         */
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        // addDay counts the start day as day 1. For example, 1 returns the same date, 10 from
        // 2024.03.01 gives 2024.03.10, and 0 gives the day before.
        c.add(Calendar.DAY_OF_YEAR, addDay-1);

        /**
         * 계산된 날자 반환
         */
        return c;
    }

    public static int calcDate2(int year1, int month1, int day1, int year2, int month2, int day2) {

        int restDay=0;
        long calcDate = 0;
        long calcDateDays = 0;

        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();

        c1.set(year1, month1, day1);
        c2.set(year2, month2, day2);

        // Inclusive count from the first date to the second: a zero or positive gap gets one
        // added. The same date gives 1, and 2024.03.01 to 2024.03.10 gives 10, while a second date
        // one day earlier stays -1.
        calcDate = c2.getTimeInMillis() - c1.getTimeInMillis();

        calcDateDays = Math.round(calcDate / 24.0 / 60 / 60 / 1000);

        restDay = (int)calcDateDays;


        /*
         * 양수이면 1일 더해서 출력
         */
        restDay = (restDay + 1 > 0) ? (restDay + 1) : restDay;

        return restDay;
    }

    public static Calendar calcDday(int year, int month, int day, int fixDday) {
        /**
         * 초기변수 선언
         */
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        /**
         * fixDday 일 전의 날자 계산
         */
        c.add(Calendar.DAY_OF_YEAR, -fixDday);

        /**
         * 계산된 날자 반환
         */
        return c;
    }

    /**
     * Age in completed years, measured against CalendarData.today rather than the system clock.
     * month1 must use the same 0-based months. Someone born 2000.05.10 is 23 on 2024.05.09 and 24
     * from 2024.05.10.
     */
    public static int calcManAge(int year1, int month1, int day1) {
        int ret = 0;

        /*
         * 올해와 태어난 해의 차이
         */
        ret = CalendarData.today.year - year1;

        if (CalendarData.today.month > month1) {
            /*
             * 생일이 오늘이 지난경우
             */
            return ret;
        } else if (CalendarData.today.month == month1) {
            /*
             * 같은달인 경우
             */
            if (CalendarData.today.day >= day1) {
                /*
                 * 오늘 날자가 크거나 같은 경우
                 */
                return ret;
            }
        }

        /*
         * 생일이 오늘이 안지난경우
         */
        return ret-1;

    }
}
