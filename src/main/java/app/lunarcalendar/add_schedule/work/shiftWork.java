/*
 * Holds the data shapes and defaults for shift-work schedules: built-in sample item values, the
 * Parcelable item class workItemAttr, a start/end period table, and a Parcelable record of
 * sample-item changes. The default arrays run in parallel, so index i of the color, text, alarm,
 * hour and minute arrays describes one sample item. A workItemAttr is built by getDefaultWorkItem
 * for a day with no stored data, by getWorkItem from a stored dbData row, or by ShiftWorkPrefs for
 * the samples. Period tables come from getDefaultShiftWorkTable or getShiftWorkTable.
 */
package app.lunarcalendar.add_schedule.work;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.lunarcalendar.dbData;

public class shiftWork {

    public final static int REC = 11;
    public final static int CIRCLE = 12;
    public final static int ROUNDED_REC = 13;


    /**
     * Used as the default specific_day_repeat_cycle of a new item; it is separate from
     * DEFAULT_SHIFT_WORK_CYCLE, which sets a table's work_cycle for type 9.
     */
    public static final int DEFAULT_WORK_CYCLE = 7;

    /**
     * Must not exceed the length of any DEFAULT_SHIFT_WORK_SAMPLE_ITEM_* array, because
     * ShiftWorkPrefs indexes those arrays with every index below this count.
     */
    public static final int DEFAULT_SHIFT_WORK_ITEM_COUNT = 7;

    /**
     * Colors are kept as int values, one per sample item in the same order as the text array.
     */
    public static final int[] DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR = {
            -991112, -5921371,
            -6242059, -1076590,
            -9383007, -6318128,
            -214695
    };

    public static final String[] DEFAULT_SHIFT_WORK_SAMPLE_ITEM_TEXT = {
            "주", "야", "비", "휴", "전", "후", "당직"
    };

    public final static boolean[] DEFAULT_SHIFT_WORK_SAMPLE_ITEM_ALARM = {
        true, true, false, false, true, true, false
    };

    /**
     * Each hour pairs with the minute at the same index, e.g. index 1 gives 17:00 and index 4
     * gives 5:00.
     */
    public final static int[] DEFAULT_SHIFT_WORK_SAMPLE_ITEM_ALARM_HOUR = {
            8, 17, 8, 8, 5, 13, 17
    };

    public final static int[] DEFAULT_SHIFT_WORK_SAMPLE_ITEM_ALARM_MIN = {
            0, 0, 0, 0, 0, 0, 0
    };

    /**
     * Background color given to a new item by getDefaultWorkItem, as opposed to the per-sample
     * colors above.
     */
    public final static int DEFAULT_SHIFT_WORK_ITEM_COLOR = -789517;

    /**
     * work_cycle given to a type 9 table by getDefaultShiftWorkTable.
     */
    public final static int DEFAULT_SHIFT_WORK_CYCLE = 4;

    // parcelable 로 정의하면 intent putExtra 로 데이처 추가 가능하다.
    public static class workItemAttr implements Parcelable {
        /**
         * -1 when the item was not built from a dbData row; getWorkItem copies the row id here.
         */
        public int id;
        /**
         * Filled from dbData.imageKind in getWorkItem and from the stored sample id in
         * ShiftWorkPrefs.
         */
        public int sample_item_id;
        public int work_type;
        /**
         * Filled from dbData.imageNumber in getWorkItem; -1 for a new default item.
         */
        public int shiftwork_db_id;
        public boolean specific_day_repeat_on_off; // 특정일 반복 on/off
        public int specific_day_repeat_cycle;      // 특정일 반복 주기
        public boolean is_settting;                // db에 최소 하나의 일정이 설정됬는지 표시
        public int color;                          // 배경 색상
        public String text;                        // 입력 메세지
        public boolean alarm_on_off;               // 알람 on/off
        public int alarm_hour;                     // 알람 hour
        public int alarm_min;                      // 알람 min
        public String alarm_message;               // 알람 메세지

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(sample_item_id);
            dest.writeInt(work_type);
            dest.writeInt(shiftwork_db_id);
            dest.writeInt(specific_day_repeat_on_off ? 1:0);    // true면 1, false면 0
            dest.writeInt(specific_day_repeat_cycle);
            dest.writeInt(is_settting ? 1:0);                   // true면 1, false면 0
            dest.writeInt(color);
            dest.writeString(text);
            dest.writeInt(alarm_on_off ? 1:0);                  // true면 1, false면 0
            dest.writeInt(alarm_hour);
            dest.writeInt(alarm_min);
            dest.writeString(alarm_message);
        }

        public workItemAttr() {
        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them, turning the 1/0 ints back
         * into booleans.
         */
        public workItemAttr(Parcel in) {
            id = in.readInt();
            sample_item_id = in.readInt();
            work_type = in.readInt();
            shiftwork_db_id = in.readInt();
            specific_day_repeat_on_off = in.readInt() != 0;         // 0이 아니면 true, 0이면 false
            specific_day_repeat_cycle = in.readInt();
            is_settting = in.readInt() != 0;                        // 0이 아니면 true, 0이면 false
            color = in.readInt();
            text = in.readString();
            alarm_on_off = in.readInt() != 0;                       // 0이 아니면 true, 0이면 false
            alarm_hour = in.readInt();
            alarm_min = in.readInt();
            alarm_message = in.readString();
        }

        /**
         * Copies every field, so the copy can be changed without touching the source; a null
         * argument leaves all fields at Java defaults (0, false, null).
         */
        public workItemAttr(workItemAttr in_) {
            if (in_ != null) {
                id = in_.id;
                sample_item_id = in_.sample_item_id;
                work_type = in_.work_type;
                shiftwork_db_id = in_.shiftwork_db_id;
                specific_day_repeat_on_off = in_.specific_day_repeat_on_off;
                specific_day_repeat_cycle = in_.specific_day_repeat_cycle;
                is_settting = in_.is_settting;
                color = in_.color;
                text = in_.text;
                alarm_on_off = in_.alarm_on_off;
                alarm_hour = in_.alarm_hour;
                alarm_min = in_.alarm_min;
                alarm_message = in_.alarm_message;
            }
        }

        /**
         * Parcelable needs this static CREATOR to rebuild items and arrays of items from a Parcel,
         * e.g. when read back from Intent extras.
         */
        public static final Creator<workItemAttr> CREATOR = new Creator<workItemAttr>() {
            @Override
            public workItemAttr createFromParcel(Parcel in) {
                return new workItemAttr(in);
            }

            @Override
            public workItemAttr[] newArray(int size) {
                return new workItemAttr[size];
            }
        };
    }

