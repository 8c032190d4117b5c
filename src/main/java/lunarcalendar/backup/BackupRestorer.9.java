package lunarcalendar.backup;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import androidx.documentfile.provider.DocumentFile;
import app.lunarcalendar.ScheduleDbHelper;
import cyd.lunarcalendar.attachedfile.AttachedFile;
import app.lunarcalendar.dbData;

/**
 * Restores schedules from a text backup into the schedule database, then unpacks attachments. DB
 * and attachDB are static, so all instances share them, and a field one record leaves unset keeps
 * the value from the record before it.
 */
public class BackupRestorer {

	static dbData DB = new dbData();
	static AttachedFile attachDB = new AttachedFile();

	private String attachZipPath;
	/**
	 * Only 122 (attachZipPath) and 121 (attachDocumnetFile) lead to unzipping; any other value
	 * restores no attachment files.
	 */
	int zipFileKind;
	public DocumentFile attachDocumnetFile = null;
	
	Context mContext;
	
	/**
	 * Never assigned in this class, so it must be set before a restore runs; if null, the first
	 * insert throws NullPointerException, which is not caught here.
	 */
	ScheduleDbHelper scheduleDB;
	
	// 백업본으로 부터 데이터 베이스에 추가 (51버전 백업자료)
	public boolean add51BackupDataToDB(Context context, String backup_data, String original_cancelAlarmID, boolean attNeedHere) {

		int startIndex, endIndex;	// 구분자 문자열의 시작위치와 끝 위치

		// 마지막으로 저장된 스케줄의 아이디 (삭제/첨부/메시지 자료에 사용)
		int newAlarmID = -10000;

		// Returns false if the string is shorter than two characters, an index goes out of range,
		// or a number fails to parse; rows already inserted are kept. A missing delimiter or
		// unknown marker only stops parsing, and the method still returns true.
		String versionInfo, strTmp;
		int stringLength;
		stringLength = backup_data.length();
		
		// 처음 2글자는 버전정보. 51 버전이 아니면 50 버전 방식으로 복원한다.
		try {
			versionInfo = backup_data.substring(0, 2);
		} catch(IndexOutOfBoundsException ex) {
			return false;
		}
		if(versionInfo.equals("51") == false){
			return add50BackupDataToDB(context, backup_data, original_cancelAlarmID, attNeedHere);
		}
		
		startIndex = 0;

		// 공백 구분자를 찾아가며 스케줄을 하나씩 쓴다.
		try {
			while(true){
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1) break;

				// 첫 필드는 사용하지 않는다.
				backup_data.substring(startIndex, endIndex);

				// 자료 종류 또는 윤달 여부
				startIndex = endIndex + 1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				// The second field is the leap-month flag (y/n) for a schedule record, or the
				// marker of a d, a or m record; any other value ends parsing.
				if(strTmp.equals("y")){
					DB.yundal = true;
				} else if(strTmp.equals("n")) {
					DB.yundal = false;
				} else if(strTmp.equals("d")) {
					// 삭제된 일정 자료
					DB.id = newAlarmID;

					startIndex = endIndex + 1;
					endIndex = backup_data.indexOf(" ", startIndex);
					if(endIndex == -1){ break; }
					// endIndex-1 drops the field's one-character suffix so only the digits are
					// parsed, e.g. a 5-character field yields its first 4.
					strTmp = backup_data.substring(startIndex, endIndex-1);
					DB.year = Integer.parseInt(strTmp);

					startIndex = endIndex + 1;
					endIndex = backup_data.indexOf(" ", startIndex);
					if(endIndex == -1){ break; }
					strTmp = backup_data.substring(startIndex, endIndex-1);
					DB.month = Integer.parseInt(strTmp);
					// Months are stored zero-based: a field read as 3 is stored as 2.
					DB.month -= 1;

					startIndex = endIndex + 1;
					endIndex = backup_data.indexOf(" ", startIndex);
					if(endIndex == -1){ break; }
					strTmp = backup_data.substring(startIndex, endIndex-1);
					DB.day = Integer.parseInt(strTmp);
					// +2 skips the space and the one character after it, which ends the record.
					startIndex = endIndex + 2;

					// d, a and m records belong to the schedule inserted just before them; before
					// any schedule they get -10000. alarmCount is whatever the last schedule
					// record left.
					scheduleDB.insert_deleteworkid(context, DB.id, DB.year, DB.month, DB.day, 0, DB.alarmCount);

					if(startIndex >= stringLength) break;
					continue;
				} else if(attNeedHere && strTmp.equals("a")) {
					// 첨부파일 자료
					attachDB.id = newAlarmID;

					startIndex = endIndex + 1;
					endIndex = backup_data.indexOf(" ", startIndex);
					if(endIndex == -1){ break; }
					strTmp = backup_data.substring(startIndex, endIndex);
					attachDB.kind = Integer.parseInt(strTmp);

					startIndex = endIndex + 1;
					endIndex = backup_data.indexOf(" ", startIndex);
					if(endIndex == -1){ break; }
					strTmp = backup_data.substring(startIndex, endIndex);
					String attachSaveFolder = AttachedFile.getNewSavePath(mContext);
					// Only the name comes from the backup; it is joined to the current save
					// folder.
					attachDB.filepath = attachSaveFolder + strTmp;
					startIndex = endIndex + 2;

					// A name that resolves outside the save folder, such as "../x", inserts no
					// row, but parsing goes on.
					if(isInsideFolder(attachSaveFolder, attachDB.filepath)) {
						scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, null);
					}

					if(startIndex >= stringLength) break;
					continue;
				} else if(strTmp.equals("m")) {
					// 메시지 보내기 자료
					startIndex = endIndex + 1;
					endIndex = backup_data.indexOf("\u2519", startIndex);
					if(endIndex == -1){ break; }
					String messageTo = backup_data.substring(startIndex, endIndex);

					startIndex = endIndex + 2;
					endIndex = backup_data.indexOf("\u2519", startIndex);
					if(endIndex == -1){ break; }
					String messageBody = backup_data.substring(startIndex, endIndex);
					startIndex = endIndex + 2;

					scheduleDB.insertSendMessageDB(newAlarmID, messageTo, messageBody);

					if(startIndex >= stringLength) break;
					continue;
				} else {
					break; 
				}

				// 스케줄 종류
				startIndex = endIndex + 1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				if(strTmp.equals("a")){ DB.kind = 1; 
				} else if(strTmp.equals("w")){ DB.kind = 2; 
				} else if(strTmp.equals("m")) { DB.kind = 3; 
				} else if(strTmp.equals("s")) { DB.kind = 4; 
				} else { 
					break; 
				}

				// 양력 음력 설정
				startIndex = endIndex + 1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				if(strTmp.equals("양력")){
					DB.solarORlunar = true;
				} else if(strTmp.equals("음력")){
					DB.solarORlunar = false;
				} else break;


				startIndex = endIndex + 1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex-1);
				DB.year = Integer.parseInt(strTmp);

