/*
 * Holds a date as public d, m and y fields, with yundal starting at 0 and deleteid.
 */
package cyd.lunarcalendar.alim;

public class AlarmRecord {
    public int yundal = 0;
    public int d;
    public int m;
    public int y;
    public int deleteid;
}
