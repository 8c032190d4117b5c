/*
 * Holds one calendar entry as a flat set of public fields: its solar and lunar date, alarm timing,
 * repeat settings, text, message, sound, vibration and display options. Instances are built four
 * ways: with field defaults, from another instance, from a long argument list, or from an Android
 * Parcel. clone and the copy constructor copy every field. writeToParcel and readFromParcel
 * serialize the fields as a fixed sequence of ints and strings, with booleans as 0 or 1, so both
 * must list the fields in the same order. equalDB compares two entries on every field except id
 * and kind.
 */
package app.lunarcalendar;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field is public and mutable, and six members list them all: writeToParcel, readFromParcel,
 * clone, the copy constructor, the full constructor and equalDB. A field added to the class but
 * missed in one of them is dropped from that path without error. A field missed in only one of the
 * two parcel methods shifts every value read after it.
 */
public class dbData implements Parcelable {
    /**
     * id and kind are copied by clone, the copy constructor and the parcel methods, but equalDB
     * skips them, so two entries that differ only in id or kind still compare equal.
     */
    public int id;
    public int kind;

    public boolean solarORlunar;
    public int year;
    public int month;
    /**
     * day defaults to 1, unlike the other date fields, which keep Java's 0.
     */
    public int day = 1;
    public int lunaryear;
    public int lunarmonth;
    public int lunarday;

    public int alarmDay = 0;
    /**
     * alarmHour starts at 8, while alarmDay, alarmMinute and alarmCount start at 0.
     */
    public int alarmHour = 8;
    public int alarmMinute = 0;
    public int alarmCount = 0;

    public int repeatCycle;
    public boolean repeatYear; //매년 반복함에 표시할 것인지?
    public boolean repeatMonth; //매월 반복함에 표시할 것인지?
    public boolean repeatWeek; //매주 반복함에 표시할 것인지?
    public boolean repeatDay; //매일 반복함에 표시할 것인지?
    public int repeatCycleKind;

    public String content = ""; //일정 내용

    public boolean amORpm;
    public int hour;
    public int minute;

    public boolean yundal;
    public int startYear;
    public int startMonth;
    public int startDay;
    public int endYear;
    public int endMonth;
    public int endDay;

    public int repeatWeekNum;
    public int repeatYoil;

    public String julgi = ""; //절기

    public int textColor = 1;
    public int textSize = 1; //기본값은 1이다.

    public int repeatNthNum;

    public boolean sendMessageOnOff = false;
    /**
     * sendMessageYear and sendMessageHour default to -1, while sendMessageMonth, sendMessageDay
     * and sendMessageMinute default to 0; both kinds of default survive clone, copy and parcel
     * round trips unchanged.
     */
    public int sendMessageYear = -1;
    public int sendMessageMonth;
    public int sendMessageDay;
    public int sendMessageHour = -1;
    public int sendMessageMinute;
    public String sendMessageContent = ""; //메세지 내용이다.

    public String alimSound = "default_alim_sound"; //알림음 파일명, 기본값은 "default_alim_sound" 이다.

    /**
     * soundOnOff, vibrationOnOff, imageKind, imageNumber and speechOnOff are ints that default to
     * -1, not booleans, so they are written and read as plain ints rather than through the 0/1
     * boolean encoding, and any int value is kept.
     */
    public int soundOnOff = -1;
    public int vibrationOnOff = -1;
    public int vibrationCount = 3;
    public boolean imageOnOff = false; //이미지를 보여줄지 말지를 의미한다.
    /**
     * 16777215 is 0xFFFFFF: the low 24 bits are set and the top byte is zero.
     */
    public int backgroundColor = 16777215;
    public int imageKind = -1;
    /**
     * Set from the full constructor's imageGroundColorOrDayColor argument; it has no initializer,
     * so a no-arg instance holds 0.
     */
    public int imageOrDayColor;

    public int dayBackground;

    public int imageNumber = -1;

    /**
     * Like the other String fields it starts non-null, which matters because equalDB calls equals
     * on a's value of it.
     */
    public String customSpecialImage = "11";

    public int speechOnOff = -1;
    public int volumeValue = 35;

    /**
     * Leaves every field at its declared initializer, so all five String fields start non-null.
     */
    public dbData() {
    }

