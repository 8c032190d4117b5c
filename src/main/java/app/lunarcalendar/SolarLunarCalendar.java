/*
 * Loads per-year solar-to-lunar conversion tables from text assets into shared static arrays and
 * answers date lookups on them. dateInit fills one year's row of SolarLunarData and
 * SolarLunarJulgi from "<year>solarlunar.txt", and every search method calls it before scanning
 * that row. The plain getters only read rows that are already loaded, so an unloaded year yields
 * zeros. Each day slot is addressed by its position in the solar year, with January 1 at 0. Month
 * arguments are 0-based like Calendar and are compared against the 1-based months stored in the
 * table as month+1.
 */
package app.lunarcalendar;

import android.content.Context;

import cyd.lunarcalendar.repeat.RepeatDate;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;

public class SolarLunarCalendar {
	/* 유효해야하는 기준 년도 범위 */
	public static final int START_YEAR = 1900;
	public static final int END_YEAR = 2050;
	/**
	 * 1900..2050 inclusive gives 151 year rows, and a year's row index is year - START_YEAR.
	 */
	public static final int YEAR_COUNT = END_YEAR - START_YEAR + 1;
	/**
	 * One slot per day of a leap year, so slot 365 is used only in leap years.
	 */
	public static final int DAY_COUNT = 366;
	/* SolarLunarData[        ][	        ][]
	 *               year    day       $DataType */
    private static final int[][][] SolarLunarData = new int[YEAR_COUNT][DAY_COUNT][7];
	/**
	 * Holds the raw text line that follows each day's seven numbers in the asset file. A slot
	 * stays null until its year is read, and callers map null to an empty string.
	 */
	private static final String[][] SolarLunarJulgi = new String[YEAR_COUNT][DAY_COUNT];
	/**
	 * Set to false when dateInit fails to read a file and to true after a file is read.
	 */
	static boolean sucessReadData = false;
	/**
	 * Year most recently read from an asset by dateInit; a cache hit does not change it.
	 */
	static int yearValue = 1;

	/**
	 * Returns the number of days loaded for solar_ty (365 or 366 for a complete file), or -1 for
	 * an out-of-range year or a failed read. A year's data is read from the asset only once and
	 * then served from the static arrays.
	 */
	public static int dateInit( Context context, int solar_ty ) {
		String filePath;
		BufferedReader breader;
		String oneline = null;
		int what_date=0;
		int what_data=0;

		if(solar_ty<START_YEAR || solar_ty>END_YEAR) return -1;
		/* 이미 읽어 둔 년도이면 일수만 반환한다 */
		if(SolarLunarData[solar_ty-START_YEAR][0][0]==solar_ty && 
				SolarLunarData[solar_ty-START_YEAR][0][1]==1 &&
				SolarLunarData[solar_ty-START_YEAR][0][2]==1 &&
				SolarLunarData[solar_ty-START_YEAR][364][0]==solar_ty && 
				SolarLunarData[solar_ty-START_YEAR][364][1]==12 &&
				(SolarLunarData[solar_ty-START_YEAR][364][2]==31 ||
						SolarLunarData[solar_ty-START_YEAR][365][2]==31) ) {
			// Cache hit test: slot 0 must be January 1 of this year and slot 364 must be in
			// December of it, with the 31st at slot 364 (365-day year) or slot 365 (leap year).
			// For 2024, slot 364 is Dec 30 and slot 365 is Dec 31, so 366 is returned.
			what_date = 366;
			if(SolarLunarData[solar_ty-START_YEAR][364][2]==31) what_date = 365;
			return what_date;
		}

		// For example, 2024 reads the asset "2024solarlunar.txt", decoded as EUC-KR.
		filePath = solar_ty + "solarlunar.txt";
		what_date = 0;
		what_data = 0;
		try{
			breader = new BufferedReader(new InputStreamReader(context.getAssets().open(filePath), "euc-kr"));
		
			// Each day uses eight lines: seven integer lines, then one text line. A line that is
			// not an integer throws, and the catch returns -1, leaving any slots already written
			// in place.
			while((oneline = breader.readLine())!= null){
				SolarLunarData[solar_ty-START_YEAR][what_date][what_data] = Integer.parseInt(oneline);
				what_data++;
				// After the seventh value the counter wraps to 0, so the next line is read raw as
				// that day's text and filling moves on to the next day.
				what_data = what_data % 7;
				if(what_data==0) {
					SolarLunarJulgi[solar_ty-START_YEAR][what_date] = breader.readLine();
					what_date++;
				}
				// Stops after 366 days, so any further lines in the file are ignored.
				if( what_date >= DAY_COUNT ) break;
			}
			breader.close();
		}catch(Exception | OutOfMemoryError ex ){
			sucessReadData = false;
			return -1;
		}

		sucessReadData = true;
		yearValue = solar_ty;
		
		// With exactly 365 days read, slot 365 is unused, so its first six fields are zeroed and
		// no search can match it. The leap flag and the text slot are not touched.
		if( what_date == DAY_COUNT-1 ) {
			SolarLunarData[solar_ty-START_YEAR][DAY_COUNT-1][0] = 0;
			SolarLunarData[solar_ty-START_YEAR][DAY_COUNT-1][1] = 0;
			SolarLunarData[solar_ty-START_YEAR][DAY_COUNT-1][2] = 0;
			SolarLunarData[solar_ty-START_YEAR][DAY_COUNT-1][3] = 0;
			SolarLunarData[solar_ty-START_YEAR][DAY_COUNT-1][4] = 0;
			SolarLunarData[solar_ty-START_YEAR][DAY_COUNT-1][5] = 0;
		}

		return what_date;
	}
	
