package lunarcalendar.backup;
import android.content.Context;
import android.os.AsyncTask;

import cyd.lunarcalendar.add_schedule.AttachImageDB;
import cyd.lunarcalendar.alim.AlarmTime;
import cyd.lunarcalendar.attachedfile.AttachedFile;
import app.lunarcalendar.dbData;
import app.lunarcalendar.ScheduleDbHelper;

/**
 * Holds the record objects that parsing fills in. DB, attachDB and attach_ImageDB are static, so
 * every BackupRestorer and every task shares them. A field keeps its value from an earlier record
 * until a later record overwrites it.
 */
public class BackupRestorer {
    static dbData DB = new dbData();
    static AttachedFile attachDB = new AttachedFile();
    static AttachImageDB attach_ImageDB = new AttachImageDB();
    /**
     * One AlarmTime object is reused for every "1" record. Its day, hour and minute are
     * overwritten each time before it is inserted.
     */
    AlarmTime multipleAlarmDB = new AlarmTime();
    /**
     * The restore task counts duplicates in its own Duplication field. This outer field is a
     * separate variable, and the task never touches it.
     */
    int Duplication = 0;
    Context mContext;
    ScheduleDbHelper scheduleDB;

    /**
     * Parses the backup text from start to end on a background thread. Schedule records ("n"/"y")
     * are stored through scheduleDB. Alarm ("1"), deleted-day ("d"), image ("i") and file ("a")
     * records attach to the schedule stored most recently. Any malformed field makes the task
     * return false. Records stored before that point are not undone here.
     */
    public class DefaultRestoreTask extends AsyncTask<Void, Void, Boolean>
    {
        Context context;
        /**
         * Counts schedule records skipped because an identical event already exists. The count
         * covers this task only.
         */
        int Duplication = 0;

