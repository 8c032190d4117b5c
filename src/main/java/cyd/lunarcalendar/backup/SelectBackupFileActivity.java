/*
 * Lets the user choose two files, a database file and an attachment file, and returns both paths
 * to the caller. Each of two buttons opens fileListActivity with request code 1 and its own "kind"
 * extra. Because both pickers share that request code, pathKind records which button was pressed
 * so onActivityResult knows which path and label to update. Both paths and pathKind are saved
 * across recreation, and OK returns RESULT_OK only when both paths are non-empty.
 */
package cyd.lunarcalendar.backup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cyd.lunarcalendar.R;

public class SelectBackupFileActivity extends Activity {

	Button workBtn;
	Button attachBtn;
	String dbPath = "";
	String attachPath = "";
	/**
	 * 1 means the next picker result is the database path and 2 means it is the attachment path; a
	 * click handler sets it and onActivityResult reads it.
	 */
	int pathKind = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				// The request code cannot tell the two pickers apart, so pathKind decides which
				// field gets the "restore file" extra; any other value ignores the result.
				switch(pathKind)
				{
				case 1:
					dbPath = data.getStringExtra("restore file");
					workBtn.setText(dbPath);
					break;

				case 2:
					attachPath = data.getStringExtra("restore file");
					attachBtn.setText(attachPath);
					break;
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("dbPath", dbPath);
		outState.putString("attachPath", attachPath);
		outState.putInt("pathKind", pathKind);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_backup_file);

		workBtn = (Button) findViewById(R.id.workBtn);
		attachBtn = (Button) findViewById(R.id.attachBtn);

		if (savedInstanceState != null) {
			dbPath = savedInstanceState.getString("dbPath");
			attachPath = savedInstanceState.getString("attachPath");
			pathKind = savedInstanceState.getInt("pathKind", 1);
			// The label is only replaced by a non-empty saved path, so a button with no chosen
			// file keeps its layout text.
			if (!"".equals(dbPath))
				workBtn.setText(dbPath);
			if (!"".equals(attachPath))
				attachBtn.setText(attachPath);
		}

		Button okBtn = (Button) findViewById(R.id.OkBtn);
		Button cancelBtn = (Button) findViewById(R.id.CancelBtn);

		workBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SelectBackupFileActivity.this, fileListActivity.class);
				intent.putExtra("title", getResources().getString(R.string.selectfile));
				intent.putExtra("kind", 101);
				startActivityForResult(intent, 1);

				// Setting this after startActivityForResult still works, because the result is
				// only delivered later to onActivityResult.
				pathKind = 1;
			}
		});

		attachBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SelectBackupFileActivity.this, fileListActivity.class);
				intent.putExtra("title", getResources().getString(R.string.selectfile));
				intent.putExtra("kind", 102);
				startActivityForResult(intent, 1);

				pathKind = 2;
			}
		});

		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both paths must be chosen; if either is still empty, a toast asks for a file and
				// the activity stays open.
				if(!dbPath.equals("") && !"".equals(attachPath)) {
					Intent intent = new Intent();
					intent.putExtra("restore file", dbPath);
					intent.putExtra("attach file", attachPath);
					intent.putExtra("include attach file", true);
					setResult(RESULT_OK, intent);

					finish();
				} else
					Toast.makeText(SelectBackupFileActivity.this, R.string.selectfile, Toast.LENGTH_SHORT).show();
			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing without setResult gives the caller the default cancelled result.
				finish();
			}
		});
	}
}
