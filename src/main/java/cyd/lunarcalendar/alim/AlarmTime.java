package cyd.lunarcalendar.alim;

// 알람 수행 시간 정보

public class AlarmTime {
    public int day;
    public int hour;
    public int minute;
}