    /**
     * Start and end dates are kept as separate year, month and day ints; this class is not
     * Parcelable.
     */
    public static class ShiftWorkTable {
        public int id;
        public int work_cycle;
        public int startYear;
        public int startMonth;
        public int startDay;
        public int endYear;
        public int endMonth;
        public int endDay;
    }

    public static class changedSampleItemId  implements Parcelable {
        public int add_id;         // 샘플 아이템 추가 회수,  -1:없음,    양수값:추가회수
        public int modify_id;      // 샘플 아이템 아이디,   -1:없음,    양수값:아이템 아이디
        public int delete_id;      // 샘플 아이템 아이디,   -1:없음,    양수값:아이템 아이디

        public changedSampleItemId() {
            add_id = -1;
            modify_id = -1;
            delete_id = -1;
        }

        /**
         * Reads the three ids in the order writeToParcel writes them.
         */
        protected changedSampleItemId(Parcel in) {
            add_id = in.readInt();
            modify_id = in.readInt();
            delete_id = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeInt(add_id);
            dest.writeInt(modify_id);
            dest.writeInt(delete_id);
        }

        public static final Creator<changedSampleItemId> CREATOR = new Creator<changedSampleItemId>() {
            @Override
            public changedSampleItemId createFromParcel(Parcel in) {
                return new changedSampleItemId(in);
            }

            @Override
            public changedSampleItemId[] newArray(int size) {
                return new changedSampleItemId[size];
            }
        };
    }

    /**
     * Type 9 gets a cycle of 4 and type 10 a cycle of 1; any other type keeps work_cycle 0. The
     * end is only marked by year 9999, and endMonth and endDay stay 0; e.g. (9, 2024, 3, 1) gives
     * cycle 4 starting 2024-3-1.
     */
    public static ShiftWorkTable getDefaultShiftWorkTable(int work_type, int year, int month, int day) {
        ShiftWorkTable table = new ShiftWorkTable();
        table.id = -1;
        if (work_type == 9) {
            table.work_cycle = shiftWork.DEFAULT_SHIFT_WORK_CYCLE;
        } else if (work_type == 10) {
            table.work_cycle = 1;
        }

        table.startYear = year;
        table.startMonth = month;
        table.startDay = day;
        table.endYear = 9999;
        return table;
    }

    /**
     * Copies the arguments with no range checks, and id stays -1.
     */
    public static ShiftWorkTable getShiftWorkTable(int work_cycle, int sy, int sm, int sd, int ey, int em, int ed) {
        ShiftWorkTable table = new ShiftWorkTable();
        table.id = -1;
        table.work_cycle = work_cycle;

        table.startYear = sy;
        table.startMonth = sm;
        table.startDay = sd;

        table.endYear = ey;
        table.endMonth = em;
        table.endDay = ed;
        return table;
    }

    /**
     * day is used only for the label, e.g. day 15 gives text "15일". sample_item_id, alarm_hour and
     * alarm_min stay 0, and alarm_message stays null.
     */
    public static workItemAttr getDefaultWorkItem(int work_type, int day) {
        workItemAttr attr = new workItemAttr();
        attr.id = -1;
        attr.work_type = work_type;
        attr.shiftwork_db_id = -1;
        attr.specific_day_repeat_on_off = false;
        attr.specific_day_repeat_cycle = DEFAULT_WORK_CYCLE;
        attr.is_settting = false;
        attr.color = DEFAULT_SHIFT_WORK_ITEM_COLOR;
        attr.text = String.valueOf(day) + "일";
        attr.alarm_on_off = false;
        return attr;
    }

    /**
     * data must be non-null. is_settting is always true here, and any nonzero alarmCount switches
     * the alarm on, e.g. 2 gives true.
     */
    public static workItemAttr getWorkItem(int work_type, dbData data) {
        workItemAttr attr = new workItemAttr();
        attr.id = data.id;
        attr.sample_item_id = data.imageKind;
        attr.work_type = work_type;
        attr.shiftwork_db_id = data.imageNumber;

        if (data.repeatDay == true) {
            attr.specific_day_repeat_on_off = true;
        } else {
            attr.specific_day_repeat_on_off = false;
        }
        attr.specific_day_repeat_cycle = data.repeatCycle;

        attr.is_settting = true;
        attr.color = data.backgroundColor;
        attr.text = data.sendMessageContent;

        if (data.alarmCount == 0) {
            attr.alarm_on_off = false;
        } else {
            attr.alarm_on_off = true;
        }
        attr.alarm_hour = data.alarmHour;
        attr.alarm_min = data.alarmMinute;
        attr.alarm_message = data.content;
        return attr;
    }
}
