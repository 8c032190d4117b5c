package app.lunarcalendar;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cyd.lunarcalendar.add_schedule.AttachImageDB;
import cyd.lunarcalendar.alim.AlarmRecord;
import app.lunarcalendar.config.CalendarSettings;
import cyd.lunarcalendar.repeat.RepeatCalculator;
import cyd.lunarcalendar.repeat.RepeatDate;
import cyd.lunarcalendar.repeat.RepeatSchedule;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * SQLiteOpenHelper for the schedule tables. The SQLiteDatabase handle is static, so every instance
 * and caller shares the same connection and sees it open or closed together.
 */
public class ScheduleDbHelper extends SQLiteOpenHelper {
    /**
     * Shared handle. resetCalendarDataDay reopens it through dbWriteOpen when it is null or has
     * been closed.
     */
    public static SQLiteDatabase sqLiteDatabase;

    /**
     * Fills the 42 cells of a month grid with the schedules, anniversaries, memos, images and
     * attachments stored in the sckedule table. Each cell already carries its solar and lunar
     * date, and every pass below matches against those dates. The grid is split into three ranges.
     * Cells 0 up to changePrevMonthDay hold the tail of the previous month. The displayed month
     * runs up to changePrevMonthDay + changeNextMonthDay. The remaining cells up to 41 hold the
     * next month. The tm values are taken from Calendar.MONTH and compared with solarMonth, so the
     * cells must use Calendar's month numbering, where January is 0. The year and month arguments
     * must name the same month as cell 15 in that numbering: the single-entry and memo queries use
     * the arguments, while the ranges come from the cells. Ids reach idArray in pass order: daily,
     * weekly, monthly and yearly solar repeats, single solar entries, lunar yearly, lunar monthly
     * and single lunar entries, then memos. Reordering the passes reorders that list.
     */
    public void resetCalendarDataDay(Context context, int year, int month, int highlightDays, DayRecords.DayRecord dayRecords[])
    {
        boolean changePrevMonth = false;
        int changePrevMonthDay = 0;
        int changeNextMonthDay = 0;
        int prevMonthYear, prevMonthMonth, prevMonthDay, currentMonthYear, currentMonthMonth, nextMonthYear, nextMonthMonth;

        // Cell 0 is the earliest visible day. Its year, month and day give the start of the
        // previous-month part, and prevMonthDay is the first of that month's days on screen.
        prevMonthYear = dayRecords[0].solarYear;
        prevMonthMonth = dayRecords[0].solarMonth;
        prevMonthDay = dayRecords[0].solarDay;

        // Cell 15 is taken as a day of the displayed month, so the grid must never start 15 or
        // more cells before that month's first day.
        currentMonthYear = dayRecords[15].solarYear;
        currentMonthMonth = dayRecords[15].solarMonth;

        // Cell 41 is the last visible day and is read as a day of the following month.
        nextMonthYear = dayRecords[41].solarYear;
        nextMonthMonth = dayRecords[41].solarMonth;

        // Comparing only the month field is enough here because cells 0 and 15 lie less than a
        // month apart. When the grid starts on the 1st, both are in the same month and there are
        // no previous-month cells.
        if(prevMonthMonth != currentMonthMonth)
            changePrevMonth = true;

        // 달력 앞부분의 이전달 날짜 수를 구한다.
        if(changePrevMonth) {
            // Counts how many cells from index 0 still belong to the previous month. Example: if
            // cells 0, 1 and 2 show the last three days of the previous month and cell 3 is the
            // 1st, the loop stops at i = 3 and changePrevMonthDay is 3.
            for(int i=0;i<10;i++)
            {
                if(prevMonthMonth == dayRecords[i].solarMonth) {
                    changePrevMonthDay++;
                }
                else
                    break;
            }
            // 10일 안에 해당달이 시작되지 않으면 이전달 날짜가 없는 것으로 본다.
            if(changePrevMonthDay >= 10)
                changePrevMonthDay = 0;
        }

        // Counts the displayed month's cells, starting right after the previous-month cells.
        // Example: with 3 leading cells and a 30-day month, changeNextMonthDay becomes 30, so the
        // displayed month fills cells 3 to 32 and the next month starts at cell 33.
        // changeNextMonthDay is a count of current-month cells, and the sum of the two counts is
        // the index where the next-month range begins.
        for(int i=changePrevMonthDay;i<42;i++)
        {
            if(currentMonthMonth == dayRecords[i].solarMonth)
                changeNextMonthDay++;
            else
                break;
        }
        // 끝까지 해당달이면 다음달 시작 위치를 0으로 둔다.
        if(changePrevMonthDay + changeNextMonthDay >= 42)
            changeNextMonthDay = -changePrevMonthDay;

        // DB가 열려 있지 않으면 연다.
        if(sqLiteDatabase == null)
            dbWriteOpen();
        else if(!sqLiteDatabase.isOpen())
            dbWriteOpen();

        // One cursor variable is reused for every query below. Each pass closes it before the next
        // rawQuery replaces it.
        Cursor myyeonaunCursor;

        // Used only to step repeat occurrences through dates; its time-of-day fields are never
        // read.
        Calendar mManagedCalendar = Calendar.getInstance();

        // record array clear
        for(int i=0;i<42;i++)
        {
            // Resets every cell's lists before any pass adds to them, so entries from an earlier
            // call never carry into this month. The passes below call add() without null checks,
            // so every list must exist once this loop ends. The clear branch assumes that when
            // idArray exists, all the other lists exist too; the else branch creates them all
            // together. Only the lists are reset here. The boolean record flags and workItem set
            // below are not cleared in this method.
            if(dayRecords[i].idArray != null) {
                dayRecords[i].idArray.clear();
                dayRecords[i].dayImageRecordKind.clear();
                dayRecords[i].dayImageRecordImageOrDayColor.clear();
                dayRecords[i].dayImageRecordDayBackground.clear();
                dayRecords[i].dayImageRecordAddress.clear();

                dayRecords[i].scheduleImageRecordKind.clear();
                dayRecords[i].scheduleImageRecordColor.clear();
                dayRecords[i].scheduleImageRecordBackground.clear();
                dayRecords[i].scheduleImageRecordAddress.clear();
                dayRecords[i].scheduleImageRecordNumber.clear();

                dayRecords[i].dayRepeatInfo.clear();
            }
            else
            {
                dayRecords[i].idArray = new ArrayList<>();

                dayRecords[i].dayImageRecordKind = new ArrayList<>();
                dayRecords[i].dayImageRecordImageOrDayColor = new ArrayList<>();
                dayRecords[i].dayImageRecordDayBackground = new ArrayList<>();
                dayRecords[i].dayImageRecordAddress = new ArrayList<>();

                dayRecords[i].scheduleImageRecordKind = new ArrayList<>();
                dayRecords[i].scheduleImageRecordColor = new ArrayList<>();
                dayRecords[i].scheduleImageRecordBackground = new ArrayList<>();
                dayRecords[i].scheduleImageRecordAddress = new ArrayList<>();
                dayRecords[i].scheduleImageRecordNumber = new ArrayList<>();

                dayRecords[i].dayRepeatInfo = new ArrayList<>();
            }
        }

        /*
          반복 일정 중에 삭제된 날짜를 읽어온다.
         */
        Cursor deleteTableCursor = sqLiteDatabase.rawQuery("SELECT * FROM deleteworkid",null);
        // Deleted single occurrences of repeating schedules. They are read once, before any pass,
        // and every repeat pass consults them. Column 1 holds the schedule id, columns 2 to 4 the
        // date, and column 5 the leap-month flag. Solar passes compare y, m and d with the solar
        // occurrence date. Lunar passes compare them with the lunar date and also check the flag.
        ArrayList<AlarmRecord> deleteWorkIdArray = new ArrayList<>();
        if(deleteTableCursor != null) {
            while (deleteTableCursor.moveToNext()) {
                AlarmRecord recordTemp = new AlarmRecord();
                recordTemp.deleteid = deleteTableCursor.getInt(1);
                recordTemp.y = deleteTableCursor.getInt(2);
                recordTemp.m = deleteTableCursor.getInt(3);
                recordTemp.d = deleteTableCursor.getInt(4);
                recordTemp.yundal = deleteTableCursor.getInt(5);
                deleteWorkIdArray.add(recordTemp);
            }
            deleteTableCursor.close();
        }

        /*
        해당 달에서 repeatDay가 있는것중에 일정과 기념일을 record에 넣어준다.
         */
        myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE solarORlunar=1 and repeatDay=1 and (kind=2 or kind=22 or kind=9 or kind=10 or kind=8)", null);
        // Daily repeats. Unlike the other repeat passes, this query also takes kinds 9 and 10,
        // whose cells receive a workItem. Each row is placed into up to three ranges: previous
        // month, displayed month and next month. The outer two are used only when
        // showSchedulePreviousNextMonth is set.
        if(myyeonaunCursor != null) {
            while (myyeonaunCursor.moveToNext()) {
                // Column layout used throughout: 0 is the id, 2 to 4 are year, month and day, and
                // 10 is the kind. 18 is the leap-month flag, 22 to 24 are the last date a repeat
                // may fall on, 25 is the repeat interval, and 26 is a display cycle copied into
                // RepeatSchedule.
                int id = myyeonaunCursor.getInt(0);
                int scheduleKind = myyeonaunCursor.getInt(10);
                int repeatScheduleYear = myyeonaunCursor.getInt(22);
                int repeatScheduleMonth = myyeonaunCursor.getInt(23);
                int repeatScheduleDay = myyeonaunCursor.getInt(24);
                // The interval in days. Only a value of 1 gives the cell a RepeatSchedule entry in
                // dayRepeatInfo.
                int cycleDay = myyeonaunCursor.getInt(25);
                int scheduleDisplayCycle = myyeonaunCursor.getInt(26);

                RepeatDate repeatScheduleDate;
                // firstDay belongs to one schedule row and is shared by all three ranges. Once a
                // previous-month cell has been marked, the first displayed-month cell no longer
                // counts as the very first.
                boolean firstDay = true;
                if(CalendarSettings.showSchedulePreviousNextMonth)
                {
                    if(changePrevMonth) {
                        // 이전달 record 를 위해서
                        // 이전 달 스케줄을 구한다. 해당달의 위한것은 따로 구한다.
                        repeatScheduleDate = RepeatCalculator.calcDayRepeatDay(null, myyeonaunCursor, prevMonthYear, prevMonthMonth, prevMonthDay);
                        // When exist is false, this schedule has nothing to place in the
                        // previous-month cells and the scan is skipped. Otherwise the cells from 0
                        // are scanned in order against the pending occurrence.
                        if (repeatScheduleDate.exist) {
                            // 이전 달의 달력 record갱신
                            for (int i = 0; i < changePrevMonthDay; i++) {
                                // 구한값과 변경되는(clear) calendar과 동일하다면
                                if (repeatScheduleDate.ty == dayRecords[i].solarYear && repeatScheduleDate.tm == dayRecords[i].solarMonth && repeatScheduleDate.td == dayRecords[i].solarDay) {
                                    // A new RepeatSchedule is made for every matched cell, but it
                                    // is stored only when cycleDay is 1.
                                    RepeatSchedule repeatSchedule = new RepeatSchedule();
                                    repeatSchedule.scheduleDisplayCycle = scheduleDisplayCycle;
                                    // 일정 record, 삭제된 해당일의 record는 제외한다.
                                    boolean bSkip = false;
                                    // A deleted occurrence matches on the schedule id and the
                                    // exact solar date. bSkip only stops the cell from being
                                    // marked. The step to the next occurrence still runs, so
                                    // removing one date does not end the series.
                                    if (!deleteWorkIdArray.isEmpty()) {
                                        for (int j = 0; j < deleteWorkIdArray.size(); j++) {
                                            if (deleteWorkIdArray.get(j).deleteid == id && (deleteWorkIdArray.get(j).y == repeatScheduleDate.ty && deleteWorkIdArray.get(j).m == repeatScheduleDate.tm && deleteWorkIdArray.get(j).d == repeatScheduleDate.td)) {
                                                bSkip = true;
                                                break;
                                            }
                                        }
                                    }
                                    // Kinds 2 and 22 set their own flag and may add a
                                    // dayRepeatInfo entry. Kinds 8, 9 and 10 set their own flag.
                                    // Any kind that is not skipped adds its id and its
                                    // attachments.
                                    if (!bSkip) {
                                        if (scheduleKind == 2 || scheduleKind == 22) {
                                            if (scheduleKind == 2)
                                                dayRecords[i].solarScheduleRecord = true;
                                            else if (scheduleKind == 22)
                                                dayRecords[i].solarAnniversaryRecord = true;
                                            // repeatDay array에 넣어준다.
                                            if (cycleDay == 1) {
                                                repeatSchedule.id = id;
                                                // In the previous-month range the first marked cell
                                                // gets 12 and every later one gets 14. The displayed
                                                // and next-month ranges use their own values for the
                                                // first cell.
                                                if (firstDay) {
                                                    // 첫번째 record
                                                    repeatSchedule.positionInDayRepeat = 12;
                                                    firstDay = false;
                                                } else
                                                    repeatSchedule.positionInDayRepeat = 14;
                                                dayRecords[i].dayRepeatInfo.add(repeatSchedule);
                                            }
                                        } else if (scheduleKind == 8)
                                            dayRecords[i].myanniversaryRecord = true;
                                        else if (scheduleKind == 9) {
                                            dayRecords[i].shiftWorkRecord = true;
                                            // workItem is a single field, so when several kind 9
                                            // or 10 schedules fall on one cell, the last one
                                            // processed wins.
                                            dayRecords[i].workItem = selectShiftWorkItem(id);
                                        }
                                        else if (scheduleKind == 10) {
                                            dayRecords[i].specificDayWorkRecord = true;
                                            dayRecords[i].workItem = selectShiftWorkItem(id);
                                        }
                                        // id 목록에 추가한다.
                                        dayRecords[i].idArray.add(id);

                                        // attach이미지 정보를 읽어서 저장한다.
                                        ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                        // A null list means the schedule has no attachments; a
                                        // non-null list is handed to saveImageRecord as it is.
                                        if (attachImageDBS != null) {
                                            saveImageRecord(dayRecords, i, attachImageDBS);
                                        }
                                    }

                                    // The occurrence is rebuilt from this range's own year and
                                    // month plus the matched day, then advanced. Calendar is
                                    // lenient by default, so an overflowing day rolls over.
                                    // Example: day 30 of a 31-day month with cycleDay 3 becomes
                                    // day 2 of the following month. No cell in this range carries
                                    // that date, so nothing more matches here.
                                    mManagedCalendar.set(prevMonthYear, prevMonthMonth, repeatScheduleDate.td);
                                    // A cycleDay of 0 leaves the date unchanged. The next cell
                                    // then cannot match, so only one cell is marked.
                                    mManagedCalendar.add(Calendar.DATE, cycleDay);
                                    repeatScheduleDate.ty = mManagedCalendar.get(Calendar.YEAR);
                                    repeatScheduleDate.tm = mManagedCalendar.get(Calendar.MONTH);
                                    repeatScheduleDate.td = mManagedCalendar.get(Calendar.DAY_OF_MONTH);

                                    // Stops the scan once the next occurrence lies after the end
                                    // date in columns 22 to 24, compared by year, then month, then
                                    // day. Example: with an end on day 10 of the same month, a
                                    // next occurrence on day 12 ends the scan, while one on day 10
                                    // keeps it going.
                                    if ((repeatScheduleDate.ty > repeatScheduleYear) || (repeatScheduleDate.ty == repeatScheduleYear && repeatScheduleDate.tm > repeatScheduleMonth) || (repeatScheduleDate.ty == repeatScheduleYear && repeatScheduleDate.tm == repeatScheduleMonth && repeatScheduleDate.td > repeatScheduleDay)) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // 해당달에 대해서 반복일정에 대해서 record를 넣어준다.
                boolean firstRepeatRecord = false;
                // The displayed month is searched from day 1. The previous month starts from
                // prevMonthDay because only its tail is on screen.
                repeatScheduleDate = RepeatCalculator.calcDayRepeatDay(null, myyeonaunCursor, currentMonthYear, currentMonthMonth, 1);
                // The cells are scanned in ascending order while repeatScheduleDate holds the next
                // pending occurrence. A match marks the cell and then moves the occurrence forward
                // by the interval, so a later cell can match in turn. Example: a first occurrence
                // on the 5th with cycleDay 2 marks the 5th, 7th, 9th and so on within this range.
                if (repeatScheduleDate.exist) {
                    // 현재달의 달력 record갱신
                    for (int i = changePrevMonthDay; i < changePrevMonthDay + changeNextMonthDay; i++) {
                        // 구한값과 변경되는(clear) calendar과 동일하다면
                        if (repeatScheduleDate.ty == dayRecords[i].solarYear && repeatScheduleDate.tm == dayRecords[i].solarMonth && repeatScheduleDate.td == dayRecords[i].solarDay) {
                            RepeatSchedule repeatSchedule = new RepeatSchedule();
                            repeatSchedule.scheduleDisplayCycle = scheduleDisplayCycle;
                            // 일정 record, 삭제된 해당일의 record는 제외한다.
                            boolean bSkip = false;
                            if (!deleteWorkIdArray.isEmpty()) {
                                for (int j = 0; j < deleteWorkIdArray.size(); j++) {
                                    if (deleteWorkIdArray.get(j).deleteid == id && (deleteWorkIdArray.get(j).y == repeatScheduleDate.ty && deleteWorkIdArray.get(j).m == repeatScheduleDate.tm && deleteWorkIdArray.get(j).d == repeatScheduleDate.td)) {
                                        bSkip = true;
                                        // After a deleted date in the displayed or next-month
                                        // range, firstDay and firstRepeatRecord are reset. The
                                        // next marked cell of this schedule then gets 11 again.
                                        firstDay = true;
                                        firstRepeatRecord = false;
                                        break;
                                    }
                                }
                            }

                            if (!bSkip) {
                                if (scheduleKind == 2 || scheduleKind == 22) {
                                    if (scheduleKind == 2)
                                        dayRecords[i].solarScheduleRecord = true;
                                    else if (scheduleKind == 22)
                                        dayRecords[i].solarAnniversaryRecord = true;
                                    // repeatDay array에 넣어준다.
                                    if (cycleDay == 1) {
                                        repeatSchedule.id = id;
                                        // 11 goes to the first marked cell when no previous-month
                                        // cell was marked for this schedule. 13 goes to the first
                                        // displayed-month cell when previous-month cells were
                                        // already marked. Every later cell gets 14.
                                        if (firstDay && !firstRepeatRecord) {
                                            // 첫번째 record
                                            repeatSchedule.positionInDayRepeat = 11;
                                            firstDay = false;
                                            firstRepeatRecord = true;
                                        } else if (!firstRepeatRecord) {
                                            // 해당달의 첫번째 record
                                            repeatSchedule.positionInDayRepeat = 13;
                                            firstRepeatRecord = true;
                                        } else
                                            repeatSchedule.positionInDayRepeat = 14;
                                        dayRecords[i].dayRepeatInfo.add(repeatSchedule);
                                    }
                                } else if (scheduleKind == 8)
                                    dayRecords[i].myanniversaryRecord = true;
                                else if (scheduleKind == 9) {
                                    dayRecords[i].shiftWorkRecord = true;
                                    dayRecords[i].workItem = selectShiftWorkItem(id);
                                }
                                else if (scheduleKind == 10) {
                                    dayRecords[i].specificDayWorkRecord = true;
                                    dayRecords[i].workItem = selectShiftWorkItem(id);
                                }
                                // id 목록에 추가한다.
                                dayRecords[i].idArray.add(id);

                                // attach이미지 정보를 읽어서 저장한다.
                                ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                if (attachImageDBS != null) {
                                    saveImageRecord(dayRecords, i, attachImageDBS);
                                }
                            }

                            // Same step as in the previous-month range, but anchored on
                            // currentMonthYear and currentMonthMonth read from cell 15.
                            mManagedCalendar.set(currentMonthYear, currentMonthMonth, repeatScheduleDate.td);
                            mManagedCalendar.add(Calendar.DATE, cycleDay);
                            repeatScheduleDate.ty = mManagedCalendar.get(Calendar.YEAR);
                            repeatScheduleDate.tm = mManagedCalendar.get(Calendar.MONTH);
                            repeatScheduleDate.td = mManagedCalendar.get(Calendar.DAY_OF_MONTH);

                            if ((repeatScheduleDate.ty > repeatScheduleYear) || (repeatScheduleDate.ty == repeatScheduleYear && repeatScheduleDate.tm > repeatScheduleMonth) || (repeatScheduleDate.ty == repeatScheduleYear && repeatScheduleDate.tm == repeatScheduleMonth && repeatScheduleDate.td > repeatScheduleDay)) {
                                break;
                            }
                        }
                    }
                }

                // The next-month range runs from cell changePrevMonthDay + changeNextMonthDay to
                // cell 41, and its search starts at day 1 of nextMonthMonth.
                if(CalendarSettings.showSchedulePreviousNextMonth) {
                    // 다음달의 repeat record갱신
                    // 다음 달 스케쥴을 구한다. 해당달의 위한것은 따로 구한다.
                    repeatScheduleDate = RepeatCalculator.calcDayRepeatDay(null, myyeonaunCursor, nextMonthYear, nextMonthMonth, 1);
                    if (repeatScheduleDate.exist) {
                        // 다음달의 달력 record갱신
                        for (int i = changePrevMonthDay+changeNextMonthDay; i < 42; i++) {
                            // 구한값과 변경되는(clear) calendar과 동일하다면
                            if (repeatScheduleDate.ty == dayRecords[i].solarYear && repeatScheduleDate.tm == dayRecords[i].solarMonth && repeatScheduleDate.td == dayRecords[i].solarDay) {
                                RepeatSchedule repeatSchedule = new RepeatSchedule();
                                repeatSchedule.scheduleDisplayCycle = scheduleDisplayCycle;
                                // 일정 record, 삭제된 해당일의 record는 제외한다.
                                boolean bSkip = false;
                                if (!deleteWorkIdArray.isEmpty()) {
                                    for (int j = 0; j < deleteWorkIdArray.size(); j++) {
                                        if (deleteWorkIdArray.get(j).deleteid == id && (deleteWorkIdArray.get(j).y == repeatScheduleDate.ty && deleteWorkIdArray.get(j).m == repeatScheduleDate.tm && deleteWorkIdArray.get(j).d == repeatScheduleDate.td)) {
                                            bSkip = true;
                                            firstDay = true;
                                            firstRepeatRecord = false;
                                            break;
                                        }
                                    }
                                }
                                if (!bSkip) {
                                    if (scheduleKind == 2 || scheduleKind == 22) {
                                        if (scheduleKind == 2)
                                            dayRecords[i].solarScheduleRecord = true;
                                        else if (scheduleKind == 22)
                                            dayRecords[i].solarAnniversaryRecord = true;
                                        // repeatDay array에 넣어준다.
                                        if (cycleDay == 1) {
                                            repeatSchedule.id = id;
                                            // firstRepeatRecord is still true from the displayed
                                            // month unless a deletion reset it. In that case the
                                            // first next-month cell of the same schedule gets 14
                                            // here, not 11.
                                            if (firstDay && !firstRepeatRecord) {
                                                // 첫번째 record
                                                repeatSchedule.positionInDayRepeat = 11;
                                                firstDay = false;
                                                firstRepeatRecord = true;
                                            } else
                                                repeatSchedule.positionInDayRepeat = 14;
                                            dayRecords[i].dayRepeatInfo.add(repeatSchedule);
                                        }
                                    } else if (scheduleKind == 8)
                                        dayRecords[i].myanniversaryRecord = true;
                                    else if (scheduleKind == 9) {
                                        dayRecords[i].shiftWorkRecord = true;
                                        dayRecords[i].workItem = selectShiftWorkItem(id);
                                    }
                                    else if (scheduleKind == 10) {
                                        dayRecords[i].specificDayWorkRecord = true;
                                        dayRecords[i].workItem = selectShiftWorkItem(id);
                                    }
                                    // id 목록에 추가한다.
                                    dayRecords[i].idArray.add(id);

                                    // attach이미지 정보를 읽어서 저장한다.
                                    ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                    if (attachImageDBS != null) {
                                        saveImageRecord(dayRecords, i, attachImageDBS);
                                    }
                                }

                                mManagedCalendar.set(nextMonthYear, nextMonthMonth, repeatScheduleDate.td);
                                mManagedCalendar.add(Calendar.DATE, cycleDay);
                                repeatScheduleDate.ty = mManagedCalendar.get(Calendar.YEAR);
                                repeatScheduleDate.tm = mManagedCalendar.get(Calendar.MONTH);
                                repeatScheduleDate.td = mManagedCalendar.get(Calendar.DAY_OF_MONTH);

                                if ((repeatScheduleDate.ty > repeatScheduleYear) || (repeatScheduleDate.ty == repeatScheduleYear && repeatScheduleDate.tm > repeatScheduleMonth) || (repeatScheduleDate.ty == repeatScheduleYear && repeatScheduleDate.tm == repeatScheduleMonth && repeatScheduleDate.td > repeatScheduleDay)) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            myyeonaunCursor.close();
        }

        /*
        해당 달에서 repeatWeek가 있는것중에 일정과 기념일을 record에 넣어준다.
         */
        myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE solarORlunar=1 and repeatWeek=1 and (kind=2 or kind=22 or kind=8)", null);
        // Weekly repeats take only kinds 2, 22 and 8. They set flags, ids and attachments but add
        // no dayRepeatInfo entry.
        if(myyeonaunCursor != null) {
            while (myyeonaunCursor.moveToNext()) {
                int id = myyeonaunCursor.getInt(0);
                int scheduleKind = myyeonaunCursor.getInt(10);
                int repeatScheduleYear = myyeonaunCursor.getInt(22);
                int repeatScheduleMonth = myyeonaunCursor.getInt(23);
                int repeatScheduleDay = myyeonaunCursor.getInt(24);
                // Column 25 is read here as the interval in weeks.
                int cycleWeek = myyeonaunCursor.getInt(25);

                RepeatDate repeatScheduleDate;
                if(CalendarSettings.showSchedulePreviousNextMonth)
                {
                    if(changePrevMonth) {
                        // 이전달 record 를 위해서
                        // 이전 달 스케줄을 구한다. 해당달의 위한것은 따로 구한다.
                        repeatScheduleDate = RepeatCalculator.calcDayRepeatWeek(null, myyeonaunCursor, prevMonthYear, prevMonthMonth, prevMonthDay);
                        if (repeatScheduleDate.exist) {
                            // 이전 달의 달력 record갱신
                            for (int i = 0; i < changePrevMonthDay; i++) {
                                // 구한값과 변경되는(clear) calendar과 동일하다면
                                if (repeatScheduleDate.ty == dayRecords[i].solarYear && repeatScheduleDate.tm == dayRecords[i].solarMonth && repeatScheduleDate.td == dayRecords[i].solarDay) {
                                    // 일정 record, 삭제된 해당일의 record는 제외한다.
                                    boolean bSkip = false;
                                    if (!deleteWorkIdArray.isEmpty()) {
                                        for (int j = 0; j < deleteWorkIdArray.size(); j++) {
                                            if (deleteWorkIdArray.get(j).deleteid == id && (deleteWorkIdArray.get(j).y == repeatScheduleDate.ty && deleteWorkIdArray.get(j).m == repeatScheduleDate.tm && deleteWorkIdArray.get(j).d == repeatScheduleDate.td)) {
                                                bSkip = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!bSkip) {
                                        if (scheduleKind == 2)
                                            dayRecords[i].solarScheduleRecord = true;
                                        else if (scheduleKind == 22)
                                            dayRecords[i].solarAnniversaryRecord = true;
                                        else if (scheduleKind == 8)
                                            dayRecords[i].myanniversaryRecord = true;

                                        // id 목록에 추가한다.
                                        dayRecords[i].idArray.add(id);

                                        // attach이미지 정보를 읽어서 저장한다.
                                        {
                                            ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                            if (attachImageDBS != null) {
                                                saveImageRecord(dayRecords, i, attachImageDBS);
                                            }
                                        }
                                    }

                                    mManagedCalendar.set(prevMonthYear, prevMonthMonth, repeatScheduleDate.td);
                                    // Adding cycleWeek to WEEK_OF_YEAR moves the date by 7 ×
                                    // cycleWeek days. Example: day 3 with cycleWeek 2 gives day
                                    // 17.
                                    mManagedCalendar.add(Calendar.WEEK_OF_YEAR, cycleWeek);
                                    repeatScheduleDate.ty = mManagedCalendar.get(Calendar.YEAR);
                                    repeatScheduleDate.tm = mManagedCalendar.get(Calendar.MONTH);
                                    repeatScheduleDate.td = mManagedCalendar.get(Calendar.DAY_OF_MONTH);

                                    if ((repeatScheduleDate.ty > repeatScheduleYear) || (repeatScheduleDate.ty == repeatScheduleYear && repeatScheduleDate.tm > repeatScheduleMonth) || (repeatScheduleDate.ty == repeatScheduleYear && repeatScheduleDate.tm == repeatScheduleMonth && repeatScheduleDate.td > repeatScheduleDay)) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // 해당달에 대해서 반복일정에 대해서 record를 넣어준다.
                repeatScheduleDate = RepeatCalculator.calcDayRepeatWeek(null, myyeonaunCursor, currentMonthYear, currentMonthMonth, 1);
                if (repeatScheduleDate.exist) {
                    // 현재달의 달력 record갱신
                    for (int i = changePrevMonthDay; i < changePrevMonthDay + changeNextMonthDay; i++) {
                        // 구한값과 변경되는(clear) calendar과 동일하다면
                        if (repeatScheduleDate.ty == dayRecords[i].solarYear && repeatScheduleDate.tm == dayRecords[i].solarMonth && repeatScheduleDate.td == dayRecords[i].solarDay) {
                            // 일정 record, 삭제된 해당일의 record는 제외한다.
                            boolean bSkip = false;
                            if (!deleteWorkIdArray.isEmpty()) {
                                for (int j = 0; j < deleteWorkIdArray.size(); j++) {
                                    if (deleteWorkIdArray.get(j).deleteid == id && (deleteWorkIdArray.get(j).y == repeatScheduleDate.ty && deleteWorkIdArray.get(j).m == repeatScheduleDate.tm && deleteWorkIdArray.get(j).d == repeatScheduleDate.td)) {
                                        bSkip = true;
                                        break;
                                    }
                                }
                            }
                            if (!bSkip) {
                                if (scheduleKind == 2)
                                    dayRecords[i].solarScheduleRecord = true;
                                else if (scheduleKind == 22)
                                    dayRecords[i].solarAnniversaryRecord = true;
                                else if (scheduleKind == 8)
                                    dayRecords[i].myanniversaryRecord = true;

                                // id 목록에 추가한다.
                                dayRecords[i].idArray.add(id);

                                // attach이미지 정보를 읽어서 저장한다.
                                {
                                    ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                    if (attachImageDBS != null) {
                                        saveImageRecord(dayRecords, i, attachImageDBS);
                                    }
                                }
                            }

                            mManagedCalendar.set(currentMonthYear, currentMonthMonth, repeatScheduleDate.td);
                            mManagedCalendar.add(Calendar.WEEK_OF_YEAR, cycleWeek);
                            repeatScheduleDate.ty = mManagedCalendar.get(Calendar.YEAR);
                            repeatScheduleDate.tm = mManagedCalendar.get(Calendar.MONTH);
                            repeatScheduleDate.td = mManagedCalendar.get(Calendar.DAY_OF_MONTH);

                            if ((repeatScheduleDate.ty > repeatScheduleYear) || (repeatScheduleDate.ty == repeatScheduleYear && repeatScheduleDate.tm > repeatScheduleMonth) || (repeatScheduleDate.ty == repeatScheduleYear && repeatScheduleDate.tm == repeatScheduleMonth && repeatScheduleDate.td > repeatScheduleDay)) {
                                break;
                            }
                        }
                    }
                }

                if(CalendarSettings.showSchedulePreviousNextMonth) {
                    // 다음달의 repeat record갱신
                    // 다음 달 스케쥴을 구한다. 해당달의 위한것은 따로 구한다.
                    repeatScheduleDate = RepeatCalculator.calcDayRepeatWeek(null, myyeonaunCursor, nextMonthYear, nextMonthMonth, 1);
                    if (repeatScheduleDate.exist) {
                        // 다음달의 달력 record갱신
                        for (int i = changePrevMonthDay+changeNextMonthDay; i < 42; i++) {
                            // 구한값과 변경되는(clear) calendar과 동일하다면
                            if (repeatScheduleDate.ty == dayRecords[i].solarYear && repeatScheduleDate.tm == dayRecords[i].solarMonth && repeatScheduleDate.td == dayRecords[i].solarDay) {
                                // 일정 record, 삭제된 해당일의 record는 제외한다.
                                boolean bSkip = false;
                                if (!deleteWorkIdArray.isEmpty()) {
                                    for (int j = 0; j < deleteWorkIdArray.size(); j++) {
                                        if (deleteWorkIdArray.get(j).deleteid == id && (deleteWorkIdArray.get(j).y == repeatScheduleDate.ty && deleteWorkIdArray.get(j).m == repeatScheduleDate.tm && deleteWorkIdArray.get(j).d == repeatScheduleDate.td)) {
                                            bSkip = true;
                                            break;
                                        }
                                    }
                                }
                                if (!bSkip) {
                                    if (scheduleKind == 2)
                                        dayRecords[i].solarScheduleRecord = true;
                                    else if (scheduleKind == 22)
                                        dayRecords[i].solarAnniversaryRecord = true;
                                    else if (scheduleKind == 8)
                                        dayRecords[i].myanniversaryRecord = true;

                                    // id 목록에 추가한다.
                                    dayRecords[i].idArray.add(id);

                                    // attach이미지 정보를 읽어서 저장한다.
                                    {
                                        ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                        if (attachImageDBS != null) {
                                            saveImageRecord(dayRecords, i, attachImageDBS);
                                        }
                                    }
                                }

                                mManagedCalendar.set(nextMonthYear, nextMonthMonth, repeatScheduleDate.td);
                                mManagedCalendar.add(Calendar.WEEK_OF_YEAR, cycleWeek);
                                repeatScheduleDate.ty = mManagedCalendar.get(Calendar.YEAR);
                                repeatScheduleDate.tm = mManagedCalendar.get(Calendar.MONTH);
                                repeatScheduleDate.td = mManagedCalendar.get(Calendar.DAY_OF_MONTH);

                                if ((repeatScheduleDate.ty > repeatScheduleYear) || (repeatScheduleDate.ty == repeatScheduleYear && repeatScheduleDate.tm > repeatScheduleMonth) || (repeatScheduleDate.ty == repeatScheduleYear && repeatScheduleDate.tm == repeatScheduleMonth && repeatScheduleDate.td > repeatScheduleDay)) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            myyeonaunCursor.close();
        }

        /*
        해당 달에서 repeatMonth가 있는것중에 일정과 기념일을 record에 넣어준다.
         */
        myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE solarORlunar=1 and repeatMonth=1 and (kind=2 or kind=22 or kind=8)", null);
        // Monthly repeats have at most one occurrence per month. Each range therefore stops after
        // its first matching cell and never steps forward.
        if(myyeonaunCursor != null) {
            while (myyeonaunCursor.moveToNext()) {
                int id = myyeonaunCursor.getInt(0);
                int scheduleKind = myyeonaunCursor.getInt(10);

                RepeatDate repeatScheduleDate;
                if(CalendarSettings.showSchedulePreviousNextMonth) {
                    if (changePrevMonth) {
                        // 이전달 record 를 위해서
                        // 이전 달 스케줄을 구한다. 해당달의 위한것은 따로 구한다.
                        repeatScheduleDate = RepeatCalculator.calcDayRepeatMonth(null, myyeonaunCursor, prevMonthYear, prevMonthMonth);
                        if (repeatScheduleDate.exist) {
                            // 이전 달의 달력 record갱신
                            for (int i = 0; i < changePrevMonthDay; i++) {
                                // 구한값과 변경되는(clear) calendar과 동일하다면
                                if (repeatScheduleDate.ty == dayRecords[i].solarYear && repeatScheduleDate.tm == dayRecords[i].solarMonth && repeatScheduleDate.td == dayRecords[i].solarDay) {
                                    // 일정 record, 삭제된 해당일의 record는 제외한다.
                                    boolean bSkip = false;
                                    if (!deleteWorkIdArray.isEmpty()) {
                                        for (int j = 0; j < deleteWorkIdArray.size(); j++) {
                                            if (deleteWorkIdArray.get(j).deleteid == id && (deleteWorkIdArray.get(j).y == repeatScheduleDate.ty && deleteWorkIdArray.get(j).m == repeatScheduleDate.tm && deleteWorkIdArray.get(j).d == repeatScheduleDate.td)) {
                                                bSkip = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!bSkip) {
                                        if (scheduleKind == 2)
                                            dayRecords[i].solarScheduleRecord = true;
                                        else if (scheduleKind == 22)
                                            dayRecords[i].solarAnniversaryRecord = true;
                                        else if (scheduleKind == 8)
                                            dayRecords[i].myanniversaryRecord = true;

                                        // id 목록에 추가한다.
                                        dayRecords[i].idArray.add(id);

                                        // attach이미지 정보를 읽어서 저장한다.
                                        {
                                            ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                            if (attachImageDBS != null) {
                                                saveImageRecord(dayRecords, i, attachImageDBS);
                                            }
                                        }
                                    }
                                    // Leaves the cell scan after the single occurrence, whether or
                                    // not it was skipped as deleted.
                                    break;
                                }
                            }
                        }
                    }
                }

                // 해당달에 대해서 반복일정에 대해서 record를 넣어준다.
                repeatScheduleDate = RepeatCalculator.calcDayRepeatMonth(null, myyeonaunCursor, currentMonthYear, currentMonthMonth);
                if (repeatScheduleDate.exist) {
                    // 현재달의 달력 record갱신
                    for (int i = changePrevMonthDay; i < changePrevMonthDay + changeNextMonthDay; i++) {
                        // 구한값과 변경되는(clear) calendar과 동일하다면
                        if (repeatScheduleDate.ty == dayRecords[i].solarYear && repeatScheduleDate.tm == dayRecords[i].solarMonth && repeatScheduleDate.td == dayRecords[i].solarDay) {
                            // 일정 record, 삭제된 해당일의 record는 제외한다.
                            boolean bSkip = false;
                            if (!deleteWorkIdArray.isEmpty()) {
                                for (int j = 0; j < deleteWorkIdArray.size(); j++) {
                                    if (deleteWorkIdArray.get(j).deleteid == id && (deleteWorkIdArray.get(j).y == repeatScheduleDate.ty && deleteWorkIdArray.get(j).m == repeatScheduleDate.tm && deleteWorkIdArray.get(j).d == repeatScheduleDate.td)) {
                                        bSkip = true;
                                        break;
                                    }
                                }
                            }
                            if (!bSkip) {
                                if (scheduleKind == 2)
                                    dayRecords[i].solarScheduleRecord = true;
                                else if (scheduleKind == 22)
                                    dayRecords[i].solarAnniversaryRecord = true;
                                else if (scheduleKind == 8)
                                    dayRecords[i].myanniversaryRecord = true;

                                // id 목록에 추가한다.
                                dayRecords[i].idArray.add(id);

                                // attach이미지 정보를 읽어서 저장한다.
                                {
                                    ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                    if (attachImageDBS != null) {
                                        saveImageRecord(dayRecords, i, attachImageDBS);
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
                if(CalendarSettings.showSchedulePreviousNextMonth) {
                    // 다음달의 repeat record갱신
                    // 다음 달 스케쥴을 구한다. 해당달의 위한것은 따로 구한다.
                    repeatScheduleDate = RepeatCalculator.calcDayRepeatMonth(null, myyeonaunCursor, nextMonthYear, nextMonthMonth);
                    if (repeatScheduleDate.exist) {
                        // 다음달의 달력 record갱신
                        for (int i = changePrevMonthDay + changeNextMonthDay; i < 42; i++) {
                            // 구한값과 변경되는(clear) calendar과 동일하다면
                            if (repeatScheduleDate.ty == dayRecords[i].solarYear && repeatScheduleDate.tm == dayRecords[i].solarMonth && repeatScheduleDate.td == dayRecords[i].solarDay) {
                                // 일정 record, 삭제된 해당일의 record는 제외한다.
                                boolean bSkip = false;
                                if (!deleteWorkIdArray.isEmpty()) {
                                    for (int j = 0; j < deleteWorkIdArray.size(); j++) {
                                        if (deleteWorkIdArray.get(j).deleteid == id && (deleteWorkIdArray.get(j).y == repeatScheduleDate.ty && deleteWorkIdArray.get(j).m == repeatScheduleDate.tm && deleteWorkIdArray.get(j).d == repeatScheduleDate.td)) {
                                            bSkip = true;
                                            break;
                                        }
                                    }
                                }
                                if (!bSkip) {
                                    if (scheduleKind == 2)
                                        dayRecords[i].solarScheduleRecord = true;
                                    else if (scheduleKind == 22)
                                        dayRecords[i].solarAnniversaryRecord = true;
                                    else if (scheduleKind == 8)
                                        dayRecords[i].myanniversaryRecord = true;

                                    // id 목록에 추가한다.
                                    dayRecords[i].idArray.add(id);

                                    // attach이미지 정보를 읽어서 저장한다.
                                    {
                                        ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                        if (attachImageDBS != null) {
                                            saveImageRecord(dayRecords, i, attachImageDBS);
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
            myyeonaunCursor.close();
        }

        /*
        해당 달에서 repeatYear가 있는것중에 일정과 기념일을 record에 넣어준다.
         */
        myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE solarORlunar=1 and repeatYear=1 and (kind=2 or kind=22 or kind=8)", null);
        // Yearly solar repeats. Every range matches against one occurrence computed from the year
        // argument and stops at its first matching cell.
        if(myyeonaunCursor != null) {
            while (myyeonaunCursor.moveToNext()) {
                int id = myyeonaunCursor.getInt(0);
                int scheduleKind = myyeonaunCursor.getInt(10);

                RepeatDate repeatScheduleDate;
                if(CalendarSettings.showSchedulePreviousNextMonth) {
                    if (changePrevMonth) {
                        // 이전달 record 를 위해서
                        // 이전 달 스케줄을 구한다. 해당달의 위한것은 따로 구한다.
                        repeatScheduleDate = RepeatCalculator.calcDayRepeatYear(null, myyeonaunCursor, year);
                        if (repeatScheduleDate.exist) {
                            // 이전달의 달력 record갱신
                            for (int i = 0; i < changePrevMonthDay; i++) {
                                // 구한값과 변경되는(clear) calendar과 동일하다면
                                if (repeatScheduleDate.ty == dayRecords[i].solarYear && repeatScheduleDate.tm == dayRecords[i].solarMonth && repeatScheduleDate.td == dayRecords[i].solarDay) {
                                    // 일정 record, 삭제된 해당일의 record는 제외한다.
                                    boolean bSkip = false;
                                    if (!deleteWorkIdArray.isEmpty()) {
                                        for (int j = 0; j < deleteWorkIdArray.size(); j++) {
                                            if (deleteWorkIdArray.get(j).deleteid == id && (deleteWorkIdArray.get(j).y == repeatScheduleDate.ty && deleteWorkIdArray.get(j).m == repeatScheduleDate.tm && deleteWorkIdArray.get(j).d == repeatScheduleDate.td)) {
                                                bSkip = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!bSkip) {
                                        if (scheduleKind == 2)
                                            dayRecords[i].solarScheduleRecord = true;
                                        else if (scheduleKind == 22)
                                            dayRecords[i].solarAnniversaryRecord = true;
                                        else if (scheduleKind == 8)
                                            dayRecords[i].myanniversaryRecord = true;

                                        // id 목록에 추가한다.
                                        dayRecords[i].idArray.add(myyeonaunCursor.getInt(0));

                                        // attach이미지 정보를 읽어서 저장한다.
                                        {
                                            ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                            if (attachImageDBS != null) {
                                                saveImageRecord(dayRecords, i, attachImageDBS);
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }

                // 해당달에 대해서 반복일정에 대해서 record를 넣어준다.
                repeatScheduleDate = RepeatCalculator.calcDayRepeatYear(null, myyeonaunCursor, year);
                if (repeatScheduleDate.exist) {
                    // 현재달의 달력 record갱신
                    for (int i = changePrevMonthDay; i < changePrevMonthDay + changeNextMonthDay; i++) {
                        // 구한값과 변경되는(clear) calendar과 동일하다면
                        if (repeatScheduleDate.ty == dayRecords[i].solarYear && repeatScheduleDate.tm == dayRecords[i].solarMonth && repeatScheduleDate.td == dayRecords[i].solarDay) {
                            // 일정 record, 삭제된 해당일의 record는 제외한다.
                            boolean bSkip = false;
                            if (!deleteWorkIdArray.isEmpty()) {
                                for (int j = 0; j < deleteWorkIdArray.size(); j++) {
                                    if (deleteWorkIdArray.get(j).deleteid == id && (deleteWorkIdArray.get(j).y == repeatScheduleDate.ty && deleteWorkIdArray.get(j).m == repeatScheduleDate.tm && deleteWorkIdArray.get(j).d == repeatScheduleDate.td)) {
                                        bSkip = true;
                                        break;
                                    }
                                }
                            }
                            if (!bSkip) {
                                if (scheduleKind == 2)
                                    dayRecords[i].solarScheduleRecord = true;
                                else if (scheduleKind == 22)
                                    dayRecords[i].solarAnniversaryRecord = true;
                                else if (scheduleKind == 8)
                                    dayRecords[i].myanniversaryRecord = true;

                                // id 목록에 추가한다.
                                dayRecords[i].idArray.add(myyeonaunCursor.getInt(0));

                                // attach이미지 정보를 읽어서 저장한다.
                                {
                                    ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                    if (attachImageDBS != null) {
                                        saveImageRecord(dayRecords, i, attachImageDBS);
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
                if(CalendarSettings.showSchedulePreviousNextMonth) {
                    // 다음달의 repeat record갱신
                    // 다음 달 스케쥴을 구한다. 해당달의 위한것은 따로 구한다.
                    repeatScheduleDate = RepeatCalculator.calcDayRepeatYear(null, myyeonaunCursor, year);
                    if (repeatScheduleDate.exist) {
                        // 다음달의 달력 record갱신
                        for (int i = changePrevMonthDay + changeNextMonthDay; i < 42; i++) {
                            // 구한값과 변경되는(clear) calendar과 동일하다면
                            if (repeatScheduleDate.ty == dayRecords[i].solarYear && repeatScheduleDate.tm == dayRecords[i].solarMonth && repeatScheduleDate.td == dayRecords[i].solarDay) {
                                // 일정 record, 삭제된 해당일의 record는 제외한다.
                                boolean bSkip = false;
                                if (!deleteWorkIdArray.isEmpty()) {
                                    for (int j = 0; j < deleteWorkIdArray.size(); j++) {
                                        if (deleteWorkIdArray.get(j).deleteid == id && (deleteWorkIdArray.get(j).y == repeatScheduleDate.ty && deleteWorkIdArray.get(j).m == repeatScheduleDate.tm && deleteWorkIdArray.get(j).d == repeatScheduleDate.td)) {
                                            bSkip = true;
                                            break;
                                        }
                                    }
                                }
                                if (!bSkip) {
                                    if (scheduleKind == 2)
                                        dayRecords[i].solarScheduleRecord = true;
                                    else if (scheduleKind == 22)
                                        dayRecords[i].solarAnniversaryRecord = true;
                                    else if (scheduleKind == 8)
                                        dayRecords[i].myanniversaryRecord = true;

                                    // id 목록에 추가한다.
                                    dayRecords[i].idArray.add(myyeonaunCursor.getInt(0));

                                    // attach이미지 정보를 읽어서 저장한다.
                                    {
                                        ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                        if (attachImageDBS != null) {
                                            saveImageRecord(dayRecords, i, attachImageDBS);
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
            myyeonaunCursor.close();
        }
        /*
          repeatdate상관없는 일정 기념일 아니면 근무일정
         */
        if(CalendarSettings.showSchedulePreviousNextMonth) {
            // Single solar entries. All four repeat flags are 0 and the query is narrowed to one
            // year and month, so each row has exactly one date and the scan stops at its match.
            // Kind 10 is included here, kind 9 is not.
            if (changePrevMonth) {
                // 이전달의 일반 일정
                myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE solarORlunar=1 and repeatDay=0 and repeatWeek=0 and repeatMonth=0 and repeatYear=0 and (kind=2 or kind=22 or kind=8 or kind=10) and year=" + prevMonthYear + " and month=" + prevMonthMonth, null);
                // 이전달 record 를 위해서
                if (myyeonaunCursor != null) {
                    while (myyeonaunCursor.moveToNext()) {
                        int id = myyeonaunCursor.getInt(0);
                        int scheduleKind = myyeonaunCursor.getInt(10);

                        // Columns 2, 3 and 4 hold the entry's solar year, month and day, compared
                        // with the same fields of each cell.
                        for (int i = 0; i < changePrevMonthDay; i++) {
                            // 구한값과 변경되는(clear) calendar과 동일하다면
                            if (myyeonaunCursor.getInt(2) == dayRecords[i].solarYear && myyeonaunCursor.getInt(3) == dayRecords[i].solarMonth && myyeonaunCursor.getInt(4) == dayRecords[i].solarDay) {
                                if (scheduleKind == 2)
                                    dayRecords[i].solarScheduleRecord = true;
                                else if (scheduleKind == 22)
                                    dayRecords[i].solarAnniversaryRecord = true;
                                else if (scheduleKind == 8)
                                    dayRecords[i].myanniversaryRecord = true;
                                else if (scheduleKind == 10) {
                                    dayRecords[i].specificDayWorkRecord = true;
                                    dayRecords[i].workItem = selectShiftWorkItem(id);
                                }

                                // id 목록에 추가한다.
                                dayRecords[i].idArray.add(id);

                                // attach이미지 정보를 읽어서 저장한다.
                                {
                                    ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                    if (attachImageDBS != null) {
                                        saveImageRecord(dayRecords, i, attachImageDBS);
                                    }
                                }
                                break;
                            }
                        }
                    }
                    myyeonaunCursor.close();
                }
            }
        }

        // 해당달의 일반 일정
        myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE solarORlunar=1 and repeatDay=0 and repeatWeek=0 and repeatMonth=0 and repeatYear=0 and (kind=2 or kind=22 or kind=8 or kind=10) and year=" + year + " and month=" + month, null);
        // Uses the year and month arguments rather than the values read from cell 15, so the two
        // must name the same month.
        if (myyeonaunCursor != null) {
            while (myyeonaunCursor.moveToNext()) {
                int id = myyeonaunCursor.getInt(0);
                int scheduleKind = myyeonaunCursor.getInt(10);

                // Deleted-occurrence rows are not consulted for entries that do not repeat.
                for (int i = changePrevMonthDay; i < changePrevMonthDay+changeNextMonthDay; i++) {
                    // 구한값과 변경되는(clear) calendar과 동일하다면
                    if (myyeonaunCursor.getInt(2) == dayRecords[i].solarYear && myyeonaunCursor.getInt(3) == dayRecords[i].solarMonth && myyeonaunCursor.getInt(4) == dayRecords[i].solarDay) {
                        if (scheduleKind == 2)
                            dayRecords[i].solarScheduleRecord = true;
                        else if (scheduleKind == 22)
                            dayRecords[i].solarAnniversaryRecord = true;
                        else if (scheduleKind == 8)
                            dayRecords[i].myanniversaryRecord = true;
                        else if (scheduleKind == 10) {
                            dayRecords[i].specificDayWorkRecord = true;
                            dayRecords[i].workItem = selectShiftWorkItem(id);
                        }

                        // id 목록에 추가한다.
                        dayRecords[i].idArray.add(id);

                        // attach이미지 정보를 읽어서 저장한다.
                        {
                            ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                            if (attachImageDBS != null) {
                                saveImageRecord(dayRecords, i, attachImageDBS);
                            }
                        }
                        break;
                    }
                }
            }
            myyeonaunCursor.close();
        }

        if(CalendarSettings.showSchedulePreviousNextMonth) {
            // 다음달의 일반 일정
            myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE solarORlunar=1 and repeatDay=0 and repeatWeek=0 and repeatMonth=0 and repeatYear=0 and (kind=2 or kind=22 or kind=8 or kind=10) and year=" + nextMonthYear + " and month=" + nextMonthMonth, null);
            if (myyeonaunCursor != null) {
                while (myyeonaunCursor.moveToNext()) {
                    int id = myyeonaunCursor.getInt(0);
                    int scheduleKind = myyeonaunCursor.getInt(10);
                    for (int i = changePrevMonthDay+changeNextMonthDay; i < 42; i++) {
                        // 구한값과 변경되는(clear) calendar과 동일하다면
                        if (myyeonaunCursor.getInt(2) == dayRecords[i].solarYear && myyeonaunCursor.getInt(3) == dayRecords[i].solarMonth && myyeonaunCursor.getInt(4) == dayRecords[i].solarDay) {
                            if (scheduleKind == 2)
                                dayRecords[i].solarScheduleRecord = true;
                            else if (scheduleKind == 22)
                                dayRecords[i].solarAnniversaryRecord = true;
                            else if (scheduleKind == 8)
                                dayRecords[i].myanniversaryRecord = true;
                            else if (scheduleKind == 10) {
                                dayRecords[i].specificDayWorkRecord = true;
                                dayRecords[i].workItem = selectShiftWorkItem(id);
                            }

                            // id 목록에 추가한다.
                            dayRecords[i].idArray.add(id);

                            // attach이미지 정보를 읽어서 저장한다.
                            {
                                ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                if (attachImageDBS != null) {
                                    saveImageRecord(dayRecords, i, attachImageDBS);
                                }
                            }
                            break;
                        }
                    }
                }
                myyeonaunCursor.close();
            }
        }

        /*  음력반복일정 기념일
            해당 달에서 repeatYear가 있는것중에 일정과 기념일을 record에 넣어준다.
         */
        myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE solarORlunar=0 and repeatYear=1 and (kind=2 or kind=22 or kind=8)", null);
        // Lunar yearly repeats. calcDayRepeatLunarYear may return several occurrences, each
        // matched to a cell by its solar date; null means none. This pass scans all 42 cells and
        // is not limited by showSchedulePreviousNextMonth.
        if(myyeonaunCursor != null) {
            while (myyeonaunCursor.moveToNext()) {
                int id = myyeonaunCursor.getInt(0);
                int scheduleKind = myyeonaunCursor.getInt(10);

                ArrayList<RepeatDate> calcDayRepeatLunarYearArray = RepeatCalculator.calcDayRepeatLunarYear(context,null, myyeonaunCursor, year);
                if(calcDayRepeatLunarYearArray != null) {
                    // i: array index
                    for (int i = 0; i < calcDayRepeatLunarYearArray.size(); i++) {
                        // 달력 전체의 record갱신
                        for (int j = 0; j < 42; j++) {
                            // 구한값과 변경되는(clear) calendar과 동일하다면
                            if (calcDayRepeatLunarYearArray.get(i).ty == dayRecords[j].solarYear && calcDayRepeatLunarYearArray.get(i).tm == dayRecords[j].solarMonth && calcDayRepeatLunarYearArray.get(i).td == dayRecords[j].solarDay) {
                                // 일정 record, 삭제된해당일의 record는 제외한다.
                                boolean bSkip = false;
                                if (!deleteWorkIdArray.isEmpty()) {
                                    for (int k = 0; k < deleteWorkIdArray.size(); k++) {
                                        // A deleted lunar repeat is matched on the lunar date and
                                        // the leap-month flag, not on the solar date the cell
                                        // shows. Its deleteworkid row must therefore hold the
                                        // lunar date.
                                        if (deleteWorkIdArray.get(k).deleteid == id && (deleteWorkIdArray.get(k).y == calcDayRepeatLunarYearArray.get(i).l_ty && deleteWorkIdArray.get(k).m == calcDayRepeatLunarYearArray.get(i).l_tm && deleteWorkIdArray.get(k).d == calcDayRepeatLunarYearArray.get(i).l_td && deleteWorkIdArray.get(k).yundal == calcDayRepeatLunarYearArray.get(i).yundal)) {
                                            bSkip = true;
                                            break;
                                        }
                                    }
                                }
                                if (!bSkip) {
                                    if (scheduleKind == 2)
                                        dayRecords[j].lunarScheduleRecord = true;
                                    else if (scheduleKind == 22)
                                        dayRecords[j].lunarAnniversaryRecord = true;
                                    else if (scheduleKind == 8)
                                        dayRecords[j].myanniversaryRecord = true;

                                    // id 목록에 추가한다.
                                    dayRecords[j].idArray.add(myyeonaunCursor.getInt(0));

                                    // attach이미지 정보를 읽어서 저장한다.
                                    {
                                        ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                        if (attachImageDBS != null) {
                                            saveImageRecord(dayRecords, j, attachImageDBS);
                                        }
                                    }
                                }
                                // Each occurrence in the list marks at most one cell.
                                break;
                            }
                        }
                    }
                }
            }
            myyeonaunCursor.close();
        }

        /*  음력반복일정 기념일
            해당 달에서 repeatMonth가 있는것중에 일정과 기념일을 record에 넣어준다.
         */
        myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE solarORlunar=0 and repeatMonth=1 and (kind=2 or kind=22 or kind=8)", null);
        // Lunar monthly repeats. Occurrences are matched to cells by lunar year, month and day
        // only. The leap-month flag is compared only against deleted rows.
        if(myyeonaunCursor != null) {
            while (myyeonaunCursor.moveToNext()) {
                int id = myyeonaunCursor.getInt(0);
                int scheduleKind = myyeonaunCursor.getInt(10);
                ArrayList<RepeatDate> calcDayRepeatLunarMonthArray;
                if(CalendarSettings.showSchedulePreviousNextMonth) {
                    if (changePrevMonth) {
                        // Lunar monthly occurrences are requested separately for each range, using
                        // that range's solar year and month.
                        calcDayRepeatLunarMonthArray = RepeatCalculator.calcDayRepeatLunarMonth(context,null, myyeonaunCursor, prevMonthYear, prevMonthMonth);
                        if (calcDayRepeatLunarMonthArray != null) {
                            // i: array index
                            for (int i = 0; i < calcDayRepeatLunarMonthArray.size(); i++) {
                                // 이전달의 달력 record갱신
                                for (int j = 0; j < changePrevMonthDay; j++) {
                                    // 구한값과 변경되는(clear) calendar과 동일하다면
                                    if (calcDayRepeatLunarMonthArray.get(i).l_ty == dayRecords[j].lunarYear && calcDayRepeatLunarMonthArray.get(i).l_tm == dayRecords[j].lunarMonth && calcDayRepeatLunarMonthArray.get(i).l_td == dayRecords[j].lunarDay) {
                                        // 일정 record, 삭제된해당일의 record는 제외한다.
                                        boolean bSkip = false;
                                        if (!deleteWorkIdArray.isEmpty()) {
                                            for (int k = 0; k < deleteWorkIdArray.size(); k++) {
                                                if (deleteWorkIdArray.get(k).deleteid == id && (deleteWorkIdArray.get(k).y == calcDayRepeatLunarMonthArray.get(i).l_ty && deleteWorkIdArray.get(k).m == calcDayRepeatLunarMonthArray.get(i).l_tm && deleteWorkIdArray.get(k).d == calcDayRepeatLunarMonthArray.get(i).l_td && deleteWorkIdArray.get(k).yundal == calcDayRepeatLunarMonthArray.get(i).yundal)) {
                                                    bSkip = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if (!bSkip) {
                                            if (scheduleKind == 2)
                                                dayRecords[j].lunarScheduleRecord = true;
                                            else if (scheduleKind == 22)
                                                dayRecords[j].lunarAnniversaryRecord = true;
                                            else if (scheduleKind == 8)
                                                dayRecords[j].myanniversaryRecord = true;

                                            // id 목록에 추가한다.
                                            dayRecords[j].idArray.add(myyeonaunCursor.getInt(0));
                                            // attach이미지 정보를 읽어서 저장한다.
                                            {
                                                ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                                if (attachImageDBS != null) {
                                                    saveImageRecord(dayRecords, j, attachImageDBS);
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // For the displayed month, the occurrences come from currentMonthYear and
                // currentMonthMonth read from cell 15, not from the year and month arguments.
                calcDayRepeatLunarMonthArray = RepeatCalculator.calcDayRepeatLunarMonth(context,null, myyeonaunCursor, currentMonthYear, currentMonthMonth);
                if(calcDayRepeatLunarMonthArray != null) {
                    // i: array index
                    for (int i = 0; i < calcDayRepeatLunarMonthArray.size(); i++) {
                        // 현재달의 달력 record갱신
                        for (int j = changePrevMonthDay; j < changePrevMonthDay + changeNextMonthDay; j++) {
                            // 구한값과 변경되는(clear) calendar과 동일하다면
                            if (calcDayRepeatLunarMonthArray.get(i).l_ty == dayRecords[j].lunarYear && calcDayRepeatLunarMonthArray.get(i).l_tm == dayRecords[j].lunarMonth && calcDayRepeatLunarMonthArray.get(i).l_td == dayRecords[j].lunarDay) {
                                // 일정 record, 삭제된해당일의 record는 제외한다.
                                boolean bSkip = false;
                                if (!deleteWorkIdArray.isEmpty()) {
                                    for (int k = 0; k < deleteWorkIdArray.size(); k++) {
                                        if (deleteWorkIdArray.get(k).deleteid == id && (deleteWorkIdArray.get(k).y == calcDayRepeatLunarMonthArray.get(i).l_ty && deleteWorkIdArray.get(k).m == calcDayRepeatLunarMonthArray.get(i).l_tm && deleteWorkIdArray.get(k).d == calcDayRepeatLunarMonthArray.get(i).l_td && deleteWorkIdArray.get(k).yundal == calcDayRepeatLunarMonthArray.get(i).yundal)) {
                                            bSkip = true;
                                            break;
                                        }
                                    }
                                }
                                if (!bSkip) {
                                    if (scheduleKind == 2)
                                        dayRecords[j].lunarScheduleRecord = true;
                                    else if (scheduleKind == 22)
                                        dayRecords[j].lunarAnniversaryRecord = true;
                                    else if (scheduleKind == 8)
                                        dayRecords[j].myanniversaryRecord = true;

                                    // id 목록에 추가한다.
                                    dayRecords[j].idArray.add(myyeonaunCursor.getInt(0));

                                    // attach이미지 정보를 읽어서 저장한다.
                                    {
                                        ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                        if (attachImageDBS != null) {
                                            saveImageRecord(dayRecords, j, attachImageDBS);
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                }

                if(CalendarSettings.showSchedulePreviousNextMonth) {
                    calcDayRepeatLunarMonthArray = RepeatCalculator.calcDayRepeatLunarMonth(context,null, myyeonaunCursor, nextMonthYear, nextMonthMonth);
                    if (calcDayRepeatLunarMonthArray != null) {
                        // i: array index
                        for (int i = 0; i < calcDayRepeatLunarMonthArray.size(); i++) {
                            // 다음달의 달력 record갱신
                            for (int j = changePrevMonthDay + changeNextMonthDay; j < 42; j++) {
                                // 구한값과 변경되는(clear) calendar과 동일하다면
                                if (calcDayRepeatLunarMonthArray.get(i).l_ty == dayRecords[j].lunarYear && calcDayRepeatLunarMonthArray.get(i).l_tm == dayRecords[j].lunarMonth && calcDayRepeatLunarMonthArray.get(i).l_td == dayRecords[j].lunarDay) {
                                    // 일정 record, 삭제된해당일의 record는 제외한다.
                                    boolean bSkip = false;
                                    if (!deleteWorkIdArray.isEmpty()) {
                                        for (int k = 0; k < deleteWorkIdArray.size(); k++) {
                                            if (deleteWorkIdArray.get(k).deleteid == id && (deleteWorkIdArray.get(k).y == calcDayRepeatLunarMonthArray.get(i).l_ty && deleteWorkIdArray.get(k).m == calcDayRepeatLunarMonthArray.get(i).l_tm && deleteWorkIdArray.get(k).d == calcDayRepeatLunarMonthArray.get(i).l_td && deleteWorkIdArray.get(k).yundal == calcDayRepeatLunarMonthArray.get(i).yundal)) {
                                                bSkip = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!bSkip) {
                                        if (scheduleKind == 2)
                                            dayRecords[j].lunarScheduleRecord = true;
                                        else if (scheduleKind == 22)
                                            dayRecords[j].lunarAnniversaryRecord = true;
                                        else if (scheduleKind == 8)
                                            dayRecords[j].myanniversaryRecord = true;

                                        // id 목록에 추가한다.
                                        dayRecords[j].idArray.add(myyeonaunCursor.getInt(0));

                                        // attach이미지 정보를 읽어서 저장한다.
                                        {
                                            ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                            if (attachImageDBS != null) {
                                                saveImageRecord(dayRecords, j, attachImageDBS);
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            myyeonaunCursor.close();
        }

        /*  음력 일정 기념일
            해당 달에 일반 음력 기념일을 record에 넣어준다.
         */
        myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE solarORlunar=0 and repeatDay=0 and repeatWeek=0 and repeatMonth=0 and repeatYear=0 and (kind=2 or kind=22 or kind=8)", null);
        if(myyeonaunCursor != null) {
            while (myyeonaunCursor.moveToNext()) {
                int scheduleKind = myyeonaunCursor.getInt(10);
                int calcDayRepeatLunarYearArrayYear = myyeonaunCursor.getInt(2);
                int calcDayRepeatLunarYearArrayMonth = myyeonaunCursor.getInt(3);
                int calcDayRepeatLunarYearArrayDay = myyeonaunCursor.getInt(4);
                boolean calcDayRepeatLunarYearArrayUndal;
                // Column 18 equal to 1 marks a date in a leap month. It must equal the cell's
                // yundal, so a leap month and the ordinary month with the same number stay apart.
                if (myyeonaunCursor.getInt(18) == 1)
                    calcDayRepeatLunarYearArrayUndal = true;
                else
                    calcDayRepeatLunarYearArrayUndal = false;

                // Only entries whose lunar year is the displayed year or the year before are
                // considered. The first solar weeks of a year still carry dates of the previous
                // lunar year, because the lunar new year falls in late January or February.
                if ((calcDayRepeatLunarYearArrayYear == year) || (calcDayRepeatLunarYearArrayYear == year - 1)) {
                    if (CalendarSettings.showSchedulePreviousNextMonth) {
                        if (changePrevMonth) {
                            // 이전달 record 를 위해서
                            for (int j = 0; j < changePrevMonthDay; j++) {
                                // 구한값과 변경되는(clear) calendar과 동일하다면
                                if (calcDayRepeatLunarYearArrayYear == dayRecords[j].lunarYear && calcDayRepeatLunarYearArrayMonth == dayRecords[j].lunarMonth && calcDayRepeatLunarYearArrayDay == dayRecords[j].lunarDay && calcDayRepeatLunarYearArrayUndal == dayRecords[j].yundal) {
                                    // Single lunar entries ignore deleted-occurrence rows and are
                                    // placed at most once per range.
                                    if (scheduleKind == 2)
                                        dayRecords[j].lunarScheduleRecord = true;
                                    else if (scheduleKind == 22)
                                        dayRecords[j].lunarAnniversaryRecord = true;
                                    else if (scheduleKind == 8)
                                        dayRecords[j].myanniversaryRecord = true;

                                    // id 목록에 추가한다.
                                    dayRecords[j].idArray.add(myyeonaunCursor.getInt(0));

                                    // attach이미지 정보를 읽어서 저장한다.
                                    {
                                        ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                        if (attachImageDBS != null) {
                                            saveImageRecord(dayRecords, j, attachImageDBS);
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }

                    // The displayed-month range is filled regardless of
                    // showSchedulePreviousNextMonth; only the two outer ranges depend on it.
                    for (int j = changePrevMonthDay; j < changePrevMonthDay + changeNextMonthDay; j++) {
                        // 구한값과 변경되는(clear) calendar과 동일하다면
                        if (calcDayRepeatLunarYearArrayYear == dayRecords[j].lunarYear && calcDayRepeatLunarYearArrayMonth == dayRecords[j].lunarMonth && calcDayRepeatLunarYearArrayDay == dayRecords[j].lunarDay && calcDayRepeatLunarYearArrayUndal == dayRecords[j].yundal) {
                            if (scheduleKind == 2)
                                dayRecords[j].lunarScheduleRecord = true;
                            else if (scheduleKind == 22)
                                dayRecords[j].lunarAnniversaryRecord = true;
                            else if (scheduleKind == 8)
                                dayRecords[j].myanniversaryRecord = true;

                            // id 목록에 추가한다.
                            dayRecords[j].idArray.add(myyeonaunCursor.getInt(0));

                            // attach이미지 정보를 읽어서 저장한다.
                            {
                                ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                if (attachImageDBS != null) {
                                    saveImageRecord(dayRecords, j, attachImageDBS);
                                }
                            }
                            break;
                        }
                    }

                    if (CalendarSettings.showSchedulePreviousNextMonth) {
                        // 다음달의 record갱신
                        for (int j = changePrevMonthDay + changeNextMonthDay; j < 42; j++) {
                            // 구한값과 변경되는(clear) calendar과 동일하다면
                            if (calcDayRepeatLunarYearArrayYear == dayRecords[j].lunarYear && calcDayRepeatLunarYearArrayMonth == dayRecords[j].lunarMonth && calcDayRepeatLunarYearArrayDay == dayRecords[j].lunarDay && calcDayRepeatLunarYearArrayUndal == dayRecords[j].yundal) {
                                if (scheduleKind == 2)
                                    dayRecords[j].lunarScheduleRecord = true;
                                else if (scheduleKind == 22)
                                    dayRecords[j].lunarAnniversaryRecord = true;
                                else if (scheduleKind == 8)
                                    dayRecords[j].myanniversaryRecord = true;

                                // id 목록에 추가한다.
                                dayRecords[j].idArray.add(myyeonaunCursor.getInt(0));

                                // attach이미지 정보를 읽어서 저장한다.
                                {
                                    ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                    if (attachImageDBS != null) {
                                        saveImageRecord(dayRecords, j, attachImageDBS);
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
            myyeonaunCursor.close();
        }
        /*
          양력 메모를 넣어준다.
         */
        if(CalendarSettings.showSchedulePreviousNextMonth) {
            if (changePrevMonth) {
                // Solar memos of kind 3 only set solarMemoRecord and add the id. No attachment
                // lookup is done for them.
                myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE solarORlunar=1 and kind=3 and year=" + prevMonthYear + " and month=" + prevMonthMonth, null);
                // 이전달 record 를 위해서
                if (myyeonaunCursor != null) {
                    while (myyeonaunCursor.moveToNext()) {
                        for (int i = 0; i < changePrevMonthDay; i++) {
                            // 구한값과 변경되는(clear) calendar과 동일하다면
                            if (myyeonaunCursor.getInt(2) == dayRecords[i].solarYear && myyeonaunCursor.getInt(3) == dayRecords[i].solarMonth && myyeonaunCursor.getInt(4) == dayRecords[i].solarDay) {
                                dayRecords[i].solarMemoRecord = true;
                                dayRecords[i].idArray.add(myyeonaunCursor.getInt(0));
                                break;
                            }
                        }
                    }
                    myyeonaunCursor.close();
                }
            }
        }
        // 해당달의 메모
        myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE solarORlunar=1 and kind=3 and year=" + year + " and month=" + month, null);
        // The current month's memos are selected by the year and month arguments.
        if (myyeonaunCursor != null) {
            while (myyeonaunCursor.moveToNext()) {
                for (int i = changePrevMonthDay; i < changePrevMonthDay + changeNextMonthDay; i++) {
                    // 구한값과 변경되는(clear) calendar과 동일하다면
                    if (myyeonaunCursor.getInt(2) == dayRecords[i].solarYear && myyeonaunCursor.getInt(3) == dayRecords[i].solarMonth && myyeonaunCursor.getInt(4) == dayRecords[i].solarDay) {
                        dayRecords[i].solarMemoRecord = true;
                        dayRecords[i].idArray.add(myyeonaunCursor.getInt(0));
                        break;
                    }
                }
            }
            myyeonaunCursor.close();
        }
        if(CalendarSettings.showSchedulePreviousNextMonth) {
            // 다음달의 메모
            myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE solarORlunar=1 and kind=3 and year=" + nextMonthYear + " and month=" + nextMonthMonth, null);
            if (myyeonaunCursor != null) {
                while (myyeonaunCursor.moveToNext()) {
                    for (int i = changePrevMonthDay+changeNextMonthDay; i < 42; i++) {
                        // 구한값과 변경되는(clear) calendar과 동일하다면
                        if (myyeonaunCursor.getInt(2) == dayRecords[i].solarYear && myyeonaunCursor.getInt(3) == dayRecords[i].solarMonth && myyeonaunCursor.getInt(4) == dayRecords[i].solarDay) {
                            dayRecords[i].solarMemoRecord = true;
                            dayRecords[i].idArray.add(myyeonaunCursor.getInt(0));
                            break;
                        }
                    }
                }
                myyeonaunCursor.close();
            }
        }

        /*음력일정메모
          음력 메모를 넣어준다.
         */
        myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE solarORlunar=0 and kind=3", null);
        // Lunar memos use the same year window and leap-month match as the single lunar entries
        // above, and only set lunarMemoRecord and the id.
        if (myyeonaunCursor != null) {
            while (myyeonaunCursor.moveToNext()) {
                myyeonaunCursor.getInt(10);
                int calcDayRepeatLunarYearArrayYear = myyeonaunCursor.getInt(2);
                int calcDayRepeatLunarYearArrayMonth = myyeonaunCursor.getInt(3);
                int calcDayRepeatLunarYearArrayDay = myyeonaunCursor.getInt(4);
                boolean calcDayRepeatLunarYearArrayUndal;
                if (myyeonaunCursor.getInt(18) == 1)
                    calcDayRepeatLunarYearArrayUndal = true;
                else
                    calcDayRepeatLunarYearArrayUndal = false;

                if ((calcDayRepeatLunarYearArrayYear == year) || (calcDayRepeatLunarYearArrayYear == year - 1)) {
                    if (CalendarSettings.showSchedulePreviousNextMonth) {
                        if (changePrevMonth) {
                            // 이전달 record 를 위해서
                            for (int j = 0; j < changePrevMonthDay; j++) {
                                // 구한값과 변경되는(clear) calendar과 동일하다면
                                if (calcDayRepeatLunarYearArrayYear == dayRecords[j].lunarYear && calcDayRepeatLunarYearArrayMonth == dayRecords[j].lunarMonth && calcDayRepeatLunarYearArrayDay == dayRecords[j].lunarDay && calcDayRepeatLunarYearArrayUndal == dayRecords[j].yundal) {
                                    dayRecords[j].lunarMemoRecord = true;
                                    dayRecords[j].idArray.add(myyeonaunCursor.getInt(0));
                                    break;
                                }
                            }
                        }
                    }
                    for (int j = changePrevMonthDay; j < changePrevMonthDay + changeNextMonthDay; j++) {
                        // 구한값과 변경되는(clear) calendar과 동일하다면
                        if (calcDayRepeatLunarYearArrayYear == dayRecords[j].lunarYear && calcDayRepeatLunarYearArrayMonth == dayRecords[j].lunarMonth && calcDayRepeatLunarYearArrayDay == dayRecords[j].lunarDay && calcDayRepeatLunarYearArrayUndal == dayRecords[j].yundal) {
                            dayRecords[j].lunarMemoRecord = true;
                            dayRecords[j].idArray.add(myyeonaunCursor.getInt(0));
                            break;
                        }
                    }
                    if (CalendarSettings.showSchedulePreviousNextMonth) {
                        // 다음달의 record갱신
                        for (int j = changePrevMonthDay + changeNextMonthDay; j < 42; j++) {
                            // 구한값과 변경되는(clear) calendar과 동일하다면
                            if (calcDayRepeatLunarYearArrayYear == dayRecords[j].lunarYear && calcDayRepeatLunarYearArrayMonth == dayRecords[j].lunarMonth && calcDayRepeatLunarYearArrayDay == dayRecords[j].lunarDay && calcDayRepeatLunarYearArrayUndal == dayRecords[j].yundal) {
                                dayRecords[j].lunarMemoRecord = true;
                                dayRecords[j].idArray.add(myyeonaunCursor.getInt(0));
                                break;
                            }
                        }
                    }
                }
            }
            myyeonaunCursor.close();
        }

        if(CalendarSettings.showSchedulePreviousNextMonth) {
            if (changePrevMonth) {
                // Kind 4 rows go to the cursor overload of saveImageRecord while the cursor sits
                // on the matching row. They add no id, and because the query has no solarORlunar
                // filter, their columns 2 to 4 are always compared as a solar date.
                myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE kind=4 and year=" + prevMonthYear + " and month=" + prevMonthMonth, null);
                // 이전달 record 를 위해서
                if (myyeonaunCursor != null) {
                    while (myyeonaunCursor.moveToNext()) {
                        for (int i = 0; i < changePrevMonthDay; i++) {
                            // 구한값과 변경되는(clear) calendar과 동일하다면
                            if (myyeonaunCursor.getInt(2) == dayRecords[i].solarYear && myyeonaunCursor.getInt(3) == dayRecords[i].solarMonth && myyeonaunCursor.getInt(4) == dayRecords[i].solarDay) {
                                // attach이미지 정보를 읽어서 저장한다.
                                saveImageRecord(dayRecords, i, myyeonaunCursor);
                                break;
                            }
                        }
                    }
                    myyeonaunCursor.close();
                }
            }
        }

        // 해당달의 이미지 정보
        myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE kind=4 and year=" + year + " and month=" + month, null);
        if (myyeonaunCursor != null) {
            while (myyeonaunCursor.moveToNext()) {
                for (int i = changePrevMonthDay; i < changePrevMonthDay + changeNextMonthDay; i++) {
                    // 구한값과 변경되는(clear) calendar과 동일하다면
                    if (myyeonaunCursor.getInt(2) == dayRecords[i].solarYear && myyeonaunCursor.getInt(3) == dayRecords[i].solarMonth && myyeonaunCursor.getInt(4) == dayRecords[i].solarDay) {
                        // attach이미지 정보를 읽어서 저장한다.
                        saveImageRecord(dayRecords, i, myyeonaunCursor);
                        break;
                    }
                }
            }
            myyeonaunCursor.close();
        }

        if(CalendarSettings.showSchedulePreviousNextMonth) {
            // 다음달의 이미지 정보
            myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE kind=4 and year=" + nextMonthYear + " and month=" + nextMonthMonth, null);
            if (myyeonaunCursor != null) {
                while (myyeonaunCursor.moveToNext()) {
                    for (int i = changePrevMonthDay+changeNextMonthDay; i < 42; i++) {
                        // 구한값과 변경되는(clear) calendar과 동일하다면
                        if (myyeonaunCursor.getInt(2) == dayRecords[i].solarYear && myyeonaunCursor.getInt(3) == dayRecords[i].solarMonth && myyeonaunCursor.getInt(4) == dayRecords[i].solarDay) {
                            // attach이미지 정보를 읽어서 저장한다.
                            saveImageRecord(dayRecords, i, myyeonaunCursor);
                            break;
                        }
                    }
                }
                myyeonaunCursor.close();
            }
        }
        /*
         문서첨부
         */
        if(CalendarSettings.showSchedulePreviousNextMonth) {
            // 이전달의 첨부파일 정보를 넣어준다.
            if (changePrevMonth) {
                // Kind 21 rows are handled like kind 4 rows: no id is added, no solarORlunar
                // filter applies, and the row is stored through the cursor overload of
                // saveImageRecord.
                myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE kind=21 and year=" + prevMonthYear + " and month=" + prevMonthMonth, null);
                if (myyeonaunCursor != null) {
                    while (myyeonaunCursor.moveToNext()) {
                        for (int i = 0; i < changePrevMonthDay; i++) {
                            // 구한값과 변경되는(clear) calendar과 동일하다면
                            if (myyeonaunCursor.getInt(2) == dayRecords[i].solarYear && myyeonaunCursor.getInt(3) == dayRecords[i].solarMonth && myyeonaunCursor.getInt(4) == dayRecords[i].solarDay) {
                                // attach이미지 정보를 읽어서 저장한다.
                                saveImageRecord(dayRecords, i, myyeonaunCursor);
                                break;
                            }
                        }
                    }
                    myyeonaunCursor.close();
                }
            }
        }

        // 해당달의 첨부파일 정보를 넣어준다.
        myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE kind=21 and year=" + year + " and month=" + month, null);
        if (myyeonaunCursor != null) {
            while (myyeonaunCursor.moveToNext()) {
                for (int i = changePrevMonthDay; i < changePrevMonthDay + changeNextMonthDay; i++) {
                    // 구한값과 변경되는(clear) calendar과 동일하다면
                    if (myyeonaunCursor.getInt(2) == dayRecords[i].solarYear && myyeonaunCursor.getInt(3) == dayRecords[i].solarMonth && myyeonaunCursor.getInt(4) == dayRecords[i].solarDay) {
                        // attach이미지 정보를 읽어서 저장한다.
                        saveImageRecord(dayRecords, i, myyeonaunCursor);
                        break;
                    }
                }
            }
            myyeonaunCursor.close();
        }

        if(CalendarSettings.showSchedulePreviousNextMonth) {
            // 다음달의 첨부파일 정보를 넣어준다.
            myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE kind=21 and year=" + nextMonthYear + " and month=" + nextMonthMonth, null);
            if (myyeonaunCursor != null) {
                while (myyeonaunCursor.moveToNext()) {
                    for (int i = changePrevMonthDay+changeNextMonthDay; i < 42; i++) {
                        // 구한값과 변경되는(clear) calendar과 동일하다면
                        if (myyeonaunCursor.getInt(2) == dayRecords[i].solarYear && myyeonaunCursor.getInt(3) == dayRecords[i].solarMonth && myyeonaunCursor.getInt(4) == dayRecords[i].solarDay) {
                            // attach이미지 정보를 읽어서 저장한다.
                            saveImageRecord(dayRecords, i, myyeonaunCursor);
                            break;
                        }
                    }
                }
                myyeonaunCursor.close();
            }
        }
    }
}
