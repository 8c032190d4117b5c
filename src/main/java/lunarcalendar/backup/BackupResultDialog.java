/*
 * Dialog that reports a backup result read from its arguments: the result code plus the total and
 * failed photo counts. It passes the code to a listener set with setReturnListener once confirmed.
 * A full success with no failed photos confirms itself after a delay. That pending auto-confirm is
 * removed on manual confirm and on dismiss, so the listener is not called twice.
 */
package lunarcalendar.backup;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;

public class BackupResultDialog extends DialogFragment {

	private BackupResultListener rtListener;
	Handler handler;
	Runnable runnable;
	int backupResult;
	static BackupResultListener getReturnListener(BackupResultDialog dialog) { return dialog.rtListener; }

	public interface BackupResultListener {
		void confirmClick(int re);
	}

	public static BackupResultDialog newInstance() {
		return new BackupResultDialog();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// 1: 완료, 2: 실패, 3: 본인 인증 실패, 4: 그림파일 백업 실패
		backupResult = 2;
		Bundle args = getArguments();
		int total = 0;
		int fail = 0;
		if(args!=null) {
			// A missing result falls back to 2, the failure case.
			backupResult = args.getInt("result", 2);
			total = args.getInt("total", 0);
			fail = args.getInt("fail", 0);
		}
		@SuppressLint("InflateParams") View v = View.inflate(getActivity(), R.layout.activity_backup_result, null);
		switch(backupResult) {
			case 2:
				((TextView)v.findViewById(R.id.textview_backup_result)).setText("백업에 실패하였습니다.");
				handler = null;
				break;
			case 1:
				((TextView)v.findViewById(R.id.textview_backup_result)).setText("백업을 완료하였습니다.");
				if(fail == 0) {
					// The no-argument Handler uses the current thread's looper; the runnable
					// reports code 1 to the listener and then dismisses the dialog.
					handler = new Handler();
					runnable = new Runnable() {
						@Override
						public void run() {
							if(getReturnListener(BackupResultDialog.this)!=null) {
								getReturnListener(BackupResultDialog.this).confirmClick(backupResult);
							}
							dismiss();
						}
					};
					handler.postDelayed(runnable, 2000);            // 2초 후 자동으로 확인 처리한다.
				} else {
					handler = null;
				}
				break;
			case 3:
				((TextView)v.findViewById(R.id.textview_backup_result)).setText("본인 인증에 실패하였습니다.");
				handler = null;
				break;
			case 4:
				((TextView)v.findViewById(R.id.textview_backup_result)).setText("그림파일 백업에 실패하였습니다.");
				handler = null;
				break;
		}
		// For example, total 10 and fail 3 show a note naming 10 photos with "3개" in red through
		// HTML; with no failures the note is hidden.
		if(fail>0) {
			String msg = "※ 첨부 사진 "+total+"개 중 <font color='#ff0000'>"+fail+"개</font>가 백업에 실패하였습니다.";
			TextView result = v.findViewById(R.id.textview_backup_failed_result);
			result.setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY));
		} else ((TextView)v.findViewById(R.id.textview_backup_failed_result)).setVisibility(View.GONE);

		Button confirm_button = v.findViewById(R.id.button_backup_result_confirm);
		confirm_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancels the pending auto-confirm first so the listener is called only once.
				if(handler!=null) {
					handler.removeCallbacks(runnable);
				}
				if(getReturnListener(BackupResultDialog.this)!=null) {
					getReturnListener(BackupResultDialog.this).confirmClick(backupResult);
				}
				dismiss();
			}
		});

		Dialog dialog = new AlertDialog.Builder(getActivity(), R.style.MessageDialog)
				.setView(v)
				.create();
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Stops a pending auto-confirm so it cannot fire after the dialog is gone.
		if(handler!=null) {
			handler.removeCallbacks(runnable);
		}
		super.onDismiss(dialog);
	}

	/**
	 * Unlike the other dialogs in this package, this listener is not taken from the activity; if
	 * it is never set, confirming only dismisses.
	 */
	public void setReturnListener(BackupResultListener selectListener) {
		this.rtListener = selectListener;
	}
}
