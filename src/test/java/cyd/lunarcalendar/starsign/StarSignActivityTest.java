/*
 * Opens StarSignActivity from the main menu before each test; pick then drives the date dialog and
 * reads back four text views joined with " / ". The tests compare those strings for a leap day,
 * for both sides of two sign changes and for the first and last day of a year. They also check
 * that the first day of month 3 reads the same in a leap year and a common year.
 */
package cyd.lunarcalendar.starsign;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.lunarcalendar.R;
import app.lunarcalendar.TestSupport;

/** Star sign, flower, stone and tree of a date picked on the screen opened from the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class StarSignActivityTest {
    private StarSignActivity activity;

    @Before
    public void open() {
        // Position 7 of the main menu opens this screen; a new activity for each test keeps
        // earlier picks out.
        activity = TestSupport.openFromMenu(7, StarSignActivity.class);
    }

    /** Taps the date and sets the picker to year/month (1-based)/day; returns sign, flower, stone and tree. */
    private String pick(int year, int month, int day) {
        activity.findViewById(R.id.StarSignInfo).performClick();
        // The latest dialog is the date picker opened by the tap on the date.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so pick(2024, 2, 29) sets month 1.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        return text(R.id.StarSignText) + " / " + text(R.id.BirthdayFlowerText) + " / " + text(R.id.BirthdayStoneText)
                + " / " + text(R.id.BirthdayTreeText);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pickedDateShowsItsSignFlowerStoneAndTree() {
        assertEquals("물고기자리 / 너도바람꽃 - 사랑의 괴로움 / 자수정 - 성실, 평화 / 백목련", pick(2024, 2, 29));
        // The picked date is also shown in its own view, as year, month and day with their
        // suffixes.
        assertEquals("2024년 2월 29일", text(R.id.StarSignDayText));
    }

    @Test
    public void boundariesOfSignsAndTheFlowerYear() {
        // The flower list counts 29 February in every year, so 1 March reads the same entry in any year.
        assertEquals("물고기자리 / 수선화 - 자존 / 아쿠아마린 - 젊음, 행복 / 버드나무", pick(2023, 3, 1));
        // Comparing 2023 with 2024 checks that a leap year's extra day shifts nothing after it.
        assertEquals(pick(2023, 3, 1), pick(2024, 3, 1));
        assertEquals("염소자리 / 스노드롭 - 희망 / 가넷 - 진실, 우정 / 밤나무", pick(2025, 1, 1));
        // Day 19 and day 20 of month 1 fall on either side of a sign change, as do day 24 and day
        // 31 of month 12 below.
        assertEquals("염소자리", pick(2025, 1, 19).split(" / ")[0]);
        assertEquals("물병자리", pick(2025, 1, 20).split(" / ")[0]);
        assertEquals("사수자리", pick(2025, 12, 24).split(" / ")[0]);
        assertEquals("염소자리 / 대나무 - 지조 / 터키석 - 성공, 승리 / 밤나무", pick(2025, 12, 31));
    }
}
