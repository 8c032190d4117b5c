package lunarcalendar.backup;

import android.content.Context;
import android.os.AsyncTask;

import app.lunarcalendar.ScheduleDbHelper;
import cyd.lunarcalendar.add_schedule.AttachImageDB;
import cyd.lunarcalendar.attachedfile.AttachedFile;
import app.lunarcalendar.dbData;

/**
 * Restores schedules from backup text through ScheduleDbHelper. The static records hold the fields
 * of the row being parsed.
 */
public class BackupRestorer {
    static {
        // Every BackupRestorer and every task shares one record object of each kind. A row
        // overwrites only the fields it carries, so a field it does not set keeps the value from
        // the row parsed before it.
        DB = new dbData();
        attachDB = new AttachedFile();
        attach_ImageDB = new AttachImageDB();
    }

    Context mContext;

    ScheduleDbHelper scheduleDB;
    static dbData DB;
    static AttachedFile attachDB;
    static AttachImageDB attach_ImageDB;
    int Duplication = 0;

    // Parses the backup text and saves each schedule, deleted date, attachment and message row.
    public class RestoreTask3 extends AsyncTask<Void, Void, Boolean> {
        /**
         * This counter hides the outer BackupRestorer.Duplication, so skipped duplicates are
         * counted here and this task never changes the outer field.
         */
        int Duplication = 0;
        Context context;

