/*
 * Shows a dialog listing special-day entries passed in the "dbarray" argument, so the user can
 * tick several and delete them together. onCreateDialog reads the list and sizes a boolean array
 * to match it. It then wires three handlers: tapping a row toggles its flag and its check box, the
 * delete button removes every flagged entry through ScheduleDbHelper, and the close button
 * dismisses. The hosting activity is cast to DeleteListener and is notified after a deletion.
 */
package app.lunarcalendar.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.dbData;
import app.lunarcalendar.ScheduleDbHelper;

import java.util.ArrayList;

public class ImageDeleteDialog extends DialogFragment {

    /**
     * Entries shown in the list; onCreateDialog replaces this empty list with the one from the
     * arguments.
     */
    ArrayList<dbData> dbArray;
    private Activity mActivity = null;
    private DeleteListener rtListener;
    /**
     * Selection flags indexed like dbArray; all start false, and the delete button reads them
     * rather than the check boxes.
     */
    boolean[] checkArray;

    public static ImageDeleteDialog newInstance() {
        return new ImageDeleteDialog();
    }

    public ImageDeleteDialog() {
        this.dbArray = new ArrayList<>();
    }

    public interface DeleteListener {
        void deleteSelectedImage();
    }

    /**
     * Maps an adapter position to its row view. An on-screen position becomes a child index by
     * subtracting the first visible position, e.g. position 7 with first visible 5 gives child 2.
     * Any other position gets a newly built view from the adapter, which is not attached to the
     * list.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if ( pos < firstListItemPosition || pos > lastListItemPosition ) {
            return listView.getAdapter().getView( pos, null, listView );
        }
        else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt( childIndex );
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        mActivity = getActivity();

        Bundle args = getArguments();
        if (args != null) {
            dbArray = args.getParcelableArrayList("dbarray");
            if (dbArray != null) {
                checkArray = new boolean[dbArray.size()];
            }
        }
        // Throws ClassCastException if the hosting activity does not implement DeleteListener.
        rtListener = ((DeleteListener) mActivity);
        View dialog = View.inflate(mActivity, R.layout.dialog_image_delete, null);

        final View view = dialog;
        LinearLayout dialogBar = dialog.findViewById(R.id.dialogBar);
        // Posted so it runs after layout, when the bar has a size and its drawing cache can be
        // captured; the captured bitmap is recolored with the top background color and set back as
        // the bar's own background.
        dialogBar.post(new Runnable() {
            public void run() {
                ((LinearLayout) view.findViewById(R.id.dialogBar)).setDrawingCacheEnabled(true);
                ((LinearLayout) view.findViewById(R.id.dialogBar)).buildDrawingCache();                Bitmap bitmap = ((LinearLayout) view.findViewById(R.id.dialogBar)).getDrawingCache();
                ((LinearLayout) view.findViewById(R.id.dialogBar)).setBackground(new BitmapDrawable(mActivity.getResources(),
                        CalendarImages.changeColor(bitmap, CalendarSettings.topBackgroundColor)));
            }
        });

        TextView textView = dialog.findViewById(R.id.title_itemDelete);
        textView.setTextColor(CalendarSettings.topTextColor);
        ListView listView = dialog.findViewById(R.id.listDeleteImage);
        SpecialDayAdapter listAdapter = new SpecialDayAdapter(mActivity, dbArray);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The flag is toggled first and then copied to the row's check box, so the two
                // stay in step.
                checkArray[position]= !checkArray[position];
                CheckBox checkBox = getViewByPosition(position, listView).findViewById(R.id.checkBox_item);
                checkBox.setChecked(checkArray[position]);
            }
        });

        dialog.findViewById(R.id.itemDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays false when nothing is ticked; the button then does nothing and the dialog
                // stays open.
                boolean check = false;
                for (int i = 0; i < dbArray.size(); i++) {
                    if (checkArray[i]) {
                        check = true;
                        // A new helper is created for each ticked entry, which is deleted by its
                        // id, kind, image kind and custom image.
                        ScheduleDbHelper helper = new ScheduleDbHelper(mActivity, "sckeduleDB.db", null, 21);
                        helper.deleteSpecialDay(mActivity, dbArray.get(i).id, dbArray.get(i).kind, dbArray.get(i).imageKind, dbArray.get(i).customSpecialImage);
                    }
                }
                if (check) {
                    // The activity is notified, and the dialog closed, only after at least one
                    // deletion.
                    rtListener.deleteSelectedImage();
                    dismiss();
                }
            }
        });

        dialog.findViewById(R.id.imageDeleteClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageDeleteDialog.this.dismiss();
            }
        });

        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.MyAlertDialogStyle).setView(dialog);

        return builder.create();

    }

    @Override
    public void onStart() {
        super.onStart();

        final AlertDialog d = (AlertDialog) getDialog();

    }
}
