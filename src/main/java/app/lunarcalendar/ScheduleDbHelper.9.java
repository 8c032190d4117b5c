package app.lunarcalendar;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import app.lunarcalendar.add_schedule.work.shiftWork;
import cyd.lunarcalendar.alim.AlarmRecord;
import cyd.lunarcalendar.alim.AlarmScheduler;
import cyd.lunarcalendar.repeat.RepeatCalculator;
import cyd.lunarcalendar.repeat.RepeatDate;
import app.lunarcalendar.search.SearchMatcher;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

/**
 * The database handle is static, so every helper instance shares one connection; each query method
 * reopens it when it is null or has been closed.
 */
public class ScheduleDbHelper extends SQLiteOpenHelper {
	public static SQLiteDatabase sqLiteDatabase;

    private static final String SCHEDULE_TABLE_NAME = "sckedule";
    Comparator<dbData> comperatorSchedule;
    Comparator<dbData> comperator;
    Context mContext;


	/**
	 * Expands every row of the given kind into its occurrences inside the solar year, using
	 * Calendar's 0-based months. Occurrences recorded in deleteworkid are skipped. Returns null
	 * rather than an empty list when nothing falls in the year, otherwise the list sorted by
	 * comperator.
	 */
	public ArrayList<dbData> selectRepeatSchedule(Context context, int kind, int year) {
		Calendar repeat_calendar = Calendar.getInstance();
		int results = 0;
		int one_date = -1;
		int start_month = 0;
		int last_month = 11;
		int loop_date;
		ArrayList<dbData> new_datas = new ArrayList<>();

		if (sqLiteDatabase == null)
			dbWriteOpen();
		else if(!sqLiteDatabase.isOpen())
			dbWriteOpen();

		// occurrences of repeating schedules that were deleted one by one
		String query_delete = "SELECT * FROM deleteworkid";
		Cursor cursor_delete = sqLiteDatabase.rawQuery(query_delete, null);
		// Each deletion row holds columns 1..5 as id, year, month, day and yundal. Solar repeats
		// compare only the solar y/m/d; lunar repeats compare the lunar date and also yundal.
		ArrayList<AlarmRecord> del = new ArrayList<>();
		while(cursor_delete.moveToNext()){
			AlarmRecord d = new AlarmRecord();
			d.deleteid = cursor_delete.getInt(1);
			d.y = cursor_delete.getInt(2);
			d.m = cursor_delete.getInt(3);
			d.d = cursor_delete.getInt(4);
			d.yundal=cursor_delete.getInt(5);
			del.add(d);

		}
		cursor_delete.close();
        String query = "SELECT * FROM sckedule WHERE kind =" + kind;
        Cursor cursor = sqLiteDatabase.rawQuery(query,null);

        if (cursor == null)
            return null;
        while (cursor.moveToNext()) {
            dbData temp_dbData = readDBFromCursor(cursor);

            if (temp_dbData.solarORlunar) {
                if (temp_dbData.repeatDay) {
                    results = 0;
                    int record_id = cursor.getInt(0);
                    // Column 25 is the repeat interval. Its unit depends on the branch: days here,
                    // weeks for weekly repeats and months for monthly repeats.
                    int diff_day = cursor.getInt(25);

                    // The search starts from January 1 of the year (month 0, day 1), so the first
                    // result may be the first occurrence on or after that date.
                    RepeatDate rda = RepeatCalculator.calcDayRepeatDay(null, cursor, year, 0, 1);
                    if(rda.exist == true){
                        do {
                            if (rda.ty == year) {
                                results = 1;
                                for (int i = 0; i < del.size(); i++) {
                                    if (del.get(i).deleteid == record_id && del.get(i).y == rda.ty && del.get(i).m == rda.tm && del.get(i).d == rda.td) {
                                        results = 0;
                                        break;
                                    }
                                }
                                if (results == 1) {
                                    dbData new_one = new dbData(temp_dbData);
                                    new_one.year = rda.ty;
                                    new_one.month = rda.tm;
                                    new_one.day = rda.td;
                                    new_datas.add(new_one);
                                }

                            }// add date
                            // Calendar normalises overflow. For example, day 30 of month 11 plus 5
                            // days becomes January 4 of the next year, and the loop condition then
                            // ends the walk.
                            repeat_calendar.set(rda.ty, rda.tm, rda.td);
                            repeat_calendar.add(Calendar.DATE, diff_day);

                            rda.ty = repeat_calendar.get(Calendar.YEAR);
                            rda.tm = repeat_calendar.get(Calendar.MONTH);
                            rda.td = repeat_calendar.get(Calendar.DAY_OF_MONTH);

                            rda = RepeatCalculator.calcDayRepeatDay(null, cursor, rda.ty, rda.tm, rda.td);

                        } while (rda.exist && rda.ty == year);

                    }
                } else if (temp_dbData.repeatWeek) {
                    results = 0;
                    int record_id = cursor.getInt(0);
                    int diff_day = cursor.getInt(25);

                    RepeatDate rda = RepeatCalculator.calcDayRepeatWeek(null, cursor, year, 0, 1);
                    if(rda.exist == true){
                        do {
                            // For weekly repeats the step forward happens only inside this check.
                            // A first result outside the year exits through the loop condition
                            // instead.
                            if (rda.ty == year) {
                                results = 1;
                                for (int i = 0; i < del.size(); i++) {
                                    if (del.get(i).deleteid == record_id && del.get(i).y == rda.ty && del.get(i).m == rda.tm && del.get(i).d == rda.td) {
                                        results = 0;
                                        break;
                                    }
                                }
                                if (results == 1) {
                                    dbData new_one = new dbData(temp_dbData);
                                    new_one.year = rda.ty;
                                    new_one.month = rda.tm;
                                    new_one.day = rda.td;
                                    new_datas.add(new_one);
                                }

                                repeat_calendar.set(rda.ty, rda.tm, rda.td);
                                repeat_calendar.add(Calendar.WEEK_OF_YEAR, diff_day);

                                rda.ty = repeat_calendar.get(Calendar.YEAR);
                                rda.tm = repeat_calendar.get(Calendar.MONTH);
                                rda.td = repeat_calendar.get(Calendar.DAY_OF_MONTH);

                                rda = RepeatCalculator.calcDayRepeatWeek(null, cursor, rda.ty, rda.tm, rda.td);
                            }//add date
                        }while (rda.exist && rda.ty == year);
                    }
                } else if (temp_dbData.repeatMonth) {
                    results = 0;
                    int record_id = cursor.getInt(0);
                    int diff_month = cursor.getInt(25);

                    RepeatDate rda = RepeatCalculator.calcDayRepeatMonth(null, cursor, year, 0);
                    if(rda.exist == true){
                        do {
                            if (rda.ty == year) {
                                results = 1;
                                for (int i = 0; i < del.size(); i++) {
                                    if (del.get(i).deleteid == record_id && del.get(i).y == rda.ty && del.get(i).m == rda.tm && del.get(i).d == rda.td) {
                                        results = 0;
                                        break;
                                    }
                                }
                                if (results == 1) {
                                    dbData new_one = new dbData(temp_dbData);
                                    new_one.year = rda.ty;
                                    new_one.month = rda.tm;
                                    new_one.day = rda.td;
                                    new_datas.add(new_one); // add date
                                }
                            }
                            int ty = 0, tm = 0;



                            // The month step carries into the year. For example, tm 10 with
                            // diff_month 3 gives ty = year + 1 and tm = 1, so the walk stops at
                            // the break below.
                            ty = rda.ty + (rda.tm + diff_month) / 12;
                            tm = (rda.tm + diff_month) % 12;

                            if (ty == year) {
                                // The next occurrence is looked up again by month rather than
                                // stepped by day, because the day may not exist in every month.
                                rda = RepeatCalculator.calcDayRepeatMonth(null, cursor, year, tm);
                            } else {
                                break;
                            }
                        } while (rda.exist && rda.ty == year);
                    }
                } else if (temp_dbData.repeatYear) {
                    results = 0;
                    int record_id = cursor.getInt(0);

                    RepeatDate rda = RepeatCalculator.calcDayRepeatYear(null, cursor, year);
                    // A solar yearly repeat has at most one occurrence per solar year.
                    if(rda.exist&&rda.ty==year) {
                        results = 1;
                        for (int i = 0; i < del.size(); i++) {
                            if (del.get(i).deleteid == record_id && del.get(i).y == rda.ty && del.get(i).m == rda.tm && del.get(i).d == rda.td) {
                                results = 0;
                                break;
                            }
                        }
                        if (results == 1) {
                            dbData new_one = new dbData(temp_dbData);
                            new_one.year = rda.ty;
                            new_one.month = rda.tm;
                            new_one.day = rda.td;
                            new_datas.add(new_one); // add date
                        }
                    }
                } else {
                    // A non-repeating solar row is kept only when its stored year is the requested
                    // year.
                    if(temp_dbData.year == year)
                        new_datas.add(temp_dbData); // add date
                }
            } else {
                if (temp_dbData.repeatYear) {
                    results = 0;
                    int record_id = cursor.getInt(0);
                    // One lunar date can map to more than one solar day within one solar year, so
                    // a list comes back. Each entry carries both the solar (ty/tm/td) and the
                    // lunar (l_ty/l_tm/l_td) date.
                    ArrayList<RepeatDate> repeatDates=RepeatCalculator.calcDayRepeatLunarYear(context,null, cursor, year);
                    if(repeatDates!=null) {
                        for (int j = 0; j < repeatDates.size(); j++) {
                            results = 1;
                            for (int i = 0; i < del.size(); i++) {
                                if (del.get(i).deleteid == record_id && del.get(i).y == repeatDates.get(j).l_ty && del.get(i).m == repeatDates.get(j).l_tm && del.get(i).d == repeatDates.get(j).l_td&&del.get(i).yundal == repeatDates.get(j).yundal) {
                                    results = 0;
                                    break;
                                }
                            }
                            if (results == 1) {
                                dbData new_one = new dbData(temp_dbData);
                                new_one.year = repeatDates.get(j).ty;
                                new_one.month = repeatDates.get(j).tm;
                                new_one.day = repeatDates.get(j).td;
                                new_one.lunaryear = repeatDates.get(j).l_ty;
                                new_one.lunarmonth = repeatDates.get(j).l_tm;
                                new_one.lunarday = repeatDates.get(j).l_td;
                                new_datas.add(new_one); // add date
                            }

                        }
                    }
                } else if (temp_dbData.repeatMonth) {
                    results = 0;
                    int record_id = cursor.getInt(0);
                    // Each of the twelve solar months is queried in turn, from start_month 0 to
                    // last_month 11. A month can yield several lunar matches.
                    loop_date = start_month;
                    do {
                        ArrayList<RepeatDate> repeatDates=RepeatCalculator.calcDayRepeatLunarMonth(context,null, cursor, year, loop_date);
                        if(repeatDates!=null) {
                            for (int i = 0; i < repeatDates.size(); i++) {
                                results = 1;
                                for (int j = 0; j < del.size(); j++) {
                                    if (del.get(j).deleteid == record_id && del.get(j).y == repeatDates.get(i).l_ty && del.get(j).m == repeatDates.get(i).l_tm && del.get(j).d == repeatDates.get(i).l_td&&del.get(j).yundal == repeatDates.get(i).yundal) {
                                        results = 0;
                                        break;
                                    }
                                }
                                if (results == 1) {
                                    dbData new_one = new dbData(temp_dbData);

                                    new_one.year = repeatDates.get(i).ty;
                                    new_one.month = repeatDates.get(i).tm;
                                    new_one.day = repeatDates.get(i).td;

                                    new_one.lunaryear = repeatDates.get(i).l_ty;
                                    new_one.lunarmonth = repeatDates.get(i).l_tm;
                                    new_one.lunarday = repeatDates.get(i).l_td;

                                    new_datas.add(new_one); // add date
                                }
                            }
                        }
                        ++loop_date;
                    } while (loop_date <= last_month);
                } else {
                    // Only lunar years within one of the target are searched, because a lunar year
                    // straddles the solar new year. For example, year 2024 accepts lunar years
                    // 2023 to 2025.
                    if(temp_dbData.lunaryear >= year -1  &&  temp_dbData.lunaryear <= year + 1){
                        // The last argument is the day index to start searching from. The returned
                        // index is a day-of-year position that getSolarMonth and getSolarDate turn
                        // back into a month and day.
                        one_date = SolarLunarCalendar.searchLunarDateForYearSchedule( context,  year,  temp_dbData.lunaryear,  temp_dbData.lunarmonth,  temp_dbData.lunarday,  temp_dbData.yundal ? 1 : 0,  0);
                        if(one_date != -1){
                            dbData new_one = new dbData(temp_dbData);
                            new_one.year = year;
                            new_one.month = SolarLunarCalendar.getSolarMonth(year,one_date);
                            new_one.day = SolarLunarCalendar.getSolarDate(year,one_date);

                            new_one.lunaryear = temp_dbData.lunaryear;
                            new_one.lunarmonth = temp_dbData.lunarmonth;
                            new_one.lunarday = temp_dbData.lunarday;
                            new_datas.add(new_one);
                            // the same lunar date may fall twice in one solar year
                            one_date = SolarLunarCalendar.searchLunarDateForYearSchedule( context,  year,  temp_dbData.lunaryear,  temp_dbData.lunarmonth,  temp_dbData.lunarday,  temp_dbData.yundal ? 1 : 0,  one_date + 1);

                            if(one_date != -1){
                                dbData two_dbData = new dbData(temp_dbData);
                                two_dbData.year = year;
                                two_dbData.month = SolarLunarCalendar.getSolarMonth(year,one_date);
                                two_dbData.day = SolarLunarCalendar.getSolarDate(year,one_date);

                                two_dbData.lunaryear = temp_dbData.lunaryear;
                                two_dbData.lunarmonth = temp_dbData.lunarmonth;
                                two_dbData.lunarday = temp_dbData.lunarday;
                                new_datas.add(two_dbData);
                            }

                        }
                    }
                }
            }
        }
		cursor.close();
        // Callers get null, not an empty list, when the year has no occurrences.
        if(new_datas.size() == 0)
            return null;
		Collections.sort(new_datas, comperator);
        return new_datas;
    }

