/*
 * Empty abstract class in the backup package that declares no members.
 */
package lunarcalendar.backup;

public abstract class BackupBase {
}
