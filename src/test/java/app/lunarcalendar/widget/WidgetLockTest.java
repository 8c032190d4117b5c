/*
 * Checks the password lock on each lockable widget. Before each test a SHA-256 password is saved
 * and the lock is switched on, including widgets, so every placed widget starts with its content
 * hidden. A tap on the closed lock must start lockForWidgetActivity, with the widget's size code
 * as the intent's data. enterPassword builds that screen, types into its confirmPW dialog and
 * presses OK. The right password finishes the screen and shows the content, and the open lock
 * hides it again. A wrong password leaves the screen open, shows the passwordChange_fail toast and
 * keeps the grid hidden.
 */
package app.lunarcalendar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.lunarcalendar.R;
import app.lunarcalendar.TestSupport;
import cyd.lunarcalendar.password.PasswordPreferences;
import cyd.lunarcalendar.password.Sha256PasswordHasher;
import cyd.lunarcalendar.password.lockForWidgetActivity;

/** The widget lock: the closed lock opens the password screen, the password unlocks, the open lock locks again. */
@RunWith(RobolectricTestRunner.class)
public class WidgetLockTest {

    @Before
    public void lockWithPassword() {
        // As the password screen leaves it: a SHA-256 password, the lock on, widgets included.
        Sha256PasswordHasher.savePassword(WidgetHost.context(), "1234");
        PasswordPreferences.changeAlgorithmSHA256(WidgetHost.context());
        new PasswordPreferences(WidgetHost.context()).saveLockUpSharedPreference(true, true);
    }

    private static lockForWidgetActivity enterPassword(Intent lockScreen, String password) {
        // settle after setup lets the screen finish what it posted when it started; only then is
        // the confirmPW fragment expected to be there, and a missing one fails here with a
        // NullPointerException on getDialog.
        lockForWidgetActivity screen = Robolectric.buildActivity(lockForWidgetActivity.class, lockScreen).setup().get();
        TestSupport.settle();
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("confirmPW");
        AlertDialog dialog = (AlertDialog) confirm.getDialog();
        ((EditText) dialog.findViewById(R.id.password_check_input)).setText(password);
        // The settle that follows lets the password check run, finishing the screen or showing the
        // toast, before the caller inspects it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        return screen;
    }

    /**
     * code serves both as the assertion message and as the expected data string of the lock
     * screen's intent, for example "44" for the 4x4 widget. content is the view that is hidden
     * while locked.
     */
    private static void locksAndUnlocks(Class<? extends AppWidgetProvider> provider, int layout, String code,
                                        int closedLock, int openLock, int content) {
        int id = WidgetHost.place(provider, layout, 300, 300);
        View widget = WidgetHost.view(id);
        // Checked as "not VISIBLE", so either INVISIBLE or GONE counts as locked, whichever a
        // given layout uses.
        assertTrue(code, widget.findViewById(content).getVisibility() != View.VISIBLE);

        Intent lockScreen = WidgetHost.tap(widget.findViewById(closedLock));
        assertEquals(lockForWidgetActivity.class.getName(), lockScreen.getComponent().getClassName());
        assertEquals(code, lockScreen.getDataString());
        assertTrue(enterPassword(lockScreen, "1234").isFinishing());
        // The widget is read again because view() rebuilds it from the current RemoteViews. The
        // earlier View still shows the locked state.
        widget = WidgetHost.view(id);
        assertEquals(code, View.VISIBLE, widget.findViewById(content).getVisibility());

        // Tapping the open lock starts no screen, so the returned intent is ignored. Only the
        // redrawn widget is checked.
        WidgetHost.tap(widget.findViewById(openLock));
        assertTrue(code, WidgetHost.view(id).findViewById(content).getVisibility() != View.VISIBLE);
    }

    @Test
    public void eachLockableWidgetUnlocksWithThePasswordAndLocksAgain() {
        // Arguments per widget: provider, initial layout, size code, closed-lock id, open-lock id
        // and the id of the content the lock hides. The 4x1 widget uses its key views as its
        // locks.
        locksAndUnlocks(LunarWidgetProvider.class, R.layout.widget_fourfour, "44", R.id.lockwidget, R.id.unlockwidget, R.id.gridviewwidget);
        locksAndUnlocks(LunarFiveFiveWidgetProvider.class, R.layout.widget_lunar_55, "55", R.id.widget_lock_open_lunar55, R.id.widget_showgrid_lunar55, R.id.widget_gridview_lunar55);
        locksAndUnlocks(LunarFourOneWidgetProvider.class, R.layout.widget41, "41", R.id.key_click_bg, R.id.key_click, R.id.widget1_layout);
        locksAndUnlocks(LunarFourTwoWidgetProvider.class, R.layout.widgetlunarfourtwolayout, "42", R.id.fourtwowlock, R.id.fourtwowunlock, R.id.fourtwowidgetListView);
    }

    @Test
    public void aWrongPasswordKeepsTheWidgetLocked() {
        int id = WidgetHost.place(LunarWidgetProvider.class, R.layout.widget_fourfour, 300, 400);
        Intent lockScreen = WidgetHost.tap(WidgetHost.view(id).findViewById(R.id.lockwidget));

        lockForWidgetActivity screen = enterPassword(lockScreen, "0000");
        assertFalse(screen.isFinishing());
        assertEquals(WidgetHost.context().getString(R.string.passwordChange_fail), ShadowToast.getTextOfLatestToast());
        // Unlike the loop above, this expects exactly INVISIBLE for the 4x4 grid, after the failed
        // check has settled.
        assertEquals(View.INVISIBLE, WidgetHost.view(id).findViewById(R.id.gridviewwidget).getVisibility());
    }
}
