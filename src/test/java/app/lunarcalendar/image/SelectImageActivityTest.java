/*
 * Exercises marking a day end to end. startMainScreen gives each test its own data folder,
 * database helper and main screen; longPressDay holds a grid cell long enough to start
 * selectImageActivity, openMarks builds that screen from the captured intent, and returnToMain
 * replays its result so the main screen reloads the day. day() then reads the centre month's
 * DayData at cell DAY, and marksOfTheDay queries the database by that day's solar date, so
 * assertions see both in-memory and stored marks. Native graphics mode lets saved drawings be
 * decoded and their pixels checked.
 */
package app.lunarcalendar.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.CalendarManager;
import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.TestSupport;
import app.lunarcalendar.dbData;
import emoji.EmojiCodes;
import emoji.RecentsManager;

/** Marks on a day: the main screen's long press opens selectImageActivity, whose pick lands on the grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectImageActivityTest {
    /** A cell in the grid's third row: always a day of the month shown. */
    private static final int DAY = 15;
    private Context context;
    private ScheduleDbHelper db;
    private LunarcalendarActivity main;

    @Before
    public void startMainScreen() {
        context = RuntimeEnvironment.getApplication();
        TestSupport.ownDataFolder(context);
        // Same database file name and version 21 as the app, so the helper reads the rows the app
        // wrote.
        db = new ScheduleDbHelper(context, "sckeduleDB.db", null, 21);
        main = Robolectric.buildActivity(LunarcalendarActivity.class).setup().get();
        TestSupport.settle();
    }

    private static CalendarData.DayData day() {
        // Index DAY into the centre month's DayData array matches the grid cell at child DAY
        // pressed by longPressDay.
        return CalendarManager.getDayDataForMonth(CalendarData.CENTER)[DAY];
    }

    /** Presses the day's cell until the long press fires; returns what the main screen started. */
    private Intent longPressDay() {
        GridView grid = CalendarData.calendarGridViewArray[CalendarData.CenterGridViewNumber].custom_gridView.findViewById(R.id.calendar_gridview);
        View cell = grid.getChildAt(DAY);
        int[] loc = new int[2];
        cell.getLocationInWindow(loc);
        // The cell's centre in window coordinates, because the events go through the activity's
        // window rather than to the cell.
        float x = loc[0] + cell.getWidth() / 2f, y = loc[1] + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main looper one second lets the long-press timeout pass while the finger
        // is down; without it the up event would count as a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.settle();
        // Null when the long press started nothing, as on an already marked day, where a delete
        // dialog opens instead.
        return shadowOf(main).getNextStartedActivity();
    }

    private selectImageActivity openMarks(Intent started) {
        assertEquals(selectImageActivity.class.getName(), started.getComponent().getClassName());
        selectImageActivity marks = Robolectric.buildActivity(selectImageActivity.class, started).setup().get();
        TestSupport.settle();
        marks.findViewById(R.id.si_help).performClick();
        return marks;
    }

    /** The screen's result goes back to the main screen, which redraws the grid. */
    private void returnToMain(Intent started, selectImageActivity marks) {
        // A finished pick closes the screen with RESULT_OK, which returnToMain then hands to the
        // main screen.
        assertTrue(marks.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(marks).getResultCode());
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadowOf(marks).getResultIntent());
        TestSupport.settle();
    }

    private static Dialog dialog(FragmentActivity activity, String tag) {
        TestSupport.settle();
        // Settles so the dialog's fragment is committed, then returns its Dialog; a missing tag
        // throws rather than returning null.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private ArrayList<dbData> marksOfTheDay() {
        dbData date = new dbData();
        // The flag is set true together with the solar year, month and day of the pressed cell,
        // the date the marks are queried by.
        date.solarORlunar = true;
        date.year = day().solarYear;
        date.month = day().solarMonth;
        date.day = day().solarDay;
        return db.getImageDB(date);
    }

    @Test
    public void madeImageMarkShowsOnTheGridAndInSearch() {
        Intent started = longPressDay();
        assertEquals(day().solarDay, started.getIntExtra("day", 0));
        selectImageActivity marks = openMarks(started);
        // The first made image records at once, giving kind 200 and the address ox_image[0].
        marks.findViewById(R.id.si_made_image_0).performClick();
        returnToMain(started, marks);

        assertTrue(day().dayImageRecord);
        assertEquals(java.util.List.of(200), day().dayImageRecordKind);
        assertEquals(java.util.List.of(CalendarImages.MadeImageSettings.ox_image[0]), day().dayImageRecordAddress);

        ListView drawer = main.findViewById(R.id.main_drawer_list);
        // Drawer position 3 opens the search screen; the one result row shows the special image
        // for the marked day.
        drawer.performItemClick(drawer.getChildAt(3), 3, 3);
        Activity search = Robolectric.buildActivity(app.lunarcalendar.search.searchScheduleActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.settle();
        ListView list = search.findViewById(R.id.searchListView);
        assertEquals(1, list.getChildCount());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.special_image).getVisibility());
    }

    @Test
    public void moreImagesSlotRecordsThePickAtOnce() {
        Intent started = longPressDay();
        selectImageActivity marks = openMarks(started);
        // Slot 8 opens a picker dialog instead of recording directly; image3 there records
        // image_temple.
        marks.findViewById(R.id.si_made_image_8).performClick();
        dialog(marks, "showDialogSelectMadeImage").findViewById(R.id.image3).performClick();
        returnToMain(started, marks);

        assertEquals(java.util.List.of("image_temple"), day().dayImageRecordAddress);
        // No slot was swapped: the picker keeps its own image in that place.
        assertFalse(context.getSharedPreferences("dialog_select_made_image", Context.MODE_PRIVATE).contains("image3"));
    }

    @Test
    public void drawingWithPhotoAndEmojiStickersIsSavedAsTheDaysDrawing() throws Exception {
        Intent started = longPressDay();
        selectImageActivity marks = openMarks(started);
        marks.findViewById(R.id.si_draw_tab_button).performClick();
        TestSupport.settle();

        Memoji canvas = find((ViewGroup) marks.findViewById(R.id.si_draw_panel), Memoji.class);
        long t = SystemClock.uptimeMillis();
        // One horizontal stroke from x 20 to x 260 at y 260 in twelve 20px moves, so pixel (140,
        // 260) lies on it and must have the pen colour.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 260, 0));
        for (int i = 1; i <= 12; i++)
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 20 + i * 20, 260, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 260, 260, 0));

        // A photo from the picker is cropped and placed on the drawing as a box.
        marks.findViewById(R.id.si_draw_photo_button).performClick();
        Intent pick = shadowOf(marks).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(context.getFilesDir(), "photo.png");
        // A 200x100 solid green photo; after the crop it sits on the drawing covering pixel (200,
        // 80).
        Bitmap green = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        green.eraseColor(0xff00ff00);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(marks).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        dialog(marks, "ShowDialogCropImage").findViewById(R.id.dialog_ok).performClick();

        // An emoji from the popup keyboard becomes a second box.
        marks.findViewById(R.id.si_draw_emoji_button).performClick();
        TestSupport.settle();
        assertTrue(marks.emojiPopup.isShowing());
        GridView emojis = marks.emojiPopup.getContentView().findViewById(R.id.Emoji_GridView);
        emojis.getChildAt(0).findViewById(R.id.emojicon_icon).performClick();
        assertFalse(marks.emojiPopup.isShowing());
        // Two boxes: the cropped photo and the emoji, which the popup closes after placing.
        assertEquals(2, marks.Emoji_Image_Array.size());
        TestSupport.settle();

        marks.findViewById(R.id.save_button).performClick();
        returnToMain(started, marks);

        assertEquals(java.util.List.of(61), day().dayImageRecordKind);
        String address = day().dayImageRecordAddress.get(0);
        // The saved drawing lives under the internal memory path plus the recorded address; kind
        // 61 marks a drawing.
        Bitmap saved = BitmapFactory.decodeFile(CalendarData.getInternalMemoryPath(context) + address);
        assertEquals(CalendarImages.PenSettings.penColor, saved.getPixel(140, 260));
        assertEquals(0xff00ff00, saved.getPixel(200, 80));
        // The emoji box lies over the photo's corner.
        assertEquals(0xff, saved.getPixel(50, 50) >>> 24);
        assertTrue(saved.getPixel(50, 50) != 0xff00ff00);
        // The drawing also fills the first of the four recent slots.
        assertEquals(CalendarData.lately_image[0], new SpecialImagePrefs(context).readImage1SharedPreference());
    }

    @Test
    public void dayTextAndBackgroundColourMark() {
        Intent started = longPressDay();
        selectImageActivity marks = openMarks(started);
        marks.findViewById(R.id.si_daycolor_tab_button).performClick();
        // Swatch 2 sets the day text colour to day_color[2]; the background button then switches
        // swatches to background colours.
        marks.findViewById(R.id.si_day_swatch_2).performClick();
        marks.findViewById(R.id.si_background_color_btn).performClick();
        // The picker opened on a background swatch starts from that swatch's background colour.
        int background = CalendarImages.DayColorSettings.background_color[3];
        marks.findViewById(R.id.si_day_swatch_3).performLongClick();
        dialog(marks, "color").findViewById(R.id.OkButton).performClick();
        marks.findViewById(R.id.save_button).performClick();
        returnToMain(started, marks);

        assertEquals(java.util.List.of(203), day().dayImageRecordKind);
        assertEquals(java.util.List.of(CalendarImages.DayColorSettings.day_color[2]), day().dayImageRecordImageOrDayColor);
        assertEquals(java.util.List.of(background), day().dayImageRecordDayBackground);
    }

    @Test
    public void emojiStickerMarkKeepsItsEmoji() {
        // With main_kind_btn pressed first, the pick is recorded in the schedule-image fields,
        // which the assertions below read instead of the day-image ones.
        main.findViewById(R.id.main_kind_btn).performClick();
        TestSupport.settle();
        Intent started = longPressDay();
        selectImageActivity marks = openMarks(started);
        marks.findViewById(R.id.si_schedule_tab_text).performClick();
        marks.findViewById(R.id.si_sticker_tab_button).performClick();
        TestSupport.settle();
        marks.findViewById(R.id.emojis_tab_1_people).performClick();
        TestSupport.settle();
        // The people emoji grid is found by its tag in the decor view; its sixth cell is the
        // sticker picked.
        GridView people = marks.getWindow().getDecorView().findViewWithTag("people");
        TextView sticker = people.getChildAt(5).findViewById(R.id.emojicon_icon);
        String emoji = sticker.getText().toString();
        sticker.performClick();
        returnToMain(started, marks);

        assertTrue(day().scheduleImageRecord);
        // In memory the sticker has kind 301 and is stored with kind 21; both keep an emoji code
        // that decodes back to the picked emoji, and it also heads the recents list.
        assertEquals(java.util.List.of(301), day().scheduleImageRecordKind);
        assertEquals(emoji, EmojiCodes.getEmojiFromCode(day().scheduleImageRecordNumber.get(0)));
        dbData stored = marksOfTheDay().get(0);
        assertEquals(21, stored.kind);
        assertEquals(emoji, EmojiCodes.getEmojiFromCode(stored.imageNumber));
        assertEquals(emoji, RecentsManager.getInstance(context).get(0).getEmoji());
    }

    @Test
    public void longPressOnAMarkedDayDeletesTheCheckedMarks() {
        Intent started = longPressDay();
        selectImageActivity marks = openMarks(started);
        marks.findViewById(R.id.si_made_image_1).performClick();
        returnToMain(started, marks);
        assertTrue(day().dayImageRecord);

        // A long press on a marked day starts no activity and opens the delete dialog listing its
        // one mark.
        assertNull(longPressDay());
        Dialog delete = dialog(main, "ShowDialogDeleteImage");
        ListView list = delete.findViewById(R.id.listDeleteImage);
        assertEquals(1, list.getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        delete.findViewById(R.id.itemDelete).performClick();
        TestSupport.settle();

        assertFalse(day().dayImageRecord);
        assertEquals(0, marksOfTheDay().size());
        // With its mark deleted the day again starts selectImageActivity on a long press.
        assertNotNull(longPressDay());
    }

    @Test
    public void recentDrawingInTheOldListOpensWithItsSaveButton() throws Exception {
        // a drawing saved earlier fills the first recent slot
        Bitmap drawing = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        drawing.eraseColor(0xff3366cc);
        // Writes a 120x120 drawing under the name lately_image[0] and records it in recent slot 1,
        // so the old list has an entry to open.
        try (FileOutputStream out = new FileOutputStream(CalendarData.getInternalMemoryPath(context) + CalendarData.lately_image[0])) {
            drawing.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new SpecialImagePrefs(context).saveSpecialdaySharedPreference(1, CalendarData.lately_image[0]);
        Intent started = longPressDay();
        selectImageActivity marks = openMarks(started);
        // a long press on the OX tab switches to the old image list
        marks.findViewById(R.id.si_ox_tab_button).performLongClick();
        assertEquals(View.VISIBLE, marks.findViewById(R.id.si_old_image_panel).getVisibility());
        marks.findViewById(R.id.si_old_recent_image_1).performClick();
        TestSupport.settle();
        // A recent drawing opens with the two-button layout holding save, and saving records it as
        // kind 61 like a new drawing.
        assertEquals(View.VISIBLE, marks.findViewById(R.id.si_two_button_layout).getVisibility());
        assertEquals(View.GONE, marks.findViewById(R.id.si_one_button_layout).getVisibility());

        marks.findViewById(R.id.save_button).performClick();
        returnToMain(started, marks);
        assertEquals(java.util.List.of(61), day().dayImageRecordKind);
    }

    /**
     * Depth-first search in child order that returns the first descendant of the given type, or
     * null; the group itself is never checked.
     */
    private static <T> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