    /**
     * Returns false at the first field that differs, and returns true only if every field other
     * than id and kind matches. Ints and booleans are compared with !=, and Strings with equals
     * called on a's value. So a null String in a throws NullPointerException, while a null only in
     * b gives false, and a null a or b argument throws on the first field read.
     */
    public static boolean equalDB(dbData a, dbData b) {


        // The checks start after kind. For example, two entries equal except for alarmMinute 0
        // versus 30 pass every date and lunar check and return false at the alarmMinute test.
        if (a.solarORlunar != b.solarORlunar) {
            return false;
        }
        if (a.year != b.year) {
            return false;
        }
        if (a.month != b.month) {
            return false;
        }
        if (a.day != b.day) {
            return false;
        }

        if (a.lunaryear != b.lunaryear) {
            return false;
        }
        if (a.lunarmonth != b.lunarmonth) {
            return false;
        }
        if (a.lunarday != b.lunarday) {
            return false;
        }

        if (a.alarmDay != b.alarmDay) {
            return false;
        }
        if (a.alarmHour != b.alarmHour) {
            return false;
        }
        if (a.alarmMinute != b.alarmMinute) {
            return false;
        }
        if (a.alarmCount != b.alarmCount) {
            return false;
        }

        if (a.repeatCycle != b.repeatCycle) {
            return false;
        }
        if (a.repeatYear != b.repeatYear) {
            return false;
        }
        if (a.repeatMonth != b.repeatMonth) {
            return false;
        }
        if (a.repeatWeek != b.repeatWeek) {
            return false;
        }
        if (a.repeatDay != b.repeatDay) {
            return false;
        }
        if (a.repeatCycleKind != b.repeatCycleKind) {
            return false;
        }
        if (a.content.equals(b.content) == false) {
            return false;
        }

        if (a.amORpm != b.amORpm) {
            return false;
        }
        if (a.hour != b.hour) {
            return false;
        }
        if (a.minute != b.minute) {
            return false;
        }
        if (a.yundal != b.yundal) {
            return false;
        }

        if (a.startYear != b.startYear) {
            return false;
        }
        if (a.startMonth != b.startMonth) {
            return false;
        }
        if (a.startDay != b.startDay) {
            return false;
        }

        if (a.endYear != b.endYear) {
            return false;
        }
        if (a.endMonth != b.endMonth) {
            return false;
        }
        if (a.endDay != b.endDay) {
            return false;
        }
        if (a.repeatWeekNum != b.repeatWeekNum) {
            return false;
        }
        if (a.repeatYoil != b.repeatYoil) {
            return false;
        }
        if (a.julgi.equals(b.julgi) == false) {
            return false;
        }
        if (a.textColor != b.textColor) {
            return false;
        }
        if (a.textSize != b.textSize) {
            return false;
        }
        if (a.repeatNthNum != b.repeatNthNum) {
            return false;
        }
        if (a.sendMessageOnOff != b.sendMessageOnOff) {
            return false;
        }
        if (a.sendMessageYear != b.sendMessageYear) {
            return false;
        }
        if (a.sendMessageMonth != b.sendMessageMonth) {
            return false;
        }
        if (a.sendMessageDay != b.sendMessageDay) {
            return false;
        }
        if (a.sendMessageHour != b.sendMessageHour) {
            return false;
        }
        if (a.sendMessageMinute != b.sendMessageMinute) {
            return false;
        }
        if (a.sendMessageContent.equals(b.sendMessageContent) == false) {
            return false;
        }

        // alimSound and customSpecialImage are checked before the int sound fields, matching the
        // parcel order; the order of checks only decides which mismatch is found first, never the
        // result.
        if (a.alimSound.equals(b.alimSound) == false) {
            return false;
        }
        if (a.customSpecialImage.equals(b.customSpecialImage) == false) {
            return false;
        }

        if (a.soundOnOff != b.soundOnOff) {
            return false;
        }
        if (a.vibrationOnOff != b.vibrationOnOff) {
            return false;
        }
        if (a.vibrationCount != b.vibrationCount) {
            return false;
        }
        if (a.imageOnOff != b.imageOnOff) {
            return false;
        }
        if (a.backgroundColor != b.backgroundColor) {
            return false;
        }
        if (a.imageKind != b.imageKind) {
            return false;
        }
        if (a.imageOrDayColor != b.imageOrDayColor) {
            return false;
        }
        if (a.dayBackground != b.dayBackground) {
            return false;
        }
        if (a.imageNumber != b.imageNumber) {
            return false;
        }
        if (a.speechOnOff != b.speechOnOff) {
            return false;
        }
        if (a.volumeValue != b.volumeValue) {
            return false;
        }

        return true;
    }