    /**
     * With solar_switch set, the date is a solar date. Otherwise it is a non-leap lunar date,
     * which is first mapped to a solar year and day slot through searchLunarDate. The result is ""
     * when the year is out of range, nothing is found or no text is stored.
     */
    public static String getJulgi( Context context, boolean solar_switch, int target_ty, int target_tm, int target_td ) {
    	String retval = "";
    	int date=0;
    	
    	if(target_ty<START_YEAR || target_ty>END_YEAR) {
    		return retval;
    	}
    	if( solar_switch ) {
            if( dateInit(context, target_ty) == -1 ) return retval;
        	Calendar cal1 = Calendar.getInstance();
			cal1.set(target_ty, target_tm, target_td);
			// DAY_OF_YEAR counts from 1, so Feb 10, 2024 (month 1) gives 41 and reads slot 40.
			date = cal1.get(Calendar.DAY_OF_YEAR);
            retval = SolarLunarJulgi[target_ty - START_YEAR][date - 1];
            if( retval == null ) return "";
		}
		else {
			int l_ty, l_tm;
			
			// temp[0] is the solar year where the lunar date was found and temp[1] is its day
			// slot, or -1.
			int temp[] = searchLunarDate( context, target_ty, target_tm, target_td, 0 );
			l_ty = temp[0];
			l_tm = temp[1];
			if( l_tm== -1 ) return "";
				
			retval = SolarLunarJulgi[l_ty - START_YEAR][l_tm];
            if( retval == null ) return "";
		}
    	return retval;
    }
    
    /**
     * Reads only what is already cached and never loads a file. An out-of-range year returns " ",
     * while a null slot, a " " entry or an out-of-range day gives "".
     */
    public static String getJulgiData( int target_ty, int target_date ) {
    	String retval = " ";
    	
    	if(target_ty<START_YEAR || target_ty>END_YEAR) {
    		return retval;
    	}
		if (target_date >= 0 && target_date < SolarLunarCalendar.DAY_COUNT) {
			retval = SolarLunarJulgi[target_ty - START_YEAR][target_date];
		}
		else {
			retval = " ";
		}
		if( retval == null || retval.equals(" ") ) retval = "";
    	return retval;
    }

	/**
	 * This and the getters below read the cached row without loading it and return 1 when the year
	 * or slot is out of range. On a row that was never loaded, the stored 0 is returned.
	 */
	public static int getLunarDate(int target_ty, int target_date) {
    	if(target_ty<START_YEAR || target_ty>END_YEAR) {
    		return 1;
    	}
		if (target_date >= 0 && target_date < DAY_COUNT) {
			return SolarLunarData[target_ty - START_YEAR][target_date][5];
		} else {
			return 1;
		}
	}

