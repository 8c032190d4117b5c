/*
 * Handles the result of an activity launched from WorkListActivity. On RESULT_OK it reloads the
 * schedules for the three days held in DB1, DB2 and DB3 and redraws the three lists; any other
 * result code changes nothing. The database work runs on an io thread through an RxJava Single,
 * and the list refresh runs on the main thread afterwards. The subscription is kept in
 * AppState.mDisposables.
 */
package cyd.lunarcalendar.add_schedule;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.lunarcalendar.AppState;
import app.lunarcalendar.CalendarData;
import app.lunarcalendar.ScheduleDbHelper;

import java.util.ArrayList;

class WorkListResultCallback implements ActivityResultCallback<ActivityResult> {

    final WorkListActivity workListActivity;

    WorkListResultCallback(WorkListActivity workListActivity)
    {
        this.workListActivity = workListActivity;
    }

    @Override
    public void onActivityResult(ActivityResult aResult)
    {
        if (aResult.getResultCode() == Activity.RESULT_OK)
        {
            // Reload the schedules of the three days in the background, then refresh the three lists
            AppState.mDisposables.add(Single.fromCallable(()->
            {
                // One DayData is reused for all three days, so each day's idArray is copied into
                // its own list before the next load reuses cdd.
                CalendarData.DayData cdd = new CalendarData.DayData();

                ScheduleDbHelper scheduleDB = workListActivity.scheduleDB;

                // The boolean yundal is passed as 1 when true and 0 when false.
                scheduleDB.resetCalendarDataDay(workListActivity, workListActivity.DB1.year, workListActivity.DB1.month,
                        workListActivity.DB1.day, workListActivity.DB1.lunaryear, workListActivity.DB1.lunarmonth,
                        workListActivity.DB1.lunarday,workListActivity.DB1.yundal?1:0, cdd);
                workListActivity.idArray1 = new ArrayList<>(cdd.idArray);
                scheduleDB.resetCalendarDataDay(workListActivity, workListActivity.DB2.year, workListActivity.DB2.month,
                        workListActivity.DB2.day, workListActivity.DB2.lunaryear, workListActivity.DB2.lunarmonth,
                        workListActivity.DB2.lunarday,workListActivity.DB2.yundal?1:0, cdd);
                workListActivity.idArray2 = new ArrayList<>(cdd.idArray);
                scheduleDB.resetCalendarDataDay(workListActivity, workListActivity.DB3.year, workListActivity.DB3.month,
                        workListActivity.DB3.day, workListActivity.DB3.lunaryear, workListActivity.DB3.lunarmonth,
                        workListActivity.DB3.lunarday,workListActivity.DB3.yundal?1:0, cdd);
                workListActivity.idArray3 = new ArrayList<>(cdd.idArray);

                // The returned true only marks completion; the subscriber ignores the value.
                return true;
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(loaded ->
                    {
                        // This runs on the main thread, and only after all three loads have
                        // finished.
                        workListActivity.refreshListView(1, 1);
                        workListActivity.refreshListView(1, 2);
                        workListActivity.refreshListView(1, 3);
                    }));
        }
    }
}
