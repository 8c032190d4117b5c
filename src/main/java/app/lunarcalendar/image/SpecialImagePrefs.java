/*
 * Reads and writes four image names in the "specialImage" preference file, with one key per slot
 * numbered 1 to 4.
 */
package app.lunarcalendar.image;

import android.content.Context;
import android.content.SharedPreferences;

public class SpecialImagePrefs {

    /**
     * Kept for the object's lifetime; every read and write opens the preference file through it.
     */
    Context mContext;

    public SpecialImagePrefs(Context context) {
        mContext = context;
    }

    /**
     * Each reader returns the stored string, or the given default when the key was never saved.
     */
    public String readImage1SharedPreference() {
        SharedPreferences prefs = mContext.getSharedPreferences("specialImage", Context.MODE_PRIVATE);
        return prefs.getString("image1", "");
    }

    public String readImage2SharedPreference() {
        SharedPreferences prefs = mContext.getSharedPreferences("specialImage", Context.MODE_PRIVATE);
        return prefs.getString("image2", "");
    }

    public String readImage3SharedPreference() {
        SharedPreferences prefs = mContext.getSharedPreferences("specialImage", Context.MODE_PRIVATE);
        return prefs.getString("image3", "");
    }

    public String readImage4SharedPreference() {
        SharedPreferences prefs = mContext.getSharedPreferences("specialImage", Context.MODE_PRIVATE);
        return prefs.getString("image4", "");
    }

    /**
     * Only keyNumber 1 to 4 map to keys; any other number leaves the file unchanged, though commit
     * still runs.
     */
    public void saveSpecialdaySharedPreference(int keyNumber, String text) {
        SharedPreferences.Editor prefs = mContext.getSharedPreferences("specialImage", Context.MODE_PRIVATE).edit();

        switch (keyNumber) {
            case 1:
                prefs.putString("image1", text);
                break;
            case 2:
                prefs.putString("image2", text);
                break;
            case 3:
                prefs.putString("image3", text);
                break;
            case 4:
                prefs.putString("image4", text);
                break;
        }
        // commit writes synchronously on the calling thread, and its boolean result is not
        // checked.
        prefs.commit();
    }
}
