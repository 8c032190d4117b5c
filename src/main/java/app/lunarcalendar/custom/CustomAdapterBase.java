/*
 * Declares an empty abstract base class with no members.
 */
package app.lunarcalendar.custom;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class CustomAdapterBase {
}
