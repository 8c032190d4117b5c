/*
 * Supplies the 42 cells of a month-grid home-screen widget to Android's collection adapter, one
 * RemoteViews per position. getViewAt loads the grid kind and the cell sizes from
 * SharedPreferences, picks the big or the small cell layout, fills it through getBigGridView or
 * getSmallGridView, and tags it with a fill-in intent carrying the position. Both fill methods
 * read the shared static WidgetUpdater.widgetDayData_44 array and rebuild it when it is null or
 * malformed. They dim any cell whose solar month differs from cell 15's. The small layout also
 * carries schedule-row order from one cell to the next through instance fields, so it aligns
 * repeating schedules only when cells are built in rising position order.
 */
package app.lunarcalendar.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.CalendarData;
import app.lunarcalendar.CalendarManager;
import app.lunarcalendar.GabjaCalculator;
import app.lunarcalendar.dbData;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.etc.AppUtils;
import app.lunarcalendar.etc.DayRepeatStyler;
import app.lunarcalendar.image.CalendarImages;
import emoji.EmojiCodes;

import java.util.ArrayList;

/**
 * The widget host drives this factory: it asks getCount for the number of cells and calls
 * getViewAt once per position. Every cell's content comes from static state in WidgetUpdater,
 * CalendarSettings and LunarWidgetProvider, not from fields of this instance, apart from the
 * cross-cell schedule ordering kept for the small layout.
 */
class CalendarGridViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    /**
     * (int) (255 × 0.19) truncates 48.45 to 48. It is the image alpha for cells outside the
     * displayed month, and it also forms the top byte of ALPHA_MASK.
     */
    private final int ALPHA_VALUE = (int) (255F * 0.19F);
    /**
     * Equals 0x30FFFFFF. ANDing a colour with it keeps the RGB bits and reduces an opaque alpha to
     * 0x30, so 0xFFFF0000 becomes 0x30FF0000. Every faded text and background colour in this class
     * is produced this way.
     */
    private final int ALPHA_MASK = ALPHA_VALUE << 24 | (0x00FFFFFF);
    private final Context mContext;
    /**
     * 42 cells are six rows of seven columns. Positions 0, 7, 14 and so on form the first column,
     * and the fill methods compare each cell's month against the month of cell 15.
     */
    private static final int mCount = 42;
    /**
     * Returned by getViewTypeCount. getViewAt inflates one of two layouts, big or small, depending
     * on calendarKind.
     */
    private static final int ITEM_VIEW_TYPE = 2;

    /**
     * Opened in the constructor. Both fill methods recreate it if it is null and reopen the static
     * ScheduleDbHelper.sqLiteDatabase when that is null or closed, before reading schedule rows by
     * id.
     */
    private ScheduleDbHelper scheduleDB;
    /**
     * Static and shared by every factory instance. A value of 0 means not yet loaded, so getViewAt
     * reads it from the "WidgetGridKind" preferences with a default of 1. A value of 2 selects the
     * small layout, and the value is also passed to CalendarImages.getSpecialDayImage.
     */
    public static int calendarKind;

    /**
     * Position of the last small cell that had schedules processed. A value of 1000 set at
     * position 0 can never equal position - 1, so no alignment happens against a stale cell.
     */
    private int previousPosition;
    /**
     * Row count of the previous small cell's schedule list, including any -1 placeholders added
     * during alignment. It tells the next cell how many placeholders it needs.
     */
    private int previousDayScheduleCount;
    /**
     * Repeating schedules shown in the previous small cell, each with the row index it used. It is
     * cleared at position 0, refilled for every cell that has repeat info, and cleared for cells
     * without schedules or without repeat info.
     */
    ArrayList<DayRepeatOrder> previousDayRepeatDayArray = new ArrayList<>();

    /**
     * One entry per repeating schedule in the previous cell: the schedule's database id and the
     * row index from 0 to 5 where it was drawn.
     */
    private static class DayRepeatOrder {
        int id;
        int order;
    }

    /**
     * Only the context is kept. The database helper is built with the same file name and version
     * that the fill methods use when they must recreate it.
     */
    public CalendarGridViewsFactory(Context context, Intent intent) {
        mContext = context;
        scheduleDB = new ScheduleDbHelper(context, "sckeduleDB.db", null, 21);
    }

    /**
     * Nothing is prepared here. Each getViewAt call fetches or rebuilds the day data itself.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Left empty. Cells always read the current contents of WidgetUpdater.widgetDayData_44 when
     * they are built, so there is no cached list to refresh.
     */
    @Override
    public void onDataSetChanged() {

    }

    /**
     * Fixed at 42 whatever the data holds. The fill methods index widgetDayData_44 with positions
     * up to 41, so that array must hold at least 42 entries.
     */
    @Override
    public int getCount() {
        return mCount;
    }

    /**
     * The six schedule text rows of the small layout. Index i shows the i-th schedule after
     * sorting and alignment, and contentBackgroundArray holds the matching background image view
     * for the same index.
     */
    int[] contentViewArray = new int[]{R.id.smallContentView1, R.id.smallContentView2, R.id.smallContentView3, R.id.smallContentView4, R.id.smallContentView5, R.id.smallContentView6};
    int[] contentBackgroundArray = new int[]{R.id.smallContentViewBackground1, R.id.smallContentViewBackground2, R.id.smallContentViewBackground3, R.id.smallContentViewBackground4, R.id.smallContentViewBackground5, R.id.smallContentViewBackground6};

    /**
     * Fills one cell of the big layout in a fixed order: day number colour, gabja text or image,
     * anniversary, holiday, kind 8 work items, solar-term or lunar text, no-son marker, shift-work
     * badge, memo dots, day images, background, today highlight and lunar visibility. Several
     * later steps write the same views, so the last writer wins. For example, a kind 201 day-image
     * colour replaces a holiday colour on the day number.
     */
    private void getBigGridView(RemoteViews remoteViews, int position) {
        // The shared array may not have been built yet when the host first asks for a cell, so it
        // is built here on demand.
        if (WidgetUpdater.widgetDayData_44 == null) {
            WidgetUpdater widgetUpdater = new WidgetUpdater(mContext);
            WidgetUpdater.widgetDayData_44 = widgetUpdater.resetCalData(mContext);
        }

        int solarMonth = 0;
        int middleMonth = 0;
        // The first read of position and of cell 15 may fail on a short array or a null entry. The
        // catch rebuilds the array once and reads again without protection, so a second failure
        // propagates out of getViewAt.
        try {
            solarMonth = WidgetUpdater.widgetDayData_44[position].solarMonth;
            middleMonth = WidgetUpdater.widgetDayData_44[15].solarMonth;
        } catch (Exception updateCalendarError) {
            WidgetUpdater widgetUpdater = new WidgetUpdater(mContext);
            WidgetUpdater.widgetDayData_44 = widgetUpdater.resetCalData(mContext);
            solarMonth = WidgetUpdater.widgetDayData_44[position].solarMonth;
            middleMonth = WidgetUpdater.widgetDayData_44[15].solarMonth;
        }

        // The sizes are static values that getViewAt may just have loaded from the "widget44size"
        // preferences. They are applied before any early return, so even an abandoned cell gets
        // its text sizes.
        remoteViews.setTextViewTextSize(R.id.contentTextViewSolarDay, TypedValue.COMPLEX_UNIT_DIP, LunarWidgetProvider.bigSolarTextSizeDp);
        remoteViews.setTextViewTextSize(R.id.lunarInfo, TypedValue.COMPLEX_UNIT_DIP, LunarWidgetProvider.bigLunarTextSizeDp);
        remoteViews.setTextViewTextSize(R.id.julgi, TypedValue.COMPLEX_UNIT_DIP, LunarWidgetProvider.bigJulgiTextSizeDp);
        remoteViews.setTextViewTextSize(R.id.bigGanjiTextView, TypedValue.COMPLEX_UNIT_DIP, LunarWidgetProvider.bigHolidayGanjiTextSizeDp);
        remoteViews.setTextViewTextSize(R.id.holidayName, TypedValue.COMPLEX_UNIT_DIP, LunarWidgetProvider.bigHolidayGanjiTextSizeDp);

        // Only months are compared, not years. For example, a cell for March 30 in a grid whose
        // cell 15 is in April gives false, and that cell is drawn with masked colours and
        // ALPHA_VALUE images.
        boolean isCurrentMonth = solarMonth == middleMonth;

        String julgiAnswer = "";
        String gabja = "";
        // A zero solarDay or lunarDay is treated as an unfilled entry and triggers a rebuild.
        // isCurrentMonth keeps the value computed before the rebuild. If anything here throws, the
        // cell is left with only its text sizes applied.
        try {
            if (WidgetUpdater.widgetDayData_44[position].solarDay == 0 || WidgetUpdater.widgetDayData_44[position].lunarDay == 0) {
                WidgetUpdater widgetUpdater = new WidgetUpdater(mContext);
                WidgetUpdater.widgetDayData_44 = widgetUpdater.resetCalData(mContext);
                solarMonth = WidgetUpdater.widgetDayData_44[position].solarMonth;
                middleMonth = WidgetUpdater.widgetDayData_44[15].solarMonth;
            }
        } catch (Exception updateCalendarError) {
            return;
        }

        // Left empty when the setting is off. The solar-term branch further down is then skipped
        // and the cell shows its lunar date instead.
        if (CalendarSettings.julgi_sesi) {
            julgiAnswer = CalendarManager.checkSeasonalCustoms(WidgetUpdater.widgetDayData_44[position].solarYear,
                    WidgetUpdater.widgetDayData_44[position].solarMonth, WidgetUpdater.widgetDayData_44[position].solarDay,
                    WidgetUpdater.widgetDayData_44[position].lunarMonth, WidgetUpdater.widgetDayData_44[position].lunarDay,
                    WidgetUpdater.widgetDayData_44[position].yundal, WidgetUpdater.widgetDayData_44[position].julgiContent);
        }

        //간지 확인
        if (CalendarSettings.gabjaday) {
            // gabja stays empty unless the setting is on. The text-mode scaling below measures its
            // length, so an empty value gives scale 1 on most devices.
            gabja = GabjaCalculator.getGabjaOnCalendar(WidgetUpdater.widgetDayData_44[position].solarYear, WidgetUpdater.widgetDayData_44[position].solarMonth, WidgetUpdater.widgetDayData_44[position].solarDay,
                    WidgetUpdater.widgetDayData_44[position].lunarYear, WidgetUpdater.widgetDayData_44[position].lunarMonth, WidgetUpdater.widgetDayData_44[position].yundal);
        }

        // Computed for every cell, regardless of settings. A non-empty result replaces any gabja
        // text in the shared holidayName view.
        String anniversary = CalendarManager.checkDay(WidgetUpdater.widgetDayData_44[position].solarYear,
                WidgetUpdater.widgetDayData_44[position].solarMonth, WidgetUpdater.widgetDayData_44[position].solarDay);

        //공휴일
        String holiday = CalendarManager.checkHoliday(mContext, WidgetUpdater.widgetDayData_44[position].solarYear,
                WidgetUpdater.widgetDayData_44[position].solarMonth, WidgetUpdater.widgetDayData_44[position].solarDay,
                WidgetUpdater.widgetDayData_44[position].lunarMonth, WidgetUpdater.widgetDayData_44[position].lunarDay, WidgetUpdater.widgetDayData_44[position].yundal);

        //기본 색상  적용
        if (!isCurrentMonth) {
            remoteViews.setTextColor(R.id.contentTextViewSolarDay, CalendarSettings.weekdayColor & ALPHA_MASK);
        }
        // Column rule: positions that are multiples of 7 get the Sunday colour and the listed
        // positions of the last column get the Saturday colour. Outside the current month the
        // chosen colour is passed through ALPHA_MASK.
        if (position == 0 || position == 7 || position == 14 || position == 21 || position == 28 || position == 35) {
            if (isCurrentMonth)
                remoteViews.setTextColor(R.id.contentTextViewSolarDay, CalendarSettings.sundayColor);
            else
                remoteViews.setTextColor(R.id.contentTextViewSolarDay, CalendarSettings.sundayColor & ALPHA_MASK);
        } else if (position == 6 || position == 13 || position == 20 || position == 27 || position == 34) {
            if (isCurrentMonth)
                remoteViews.setTextColor(R.id.contentTextViewSolarDay, CalendarSettings.saturdayColor);
            else
                remoteViews.setTextColor(R.id.contentTextViewSolarDay, CalendarSettings.saturdayColor & ALPHA_MASK);
        } else {
            if (isCurrentMonth)
                remoteViews.setTextColor(R.id.contentTextViewSolarDay, CalendarSettings.weekdayColor);
            else
                remoteViews.setTextColor(R.id.contentTextViewSolarDay, CalendarSettings.weekdayColor & ALPHA_MASK);
        }

        // Both label views start hidden. Each later block that has something to show makes exactly
        // one of them visible again.
        remoteViews.setViewVisibility(R.id.holidayName, View.GONE);
        remoteViews.setViewVisibility(R.id.holidayNameImage, View.GONE);

        // Three cases. If neither gabjaday_onlyday nor gabjaday_monthday is set, the image view is
        // shown only when gabjaday_onlyday_and_image is set, and otherwise nothing appears. If
        // either of the two is set, the gabja string is shown as text.
        if (CalendarSettings.gabjaday) {
            remoteViews.setInt(R.id.holidayName, "setBackgroundColor", 0x00000000);

            if (!CalendarSettings.gabjaday_onlyday && !CalendarSettings.gabjaday_monthday) {
                if (CalendarSettings.gabjaday_onlyday_and_image) {
                    remoteViews.setViewVisibility(R.id.holidayName, View.GONE);
                    remoteViews.setViewVisibility(R.id.holidayNameImage, View.VISIBLE);

                    if (isCurrentMonth) {
                        remoteViews.setTextColor(R.id.bigGanjiTextView, 0xFF555555);
                        remoteViews.setInt(R.id.holidayGanjiImage, "setImageAlpha", 255);
                    } else {
                        remoteViews.setTextColor(R.id.bigGanjiTextView, 0xFFD0D0D0);
                        remoteViews.setInt(R.id.holidayGanjiImage, "setImageAlpha", ALPHA_VALUE);
                    }

                    remoteViews.setTextViewText(R.id.bigGanjiTextView, gabja);

                    // getGabjaImage returns -1 when it has no image for the string. The image view
                    // then keeps whatever source the layout declares, while the text beside it
                    // still shows gabja.
                    int resId = GabjaCalculator.getGabjaImage(gabja);
                    if (resId != -1) {
                        remoteViews.setImageViewResource(R.id.holidayGanjiImage, resId);
                    }

                }
            } else {
                if (isCurrentMonth) {
                    remoteViews.setTextColor(R.id.holidayName, 0xFF555555);
                } else {
                    remoteViews.setTextColor(R.id.holidayName, 0xFFD0D0D0);
                }


                // Horizontal text scale depends on length and device. A nonzero isZFlip_Widget
                // gives 0.9 for up to 5 characters and 0.8 above. Otherwise strings of up to 5
                // characters keep 1, and longer ones get 1 when isZFoldOrTab is true and 0.9 when
                // it is false.
                if (AppUtils.isZFlip_Widget(mContext) != 0) {
                    if (gabja.length() <= 5) {
                        remoteViews.setFloat(R.id.holidayName, "setTextScaleX", 0.9f);
                    } else {
                        remoteViews.setFloat(R.id.holidayName, "setTextScaleX", 0.8f);
                    }
                } else {
                    if (gabja.length() <= 5) {
                        remoteViews.setFloat(R.id.holidayName, "setTextScaleX", 1f);
                    } else {
                        if (AppUtils.isZFoldOrTab(mContext)) {
                            remoteViews.setFloat(R.id.holidayName, "setTextScaleX", 1f);
                        } else {
                            remoteViews.setFloat(R.id.holidayName, "setTextScaleX", 0.9f);
                        }
                    }
                }

                remoteViews.setViewVisibility(R.id.holidayName, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.holidayNameImage, View.GONE);

                remoteViews.setInt(R.id.holidayName, "setBackgroundColor", 0x00000000);
                remoteViews.setTextViewText(R.id.holidayName, gabja);
            }
        }

        //기념일이 있다면 기녘일 먼저 표시
        if (!anniversary.isEmpty()) {
            // The box drawable is set only when the option is on. Because this block runs after
            // the gabja block, an anniversary replaces the gabja text, colour and scale in the
            // same view.
            if (CalendarSettings.showAnniversaryBackground) {
                if (isCurrentMonth) {
                    remoteViews.setInt(R.id.holidayName, "setBackgroundResource", R.drawable.calendar_holiday_big_box);
                } else {
                    remoteViews.setInt(R.id.holidayName, "setBackgroundResource", R.drawable.calendar_holiday_big_box_not_include);
                }
            }

            if (isCurrentMonth) {
                remoteViews.setTextColor(R.id.holidayName, CalendarSettings.anniversaryTextColor);
            } else {
                remoteViews.setTextColor(R.id.holidayName, CalendarSettings.anniversaryTextColor & ALPHA_MASK);
            }

            // Scaling by character count: exactly 5 gives 0.8, 6 or more gives 0.7, and anything
            // shorter keeps 1. A six-character anniversary is therefore drawn at 70% width.
            if (anniversary.length() == 5) {
                remoteViews.setFloat(R.id.holidayName, "setTextScaleX", 0.8f);
            } else if (anniversary.length() >= 6) {
                remoteViews.setFloat(R.id.holidayName, "setTextScaleX", 0.7f);
            } else {
                remoteViews.setFloat(R.id.holidayName, "setTextScaleX", 1f);
            }

            remoteViews.setViewVisibility(R.id.holidayName, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.holidayNameImage, View.GONE);

            remoteViews.setTextViewText(R.id.holidayName, anniversary);
        }

        // The marker string "명절" only recolours the day number and clears the label background. It
        // never writes label text, so an anniversary or gabja set earlier stays visible.
        if (holiday.equals("명절")) {
            remoteViews.setInt(R.id.holidayName, "setBackgroundColor", 0x00000000);
            if (isCurrentMonth) {
                remoteViews.setTextColor(R.id.contentTextViewSolarDay, CalendarSettings.holidayColor);
            } else {
                remoteViews.setTextColor(R.id.contentTextViewSolarDay, CalendarSettings.holidayColor & ALPHA_MASK);
            }
        } else if (!holiday.isEmpty()) {
            // The red box appears only when both the background option and the holiday display
            // option are on. For faded cells it is cleared again a few steps later by the
            // transparent background colour.
            if (CalendarSettings.showHolidayBackground && CalendarSettings.holiday) {
                if (isCurrentMonth) {
                    remoteViews.setInt(R.id.holidayName, "setBackgroundResource", R.drawable.calendar_red_big_box);
                } else {
                    remoteViews.setInt(R.id.holidayName, "setBackgroundResource", R.drawable.calendar_red_big_box_not_include);
                }
            }

            if (isCurrentMonth) {
                remoteViews.setTextColor(R.id.contentTextViewSolarDay, CalendarSettings.holidayColor);

                // Without CalendarSettings.holiday the day number is still recoloured, but the
                // label keeps its earlier text and colour.
                if (CalendarSettings.holiday)
                    remoteViews.setTextColor(R.id.holidayName, CalendarSettings.holidayColor);
            } else {
                remoteViews.setInt(R.id.holidayName, "setBackgroundColor", 0x00000000);
                remoteViews.setTextColor(R.id.contentTextViewSolarDay, CalendarSettings.holidayColor & ALPHA_MASK);

                if (CalendarSettings.holiday)
                    remoteViews.setTextColor(R.id.holidayName, CalendarSettings.holidayColor & ALPHA_MASK);
            }

            // Only here does the holiday name replace the label, using the same length-based
            // scaling as anniversaries: 5 characters give 0.8 and 6 or more give 0.7.
            if (CalendarSettings.holiday) {
                remoteViews.setViewVisibility(R.id.holidayName, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.holidayNameImage, View.GONE);

                remoteViews.setTextViewText(R.id.holidayName, holiday);

                if (holiday.length() == 5) {
                    remoteViews.setFloat(R.id.holidayName, "setTextScaleX", 0.8f);
                } else if (holiday.length() >= 6) {
                    remoteViews.setFloat(R.id.holidayName, "setTextScaleX", 0.7f);
                } else {
                    remoteViews.setFloat(R.id.holidayName, "setTextScaleX", 1f);

                }
            }
        }

        //공휴일 이름 뒤에 근무 일정(kind 8) 내용을 이어 붙인다
        if (WidgetUpdater.widgetDayData_44[position].myanniversaryRecord) {
            // Two strings are built side by side. The plain one is measured for text scaling. The
            // other is HTML with per-item colours for current-month cells, but it stays plain text
            // for faded cells, which are later drawn in one masked colour.
            StringBuilder myanniversary = new StringBuilder();
            StringBuilder myanniversaryBig = new StringBuilder();

            int color = CalendarSettings.workTextColor;

            // When a real holiday name is displayed it leads the list, so work items are appended
            // after it. For example, a holiday H with items A and B gives the plain text "H, A,
            // B".
            if (!holiday.equals("명절") && !holiday.isEmpty() && CalendarSettings.holiday) {
                myanniversary = new StringBuilder(holiday);

                if (isCurrentMonth)
                    myanniversaryBig = new StringBuilder(CalendarManager.getHtmlString(holiday, CalendarSettings.holidayColor));
                else
                    myanniversaryBig = new StringBuilder(myanniversary.toString());
            }

            // The database is checked and opened inside the loop, so every id read finds an open
            // connection. An empty idArray leaves both strings as they were initialised.
            for (int i = 0; i < WidgetUpdater.widgetDayData_44[position].idArray.size(); i++) {
                if (scheduleDB == null) {
                    scheduleDB = new ScheduleDbHelper(mContext, "sckeduleDB.db", null, 21);
                }
                if (ScheduleDbHelper.sqLiteDatabase == null) {
                    scheduleDB.dbWriteOpen();
                } else if (!ScheduleDbHelper.sqLiteDatabase.isOpen()) {
                    scheduleDB.dbWriteOpen();
                }

                // An id that readDBFromID cannot resolve and that raises IndexOutOfBoundsException
                // is skipped. A null result is skipped as well.
                dbData a = null;
                try {
                    a = scheduleDB.readDBFromID(WidgetUpdater.widgetDayData_44[position].idArray.get(i));
                } catch (IndexOutOfBoundsException ignored) {
                }

                if (a != null) {
                    // Only kind 8 records are joined. A stored textColor of 1 is replaced by
                    // CalendarSettings.workTextColor. color ends as the last kind 8 record's
                    // colour, and faded cells use that colour, masked, for the whole label.
                    if (a.kind == 8) {
                        color = a.textColor;
                        if (color == 1)
                            color = CalendarSettings.workTextColor;

                        if (isCurrentMonth) {
                            if (!myanniversary.toString().isEmpty()) {
                                myanniversary.append(", ").append(a.content.trim());
                                myanniversaryBig.append(", ").append(CalendarManager.getHtmlString(a.content.trim(), color));
                            } else {
                                myanniversary = new StringBuilder(a.content.trim());
                                myanniversaryBig.append(CalendarManager.getHtmlString(a.content.trim(), color));
                            }
                        } else {
                            if (!myanniversary.toString().isEmpty()) {
                                myanniversary.append(", ").append(a.content.trim());
                                myanniversaryBig.append(", ").append(a.content.trim());
                            } else {
                                myanniversary = new StringBuilder(a.content.trim());
                                myanniversaryBig.append(a.content.trim());
                            }
                        }
                    }
                }
            }

            // The scale is chosen from the plain string, so separators count. "H, A" has 4
            // characters and keeps 1, while "H, AB" has 5 and gets 0.8.
            if (myanniversary.length() == 5) {
                remoteViews.setFloat(R.id.holidayName, "setTextScaleX", 0.8f);
            } else if (myanniversary.length() >= 6) {
                remoteViews.setFloat(R.id.holidayName, "setTextScaleX", 0.7f);
            } else {
                remoteViews.setFloat(R.id.holidayName, "setTextScaleX", 1f);
            }

            if (CalendarSettings.showMyAnniversaryBackground) {
                if (isCurrentMonth) {
                    remoteViews.setInt(R.id.holidayName, "setBackgroundResource", R.drawable.calendar_holiday_big_box);
                } else {
                    remoteViews.setInt(R.id.holidayName, "setBackgroundResource", R.drawable.calendar_holiday_big_box_not_include);
                }
            }

            remoteViews.setViewVisibility(R.id.holidayName, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.holidayNameImage, View.GONE);

            // Html.fromHtml turns the coloured markup into styled text for the current month. For
            // faded cells myanniversaryBig holds no markup, so it is set as is and coloured as a
            // whole.
            if (isCurrentMonth) {
                remoteViews.setTextViewText(R.id.holidayName, Html.fromHtml(myanniversaryBig.toString(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                remoteViews.setTextViewText(R.id.holidayName, myanniversaryBig.toString());
                remoteViews.setTextColor(R.id.holidayName, color & ALPHA_MASK);
            }
        }

        // The day number text is written after all colour choices above. Only the day-image kinds
        // 201 and 203 further down can still change its colour.
        remoteViews.setTextViewText(R.id.contentTextViewSolarDay, Integer.toString(WidgetUpdater.widgetDayData_44[position].solarDay));

        // Current-month cells use the configured solar-term colour and black lunar text. Faded
        // cells clear the solar-term background and use light grey for both.
        if (isCurrentMonth) {
            remoteViews.setTextColor(R.id.julgi, CalendarSettings.julgiTextColor);
            remoteViews.setTextColor(R.id.lunarInfo, Color.BLACK);
        } else {
            remoteViews.setInt(R.id.julgi, "setBackgroundColor", 0x00000000);
            remoteViews.setTextColor(R.id.julgi, 0xFFD0D0D0);
            remoteViews.setTextColor(R.id.lunarInfo, 0xFFD0D0D0);
        }

        // A solar-term label takes the place of the lunar date, which is set to a single space
        // rather than an empty string.
        if (!julgiAnswer.isEmpty()) {
            remoteViews.setTextViewText(R.id.julgi, julgiAnswer);
            remoteViews.setTextViewText(R.id.lunarInfo, " ");

            if (CalendarSettings.showJulgiBackground) {
                if (isCurrentMonth) {
                    // Lunar days 9, 10, 19, 20, 29 and 30 with noSonDayOnOff enabled get the
                    // alternate jeolgi box for current-month cells. Faded cells always get the
                    // not-included box.
                    if (CalendarSettings.noSonDayOnOff) {
                        if (WidgetUpdater.widgetDayData_44[position].lunarDay == 9 || WidgetUpdater.widgetDayData_44[position].lunarDay == 10
                                || WidgetUpdater.widgetDayData_44[position].lunarDay == 19 || WidgetUpdater.widgetDayData_44[position].lunarDay == 20
                                || WidgetUpdater.widgetDayData_44[position].lunarDay == 29 || WidgetUpdater.widgetDayData_44[position].lunarDay == 30) {
                            remoteViews.setInt(R.id.julgi, "setBackgroundResource", R.drawable.calendar_jeolgi_box_bad);
                        } else {
                            remoteViews.setInt(R.id.julgi, "setBackgroundResource", R.drawable.calendar_jeolgi_box);
                        }
                    } else {
                        remoteViews.setInt(R.id.julgi, "setBackgroundResource", R.drawable.calendar_jeolgi_box);
                    }
                } else {
                    remoteViews.setInt(R.id.julgi, "setBackgroundResource", R.drawable.calendar_jeolgi_box_not_include);
                }
            }
        } else {
            // A lunarYear of 0 is treated as missing lunar data, and the lunar text is blanked.
            if (WidgetUpdater.widgetDayData_44[position].lunarYear == 0) {
                remoteViews.setInt(R.id.julgi, "setBackgroundColor", 0x00000000);
                remoteViews.setTextViewText(R.id.lunarInfo, " ");
            } else {
                remoteViews.setInt(R.id.julgi, "setBackgroundColor", 0x00000000);
                // lunarMonth is stored zero-based, hence the + 1. Lunar month index 3, day 12
                // shows "4. 12", and with yundal set it shows "윤4. 12".
                remoteViews.setTextViewText(R.id.lunarInfo, (WidgetUpdater.widgetDayData_44[position].yundal ? "윤" : "")
                        + Integer.toString(WidgetUpdater.widgetDayData_44[position].lunarMonth + 1) + ". "
                        + Integer.toString(WidgetUpdater.widgetDayData_44[position].lunarDay));
                remoteViews.setTextViewText(R.id.julgi, " ");
            }
        }

        // The solar-term scale is based on the raw length: more than 6 characters gives 0.75,
        // exactly 6 gives 0.85, and anything shorter keeps 1. An empty julgiAnswer also resets the
        // scale to 1.
        if (julgiAnswer.length() > 6)
            remoteViews.setFloat(R.id.julgi, "setTextScaleX", 0.75f);
        else if (julgiAnswer.length() == 6)
            remoteViews.setFloat(R.id.julgi, "setTextScaleX", 0.85f);
        else
            remoteViews.setFloat(R.id.julgi, "setTextScaleX", 1f);

        // The same six lunar days show the noSon view. Faded cells on those days use 0xFFAAAAAA
        // for the solar-term and lunar text, a darker grey than the usual 0xFFD0D0D0.
        if (CalendarSettings.noSonDayOnOff) {
            if (WidgetUpdater.widgetDayData_44[position].lunarDay == 9 || WidgetUpdater.widgetDayData_44[position].lunarDay == 10 || WidgetUpdater.widgetDayData_44[position].lunarDay == 19 || WidgetUpdater.widgetDayData_44[position].lunarDay == 20 || WidgetUpdater.widgetDayData_44[position].lunarDay == 29 || WidgetUpdater.widgetDayData_44[position].lunarDay == 30) {
                remoteViews.setViewVisibility(R.id.noSon, View.VISIBLE);

                if (!isCurrentMonth) {
                    remoteViews.setTextColor(R.id.julgi, 0xFFAAAAAA);
                    remoteViews.setTextColor(R.id.lunarInfo, 0xFFAAAAAA);
                }
            } else {
                remoteViews.setViewVisibility(R.id.noSon, View.INVISIBLE);
            }
        } else {
            remoteViews.setViewVisibility(R.id.noSon, View.INVISIBLE);
        }

        {
            // The badge needs one of the two work flags and a non-null workItem. Otherwise the
            // whole image-and-text layout is hidden.
            if (WidgetUpdater.widgetDayData_44[position].shiftWorkRecord || WidgetUpdater.widgetDayData_44[position].specificDayWorkRecord) {
                if (WidgetUpdater.widgetDayData_44[position].workItem != null) {
                    remoteViews.setViewVisibility(R.id.shiftWorkContentImageAndTextLayout, View.VISIBLE);

                    {
                        // Setting a view's size through RemoteViews needs API 31, so on older
                        // systems the layout's own size is used. For example, a bigLunarTextSizeDp
                        // of 12 gives a 10.8dp square with 7.99dp text, or an 8.1dp square with
                        // about 6dp text when isZFlip_Widget is nonzero.
                        if (Build.VERSION.SDK_INT >= 31) { //최소 31에서만 동작
                            float sizeDp = LunarWidgetProvider.bigLunarTextSizeDp * 0.9f;
                            if (AppUtils.isZFlip_Widget(mContext) != 0) {
                                sizeDp = sizeDp * 0.75f;
                                remoteViews.setViewLayoutHeight(R.id.shiftWorkContentImageAndTextLayout, sizeDp, TypedValue.COMPLEX_UNIT_DIP);
                                remoteViews.setViewLayoutWidth(R.id.shiftWorkContentImageAndTextLayout, sizeDp, TypedValue.COMPLEX_UNIT_DIP);

                                remoteViews.setTextViewTextSize(R.id.shiftWorkContentTextWithImage, TypedValue.COMPLEX_UNIT_DIP, sizeDp * 0.74f);
                            } else {
                                remoteViews.setViewLayoutHeight(R.id.shiftWorkContentImageAndTextLayout, sizeDp, TypedValue.COMPLEX_UNIT_DIP);
                                remoteViews.setViewLayoutWidth(R.id.shiftWorkContentImageAndTextLayout, sizeDp, TypedValue.COMPLEX_UNIT_DIP);

                                remoteViews.setTextViewTextSize(R.id.shiftWorkContentTextWithImage, TypedValue.COMPLEX_UNIT_DIP, sizeDp * 0.74f);
                            }

                        }

                        // Only the first character of the work text fits in the badge. An empty
                        // text makes substring throw, and the badge text is then left unset.
                        try {
                            remoteViews.setTextViewText(R.id.shiftWorkContentTextWithImage, WidgetUpdater.widgetDayData_44[position].workItem.text.substring(0, 1));
                        } catch (IndexOutOfBoundsException e) {
                        }

                        DayRepeatStyler.setShiftWorkItemShapeColor_Widget_ImageView(remoteViews, R.id.shiftWorkContentImageView, 12, WidgetUpdater.widgetDayData_44[position].workItem.color, false);
                    }

                    // Faded cells use 0x30000000 text and an ALPHA_VALUE image, matching the
                    // fading of other images in the cell.
                    if (isCurrentMonth) {
                        remoteViews.setTextColor(R.id.shiftWorkContentTextWithImage, 0xFF000000);
                        remoteViews.setInt(R.id.shiftWorkContentImageView, "setImageAlpha", 255);
                    } else {
                        remoteViews.setTextColor(R.id.shiftWorkContentTextWithImage, 0x30000000);
                        remoteViews.setInt(R.id.shiftWorkContentImageView, "setImageAlpha", ALPHA_VALUE);
                    }
                } else {
                    remoteViews.setViewVisibility(R.id.shiftWorkContentImageAndTextLayout, View.GONE);
                }
            } else {
                remoteViews.setViewVisibility(R.id.shiftWorkContentImageAndTextLayout, View.GONE);
            }
        }


        //일정이 있으면 작은 동그라미 있는 일정 표시도 해야한다

        float bottomImageSize = LunarWidgetProvider.bigLunarTextSizeDp * 0.55f;
        // The memo dot is 0.55 × LunarWidgetProvider.bigLunarTextSizeDp. When
        // isZFold_Widget returns 21 it is scaled by 0.8, with a margin of half its size. When
        // isZFlip_Widget is nonzero it is scaled by 0.86, with a margin of a tenth. Example: 14dp
        // gives 7.7dp, and the first case gives 6.16dp with a 3.08dp margin converted to pixels.
        int margin = 0;
        // The margin is computed in pixels here but used only in the branches before API 31. From
        // API 31 the dot is sized directly instead.
        if (AppUtils.isZFold_Widget(mContext) == 21) {
            bottomImageSize = bottomImageSize * 0.8f;
            margin = (int) AppUtils.convertDpToPixel(bottomImageSize * 0.5f, mContext);
        } else if (AppUtils.isZFlip_Widget(mContext) != 0) {
            bottomImageSize = bottomImageSize * 0.86f;
            margin = (int) AppUtils.convertDpToPixel(bottomImageSize * 0.1f, mContext);
        }

        // Any of the three solar record kinds, or a schedule image, counts as a solar mark. The
        // three lunar record kinds below feed the second dot.
        boolean solarRecord = false;
        if (WidgetUpdater.widgetDayData_44[position].solarAnniversaryRecord || WidgetUpdater.widgetDayData_44[position].solarScheduleRecord
                || WidgetUpdater.widgetDayData_44[position].solarMemoRecord || WidgetUpdater.widgetDayData_44[position].scheduleImageRecord) {
            solarRecord = true;

            if (Build.VERSION.SDK_INT >= 31) {
                remoteViews.setViewLayoutHeight(R.id.solarMemo, bottomImageSize, TypedValue.COMPLEX_UNIT_DIP);
                remoteViews.setViewLayoutWidth(R.id.solarMemo, bottomImageSize, TypedValue.COMPLEX_UNIT_DIP);
            } else {
                if (AppUtils.isZFold_Widget(mContext) == 21) {
                    remoteViews.setViewPadding(R.id.solarMemo, margin, 0, 0, margin);
                } else if (AppUtils.isZFlip_Widget(mContext) != 0) {
                    remoteViews.setViewPadding(R.id.solarMemo, margin, 0, 0, margin);
                }
            }
        }

        boolean lunarRecord = false;
        if (WidgetUpdater.widgetDayData_44[position].lunarAnniversaryRecord || WidgetUpdater.widgetDayData_44[position].lunarScheduleRecord || WidgetUpdater.widgetDayData_44[position].lunarMemoRecord) {
            lunarRecord = true;

            if (Build.VERSION.SDK_INT >= 31) {
                remoteViews.setViewLayoutHeight(R.id.lunarMemo, bottomImageSize, TypedValue.COMPLEX_UNIT_DIP);
                remoteViews.setViewLayoutWidth(R.id.lunarMemo, bottomImageSize, TypedValue.COMPLEX_UNIT_DIP);
            } else {
                if (AppUtils.isZFold_Widget(mContext) == 21) {
                    remoteViews.setViewPadding(R.id.lunarMemo, margin, 0, 0, margin);
                } else if (AppUtils.isZFlip_Widget(mContext) != 0) {
                    remoteViews.setViewPadding(R.id.lunarMemo, margin, 0, 0, margin);
                }
            }
        }

        // With the separation option on, solar and lunar marks get separate dots coloured by their
        // own settings. Without it, one solar dot stands for both, takes the solar colour, and the
        // lunar dot is hidden. A colour setting outside 1 to 4 leaves the layout's default image.
        if (CalendarSettings.separationSolarLunar) {
            if (solarRecord) {
                remoteViews.setViewVisibility(R.id.solarMemo, View.VISIBLE);

                switch (CalendarSettings.solarNoticeColor) {
                    case 1 -> remoteViews.setImageViewResource(R.id.solarMemo, R.drawable.calendar_icon_red); //빨강
                    case 2 -> remoteViews.setImageViewResource(R.id.solarMemo, R.drawable.calendar_icon_green);  //초록
                    case 3 -> remoteViews.setImageViewResource(R.id.solarMemo, R.drawable.calendar_icon_blue);  //파랑
                    case 4 -> remoteViews.setImageViewResource(R.id.solarMemo, R.drawable.calendar_icon_black);  //검정
                }
            } else {
                remoteViews.setViewVisibility(R.id.solarMemo, View.GONE);
            }

            if (lunarRecord) {
                remoteViews.setViewVisibility(R.id.lunarMemo, View.VISIBLE);

                switch (CalendarSettings.lunarNoticeColor) {
                    case 1 -> remoteViews.setImageViewResource(R.id.lunarMemo, R.drawable.calendar_icon_red); //빨강
                    case 2 -> remoteViews.setImageViewResource(R.id.lunarMemo, R.drawable.calendar_icon_green);  //초록
                    case 3 -> remoteViews.setImageViewResource(R.id.lunarMemo, R.drawable.calendar_icon_blue);  //파랑
                    case 4 -> remoteViews.setImageViewResource(R.id.lunarMemo, R.drawable.calendar_icon_black);  //검정
                }
            } else {
                remoteViews.setViewVisibility(R.id.lunarMemo, View.GONE);
            }
        } else {
            if (solarRecord || lunarRecord) {
                remoteViews.setViewVisibility(R.id.solarMemo, View.VISIBLE);

                switch (CalendarSettings.solarNoticeColor) {
                    case 1 -> remoteViews.setImageViewResource(R.id.solarMemo, R.drawable.calendar_icon_red); //빨강
                    case 2 -> remoteViews.setImageViewResource(R.id.solarMemo, R.drawable.calendar_icon_green);  //초록
                    case 3 -> remoteViews.setImageViewResource(R.id.solarMemo, R.drawable.calendar_icon_blue);  //파랑
                    case 4 -> remoteViews.setImageViewResource(R.id.solarMemo, R.drawable.calendar_icon_black);  //검정
                }
            } else {
                remoteViews.setViewVisibility(R.id.solarMemo, View.GONE);
            }
            remoteViews.setViewVisibility(R.id.lunarMemo, View.GONE);
        }

        // Dot alpha is set even when a dot is hidden, so showing it later needs no other change.
        if (isCurrentMonth) {
            remoteViews.setInt(R.id.solarMemo, "setImageAlpha", 255);
            remoteViews.setInt(R.id.lunarMemo, "setImageAlpha", 255);
        } else {
            remoteViews.setInt(R.id.solarMemo, "setImageAlpha", ALPHA_VALUE);
            remoteViews.setInt(R.id.lunarMemo, "setImageAlpha", ALPHA_VALUE);
        }

        // Cleared first because only kinds 202 and 203 set a day background. Without this step a
        // cell would show the layout's default background.
        remoteViews.setInt(R.id.contentViewDayImage, "setBackgroundColor", 0x00000000);

        // Kind 201 colours the day number, 202 colours the day background and 203 does both, each
        // masked outside the month. Any other kind counts as an image. The first becomes dayImage
        // and each later one is merged in, so three images give merge(merge(first, second),
        // third). Entries missing from the parallel lists are skipped through the caught
        // IndexOutOfBoundsException.
        int imageCount = 0;
        Bitmap dayImage = null;
        if (WidgetUpdater.widgetDayData_44[position].dayImageRecord) {
            for (int i = 0; i < WidgetUpdater.widgetDayData_44[position].dayImageRecordKind.size(); i++) {
                try {
                    switch (WidgetUpdater.widgetDayData_44[position].dayImageRecordKind.get(i)) {
                        case 201:
                            if (isCurrentMonth) {
                                int color = WidgetUpdater.widgetDayData_44[position].dayImageRecordImageOrDayColor.get(i);
                                remoteViews.setTextColor(R.id.contentTextViewSolarDay, color);
                            } else {
                                remoteViews.setTextColor(R.id.contentTextViewSolarDay, WidgetUpdater.widgetDayData_44[position].dayImageRecordImageOrDayColor.get(i) & ALPHA_MASK);
                            }

                            break;
                        case 202:
                            if (isCurrentMonth) {
                                remoteViews.setInt(R.id.contentViewDayImage, "setBackgroundColor", WidgetUpdater.widgetDayData_44[position].dayImageRecordDayBackground.get(i));
                            } else {
                                remoteViews.setInt(R.id.contentViewDayImage, "setBackgroundColor", WidgetUpdater.widgetDayData_44[position].dayImageRecordDayBackground.get(i) & ALPHA_MASK);
                            }
                            break;
                        case 203: {
                            if (isCurrentMonth) {
                                int color = WidgetUpdater.widgetDayData_44[position].dayImageRecordImageOrDayColor.get(i);
                                remoteViews.setTextColor(R.id.contentTextViewSolarDay, color);

                                remoteViews.setInt(R.id.contentViewDayImage, "setBackgroundColor", WidgetUpdater.widgetDayData_44[position].dayImageRecordDayBackground.get(i));
                            } else {
                                int color = WidgetUpdater.widgetDayData_44[position].dayImageRecordImageOrDayColor.get(i) & ALPHA_MASK;
                                remoteViews.setTextColor(R.id.contentTextViewSolarDay, color);

                                remoteViews.setInt(R.id.contentViewDayImage, "setBackgroundColor", WidgetUpdater.widgetDayData_44[position].dayImageRecordDayBackground.get(i) & ALPHA_MASK);
                            }
                        }
                        break;

                        default:
                            imageCount++;
                            if (imageCount > 1) {
                                dayImage = CalendarImages.mergeTwoBitmap(mContext, dayImage, CalendarImages.getSpecialDayImage(mContext, WidgetUpdater.widgetDayData_44[position].dayImageRecordKind.get(i), WidgetUpdater.widgetDayData_44[position].dayImageRecordImageOrDayColor.get(i), WidgetUpdater.widgetDayData_44[position].dayImageRecordAddress.get(i), calendarKind));
                            } else {
                                dayImage = CalendarImages.getSpecialDayImage(mContext, WidgetUpdater.widgetDayData_44[position].dayImageRecordKind.get(i), WidgetUpdater.widgetDayData_44[position].dayImageRecordImageOrDayColor.get(i), WidgetUpdater.widgetDayData_44[position].dayImageRecordAddress.get(i), calendarKind);
                            }
                            break;
                    }
                } catch (IndexOutOfBoundsException imageException) {
                }
            }

            if (imageCount > 0) {
                remoteViews.setViewVisibility(R.id.dayImageView, View.VISIBLE);

                // The bitmap is cleared first, so if every image lookup returned null the view
                // stays visible but empty rather than showing a layout default.
                remoteViews.setImageViewBitmap(R.id.dayImageView, null);
                if (dayImage != null) {
                    remoteViews.setImageViewBitmap(R.id.dayImageView, dayImage);
                }

                if (isCurrentMonth)
                    remoteViews.setInt(R.id.dayImageView, "setImageAlpha", 255);
                else
                    remoteViews.setInt(R.id.dayImageView, "setImageAlpha", ALPHA_VALUE);

            } else {
                remoteViews.setViewVisibility(R.id.dayImageView, View.INVISIBLE);
            }
        } else {
            remoteViews.setViewVisibility(R.id.dayImageView, View.INVISIBLE);
        }

        // The preference holds a fraction of 255, and the big layout never goes below 126. For
        // example, 0.3 gives 76, which is raised to 126, while 0.9 gives 229.
        int alpha = 255;
        if (mContext != null) {
            WidgetPreferences pref = new WidgetPreferences(mContext);
            alpha = (int) (255 * pref.readFourFourDayTransparentSharedPreference());
            if (alpha < 126)
                alpha = 126;
        }

        // The background is white with the chosen alpha, and ~0x0B0B0B clears a few low bits in
        // each RGB channel. An alpha of 200 yields 0xC8F4F4F4.
        int finalColor = 0x00FFFFFF | alpha << 24;

        int slightGrayColor = 0x0B0B0B;
        remoteViews.setInt(R.id.backgroundLayout, "setBackgroundColor", ~slightGrayColor & finalColor);

        // The today highlight uses the rounded shape resource whose palette colour is nearest to
        // CalendarSettings.todayBackgroundColor, drawn with the background alpha but never below
        // 126. Every other cell gets the zero-size square shape.
        if (CalendarData.Today.year == WidgetUpdater.widgetDayData_44[position].solarYear && CalendarData.Today.month == WidgetUpdater.widgetDayData_44[position].solarMonth && CalendarData.Today.day == WidgetUpdater.widgetDayData_44[position].solarDay) {
            int index = CalendarImages.searchSimilarColor(CalendarSettings.todayBackgroundColor);
            int todayResId = CalendarImages.roundedShapeRes[index];

            remoteViews.setInt(R.id.todayTextViewBackgroundImage, "setImageResource", todayResId);

            alpha = Color.alpha(finalColor);
            if (alpha < 126)
                alpha = 126;

            remoteViews.setInt(R.id.todayTextViewBackgroundImage, "setImageAlpha", alpha);
        } else {
            remoteViews.setInt(R.id.todayTextViewBackgroundImage, "setImageResource", R.drawable.shape_square_dp0);
        }

        //음력이 표시되지 않도록한다.
        if (!CalendarSettings.lunarday) {
            remoteViews.setTextViewText(R.id.lunarInfo, " ");
        } else if (CalendarSettings.lunarday_halfmonth) {
            if (WidgetUpdater.widgetDayData_44[position].lunarDay != 1 && WidgetUpdater.widgetDayData_44[position].lunarDay != 15) {
                remoteViews.setTextViewText(R.id.lunarInfo, " ");
            }
        }
    }

    /**
     * Fills one cell of the small layout. It uses the precomputed gabjastring, anniversarystring
     * and holidaystring from the day data instead of calling CalendarManager. It also lays out up
     * to six schedule rows, aligning repeating schedules with the previous cell through the
     * instance fields. Cells must be requested from position 0 upward for that alignment to apply.
     */
    private void getSmallGridView(RemoteViews remoteViews, int position) {
        if (WidgetUpdater.widgetDayData_44 == null) {
            WidgetUpdater widgetUpdater = new WidgetUpdater(mContext);
            WidgetUpdater.widgetDayData_44 = widgetUpdater.resetCalData(mContext);
        }

        // Same recovery as the big layout: one rebuild on any exception, then an unguarded second
        // read.
        int solarMonth = 0;
        int middleMonth = 0;

        try {
            solarMonth = WidgetUpdater.widgetDayData_44[position].solarMonth;
            middleMonth = WidgetUpdater.widgetDayData_44[15].solarMonth;
        } catch (Exception updateCalendarError) {
            WidgetUpdater widgetUpdater = new WidgetUpdater(mContext);
            WidgetUpdater.widgetDayData_44 = widgetUpdater.resetCalData(mContext);

            solarMonth = WidgetUpdater.widgetDayData_44[position].solarMonth;
            middleMonth = WidgetUpdater.widgetDayData_44[15].solarMonth;
        }

        remoteViews.setTextViewTextSize(R.id.smallContentTextViewSolarDay, TypedValue.COMPLEX_UNIT_DIP, LunarWidgetProvider.smallSolarTextSizeDp);
        remoteViews.setTextViewTextSize(R.id.smallLunarInfo, TypedValue.COMPLEX_UNIT_DIP, LunarWidgetProvider.smallLunarTextSizeDp);
        remoteViews.setTextViewTextSize(R.id.smallJulgi, TypedValue.COMPLEX_UNIT_DIP, LunarWidgetProvider.smallJulgiTextSizeDp);
        remoteViews.setTextViewTextSize(R.id.smallContentTextViewHoliday, TypedValue.COMPLEX_UNIT_DIP, LunarWidgetProvider.smallContentTextSizeDp);
        remoteViews.setTextViewTextSize(R.id.smallGanjiTextView, TypedValue.COMPLEX_UNIT_DIP, LunarWidgetProvider.smallGangiTextSizeDp);

        for (int i = 0; i < contentViewArray.length; i++) {
            remoteViews.setTextViewTextSize(contentViewArray[i], TypedValue.COMPLEX_UNIT_DIP, LunarWidgetProvider.smallContentTextSizeDp);
        }

        remoteViews.setTextViewTextSize(R.id.smallEmojiTextView, TypedValue.COMPLEX_UNIT_DIP, LunarWidgetProvider.smallEmojiSizeDp);

        // Needs API 31. The emoji image box is 1.144 times the emoji text size, so 10dp text gives
        // an 11.44dp square. The gabja image height follows the gabja text size.
        if (Build.VERSION.SDK_INT >= 31) {
            remoteViews.setViewLayoutHeight(R.id.smallContentViewDayImage, LunarWidgetProvider.smallImageSizeDp, TypedValue.COMPLEX_UNIT_DIP);
            remoteViews.setViewLayoutWidth(R.id.smallContentViewDayImage, LunarWidgetProvider.smallImageSizeDp, TypedValue.COMPLEX_UNIT_DIP);

            remoteViews.setViewLayoutWidth(R.id.smallContentTextViewSolarDay, LunarWidgetProvider.smallImageSizeDp, TypedValue.COMPLEX_UNIT_DIP);

            remoteViews.setViewLayoutHeight(R.id.smallEmojiImageView, LunarWidgetProvider.smallEmojiSizeDp * 1.144f, TypedValue.COMPLEX_UNIT_DIP);
            remoteViews.setViewLayoutWidth(R.id.smallEmojiImageView, LunarWidgetProvider.smallEmojiSizeDp * 1.144f, TypedValue.COMPLEX_UNIT_DIP);

            remoteViews.setViewLayoutHeight(R.id.smallGanjiImage, LunarWidgetProvider.smallGangiTextSizeDp, TypedValue.COMPLEX_UNIT_DIP);
        }

        // The solar-term label's left padding clears the day number. If smallImageSizeDp converts
        // to 40px, a two-digit day gets 34px (0.87 × 40) and a one-digit day gets 28px (0.7 × 40).
        // The other three sides use 1dp.
        float paddingDp = LunarWidgetProvider.smallImageSizeDp;
        float paddingPixel = AppUtils.convertDpToPixel(paddingDp, mContext);
        int third = (int) AppUtils.convertDpToPixel(1, mContext);

        if (WidgetUpdater.widgetDayData_44[position].solarDay >= 10) {
            remoteViews.setViewPadding(R.id.smallJulgi, (int) (paddingPixel * 8.7f / 10f), third, third, third);
        } else {
            remoteViews.setViewPadding(R.id.smallJulgi, (int) (paddingPixel * 7f / 10f), third, third, third);
        }

        // Computed before the zero check below. Unlike in the big layout, that check is not
        // wrapped in a try, and isCurrentMonth is not recomputed after a rebuild.
        boolean isCurrentMonth = solarMonth == middleMonth;

        if (WidgetUpdater.widgetDayData_44[position].solarDay == 0 || WidgetUpdater.widgetDayData_44[position].lunarDay == 0) {
            WidgetUpdater widgetUpdater = new WidgetUpdater(mContext);
            WidgetUpdater.widgetDayData_44 = widgetUpdater.resetCalData(mContext);
            solarMonth = WidgetUpdater.widgetDayData_44[position].solarMonth;
            middleMonth = WidgetUpdater.widgetDayData_44[15].solarMonth;
        }

        String julgiAnswer = "";

        //절기 확인
        if (CalendarSettings.julgi_sesi) {
            julgiAnswer = CalendarManager.checkSeasonalCustoms(WidgetUpdater.widgetDayData_44[position].solarYear,
                    WidgetUpdater.widgetDayData_44[position].solarMonth, WidgetUpdater.widgetDayData_44[position].solarDay,
                    WidgetUpdater.widgetDayData_44[position].lunarMonth, WidgetUpdater.widgetDayData_44[position].lunarDay,
                    WidgetUpdater.widgetDayData_44[position].yundal, WidgetUpdater.widgetDayData_44[position].julgiContent);
        }

        remoteViews.setTextViewText(R.id.smallContentTextViewSolarDay, Integer.toString(WidgetUpdater.widgetDayData_44[position].solarDay));

        if (isCurrentMonth) {
            remoteViews.setTextColor(R.id.smallJulgi, CalendarSettings.julgiTextColor);
            remoteViews.setTextColor(R.id.smallLunarInfo, Color.BLACK);
        } else {
            remoteViews.setInt(R.id.smallJulgi, "setBackgroundColor", 0x00000000);
            remoteViews.setTextColor(R.id.smallJulgi, CalendarSettings.julgiTextColor & ALPHA_MASK);
            remoteViews.setTextColor(R.id.smallLunarInfo, 0xFFD0D0D0);
        }

        //음력 절기 표시 설정
        if (!julgiAnswer.isEmpty()) {
            if (CalendarSettings.showJulgiBackground) {
                if (isCurrentMonth)
                    remoteViews.setInt(R.id.smallJulgi, "setBackgroundResource", R.drawable.calendar_jeolgi_box);
                else
                    remoteViews.setInt(R.id.smallJulgi, "setBackgroundResource", R.drawable.calendar_jeolgi_box_not_include);
            }

            // Spaces are removed before measuring. More than 5 characters gives 0.45 for two-digit
            // days and 0.55 otherwise. Exactly 5 gives 0.6. Three or four characters give 0.8 or
            // 0.9 by the same digit rule. Two or fewer keep 1.
            String julgi_answer_without_unused_blank = julgiAnswer.replace(" ", "");
            if (julgi_answer_without_unused_blank.length() > 5) {
                if (WidgetUpdater.widgetDayData_44[position].solarDay >= 10) {
                    remoteViews.setFloat(R.id.smallJulgi, "setTextScaleX", 0.45f);
                } else {
                    remoteViews.setFloat(R.id.smallJulgi, "setTextScaleX", 0.55f);
                }
            } else if (julgi_answer_without_unused_blank.length() > 4) {
                remoteViews.setFloat(R.id.smallJulgi, "setTextScaleX", 0.6f);
            } else {
                if (julgi_answer_without_unused_blank.length() > 2) {
                    if (WidgetUpdater.widgetDayData_44[position].solarDay >= 10) {
                        remoteViews.setFloat(R.id.smallJulgi, "setTextScaleX", 0.8f);
                    } else {
                        remoteViews.setFloat(R.id.smallJulgi, "setTextScaleX", 0.9f);
                    }

                } else {
                    remoteViews.setFloat(R.id.smallJulgi, "setTextScaleX", 1f);
                }
            }

            remoteViews.setViewVisibility(R.id.smallJulgi, View.VISIBLE);
            remoteViews.setTextViewText(R.id.smallJulgi, julgiAnswer);

            // INVISIBLE rather than GONE keeps the lunar label's space, so the cell height does
            // not change between days with and without a solar term.
            remoteViews.setViewVisibility(R.id.smallLunarInfo, View.INVISIBLE);
        } else {
            // Unlike the big layout there is no space after the dot: lunar month index 11, day 25
            // gives "12.25".
            String lunar = (WidgetUpdater.widgetDayData_44[position].yundal.booleanValue() ? "윤" : "")
                    + Integer.toString(WidgetUpdater.widgetDayData_44[position].lunarMonth + 1) + "." + Integer.toString(WidgetUpdater.widgetDayData_44[position].lunarDay);
            remoteViews.setViewVisibility(R.id.smallLunarInfo, View.VISIBLE);
            remoteViews.setTextViewText(R.id.smallLunarInfo, lunar);

            // Leap dates are scaled more: 0.8 when the string has 5 or more characters and 0.9
            // otherwise. Ordinary dates get 0.9 and 1 under the same length rule, so "12.25" is
            // drawn at 0.9.
            if (WidgetUpdater.widgetDayData_44[position].yundal) {
                if (lunar.length() >= 5) {
                    remoteViews.setFloat(R.id.smallLunarInfo, "setTextScaleX", 0.8f);
                } else {
                    remoteViews.setFloat(R.id.smallLunarInfo, "setTextScaleX", 0.9f);
                }
            } else {
                if (lunar.length() >= 5) {
                    remoteViews.setFloat(R.id.smallLunarInfo, "setTextScaleX", 0.9f);
                } else {
                    remoteViews.setFloat(R.id.smallLunarInfo, "setTextScaleX", 1f);
                }
            }

            remoteViews.setViewVisibility(R.id.smallJulgi, View.INVISIBLE);
        }

        if (CalendarSettings.noSonDayOnOff) {
            if (WidgetUpdater.widgetDayData_44[position].lunarDay == 9 || WidgetUpdater.widgetDayData_44[position].lunarDay == 10
                    || WidgetUpdater.widgetDayData_44[position].lunarDay == 19 || WidgetUpdater.widgetDayData_44[position].lunarDay == 20
                    || WidgetUpdater.widgetDayData_44[position].lunarDay == 29 || WidgetUpdater.widgetDayData_44[position].lunarDay == 30) {
                remoteViews.setViewVisibility(R.id.smallNoSon, View.VISIBLE);

                if (!isCurrentMonth) {
                    remoteViews.setTextColor(R.id.smallJulgi, 0xFFAAAAAA);
                    remoteViews.setTextColor(R.id.smallLunarInfo, 0xFFAAAAAA);
                }
            } else {
                remoteViews.setViewVisibility(R.id.smallNoSon, View.INVISIBLE);
            }
        } else {
            remoteViews.setViewVisibility(R.id.smallNoSon, View.INVISIBLE);
        }

        //요일 색상 표시
        if (position == 0 || position == 7 || position == 14 || position == 21 || position == 28 || position == 35) {
            if (isCurrentMonth)
                remoteViews.setTextColor(R.id.smallContentTextViewSolarDay, CalendarSettings.sundayColor);
            else
                remoteViews.setTextColor(R.id.smallContentTextViewSolarDay, CalendarSettings.sundayColor & ALPHA_MASK);
        } else if (position == 6 || position == 13 || position == 20 || position == 27 || position == 34) {
            if (isCurrentMonth)
                remoteViews.setTextColor(R.id.smallContentTextViewSolarDay, CalendarSettings.saturdayColor);
            else
                remoteViews.setTextColor(R.id.smallContentTextViewSolarDay, CalendarSettings.saturdayColor & ALPHA_MASK);
        } else {
            if (isCurrentMonth)
                remoteViews.setTextColor(R.id.smallContentTextViewSolarDay, CalendarSettings.weekdayColor);
            else
                remoteViews.setTextColor(R.id.smallContentTextViewSolarDay, CalendarSettings.weekdayColor & ALPHA_MASK);
        }

        //아래쪽 보이는 일정표시 초기화
        remoteViews.setTextViewText(R.id.shiftWorkContentTextWithImage, " ");
        // The badge is reset to a space in transparent colour on the empty shape. This is the
        // state left behind when there is no work item or when the repeat alignment below needs a
        // blank row.
        remoteViews.setTextColor(R.id.shiftWorkContentTextWithImage, 0x00FFFFFF);
        remoteViews.setInt(R.id.shiftWorkContentImageView, "setImageResource", R.drawable.shape_square_dp0);
        if (WidgetUpdater.widgetDayData_44[position].shiftWorkRecord || WidgetUpdater.widgetDayData_44[position].specificDayWorkRecord) {
            if (WidgetUpdater.widgetDayData_44[position].workItem != null) {
                remoteViews.setViewVisibility(R.id.shiftWorkContentTextWithImage, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.shiftWorkContentImageView, View.VISIBLE);

                {
                    // The badge text size is 1.1 times the content text size in both device
                    // branches, so 10dp content text gives 11dp.
                    float imageSize = LunarWidgetProvider.smallContentTextSizeDp * 1.1f;
                    if (AppUtils.isZFlip_Widget(mContext) != 0) {
                        imageSize = imageSize * 1.0f;
                        remoteViews.setTextViewTextSize(R.id.shiftWorkContentTextWithImage, TypedValue.COMPLEX_UNIT_DIP, imageSize);
                    } else {
                        remoteViews.setTextViewTextSize(R.id.shiftWorkContentTextWithImage, TypedValue.COMPLEX_UNIT_DIP, imageSize);
                    }
                }

                // The small layout shows the whole work text, whereas the big layout keeps only
                // its first character.
                remoteViews.setTextViewText(R.id.shiftWorkContentTextWithImage, WidgetUpdater.widgetDayData_44[position].workItem.text);

                DayRepeatStyler.setShiftWorkItemShapeColor_Widget_ImageView(remoteViews, R.id.shiftWorkContentImageView, 11, WidgetUpdater.widgetDayData_44[position].workItem.color, false);

                if (isCurrentMonth) {
                    remoteViews.setTextColor(R.id.shiftWorkContentTextWithImage, 0xFF000000);
                    remoteViews.setInt(R.id.shiftWorkContentImageView, "setImageAlpha", 255);
                } else {
                    remoteViews.setTextColor(R.id.shiftWorkContentTextWithImage, 0x30000000);
                    remoteViews.setInt(R.id.shiftWorkContentImageView, "setImageAlpha", ALPHA_VALUE);
                }
            } else {
                remoteViews.setViewVisibility(R.id.shiftWorkContentTextWithImage, View.GONE);
                remoteViews.setViewVisibility(R.id.shiftWorkContentImageView, View.GONE);
            }
        } else {
            remoteViews.setViewVisibility(R.id.shiftWorkContentTextWithImage, View.GONE);
            remoteViews.setViewVisibility(R.id.shiftWorkContentImageView, View.GONE);
        }

        //기본 기념일 부분 안보이도록
        remoteViews.setViewVisibility(R.id.smallContentViewHoliday, View.GONE);
        remoteViews.setViewVisibility(R.id.smallHolidayGanjiImage, View.GONE);

        // holidayExist records that the label row is in use, and anniversaryExist records that it
        // holds a text label. Both steer the row line limits and the repeat-schedule placeholders
        // later on.
        boolean holidayExist = false;
        boolean anniversaryExist = false;

        // holidayExist becomes true whenever gabja display is on, even in the mode where neither
        // text nor image ends up shown.
        if (CalendarSettings.gabjaday) {
            holidayExist = true;

            if (!CalendarSettings.gabjaday_onlyday && !CalendarSettings.gabjaday_monthday) {
                if (CalendarSettings.gabjaday_onlyday_and_image) {
                    remoteViews.setViewVisibility(R.id.smallContentViewHoliday, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.smallContentTextViewHoliday, View.GONE);
                    remoteViews.setViewVisibility(R.id.smallHolidayGanjiImage, View.VISIBLE);

                    if (isCurrentMonth) {
                        remoteViews.setTextColor(R.id.smallGanjiTextView, 0xFF666666);
                        remoteViews.setInt(R.id.smallGanjiImage, "setImageAlpha", 255);
                    } else {
                        remoteViews.setTextColor(R.id.smallGanjiTextView, 0xFFD0D0D0);
                        remoteViews.setInt(R.id.smallGanjiImage, "setImageAlpha", ALPHA_VALUE);
                    }

                    remoteViews.setTextViewText(R.id.smallGanjiTextView, WidgetUpdater.widgetDayData_44[position].gabjastring);

                    int resId = GabjaCalculator.getGabjaImage(WidgetUpdater.widgetDayData_44[position].gabjastring);
                    if (resId != -1) {
                        remoteViews.setImageViewResource(R.id.smallGanjiImage, resId);
                    }
                }
            } else {
                if (isCurrentMonth) {
                    remoteViews.setTextColor(R.id.smallContentTextViewHoliday, 0xFF666666);
                } else {
                    remoteViews.setTextColor(R.id.smallContentTextViewHoliday, 0xFFD0D0D0);
                }

                if (AppUtils.isZFlip_Widget(mContext) != 0) {
                    if (WidgetUpdater.widgetDayData_44[position].gabjastring.length() <= 5) {
                        remoteViews.setFloat(R.id.smallContentTextViewHoliday, "setTextScaleX", 0.9f);
                    } else {
                        remoteViews.setFloat(R.id.smallContentTextViewHoliday, "setTextScaleX", 0.8f);
                    }
                } else {
                    if (WidgetUpdater.widgetDayData_44[position].gabjastring.length() <= 5) {
                        remoteViews.setFloat(R.id.smallContentTextViewHoliday, "setTextScaleX", 1f);
                    } else {
                        if (AppUtils.isZFoldOrTab(mContext)) {
                            remoteViews.setFloat(R.id.smallContentTextViewHoliday, "setTextScaleX", 1f);
                        } else {
                            remoteViews.setFloat(R.id.smallContentTextViewHoliday, "setTextScaleX", 0.9f);
                        }
                    }
                }

                remoteViews.setViewVisibility(R.id.smallContentViewHoliday, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.smallContentTextViewHoliday, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.smallHolidayGanjiImage, View.GONE);

                remoteViews.setTextViewText(R.id.smallContentTextViewHoliday, WidgetUpdater.widgetDayData_44[position].gabjastring);
            }
        }

        //기념일이 있다면 기녘일 먼저 표시
        if (!WidgetUpdater.widgetDayData_44[position].anniversarystring.isEmpty()) {
            if (CalendarSettings.showAnniversaryBackground) {
                if (isCurrentMonth) {
                    remoteViews.setInt(R.id.smallContentTextViewHoliday, "setBackgroundResource", R.drawable.calendar_holiday_big_box);
                } else {
                    remoteViews.setInt(R.id.smallContentTextViewHoliday, "setBackgroundResource", R.drawable.calendar_holiday_big_box_not_include);
                }
            }

            if (isCurrentMonth) {
                remoteViews.setTextColor(R.id.smallContentTextViewHoliday, CalendarSettings.anniversaryTextColor);
            } else {
                remoteViews.setTextColor(R.id.smallContentTextViewHoliday, CalendarSettings.anniversaryTextColor & ALPHA_MASK);
            }

            // The length scaling differs by device. When isZFoldOrTab is true, 6 or more
            // characters give 0.9. Otherwise 5 characters give 0.85 and 6 or more give 0.75.
            if (AppUtils.isZFoldOrTab(mContext)) {
                if (WidgetUpdater.widgetDayData_44[position].anniversarystring.length() >= 6) {
                    remoteViews.setFloat(R.id.smallContentTextViewHoliday, "setTextScaleX", 0.9f);
                } else {
                    remoteViews.setFloat(R.id.smallContentTextViewHoliday, "setTextScaleX", 1f);
                }
            } else {
                if (WidgetUpdater.widgetDayData_44[position].anniversarystring.length() == 5) {
                    remoteViews.setFloat(R.id.smallContentTextViewHoliday, "setTextScaleX", 0.85f);
                } else if (WidgetUpdater.widgetDayData_44[position].anniversarystring.length() >= 6) {
                    remoteViews.setFloat(R.id.smallContentTextViewHoliday, "setTextScaleX", 0.75f);
                } else {
                    remoteViews.setFloat(R.id.smallContentTextViewHoliday, "setTextScaleX", 1f);
                }
            }

            anniversaryExist = true;
            holidayExist = true;

            remoteViews.setViewVisibility(R.id.smallContentViewHoliday, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.smallContentTextViewHoliday, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.smallHolidayGanjiImage, View.GONE);

            remoteViews.setTextViewText(R.id.smallContentTextViewHoliday, WidgetUpdater.widgetDayData_44[position].anniversarystring);
        }

        // As in the big layout, the marker only recolours the day number. Here the label
        // background is left as it is.
        if (WidgetUpdater.widgetDayData_44[position].holidaystring.equals("명절")) {
            if (isCurrentMonth) {
                remoteViews.setTextColor(R.id.smallContentTextViewSolarDay, CalendarSettings.holidayColor);
            } else {
                remoteViews.setTextColor(R.id.smallContentTextViewSolarDay, CalendarSettings.holidayColor & ALPHA_MASK);
            }
        } else if (!WidgetUpdater.widgetDayData_44[position].holidaystring.isEmpty()) {
            if (CalendarSettings.showHolidayBackground && CalendarSettings.holiday) {
                if (isCurrentMonth) {
                    remoteViews.setInt(R.id.smallContentTextViewHoliday, "setBackgroundResource", R.drawable.calendar_red_big_box);
                } else {
                    remoteViews.setInt(R.id.smallContentTextViewHoliday, "setBackgroundResource", R.drawable.calendar_red_big_box_not_include);
                }
            }

            if (isCurrentMonth) {
                remoteViews.setTextColor(R.id.smallContentTextViewSolarDay, CalendarSettings.holidayColor);

                if (CalendarSettings.holiday)
                    remoteViews.setTextColor(R.id.smallContentTextViewHoliday, CalendarSettings.holidayColor);
            } else {
                remoteViews.setInt(R.id.smallContentTextViewHoliday, "setBackgroundColor", 0x00000000);
                remoteViews.setTextColor(R.id.smallContentTextViewSolarDay, CalendarSettings.holidayColor & ALPHA_MASK);

                if (CalendarSettings.holiday)
                    remoteViews.setTextColor(R.id.smallContentTextViewHoliday, CalendarSettings.holidayColor & ALPHA_MASK);
            }

            // Only a displayed holiday name counts toward both flags. A hidden holiday still
            // recolours the day number.
            if (CalendarSettings.holiday) {
                anniversaryExist = true;
                holidayExist = true;

                remoteViews.setViewVisibility(R.id.smallContentViewHoliday, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.smallContentTextViewHoliday, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.smallHolidayGanjiImage, View.GONE);

                remoteViews.setTextViewText(R.id.smallContentTextViewHoliday, WidgetUpdater.widgetDayData_44[position].holidaystring);

                if (AppUtils.isZFoldOrTab(mContext)) {
                    if (WidgetUpdater.widgetDayData_44[position].holidaystring.length() >= 6) {
                        remoteViews.setFloat(R.id.smallContentTextViewHoliday, "setTextScaleX", 0.9f);
                    } else {
                        remoteViews.setFloat(R.id.smallContentTextViewHoliday, "setTextScaleX", 1f);
                    }
                } else {
                    if (WidgetUpdater.widgetDayData_44[position].holidaystring.length() == 5) {
                        remoteViews.setFloat(R.id.smallContentTextViewHoliday, "setTextScaleX", 0.85f);
                    } else if (WidgetUpdater.widgetDayData_44[position].holidaystring.length() >= 6) {
                        remoteViews.setFloat(R.id.smallContentTextViewHoliday, "setTextScaleX", 0.75f);
                    } else {
                        remoteViews.setFloat(R.id.smallContentTextViewHoliday, "setTextScaleX", 1f);
                    }
                }
            }
        }

        //공휴일 이름 뒤에 근무 일정(kind 8) 내용을 이어 붙인다
        if (WidgetUpdater.widgetDayData_44[position].myanniversaryRecord) {
            int color = CalendarSettings.workTextColor;

            String myanniversary;
            String myanniversaryBig;
            // Same joining as in the big layout, built from immutable Strings. It starts with the
            // stored holiday name when that name is displayed.
            if (!WidgetUpdater.widgetDayData_44[position].holidaystring.equals("명절") && !WidgetUpdater.widgetDayData_44[position].holidaystring.isEmpty() && CalendarSettings.holiday) {
                myanniversary = WidgetUpdater.widgetDayData_44[position].holidaystring;

                if (isCurrentMonth)
                    myanniversaryBig = CalendarManager.getHtmlString(myanniversary, CalendarSettings.holidayColor);
                else
                    myanniversaryBig = myanniversary;
            } else {
                myanniversary = "";
                myanniversaryBig = "";
            }

            // Unlike in the big layout, the database is checked once before the loop rather than
            // on every id.
            if (scheduleDB == null) { //ScheduleDBHelper가 없는 경우 -> Default로 설정
                scheduleDB = new ScheduleDbHelper(mContext, "sckeduleDB.db", null, 21);
            }
            if (ScheduleDbHelper.sqLiteDatabase == null) {
                scheduleDB.dbWriteOpen();
            } else if (!ScheduleDbHelper.sqLiteDatabase.isOpen()) { //DB가 Open이 안되어 있는 경우
                scheduleDB.dbWriteOpen();
            }

            for (int i = 0; i < WidgetUpdater.widgetDayData_44[position].idArray.size(); i++) {
                dbData a = null;
                try {
                    a = scheduleDB.readDBFromID(WidgetUpdater.widgetDayData_44[position].idArray.get(i));
                } catch (IndexOutOfBoundsException ignored) {
                }

                if (a != null) {
                    if (a.kind == 8) {
                        color = a.textColor;
                        if (color == 1)
                            color = CalendarSettings.workTextColor;

                        if (isCurrentMonth) {
                            if (!myanniversary.isEmpty()) {
                                myanniversary += ", " + a.content.trim();
                                myanniversaryBig += ", " + CalendarManager.getHtmlString(a.content.trim(), color);
                            } else {
                                myanniversaryBig = CalendarManager.getHtmlString(a.content.trim(), color);
                                myanniversary = a.content.trim();
                            }
                        } else {
                            if (!myanniversary.isEmpty()) {
                                myanniversary += ", " + a.content.trim();
                                myanniversaryBig += ", " + a.content.trim();
                            } else {
                                myanniversaryBig = a.content.trim();
                                myanniversary = a.content.trim();
                            }
                        }
                    }
                }
            }

            // Scaling uses the same device rules as anniversaries and is measured on the plain
            // joined text, separators included.
            if (AppUtils.isZFoldOrTab(mContext)) {
                if (myanniversary.length() >= 6) {
                    remoteViews.setFloat(R.id.smallContentTextViewHoliday, "setTextScaleX", 0.9f);
                } else {
                    remoteViews.setFloat(R.id.smallContentTextViewHoliday, "setTextScaleX", 1f);
                }
            } else {
                if (myanniversary.length() == 5) {
                    remoteViews.setFloat(R.id.smallContentTextViewHoliday, "setTextScaleX", 0.85f);
                } else if (myanniversary.length() >= 6) {
                    remoteViews.setFloat(R.id.smallContentTextViewHoliday, "setTextScaleX", 0.75f);
                } else {
                    remoteViews.setFloat(R.id.smallContentTextViewHoliday, "setTextScaleX", 1f);
                }
            }

            if (CalendarSettings.showMyAnniversaryBackground) {
                if (isCurrentMonth) {
                    remoteViews.setInt(R.id.smallContentTextViewHoliday, "setBackgroundResource", R.drawable.calendar_holiday_big_box);
                } else {
                    remoteViews.setInt(R.id.smallContentTextViewHoliday, "setBackgroundResource", R.drawable.calendar_holiday_big_box_not_include);
                }
            }

            remoteViews.setViewVisibility(R.id.smallContentViewHoliday, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.smallContentTextViewHoliday, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.smallHolidayGanjiImage, View.GONE);

            if (isCurrentMonth) {
                remoteViews.setTextViewText(R.id.smallContentTextViewHoliday, Html.fromHtml(myanniversaryBig, Html.FROM_HTML_MODE_LEGACY));
            } else {
                remoteViews.setTextViewText(R.id.smallContentTextViewHoliday, myanniversaryBig);
                remoteViews.setTextColor(R.id.smallContentTextViewHoliday, color & ALPHA_MASK);
            }

            // Work items always set both flags, even when no kind 8 record was found and the label
            // ends up empty.
            anniversaryExist = true;
            holidayExist = true;
        }

        // Same handling of day kinds 201 to 203 and merged images as in the big layout, but aimed
        // at the small views. The day background is cleared first for the same reason.
        remoteViews.setInt(R.id.smallContentViewDayBackground, "setBackgroundColor", 0x00000000);
        int imageCount = 0;
        Bitmap dayImage = null;
        if (WidgetUpdater.widgetDayData_44[position].dayImageRecord) {
            for (int i = 0; i < WidgetUpdater.widgetDayData_44[position].dayImageRecordKind.size(); i++) {
                try {
                    switch (WidgetUpdater.widgetDayData_44[position].dayImageRecordKind.get(i)) {
                        case 201:
                            if (isCurrentMonth) {
                                int color = WidgetUpdater.widgetDayData_44[position].dayImageRecordImageOrDayColor.get(i);
                                remoteViews.setTextColor(R.id.smallContentTextViewSolarDay, color);
                            } else {
                                remoteViews.setTextColor(R.id.smallContentTextViewSolarDay, WidgetUpdater.widgetDayData_44[position].dayImageRecordImageOrDayColor.get(i) & ALPHA_MASK);
                            }
                            break;
                        case 202:
                            if (isCurrentMonth) {
                                remoteViews.setInt(R.id.smallContentViewDayBackground, "setBackgroundColor", WidgetUpdater.widgetDayData_44[position].dayImageRecordDayBackground.get(i));
                            } else {
                                remoteViews.setInt(R.id.smallContentViewDayBackground, "setBackgroundColor", WidgetUpdater.widgetDayData_44[position].dayImageRecordDayBackground.get(i) & ALPHA_MASK);
                            }
                            break;
                        case 203:
                            if (isCurrentMonth) {
                                int color = WidgetUpdater.widgetDayData_44[position].dayImageRecordImageOrDayColor.get(i);
                                remoteViews.setTextColor(R.id.smallContentTextViewSolarDay, color);
                                remoteViews.setInt(R.id.smallContentViewDayBackground, "setBackgroundColor", WidgetUpdater.widgetDayData_44[position].dayImageRecordDayBackground.get(i));
                            } else {
                                int color = WidgetUpdater.widgetDayData_44[position].dayImageRecordImageOrDayColor.get(i) & ALPHA_MASK;
                                remoteViews.setTextColor(R.id.smallContentTextViewSolarDay, color);
                                remoteViews.setInt(R.id.smallContentViewDayBackground, "setBackgroundColor", WidgetUpdater.widgetDayData_44[position].dayImageRecordDayBackground.get(i) & ALPHA_MASK);
                            }
                            break;
                        default:
                            imageCount++;
                            if (imageCount > 1) {
                                dayImage = CalendarImages.mergeTwoBitmap(mContext, dayImage, CalendarImages.getSpecialDayImage(mContext, WidgetUpdater.widgetDayData_44[position].dayImageRecordKind.get(i), WidgetUpdater.widgetDayData_44[position].dayImageRecordImageOrDayColor.get(i), WidgetUpdater.widgetDayData_44[position].dayImageRecordAddress.get(i), calendarKind));
                            } else {
                                dayImage = CalendarImages.getSpecialDayImage(mContext, WidgetUpdater.widgetDayData_44[position].dayImageRecordKind.get(i), WidgetUpdater.widgetDayData_44[position].dayImageRecordImageOrDayColor.get(i), WidgetUpdater.widgetDayData_44[position].dayImageRecordAddress.get(i), calendarKind);
                            }
                            break;
                    }
                } catch (IndexOutOfBoundsException imageException) {
                }
            }

            if (imageCount > 0) {
                remoteViews.setViewVisibility(R.id.smallContentViewDayImage, View.VISIBLE);

                remoteViews.setImageViewBitmap(R.id.smallContentViewDayImage, null);
                // Alpha is applied only when a bitmap exists. An empty image view keeps the
                // layout's alpha.
                if (dayImage != null) {
                    remoteViews.setImageViewBitmap(R.id.smallContentViewDayImage, dayImage);

                    // Faded cells draw the image at ALPHA_VALUE, current-month cells at full alpha.
                    remoteViews.setInt(R.id.smallContentViewDayImage, "setImageAlpha", isCurrentMonth ? 255 : ALPHA_VALUE);
                }
            } else {
                remoteViews.setViewVisibility(R.id.smallContentViewDayImage, View.INVISIBLE);
            }
        } else {
            remoteViews.setViewVisibility(R.id.smallContentViewDayImage, View.INVISIBLE);
        }

        //일정 표시
        ArrayList<dbData> contentarray = scheduleDB.selectOnlyContent(WidgetUpdater.widgetDayData_44[position].idArray);

        // Position 0 starts a new pass, so the carried state is reset. The value 1000 guarantees
        // that position 0's own successor check fails against older data.
        if (position == 0) {
            previousPosition = 1000;
            previousDayScheduleCount = 0;
            previousDayRepeatDayArray.clear();
        }

        int scheduleCount = 0;
        if (contentarray != null && !contentarray.isEmpty()) {

            // Cells with repeat info keep schedule rows aligned with the previous cell. Other
            // cells sort nothing and just list their schedules.
            if (WidgetUpdater.widgetDayData_44[position].dayRepeatInfo != null && !WidgetUpdater.widgetDayData_44[position].dayRepeatInfo.isEmpty()) {
                // Alignment happens only when the previous position was the last one processed. If
                // the previous cell had more rows, id -1 placeholders are appended. For example, 4
                // rows yesterday and 2 today adds two placeholders, making 4, so every stored
                // order is a valid index for the swaps below.
                if (previousPosition == position - 1) {
                    if (!previousDayRepeatDayArray.isEmpty() && previousDayScheduleCount > contentarray.size()) {
                        int missingCount = previousDayScheduleCount - contentarray.size();
                        for (int i = 0; i < missingCount; i++) {
                            dbData data = new dbData();
                            data.id = -1;
                            contentarray.add(data);
                        }
                    }

                    // Each repeating schedule found in the previous cell is swapped back into the
                    // row it used there. For example, if id 7 was in row 2 and now sits in row 0,
                    // rows 0 and 2 trade places.
                    for (int i = 0; i < contentarray.size(); i++) {
                        if (contentarray.get(i).repeatDay) {
                            for (int j = 0; j < previousDayRepeatDayArray.size(); j++) {
                                if (contentarray.get(i).id == previousDayRepeatDayArray.get(j).id) {
                                    if (i != previousDayRepeatDayArray.get(j).order) {
                                        dbData tempData = contentarray.get(i);

                                        //전날 표시된 순서의 자리와 교환
                                        contentarray.set(i, contentarray.get(previousDayRepeatDayArray.get(j).order));
                                        contentarray.set(previousDayRepeatDayArray.get(j).order, tempData);
                                    }
                                }
                            }
                        }
                    }
                }

                // Emptied here so it can collect this cell's repeat rows for the next cell.
                if (previousDayRepeatDayArray != null) {
                    previousDayRepeatDayArray.clear();
                } else {
                    previousDayRepeatDayArray = new ArrayList<>();
                }

                // The flag forces the label row to show so that rows line up with neighbouring
                // cells that have a label. Without a text label, a transparent "날" fills the row
                // height. In gabja image mode with a text label, the gabja text and image are
                // blanked instead.
                if (WidgetUpdater.widgetDayData_44[position].show_holiday_layout_for_dayrepeat) {
                    remoteViews.setViewVisibility(R.id.smallContentViewHoliday, View.VISIBLE);

                    if (CalendarSettings.gabjaday) {
                        if (CalendarSettings.gabjaday_onlyday_and_image) {
                            if (anniversaryExist) {
                                remoteViews.setTextViewText(R.id.smallGanjiTextView, " ");
                                remoteViews.setImageViewResource(R.id.smallGanjiImage, R.drawable.shape_square_dp0);
                            }

                            remoteViews.setViewVisibility(R.id.smallHolidayGanjiImage, View.VISIBLE);
                        } else {
                            remoteViews.setViewVisibility(R.id.smallContentTextViewHoliday, View.VISIBLE);
                            remoteViews.setViewVisibility(R.id.smallHolidayGanjiImage, View.GONE);
                        }
                    } else {
                        if (!anniversaryExist) {
                            remoteViews.setTextViewText(R.id.smallContentTextViewHoliday, "날");
                            remoteViews.setTextColor(R.id.smallContentTextViewHoliday, 0x00000000);
                        }

                        remoteViews.setViewVisibility(R.id.smallContentTextViewHoliday, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.smallHolidayGanjiImage, View.GONE);
                    }
                }

                // Likewise, a transparent "날" reserves the badge row when this cell has no work of
                // its own but its neighbours do.
                if (WidgetUpdater.widgetDayData_44[position].show_shift_work_layout_for_dayrepeat) {
                    if (!WidgetUpdater.widgetDayData_44[position].shiftWorkRecord && !WidgetUpdater.widgetDayData_44[position].specificDayWorkRecord) {
                        remoteViews.setTextViewText(R.id.shiftWorkContentTextWithImage, "날");
                        remoteViews.setTextColor(R.id.shiftWorkContentTextWithImage, 0x00000000);

                        remoteViews.setViewVisibility(R.id.shiftWorkContentTextWithImage, View.VISIBLE);
                    }
                }

                // All six rows start as single-line and INVISIBLE, so hidden rows keep their
                // height and the visible ones stay in the same positions as in the neighbouring
                // cell.
                for (int i = 0; i < 6; i++) {
                    remoteViews.setInt(contentViewArray[i], "setMaxLines", 1);

                    remoteViews.setViewVisibility(contentViewArray[i], View.INVISIBLE);
                    remoteViews.setViewVisibility(contentBackgroundArray[i], View.INVISIBLE);
                }

                // At most six rows are drawn. Schedules past the sixth are not shown, but they
                // still count toward previousDayScheduleCount.
                int visibleSize = contentarray.size();

                if (visibleSize > 6) {
                    visibleSize = 6;
                }

                scheduleCount = 0;

                for (int i = 0; i < visibleSize; i++) {
                    String scheduleContentHtml = CalendarManager.getScheduleContent(contentarray, i);

                    remoteViews.setViewVisibility(contentViewArray[i], View.VISIBLE);
                    remoteViews.setViewVisibility(contentBackgroundArray[i], View.VISIBLE);

                    if (isCurrentMonth) {
                        remoteViews.setTextViewText(contentViewArray[i], Html.fromHtml(scheduleContentHtml, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        remoteViews.setTextViewText(contentViewArray[i], contentarray.get(i).content);
                        remoteViews.setTextColor(contentViewArray[i], 0x30000000);
                    }

                    //일정 반복 표시 부분
                    if (contentarray.get(i).repeatDay) {
                        int repeatPositionInMonth = 0;

                        for (int j = 0; j < WidgetUpdater.widgetDayData_44[position].dayRepeatInfo.size(); j++) {
                            if (contentarray.get(i).id == WidgetUpdater.widgetDayData_44[position].dayRepeatInfo.get(j).id) {
                                if (WidgetUpdater.widgetDayData_44[position].dayRepeatInfo.get(j).positionInDayRepeat != 11 && WidgetUpdater.widgetDayData_44[position].dayRepeatInfo.get(j).positionInDayRepeat != 13) {
                                    repeatPositionInMonth = j;

                                    if (WidgetUpdater.widgetDayData_44[position].dayRepeatInfo.get(j).scheduleDisplayCycle == 1) {
                                        remoteViews.setTextViewText(contentViewArray[i], "날");
                                        remoteViews.setTextColor(contentViewArray[i], 0x00000000);
                                    } else {
                                        remoteViews.setTextViewText(contentViewArray[i], Html.fromHtml(scheduleContentHtml, Html.FROM_HTML_MODE_LEGACY));
                                    }

                                    break;
                                }

                                repeatPositionInMonth = j;
                            }
                        }

                        DayRepeatOrder repeatOrder = new DayRepeatOrder();
                        repeatOrder.id = contentarray.get(i).id;
                        repeatOrder.order = i;

                        previousDayRepeatDayArray.add(repeatOrder);

                        // A background of 0x00FFFFFF falls back to Color.YELLOW for the repeat
                        // strip. Any other colour is passed to DayRepeatStyler as is.
                        if (contentarray.get(i).backgroundColor == 0x00FFFFFF) {
                            DayRepeatStyler.setDayRepeatBackground(remoteViews, contentBackgroundArray[i], WidgetUpdater.widgetDayData_44[position].dayRepeatInfo.get(repeatPositionInMonth).positionInDayRepeat, Color.YELLOW);

                            if (isCurrentMonth) {
                                remoteViews.setInt(contentBackgroundArray[i], "setImageAlpha", 255);
                            } else {
                                remoteViews.setInt(contentBackgroundArray[i], "setImageAlpha", ALPHA_VALUE);
                            }
                        } else {
                            int color = contentarray.get(i).backgroundColor;
                            DayRepeatStyler.setDayRepeatBackground(remoteViews, contentBackgroundArray[i], WidgetUpdater.widgetDayData_44[position].dayRepeatInfo.get(repeatPositionInMonth).positionInDayRepeat, color);

                            //색상 부분 처리
                            if (isCurrentMonth) {
                                remoteViews.setInt(contentBackgroundArray[i], "setImageAlpha", 255);
                            } else {
                                remoteViews.setInt(contentBackgroundArray[i], "setImageAlpha", ALPHA_VALUE);
                            }
                        }

                        scheduleCount++;
                    } else {
                        // Placeholder rows and rows whose content renders blank or null show a
                        // transparent "날" with no background, so they keep their height but look
                        // empty.
                        if (contentarray.get(i).id == -1) {
                            remoteViews.setTextViewText(contentViewArray[i], "날");
                            remoteViews.setTextColor(contentViewArray[i], 0x00000000);
                            remoteViews.setViewVisibility(contentBackgroundArray[i], View.INVISIBLE);
                        } else {
                            if (scheduleContentHtml == null) {
                                remoteViews.setTextViewText(contentViewArray[i], "날");
                                remoteViews.setTextColor(contentViewArray[i], 0x00000000);
                                remoteViews.setViewVisibility(contentBackgroundArray[i], View.INVISIBLE);
                            } else if (scheduleContentHtml.trim().isEmpty()) {
                                remoteViews.setTextViewText(contentViewArray[i], "날");
                                remoteViews.setTextColor(contentViewArray[i], 0x00000000);
                                remoteViews.setViewVisibility(contentBackgroundArray[i], View.INVISIBLE);
                            } else {
                                //일반 일정 처리
                                if (isCurrentMonth) {
                                    if (contentarray.get(i).backgroundColor == 0x00FFFFFF) {
                                        // When the global schedule colour differs from the
                                        // constant compared here, the nearest rounded shape is
                                        // used. Otherwise the basic memo box is. A schedule's own
                                        // colour other than 0x00FFFFFF always maps to its nearest
                                        // rounded shape.
                                        if (CalendarSettings.scheduleBackgroundColor != -2131166984) {
                                            int index = CalendarImages.searchSimilarColor(CalendarSettings.scheduleBackgroundColor);
                                            int resId = CalendarImages.roundedShapeRes[index];

                                            remoteViews.setInt(contentBackgroundArray[i], "setImageResource", resId);
                                        } else {
                                            remoteViews.setInt(contentBackgroundArray[i], "setImageResource", R.drawable.calendar_memo_basic_box);
                                        }
                                    } else {
                                        int index = CalendarImages.searchSimilarColor(contentarray.get(i).backgroundColor);
                                        int resId = CalendarImages.roundedShapeRes[index];

                                        remoteViews.setInt(contentBackgroundArray[i], "setImageResource", resId);
                                    }
                                    remoteViews.setInt(contentBackgroundArray[i], "setImageAlpha", 255);
                                } else {
                                    if (contentarray.get(i).backgroundColor == 0x00FFFFFF) {
                                        if (CalendarSettings.scheduleBackgroundColor != -2131166984) {
                                            int index = CalendarImages.searchSimilarColor(CalendarSettings.scheduleBackgroundColor);
                                            int resId = CalendarImages.roundedShapeRes[index];

                                            remoteViews.setInt(contentBackgroundArray[i], "setImageResource", resId);
                                        } else {
                                            remoteViews.setInt(contentBackgroundArray[i], "setImageResource", R.drawable.calendar_memo_basic_box);
                                        }
                                    } else {
                                        int index = CalendarImages.searchSimilarColor(contentarray.get(i).backgroundColor);
                                        int resId = CalendarImages.roundedShapeRes[index];

                                        remoteViews.setInt(contentBackgroundArray[i], "setImageResource", resId);
                                    }

                                    remoteViews.setInt(contentBackgroundArray[i], "setImageAlpha", ALPHA_VALUE);

                                    scheduleCount++;
                                }
                            }
                        }
                    }
                }
            } else {
                // Blank-content schedules are removed from the end backward, so each removal
                // leaves the indices still to be checked unchanged. Entries with null content are
                // kept.
                for (int i = contentarray.size() - 1; i >= 0; i--) {
                    String content = contentarray.get(i).content;

                    if (content != null) {
                        if (content.trim().isEmpty()) {
                            contentarray.remove(i);
                        }
                    }
                }

                // GONE rather than INVISIBLE, so unused rows take no space in cells without
                // repeating schedules.
                for (int i = 0; i < 6; i++) {
                    remoteViews.setViewVisibility(contentViewArray[i], View.GONE);
                    remoteViews.setViewVisibility(contentBackgroundArray[i], View.GONE);
                }

                scheduleCount = contentarray.size();
                if (scheduleCount > 6) {
                    scheduleCount = 6;
                }

                // Cases fall through on purpose. Every row up to scheduleCount gets one line, two
                // rows with no label row get two lines each, and a single row may wrap to six
                // lines. If scheduleCount is 0, no case matches, so nothing is shown and the
                // repeat list is not cleared.
                switch (scheduleCount) {
                    case 6:
                        remoteViews.setInt(contentViewArray[5], "setMaxLines", 1);
                    case 5:
                        remoteViews.setInt(contentViewArray[4], "setMaxLines", 1);
                    case 4:
                        remoteViews.setInt(contentViewArray[3], "setMaxLines", 1);
                    case 3:
                        remoteViews.setInt(contentViewArray[2], "setMaxLines", 1);
                    case 2:
                        if (scheduleCount == 2 && !anniversaryExist && !holidayExist) {
                            remoteViews.setInt(contentViewArray[1], "setMaxLines", 2);

                            remoteViews.setInt(contentViewArray[0], "setMaxLines", 2);
                        } else {
                            remoteViews.setInt(contentViewArray[1], "setMaxLines", 1);

                            remoteViews.setInt(contentViewArray[0], "setMaxLines", 1);
                        }

                    case 1:
                        if (scheduleCount == 1) {
                            remoteViews.setInt(contentViewArray[0], "setMaxLines", 6);
                        }

                        // A nested fall-through switch makes rows 0 through scheduleCount - 1
                        // visible. For example, 3 shows rows 2, 1 and 0.
                        switch (scheduleCount) {
                            case 6:
                                remoteViews.setViewVisibility(contentViewArray[5], View.VISIBLE);
                                remoteViews.setViewVisibility(contentBackgroundArray[5], View.VISIBLE);

                            case 5:
                                remoteViews.setViewVisibility(contentViewArray[4], View.VISIBLE);
                                remoteViews.setViewVisibility(contentBackgroundArray[4], View.VISIBLE);
                            case 4:
                                remoteViews.setViewVisibility(contentViewArray[3], View.VISIBLE);
                                remoteViews.setViewVisibility(contentBackgroundArray[3], View.VISIBLE);
                            case 3:
                                remoteViews.setViewVisibility(contentViewArray[2], View.VISIBLE);
                                remoteViews.setViewVisibility(contentBackgroundArray[2], View.VISIBLE);
                            case 2:
                                remoteViews.setViewVisibility(contentViewArray[1], View.VISIBLE);
                                remoteViews.setViewVisibility(contentBackgroundArray[1], View.VISIBLE);
                            case 1:
                                remoteViews.setViewVisibility(contentViewArray[0], View.VISIBLE);
                                remoteViews.setViewVisibility(contentBackgroundArray[0], View.VISIBLE);
                        }

                        // This cell has no repeat info, so the alignment chain is broken and the
                        // next cell starts without stored orders.
                        previousDayRepeatDayArray.clear();

                        for (int i = 0; i < scheduleCount; i++) {
                            String scheduleContentHtml = CalendarManager.getScheduleContent(contentarray, i);

                            if (isCurrentMonth) {
                                remoteViews.setTextViewText(contentViewArray[i], Html.fromHtml(scheduleContentHtml, Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                remoteViews.setTextViewText(contentViewArray[i], contentarray.get(i).content);
                                remoteViews.setTextColor(contentViewArray[i], 0x30000000);
                            }

                            if (isCurrentMonth) {
                                if (contentarray.get(i).backgroundColor == 0x00FFFFFF) {
                                    if (CalendarSettings.scheduleBackgroundColor != -2131166984) {
                                        int index = CalendarImages.searchSimilarColor(CalendarSettings.scheduleBackgroundColor);
                                        int resId = CalendarImages.roundedShapeRes[index];

                                        remoteViews.setInt(contentBackgroundArray[i], "setImageResource", resId);
                                    } else {
                                        remoteViews.setInt(contentBackgroundArray[i], "setImageResource", R.drawable.calendar_memo_basic_box);
                                    }
                                } else {
                                    int index = CalendarImages.searchSimilarColor(contentarray.get(i).backgroundColor);
                                    int resId = CalendarImages.roundedShapeRes[index];

                                    remoteViews.setInt(contentBackgroundArray[i], "setImageResource", resId);
                                }
                                remoteViews.setInt(contentBackgroundArray[i], "setImageAlpha", 255);
                            } else {
                                if (contentarray.get(i).backgroundColor == 0x00FFFFFF) {
                                    if (CalendarSettings.scheduleBackgroundColor != -2131166984) {
                                        int index = CalendarImages.searchSimilarColor(CalendarSettings.scheduleBackgroundColor);
                                        int resId = CalendarImages.roundedShapeRes[index];

                                        remoteViews.setInt(contentBackgroundArray[i], "setImageResource", resId);
                                    } else {
                                        remoteViews.setInt(contentBackgroundArray[i], "setImageResource", R.drawable.calendar_memo_basic_box);
                                    }
                                } else {
                                    int index = CalendarImages.searchSimilarColor(contentarray.get(i).backgroundColor);
                                    int resId = CalendarImages.roundedShapeRes[index];

                                    remoteViews.setInt(contentBackgroundArray[i], "setImageResource", resId);
                                }

                                remoteViews.setInt(contentBackgroundArray[i], "setImageAlpha", ALPHA_VALUE);
                            }
                        }
                }
            }

            // The recorded count includes any placeholders that were added, so the next cell pads
            // to at least this many rows.
            previousDayScheduleCount = contentarray.size();
            previousPosition = position;
        } else {
            previousDayScheduleCount = 0;
            previousPosition = position;
            previousDayRepeatDayArray.clear();

            for (int i = 0; i < 6; i++) {
                remoteViews.setViewVisibility(contentViewArray[i], View.GONE);
                remoteViews.setViewVisibility(contentBackgroundArray[i], View.GONE);
            }
        }

        //이모지 표시 부분
        remoteViews.setViewVisibility(R.id.smallEmojiTextView, View.GONE);
        remoteViews.setViewVisibility(R.id.smallEmojiImageView, View.GONE);

        if (WidgetUpdater.widgetDayData_44[position].scheduleImageRecord) {
            imageCount = 0;
            dayImage = null;

            for (int i = 0; i < WidgetUpdater.widgetDayData_44[position].scheduleImageRecordKind.size(); i++) {
                try {
                    if (WidgetUpdater.widgetDayData_44[position].scheduleImageRecordKind.get(i) == 301) {
                        remoteViews.setViewVisibility(R.id.smallEmojiTextView, View.VISIBLE);
                        remoteViews.setTextViewText(R.id.smallEmojiTextView, EmojiCodes.getEmojiFromCode(WidgetUpdater.widgetDayData_44[position].scheduleImageRecordNumber.get(i)));

                        // Emoji text is fainter when rows were counted: 0x55000000 in the current
                        // month and 0x10000000 outside it. Without rows it is 0xFF000000 or
                        // 0x30000000.
                        if (scheduleCount > 0) {
                            if (isCurrentMonth)
                                remoteViews.setInt(R.id.smallEmojiTextView, "setTextColor", 0x55000000);
                            else
                                remoteViews.setInt(R.id.smallEmojiTextView, "setTextColor", 0x10000000);
                        } else {
                            if (isCurrentMonth)
                                remoteViews.setInt(R.id.smallEmojiTextView, "setTextColor", 0xFF000000);
                            else
                                remoteViews.setInt(R.id.smallEmojiTextView, "setTextColor", 0x30000000);
                        }
                    } else {
                        imageCount++;
                        if (imageCount > 1) {
                            dayImage = CalendarImages.mergeTwoBitmap(mContext, dayImage, CalendarImages.getSpecialDayImage(mContext, WidgetUpdater.widgetDayData_44[position].scheduleImageRecordKind.get(i), WidgetUpdater.widgetDayData_44[position].scheduleImageRecordColor.get(i), WidgetUpdater.widgetDayData_44[position].scheduleImageRecordAddress.get(i), calendarKind));
                        } else {
                            dayImage = CalendarImages.getSpecialDayImage(mContext, WidgetUpdater.widgetDayData_44[position].scheduleImageRecordKind.get(i), WidgetUpdater.widgetDayData_44[position].scheduleImageRecordColor.get(i), WidgetUpdater.widgetDayData_44[position].scheduleImageRecordAddress.get(i), calendarKind);
                        }
                    }
                } catch (IndexOutOfBoundsException ignored) {
                }
            }

            if (imageCount > 0) {
                remoteViews.setViewVisibility(R.id.smallEmojiImageView, View.VISIBLE);

                remoteViews.setImageViewBitmap(R.id.smallEmojiImageView, null);  //null로 이미지 변경 처리
                if (dayImage != null) {
                    remoteViews.setImageViewBitmap(R.id.smallEmojiImageView, dayImage);
                }

                // The image alpha follows the same idea: 60 when rows were counted and 200 when
                // none were, both in the current month. Outside the month it is always
                // ALPHA_VALUE.
                if (scheduleCount > 0) {
                    if (isCurrentMonth) remoteViews.setInt(R.id.smallEmojiImageView, "setImageAlpha", 60);
                    else
                        remoteViews.setInt(R.id.smallEmojiImageView, "setImageAlpha", ALPHA_VALUE);
                } else {
                    if (isCurrentMonth)
                        remoteViews.setInt(R.id.smallEmojiImageView, "setImageAlpha", 200);
                    else
                        remoteViews.setInt(R.id.smallEmojiImageView, "setImageAlpha", ALPHA_VALUE);
                }
            } else {
                remoteViews.setViewVisibility(R.id.smallEmojiImageView, View.INVISIBLE);
            }
        }

        // Unlike in the big layout, the cell background alpha is not raised to 126. A preference
        // of 0.3 gives a background alpha of 76, while the today indicator below is still raised
        // to 126.
        int alpha = 255;
        if (mContext != null) {
            WidgetPreferences pref = new WidgetPreferences(mContext);
            alpha = (int) (255 * pref.readFourFourDayTransparentSharedPreference());
        }

        int finalColor = 0x00FFFFFF | alpha << 24;

        int slightGrayColor = 0x0B0B0B;
        remoteViews.setInt(R.id.backgroundLayout, "setBackgroundColor", ~slightGrayColor & finalColor);

        if (CalendarData.Today.year == WidgetUpdater.widgetDayData_44[position].solarYear && CalendarData.Today.month == WidgetUpdater.widgetDayData_44[position].solarMonth && CalendarData.Today.day == WidgetUpdater.widgetDayData_44[position].solarDay) {
            int index = CalendarImages.searchSimilarColor(CalendarSettings.todayBackgroundColor);
            int resId = CalendarImages.roundedShapeRes[index];

            remoteViews.setInt(R.id.smallTimeTableIndicatorRelativeLayout, "setImageResource", resId);

            alpha = Color.alpha(finalColor);
            if (alpha < 126)
                alpha = 126;
            remoteViews.setInt(R.id.smallTimeTableIndicatorRelativeLayout, "setImageAlpha", alpha);
        } else {
            remoteViews.setInt(R.id.smallTimeTableIndicatorRelativeLayout, "setImageResource", R.drawable.shape_square_dp0);
        }

        //음력이 표시되지 않도록한다.
        if (!CalendarSettings.lunarday) {
            remoteViews.setTextViewText(R.id.smallLunarInfo, " ");
        } else if (CalendarSettings.lunarday_halfmonth) {
            if (WidgetUpdater.widgetDayData_44[position].lunarDay != 1 && WidgetUpdater.widgetDayData_44[position].lunarDay != 15) {
                remoteViews.setTextViewText(R.id.smallLunarInfo, " ");
            }
        }
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // Loaded once, because calendarKind is static and only 0 triggers a read. A kind changed
        // later in preferences takes effect only after the static value is reset elsewhere.
        if (calendarKind == 0) {
            SharedPreferences temporalSharedPreference = mContext.getSharedPreferences("WidgetGridKind", Context.MODE_PRIVATE);
            calendarKind = temporalSharedPreference.getInt("kind", 1);
        }

        // While LunarWidgetProvider.setSize is false, every call reloads all sizes from
        // "widget44size". Each key falls back to the current static value, so a missing key leaves
        // that size unchanged.
        if (!LunarWidgetProvider.setSize && mContext != null) {
            SharedPreferences size = mContext.getSharedPreferences("widget44size", Context.MODE_PRIVATE);

            LunarWidgetProvider.bigSolarTextSizeDp = size.getFloat("bigSolarTextSize", LunarWidgetProvider.bigSolarTextSizeDp);
            LunarWidgetProvider.bigLunarTextSizeDp = size.getFloat("bigLunarTextSize", LunarWidgetProvider.bigLunarTextSizeDp);
            LunarWidgetProvider.bigJulgiTextSizeDp = size.getFloat("bigJulgiTextSize", LunarWidgetProvider.bigJulgiTextSizeDp);
            LunarWidgetProvider.bigHolidayGanjiTextSizeDp = size.getFloat("bigGanjiTextSize", LunarWidgetProvider.bigHolidayGanjiTextSizeDp);

            LunarWidgetProvider.smallSolarTextSizeDp = size.getFloat("smallSolarTextSize", LunarWidgetProvider.smallSolarTextSizeDp);
            LunarWidgetProvider.smallLunarTextSizeDp = size.getFloat("smallLunarTextSize", LunarWidgetProvider.smallLunarTextSizeDp);
            LunarWidgetProvider.smallJulgiTextSizeDp = size.getFloat("smallJulgiTextSize", LunarWidgetProvider.smallJulgiTextSizeDp);
            LunarWidgetProvider.smallGangiTextSizeDp = size.getFloat("smallGangiTextSize", LunarWidgetProvider.smallGangiTextSizeDp);
            LunarWidgetProvider.smallContentTextSizeDp = size.getFloat("smallContentTextSize", LunarWidgetProvider.smallContentTextSizeDp);
            LunarWidgetProvider.smallEmojiSizeDp = size.getFloat("smallEmojiSize", LunarWidgetProvider.smallEmojiSizeDp);
            LunarWidgetProvider.smallImageSizeDp = size.getFloat("smallImageSize", LunarWidgetProvider.smallImageSizeDp);

            LunarWidgetProvider.widgetCellHeightDp = size.getFloat("widgetItemHeightDp", LunarWidgetProvider.widgetCellHeightDp);
            LunarWidgetProvider.widgetCellWidthDp = size.getFloat("widgetItemWidthDp", LunarWidgetProvider.widgetCellWidthDp);
        }

        RemoteViews remoteViews;
        if (calendarKind != 2) {
            remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.item_widget_big_calendar);
        } else {
            remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.item_widget_small_calendar);
        }

        // From API 31 the root cell height follows widgetCellHeightDp. On older systems the
        // layout's own height is used.
        if (Build.VERSION.SDK_INT >= 31) {
            remoteViews.setViewLayoutHeight(R.id.threeFourLayout, LunarWidgetProvider.widgetCellHeightDp, TypedValue.COMPLEX_UNIT_DIP);
        }

        if (calendarKind != 2) {
            getBigGridView(remoteViews, position);
        } else {
            getSmallGridView(remoteViews, position);
        }

        // The position extra is merged into the collection's pending intent template when the cell
        // is tapped, which tells the click handler which of the 42 cells was pressed.
        Bundle extras = new Bundle();
        extras.putInt("position", position);
        Intent fillInIntent = new Intent();
        fillInIntent.putExtras(extras);

        // Make it possible to distinguish the individual on-click
        // action of a given item
        remoteViews.setOnClickFillInIntent(R.id.threeFourLayout, fillInIntent);

        return remoteViews;
    }

    /**
     * Returning null lets the host show its default loading view while cells are built.
     */
    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    /**
     * Two view types match the two layouts that getViewAt can inflate.
     */
    @Override
    public int getViewTypeCount() {
        return ITEM_VIEW_TYPE;
    }

    /**
     * The id is the position itself, which is stable because the cell count is always 42. That is
     * what hasStableIds promises.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
