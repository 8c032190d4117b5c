/*
 * Imports events from the user's primary Google Calendar into the app's local schedule database,
 * from a dialog with an import button and a progress line. A click runs importSckedule, which sets
 * the shared mode flag and calls getResultsFromApi. That method checks the credential, Play
 * services, the chosen account and the network in turn, sending the user to a fix when one fails,
 * and only then starts SyncTask. SyncTask pages through the Calendar API off the UI thread, turns
 * each Event into a dbData with getGoogleEvent, counts duplicates, stores the rest and reports
 * counts to the dialog. Static fields carry the mode, the cancel flag and the account-retry state
 * between the dialog, the handler and the task.
 */
package cyd.lunarcalendar.sync;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CalendarContract;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAuthIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.calendar.CalendarScopes;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventReminder;
import com.google.api.services.calendar.model.Events;

import app.lunarcalendar.R;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.dbData;
import app.lunarcalendar.ScheduleDbHelper;
import cyd.lunarcalendar.firebase.FirebaseAnalyticsHelper;
import app.lunarcalendar.image.CalendarImages;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Dialog fragment whose host activity also serves as its Context. The code casts mContext to
 * Activity for permissions, the account picker and error dialogs, and to SyncListener when an
 * import ends, so the host must be an Activity that implements SyncListener. Results for the
 * request codes used here (1000 account picker, 1001 auth recovery, 1002 Play services dialog,
 * 1003 permissions) go to that activity, not to this fragment, because they are started through
 * the activity.
 */
public class GoogleCalendarSyncDialog extends DialogFragment {
    View syncView;
    private Context mContext;
    LinearLayout problemLayout;
    LinearLayout progressLayout;
    TextView progressText;
    /**
     * OAuth2 credential built in onCreateDialog with SCOPES and exponential back-off. Whether its
     * selected account name is null decides if getResultsFromApi goes on or calls chooseAccount.
     */
    public GoogleAccountCredential mCredential;
    /**
     * Dismissed by SyncTask.onPostExecute after a non-empty import when it is non-null. Being
     * static, it is shared by every instance of this dialog.
     */
    static AlertDialog alertDialog;
    /**
     * Set to IMPORT by importSckedule. getResultsFromApi starts SyncTask only when it equals
     * IMPORT and otherwise shows the deny_permission text. Static, so it keeps its value across
     * dialog instances.
     */
    static int importOrExport;
    /**
     * Written by the cancel button and read by SyncTask after each handled event.
     * SyncTask.onPreExecute resets it to false, so a cancel left over from an earlier run does not
     * stop a new one.
     */
    static boolean isCanceled = false;
    private final int IMPORT = 11;
    private final int EXPORT = 12;
    public final String PREF_ACCOUNT_NAME = "accountName";
    /**
     * Raised when chooseAccount has applied a saved account name and calls getResultsFromApi. If a
     * later getResultsFromApi still finds no account while it is set, that call schedules a retry
     * through RetryHandler instead of calling chooseAccount again. The handler clears the flag, so
     * the retry goes back to chooseAccount. onCreateDialog resets it for each new dialog.
     */
    public static boolean runnedChooseAccount = false;
    /**
     * Created lazily by getResultsFromApi. The cancel button removes its pending message (what 0),
     * so a scheduled retry cannot restart the import after the dialog has closed.
     */
    private RetryHandler retryHandler;

    /**
     * Read-only Calendar scope: the credential asks only for permission to read events, which is
     * all the import uses.
     */
    private static final String[] SCOPES =
            { CalendarScopes.CALENDAR_READONLY };

    /**
     * Path of the credentials file.
     */
    private static final String CREDENTIALS_FILE_PATH = "/credentials.json";


    /**
     * Directory name for stored tokens.
     */
    private static final String TOKENS_DIRECTORY_PATH = "tokens";

    /**
     * System property that points the Calendar client at another server (for instance the local
     * replacement in stubs/); unset, the client uses Google's root URL.
     */
    public static final String ROOT_URL_PROPERTY = "calendar.root_url";


    /**
     * Callback the host activity must implement. onPostExecute casts mContext to it and calls
     * syncClosed once a non-empty import finishes; a host without it makes that cast throw
     * ClassCastException.
     */
    public interface SyncListener{
        void syncClosed();
    }


