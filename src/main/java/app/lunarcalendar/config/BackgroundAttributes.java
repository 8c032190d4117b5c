/*
 * Mutable holder for one background image's id, file name, filter, selection flag and repeat
 * schedule.
 */
package app.lunarcalendar.config;

public class BackgroundAttributes {
    public int db_id;
    public String imageName;
    public int filterTransparency;
    public int filterColor;
    public boolean checked = false;

    public int repeatKind;
    public int month;
    public int year;
}