    /**
     * Loads schedule rows for a year and category, filtered by search text. year 9999 means no
     * year filter and category 100 means all kinds. Kind 9 rows are dropped after matching.
     * Returns null when nothing remains, otherwise the list sorted by comperatorSchedule.
     */
    public ArrayList<dbData> selectSchedule_except_shiftWork(String particularString, int year, int category) {
		Cursor cursor;
        String work_name_string_temp = null;
        String particularString_case_insentitive = null;
        boolean searchresult = true;
        ArrayList<dbData> datas = new ArrayList<>();

        if (sqLiteDatabase == null)
            dbWriteOpen();
        else if(!sqLiteDatabase.isOpen())
            dbWriteOpen();

        if(year == 9999){
            if(category == 100) {
                String query = "SELECT * FROM " + SCHEDULE_TABLE_NAME;
                cursor = sqLiteDatabase.rawQuery(query, null);
            }else {
                String query = "SELECT * FROM " + SCHEDULE_TABLE_NAME +
                        " WHERE " + "kind = " + category;
                cursor = sqLiteDatabase.rawQuery(query, null);
            }
        }else{
            // Only the stored year column is compared, so a repeating or lunar row appears only
            // under the year it was saved with.
            if (category == 100) {
                String query = "SELECT * FROM " + SCHEDULE_TABLE_NAME +
                        " WHERE " + "year = " + year;
                cursor = sqLiteDatabase.rawQuery(query, null);
            } else {
                String query = "SELECT * FROM " + SCHEDULE_TABLE_NAME +
                        " WHERE " + "kind = " + category + " and year = " + year;
                cursor = sqLiteDatabase.rawQuery(query, null);
            }
        }
        if(cursor == null){
            return null;
        }else {
            while (cursor.moveToNext()) {
                // A null search text is treated as empty, which matches every row.
                if (particularString == null) {
                    particularString = "";                // default name = search all work
                }
                if (particularString.equals("")) {            // no search text: every row matches
                    searchresult = true;
                } else {
                    // Category 10 matches against column 38, the work name; every other category
                    // matches against column 6.
                    if (category == 10) {        // category 10 searches the work name column
                        work_name_string_temp = cursor.getString(38);
                        particularString_case_insentitive = particularString;
                    } else {                        // others search the schedule text column
                        work_name_string_temp = cursor.getString(6);
                        particularString_case_insentitive = particularString;
                    }
                    searchresult = SearchMatcher.matchString(work_name_string_temp, particularString_case_insentitive);
                }

                if (searchresult) {
                    dbData temp_dbData = readDBFromCursor(cursor);
					if(temp_dbData.kind == 9) continue;//근무일정제외
					/* put julgi data */
					if (temp_dbData.solarORlunar) {
						temp_dbData.julgi = SolarLunarCalendar.getJulgi(mContext, temp_dbData.solarORlunar,
								temp_dbData.year, temp_dbData.month, temp_dbData.day);
					}else{
						temp_dbData.julgi = SolarLunarCalendar.getJulgi(mContext, temp_dbData.solarORlunar,
								temp_dbData.lunaryear, temp_dbData.lunarmonth, temp_dbData.lunarday);
					}
					datas.add(temp_dbData);
                }
            }
            cursor.close();
        }
        if(datas.isEmpty()) {
            return null;
        }
		datas.sort(comperatorSchedule);
		return datas;
    }

