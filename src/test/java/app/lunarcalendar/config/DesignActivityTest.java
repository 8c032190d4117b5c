/*
 * Robolectric tests that drive the design screen through the main screen's drawer, and through a
 * 4x4 widget's configure screen. The main screen is built at most once per test and kept in main.
 * Drawer item 2 opens the design screen, and startFromMenu keeps the intent it started in started.
 * save clicks Save and hands the design screen's result back under that intent, because
 * Robolectric does not deliver results on its own. The tests then check the main screen, the
 * static CalendarSettings values, the "day" preferences and the stored background images.
 */
package app.lunarcalendar.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;
import app.lunarcalendar.ScreenMetrics;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.TestSupport;
import app.lunarcalendar.widget.LunarConfigActivity;
import app.lunarcalendar.widget.LunarWidgetProvider;

/**
 * The qualifiers fix a 360 by 740 dp screen, so layouts and the calendar grid measure the same way
 * in every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class DesignActivityTest {

    /**
     * Built by mainScreen and reused by every later openFromMenu in the same test, so a second
     * trip to the design screen returns its result to the same main screen.
     */
    private LunarcalendarActivity main;
    /**
     * The request the main screen last started for the design screen; save and the back-press test
     * pass its intent to receiveResult so the result reaches the matching request.
     */
    private ShadowActivity.IntentForResult started;

    /** The main screen's drawer item 2 opens the design screen with "activity" 1. */
    private DesignActivity openFromMenu() {
        return startFromMenu().get();
    }

    /** The main screen, started once per test on the test's own database (its handle is static). */
    private LunarcalendarActivity mainScreen() {
        if (main == null) {
            // Called before the build so that the new activity's setup already runs against the
            // test's own folder.
            TestSupport.ownDataFolder(RuntimeEnvironment.getApplication());
            main = Robolectric.buildActivity(LunarcalendarActivity.class).setup().get();
            // Lets the screen's start-up work run before the drawer list is looked up.
            TestSupport.settle();
        }
        return main;
    }

    private ActivityController<DesignActivity> startFromMenu() {
        ListView menu = mainScreen().findViewById(R.id.main_drawer_list);
        // Clicks position 2 with id 2; the list is its own view argument, since only the position
        // and id are needed to fire the click listener.
        menu.performItemClick(menu, 2, 2);
        // Takes the intent the click started, so it can be inspected here and replayed by save.
        started = shadowOf(main).getNextStartedActivityForResult();
        // The menu sends "activity" 1, while the widget path in
        // widgetConfigurationOpensTheDesignScreenOnTodaysMonth sends 2; this keeps the two launch
        // paths apart.
        assertEquals(1, started.intent.getIntExtra("activity", 0));
        // Returns the controller, not the activity, so the recreate test can rebuild this same
        // screen.
        return Robolectric.buildActivity(DesignActivity.class, started.intent).setup();
    }

    private void save(DesignActivity design) {
        design.findViewById(R.id.save_button).performClick();
        // The design screen has only set its result and finished; the main screen sees it only
        // once this passes the result code and intent back under the original request intent.
        shadowOf(main).receiveResult(started.intent, shadowOf(design).getResultCode(), shadowOf(design).getResultIntent());
        // Lets the main screen's result handling finish before callers check what it shows.
        TestSupport.settle();
    }

    private static DialogFragment dialog(DesignActivity design, String tag) {
        // DialogFragment.show commits its transaction asynchronously, so the looper must run
        // before the fragment can be found by its tag; with no such fragment the lookup returns
        // null, which the recreate test relies on.
        TestSupport.settle();
        return (DialogFragment) design.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static List<BackgroundAttributes> storedImages(DesignActivity design) {
        // A new helper on the app's database file name and version 21 reads the rows afresh at
        // each call, so assertions see what the screen has just written.
        return new ScheduleDbHelper(design, "sckeduleDB.db", null, 21).getBackgroundImage();
    }

    /** Tide needs no location permission, so the weather dialog's confirm takes it at once. */
    private static void pickTide(DesignActivity design) {
        design.findViewById(R.id.linearlayout_weather_design).performClick();
        Dialog weather = dialog(design, "ShowDialogSelectWeatherIcon").getDialog();
        weather.findViewById(R.id.weatherKindRadioTIDE).performClick();
        weather.findViewById(R.id.buttonConfirm).performClick();
        // Lets the confirm's work finish before the caller presses Back or Save.
        TestSupport.settle();
    }

    private static void writePng(String path, int color) throws Exception {
        // A 90 by 160 ARGB bitmap of one solid colour, large enough to decode and crop.
        Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The background image folder may not exist yet in a fresh data folder, so its parent is
        // created first.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the bytes written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private android.graphics.drawable.Drawable gridBackground() {
        // The grid of the centre page of the calendar pager; its background becomes a
        // BitmapDrawable once the main screen applies a stored image for the shown month.
        return CalendarData.calendarGridViewArray[CalendarData.CenterGridViewNumber].custom_gridView
                .findViewById(R.id.calendar_gridview).getBackground();
    }

    @Test
    public void topColourIsSavedAndShownOnTheMainScreen() {
        DesignActivity design = openFromMenu();
        // Read before the change, so the assertion below shows that the picked colour differs from
        // the one the screen started with.
        int before = CalendarSettings.topBackgroundColor;

        design.findViewById(R.id.background_color_img).performClick();
        DialogFragment picker = dialog(design, "showDialogColor");
        // The third colour cell must differ from the starting colour, or assertNotEquals below
        // fails.
        picker.getDialog().findViewById(R.id.CellColor3).performClick();
        picker.getDialog().findViewById(R.id.OkButton).performClick();
        save(design);

        int shown = ((ColorDrawable) main.findViewById(R.id.main_top_layout).getBackground()).getColor();
        assertNotEquals(before, shown);
        // The main screen shows the value now held in CalendarSettings.topBackgroundColor.
        assertEquals(CalendarSettings.topBackgroundColor, shown);
        // A newly built main screen in the same test must show the same colour.
        LunarcalendarActivity restarted = Robolectric.buildActivity(LunarcalendarActivity.class).setup().get();
        assertEquals(shown, ((ColorDrawable) restarted.findViewById(R.id.main_top_layout).getBackground()).getColor());
    }

    @Test
    public void backgroundImageIsAddedShownChangedAndDeleted() throws Exception {
        DesignActivity design = openFromMenu();
        File photo = new File(design.getCacheDir(), "photo.png");
        // A solid blue PNG in the cache folder stands in for the photo the picker returns.
        writePng(photo.getPath(), 0xff3366cc);

        // add: the photo picker's answer opens the crop dialog; its OK stores the image for every
        // month, and the main screen shows it behind the grid
        design.findViewById(R.id.btn_layout_background_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(design).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picker is answered with a file Uri to the PNG, which the screen decodes before
        // opening the crop dialog.
        shadowOf(design).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        dialog(design, "ShowDialogSelectCalendarBackgroundImage").getDialog().findViewById(R.id.buttonOk).performClick();
        TestSupport.settle();
        List<BackgroundAttributes> images = storedImages(design);
        assertEquals(1, images.size());
        BackgroundAttributes image = images.get(0);
        // A new image defaults to every month, anchored at the month the calendar shows, with
        // filter transparency 128 and a white filter.
        assertEquals(BackgroundImages.EVERY_MONTH, image.repeatKind);
        assertEquals(CalendarData.calendarYear, image.year);
        assertEquals(CalendarData.calendarMonth, image.month);
        assertEquals(128, image.filterTransparency);
        // Only the low 24 bits are compared, so whatever alpha the stored filter colour carries
        // does not matter.
        assertEquals(0xFFFFFF, image.filterColor & 0xFFFFFF);
        // The stored imageName is the file prefix; the image and its filter are the files ending
        // in "bg.png" and "filter.png".
        String files = BackgroundImages.getBackgroundImagePath(design) + image.imageName;
        assertTrue(new File(files + "bg.png").exists() && new File(files + "filter.png").exists());
        save(design);
        // The design screen flags the change in its result, and the main screen then redraws the
        // grid with the image.
        assertTrue(shadowOf(design).getResultIntent().getBooleanExtra("background_changed", false));
        assertTrue(gridBackground() instanceof BitmapDrawable);

        // Reopened from the same main screen, so the list now holds the image stored above.
        design = openFromMenu();

        // a tap on the row checks its radio button (the row is bound as background_image_info)
        ListView list = design.findViewById(R.id.background_image_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(((RadioButton) list.getChildAt(0).findViewById(R.id.background_image_info)).isChecked());

        // change: the checked image gets a year-and-month repeat and another filter strength
        design.findViewById(R.id.change_background_image_btn).performClick();
        DialogFragment crop = dialog(design, "ShowDialogSelectCalendarBackgroundImage");
        ((SeekBar) crop.getDialog().findViewById(R.id.seekBarFilterTransparency)).setProgress(200);
        crop.getDialog().findViewById(R.id.buttonRepeat).performClick();
        DialogFragment repeat = dialog(design, "showDialogRepeatCalendarBackgroundImage");
        ((RadioButton) repeat.getDialog().findViewById(R.id.yearMonthRdBtn)).setChecked(true);
        ((Spinner) repeat.getDialog().findViewById(R.id.YearSpinner)).setSelection(30);
        ((Spinner) repeat.getDialog().findViewById(R.id.yearMonthSpinner)).setSelection(4);
        repeat.getDialog().findViewById(R.id.iconConfigOKBtn).performClick();
        // The crop dialog's OK writes the changed row; the repeat dialog only hands its choice
        // back to the crop dialog.
        crop.getDialog().findViewById(R.id.buttonOk).performClick();
        TestSupport.settle();
        image = storedImages(design).get(0);
        assertEquals(BackgroundImages.YEAR_MONTH, image.repeatKind);
        assertEquals(2030, image.year);
        assertEquals(4, image.month);
        assertEquals(200, image.filterTransparency);

        // delete: the checked image's row and both files go; the main screen drops its background
        list = design.findViewById(R.id.background_image_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        design.findViewById(R.id.delete_background_image_btn).performClick();
        dialog(design, "ShowDialogBackgroundImageDeleteOrNot").getDialog().findViewById(R.id.btn_ok).performClick();
        TestSupport.settle();
        assertTrue(storedImages(design).isEmpty());
        // Both files named by the prefix taken before the change must be gone.
        assertFalse(new File(files + "bg.png").exists() || new File(files + "filter.png").exists());
        save(design);
        assertTrue(shadowOf(design).getResultIntent().getBooleanExtra("background_changed", false));
        // With no stored image left, the grid's background is no longer a bitmap.
        assertFalse(gridBackground() instanceof BitmapDrawable);
    }

    @Test
    public void widgetConfigurationOpensTheDesignScreenOnTodaysMonth() {
        // a 4x4 widget is placed in a new process: its configure screen comes before anything loads the settings
        AppWidgetManager widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // Robolectric's widget manager places the widget and returns its id, which is passed on to
        // the configure screen.
        int id = shadowOf(widgets).createWidget(LunarWidgetProvider.class, R.layout.widget_fourfour);
        TestSupport.settle();
        // Zeroing the screen sizes and the colour statics makes the configure and design screens
        // start as in a process where nothing has measured the screen or loaded the settings.
        ScreenMetrics.heightScreen_PX = ScreenMetrics.widthScreen_PX = 0;
        // commit writes synchronously, so the stored Sunday colour is in place before the screens
        // start.
        RuntimeEnvironment.getApplication().getSharedPreferences("day", Context.MODE_PRIVATE).edit().putInt("sundaycolor", 0xff123456).commit();
        CalendarSettings.topBackgroundColor = CalendarSettings.sundayColor = CalendarSettings.bottomBackgroundColor = 0;
        LunarConfigActivity config = Robolectric.buildActivity(LunarConfigActivity.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        config.findViewById(R.id.Button_changeBackgroundImage).performClick();
        Intent intent = shadowOf(config).getNextStartedActivity();
        // The widget path marks its launch with "activity" 2.
        assertEquals(2, intent.getIntExtra("activity", 0));
        DesignActivity design = Robolectric.buildActivity(DesignActivity.class, intent).setup().get();
        TestSupport.settle();
        java.util.Calendar today = java.util.Calendar.getInstance();
        assertEquals(String.valueOf(today.get(java.util.Calendar.YEAR)), ((android.widget.TextView) design.findViewById(R.id.year)).getText().toString());
        // Calendar.MONTH counts from 0, so 1 is added to match the month the screen shows, e.g. 5
        // for May becomes "6".
        assertEquals(String.valueOf(today.get(java.util.Calendar.MONTH) + 1), ((android.widget.TextView) design.findViewById(R.id.month)).getText().toString());
        // No main screen waits for this result, so only the result code is checked.
        design.findViewById(R.id.save_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(design).getResultCode());
        // The stored Sunday colour is still 0xff123456, so the zeros put into the statics above
        // did not reach the preferences.
        assertEquals(0xff123456, design.getSharedPreferences("day", Context.MODE_PRIVATE).getInt("sundaycolor", 0));
    }

    @Test
    public void deniedLocationAndHighContrastTextLeadToTheirSettingsScreens() throws Exception {
        DesignActivity design = openFromMenu();
        // weather needs coarse location; denied, the details dialog opens the app's settings page
        design.findViewById(R.id.linearlayout_weather_design).performClick();
        Dialog weather = dialog(design, "ShowDialogSelectWeatherIcon").getDialog();
        ((RadioButton) weather.findViewById(R.id.weatherKindRadioWEATHER)).setChecked(true);
        weather.findViewById(R.id.buttonConfirm).performClick();
        // Robolectric records a permission request but does not answer it, so the denial is
        // delivered directly with the screen's request code 1003.
        design.onRequestPermissionsResult(1003, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        dialog(design, "ShowDialogApplicationDetails").getDialog().findViewById(R.id.allow_button).performClick();
        Intent details = shadowOf(design).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The settings page is opened for this app through a "package:" URI built from its package
        // name.
        assertEquals("package:" + design.getPackageName(), details.getDataString());

        // with high-contrast text on, a colour pick warns and offers the accessibility settings
        AccessibilityManager accessibility = (AccessibilityManager) design.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Sets the manager's private high-contrast flag by reflection, so the screen's check
        // reports high-contrast text as on.
        ReflectionHelpers.setField(accessibility, "mIsHighTextContrastEnabled", true);
        design.findViewById(R.id.weekday_color_txt).performClick();
        dialog(design, "ShowDialogHighContrastText").getDialog().findViewById(R.id.btn_run).performClick();
        // The warning dialog's run button leads to the system accessibility settings.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(design).getNextStartedActivity().getAction());
    }

    @Test
    public void weatherIconDialogStillClosesAfterTheScreenIsRecreated() {
        ActivityController<DesignActivity> controller = startFromMenu();
        controller.get().findViewById(R.id.linearlayout_weather_design).performClick();
        // Called only to run the looper so the dialog is added before the rebuild; the fragment is
        // not used here.
        dialog(controller.get(), "ShowDialogSelectWeatherIcon");
        // a rotation rebuilds the screen; the system restores the open dialog on its own
        controller.recreate();
        DesignActivity design = controller.get();
        // After recreate, the fragment manager has restored the dialog under the same tag in the
        // new activity.
        DialogFragment restored = dialog(design, "ShowDialogSelectWeatherIcon");
        restored.getDialog().findViewById(R.id.buttonClose).performClick();
        // Close dismisses the restored dialog, so no fragment with that tag is left.
        assertNull(dialog(design, "ShowDialogSelectWeatherIcon"));
        // Closing without confirming leaves weather off, so the "no weather" text still shows.
        assertEquals(View.VISIBLE, design.findViewById(R.id.no_weather_txt).getVisibility());
    }

    @Test
    public void choosingAWeatherIconShowsTheWeatherPreview() {
        DesignActivity design = openFromMenu();
        // Weather starts off in a fresh data folder, so this text is visible before the pick.
        assertEquals(View.VISIBLE, design.findViewById(R.id.no_weather_txt).getVisibility());
        // tide needs no location permission, so the confirm turns weather on at once
        design.findViewById(R.id.linearlayout_weather_design).performClick();
        Dialog weather = dialog(design, "ShowDialogSelectWeatherIcon").getDialog();
        weather.findViewById(R.id.weatherKindRadioTIDE).performClick();
        weather.findViewById(R.id.buttonConfirm).performClick();
        TestSupport.settle();
        // Confirming shows the weather preview images and hides the "no weather" text.
        assertEquals(View.VISIBLE, design.findViewById(R.id.imageView_bottom_weather).getVisibility());
        assertEquals(View.VISIBLE, design.findViewById(R.id.image_weather_design).getVisibility());
        assertEquals(View.GONE, design.findViewById(R.id.no_weather_txt).getVisibility());
    }

    @Test
    public void aWeatherIconPickedThenLeftWithBackIsNotKept() {
        DesignActivity design = openFromMenu();
        int before = CalendarSettings.weatherKind;
        // If the setting were already TIDE, the check after Back could not tell a kept pick from
        // an unchanged one.
        assertNotEquals(CalendarSettings.TIDE, before);
        pickTide(design);
        design.getOnBackPressedDispatcher().onBackPressed();
        // Back finishes the screen without Save.
        assertTrue(design.isFinishing());
        // The result is handed back anyway, so the check below covers the main screen's result
        // handling as well as the design screen's.
        shadowOf(main).receiveResult(started.intent, shadowOf(design).getResultCode(), shadowOf(design).getResultIntent());
        TestSupport.settle();
        // The static setting is unchanged, so a pick confirmed but never saved does not remain in
        // CalendarSettings.
        assertEquals(before, CalendarSettings.weatherKind);

        // Save is what keeps the pick, in the settings and in the "day" preferences
        design = openFromMenu();
        pickTide(design);
        save(design);
        assertEquals(CalendarSettings.TIDE, CalendarSettings.weatherKind);
        // The "weatherkind" key in the "day" preferences holds the saved kind.
        assertEquals(CalendarSettings.TIDE, design.getSharedPreferences("day", Context.MODE_PRIVATE).getInt("weatherkind", 0));
    }

    @Test
    public void recroppingAStoredBackgroundKeepsItsFilterColour() throws Exception {
        // a stored background with a blue filter, as an earlier version or a restore leaves it
        String files = BackgroundImages.getBackgroundImagePath(mainScreen()) + "blue";
        // The image is opaque blue, and the filter is the same blue at alpha 0x80, matching
        // transparency 128.
        writePng(files + "bg.png", 0xff3366cc);
        writePng(files + "filter.png", 0x803366cc);
        // The row uses the same "blue" prefix as the files, applies every month from the shown
        // month, with transparency 128 and filter colour 0x3366cc.
        new ScheduleDbHelper(main, "sckeduleDB.db", null, 21).insertBackgroundImage(BackgroundImages.EVERY_MONTH,
                CalendarData.calendarYear, CalendarData.calendarMonth, 128, 0x3366cc, "blue");

        DesignActivity design = openFromMenu();
        ListView list = design.findViewById(R.id.background_image_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        design.findViewById(R.id.change_background_image_btn).performClick();
        // The crop dialog is confirmed without touching its controls.
        dialog(design, "ShowDialogSelectCalendarBackgroundImage").getDialog().findViewById(R.id.buttonOk).performClick();
        TestSupport.settle();
        BackgroundAttributes image = storedImages(design).get(0);
        assertEquals(128, image.filterTransparency);
        // The stored blue filter colour survives the re-crop, instead of being replaced by the
        // white default that a new image gets.
        assertEquals(0x3366cc, image.filterColor & 0xFFFFFF);
    }
}
