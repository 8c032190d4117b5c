/*
 * Checks that the terms page, opened through TestSupport.openFromMenu at drawer position 12, loads
 * provision.jsp over http from the host and port held in the provision.host system property. The
 * @After hook clears the property so later tests in the same JVM don't inherit that host.
 */
package app.lunarcalendar.etc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.lunarcalendar.R;
import app.lunarcalendar.TestSupport;

/** The terms page opened from the main screen's menu loads from the host the provision.host setting names. */
@RunWith(RobolectricTestRunner.class)
public class provisionActivityTest {

    @After
    public void clearHost() {
        System.clearProperty("provision.host");
    }

    @Test
    public void termsPageLoadsFromTheConfiguredHost() {
        System.setProperty("provision.host", "127.0.0.1:8080");
        provisionActivity activity = TestSupport.openFromMenu(12, provisionActivity.class);
        WebView page = activity.findViewById(R.id.provisionActivity_WebView);
        assertEquals("http://127.0.0.1:8080/provision.jsp", shadowOf(page).getLastLoadedUrl());
    }
}
