package lunarcalendar.backup;

import android.content.Context;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.dbData;

public class BackupRestorer {

	public interface RestoreListener {
		void restoreOneData();
		void restoreEnd(int restoreDataCount);
		void restoreStop(int restoreDataCount);
	}
	
	static dbData DB = new dbData();
	private static boolean cancelRestore = false;
	ScheduleDbHelper scheduleDB;
	private final RestoreListener rtListener;
	private boolean restoreOk;
	private String attachZipPath;
	private boolean includeAttachFile;
	private String mSchedule;
	private String markZipPath;

	// Parses the old space-separated backup format, one entry per "┙"-terminated record
	private boolean addOld2BackupDataToDB(Context context, String schedule){		
		int onedataStartIndex = 0;
		int onedataEndIndex;
		int dataStartIndex;		
		int dataEndIndex;					
		String item;
		int scheduleLength = schedule.length();
		char[] old_content;
		String new_content;
		
		do{
			try {
				// DB is one shared static object reused for every record, so any field not set
				// here keeps the previous record's value.
				DB.yundal = false;
				DB.kind = 1;
				
				dataEndIndex = schedule.indexOf(" ", onedataStartIndex);
				// A missing separator ends parsing with success, and records already saved stay in
				// the database.
				if (dataEndIndex == -1) return true;
				item = schedule.substring(onedataStartIndex, dataEndIndex);				
				
				if (item.equals("양력"))
					DB.solarORlunar = true;
				else if (item.equals("음력"))
					DB.solarORlunar = false;
				else
					return true;
					
				dataStartIndex = dataEndIndex + 1;
				dataEndIndex = schedule.indexOf(" ", dataStartIndex);
				if (dataEndIndex == -1) return true;
				// Ending one before the space drops the single unit character that follows the
				// number.
				item = schedule.substring(dataStartIndex, dataEndIndex -1);
				DB.year = Integer.parseInt(item);			
				
				dataStartIndex = dataEndIndex + 1;
				dataEndIndex = schedule.indexOf(" ", dataStartIndex);
				if (dataEndIndex == -1) return true;
				item = schedule.substring(dataStartIndex, dataEndIndex -1);
				DB.month = Integer.parseInt(item);
				// Stored one lower than written, so a written month of 3 is saved as 2.
				DB.month --;
				
				dataStartIndex = dataEndIndex + 1;
				dataEndIndex = schedule.indexOf(" ", dataStartIndex);
				if (dataEndIndex == -1) return true;
				item = schedule.substring(dataStartIndex, dataEndIndex -1);
				DB.day = Integer.parseInt(item);
				
				// Lunar fields are filled only for lunar entries. Solar entries keep whatever the
				// last record left there.
				if (DB.solarORlunar == false){
					DB.lunaryear = DB.year;
					DB.lunarmonth = DB.month;
					DB.lunarday = DB.day;
				}
					
				dataStartIndex = dataEndIndex + 1;
				dataEndIndex = schedule.indexOf(" ", dataStartIndex);
				if (dataEndIndex == -1) return true;
				item = schedule.substring(dataStartIndex, dataEndIndex);
				if (item.equals("매년반복"))
					DB.repeatYear = true;
				else if(item.equals("반복없음"))
					DB.repeatYear = false;
				else
					return true;
				
					
				// This token is skipped without being read.
				dataStartIndex = dataEndIndex + 1;
				dataEndIndex = schedule.indexOf(" ", dataStartIndex);
				if (dataEndIndex == -1) return true;
				dataStartIndex = dataEndIndex + 1;			
				dataEndIndex = schedule.indexOf(" ", dataStartIndex);
				if (dataEndIndex == -1) return true;
				// Ending two before the space drops a two-character unit after the number.
				item = schedule.substring(dataStartIndex, dataEndIndex - 2);				
				DB.alarmDay = Integer.parseInt(item);
				
				dataStartIndex = dataEndIndex + 1;
				dataEndIndex = schedule.indexOf(" ", dataStartIndex);
				if (dataEndIndex == -1) return true;
				item = schedule.substring(dataStartIndex, dataEndIndex - 1);
				DB.alarmHour = Integer.parseInt(item);
									
				dataStartIndex = dataEndIndex + 1;
				dataEndIndex = schedule.indexOf(" ", dataStartIndex);
				if (dataEndIndex == -1) return true;
				item = schedule.substring(dataStartIndex, dataEndIndex - 2);
				DB.alarmMinute = Integer.parseInt(item);
				
				dataStartIndex = dataEndIndex + 1;
				dataEndIndex = schedule.indexOf("┙", dataStartIndex);
				if (dataEndIndex == -1) return true;
				item = schedule.substring(dataStartIndex, dataEndIndex);
				if (item.equals(""))
					DB.content = item;
				else {
					old_content = item.toCharArray();
					new_content= "";
					for (int i = 0; i < old_content.length; i++){
						// Each single quote is doubled, so it's becomes it''s.
						if (old_content[i] == '\''){
							new_content += "'";
							new_content += "'";
						}
						else
							new_content += old_content[i];							
					}
					DB.content = new_content;
				}
			} catch (IndexOutOfBoundsException e){
				// A bad index or number returns false, but records already saved remain.
				return false;
			} catch (NumberFormatException e) {
				return false;
			}
			// Plus two steps past the ┙ terminator and the one character after it.
			onedataEndIndex = dataEndIndex + 2;
			onedataStartIndex = onedataEndIndex;				
				
			DB.alarmCount = 1;
			DB.backgroundColor = 0xffffff;
			DB.imageKind = DB.hour;
			DB.imageOrDayColor = DB.minute;
			DB.dayBackground = DB.textColor;					

			scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);

		}while(onedataEndIndex < scheduleLength);
		return true;			
	}


}
