package lunarcalendar.backup;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;

import cyd.lunarcalendar.add_schedule.AttachImageDB;
import cyd.lunarcalendar.attachedfile.AttachedFile;
import app.lunarcalendar.dbData;
import app.lunarcalendar.ScheduleDbHelper;

/**
 * Restores schedules from backup text. The static DB, attach_ImageDB and attachDB objects are
 * reused for every record, so a field that a record does not set keeps the value from the record
 * before it.
 */
public class BackupRestorer {

    Context mContext;
    ScheduleDbHelper scheduleDB;
    static dbData DB = new dbData();
    static AttachImageDB attach_ImageDB = new AttachImageDB();
    static AttachedFile attachDB = new AttachedFile();
    int Duplication = 0;

    /**
     * Returns true only when path, after resolving ".." and symlinks, lies under folder. It
     * returns false when either path cannot be resolved.
     */
    private static boolean isInsideFolder(String folder, String path) {
        try {
            String basePath = new File(folder).getCanonicalPath();
            // The trailing separator stops a sibling from matching by prefix. For example,
            // "/data/files" must not match "/data/files2/x".
            if (!basePath.endsWith(File.separator)) {
                basePath += File.separator;
            }
            return new File(path).getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

	/**
	 * Parses the whole text from getSchedule in one pass and stores each record as soon as it has
	 * been read. It returns true when the text is used up, and false at the first missing, unknown
	 * or unparsable field.
	 */
	public class RestoreTask4 extends AsyncTask<Void, Void, Boolean> {
		Context context;
        /**
         * Counts schedule records that were not inserted because checkSameEvent found a match.
         */
        int Duplication = 0;

		@Override
		protected Boolean doInBackground(Void... params) {
			// registerID is the id of the last inserted schedule. -10000 means there is none,
			// either because no schedule has been restored yet or because the last one was a
			// duplicate.
			int start,end,registerID = -10000,i=0;
			// The length is read once, and each branch stops when the read position reaches it.
			int scheduleSize = getSchedule(BackupRestorer.this).length();

			while(true){

				// Cancellation is checked only between records, so a record that has started is
				// always finished or rejected.
				if(isCancelRestore()){
					cancel(true);
					break;
				}

				try{
					start = i;
					end = getSchedule(BackupRestorer.this).indexOf(" ",i);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}

					// The first token of every record is read but not used. The second token
					// decides whether this is a schedule or a sub-record (d, a, m, i) of the last
					// schedule.
					String stringKind = getSchedule(BackupRestorer.this).substring(start,end);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}

					String scheduleTypeString = getSchedule(BackupRestorer.this).substring(start,end);

					// "d": deleted schedule, stored with the id of the last restored schedule
					if(scheduleTypeString.equals("d")){
						// A deleted-date entry belongs to the most recent restored schedule, or to
						// -10000 if there is none.
						DB.id = registerID;

						start = end+1;
						end = getSchedule(BackupRestorer.this).indexOf(" ", start);

						if(end == -1){ // 더이상 검색할 문자가 없는경우.
							return false;
						}
						// end-1 drops one trailing suffix character. For example, "2023x" gives
						// "2023".
						String year = getSchedule(BackupRestorer.this).substring(start,end-1);
						DB.year = Integer.parseInt(year);

						start = end+1;
						end = getSchedule(BackupRestorer.this).indexOf(" ", start);

						if(end == -1){ // 더이상 검색할 문자가 없는경우.
							return false;
						}
						String month = getSchedule(BackupRestorer.this).substring(start,end-1);
						DB.month = Integer.parseInt(month);
						// The text holds a 1-based month and the record holds a 0-based one, so
						// "3" becomes 2.
						DB.month--;

						start = end+1;
						end = getSchedule(BackupRestorer.this).indexOf(" ", start);

						if(end == -1){ // 더이상 검색할 문자가 없는경우.
							return false;
						}
						String day = getSchedule(BackupRestorer.this).substring(start,end-1);
						DB.day = Integer.parseInt(day);

						// The next record starts two characters past the space that ends the day
						// token.
						i = end+2;
						// DB.alarmCount is not read in this branch, so it is whatever the previous
						// schedule record set.
						scheduleDB.insert_deleteworkid(context, DB.id, DB.year, DB.month, DB.day, 0, DB.alarmCount);

						if(i >= scheduleSize){
							break;
						}
						continue;
					}

					// "a": attached file of the last restored schedule
					if(scheduleTypeString.equals("a")){
						attachDB.id = registerID;

						start = end+1;
						end = getSchedule(BackupRestorer.this).indexOf(" ", start);

						if(end == -1){ // 더이상 검색할 문자가 없는경우.
							return false;
						}
						String attachKind = getSchedule(BackupRestorer.this).substring(start,end);
						attachDB.kind = Integer.parseInt(attachKind);

						start = end+1;
						// The file name ends at ┙ rather than at a space, so it may contain
						// spaces.
						end = getSchedule(BackupRestorer.this).indexOf("┙", start);

						if(end == -1){ // 더이상 검색할 문자가 없는경우.
							return false;
						}
						String fileName = getSchedule(BackupRestorer.this).substring(start,end);
						String savePath = AttachedFile.getNewSavePath(mContext);
						attachDB.filepath = savePath + fileName;

						// Each ┙ is followed by one separator character, so the next field starts
						// two characters later.
						start = end+2;
						end = getSchedule(BackupRestorer.this).indexOf("┙", start);

						if(end == -1){ // 더이상 검색할 문자가 없는경우.
							return false;
						}
						// This second ┙-terminated field is only stepped over. The URI is cleared
						// rather than restored.
						getSchedule(BackupRestorer.this).substring(start,end);
						attachDB.fileuri = null;

						i = end+2;

						// The entry is not inserted unless attachment restore is enabled and the
						// name, once resolved, stays inside savePath. A name such as "../x" is
						// dropped without error.
						if(shouldRestoreAttachFile(BackupRestorer.this) && isInsideFolder(savePath, attachDB.filepath)){
							scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, attachDB.fileuri);
						}

						if(i >= scheduleSize){
							break;
						}
						continue;
					}

					// "m": message to send for the last restored schedule
					if(scheduleTypeString.equals("m")){
						start = end+1;
						end = getSchedule(BackupRestorer.this).indexOf("┙", start);

						if(end == -1){ // 더이상 검색할 문자가 없는경우.
							return false;
						}
						String receiver = getSchedule(BackupRestorer.this).substring(start,end);

						start = end+2;
						end = getSchedule(BackupRestorer.this).indexOf("┙", start);

						if(end == -1){ // 더이상 검색할 문자가 없는경우.
							return false;
						}
						String message = getSchedule(BackupRestorer.this).substring(start,end);

						i = end+2;
						// Message rows are keyed by registerID and may therefore receive -10000.
						scheduleDB.insertSendMessageDB(registerID, receiver, message);

						if(i >= scheduleSize){
							break;
						}
						continue;
					}

					// "i": attached image of the last restored schedule
					if(scheduleTypeString.equals("i")){
						// Image rows attach to the last restored schedule, in the same way as the
						// other sub-records.
						attach_ImageDB.workid = registerID;

						start = end+1;
						end = getSchedule(BackupRestorer.this).indexOf(" ", start);

						if(end == -1){ // 더이상 검색할 문자가 없는경우.
							return false;
						}
						String attachImageKind = getSchedule(BackupRestorer.this).substring(start,end);
						attach_ImageDB.imagekind = Integer.parseInt(attachImageKind);

						start = end+1;
						end = getSchedule(BackupRestorer.this).indexOf(" ", start);

						if(end == -1){ // 더이상 검색할 문자가 없는경우.
							return false;
						}
						String attachImageColor = getSchedule(BackupRestorer.this).substring(start,end);
						attach_ImageDB.color = Integer.parseInt(attachImageColor);

						start = end+1;
						end = getSchedule(BackupRestorer.this).indexOf(" ", start);

						if(end == -1){ // 더이상 검색할 문자가 없는경우.
							return false;
						}
						String attachImageBackground = getSchedule(BackupRestorer.this).substring(start,end);
						attach_ImageDB.background = Integer.parseInt(attachImageBackground);

						start = end+1;
						end = getSchedule(BackupRestorer.this).indexOf("┙", start);

						if(end == -1){ // 더이상 검색할 문자가 없는경우.
							return false;
						}
						String customSpecialImagePath = getSchedule(BackupRestorer.this).substring(start,end);
						attach_ImageDB.customSpecialImagePath = customSpecialImagePath;

						start = end+2;
						end = getSchedule(BackupRestorer.this).indexOf(" ", start);

						if(end == -1){ // 더이상 검색할 문자가 없는경우.
							return false;
						}
						String attachImageTypeKind = getSchedule(BackupRestorer.this).substring(start,end);
						attach_ImageDB.kind = Integer.parseInt(attachImageTypeKind);

						start = end+1;
						end = getSchedule(BackupRestorer.this).indexOf("┙", start);

						if(end == -1){ // 더이상 검색할 문자가 없는경우.
							return false;
						}
						String attachImageNumber = getSchedule(BackupRestorer.this).substring(start,end);
						attach_ImageDB.number = Integer.parseInt(attachImageNumber);

						i = end+2;
						scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind,
								attach_ImageDB.color, attach_ImageDB.background,
								attach_ImageDB.customSpecialImagePath, attach_ImageDB.kind,
								attach_ImageDB.number);

						if(i >= scheduleSize){
							break;
						}
						continue;
					}

					// Any type other than the four sub-record letters must be "y" or "n", which
					// sets the leap-month flag. Anything else is treated as malformed.
					switch(scheduleTypeString){
						case "y": DB.yundal = true; break;
						case "n": DB.yundal = false; break;

						default: return false;
					}

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}

					String kindString = getSchedule(BackupRestorer.this).substring(start,end);

					// Maps the kind letter to its stored code. An unknown letter rejects the
					// restore.
					switch(kindString){
						case "a": DB.kind = 1; break;
						case "w": DB.kind = 2; break;
						case "m": DB.kind = 3; break;
						case "s": DB.kind = 4; break;
						case "y": DB.kind = 8; break;
						case "i": DB.kind = 21; break;

						default: return false;
					}

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}

