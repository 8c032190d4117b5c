package lunarcalendar.backup;
import android.content.Context;
import android.os.AsyncTask;

import cyd.lunarcalendar.add_schedule.AttachImageDB;
import cyd.lunarcalendar.attachedfile.AttachedFile;
import app.lunarcalendar.dbData;
import app.lunarcalendar.ScheduleDbHelper;

/**
 * Restores schedules from a single text dump returned by isSchedule(this). Records are
 * space-separated tokens, and free-text fields end with "┙". Each schedule record is followed by
 * its own child records.
 */
public class BackupRestorer {

    /**
     * This counter is separate from RestoreTask2.Duplication. The task counts skipped duplicates
     * only in its own field.
     */
    int Duplication = 0;
    ScheduleDbHelper scheduleDB;
    Context mContext;


    /**
     * These shared holders are static and reused for every record. Any field a record does not set
     * keeps its value from an earlier record, even one from another BackupRestorer instance.
     */
    static dbData DB = new dbData();
    static AttachedFile attachDB = new AttachedFile();
    static AttachImageDB attach_ImageDB = new AttachImageDB();

    /**
     * Background restore. It returns FALSE on the first malformed token and TRUE once the whole
     * dump has been consumed.
     */
    public class RestoreTask2 extends AsyncTask<Void, Void, Boolean> {
        Context context;

        /**
         * Counts schedules skipped because an identical event already exists. It shadows the outer
         * field.
         */
        int Duplication = 0;