				startIndex = endIndex + 1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex-1);
				DB.month = Integer.parseInt(strTmp);
				DB.month -= 1;

				startIndex = endIndex + 1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex-1);
				DB.day = Integer.parseInt(strTmp);

				// Solar records leave the lunar date as the previous record set it.
				if(DB.solarORlunar == false){	// 음력인경우 음력 날짜에도 같은 값을 넣는다
					DB.lunaryear = DB.year;
					DB.lunarmonth = DB.month;
					DB.lunarday = DB.day;
				}

				// 매년반복
				startIndex = endIndex + 1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				if(strTmp.equals("매년반복")){ DB.repeatYear = true;
				} else if(strTmp.equals("반복없음")){ DB.repeatYear = false;
				} else { break; }

				// 매월반복
				startIndex = endIndex + 1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				if(strTmp.equals("매월반복")){ DB.repeatMonth = true;
				} else if(strTmp.equals("반복없음")){ DB.repeatMonth = false;
				} else { break;	}

				// 매주반복
				startIndex = endIndex + 1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				if(strTmp.equals("매주반복")){ DB.repeatWeek = true;
				} else if(strTmp.equals("반복없음")){ DB.repeatWeek = false;
				} else { break; }

				// 매일반복
				startIndex = endIndex + 1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				if(strTmp.equals("매일반복")){ DB.repeatDay = true;
				} else if(strTmp.equals("반복없음")){ DB.repeatDay = false;
				} else { break; }

				// 알람카운트
				startIndex = endIndex + 1;
				// The first of these two fields is skipped. The second loses its last two
				// characters, and "-" means no alarm.
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				startIndex = endIndex + 1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex-2);
				if(strTmp.equals("-")){
					DB.alarmCount = 0;
				} else {
					DB.alarmCount = 1;
					DB.alarmDay = Integer.parseInt(strTmp);
				}

				// 알람시간

				startIndex = endIndex + 1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex-1);
				// With no alarm the time defaults to 8:00, and alarmDay keeps its previous value.
				if(DB.alarmCount != 0){ DB.alarmHour = Integer.parseInt(strTmp); 
				}else { DB.alarmHour = 8; }

				startIndex = endIndex + 1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				// endIndex-2 drops a two-character suffix before parsing.
				strTmp = backup_data.substring(startIndex, endIndex-2);
				if(DB.alarmCount != 0) {  
					DB.alarmMinute = Integer.parseInt(strTmp); 
				} else { DB.alarmMinute = 0;	}

				// 사용하지 않는 두 필드는 건너뛴다
				startIndex = endIndex+1; 
				endIndex = backup_data.indexOf(" ", startIndex);				
				if(endIndex == -1){ break; }

				startIndex = endIndex+1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }

				startIndex = endIndex+1; // 오전 / 오후
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				// Any value other than 오전 counts as PM.
				if(strTmp.equals("오전")){ DB.amORpm = true;	
				} else { DB.amORpm = false;	}

				startIndex = endIndex+1; // 시간
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex-1);
				DB.hour = Integer.parseInt(strTmp);

				startIndex = endIndex+1; // 분
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex-2);
				DB.minute = Integer.parseInt(strTmp);
				
				startIndex = endIndex+1; // 스케줄 시작 연도
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.startYear = Integer.parseInt(strTmp);  

				startIndex = endIndex+1; // 스케줄 시작 월
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.startMonth = Integer.parseInt(strTmp);

				startIndex = endIndex+1; // 스케줄 시작 일
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.startDay = Integer.parseInt(strTmp);

				startIndex = endIndex+1; // 스케줄 끝나는 년
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.endYear = Integer.parseInt(strTmp);

				startIndex = endIndex+1; // 스케줄 끝나는 월
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.endMonth = Integer.parseInt(strTmp);				

				startIndex = endIndex+1; // 스케줄 끝나는 일
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.endDay = Integer.parseInt(strTmp);

				startIndex = endIndex+1; // 반복 주기
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.repeatCycle = Integer.parseInt(strTmp);

				startIndex = endIndex+1; // 반복 주기 종류
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.repeatCycleKind = Integer.parseInt(strTmp);
				
				// 특정 요일
				startIndex = endIndex+1; // 특정요일의 경우 - 첫주, 둘째주, ...
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.repeatWeekNum = Integer.parseInt(strTmp);

				startIndex = endIndex+1; // 특정 요일 설정일 경우의 요일 지정
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.repeatYoil = Integer.parseInt(strTmp);

				startIndex = endIndex+1; // 텍스트 색상 설정	
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);	
				DB.textColor = Integer.parseInt(strTmp);
				
				startIndex = endIndex+1; // 텍스트 크기 설정
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.textSize = Integer.parseInt(strTmp);
				
				startIndex = endIndex+1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.repeatNthNum = Integer.parseInt(strTmp);
				
				
				// 스케줄 내용
				startIndex = endIndex + 1;
				endIndex = backup_data.indexOf("\u2519", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				if(strTmp.equals("")){
				} else {
					// ' 하나를 더해준다.
					char[] chars = strTmp.toCharArray();
					// Each apostrophe is doubled, so it's becomes it''s.
					strTmp = "";
					for(int i=0; i<chars.length; i++){
						if(chars[i] == '\''){
							strTmp += "'";
							strTmp += "'";
						} else {
							strTmp += chars[i];
						}
					}
				}
				DB.content = strTmp;
				startIndex = endIndex + 2;
				
				// 보내기 on/off 유무
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				// Only 1 turns sending on; any other number turns it off; a non-number makes the
				// method return false.
				if(Integer.parseInt(strTmp) ==  1)
					DB.sendMessageOnOff = true;
				else
					DB.sendMessageOnOff = false;
				
				startIndex = endIndex+1; // yyyy mm dd hh mm 년월일시분
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.sendMessageYear = Integer.parseInt(strTmp);
				
				startIndex = endIndex+1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.sendMessageMonth = Integer.parseInt(strTmp);
				
				startIndex = endIndex+1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.sendMessageDay = Integer.parseInt(strTmp);
				
				startIndex = endIndex+1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.sendMessageHour = Integer.parseInt(strTmp);
				
				startIndex = endIndex+1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.sendMessageMinute = Integer.parseInt(strTmp);
				
				// 메시지 내용
				startIndex = endIndex + 1;
				endIndex = backup_data.indexOf("\u2519", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				if(strTmp.equals("")){
				} else {
					// ' 하나를 더해준다.
					char[] chars = strTmp.toCharArray();
					// Doubled the same way as the schedule content.
					strTmp = "";
					for(int i=0; i<chars.length; i++){
						if(chars[i] == '\''){
							strTmp += "'";
							strTmp += "'";
						} else {
							strTmp += chars[i];
						}
					}
				}
				DB.sendMessageContent = strTmp;
				startIndex = endIndex + 2;

				// 배경과 색상 값을 설정한다.
				DB.backgroundColor = 0x00ffffff;
				// The hour, minute and text color fields are reused as image kind, day-number
				// color and day background. backgroundColor is always 0x00ffffff.
				DB.imageKind = DB.hour;			// 배경 대신의 이미지 종류
				DB.imageOrDayColor = DB.minute;		// 달력 숫자 색상

				DB.dayBackground = DB.textColor; // 달력 날짜 배경
				
				//데이터 베이스에 접목시키기.	
				scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);
				// 가장 최근에 만들어진 스케줄의 아이디를 불러온다.
				newAlarmID = scheduleDB.getLastDB_ID();
				

				// The record is inserted before this check, so a string ending right after a
				// complete record still saves it.
				if(startIndex >= stringLength) break;
			}
		} catch(IndexOutOfBoundsException ex) {
			return false;
		} catch (NumberFormatException ex) {
			return false;
		}

		// 첨부파일이 필요한 경우 압축 파일을 풀어서 저장한다.
		if(attNeedHere){
			// Unzipping happens only after every record has been read, and only when attNeedHere;
			// the files go to the same save folder the attachment rows point into.
			if(zipFileKind == 122){
				if(attachZipPath != null) {  unzip(mContext, attachZipPath, AttachedFile.getNewSavePath(mContext)); }
			} else if(zipFileKind == 121){
				if(attachDocumnetFile != null) {  unzip(mContext, attachDocumnetFile, AttachedFile.getNewSavePath(mContext)); }
			}
		}

		return true;
	}

	/**
	 * Canonical paths resolve ".." and links before the comparison. The separator is appended so
	 * that "/data/att" does not accept "/data/att2/f". An IOException counts as outside.
	 */
	private static boolean isInsideFolder(String folder, String path) {
		try {
			String folderPath = new File(folder).getCanonicalPath();
			String targetPath = new File(path).getCanonicalPath();
			String prefix = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
			return targetPath.startsWith(prefix);
		} catch (IOException ex) {
			return false;
		}
	}

}
