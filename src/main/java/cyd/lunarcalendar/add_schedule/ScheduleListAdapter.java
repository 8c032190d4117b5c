/*
 * Feeds a list view with rows built from a list of dbData schedule entries, choosing each row's
 * layout from the entry's kind and filling it from the entry's fields and the static
 * CalendarSettings values. getView hands each kind to a filler method. The work, memo and
 * anniversary fillers then call setAttachImageLayout and setAttachPhotoLayout, which query the
 * ScheduleDbHelper opened in the constructor by entry id and draw at most three attached images
 * and three attached files. A null or empty list still yields one placeholder row. When an
 * attached file lies outside the download folder, a read-image permission check runs whose state
 * is kept on the hosting WorkListActivity, so in that case the context passed in must be that
 * activity.
 */
package cyd.lunarcalendar.add_schedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import emoji.EmojiCodes;
import cyd.lunarcalendar.attachedfile.AttachedFile;
import cyd.lunarcalendar.attachedfile.PhotoUtils;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.dbData;
import app.lunarcalendar.etc.AppUtils;
import app.lunarcalendar.etc.DayRepeatStyler;
import app.lunarcalendar.image.CalendarImages;
import cyd.lunarcalendar.permission.ReadImagePermissionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Rows are inflated fresh on every getView call, so no state is carried between rows except the
 * shared database helper and the activity-held permission flags.
 */
public class ScheduleListAdapter extends BaseAdapter {
    /**
     * Day number written as text into attached day-color image slots (image kinds 201, 202 and
     * 203) by showAttachImage; it is the same value for every row, not the day of each entry.
     */
    int mDay;

    Context mContext;
    /**
     * Obtained from the context's system service in the constructor and used by getView for every
     * row it builds.
     */
    LayoutInflater Inflater;
    /**
     * Handed to the permission manager's settings dialog when read access to images is blocked, so
     * the dialog's result goes back to whoever registered this launcher.
     */
    ActivityResultLauncher<Intent> photoResultLauncher;
    /**
     * Opened once per adapter; each work, memo or anniversary row makes two queries on it, one for
     * attached images and one for attached files, both keyed by the entry id.
     */
    ScheduleDbHelper scheduleDB;
    /**
     * The empty list from the initializer is replaced by the constructor argument, which may be
     * null; getCount, getItem and getView each check for null before reading it.
     */
    ArrayList<dbData> DBarray = new ArrayList<>();

    /**
     * The context must be usable for the inflater service and resources, and an Activity (a
     * WorkListActivity) whenever any row has an attached file outside the download folder.
     */
    public ScheduleListAdapter(Context context, ArrayList<dbData> array, int
                                    day, ActivityResultLauncher<Intent> photoResultLauncher) {
        // Fetched once here so getView need not look the service up for every row.
        Inflater = (LayoutInflater) context.getSystemService(Context.
                LAYOUT_INFLATER_SERVICE);
        // The caller's list object itself is kept, so whatever the caller adds or removes later is
        // what getCount and getView read on their next call.
        DBarray = array;
        mDay = day;
        mContext = context;

        // The file name and the number 21 are passed to ScheduleDbHelper unchanged; every row's
        // attachment queries go through this one helper.
        scheduleDB = new ScheduleDbHelper(mContext, "sckeduleDB.db", null, 21);
        // Stored only so the permission flow in setAttachPhotoLayout can pass it to
        // runShowDialogApplicationDetails.
        this.photoResultLauncher = photoResultLauncher;
    }

    /**
     * Returns the part of a path after its last '/', used as the file name shown for non-image
     * attachments. It scans the characters from the end and cuts just past the first slash met.
     * For "/storage/docs/report.pdf" the scan stops at the slash before "report.pdf" and that name
     * is returned. An empty path leaves startCut at -1, skips the loop and returns an empty
     * string.
     */
    private String deleteFolder(String filePath) {
        //파일 이름 가져오기위해 문자열 자르는 함수
        //맨 뒤 부터 체크해서 '/'를 찾아야 한다.
        //삭제하고 남는 문자열
        String finalString = "";
        int length = 0;
        int startCut;
        // Working on a char array lets the loop read each position directly while walking
        // backwards.
        char[] buffer = filePath.toCharArray();
        length = buffer.length;

        // The loop walks from the last index down to index 1; the break leaves startCut pointing
        // at the slash it found.
        for (startCut = length - 1; startCut > 0; startCut--) {
            if (buffer[startCut] == '/') {
                break;
            }
        }
        // Adding one skips the slash itself; for "/a/b.txt" the last slash is at index 2, so
        // substring(3, 8) yields "b.txt".
        finalString = filePath.substring(startCut + 1, length);

        return finalString;
    }

    /**
     * Builds an HTML snippet holding the Korean weekday letter for the given date, red for Sunday,
     * blue for Saturday and black for the other days. The month argument is zero-based as
     * Calendar.set expects, so 0 means January. The result is meant for Html.fromHtml, which turns
     * the font tags into colored text.
     */
    private String getYoil(int y, int m, int d) {
        String yoil = "";
        int yoilNum = 0;
        // getInstance starts from the current moment; set then replaces year, month and day while
        // keeping the time of day, which does not change the weekday.
        Calendar calendar = Calendar.getInstance();

        // The default Calendar is lenient, so a day past the month's end rolls forward into the
        // next month instead of throwing.
        calendar.set(y, m, d);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is exactly the range the
        // case labels cover.
        yoilNum = calendar.get(Calendar.DAY_OF_WEEK);

        switch (yoilNum) {
            case 1:
                yoil = "<font color='#ff0000'>" + "일" + "</font>";
                break;
            case 2:
                yoil = "<font color='#000000'>" + "월" + "</font>";
                break;
            case 3:
                yoil = "<font color='#000000'>" + "화" + "</font>";
                break;
            case 4:
                yoil = "<font color='#000000'>" + "수" + "</font>";
                break;
            case 5:
                yoil = "<font color='#000000'>" + "목" + "</font>";
                break;
            case 6:
                yoil = "<font color='#000000'>" + "금" + "</font>";
                break;
            case 7:
                yoil = "<font color='#0000ff'>" + "토" + "</font>";
                break;
        }

        return yoil;
    }

    /**
     * Reports one row for a null or an empty list so that getView can show the no-data
     * placeholder; otherwise the count is the list size. For a list of three entries it returns 3,
     * for an empty list 1.
     */
    @Override
    public int getCount() {
        int count_list = 0;

        // Null and empty are tested separately so that size is never called on a null list.
        if (DBarray == null) {
            count_list = 1;
        } else if (DBarray.size() == 0) {
            count_list = 1;
        } else {
            count_list = DBarray.size();
        }

        return count_list;
    }

    /**
     * With a null list it returns the boxed Integer 0 instead of an entry; with a list it indexes
     * directly, so position must be below the list size.
     */
    @Override
    public Object getItem(int position) {
        if (DBarray == null) {
            return 0;
        } else {
            return DBarray.get(position);
        }
    }