    //writeToParcel에서 쓴 순서대로 읽는다. boolean 값은 1이면 true이다.
    private void readFromParcel(Parcel input) {
        // id and kind come first because writeToParcel writes them first; a Parcel carries no
        // field names, so position in the stream is the only key.
        id = input.readInt();
        kind = input.readInt();
        // Booleans arrive as ints and only 1 becomes true. A written 1 restores true, and 0 or any
        // other value restores false.
        int a = input.readInt();
        if (a == 1) {
            solarORlunar = true;
        } else solarORlunar = false;

        year = input.readInt();
        month = input.readInt();
        day = input.readInt();

        lunaryear = input.readInt();
        lunarmonth = input.readInt();
        lunarday = input.readInt();

        alarmDay = input.readInt();
        alarmHour = input.readInt();
        alarmMinute = input.readInt();
        alarmCount = input.readInt();


        repeatCycle = input.readInt();

        // The four repeat flags follow repeatCycle in the order writeToParcel uses: year, month,
        // week, day.
        a = input.readInt();
        if (a == 1) {
            repeatYear = true;
        } else repeatYear = false;
        a = input.readInt();
        if (a == 1) {
            repeatMonth = true;
        } else repeatMonth = false;
        a = input.readInt();
        if (a == 1) {
            repeatWeek = true;
        } else repeatWeek = false;
        a = input.readInt();
        if (a == 1) {
            repeatDay = true;
        } else repeatDay = false;

        repeatCycleKind = input.readInt();
        // readString returns what writeString stored, so a content written as null comes back null
        // rather than as the empty-string default.
        content = input.readString();

        a = input.readInt();
        if (a == 1) {
            amORpm = true;
        } else amORpm = false;
        hour = input.readInt();
        minute = input.readInt();

        a = input.readInt();
        if (a == 1) {
            yundal = true;
        } else yundal = false;
        startYear = input.readInt();
        startMonth = input.readInt();
        startDay = input.readInt();
        endYear = input.readInt();
        endMonth = input.readInt();
        endDay = input.readInt();
        repeatWeekNum = input.readInt();
        repeatYoil = input.readInt();

        // julgi sits between repeatYoil and textColor in the stream, the only String among that
        // run of ints.
        julgi = input.readString();

        textColor = input.readInt();
        textSize = input.readInt();
        repeatNthNum = input.readInt();


        a = input.readInt();
        if (a == 1) {
            sendMessageOnOff = true;
        } else sendMessageOnOff = false;

        sendMessageYear = input.readInt();
        sendMessageMonth = input.readInt();
        sendMessageDay = input.readInt();
        sendMessageHour = input.readInt();
        sendMessageMinute = input.readInt();
        sendMessageContent = input.readString();

        alimSound = input.readString();
        customSpecialImage = input.readString();

        // soundOnOff and vibrationOnOff are read as plain ints and keep -1 or any other value,
        // unlike imageOnOff just below, which goes through the 0/1 boolean test.
        soundOnOff = input.readInt();
        vibrationOnOff = input.readInt();
        vibrationCount = input.readInt();
        a = input.readInt();
        if (a == 1) imageOnOff = true;
        else imageOnOff = false;
        backgroundColor = input.readInt();
        imageKind = input.readInt();
        imageOrDayColor = input.readInt();
        dayBackground = input.readInt();
        imageNumber = input.readInt();

        // speechOnOff and volumeValue are the last two ints in the stream. A new field appended
        // here must be written at the same point at the end of writeToParcel.
        speechOnOff = input.readInt();
        volumeValue = input.readInt();


    }

