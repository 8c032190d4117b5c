/*
 * Logs analytics events by fetching the FirebaseAnalytics instance on first use and keeping it in
 * a static field for later calls. While no instance can be obtained, a call logs nothing.
 */
package cyd.lunarcalendar.firebase;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsHelper {

    static FirebaseAnalytics mFirebaseAnalytics = null ;

    /**
     * 紀錄事件到 firebase 中
     *
     * @param context
     * @param event
     * @param value
     */
    public static void saveLogToFirebase(Context context, String event, String value) {

        if(mFirebaseAnalytics == null && context != null)
            setInstance(context);

        if(mFirebaseAnalytics != null) {

            // 去除前後空白，並將空白改為底線
            String _value = value;
            // Spaces become underscores, so " my item " is logged as "my_item", and a null value
            // is stored as null under "name".
            if (value != null) {
                _value = _value.trim();
                _value = _value.replace(" ", "_");
            }

            Bundle bundle = new Bundle();
            bundle.putString("name", _value);

            mFirebaseAnalytics.logEvent(event, bundle);
        }
    }

    public static void setInstance(Context context) {
        if (context != null) {
            // An IllegalStateException leaves the field null, so saveLogToFirebase tries again on
            // its next call.
            try {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

            } catch (IllegalStateException e) {
            }
        }
    }

}