					String scheduleTypeString2 = getSchedule(BackupRestorer.this).substring(start,end);

					// Only these two tokens are accepted. true marks the date as solar and false
					// as lunar.
					switch(scheduleTypeString2){
						case "양력": DB.solarORlunar = true; break;
						case "음력": DB.solarORlunar = false; break;

						default: return false;
					}

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String year = getSchedule(BackupRestorer.this).substring(start,end-1);
					DB.year = Integer.parseInt(year);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String month = getSchedule(BackupRestorer.this).substring(start,end-1);
					DB.month = Integer.parseInt(month);
					DB.month--;

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String day = getSchedule(BackupRestorer.this).substring(start,end-1);
					DB.day = Integer.parseInt(day);

					// The lunar fields change only for lunar records. A solar record leaves the
					// previous record's lunar values in DB.
					if(!DB.solarORlunar){
						DB.lunaryear = DB.year;
						DB.lunarmonth = DB.month;
						DB.lunarday = DB.day;
					}

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String repeatYear = getSchedule(BackupRestorer.this).substring(start,end);

					// The repeat flags must be exactly "1" or "0". Any other value ends the
					// restore with false.
					if(repeatYear.equals("1")){
						DB.repeatYear = true;
					}else if(repeatYear.equals("0")){
						DB.repeatYear = false;
					}else{
						return false;
					}

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String repeatMonth = getSchedule(BackupRestorer.this).substring(start,end);

