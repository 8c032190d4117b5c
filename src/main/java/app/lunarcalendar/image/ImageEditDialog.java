/*
 * Shows a dialog with one calendar image and OK, Delete and Cancel buttons, and hands the choice
 * to the host activity. onCreateDialog copies the fragment arguments into static fields and draws
 * the image with CalendarImages. It wires each button to call the matching ImageEditListener
 * method and then dismiss. The host activity must implement ImageEditListener because it is cast
 * to that type. Delete first removes the database record, unless the arguments marked the image as
 * an attachment.
 */
package app.lunarcalendar.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.config.CalendarSettings;

public class ImageEditDialog extends DialogFragment {
	/**
	 * These fields are static, so all instances share them, and they keep the values of the last
	 * dialog built until new arguments overwrite them.
	 */
	static boolean solarORlunar;
	static int Year;
	static int Month;
	static int Day;
	static int lunarYear;
	static int lunarMonth;
	static int lunarDay;
	static boolean Yundal;
	static int Kind;
	static int mId;
	static int imageKind;
	static int imageDayColor;
	static int dayBackground;
	static String customSpecialImage;
	private static boolean attachImage;
	
	private Activity mActivity;
	
	public static ImageEditDialog newInstance() {
		return new ImageEditDialog ();
	} // newInstance
	
	public interface ImageEditListener {
		public void deleteImage ();
		public void modifyImage ();
		public void cancelModifyImage ();
	} // ImageEditListener
	
	private ImageEditListener rtListener;
	
	@Override
	public Dialog onCreateDialog (Bundle savedInstanceState) {
        mActivity = getActivity();
        Bundle args = getArguments();
        // Without arguments the static fields keep their earlier values. Keys missing from a
        // non-null bundle read as false, 0 or null.
        if (args != null) {
        	attachImage = args.getBoolean("attach_image");
        	mId = args.getInt("id");
        	solarORlunar = args.getBoolean("solarorlunar");
        	Year = args.getInt ("year");
        	Month = args.getInt ("month");
        	Day = args.getInt ("day");
        	lunarYear = args.getInt("lunaryear");
        	lunarMonth = args.getInt("lunarmonth");
        	lunarDay = args.getInt("lunarday");
        	Yundal = args.getBoolean("yundal");
        	Kind = args.getInt("kind");
    		imageKind = args.getInt("imagekind");
    		imageDayColor = args.getInt("color");
    		customSpecialImage = args.getString("customspecialimage");
        } // if
        
        // A host activity that does not implement ImageEditListener throws ClassCastException
        // here, before the dialog is built.
        rtListener = (ImageEditListener) mActivity;
        
        View content = View.inflate (mActivity, R.layout.layout_image_edit_dialog, null);
        
        LinearLayout lin = content.findViewById(R.id.lin_image_edit_view);
        // Posting defers the capture until the view has been laid out, so the drawing cache holds
        // the rendered background. CalendarImages.changeColor tints that bitmap with the top
        // background color, and the result replaces the background.
        lin.post(new Runnable() {
            @Override
            public void run() {
            	// 색상 변화
                lin.setDrawingCacheEnabled(true);
                lin.buildDrawingCache();
                Bitmap bitmap = lin.getDrawingCache();
                lin.setBackground(new BitmapDrawable(activityOf(ImageEditDialog.this).getResources(), CalendarImages.changeColor(bitmap, CalendarSettings.topBackgroundColor)));
            } // run
        }); // lin
        
		TextView tv = content.findViewById (R.id.tv_image_edit);
		tv.setTextColor(CalendarSettings.topTextColor);
       	ImageView iv = content.findViewById (R.id.iv_specialday);
        // The image drawn depends on imageKind, the stored color and the custom image path, all
        // read from the arguments above.
        CalendarImages.setSpecialDayImage(mActivity, iv, imageKind, imageDayColor, customSpecialImage);
        
        Button btnOK = content.findViewById(R.id.btnImageEditOK);
        btnOK.setOnClickListener (new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listenerOf(ImageEditDialog.this).modifyImage();
				ImageEditDialog.this.dismiss();
			} // onClick
		}); // btnOK
        
        Button btnDelete = content.findViewById(R.id.btnImageDelete);
        btnDelete.setOnClickListener (new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!isAttachImage()) {   // special day, music note 등 --> 디비에서 삭제 처리 필요. attach_image 등 --> 파일 사진에서만 삭제 처리하면 됨
					ScheduleDbHelper scheduleDB = new ScheduleDbHelper (activityOf(ImageEditDialog.this), "sckeduleDB.db", null, 21);
					scheduleDB.deleteSpecialDay(activityOf(ImageEditDialog.this), mId, Kind, imageKind, customSpecialImage);
				} // if
				// The listener runs after the database delete, so the activity is notified only
				// once the record removal has been attempted.
				listenerOf(ImageEditDialog.this).deleteImage();
				ImageEditDialog.this.dismiss();
			} // onClick
		}); // btnDelete
        
        Button btnCancel = content.findViewById(R.id.btnImageCanel);
        btnCancel.setOnClickListener (new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listenerOf(ImageEditDialog.this).cancelModifyImage();
				ImageEditDialog.this.dismiss();
			} // onClick
		}); // btnCancel
        
        // The dialog's content is the inflated layout alone; the builder adds no title or buttons
        // of its own.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.Theme_Holo_Dialog_AlertDialog);
        
        return builder.setView(content).create();
	} // onCreateDialog
	
	@Override
    public void onStart () {
        super.onStart();
    } // onStart
    
    /**
     * These static accessors let the anonymous button listeners reach this instance's activity and
     * listener through ImageEditDialog.this.
     */
    static Activity activityOf (ImageEditDialog dialog) {
    	return dialog.mActivity;
    } // activityOf
    
    static ImageEditListener listenerOf (ImageEditDialog dialog) {
    	return dialog.rtListener;
    } // listenerOf
	
	/**
	 * This reads the static flag, so it reflects the arguments of the most recently created
	 * dialog.
	 */
	static boolean isAttachImage() {
		return attachImage;
	} // isAttachImage
	
} // class ImageEditDialog