	/**
	 * The stored 1-based lunar month is returned 0-based, so an unloaded row gives -1.
	 */
	public static int getLunarMonth(int target_ty, int target_date) {
    	if(target_ty<START_YEAR || target_ty>END_YEAR) {
    		return 1;
    	}
		if (target_date >= 0 && target_date < DAY_COUNT) {
			return SolarLunarData[target_ty - START_YEAR][target_date][4] - 1;
		} else {
			return 1;
		}
	}

	public static int getLunarYear(int target_ty, int target_date) {
    	if(target_ty<START_YEAR || target_ty>END_YEAR) {
    		return 1;
    	}
		if (target_date >= 0 && target_date < DAY_COUNT) {
			return SolarLunarData[target_ty - START_YEAR][target_date][3];
		} else {
			return 1;
		}
	}

	public static int getSolarDate(int target_ty, int target_date) {
    	if(target_ty<START_YEAR || target_ty>END_YEAR) {
    		return 1;
    	}
		if (target_date >= 0 && target_date < DAY_COUNT) {
			return SolarLunarData[target_ty - START_YEAR][target_date][2];
		} else {
			return 1;
		}
	}

	/**
	 * @param target_ty 년
	 * @param daynum 해당년의 1월 1일을 0으로 시작하여 매겨지는 일 순번
	 * @param dataindex 찾으려고 하는 정보의 인덱스 0=년,1=월,2=일,3=음력년,4=음력월,5=음력일,6=윤달여부(1=윤달)
	 * @return 해당 정보, 년도가 범위를 벗어나면 -1
	 */
	public static int getSolarLunarData(int target_ty, int daynum, int dataindex ) {
		if(target_ty<START_YEAR || target_ty>END_YEAR) {
			return -1;
		}
		// daynum must be 0..365 and dataindex 0..6, because only the year is range-checked before
		// the array access.
		return SolarLunarData[target_ty - START_YEAR][daynum][dataindex];
	}

	/**
	 * Solar month converted to 0-based, so the result matches Calendar month numbering.
	 */
	public static int getSolarMonth(int target_ty, int target_date) {
    	if(target_ty<START_YEAR || target_ty>END_YEAR) {
    		return 1;
    	}
		if (target_date >= 0 && target_date < DAY_COUNT) {
			return SolarLunarData[target_ty - START_YEAR][target_date][1] - 1;
		} else {
			return 1;
		}
	}

	public static int getSolarYear(int target_ty, int target_date) {
    	if(target_ty<START_YEAR || target_ty>END_YEAR) {
    		return 1;
    	}
		if (target_date >= 0 && target_date < DAY_COUNT) {
			return SolarLunarData[target_ty - START_YEAR][target_date][0];
		} else {
			return 1;
		}
	}

	/**
	 * True only when the stored leap flag is exactly 1.
	 */
	public static boolean isYundal (int target_ty, int target_date) {
    	if(target_ty<START_YEAR || target_ty>END_YEAR) {
    		return false;
    	}
		if (target_date >= 0 && target_date < DAY_COUNT) {
			if( SolarLunarData[target_ty - START_YEAR][target_date][6] == 1 ) return true;
			else return false;
		} else {
			return false;
		}
	}