					if(repeatMonth.equals("1")){
						DB.repeatMonth = true;
					}else if(repeatMonth.equals("0")){
						DB.repeatMonth = false;
					}else{
						return false;
					}


					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String repeatWeek = getSchedule(BackupRestorer.this).substring(start,end);

					if(repeatWeek.equals("1")){
						DB.repeatWeek = true;
					}else if(repeatWeek.equals("0")){
						DB.repeatWeek = false;
					}else{
						return false;
					}

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String repeatDay = getSchedule(BackupRestorer.this).substring(start,end);

					if(repeatDay.equals("1")){
						DB.repeatDay = true;
					}else if(repeatDay.equals("0")){
						DB.repeatDay = false;
					}else{
						return false;
					}

					// This token is consumed but not stored. It must still be read so that the
					// later fields line up.
					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					// end-2 drops a two-character suffix, so "3ab" gives "3". With "-" there is no
					// alarm, and DB.alarmDay keeps its previous value.
					String alarmDay = getSchedule(BackupRestorer.this).substring(start,end-2);

					if(alarmDay.equals("-")){
						DB.alarmCount = 0;
					}else{
						DB.alarmCount = 1;
						DB.alarmDay = Integer.parseInt(alarmDay);
					}

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String alarmHour = getSchedule(BackupRestorer.this).substring(start,end-1);

