/*
 * Declares an empty abstract base type with no members.
 */
package cyd.lunarcalendar.weather.location;

public abstract class LocationProvider {
}