    /**
     * Reads one shiftwork row by _id: cycle, then start and end year/month/day in columns 1..7.
     * Returns null when the database could not be opened or no row matches.
     */
    public shiftWork.ShiftWorkRecord selectShiftWork(int position) {
		if (sqLiteDatabase == null)
			dbWriteOpen();
		else if(!sqLiteDatabase.isOpen())
			dbWriteOpen();

		// dbWriteOpen may still leave the handle null, so the query is not attempted.
		if(sqLiteDatabase == null) return null;

		String query = "SELECT * FROM shiftwork" +
				" WHERE " + "_id =" + position;
        Cursor cursor = sqLiteDatabase.rawQuery(query,null);

		shiftWork.ShiftWorkRecord work_dbData = new shiftWork.ShiftWorkRecord();
		if(cursor == null) {
			return null;
		}else {
			if (cursor.moveToFirst()) {
				work_dbData.id = cursor.getInt(0);
				work_dbData.work_cycle = cursor.getInt(1);
				work_dbData.startYear = cursor.getInt(2);//year
				work_dbData.startMonth = cursor.getInt(3);//month
				work_dbData.startDay = cursor.getInt(4);//date
				work_dbData.endYear = cursor.getInt(5);//year
				work_dbData.endMonth = cursor.getInt(6);//month
				work_dbData.endDay = cursor.getInt(7);//date;
			} else {
				cursor.close();
				return null;
			}
			cursor.close();
		}
        return work_dbData;
    }