					// The hour token is always consumed. Without an alarm it is ignored and the
					// time defaults to 8:00.
					if(DB.alarmCount != 0){
						DB.alarmHour = Integer.parseInt(alarmHour);	
					}else{
						DB.alarmHour = 8;
					}

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String alarmMinute = getSchedule(BackupRestorer.this).substring(start,end-2);

					if(DB.alarmCount != 0){
						DB.alarmMinute = Integer.parseInt(alarmMinute);	
					}else{
						DB.alarmMinute = 0;
					}


					// The next two tokens are consumed but not stored.
					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String amORpm = getSchedule(BackupRestorer.this).substring(start,end);

					// Any value other than "오전" sets amORpm to false.
					if(amORpm.equals("오전")){
						DB.amORpm = true;
					}else{
						DB.amORpm = false;
					}

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String hour = getSchedule(BackupRestorer.this).substring(start,end-1);
					DB.hour = Integer.parseInt(hour);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					// As with alarmMinute, two suffix characters are dropped. For example, "30ab"
					// gives 30.
					String minute = getSchedule(BackupRestorer.this).substring(start,end-2);
					DB.minute = Integer.parseInt(minute);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String startyear = getSchedule(BackupRestorer.this).substring(start,end);
					DB.startYear = Integer.parseInt(startyear);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String startmonth = getSchedule(BackupRestorer.this).substring(start,end);
					DB.startMonth = Integer.parseInt(startmonth);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String startday = getSchedule(BackupRestorer.this).substring(start,end);
					DB.startDay = Integer.parseInt(startday);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String endyear = getSchedule(BackupRestorer.this).substring(start,end);
					DB.endYear = Integer.parseInt(endyear);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}	
					String endmonth = getSchedule(BackupRestorer.this).substring(start,end);
					DB.endMonth = Integer.parseInt(endmonth);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String endday = getSchedule(BackupRestorer.this).substring(start,end);
					DB.endDay = Integer.parseInt(endday);		

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String repeatcycle = getSchedule(BackupRestorer.this).substring(start,end);
					DB.repeatCycle = Integer.parseInt(repeatcycle);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String repeatcyclekind = getSchedule(BackupRestorer.this).substring(start,end);
					DB.repeatCycleKind = Integer.parseInt(repeatcyclekind);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String repeatweeknum = getSchedule(BackupRestorer.this).substring(start,end);
					DB.repeatWeekNum = Integer.parseInt(repeatweeknum);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String repeatyoil = getSchedule(BackupRestorer.this).substring(start,end);
					DB.repeatYoil = Integer.parseInt(repeatyoil);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String textcolor = getSchedule(BackupRestorer.this).substring(start,end);
					DB.textColor= Integer.parseInt(textcolor);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String textszie= getSchedule(BackupRestorer.this).substring(start,end);
					DB.textSize= Integer.parseInt(textszie);	

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String repeatnthnum= getSchedule(BackupRestorer.this).substring(start,end);
					DB.repeatNthNum= Integer.parseInt(repeatnthnum);	

					start = end+1;
					// Content ends at ┙, so it may contain spaces.
					end = getSchedule(BackupRestorer.this).indexOf("┙", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}					
					String content = getSchedule(BackupRestorer.this).substring(start,end);
					DB.content = content;

					start = end+2;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String sendMessageOnOffString = getSchedule(BackupRestorer.this).substring(start,end);
					// Only 1 turns sending on. Any other number turns it off, and a non-number
					// rejects the restore.
					DB.sendMessageOnOff = Integer.parseInt(sendMessageOnOffString) == 1 ? true : false;

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String sendMessageYearString = getSchedule(BackupRestorer.this).substring(start,end);
					DB.sendMessageYear = Integer.parseInt(sendMessageYearString);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String sendMessageMonthString = getSchedule(BackupRestorer.this).substring(start,end);
					DB.sendMessageMonth = Integer.parseInt(sendMessageMonthString);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String sendMessageDayString = getSchedule(BackupRestorer.this).substring(start,end);
					DB.sendMessageDay = Integer.parseInt(sendMessageDayString);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String sendMessageHourString = getSchedule(BackupRestorer.this).substring(start,end);
					DB.sendMessageHour = Integer.parseInt(sendMessageHourString);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String sendMessageMinuteString = getSchedule(BackupRestorer.this).substring(start,end);
					DB.sendMessageMinute = Integer.parseInt(sendMessageMinuteString);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf("┙", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String sendMessageContent = getSchedule(BackupRestorer.this).substring(start,end);
					DB.sendMessageContent = sendMessageContent;

					start = end+2;
					end = getSchedule(BackupRestorer.this).indexOf("┙", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String alimSound = getSchedule(BackupRestorer.this).substring(start,end);
					DB.alimSound = alimSound;

					start = end+2;
					end = getSchedule(BackupRestorer.this).indexOf("┙", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String customSpecialImage = getSchedule(BackupRestorer.this).substring(start,end);
					DB.customSpecialImage = customSpecialImage;						

					start = end+2;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String soundOnOff = getSchedule(BackupRestorer.this).substring(start,end);
					DB.soundOnOff = Integer.parseInt(soundOnOff);	

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String vibrationOnOff = getSchedule(BackupRestorer.this).substring(start,end);
					DB.vibrationOnOff = Integer.parseInt(vibrationOnOff);	


					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String vibrationCount = getSchedule(BackupRestorer.this).substring(start,end);
					DB.vibrationCount = Integer.parseInt(vibrationCount);	

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String backgroundColor = getSchedule(BackupRestorer.this).substring(start,end);
					DB.backgroundColor = Integer.parseInt(backgroundColor);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String imageKind = getSchedule(BackupRestorer.this).substring(start,end);
					DB.imageKind = Integer.parseInt(imageKind);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String imageOrDayColor = getSchedule(BackupRestorer.this).substring(start,end);
					DB.imageOrDayColor = Integer.parseInt(imageOrDayColor);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String dayBackground = getSchedule(BackupRestorer.this).substring(start,end);
					DB.dayBackground = Integer.parseInt(dayBackground);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String imageNumber = getSchedule(BackupRestorer.this).substring(start,end);
					DB.imageNumber = Integer.parseInt(imageNumber);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String speechOnOff = getSchedule(BackupRestorer.this).substring(start,end);
					DB.speechOnOff = Integer.parseInt(speechOnOff);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf("┙", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					// Volume is the last field and is ended by ┙ instead of a space.
					String volumeValue = getSchedule(BackupRestorer.this).substring(start,end);
					DB.volumeValue = Integer.parseInt(volumeValue);					

				}
				catch(IndexOutOfBoundsException | NumberFormatException e){
					return false;
				}

				// Steps past the final ┙ and its separator to the start of the next record.
				i = end+2;

                // Solar records are compared by their solar date with the leap flag false. Lunar
                // records are compared by their lunar date and yundal.
                if(DB.solarORlunar){
                    if (scheduleDB.checkSameEvent(DB.kind, DB.solarORlunar, DB.year, DB.month, DB.day, false, DB.content)) {
                        Duplication++;
                        // After a duplicate, the sub-records that follow are stored against -10000
                        // instead of the existing schedule.
                        registerID = -10000;
                    }else{
                        scheduleDB.accessScheduleAndSetAlarm(context,0, DB);
                        // The id of the row just inserted becomes the parent for the d/a/m/i
                        // records that follow.
                        registerID = scheduleDB.getLastDB_ID();
                    }
                }else{
                    if (scheduleDB.checkSameEvent(DB.kind, DB.solarORlunar, DB.lunaryear,DB.lunarmonth, DB.lunarday, DB.yundal, DB.content)) {
                        Duplication++;
                        registerID = -10000;
                    }else{
                        scheduleDB.accessScheduleAndSetAlarm(context,0, DB);
                        registerID = scheduleDB.getLastDB_ID();
                    }
                }

				// Progress is published once per schedule record and not for sub-records.
				publishProgress();

				if(i >= scheduleSize){
					break;
				}
			}
			return true;
		}
	}

}
