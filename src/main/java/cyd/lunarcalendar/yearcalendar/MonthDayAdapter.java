/*
 * Fills a 7 by 6 grid of day cells for one month of the year view. The constructor and setData
 * both load a table from CalendarManager.getMonthOfYear: column 0 of each row holds the day number
 * and column 1 a color code. getView turns each row into a text color, a filled frame, a today
 * mark or an anniversary image. Year and Month are read on every bind, so they must always match
 * the loaded table.
 */
package cyd.lunarcalendar.yearcalendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.CalendarManager;
import app.lunarcalendar.R;

public class MonthDayAdapter extends BaseAdapter {

	LayoutInflater inflater;
	int Year, Month;
	/**
	 * The constructor replaces this array before any cell is bound, so getView only ever reads
	 * getMonthOfYear's result.
	 */
	int[][] monthOfYearCalendar = new int[42][2];

	public MonthDayAdapter(Context c, int y, int m) {

		Year = y;
		Month = m;

		inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		monthOfYearCalendar = CalendarManager.getMonthOfYear(c, Year, Month);

	}

	@Override
	public int getCount() {
		// Always 42 cells, six weeks of seven days; the loaded table needs at least 42 rows, or
		// getView indexes past its end.
		return 7 * 6;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 해당 날짜 TextView 셋팅
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.monthofyear_day, parent, false);
		}

		// 공휴일 배경
		TextView text = view.findViewById(R.id.day);
		ImageView iv = view.findViewById(R.id.photoTitleFrame);

		// Day values 0 and -1 mark cells outside the month; these get blank text and no color,
		// mark or image.
		if (monthOfYearCalendar[position][0] == 0
				|| monthOfYearCalendar[position][0] == -1) {
			text.setText("");
		} else {
			// 날짜 표시
			text.setText("" + monthOfYearCalendar[position][0]);

			// 평일, 토요일, 일요일 색상, 하이라이트
			switch (monthOfYearCalendar[position][1]) {
			// Code 1 draws black, 2 blue, and 3 and 11 red. Code 11 also fills the frame with
			// 0xFF70DCFF, and any other code leaves the text color the view already has.
			case 1:
				text.setTextColor(Color.BLACK);
				break;
			case 2:
				text.setTextColor(Color.BLUE);
				break;
			case 3:
				text.setTextColor(Color.RED);
				// Only for code 3, the same fill is added when the year is one of these four,
				// Month is 9 and the day is 3.
				if (Year == 2017 || Year == 2036 || Year == 2039
					|| Year == 2047) {
					if (Month == 9 && monthOfYearCalendar[position][0] == 3) {
						iv.setBackgroundColor(0xFF70DCFF);
					}
				}
				break;

			case 11:
				text.setTextColor(Color.RED);
				iv.setBackgroundColor(0xFF70DCFF);
				break;
			default:
				break;
			}

			// Loads today's date the first time it is needed, while year is still 0, so the
			// comparison below uses a real date.
			if(CalendarData.today.year == 0)
				CalendarData.initToday();

			// 오늘 하이라이트
			if (Year == CalendarData.today.year

					&& Month == CalendarData.today.month
					&& monthOfYearCalendar[position][0] == CalendarData.today.day) {
				// When year, month and day all match, the today mark becomes the frame's image; an
				// anniversary image set below for the same cell replaces it.
				iv.setImageResource(R.drawable.today_mark);
			}

			// 행사 설정
			switch (Year) {
			// Fixed dates in each listed year get the anniversary image; 2022 has two of them, in
			// Month 2 and Month 5, and years not listed get none.
			case 2016:
				if (Month == 3&&monthOfYearCalendar[position][0]==13) {
					iv.setImageResource(R.drawable.anniversary);
				}
				break;
			case 2017:
				if (Month == 4&&monthOfYearCalendar[position][0]==9) {
					iv.setImageResource(R.drawable.anniversary);
				}
				break;
			case 2018:
				if (Month == 5&&monthOfYearCalendar[position][0]==13) {
					iv.setImageResource(R.drawable.anniversary);
				}
				break;
			case 2020:
				if (Month == 3 && monthOfYearCalendar[position][0] == 15) {
					iv.setImageResource(R.drawable.anniversary);
				}
				break;
			case 2022:
				if(Month==2) {
					if (monthOfYearCalendar[position][0] == 9) {
						iv.setImageResource(R.drawable.anniversary);
					}
				} else if(Month==5){
					if(monthOfYearCalendar[position][0]==1){
						iv.setImageResource(R.drawable.anniversary);
					}
				}
				break;
			default:
				break;
			}
		}

		return view;
	}

	/**
	 * Swaps in another year and month and reloads the table; nothing here calls
	 * notifyDataSetChanged, so the visible cells refresh only when the caller triggers it.
	 */
	public void setData(Context c, int y, int m) {
		Year = y;
		Month = m;
		monthOfYearCalendar = CalendarManager.getMonthOfYear(c, Year, Month);
	}
}