    /**
     * Returns 0 because the parcel holds only ints and strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(kind);

        // Each boolean is written as 1 when true and 0 when false; for example, solarORlunar true
        // writes 1, which readFromParcel turns back into true.
        int a = 0;
        if (solarORlunar == true) a = 1;
        dest.writeInt(a);


        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);


        dest.writeInt(lunaryear);
        dest.writeInt(lunarmonth);
        dest.writeInt(lunarday);


        dest.writeInt(alarmDay);
        dest.writeInt(alarmHour);
        dest.writeInt(alarmMinute);
        dest.writeInt(alarmCount);


        dest.writeInt(repeatCycle);

        // a is reset to 0 before each flag so that a true from the previous flag does not carry
        // over into a false one.
        a = 0;
        if (repeatYear == true) a = 1;
        dest.writeInt(a);
        a = 0;
        if (repeatMonth == true) a = 1;
        dest.writeInt(a);
        a = 0;
        if (repeatWeek == true) a = 1;
        dest.writeInt(a);
        a = 0;
        if (repeatDay == true) a = 1;
        dest.writeInt(a);

        dest.writeInt(repeatCycleKind);

        // writeString accepts null, so a null stored in a public String field or passed to the
        // full constructor is written and later read back as null.
        dest.writeString(content);

        a = 0;
        if (amORpm == true) a = 1;
        dest.writeInt(a);

        dest.writeInt(hour);
        dest.writeInt(minute);

        a = 0;
        if (yundal == true) a = 1;
        dest.writeInt(a);

        dest.writeInt(startYear);
        dest.writeInt(startMonth);
        dest.writeInt(startDay);
        dest.writeInt(endYear);
        dest.writeInt(endMonth);
        dest.writeInt(endDay);
        dest.writeInt(repeatWeekNum);
        dest.writeInt(repeatYoil);

        dest.writeString(julgi);

        dest.writeInt(textColor);
        dest.writeInt(textSize);
        dest.writeInt(repeatNthNum);


        a = 0;
        if (sendMessageOnOff == true) a = 1;
        dest.writeInt(a);

        dest.writeInt(sendMessageYear);
        dest.writeInt(sendMessageMonth);
        dest.writeInt(sendMessageDay);
        dest.writeInt(sendMessageHour);
        dest.writeInt(sendMessageMinute);
        dest.writeString(sendMessageContent);
        dest.writeString(alimSound);
        dest.writeString(customSpecialImage);
        dest.writeInt(soundOnOff);
        dest.writeInt(vibrationOnOff);
        dest.writeInt(vibrationCount);
        a = 0;
        if (imageOnOff == true) a = 1;
        dest.writeInt(a);
        dest.writeInt(backgroundColor);
        dest.writeInt(imageKind);
        dest.writeInt(imageOrDayColor);
        dest.writeInt(dayBackground);
        dest.writeInt(imageNumber);
        dest.writeInt(speechOnOff);
        dest.writeInt(volumeValue);

    }

    /**
     * Builds a new instance with the no-arg constructor and copies every field, id and kind
     * included, without calling Object.clone or needing Cloneable. String fields share references,
     * which cannot link the two copies because Java strings are immutable. The result equals the
     * source under equalDB and holds the same values the copy constructor would produce.
     */
    public dbData clone() {
        dbData tempdbdata = new dbData();
        tempdbdata.id = this.id;
        tempdbdata.kind = this.kind;

        tempdbdata.solarORlunar = this.solarORlunar;

        tempdbdata.year = this.year;
        tempdbdata.month = this.month;
        tempdbdata.day = this.day;


        tempdbdata.lunaryear = this.lunaryear;
        tempdbdata.lunarmonth = this.lunarmonth;
        tempdbdata.lunarday = this.lunarday;


        tempdbdata.alarmDay = this.alarmDay;
        tempdbdata.alarmHour = this.alarmHour;
        tempdbdata.alarmMinute = this.alarmMinute;
        tempdbdata.alarmCount = this.alarmCount;


        tempdbdata.repeatCycle = this.repeatCycle;


        tempdbdata.repeatYear = this.repeatYear;
        tempdbdata.repeatMonth = this.repeatMonth;
        tempdbdata.repeatWeek = this.repeatWeek;


        tempdbdata.repeatDay = this.repeatDay;


        tempdbdata.repeatCycleKind = this.repeatCycleKind;


        tempdbdata.content = this.content;


        tempdbdata.amORpm = this.amORpm;
        tempdbdata.hour = this.hour;
        tempdbdata.minute = this.minute;


        tempdbdata.yundal = this.yundal;


        tempdbdata.startYear = this.startYear;
        tempdbdata.startMonth = this.startMonth;
        tempdbdata.startDay = this.startDay;


        tempdbdata.endYear = this.endYear;
        tempdbdata.endMonth = this.endMonth;
        tempdbdata.endDay = this.endDay;


        tempdbdata.repeatWeekNum = this.repeatWeekNum;


        tempdbdata.repeatYoil = this.repeatYoil;

        tempdbdata.julgi = this.julgi;


        tempdbdata.textColor = this.textColor;

        tempdbdata.textSize = this.textSize;


        tempdbdata.repeatNthNum = this.repeatNthNum;


        tempdbdata.sendMessageOnOff = this.sendMessageOnOff;


        tempdbdata.sendMessageYear = this.sendMessageYear;
        tempdbdata.sendMessageMonth = this.sendMessageMonth;
        tempdbdata.sendMessageDay = this.sendMessageDay;
        tempdbdata.sendMessageHour = this.sendMessageHour;
        tempdbdata.sendMessageMinute = this.sendMessageMinute;

        tempdbdata.sendMessageContent = this.sendMessageContent;

        tempdbdata.alimSound = this.alimSound;
        tempdbdata.customSpecialImage = this.customSpecialImage;


        tempdbdata.soundOnOff = this.soundOnOff;
        tempdbdata.vibrationOnOff = this.vibrationOnOff;
        tempdbdata.vibrationCount = this.vibrationCount;

        tempdbdata.imageOnOff = this.imageOnOff;
        tempdbdata.backgroundColor = this.backgroundColor;
        tempdbdata.imageKind = this.imageKind;
        tempdbdata.imageOrDayColor = this.imageOrDayColor;
        tempdbdata.dayBackground = this.dayBackground;
        tempdbdata.imageNumber = this.imageNumber;

        tempdbdata.speechOnOff = this.speechOnOff;
        tempdbdata.volumeValue = this.volumeValue;
        return tempdbdata;
    }