	/**
	 * Reads a schedule row as a work item. When no row matches, a default object is returned
	 * rather than null, with is_settting left unset.
	 */
	public shiftWork.workItemAttr selectShiftWorkItem(int position) {
		if (sqLiteDatabase == null)
			dbWriteOpen();
		else if(!sqLiteDatabase.isOpen())
			dbWriteOpen();

		if(sqLiteDatabase == null) return null;

		Cursor cursor;
		String query = "SELECT * FROM " + SCHEDULE_TABLE_NAME +
				" WHERE " + "_id =" + position;
		cursor = sqLiteDatabase.rawQuery(query,null);

		if(cursor == null) return null;

		shiftWork.workItemAttr work_dbData = new shiftWork.workItemAttr();
		if (cursor.moveToFirst()) {
			work_dbData.id = cursor.getInt(0);
			work_dbData.sample_item_id = cursor.getInt(45);
			work_dbData.shiftwork_db_id = cursor.getInt(48);
			// A value of -1 in column 48 marks an item with no linked shiftwork record, which is
			// typed 10. Any other value gives type 9.
			if(work_dbData.shiftwork_db_id == -1) {
				work_dbData.work_type = 10;
			}else{
				work_dbData.work_type = 9;
			}
			// Only the value 1 in column 16 turns the repeat on, while any non-zero value in
			// column 17 turns the alarm on.
			if(cursor.getInt(16) == 1 ) {
				work_dbData.specific_day_repeat_on_off = true;
			}else{
				work_dbData.specific_day_repeat_on_off = false;
			}
			work_dbData.specific_day_repeat_cycle = cursor.getInt(25);
			work_dbData.is_settting = true;
			work_dbData.color = cursor.getInt(44);

			work_dbData.text = cursor.getString(38);

			if(cursor.getInt(17) == 0 ) {
				work_dbData.alarm_on_off = false;
			}else {
				work_dbData.alarm_on_off = true;
			}
			work_dbData.alarm_hour = cursor.getInt(8);
			work_dbData.alarm_min = cursor.getInt(9);
			work_dbData.alarm_message = cursor.getString(6);
		}
		cursor.close();
		return work_dbData;
	}

