package app.lunarcalendar;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void appStarts() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("cyd.lunarcalendar", c.getPackageName());
        assertEquals(LunarcalendarApplication.class, c.getClass());
        assertEquals("음력달력", c.getString(R.string.app_name));
    }
}
