/*
 * App-wide static state: two setting fields and one shared RxJava CompositeDisposable.
 */
package app.lunarcalendar;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class AppState
{
    public static boolean magnifyMode;
    public static int LunarCalendarKind;
    public static CompositeDisposable mDisposables = new CompositeDisposable();
}