        /**
         * Reads rows in order from the text returned by getSchedule. Returns false on the first
         * malformed row, and true when the end is reached or the task is cancelled.
         */
        protected Boolean doInBackground(Void... voidArr) {
            // The length is read once and bounds the loop. The body of a do-while runs at least
            // once, so empty text finds no space and returns false.
            int lastScheduleIndex = BackupRestorer.getSchedule(BackupRestorer.this).length();
            int i = 0;
            // id of the last saved schedule; -10000 when it was skipped as a duplicate
            int mdbid = -10000;
            // Cancellation is checked once per row. After cancel(true), AsyncTask hands the result
            // to onCancelled instead of onPostExecute, so the true returned after the break does
            // not reach onPostExecute.
            do {
                if (BackupRestorer.isCancelRestore()) {
                    cancel(true);
                    break;
                }
                try {
                    // Every row begins with a leading token. The row-type letter is the token
                    // after the first space.
                    int index_space = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", i);
                    if (index_space == -1) {
                        return false;
                    }
                    BackupRestorer.getSchedule(BackupRestorer.this).substring(i, index_space);
                    int index_space2 = index_space + 1;
                    int index_space3 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space2);
                    if (index_space3 == -1) {
                        return false;
                    }
                    String OneCharacter = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space2, index_space3);
                    int rowType = -1;
                    // hashCode picks the case and equals confirms it. Any token other than these
                    // six letters leaves rowType at -1, and the default branch fails the restore.
                    switch (OneCharacter.hashCode()) {
                        case 97:
                            if (OneCharacter.equals("a")) {
                                rowType = 3;
                            }
                            break;
                        case 100:
                            if (OneCharacter.equals("d")) {
                                rowType = 2;
                            }
                            break;
                        case 105:
                            if (OneCharacter.equals("i")) {
                                rowType = 5;
                            }
                            break;
                        case 109:
                            if (OneCharacter.equals("m")) {
                                rowType = 4;
                            }
                            break;
                        case 110:
                            if (OneCharacter.equals("n")) {
                                rowType = 1;
                            }
                            break;
                        case 121:
                            if (OneCharacter.equals("y")) {
                                rowType = 0;
                            }
                            break;
                    }
                    switch (rowType) {
                        // A schedule row is marked by "y" or "n". The letter sets the leap-month
                        // flag yundal, then parsing goes on to the schedule fields below. The
                        // other letters are child rows: they attach to the last saved schedule and
                        // return to the loop by continue.
                        case 0:
                            DB.yundal = true;
                            break;
                        case 1:
                            DB.yundal = false;
                            break;
                        case 2: {
                            // A child row read before any schedule row gets -10000, the starting
                            // value of mdbid.
                            DB.id = mdbid;
                            int index_delete = index_space3 + 1;
                            int index_delete2 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_delete);
                            if (index_delete2 == -1) {
                                return false;
                            }
                            // The year token loses its last character before parsing. The month
                            // and day below are cut the same way.
                            String delete_year = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_delete, index_delete2 - 1);
                            DB.year = Integer.parseInt(delete_year);
                            int index_delete3 = index_delete2 + 1;
                            int index_delete4 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_delete3);
                            if (index_delete4 == -1) {
                                return false;
                            }
                            String delete_month = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_delete3, index_delete4 - 1);
                            DB.month = Integer.parseInt(delete_month);
                            // Months are stored zero-based: a three-character token starting with
                            // "12" parses to 12 and is stored as 11. The day is kept as read.
                            DB.month--;
                            int index_delete5 = index_delete4 + 1;
                            i = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_delete5);
                            if (i == -1) {
                                return false;
                            }
                            String delete_day = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_delete5, i - 1);
                            DB.day = Integer.parseInt(delete_day);
                            // Moves past the space and the one character after it, so i lands on
                            // the next row's leading token.
                            i += 2;
                            // The deleted date is written against mdbid. It reuses DB.alarmCount
                            // left by the preceding schedule row, because this row carries no
                            // alarm of its own.
                            scheduleDB.insert_deleteworkid(context, DB.id, DB.year, DB.month, DB.day, 0,
                                    DB.alarmCount);
                            continue;
                        }
                        case 3: {
                            attachDB.id = mdbid;
                            int index_file = index_space3 + 1;
                            int index_file2 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_file);
                            if (index_file2 == -1) {
                                return false;
                            }
                            String file_kind = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_file, index_file2);
                            attachDB.kind = Integer.parseInt(file_kind);
                            int index_file3 = index_file2 + 1;
                            // The file name ends at the ┙ marker, not at a space, so it may
                            // contain spaces but not the marker.
                            int index_file4 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf("┙", index_file3);
                            if (index_file4 == -1) {
                                return false;
                            }
                            String file_name = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_file3, index_file4);
                            // The stored name is appended to the path from
                            // AttachedFile.getNewSavePath, so the restored row points into that
                            // directory.
                            attachDB.filepath = AttachedFile.getNewSavePath(mContext) + file_name;
                            // Adding 2 steps over the marker and the character that follows it.
                            int index_file5 = index_file4 + 2;
                            i = BackupRestorer.getSchedule(BackupRestorer.this).indexOf("┙", index_file5);
                            if (i == -1) {
                                return false;
                            }
                            BackupRestorer.getSchedule(BackupRestorer.this).substring(index_file5, i);
                            attachDB.fileuri = null;
                            i += 2;
                            // Without the attach-file option the row is still parsed and i still
                            // advances; only the insert is left out.
                            if (BackupRestorer.isIncludeAttachFile(BackupRestorer.this)) {
                                scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath,
                                        attachDB.fileuri);
                            }
                            continue;
                        }
                        case 4: {
                            int index_message = index_space3 + 1;
                            int index_message2 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf("┙", index_message);
                            if (index_message2 == -1) {
                                return false;
                            }
                            String sendTo = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_message, index_message2);
                            int index_message3 = index_message2 + 2;
                            i = BackupRestorer.getSchedule(BackupRestorer.this).indexOf("┙", index_message3);
                            if (i == -1) {
                                return false;
                            }
                            String sendContent = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_message3, i);
                            i += 2;
                            // Message rows are written with whatever mdbid holds, including -10000
                            // after a skipped duplicate or before any schedule row.
                            scheduleDB.insertSendMessageDB(mdbid, sendTo, sendContent);
                            continue;
                        }
                        case 5: {
                            // Image fields come in this order: image kind, color, background, a
                            // custom path ended by ┙, kind, and a number ended by ┙.
                            attach_ImageDB.workid = mdbid;
                            int index_image = index_space3 + 1;
                            int index_image2 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_image);
                            if (index_image2 == -1) {
                                return false;
                            }
                            String image_kind = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_image, index_image2);
                            attach_ImageDB.imagekind = Integer.parseInt(image_kind);
                            int index_image3 = index_image2 + 1;
                            int index_image4 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_image3);
                            if (index_image4 == -1) {
                                return false;
                            }
                            String image_color = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_image3, index_image4);
                            attach_ImageDB.color = Integer.parseInt(image_color);
                            int index_image5 = index_image4 + 1;
                            int index_image6 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_image5);
                            if (index_image6 == -1) {
                                return false;
                            }
                            String image_background = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_image5, index_image6);
                            attach_ImageDB.background = Integer.parseInt(image_background);
                            int index_image7 = index_image6 + 1;
                            int index_image8 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf("┙", index_image7);
                            if (index_image8 == -1) {
                                return false;
                            }
                            String image_path = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_image7, index_image8);
                            attach_ImageDB.customSpecialImagePath = image_path;
                            int index_image9 = index_image8 + 2;
                            int index_image10 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_image9);
                            if (index_image10 == -1) {
                                return false;
                            }
                            String image_kind2 = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_image9, index_image10);
                            attach_ImageDB.kind = Integer.parseInt(image_kind2);
                            int index_image11 = index_image10 + 1;
                            i = BackupRestorer.getSchedule(BackupRestorer.this).indexOf("┙", index_image11);
                            if (i == -1) {
                                return false;
                            }
                            String image_number = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_image11, i);
                            attach_ImageDB.number = Integer.parseInt(image_number);
                            i += 2;
                            scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind,
                                    attach_ImageDB.color, attach_ImageDB.background,
                                    attach_ImageDB.customSpecialImagePath, attach_ImageDB.kind,
                                    attach_ImageDB.number);
                            continue;
                        }
                        default:
                            return false;
                    }
                    int index_space4 = index_space3 + 1;
                    int index_space5 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space4);
                    if (index_space5 == -1) {
                        return false;
                    }
                    String kind = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space4, index_space5);
                    int kindType = -1;
                    switch (kind.hashCode()) {
                        case 97:
                            if (kind.equals("a")) {
                                kindType = 0;
                            }
                            break;
                        case 105:
                            if (kind.equals("i")) {
                                kindType = 5;
                            }
                            break;
                        case 109:
                            if (kind.equals("m")) {
                                kindType = 2;
                            }
                            break;
                        case 115:
                            if (kind.equals("s")) {
                                kindType = 3;
                            }
                            break;
                        case 119:
                            if (kind.equals("w")) {
                                kindType = 1;
                            }
                            break;
                        case 121:
                            if (kind.equals("y")) {
                                kindType = 4;
                            }
                            break;
                    }
                    // Kind letters map to stored codes: a→1, w→2, m→3, s→4, y→8, i→21. This "y" is
                    // a kind and is separate from the "y" row type read earlier. Any other letter
                    // fails the restore.
                    switch (kindType) {
                        case 0:
                            DB.kind = 1;
                            break;
                        case 1:
                            DB.kind = 2;
                            break;
                        case 2:
                            DB.kind = 3;
                            break;
                        case 3:
                            DB.kind = 4;
                            break;
                        case 4:
                            DB.kind = 8;
                            break;
                        case 5:
                            DB.kind = 21;
                            break;
                        default:
                            return false;
                    }
                    int index_space6 = index_space5 + 1;
                    int index_space7 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space6);
                    if (index_space7 == -1) {
                        return false;
                    }
                    String thisID3 = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space6, index_space7);
                    // Only 양력 (solarORlunar true) and 음력 (false) are accepted. Any other token
                    // fails the restore.
                    if (thisID3.equals("양력")) {
                        DB.solarORlunar = true;
                    } else if (thisID3.equals("음력")) {
                        DB.solarORlunar = false;
                    } else {
                        return false;
                    }
                    int index_space8 = index_space7 + 1;
                    int index_space9 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space8);
                    if (index_space9 == -1) {
                        return false;
                    }
                    // This uses the same one-character trim as the deleted-date year: a
                    // five-character token gives its first four characters for parsing.
                    String temp = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space8, index_space9 - 1);
                    DB.year = Integer.parseInt(temp);
                    int index_space10 = index_space9 + 1;
                    int index_space11 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space10);
                    if (index_space11 == -1) {
                        return false;
                    }
                    String temp2 = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space10, index_space11 - 1);
                    DB.month = Integer.parseInt(temp2);
                    // The month is zero-based, as in deleted-date rows. The start and end dates
                    // below are whole tokens and are not decremented.
                    DB.month--;
                    int index_space12 = index_space11 + 1;
                    int index_space13 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space12);
                    if (index_space13 == -1) {
                        return false;
                    }
                    String temp3 = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space12, index_space13 - 1);
                    DB.day = Integer.parseInt(temp3);
                    // Lunar fields are copied only for lunar schedules. A solar row leaves
                    // lunaryear, lunarmonth and lunarday as the previous row set them. The
                    // duplicate check below reads the lunar fields only for lunar rows.
                    if (!DB.solarORlunar) {
                        DB.lunaryear = DB.year;
                        DB.lunarmonth = DB.month;
                        DB.lunarday = DB.day;
                    }
                    int index_space14 = index_space13 + 1;
                    int index_space15 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space14);
                    if (index_space15 == -1) {
                        return false;
                    }
                    // Each repeat flag must be exactly "1" or "0". Anything else fails the
                    // restore.
                    String repeat_text = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space14, index_space15);
                    if (repeat_text.equals("1")) {
                        DB.repeatYear = true;
                    } else if (repeat_text.equals("0")) {
                        DB.repeatYear = false;
                    } else {
                        return false;
                    }
                    int index_space16 = index_space15 + 1;
                    int index_space17 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space16);
                    if (index_space17 == -1) {
                        return false;
                    }
                    String repeat_text2 = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space16, index_space17);
                    if (repeat_text2.equals("1")) {
                        DB.repeatMonth = true;
                    } else if (repeat_text2.equals("0")) {
                        DB.repeatMonth = false;
                    } else {
                        return false;
                    }
                    int index_space18 = index_space17 + 1;
                    int index_space19 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space18);
                    if (index_space19 == -1) {
                        return false;
                    }
                    String repeat_text3 = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space18, index_space19);
                    if (repeat_text3.equals("1")) {
                        DB.repeatWeek = true;
                    } else if (repeat_text3.equals("0")) {
                        DB.repeatWeek = false;
                    } else {
                        return false;
                    }
                    int index_space20 = index_space19 + 1;
                    int index_space21 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space20);
                    if (index_space21 == -1) {
                        return false;
                    }
                    String repeat_text4 = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space20, index_space21);
                    if (repeat_text4.equals("1")) {
                        DB.repeatDay = true;
                    } else if (repeat_text4.equals("0")) {
                        DB.repeatDay = false;
                    } else {
                        return false;
                    }
                    int index_space22 = index_space21 + 1;
                    // One token is stepped over here. Only its end position is needed to reach the
                    // alarm fields.
                    int index_space23 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space22);
                    if (index_space23 == -1) {
                        return false;
                    }
                    int index_space24 = index_space23 + 1;
                    int index_space25 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space24);
                    if (index_space25 == -1) {
                        return false;
                    }
                    // Two trailing characters are dropped. A result of exactly "-" means no alarm;
                    // otherwise the rest must parse as the alarm day. A token shorter than two
                    // characters throws and fails the restore.
                    String ScheduleAlarm = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space24, index_space25 - 2);
                    if (ScheduleAlarm.equals("-")) {
                        DB.alarmCount = 0;
                    } else {
                        DB.alarmCount = 1;
                        DB.alarmDay = Integer.parseInt(ScheduleAlarm);
                    }
                    int index_space26 = index_space25 + 1;
                    int index_space27 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space26);
                    if (index_space27 == -1) {
                        return false;
                    }
                    // The hour and minute tokens are cut even when there is no alarm, so they must
                    // still be long enough to cut.
                    String ScheduleAlarm2 = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space26, index_space27 - 1);
                    if (DB.alarmCount != 0) {
                        DB.alarmHour = Integer.parseInt(ScheduleAlarm2);
                    } else {
                        // With no alarm the time becomes 8:00 and alarmDay keeps the previous
                        // row's value.
                        DB.alarmHour = 8;
                    }
                    int index_space28 = index_space27 + 1;
                    int index_space29 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space28);
                    if (index_space29 == -1) {
                        return false;
                    }
                    String ScheduleAlarm3 = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space28, index_space29 - 2);
                    if (DB.alarmCount != 0) {
                        DB.alarmMinute = Integer.parseInt(ScheduleAlarm3);
                    } else {
                        DB.alarmMinute = 0;
                    }
                    int index_space30 = index_space29 + 1;
                    // Two tokens are stepped over before the am/pm token.
                    int index_space31 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space30);
                    if (index_space31 == -1) {
                        return false;
                    }
                    int index_space32 = index_space31 + 1;
                    int index_space33 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space32);
                    if (index_space33 == -1) {
                        return false;
                    }
                    int index_space34 = index_space33 + 1;
                    int index_space35 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space34);
                    if (index_space35 == -1) {
                        return false;
                    }
                    String AmORpm = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space34, index_space35);
                    // This is true only for the exact token 오전. Any other token gives false and
                    // does not fail the restore.
                    DB.amORpm = AmORpm.equals("오전");
                    int index_space36 = index_space35 + 1;
                    int index_space37 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space36);
                    if (index_space37 == -1) {
                        return false;
                    }
                    String ScheduleAlarm4 = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space36, index_space37 - 1);
                    DB.hour = Integer.parseInt(ScheduleAlarm4);
                    int index_space38 = index_space37 + 1;
                    int index_space39 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space38);
                    if (index_space39 == -1) {
                        return false;
                    }
                    // The minute token loses two trailing characters; the hour token above loses
                    // one.
                    String ScheduleAlarm5 = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space38, index_space39 - 2);
                    DB.minute = Integer.parseInt(ScheduleAlarm5);
                    int index_space40 = index_space39 + 1;
                    int index_space41 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space40);
                    if (index_space41 == -1) {
                        return false;
                    }
                    String schedule_start_year = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space40, index_space41);
                    DB.startYear = Integer.parseInt(schedule_start_year);
                    int index_space42 = index_space41 + 1;
                    int index_space43 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space42);
                    if (index_space43 == -1) {
                        return false;
                    }
                    String schedule_start_month = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space42, index_space43);
                    DB.startMonth = Integer.parseInt(schedule_start_month);
                    int index_space44 = index_space43 + 1;
                    int index_space45 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space44);
                    if (index_space45 == -1) {
                        return false;
                    }
                    String schedule_start_day = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space44, index_space45);
                    DB.startDay = Integer.parseInt(schedule_start_day);
                    int index_space46 = index_space45 + 1;
                    int index_space47 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space46);
                    if (index_space47 == -1) {
                        return false;
                    }
                    String schedule_end_year = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space46, index_space47);
                    DB.endYear = Integer.parseInt(schedule_end_year);
                    int index_space48 = index_space47 + 1;
                    int index_space49 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space48);
                    if (index_space49 == -1) {
                        return false;
                    }
                    String schedule_end_month = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space48, index_space49);
                    DB.endMonth = Integer.parseInt(schedule_end_month);
                    int index_space50 = index_space49 + 1;
                    int index_space51 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space50);
                    if (index_space51 == -1) {
                        return false;
                    }
                    String schedule_end_day = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space50, index_space51);
                    DB.endDay = Integer.parseInt(schedule_end_day);
                    int index_space52 = index_space51 + 1;
                    int index_space53 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space52);
                    if (index_space53 == -1) {
                        return false;
                    }
                    String schedule_repeat_cycle = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space52, index_space53);
                    DB.repeatCycle = Integer.parseInt(schedule_repeat_cycle);
                    int index_space54 = index_space53 + 1;
                    int index_space55 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space54);
                    if (index_space55 == -1) {
                        return false;
                    }
                    String schedule_repeat_cycle_kind = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space54, index_space55);
                    DB.repeatCycleKind = Integer.parseInt(schedule_repeat_cycle_kind);
                    int index_space56 = index_space55 + 1;
                    int index_space57 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space56);
                    if (index_space57 == -1) {
                        return false;
                    }
                    String schedule_repeat_week_num = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space56, index_space57);
                    DB.repeatWeekNum = Integer.parseInt(schedule_repeat_week_num);
                    int index_space58 = index_space57 + 1;
                    int index_space59 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space58);
                    if (index_space59 == -1) {
                        return false;
                    }
                    String schedule_repeat_yoil = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space58, index_space59);
                    DB.repeatYoil = Integer.parseInt(schedule_repeat_yoil);
                    int index_space60 = index_space59 + 1;
                    int index_space61 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space60);
                    if (index_space61 == -1) {
                        return false;
                    }
                    String schedule_text_color = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space60, index_space61);
                    DB.textColor = Integer.parseInt(schedule_text_color);
                    int index_space62 = index_space61 + 1;
                    int index_space63 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space62);
                    if (index_space63 == -1) {
                        return false;
                    }
                    String schedule_text_size = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space62, index_space63);
                    DB.textSize = Integer.parseInt(schedule_text_size);
                    int index_space64 = index_space63 + 1;
                    int index_space65 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space64);
                    if (index_space65 == -1) {
                        return false;
                    }
                    String schedule_repeatNthNum = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space64, index_space65);
                    DB.repeatNthNum = Integer.parseInt(schedule_repeatNthNum);
                    int index_space66 = index_space65 + 1;
                    // Content runs to the ┙ marker, so it may hold spaces but never the marker
                    // itself.
                    int index_space67 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf("┙", index_space66);
                    if (index_space67 == -1) {
                        return false;
                    }
                    String dbCursor_content = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space66, index_space67);
                    DB.content = dbCursor_content;
                    // Adding 2 skips the marker and the character after it. The same step follows
                    // every ┙ field.
                    int index_space68 = index_space67 + 2;
                    int index_space69 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space68);
                    if (index_space69 == -1) {
                        return false;
                    }
                    String sendMessageOnOff = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space68, index_space69);
                    // Only the value 1 turns sending on. Other numbers turn it off, and
                    // non-numbers fail the restore.
                    DB.sendMessageOnOff = Integer.parseInt(sendMessageOnOff) == 1;
                    int index_space70 = index_space69 + 1;
                    int index_space71 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space70);
                    if (index_space71 == -1) {
                        return false;
                    }
                    String sendMessageYear = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space70, index_space71);
                    DB.sendMessageYear = Integer.parseInt(sendMessageYear);
                    int index_space72 = index_space71 + 1;
                    int index_space73 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space72);
                    if (index_space73 == -1) {
                        return false;
                    }
                    String sendMessageMonth = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space72, index_space73);
                    DB.sendMessageMonth = Integer.parseInt(sendMessageMonth);
                    int index_space74 = index_space73 + 1;
                    int index_space75 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space74);
                    if (index_space75 == -1) {
                        return false;
                    }
                    String sendMessageDay = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space74, index_space75);
                    DB.sendMessageDay = Integer.parseInt(sendMessageDay);
                    int index_space76 = index_space75 + 1;
                    int index_space77 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space76);
                    if (index_space77 == -1) {
                        return false;
                    }
                    String sendMessageHour = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space76, index_space77);
                    DB.sendMessageHour = Integer.parseInt(sendMessageHour);
                    int index_space78 = index_space77 + 1;
                    int index_space79 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space78);
                    if (index_space79 == -1) {
                        return false;
                    }
                    String sendMessageMinute = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space78, index_space79);
                    DB.sendMessageMinute = Integer.parseInt(sendMessageMinute);
                    int index_space80 = index_space79 + 1;
                    int index_space81 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf("┙", index_space80);
                    if (index_space81 == -1) {
                        return false;
                    }
                    String sendMessageContent = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space80, index_space81);
                    DB.sendMessageContent = sendMessageContent;
                    int index_space82 = index_space81 + 2;
                    int index_space83 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf("┙", index_space82);
                    if (index_space83 == -1) {
                        return false;
                    }
                    String alimSound = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space82, index_space83);
                    DB.alimSound = alimSound;
                    int index_space84 = index_space83 + 2;
                    int index_space85 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf("┙", index_space84);
                    if (index_space85 == -1) {
                        return false;
                    }
                    String customSpecialImage = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space84, index_space85);
                    DB.customSpecialImage = customSpecialImage;
                    int index_space86 = index_space85 + 2;
                    int index_space87 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space86);
                    if (index_space87 == -1) {
                        return false;
                    }
                    String soundOnOff = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space86, index_space87);
                    DB.soundOnOff = Integer.parseInt(soundOnOff);
                    int index_space88 = index_space87 + 1;
                    int index_space89 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space88);
                    if (index_space89 == -1) {
                        return false;
                    }
                    String vibrationOnOff = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space88, index_space89);
                    DB.vibrationOnOff = Integer.parseInt(vibrationOnOff);
                    int index_space90 = index_space89 + 1;
                    int index_space91 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space90);
                    if (index_space91 == -1) {
                        return false;
                    }
                    String vibrationCount = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space90, index_space91);
                    DB.vibrationCount = Integer.parseInt(vibrationCount);
                    int index_space92 = index_space91 + 1;
                    int index_space93 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space92);
                    if (index_space93 == -1) {
                        return false;
                    }
                    String backgroundColor = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space92, index_space93);
                    DB.backgroundColor = Integer.parseInt(backgroundColor);
                    int index_space94 = index_space93 + 1;
                    int index_space95 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space94);
                    if (index_space95 == -1) {
                        return false;
                    }
                    String imageKind = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space94, index_space95);
                    DB.imageKind = Integer.parseInt(imageKind);
                    int index_space96 = index_space95 + 1;
                    int index_space97 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space96);
                    if (index_space97 == -1) {
                        return false;
                    }
                    String imageOrDayColor = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space96, index_space97);
                    DB.imageOrDayColor = Integer.parseInt(imageOrDayColor);
                    int index_space98 = index_space97 + 1;
                    int index_space99 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space98);
                    if (index_space99 == -1) {
                        return false;
                    }
                    String dayBackground = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space98, index_space99);
                    DB.dayBackground = Integer.parseInt(dayBackground);
                    int index_space100 = index_space99 + 1;
                    // i is left on the row's final ┙; the i += 2 after the try moves past it.
                    i = BackupRestorer.getSchedule(BackupRestorer.this).indexOf("┙", index_space100);
                    if (i == -1) {
                        return false;
                    }
                    String imageNumber = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space100, i);
                    DB.imageNumber = Integer.parseInt(imageNumber);
                } catch (IndexOutOfBoundsException e) {
                    return false;
                } catch (NumberFormatException e2) {
                    return false;
                }
                // Moves past the row's closing marker and the character after it. The loop stops
                // once i reaches the length read at the start, so text that ends there ends the
                // restore with true.
                i += 2;
                // skip schedules that already exist; rows that follow them are not linked
                if (DB.solarORlunar && scheduleDB.checkSameEvent(DB.kind, true, DB.year, DB.month,
                        DB.day, false, DB.content)) {
                    Duplication++;
                    mdbid = -10000;
                } else if (DB.solarORlunar || !scheduleDB.checkSameEvent(DB.kind, false, DB.lunaryear,
                        DB.lunarmonth, DB.lunarday, DB.yundal, DB.content)) {
                    scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);
                    // The id from getLastDB_ID becomes mdbid, the parent id for the d, a, m and i
                    // rows that follow until the next schedule row.
                    mdbid = scheduleDB.getLastDB_ID();
                } else {
                    Duplication++;
                    mdbid = -10000;
                }
                // Progress is published once per schedule row and never for child rows.
                publishProgress();
            } while (i < lastScheduleIndex);
            return true;
        }
    }
}