    /**
     * Maps a lunar date to [solar year, day slot], with slot -1 when nothing matches. target_tm is
     * 0-based and target_yundal must equal the stored leap flag.
     */
    public static int[] searchLunarDate(Context context, int target_ty, int target_tm, int target_td, int target_yundal) {
    	int dateInit_result;
    	int year, date;
    	
    	int retval[] = new int[2];

    	if(target_ty<START_YEAR || target_ty>END_YEAR) {
    		// On an out-of-range year, retval[0] stays 0.
    		retval[1] = -1;
    		return retval;
    	}
    	
    	/* 해당년도의 음력달력 초기화 */
    	dateInit_result = dateInit( context, target_ty );

    	/* 해당년도에서 음력일자 검색 */
    	if( dateInit_result != -1 ) {
        	retval[0] = target_ty;

    		for( date=0; date<DAY_COUNT; date++ ) {
    			if( SolarLunarData[target_ty - START_YEAR][date][3]==target_ty &&
    					SolarLunarData[target_ty - START_YEAR][date][4]==target_tm+1 &&
    					SolarLunarData[target_ty - START_YEAR][date][5]==target_td &&
    					SolarLunarData[target_ty - START_YEAR][date][6]==target_yundal ) {
    				break;
    			}
    		}
    		if( date != DAY_COUNT ){
    			retval[1] = date;
    			return retval;
    		}
    	}

    	// A lunar date late in the lunar year can fall in the next solar year. For example, a day
    	// of lunar month 12 can fall in the following January, so the next year's row is checked
    	// for the same lunar year.
    	year = target_ty + 1;
    	// When the next year is past END_YEAR, the search ends here without trying the previous
    	// year.
    	if( year > END_YEAR ) {
    		retval[1] = -1;
    		return retval;
    	}
    	/* 다음년도의 음력달력 초기화 */
    	dateInit_result = dateInit( context, year );
    	/* 다음년도에서 음력일자 검색 */
    	if( dateInit_result != -1 ) {
        	retval[0] = target_ty + 1;

    		for( date=0; date<DAY_COUNT; date++ ) {
    			if( SolarLunarData[target_ty - START_YEAR + 1][date][3]==target_ty &&
    					SolarLunarData[target_ty - START_YEAR + 1][date][4]==target_tm+1 &&
    					SolarLunarData[target_ty - START_YEAR + 1][date][5]==target_td &&
    					SolarLunarData[target_ty - START_YEAR + 1][date][6]==target_yundal ) {
    				break;
    			}
    		}
    		if( date != DAY_COUNT ){
    			retval[1] = date;
    			return retval;
    		}
    	}
    	
    	// The previous solar year is searched last, still matching lunar year target_ty.
    	year = target_ty - 1;
    	if( year < START_YEAR ) {
    		retval[1] = -1;
    		return retval;
    	}
    	/* 이전년도의 음력달력 초기화 */
    	dateInit_result = dateInit( context, year );
    	/* 이전년도에서 음력일자 검색 */
    	if( dateInit_result != -1 ) {
        	retval[0] = target_ty - 1;

    		for( date=0; date<DAY_COUNT; date++ ) {
    			if( SolarLunarData[target_ty - START_YEAR - 1][date][3]==target_ty &&
    					SolarLunarData[target_ty - START_YEAR - 1][date][4]==target_tm+1 &&
    					SolarLunarData[target_ty - START_YEAR - 1][date][5]==target_td &&
    					SolarLunarData[target_ty - START_YEAR - 1][date][6]==target_yundal ) {
    				break;
    			}
    		}
    		if( date != DAY_COUNT ){
    			retval[1] = date;
    			return retval;
    		}
    	}
		// retval[0] keeps the last year tried, so callers must check retval[1] before using it.
		retval[1] = -1;
    	return retval;
    }

	/**
	 * Returns the first slot at or after beginpos in solar year target_ty whose lunar date and
	 * leap flag match, or -1. Passing the slot after an earlier match finds a later occurrence in
	 * the same year; beginpos must not be negative.
	 */
	public static int searchLunarDateForYearSchedule(Context context, int target_ty, int seldate_ty, int seldate_tm, int seldate_td, int yundal, int beginpos )
	{
		boolean find = false;
    	int dateInit_result;
    	int date=0;
	  
    	if(target_ty<START_YEAR || target_ty>END_YEAR ) {
    		return -1;
    	}
    	dateInit_result = dateInit( context, target_ty );
    	if( dateInit_result == -1 ) {
    		return -1;
    	}
		for( date=beginpos; date<SolarLunarCalendar.DAY_COUNT; date++ ) {
			if( SolarLunarData[target_ty - START_YEAR][date][3]==seldate_ty &&
				SolarLunarData[target_ty - START_YEAR][date][4]==seldate_tm+1 &&
				SolarLunarData[target_ty - START_YEAR][date][5]==seldate_td &&
				SolarLunarData[target_ty - START_YEAR][date][6]==yundal ) {
				find = true;
				break;
			}
		}
		if( find ) return date;
		return -1;
	}

