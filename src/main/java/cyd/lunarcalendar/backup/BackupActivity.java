/*
 * Lets the user tick schedule records and back them up using the method named by the launching
 * Intent: an email attachment, a picked folder, a hand-off to bluetoothActivity,
 * WiFiDirectActivity or internetActivity, or a Firebase Storage upload. onCreate loads every
 * record into allItemArray through makeAllListViewData, and makeKindListViewData copies the rows
 * that match the spinner filter into kindItemArray, which ListAdapter shows. A tick is kept in
 * both lists, linked by position_in_all, but the confirm button reads only allItemArray to build
 * backupID. The folder method finishes in onActivityResult, which reads the stored backupID and
 * includeAttachFile.
 */
package cyd.lunarcalendar.backup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.kakao.adfit.ads.ba.BannerAdView;

import cyd.lunarcalendar.R;
import cyd.lunarcalendar.c.c_2;
import cyd.lunarcalendar.config.b_2;
import cyd.lunarcalendar.dbData;
import cyd.lunarcalendar.g.a_2;
import cyd.lunarcalendar.image.g_2;
import cyd.lunarcalendar.k_2;
import cyd.lunarcalendar.sendschedule.bluetooth.bluetoothActivity;
import cyd.lunarcalendar.sendschedule.internet.internetActivity;
import cyd.lunarcalendar.sendschedule.wifidirect.WiFiDirectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class BackupActivity extends Activity {
    /**
     * Set to false in every onCreate and to true when the TOEMAIL request returns to
     * onActivityResult. It is static, so the value outlives this activity instance.
     */
    public static boolean deleteEmailBackupFile;


    /**
     * A ListAdapter that reads kindItemArray. Each rebuild of that list is followed by
     * notifyDataSetChanged on this adapter.
     */
    BaseAdapter listViewAdapter;
    ListView sckeduleListView;
    k_2 scheduleDB;
    /**
     * Raw records from selectBackupDataAll. makeAllListViewData copies them into allItemArray and
     * then clears this list, so getDate and getContent, which index into it, work only before that
     * clear.
     */
    ArrayList<dbData> backupData;
    /**
     * One of EMAIL, SDCARD, BLUETOOTH, WIFIDIRECT, NETWORK or FIREBASE_STORAGE, read from the
     * "kind" extra. It picks the confirm button text and the branch taken in its click handler.
     */
    int backupMethod;
    ProgressBar topProgress;
    TextView topText;
    /**
     * Ids of the ticked rows, in allItemArray order. It is a field because the folder backup reads
     * it later in onActivityResult, after the confirm click has returned.
     */
    int[] backupID;
    /**
     * From the "attachfile" extra. It decides whether the email backup passes a zip path and it is
     * handed to the folder backup. The transfer branch always asks for attachments and the cloud
     * branch never does.
     */
    boolean includeAttachFile;

    private BannerAdView adView = null;
    private AdView adMobView = null;

    /**
     * Values that the "kind" extra is compared against in onCreate.
     */
    public static final int EMAIL=0, SDCARD=1, BLUETOOTH=2, WIFIDIRECT=3, NETWORK=4, FIREBASE_STORAGE = 101;
    /**
     * Request codes; onActivityResult handles TOEMAIL and TOSDCARD.
     */
    public static final int TOEMAIL=10, TOSDCARD=11, TOBLUETOOTH=12;
    private static final int FIREBASE_SIGN_IN_AUTO_BACKUP = 501;

    /**
     * Filter value meaning no kind filter. It differs from the kind codes 2, 3, 4, 8 and 22 that
     * the spinner can select.
     */
    final int ALL=111;
    /**
     * The current filter, either ALL or a kind code set by kindSpinnerClick. makeKindListViewData
     * and totalCheckBoxChanged both switch on it.
     */
    int spinnerKind=ALL;

    /**
     * allItemArray holds one row per loaded record, and its isChecked is the selection that the
     * confirm button reads. kindItemArray is the filtered subset shown in the list; each entry is
     * a copy that points back through position_in_all.
     */
    ArrayList<AllItem> allItemArray=new ArrayList<>();
    ArrayList<KindItem> kindItemArray=new ArrayList<>();

    /**
     * One row per loaded record, with its display strings already built. id goes into backupID and
     * kind drives the filtering.
     */
    class AllItem{
        int id;
        int kind;
        boolean isChecked;
        int day;
        String date="";
        String content="";
        int imagekind;
        int imagecolor;
        int daybackground;
        String imageaddress="";
        int imagenumber;
    }

    /**
     * Copy of an AllItem for the filtered view. position_in_all is its index in allItemArray and
     * is used to write a changed tick back there.
     */
    class KindItem{
        int position_in_all;
        boolean isChecked;
        int day;
        String date="";
        String content="";
        int imagekind;
        int imagecolor;
        int daybackground;
        String imageaddress="";
        int imagenumber;
    }

    /**
     * Appends a copy of allItemArray[position] to kindItemArray. The fields are copied, so a later
     * change to isChecked on one side does not reach the other; callers mirror such changes by
     * hand.
     */
    private void addKindItem(int position){
        KindItem ai=new KindItem();
        ai.position_in_all=position;
        ai.isChecked=allItemArray.get(position).isChecked;
        ai.date=allItemArray.get(position).date;
        ai.content=allItemArray.get(position).content;
        ai.day=allItemArray.get(position).day;
        ai.imagekind=allItemArray.get(position).imagekind;
        ai.imagecolor=allItemArray.get(position).imagecolor;
        ai.daybackground=allItemArray.get(position).daybackground;
        ai.imageaddress=allItemArray.get(position).imageaddress;
        ai.imagenumber=allItemArray.get(position).imagenumber;

        kindItemArray.add(ai);
    }

    /**
     * Builds the date label for backupData[position] as year.MM.dd followed by a coloured weekday
     * in parentheses. Months are stored zero-based, so month 0 and day 5 give ".01.05". Kinds 2, 8
     * and 22 show the lunar fields when solarORlunar is false; every other kind shows the solar
     * fields.
     */
    private String getDate(int position){
        String result="";
        if(backupData.get(position).kind==2||backupData.get(position).kind==8||backupData.get(position).kind==22) {
            if (backupData.get(position).solarORlunar) {
                result = result + backupData.get(position).year;
                int tmp_month = backupData.get(position).month + 1;
                // Zero padding keeps two digits: 9 becomes ".09" and 10 stays ".10".
                if (tmp_month < 10)
                    result = result + ".0" + tmp_month;
                else
                    result = result + "." + tmp_month + "";
                tmp_month = backupData.get(position).day;
                if (tmp_month < 10)
                    result = result + ".0" + tmp_month;
                else
                    result = result + "." + tmp_month + "";

                String solarMark = "<font color='-1290674'>" + getString(R.string.yang) + "</font>";
            } else {
                // The lunar year, month and day are printed, but the weekday appended below is
                // still computed from the solar year, month and day fields.
                result = result + backupData.get(position).lunaryear;
                int tmp_month = backupData.get(position).lunarmonth + 1;
                if (tmp_month < 10)
                    result = result + ".0" + tmp_month;
                else
                    result = result + "." + tmp_month + "";
                tmp_month = backupData.get(position).lunarday;
                if (tmp_month < 10)
                    result = result + ".0" + tmp_month;
                else
                    result = result + "." + tmp_month + "";

                String lunarMark = "<font color='-14663425'>" + getString(R.string.eum) + "</font>";
            }

            // The weekday part is an HTML font fragment. ListAdapter.getView renders the date
            // through Html.fromHtml, so the tag shows as colour rather than text.
            result = result + "(" + getdayoftheweek(backupData.get(position).year, backupData.get(position).month, backupData.get(position).day) + ")";
            return result;
        }
        else{
            result = result + backupData.get(position).year;
            int tmp_month = backupData.get(position).month + 1;
            if (tmp_month < 10)
                result = result + ".0" + tmp_month;
            else
                result = result + "." + tmp_month + "";
            tmp_month = backupData.get(position).day;
            if (tmp_month < 10)
                result = result + ".0" + tmp_month;
            else
                result = result + "." + tmp_month + "";

            result = result + "(" + getdayoftheweek(backupData.get(position).year, backupData.get(position).month, backupData.get(position).day) + ")";
            return result;
        }
    }

    /**
     * Kinds 4 and 21 hold an image rather than text. Their content is replaced with a sentinel
     * string, and ListAdapter.getView compares against it to choose image rendering. Any other
     * kind keeps its stored content, which getView renders as HTML.
     */
    private String getContent(int position){
        if(backupData.get(position).kind==4)
            return "_0X♡☆DAYIMAGE_";
        else if(backupData.get(position).kind==21)
            return "_0X♡☆SCHEDULEIMAGE_";
        else
            return backupData.get(position).content;
    }

    /**
     * month is zero-based, as Calendar expects. Saturday and Sunday get their own colours from
     * b_2, and the other days share weekdayColor. The result is an HTML fragment, not plain text.
     */
    private String getdayoftheweek(int year, int month, int day){
        String dayofweek;
        Calendar cal=new GregorianCalendar();
        // Only year, month and day are set. The time fields keep the current time, which does not
        // change the weekday.
        cal.set(year,month,day);
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SATURDAY:
                dayofweek = "<font color='"+ b_2.saturdayColor +"'>" + getResources().getString(R.string.saturday)+ "</font>";
                break;
            case Calendar.SUNDAY:
                dayofweek = "<font color='"+ b_2.sundayColor +"'>" + getResources().getString(R.string.sunday)+ "</font>";
                break;
            case Calendar.MONDAY:
                dayofweek = "<font color='"+ b_2.weekdayColor +"'>" + getResources().getString(R.string.monday)+ "</font>";
                break;
            case Calendar.TUESDAY:
                dayofweek = "<font color='"+ b_2.weekdayColor +"'>" + getResources().getString(R.string.tuseday)+ "</font>";
                break;
            case Calendar.WEDNESDAY:
                dayofweek = "<font color='"+ b_2.weekdayColor +"'>" + getResources().getString(R.string.wednesday)+ "</font>";
                break;
            case Calendar.THURSDAY:
                dayofweek = "<font color='"+ b_2.weekdayColor +"'>" + getResources().getString(R.string.thursday)+ "</font>";
                break;
            case Calendar.FRIDAY:
                dayofweek = "<font color='"+ b_2.weekdayColor +"'>" + getResources().getString(R.string.friday)+ "</font>";
                break;
            default:
                dayofweek = " ";
        }

        return dayofweek;
    }

    /**
     * Maps a spinner position to a filter: 0 is ALL, 1 is kind 22, 2 is 2, 3 is 3, 4 is 4 and 5 is
     * 8. Any other position leaves spinnerKind unchanged. The filtered list is then rebuilt and
     * the adapter refreshed.
     */
    private void kindSpinnerClick(int position){
        switch (position){
            case 0:
                spinnerKind=ALL;
                break;
            case 1:
                spinnerKind=22;
                break;
            case 2:
                spinnerKind=2;
                break;
            case 3:
                spinnerKind=3;
                break;
            case 4:
                spinnerKind=4;
                break;
            case 5:
                spinnerKind=8;
                break;

        }
        // The rebuild copies isChecked from allItemArray, so ticks made under another filter show
        // again.
        makeKindListViewData();
        listViewAdapter.notifyDataSetChanged();
    }

    /**
     * Copies every record in backupData into allItemArray, unticked, with its formatted date and
     * content. A null or empty backupData leaves allItemArray untouched. backupData is cleared at
     * the end, so a second call returns at once.
     */
    private void makeAllListViewData() {
        if(backupData==null || backupData.size()==0)
            return;

        if(allItemArray!=null)
            allItemArray.clear();

        for (int i=0;i<backupData.size();i++){
            AllItem allitem=new AllItem();
            allitem.id=backupData.get(i).id;
            allitem.kind=backupData.get(i).kind;
            allitem.isChecked=false;
            allitem.day=backupData.get(i).day;
            allitem.date=getDate(i);
            allitem.content=getContent(i);
            allitem.imagekind=backupData.get(i).imageKind;
            allitem.imagecolor=backupData.get(i).imageColor;
            allitem.daybackground=backupData.get(i).textColor;
            allitem.imageaddress=backupData.get(i).customSpecialImage;
            allitem.imagenumber=backupData.get(i).imageNumber;
            allItemArray.add(allitem);
        }
        // From here on getDate and getContent must not be called, because they index into the
        // emptied list.
        backupData.clear();
    }

    /**
     * Rebuilds kindItemArray from allItemArray for the current spinnerKind, keeping allItemArray
     * order. Example: kinds [2, 4, 2] under filter 2 give two rows with position_in_all 0 and 2. A
     * spinnerKind that matches no case gives an empty list. An empty allItemArray returns early
     * and leaves the old kindItemArray in place.
     */
    private void makeKindListViewData(){
        if(allItemArray==null|| allItemArray.size()==0)
            return;

        if(kindItemArray!=null)
            kindItemArray.clear();

        switch (spinnerKind){
            case 2:
                spinnerKind=2;
                for(int i=0;i< allItemArray.size();i++)
                    if(allItemArray.get(i).kind==2)
                        addKindItem(i);
                break;
            case 3:
                spinnerKind=3;
                for(int i=0;i< allItemArray.size();i++)
                    if(allItemArray.get(i).kind==3)
                        addKindItem(i);
                break;
            case 4:
                spinnerKind=4;
                for(int i=0;i< allItemArray.size();i++)
                    if(allItemArray.get(i).kind==4)
                        addKindItem(i);
                break;
            case 8:
                spinnerKind=8;
                for(int i=0;i< allItemArray.size();i++)
                    if(allItemArray.get(i).kind==8)
                        addKindItem(i);
                break;
            case 22:
                spinnerKind=22;
                for(int i=0;i< allItemArray.size();i++)
                    if(allItemArray.get(i).kind==22)
                        addKindItem(i);
                break;
            case ALL:
                spinnerKind=ALL;
                for(int i=0;i< allItemArray.size();i++)
                    addKindItem(i);
                break;
        }
    }

    /**
     * Applies the master checkbox only to rows that pass the current filter, so ticks under other
     * kinds survive. Both lists are updated because KindItem holds copies. kindItemArray is set in
     * full because it already holds only filtered rows.
     */
    private void totalCheckBoxChanged(boolean isChecked){
        for(int i = 0; i< allItemArray.size(); i++){
            boolean isTargetData=false;
            switch (spinnerKind){
                case 2:
                    isTargetData = allItemArray.get(i).kind == 2;
                    break;
                case 3:
                    isTargetData = allItemArray.get(i).kind == 3;
                    break;
                case 4:
                    isTargetData = allItemArray.get(i).kind == 4;
                    break;
                case 8:
                    isTargetData = allItemArray.get(i).kind == 8;
                    break;
                case 22:
                    isTargetData = allItemArray.get(i).kind == 22;
                    break;
                case ALL:
                    isTargetData=true;
                    break;
            }
            if(isTargetData){
                allItemArray.get(i).isChecked=isChecked;
            }
        }
        for (int i = 0; i< kindItemArray.size(); i++){
            kindItemArray.get(i).isChecked=isChecked;
        }
        listViewAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the on-screen row for pos when it is visible; otherwise the adapter builds a fresh
     * row view. Example: a first visible position of 10 with 5 children covers positions 10 to 14,
     * so pos 12 maps to child 2.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition ) {
            // A view built here is not attached to the list, so changes to it are not displayed.
            // The data lists have to hold the state.
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code ends in finish() below, so the activity closes once any result
        // arrives, whatever the outcome.
        switch (requestCode) {
            case TOEMAIL:
                // Only records that the email request has returned. Nothing is written here.
                deleteEmailBackupFile=true;
                break;
            case TOSDCARD:
                // Runs the folder backup for the request started with TOSDCARD. It uses the
                // backupID and includeAttachFile stored before the picker opened.
                if (resultCode == RESULT_OK){
                    Toast toast;
                    if(data!=null) {
                        Uri uri = data.getData();
                        topText.setText(R.string.backuping);
                        topProgress.setVisibility(View.VISIBLE);
                        e_2 backup = new e_2(this);
                        // A false return from makefile is shown as backup_error, and the prompt
                        // and progress bar are restored.
                        if (!backup.makefile(BackupActivity.this,uri, backupID, includeAttachFile))
                        {
                            toast=Toast.makeText(BackupActivity.this, R.string.backup_error, Toast.LENGTH_SHORT);
                            toast.show();
                            topText.setText(R.string.select_sckedule);
                            topProgress.setVisibility(View.GONE);
                        }
                        else {
                            toast=Toast.makeText(BackupActivity.this, R.string.success_backup, Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                    else {
                        // Reached when the result is OK but carries no Intent, so there is no
                        // folder URI. A fixed message is shown instead.
                        toast = Toast.makeText(this, "저장 폴더가 선택되지 않았습니다.", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);

        // The launching Intent must carry extras holding "kind" and "attachfile". getExtras
        // returns null when there are none, and the next line would then throw.
        Bundle b=getIntent().getExtras();
        backupMethod=b.getInt("kind");
        includeAttachFile=b.getBoolean("attachfile");

        // Reset for each new screen so that the value from an earlier email flow does not carry
        // over.
        deleteEmailBackupFile=false;


        // Constructed with the database file name and the number 19 shown here. backupData then
        // receives every record from selectBackupDataAll.
        scheduleDB=new k_2(this,"sckeduleDB.db",null,19);
        backupData=scheduleDB.selectBackupDataAll();

        topText=(TextView)findViewById(R.id.backupText);
        topText.setText(R.string.select_sckedule);
        topProgress=(ProgressBar)findViewById(R.id.backupProgress);
        topProgress.setVisibility(View.GONE);

        CheckBox totalCheckBox=(CheckBox)findViewById(R.id.totalCheckBox);
        Spinner kindSpinner=(Spinner)findViewById(R.id.kindSpinner);
        sckeduleListView=(ListView)findViewById(R.id.sckeduleListView);

        // Created before the lists are filled. It reads kindItemArray only when the list asks for
        // rows.
        listViewAdapter=new ListAdapter();

        // Order matters: makeKindListViewData copies from allItemArray, which only
        // makeAllListViewData fills.
        makeAllListViewData();
        makeKindListViewData();

        // Set before the listener is attached, so this initial state does not trigger
        // totalCheckBoxChanged.
        totalCheckBox.setChecked(false);
        totalCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                totalCheckBoxChanged(isChecked);
            }
        });

        // The spinner entries come from R.array.sckedule_all_kind. Their order must match the
        // position mapping in kindSpinnerClick.
        SpinnerAdapter spinnerArrayAdapterYearBaby = new SpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.sckedule_all_kind));
        kindSpinner.setAdapter(spinnerArrayAdapterYearBaby);
        kindSpinner.setSelection(0);
        kindSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                kindSpinnerClick(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sckeduleListView.setAdapter(listViewAdapter);
        sckeduleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the row's copy and pushes the new state straight into its on-screen
                // checkbox instead of refreshing the whole list. It then mirrors the state into
                // allItemArray through position_in_all, because the confirm button and later
                // filter changes read only allItemArray.
                kindItemArray.get(position).isChecked=!kindItemArray.get(position).isChecked;
                CheckBox cb=(CheckBox)getViewByPosition(position, sckeduleListView).findViewById(R.id.checkBox);
                cb.setChecked(kindItemArray.get(position).isChecked);
                allItemArray.get(kindItemArray.get(position).position_in_all).isChecked=kindItemArray.get(position).isChecked;
            }
        });

        Button confirmbutton=(Button)findViewById(R.id.confirm);
        // Only EMAIL and SDCARD change the button text; the other methods keep the text from the
        // layout.
        switch (backupMethod) {
            case EMAIL:
                confirmbutton.setText(R.string.confirm);
                break;
            case SDCARD:
                confirmbutton.setText(R.string.select_backup_folder);
                break;
        }
        confirmbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts ticks across all of allItemArray, not just the filtered rows, so rows
                // hidden by the current filter are still backed up. Example: two ticked rows of
                // kind 2 and one of kind 4 give a backupID of length 3 in list order. With none
                // ticked, a message is shown and the handler stops.
                if(allItemArray==null) {
                    Toast.makeText(BackupActivity.this, "저장할 일정이 없습니다.", Toast.LENGTH_SHORT).show();
                    return;
                }
                else{
                    int tmpcount=0;
                    for(int i=0;i<allItemArray.size();i++)
                        if(allItemArray.get(i).isChecked) tmpcount++;

                    if(tmpcount>0) {
                        backupID=new int[tmpcount];
                        int count=0;
                        for(int i=0;i<allItemArray.size();i++)
                            if(allItemArray.get(i).isChecked){
                                backupID[count]=allItemArray.get(i).id;
                                count++;
                            }
                    }
                    else{
                        Toast.makeText(BackupActivity.this, "저장할 일정이 없습니다.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // The progress state set here stays visible until a failure branch resets it or
                // the activity finishes.
                e_2 backup=new e_2(BackupActivity.this);
                topText.setText(R.string.backuping);
                topProgress.setVisibility(View.VISIBLE);
                switch (backupMethod) {
                    case EMAIL:
                        // Content URIs are built from dir. The files are written under
                        // new_downloadPathString, and the URIs name the same file names under this
                        // directory.
                        File dir= new File(BackupActivity.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString());
                        String file_TXT=cyd.lunarcalendar.e_2.new_downloadPathString+"lunar_mail.txt";
                        String file_ZIP=cyd.lunarcalendar.e_2.new_downloadPathString+"lunar_mail.zip";
                        String file_MRK=cyd.lunarcalendar.e_2.new_downloadPathString+"lunar_mail.mrk";
                        // With attachments, the txt, zip and mrk paths are all passed. Without
                        // them, null is passed for the zip path and for the zip URI.
                        if(includeAttachFile){

                            // On failure, each of the three files that exists is deleted so that
                            // no partial backup is left behind.
                            if(!backup.makefile_old(file_TXT, file_ZIP, backupID, true, file_MRK)){
                                Toast.makeText(BackupActivity.this, R.string.backup_error, Toast.LENGTH_SHORT).show();
                                topText.setText(R.string.select_sckedule);
                                topProgress.setVisibility(View.GONE);
                                File deleteFile_TXT=new File(cyd.lunarcalendar.e_2.new_downloadPathString, "lunar_mail.txt");
                                if(deleteFile_TXT.exists())
                                    deleteFile_TXT.delete();
                                File deleteFile_ZIP=new File(cyd.lunarcalendar.e_2.new_downloadPathString, "lunar_mail.zip");
                                if(deleteFile_ZIP.exists())
                                    deleteFile_ZIP.delete();
                                File deleteFile_MRK=new File(cyd.lunarcalendar.e_2.new_downloadPathString, "lunar_mail.mrk");
                                if(deleteFile_MRK.exists())
                                    deleteFile_MRK.delete();
                            }
                            else {
                                Uri contentUri_txt=null, contentUri_zip=null, contentUri_mrk=null;
                                // FileProvider.e is called with the authority
                                // "cyd.lunarcalendar.provider". If it throws NullPointerException
                                // or IllegalArgumentException, the remaining URIs stay null and
                                // toMail still receives them.
                                try {
                                    File newFile_txt = new File(dir, "lunar_mail.txt");
                                    contentUri_txt = FileProvider.e(BackupActivity.this, "cyd.lunarcalendar.provider", newFile_txt);
                                    File newFile_zip = new File(dir, "lunar_mail.zip");
                                    contentUri_zip = FileProvider.e(BackupActivity.this, "cyd.lunarcalendar.provider", newFile_zip);
                                    File newFile_mrk = new File(dir, "lunar_mail.mrk");
                                    contentUri_mrk = FileProvider.e(BackupActivity.this, "cyd.lunarcalendar.provider", newFile_mrk);
                                } catch (NullPointerException | IllegalArgumentException ee) {
                                }

                                backup.toMail(contentUri_txt, contentUri_zip, true, contentUri_mrk);
                            }
                        }
                        else {
                            if(!backup.makefile_old(file_TXT, null, backupID, false, file_MRK)){
                                Toast.makeText(BackupActivity.this, R.string.backup_error, Toast.LENGTH_SHORT).show();
                                topText.setText(R.string.select_sckedule);
                                topProgress.setVisibility(View.GONE);
                                File deleteFile_TXT=new File(cyd.lunarcalendar.e_2.new_downloadPathString, "lunar_mail.txt");
                                if(deleteFile_TXT.exists())
                                    deleteFile_TXT.delete();
                                File deleteFile_MRK=new File(cyd.lunarcalendar.e_2.new_downloadPathString, "lunar_mail.mrk");
                                if(deleteFile_MRK.exists())
                                    deleteFile_MRK.delete();
                            }
                            else {
                                Uri contentUri_txt=null, contentUri_mrk=null;
                                try {
                                    File newFile_txt = new File(dir, "lunar_mail.txt");
                                    contentUri_txt = FileProvider.e(BackupActivity.this, "cyd.lunarcalendar.provider", newFile_txt);
                                    File newFile_mrk = new File(dir, "lunar_mail.mrk");
                                    contentUri_mrk = FileProvider.e(BackupActivity.this, "cyd.lunarcalendar.provider", newFile_mrk);
                                } catch (NullPointerException | IllegalArgumentException ee) {
                                }

                                backup.toMail(contentUri_txt, null, false, contentUri_mrk);
                            }
                        }
                        break;
                    case SDCARD:
                        // No file is written here. The external storage root is passed as the
                        // starting location with request code TOSDCARD, and the write happens in
                        // onActivityResult once a folder comes back.
                        File downloadDir = Environment.getExternalStorageDirectory();
                        c_2.openDirectory(BackupActivity.this, Uri.fromFile(downloadDir), TOSDCARD);
                        break;
                    case BLUETOOTH:
                    case WIFIDIRECT:
                    case NETWORK:
                        // All three transfer methods share one set of lunar_tmp files, always
                        // written with attachments whatever includeAttachFile says.
                        String tmp_filestring = cyd.lunarcalendar.e_2.new_downloadPathString+"lunar_tmp";
                        if(backup.makefile_old(tmp_filestring+".txt", tmp_filestring+".zip", backupID, true, tmp_filestring+".mrk")){
                            try {
                                File f = new File(tmp_filestring+".txt");
                                // The transfer screen opens only when the txt file exists and is
                                // non-empty. sender_receiver 121 is passed the same way to
                                // whichever screen matches backupMethod.
                                if (f.exists()) {
                                    if (f.length() > 0) {
                                        Intent intent;
                                        switch (backupMethod){
                                            case NETWORK:
                                                intent = new Intent(BackupActivity.this, internetActivity.class);
                                                intent.putExtra("sender_receiver", 121);
                                                startActivity(intent);
                                                break;
                                            case WIFIDIRECT:
                                                intent = new Intent(BackupActivity.this, WiFiDirectActivity.class);
                                                intent.putExtra("sender_receiver", 121);
                                                startActivity(intent);
                                                break;
                                            case BLUETOOTH:
                                                intent = new Intent(BackupActivity.this, bluetoothActivity.class);
                                                intent.putExtra("sender_receiver", 121);
                                                startActivity(intent);
                                                break;
                                        }

                                    }
                                }
                            }catch(NullPointerException ne){
                            }
                            // This screen closes after a successful write even if no transfer
                            // screen was started.
                            finish();
                        }
                        else{
                            Toast.makeText(BackupActivity.this, R.string.backup_error, Toast.LENGTH_SHORT).show();
                            topText.setText(R.string.select_sckedule);
                            topProgress.setVisibility(View.GONE);
                            // On failure, lunar_tmp.txt, .zip and .mrk are removed if present.
                            File deleteFile_MRK=new File(cyd.lunarcalendar.e_2.new_downloadPathString, "lunar_tmp.txt");
                            if(deleteFile_MRK.exists())
                                deleteFile_MRK.delete();
                            File deleteFile_MRK2=new File(cyd.lunarcalendar.e_2.new_downloadPathString, "lunar_tmp.zip");
                            if(deleteFile_MRK2.exists())
                                deleteFile_MRK2.delete();
                            File deleteFile_MRK3=new File(cyd.lunarcalendar.e_2.new_downloadPathString, "lunar_tmp.mrk");
                            if(deleteFile_MRK3.exists())
                                deleteFile_MRK3.delete();
                        }
                        break;
                    case FIREBASE_STORAGE:
                            topText.setText(R.string.backuping);
                            topProgress.setVisibility(View.VISIBLE);
                            // cloudBackupFilename index 0 is used as the txt path, 2 as the zip
                            // path and 1 as the mrk path, and attachments are not included. A
                            // false return shows fail_backup and closes the screen.
                            if(!backup.makefile_old(
                                    cyd.lunarcalendar.e_2.new_downloadPathString+BackupRestoreActivity.cloudBackupFilename[0],
                                    cyd.lunarcalendar.e_2.new_downloadPathString+BackupRestoreActivity.cloudBackupFilename[2],
                                    backupID, false,
                                    cyd.lunarcalendar.e_2.new_downloadPathString+BackupRestoreActivity.cloudBackupFilename[1]))
                            {
                                Toast.makeText(BackupActivity.this, R.string.fail_backup, Toast.LENGTH_SHORT).show();
                                finish();
                                return;
                            }

                            // The upload needs at least one of the txt or mrk files. If neither
                            // exists, there is nothing to send.
                            if(!cyd.lunarcalendar.etc.e_2.existFile(cyd.lunarcalendar.e_2.new_downloadPathString+BackupRestoreActivity.cloudBackupFilename[0])
                                    && !cyd.lunarcalendar.etc.e_2.existFile(cyd.lunarcalendar.e_2.new_downloadPathString+BackupRestoreActivity.cloudBackupFilename[1])) {
                                Toast.makeText(BackupActivity.this, R.string.no_backup_schedule, Toast.LENGTH_SHORT).show();
                                finish();
                                return;
                            }

                            // Uploads go under a folder named by the returned user's uid. A null
                            // user skips all uploads and removes both local files.
                            FirebaseUser user = new cyd.lunarcalendar.h.b_2().getFirebaseUser();
                            boolean realDataBackuping = false;
                            if (user != null) {
                                FirebaseStorage storage = FirebaseStorage.getInstance();
                                StorageReference storageRef = storage.getReference();
                                String uid = user.getUid();

                                // Uploads run asynchronously. The txt goes first, and only its
                                // success callback deletes the local txt and starts the mrk
                                // upload, so the two are chained. Each callback ends the activity;
                                // the return statements there only leave the callback.
                                if(cyd.lunarcalendar.etc.e_2.existFile(cyd.lunarcalendar.e_2.new_downloadPathString+BackupRestoreActivity.cloudBackupFilename[0])) {
                                    UploadTask uploadTask1 = storageRef.child(uid + "/" + BackupRestoreActivity.cloudBackupFilename[0]).putFile(Uri.fromFile(new File(cyd.lunarcalendar.e_2.new_downloadPathString + BackupRestoreActivity.cloudBackupFilename[0])));
                                    uploadTask1.addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(Exception exception) {
                                            // A failure shows the exception message in the centre
                                            // of the screen, deletes the local file that failed
                                            // and closes the screen. Later uploads in the chain do
                                            // not start.
                                            Toast toast = Toast.makeText(BackupActivity.this, exception.getMessage(), Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                            cyd.lunarcalendar.etc.e_2.deleteFile(cyd.lunarcalendar.e_2.new_downloadPathString + BackupRestoreActivity.cloudBackupFilename[0]);
                                            finish();
                                            return;
                                        }
                                    }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                        @Override
                                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                            cyd.lunarcalendar.etc.e_2.deleteFile(cyd.lunarcalendar.e_2.new_downloadPathString + BackupRestoreActivity.cloudBackupFilename[0]);
                                            if (cyd.lunarcalendar.etc.e_2.existFile(cyd.lunarcalendar.e_2.new_downloadPathString + BackupRestoreActivity.cloudBackupFilename[1])) {
                                                UploadTask uploadTask2 = storageRef.child(uid + "/" + BackupRestoreActivity.cloudBackupFilename[1]).putFile(Uri.fromFile(new File(cyd.lunarcalendar.e_2.new_downloadPathString + BackupRestoreActivity.cloudBackupFilename[1])));
                                                uploadTask2.addOnFailureListener(new OnFailureListener() {
                                                    @Override
                                                    public void onFailure(Exception exception) {
                                                        Toast toast = Toast.makeText(BackupActivity.this, exception.getMessage(), Toast.LENGTH_LONG);
                                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                                        toast.show();
                                                        cyd.lunarcalendar.etc.e_2.deleteFile(cyd.lunarcalendar.e_2.new_downloadPathString + BackupRestoreActivity.cloudBackupFilename[1]);
                                                        finish();
                                                        return;
                                                    }
                                                }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                                    @Override
                                                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                                        Toast.makeText(BackupActivity.this, R.string.success_backup, Toast.LENGTH_SHORT).show();
                                                        cyd.lunarcalendar.etc.e_2.deleteFile(cyd.lunarcalendar.e_2.new_downloadPathString + BackupRestoreActivity.cloudBackupFilename[1]);
                                                        finish();
                                                        return;
                                                    }
                                                });

                                            }else{
                                                // With no mrk file, the txt upload alone counts as a
                                                // complete backup.
                                                Toast.makeText(BackupActivity.this, R.string.success_backup, Toast.LENGTH_SHORT).show();
                                                finish();
                                                return;
                                            }
                                        }
                                    });
                                    // Set right after the upload is queued, before any callback
                                    // runs, so the mrk-only path below runs only when there was no
                                    // txt file.
                                    realDataBackuping = true;
                                }
                                if(!realDataBackuping){
                                    if(cyd.lunarcalendar.etc.e_2.existFile(cyd.lunarcalendar.e_2.new_downloadPathString+BackupRestoreActivity.cloudBackupFilename[1])) {
                                        // In this mrk-only path the remote name is the literal
                                        // "cloudbackup.mrk", not cloudBackupFilename[1].
                                        UploadTask uploadTask2 = storageRef.child(uid + "/" + "cloudbackup.mrk").putFile(Uri.fromFile(new File(cyd.lunarcalendar.e_2.new_downloadPathString + BackupRestoreActivity.cloudBackupFilename[1])));
                                        uploadTask2.addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(Exception exception) {
                                                Toast toast = Toast.makeText(BackupActivity.this, exception.getMessage(), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                                cyd.lunarcalendar.etc.e_2.deleteFile(cyd.lunarcalendar.e_2.new_downloadPathString + BackupRestoreActivity.cloudBackupFilename[1]);
                                                finish();
                                                return;
                                            }
                                        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                            @Override
                                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                                Toast.makeText(BackupActivity.this, R.string.success_backup, Toast.LENGTH_SHORT).show();
                                                cyd.lunarcalendar.etc.e_2.deleteFile(cyd.lunarcalendar.e_2.new_downloadPathString + BackupRestoreActivity.cloudBackupFilename[1]);
                                                finish();
                                                return;
                                            }
                                        });
                                    }
                                }
                            } else {
                                // the user is not signed in...
                                Toast.makeText(BackupActivity.this, R.string.fail_auth, Toast.LENGTH_SHORT).show();
                                // Both local files are deleted and the activity stays open.
                                cyd.lunarcalendar.etc.e_2.deleteFile(cyd.lunarcalendar.e_2.new_downloadPathString+BackupRestoreActivity.cloudBackupFilename[0]);
                                cyd.lunarcalendar.etc.e_2.deleteFile(cyd.lunarcalendar.e_2.new_downloadPathString+BackupRestoreActivity.cloudBackupFilename[1]);
                            }
                        break;
                }
            }
        });


        // Cancel closes the screen without writing any file.
        Button cancelButton=(Button)findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Each ad view is released only when it is non-null, and adView is also cleared after destroy.
     */
    @Override
    public void onDestroy() {
        if (adMobView != null) {
            adMobView.destroy();
        }
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    @Override
    protected void onPause() {
        if (adMobView != null) {
            adMobView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adMobView != null) {
            adMobView.resume();
        }
    }

    /**
     * List adapter over kindItemArray; the item id is simply the position.
     */
    public class ListAdapter extends BaseAdapter {
        LayoutInflater Inflater;
        public ListAdapter() {
            Inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return kindItemArray.size();
        }

        @Override
        public KindItem getItem(int position) {
            return kindItemArray.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are recycled, so every branch below sets visibility, and the plain-text branch
            // also resets colours, so that values from an earlier row are not shown.
            if (convertView==null) {
                convertView = Inflater.inflate(R.layout.backup_item, parent, false);
            }

            CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.checkBox);
            TextView date = (TextView) convertView.findViewById(R.id.date);
            TextView content = (TextView) convertView.findViewById(R.id.content);
            ImageView image = (ImageView) convertView.findViewById(R.id.image);

            checkbox.setChecked(kindItemArray.get(position).isChecked);
            // date holds HTML from getDate, so it is parsed to keep the weekday colour.
            date.setText(Html.fromHtml(kindItemArray.get(position).date));


            // Sentinel from getContent for kind 4 rows. Image kinds 201, 202 and 203 differ only
            // in colours: 201 uses imagecolor on a transparent background, 202 black on
            // daybackground, and 203 imagecolor on daybackground. Any other image kind is drawn
            // into the ImageView by g_2.setSpecialDayImage.
            if(kindItemArray.get(position).content.equals("_0X♡☆DAYIMAGE_")){
                // Clears any bitmap left in a recycled view.
                image.setImageBitmap(null);
                // day image kinds 201-203 are drawn as the day number text
                switch (kindItemArray.get(position).imagekind){
                    case 201:
                        image.setVisibility(View.GONE);
                        content.setVisibility(View.VISIBLE);
                        content.setText(kindItemArray.get(position).day+"");
                        content.setTextColor(kindItemArray.get(position).imagecolor);
                        content.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    case 202:
                        image.setVisibility(View.GONE);
                        content.setVisibility(View.VISIBLE);
                        content.setText(kindItemArray.get(position).day+"");
                        content.setTextColor(Color.BLACK);
                        content.setBackgroundColor(kindItemArray.get(position).daybackground);
                        break;
                    case 203:
                        image.setVisibility(View.GONE);
                        content.setVisibility(View.VISIBLE);
                        content.setText(kindItemArray.get(position).day+"");
                        content.setTextColor(kindItemArray.get(position).imagecolor);
                        content.setBackgroundColor(kindItemArray.get(position).daybackground);
                        break;
                    default:
                        image.setVisibility(View.VISIBLE);
                        content.setVisibility(View.GONE);
                        g_2.setSpecialDayImage(BackupActivity.this, image, kindItemArray.get(position).imagekind, kindItemArray.get(position).imagecolor, kindItemArray.get(position).imageaddress);
                        break;
                }
            }
            else if(kindItemArray.get(position).content.equals("_0X♡☆SCHEDULEIMAGE_")){
                // Sentinel from getContent for kind 21 rows. Every image kind other than 301 is
                // drawn through g_2.setSpecialDayImage, as day images are.
                image.setImageBitmap(null);

                // schedule icon kind 301 is shown as an emoji
                if(kindItemArray.get(position).imagekind==301) {
                    image.setVisibility(View.GONE);
                    content.setVisibility(View.VISIBLE);
                    content.setText(a_2.getEmojiFromCode(kindItemArray.get(position).imagenumber));
                }
                else {
                    image.setVisibility(View.VISIBLE);
                    content.setVisibility(View.GONE);
                    g_2.setSpecialDayImage(BackupActivity.this, image, kindItemArray.get(position).imagekind, kindItemArray.get(position).imagecolor, kindItemArray.get(position).imageaddress);
                }
            }
            else {
                image.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
                content.setTextColor(Color.BLACK);
                content.setBackgroundColor(Color.TRANSPARENT);
                // Stored content is parsed as HTML, so markup in it is shown as formatting.
                content.setText(Html.fromHtml(kindItemArray.get(position).content));
            }
            return convertView;
        }

    }

    //스피너어댑터
    public class SpinnerAdapter extends ArrayAdapter<String> {

        /**
         * Keeps its own reference to the entries so that both view methods can set the text by
         * position.
         */
        String[] items={};
        Context context;

        public SpinnerAdapter(Context context, int resID, String[] items) {
            super(context, resID, items);
            this.items=items;
            this.context=context;
        }

        /**
         * Dropdown rows use the platform dropdown layout, with the text enlarged to 24dip.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView itemview;

            if(convertView==null){
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            }
            itemview=(TextView)convertView.findViewById(android.R.id.text1);
            itemview.setText(items[position]);
            itemview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);

            return convertView;
        }

        /**
         * The closed spinner shows the selected entry in simple_spinner_item at the same 24dip
         * size, so it matches the dropdown rows.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemview;

            if(convertView==null){
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            }
            itemview=(TextView)convertView.findViewById(android.R.id.text1);
            ((TextView)itemview).setText(items[position]);
            ((TextView)itemview).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);

            return convertView;
        }
    }

}
