/*
 * Names the repeat-kind codes and background file names, keeps a list of BackgroundAttributes, and
 * works out the folder that holds background images. getBackgroundImagePath works out that folder
 * through initPath on its first call and then returns the cached static string. Any later context
 * argument is ignored unless initPath is called again.
 */
package app.lunarcalendar.config;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

public class BackgroundImages {
    public static final int EVERY_MONTH = 11;
    public static final int MONTH_REPEAT = 12;
    public static final int YEAR_MONTH = 13;
    public static final String BACKGROUND_IMAGE_ORIGINAL = "bg.png";
    public static final String BACKGROUND_IMAGE_WITH_FILTER = "filter.png";
    public static final String OLD_BACKGROUND_IMAGE_PATH = Environment.getExternalStorageDirectory().toString() + "/lunarcalendar/background/image/";
    private static String NEW_BACKGROUND_IMAGE_PATH = null;
    public ArrayList<BackgroundAttributes> backgroundAttributesArray = new ArrayList<BackgroundAttributes>();

    public static String getBackgroundImagePath(Context context) {
        if (NEW_BACKGROUND_IMAGE_PATH == null) {
            BackgroundImages.initPath(context);
        }
        return NEW_BACKGROUND_IMAGE_PATH;
    }

    public static void initPath(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, and the path then
        // falls back to the fixed internal-memory prefix from CalendarSettings.
        File baseFolder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (baseFolder != null) {
            NEW_BACKGROUND_IMAGE_PATH = baseFolder + "/background/image/";
        } else {
            NEW_BACKGROUND_IMAGE_PATH = CalendarSettings.INTERNAL_MEMORY_PATH + "background/image/";
        }
    }
}
