/*
 * A plain field holder for one attached-image row, with no behaviour of its own.
 */
package cyd.lunarcalendar.add_schedule;

/**
 * One row of the image table: an image attached to the schedule entry workid. Columns 1 to 7 in
 * the order ScheduleDbHelper.insertAttachImageDB writes them.
 */
public class AttachImageDB {
    public int id;
    public int workid;
    /**
     * AttachImageAdapter treats 201 to 203 as colour marks; any other value names an image.
     */
    public int imagekind;
    public int color;
    public String customSpecialImagePath;
    public int background;
    public int kind;
    public int number;
}