	/**
	 * Lists the days in solar month target_tm of target_ty that fall on lunar day ude_tm, for an
	 * event that repeats every turn lunar months from lunar year/month target_uty/target_utm. With
	 * select_yundal set, either leap state matches; otherwise the day's flag must equal yundal. At
	 * most two dates are returned.
	 */
	public static ArrayList<RepeatDate> searchLunarDateInSelectedMonth(Context context, int target_uty, int target_utm, int ude_tm /*1~*/, int yundal, int turn, int target_ty, int target_tm, boolean select_yundal )
	{
		RepeatDate repeat;
		ArrayList<RepeatDate> retval = new ArrayList<RepeatDate>();
    	int dateInit_result;
    	int tty, ttm, startdate, enddate, l_ty, l_tm;
    	int date=0;
    	int i;
    	int found = 0;
	  
    	if(target_ty<START_YEAR || target_ty>END_YEAR) {
    		return retval;
    	}

    	/* 현재의 월차를 구한다 */
    	i = target_uty;
    	// A start year of 0 is treated as START_YEAR.
    	if( i == 0 ) i = SolarLunarCalendar.START_YEAR;
    	// The start is counted in months as year*12 + month, so 2023 and month 0 gives 24276.
    	tty = i*12 + target_utm;
    	
    	dateInit_result = dateInit( context, target_ty );
    	if( dateInit_result == -1 ) {
    		return retval;
    	}
    	startdate = 0;
		// startdate is the first slot whose solar month is target_tm+1.
		for( date=0; date<SolarLunarCalendar.DAY_COUNT; date++ ) {
			if( SolarLunarData[target_ty - START_YEAR][date][1]==target_tm+1 ) {
				startdate = date;
				break;
			}
		}
		enddate = 0;
		// enddate is the slot before the next solar month's first day. For December it is the last
		// loaded day, dateInit_result - 1.
		if( target_tm != 11 ) {
			for( date=startdate; date<SolarLunarCalendar.DAY_COUNT; date++ ) {
				if( SolarLunarData[target_ty - START_YEAR][date][1]==target_tm+2 ) {
					enddate = date - 1;
					break;
				}
			}
		}
		else enddate = dateInit_result - 1;

		ttm = 0; 
		// For a period above one month, the start count is stepped by turn until it reaches the
		// lunar month of the solar month's first day. The lunar month it lands on must be the
		// first day's or the last day's. Example: tty 24276, turn 3 and first day in lunar 2024
		// month index 1 (24289): stepping ends at 24291, and 24291 % 12 = 3. That is not 1, so
		// unless the last day's month index is 3, the list is empty. turn must be positive for
		// this loop to end.
		if( turn != 1 ) {
			l_ty = SolarLunarData[target_ty - START_YEAR][startdate][3];
			l_tm = SolarLunarData[target_ty - START_YEAR][startdate][4] - 1;
			ttm = SolarLunarData[target_ty - START_YEAR][enddate][4] - 1; //첫날과 마지막 날의 음력월이 다를수도 있으므로.
			/* 현재월차를 주기만큼 늘려 음력달 차수와 맞는지 계산 */
			while( tty < l_ty*12 + l_tm ) tty += turn;
			i = tty % 12;
			if( i == l_tm ) ttm = l_tm;
			else if( i != ttm ) {
				return retval;
			}
		}
		for( i=startdate; i<=enddate; i++ ) {
			// Stops once the scan passes into a later solar month.
			if( SolarLunarData[target_ty - START_YEAR][i][1] > target_tm + 1 ) break; 
			/* 음력달의 1일이 2번이상 해당할 경우를 위해 일차와 비교한다 */
			if( (turn==1 && SolarLunarData[target_ty - START_YEAR][i][5]==ude_tm) ||
					(turn!=1 && SolarLunarData[target_ty - START_YEAR][i][4]==ttm + 1 &&
					SolarLunarData[target_ty - START_YEAR][i][5]==ude_tm) ) {
				/* 윤달 구분과 일치하는 날인지 계산 */
				if( select_yundal || SolarLunarData[target_ty - START_YEAR][i][6]==yundal ) {
					repeat = new RepeatDate();
					repeat.exist = true;
					repeat.ty = target_ty;
					repeat.tm = target_tm;
					repeat.td = SolarLunarData[target_ty - START_YEAR][i][2];
					repeat.l_ty = SolarLunarData[target_ty - START_YEAR][i][3];
					repeat.l_tm = SolarLunarData[target_ty - START_YEAR][i][4] - 1;
					repeat.l_td = ude_tm;
					repeat.yundal = SolarLunarData[target_ty - START_YEAR][i][6];
					retval.add(repeat);
					found++;
					if( found == 2 ) return retval; //최대 두개만 검색한다.
				}
			}
		}
		return retval;
	}