    /**
     * Attempt to resolve a missing, out-of-date, invalid or disabled Google
     * Play Services installation via a user dialog, if possible.
     */
    private void acquireGooglePlayServices(Context context) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int connectionStatusCode = apiAvailability.isGooglePlayServicesAvailable(context);
        // Only status codes the user can resolve get a dialog; other failures end here with no
        // prompt.
        if (apiAvailability.isUserResolvableError(connectionStatusCode)) {
            showGooglePlayServicesAvailabilityErrorDialog(connectionStatusCode);
        }
    }

    /**
     * Shows Play services' own error dialog for the given status. Request code 1002 tags its
     * result, which reaches the host activity's onActivityResult. mContext, set in onCreateDialog,
     * must be an Activity here.
     */
    void showGooglePlayServicesAvailabilityErrorDialog(int connectionStatusCode) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        Dialog dialog = apiAvailability.getErrorDialog(((Activity)mContext), connectionStatusCode, 1002);
        dialog.show();
    }

    /**
     * Attempts to set the account used with the API credentials. If an account
     * name was previously saved it will use that one; otherwise an account
     * picker dialog will be shown to the user. Note that the setting the
     * account to use with the credentials object requires the app to have the
     * GET_ACCOUNTS and READ_CALENDAR permissions, which are requested here if
     * they are not already present.
     */


    private void chooseAccount(Context context) {
        int getAccountsPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS); //0이면 권한있음
        int readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR); //0이면 권한있음
        if (getAccountsPermission == 0 && readPermission == 0) {
            Activity saveActivity = (Activity) context;
            // The saved name is read from the activity's own private preferences
            // (Activity.getPreferences keys the file by activity class), so it is tied to this
            // host activity rather than to the dialog.
            SharedPreferences saveString = saveActivity.getPreferences(Context.MODE_PRIVATE);
            String accountName = saveString.getString(PREF_ACCOUNT_NAME, null);
            if (accountName != null) {
                mCredential.setSelectedAccountName(accountName);
            }
            // Re-checks the credential after applying the saved name instead of trusting that
            // name. runnedChooseAccount is raised before the call, so if a later pass in this
            // dialog finds no account, it retries through RetryHandler instead of coming straight
            // back here.
            if (mCredential.getSelectedAccountName() != null) {
                runnedChooseAccount = true;
                getResultsFromApi(context);
            } else {
                // Start a dialog from which the user can choose an account
                saveActivity.startActivityForResult(mCredential.newChooseAccountIntent(), 1000);
            }
        } else {
            // Rationale is true when the user has denied a permission before without blocking
            // further prompts; the progress line and a toast then explain the need. Both
            // permissions are requested together under code 1003, and the import does not continue
            // from this method; the grant result goes to the host activity.
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity)context, Manifest.permission.GET_ACCOUNTS) ||
                    ActivityCompat.shouldShowRequestPermissionRationale((Activity)context, Manifest.permission.READ_CALENDAR)){
                progressText.setText(R.string.need_permission);
                Toast.makeText(context, R.string.need_permission_dialog, Toast.LENGTH_SHORT).show();
            }
            String[] perms = new String[]{Manifest.permission.GET_ACCOUNTS , Manifest.permission.READ_CALENDAR};
            ActivityCompat.requestPermissions((Activity)context, perms, 1003);
        }
    }


    /**
     * Entry point for every import attempt: the import button, RetryHandler and the Play services
     * success listener all come through here. The mode must be set before getResultsFromApi, whose
     * final branch launches SyncTask only in IMPORT mode.
     */
    private void importSckedule(){
        importOrExport = IMPORT;
        progressText.setText(R.string.importing_from_google);
        getResultsFromApi(mContext);
    }




    /**
     * Checks whether the device currently has a network connection.
     * @return true if the device has a network connection, false otherwise.
     */
    private boolean isDeviceOnline(Context context) {
        ConnectivityManager connMgr =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline. A network that exists but is not yet connected also counts as offline.
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Check that Google Play services APK is installed and up to date.
     * @return true if Google Play Services is available and up to
     *     date on this device; false otherwise.
     */
    private boolean isGooglePlayServicesAvailable(Context context) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        final int connectionStatusCode = apiAvailability.isGooglePlayServicesAvailable(context);
        // Any status other than SUCCESS counts as unavailable, including errors the user could
        // resolve.
        return connectionStatusCode == ConnectionResult.SUCCESS;
    }


    public static GoogleCalendarSyncDialog newInstance(){
        // No arguments are set; all state is built later in onCreateDialog.
        GoogleCalendarSyncDialog exDialog = new GoogleCalendarSyncDialog();
        return exDialog;
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * A Handler made with the no-argument constructor binds to the looper of the creating thread.
     * getResultsFromApi creates it from UI callbacks, so handleMessage runs on the UI thread and
     * may update progressText.
     */
    private class RetryHandler extends Handler{
        public RetryHandler(){
            super();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Clears the retry flag before re-entering the import. If there is still no account on
            // the next pass, chooseAccount runs instead of another retry, so each chooseAccount
            // round leads to at most one 500 ms retry.
            runnedChooseAccount = false;
            progressText.setText(R.string.importing_from_google);
            importSckedule();
        }
    }


    /**
     * Builds the credential and the dialog view. The import and cancel buttons in the inflated
     * layout are the only user entry points.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // mContext is the host activity, and every later cast to Activity or SyncListener relies
        // on it. Resetting runnedChooseAccount stops a flag left by an earlier dialog from sending
        // the first attempt down the retry path.
        mContext = getActivity();
        runnedChooseAccount = false;
        // Exponential back-off lets the credential retry token requests with growing delays
        // instead of failing on the first transient error.
        mCredential = GoogleAccountCredential.usingOAuth2(
                mContext, Arrays.asList(SCOPES))
                .setBackOff(new ExponentialBackOff());

        syncView = View.inflate(mContext, R.layout.dialog_google_sync, null);
        LinearLayout graphLinear = syncView.findViewById(R.id.google_sync_top_bg);
        // Posted so it runs after the view has been laid out, when the drawing cache has a real
        // size. The header's rendered bitmap is recolored with the configured top background color
        // and set back as the header's own background.
        graphLinear.post(new Runnable() {
            @Override
            public void run() {
                syncView.<LinearLayout>findViewById(R.id.google_sync_top_bg).setDrawingCacheEnabled(true);
                syncView.<LinearLayout>findViewById(R.id.google_sync_top_bg).buildDrawingCache();
                Bitmap bitmap = syncView.<LinearLayout>findViewById(R.id.google_sync_top_bg).getDrawingCache();
                syncView.<LinearLayout>findViewById(R.id.google_sync_top_bg).setBackground(new BitmapDrawable(mContext.getResources(), CalendarImages.changeColor(bitmap, CalendarSettings.topBackgroundColor)));
            }
        });
        TextView titleTv = syncView.findViewById(R.id.tv_title);
        titleTv.setTextColor(CalendarSettings.topTextColor);

        problemLayout = syncView.findViewById(R.id.layout_dialog_sync_choose); //처음 실행시
        progressLayout = syncView.findViewById(R.id.layout_dialog_progress);
        progressText = syncView.findViewById(R.id.tv_dialog_progress);
        // The dialog opens on the choice layout. The progress layout replaces it only when import
        // is pressed.
        problemLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);

        Button importBt = syncView.findViewById(R.id.bt_dialog_sync_import);
        importBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the progress layout before starting, because every later status,
                // error and count is written to progressText inside it.
                problemLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                importSckedule();
            }
        });

        Button cancelBt = syncView.findViewById(R.id.bt_dialog_progress_cancel);
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a pending 500 ms retry so it cannot restart the import after dismissal. A
                // SyncTask already running is not cancelled here; it stops only at its next check
                // of isCanceled.
                if (retryHandler != null)
                    retryHandler.removeMessages(0);
                isCanceled = true;
                dismiss();
            }
        });

        // The custom view supplies all controls; the builder adds no buttons of its own.
        return new AlertDialog.Builder(mContext, R.style.TransParentDialog).setView(syncView).create();
    }


    /**
     * Attempt to call the API, after verifying that all the preconditions are
     * satisfied. The preconditions are: Google Play Services installed, an
     * account was selected and the device currently has online access. If any
     * of the preconditions are not satisfied, the app will prompt the user as
     * appropriate.
     */
    public void getResultsFromApi(final Context context) {
        // Branches run in a fixed order, and each one ends the call. A failing check either
        // prompts the user or writes to progressText, and the import resumes later through
        // importSckedule, chooseAccount or RetryHandler. Only the last branch starts work, so
        // SyncTask runs only with a credential, Play services, a selected account and a
        // connection.
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        if(googleApiAvailability == null) {
                progressText.setText("googleApiAvailability is null");
        } else if(mCredential == null) {
            progressText.setText("GoogleAccountCredential is null");
        } else if (googleApiAvailability.isGooglePlayServicesAvailable(((Activity)context).getBaseContext()) != ConnectionResult.SUCCESS) {
            // Asks Play services to install or update itself. On success the whole import restarts
            // through importSckedule, so every check runs again; on failure only the message is
            // shown.
            googleApiAvailability.makeGooglePlayServicesAvailable((Activity) context).addOnSuccessListener(new OnSuccessListener<Void>() {
               @Override
               public void onSuccess(Void aVoid) {
                   importSckedule();
               }
           })
           .addOnFailureListener(new OnFailureListener() {
               @Override
               public void onFailure(@NonNull Exception e) {
                   progressText.setText("Google Play Service not available");
               }
           });
        } else if (mCredential.getSelectedAccountName() == null) {
            // With no account, the first pass goes to chooseAccount. Once chooseAccount has run,
            // the call is retried once after 500 ms on the UI thread instead of looping straight
            // back.
            if(!runnedChooseAccount)
                chooseAccount(context);
            else {
                progressText.setText(R.string.importing_from_google);
                if (retryHandler == null)
                    retryHandler = new RetryHandler();
                retryHandler.sendEmptyMessageDelayed(0, 500);
            }
        } else if (!isDeviceOnline(context)) {
            // Offline shows only a toast. The dialog stays on the progress layout and nothing
            // retries by itself.
            Toast.makeText(context, context.getResources().getString(R.string.internet_unavilable), Toast.LENGTH_SHORT).show();
        } else {
            if (importOrExport == IMPORT) {
                // A fresh SyncTask each time, since an AsyncTask instance can execute only once.
                new SyncTask().execute();
            } else {
                progressText.setText(R.string.deny_permission);
            }
        }
    }

    /**
     * An asynchronous task that handles the Google Calendar API call.
     * Placing the API calls in their own task ensures the UI stays responsive.
     */
    public class SyncTask extends AsyncTask<Void, Integer[], String> {
        /**
         * Set only when an events request fails. onCancelled reads it to choose a recovery step,
         * so it is assigned before cancel(true).
         */
        private Exception mLastError = null;
        /**
         * Size counts events fetched over all pages, Count those stored, and Duplication those
         * already present. Events skipped during conversion or failing to store are in Size but in
         * neither of the other two.
         */
        private int Size;
        private int Count;
        private int Duplication;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Resets the shared cancel flag and the counters on the UI thread before the
            // background work reads them.
            isCanceled = false;
            Size = 0;
            Count = 0;
            Duplication = 0;
            progressText.setText(R.string.google_calendar);
        }

        /**
         * Background task to call Google Calendar API.
         * @param params no parameters needed for this task.
         */
        @Override
        protected String doInBackground(Void... params) {
            // Runs on a worker thread. Its result reaches onPostExecute unless the task was
            // cancelled, in which case onCancelled runs instead.
            return getEventWithApi();
        }


        /**
         * Builds the Calendar client, opens the schedule database for writing, then lists the
         * primary calendar page by page. Each Event is converted, counted as a duplicate or
         * stored, and followed by a progress update of {Count + Duplication, Size}. Returns
         * "finish" when paging ends, or null after cancelling itself on a request error, which
         * sends control to onCancelled.
         */
        private String getEventWithApi() {
            NetHttpTransport transport = new NetHttpTransport();
            GsonFactory jsonFactory = GsonFactory.getDefaultInstance();
            com.google.api.services.calendar.Calendar mService =
                    new com.google.api.services.calendar.Calendar.Builder(
                            transport,
                            jsonFactory,
                            mCredential)
                            .setApplicationName(mContext.getPackageName())
                            .setRootUrl(System.getProperty(ROOT_URL_PROPERTY, com.google.api.services.calendar.Calendar.DEFAULT_ROOT_URL))
                            .build();

            if(mService == null) {
                progressText.setText(R.string.need_permission);
                return null;
            }

            // Uses the same database file name and version as getDataFromApiByCursor. dbWriteOpen
            // runs only when no database handle is held or the held one is closed, so an open
            // handle is reused.
            ScheduleDbHelper helper = new ScheduleDbHelper(mContext, "sckeduleDB.db", null, 21);
            if (helper.sqLiteDatabase == null) {
                helper.dbWriteOpen();
            } else {
                if (!helper.sqLiteDatabase.isOpen()) {
                    helper.dbWriteOpen();
                }
            }

            String pageToken = null;
            List<Event> items = new ArrayList<Event>();
            do {
                Events events = null;
                try {
                    // A null pageToken asks for the first page. Each response's next-page token
                    // then drives the loop until none is returned.
                    events = mService.events().list("primary")
                            .setPageToken(pageToken)
                            .execute();
                } catch (IOException|IllegalArgumentException  e) {
                    // Any request or argument error ends the whole import: the error is kept for
                    // onCancelled and the task cancels itself. Events stored from earlier pages
                    // stay stored.
                    mLastError = e;
                    cancel(true);
                    return null;
                }
                // A missing response ends paging as if finished, keeping the counts reached so
                // far.
                if(events == null)
                    return "finish";
                items = events.getItems();
                // Size adds up across pages, like Count and Duplication.
                Size += items.size();
                if(items.size() > 0) {
                    for (Event event : items) {
                        dbData dbdata=null;
                        try {
                            // Events that cannot be converted are skipped without being counted or
                            // reported. getGoogleEvent returns null for a null event or an
                            // unparsable start field, and throws NullPointerException when the
                            // start is missing.
                            dbdata = getGoogleEvent(event);
                            if (dbdata == null)
                                continue;
                        } catch (NullPointerException e) {
                            continue;
                        }

                        try {
                            // The check gets the converted event's kind, date and content. A match
                            // counts as a duplicate and is not stored again.
                            if (helper.checkSameEvent(dbdata.kind, true, dbdata.year, dbdata.month, dbdata.day, false, dbdata.content))
                                Duplication++;
                            else {
                                helper.accessScheduleAndSetAlarm(mContext, 0, dbdata);
                                Count++;
                            }
                        } catch (SQLiteException e) {
                            // A database error on one event is logged to Firebase Analytics and
                            // the loop goes on. That event joins neither Count nor Duplication,
                            // but it is still reported in progress.
                            FirebaseAnalyticsHelper.saveLogToFirebase(mContext, "sync_google_error", "SQLiteException");
                        }
                        // Sent after each handled event as a one-element array holding {processed,
                        // total so far}. The total grows as each page is added, so the shown
                        // denominator can rise during an import.
                        publishProgress(new Integer[][]{{Count + Duplication, Size}});
                        // Cancel is checked only after an event is handled, so the event in
                        // progress always finishes first.
                        if(isCanceled)
                            break;
                    }
                }
                // A null token means the last page has been read.
                pageToken = events.getNextPageToken();
            } while (pageToken != null);

            return "finish";
        }




        /**
         * Reads events from the device's Calendar provider instead of the web API. It queries
         * event rows whose organizer equals the selected account name, converts each with
         * getGoogleEventByCursor, and applies the same duplicate check, storing, counting and
         * progress as getEventWithApi. Size is the cursor's row count, set once before the loop. A
         * SecurityException writes its message to progressText and returns null.
         */
        private String getDataFromApiByCursor() {
            ScheduleDbHelper helper = new ScheduleDbHelper(mContext, "sckeduleDB.db", null, 21);
            if (helper.sqLiteDatabase == null) {
                helper.dbWriteOpen();
            } else {
                if (!helper.sqLiteDatabase.isOpen()) {
                    helper.dbWriteOpen();
                }
            }

            String[] projection = null;
            // The account name is bound through selectionArgs rather than joined into the SQL. A
            // null projection returns all columns, which getGoogleEventByCursor reads by name.
            String selection = "((organizer = ?))";
            String[] selectionArgs = new String[] {mCredential.getSelectedAccountName()};
            Uri calendars = CalendarContract.Events.CONTENT_URI;
            Cursor cursor = null;
            try {
                cursor = mContext.getContentResolver()
                        .query(calendars.buildUpon().build(), projection, selection, selectionArgs, null);
            } catch (SecurityException e) {
                progressText.setText(e.getMessage());
                return null;
            }
            if(cursor == null)
                return null;
            dbData dbdata;
            Size = cursor.getCount();
            while (cursor.moveToNext()) {
                try {
                    dbdata = getGoogleEventByCursor(cursor);
                    if(dbdata == null)
                        continue;
                }
                catch (NullPointerException e){
                    continue;
                }

                try {
                    if (helper.checkSameEvent(dbdata.kind, true, dbdata.year, dbdata.month, dbdata.day, false, dbdata.content)) {
                        Duplication++;
                    } else {
                        helper.accessScheduleAndSetAlarm(mContext, 0, dbdata);
                        Count++;
                    }
                } catch (SQLiteException e){ }
                publishProgress(new Integer[][] {{Count + Duplication, Size}});
                if(isCanceled)
                    break;
            }
            // Reached after the loop ends normally or after a cancel breaks it.
            cursor.close();
            return "finish";
        }

        @Override
        protected void onProgressUpdate(Integer[]... values) {
            super.onProgressUpdate(values);
            // Only the first array is read, since each publishProgress call here passes exactly
            // one {processed, total} pair. With 7 processed of 10 fetched, the line reads 7/10.
            Integer[] countData = values[0];
            progressText.setText(countData[0] + "/" + countData[1]);
        }

        /**
         * Runs on the UI thread only when the task was not cancelled.
         */
        @Override
        protected void onPostExecute(String output) {
            super.onPostExecute(output);
            // A Size of zero means no events were read. The dialog then stays open with the
            // no_data text, and the listener is not called.
            if(Size > 0) {
                // failedCount is Size minus stored, so it lumps duplicates, skipped events and
                // storage errors together. For 10 fetched, 7 stored and 2 duplicates, the toast
                // reports 7 imported and 3 not, noting 2 duplicates. Only when all 10 are stored
                // does the short success toast appear.
                int failedCount = Size - Count;
                Toast result;
                if (failedCount != 0) { //실패한 것이 있을 경우
                    result = Toast.makeText(mContext, (Size - failedCount) + mContext.getResources().getString(R.string.imported)
                            + ", " + failedCount + mContext.getResources().getString(R.string.question_reason) + "(중복 " + Duplication + "건)", Toast.LENGTH_LONG);
                } else { //성공일 경우
                    result = Toast.makeText(mContext, R.string.success_calendar_import, Toast.LENGTH_SHORT);
                }
                result.setGravity(Gravity.CENTER, 0, 0);
                result.show();

                // The cast requires the host to implement SyncListener; the null check guards only
                // a null context.
                SyncListener mListener = (SyncListener) mContext;
                if (mListener != null) {
                    mListener.syncClosed();
                }

                if(alertDialog!=null){
                    alertDialog.dismiss();
                }
            } else
                progressText.setText(R.string.no_data);

        }

        /**
         * Runs instead of onPostExecute after getEventWithApi cancels itself. In the Google API
         * client, GooglePlayServicesAvailabilityIOException extends
         * UserRecoverableAuthIOException, which extends GoogleAuthIOException, so the most
         * specific type is tested first. Recoverable auth errors launch the consent intent under
         * code 1001, and other auth errors reopen the account picker under 1000. The
         * need_permission text is written in every case, even when mLastError is null.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (mLastError != null) {
                if (mLastError instanceof GooglePlayServicesAvailabilityIOException) {
                    showGooglePlayServicesAvailabilityErrorDialog(((GooglePlayServicesAvailabilityIOException) mLastError).getConnectionStatusCode());
                } else if (mLastError instanceof UserRecoverableAuthIOException) {
                    ((Activity)mContext).startActivityForResult(((UserRecoverableAuthIOException) mLastError).getIntent(),1001);
                } else if (mLastError instanceof GoogleAuthIOException) {
                    ((Activity)mContext).startActivityForResult(mCredential.newChooseAccountIntent(), 1000);
                }
            }
            progressText.setText(R.string.need_permission);
        }
    }



    /**
     * Builds a dbData from the current row of a CalendarContract.Events cursor. The start comes
     * from DTSTART in the default time zone, the content from title and description, repeat fields
     * from the RRULE column, and one alarm from the first reminder row. Here hour is stored as
     * HOUR_OF_DAY (0–23) and amORpm keeps its default true. The rule text carries no "RRULE:"
     * prefix, so splitting starts at index 0.
     */
    private dbData getGoogleEventByCursor(Cursor cursor){
        if(cursor == null)
            return null;

        // Defaults set before the row is read: solar date, kind 2, hour 25 as the no-time marker,
        // end year 9999, text color and size 1, and no message sending. The start and end fields
        // copied here are set again when a rule is present.
        dbData insertData = new dbData();
        insertData.solarORlunar = true;
        insertData.amORpm = true;
        insertData.kind = 2;
        insertData.hour = 25;
        insertData.minute = 0;
        insertData.content = "";
        insertData.startYear = insertData.year;
        insertData.startMonth = insertData.month;
        insertData.startDay = insertData.day;
        insertData.endYear = 9999;
        insertData.endMonth = insertData.month;
        insertData.endDay = insertData.day;
        insertData.textColor = 1;
        insertData.textSize = 1;
        insertData.sendMessageOnOff = false;

        // The row's _ID is kept to look up this event's reminders below.
        int idOfEvent = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events._ID));
        long dateOfEvent = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateOfEvent);
        insertData.year = calendar.get(Calendar.YEAR);
        insertData.month = calendar.get(Calendar.MONTH);
        insertData.day = calendar.get(Calendar.DAY_OF_MONTH);
        insertData.hour = calendar.get(Calendar.HOUR_OF_DAY);
        insertData.minute = calendar.get(Calendar.MINUTE);

        String summary = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
        String description = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
        // Content is the title and description joined by a newline, whichever exists when only one
        // does, or the no_title string when both are null. An empty title still counts as present.
        if(summary==null&&description==null)
            insertData.content = mContext.getResources().getString(R.string.no_title);
        else if(summary==null)
            insertData.content = description;
        else if(description==null)
            insertData.content  = summary;
        else
            insertData.content = summary + "\n" + description;

        insertData.repeatYear = false;
        insertData.repeatMonth = false;
        insertData.repeatWeek = false;
        insertData.repeatDay = false;

        String recurrence = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.RRULE));
        // Without an RRULE, all four repeat flags stay false and the event is stored as a single
        // occurrence.
        if(recurrence!=null) {
            byte[] rruleByte = recurrence.getBytes();
            insertData.startYear = insertData.year;
            insertData.startMonth = insertData.month;
            insertData.startDay = insertData.day;
            insertData.endYear = 9999;
            insertData.endMonth = insertData.month;
            insertData.endDay = insertData.day;
            // Defaults for a repeating event: a cycle of 1, cycle kind 1, and an end at year 9999
            // on the start's month and day. repeatYoil takes the start date's weekday, where
            // Calendar.SUNDAY is 1.
            insertData.repeatCycle = 1;
            insertData.repeatCycleKind = 1;

            calendar.set(insertData.year, insertData.month, insertData.day);
            insertData.repeatYoil = calendar.get(Calendar.DAY_OF_WEEK);

            // Split the rule into ';'-separated KEY=VALUE parts
            int head = 0;
            // A part ends at each ';' or at the last byte. For the last part, the value keeps one
            // more byte because no ';' follows it. In FREQ=WEEKLY;INTERVAL=2, the ';' closes
            // FREQ=WEEKLY and the final '2' closes INTERVAL=2, whose value is 2.
            for (int index = 0; index < rruleByte.length; index++){
                if ((rruleByte[index] == ';') || (index == rruleByte.length - 1)){
                    int equalCount = head;
                    // Scans for the first '=' between head and the part's end, and a part with
                    // none is ignored. The break after handling stops the scan, so any later '='
                    // in the same part is kept in the value.
                    while (equalCount < index){
                        if (rruleByte[equalCount] == '=') {
                            String explain = null;
                            String data = null;
                            try {
                                explain = new String(rruleByte, head, equalCount - head);
                            } catch (IndexOutOfBoundsException e) {
                            }

                            try {
                                if (index != rruleByte.length - 1)
                                    data = new String(rruleByte, equalCount + 1, index - equalCount - 1);
                                else
                                    data = new String(rruleByte, equalCount + 1, index - equalCount);
                            } catch (IndexOutOfBoundsException e) {
                            }

                            // A failed slice or an empty value drops only this part; the outer
                            // loop still moves on to the next one.
                            if (explain == null || data == null || data.equals(""))
                                break;

                            if (explain.equals("FREQ")) {
                                if (data.equals("DAILY"))
                                    insertData.repeatDay = true;
                                else if (data.equals("WEEKLY"))
                                    insertData.repeatWeek = true;
                                else if (data.equals("MONTHLY"))
                                    insertData.repeatMonth = true;
                                else if (data.equals("YEARLY"))
                                    insertData.repeatYear = true;
                            } else if (explain.equals("COUNT")){

                            } else if (explain.equals("UNTIL")){
                                // UNTIL is read by position: characters 0–3 give the year, 4–5 the
                                // month (made zero-based to match Calendar), and 6–7 the day. Any
                                // time part after that is ignored. A short or non-numeric value
                                // keeps the fields parsed before the failure and leaves the rest
                                // at their defaults.
                                try {
                                    insertData.endYear = Integer.parseInt(data.substring(0, 4));
                                    insertData.endMonth = Integer.parseInt(data.substring(4, 6)) - 1;
                                    insertData.endDay = Integer.parseInt(data.substring(6, 8));
                                } catch (NumberFormatException e){
                                } catch (IndexOutOfBoundsException e){
                                }
                            } else if (explain.equals("INTERVAL")){
                                try {
                                    insertData.repeatCycle = Integer.parseInt(data);
                                } catch (NumberFormatException e){
                                }
                            } else if (explain.equals("BYDAY")){
                                // BYDAY is split into a leading number and a two-letter weekday
                                // code. "-1FR" gives kind 4, "1MO" gives kind 3 with nth 1, and
                                // "2MO" gives kind 12 with nth 2. A plain code such as "TU", or a
                                // list such as "MO,WE", fails the number parse, so repeatNthNum
                                // stays 0 and the kind is unchanged.
                                int lenOfData = data.length();
                                int repeatNthNum = 0;
                                String repeatYoil = null;

                                try{
                                    repeatNthNum = Integer.parseInt(data.substring(0, lenOfData - 2));
                                    repeatYoil = data.substring(lenOfData - 2, lenOfData);
                                } catch (IndexOutOfBoundsException e){
                                } catch (NumberFormatException e){
                                }

                                if (repeatNthNum == -1)
                                    insertData.repeatCycleKind = 4;
                                else if (repeatNthNum == 1){
                                    insertData.repeatCycleKind = 3;
                                    insertData.repeatNthNum = repeatNthNum;
                                } else if (repeatNthNum > 1){
                                    insertData.repeatCycleKind = 12;
                                    insertData.repeatNthNum = repeatNthNum;
                                }
                            } else if (explain.equals("BYMONTHDAY")){
                                // -1 (the month's last day in RFC 5545) selects kind 11, and any
                                // positive day keeps kind 1. Zero, a list or a non-numeric value
                                // leaves the kind as it was.
                                int monthday = 0;
                                try{
                                    monthday = Integer.parseInt(data);
                                } catch (NumberFormatException e){
                                }

                                if (monthday == -1)
                                    insertData.repeatCycleKind = 11;
                                else if (monthday > 0)
                                    insertData.repeatCycleKind = 1;
                            } else if (explain.equals("BYYEARDAY")){
                                insertData.repeatCycleKind = 1;
                            }
                            break;
                        }
                        equalCount++;
                    }
                    // The next part starts just after the ';' that closed this one.
                    head = index + 1;
                }
            }
        }


        String[] mReminderProjection = new String[] {
                CalendarContract.Reminders._ID,
                CalendarContract.Reminders.METHOD,
                CalendarContract.Reminders.MINUTES
        };

        // Only the first reminder row is used, and only its minutes. The alarm is stored as days
        // before the event plus a clock time on that day.
        Cursor remindCursor = CalendarContract.Reminders.query(mContext.getContentResolver(),idOfEvent, mReminderProjection);
        if(remindCursor!=null) {
            if (remindCursor.moveToNext()) {
                long reminderId = remindCursor.getLong(0);
                int method = remindCursor.getInt(1);
                int minutes = remindCursor.getInt(2);

                insertData.alarmCount = 1;

                // The reminder instant is measured from midnight of the event day, with hour taken
                // as 0–23. For 09:30 with 10 minutes, the offset is 9 h 20 min, giving alarmDay 0
                // at 9:20.
                Calendar tempCalendar1 = Calendar.getInstance();
                tempCalendar1.set(insertData.year, insertData.month, insertData.day, 0, 0, 0);
                Calendar tempCalendar2 = Calendar.getInstance();
                tempCalendar2.set(insertData.year, insertData.month, insertData.day, insertData.hour, insertData.minute, 0);
                tempCalendar2.add(Calendar.MINUTE, -minutes);

                long diff = (tempCalendar2.getTimeInMillis() - tempCalendar1.getTimeInMillis());
                // A negative offset means the alarm falls on an earlier day. alarmDay counts whole
                // days back plus one, and the remainder is wrapped into 0–24 h for the clock time.
                // For 00:05 with 30 minutes, the offset is −25 minutes, giving alarmDay 1 at
                // 23:35.
                if(diff<0) {
                    insertData.alarmDay = (int) (-diff / 86400000L + 1);
                }
                else{
                    insertData.alarmDay = 0;
                }
                diff %= 86400000L;
                if(diff<0)
                    diff += 86400000L;
                insertData.alarmHour = (int)(diff / 3600000L);
                insertData.alarmMinute = (int)(diff % 3600000L / 60000L);
            }
            remindCursor.close();
        }
        return insertData;
    }
    /**
     * Converts a Calendar API Event into a dbData for the local database. The start comes from
     * dateTime, or from date for all-day events, and the time is stored in 12-hour form with
     * amORpm true for morning. Repeat fields come from the first recurrence line when it is an
     * RRULE, and one alarm comes from the reminders. Returns null for a null event or an
     * unparsable start field; a missing start throws NullPointerException, which the caller
     * catches and skips.
     */
    private dbData getGoogleEvent(Event event) throws NullPointerException{
        if (event == null)
            return null;

        // Same defaults as the cursor path. Hour 25 survives only for all-day events, which never
        // reach the hour formatter.
        dbData insertData = new dbData();
        insertData.solarORlunar = true;
        insertData.amORpm = true;
        insertData.kind = 2;
        insertData.hour = 25;
        insertData.minute = 0;
        insertData.content = "";
        insertData.startYear = insertData.year;
        insertData.startMonth = insertData.month;
        insertData.startDay = insertData.day;
        insertData.endYear = 9999;
        insertData.endMonth = insertData.month;
        insertData.endDay = insertData.day;
        insertData.textColor = 1;
        insertData.textSize = 1;
        insertData.sendMessageOnOff = false;

        DateTime start = event.getStart().getDateTime();
        if (start == null) {
            start = event.getStart().getDate();
        }
        // An all-day event carries only a date, held as midnight UTC: it is read in UTC and keeps
        // hour 25 (no time).
        TimeZone zone = start.isDateOnly() ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault();
        try {
            // DateFormat.format accepts a Number and reads it as epoch milliseconds. A timed event's
            // fields are therefore read in the device's default time zone.
            SimpleDateFormat tempDate = new SimpleDateFormat("yyyy");
            tempDate.setTimeZone(zone);
            insertData.year = Integer.parseInt(tempDate.format(start.getValue()));
            tempDate = new SimpleDateFormat("MM");
            tempDate.setTimeZone(zone);
            // The "MM" pattern is one-based, so one is subtracted to match java.util.Calendar
            // months, which the recurrence and alarm code below pass to Calendar.set.
            insertData.month = Integer.parseInt(tempDate.format(start.getValue())) - 1;
            tempDate = new SimpleDateFormat("dd");
            tempDate.setTimeZone(zone);
            insertData.day = Integer.parseInt(tempDate.format(start.getValue()));
            // Hour and minute are read only for timed events. Their formatters have no zone set,
            // so they use the default zone, the same one chosen above for timed events. An all-day
            // event keeps hour 25 and minute 0.
            if (!start.isDateOnly()) {
            tempDate = new SimpleDateFormat("HH");
            insertData.hour = Integer.parseInt(tempDate.format(start.getValue()));
            // Converts 24-hour to 12-hour form: 00 becomes 12 am, 12 stays 12 pm, and 15 becomes 3
            // pm. amORpm true means am.
            if(insertData.hour>=12) {
                insertData.hour -= 12;
                if (insertData.hour == 0)
                    insertData.hour = 12;
                insertData.amORpm = false;
            } else {
                if (insertData.hour == 0)
                    insertData.hour = 12;
                insertData.amORpm = true;
            }
            tempDate = new SimpleDateFormat("mm");
            insertData.minute = Integer.parseInt(tempDate.format(start.getValue()));
            }
        } catch (NumberFormatException e) { return null;  }

        String summary = null;
        String description = null;
        try {
            summary = event.getSummary();
            description = event.getDescription();
        } catch (NullPointerException e){
        }
        // Text is built as in the cursor path: the title and description joined by a newline,
        // whichever one exists, or no_title when both are null.
        if(summary==null&&description==null)
            insertData.content = mContext.getResources().getString(R.string.no_title);
        else if(summary==null)
            insertData.content = description;
        else if(description==null)
            insertData.content  = summary;
        else
            insertData.content = summary + "\n" + description;

        insertData.repeatYear = false;
        insertData.repeatMonth = false;
        insertData.repeatWeek = false;
        insertData.repeatDay = false;

        // Only the first recurrence line is read, and only when it begins with RRULE; EXDATE,
        // RDATE and later lines are ignored. A line shorter than five characters throws on
        // substring, which is caught and leaves explain null.
        List<String> recurrence = event.getRecurrence();
        Calendar calendar = Calendar.getInstance();
        if(recurrence!=null) {
            if(recurrence.size()>0) {
                String explain = null;
                try {
                    explain = recurrence.get(0).substring(0, 5);
                } catch (IndexOutOfBoundsException e) {
                }
                if (explain != null) {
                    if (explain.equals("RRULE")) {
                        byte[] rruleByte = recurrence.get(0).getBytes();
                        if(rruleByte != null) {
                            insertData.startYear = insertData.year;
                            insertData.startMonth = insertData.month;
                            insertData.startDay = insertData.day;
                            insertData.endYear = 9999;
                            insertData.endMonth = insertData.month;
                            insertData.endDay = insertData.day;
                            insertData.repeatCycle = 1;
                            insertData.repeatCycleKind = 1;

                            calendar.set(insertData.year, insertData.month, insertData.day);
                            insertData.repeatYoil = calendar.get(Calendar.DAY_OF_WEEK);

                            // Skip the "RRULE:" prefix, then split into ';'-separated KEY=VALUE parts
                            int head = 6;
                            // Same part splitting as the cursor path, but parts begin after the
                            // six-byte "RRULE:" prefix. For example,
                            // RRULE:FREQ=MONTHLY;BYMONTHDAY=-1 sets repeatMonth and cycle kind 11.
                            for (int index = 6; index < rruleByte.length; index++){
                                if ((rruleByte[index] == ';') || (index == rruleByte.length - 1)){
                                    int equalCount = head;
                                    while (equalCount < index){
                                        if (rruleByte[equalCount] == '=') {
                                            String explain2 = new String(rruleByte, head, equalCount - head);

                                            String data = null;
                                            if (index != rruleByte.length - 1)
                                                data = new String(rruleByte, equalCount + 1, index - equalCount - 1);
                                            else
                                                data = new String(rruleByte, equalCount + 1, index - equalCount);

                                            if (data.equals(""))
                                                break;

                                            if (explain2.equals("FREQ")) {
                                                if (data.equals("DAILY"))
                                                    insertData.repeatDay = true;
                                                else if (data.equals("WEEKLY"))
                                                    insertData.repeatWeek = true;
                                                else if (data.equals("MONTHLY"))
                                                    insertData.repeatMonth = true;
                                                else if (data.equals("YEARLY"))
                                                    insertData.repeatYear = true;
                                            } else if (explain2.equals("COUNT")){

                                            } else if (explain2.equals("UNTIL")){
                                                // Positional read as in the cursor path: year,
                                                // zero-based month, then day. A short or non-numeric
                                                // value keeps the defaults for any field not yet
                                                // parsed.
                                                try {
                                                    insertData.endYear = Integer.parseInt(data.substring(0, 4));
                                                    insertData.endMonth = Integer.parseInt(data.substring(4, 6)) - 1;
                                                    insertData.endDay = Integer.parseInt(data.substring(6, 8));
                                                } catch (NumberFormatException e){
                                                } catch (IndexOutOfBoundsException e){
                                                }
                                            } else if (explain2.equals("INTERVAL")){
                                                try {
                                                    insertData.repeatCycle = Integer.parseInt(data);
                                                } catch (NumberFormatException e){
                                                }
                                            } else if (explain2.equals("BYDAY")){
                                                // Same number-plus-weekday split as the cursor path.
                                                // "-1SU" gives kind 4, while a bare "SU" fails the
                                                // number parse and leaves kind 1.
                                                int lenOfData = data.length();
                                                int repeatNthNum = 0;
                                                String repeatYoil = null;

                                                try{
                                                    repeatNthNum = Integer.parseInt(data.substring(0, lenOfData - 2));
                                                    repeatYoil = data.substring(lenOfData - 2, lenOfData);
                                                } catch (IndexOutOfBoundsException e){
                                                } catch (NumberFormatException e){
                                                }

                                                if (repeatNthNum == -1)
                                                    insertData.repeatCycleKind = 4;
                                                else if (repeatNthNum == 1){
                                                    insertData.repeatCycleKind = 3;
                                                    insertData.repeatNthNum = repeatNthNum;
                                                } else if (repeatNthNum > 1){
                                                    insertData.repeatCycleKind = 12;
                                                    insertData.repeatNthNum = repeatNthNum;
                                                }
                                            } else if (explain2.equals("BYMONTHDAY")){
                                                int monthday = 0;
                                                try{
                                                    monthday = Integer.parseInt(data);
                                                } catch (NumberFormatException e){
                                                }

                                                if (monthday == -1)
                                                    insertData.repeatCycleKind = 11;
                                                else if (monthday > 0)
                                                    insertData.repeatCycleKind = 1;
                                            } else if (explain2.equals("BYYEARDAY")){
                                                insertData.repeatCycleKind = 1;
                                            }
                                            break;
                                        }
                                        equalCount++;
                                    }
                                    head = index + 1;
                                }
                            }

                        }
                    }
                }
            }
        }

        // useDefault counts as one alarm 10 minutes ahead. A non-empty override list replaces that
        // with the minutes of its first entry. With neither, alarmCount stays 0 and no alarm
        // fields are set. A null reminders object leaves alarmCount at dbData's default.
        Event.Reminders reminders = event.getReminders();
        if(reminders!=null) {
            insertData.alarmCount = 0;
            int minutesBefore = 0;
            if (reminders.getUseDefault()) {
                insertData.alarmCount = 1;
                minutesBefore = 10;
            }

            List<EventReminder> reminderOverrides = reminders.getOverrides();
            if (reminderOverrides != null) {
                if (reminderOverrides.size() > 0) {
                    insertData.alarmCount = 1;
                    minutesBefore = reminderOverrides.get(0).getMinutes();
                }
            }
            if (insertData.alarmCount != 0){
                Calendar tempCalendar1 = Calendar.getInstance();
                tempCalendar1.set(insertData.year, insertData.month, insertData.day, 0, 0, 0);
                Calendar tempCalendar2 = Calendar.getInstance();
                int tempHour;
                // Converts the 12-hour form back to 0–23 for Calendar: 12 am becomes 0, 12 pm
                // stays 12, and 3 pm becomes 15.
                if(insertData.amORpm == false)
                    tempHour = (insertData.hour == 12 ? 0 : insertData.hour) + 12;
                else
                    tempHour = insertData.hour == 12 ? 0 : insertData.hour;
                // An all-day event (hour 25) counts its reminder from the start of its day.
                if (insertData.hour == 25)
                    tempHour = 0;
                tempCalendar2.set(insertData.year, insertData.month, insertData.day, tempHour, insertData.minute, 0);
                tempCalendar2.add(Calendar.MINUTE, -minutesBefore);

                // Offset from midnight of the event day, as in the cursor path. An all-day event
                // with the default 10 minutes gives −10 minutes, so alarmDay 1 at 23:50. A 3 pm
                // event with 30 minutes gives alarmDay 0 at 14:30.
                long diff = (tempCalendar2.getTimeInMillis() - tempCalendar1.getTimeInMillis());
                if(diff<0) {
                    insertData.alarmDay = (int) (-diff / 86400000L + 1);
                }
                else{
                    insertData.alarmDay = 0;
                }
                // The remainder is wrapped into one day, so alarmHour stays in 0–23 and
                // alarmMinute in 0–59.
                diff %= 86400000L;
                if(diff<0)
                    diff += 86400000L;
                insertData.alarmHour = (int)(diff / 3600000L);
                insertData.alarmMinute = (int)(diff % 3600000L / 60000L);
            }
        }
        return insertData;
    }
}
