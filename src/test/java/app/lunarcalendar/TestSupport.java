/*
 * Helpers that the Robolectric tests call so asynchronous work finishes before they check results.
 * backgroundInline moves RxJava's io work onto the calling thread, settle drains the main looper
 * in several rounds, and workManagerInline makes WorkManager run enqueued work synchronously.
 * ownDataFolder must run before a screen or a ScheduleDbHelper is opened, because the app keeps
 * its database handle and paths in statics that would otherwise still point at an earlier test's
 * folder; openFromMenu calls it itself.
 */
package app.lunarcalendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.Robolectric;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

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
        // trampoline runs each task on the thread that schedules it, after any task already
        // running on that thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Clears any scheduler hooks set for AndroidSchedulers, so main-thread work is posted to
        // the looper and runs only when settle drains it.
        RxAndroidPlugins.reset();
    }

    /** Runs the main looper until nothing is left, giving real threads (sockets, AsyncTask) time. */
    public static void settle() {
        // Ten rounds with 20 ms pauses, plus a final drain, give threads outside the looper time
        // to post their results; work that arrives later than that is not waited for.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of dropping it, and the loop carries on.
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
        // The handle is nulled as well as closed, so the next helper opens a new handle in the
        // current folder.
        ScheduleDbHelper.sqLiteDatabase = null;
        CalendarData.initPath(context);
        AttachedFile.initPath(context);
    }

    /**
     * Starts the main screen on a fresh database (its handle is static), picks drawer menu item
     * `item` and starts the screen that item opens, as the system would.
     */
    public static <T extends Activity> T openFromMenu(int item, Class<T> screen) {
        ownDataFolder(org.robolectric.RuntimeEnvironment.getApplication());
        LunarcalendarActivity main = Robolectric.buildActivity(LunarcalendarActivity.class).setup().get();
        settle();
        ((ListView) main.findViewById(R.id.main_drawer_list)).performItemClick(null, item, item);
        // The menu click only records the intent, so the screen is built from that intent here.
        Intent intent = shadowOf(main).getNextStartedActivity();
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return opened;
    }

    /**
     * WorkManager as the manifest's InitializationProvider starts it (Robolectric runs no
     * provider, and work-testing is not served), running enqueued work at once on this thread.
     */
    public static void workManagerInline(Context context) {
        // Using Runnable::run for both executors makes enqueued work run synchronously on the
        // caller's thread.
        Configuration configuration = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run)
                .setDefaultProcessName(Application.getProcessName()).build();
        // setDelegate replaces the WorkManager instance that getInstance returns for the rest of
        // the run.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context.getApplicationContext(), configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
    }
}
