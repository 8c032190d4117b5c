/*
 * Checks the solar terms and customs screen opened from menu item 5. Two lists share the screen,
 * one visible and one invisible, and their header texts switch between them. Each row holds a
 * number, a title and a note that opens and closes when the row is tapped. row builds a fresh row
 * from the adapter, so it reports the adapter's state rather than a laid-out view, while tap
 * clicks the laid-out child at the same index.
 */
package app.lunarcalendar.sesimyeongjeol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.lunarcalendar.R;
import app.lunarcalendar.TestSupport;

/** The solar terms and customs screen opened from the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class SesiMyeongjeolActivityTest {

    /**
     * convertView is null, so a new row is built on each call. An INVISIBLE or GONE field reads as
     * (hidden).
     */
    private static String row(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return row.findViewById(id).getVisibility() == View.VISIBLE ? ((TextView) row.findViewById(id)).getText().toString() : "(hidden)";
    }

    /** Taps a row as a user does, then lets the list lay out again. */
    private static void tap(ListView list, int position) {
        // The position is passed as both index and id. The child at that index is the same row
        // only while the list shows its first row at the top.
        list.performItemClick(list.getChildAt(position), position, position);
        TestSupport.settle();
    }

    @Test
    public void listsTheTwentyFourTermsAndTwelveCustomsWithNotesOnTap() {
        SesiMyeongjeolActivity activity = TestSupport.openFromMenu(5, SesiMyeongjeolActivity.class);
        ListView terms = activity.findViewById(R.id.listview_24geolgi);
        ListView customs = activity.findViewById(R.id.listview_sesi);
        assertEquals(View.VISIBLE, terms.getVisibility());
        assertEquals(View.INVISIBLE, customs.getVisibility());
        assertEquals(24, terms.getAdapter().getCount());
        assertEquals("01 입춘(立春)", row(terms, 0, R.id.exam_num) + " " + row(terms, 0, R.id.exam_textview));
        assertEquals("24 대한(大寒)", row(terms, 23, R.id.exam_num) + " " + row(terms, 23, R.id.exam_textview));
        // Notes start closed.
        assertEquals("(hidden)", row(terms, 0, R.id.showMemo));

        tap(terms, 0);
        assertEquals(View.VISIBLE, terms.getChildAt(0).findViewById(R.id.showMemo).getVisibility());
        assertTrue(row(terms, 0, R.id.showMemo).startsWith("양력 2월 4일"));
        // Only the tapped row opens, and row 1, built fresh, is still hidden, so the open state is
        // kept by the adapter.
        assertEquals("(hidden)", row(terms, 1, R.id.showMemo));
        tap(terms, 0);
        // A second tap on the same row closes the note with GONE, not INVISIBLE.
        assertEquals(View.GONE, terms.getChildAt(0).findViewById(R.id.showMemo).getVisibility());

        activity.findViewById(R.id.textView_sesi).performClick();
        // The tab text swaps which list is visible and hides the other with INVISIBLE.
        assertEquals(View.INVISIBLE, terms.getVisibility());
        assertEquals(View.VISIBLE, customs.getVisibility());
        assertEquals(12, customs.getAdapter().getCount());
        assertEquals("01 설날", row(customs, 0, R.id.exam_num) + " " + row(customs, 0, R.id.exam_textview));
        assertEquals("12 동지", row(customs, 11, R.id.exam_num) + " " + row(customs, 11, R.id.exam_textview));
        tap(customs, 1);
        assertTrue(row(customs, 1, R.id.showMemo).startsWith("음력 1월 15일"));
        activity.findViewById(R.id.textView_24geolgi).performClick();
        assertEquals(View.VISIBLE, terms.getVisibility());
    }
}