    /**
     * Android uses this to rebuild instances from a Parcel. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls of the requested length. It is
     * declared with the raw Creator type, so calls through CREATOR return Object and need a cast.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public dbData createFromParcel(Parcel in) {
            return new dbData(in);
        }

        public dbData[] newArray(int size) {
            return new dbData[size];
        }
    };

    /**
     * Copies the same full set of fields that clone copies, id and kind included, with String
     * references shared.
     */
    public dbData(dbData db) {
        if (db != null)   //null이면 기본값을 그대로 둔다.
        {
            id = db.id;
            kind = db.kind;

            solarORlunar = db.solarORlunar;

            year = db.year;
            month = db.month;
            day = db.day;


            lunaryear = db.lunaryear;
            lunarmonth = db.lunarmonth;
            lunarday = db.lunarday;


            alarmDay = db.alarmDay;
            alarmHour = db.alarmHour;
            alarmMinute = db.alarmMinute;
            alarmCount = db.alarmCount;


            repeatCycle = db.repeatCycle;


            repeatYear = db.repeatYear;
            repeatMonth = db.repeatMonth;
            repeatWeek = db.repeatWeek;


            repeatDay = db.repeatDay;


            repeatCycleKind = db.repeatCycleKind;


            content = db.content;


            amORpm = db.amORpm;
            hour = db.hour;
            minute = db.minute;


            yundal = db.yundal;


            startYear = db.startYear;
            startMonth = db.startMonth;
            startDay = db.startDay;


            endYear = db.endYear;
            endMonth = db.endMonth;
            endDay = db.endDay;


            repeatWeekNum = db.repeatWeekNum;


            repeatYoil = db.repeatYoil;

            julgi = db.julgi;

            textColor = db.textColor;

            textSize = db.textSize;


            repeatNthNum = db.repeatNthNum;


            sendMessageOnOff = db.sendMessageOnOff;


            sendMessageYear = db.sendMessageYear;
            sendMessageMonth = db.sendMessageMonth;
            sendMessageDay = db.sendMessageDay;
            sendMessageHour = db.sendMessageHour;
            sendMessageMinute = db.sendMessageMinute;

            sendMessageContent = db.sendMessageContent;

            alimSound = db.alimSound;
            customSpecialImage = db.customSpecialImage;


            soundOnOff = db.soundOnOff;
            vibrationOnOff = db.vibrationOnOff;
            vibrationCount = db.vibrationCount;

            imageOnOff = db.imageOnOff;
            backgroundColor = db.backgroundColor;
            imageKind = db.imageKind;
            imageOrDayColor = db.imageOrDayColor;
            dayBackground = db.dayBackground;
            imageNumber = db.imageNumber;

            speechOnOff = db.speechOnOff;
            volumeValue = db.volumeValue;
        }
    }