	/**
	 * Lists the solar dates in target_ty for an event on lunar date l_ty/l_tm/l_td repeating every
	 * turn lunar years (l_tm 0-based). For turn > 1, l_ty is first aligned to the cycle, and null
	 * is returned if the previous year cannot be loaded. For turn 1 or less, every day in
	 * target_ty with that lunar month and day matches, whatever its lunar year.
	 */
	public static ArrayList<RepeatDate> searchLunarDateInSelectedYear( Context context, int l_ty, int l_tm, int l_td, int yundal, int turn, int target_ty, boolean select_yundal )
	{
    	int dateInit_result=-1;
    	int date=0;
		int last_l_ty, last_l_tm, last_l_td;

		ArrayList<RepeatDate> retval = new ArrayList<RepeatDate>();

		if(target_ty<START_YEAR || target_ty>END_YEAR) {
			return retval;
		}

    	// Example: l_ty 2000, turn 3, target 2024 steps 2000, 2003, ..., 2021, 2024 and stops at
    	// 2024, the first value not below 2023.
    	if( turn > 1 ) {
    		if( l_ty < (target_ty-1) ) {
    			while( l_ty < (target_ty-1) ) {
    				l_ty += turn;
    			}
    		}
    		else if( l_ty > (target_ty-1) ) {
    			while( (l_ty - turn) >= (target_ty-1) ) {
    				l_ty -= turn;
    			}
    		}
    		// Stepping up leaves l_ty at target_ty-1 or above. Stepping down stops at the lowest
    		// value not below target_ty-1. Only target_ty-1 or target_ty can have an occurrence
    		// near this year.
    		if( l_ty > target_ty ) return retval;
    		if( l_ty < (target_ty-1) ) return retval;
    		dateInit_result = dateInit( context, target_ty-1 );
    		if( dateInit_result < 0 ) return null; 
    		/* 전년도 마지막 날의 음력일자 */
			last_l_ty = SolarLunarData[target_ty - START_YEAR - 1][dateInit_result-1][3];
			last_l_tm = SolarLunarData[target_ty - START_YEAR - 1][dateInit_result-1][4] - 1;
			last_l_td = SolarLunarData[target_ty - START_YEAR - 1][dateInit_result-1][5];
			
			/* 전년도 마지막 날 이후가 될 때까지 주기만큼 음력년을 늘린다 */
			while( l_ty < last_l_ty ||
					(l_ty == last_l_ty && l_tm < last_l_tm) ||
					(l_ty == last_l_ty && l_tm == last_l_tm && l_td <= last_l_td) ) {
    			l_ty += turn;
    		}
    		if( l_ty > target_ty ) return retval;

			if( dateInit( context, target_ty ) != -1 ) {
				for( date=0; date<DAY_COUNT; date++ ) {
					// With select_yundal set, every matching day is added, both leap and non-leap.
					// Otherwise the scan returns at the first day whose leap flag equals yundal.
					if( select_yundal ) {
						if( SolarLunarData[target_ty - START_YEAR][date][3]!=l_ty ||
								SolarLunarData[target_ty - START_YEAR][date][4]!=l_tm+1 ||
								SolarLunarData[target_ty - START_YEAR][date][5]!=l_td ) continue;
						RepeatDate repeat = new RepeatDate();
						repeat.exist = true;
						repeat.ty = target_ty;
						repeat.tm = SolarLunarData[target_ty - START_YEAR][date][1] - 1;
						repeat.td = SolarLunarData[target_ty - START_YEAR][date][2];
						repeat.l_ty = l_ty;
						repeat.l_tm = l_tm;
						repeat.l_td = l_td;
						repeat.yundal = SolarLunarData[target_ty - START_YEAR][date][6]; 
						retval.add(repeat);
					}
				    else if( SolarLunarData[target_ty - START_YEAR][date][3]==l_ty &&
				    		SolarLunarData[target_ty - START_YEAR][date][4]==l_tm+1 &&
				    		SolarLunarData[target_ty - START_YEAR][date][5]==l_td &&
				    		SolarLunarData[target_ty - START_YEAR][date][6]==yundal ) {
						RepeatDate repeat = new RepeatDate();
						repeat.exist = true;
						repeat.ty = target_ty;
						repeat.tm = SolarLunarData[target_ty - START_YEAR][date][1] - 1;
						repeat.td = SolarLunarData[target_ty - START_YEAR][date][2];
						repeat.l_ty = l_ty;
						repeat.l_tm = l_tm;
						repeat.l_td = l_td;
						repeat.yundal = SolarLunarData[target_ty - START_YEAR][date][6]; 
				    	retval.add(repeat);
				    	return retval;
				    }
				}
			}
			return retval;
		}

		// Yearly repetition ignores lunar year, so one solar year can hold two matches. For
		// example, a lunar-month-12 day can fall both in January (previous lunar year) and in
		// December. Each match reports the lunar year stored for that day.
		if( dateInit( context, target_ty ) != -1 ) {
			for( date=0; date<DAY_COUNT; date++ ) {
				if( select_yundal ) {
					if( SolarLunarData[target_ty - START_YEAR][date][4]!=l_tm+1 ||
							SolarLunarData[target_ty - START_YEAR][date][5]!=l_td ) continue;
					RepeatDate repeat = new RepeatDate();
					repeat.exist = true;
					repeat.ty = target_ty;
					repeat.tm = SolarLunarData[target_ty - START_YEAR][date][1] - 1;
					repeat.td = SolarLunarData[target_ty - START_YEAR][date][2];
					repeat.l_ty = SolarLunarData[target_ty - START_YEAR][date][3];
					repeat.l_tm = l_tm;
					repeat.l_td = l_td;
					repeat.yundal = SolarLunarData[target_ty - START_YEAR][date][6]; 
					retval.add(repeat);
				}
			    else if( SolarLunarData[target_ty - START_YEAR][date][4]==l_tm+1 &&
			    		SolarLunarData[target_ty - START_YEAR][date][5]==l_td &&
			    		SolarLunarData[target_ty - START_YEAR][date][6]==yundal ) {
					RepeatDate repeat = new RepeatDate();
					repeat.exist = true;
					repeat.ty = target_ty;
					repeat.tm = SolarLunarData[target_ty - START_YEAR][date][1] - 1;
					repeat.td = SolarLunarData[target_ty - START_YEAR][date][2];
					repeat.l_ty = SolarLunarData[target_ty - START_YEAR][date][3];
					repeat.l_tm = l_tm;
					repeat.l_td = l_td;
					repeat.yundal = SolarLunarData[target_ty - START_YEAR][date][6]; 
			    	retval.add(repeat);
			    }
			}
		}
		return retval;
	}