	/**
	 * Collects every kind 9 row whose imageNumber equals start_id. Returns an empty list, not
	 * null, when none match.
	 */
	public ArrayList<shiftWork.workItemAttr> selectShiftWorkItemArray(int start_id) {
		if (sqLiteDatabase == null)
			dbWriteOpen();
		else if(!sqLiteDatabase.isOpen())
			dbWriteOpen();

		if(sqLiteDatabase == null) return null;

		Cursor cursor;
		String query = "SELECT * FROM " + SCHEDULE_TABLE_NAME +
				" WHERE kind =9" + " AND imageNumber =" + start_id;
		cursor = sqLiteDatabase.rawQuery(query,null);
		ArrayList<shiftWork.workItemAttr> work_dbDatas = new ArrayList<shiftWork.workItemAttr>();
		if(cursor == null) return null;
		while (cursor.moveToNext()) {
			shiftWork.workItemAttr work_dbData = new shiftWork.workItemAttr();
			work_dbData.id = cursor.getInt(0);
			work_dbData.sample_item_id = cursor.getInt(45);
			work_dbData.shiftwork_db_id = cursor.getInt(48);
			if(work_dbData.shiftwork_db_id == -1) {
				work_dbData.work_type = 10;
			}else{
				work_dbData.work_type = 9;
			}
			if(cursor.getInt(16) == 1) {
				work_dbData.specific_day_repeat_on_off = true;
			}else{
				work_dbData.specific_day_repeat_on_off = false;
			}
			work_dbData.specific_day_repeat_cycle = cursor.getInt(25);
			work_dbData.is_settting = true;
			work_dbData.color = cursor.getInt(44);
			work_dbData.text = cursor.getString(38);
			if(cursor.getInt(17) == 0 ) {
				work_dbData.alarm_on_off = false;
			}else {
				work_dbData.alarm_on_off = true;
			}
			work_dbData.alarm_hour = cursor.getInt(8);
			work_dbData.alarm_min = cursor.getInt(9);
			work_dbData.alarm_message = cursor.getString(6);

			work_dbDatas.add(work_dbData);
		}
		cursor.close();

		return work_dbDatas;
	}