        @Override
        protected Boolean doInBackground( Void... params )
        {
            int c, name_count, kinddata;
            int lastwork_id;
            String   temp_string = null, year_temp, month_temp, day_temp, identity;
            // -10000 marks that no schedule is available yet. It is also the value after a
            // duplicate, so sub-records read then are passed this id.
            lastwork_id = -10000;
            int complit = 0;
            boolean year_temp_bool;

            // The length is read once, but getSchedule is called again for every field. The loop
            // therefore relies on the backup text staying the same while it runs. The loop ends
            // only when c reaches this length, so text after the last record is parsed as another
            // record.
            complit = getSchedule(BackupRestorer.this).length();
            c = 0;
            // The body always runs at least once. Empty text finds no space on the first search,
            // so the task returns false.
            do {
                // Cancellation is checked before each record, including sub-records. A record that
                // has already started is parsed to its end first.
                if (isCancelRestore() == true) {
                    // After cancel(true), AsyncTask passes the result to onCancelled instead of
                    // onPostExecute. The true returned below is seen only there.
                    cancel(true);
                    break;
                }
                else {
                    try {
                        // each record starts with a field that is skipped; the next field names the record type
                        name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                        if (name_count == -1) {
                            return false;
                        }
                        getSchedule(BackupRestorer.this).substring(c, name_count);
                        c = name_count + 1;
                        name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                        if (name_count == -1) {
                            return false;
                        }
                        identity = getSchedule(BackupRestorer.this).substring(c, name_count);
                        // The type field decides how many fields follow and which delimiter ends
                        // each one. Any type not listed fails the whole restore.
                        switch (identity) {

                            case "n":
                            case "y":
                                // For schedule records the type field is also the yundal flag: "y"
                                // sets it true and "n" sets it false.
                                DB.yundal = identity.equals("y");
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                temp_string = getSchedule(BackupRestorer.this).substring(c, name_count);
                                kinddata = 0;
                                switch (temp_string) {
                                    case "a":
                                        kinddata = 22;
                                        break;
                                    case "w":
                                        kinddata = 2;
                                        break;
                                    case "m":
                                        kinddata = 3;
                                        break;
                                    case "s":
                                        kinddata = 4;
                                        break;
                                    case "y":
                                        kinddata = 8;
                                        break;
                                    case "i":
                                        kinddata = 21;
                                        break;
                                }
                                // Letters not listed above leave kinddata at 0. This switch then
                                // hits default and fails. Without it, an unknown kind would keep
                                // the previous record's DB.kind.
                                switch (kinddata) {
                                    case 22:
                                        DB.kind = 22;
                                        break;
                                    case 2:
                                        DB.kind = 2;
                                        break;
                                    case 3:
                                        DB.kind = 3;
                                        break;
                                    case 4:
                                        DB.kind = 4;
                                        break;
                                    case 8:
                                        DB.kind = 8;
                                        break;
                                    case 21:
                                        DB.kind = 21;
                                        break;
                                    default:
                                        return false;
                                }


                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                temp_string = getSchedule(BackupRestorer.this).substring(c, name_count);
                                // Only these two words are accepted. Any other text fails the
                                // restore.
                                switch (temp_string) {
                                    case "양력":
                                        DB.solarORlunar = true;
                                        break;
                                    case "음력":
                                        DB.solarORlunar = false;
                                        break;
                                    default:
                                        return false;

                                }
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                // The last character of the token is dropped before parsing:
                                // "2024년" gives 2024. An empty token makes substring end before it
                                // starts, which throws IndexOutOfBoundsException and returns
                                // false.
                                year_temp = getSchedule(BackupRestorer.this).substring(c, name_count - 1);				//년
                                DB.year = Integer.parseInt(year_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                month_temp = getSchedule(BackupRestorer.this).substring(c, name_count - 1);			//월
                                DB.month = Integer.parseInt(month_temp);
                                // The stored month is zero-based. The token "3월" parses to 3 and
                                // is stored as 2.
                                DB.month--;
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count - 1);					//일
                                DB.day = Integer.parseInt(day_temp);
                                // For lunar dates the same values, including the zero-based month,
                                // also go into the lunar fields. Those fields are what the
                                // duplicate check compares for lunar records.
                                if (DB.solarORlunar == false) {
                                    DB.lunaryear = DB.year;
                                    DB.lunarmonth = DB.month;
                                    DB.lunarday = DB.day;
                                }
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                year_temp = getSchedule(BackupRestorer.this).substring(c, name_count);				//y_or_n
                                // Only "1" or "0" is accepted for each repeat flag. Any other
                                // token fails the restore.
                                if (year_temp.equals("1"))
                                    year_temp_bool = true;
                                else if (year_temp.equals("0"))
                                    year_temp_bool = false;
                                else
                                    return false;
                                DB.repeatYear = year_temp_bool;
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                year_temp = getSchedule(BackupRestorer.this).substring(c, name_count);				//y_or_n
                                if (year_temp.equals("1"))
                                    year_temp_bool = true;
                                else if (year_temp.equals("0"))
                                    year_temp_bool = false;
                                else
                                    return false;
                                DB.repeatMonth = year_temp_bool;
                                c = name_count + 1;

                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                year_temp = getSchedule(BackupRestorer.this).substring(c, name_count);//y_or_n
                                if (year_temp.equals("1"))
                                    year_temp_bool = true;
                                else if (year_temp.equals("0"))
                                    year_temp_bool = false;
                                else
                                    return false;
                                DB.repeatWeek = year_temp_bool;
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                year_temp = getSchedule(BackupRestorer.this).substring(c, name_count);//y_or_n
                                if (year_temp.equals("1"))
                                    year_temp_bool = true;
                                else if (year_temp.equals("0"))
                                    year_temp_bool = false;
                                else
                                    return false;
                                DB.repeatDay = year_temp_bool;
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                // This field is skipped without being read.
                                if (name_count == -1) {
                                    return false;
                                }
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                // The last two characters are dropped. A record with no alarm
                                // therefore has "-" followed by two characters here.
                                year_temp = getSchedule(BackupRestorer.this).substring(c, name_count - 2);
                                if (year_temp.equals("-"))
                                    DB.alarmCount = 0;
                                else {
                                    // This 0/1 value only decides whether the alarm hour and
                                    // minute below are parsed. The final alarmCount is read from
                                    // its own field further on.
                                    DB.alarmCount = 1;
                                    DB.alarmDay = Integer.parseInt(year_temp);
                                }
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                year_temp = getSchedule(BackupRestorer.this).substring(c, name_count - 1);
                                // The hour token is always consumed to keep the cursor aligned.
                                // Without an alarm it is ignored and 8 is stored.
                                if (DB.alarmCount != 0)
                                    DB.alarmHour = Integer.parseInt(year_temp);
                                else
                                    DB.alarmHour = 8;
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                // The minute token drops its last two characters. Without an alarm
                                // it is ignored and 0 is stored.
                                year_temp = getSchedule(BackupRestorer.this).substring(c, name_count - 2);
                                if (DB.alarmCount != 0)
                                    DB.alarmMinute = Integer.parseInt(year_temp);
                                else
                                    DB.alarmMinute = 0;
                                c = name_count + 1;

                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                year_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                // This overwrites the 0/1 value set from the alarm-day field.
                                DB.alarmCount = Integer.parseInt(year_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                // The next two fields are skipped without being read.
                                if (name_count == -1) {
                                    return false;
                                }
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }

                                temp_string = getSchedule(BackupRestorer.this).substring(c, name_count);
                                // Only "오전" sets amORpm. Any other text gives false instead of
                                // failing the restore.
                                if (temp_string.equals("오전"))//amORpm-- >오전이면 true
                                    DB.amORpm = true;
                                else
                                    DB.amORpm = false;

                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                // The hour drops one trailing character and the minute below drops
                                // two.
                                DB.hour = Integer.parseInt(getSchedule(BackupRestorer.this).substring(c, name_count - 1));
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                DB.minute = Integer.parseInt(getSchedule(BackupRestorer.this).substring(c, name_count - 2));
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                year_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                // Unlike DB.month, the start and end months are stored as written,
                                // with no decrement.
                                DB.startYear = Integer.parseInt(year_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                month_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.startMonth = Integer.parseInt(month_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);

                                DB.startDay = Integer.parseInt(day_temp);
                                c = name_count + 1;

                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                year_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.endYear = Integer.parseInt(year_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                month_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.endMonth = Integer.parseInt(month_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.endDay = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                year_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.repeatCycle = Integer.parseInt(year_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                month_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.repeatCycleKind = Integer.parseInt(month_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                year_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.repeatWeekNum = Integer.parseInt(year_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                month_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.repeatYoil = Integer.parseInt(month_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.textColor = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.textSize = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.repeatNthNum = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                // The content field ends at "┙" instead of a space, so it may
                                // itself contain spaces.
                                name_count = getSchedule(BackupRestorer.this).indexOf("┙", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.content = day_temp;
                                // Adding 2 steps over the "┙" marker and the one character that
                                // follows it.
                                c = name_count + 2;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                // A value of 1 gives true and any other number gives false. Text
                                // that is not a number fails the restore.
                                DB.sendMessageOnOff = Integer.parseInt(day_temp) == 1 ? true : false;
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.sendMessageYear = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.sendMessageMonth = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.sendMessageDay = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.sendMessageHour = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.sendMessageMinute = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                // The message text, sound and custom image fields each end at "┙"
                                // and may contain spaces.
                                name_count = getSchedule(BackupRestorer.this).indexOf("┙", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.sendMessageContent = day_temp;
                                c = name_count + 2;
                                name_count = getSchedule(BackupRestorer.this).indexOf("┙", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.alimSound = day_temp;
                                c = name_count + 2;
                                name_count = getSchedule(BackupRestorer.this).indexOf("┙", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.customSpecialImage = day_temp;
                                c = name_count + 2;

                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.soundOnOff = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.vibrationOnOff = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.vibrationCount = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.backgroundColor = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.imageKind = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.imageOrDayColor = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.dayBackground = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.imageNumber = Integer.parseInt(day_temp);

                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.speechOnOff = Integer.parseInt(day_temp);

                                c = name_count + 1;
                                // The last field of a schedule record ends at "┙", and the text
                                // before it must still parse as an int.
                                name_count = getSchedule(BackupRestorer.this).indexOf("┙", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.volumeValue = Integer.parseInt(day_temp);

                                // Adding 2 steps past the end marker and one further character, so
                                // c points at the start of the next record.
                                c = name_count + 2;
                                break;

                            case "1":
                                c = name_count + 1;


                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                // These values are attached to lastwork_id, the schedule stored
                                // most recently.
                                multipleAlarmDB.day = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                multipleAlarmDB.hour = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                multipleAlarmDB.minute = Integer.parseInt(day_temp);

                                // Adding 2 skips the delimiter and one further character before
                                // the next record.
                                c = name_count + 2;

                                scheduleDB.insertMultipleAlarm(lastwork_id, multipleAlarmDB);
                                // In a do-while, continue goes straight to the loop test.
                                // Sub-records therefore skip the duplicate check and the progress
                                // update, and leave lastwork_id unchanged. This lets several
                                // sub-records follow one schedule.
                                continue;

                            case "d":
                                // A "d" record overwrites DB.id and the DB date fields. The next
                                // schedule record sets the date again. DB.id is used only here.
                                DB.id = lastwork_id;
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                // Year, month and day drop their unit character the same way as in
                                // schedule records, and the month is again made zero-based.
                                year_temp = getSchedule(BackupRestorer.this).substring(c, name_count - 1);				//년
                                DB.year = Integer.parseInt(year_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                month_temp = getSchedule(BackupRestorer.this).substring(c, name_count - 1);			//월
                                DB.month = Integer.parseInt(month_temp);
                                DB.month--;
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count - 1);					//일
                                DB.day = Integer.parseInt(day_temp);
                                c = name_count + 2;
                                // The alarmCount passed here is the one left by the last schedule
                                // record parsed.
                                scheduleDB.insert_deleteworkid(context, DB.id, DB.year, DB.month, DB.day, 0, DB.alarmCount);
                                continue;
                            case "i":
                                c = name_count + 1;


                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                // Image rows are tied to the schedule stored most recently.
                                attach_ImageDB.workid = lastwork_id;
                                attach_ImageDB.imagekind = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                attach_ImageDB.color = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                attach_ImageDB.background = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf("┙", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                attach_ImageDB.customSpecialImagePath = day_temp;
                                c = name_count + 2;

                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                attach_ImageDB.kind = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                // The number field ends at "┙" instead of a space, and it must
                                // still parse as an int.
                                name_count = getSchedule(BackupRestorer.this).indexOf("┙", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                attach_ImageDB.number = Integer.parseInt(day_temp);
                                c = name_count + 2;

                                scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind, attach_ImageDB.color, attach_ImageDB.background, attach_ImageDB.customSpecialImagePath, attach_ImageDB.kind, attach_ImageDB.number);

                                continue;

                            case "a":
                                attachDB.id = lastwork_id;
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                attachDB.kind = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf("┙", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                // The stored text is appended to the current save directory, so
                                // files resolve under this device's path.
                                attachDB.filepath = AttachedFile.getNewSavePath(mContext) + day_temp;
                                c = name_count + 2;

                                name_count = getSchedule(BackupRestorer.this).indexOf("┙", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                // This field is consumed only to move the cursor; its text is not
                                // used. The URI is always stored as null.
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                attachDB.fileuri = null;
                                c = name_count + 2;
                                // The fields above are always consumed so the cursor stays
                                // aligned. The row is inserted only when attached files are part
                                // of this restore.
                                if (isIncludeAttachFile(BackupRestorer.this))
                                    scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, attachDB.fileuri);
                                continue;
                            default:
                                return false;
                        }
                    } catch (IndexOutOfBoundsException e) {
                        return false;
                    } catch (NumberFormatException e) {
                        return false;
                    }
                    // a schedule that already exists is counted as a duplicate and not stored again
                    if (DB.solarORlunar && scheduleDB.checkSameEvent(DB.kind, true, DB.year, DB.month, DB.day, false, DB.content)) {
                        Duplication++;
                        // The id is reset so the sub-records that follow a duplicate are not
                        // attached to an earlier stored schedule.
                        lastwork_id = -10000;
                    } else if (!DB.solarORlunar && scheduleDB.checkSameEvent(DB.kind, false, DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal, DB.content)) {
                        Duplication++;
                        lastwork_id = -10000;
                    } else {
                        scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);
                        // The id is read right after the insert so the sub-records that follow
                        // attach to this schedule.
                        lastwork_id = scheduleDB.getLastDB_ID();
                    }
                    // Progress is published once per schedule record, whether it was stored or
                    // counted as a duplicate.
                    publishProgress();
                }
            } while (c < complit);
            // Reached when the whole text has been parsed, or after a cancellation.
            return true;
        }

    }
}
