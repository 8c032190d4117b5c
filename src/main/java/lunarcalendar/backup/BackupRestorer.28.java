package lunarcalendar.backup;

import android.content.Context;
import android.os.AsyncTask;

import app.lunarcalendar.ScheduleDbHelper;
import cyd.lunarcalendar.add_schedule.AttachImageDB;
import cyd.lunarcalendar.attachedfile.AttachedFile;
import app.lunarcalendar.dbData;

/*
 * Restores backed-up schedule data. The parsing task reads the saved text records,
 * one record at a time, and writes each entry into the database.
 */
public class BackupRestorer {
	/**
	 * These holders are shared and reused for every record. A field that a record does not set
	 * keeps the value left by the previous record.
	 */
	static dbData DB = new dbData();
	static AttachedFile attachDB = new AttachedFile();
	static AttachImageDB attach_ImageDB = new AttachImageDB();
	int Duplication = 0;
	Context mContext;
	ScheduleDbHelper scheduleDB;

	public class ExtractTask extends AsyncTask<Void, Void, Boolean> {
		/**
		 * Shadows the outer Duplication. The duplicates counted in doInBackground land in this
		 * field.
		 */
		int Duplication = 0;
		Context context;

		/**
		 * Parses the whole backup text and writes rows as it goes. Each token ends at a space.
		 * Free-text fields end at ┙ followed by one more separator character, which is why those
		 * fields advance with j + 2. Returns false at the first malformed token and leaves rows
		 * already written in place. Returns true once i reaches scheduleSize.
		 */
		protected Boolean doInBackground(final Void... params) {
			// The length is taken once. After each record, i is compared with it to decide whether
			// another record follows.
			int scheduleSize = getSchedule(BackupRestorer.this).length();
			int i = 0;
			// Id that follow-up records (kinds 2 to 5) attach to. It holds the row id of the last
			// schedule inserted, or -10000 before any schedule and after a schedule skipped as a
			// duplicate.
			int newDBid = -10000;
			while (true) {
				// Breaking out reaches return true. Because cancel has been called, AsyncTask
				// passes the result to onCancelled instead of onPostExecute.
				if (isCancelRestore()) {
					cancel(true);
					break;
				}
				try {
					String tempString;
					// id
					int j = getSchedule(BackupRestorer.this).indexOf(" ", i);
					if(j == -1) {
						return false;
					}
					getSchedule(BackupRestorer.this).substring(i, j);
					// record kind
					i = j + 1;
					j = getSchedule(BackupRestorer.this).indexOf(" ", i);
					if(j == -1) {
						return false;
					}
					// An unknown kind letter leaves -1, which falls to the default branch and
					// fails the restore.
					int kindNum = -1;
					String kindTemp = getSchedule(BackupRestorer.this).substring(i, j);
					switch (kindTemp) {
						case "i":
							kindNum = 5;
							break;
						case "a":
							kindNum = 3;
							break;
						case "m":
							kindNum = 4;
							break;
						case "y":
							kindNum = 0;
							break;
						case "d":
							kindNum = 2;
							break;
						case "n":
							kindNum = 1;
							break;
					}

					switch (kindNum) {
						case 0:
						case 1:
							// Only y and n records carry a full schedule. y sets yundal true and n
							// sets it false.
							DB.yundal = kindNum == 0;
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							kindTemp = getSchedule(BackupRestorer.this).substring(i, j);
							switch (kindTemp) {
								case "y":
									DB.kind = 8;
									break;
								case "m":
									DB.kind = 3;
									break;
								case "s":
									DB.kind = 4;
									break;
								case "w":
									DB.kind = 2;
									break;
								case "i":
									DB.kind = 21;
									break;
								case "a":
									DB.kind = 22;
									break;
								default:
									return false;
							}
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							kindTemp = getSchedule(BackupRestorer.this).substring(i, j);
							if (kindTemp.equals("양력")) {
								DB.solarORlunar =true;
							} else if (kindTemp.equals("음력")) {
								DB.solarORlunar =false;
							} else return false;

							// 년
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							// The end index is j - 1, so the token's last character is dropped
							// before parsing. A five-character token at i with the space at i + 5
							// yields its first four characters. The same one- or two-character cut
							// recurs for other numeric fields below.
							String CYear = getSchedule(BackupRestorer.this).substring(i, j-1);
							DB.year = Integer.parseInt(CYear);
							//월
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j-1);
							DB.month = Integer.parseInt(tempString);
							// The month is stored zero-based, so a backed-up 12 becomes 11.
							DB.month = DB.month-1;
							//일
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j-1);
							DB.day = Integer.parseInt(tempString);
							// For solar records the lunar fields are left untouched and keep
							// whatever the shared DB object already held.
							if (!DB.solarORlunar) {
								DB.lunaryear = DB.year;
								DB.lunarmonth = DB.month;
								DB.lunarday = DB.day;
							}// 음력인경우 음력 날짜로 DB에 넣음

							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							kindTemp = getSchedule(BackupRestorer.this).substring(i, j);
							if (kindTemp.equals("1")) {
								DB.repeatYear =true;
							} else if (kindTemp.equals("0")) {
								DB.repeatYear =false;
							} else return false;
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							kindTemp = getSchedule(BackupRestorer.this).substring(i, j);
							if (kindTemp.equals("1")) {
								DB.repeatMonth =true;
							} else if (kindTemp.equals("0")) {
								DB.repeatMonth =false;
							} else return false;
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							kindTemp = getSchedule(BackupRestorer.this).substring(i, j);
							if (kindTemp.equals("1")) {
								DB.repeatWeek =true;
							} else if (kindTemp.equals("0")) {
								DB.repeatWeek =false;
							} else return false;
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							kindTemp = getSchedule(BackupRestorer.this).substring(i, j);
							if (kindTemp.equals("1")) {
								DB.repeatDay =true;
							} else if (kindTemp.equals("0")) {
								DB.repeatDay =false;
							} else return false;
							// 선제알람
							i = j + 1;
							// This token is passed over unread; the alarm value comes after it.
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							// Two trailing characters are cut. A bare - means no advance alarm;
							// anything else must parse as a number or the restore fails.
							kindTemp = getSchedule(BackupRestorer.this).substring(i, j-2);
							if (kindTemp.equals("-")) {
								DB.alarmCount = 0;
							} //선제알람 없는 경우
							else {
								DB.alarmCount = 1;
								DB.alarmDay = Integer.parseInt(kindTemp);
							}
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j-1);
							// With no alarm, the hour and minute tokens are still consumed so the
							// cursor stays aligned. Defaults of 8 and 0 are stored instead.
							if (DB.alarmCount != 0) {
								DB.alarmHour = Integer.parseInt(tempString);
							} else {
								DB.alarmHour = 8;
							}
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j-2);
							if (DB.alarmCount != 0) {
								DB.alarmMinute = Integer.parseInt(tempString);
							} else {
								DB.alarmMinute = 0;
							}
							// Two tokens are passed over unread before the AM/PM token.
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							kindTemp = getSchedule(BackupRestorer.this).substring(i, j);
							// Only 오전 sets amORpm true. Any other token sets it false without
							// failing.
							if (kindTemp.equals("오전")) {
								DB.amORpm =true;
							} else {
								DB.amORpm = false;
							}
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j-1);
							DB.hour = Integer.parseInt(tempString);
							//시간, 분
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j-2);
							DB.minute = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.startYear = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.startMonth = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.startDay = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.endYear = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.endMonth = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.endDay = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.repeatCycle = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.repeatCycleKind = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.repeatWeekNum = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.repeatYoil = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.textColor = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.textSize = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.repeatNthNum = Integer.parseInt(tempString);
							i = j + 1;
							// Content ends at ┙ rather than at a space, so it may contain spaces.
							j = getSchedule(BackupRestorer.this).indexOf("┙", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.content = tempString;
							// 푸시사용
							i = j + 2;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							// Only 1 turns messaging on; any other number turns it off.
							if(Integer.parseInt(tempString)==1){
								DB.sendMessageOnOff = true;
							}
							else {
								DB.sendMessageOnOff = false;
							}
							//푸시년
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.sendMessageYear = Integer.parseInt(tempString);
							//월
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.sendMessageMonth = Integer.parseInt(tempString);
							//일
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.sendMessageDay = Integer.parseInt(tempString);
							//시
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.sendMessageHour = Integer.parseInt(tempString);
							//분
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.sendMessageMinute = Integer.parseInt(tempString);
							i = j + 1;
							//푸시내용
							j = getSchedule(BackupRestorer.this).indexOf("┙", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.sendMessageContent = tempString;
							i = j + 2;

							j = getSchedule(BackupRestorer.this).indexOf("┙", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.alimSound = tempString;
							//커스텀 스페셜 이미지
							i = j + 2;
							j = getSchedule(BackupRestorer.this).indexOf("┙", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.customSpecialImage = tempString;
							//알람음 on/off
							i = j + 2;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.soundOnOff = Integer.parseInt(tempString);
							//진동 on/off
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.vibrationOnOff = Integer.parseInt(tempString);
							//진동 횟수
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.vibrationCount = Integer.parseInt(tempString);
							//배경색
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.backgroundColor = Integer.parseInt(tempString);
							//이미지 종류
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.imageKind = Integer.parseInt(tempString);
							//이미지 혹은 날짜(숫자)색
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.imageOrDayColor = Integer.parseInt(tempString);
							//날짜 배경색
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.dayBackground = Integer.parseInt(tempString);
							//이미지 번호
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.imageNumber = Integer.parseInt(tempString);
							//음성 on/off
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.speechOnOff = Integer.parseInt(tempString);
							//볼륨 값
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf("┙", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.volumeValue = Integer.parseInt(tempString);
							i = j + 2;
							break;
						case 2:
							// Date records belong to the last inserted schedule. If newDBid is
							// still -10000, they are written under that id.
							DB.id = newDBid;
							//년
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j - 1);
							DB.year = Integer.parseInt(tempString);
							//월
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j - 1);
							DB.month = Integer.parseInt(tempString);
							DB.month = DB.month - 1;
							//일
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j - 1);
							DB.day = Integer.parseInt(tempString);
							i = j + 2;
							// alarmCount here is the value left by the most recent schedule
							// record.
							scheduleDB.insert_deleteworkid(this.context, DB.id, DB.year, DB.month, DB.day, 0, DB.alarmCount);
							// Follow-up records jump straight to the next record. They skip the
							// duplicate check and the progress update at the end of the loop.
							if(i < scheduleSize) continue;
							else {
								return true;
							}
						case 3:
							attachDB.id = newDBid;
							// 종류
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							attachDB.kind = Integer.parseInt(tempString);
							// 파일 경로
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf("┙", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							attachDB.filepath = AttachedFile.getNewSavePath(BackupRestorer.this.mContext) + tempString;
							// 파일 URI
							i = j + 2;
							j = getSchedule(BackupRestorer.this).indexOf("┙", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							// The URI token is read only to move the cursor. The stored uri is
							// always null.
							attachDB.fileuri = null;
							i = j + 2;
							// Attachment rows are written only when attached files are included.
							// The tokens are consumed either way.
							if (BackupRestorer.isIncludeAttachFile(BackupRestorer.this) == true) {
								scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, attachDB.fileuri);
							}
							if(i < scheduleSize) continue;
							else {
								return true;
							}
						case 4:
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf("┙", i);
							if(j == -1) {
								return false;
							}
							// Title and time each end at ┙, so both may contain spaces.
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							String title = tempString;
							i = j + 2;
							j = getSchedule(BackupRestorer.this).indexOf("┙", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							String time = tempString;
							i = j + 2;
							scheduleDB.insertSendMessageDB(newDBid, title, time);
							if(i < scheduleSize) continue;
							else {
								return true;
							}
						case 5:
							attach_ImageDB.workid = newDBid;
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							attach_ImageDB.imagekind = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							attach_ImageDB.color = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							attach_ImageDB.background = Integer.parseInt(tempString);
							//이미지경로
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf("┙", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							attach_ImageDB.customSpecialImagePath = tempString;
							i = j + 2;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							attach_ImageDB.kind = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf("┙", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							attach_ImageDB.number = Integer.parseInt(tempString);
							i = j + 2;
							scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind, attach_ImageDB.color, attach_ImageDB.background, attach_ImageDB.customSpecialImagePath, attach_ImageDB.kind, attach_ImageDB.number);
							if(i < scheduleSize) continue;
							else {
								return true;
							}
						default:
							return false;
					}
				} catch (IndexOutOfBoundsException e) {
					return false;
				} catch (NumberFormatException e) {
					return false;
				}
				// 해당 날짜가 이미 존재하는 글이면 DB에 저장할 필요가 없기 때문에 생략한다,
				// 이때 생략한다는 걸 보여주기 위해 글 ID를 음수로 바꿈
				if (DB.solarORlunar && scheduleDB.checkSameEvent(DB.kind, true, DB.year, DB.month, DB.day, false, DB.content) == true) {
					Duplication++;
					// The id goes back to -10000 so this skipped schedule's follow-up records are
					// not attached to the previously inserted schedule.
					newDBid = -10000;
				}
				// 음력의 경우. 이미 존재한다면 생략한다.
				else if (DB.solarORlunar || scheduleDB.checkSameEvent(DB.kind, false, DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal, DB.content) == false) {
					scheduleDB.accessScheduleAndSetAlarm(this.context, 0, DB);
					// Follow-up records use this id until the next schedule record is inserted.
					newDBid = scheduleDB.getLastDB_ID();
				} else {
					Duplication++;
					newDBid = -10000;
				}
				// Progress is published once per schedule record, whether it was inserted or
				// skipped.
				publishProgress(new Void[0]);
				if (i < scheduleSize)
					continue;
				else
					return true;
			}
			return true;
		}
	}
}
