/*
 * Empty abstract base type declaring no fields or methods at all.
 */
package cyd.lunarcalendar.sendschedule.internet;

public abstract class TransferBase {
    
}
