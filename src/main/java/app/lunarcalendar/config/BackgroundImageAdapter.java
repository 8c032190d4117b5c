/*
 * Turns a list of BackgroundAttributes into list rows. Each row has a radio button whose label
 * says when that background applies and a thumbnail of the filtered background image. getView
 * reuses the recycled row view when one is passed in. It gives the first row a different backdrop,
 * builds the label from repeatKind, and loads the thumbnail from the directory that
 * BackgroundImages reports.
 */
package app.lunarcalendar.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.lunarcalendar.R;
import app.lunarcalendar.image.ImageUtils;

import java.util.ArrayList;

// 배경화면 설정을 하여 관련 아답터 
public class BackgroundImageAdapter extends BaseAdapter {

	LayoutInflater Inflater;
	Context mContext;
	/**
	 * The constructor replaces this empty list with the caller's list by reference, so changes the
	 * caller makes to that list show up on the next getView.
	 */
	ArrayList<BackgroundAttributes> backgroundImageArray = new ArrayList<BackgroundAttributes> ();
	
	public BackgroundImageAdapter(Context context, ArrayList<BackgroundAttributes> backgroundImageArray) {
		this.mContext = context;
		this.Inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.backgroundImageArray = backgroundImageArray;
	}
	
	public int getCount() {
		return backgroundImageArray.size();
	}

	public BackgroundAttributes getItem(int position) {
		return backgroundImageArray.get(position);
	}
	
	public long getItemId(int position) {			
			return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View retView = null;
		
		if (convertView == null) {
			// Inflated with attachToRoot false because the adapter's caller adds the returned view
			// to the parent itself.
			retView = Inflater.inflate(R.layout.background_image_info, parent, false);
		} else {
			retView = convertView;
		}
		
		LinearLayout layout = retView.findViewById(R.id.background_image_layout);
		// Only row 0 gets the first backdrop; every other row gets the second one, so the top
		// entry stands out.
		if (position == 0) {
			layout.setBackgroundResource(R.drawable.drawing_background);						
		} else {
			layout.setBackgroundResource(R.drawable.drawing_background02);
		}
		
		RadioButton item = retView.findViewById(R.id.background_image_info);			
		ImageView imageRender = retView.findViewById(R.id.background_image);
		
		// month is zero-based, so each label adds 1. For repeatKind 13 with year 2024 and month 2,
		// the label is "2024", the year unit, a space, "3", then the month unit. For any kind
		// other than 11, 12 or 13, the row keeps the label of the recycled view.
		switch (backgroundImageArray.get(position).repeatKind) {
			case 11:
				item.setText(R.string.config_background_hint_msg006);
				break;
			case 12:
				String msg = mContext.getString(R.string.calendar_holiday_monthly);
				item.setText((backgroundImageArray.get(position).month+1) + msg);
				break;
			case 13:
				String msg1 = mContext.getString(R.string.calendar_year_unit_msg_000);
				String msg2 = mContext.getString(R.string.calendar_month_unit_msg_000);
				item.setText(backgroundImageArray.get(position).year + msg1 + ' ' + (backgroundImageArray.get(position).month+1) + msg2);
				break;
		}
		
		// The thumbnail file is the background directory plus imageName plus the suffix
		// "filter.png", so the filtered version is read, not the plain image.
		String fileName = BackgroundImages.getBackgroundImagePath(mContext) + backgroundImageArray.get(position).imageName + 
					  "filter.png";
		
	 	Uri mUri = ImageUtils.getUri(mContext, fileName);
		        	
		Bitmap bPhoto = ImageUtils.readBitmap(mContext, fileName, mUri, 10); 
		// When the bitmap cannot be read, the image view is left as it is, which for a recycled
		// row means the previous row's thumbnail.
		if (bPhoto != null) {
			imageRender.setImageBitmap(bPhoto);
			imageRender.setBackgroundColor(Color.TRANSPARENT);
		}

		return retView;
	}
}