        /**
         * size is read once at the start, so the string from isSchedule must not change while the
         * loop runs. Every later offset is computed against that same string.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            // id of the last inserted schedule, -10000 when none was inserted
            int check = -10000, start = 0, end = 0, size = isSchedule(BackupRestorer.this).length();

            // The body always runs at least once. Empty data therefore fails at the first space
            // search instead of returning TRUE.
            do {
                // Cancellation is only checked between records. After cancel(true), AsyncTask
                // delivers the result to onCancelled rather than onPostExecute.
                if (isCancelRestore()) {
                    cancel(true);
                    break;
                }

                try {
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    isSchedule(BackupRestorer.this).substring(start, end);
                    start = end + 1;


                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    String temp = isSchedule(BackupRestorer.this).substring(start, end);
                    // The second token picks the record type. "y"/"n" starts a schedule and sets
                    // its leap-month flag. "d", "a", "m" and "i" are child records of the last
                    // schedule read. Any other token fails the whole restore.
                    if (temp.equals("y")) {
                        DB.yundal = true;
                    } else if (temp.equals("n")) {
                        DB.yundal = false;
                    } else if (temp.equals("d")) {
                        // Child records take their owner id from check. If the preceding schedule
                        // was a duplicate, that id is -10000.
                        DB.id = check;

                        start = end + 1;
                        end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                        if (end == -1) return Boolean.FALSE;
                        // end - 1 drops the token's last character before parsing. A token of five
                        // characters keeps its first four digits.
                        DB.year = Integer.parseInt(isSchedule(BackupRestorer.this).substring(start, end - 1));

                        start = end + 1;
                        end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                        if (end == -1) return Boolean.FALSE;
                        DB.month = Integer.parseInt(isSchedule(BackupRestorer.this).substring(start, end - 1));
                        // Months in the dump are one higher than the stored value, so a token that
                        // parses as 3 is stored as 2.
                        DB.month -= 1;

                        start = end + 1;
                        end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                        if (end == -1) return Boolean.FALSE;
                        DB.day = Integer.parseInt(isSchedule(BackupRestorer.this).substring(start, end - 1));

                        // + 2 skips the space and one more character that closes the record.
                        start = end + 2;
                        // This uses DB.alarmCount as it was left by the preceding schedule record.
                        scheduleDB.insert_deleteworkid(context, DB.id, DB.year, DB.month, DB.day, 0, DB.alarmCount);

                        // Child records skip the duplicate check and publishProgress. They end the
                        // loop here when nothing follows.
                        if (start >= size) break;

                        continue;
                    } else if (temp.equals("a")) {
                        attachDB.id = check;

                        start = end + 1;
                        end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                        if (end == -1) return Boolean.FALSE;
                        attachDB.kind = Integer.parseInt(isSchedule(BackupRestorer.this).substring(start, end));

                        start = end + 1;
                        end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                        if (end == -1) return Boolean.FALSE;
                        // Only the file name is stored in the dump. The saved path is rebuilt
                        // under the current save directory.
                        attachDB.filepath = AttachedFile.getNewSavePath(mContext) + isSchedule(BackupRestorer.this).substring(start, end);

                        start = end + 2;
                        // The attachment record is always parsed so offsets stay aligned, but it
                        // is only inserted when attachments are included.
                        if (isIncludeAttachFile(BackupRestorer.this))
                            scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, null);

                        if (start >= size) break;

                        continue;
                    } else if (temp.equals("m")) {
                        start = end + 1;
                        // Both message fields can contain spaces, so they end at "┙". + 2 after
                        // each skips the delimiter and the following separator.
                        end = isSchedule(BackupRestorer.this).indexOf("┙", start);
                        if (end == -1) return Boolean.FALSE;
                        String applicantID = isSchedule(BackupRestorer.this).substring(start, end);

                        start = end + 2;
                        end = isSchedule(BackupRestorer.this).indexOf("┙", start);
                        if (end == -1) return Boolean.FALSE;
                        String send_message = isSchedule(BackupRestorer.this).substring(start, end);

                        start = end + 2;
                        scheduleDB.insertSendMessageDB(check, applicantID, send_message);

                        if (start >= size) break;

                        continue;
                    } else if (temp.equals("i")) {
                        attach_ImageDB.workid = check;

                        start = end + 1;
                        end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                        if (end == -1) return Boolean.FALSE;
                        attach_ImageDB.imagekind = Integer.parseInt(isSchedule(BackupRestorer.this).substring(start, end));

                        start = end + 1;
                        end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                        if (end == -1) return Boolean.FALSE;
                        attach_ImageDB.color = Integer.parseInt(isSchedule(BackupRestorer.this).substring(start, end));

                        start = end + 1;
                        end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                        if (end == -1) return Boolean.FALSE;
                        attach_ImageDB.background = Integer.parseInt(isSchedule(BackupRestorer.this).substring(start, end));

                        start = end + 1;
                        // The image path is free text ending at "┙". The kind after it is
                        // space-terminated again.
                        end = isSchedule(BackupRestorer.this).indexOf("┙", start);
                        if (end == -1) return Boolean.FALSE;
                        attach_ImageDB.customSpecialImagePath = isSchedule(BackupRestorer.this).substring(start, end);

                        start = end + 2;
                        end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                        if (end == -1) return Boolean.FALSE;
                        attach_ImageDB.kind = Integer.parseInt(isSchedule(BackupRestorer.this).substring(start, end));

                        start = end + 1;
                        end = isSchedule(BackupRestorer.this).indexOf("┙", start);
                        if (end == -1) return Boolean.FALSE;
                        attach_ImageDB.number = Integer.parseInt(isSchedule(BackupRestorer.this).substring(start, end));

                        start = end + 2;
                        scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind, attach_ImageDB.color, attach_ImageDB.background, attach_ImageDB.customSpecialImagePath, attach_ImageDB.kind, attach_ImageDB.number);

                        if (start >= size) break;

                        continue;
                    } else {
                        return Boolean.FALSE;
                    }

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    // A one-letter type maps to the stored numeric kind; for example, "w" becomes
                    // 2. An unknown letter fails the restore.
                    switch (isSchedule(BackupRestorer.this).substring(start, end)) {
                        case "w":
                            DB.kind = 2;
                            break;
                        case "a":
                            DB.kind = 1;
                            break;
                        case "m":
                            DB.kind = 3;
                            break;
                        case "s":
                            DB.kind = 4;
                            break;
                        case "y":
                            DB.kind = 8;
                            break;
                        case "i":
                            DB.kind = 21;
                            break;
                        default:
                            return Boolean.FALSE;
                    }

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    // The calendar token must be exactly the Korean word for solar or lunar.
                    // Anything else fails.
                    if (temp.equals("양력")) {
                        DB.solarORlunar = true;
                    } else if (temp.equals("음력")) {
                        DB.solarORlunar = false;
                    } else {
                        return Boolean.FALSE;
                    }

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    DB.year = Integer.parseInt(isSchedule(BackupRestorer.this).substring(start, end - 1));

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    DB.month = Integer.parseInt(isSchedule(BackupRestorer.this).substring(start, end - 1));
                    DB.month -= 1;

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    DB.day = Integer.parseInt(isSchedule(BackupRestorer.this).substring(start, end - 1));

                    // Lunar fields are only refreshed for lunar records. Solar records leave the
                    // previous lunar values in the shared DB.
                    if (!DB.solarORlunar) {
                        DB.lunaryear = DB.year;
                        DB.lunarmonth = DB.month;
                        DB.lunarday = DB.day;
                    }

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    // Each repeat flag must be exactly "1" or "0". Any other value fails the
                    // restore rather than defaulting.
                    if (temp.equals("1")) {
                        DB.repeatYear = true;
                    } else if (temp.equals("0")) {
                        DB.repeatYear = false;
                    } else {
                        return Boolean.FALSE;
                    }

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    if (temp.equals("1")) {
                        DB.repeatMonth = true;
                    } else if (temp.equals("0")) {
                        DB.repeatMonth = false;
                    } else {
                        return Boolean.FALSE;
                    }

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    if (temp.equals("1")) {
                        DB.repeatWeek = true;
                    } else if (temp.equals("0")) {
                        DB.repeatWeek = false;
                    } else {
                        return Boolean.FALSE;
                    }

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    if (temp.equals("1")) {
                        DB.repeatDay = true;
                    } else if (temp.equals("0")) {
                        DB.repeatDay = false;
                    } else {
                        return Boolean.FALSE;
                    }

                    // This token is consumed to keep position but not stored.
                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    // Two trailing characters are dropped before the comparison. The no-alarm form
                    // is therefore "-" plus a two-character suffix, not a bare "-".
                    temp = isSchedule(BackupRestorer.this).substring(start, end - 2);
                    if (temp.equals("-")) {
                        DB.alarmCount = 0;
                    } else {
                        DB.alarmCount = 1;
                        DB.alarmDay = Integer.parseInt(temp);
                    }

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end - 1);
                    // The hour and minute tokens are always consumed. When there is no alarm they
                    // are ignored, and the alarm defaults to 8:00.
                    if (DB.alarmCount != 0)
                        DB.alarmHour = Integer.parseInt(temp);
                    else DB.alarmHour = 8;

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end - 2);
                    if (DB.alarmCount != 0)
                        DB.alarmMinute = Integer.parseInt(temp);
                    else DB.alarmMinute = 0;

                    // These two tokens are skipped without being stored.
                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    // Only the exact morning marker sets amORpm. Any other text, including a typo,
                    // is taken as afternoon.
                    if (temp.equals("오전")) {
                        DB.amORpm = true;
                    } else {
                        DB.amORpm = false;
                    }

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end - 1);
                    // The hour drops one suffix character and the minute two, matching the alarm
                    // time tokens above.
                    DB.hour = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end - 2);
                    DB.minute = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.startYear = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.startMonth = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.startDay = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.endYear = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.endMonth = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.endDay = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.repeatCycle = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.repeatCycleKind = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.repeatWeekNum = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.repeatYoil = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.textColor = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.textSize = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.repeatNthNum = Integer.parseInt(temp);

                    start = end + 1;
                    // Content is free text and may contain spaces, so it runs to "┙".
                    end = isSchedule(BackupRestorer.this).indexOf("┙", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.content = temp;

                    // From here on, + 2 after a "┙" field skips the delimiter and its following
                    // space.
                    start = end + 2;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    // Only the value 1 turns message sending on. Any other number means off.
                    DB.sendMessageOnOff = Integer.parseInt(temp) == 1;

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.sendMessageYear = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.sendMessageMonth = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.sendMessageDay = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.sendMessageHour = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.sendMessageMinute = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf("┙", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.sendMessageContent = temp;

                    start = end + 2;
                    end = isSchedule(BackupRestorer.this).indexOf("┙", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.alimSound = temp;

                    start = end + 2;
                    end = isSchedule(BackupRestorer.this).indexOf("┙", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.customSpecialImage = temp;

                    start = end + 2;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.soundOnOff = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.vibrationOnOff = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.vibrationCount = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.backgroundColor = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.imageKind = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.imageOrDayColor = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.dayBackground = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf("┙", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.imageNumber = Integer.parseInt(temp);

                } catch (IndexOutOfBoundsException | NumberFormatException ie) {
                    // Both exceptions come from malformed tokens. A bad number or an out-of-range
                    // substring aborts the restore as FALSE.
                    return Boolean.FALSE;
                }

                // Steps past the "┙" closing imageNumber and its following character to the next
                // record.
                start = end + 2;

                // Solar events are matched on their solar date with the leap-month flag forced
                // false. Lunar events are matched on the lunar date and its own leap-month flag.
                if (DB.solarORlunar) { // 양력
                    if (scheduleDB.checkSameEvent(DB.kind, true, DB.year, DB.month, DB.day, false, DB.content)) {
                        Duplication++;
                        // Marks that there is no owner, so the duplicate's child records get id
                        // -10000 instead of attaching to an older schedule.
                        check = -10000;
                    } else {
                        scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);
                        // The new schedule id becomes the owner for the child records that follow
                        // it in the dump.
                        check = scheduleDB.getLastDB_ID();
                    }
                } else { // 음력
                    if (scheduleDB.checkSameEvent(DB.kind, false, DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal, DB.content)) {
                        Duplication++;
                        check = -10000;
                    } else {
                        scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);
                        check = scheduleDB.getLastDB_ID();
                    }
                }

                // Progress is reported once per schedule record, duplicates included, but not for
                // child records.
                publishProgress();
            } while (start < size);

            // A cancelled run also reaches this line and returns TRUE.
            return Boolean.TRUE;
        }


    }
}
