/*
 * Declares an empty abstract class with no fields or methods.
 */
package cyd.lunarcalendar.alim;

public abstract class AlimBaseG {
}