	/**
	 * Uses the same filter as selectShiftWorkItemArray but keeps only the _id values. Returns an
	 * empty list when none match.
	 */
	public ArrayList<Integer> selectShiftWorkItemIdArray(int start_id) {
		if (sqLiteDatabase == null)
			dbWriteOpen();
		else if(!sqLiteDatabase.isOpen())
			dbWriteOpen();

		if(sqLiteDatabase == null) return null;

		Cursor cursor;
		String query = "SELECT * FROM " + SCHEDULE_TABLE_NAME +
				" WHERE kind =9" + " AND imageNumber =" + start_id;
		cursor = sqLiteDatabase.rawQuery(query,null);
		ArrayList<Integer> work_dbDatas = new ArrayList<Integer>();
		if(cursor == null) return null;
		while (cursor.moveToNext()) {
			int id = cursor.getInt(0);

			work_dbDatas.add(id);
		}
		cursor.close();

		return work_dbDatas;
	}

	/**
	 * Walks again_alarm, re-registers each entry whose time is still ahead and deletes each one
	 * already past.
	 */
	public void setAllAgainAlarmMessage(Context context){
		if (sqLiteDatabase == null)
			dbWriteOpen();
		else if(!sqLiteDatabase.isOpen())
			dbWriteOpen();

		if(sqLiteDatabase == null) return;
		Calendar init_calendar = Calendar.getInstance();
		// The current time is taken once, so every row is compared against the same instant.
		Calendar current_calendar = Calendar.getInstance();
		AlarmScheduler alarmScheduler = new AlarmScheduler(context);
		Cursor cursor;
		String query = "SELECT * FROM again_alarm";
		cursor = sqLiteDatabase.rawQuery(query,null);
		if(cursor == null) return ;
		while(cursor.moveToNext()) {
			int id = cursor.getInt(0);
			int data_id = cursor.getInt(1);
			int years = cursor.getInt(2);
			int months = cursor.getInt(3);
			int dates = cursor.getInt(4);
			int hours = cursor.getInt(5);
			int minutes = cursor.getInt(6);
			// Month is 0-based here, as stored. Seconds and milliseconds are not reset and keep
			// the values from getInstance.
			init_calendar.set(years, months, dates, hours, minutes);
			// re-register future alarms, drop the ones already past
			if (init_calendar.getTimeInMillis() > current_calendar.getTimeInMillis()){
				// The alarm is rebuilt from the schedule row that data_id points to.
				dbData db_data = readDBFromID(data_id);
				alarmScheduler.setAgainAlarmMessage(context,db_data,years, months, dates, hours, minutes);
			}else{
				deleteAgainAlarm(id);
			}
		}
		cursor.close();
	}
}
