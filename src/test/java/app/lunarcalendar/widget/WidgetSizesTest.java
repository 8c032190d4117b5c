/*
 * Puts a 5x5 and a 4x4 month grid on one screen at different sizes, with a schedule stored for
 * today. It checks that each grid's today cell takes its sizes from its own provider's static dp
 * values. The density is xxhdpi, so dp-to-pixel conversion is not one to one and a wrong size
 * shows up. The 4x4's memo line is checked first. Then the shared grid kind is switched to small
 * cells, both widgets are redrawn, and each one's small-cell sizes are checked.
 */
package app.lunarcalendar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import app.lunarcalendar.R;
import app.lunarcalendar.TestSupport;
import app.lunarcalendar.etc.AppUtils;

/** The 4x4 and the 5x5 month grids on one home screen, at different sizes: each takes its own widget's sizes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class WidgetSizesTest {

    private static float px(float dp) {
        // At xxhdpi the density is 3, so for example px(10) is 30 pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, WidgetHost.context().getResources().getDisplayMetrics());
    }

    @Test
    public void eachGridTakesItsOwnWidgetsSizes() {
        WidgetHost.scheduleToday("치과 예약");
        int five = WidgetHost.place(LunarFiveFiveWidgetProvider.class, R.layout.widget_lunar_55, 640, 760);
        int four = WidgetHost.place(LunarWidgetProvider.class, R.layout.widget_fourfour, 250, 330);
        // The two providers' values must differ by more than the 1-pixel tolerance; otherwise a
        // cell sized from the wrong widget would still pass.
        assertNotEquals(LunarFiveFiveWidgetProvider.bigLunarTextSizeDp, LunarWidgetProvider.bigLunarTextSizeDp, 1f);

        View widget = WidgetHost.view(four);
        View cell = ((GridView) widget.findViewById(R.id.gridviewwidget)).getChildAt(WidgetHost.todayCell());
        // The memo line is 0.55 of the 4x4's big lunar text size, converted to pixels, within one
        // pixel for rounding.
        assertEquals(px(LunarWidgetProvider.bigLunarTextSizeDp * 0.55f), cell.findViewById(R.id.solarMemo).getLayoutParams().height, 1f);

        // Small cells in both grids (the grid kind is one setting for both).
        WidgetHost.tap(widget.findViewById(R.id.changegrid));
        // The tap changes the grid kind and redraws the 4x4; changeWidget(55) redraws the 5x5 so
        // it also picks up the new setting before settle.
        new WidgetUpdater(WidgetHost.context()).changeWidget(55);
        TestSupport.settle();
        cell = ((GridView) WidgetHost.view(four).findViewById(R.id.gridviewwidget)).getChildAt(WidgetHost.todayCell());
        assertEquals(px(LunarWidgetProvider.smallGangiTextSizeDp), cell.findViewById(R.id.smallGanjiImage).getLayoutParams().height, 1f);
        cell = ((GridView) WidgetHost.view(five).findViewById(R.id.widget_gridview_lunar55)).getChildAt(WidgetHost.todayCell());
        // The expected padding share depends on whether today's date has two digits. For example,
        // on the 9th the share is 0.7 and on the 10th it is 0.87 of the small image size.
        float share = Calendar.getInstance().get(Calendar.DATE) >= 10 ? 0.87f : 0.7f;
        // This is converted through AppUtils.convertDpToPixel rather than px, and compared within
        // one pixel.
        assertEquals(AppUtils.convertDpToPixel(LunarFiveFiveWidgetProvider.smallImageSizeDp, WidgetHost.context()) * share,
                cell.findViewById(R.id.widget_small_julgi).getPaddingLeft(), 1f);
    }
}
