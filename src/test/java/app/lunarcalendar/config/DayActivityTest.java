/*
 * Drives DayActivity and checks its effect on the main screen's month grid and on the database. In
 * the first test, the main screen jumps to a month through a result handed to it as if from its
 * year screen. DayActivity is then started for a result from drawer item 1, and that result is
 * passed back so the main screen redraws its grid. In the second test, an own anniversary is added
 * through a date dialog and the schedule editor, then deleted from the list. Results travel
 * between activities by hand through their shadows, because no system delivers them here.
 */
package app.lunarcalendar.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.TestSupport;
import cyd.lunarcalendar.add_schedule.InputOutputActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class DayActivityTest {

    /**
     * Reads the visible texts of the grid the main screen shows now: the centre entry of
     * CalendarData's static grid array, which changes when the month changes.
     */
    private static List<String> gridTexts() {
        List<String> texts = new ArrayList<>();
        collect(CalendarData.calendarGridViewArray[CalendarData.CenterGridViewNumber].custom_gridView, texts);
        return texts;
    }

    private static void collect(View view, List<String> out) {
        // Hidden cells and their children are left out, so a term that is set but hidden counts as
        // gone.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void turningSolarTermsOffTakesThemOffTheGrid() {
        LunarcalendarActivity main = Robolectric.buildActivity(LunarcalendarActivity.class).setup().get();
        TestSupport.settle();
        // January 2027, picked on the year screen: 소한 falls on the 5th, lunar 11.28
        main.findViewById(R.id.main_title_layout).performClick();
        ShadowActivity.IntentForResult year = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(year.intent, Activity.RESULT_OK, new Intent().putExtra("year", 2027).putExtra("month", 0));
        TestSupport.settle();
        assertTrue(gridTexts().contains("소한"));

        ListView menu = main.findViewById(R.id.main_drawer_list);
        menu.performItemClick(menu, 1, 1);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        DayActivity day = Robolectric.buildActivity(DayActivity.class, started.intent).setup().get();
        CheckBox terms = day.findViewById(R.id.checkbox_julgi_sesi);
        // Solar terms are on by default, so a single click turns them off.
        assertTrue(terms.isChecked());
        terms.performClick();
        day.findViewById(R.id.btn_confirm).performClick();
        // Confirm must end DayActivity with RESULT_OK; the main screen redraws the grid only once
        // that result and its intent are passed back.
        assertEquals(Activity.RESULT_OK, shadowOf(day).getResultCode());
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(day).getResultIntent());
        TestSupport.settle();

        assertFalse(gridTexts().contains("소한"));
        // With terms off, the cell for 5 January shows its lunar date in this form instead of the
        // term.
        assertTrue(gridTexts().contains("11. 28"));
        // Because the default passed is true, this check passes only if false was actually written
        // to the "day" preferences.
        assertFalse(day.getSharedPreferences("day", Activity.MODE_PRIVATE).getBoolean("julgi_sesi", true));
    }

    @Test
    public void ownAnniversaryIsAddedToTheListAndDeleted() {
        // Built without an intent, opened directly rather than from the main screen's drawer.
        DayActivity day = Robolectric.buildActivity(DayActivity.class).setup().get();
        day.findViewById(R.id.layout_myanniversaryAdd).performClick();
        TestSupport.settle();
        DialogFragment date = (DialogFragment) day.getSupportFragmentManager().findFragmentByTag("ShowDialogDate");
        // Submitting the date dialog without changing the date opens the schedule editor for a
        // result.
        date.getDialog().findViewById(R.id.dialog_date_picker_btnSubmit).performClick();
        ShadowActivity.IntentForResult input = shadowOf(day).getNextStartedActivityForResult();
        // The kind extra tells the editor it is taking an own anniversary; 0 is only the fallback
        // for a missing extra.
        assertEquals(DayActivity.INPUT_MY_ANNIVERSARY, input.intent.getIntExtra("kind", 0));
        InputOutputActivity editor = Robolectric.buildActivity(InputOutputActivity.class, input.intent).setup().get();
        ((EditText) editor.findViewById(R.id.workSckeduleContent)).setText("우리 만난 날");
        editor.findViewById(R.id.OkBtn).performClick();
        TestSupport.settle();
        // The editor's result code and intent are handed to DayActivity, which then fills its
        // list.
        shadowOf(day).receiveResult(input.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        TestSupport.settle();

        ListView list = day.findViewById(R.id.listview_myAnniversary);
        assertEquals(1, list.getCount());
        RadioButton row = list.getChildAt(0).findViewById(R.id.radiobutton_listgroupmainitem);
        // The row text starts with the typed content, followed by the date in parentheses.
        assertTrue(row.getText().toString().startsWith("우리 만난 날 (양 "));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Clicking the row checks its radio button, and that checked row is what the delete button
        // then removes.
        assertTrue(row.isChecked());
        day.findViewById(R.id.button_deleteMyAnniversary).performClick();
        TestSupport.settle();
        DialogFragment delete = (DialogFragment) day.getSupportFragmentManager().findFragmentByTag("ShowDialogDeleteOrNotMyAnniversary");
        delete.getDialog().findViewById(R.id.btn_ok).performClick();
        TestSupport.settle();
        // With no entries left, the list view is gone rather than shown empty.
        assertEquals(View.GONE, list.getVisibility());
        // A new helper on the same file reads no anniversary ids, so the delete reached the
        // database and not only the list.
        assertTrue(new ScheduleDbHelper(day, "sckeduleDB.db", null, 21).readMyAnniversaryIDArray().isEmpty());
    }
}
