package lunarcalendar.backup;

import android.content.Context;
import app.lunarcalendar.dbData;
import app.lunarcalendar.ScheduleDbHelper;

public class BackupRestorer {
	/**
	 * This is static, so its fields carry over between records and calls. Any field a record does
	 * not set keeps the previous record's value.
	 */
	static dbData DB = new dbData();
	ScheduleDbHelper scheduleDB;
	
    /**
     * Parses a "35" format backup, one record after another, and saves each one. A missing
     * delimiter or an unknown marker ends the parse with true; a bad index or number returns
     * false.
     */
    public boolean add35BackupDataToDB(Context context, String contents) {
    	int sh=0, eh=0;
    	String buff1;
        // Stays -10000 until the first schedule is saved. A "d" record that comes before any saved
        // schedule uses this id.
        int DB_id=-10000;
        
    	try {
    	// Text shorter than two characters throws here, so the method returns false.
    	buff1 = contents.substring(0,2);
    	}
    	catch (IndexOutOfBoundsException ex)
    	{ return false;} // Out of bound 에러시 종료. 
        // Text without the "35" prefix goes to the older-format parser.
        if(buff1.equals("35") == false) // 옛날 형식이면 
        	return add24BackupDataToDB(context,contents);
    	
    	int len = contents.length();
		while(true)
		{
	    	try {
	    	// The token between the next two spaces is the record marker: "y" or "n" starts a
	    	// schedule record, "d" a deletion record, and anything else ends the parse.
	    	sh = contents.indexOf(" ",eh);
	    	if(sh == -1) return true;
	    	sh++;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	}
	    	catch (IndexOutOfBoundsException ex)
	    	{ return false;} // Out of bound 에러시 종료.
	    	catch (NumberFormatException ex) 
		    { return false;} // 숫자변환 에러시 종료.

	    	if(buff1.equals("y") == true)
	    		DB.yundal = true;
	    	else if(buff1.equals("n") == true)
	    		DB.yundal = false;
	    	else if(buff1.equals("d") == true)
	    	{
    	       	DB.id = DB_id;
		    	sh = eh+1;

		    	try {
			    	eh = contents.indexOf(" ",sh);
			    	if(eh == -1) return true;
			    	// Ending at eh-1 drops the token's last character, so a five-character token
			    	// keeps only its first four.
			    	buff1 = contents.substring(sh,eh-1); //연
			    	DB.year = Integer.parseInt(buff1);

			    	sh = eh+1;
			    	eh = contents.indexOf(" ",sh);
			    	if(eh == -1) return true;
			    	buff1 = contents.substring(sh,eh-1); //월
			    	// The month is stored zero-based, so "3" becomes 2.
			    	DB.month = Integer.parseInt(buff1)-1;

			    	sh = eh+1;
			    	eh = contents.indexOf(" ",sh);
			    	if(eh == -1) return true;
			    	buff1 = contents.substring(sh,eh-1); //일
			    	DB.day = Integer.parseInt(buff1);
			    	// Skips the two characters after the day's space before looking for the next
			    	// record.
			    	eh = eh+2;
				    scheduleDB.insert_deleteworkid(context,DB.id,DB.year,DB.month,DB.day,0, DB.alarmCount);	
		    	}
		    	catch (IndexOutOfBoundsException ex)
		    	{ break;} // Out of bound 에러시 종료.
		    	catch (NumberFormatException ex) 
			    { break;} // 숫자변환 에러시 종료.
				
		    	if(eh<len) continue;
		    	else return true;
	    	}
	    	else return true;
	    	
	    	try {
	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);	
	    	
	    	if(buff1.equals("a"))
	    		DB.kind = 1;
	    	else if(buff1.equals("w"))
	    		DB.kind = 2;
	    	else if(buff1.equals("m"))
	    		DB.kind = 3;
	    	else if(buff1.equals("s"))
	    		DB.kind = 4;
	    	else return true;

	    	
	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	if(buff1.equals("양력"))
	    		DB.solarORlunar = true;
	    	else if(buff1.equals("음력"))
	    		DB.solarORlunar = false;
	    	else return true;

	    	

	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh-1); //연
	    	DB.year = Integer.parseInt(buff1);

	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh-1); //월
	    	DB.month = Integer.parseInt(buff1)-1;

	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh-1); //일
	    	DB.day = Integer.parseInt(buff1);
	    	
	    	// Only lunar dates refresh the lunar fields. A solar record leaves the previous
	    	// record's lunar values in DB.
	    	if(!DB.solarORlunar)
	    	{
	        	DB.lunaryear = DB.year;
	        	DB.lunarmonth = DB.month;
	        	DB.lunarday = DB.day;	    		 
	    	}

	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	if(buff1.equals("매년반복"))
	    		DB.repeatYear = true;
	    	else if(buff1.equals("반복없음"))
	    		DB.repeatYear = false;
	    	else return true;

	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	if(buff1.equals("매월반복"))
	    		DB.repeatMonth = true;
	    	else if(buff1.equals("반복없음"))
	    		DB.repeatMonth = false;
	    	else return true;

	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	if(buff1.equals("매주반복"))
	    		DB.repeatWeek = true;
	    	else if(buff1.equals("반복없음"))
	    		DB.repeatWeek = false;
	    	else return true;

	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	if(buff1.equals("매일반복"))
	    		DB.repeatDay = true;
	    	else if(buff1.equals("반복없음"))
	    		DB.repeatDay = false;
	    	else return true;

	    	// This token is skipped without being read.
	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;

	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	// Two trailing characters are dropped, so a bare "-" still needs two characters after
	    	// it. "-" means no alarm.
	    	buff1 = contents.substring(sh,eh-2);
	    	if(buff1.equals("-"))
	    		DB.alarmCount = 0;
	    	else
	    	{
	    		DB.alarmCount = 1;
	    		DB.alarmDay = Integer.parseInt(buff1); 
	    	}

	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh-1);

	    	// With no alarm, the parsed hour and minute are ignored and replaced by 8:00.
	    	if(DB.alarmCount != 0)
	    		DB.alarmHour = Integer.parseInt(buff1);
	    	else
	    		DB.alarmHour = 8;

	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh-2);
	    	if(DB.alarmCount != 0)
	    		DB.alarmMinute = Integer.parseInt(buff1);
	    	else
	    		DB.alarmMinute = 0;


	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;

	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;

	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	      	// Any token other than "오전" counts as pm.
	      	if(buff1.equals("오전"))
	      		DB.amORpm = true;
	    	else 
	    		DB.amORpm = false;

	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh-1);
	    	DB.hour = Integer.parseInt(buff1);

	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh-2);
	    	DB.minute = Integer.parseInt(buff1);


	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	DB.startYear = Integer.parseInt(buff1); //연

	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	DB.startMonth = Integer.parseInt(buff1); //월
	    	
	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	DB.startDay = Integer.parseInt(buff1); //일
	    	
	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	DB.endYear = Integer.parseInt(buff1);
	    	
	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	DB.endMonth = Integer.parseInt(buff1);
	    	
	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	DB.endDay = Integer.parseInt(buff1);
	    	
	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	DB.repeatCycle = Integer.parseInt(buff1);
	    	
	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	DB.repeatCycleKind = Integer.parseInt(buff1);
	    	
	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	DB.repeatWeekNum = Integer.parseInt(buff1);
	    	
	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	DB.repeatYoil = Integer.parseInt(buff1);
	    	
	    	DB.textColor = 1;
	    	DB.textSize = 1;
	    	
	    	sh = eh+1;
	    	// The content runs up to "┙" rather than a space, so it may contain spaces.
	    	eh = contents.indexOf("┙",sh);
	    	if(eh == -1) return true;
	    	//키워드 스트링 가져오기
	    	buff1 = contents.substring(sh,eh);
	    	if(!buff1.equals(""))
	    	{
	    		//홑따옴표를 두개로 만들어줌...(키워드)
	    		char[] c = buff1.toCharArray();  // 'char[]' 생성
	    		buff1 = "";    // 빈 String 객체 생성 	
	    		// Each single quote is doubled, so it's becomes it''s, the escaping a
	    		// single-quoted SQL literal needs.
	    		for( int i = 0 ; i < c.length ; i++ )
	    			if( c[i] == '\'' ){
	    				buff1 += "'";
	    				buff1 += "'";
	    			} else {
	    				buff1 += c[i];
	    			}  			
	    	} 
	    	DB.content = buff1;	  
	    	}
	    	catch (IndexOutOfBoundsException ex)
	    	{ return false;} // Out of bound 에러시 종료.
	    	catch (NumberFormatException ex) 
		    { return false;} // 숫자변환 에러시 종료.
	    	
	    	// Moves past "┙" and the character after it.
	    	eh=eh+2;
	    	
	    	// 16777215 is 0xFFFFFF.
	    	DB.backgroundColor = 16777215;
	    	DB.imageKind = DB.hour;
	    	DB.imageOrDayColor = DB.minute;
	    	DB.dayBackground=DB.textColor;
	    	
	    	
	    	scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);

            // Later "d" records take this id, the last saved schedule's.
            DB_id = scheduleDB.getLastDB_ID();
            
	    	if(eh<len) continue;
	    	else return true;
		}
		
		// Reached only by a break from a failed "d" record.
		return false;
	}
}
