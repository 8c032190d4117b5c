/*
 * Declares an empty abstract class with no fields or methods.
 */
package app.lunarcalendar.search;

public abstract class AbstractSearchHelper  {
}
