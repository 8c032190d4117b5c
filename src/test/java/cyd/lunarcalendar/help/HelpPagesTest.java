/*
 * Turns help pages and new-function pages with synthetic touches, then reads back which page the
 * flipper shows and which page-mark image is set. swipe() sends a down event and an up event 100
 * ms apart at the same height and lets the work settle. It then reports the displayed child index
 * and the resource entry name the mark's drawable was made from. A move from right to left goes
 * forward, the opposite move goes back, and a tap also goes forward. Both ends wrap: four pages in
 * help, three in new functions.
 */
package cyd.lunarcalendar.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.lunarcalendar.R;
import app.lunarcalendar.TestSupport;

/** The help and new-function pages opened from the main screen's menu: swipes turn pages and the page mark follows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class HelpPagesTest {

    /** A finger from fromX to toX on the view; the same x is a tap. Returns "page/mark" where mark is the page image's resource. */
    private static String swipe(Activity activity, int viewId, float fromX, float toX) {
        View view = activity.findViewById(viewId);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 200, 0));
        TestSupport.settle();
        // The resource entry name is compared, not the drawable, so each assertion names the
        // expected image directly.
        int mark = shadowOf(((ImageView) activity.findViewById(R.id.help_progress)).getDrawable()).getCreatedFromResId();
        return ((ViewFlipper) activity.findViewById(R.id.vlipper)).getDisplayedChild() + "/" + activity.getResources().getResourceEntryName(mark);
    }

    @Test
    public void helpPagesTurnBothWaysAndWrapAroundFour() {
        // Menu positions 8 and 9 are expected to open the help screen and the new-function screen.
        helpActivity activity = TestSupport.openFromMenu(8, helpActivity.class);
        assertEquals("1/ic_wizard_page_2", swipe(activity, R.id.vlipper, 300, 100));
        assertEquals("0/ic_wizard_page_1", swipe(activity, R.id.vlipper, 100, 300));
        // Going back from page 0 wraps to the last of four pages.
        assertEquals("3/ic_wizard_page_4", swipe(activity, R.id.vlipper, 100, 300));
        // A tap on the mark image from page 3 wraps forward to page 0.
        assertEquals("0/ic_wizard_page_1", swipe(activity, R.id.help_progress, 20, 20));
    }

    @Test
    public void newFunctionPagesWrapAroundThree() {
        newFunctionActivity activity = TestSupport.openFromMenu(9, newFunctionActivity.class);
        // Going back from page 0 wraps to the third and last page.
        assertEquals("2/ic_new_function_page_3", swipe(activity, R.id.vlipper, 100, 300));
        assertEquals("0/ic_new_function_page_1", swipe(activity, R.id.vlipper, 300, 100));
        // The same start and end x is a tap, which moves forward one page.
        assertEquals("1/ic_new_function_page_2", swipe(activity, R.id.vlipper, 200, 200));
    }
}
