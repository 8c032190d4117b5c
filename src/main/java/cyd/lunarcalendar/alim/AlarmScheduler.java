/*
 * Works out when each alarm-enabled schedule should next alarm and registers those alarms with
 * AlarmManager, along with text-message send alarms and a daily widget refresh. The
 * setAlarm_Notification overloads run on an RxJava io thread. setFirstAlarmMessage asks
 * getAlarmTime for each schedule's next time, keeps the three earliest, and hands each to
 * getSchedulePendingIntent and setScheduleAlarm; setSendMessageAlarm runs after it. getAlarmTime
 * writes the chosen occurrence date back into the dbData it is given, and getSchedulePendingIntent
 * marshals that same object afterwards, so the broadcast carries the occurrence the alarm is for.
 * Schedule and message broadcasts use the schedule id as request code, and Long.MAX_VALUE from
 * getAlarmTime means no upcoming alarm.
 */
package cyd.lunarcalendar.alim;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;

import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.SolarLunarCalendar;
import app.lunarcalendar.dbData;
import cyd.lunarcalendar.firebase.FirebaseAnalyticsHelper;
import cyd.lunarcalendar.repeat.RepeatCalculator;
import cyd.lunarcalendar.repeat.RepeatDate;
import cyd.lunarcalendar.sendmessage.receiverSendMessage;
import app.lunarcalendar.widget.WidgetPreferences;
import app.lunarcalendar.widget.receiverChangeDayWidget;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class AlarmScheduler {
    /**
     * Compared with dbData.solarORlunar: true selects the solar (Gregorian) branches of
     * getAlarmTime, and any other value selects the lunar ones.
     */
    final boolean SOLAR = true;
    final private Context mContext;
    /**
     * Subscriptions of the two setAlarm_Notification overloads; each is overwritten on every call
     * and disposed once its task delivers a result.
     */
    private Disposable backgroundtask_1, backgroundtask_2;
    /**
     * Set only by setAlarm_Notification(Context), on the background thread, just before the
     * alarm-enabled schedules are read through it.
     */
    ScheduleDbHelper scheduleDB;

    /**
     * Fixed request code of the day-change widget broadcast, so every setWidgetAlarm call replaces
     * the previous widget alarm instead of adding a second one.
     */
    static final int CHANGE_DAY_WIDGET_ID = -100;

    public AlarmScheduler(Context context) {
        this.mContext = context;
    }

    /**
     * Builds the broadcast to receiverScheduleAlarm for one schedule, with its id and a marshalled
     * copy of the dbData as extras. The request code is the schedule id, and FLAG_CANCEL_CURRENT
     * cancels any earlier PendingIntent for the same id and receiver (extras take no part in the
     * match). An alarm still holding the old PendingIntent then no longer fires, so each schedule
     * has at most one live alarm here.
     */
    private PendingIntent getSchedulePendingIntent(dbData mDbData) {
        // When called from setFirstAlarmMessage, getAlarmTime has already written the chosen
        // occurrence date into mDbData, so that date travels in these bytes.
        byte[] data = ParcelUtils.marshall(new dbData(mDbData));
        Intent intent = new Intent(mContext, receiverScheduleAlarm.class);
        intent.putExtra("REQUEST CODE", mDbData.id);
        intent.putExtra("dbData", data);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, mDbData.id, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    /**
     * Cancels the schedule alarm for one id. The Intent matches the one from
     * getSchedulePendingIntent by component and request code; extras are ignored when matching, so
     * the missing dbData extra does not matter.
     */
    public static void cancelAlarmMessage(Context context, int requestCode) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, receiverScheduleAlarm.class);
        intent.putExtra("REQUEST CODE", requestCode);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);
    }

    // 알람 메세지 설정 시간 체크.
    // 스케쥴에 대해서만.  좀 오래걸림.
    private long getAlarmTime(Context context, dbData mDbData) {
        // Returns the epoch-millisecond time at which the next alarm of one schedule should fire,
        // or Long.MAX_VALUE when there is none. The time is the occurrence date at
        // alarmHour:alarmMinute moved back alarmDay days, and it must be later than now. mDbData
        // is changed in place: repeatCycle may be raised to 1, and the repeating branches write
        // the chosen occurrence's date fields into it.
        long alarmTime = Long.MAX_VALUE;

        // 설정된 시간을 알람 시간으로 함. (모든 반복에 대해).  1회의 경우엔 전체 시간을 함.
        Calendar cal22 = Calendar.getInstance();
        int tyear = cal22.get(Calendar.YEAR);
        int tmonth = cal22.get(Calendar.MONTH);
        int tday = cal22.get(Calendar.DATE);
        // Reference instant: a candidate is chosen only if its alarm time is strictly after this
        // moment.
        long time1 = cal22.getTimeInMillis();

        // Only these kind values have schedule alarms; any other kind returns Long.MAX_VALUE at
        // once.
        switch (mDbData.kind) {
            case 2:
            case 22:
            case 8:
            case 9:
            case 10:
                break;
            default:
                return alarmTime;
        }
        // Zero or a negative cycle counts as one, as in RepeatCalculator, so the loops below end.
        if (mDbData.repeatCycle <= 0)
            mDbData.repeatCycle = 1;


        // Solar schedules: the repeat flags are tested in order yearly, monthly, weekly, daily, so
        // a schedule with several flags set uses the first one that is true.
        if (mDbData.solarORlunar == SOLAR) {    // 양력
            if (mDbData.repeatYear == true) {
                // endYear 9999 is treated as having no end; otherwise a yearly repeat whose end
                // year is before the current year has no alarm.
                if (mDbData.endYear != 9999) {
                    if (mDbData.endYear < tyear) {
                        return alarmTime;
                    }
                }
                Calendar calendar = Calendar.getInstance();
                ScheduleDbHelper sdb = new ScheduleDbHelper(mContext, "sckeduleDB.db", null, 21);
                ArrayList<AlarmRecord> alarmRecord = new ArrayList<AlarmRecord>();
                // alarmRecord is read below as occurrences to skip: an entry matches when its
                // deleteid equals this schedule's id and its y, m, d equal the occurrence's solar
                // date.
                sdb.saveAll_deleteworkid(alarmRecord);

                // At most four yearly searches are made; cnt reaches 4 after the fourth miss.
                // Example: with tyear 2024 and repeatCycle 2, the first search starts at 2024, and
                // each later one starts two years after the year just found.
                int cnt = 0;
                while (true) {
                    RepeatDate sdate = RepeatCalculator.calcDayRepeatYear(mDbData, null, tyear);
                    if (sdate.exist == false) {
                        return alarmTime;
                    }
                    if (mDbData.endYear != 9999) {
                        if (sdate.ty > mDbData.endYear) {
                            return alarmTime;
                        }
                    }
                    calendar.set(sdate.ty, sdate.tm, sdate.td, mDbData.alarmHour, mDbData.alarmMinute, 0);
                    // alarmDay moves the alarm that many days before the occurrence, e.g. an
                    // occurrence on March 10 at 09:00 with alarmDay 2 gives March 8 at 09:00;
                    // Calendar.add rolls the month and year as needed.
                    calendar.add(Calendar.DATE, -mDbData.alarmDay);
                    // A match in alarmRecord leaves this labelled block, so the occurrence is
                    // skipped and the search moves on to the next year.
                    checkRecord:
                    if ((calendar.getTimeInMillis() > time1) && sdate.exist == true) {
                        if (!alarmRecord.isEmpty()) {
                            for (int k = 0; k < alarmRecord.size(); k++) {
                                if (alarmRecord.get(k).deleteid == mDbData.id &&
                                        alarmRecord.get(k).y == sdate.ty &&
                                        alarmRecord.get(k).m == sdate.tm &&
                                        alarmRecord.get(k).d == sdate.td) {
                                    break checkRecord;
                                }
                            }
                        }
                        mDbData.year = sdate.ty;
                        mDbData.day = sdate.td;
                        return (calendar.getTimeInMillis());
                    }
                    // The next search starts repeatCycle years after the occurrence just tried,
                    // not after the current year.
                    tyear = sdate.ty + mDbData.repeatCycle;

                    cnt++;
                    if (cnt <= 3) {
                        continue;
                    }
                    return alarmTime;
                }
            } else if (mDbData.repeatMonth == true) {
                // A monthly repeat has no alarm when its end year and 0-based end month lie before
                // the current month; an end in the current month still counts.
                if (mDbData.endYear != 9999) {
                    if ((mDbData.endYear > tyear) ||
                            ((mDbData.endYear == tyear) && (mDbData.endMonth >= tmonth))) {
                    } else {
                        return alarmTime;
                    }
                }
                Calendar calendar = Calendar.getInstance();
                ScheduleDbHelper sdb = new ScheduleDbHelper(mContext, "sckeduleDB.db", null, 21);
                ArrayList<AlarmRecord> alarmRecord = new ArrayList<AlarmRecord>();
                sdb.saveAll_deleteworkid(alarmRecord);

                // Unlike the yearly branch, this loop has no try limit. It ends only when no
                // occurrence exists, the end date is passed, or a future unrecorded occurrence is
                // found. It advances by repeatCycle, which is at least one.
                searchget:
                while (true) {
                    RepeatDate sdate = RepeatCalculator.calcDayRepeatMonth(mDbData, null, tyear, tmonth);
                    if (sdate.exist == false) {
                        return alarmTime;
                    }

                    // The end is checked against the found occurrence's year and month, so an
                    // occurrence inside the end month is still allowed.
                    if (mDbData.endYear != 9999) {
                        if ((mDbData.endYear < sdate.ty) ||
                                ((mDbData.endYear == sdate.ty) && (mDbData.endMonth < sdate.tm))) {
                            return alarmTime;
                        }
                    }

                    calendar.set(sdate.ty, sdate.tm, sdate.td, mDbData.alarmHour, mDbData.alarmMinute, 0);
                    calendar.add(Calendar.DATE, -mDbData.alarmDay);
                    if (calendar.getTimeInMillis() > time1 && sdate.exist == true) {
                        if (!alarmRecord.isEmpty()) {
                            for (int k = 0; k < alarmRecord.size(); k++) {
                                if (alarmRecord.get(k).deleteid == mDbData.id &&
                                        alarmRecord.get(k).y == sdate.ty &&
                                        alarmRecord.get(k).m == sdate.tm &&
                                        alarmRecord.get(k).d == sdate.td) {
                                    // Skipped occurrence: the next search month is repeatCycle
                                    // months after it. Only year and month are read back, so a day
                                    // clamped by Calendar.add (January 31 plus one month gives
                                    // February's last day) does no harm.
                                    calendar.set(sdate.ty, sdate.tm, sdate.td);
                                    calendar.add(Calendar.MONTH, mDbData.repeatCycle);
                                    tyear = calendar.get(Calendar.YEAR);
                                    tmonth = calendar.get(Calendar.MONTH);

                                    continue searchget;
                                }
                            }
                        }
                        mDbData.year = sdate.ty;
                        mDbData.month = sdate.tm;
                        mDbData.day = sdate.td;
                        return (calendar.getTimeInMillis());
                    }


                    // Occurrence already passed: advance the same way, e.g. December 15 with
                    // repeatCycle 2 makes tyear the next year and tmonth 1 (February).
                    calendar.set(sdate.ty, sdate.tm, sdate.td);
                    calendar.add(Calendar.MONTH, mDbData.repeatCycle);
                    tyear = calendar.get(Calendar.YEAR);
                    tmonth = calendar.get(Calendar.MONTH);
                }
            } else if (mDbData.repeatWeek == true) {
                Calendar calendar2 = Calendar.getInstance();
                calendar2.set(mDbData.year, mDbData.month, mDbData.day, mDbData.alarmHour, mDbData.alarmMinute, 0);
                calendar2.add(Calendar.DATE, -mDbData.alarmDay);

                // Weekly ends also compare the day, so a schedule whose end date is today still
                // counts.
                if (mDbData.endYear != 9999) {
                    if ((mDbData.endYear > tyear) ||
                            ((mDbData.endYear == tyear) && (mDbData.endMonth > tmonth)) ||
                            ((mDbData.endYear == tyear) && (mDbData.endMonth == tmonth) && (mDbData.endDay >= tday))
                    ) {
                    } else {
                        return alarmTime;
                    }
                }

                Calendar calendar = Calendar.getInstance();
                ScheduleDbHelper sdb = new ScheduleDbHelper(mContext, "sckeduleDB.db", null, 21);
                ArrayList<AlarmRecord> alarmRecord = new ArrayList<AlarmRecord>();
                sdb.saveAll_deleteworkid(alarmRecord);
                searchget:
                while (true) {
                    // Each search starts from tyear, tmonth, tday. The loop has no try limit and
                    // moves at least one week per pass, because repeatCycle is at least one.
                    RepeatDate sdate = RepeatCalculator.calcDayRepeatWeek(mDbData, null, tyear, tmonth, tday);
                    if (sdate.exist == false) {
                        return alarmTime;
                    }
                    if (mDbData.endYear != 9999) {
                        if ((mDbData.endYear < sdate.ty) ||
                                ((mDbData.endYear == sdate.ty) && (mDbData.endMonth < sdate.tm)) ||
                                ((mDbData.endYear == sdate.ty) && (mDbData.endMonth == sdate.tm) && (mDbData.endDay < sdate.td))

                        ) {
                            return alarmTime;
                        }
                    }

                    calendar.set(sdate.ty, sdate.tm, sdate.td, mDbData.alarmHour, mDbData.alarmMinute, 0);
                    calendar.add(Calendar.DATE, -mDbData.alarmDay);
                    if (calendar.getTimeInMillis() - time1 > 0 && sdate.exist == true) {
                        if (!alarmRecord.isEmpty()) {
                            for (int k = 0; k < alarmRecord.size(); k++) {
                                if (alarmRecord.get(k).deleteid == mDbData.id &&
                                        alarmRecord.get(k).y == sdate.ty &&
                                        alarmRecord.get(k).m == sdate.tm &&
                                        alarmRecord.get(k).d == sdate.td) {
                                    // Skipped occurrence: continue repeatCycle weeks after it.
                                    // Adding WEEK_OF_YEAR moves 7 days per week, e.g. December 28
                                    // plus one week is January 4 of the next year, so all three
                                    // search fields are refreshed.
                                    calendar.set(sdate.ty, sdate.tm, sdate.td);
                                    calendar.add(Calendar.WEEK_OF_YEAR, mDbData.repeatCycle);  // WEEK
                                    tyear = calendar.get(Calendar.YEAR);
                                    tmonth = calendar.get(Calendar.MONTH);
                                    tday = calendar.get(Calendar.DATE);
                                    continue searchget;
                                }
                            }
                        }
                        mDbData.year = sdate.ty;
                        mDbData.month = sdate.tm;
                        mDbData.day = sdate.td;
                        return (calendar.getTimeInMillis());
                    }


                    calendar.set(sdate.ty, sdate.tm, sdate.td);
                    calendar.add(Calendar.WEEK_OF_YEAR, mDbData.repeatCycle);  // WEEK
                    tyear = calendar.get(Calendar.YEAR);
                    tmonth = calendar.get(Calendar.MONTH);
                    tday = calendar.get(Calendar.DATE);
                }
            } else if (mDbData.repeatDay == true) {
                // Daily repeats use the same end-date rule as weekly ones, including the day.
                if (mDbData.endYear != 9999) {
                    if ((mDbData.endYear > tyear) ||
                            ((mDbData.endYear == tyear) && (mDbData.endMonth > tmonth)) ||
                            ((mDbData.endYear == tyear) && (mDbData.endMonth == tmonth) && (mDbData.endDay >= tday))
                    ) {
                    } else {
                        return alarmTime;
                    }
                }

                Calendar calendar = Calendar.getInstance();
                ScheduleDbHelper sdb = new ScheduleDbHelper(mContext, "sckeduleDB.db", null, 21);
                ArrayList<AlarmRecord> alarmRecord = new ArrayList<AlarmRecord>();
                sdb.saveAll_deleteworkid(alarmRecord);

                searchget:
                while (true) {
                    // Same search as the weekly branch, stepping repeatCycle days instead of
                    // weeks, again with no try limit.
                    RepeatDate sdate = RepeatCalculator.calcDayRepeatDay(mDbData, null, tyear, tmonth, tday);
                    if (sdate.exist == false) {
                        return alarmTime;
                    }
                    if (mDbData.endYear != 9999) {
                        if ((mDbData.endYear < sdate.ty) ||
                                ((mDbData.endYear == sdate.ty) && (mDbData.endMonth < sdate.tm)) ||
                                ((mDbData.endYear == sdate.ty) && (mDbData.endMonth == sdate.tm) && (mDbData.endDay < sdate.td))

                        ) {
                            return alarmTime;
                        }
                    }

                    calendar.set(sdate.ty, sdate.tm, sdate.td, mDbData.alarmHour, mDbData.alarmMinute, 0);
                    calendar.add(Calendar.DATE, -mDbData.alarmDay);

                    if (calendar.getTimeInMillis() > time1 && sdate.exist == true) {
                        if (!alarmRecord.isEmpty()) {
                            for (int k = 0; k < alarmRecord.size(); k++) {
                                if (alarmRecord.get(k).deleteid == mDbData.id &&
                                        alarmRecord.get(k).y == sdate.ty &&
                                        alarmRecord.get(k).m == sdate.tm &&
                                        alarmRecord.get(k).d == sdate.td) {
                                    calendar.set(sdate.ty, sdate.tm, sdate.td);
                                    // e.g. repeatCycle 3 from January 30 gives February 2 as the
                                    // next search start.
                                    calendar.add(Calendar.DATE, mDbData.repeatCycle);
                                    tyear = calendar.get(Calendar.YEAR);
                                    tmonth = calendar.get(Calendar.MONTH);
                                    tday = calendar.get(Calendar.DATE);
                                    continue searchget;
                                }
                            }
                        }
                        mDbData.year = sdate.ty;
                        mDbData.month = sdate.tm;
                        mDbData.day = sdate.td;
                        return (calendar.getTimeInMillis());
                    }


                    calendar.set(sdate.ty, sdate.tm, sdate.td);
                    calendar.add(Calendar.DATE, mDbData.repeatCycle);
                    tyear = calendar.get(Calendar.YEAR);
                    tmonth = calendar.get(Calendar.MONTH);
                    tday = calendar.get(Calendar.DATE);
                }
            } else {
                // No repeat flag: a one-time solar schedule alarms on its own date, and only if
                // that time is still ahead.
                Calendar calendar = Calendar.getInstance();

                calendar.set(mDbData.year, mDbData.month, mDbData.day, mDbData.alarmHour, mDbData.alarmMinute, 0);
                calendar.add(Calendar.DATE, -mDbData.alarmDay);

                if (calendar.getTimeInMillis() - time1 > 0) {   // 알람 기간에 있을 경우.
                    return (calendar.getTimeInMillis());
                } else {
                    return alarmTime;
                }

            }
        } else {    // 음력
            if (mDbData.repeatYear == true) {
                Calendar calendar = Calendar.getInstance();
                Calendar c2 = Calendar.getInstance();
                boolean flg = true;

                // When an end date is set, c2 becomes the cutoff. If the lookup's second element
                // is not -1, the cutoff is December 31 at 23:59 of the solar year it maps to;
                // otherwise it is the stored end date at 23:59. A cutoff not after now means no
                // alarm.
                if (mDbData.endYear != 9999) {
                    int[] ldate = null;

                    ldate = SolarLunarCalendar.searchLunarDate(mContext, mDbData.endYear, mDbData.endMonth, mDbData.endDay, mDbData.yundal ? 1 : 0);

                    if (ldate[1] != -1) {
                        c2.set(SolarLunarCalendar.getSolarYear(ldate[0], ldate[1]), 11, 31, 23, 59, 0);
                    } else {
                        c2.set(mDbData.endYear, mDbData.endMonth, mDbData.endDay, 23, 59, 0);
                    }

                    if (c2.getTimeInMillis() > time1) {
                    } else {
                        flg = false;
                    }
                }

                if (flg == false) {     // 기간이 끝났을 때....
                    return alarmTime;
                }
                ArrayList<RepeatDate> sdate = new ArrayList<RepeatDate>();

                ScheduleDbHelper sdb = new ScheduleDbHelper(mContext, "sckeduleDB.db", null, 21);
                ArrayList<AlarmRecord> alarmRecord = new ArrayList<AlarmRecord>();
                sdb.saveAll_deleteworkid(alarmRecord);


                // Three lunar years are searched, tyear, tyear + 1 and tyear + 2. cnt is the
                // offset, so the loop itself steps one year per pass whatever repeatCycle is.
                int cnt = 0;
                while (true) {

                    // Returns every candidate for that year as a list, each with its solar date
                    // (ty, tm, td), its lunar date (l_ty, l_tm, l_td) and its yundal value.
                    sdate = RepeatCalculator.calcDayRepeatLunarYear(context, mDbData, null, tyear + cnt);
                    searchget:
                    for (int i = 0; i < sdate.size(); i++) {
                        calendar.set(sdate.get(i).ty, sdate.get(i).tm, sdate.get(i).td, mDbData.alarmHour, mDbData.alarmMinute, 0);
                        calendar.add(Calendar.DATE, -mDbData.alarmDay);

                        if (mDbData.endYear != 9999) {
                            // A candidate past the cutoff ends the scan of this year's list, but
                            // the outer loop still tries the remaining years.
                            if ((calendar.getTimeInMillis() > c2.getTimeInMillis())) {
                                break;
                            }
                        }

                        // Lunar records are matched on the lunar date and yundal, not on the solar
                        // date as in the solar branches.
                        if (!alarmRecord.isEmpty()) {
                            for (int k = 0; k < alarmRecord.size(); k++) {
                                if (alarmRecord.get(k).deleteid == mDbData.id &&
                                        alarmRecord.get(k).y == sdate.get(i).l_ty &&
                                        alarmRecord.get(k).m == sdate.get(i).l_tm &&
                                        alarmRecord.get(k).d == sdate.get(i).l_td &&
                                        alarmRecord.get(k).yundal == sdate.get(i).yundal) {
                                    continue searchget;
                                }
                            }
                        }

                        // The first future, unrecorded candidate wins and its lunar date is
                        // written back; yundal 1 becomes true and any other value false.
                        if ((calendar.getTimeInMillis() - time1) > 0) {
                            mDbData.lunaryear = sdate.get(i).l_ty;
                            mDbData.lunarmonth = sdate.get(i).l_tm;
                            mDbData.lunarday = sdate.get(i).l_td;
                            mDbData.yundal = sdate.get(i).yundal == 1 ? true : false;
                            return (calendar.getTimeInMillis());
                        }
                    }
                    cnt++;
                    if (cnt <= 2) {
                        continue;
                    }
                    return alarmTime;
                }
            } else if (mDbData.repeatMonth == true) {
                Calendar calendar = Calendar.getInstance();
                Calendar c2 = Calendar.getInstance();
                boolean flg = true;

                // For a monthly lunar repeat, the cutoff is the last day of the solar month the
                // lookup maps to: day 1 at 23:59, plus one month, minus one day. For example,
                // February 1 becomes March 1 and then February 28, or 29 in a leap year.
                if (mDbData.endYear != 9999) {
                    int[] ldate = null;

                    ldate = SolarLunarCalendar.searchLunarDate(mContext, mDbData.endYear, mDbData.endMonth, mDbData.endDay, mDbData.yundal ? 1 : 0);

                    if (ldate[1] != -1) {
                        c2.set(SolarLunarCalendar.getSolarYear(ldate[0], ldate[1]), SolarLunarCalendar.getSolarMonth(ldate[0], ldate[1]), 1, 23, 59, 0);
                        c2.add(Calendar.MONTH, 1);
                        c2.add(Calendar.DATE, -1);
                    } else {
                        c2.set(mDbData.endYear, mDbData.endMonth, mDbData.endDay, 23, 59, 0);
                    }

                    if (c2.getTimeInMillis() > time1) {
                    } else {
                        flg = false;
                    }
                }
                if (flg == false) {
                    return alarmTime;
                }

                ArrayList<RepeatDate> sdate = new ArrayList<RepeatDate>();

                ScheduleDbHelper sdb = new ScheduleDbHelper(mContext, "sckeduleDB.db", null, 21);
                ArrayList<AlarmRecord> alarmRecord = new ArrayList<AlarmRecord>();
                sdb.saveAll_deleteworkid(alarmRecord);

                // Up to thirteen searches are made: cnt runs from 0 to 12 before the loop gives
                // up.
                int cnt = 0;

                while (true) {
                    sdate = RepeatCalculator.calcDayRepeatLunarMonth(context, mDbData, null, tyear, tmonth);

                    for (int i = 0; i < sdate.size(); i++) {
                        calendar.set(sdate.get(i).ty, sdate.get(i).tm, sdate.get(i).td, mDbData.alarmHour, mDbData.alarmMinute, 0);
                        calendar.add(Calendar.DATE, -mDbData.alarmDay);

                        if (mDbData.endYear != 9999) {
                            if ((calendar.getTimeInMillis() > c2.getTimeInMillis())) {
                                // Past the cutoff: this list is abandoned, and tyear and tmonth
                                // are not moved to this candidate.
                                break;
                            }
                        }

                        // A record match leaves this block and skips only the return below; the
                        // search position is still moved to the candidate's solar year and month.
                        checkRecord:
                        {
                            if (!alarmRecord.isEmpty()) {
                                for (int k = 0; k < alarmRecord.size(); k++) {
                                    if (alarmRecord.get(k).deleteid == mDbData.id &&
                                            alarmRecord.get(k).y == sdate.get(i).l_ty &&
                                            alarmRecord.get(k).m == sdate.get(i).l_tm &&
                                            alarmRecord.get(k).d == sdate.get(i).l_td &&
                                            alarmRecord.get(k).yundal == sdate.get(i).yundal) {
                                        break checkRecord;
                                    }
                                }
                            }

                            if ((calendar.getTimeInMillis() - time1) > 0) {
                                mDbData.lunaryear = sdate.get(i).l_ty;
                                mDbData.lunarmonth = sdate.get(i).l_tm;
                                mDbData.lunarday = sdate.get(i).l_td;
                                mDbData.yundal = sdate.get(i).yundal == 1 ? true : false;
                                return (calendar.getTimeInMillis());
                            }
                        }
                        // The search position follows the last candidate looked at, so the step
                        // below counts repeatCycle months from it.
                        tyear = sdate.get(i).ty;
                        tmonth = sdate.get(i).tm;
                    }
                    // Month step with carry, e.g. tmonth 11 (December) and repeatCycle 2 give
                    // nextMonth 13, so tyear rises by 1 and tmonth becomes 1.
                    int nextMonth = tmonth + mDbData.repeatCycle;
                    tyear += nextMonth / 12;
                    tmonth = nextMonth % 12;
                    cnt++;
                    if (cnt <= 12) {
                        continue;
                    }
                    return alarmTime;
                }
            } else {
                // Any other lunar schedule is handled as one-time. Its lunar date is looked up,
                // and if the lookup's second element is not -1 it is turned into the solar date it
                // maps to; otherwise the stored lunar fields are used directly as a solar date.
                Calendar calendar2 = Calendar.getInstance();
                int[] ldate = null;

                ldate = SolarLunarCalendar.searchLunarDate(mContext, mDbData.lunaryear, mDbData.lunarmonth, mDbData.lunarday, mDbData.yundal ? 1 : 0);

                if (ldate[1] != -1) {
                    calendar2.set(SolarLunarCalendar.getSolarYear(ldate[0], ldate[1]), SolarLunarCalendar.getSolarMonth(ldate[0], ldate[1]), SolarLunarCalendar.getSolarDate(ldate[0], ldate[1]), mDbData.alarmHour, mDbData.alarmMinute, 0);
                } else {
                    calendar2.set(mDbData.lunaryear, mDbData.lunarmonth, mDbData.lunarday, mDbData.alarmHour, mDbData.alarmMinute, 0);
                }

                calendar2.add(Calendar.DATE, -mDbData.alarmDay);
                if ((calendar2.getTimeInMillis() - time1) > 0) {   // 알람 기간에 있을 경우.
                    return (calendar2.getTimeInMillis());
                }
            }
        }

        // Reached only when a one-time lunar alarm time has already passed.
        return alarmTime;
    }

    /**
     * True when the manufacturer name, lowercased, contains "lg".
     */
    static public boolean isLG() {
        return Build.MANUFACTURER.toLowerCase().contains("lg");
    }

    /**
     * True when the manufacturer name, lowercased, contains "samsung"; setWidgetAlarm uses this to
     * choose its alarm path.
     */
    static public boolean isSamsung() {
        return Build.MANUFACTURER.toLowerCase().contains("samsung");
    }

    /**
     * Registers up to three of the earliest schedule alarms. An empty list returns before any
     * work. A schedule whose getAlarmTime is Long.MAX_VALUE never enters a slot, since that value
     * is not smaller than an empty slot's Long.MAX_VALUE.
     */
    private void setFirstAlarmMessage(Context context, ArrayList<dbData> dbDataList) throws SecurityException {
        if (dbDataList.isEmpty())
            return;

        PendingIntent pendingIntent = null;

        long[] minimum_alarmTime = {Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE};
        int[] indexs = {-1, -1, -1};

        // Keep the three earliest alarm times in ascending order, with their list indexes.
        for (int i = 0; i < dbDataList.size(); i++) {
            long res = getAlarmTime(context, dbDataList.get(i));
            // The new time enters slot 2 and bubbles up. With times 50, 30, 40: after 50 the slots
            // hold 50, MAX, MAX; 30 enters slot 2, swaps with MAX in slot 1 and then with 50,
            // giving 30, 50, MAX; 40 enters slot 2 and swaps with 50, giving 30, 40, 50. A time
            // equal to a stored one never moves ahead of it.
            if (res < minimum_alarmTime[2]) {
                {
                    minimum_alarmTime[2] = res;
                    indexs[2] = i;                      //  2ro
                    if (res < minimum_alarmTime[1]) {
                        long tempTime = minimum_alarmTime[1];
                        int tempIndex = indexs[1];
                        minimum_alarmTime[1] = res;
                        indexs[1] = i;                  // 1st
                        minimum_alarmTime[2] = tempTime;
                        indexs[2] = tempIndex;          // 2ro
                        if (minimum_alarmTime[1] < minimum_alarmTime[0]) {
                            tempTime = minimum_alarmTime[0];
                            tempIndex = indexs[0];
                            minimum_alarmTime[0] = minimum_alarmTime[1];
                            indexs[0] = indexs[1];      // 0st
                            minimum_alarmTime[1] = tempTime;
                            indexs[1] = tempIndex;      // 1st
                        }
                    }
                }
            }
        }

        // Slots fill from slot 0 upward, so a used slot 2 means slots 0 and 1 are used too. A
        // later slot whose schedule id equals an earlier slot's is not set, because a
        // PendingIntent with the same id would cancel and replace the earlier, sooner alarm.
        for (int i = 0; i < 3; i++) {
            if (indexs[i] != -1) {
                switch (i) {
                    case 0:
                        pendingIntent = getSchedulePendingIntent(dbDataList.get(indexs[0]));
                        setScheduleAlarm(context, minimum_alarmTime[0], pendingIntent);
                        break;
                    case 1:
                        if (dbDataList.get(indexs[0]).id != dbDataList.get(indexs[1]).id) {
                            pendingIntent = getSchedulePendingIntent(dbDataList.get(indexs[1]));
                            setScheduleAlarm(context, minimum_alarmTime[1], pendingIntent);
                        }
                        break;
                    case 2:
                        if (dbDataList.get(indexs[0]).id != dbDataList.get(indexs[2]).id &&
                                dbDataList.get(indexs[1]).id != dbDataList.get(indexs[2]).id) {
                            pendingIntent = getSchedulePendingIntent(dbDataList.get(indexs[2]));
                            setScheduleAlarm(context, minimum_alarmTime[2], pendingIntent);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Sets one wake-up alarm at the given epoch time. From Android 9 (P) it uses setAlarmClock,
     * which the system shows as an upcoming alarm, with the same PendingIntent as its show intent.
     * On Android 12 (S) and up without exact-alarm permission, it logs and falls back to
     * setAndAllowWhileIdle, which may fire late. Below P it uses setExactAndAllowWhileIdle. A
     * SecurityException is logged, and that alarm is then not set.
     */
    private void setScheduleAlarm(Context context, long minimum_alarmTime, PendingIntent pendingIntent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (alarmManager.canScheduleExactAlarms()) {
                        alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(minimum_alarmTime, pendingIntent), pendingIntent);
                    } else {
                        FirebaseAnalyticsHelper.saveLogToFirebase(context, "alarm_error", "alarm_ACTION_REQUEST_SCHEDULE_EXACT_ALARM");
                        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, minimum_alarmTime, pendingIntent);
                    }
                } else {
                    // Android 9 to 11 have no canScheduleExactAlarms check, so setAlarmClock is
                    // called directly.
                    alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(minimum_alarmTime, pendingIntent), pendingIntent);
                }
            } catch (SecurityException p) {
                FirebaseAnalyticsHelper.saveLogToFirebase(context, "alarm_error", "alarm_SecurityException");
            }
        } else {
            try {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, minimum_alarmTime, pendingIntent);
            } catch (SecurityException e) {
                FirebaseAnalyticsHelper.saveLogToFirebase(context, "alarm_error", "alarm_SecurityException_under_p");
            }
        }
    }

    /**
     * Schedules the day-change widget broadcast at cal's time. Only Samsung devices take the
     * alarm-clock path described for setScheduleAlarm. Other devices call
     * setExactAndAllowWhileIdle on every Android version, and a SecurityException from it is
     * logged under the same label as the pre-P case.
     */
    public static void setWidgetAlarm(Context context, Calendar cal) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent bintent = new Intent(context, receiverChangeDayWidget.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, CHANGE_DAY_WIDGET_ID, bintent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (isSamsung()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (alarmManager.canScheduleExactAlarms()) {
                            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(cal.getTimeInMillis(), pendingIntent), pendingIntent);
                        } else {
                            FirebaseAnalyticsHelper.saveLogToFirebase(context, "alarm_error", "widget_ACTION_REQUEST_SCHEDULE_EXACT_ALARM");
                            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
                        }
                    } else {
                        alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(cal.getTimeInMillis(), pendingIntent), pendingIntent);
                    }
                } catch (SecurityException p) {
                    FirebaseAnalyticsHelper.saveLogToFirebase(context, "alarm_error", "widget_SecurityException_widget");
                }

            } else {
                try {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
                } catch (SecurityException e) {
                    FirebaseAnalyticsHelper.saveLogToFirebase(context, "alarm_error", "widget_SecurityException_under_p");
                }
            }

        } else {
            try {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
            } catch (SecurityException e) {
                FirebaseAnalyticsHelper.saveLogToFirebase(context, "alarm_error", "widget_SecurityException_under_p");
            }
        }
    }

    /**
     * Stores today's date for the widget, then schedules the next change one minute after
     * midnight. On December 31 the add rolls to January 1 of the next year, so the alarm is at
     * 00:01 that day.
     */
    public static void setWidgetAlarm_tomorrow(Context context) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        WidgetPreferences widgetPreferences = new WidgetPreferences(context);
        widgetPreferences.saveWidgetDate_all(year, month, day);

        calendar.add(Calendar.DATE, 1);
        int tyear = calendar.get(Calendar.YEAR);
        int tmonth = calendar.get(Calendar.MONTH);
        int tday = calendar.get(Calendar.DATE);
        setWidgetAlarm(context, new GregorianCalendar(tyear, tmonth, tday, 0, 1));
    }

    /**
     * Delegates to the database helper's method of the same name, with a new helper created for
     * each call.
     */
    public void deleteOldAgainAlarmMessage() {
        ScheduleDbHelper scheduleDbHelper = new ScheduleDbHelper(mContext, "sckeduleDB.db", null, 21);
        scheduleDbHelper.deleteOldAgainAlarmMessage();
    }

    /**
     * Sets one schedule alarm at an explicit date and time; the parameters are used as year,
     * 0-based Calendar month, day, hour and minute. Times not after now are ignored. Because it
     * goes through getSchedulePendingIntent, it replaces any pending schedule alarm with the same
     * id, and the dbData is marshalled as given, without getAlarmTime.
     */
    public void setAgainAlarmMessage(Context context, dbData mDbData,
                                     int yearCycle, int monthCycle, int dayCycle,
                                     int alarmHour, int alarmMinute) throws SecurityException {

        long time1 = Calendar.getInstance().getTimeInMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.set(yearCycle, monthCycle, dayCycle, alarmHour, alarmMinute, 0);

        if (calendar.getTimeInMillis() - time1 > 0) {
            PendingIntent pendingIntent = getSchedulePendingIntent(mDbData);
            setScheduleAlarm(context, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    /**
     * Runs setFirstAlarmMessage on the given list, then setSendMessageAlarm, on an RxJava io
     * thread, with the result delivered on the main thread. A SecurityException from the first is
     * swallowed so message alarms are still set. The subscription is disposed in the success
     * callback; with no error callback, any other exception goes to RxJava's global error handler.
     */
    public void setAlarm_Notification(Context context, ArrayList<dbData> dbDataList) {
        backgroundtask_1 = Single.fromCallable(() -> {
            try {
                setFirstAlarmMessage(context, dbDataList);
            } catch (SecurityException p) {
            }
            setSendMessageAlarm(context);

            return Boolean.FALSE;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (backgroundtask_1 != null)
                        backgroundtask_1.dispose();

                });
    }

    // 문자 보내기가 켜진 일정마다 보낼 시각에 receiverSendMessage 알람을 건다. 지난 시각은 건너뛴다.
    // The request code is the schedule id, as for the schedule alarm; the receiver class tells the
    // two apart, and FLAG_CANCEL_CURRENT replaces an earlier message alarm of the same schedule.
    public void setSendMessageAlarm(Context context) {
        // Reads every schedule with sendMessageOnOff = 1 into memory and closes the cursor before
        // scheduling anything. Returns early, with nothing scheduled, when the database cannot be
        // opened for writing.
        ScheduleDbHelper sdb = new ScheduleDbHelper(mContext, "sckeduleDB.db", null, 21);
        if (!sdb.dbWriteOpen()) return;
        ArrayList<dbData> messageList = new ArrayList<dbData>();
        Cursor cursor = ScheduleDbHelper.sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE sendMessageOnOff = ?", new String[]{"1"});
        while (cursor.moveToNext()) {
            messageList.add(sdb.readDBFromCursor(cursor));
        }
        cursor.close();

        for (dbData mDbData : messageList) {
            long sendTime = receiverSendMessage.getSendTime(mDbData);
            // A sendMessageYear or sendMessageHour of -1 marks an unset send time; such schedules
            // get no alarm, and neither do those whose send time has passed.
            if (mDbData.sendMessageYear == -1 || mDbData.sendMessageHour == -1 || sendTime <= System.currentTimeMillis())
                continue;
            Intent intent = new Intent(mContext, receiverSendMessage.class);
            intent.putExtra("REQUEST CODE", mDbData.id);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, mDbData.id, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            setScheduleAlarm(context, sendTime, pendingIntent);
        }
    }

    /**
     * Delegates to the database helper's setAllAgainAlarmMessage with this object's context, using
     * a new helper for each call.
     */
    public void setAllAgainAlarmMessage() {
        ScheduleDbHelper scheduleDbHelper = new ScheduleDbHelper(mContext, "sckeduleDB.db", null, 21);
        scheduleDbHelper.setAllAgainAlarmMessage(mContext);
    }

    /**
     * Same flow as the list overload, but the schedules come from getAllSchedule_withAlarm, read
     * on the io thread through the scheduleDB field.
     */
    public void setAlarm_Notification(Context context) {
        backgroundtask_2 = Single.fromCallable(() -> {
                    scheduleDB = new ScheduleDbHelper(this.mContext, "sckeduleDB.db", null, 21);

                    try {
                        setFirstAlarmMessage(context, scheduleDB.getAllSchedule_withAlarm());
                    } catch (SecurityException p) {
                    }
                    setSendMessageAlarm(context);

                    return Boolean.FALSE;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (backgroundtask_2 != null)
                        backgroundtask_2.dispose();

                });
    }


}
