package cyd.lunarcalendar.showdialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;
import androidx.drawerlayout.widget.DrawerLayout;
import cyd.lunarcalendar.R;
import cyd.lunarcalendar.dbData;
import cyd.lunarcalendar.sendmessage.phoneNumber;
import cyd.lunarcalendar.sendmessage.sendMessageActivity;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class InputOutputActivity extends Activity implements cyd.lunarcalendar.config.n.w,
                cyd.lunarcalendar.config.o.h_2, l.c_2, k.c_2, j.e_2, m.e_2, g_2.i, d_2.j, cyd.lunarcalendar.alim.d_2.h_2, i.d_2,
                f_2.n, cyd.lunarcalendar.specialday.b_2.e_2, cyd.lunarcalendar.config.k.d_2,
                cyd.lunarcalendar.specialday.e_2.y2, h_2.c_2, cyd.lunarcalendar.specialday.a_2.e_2, c_2.c_3, b_2.c_2 {
	// 200: 입력 화면으로 돌아감, 201: 일정 이미지 추가, 202: 기념일 이미지 추가
	private static int add_image_kind;
	
	static dbData DB;
    
	private DrawerLayout mDrawerLayout;
    private ListView  mDrawerList;
    a_2 drawerAdapter;
    
	LinearLayout workTimeLayout;
	ImageView workIconTime;
	LinearLayout workImageLayout;
	ImageView workIconImage;
	EditText scheduleContent;
	EditText workScheduleContent;
	EditText memoScheduleContent;
	CheckBox workImageOnOff;
	CheckBox anniversaryImageOnOff;
	LinearLayout anniversaryImageLayout;
	ImageView anniversaryIconImage;
	GridView attachImageWorkGrid;
	GridView attachFileWorkGrid;
	GridView attachImageAnniversaryGrid;
	GridView attachFileAnniversaryGrid;
	GridView attachFileMemoGrid;
	CheckBox workRepeatOnOff;
	Button workRepeatBtn;

	
	ArrayList<phoneNumber> phoneNumberArray;
	
	
	ArrayList<cyd.lunarcalendar.c.a_2> attachFileArray;
	ArrayList<cyd.lunarcalendar.specialday.f_2> attachImageArray;
	
	// kind: 1 기념일, 2·8 일정, 3 메모
	private void showAttachFile(int kind){
		GridView grid = null;
		if(attachFileArray==null) return; 
		if(attachFileArray!=null && attachFileArray.size()==0){
				switch(kind){
				case 1:
					grid = attachFileAnniversaryGrid; break;
				case 8:
				case 2:
					grid = attachFileWorkGrid; break;					
				case 3:
					grid = attachFileMemoGrid; break;
				default:
					return;
				}
				grid.setVisibility(View.GONE);
				return;
		}
		n attachFileAdapter;
		ViewGroup.LayoutParams params;

		switch(kind){
		case 1:
			attachFileAdapter = new n(InputOutputActivity.this,attachFileArray);
			attachFileAnniversaryGrid.setAdapter(attachFileAdapter);
			attachFileAnniversaryGrid.setVisibility(View.VISIBLE);
			params = attachFileAnniversaryGrid.getLayoutParams();
			// The height is recomputed on every call so the grid grows with the number of
			// attachments.
			params.height = getGridViewHeight();
			attachFileAnniversaryGrid.setLayoutParams(params);
			break;
		case 8:
		case 2:
			attachFileAdapter = new n(InputOutputActivity.this,attachFileArray);
			attachFileWorkGrid.setAdapter(attachFileAdapter);
			attachFileWorkGrid.setVisibility(View.VISIBLE);
			params = attachFileWorkGrid.getLayoutParams();
			params.height = getGridViewHeight();
			attachFileWorkGrid.setLayoutParams(params);
			break;
		case 3:
			attachFileAdapter = new n(InputOutputActivity.this,attachFileArray);
			attachFileMemoGrid.setAdapter(attachFileAdapter);
			attachFileMemoGrid.setVisibility(View.VISIBLE);
			params = attachFileMemoGrid.getLayoutParams();
			params.height = getGridViewHeight();
			attachFileMemoGrid.setLayoutParams(params);
			break;	
		}
	}
	
	/**
	 * An empty list hides the image section and shows the add icon again. Kind 3 has no image
	 * section, so nothing changes for it.
	 */
	private void showAttachImage(int kind){
		if(attachImageArray==null)return; 
		if(attachImageArray!=null && attachImageArray.size()==0){
				switch(kind){
				case 1:
					anniversaryImageLayout.setVisibility(View.GONE);
					anniversaryIconImage.setVisibility(View.VISIBLE);
					break;
				case 8:
				case 2:
					workImageLayout.setVisibility(View.GONE);
					workIconImage.setVisibility(View.VISIBLE);
					break;					
				}
				return;
		}
		// The month goes to GregorianCalendar unchanged, and that class counts January as 0.
		// DAY_OF_WEEK then gives 1 for Sunday through 7 for Saturday.
		Calendar cal = new GregorianCalendar(DB.year,DB.month,DB.day);
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		o attachImageAdapter;
		switch(kind){
		case 1:
			anniversaryImageLayout.setVisibility(View.VISIBLE);
			anniversaryImageOnOff.setChecked(true);
			anniversaryIconImage.setVisibility(View.GONE);
			attachImageAdapter = new o(InputOutputActivity.this,attachImageArray,
					DB.day,dayOfWeek);
			attachImageAnniversaryGrid.setAdapter(attachImageAdapter);
			attachImageAnniversaryGrid.setVisibility(View.VISIBLE);
			break;
		case 8:
		case 2:
			workImageLayout.setVisibility(View.VISIBLE);
			workImageOnOff.setChecked(true);
			workIconImage.setVisibility(View.GONE);
			attachImageAdapter = new o(InputOutputActivity.this,attachImageArray,
					DB.day,dayOfWeek);
			attachImageWorkGrid.setAdapter(attachImageAdapter);
			attachImageWorkGrid.setVisibility(View.VISIBLE);
			break;
		}
	}
	private void showColorDialog(){
		cyd.lunarcalendar.config.n nd = new cyd.lunarcalendar.config.n();
		int textCorlor =DB.textColor;
		// A text colour of 1 is resolved from the kind and the solar or lunar flag before the
		// dialog opens. The background colour is passed as stored.
		if(textCorlor==1){
			//기본값(=1)인 경우 색을 결정해준다.
			switch(DB.kind){
			case 1:				
				if(DB.solarORlunar)
					// 양력
					textCorlor = cyd.lunarcalendar.config.a_2.solarTextColor;
				else
					// 음력	
					textCorlor = cyd.lunarcalendar.config.a_2.lunarTextColor;
				break;
			case 3: textCorlor = cyd.lunarcalendar.config.a_2.memoTextColor; break;
			default: textCorlor = cyd.lunarcalendar.config.a_2.workTextColor; break;
			}
		}
		int backColor = DB.backgroundColor;		
		nd.showDialog(this, false, DB.kind,DB.solarORlunar, 
				textCorlor,
				backColor,this.getString(R.string.workcolor));
	}
	private void slideImageClick(){
		// Toggles the drawer. Its adapter is rebuilt on each open so the list reflects the current
		// DB.
		if (mDrawerLayout.h(mDrawerList)) {
            mDrawerLayout.b();
   } else {
			drawerAdapter = new a_2(this,DB);	
       mDrawerList.setAdapter(drawerAdapter);
       mDrawerLayout.k(mDrawerList);
      }			
	}
	private void startReadFileIntent(){
		SharedPreferences swiSp= getSharedPreferences("notinclude", 0);
		Boolean register_again= Boolean.valueOf(swiSp.getBoolean("noAgain",false));
		// The guide dialog does not stop the flow: the picker below is launched whether or not the
		// dialog is shown.
		if(!register_again.booleanValue()){
			//다시 보지 않기를 선택하지 않았다면 안내 대화상자를 보여준다.
			cyd.lunarcalendar.etc.a_2 atd = new cyd.lunarcalendar.etc.a_2();
			atd.showDialog(this);
			
		}
		Intent intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("file/*");
			try{
			// Request code 2 marks a file pick, 1 a photo pick and 3 the message screen.
			startActivityForResult(intent, 2);
			}catch(ActivityNotFoundException e){
				Toast.makeText(this, R.string.activity_not_found_file, Toast.LENGTH_SHORT).show();
			}	
	}
	
	private void startReadPhotoIntent(){
		SharedPreferences swiSp= getSharedPreferences("notinclude", 0);
		Boolean register_again= Boolean.valueOf(swiSp.getBoolean("noAgain",false));
		if(!register_again.booleanValue()){
			//다시 보지 않기를 선택하지 않았다면 안내 대화상자를 보여준다.
			cyd.lunarcalendar.etc.a_2 atd = new cyd.lunarcalendar.etc.a_2();
			atd.showDialog(this);
			
		}
		Intent intent = new Intent();
		
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			try{
			startActivityForResult(intent, 1);
			}catch(ActivityNotFoundException e){
				Toast.makeText(this, R.string.activity_not_found_photo, Toast.LENGTH_SHORT).show();
			}
		
	}
	
	private void startSendMessageIntent(){
		Intent intent = new Intent(this, sendMessageActivity.class);
		// Null becomes "" so the trim below cannot throw.
		if(DB.sendMessageContent == null)
			DB.sendMessageContent = "";
		// Blank content falls back to the text of the editor for the current kind. Other kinds
		// keep the blank value.
		if(DB.sendMessageContent.trim().equals("")){
			//보낼 내용이 비어 있으면 입력 중인 일정 내용을 사용한다.
			switch(DB.kind){
			case 1:
				if(scheduleContent.getText() != null)
					DB.sendMessageContent = scheduleContent.getText().toString();
				break;
			case 2:
			case 8:
				if(workScheduleContent.getText() != null)
					DB.sendMessageContent = workScheduleContent.getText().toString();
				break;
			case 3:
				if(memoScheduleContent.getText() != null)
					DB.sendMessageContent = memoScheduleContent.getText().toString();
				break;
			}
		}
		// The message screen gets a new dbData built from DB, not the shared static instance.
		intent.putExtra("dbData", new dbData(DB));
		intent.putParcelableArrayListExtra("phone", phoneNumberArray);
		startActivityForResult(intent, 3);
	}
	
	@Override  
	public void addImage(int kind, int image, String imagePath) {
		Calendar cal = new GregorianCalendar(DB.year,DB.month,DB.day);
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		cyd.lunarcalendar.specialday.f_2 item;
		o attachImageAdapter;
		// The section comes from add_image_kind. The kind argument is only stored in the new item.
		switch(add_image_kind){
		case 201:
			DB.imageOnOff = true;
			workImageLayout.setVisibility(View.VISIBLE);
			attachImageWorkGrid.setVisibility(View.VISIBLE);
			workImageOnOff.setChecked(true);
			workIconImage.setVisibility(View.GONE);
			item = new cyd.lunarcalendar.specialday.f_2();
			item.kind = kind;
			item.image_or_day_color = image;
			// Image entries have no day background, so 0 is stored.
			item.day_background = 0;
			item.customSpecialImagePath = imagePath;
			attachImageArray.add(item);
			// The adapter is replaced after each add so the grid shows the new item.
			attachImageAdapter = new o(InputOutputActivity.this,attachImageArray,
					DB.day,dayOfWeek);
			attachImageWorkGrid.setAdapter(attachImageAdapter);
			break;
		case 202:
			DB.imageOnOff = true;
			anniversaryImageLayout.setVisibility(View.VISIBLE);
			attachImageAnniversaryGrid.setVisibility(View.VISIBLE);
			anniversaryImageOnOff.setChecked(true);
			anniversaryIconImage.setVisibility(View.GONE);
			item = new cyd.lunarcalendar.specialday.f_2();
			item.kind = kind;
			item.image_or_day_color = image;
			item.day_background = 0;
			item.customSpecialImagePath = imagePath;
			attachImageArray.add(item);
			attachImageAdapter = new o(InputOutputActivity.this,attachImageArray,
					DB.day,dayOfWeek);
			attachImageAnniversaryGrid.setAdapter(attachImageAdapter);
			break;
		case 200:
			// -1 is Activity.RESULT_OK. The caller receives an empty intent.
			setResult(-1, new Intent());
			finish();
			break;
		}
		  
	}
	@Override
	public void addDayColor(int kind, int fgColor, int bgColor) {
		Calendar cal = new GregorianCalendar(DB.year,DB.month,DB.day);
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		cyd.lunarcalendar.specialday.f_2 item;
		o attachImageAdapter;
		switch(add_image_kind){
		case 201:
			DB.imageOnOff = true;
			workImageLayout.setVisibility(View.VISIBLE);
			attachImageWorkGrid.setVisibility(View.VISIBLE);
			workImageOnOff.setChecked(true);
			workIconImage.setVisibility(View.GONE);
			item = new cyd.lunarcalendar.specialday.f_2();
			item.kind = kind;
			item.image_or_day_color = fgColor;
			item.day_background = bgColor;
			// The path field holds the literal "day color" instead of a file path, which marks the
			// entry as a colour pair.
			item.customSpecialImagePath = "day color";
			attachImageArray.add(item);
			attachImageAdapter = new o(InputOutputActivity.this,attachImageArray,
					DB.day,dayOfWeek);
			attachImageWorkGrid.setAdapter(attachImageAdapter);
			break;
		case 202:
			DB.imageOnOff = true;
			anniversaryImageLayout.setVisibility(View.VISIBLE);
			attachImageAnniversaryGrid.setVisibility(View.VISIBLE);
			anniversaryImageOnOff.setChecked(true);
			anniversaryIconImage.setVisibility(View.GONE);
			item = new cyd.lunarcalendar.specialday.f_2();
			item.kind = kind;
			item.image_or_day_color = fgColor;
			item.day_background = bgColor;
			item.customSpecialImagePath = "day color";
			attachImageArray.add(item);
			attachImageAdapter = new o(InputOutputActivity.this,attachImageArray,
					DB.day,dayOfWeek);
			attachImageAnniversaryGrid.setAdapter(attachImageAdapter);
			break;
		case 200:
			setResult(-1, new Intent());
			finish();
			break;
		}
	}

	@Override
	public void cancelAlarmTime() {
		int kind = DB.kind;
	}

	@Override
	public void cancelModifyDayColor() {
		
	}

	@Override
	public void cancelModifyImage() {
		
	}

	@Override
	public void cancelDeleteImage() {
		// Re-checks the checkbox of the section whose image delete was cancelled. Other
		// add_image_kind values leave every checkbox as it is.
		CheckBox chk = null;
		switch(add_image_kind){
		case 202:
			chk = anniversaryImageOnOff; break;
		case 201:
			chk = workImageOnOff; break;
			
		}
		if(chk!=null)
			chk.setChecked(true);
	}

	

	@Override
	public void cancelTimeValue() {
		workTimeLayout.setVisibility(View.GONE);
		workIconTime.setVisibility(View.VISIBLE);
		// 25 lies outside 0–23, so it cannot be read as a real hour.
		DB.hour = 25;		
	}
	
	@Override
	public void cancelRepeatValue() {
		LinearLayout repeatLayout;
		ImageView repeatImage;
		
//		 반복 설정값을 취소시
		workRepeatOnOff.setChecked(false);
		// The button stays visible but no longer responds. Its label is rebuilt to match the
		// cleared setting.
		workRepeatBtn.setClickable(false);
		workRepeatBtn.setText(Html.fromHtml(this.setRepeatBtnText()));
		repeatLayout = (LinearLayout)findViewById(R.id.work_repeat_layout);
		repeatImage = (ImageView)findViewById(R.id.work_icon_repeat);
		repeatLayout.setVisibility(View.GONE);
		repeatImage.setVisibility(View.VISIBLE);
	}
}
