/*
 * Starts the app the way the launcher would and records what its first screen shows, at a fixed
 * size of 360 by 740 dp. Once the activity is set up, the main looper is drained in rounds with
 * pauses between them, so work finished on other threads can post its results. Then the decor
 * view's texts are printed in tree order, and the same view is drawn into a bitmap that is saved
 * as a PNG.
 */
package app.lunarcalendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README), not part of the test run: starts the app as its launcher intent
 * does, prints the texts on the screen and writes a picture of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails at once if the launcher intent no longer targets LunarcalendarActivity.
        assertEquals(LunarcalendarActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(LunarcalendarActivity.class, launch).setup().get();
        // Twenty rounds of 100 ms give background threads time to finish, and each round then runs
        // everything they posted to the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen texts:\n" + texts);
        // The bitmap takes the size of the laid-out decor view; NATIVE graphics mode is what makes
        // draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the quality value passed below has no
        // effect because PNG is lossless.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen picture: " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A hidden or gone view is skipped together with its whole subtree, so only what is on
        // screen gets printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }
}
