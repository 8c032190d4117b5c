/*
 * Application class built on MultiDexApplication; onCreate only calls the superclass.
 */
package app.lunarcalendar;

import androidx.multidex.MultiDexApplication;

public class LunarcalendarApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