    /**
     * Sets every field from its argument, but the argument order differs from the field and parcel
     * order. repeatWeekNum and repeatYoil come right after repeatCycleKind, before content, and
     * imageGroundColorOrDayColor fills imageOrDayColor. Many neighbouring parameters share the int
     * or boolean type, so swapped arguments compile without error. Strings are stored as given, so
     * a null argument puts null where the other constructors keep a non-null default.
     */
    public dbData(int id, int kind, boolean solarORlunar, int year, int month,
                  int day, int lunaryear, int lunarmonth, int lunarday,
                  int alarmDay, int alarmHour, int alarmMinute, int alarmCount,
                  int repeatCycle,
                  boolean repeatYear, boolean repeatMonth, boolean repeatWeek,
                  boolean repeatDay, int repeatCycleKind,
                  int repeatWeekNum, int repeatYoil,
                  String content, boolean amORpm, int hour,
                  int minute, boolean yundal, int startYear,
                  int startMonth, int startDay, int endYear,
                  int endMonth, int endDay, String julgi, int textColor,
                  int textSize, int repeatNthNum,
                  boolean sendMessageOnOff, int sendMessageYear, int sendMessageMonth,
                  int sendMessageDay,
                  int sendMessageHour, int sendMessageMinute,
                  String sendMessageContent, String alimSound, String customSpecialImage,
                  int soundOnOff, int vibrationOnOff, int vibrationCount,
                  boolean imageOnOff, int backgroundColor, int imageKind,
                  int imageGroundColorOrDayColor, int dayBackground, int imageNumber,
                  int speechOnOff, int volumeValue) {
        this.id = id;
        this.kind = kind;
        this.solarORlunar = solarORlunar;
        this.year = year;
        this.month = month;
        this.day = day;
        this.lunaryear = lunaryear;
        this.lunarmonth = lunarmonth;
        this.lunarday = lunarday;
        this.alarmDay = alarmDay;
        this.alarmHour = alarmHour;
        this.alarmMinute = alarmMinute;
        this.alarmCount = alarmCount;
        this.repeatCycle = repeatCycle;
        this.repeatYear = repeatYear;
        this.repeatMonth = repeatMonth;
        this.repeatWeek = repeatWeek;
        this.repeatDay = repeatDay;
        this.repeatCycleKind = repeatCycleKind;
        this.content = content;
        this.amORpm = amORpm;
        this.hour = hour;
        this.minute = minute;
        this.yundal = yundal;
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
        this.repeatWeekNum = repeatWeekNum;
        this.repeatYoil = repeatYoil;

        this.julgi = julgi;

        this.textColor = textColor;
        this.textSize = textSize;
        this.repeatNthNum = repeatNthNum;
        this.sendMessageOnOff = sendMessageOnOff;
        this.sendMessageYear = sendMessageYear;
        this.sendMessageMonth = sendMessageMonth;
        this.sendMessageDay = sendMessageDay;
        this.sendMessageHour = sendMessageHour;
        this.sendMessageMinute = sendMessageMinute;
        this.sendMessageContent = sendMessageContent;

        this.alimSound = alimSound;
        this.customSpecialImage = customSpecialImage;

        this.soundOnOff = soundOnOff;
        this.vibrationOnOff = vibrationOnOff;
        this.vibrationCount = vibrationCount;
        this.imageOnOff = imageOnOff;
        this.backgroundColor = backgroundColor;
        this.imageKind = imageKind;
        this.imageOrDayColor = imageGroundColorOrDayColor;
        this.dayBackground = dayBackground;
        this.imageNumber = imageNumber;

        this.speechOnOff = speechOnOff;
        this.volumeValue = volumeValue;
    }

    /**
     * Field initializers run first, then readFromParcel assigns every field from the stream, so no
     * default value survives this constructor; the Parcel must have been filled by writeToParcel.
     */
    public dbData(Parcel input) {
        readFromParcel(input);
    }
}
