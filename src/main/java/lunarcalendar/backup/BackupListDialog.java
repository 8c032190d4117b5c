/*
 * Dialog that lists backup files by name and date in a RecyclerView. Tapping a row sends that
 * file's name and index to the hosting activity through BackupFileListener and closes the dialog.
 * Names and dates arrive as two parallel string arrays in the arguments. They are stored in
 * backupFileList, which the adapter shares, so the adapter is built only after onCreateDialog has
 * read them.
 */
package lunarcalendar.backup;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lunarcalendar.R;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.custom.ListDividerDecoration;
import app.lunarcalendar.etc.AppUtils;
import app.lunarcalendar.image.CalendarImages;

import java.util.Objects;

@SuppressLint("ResourceAsColor")
public class BackupListDialog extends DialogFragment {

	private BackupFileListener rtListener;
	/**
	 * Row 0 holds the file names and row 1 their dates, with matching indexes in the two rows.
	 */
	String[][] backupFileList = new String[2][];

	/**
	 * Static accessor that lets the inner view holder reach the listener held by this dialog.
	 */
	static BackupFileListener getSelectListener(BackupListDialog dialog) {
		return dialog.rtListener;
	}

	public interface BackupFileListener {
		void selectedBackupFile(String replyDate, int pos);
	}

	public static BackupListDialog newInstance() {
		return new BackupListDialog();
	}

	/**
	 * Fragments need a public no-argument constructor so the system can recreate them.
	 */
	public BackupListDialog() {
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		if(args!=null) {
			backupFileList[0] = args.getStringArray("name");
			backupFileList[1] = args.getStringArray("date");
		}
		// The hosting activity must implement BackupFileListener, otherwise this cast throws
		// ClassCastException.
		rtListener = (BackupFileListener)getActivity();
		@SuppressLint("InflateParams") View v = View.inflate(getActivity(), R.layout.activity_backup_list, null);
		((LinearLayout)v.findViewById(R.id.root_layout_backup_list)).post(new Runnable() {
			@Override
			public void run() {
				((LinearLayout) v.findViewById(R.id.root_layout_backup_list)).setDrawingCacheEnabled(true);
				((LinearLayout) v.findViewById(R.id.root_layout_backup_list)).buildDrawingCache();
				Bitmap drawingCache = ((LinearLayout) v.findViewById(R.id.root_layout_backup_list)).getDrawingCache();
				((LinearLayout) v.findViewById(R.id.root_layout_backup_list)).setBackground(new BitmapDrawable(getActivity().getResources(), CalendarImages.changeColor(drawingCache, CalendarSettings.topBackgroundColor)));
			}
		});

		((TextView)v.findViewById(R.id.backup_list_title)).setTextColor(CalendarSettings.topTextColor);

		RecyclerView fileList = v.findViewById(R.id.backup_file_list);
		fileList.setLayoutManager(new LinearLayoutManager(getActivity()));
		fileList.addItemDecoration(new ListDividerDecoration((int) AppUtils.convertDpToPixel(1, getActivity()), Color.BLACK, (int) AppUtils.convertDpToPixel(2, getActivity())));
		BackupFileAdapter bfa = new BackupFileAdapter(backupFileList);
		fileList.setAdapter(bfa);

		Button button_cancel = (v.findViewById(R.id.backup_list_cancel));
		button_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Objects.requireNonNull(getDialog()).dismiss();
			}
		});

		return new AlertDialog.Builder(getActivity(), R.style.MessageDialog)
				.setView(v)
				.create();
	}

	/**
	 * Adapter over the shared two-row array; the item count comes from the names row, so the dates
	 * row must be at least as long.
	 */
	public class BackupFileAdapter extends RecyclerView.Adapter<BackupFileAdapter.FileViewHolder> {
		private final String[][] localDataSet;
		public BackupFileAdapter(String[][] dataSet) { localDataSet = dataSet; }

		public class FileViewHolder extends RecyclerView.ViewHolder {
			private final LinearLayout rootLayout;
			private final TextView fileNameText;
			private final TextView fileDateText;
			public FileViewHolder(View v) {
				super(v);
				rootLayout = v.findViewById(R.id.backupFileListRecyclerViewContainer);
				fileNameText = v.findViewById(R.id.backupFileListRecyclerViewTitle);
				fileDateText = v.findViewById(R.id.backupFileListRecyclerViewContents);

				// Handles touches itself: pressing shades the row light gray, and lifting restores
				// white and selects the row. Returning false leaves the event unconsumed.
				rootLayout.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
						switch(motionEvent.getAction()) {
							case MotionEvent.ACTION_UP:
								rootLayout.setBackgroundColor(Color.WHITE);
								int pos = getAbsoluteAdapterPosition();
								// NO_POSITION means the holder no longer maps to an item, for
								// example during a data change, so nothing is reported.
								if (pos != RecyclerView.NO_POSITION) {
									//선택된 백업 파일을 전달한다.
									getSelectListener(BackupListDialog.this).selectedBackupFile(localDataSet[0][pos], pos);
									Objects.requireNonNull(getDialog()).dismiss();
								}
								break;
							case MotionEvent.ACTION_DOWN:
								rootLayout.setBackgroundColor(Color.LTGRAY);
								break;
							case MotionEvent.ACTION_MOVE:
							case MotionEvent.ACTION_CANCEL:
								break;
						}
						return false;
					}
				});
			}
			public TextView getFileNameTextView() { return fileNameText; }
			public TextView getFileDateTextView() { return fileDateText; }
		}

		@Override
		public int getItemCount() {
			return localDataSet[0].length;
		}

		@Override
		public void onBindViewHolder(FileViewHolder holder, final int position) {
			holder.getFileNameTextView().setText(localDataSet[0][position]);
			// Each date is shown in parentheses, so a date string d appears as "(d)".
			holder.getFileDateTextView().setText("("+localDataSet[1][position]+")");
		}

		@NonNull
		@Override
		public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_backup_list_recyclerview, parent, false);
			return new FileViewHolder(v);
		}
	}
}
