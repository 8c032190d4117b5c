/*
 * Empty abstract class; subclasses inherit no members from it.
 */
package cyd.lunarcalendar.add_schedule;

public abstract class ScheduleItemBase {
}
