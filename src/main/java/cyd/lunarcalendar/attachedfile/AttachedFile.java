/*
 * Describes one attachment, either a photo or a file held by path or content URI, and resolves the
 * folder where attachments are saved. That folder is computed once and then kept in a shared
 * static field.
 */
package cyd.lunarcalendar.attachedfile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class AttachedFile {
	public static final int PHOTO = 1;
	public static final int FILE = 2;

	public static final String old_savepath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/lunarcalendar/";
	private static String new_savepath = null;

	public int id;
	public int kind;				//PHOTO 이거나 FILE 이다.
	public String filepath = null;
	public Uri fileuri = null;

	/**
	 * Fills the shared path lazily, so initPath runs only while it is still null.
	 */
	public static String getNewSavePath(Context context) {
		if(new_savepath==null){
			initPath(context);
		}
		return new_savepath;
	}

	@SuppressLint("SdCardPath")
	public static void initPath(Context context)
	{

		File file = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		// getExternalFilesDir returns null when external storage is unavailable, so a fixed
		// internal path is used instead.
		if (file != null) {
			new_savepath =  file + "/attachedfile/";
		}
		else {
			new_savepath = "/data/user/0/cyd.lunarcalendar/files/attachedfile/";
		}
	}
}
