/*
 * Declares an empty abstract class in the widget package, without members.
 */
package app.lunarcalendar.widget;

public abstract class WidgetBaseTwo {
}
