package app.lunarcalendar;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import cyd.lunarcalendar.attachedfile.AttachedFile;

/** Shared by the tests: background work and the main looper run to the end before a check. */
public final class TestSupport {
    private TestSupport() {
    }

    /** RxJava's io work runs at once on the calling thread; main-thread work waits for settle(). */
    public static void backgroundInline() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.reset();
    }

    /** Runs the main looper until nothing is left, giving real threads (sockets, AsyncTask) time. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each test has its own data folder, but the app keeps the database handle and the folder
     * paths in statics: they are opened again in this test's folder.
     */
    public static void ownDataFolder(Context context) {
        if (ScheduleDbHelper.sqLiteDatabase != null) ScheduleDbHelper.sqLiteDatabase.close();
        ScheduleDbHelper.sqLiteDatabase = null;
        CalendarData.initPath(context);
        AttachedFile.initPath(context);
    }
}
