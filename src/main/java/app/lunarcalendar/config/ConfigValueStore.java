/*
 * Declares an abstract class that has no fields or methods of its own.
 */
package app.lunarcalendar.config;

public abstract class ConfigValueStore {
}