    /**
     * Returns the day slot of a solar date with a 0-based month, or -1. For example, 2024, 1, 10
     * gives slot 40, since January fills slots 0..30.
     */
    public static int searchSolarDate(Context context, int target_ty, int target_tm, int target_td) {
    	int date=0;

    	if(target_ty<START_YEAR || target_ty>END_YEAR) {
    		return -1;
    	}
    	if( dateInit( context, target_ty ) == -1 ) return -1;
    	for( date=0; date<DAY_COUNT; date++ ) {
    		if( SolarLunarData[target_ty - START_YEAR][date][0]==target_ty &&
    				SolarLunarData[target_ty - START_YEAR][date][1]==target_tm+1 &&
    				SolarLunarData[target_ty - START_YEAR][date][2]==target_td ) {		
    			return date;
    		}
    	}
    	return -1;
    }
    
	/* 
	 * 날짜 검색 시작일 항목 중 음력일자의 검색 끝나는 일자를 구한다
	 */
	public static int searchLunarLastDay( Context context, int target_ty, int target_tm, int yundal ) {
		// 30 is the fallback when the month or its end cannot be found.
		int retval=30;
		int td_limit;
		int date;
		int l_ty; //검사하는 날의 음력년
		int l_tm; //검사하는 날의 음력월
		int l_td; //직전일의 음력일 
		int new_l_ty; //다음월의 새로운 음력년
		int new_l_tm; //다음월의 새로운 음력월
		
		if(target_ty<START_YEAR || target_ty>END_YEAR) {
			return retval;
		}
		/* 음력월이 다음 양력년도에 걸칠 수 있으므로 해당년도와 다음년도를 검색한다 */
	    for( int i=0; i<2; i++ ) {
	    	// On a failed load, dateInit returns -1, so the loop below does not run.
	    	td_limit = dateInit( context, target_ty+i );
	    	for( date=0; date<td_limit; date++ ) {
	    		l_ty = SolarLunarData[target_ty - START_YEAR + i][date][3];
	    		l_tm = SolarLunarData[target_ty - START_YEAR + i][date][4];
	    		if( l_ty==target_ty && l_tm==target_tm+1 &&
	    				SolarLunarData[target_ty - START_YEAR + i][date][6]==yundal ) {
	    		    /* 다음월에 음력일자 검색 */
	    			new_l_tm = target_tm + 2;
	    			new_l_ty = l_ty;
	    			// The month after lunar month 12 is month 1 of the next lunar year.
	    			if( new_l_tm == 13 ) {
	    				new_l_tm = 1;
	    				new_l_ty = l_ty + 1;
	    			}
	    			// l_td holds the lunar day of the slot before j, so when the next month starts
	    			// at j it is the length of the month. For a 29-day month the scan returns 29.
	    			l_td = 30;
	    			for( int j=date+1; j<td_limit; j++ ) {
	    				l_ty = SolarLunarData[target_ty - START_YEAR + i][j][3];
	    				l_tm = SolarLunarData[target_ty - START_YEAR + i][j][4];
	    				// A same-numbered month with a different leap flag also ends the month, as
	    				// when a leap month follows its regular month.
	    				if( (l_ty==new_l_ty && l_tm==new_l_tm) ||
	    						(l_ty==target_ty && l_tm==target_tm+1 &&
	    						SolarLunarData[target_ty - START_YEAR + i][j][6]!=yundal) ) {
	    					return l_td;
	    				}
	    				l_td = SolarLunarData[target_ty - START_YEAR + i][j][5];
	    			}
    				/* 다음년도 음력년,월로 검색 */
	    			if( target_ty + 1 > END_YEAR ) return 30; 
			    	td_limit = dateInit( context, target_ty + i + 1 );
			    	for( date=0; date<td_limit; date++ ) {
			    		l_ty = SolarLunarData[target_ty - START_YEAR + i+1][date][3];
			    		l_tm = SolarLunarData[target_ty - START_YEAR + i+1][date][4];
			    		if((l_ty==new_l_ty && l_tm==new_l_tm) ||
			    				(l_ty==target_ty && l_tm==target_tm+1 &&
			    				SolarLunarData[target_ty - START_YEAR + i+1][date][6]!=yundal)) {
		    				return l_td;
	    				}
			    		l_td = SolarLunarData[target_ty - START_YEAR + i+1][date][5];
			    	}
 	                // If the next month is not found in the following year either, 30 is returned.
 	                return 30;
	    		}
	    	}
		  }
		  return retval;
	}
}