    /**
     * The position doubles as the id, so ids shift whenever entries are inserted or removed ahead
     * of a row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new row on each call and chooses the layout and filler from the entry's kind; for
     * kinds 4 and 21 the entry's imageKind picks further between layouts. Only the branch for
     * unknown kinds returns the recycled view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is kept only as the return value for kinds that no case handles; every
        // handled kind replaces it with a fresh inflation.
        View view = convertView;

        // Null and empty lists both land here, matching the single row counted by getCount;
        // position is not read, so the placeholder never touches the list.
        if (DBarray == null || DBarray.isEmpty() == true) {
            // Inflated against parent with attachToRoot false so the layout parameters come from
            // the parent while the list view itself adds the row.
            view = Inflater.inflate(R.layout.schedule_no_data_listview,
                    parent, false);

            return view;
        } else {
            // The entry's kind value decides both the layout to inflate and which filler method
            // writes into it.
            switch (DBarray.get(position).kind) {
                case 2: {
                    // Work rows share the item_calendar_list_view_for_work layout with memo,
                    // my-anniversary and anniversary rows; each filler shows its own panel and
                    // hides the others.
                    view = Inflater.inflate(R.layout.item_calendar_list_view_for_work, parent, false);
                    // The value from getOneLineHeight_TextView(mContext, 24) is doubled to
                    // estimate two lines of text; if it exceeds the converted 60 dp, the main row
                    // gets MATCH_PARENT (-1) width and that height. For example, a one-line height
                    // of 50 doubles to 100, which beats a converted 60 dp of 90, so the row
                    // becomes 100 pixels high; a one-line height of 40 doubles to 80 and the
                    // layout's own height stays.
                    int textView_oneLineHeight = AppUtils.getOneLineHeight_TextView(mContext, 24) * 2;
                    if (textView_oneLineHeight > AppUtils.convertDpToPixel(60, mContext)) {
                        LinearLayout linearLayout = view.findViewById(R.id.for_work_main);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, textView_oneLineHeight);
                        //글씨 2줄짜리 나오면 레이아웃 다시 늘려준다.
                        linearLayout.setLayoutParams(layoutParams);
                    }
                    // setWorkData fills the work panel, then the attachment strips and the alarm
                    // and repeat sections.
                    setWorkData(view, position);
                    break;
                }

                case 3: {
                    // Memo rows reuse the work-row layout and the same two-line height rule; only
                    // the filler differs.
                    view = Inflater.inflate(R.layout.item_calendar_list_view_for_work, parent, false);
                    int textView_oneLineHeight = AppUtils.getOneLineHeight_TextView(mContext, 24) * 2;
                    if (textView_oneLineHeight > AppUtils.convertDpToPixel(60, mContext)) {
                        LinearLayout linearLayout = view.findViewById(R.id.for_work_main);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, textView_oneLineHeight);
                        //글씨 2줄짜리 나오면 레이아웃 다시 늘려준다.
                        linearLayout.setLayoutParams(layoutParams);
                    }
                    // setMemoData switches the shared layout to its memo panel.
                    setMemoData(view, position);
                    break;
                }

                // Image rows: imageKind 201, 202 or 203 draws the day number with colors through
                // setDayColor, while any other imageKind draws a special-day picture. Both
                // branches return at once instead of breaking out to the shared return below.
                case 4:
                    switch (DBarray.get(position).imageKind) {
                        case 201:
                        case 202:
                        case 203:
                            view = Inflater.inflate(R.layout.item_calendar_image,
                                    parent, false);
                            setDayColor(view, position);
                            return view;
                        default:
                            view = Inflater.inflate(R.layout.item_calendar_image_for_list,
                                    parent, false);
                            setImage(view, position);
                            return view;
                    }

                // Same layout and height rule as kind 2; setMyAnniversaryData fills the same work
                // panel with the same steps as setWorkData.
                case 8: {
                    view = Inflater.inflate(R.layout.item_calendar_list_view_for_work, parent, false);
                    int previous_textView_oneLineHeight2 = AppUtils.getOneLineHeight_TextView(mContext, 24) * 2;
                    if (previous_textView_oneLineHeight2 > AppUtils.convertDpToPixel(60, mContext)) {
                        LinearLayout linearLayout = view.findViewById(R.id.for_work_main);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, previous_textView_oneLineHeight2);
                        //글씨 2줄짜리 나오면 레이아웃 다시 늘려준다.
                        linearLayout.setLayoutParams(layoutParams);
                    }
                    setMyAnniversaryData(view, position);
                    break;
                }

                // Kinds 9 and 10 share one layout and one filler, so the row looks the same for
                // both.
                case 9:
                case 10:
                    view = Inflater.inflate(R.layout.item_calendar_shift_work, parent, false);
                    setShiftWork(view, position);
                    break;

                // Kinds 11 through 19 all use the images layout; each filler shows one of its
                // seven sub-layouts and hides the other six.
                case 11:
                    view = Inflater.inflate(R.layout.item_calendar_list_view_for_work_images, parent, false);
                    setAnniversaryText(view, position);
                    break;

                // Only the sub-layout visibility changes for this kind; the entry's text fields
                // are not written into the row.
                case 12:
                    view = Inflater.inflate(R.layout.item_calendar_list_view_for_work_images, parent, false);
                    setWorkText(view, position);
                    break;

                case 13:
                    view = Inflater.inflate(R.layout.item_calendar_list_view_for_work_images, parent, false);
                    setMemoText(view, position);
                    break;

                // setSpecialDayText shows the image sub-layout rather than the special-day one
                // used by kinds 15 to 17.
                case 14:
                    view = Inflater.inflate(R.layout.item_calendar_list_view_for_work_images, parent, false);
                    setSpecialDayText(view, position);
                    break;

                // Kinds 15, 16 and 17 all show the special-day sub-layout and differ only in the
                // title string; each reads the day of the entry that follows this one in the list.
                case 15:
                    view = Inflater.inflate(R.layout.item_calendar_list_view_for_work_images, parent, false);
                    setSpecialDayColorText(view, position);
                    break;

                case 16:
                    view = Inflater.inflate(R.layout.item_calendar_list_view_for_work_images, parent, false);
                    setSpecialDayBackgroundColorText(view, position);
                    break;

                case 17:
                    view = Inflater.inflate(R.layout.item_calendar_list_view_for_work_images, parent, false);
                    setSpecialDayAndBackgroundText(view, position);
                    break;

                case 18:
                    view = Inflater.inflate(R.layout.item_calendar_list_view_for_work_images, parent, false);
                    setMyAnniversaryText(view, position);
                    break;

                // Kind 19 shows only the sticker sub-layout.
                case 19:
                    view = Inflater.inflate(R.layout.item_calendar_list_view_for_work_images, parent, false);
                    setStickerText(view, position);
                    break;

                // An imageKind of 301 shows an emoji text built from the entry's imageNumber; any
                // other imageKind falls back to the same special-day image that kind 4 uses.
                case 21:
                    if (DBarray.get(position).imageKind == 301) {
                        view = Inflater.inflate(R.layout.item_calendar_olleh, parent, false);
                        setEomji(view, position);
                    } else {
                        view = Inflater.inflate(R.layout.item_calendar_image_for_list, parent, false);
                        setImage(view, position);
                    }
                    break;

                // Same layout and height rule as kind 2, but setAnniversaryData shows the
                // anniversary panel and uses the solar or lunar text color defaults.
                case 22: {
                    view = Inflater.inflate(R.layout.item_calendar_list_view_for_work, parent, false);
                    int previous_textView_oneLineHeight = AppUtils.getOneLineHeight_TextView(mContext, 24) * 2;
                    if (previous_textView_oneLineHeight > AppUtils.convertDpToPixel(60, mContext)) {
                        LinearLayout linearLayout = view.findViewById(R.id.for_work_main);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, previous_textView_oneLineHeight);
                        //글씨 2줄짜리 나오면 레이아웃 다시 늘려준다.
                        linearLayout.setLayoutParams(layoutParams);
                    }
                    setAnniversaryData(view, position);
                    break;
                }

                // Kinds not listed fall through to return the recycled view exactly as it was
                // passed in, with nothing written into it.
                default:
                    break;
            }

            return view;
        }
    }

    /**
     * Passes the entry's imageKind, its imageOrDayColor as the image number and its custom image
     * path to CalendarImages, which puts the picture on the row's item_image view.
     */
    private void setImage(View convertView, int position) {
        ImageView imageView = convertView.findViewById(R.id.item_image);

        int imageKind = DBarray.get(position).imageKind;
        int imageNumber = DBarray.get(position).imageOrDayColor;
        String customSpecialImage = DBarray.get(position).customSpecialImage;

        CalendarImages.setSpecialDayImage(mContext, imageView, imageKind, imageNumber, customSpecialImage);
    }

    /**
     * Fills an anniversary row: shows the anniversary panel, picks the icon color from the solar
     * or lunar setting, sets and colors the title from the entry, then draws attachments and the
     * alarm and repeat sections.
     */
    private void setAnniversaryData(View convertView, int position) {
        // The same local variable is reused to show the anniversary panel and hide the work and
        // memo panels, since all three sit in one layout.
        LinearLayout layout = convertView.findViewById(R.id.schedule_anniversary_panel);
        layout.setVisibility(View.VISIBLE);
        layout = convertView.findViewById(R.id.schedule_work_panel);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_memo_panel);
        layout.setVisibility(View.INVISIBLE);

        ImageView imageView = convertView.findViewById(R.id.schedule_my_anniversary_icon);
        // When separationSolarLunar is on, the notice color setting chooses the icon: 1 yellow, 2
        // purple, 3 blue, 4 red; any other value leaves the icon the layout defines. When it is
        // off, solar entries always get yellow and lunar entries purple.
        if (DBarray.get(position).solarORlunar) {
            //양력 표시일 경우
            if (CalendarSettings.separationSolarLunar) {
                switch (CalendarSettings.solarNoticeColor) {
                    case 1:
                        imageView.setImageResource(R.drawable.special_icon_yello);
                        break;
                    case 2:
                        imageView.setImageResource(R.drawable.special_icon_purple);
                        break;
                    case 3:
                        imageView.setImageResource(R.drawable.special_icon_blue);
                        break;
                    case 4:
                        imageView.setImageResource(R.drawable.special_icon_red);
                        break;
                }
            } else {
                imageView.setImageResource(R.drawable.special_icon_yello);
            }
        } else {
            //음력 표시일 경우
            if (CalendarSettings.separationSolarLunar) {
                switch (CalendarSettings.lunarNoticeColor) {
                    case 1:
                        imageView.setImageResource(R.drawable.special_icon_yello);
                        break;
                    case 2:
                        imageView.setImageResource(R.drawable.special_icon_purple);
                        break;
                    case 3:
                        imageView.setImageResource(R.drawable.special_icon_blue);
                        break;
                    case 4:
                        imageView.setImageResource(R.drawable.special_icon_red);
                        break;
                }

            } else {
                imageView.setImageResource(R.drawable.special_icon_purple);
            }
        }

        TextView title = convertView.findViewById(R.id.schedule_my_anniversary);

        // The entry's content becomes the title as plain text; only the alarm and repeat lines
        // below go through Html.fromHtml.
        title.setText(DBarray.get(position).content);

        // A stored textColor of 1 stands for the default; the default then depends on solar or
        // lunar, whereas work and memo rows have a single default each.
        int textColor = DBarray.get(position).textColor;
        if (textColor != 1) {
            //텍스트 색깔 사용자 정의.
            title.setTextColor(DBarray.get(position).textColor);
        } else {
            //사용자 정의가 아닌 기본값
            if (DBarray.get(position).solarORlunar) {
                //양력표시일 때
                title.setTextColor(CalendarSettings.solarTextColor);
            } else {
                title.setTextColor(CalendarSettings.lunarTextColor);
            }
        }

        // The bottom-line drawable is set before the optional recoloring. A stored value of
        // 16777215 means no custom background, and in that case this row keeps the drawable as is,
        // while work and memo rows apply color_white_border_button.
        title.setBackgroundResource(R.drawable.schedule_bkgd_bottomline_only);
        int backgroundColor = DBarray.get(position).backgroundColor;
        if (backgroundColor != 16777215) {
            CalendarImages.changeBackgroundColor(title, backgroundColor);
        }

        // Attachment images and files are drawn first; both helpers hide their own strip when the
        // entry has nothing attached.
        setAttachImageLayout(convertView, position);
        setAttachPhotoLayout(convertView, position);

        // All four extra sections are hidden first, so only the sections whose data is present
        // below end up visible, whatever the layout declares.
        LinearLayout linearLayout = convertView.findViewById(R.id.schedule_attach_extra_layout);
        linearLayout.setVisibility(android.view.View.GONE);
        linearLayout = convertView.findViewById(R.id.schedule_attach_alarm_layout);
        linearLayout.setVisibility(android.view.View.GONE);
        linearLayout = convertView.findViewById(R.id.schedule_attach_repeat_layout);
        linearLayout.setVisibility(android.view.View.GONE);
        linearLayout = convertView.findViewById(R.id.schedule_attach_reserve_layout);
        linearLayout.setVisibility(android.view.View.GONE);

