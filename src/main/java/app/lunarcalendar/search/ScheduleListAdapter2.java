/*
 * Builds the rows of a schedule list from a list of dbData entries, where each entry is either a
 * month header (kind 20) or an item whose kind decides how it is drawn. The host Context must
 * implement ScheduleListListener, because row taps and checkbox changes go to it. getView picks a
 * row background from the item's place in the list, sets the solar/lunar notice icon, and then
 * runs three switches on kind: one for the lunar date line, one for the content or special-day
 * area, and one for the alarm/repeat strip drawn by the two static helpers. Several display
 * choices also read the global CalendarSettings fields.
 */
package app.lunarcalendar.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.lunarcalendar.R;
import app.lunarcalendar.dbData;
import app.lunarcalendar.image.CalendarImages;
import app.lunarcalendar.CalendarManager;
import app.lunarcalendar.CalendarData;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.etc.AppUtils;
import app.lunarcalendar.etc.DayRepeatStyler;
import emoji.EmojiCodes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class ScheduleListAdapter2 extends BaseAdapter {
	Context mContext = null;
	/**
	 * Read per position in getView, so it must hold at least as many entries as arAll, header rows
	 * included. The adapter never writes to it; a click only passes the new state to the listener.
	 */
	ArrayList<Boolean> checkArray;
	/**
	 * Mixes month header rows (kind 20) with schedule rows. getCount and the background choice
	 * count the headers too.
	 */
	ArrayList<dbData> arAll;
	LayoutInflater Inflater;
	/**
	 * Layout resource inflated for every row that is not a month header.
	 */
	int layout;
	ScheduleDbHelper scheduleDB;
    /**
     * The constructor's Context cast to the listener; a Context that does not implement
     * ScheduleListListener throws ClassCastException at construction.
     */
    private ScheduleListListener rtListener;

    /**
     * Callbacks that report row interactions by adapter position, which includes header rows.
     */
    public interface ScheduleListListener{
        void modifyScheduleAllAdapter(int position);
        void changeCheckValueAllAdapter(int position, boolean value);
    }

	/**
	 * The checkArray and arAll references are stored as given, not copied, so later changes to
	 * those lists show up in getCount and getView once the view refreshes.
	 */
	public ScheduleListAdapter2(Context mContext, int layout, ArrayList<dbData> arAll, ArrayList<Boolean> checkArray) {
		this.checkArray = checkArray;
		this.arAll = arAll;
		Inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layout = layout;
		// Opens the schedule database helper with this file name and schema version 21.
		scheduleDB = new ScheduleDbHelper(mContext, "sckeduleDB.db", null, 21);
		this.mContext = mContext;
        rtListener = (ScheduleListListener) mContext;
	}

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and month is zero-based as in
     * Calendar.set. The result is an HTML fragment with Sunday in red, Saturday in blue and other
     * days in black. Any other value leaves the empty string.
     */
    private String getYoil(int year, int month, int day) {
		int yoil;
		String strYoil="";
		Calendar yoilCal = Calendar.getInstance();
		yoilCal.set(year, month, day);
		yoil=yoilCal.get(Calendar.DAY_OF_WEEK);
		switch(yoil){
		case 1 : strYoil="<font color='#ff0000'>일</font>"; break;
		case 2 : strYoil="<font color='#000000'>월</font>";	break;	
		case 3 : strYoil="<font color='#000000'>화</font>";	break;
		case 4 : strYoil="<font color='#000000'>수</font>";	break;
		case 5 : strYoil="<font color='#000000'>목</font>";	break;
		case 6 : strYoil="<font color='#000000'>금</font>";	break;
		case 7 : strYoil="<font color='#0000ff'>토</font>";	break;
		}
		return strYoil;
	}

	/**
	 * Draws the alarm and repeat summary for an anniversary row (kind 22). All four strips are
	 * hidden first, so only the parts this item needs are shown. linearRepeatLineWork always stays
	 * hidden here.
	 */
	protected static void setAnniversaryEtcLayout(Context mContext, dbData dbData, View row) {
		LinearLayout linearAlarm = (LinearLayout) row.findViewById(R.id.linearAlarm);
		linearAlarm.setVisibility(View.GONE);
		LinearLayout lineardivide = (LinearLayout) row.findViewById(R.id.lineardivide);
		lineardivide.setVisibility(View.GONE);
		LinearLayout linearRepeat = (LinearLayout) row.findViewById(R.id.linearRepeat);
		linearRepeat.setVisibility(View.GONE);
		LinearLayout linearRepeatLineWork = (LinearLayout) row.findViewById(R.id.linearRepeatLineWork);
		linearRepeatLineWork.setVisibility(View.GONE);

		// Example: alarmDay 1, alarmHour 9, alarmMinute 30 and alarmCount 2 give "1일전 9시 30분 +",
		// with the numbers and the plus sign in grey #999999. The "+" only marks that there is
		// more than one alarm; it does not give the extra count.
		if(dbData.alarmCount!=0){
			TextView textAlarm = (TextView)row.findViewById(R.id.textAlarm);
			textAlarm.setVisibility(View.VISIBLE);
			String content="";

			if(dbData.alarmDay!=0){//alarmDay 있을때
				content += "<font color='#999999'>"+dbData.alarmDay+"</font>";
				content += "일전 <font color='#999999'>"+dbData.alarmHour+"</font>";
				content += "시 <font color='#999999'>"+dbData.alarmMinute+"</font>분";
			}else{//alarmDay는 0일때
				content += "<font color='#999999'>"+dbData.alarmHour+"</font>";
				content += "시 <font color='#999999'>"+dbData.alarmMinute+"</font>분";
			}

			if(dbData.alarmCount>1) content += " <font color='#999999'>+</font>";
			textAlarm.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));

			lineardivide.setVisibility(View.VISIBLE);
			linearAlarm.setVisibility(View.VISIBLE);
		}

		// For this kind the repeat text is drawn only when repeatYear is set, so the label always
		// uses the year unit, e.g. repeatCycle 1 gives "1" followed by the year string.
		if(dbData.repeatYear){
			TextView textRepeat = (TextView)row.findViewById(R.id.textRepeat);
			textRepeat.setVisibility(View.VISIBLE);
			String content="";

			if(dbData.repeatYear){
				content = "<font color='#999999'>"+dbData.repeatCycle+"</font><font color='#999999'>"+mContext.getResources().getString(R.string.year)+"</font>";
			}else if(dbData.repeatMonth){
				content = "<font color='#999999'>"+dbData.repeatCycle+"</font><font color='#999999'>"+mContext.getResources().getString(R.string.month)+"</font>";
			}else if(dbData.repeatWeek){
				content = "<font color='#999999'>"+dbData.repeatCycle+"</font><font color='#999999'>"+mContext.getResources().getString(R.string.week)+"</font>";
			}else if(dbData.repeatDay){//repeatDay
				content = "<font color='#999999'>"+dbData.repeatCycle+"</font><font color='#999999'>"+mContext.getResources().getString(R.string.day)+"</font>";
			}

			textRepeat.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));

			linearRepeat.setVisibility(View.VISIBLE);
			// linearAlarm is the container that also holds the repeat strip, so it is shown here
			// even when the item has no alarm.
			linearAlarm.setVisibility(View.VISIBLE);
		}
	}

    /**
     * Same layout as the anniversary helper, but used for kinds 2 and 8. Any of the four repeat
     * flags makes the repeat text appear.
     */
    protected static void setWorkEtcLayout(Context mContext, dbData dbData, View row) {
        LinearLayout linearAlarm = (LinearLayout) row.findViewById(R.id.linearAlarm);
        linearAlarm.setVisibility(View.GONE);
        LinearLayout lineardivide = (LinearLayout) row.findViewById(R.id.lineardivide);
        lineardivide.setVisibility(View.GONE);
        LinearLayout linearRepeat = (LinearLayout) row.findViewById(R.id.linearRepeat);
        linearRepeat.setVisibility(View.GONE);
        LinearLayout linearRepeatLineWork = (LinearLayout) row.findViewById(R.id.linearRepeatLineWork);
        linearRepeatLineWork.setVisibility(View.GONE);

        if(dbData.alarmCount!=0){
            TextView textAlarm = (TextView)row.findViewById(R.id.textAlarm);
            textAlarm.setVisibility(View.VISIBLE);
            String content="";

            if(dbData.alarmDay!=0){//alarmDay 있을때
				content += "<font color='#999999'>"+dbData.alarmDay+"</font>";
				content += "일전 <font color='#999999'>"+dbData.alarmHour+"</font>";
				content += "시 <font color='#999999'>"+dbData.alarmMinute+"</font>분";
            }else{//alarmDay는 0일때
				content += "<font color='#999999'>"+dbData.alarmHour+"</font>";
				content += "시 <font color='#999999'>"+dbData.alarmMinute+"</font>분";
            }

            if(dbData.alarmCount>1) content += " <font color='#999999'>+</font>";
            textAlarm.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));

            lineardivide.setVisibility(View.VISIBLE);
            linearAlarm.setVisibility(View.VISIBLE);
        }

        // When several flags are set, the unit is chosen in this order: year, then month, then
        // week, then day. repeatCycle supplies the number in front of the unit.
        if(dbData.repeatYear||dbData.repeatMonth||dbData.repeatWeek||dbData.repeatDay){
            TextView textRepeat = (TextView)row.findViewById(R.id.textRepeat);
            textRepeat.setVisibility(View.VISIBLE);
            String content="";

            if(dbData.repeatYear){
				content = "<font color='#999999'>"+dbData.repeatCycle+"</font><font color='#999999'>"+mContext.getResources().getString(R.string.year)+"</font>";
            }else if(dbData.repeatMonth){
				content = "<font color='#999999'>"+dbData.repeatCycle+"</font><font color='#999999'>"+mContext.getResources().getString(R.string.month)+"</font>";
            }else if(dbData.repeatWeek){
				content = "<font color='#999999'>"+dbData.repeatCycle+"</font><font color='#999999'>"+mContext.getResources().getString(R.string.week)+"</font>";
            }else if(dbData.repeatDay){//repeatDay
				content = "<font color='#999999'>"+dbData.repeatCycle+"</font><font color='#999999'>"+mContext.getResources().getString(R.string.day)+"</font>";
            }

            textRepeat.setText(Html.fromHtml(content));

            linearRepeat.setVisibility(View.VISIBLE);
            linearAlarm.setVisibility(View.VISIBLE);
        }
    }

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView draws no rows.
		if(arAll == null)
			return 0;
		else
			return arAll.size();
	}

	@Override
	public Object getItem(int position) {
		// When the list is null this returns the boxed Integer 0 rather than a dbData, so callers
		// must not cast the result blindly.
		return arAll == null ? 0 : arAll.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows have no stable id; the position is used as the id.
		return position;
	}

    @SuppressLint("DefaultLocale")
    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = null;
		// A month header has no checkbox, click handlers or content. It returns early with the
		// zero-based month plus one, so month 0 shows "1". Only the first row in the list gets the
		// first-header background.
		if(arAll.get(position).kind == 20) {//month header row
			row = Inflater.inflate(R.layout.temp_schedule_is_none_header, parent, false);
			if(position==0){
				LinearLayout listbackground = (LinearLayout)row.findViewById(R.id.linearbackground);
				listbackground.setBackgroundResource(R.drawable.list_first_header);
			}else{
				LinearLayout listbackground = (LinearLayout)row.findViewById(R.id.linearbackground);
				listbackground.setBackgroundResource(R.drawable.list_common_header);
			}
			TextView textview = (TextView)row.findViewById(R.id.textview);

			textview.setText(""+(arAll.get(position).month+1));
			return row;
		}
		else {
			// A new row is inflated on every call; convertView is not reused, so every view set
			// below starts from the layout's defaults.
			row = Inflater.inflate(layout, parent, false);
		}

		LinearLayout listbackground;
		// Picks the rounded background by position: a single row uses the only-first shape,
		// position 0 the top shape, the last position the bottom shape, and any other row the
		// middle shape. For example, with 5 rows, position 4 gets list_down_common.
		if (getCount() == 1) {//리스트가 하나뿐일때
			listbackground = (LinearLayout) row.findViewById(R.id.linearbackground);
			listbackground.setBackgroundResource(R.drawable.list_only_first);
		} else if (position == 0) {//리스트에 맨 첫노드일때
			listbackground = (LinearLayout) row.findViewById(R.id.linearbackground);
			listbackground.setBackgroundResource(R.drawable.list_first);
		}else if(position==getCount()-1){
			listbackground = (LinearLayout) row.findViewById(R.id.linearbackground);
			listbackground.setBackgroundResource(R.drawable.list_down_common);
		}else{
			listbackground = (LinearLayout) row.findViewById(R.id.linearbackground);
			listbackground.setBackgroundResource(R.drawable.list_all_common);
		}

		final CheckBox checkbox = (CheckBox)row.findViewById(R.id.cbDelete);
		LinearLayout linearBack = (LinearLayout)row.findViewById(R.id.linearBack);

		ImageView imageNotice = (ImageView)row.findViewById(R.id.imageNotice);
		TextView textDay = (TextView)row.findViewById(R.id.textDay);
		TextView textContent = (TextView)row.findViewById(R.id.textContent);
		ImageView imageSpecialImage = (ImageView)row.findViewById(R.id.imageSpecialImage);


		// The checkbox is filled from checkArray at the same position as the data item.
		checkbox.setChecked(this.checkArray.get(position));
		checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener gets the checked state after the click has toggled it, that is, the
				// new value.
				ScheduleListAdapter2.this.rtListener.changeCheckValueAllAdapter(
				        position,checkbox.isChecked());
			}
		});

		linearBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                ScheduleListAdapter2.this.rtListener.modifyScheduleAllAdapter(position);
			}
		});

		int month = arAll.get(position).month;
		// lunarmonth is stored zero-based, so one is added here for display; lunarday is used as
		// stored.
		int lunarmonth = arAll.get(position).lunarmonth+1;
		int day = arAll.get(position).day;
		int lunarday = arAll.get(position).lunarday;

		String dayofTheWeek="";
		// The weekday is computed from the row's own year field, with the row's zero-based month
		// and day.
		dayofTheWeek = CalendarManager.getdayoftheweekNoColor(this.mContext.getResources(), arAll.get(position).year, month, day);

		// solarORlunar true means a solar item. When solar and lunar are kept apart, the icon
		// comes from the configured colour setting 1 to 4; any other value leaves the layout's
		// default image.
		if(arAll.get(position).solarORlunar){
			if(CalendarSettings.separationSolarLunar){
				switch(CalendarSettings.solarNoticeColor){
					case 1:
					{
						imageNotice.setImageResource(R.drawable.list_notice_solar);
					}
					break;

					case 2:
					{
						imageNotice.setImageResource(R.drawable.list_notice_lunar);
					}
					break;

					case 3:
					{
						imageNotice.setImageResource(R.drawable.list_notice_solarlunar_square);
					}
					break;

					case 4:
					{
						imageNotice.setImageResource(R.drawable.list_notice_solarlunar_rec);
					}
					break;
				}
			}else{//통합됐을때
				imageNotice.setImageResource(R.drawable.list_notice_solar);
			}
		}
		else{//음력일때
			// The lunar branch uses the same four icon choices, keyed on lunarNoticeColor.
			if(CalendarSettings.separationSolarLunar){
				switch(CalendarSettings.lunarNoticeColor){
					case 1:
					{
						imageNotice.setImageResource(R.drawable.list_notice_solar);
					}
					break;

					case 2:
					{
						imageNotice.setImageResource(R.drawable.list_notice_lunar);
					}
					break;

					case 3:
					{
						imageNotice.setImageResource(R.drawable.list_notice_solarlunar_square);
					}
					break;

					case 4:
					{
						imageNotice.setImageResource(R.drawable.list_notice_solarlunar_rec);
					}
					break;
				}
			}else{//통합됐을때
				imageNotice.setImageResource(R.drawable.list_notice_lunar);
			}
		}

		// For kinds 2, 3, 8 and 22, the lunar date line is shown only for lunar items. Example:
		// lunarmonth stored 0 and lunarday 15 give the lunar label followed by "1. 15". Kinds 4,
		// 10 and 21 always hide the line, and other kinds leave it as the layout has it.
		switch(arAll.get(position).kind){
		case 2:
		case 3:
		case 8:
		case 22:
			if(!arAll.get(position).solarORlunar){//음력을 띄워줘야하고, 일정일경우음력을 띄워줘야함
				TextView textLunar = (TextView)row.findViewById(R.id.textLunar);//각 목록마다 음력을 그대로 보여준다.
				LinearLayout linearlunar = (LinearLayout)row.findViewById(R.id.linearlunar);//각 목록마다 음력을 그대로 보여준다.
				linearlunar.setVisibility(View.VISIBLE);
				String strLunar = mContext.getResources().getString(R.string.lunar)+" "+lunarmonth+". "+lunarday;
				textLunar.setText(strLunar);
			}
			else{//양력이라면 음력을 감춘다.
				LinearLayout linearlunar = (LinearLayout)row.findViewById(R.id.linearlunar);//각 목록마다 음력을 그대로 보여준다.
				linearlunar.setVisibility(View.GONE);
			}
			break;

		case 4:
		case 10:
		case 21:
		{
			LinearLayout linearlunar = (LinearLayout)row.findViewById(R.id.linearlunar);
			linearlunar.setVisibility(View.GONE);
			break;
		}

		default:
			break;
		}

		// Builds "day일(weekday)", where the weekday is coloured with the Sunday or Saturday
		// setting when it equals "일" or "토", and grey #999999 otherwise. For example, day 5 on a
		// Saturday gives "5일(토)" with 토 in the Saturday colour.
		String strDay = day+"일("+((dayofTheWeek.equals("일") == true)?"<font color='"+CalendarSettings.sundayColor+"'>"+dayofTheWeek+"</font>"
				:(dayofTheWeek.equals("토")==true)?"<font color='"+CalendarSettings.saturdayColor+"'>"+dayofTheWeek+"</font>"
				:"<font color='#999999'>"+dayofTheWeek+"</font>")+")";

		textDay.setText(Html.fromHtml(strDay, Html.FROM_HTML_MODE_LEGACY));

		switch(arAll.get(position).kind){
		case 2:
		case 3:
		case 8:
		case 22:{
			textContent.setVisibility(View.VISIBLE);
			textContent.setText(arAll.get(position).content);
			textContent.setGravity(Gravity.CENTER_VERTICAL| Gravity.START);
			// A stored textColor of 1 stands for the default colour, which AppUtils derives from
			// the kind and the solar/lunar flag. Any other value is used directly as a colour int.
			if(arAll.get(position).textColor == 1) {//1 means the default text color
				textContent.setTextColor
						(AppUtils.getDefaultTextColor
								(arAll.get(position).kind, arAll.get(position).solarORlunar));
			}
			else{
				textContent.setTextColor(arAll.get(position).textColor);
			}

			textContent.setBackgroundColor(arAll.get(position).backgroundColor);
			imageSpecialImage.setVisibility(View.GONE);
			TextView textSpecialDay = (TextView)row.findViewById(R.id.textSpecialDay);
			textSpecialDay.setVisibility(View.GONE);
			break;
		}
		// Shift-work rows show sendMessageContent, not content, centred in black on a shape that
		// DayRepeatStyler colours from backgroundColor.
		case 10://교대 근무일때
		{
			textContent.setVisibility(View.VISIBLE);
			textContent.setTextColor(Color.BLACK);
			DayRepeatStyler.setShiftWorkItemShapeColor(textContent, 11, arAll.get(position).backgroundColor, false);
			textContent.setText(arAll.get(position).sendMessageContent);//일정이름을 집어넣음
			textContent.setGravity(Gravity.CENTER);
			imageSpecialImage.setVisibility(View.GONE);

			TextView textSpecialDay = (TextView)row.findViewById(R.id.textSpecialDay);
			textSpecialDay.setVisibility(View.GONE);
			break;
		}
		case 4:
			textContent.setVisibility(View.GONE);
			// imageKind picks the special-day look. 201, 202 and 203 draw the day number as text:
			// 201 uses imageOrDayColor on a transparent background, 202 colours it by weekday on
			// dayBackground, and 203 uses imageOrDayColor on dayBackground. Every other value
			// shows an image instead.
			switch (arAll.get(position).imageKind) {
				case 201: {
					TextView textSpecialDay = (TextView)row.findViewById(R.id.textSpecialDay);
					textSpecialDay.setVisibility(View.VISIBLE);
					textSpecialDay.setText(arAll.get(position).day+"");

					textSpecialDay.setTextColor(arAll.get(position).imageOrDayColor);
					textSpecialDay.setBackgroundColor(Color.TRANSPARENT);
					imageSpecialImage.setVisibility(View.GONE);
					break;
				}
				case 202: {
					TextView textSpecialDay = (TextView)row.findViewById(R.id.textSpecialDay);
					textSpecialDay.setVisibility(View.VISIBLE);
					textSpecialDay.setText(arAll.get(position).day+"");

					Calendar cal;
					// GregorianCalendar takes a zero-based month, the same convention as
					// dbData.month, so the weekday matches the displayed day.
					cal = new GregorianCalendar(arAll.get(position).year, arAll.get(position).month, arAll.get(position).day);
					int dayofthewekk = cal.get(Calendar.DAY_OF_WEEK);
					switch(dayofthewekk){
						case 1:
						{
							//일요일
							textSpecialDay.setTextColor(CalendarSettings.sundayColor);
							break;
						}
						case 2:
						case 3:
						case 4:
						case 5:
						case 6:
						{
							//월,화,수,목,금요일
							textSpecialDay.setTextColor(CalendarSettings.weekdayColor);
							break;
						}
						case 7:
						{
							//토요일
							textSpecialDay.setTextColor(CalendarSettings.saturdayColor);
							break;
						}
					}
					textSpecialDay.setBackgroundColor(arAll.get(position).dayBackground);
					imageSpecialImage.setVisibility(View.GONE);
					break;
				}
				case 203: {
					TextView textSpecialDay = (TextView)row.findViewById(R.id.textSpecialDay);
					textSpecialDay.setVisibility(View.VISIBLE);
					textSpecialDay.setText(arAll.get(position).day+"");

					textSpecialDay.setTextColor(arAll.get(position).imageOrDayColor);
					textSpecialDay.setBackgroundColor(arAll.get(position).dayBackground);
					imageSpecialImage.setVisibility(View.GONE);
					break;
				}
				default: {//이미지 형태로 들어가야함
					// The bitmap is cleared before CalendarImages sets the image, so the view
					// starts blank when it is shown.
					imageSpecialImage.setImageBitmap(null);
					imageSpecialImage.setVisibility(View.VISIBLE);
					CalendarImages.setSpecialDayImage(mContext, imageSpecialImage,
							arAll.get(position).imageKind, arAll.get(position).imageOrDayColor, arAll.get(position).customSpecialImage);

					TextView textSpecialDay = (TextView)row.findViewById(R.id.textSpecialDay);
					textSpecialDay.setVisibility(View.GONE);
					break;
				}
			}
			break;
		case 21:
			textContent.setVisibility(View.GONE);
			// For kind 21, imageKind 301 shows the emoji that EmojiCodes maps from imageNumber as
			// text. Any other imageKind goes through the same image path as special days.
			if(arAll.get(position).imageKind == 301){//emoji code instead of an image
				TextView textSpecialDay = (TextView)row.findViewById(R.id.textSpecialDay);
				textSpecialDay.setVisibility(View.VISIBLE);
				String emoticonCodeString = EmojiCodes.getEmojiFromCode(arAll.get(position).imageNumber);
				textSpecialDay.setText(emoticonCodeString);
				imageSpecialImage.setVisibility(View.GONE);
			}else{
				imageSpecialImage.setImageBitmap(null);
				imageSpecialImage.setVisibility(View.VISIBLE);
				CalendarImages.setSpecialDayImage(mContext, imageSpecialImage,
						arAll.get(position).imageKind, arAll.get(position).imageOrDayColor, arAll.get(position).customSpecialImage);

				TextView textSpecialDay = (TextView)row.findViewById(R.id.textSpecialDay);
				textSpecialDay.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}

		//여기에 일정, 기념일 및 공휴일 에 대한 상태를 보여주는row
		switch(arAll.get(position).kind){
		case 2:
		case 8:
		{
			this.setWorkEtcLayout(mContext, arAll.get(position), row);
			break;
		}
		case 3:
		case 4:
		case 10:
		case 21:{
			LinearLayout linearAlarm = (LinearLayout)row.findViewById(R.id.linearAlarm);
			linearAlarm.setVisibility(View.GONE);
			break;
		}

		case 22://기념일일경우
		{
			this.setAnniversaryEtcLayout(mContext, arAll.get(position), row);

			break;
		}
		default:
			break;

		}
		return row;
	}

}
