package lunarcalendar.backup;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import androidx.documentfile.provider.DocumentFile;
import app.lunarcalendar.dbData;
import app.lunarcalendar.CalendarData;
import app.lunarcalendar.ScheduleDbHelper;
import cyd.lunarcalendar.attachedfile.AttachedFile;

/**
 * Restores backup text into the schedule database, then unpacks the attachment and mark zips.
 */
public class BackupRestorer{
    Context mContext;

    /**
     * This object is shared by every instance and is never reset between records. Any field a
     * record does not set carries over from the previous record or from an earlier call.
     */
    static dbData DB = new dbData();
    static AttachedFile attachDB = new AttachedFile();

    ScheduleDbHelper scheduleDB;

    private String attachZipPath, markZipPath;
    public DocumentFile attachDocumnetFile = null, markDocumentFile = null;

    int zipFileKind;

    /**
     * Returns false when the input is shorter than two characters or a field fails to parse.
     * Otherwise it returns true, including when parsing stops early.
     */
    public boolean add52BackupDataToDB(Context con, String input_data, String attached_zipName, boolean use_attach, String mark_zipName) {
        // -10000 is the id given to d, a and m records that appear before any schedule record.
        int key_id = -10000, next2 = 0;
        String imsi;

        int input_data_len = input_data.length();
        try {
            // Input shorter than two characters is rejected. Null input throws from length()
            // above.
            imsi = input_data.substring(0, 2);
        }
        catch(IndexOutOfBoundsException e)
        {
            return false;
        }
        // Any other prefix falls back to the older parser, which takes no mark zip.
        if(imsi.equals("52") == false)
            return add51BackupDataToDB(con, input_data, attached_zipName, use_attach);

        parseLoop:
        while (true) {
            try {
                int next = 0;
                int data_type = 0;
                String substring = "";

                // On the first pass this token is the version header. On later passes it is read
                // and not used.
                next = input_data.indexOf(" ", next2);
                if (next == -1) break;
                substring = input_data.substring(next2, next);
                next2 = next + 1;

                next = input_data.indexOf(" ", next2);
                if (next == -1) break;
                String str_data_type = input_data.substring(next2, next);
                // y and n are schedule records that differ only in the yundal flag. d feeds
                // insert_deleteworkid, a an attachment and m insertSendMessageDB.
                switch (str_data_type)
                {
                    case "y":
                        data_type = 0;
                        break;
                    case "n":
                        data_type = 1;
                        break;
                    case "d":
                        data_type = 2;
                        break;
                    case "a":
                        data_type = 3;
                        break;
                    case "m":
                        data_type = 4;
                        break;
                    default:
                        data_type = -1;
                }

                switch (data_type) {
                    case 0:
                        DB.yundal = true;
                        break;
                    case 1:
                        DB.yundal = false;
                        break;
                }


                switch (data_type) {
                    case 0:
                    case 1:
                    {
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        // A missing separator ends parsing quietly. The method still returns true
                        // and keeps the records already written.
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        switch (substring) {
                            case "a":
                                DB.kind = 1;
                                break;
                            case "w":
                                DB.kind = 2;
                                break;
                            case "m":
                                DB.kind = 3;
                                break;
                            case "s":
                                DB.kind = 4;
                                break;
                            default:
                                // Any other kind code aborts parsing with the same quiet success
                                // as a missing separator.
                                next = -1;
                        }
                        if (next == -1) break parseLoop;
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        if (substring.equals("양력")) {
                            DB.solarORlunar = true;
                        } else if (substring.equals("음력")) {
                            DB.solarORlunar = false;
                        } else next = -1;
                        if (next == -1) break parseLoop;
                        next2 = next + 1;


                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        // Dropping one trailing character strips a one-character suffix from the
                        // number, so "2024X" parses as 2024.
                        substring = input_data.substring(next2, next - 1);
                        DB.year = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next - 1);
                        DB.month = Integer.parseInt(substring);
                        // Months are stored zero-based, so "3X" becomes 2.
                        DB.month--;
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next - 1);
                        DB.day = Integer.parseInt(substring);
                        // Lunar dates are copied to the lunar fields. For solar dates those fields
                        // keep whatever the previous record left in the shared DB.
                        if (DB.solarORlunar == false) {
                            DB.lunaryear = DB.year;
                            DB.lunarmonth = DB.month;
                            DB.lunarday = DB.day;
                        }
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        if (substring.equals("매년반복")) {
                            DB.repeatYear = true;
                        } else if (substring.equals("반복없음")) {
                            DB.repeatYear = false;
                        } else {
                            next = -1;
                        }
                        if (next == -1) break parseLoop;
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        if (substring.equals("매월반복")) {
                            DB.repeatMonth = true;
                        } else if (substring.equals("반복없음")) {
                            DB.repeatMonth = false;
                        } else {
                            next = -1;
                        }
                        if (next == -1) break parseLoop;
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        if (substring.equals("매주반복")) {
                            DB.repeatWeek = true;
                        } else if (substring.equals("반복없음")) {
                            DB.repeatWeek = false;
                        } else {
                            next = -1;
                        }
                        if (next == -1) break parseLoop;
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        if (substring.equals("매일반복")) {
                            DB.repeatDay = true;
                        } else if (substring.equals("반복없음")) {
                            DB.repeatDay = false;
                        } else {
                            next = -1;
                        }
                        if (next == -1) break parseLoop;
                        next2 = next + 1;

                        // this field is skipped
                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        // Two trailing characters are cut here, so "3XY" gives "3". A bare "-"
                        // needs two characters after it, or the substring throws and the method
                        // returns false.
                        substring = input_data.substring(next2, next - 2);
                        if (substring.equals("-")) {
                            DB.alarmCount = 0;
                        } else {
                            DB.alarmCount = 1;
                            DB.alarmDay = Integer.parseInt(substring);
                        }
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next - 1);
                        // Without an alarm the hour token is still consumed but not parsed, and
                        // the hour falls back to 8.
                        if (DB.alarmCount != 0) {
                            DB.alarmHour = Integer.parseInt(substring);
                        } else {
                            DB.alarmHour = 8;
                        }
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next - 2);
                        if (DB.alarmCount != 0) {
                            DB.alarmMinute = Integer.parseInt(substring);
                        } else {
                            DB.alarmMinute = 0;
                        }
                        next2 = next + 1;

                        // these two fields are skipped
                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        // Any token other than 오전 is read as false, and an unexpected value raises
                        // no error.
                        if (substring.equals("오전")) {
                            DB.amORpm = true;
                        } else {
                            DB.amORpm = false;
                        }
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next - 1);
                        DB.hour = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next - 2);
                        DB.minute = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.startYear = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.startMonth = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.startDay = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.endYear = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.endMonth = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.endDay = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.repeatCycle = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.repeatCycleKind = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.repeatWeekNum = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.repeatYoil = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.textColor = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.textSize = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.repeatNthNum = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf("\u2519", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        // single quotes are doubled
                        if (substring.equals("") == false) {
                            // For example, it's becomes it''s, and the doubled text is what gets
                            // stored. An empty field stays empty.
                            char[] char_substring = substring.toCharArray();
                            substring = "";
                            for (int i = 0; i < char_substring.length; i++) {
                                if (char_substring[i] == '\'') {
                                    substring = substring + '\'';
                                    substring = substring + '\'';
                                } else
                                    substring = substring + char_substring[i];
                            }
                        }
                        DB.content = substring;

                        next2 = next + 2;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.sendMessageOnOff = Integer.parseInt(substring) == 1;
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.sendMessageYear = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.sendMessageMonth = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.sendMessageDay = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.sendMessageHour = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.sendMessageMinute = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf("\u2519", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        // The same quote doubling as for content applies here.
                        if (substring.equals("") == false) {
                            char[] char_substring = substring.toCharArray();
                            substring = "";
                            for (int i = 0; i < char_substring.length; i++) {
                                if (char_substring[i] == '\'') {
                                    substring = substring + '\'';
                                    substring = substring + '\'';
                                } else
                                    substring = substring + char_substring[i];
                            }
                        }
                        DB.sendMessageContent = substring;
                        next2 = next + 2;

                        next = input_data.indexOf("\u2519", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        if (substring.equals("") == false) {
                            char[] char_substring = substring.toCharArray();
                            substring = "";
                            for (int i = 0; i < char_substring.length; i++) {
                                if (char_substring[i] == '\'') {
                                    substring = substring + '\'';
                                    substring = substring + '\'';
                                } else
                                    substring = substring + char_substring[i];
                            }
                        }
                        DB.alimSound = substring;
                        next2 = next + 2;

                        next = input_data.indexOf("\u2519", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        if (substring.equals("") == false) {
                            char[] char_substring = substring.toCharArray();
                            substring = "";
                            for (int i = 0; i < char_substring.length; i++) {
                                if (char_substring[i] == '\'') {
                                    substring = substring + '\'';
                                    substring = substring + '\'';
                                } else
                                    substring = substring + char_substring[i];
                            }
                        }
                        DB.customSpecialImage = substring;
                        next2 = next + 2;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.soundOnOff = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.vibrationOnOff = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf("\u2519", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.vibrationCount = Integer.parseInt(substring);
                        next2 = next + 2;

                        // In this format the hour, minute and text-colour slots also carry image
                        // kind, image/day colour and day background. These copies must stay after
                        // those fields are parsed. The background is fixed to white (0xFFFFFF).
                        DB.backgroundColor = 0xFFFFFF;
                        DB.imageKind = DB.hour;
                        DB.imageOrDayColor = DB.minute;
                        DB.dayBackground = DB.textColor;

                        scheduleDB.accessScheduleAndSetAlarm(con, 0, DB);
                        // Later d, a and m records use this id, so they must follow their schedule
                        // record in the input.
                        key_id = scheduleDB.getLastDB_ID();
                    }
                    break;

                    case 3:
                        // An attachment belongs to the most recently inserted schedule record.
                        attachDB.id = key_id;

                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        attachDB.kind = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        // The stored name is appended to the save folder as it is, so it may
                        // contain path parts. The check below decides whether it is kept.
                        String attachSavePath = AttachedFile.getNewSavePath(mContext);
                        attachDB.filepath = attachSavePath + substring;
                        next2 = next + 2;

                        // The attachment row is written only when attachments are being restored
                        // and the resolved path stays within the save folder. Otherwise the record
                        // is consumed and dropped.
                        if(use_attach && isInsideFolder(attachSavePath, attachDB.filepath)) {
                            scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, null);
                        }
                        break;
                    case 2:
                        DB.id = key_id;

                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next-1);
                        DB.year = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next-1);
                        DB.month = Integer.parseInt(substring);
                        DB.month--;
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next-1);
                        DB.day = Integer.parseInt(substring);
                        next2 = next + 2;

                        // alarmCount comes from the last schedule record parsed, because this
                        // record does not set it.
                        scheduleDB.insert_deleteworkid(con, DB.id, DB.year, DB.month, DB.day, 0, DB.alarmCount);
                        break;
                    case 4:
                        next2 = next + 1;

                        next = input_data.indexOf("\u2519", next2);
                        if (next == -1) break parseLoop;
                        // The two texts of an m record are passed on as they are, without quote
                        // doubling.
                        substring = input_data.substring(next2, next);

                        next2 = next + 2;

                        next = input_data.indexOf("\u2519", next2);
                        if (next == -1) break parseLoop;
                        imsi = input_data.substring(next2, next);

                        next2 = next + 2;
                        scheduleDB.insertSendMessageDB(key_id, substring, imsi);
                        break;
                    default:
                        // An unknown record type stops parsing but still counts as success and
                        // still unpacks the zips.
                        break parseLoop;
                }
                // The loop stops once the cursor reaches or passes the end of the input.
                if (next2 >= input_data_len) break;
            } catch (IndexOutOfBoundsException e) {
                // A malformed number or a truncated token returns false. Records inserted before
                // this point stay in the database, and no zip is unpacked.
                return false;
            } catch (NumberFormatException e) {
                return false;
            }
        }

        // Unpacking runs only after every record has parsed without an exception. Kind 121 unpacks
        // from a DocumentFile and 122 from a file path. Any other kind unpacks nothing.
        if(use_attach) {
            switch (zipFileKind) {
                case 121:
                    if(attachDocumnetFile != null)
                        unzip(mContext, attachDocumnetFile, AttachedFile.getNewSavePath(mContext));
                    break;
                case 122:
                    if(attachZipPath != null)
                        unzip(mContext, attachZipPath, AttachedFile.getNewSavePath(mContext));
                    break;
            }
        }

        // The mark zip is unpacked whether or not attachments are restored.
        switch(zipFileKind) {
            case 121:
                if(markDocumentFile != null)
                    unzip(mContext, markDocumentFile, CalendarData.getInternalMemoryPath(con));
                break;
            case 122:
                if(markZipPath != null)
                    unzip(mContext, markZipPath, CalendarData.getInternalMemoryPath(con));
                break;
        }
        return true;
    }

    /**
     * True only when path resolves to baseDir itself or to somewhere beneath it.
     */
    private static boolean isInsideFolder(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            // Canonical paths resolve ".." and symbolic links, so a stored name like "../x" that
            // climbs out of the save folder fails the check.
            String target = new File(path).getCanonicalPath();
            // The separator is appended so that a sibling folder sharing the prefix, such as
            // "/files2/a" against the base "/files", does not count as inside.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside, so its attachment row is skipped.
            return false;
        }
    }


}