        // Builds the alarm line, for example "1일전 9시 30분 +" for alarmDay 1, alarmHour 9,
        // alarmMinute 30 and alarmCount 2. With alarmDay 0 the day part is left out, giving "9시
        // 30분". Each number is wrapped in the same font color tag before Html.fromHtml turns the
        // string into styled text.
        if (DBarray.get(position).alarmCount != 0) {
            TextView tv = convertView.findViewById(R.id.schedule_attach_alarm_textview);
            tv.setVisibility(View.VISIBLE);

            String final_string;
            if (DBarray.get(position).alarmDay != 0) {
                String text_day = "<font color='-11255852'>" + DBarray.get(position).alarmDay + "</font>";
                String text_hour = "<font color='-11255852'>" + DBarray.get(position).alarmHour + "</font>";
                String text_minute = "<font color='-11255852'>" + DBarray.get(position).alarmMinute + "</font>";
                final_string = text_day + "일전" + " " + text_hour + "시" + " " + text_minute + "분";
            } else {
                String text_hour = "<font color='-11255852'>" + DBarray.get(position).alarmHour + "</font>";
                String text_minute = "<font color='-11255852'>" + DBarray.get(position).alarmMinute + "</font>";
                final_string = text_hour + "시" + " " + text_minute + "분";
            }

            // The entry carries one set of alarm fields, so only one time is printed; a trailing
            // "+" signals that alarmCount counts more than one alarm.
            if (DBarray.get(position).alarmCount > 1) {
                final_string += " " + "<font color='-11255852'>" + "+" + "</font>";
            }

            tv.setText(Html.fromHtml(final_string,Html.FROM_HTML_MODE_LEGACY));

            // The alarm section and the shared extra section are both reopened because they were
            // hidden above.
            LinearLayout alarmLayout = convertView.findViewById(R.id.schedule_attach_alarm_layout);
            alarmLayout.setVisibility(View.VISIBLE);

            linearLayout = convertView.findViewById(R.id.schedule_attach_extra_layout);
            linearLayout.setVisibility(android.view.View.VISIBLE);
        }
        // Shown when any repeat flag is set; if several are set, the first of year, month, week
        // and day wins. For repeatMonth with repeatCycle 2 the text is the number 2 followed by
        // the str_repeat_month resource string.
        if (DBarray.get(position).repeatYear == true || DBarray.get(position).repeatMonth == true ||
                DBarray.get(position).repeatWeek == true || DBarray.get(position).repeatDay == true) {
            TextView repeatTextView = convertView.findViewById(R.id.schedule_attach_repeat_textview);
            repeatTextView.setVisibility(View.VISIBLE);

            // The empty start covers no case here, since the outer test guarantees one of the four
            // branches runs.
            String final_string = "";
            if (DBarray.get(position).repeatYear) {
                final_string = "<font color='-11255852'>" + DBarray.get(position).repeatCycle + "</font>";
                final_string += "<font color='#000000'>" +
                        mContext.getResources().getString(R.string.str_repeat_year) + "</font>";
            } else if (DBarray.get(position).repeatMonth) {
                final_string = "<font color='-11255852'>" + DBarray.get(position).repeatCycle + "</font>";
                final_string += "<font color='#000000'>" +
                        mContext.getResources().getString(R.string.str_repeat_month) + "</font>";
            } else if (DBarray.get(position).repeatWeek) {
                final_string = "<font color='-11255852'>" + DBarray.get(position).repeatCycle + "</font>";
                final_string += "<font color='#000000'>" +
                        mContext.getResources().getString(R.string.str_repeat_week) + "</font>";
            } else if (DBarray.get(position).repeatDay) {
                final_string = "<font color='-11255852'>" + DBarray.get(position).repeatCycle + "</font>";
                final_string += "<font color='#000000'>" +
                        mContext.getResources().getString(R.string.str_repeat_day) + "</font>";
            }
            // FROM_HTML_MODE_LEGACY keeps the colored number and unit string together as one
            // styled line.
            repeatTextView.setText(Html.fromHtml(final_string,Html.FROM_HTML_MODE_LEGACY));

            LinearLayout repeatLayout = convertView.findViewById(R.id.schedule_attach_repeat_layout);
            repeatLayout.setVisibility(View.VISIBLE);

            // The extra section is reopened whenever either the alarm or the repeat section is
            // shown, and stays hidden when neither is.
            linearLayout = convertView.findViewById(R.id.schedule_attach_extra_layout);
            linearLayout.setVisibility(android.view.View.VISIBLE);
        }
    }

    /**
     * Shows only the mine-anniversary sub-layout of the images row and hides the other six; no
     * entry data is written into the row.
     */
    private void setMyAnniversaryText(View convertView, int position) {
        LinearLayout layout = convertView.findViewById(R.id.schedule_anniversary_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_work_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_mine_anniversary_layout);
        layout.setVisibility(View.VISIBLE);
        layout = convertView.findViewById(R.id.schedule_memo_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_image_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_special_day_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_sticker_layout);
        layout.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows only the anniversary sub-layout of the images row and hides the other six; the text
     * comes from the layout itself.
     */
    private void setAnniversaryText(View convertView, int position) {
        LinearLayout layout = convertView.findViewById(R.id.schedule_anniversary_layout);
        layout.setVisibility(View.VISIBLE);
        layout = convertView.findViewById(R.id.schedule_work_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_mine_anniversary_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_memo_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_image_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_special_day_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_sticker_layout);
        layout.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows only the work sub-layout of the images row and hides the other six; no entry data is
     * written into the row.
     */
    private void setWorkText(View convertView, int position) {
        LinearLayout layout = convertView.findViewById(R.id.schedule_anniversary_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_work_layout);
        layout.setVisibility(View.VISIBLE);
        layout = convertView.findViewById(R.id.schedule_mine_anniversary_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_memo_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_image_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_special_day_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_sticker_layout);
        layout.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows only the memo sub-layout of the images row and hides the other six; no entry data is
     * written into the row.
     */
    private void setMemoText(View convertView, int position) {
        LinearLayout layout = convertView.findViewById(R.id.schedule_anniversary_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_work_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_mine_anniversary_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_memo_layout);
        layout.setVisibility(View.VISIBLE);
        layout = convertView.findViewById(R.id.schedule_image_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_special_day_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_sticker_layout);
        layout.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the special-day sub-layout titled with the text-and-background-color string and the
     * day number of the next list entry, so an entry must follow this one whenever kind 17 is
     * present.
     */
    private void setSpecialDayAndBackgroundText(View convertView, int position) {
        LinearLayout layout = convertView.findViewById(R.id.schedule_anniversary_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_work_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_mine_anniversary_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_memo_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_image_layout);
        layout.setVisibility(View.INVISIBLE);

        // The special-day layout found here is also the parent searched for its day and title
        // views below.
        layout = convertView.findViewById(R.id.schedule_special_day_layout);
        layout.setVisibility(android.view.View.VISIBLE);

        //다음 항목의 날짜를 표시한다.
        TextView textView = layout.findViewById(R.id.schedule_special_day_day);
        // Reads the following entry, not this one; adding "" turns the int day into text so
        // setText does not treat it as a resource id.
        textView.setText(DBarray.get(position+1).day + "");
        textView = layout.findViewById(R.id.schedule_special_day_title);
        textView.setText(R.string.str_user_add_schedule_type_text_background_color);

        layout = convertView.findViewById(R.id.schedule_sticker_layout);
        layout.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the special-day sub-layout titled with the background-color string and the next
     * entry's day number, so an entry must follow this one whenever kind 16 is present.
     */
    private void setSpecialDayBackgroundColorText(View convertView, int position) {
        LinearLayout layout = convertView.findViewById(R.id.schedule_anniversary_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_work_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_mine_anniversary_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_memo_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_image_layout);
        layout.setVisibility(View.INVISIBLE);

        layout = convertView.findViewById(R.id.schedule_special_day_layout);
        layout.setVisibility(android.view.View.VISIBLE);

        //다음 항목의 날짜를 표시한다.
        TextView textView = layout.findViewById(R.id.schedule_special_day_day);
        // The day comes from position + 1, as in the other special-day fillers; concatenating ""
        // keeps the int from being read as a string resource id.
        textView.setText(DBarray.get(position+1).day + "");
        textView = layout.findViewById(R.id.schedule_special_day_title);
        textView.setText(R.string.str_user_add_schedule_type_background_color);

        layout = convertView.findViewById(R.id.schedule_sticker_layout);
        layout.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the special-day sub-layout titled with the text-color string and the next entry's day
     * number, so an entry must follow this one whenever kind 15 is present.
     */
    private void setSpecialDayColorText(View convertView, int position) {
        LinearLayout layout = convertView.findViewById(R.id.schedule_anniversary_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_work_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_mine_anniversary_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_memo_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_image_layout);
        layout.setVisibility(View.INVISIBLE);

        layout = convertView.findViewById(R.id.schedule_special_day_layout);
        layout.setVisibility(android.view.View.VISIBLE);

        //다음 항목의 날짜를 표시한다.
        TextView textView = layout.findViewById(R.id.schedule_special_day_day);
        // As above, the day shown belongs to the entry after this one, turned into text with "".
        textView.setText(DBarray.get(position+1).day + "");
        textView = layout.findViewById(R.id.schedule_special_day_title);
        textView.setText(R.string.str_user_add_schedule_type_text_color);

        layout = convertView.findViewById(R.id.schedule_sticker_layout);
        layout.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows only the image sub-layout of the images row, not the special-day one, and hides the
     * other six.
     */
    private void setSpecialDayText(View convertView, int position) {
        LinearLayout layout = convertView.findViewById(R.id.schedule_anniversary_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_work_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_mine_anniversary_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_memo_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_image_layout);
        layout.setVisibility(android.view.View.VISIBLE);
        layout = convertView.findViewById(R.id.schedule_special_day_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_sticker_layout);
        layout.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows only the sticker sub-layout of the images row and hides the other six; no entry data
     * is written into the row.
     */
    private void setStickerText(View convertView, int position) {
        LinearLayout layout = convertView.findViewById(R.id.schedule_anniversary_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_work_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_mine_anniversary_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_memo_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_image_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_special_day_layout);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_sticker_layout);
        layout.setVisibility(android.view.View.VISIBLE);
    }

    /**
     * Turns the entry's imageNumber into an emoji string through EmojiCodes and sets it as the
     * row's text.
     */
    private void setEomji(View convertView, int position) {
        TextView textView = convertView.findViewById(R.id.item_emoji_text);
        int eomjiCode = DBarray.get(position).imageNumber;
        String eomjiText = EmojiCodes.getEmojiFromCode(eomjiCode);
        textView.setText(eomjiText);
    }

    //근무 항목 설정
    private void setShiftWork(View convertView, int position) {
        // Fills a shift-work row: the entry's sendMessageContent becomes the label, styled by
        // DayRepeatStyler with the entry's backgroundColor; the alarm line is shown only when
        // alarmCount is not zero.
        TextView title = convertView.findViewById(R.id.schedule_shift_work_text);

        title.setText(DBarray.get(position).sendMessageContent);
        // A corner value of 11 and transparency false are passed along with the entry's
        // backgroundColor to shape and fill the label.
        int corner = 11;
        boolean transparency = false;
        DayRepeatStyler.setShiftWorkItemShapeColor(convertView.findViewById(R.id.schedule_shift_work_text), corner, DBarray.get(position).backgroundColor, transparency);

        // With an alarm, the alarm line takes the entry's content as its title and shows only hour
        // and minute, for example "9시 30분"; unlike the other rows there is no day-before part and
        // no "+" marker.
        if (DBarray.get(position).alarmCount != 0) {
            LinearLayout linearLayout = convertView.findViewById(R.id.schedule_attach_alarm_layout);
            linearLayout.setVisibility(View.VISIBLE);

            TextView titleTextView = convertView.findViewById(R.id.schedule_shift_alarm_title);
            titleTextView.setText(DBarray.get(position).content);

            String final_string;
            String text_hour = "<font color='-11255852'>" + DBarray.get(position).alarmHour + "</font>";
            String text_minute = "<font color='-11255852'>" + DBarray.get(position).alarmMinute + "</font>";
            final_string = text_hour + "시" + " " + text_minute + "분";
            TextView timeTextView = convertView.findViewById(R.id.schedule_shift_alarm_time);
            timeTextView.setText(Html.fromHtml(final_string,Html.FROM_HTML_MODE_LEGACY));

        } else {
            // Without an alarm, the alarm section is removed and the label gets fixed parameters:
            // MATCH_PARENT width (-1), a height of 50 dp converted to pixels and 12 dp margins on
            // both sides.
            LinearLayout linearLayout = convertView.findViewById(R.id.schedule_attach_alarm_layout);
            linearLayout.setVisibility(View.GONE);

            // The -2 height given here is overwritten on the next line by the 50 dp value.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.height = (int) AppUtils.convertDpToPixel(50, mContext);
            layoutParams.leftMargin = layoutParams.rightMargin = (int) AppUtils.convertDpToPixel(12, mContext);
            TextView textView2 = convertView.findViewById(R.id.schedule_shift_work_text);
            textView2.setLayoutParams(layoutParams);
        }
    }

    /**
     * Fills a work row: shows the work panel, picks the icon color, colors the title and its
     * background, formats the time, then draws attachments and the alarm and repeat sections.
     */
    private void setWorkData(View convertView, int position) {
        LinearLayout layout = convertView.findViewById(R.id.schedule_anniversary_panel);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_work_panel);
        layout.setVisibility(View.VISIBLE);
        layout = convertView.findViewById(R.id.schedule_memo_panel);
        layout.setVisibility(View.INVISIBLE);

        // Same icon rule as in setAnniversaryData: the notice color setting when solar and lunar
        // are separated, otherwise yellow for solar and purple for lunar.
        ImageView imageView = convertView.findViewById(R.id.schedule_work_image);
        if (DBarray.get(position).solarORlunar) {
            //양력 표시일 경우
            if (CalendarSettings.separationSolarLunar) {
                switch (CalendarSettings.solarNoticeColor) {
                    case 1:
                        imageView.setImageResource(R.drawable.special_icon_yello);
                        break;
                    case 2:
                        imageView.setImageResource(R.drawable.special_icon_purple);
                        break;
                    case 3:
                        imageView.setImageResource(R.drawable.special_icon_blue);
                        break;
                    case 4:
                        imageView.setImageResource(R.drawable.special_icon_red);
                        break;
                }
            } else {
                imageView.setImageResource(R.drawable.special_icon_yello);
            }
        } else {
            //음력 표시일 경우
            if (CalendarSettings.separationSolarLunar) {
                switch (CalendarSettings.lunarNoticeColor) {
                    case 1:
                        imageView.setImageResource(R.drawable.special_icon_yello);
                        break;
                    case 2:
                        imageView.setImageResource(R.drawable.special_icon_purple);
                        break;
                    case 3:
                        imageView.setImageResource(R.drawable.special_icon_blue);
                        break;
                    case 4:
                        imageView.setImageResource(R.drawable.special_icon_red);
                        break;
                }
            } else {
                imageView.setImageResource(R.drawable.special_icon_purple);
            }
        }

        TextView daylightTextView = convertView.findViewById(R.id.schedule_work_time);
        TextView titleTextView = convertView.findViewById(R.id.schedule_work_title);

        // A stored textColor of 1 means the default, which for work rows is
        // CalendarSettings.workTextColor regardless of solar or lunar.
        int textColor = DBarray.get(position).textColor;
        if (textColor != 1) {
            //텍스트 색깔 사용자 정의.
            titleTextView.setTextColor(DBarray.get(position).textColor);
        } else {
            //사용자 정의가 아닌 기본값
            titleTextView.setTextColor(CalendarSettings.workTextColor);
        }

        // The bottom-line drawable is set, then recolored either with the stored background or,
        // when the stored value is 16777215, with color_white_border_button.
        titleTextView.setBackgroundResource(R.drawable.schedule_bkgd_bottomline_only);
        int backgroundColor = DBarray.get(position).backgroundColor;
        if (backgroundColor != 16777215) {
            CalendarImages.changeBackgroundColor(titleTextView, backgroundColor);
        }
        else {
            //없으면 기본값.
            int colorWhileBorderBtn = mContext.getColor(R.color.color_white_border_button);
            CalendarImages.changeBackgroundColor(titleTextView, colorWhileBorderBtn);
        }

        // An hour of 0 is shown as 12, and amORpm true picks the str_am prefix while false picks
        // str_pm. For example hour 0, minute 5, amORpm true gives the str_am text followed by "
        // 12:05"; minute 15 gives ":15" and minute 0 gives ":00".
        boolean amOrPm = DBarray.get(position).amORpm;
        int hour = DBarray.get(position).hour;
        int minute = DBarray.get(position).minute;
        if (hour == 0) hour = 12;

        if (amOrPm == true) {
            //오전표시

            if (minute != 0) {
                // Minutes from 1 to 9 get their leading zero from the literal 0 in the pattern; 10
                // and above print as they are.
                if (minute > 9) {
                    String timeString = mContext.getResources().getString(R.string.str_am) + String.format(" %d:%d", hour, minute);
                    daylightTextView.setText(timeString);
                } else {
                    String timeString = mContext.getResources().getString(R.string.str_am) + String.format(" %d:0%d", hour, minute);
                    daylightTextView.setText(timeString);
                }
            } else {
                //분이 없다면 :00으로 표시
                String timeString = mContext.getResources().getString(R.string.str_am) + String.format(" %d:00", hour);
                daylightTextView.setText(timeString);
            }
        } else {
            //오후 표시

            if (minute != 0) {
                if (minute > 9) {
                    String timeString = mContext.getResources().getString(R.string.str_pm) + String.format(" %d:%d", hour, minute);
                    daylightTextView.setText(timeString);
                } else {
                    String timeString = mContext.getResources().getString(R.string.str_pm) + String.format(" %d:0%d", hour, minute);
                    daylightTextView.setText(timeString);
                }
            } else {
                //분이 없다면 :00으로 표시
                String timeString = mContext.getResources().getString(R.string.str_pm) + String.format(" %d:00", hour);
                daylightTextView.setText(timeString);
            }
        }

        // A stored hour of 25 hides the time line; the text set above stays in the view but is not
        // shown, and the test runs after the 0-to-12 mapping so it does not change the outcome.
        if (hour == 25) {
            //시간 표시 안함
            daylightTextView.setVisibility(android.view.View.GONE);
        }

        // The title text is set after its colors; the order between the two does not affect the
        // result.
        titleTextView.setText(DBarray.get(position).content);

        // Attachment strips are drawn before the extra sections are reset and rebuilt below.
        setAttachImageLayout(convertView, position);
        setAttachPhotoLayout(convertView, position);

        // All four extra sections are hidden first so that only the alarm and repeat sections with
        // data come back.
        LinearLayout linearLayout = convertView.findViewById(R.id.schedule_attach_extra_layout);
        linearLayout.setVisibility(android.view.View.GONE);
        linearLayout = convertView.findViewById(R.id.schedule_attach_alarm_layout);
        linearLayout.setVisibility(android.view.View.GONE);
        linearLayout = convertView.findViewById(R.id.schedule_attach_repeat_layout);
        linearLayout.setVisibility(android.view.View.GONE);
        linearLayout = convertView.findViewById(R.id.schedule_attach_reserve_layout);
        linearLayout.setVisibility(android.view.View.GONE);

        // Same alarm line as in setAnniversaryData, for example "9시 30분" when alarmDay is 0 and
        // alarmCount is 1.
        if (DBarray.get(position).alarmCount != 0) {
            TextView tv = convertView.findViewById(R.id.schedule_attach_alarm_textview);
            tv.setVisibility(View.VISIBLE);

            String final_string;
            if (DBarray.get(position).alarmDay != 0) {
                String text_day = "<font color='-11255852'>" + DBarray.get(position).alarmDay + "</font>";
                String text_hour = "<font color='-11255852'>" + DBarray.get(position).alarmHour + "</font>";
                String text_minute = "<font color='-11255852'>" + DBarray.get(position).alarmMinute + "</font>";
                final_string = text_day + "일전" + " " + text_hour + "시" + " " + text_minute + "분";
            } else {
                String text_hour = "<font color='-11255852'>" + DBarray.get(position).alarmHour + "</font>";
                String text_minute = "<font color='-11255852'>" + DBarray.get(position).alarmMinute + "</font>";
                final_string = text_hour + "시" + " " + text_minute + "분";
            }

            if (DBarray.get(position).alarmCount > 1) {
                final_string += " " + "<font color='-11255852'>" + "+" + "</font>";
            }

            tv.setText(Html.fromHtml(final_string,Html.FROM_HTML_MODE_LEGACY));

            LinearLayout alarmLayout = convertView.findViewById(R.id.schedule_attach_alarm_layout);
            alarmLayout.setVisibility(View.VISIBLE);

            linearLayout = convertView.findViewById(R.id.schedule_attach_extra_layout);
            linearLayout.setVisibility(android.view.View.VISIBLE);
        }
        // Same repeat line as in setAnniversaryData: the first set flag among year, month, week
        // and day supplies the unit, preceded by repeatCycle.
        if (DBarray.get(position).repeatYear == true || DBarray.get(position).repeatMonth == true ||
                DBarray.get(position).repeatWeek == true || DBarray.get(position).repeatDay == true) {
            TextView repeatTextView = convertView.findViewById(R.id.schedule_attach_repeat_textview);
            repeatTextView.setVisibility(View.VISIBLE);

            String final_string = "";
            if (DBarray.get(position).repeatYear) {
                final_string = "<font color='-11255852'>" + DBarray.get(position).repeatCycle + "</font>";
                final_string += "<font color='#000000'>" +
                        mContext.getResources().getString(R.string.str_repeat_year) + "</font>";
            } else if (DBarray.get(position).repeatMonth) {
                final_string = "<font color='-11255852'>" + DBarray.get(position).repeatCycle + "</font>";
                final_string += "<font color='#000000'>" +
                        mContext.getResources().getString(R.string.str_repeat_month) + "</font>";
            } else if (DBarray.get(position).repeatWeek) {
                final_string = "<font color='-11255852'>" + DBarray.get(position).repeatCycle + "</font>";
                final_string += "<font color='#000000'>" +
                        mContext.getResources().getString(R.string.str_repeat_week) + "</font>";
            } else if (DBarray.get(position).repeatDay) {
                final_string = "<font color='-11255852'>" + DBarray.get(position).repeatCycle + "</font>";
                final_string += "<font color='#000000'>" +
                        mContext.getResources().getString(R.string.str_repeat_day) + "</font>";
            }
            repeatTextView.setText(Html.fromHtml(final_string,Html.FROM_HTML_MODE_LEGACY));

            LinearLayout repeatLayout = convertView.findViewById(R.id.schedule_attach_repeat_layout);
            repeatLayout.setVisibility(View.VISIBLE);

            linearLayout = convertView.findViewById(R.id.schedule_attach_extra_layout);
            linearLayout.setVisibility(android.view.View.VISIBLE);
        }
    }

    /**
     * Fills a my-anniversary row with the same panel and steps as setWorkData: work panel shown,
     * icon chosen by solar or lunar setting, title colored with workTextColor as default, time
     * formatted, then attachments, alarm and repeat lines.
     */
    private void setMyAnniversaryData(View convertView, int position) {
        LinearLayout layout = convertView.findViewById(R.id.schedule_anniversary_panel);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_work_panel);
        layout.setVisibility(View.VISIBLE);
        layout = convertView.findViewById(R.id.schedule_memo_panel);
        layout.setVisibility(View.INVISIBLE);

        // Same icon rule as the other detailed fillers: notice color 1 to 4 when solar and lunar
        // are separated, otherwise yellow for solar and purple for lunar.
        ImageView imageView = convertView.findViewById(R.id.schedule_work_image);
        if (DBarray.get(position).solarORlunar) {
            //양력 표시일 경우
            if (CalendarSettings.separationSolarLunar) {
                switch (CalendarSettings.solarNoticeColor) {
                    case 1:
                        imageView.setImageResource(R.drawable.special_icon_yello);
                        break;
                    case 2:
                        imageView.setImageResource(R.drawable.special_icon_purple);
                        break;
                    case 3:
                        imageView.setImageResource(R.drawable.special_icon_blue);
                        break;
                    case 4:
                        imageView.setImageResource(R.drawable.special_icon_red);
                        break;
                }
            } else {
                imageView.setImageResource(R.drawable.special_icon_yello);
            }
        } else {
            //음력 표시일 경우
            if (CalendarSettings.separationSolarLunar) {
                switch (CalendarSettings.lunarNoticeColor) {
                    case 1:
                        imageView.setImageResource(R.drawable.special_icon_yello);
                        break;
                    case 2:
                        imageView.setImageResource(R.drawable.special_icon_purple);
                        break;
                    case 3:
                        imageView.setImageResource(R.drawable.special_icon_blue);
                        break;
                    case 4:
                        imageView.setImageResource(R.drawable.special_icon_red);
                        break;
                }
            } else {
                imageView.setImageResource(R.drawable.special_icon_purple);
            }
        }

        TextView daylightTextView = convertView.findViewById(R.id.schedule_work_time);
        TextView titleTextView = convertView.findViewById(R.id.schedule_work_title);

        int textColor = DBarray.get(position).textColor;
        if (textColor != 1) {
            //텍스트 색깔 사용자 정의.
            titleTextView.setTextColor(DBarray.get(position).textColor);
        } else {
            //사용자 정의가 아닌 기본값
            titleTextView.setTextColor(CalendarSettings.workTextColor);
        }

        // As in setWorkData, 16777215 means no stored background and color_white_border_button is
        // applied instead.
        titleTextView.setBackgroundResource(R.drawable.schedule_bkgd_bottomline_only);
        int backgroundColor = DBarray.get(position).backgroundColor;
        if (backgroundColor != 16777215) {
            CalendarImages.changeBackgroundColor(titleTextView, backgroundColor);
        }
        else {
            //없으면 기본값.
            int colorWhileBorderBtn = mContext.getColor(R.color.color_white_border_button);
            CalendarImages.changeBackgroundColor(titleTextView, colorWhileBorderBtn);
        }

        boolean amOrPm = DBarray.get(position).amORpm;
        int hour = DBarray.get(position).hour;
        int minute = DBarray.get(position).minute;
        // Hour 0 becomes 12 before the am or pm formatting below, so midnight or noon shows as 12.
        if (hour == 0) hour = 12;

        if (amOrPm == true) {
            //오전표시

            if (minute != 0) {
                if (minute > 9) {
                    String timeString = mContext.getResources().getString(R.string.str_am) + String.format(" %d:%d", hour, minute);
                    daylightTextView.setText(timeString);
                } else {
                    String timeString = mContext.getResources().getString(R.string.str_am) + String.format(" %d:0%d", hour, minute);
                    daylightTextView.setText(timeString);
                }
            } else {
                //분이 없다면 :00으로 표시
                String timeString = mContext.getResources().getString(R.string.str_am) + String.format(" %d:00", hour);
                daylightTextView.setText(timeString);
            }
        } else {
            //오후 표시

            if (minute != 0) {
                if (minute > 9) {
                    String timeString = mContext.getResources().getString(R.string.str_pm) + String.format(" %d:%d", hour, minute);
                    daylightTextView.setText(timeString);
                } else {
                    String timeString = mContext.getResources().getString(R.string.str_pm) + String.format(" %d:0%d", hour, minute);
                    daylightTextView.setText(timeString);
                }
            } else {
                //분이 없다면 :00으로 표시
                String timeString = mContext.getResources().getString(R.string.str_pm) + String.format(" %d:00", hour);
                daylightTextView.setText(timeString);
            }
        }

        // The sentinel hour 25 hides the time line after the text has been formatted.
        if (hour == 25) {
            //시간 표시 안함
            daylightTextView.setVisibility(android.view.View.GONE);
        }

        titleTextView.setText(DBarray.get(position).content);

        setAttachImageLayout(convertView, position);
        setAttachPhotoLayout(convertView, position);

        LinearLayout linearLayout = convertView.findViewById(R.id.schedule_attach_extra_layout);
        linearLayout.setVisibility(android.view.View.GONE);
        linearLayout = convertView.findViewById(R.id.schedule_attach_alarm_layout);
        linearLayout.setVisibility(android.view.View.GONE);
        linearLayout = convertView.findViewById(R.id.schedule_attach_repeat_layout);
        linearLayout.setVisibility(android.view.View.GONE);
        linearLayout = convertView.findViewById(R.id.schedule_attach_reserve_layout);
        linearLayout.setVisibility(android.view.View.GONE);

        // Builds the same alarm line as the other fillers, with a day-before part only when
        // alarmDay is not zero.
        if (DBarray.get(position).alarmCount != 0) {
            TextView tv = convertView.findViewById(R.id.schedule_attach_alarm_textview);
            tv.setVisibility(View.VISIBLE);

            String final_string;
            if (DBarray.get(position).alarmDay != 0) {
                String text_day = "<font color='-11255852'>" + DBarray.get(position).alarmDay + "</font>";
                String text_hour = "<font color='-11255852'>" + DBarray.get(position).alarmHour + "</font>";
                String text_minute = "<font color='-11255852'>" + DBarray.get(position).alarmMinute + "</font>";
                final_string = text_day + "일전" + " " + text_hour + "시" + " " + text_minute + "분";
            } else {
                String text_hour = "<font color='-11255852'>" + DBarray.get(position).alarmHour + "</font>";
                String text_minute = "<font color='-11255852'>" + DBarray.get(position).alarmMinute + "</font>";
                final_string = text_hour + "시" + " " + text_minute + "분";
            }

            if (DBarray.get(position).alarmCount > 1) {
                final_string += " " + "<font color='-11255852'>" + "+" + "</font>";
            }

            tv.setText(Html.fromHtml(final_string,Html.FROM_HTML_MODE_LEGACY));

            LinearLayout alarmLayout = convertView.findViewById(R.id.schedule_attach_alarm_layout);
            alarmLayout.setVisibility(View.VISIBLE);

            linearLayout = convertView.findViewById(R.id.schedule_attach_extra_layout);
            linearLayout.setVisibility(android.view.View.VISIBLE);
        }
        // Builds the same repeat line as the other fillers; year takes precedence over month,
        // month over week, week over day.
        if (DBarray.get(position).repeatYear == true || DBarray.get(position).repeatMonth == true ||
                DBarray.get(position).repeatWeek == true || DBarray.get(position).repeatDay == true) {
            TextView repeatTextView = convertView.findViewById(R.id.schedule_attach_repeat_textview);
            repeatTextView.setVisibility(View.VISIBLE);

            String final_string = "";
            if (DBarray.get(position).repeatYear) {
                final_string = "<font color='-11255852'>" + DBarray.get(position).repeatCycle + "</font>";
                final_string += "<font color='#000000'>" +
                        mContext.getResources().getString(R.string.str_repeat_year) + "</font>";
            } else if (DBarray.get(position).repeatMonth) {
                final_string = "<font color='-11255852'>" + DBarray.get(position).repeatCycle + "</font>";
                final_string += "<font color='#000000'>" +
                        mContext.getResources().getString(R.string.str_repeat_month) + "</font>";
            } else if (DBarray.get(position).repeatWeek) {
                final_string = "<font color='-11255852'>" + DBarray.get(position).repeatCycle + "</font>";
                final_string += "<font color='#000000'>" +
                        mContext.getResources().getString(R.string.str_repeat_week) + "</font>";
            } else if (DBarray.get(position).repeatDay) {
                final_string = "<font color='-11255852'>" + DBarray.get(position).repeatCycle + "</font>";
                final_string += "<font color='#000000'>" +
                        mContext.getResources().getString(R.string.str_repeat_day) + "</font>";
            }
            repeatTextView.setText(Html.fromHtml(final_string));

            LinearLayout repeatLayout = convertView.findViewById(R.id.schedule_attach_repeat_layout);
            repeatLayout.setVisibility(View.VISIBLE);

            linearLayout = convertView.findViewById(R.id.schedule_attach_extra_layout);
            linearLayout.setVisibility(android.view.View.VISIBLE);
        }
    }

    /**
     * Fills a memo row: shows the memo panel, picks the icon, colors and sets the memo text, draws
     * attachments, then hides the extra section; no alarm or repeat text is built for memos.
     */
    private void setMemoData(View convertView, int position) {
        LinearLayout layout = convertView.findViewById(R.id.schedule_anniversary_panel);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_work_panel);
        layout.setVisibility(View.INVISIBLE);
        layout = convertView.findViewById(R.id.schedule_memo_panel);
        layout.setVisibility(View.VISIBLE);

        // Same icon rule as the other detailed fillers, applied to the memo panel's own image
        // view.
        ImageView imageView = convertView.findViewById(R.id.schedule_memo_image);
        if (DBarray.get(position).solarORlunar) {
            //양력 표시일 경우
            if (CalendarSettings.separationSolarLunar) {
                switch (CalendarSettings.solarNoticeColor) {
                    case 1:
                        imageView.setImageResource(R.drawable.special_icon_yello);
                        break;
                    case 2:
                        imageView.setImageResource(R.drawable.special_icon_purple);
                        break;
                    case 3:
                        imageView.setImageResource(R.drawable.special_icon_blue);
                        break;
                    case 4:
                        imageView.setImageResource(R.drawable.special_icon_red);
                        break;
                }
            } else {
                imageView.setImageResource(R.drawable.special_icon_yello);
            }
        } else {
            //음력 표시일 경우
            if (CalendarSettings.separationSolarLunar) {
                switch (CalendarSettings.lunarNoticeColor) {
                    case 1:
                        imageView.setImageResource(R.drawable.special_icon_yello);
                        break;
                    case 2:
                        imageView.setImageResource(R.drawable.special_icon_purple);
                        break;
                    case 3:
                        imageView.setImageResource(R.drawable.special_icon_blue);
                        break;
                    case 4:
                        imageView.setImageResource(R.drawable.special_icon_red);
                        break;
                }
            } else {
                imageView.setImageResource(R.drawable.special_icon_purple);
            }
        }

        TextView memoTextView = convertView.findViewById(R.id.schedule_memo_title);
        String memoContent = DBarray.get(position).content;

        // A stored textColor of 1 means the default, which for memos is
        // CalendarSettings.memoTextColor.
        int textColor = DBarray.get(position).textColor;
        if (textColor != 1) {
            //텍스트 색깔 사용자 정의.
            memoTextView.setTextColor(DBarray.get(position).textColor);
        } else {
            //사용자 정의가 아닌 기본값
            memoTextView.setTextColor(CalendarSettings.memoTextColor);
        }

        memoTextView.setBackgroundResource(R.drawable.schedule_bkgd_bottomline_only);
        // Any value other than 16777215 is treated as a stored background; 16777215 falls back to
        // color_white_border_button, the same default as work rows.
        int backGroundColor = DBarray.get(position).backgroundColor;
        if (backGroundColor != 16777215) {
            //사용자 지정에 최신값이 들어있다.
            CalendarImages.changeBackgroundColor(memoTextView, backGroundColor);
        } else {
            //사용자 지정에 기본값
            CalendarImages.changeBackgroundColor(memoTextView, mContext.getColor(R.color.color_white_border_button));
        }
        memoTextView.setText(memoContent);

        // Attachment strips are drawn before the extra section is hidden below.
        setAttachImageLayout(convertView, position);
        setAttachPhotoLayout(convertView, position);

        // A memo that sends a message hides both the alarm section and the extra section; any
        // other memo hides only the extra section, leaving the alarm section as the layout
        // declares it.
        if (DBarray.get(position).sendMessageOnOff == true) {
            //메시지 전송.
            LinearLayout linearLayout = convertView.findViewById(R.id.schedule_attach_alarm_layout);
            linearLayout.setVisibility(View.GONE);
            linearLayout = convertView.findViewById(R.id.schedule_attach_extra_layout);
            linearLayout.setVisibility(android.view.View.GONE);
        } else {
            LinearLayout linearLayout = convertView.findViewById(R.id.schedule_attach_extra_layout);
            linearLayout.setVisibility(android.view.View.GONE);
        }
    }

    /**
     * Draws the entry's day number with colors chosen by imageKind: 201 uses the stored color on a
     * transparent background, 202 uses the weekday colors from settings on the stored background,
     * 203 uses both stored values.
     */
    private void setDayColor(View convertView, int position) {
        TextView textView = convertView.findViewById(R.id.item_calendar_text);
        textView.setText(DBarray.get(position).day + "");

        // For these image kinds imageOrDayColor holds a text color rather than an image number.
        int dayColor = DBarray.get(position).imageOrDayColor;
        int dayBackground = DBarray.get(position).dayBackground;

        // GregorianCalendar treats the month as zero-based, so 0 is January; the weekday computed
        // here drives only the imageKind 202 branch.
        GregorianCalendar calendar = new GregorianCalendar(DBarray.get(position).year, DBarray.get(position).month, DBarray.get(position).day);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        switch (DBarray.get(position).imageKind) {
            case 201:

                textView.setTextColor(dayColor);
                // A color of 0 has zero alpha, so the text sits on a fully transparent background.
                textView.setBackgroundColor(0);

                break;

            case 202:

                // DAY_OF_WEEK 1 is Sunday and 7 is Saturday; 2 through 6 share the weekday color.
                switch (dayOfWeek) {
                    case 1:
                        textView.setTextColor(CalendarSettings.sundayColor); //일요일.
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        textView.setTextColor(CalendarSettings.weekdayColor); //주중.
                        break;
                    case 7:
                        textView.setTextColor(CalendarSettings.saturdayColor); //토요일.
                        break;
                }

                // The stored dayBackground is applied after the weekday text color so both
                // settings end up on the view.
                textView.setBackgroundColor(dayBackground);

                break;

            case 203:

                // imageKind 203 takes both the stored text color and the stored background,
                // ignoring the weekday.
                textView.setTextColor(dayColor);
                textView.setBackgroundColor(dayBackground);

                break;
        }
    }

    /**
     * Fills up to three attached-image slots from the list. Kind 301 shows an emoji, kinds 201,
     * 202 and 203 show mDay as colored text, and any other kind shows a bitmap from
     * CalendarImages; in each slot the unused text or image view is hidden.
     */
    private void showAttachImage(ArrayList<AttachImageDB> array, View convertView, int attachImageCount) {
        TextView textView;
        ImageView imageView;

        // The first slot is always filled, so the caller must pass a list with at least one entry,
        // which setAttachImageLayout ensures.
        int item = array.get(0).imagekind;
        if (item == 301) {
            //이모지
            textView = convertView.findViewById(R.id.schedule_attach_image1_text);
            textView.setVisibility(View.VISIBLE);
            textView.setText(EmojiCodes.getEmojiFromCode(array.get(0).number));

            imageView = convertView.findViewById(R.id.schedule_attach_image1_image);
            imageView.setVisibility(View.GONE);
        } else if (item == 203) {
            textView = convertView.findViewById(R.id.schedule_attach_image1_text);
            textView.setVisibility(android.view.View.VISIBLE);
            textView.setText("" + mDay);
            textView.setTextColor(array.get(0).color);
            textView.setBackgroundColor(array.get(0).background);

            imageView = convertView.findViewById(R.id.schedule_attach_image1_image);
            imageView.setVisibility(android.view.View.GONE);
        } else if (item == 201) {
            textView = convertView.findViewById(R.id.schedule_attach_image1_text);
            textView.setVisibility(View.VISIBLE);
            textView.setText("" + mDay);
            textView.setTextColor(array.get(0).color);

            imageView = convertView.findViewById(R.id.schedule_attach_image1_image);
            imageView.setVisibility(android.view.View.GONE);

        } else if (item == 202) {
            textView = convertView.findViewById(R.id.schedule_attach_image1_text);
            textView.setVisibility(View.VISIBLE);
            textView.setText("" + mDay);
            textView.setBackgroundColor(array.get(0).background);

            imageView = convertView.findViewById(R.id.schedule_attach_image1_image);
            imageView.setVisibility(android.view.View.GONE);
        } else {
            imageView = convertView.findViewById(R.id.schedule_attach_image1_image);
            imageView.setVisibility(View.VISIBLE);
            // The bitmap comes from the stored image kind, color and custom image path; the last
            // argument is 2 for the first slot and 1 for the second and third slots.
            Bitmap bitmap = CalendarImages.getSpecialDayImage(mContext, array.get(0).imagekind, array.get(0).color, array.get(0).customSpecialImagePath, 2);
            BitmapDrawable drawable2 = new BitmapDrawable(mContext.getResources(), bitmap);
            imageView.setImageDrawable(drawable2);

            textView = convertView.findViewById(R.id.schedule_attach_image1_text);
            textView.setVisibility(android.view.View.GONE);
        }

        // Slot two is filled only when at least two images exist; with a single image both the
        // second and third frames are removed.
        if (attachImageCount > 1) {
            int item2 = array.get(1).imagekind;
            if (item2 == 301) {
                textView = convertView.findViewById(R.id.schedule_attach_image2_text);
                textView.setVisibility(View.VISIBLE);
                textView.setText(EmojiCodes.getEmojiFromCode(array.get(1).number));

                imageView = convertView.findViewById(R.id.schedule_attach_image2_image);
                imageView.setVisibility(View.GONE);
            } else if (item2 == 203) {
                textView = convertView.findViewById(R.id.schedule_attach_image2_text);
                textView.setVisibility(android.view.View.VISIBLE);
                textView.setText("" + mDay);
                textView.setTextColor(array.get(1).color);
                textView.setBackgroundColor(array.get(1).background);

                imageView = convertView.findViewById(R.id.schedule_attach_image2_image);
                imageView.setVisibility(android.view.View.GONE);
            } else if (item2 == 201) {
                textView = convertView.findViewById(R.id.schedule_attach_image2_text);
                textView.setVisibility(View.VISIBLE);
                textView.setText("" + mDay);
                textView.setTextColor(array.get(1).color);

                imageView = convertView.findViewById(R.id.schedule_attach_image2_image);
                imageView.setVisibility(android.view.View.GONE);
            } else if (item2 == 202) {
                textView = convertView.findViewById(R.id.schedule_attach_image2_text);
                textView.setVisibility(View.VISIBLE);
                textView.setText("" + mDay);
                textView.setBackgroundColor(array.get(1).background);

                imageView = convertView.findViewById(R.id.schedule_attach_image2_image);
                imageView.setVisibility(android.view.View.GONE);
            } else {
                imageView = convertView.findViewById(R.id.schedule_attach_image2_image);
                imageView.setVisibility(View.VISIBLE);
                // Same bitmap path as the first slot but with 1 as the last argument.
                Bitmap bitmap = CalendarImages.getSpecialDayImage(mContext, array.get(1).imagekind, array.get(1).color, array.get(1).customSpecialImagePath, 1);
                BitmapDrawable drawable2 = new BitmapDrawable(mContext.getResources(), bitmap);
                imageView.setImageDrawable(drawable2);

                textView = convertView.findViewById(R.id.schedule_attach_image2_text);
                textView.setVisibility(android.view.View.GONE);
            }
        } else {
            FrameLayout frameLayout = convertView.findViewById(R.id.schedule_attach_image_2_layout);
            frameLayout.setVisibility(android.view.View.GONE);

            frameLayout = convertView.findViewById(R.id.schedule_attach_image_3_layout);
            frameLayout.setVisibility(android.view.View.GONE);
        }

        // Slot three is filled only when at least three images exist; with exactly two the third
        // frame is removed, and any images past the third are not drawn.
        if (attachImageCount > 2) {
            int item3 = array.get(2).imagekind;
            if (item3 == 301) {
                textView = convertView.findViewById(R.id.schedule_attach_image3_text);
                textView.setVisibility(View.VISIBLE);
                textView.setText(EmojiCodes.getEmojiFromCode(array.get(2).number));

                imageView = convertView.findViewById(R.id.schedule_attach_image3_image);
                imageView.setVisibility(View.GONE);
            } else if (item3 == 203) {
                textView = convertView.findViewById(R.id.schedule_attach_image3_text);
                textView.setVisibility(android.view.View.VISIBLE);
                textView.setText("" + mDay);
                textView.setTextColor(array.get(2).color);
                textView.setBackgroundColor(array.get(2).background);

                imageView = convertView.findViewById(R.id.schedule_attach_image3_image);
                imageView.setVisibility(android.view.View.GONE);
            } else if (item3 == 201) {
                textView = convertView.findViewById(R.id.schedule_attach_image3_text);
                textView.setVisibility(View.VISIBLE);
                textView.setText("" + mDay);
                textView.setTextColor(array.get(2).color);

                imageView = convertView.findViewById(R.id.schedule_attach_image3_image);
                imageView.setVisibility(android.view.View.GONE);
            } else if (item3 == 202) {
                textView = convertView.findViewById(R.id.schedule_attach_image3_text);
                textView.setVisibility(View.VISIBLE);
                textView.setText("" + mDay);
                textView.setBackgroundColor(array.get(2).background);

                imageView = convertView.findViewById(R.id.schedule_attach_image3_image);
                imageView.setVisibility(android.view.View.GONE);
            } else {
                imageView = convertView.findViewById(R.id.schedule_attach_image3_image);
                imageView.setVisibility(View.VISIBLE);
                Bitmap bitmap = CalendarImages.getSpecialDayImage(mContext, array.get(2).imagekind, array.get(2).color, array.get(2).customSpecialImagePath, 1);
                BitmapDrawable drawable2 = new BitmapDrawable(mContext.getResources(), bitmap);
                imageView.setImageDrawable(drawable2);

                textView = convertView.findViewById(R.id.schedule_attach_image3_text);
                textView.setVisibility(android.view.View.GONE);
            }
        } else {
            FrameLayout frameLayout = convertView.findViewById(R.id.schedule_attach_image_3_layout);
            frameLayout.setVisibility(android.view.View.GONE);
        }
    }

    /**
     * Loads this entry's attached images from the database by its id; a null or empty result hides
     * the whole image strip, otherwise showAttachImage fills its slots.
     */
    private void setAttachImageLayout(View convertView, int position) {
        LinearLayout imageFrameLayout = convertView.findViewById(R.id.schedule_attach_image_layout);

        // This query runs each time a detailed row is built, as rows are never recycled.
        ArrayList<AttachImageDB> AttachImageData = scheduleDB.getAttachImageDB(DBarray.get(position).id);
        if (AttachImageData == null) {
            imageFrameLayout.setVisibility(android.view.View.GONE);
        } else {
            int attachImageCount = AttachImageData.size();
            if (attachImageCount == 0) {
                imageFrameLayout.setVisibility(android.view.View.GONE);
            } else {
                // The strip is shown before the slots are filled so that showAttachImage only
                // needs to hide unused frames.
                imageFrameLayout.setVisibility(View.VISIBLE);

                showAttachImage(AttachImageData, convertView, attachImageCount);
            }
        }
    }

    //첨부된 파일 개수
    private void setAttachPhotoLayout(View convertView, int position) {
        // Loads this entry's attached files by id and hides the strip when there are none. If
        // every file sits in the app's download path the files are drawn straight away; otherwise
        // the first such row on the activity starts a read-image permission check, and every
        // outcome of that check still ends in showAttachPhoto.
        LinearLayout imageFrameLayout = convertView.findViewById(R.id.schedule_attach_file_layout);

        ArrayList<AttachedFile> attachPhotoData = scheduleDB.getAttachFileDB(DBarray.get(position).id);

        if (attachPhotoData == null) {
            imageFrameLayout.setVisibility(android.view.View.GONE);
        } else {
            int filePhotoCount = attachPhotoData.size();
            if (filePhotoCount == 0) {
                imageFrameLayout.setVisibility(android.view.View.GONE);
            } else {
                imageFrameLayout.setVisibility(View.VISIBLE);

                //다운로드 경로 밖의 파일이 하나라도 있으면 읽기 권한을 확인한다.
                boolean isDown = true;
                // isDown stays true only when every non-null path starts with the download path
                // string; entries with a null path do not count either way.
                for (int i = 0; i < filePhotoCount; i++) {
                    if (attachPhotoData.get(i).filepath != null) {
                        if (!attachPhotoData.get(i).filepath.startsWith(CalendarData.getDownloadPathString(mContext))) {
                            isDown = false;
                            break;
                        }
                    }
                }

                // Files all inside the download path are drawn without any permission step.
                if (isDown == true) {
                    //다운로드 경로.
                    showAttachPhoto(attachPhotoData, convertView, filePhotoCount);
                } else {
                    //외부 경로.
                    if (((WorkListActivity) mContext).get_isChecked_readImageAthority() == false) {
                        // The check runs once per activity: the activity's checked flag is set
                        // right after the check starts, so later rows with outside files skip
                        // straight to showAttachPhoto.
                        ReadImagePermissionManager checkImage = new ReadImagePermissionManager();
                        // Every callback that draws passes the same list, row view and count
                        // captured here; the callbacks differ in what they record on the activity
                        // and in whether they prompt the user.
                        checkImage.setReturnListener(new ReadImagePermissionManager.ReadImageListener() {
                            @Override
                            public void haveAllPermission() {
                                ((WorkListActivity) mContext).put_haveReadImageAthority(true);

                                showAttachPhoto(attachPhotoData, convertView, filePhotoCount);
                            }

                            @Override
                            public void haveLimitedPermission() {
                                ((WorkListActivity) mContext).put_haveReadImageAthority(true);

                                showAttachPhoto(attachPhotoData, convertView, filePhotoCount);
                            }

                            @Override
                            public void haveNoPermission() {
                                // Asks for read access with request code 111 and draws the row at
                                // once, without waiting for the answer.
                                checkImage.requestPermission_readImage((Activity) mContext, 111);

                                showAttachPhoto(attachPhotoData, convertView, filePhotoCount);
                            }

                            @Override
                            public void notAllowed() {
                                //권한 막혔음.
                                //권한 없음을 확인하고 권한 설정하러 가라고 알려준다.

                                checkImage.runShowDialogApplicationDetails((Activity) mContext, R.string.str_allow_context_files, 24, photoResultLauncher);

                                ((WorkListActivity) mContext).put_haveReadImageAthority(false);

                                // The dialog sends the user toward the app's settings with the
                                // string str_allow_context_files and the number 24, the activity
                                // records that access is missing, and the row is still drawn.
                                showAttachPhoto(attachPhotoData, convertView, filePhotoCount);
                            }

                            @Override
                            public void dialogOkClick(int callFunction) {
                            }
                        });

                        // Starts the check; its outcome arrives through one of the listener
                        // methods set above.
                        checkImage.checkReadImage((Activity)mContext);

                        ((WorkListActivity) mContext).put_isChecked_readImageAthority(true);
                    } else {
                        // The check already ran for this activity, so the files are drawn without
                        // asking again.
                        showAttachPhoto(attachPhotoData, convertView, filePhotoCount);
                    }
                }
            }
        }
    }

    /**
     * Shows the file frames for the given count, then fills up to three slots. Kind 1 marks an
     * image: an existing file is loaded small through PhotoUtils, with the sd-card icon when
     * loading returns null or the file is missing. Any other kind shows the file name cut out by
     * deleteFolder, or the error icon when the file does not exist.
     */
    private void showAttachPhoto(ArrayList<AttachedFile> array, View convertView, int attachImageCount) {
        TextView textView;
        ImageView imageView;

        // A count of one shows only the first frame, and a count of two shows the first two.
        if (attachImageCount == 1) {
            FrameLayout frameLayout = convertView.findViewById(R.id.schedule_attach_file_1_layout);
            frameLayout.setVisibility(View.VISIBLE);

            frameLayout = convertView.findViewById(R.id.schedule_attach_file_2_layout);
            frameLayout.setVisibility(View.GONE);

            frameLayout = convertView.findViewById(R.id.schedule_attach_file_3_layout);
            frameLayout.setVisibility(View.GONE);
        } else if (attachImageCount == 2) {
            FrameLayout frameLayout = convertView.findViewById(R.id.schedule_attach_file_1_layout);
            frameLayout.setVisibility(View.VISIBLE);

            frameLayout = convertView.findViewById(R.id.schedule_attach_file_2_layout);
            frameLayout.setVisibility(View.VISIBLE);

            frameLayout = convertView.findViewById(R.id.schedule_attach_file_3_layout);
            frameLayout.setVisibility(View.GONE);
        } else if (attachImageCount > 3) {
            FrameLayout frameLayout = convertView.findViewById(R.id.schedule_attach_file_1_layout);
            frameLayout.setVisibility(View.VISIBLE);

            frameLayout = convertView.findViewById(R.id.schedule_attach_file_2_layout);
            frameLayout.setVisibility(View.VISIBLE);

            frameLayout = convertView.findViewById(R.id.schedule_attach_file_3_layout);
            frameLayout.setVisibility(View.VISIBLE);
        }

        // The first slot is always filled, which relies on setAttachPhotoLayout calling this only
        // for a non-empty list.
        if (array.get(0).kind == 1) {
            //이미지.
            imageView = convertView.findViewById(R.id.schedule_attach_file_1_image);

            File f1 = new File(array.get(0).filepath);
            // Only an existing file is handed to readSmallPhoto, with both its path and a file Uri
            // built from it.
            if (f1.exists()) {
                Bitmap bitmapImage = PhotoUtils.readSmallPhoto(mContext, array.get(0).filepath, Uri.fromFile(f1));
                if (bitmapImage != null) {
                    imageView.setImageBitmap(bitmapImage);
                } else {
                    imageView.setImageResource(R.drawable.attach_file_sd_card);
                }
            } else {
                imageView.setImageResource(R.drawable.attach_file_sd_card);
            }
            // The image view is shown in every image case, and the text view is made invisible
            // rather than gone so the slot keeps its place.
            imageView.setVisibility(View.VISIBLE);

            textView = convertView.findViewById(R.id.schedule_attach_file_1_text);
            textView.setVisibility(android.view.View.INVISIBLE);
        } else {
            //파일이 존재하지 않으면 text를 표시안해야한다.
            File file1 = new File(array.get(0).filepath);
            // A non-image file shows its name only when the file exists; a missing file shows the
            // error icon instead of a name.
            if (file1.exists()) {
                textView = convertView.findViewById(R.id.schedule_attach_file_1_text);
                textView.setText(deleteFolder(array.get(0).filepath));
                textView.setVisibility(View.VISIBLE);

                imageView = convertView.findViewById(R.id.schedule_attach_file_1_image);
                imageView.setVisibility(android.view.View.INVISIBLE);
            } else {
                imageView = convertView.findViewById(R.id.schedule_attach_file_1_image);
                imageView.setImageResource(R.drawable.attach_file_sd_card_error);

                textView = convertView.findViewById(R.id.schedule_attach_file_1_text);
                textView.setVisibility(android.view.View.INVISIBLE);

                imageView.setVisibility(View.VISIBLE);
            }
        }

        // Slot two follows the same rules as slot one and is filled only when at least two files
        // exist.
        if (attachImageCount > 1) {
            if (array.get(1).kind == 1) {
                //이미지.
                imageView = convertView.findViewById(R.id.schedule_attach_file_2_image);

                File f1 = new File(array.get(1).filepath);
                if (f1.exists()) {
                    Bitmap bitmapImage = PhotoUtils.readSmallPhoto(mContext, array.get(1).filepath, Uri.fromFile(f1));
                    if (bitmapImage != null) {
                        imageView.setImageBitmap(bitmapImage);
                    } else {
                        imageView.setImageResource(R.drawable.attach_file_sd_card);
                    }
                } else {
                    imageView.setImageResource(R.drawable.attach_file_sd_card);
                }
                imageView.setVisibility(View.VISIBLE);

                textView = convertView.findViewById(R.id.schedule_attach_file_2_text);
                textView.setVisibility(android.view.View.INVISIBLE);
            } else {
                // The name shown comes from deleteFolder, so "/x/notes.txt" appears as
                // "notes.txt".
                File file2 = new File(array.get(1).filepath);
                if (file2.exists()) {
                    textView = convertView.findViewById(R.id.schedule_attach_file_2_text);
                    textView.setText(deleteFolder(array.get(1).filepath));
                    textView.setVisibility(View.VISIBLE);

                    imageView = convertView.findViewById(R.id.schedule_attach_file_2_image);
                    imageView.setVisibility(android.view.View.INVISIBLE);
                } else {
                    imageView = convertView.findViewById(R.id.schedule_attach_file_2_image);
                    imageView.setImageResource(R.drawable.attach_file_sd_card_error);

                    textView = convertView.findViewById(R.id.schedule_attach_file_2_text);
                    textView.setVisibility(android.view.View.INVISIBLE);

                    imageView.setVisibility(View.VISIBLE);
                }
            }
        }

        // Slot three follows the same rules and is filled only when at least three files exist.
        if (attachImageCount > 2) {
            if (array.get(2).kind == 1) {
                //이미지.
                imageView = convertView.findViewById(R.id.schedule_attach_file_3_image);

                File f1 = new File(array.get(2).filepath);
                if (f1.exists()) {
                    Bitmap bitmapImage = PhotoUtils.readSmallPhoto(mContext, array.get(2).filepath, Uri.fromFile(f1));
                    if (bitmapImage != null) {
                        imageView.setImageBitmap(bitmapImage);
                    } else {
                        imageView.setImageResource(R.drawable.attach_file_sd_card);
                    }
                } else {
                    imageView.setImageResource(R.drawable.attach_file_sd_card);
                }
                imageView.setVisibility(View.VISIBLE);

                textView = convertView.findViewById(R.id.schedule_attach_file_3_text);
                textView.setVisibility(android.view.View.INVISIBLE);
            } else {
                // A missing third file swaps in the error icon and keeps its text view invisible,
                // as the first two slots do.
                File file3 = new File(array.get(2).filepath);
                if (file3.exists()) {
                    textView = convertView.findViewById(R.id.schedule_attach_file_3_text);
                    textView.setText(deleteFolder(array.get(2).filepath));
                    textView.setVisibility(View.VISIBLE);

                    imageView = convertView.findViewById(R.id.schedule_attach_file_3_image);
                    imageView.setVisibility(android.view.View.INVISIBLE);
                } else {
                    imageView = convertView.findViewById(R.id.schedule_attach_file_3_image);
                    imageView.setImageResource(R.drawable.attach_file_sd_card_error);

                    textView = convertView.findViewById(R.id.schedule_attach_file_3_text);
                    textView.setVisibility(android.view.View.INVISIBLE);

                    imageView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
