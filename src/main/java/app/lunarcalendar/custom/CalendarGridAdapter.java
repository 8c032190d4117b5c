/*
 * Binds one month page of a calendar grid: each of the 42 cells, six rows of seven, is filled from
 * the CalendarData.DayData entry at the same position. getView reuses or inflates the cell layout
 * and hands it to setBigGridView, which reads the static switches in CalendarSettings to set the
 * day number, the lunar or seasonal text, the gabja row, the anniversary, holiday and record
 * labels, day images, the work badge, notice icons and the today or selection marks. Because cells
 * are recycled, setBigGridView resets most views before deciding what to show, and later steps
 * overwrite earlier ones in a fixed order. Cells outside the shown month are dimmed, either by
 * masking a color's alpha or by setting a view's alpha to ALPHA_VALUE. In magnify mode, binding
 * the last cell triggers a delayed call to the registered GridViewReturnListener.
 */
package app.lunarcalendar.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.lunarcalendar.dbData;
import app.lunarcalendar.etc.DayRepeatStyler;
import app.lunarcalendar.image.CalendarImages;
import app.lunarcalendar.CalendarManager;
import app.lunarcalendar.ScreenMetrics;
import app.lunarcalendar.CalendarData;
import app.lunarcalendar.AppState;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.GabjaCalculator;
import app.lunarcalendar.R;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.etc.AppUtils;

public class CalendarGridAdapter extends BaseAdapter {
    /**
     * Alpha given to images, badges and record labels of cells outside the shown month; 0.19
     * leaves them faintly visible.
     */
    public static final float ALPHA_VALUE = .19f;
    private final Context mContext;
    LayoutInflater inflater;
    /**
     * One entry per cell, indexed by grid position. getCount always reports 42, so the array must
     * hold at least 42 entries or binding a later cell throws.
     */
    CalendarData.DayData[] dayData;
    /**
     * Opened in the constructor and read in setBigGridView, once for each record id every time a
     * cell with myanniversaryRecord is bound.
     */
    ScheduleDbHelper scheduleDB;



    /**
     * Base text sizes in dp, computed once in the constructor and scaled on each bind by the
     * user's plus or minus factors. The lunar and holiday sizes come from pixel dimensions and are
     * converted, because setTextSize below is called with COMPLEX_UNIT_DIP.
     */
    private final float solardayTextsizeDp;
    private final float lunardayTextsizeDp;
    private final float holidayTextsizeDp;

    /**
     * gridviewNumber is handed back to the magnify listener so it can tell which grid finished
     * binding; the dayData reference is stored as given.
     */
    public CalendarGridAdapter(Context mContext, CalendarData.DayData[] dayData, int gridviewNumber) {
        this.mContext = mContext;
        this.dayData = dayData;
        this.gridviewNumber = gridviewNumber;
        inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        scheduleDB = new ScheduleDbHelper(mContext, "sckeduleDB.db", null, 21);


        solardayTextsizeDp = ScreenMetrics.getBigCalendarSolarTextSizeDp(mContext);
        lunardayTextsizeDp = AppUtils.convertPixelsToDp(mContext.getResources().getDimension(R.dimen.bigDay_textSize), mContext);
        holidayTextsizeDp = AppUtils.convertPixelsToDp(mContext.getResources().getDimension(R.dimen.bigDay_textSize_second), mContext);

    }
    @Override
    public int getCount() {
        // Six weeks of seven days covers any month however its first day falls: a 31-day month
        // starting in the last column needs 6 + 31 = 37 cells. The count does not depend on
        // dayData.length.
        return 42;
    }
    @Override
    public Object getItem(int position) { return null; }
    @Override
    public long getItemId(int position) {
        return position;
    }

    private final int gridviewNumber;
    /**
     * Frees the bitmap behind the view's current drawable and detaches the drawable's callback
     * before the view gets new content. A null drawable is ignored, and a drawable that is not a
     * BitmapDrawable only loses its callback.
     */
    private static void recycleBitmap(ImageView iv) {
        Drawable d = iv.getDrawable();
        if(d == null) return;

        if(d instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable)d).getBitmap();
            if(b != null) b.recycle();
        }
        d.setCallback(null);
    }
    /**
     * Fills every child of one cell layout from dayData[position]. Steps run in a fixed order and
     * later ones win: seasonal or lunar text, column color, gabja row, anniversary, holiday, own
     * records, day images, work badge, notice icons, today or selection marks, and last the lunar
     * display setting. Views are reset before use because the layout may come from a recycled cell
     * that showed another day.
     */
    private void setBigGridView(View view, final int position){
        ImageView dayBackground = view.findViewById(R.id.day_backgroudimage_iv);
        ImageView dayImage = view.findViewById(R.id.day_talk_iv);
        ImageView solarNoticeIconIV = view.findViewById(R.id.solar_notice_iv);
        ImageView lunarNoticeIconIV = view.findViewById(R.id.lunar_notice_iv);

        TextView realdayTextView = view.findViewById(R.id.realday_tv);
        TextView lunardayTextView = view.findViewById(R.id.lunarday_tv);
        TextView holidayTextView = view.findViewById(R.id.holiday_tv);
        TextView anniversaryTextView = view.findViewById(R.id.anniversary_tv);
        LinearLayout gabjaLayout = view.findViewById(R.id.gabja_layout);
        TextView gabjaTextView = view.findViewById(R.id.gabja_tv);
        ImageView gabjaIV = view.findViewById(R.id.gabja_iv);
        LinearLayout bigdayWholeLayout = view.findViewById(R.id.bigdayWholeLayout);
        ImageView select_or_today_imageview = view.findViewById(R.id.select_or_today_imageview);
        TextView workItemLayout = view.findViewById(R.id.work_item_layout);
        FrameLayout dayNumberLayout = view.findViewById(R.id.day_numberLayout);

        // Stays empty unless the seasonal setting is on and CalendarManager returns a label for
        // this date; a non-empty value later takes the place of the lunar date text.
        String julgi_string = "";
        if(CalendarSettings.julgi_sesi){
            julgi_string = CalendarManager.checkSeasonalCustoms(dayData[position].solarYear, dayData[position].solarMonth, dayData[position].solarDay, dayData[position].lunarMonth, dayData[position].lunarDay, dayData[position].yundal, dayData[position].julgiContent);
        }

        // Example: a 14dp base with bigDaySolarSizePlusMinus of 0.2 gives 14 + 2.8 = 16.8dp, while
        // a negative factor shrinks the text.
        realdayTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, solardayTextsizeDp + (solardayTextsizeDp*CalendarSettings.bigDaySolarSizePlusMinus));
        lunardayTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, lunardayTextsizeDp + (lunardayTextsizeDp*CalendarSettings.bigDayLunarSizePlusMinus));
        holidayTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, holidayTextsizeDp);
        // Only devices matched by isZFoldOrTab get a bottom margin on the day image and extra top
        // padding on the day number; other devices keep the layout's values.
        if(AppUtils.isZFoldOrTab(mContext)){
            int bottomMarginPx = ScreenMetrics.getBigCalendarImageBottomPx(mContext);


            ViewGroup.MarginLayoutParams  marginParam_folder = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            marginParam_folder.setMargins(0, 0, 0, bottomMarginPx);
            dayImage.setLayoutParams(marginParam_folder);


            float solarTextTopMargin = mContext.getResources().getDimension(R.dimen.solarday_top_margin);
            // Screens taller than 740 get 1.5 times the top margin, others half of it: an 8px
            // dimension gives 12px or 4px of padding.
            if(AppUtils.getPhoneHeightDimen(mContext) > 740){
                realdayTextView.setPadding(0, (int) (solarTextTopMargin*1.5f), 0, 0);
            } else {
                realdayTextView.setPadding(0, (int) (solarTextTopMargin/2), 0, 0);
            }
        }


        boolean isThisMonth = false;
        // Value 2 marks a day of the shown month; every other value is drawn dimmed.
        if(dayData[position].previous_this_next_month == 2){
            isThisMonth = true;
        }

        realdayTextView.setText(Integer.toString(dayData[position].solarDay));

        if(isThisMonth) {
            lunardayTextView.setTextColor(0xff63585a);
            holidayTextView.setTextColor(CalendarSettings.julgiTextColor);
        } else {
            lunardayTextView.setTextColor(0xffd0d0d0);
            holidayTextView.setTextColor(0xffc1c1c1);

        }

        // Narrows long seasonal labels to fit the cell: 7 or more characters scale to 0.8, 6 to
        // 0.9, and shorter ones keep full width. Fold and tablet cells keep their scale.
        if(!AppUtils.isZFoldOrTab(mContext)){
            if(julgi_string.length() >= 7){
                holidayTextView.setTextScaleX(0.8f);
            } else if(julgi_string.length() >= 6){
                holidayTextView.setTextScaleX(0.9f);
            } else {
                holidayTextView.setTextScaleX(1.0f);
            }
        }



        // 0xffffff has a zero alpha byte, so this clears any label background left from a recycled
        // cell to fully transparent.
        holidayTextView.setBackgroundColor(0xffffff);
        if(!julgi_string.isEmpty()) {//음력이나 절기
            holidayTextView.setText(julgi_string);
            lunardayTextView.setText("");

            if(CalendarSettings.showJulgiBackground){
                if(isThisMonth) {
                    // With noSonDayOnOff on, lunar days 9, 10, 19, 20, 29 and 30 give the seasonal
                    // label of a this-month cell a different background drawable.
                    if(CalendarSettings.noSonDayOnOff){
                        int lunarDay = dayData[position].lunarDay;
                        if(lunarDay == 9 || lunarDay == 10 || lunarDay == 19 || lunarDay == 20 || lunarDay == 29 || lunarDay == 30){
                            holidayTextView.setBackgroundResource(R.drawable.julgi_background_withoutzero);
                        } else {
                            holidayTextView.setBackgroundResource(R.drawable.julgi_background);
                        }
                    } else {
                        holidayTextView.setBackgroundResource(R.drawable.julgi_background);
                    }
                } else {
                    holidayTextView.setBackgroundResource(R.drawable.julgi_background_last_next);
                }
            }


        } else if(dayData[position].lunarYear == 0) {
            // A lunarYear of 0 means the cell has no lunar date, so both lower labels are left
            // empty.
            lunardayTextView.setText("");
            holidayTextView.setText("");

        } else {//음력을 기본으로 보여줌
            // On non-fold devices a yundal date, which carries an extra prefix character, is
            // narrowed to 0.8 so it fits.
            if(!AppUtils.isZFoldOrTab(mContext)){
                if(dayData[position].yundal){
                    lunardayTextView.setTextScaleX(0.8f);
                } else {
                    lunardayTextView.setTextScaleX(1.0f);
                }
            }
            // lunarMonth is stored zero-based, so one is added: lunarMonth 0 with lunarDay 15
            // shows as "1. 15".
            lunardayTextView.setText(((dayData[position].yundal) ? "윤" : "") + Integer.toString(dayData[position].lunarMonth + 1) + ". " + Integer.toString(dayData[position].lunarDay));
            holidayTextView.setText("");
        }


        // Shades the day-number area with a translucent color (alpha 0x44) on lunar days 9, 10,
        // 19, 20, 29 and 30, and moves the pale lower labels of other-month cells to a darker gray
        // on that shading. Any other day, or the setting off, resets the area to transparent.
        if(CalendarSettings.noSonDayOnOff){
            int lunar_day = dayData[position].lunarDay;
            if(lunar_day == 9 || lunar_day == 10 || lunar_day == 19 || lunar_day == 20 || lunar_day == 29 || lunar_day == 30){
                dayNumberLayout.setBackgroundColor(0x440067a3);
                if(!isThisMonth){
                    lunardayTextView.setTextColor(0xffaaaaaa);
                    holidayTextView.setTextColor(0xffaaaaaa);
                }
            } else {
                dayNumberLayout.setBackgroundColor(0xffffff);
            }
        } else {
            dayNumberLayout.setBackgroundColor(0xffffff);
        }

        // First column. Positions 6 through 41 in steps of 7 take the Saturday color below. Any
        // position not listed uses the weekday color.
        if(position == 0 || position == 7 || position == 14 || position == 21 || position == 28 || position == 35){//일요일 열
            if(isThisMonth) {
                realdayTextView.setTextColor(CalendarSettings.sundayColor);
            } else {
                // For other-month cells the configured RGB is kept and the alpha byte is ANDed
                // with 0x30: an opaque 0xffff0000 becomes 0x30ff0000. The same mask is used for
                // every dimmed color below.
                realdayTextView.setTextColor(CalendarSettings.sundayColor & 0x30ffffff);
            }
        } else if(position == 6 || position == 13 || position == 20 || position == 27 || position == 34 || position == 41){
            if(isThisMonth) {
                realdayTextView.setTextColor(CalendarSettings.saturdayColor);
            } else {
                realdayTextView.setTextColor(CalendarSettings.saturdayColor & 0x30ffffff);
            }
        } else {
            if(isThisMonth) {
                realdayTextView.setTextColor(CalendarSettings.weekdayColor);
            } else {
                realdayTextView.setTextColor(CalendarSettings.weekdayColor & 0x30ffffff);
            }
        }

        // Reset before any label logic, because a recycled view may still carry an anniversary's
        // text or background, or the reduced alpha set for other-month records further down.
        anniversaryTextView.setText("");
        anniversaryTextView.setBackgroundColor(0xffffff);
        anniversaryTextView.setAlpha(1.0f);
        anniversaryTextView.setVisibility(View.INVISIBLE);
        gabjaLayout.setVisibility(View.INVISIBLE);

        gabjaTextView.setText("");
        gabjaTextView.setVisibility(View.GONE);
        gabjaIV.setVisibility(View.GONE);
        // The gabja row shows only with the gabjaday setting, and an anniversary, holiday or
        // record label below hides it again. The image is shown only in the image mode; the
        // text-only modes keep it GONE.
        if(CalendarSettings.gabjaday){
            gabjaLayout.setVisibility(View.VISIBLE);
            gabjaTextView.setVisibility(View.VISIBLE);
            if(CalendarSettings.gabjaday_onlyday || CalendarSettings.gabjaday_monthday){
                if(isThisMonth) {
                    gabjaTextView.setTextColor(0xff555555);
                } else {
                    gabjaTextView.setTextColor(0xffd0d0d0);
                }
                // A non-zero isZFlip result selects flip sizing: gabja strings of up to 5
                // characters scale to 0.9 and longer ones to 0.8. Elsewhere up to 5 characters
                // keep full width, and longer ones scale to 0.9 except on fold or tablet.
                if(AppUtils.isZFlip(mContext) != 0){
                    if(dayData[position].gabjastring.length() <= 5){
                        gabjaTextView.setTextScaleX(0.9f);
                    } else {
                        gabjaTextView.setTextScaleX(0.8f);
                    }
                } else {
                    if(dayData[position].gabjastring.length() <= 5){
                        gabjaTextView.setTextScaleX(1.0f);
                    } else {
                        if(AppUtils.isZFoldOrTab(mContext)){
                            gabjaTextView.setTextScaleX(1.0f);
                        } else {
                            gabjaTextView.setTextScaleX(0.9f);
                        }
                    }
                }
                gabjaTextView.setGravity(Gravity.CENTER);
                gabjaTextView.setText(dayData[position].gabjastring);
            } else if(CalendarSettings.gabjaday_onlyday_and_image){
                gabjaIV.setVisibility(View.VISIBLE);
                if(isThisMonth) {
                    gabjaTextView.setTextColor(0xff555555);
                    gabjaIV.setAlpha(1.0f);
                } else {
                    gabjaTextView.setTextColor(0xffd0d0d0);
                    gabjaIV.setAlpha(ALPHA_VALUE);
                }
                gabjaTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                gabjaTextView.setText(dayData[position].gabjastring);

                // getGabjaImage returns -1 when it has no drawable for the string, and the view
                // then keeps whatever image it already held.
                int gabjaImageDrawable = GabjaCalculator.getGabjaImage(dayData[position].gabjastring);
                if(gabjaImageDrawable != -1){
                    gabjaIV.setImageResource(gabjaImageDrawable);
                }
            }
        }



        // An anniversary takes the gabja row's place: the row is hidden and the label shown. A
        // holiday or own record handled below may overwrite this text.
        if(!dayData[position].anniversarystring.isEmpty()){
            gabjaLayout.setVisibility(View.INVISIBLE);
            anniversaryTextView.setVisibility(View.VISIBLE);

            if(CalendarSettings.showAnniversaryBackground){
                if(isThisMonth) {
                    anniversaryTextView.setBackgroundResource(R.drawable.anniversary_background);
                } else {
                    anniversaryTextView.setBackgroundResource(R.drawable.anniversary_background_last_next);
                }
            }
            if(isThisMonth) {
                anniversaryTextView.setTextColor(CalendarSettings.anniversaryTextColor);
            } else {
                anniversaryTextView.setTextColor(CalendarSettings.anniversaryTextColor & 0x30ffffff);
            }

            // The length used for scaling ignores one comma. "AB,CDE" counts 5 and scales to 0.9
            // on a standard phone, while "AB,CD,EF" still counts 7 because only one comma is
            // subtracted.
            int anniversarySLCount = dayData[position].anniversarystring.length();
            if(dayData[position].anniversarystring.contains(",")){
                anniversarySLCount--;//,은 세지 않는다.
            }
            if(AppUtils.isZFlip(mContext) != 0){
                if(anniversarySLCount == 5){
                    anniversaryTextView.setTextScaleX(0.85f);
                } else if(anniversarySLCount >= 6){
                    anniversaryTextView.setTextScaleX(0.7f);
                }else {
                    anniversaryTextView.setTextScaleX(1.0f);
                }
            } else {
                if(AppUtils.isZFoldOrTab(mContext)){
                    if(anniversarySLCount >= 6){
                        anniversaryTextView.setTextScaleX(0.95f);
                    } else {
                        anniversaryTextView.setTextScaleX(1.0f);
                    }
                } else {
                    if(anniversarySLCount == 5){
                        anniversaryTextView.setTextScaleX(0.9f);
                    } else if(anniversarySLCount >= 6){
                        anniversaryTextView.setTextScaleX(0.75f);
                    }else {
                        anniversaryTextView.setTextScaleX(1.0f);
                    }
                }
            }

            anniversaryTextView.setText(dayData[position].anniversarystring);

        }



        // The "명절" value only recolors the day number; it places no label in the cell.
        if(dayData[position].holidaystring.equals("명절")){
            if(isThisMonth) {
                realdayTextView.setTextColor(CalendarSettings.holidayColor);
            } else {
                realdayTextView.setTextColor(CalendarSettings.holidayColor & 0x30ffffff);
            }
        } else if(!dayData[position].holidaystring.isEmpty()) {

            // With the holiday setting on, the holiday name replaces any anniversary text in the
            // shared label view; with it off only the day number is recolored.
            if(CalendarSettings.holiday){
                gabjaLayout.setVisibility(View.INVISIBLE);
                anniversaryTextView.setVisibility(View.VISIBLE);

                if(CalendarSettings.showHolidayBackground){
                    if(isThisMonth) {
                        anniversaryTextView.setBackgroundResource(R.drawable.holiday_background);
                    } else {
                        anniversaryTextView.setBackgroundResource(R.drawable.holiday_background_last_next);
                    }
                }
                if(isThisMonth) {
                    realdayTextView.setTextColor(CalendarSettings.holidayColor);
                    anniversaryTextView.setTextColor(CalendarSettings.holidayColor);
                } else {
                    realdayTextView.setTextColor(CalendarSettings.holidayColor & 0x30ffffff);
                    anniversaryTextView.setTextColor(CalendarSettings.holidayColor & 0x30ffffff);
                }
                anniversaryTextView.setText(dayData[position].holidaystring);

                // Longer names shrink more, and at 10 or more characters on flip, fold or tablet
                // the text is also aligned to the start. Example: 7 characters on a standard phone
                // scale to 0.75, and 12 on a flip device to 0.55.
                int anniversarySLCount = dayData[position].holidaystring.length();
                if(AppUtils.isZFlip(mContext) != 0){
                    if(anniversarySLCount >= 10){
                        anniversaryTextView.setTextScaleX(0.55f);
                        anniversaryTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    } else if(anniversarySLCount >= 6){
                        anniversaryTextView.setTextScaleX(0.7f);
                    } else if(anniversarySLCount == 5){
                        anniversaryTextView.setTextScaleX(0.85f);
                    } else {
                        anniversaryTextView.setTextScaleX(1.0f);
                    }
                } else {
                    if(AppUtils.isZFoldOrTab(mContext)){
                        if(anniversarySLCount >= 10){
                            anniversaryTextView.setTextScaleX(0.75f);
                            anniversaryTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                        } else if(anniversarySLCount >= 6){
                            anniversaryTextView.setTextScaleX(0.95f);
                        }  else {
                            anniversaryTextView.setTextScaleX(1.0f);
                        }
                    } else {
                        if(anniversarySLCount >= 10){
                            anniversaryTextView.setTextScaleX(0.55f);
                        } else if(anniversarySLCount >= 6){
                            anniversaryTextView.setTextScaleX(0.75f);
                        } else if(anniversarySLCount == 5){
                            anniversaryTextView.setTextScaleX(0.9f);
                        } else {
                            anniversaryTextView.setTextScaleX(1.0f);
                        }
                    }
                }

            } else {
                if(isThisMonth) {
                    realdayTextView.setTextColor(CalendarSettings.holidayColor);
                } else {
                    realdayTextView.setTextColor(CalendarSettings.holidayColor & 0x30ffffff);
                }
            }
        }


        // Builds the label for the user's own records. A holiday name other than "명절" comes first
        // when holidays are shown, then the content of each kind 8 record, joined with ", " and
        // each wrapped by CalendarManager.getHtmlString in its own color. plainContent holds the
        // same text without markup and drives the width scaling.
        if(dayData[position].myanniversaryRecord){
            gabjaLayout.setVisibility(View.INVISIBLE);
            anniversaryTextView.setVisibility(View.VISIBLE);

            int textColor = 0;
            String plainContent = "";

            String htmlContent = "";
            //명절이 아닌 공휴일이면 그 이름을 앞에 둔다.
            if(!dayData[position].holidaystring.equals("명절")){
                if(!dayData[position].holidaystring.isEmpty()) {
                    if(CalendarSettings.holiday){
                        plainContent = dayData[position].holidaystring;
                        textColor = CalendarSettings.holidayColor;
                        htmlContent = CalendarManager.getHtmlString(plainContent, textColor);
                    }
                }
            }

            for(int index = 0; index < dayData[position].idArray.size(); index++){
                // One database read per record id on every bind of this cell; records of any kind
                // other than 8 are read but add nothing.
                dbData data = scheduleDB.readDBFromID(dayData[position].idArray.get(index));

                if(data.kind == 8){
                    textColor = data.textColor;
                    // A stored color of 1 means the configured workTextColor is used instead of a
                    // fixed color.
                    if(textColor == 1){
                        textColor = CalendarSettings.workTextColor;
                    }

                    //위의 내용이 있으면 그 다음에 합친다.
                    if(!plainContent.isEmpty()){
                        plainContent += ", " + data.content.trim();
                        htmlContent += ", " + CalendarManager.getHtmlString(data.content.trim(), textColor);
                    } else {//아니면 그냥 이 내용만 쓴다.
                        plainContent = data.content.trim();
                        htmlContent = CalendarManager.getHtmlString(data.content.trim(), textColor);
                    }


                }

            }

            // If no holiday name and no kind 8 record contributed, both strings stay empty and the
            // label is shown blank.
            int anniversarySLCount = plainContent.length();

            if(AppUtils.isZFlip(mContext) != 0){
                if(anniversarySLCount == 5){
                    anniversaryTextView.setTextScaleX(0.85f);
                } else if(anniversarySLCount >= 6){
                    anniversaryTextView.setTextScaleX(0.7f);
                } else {
                    anniversaryTextView.setTextScaleX(1.0f);
                }
            } else {
                if(AppUtils.isZFoldOrTab(mContext)){
                    if(anniversarySLCount >= 6){
                        anniversaryTextView.setTextScaleX(0.95f);
                    }  else {
                        anniversaryTextView.setTextScaleX(1.0f);
                    }
                } else {
                    if(anniversarySLCount == 5){
                        anniversaryTextView.setTextScaleX(0.9f);
                    } else if(anniversarySLCount >= 6){
                        anniversaryTextView.setTextScaleX(0.75f);
                    } else {
                        anniversaryTextView.setTextScaleX(1.0f);
                    }
                }
            }




            if(CalendarSettings.showMyAnniversaryBackground){
                if(isThisMonth) {
                    anniversaryTextView.setBackgroundResource(R.drawable.anniversary_background);
                } else {
                    anniversaryTextView.setBackgroundResource(R.drawable.anniversary_background_last_next);
                }
            }
            // Colors are embedded in the HTML, so dimming for other-month cells uses view alpha
            // here rather than masking a color value.
            anniversaryTextView.setText(Html.fromHtml(htmlContent, Html.FROM_HTML_MODE_LEGACY));
            if(isThisMonth) {
                anniversaryTextView.setAlpha(1.0f);
            } else {
                anniversaryTextView.setAlpha(ALPHA_VALUE);
            }
        }

        // Reset for recycled cells; only kinds 202 and 203 below set a whole-cell background.
        bigdayWholeLayout.setBackgroundColor(Color.TRANSPARENT);

        if(dayData[position].dayImageRecord){
            // The previous image is released and cleared before this day's records are applied.
            recycleBitmap(dayImage);
            dayImage.setImageBitmap(null);
            // Records apply in list order, so a later entry overwrites an earlier one with the
            // same effect. Kind 201 sets the day-number color from dayImageRecordImageOrDayColor,
            // 202 the whole-cell background from dayImageRecordDayBackground, and 203 both. Any
            // other kind is passed to CalendarImages with its kind, color and address to draw an
            // image. These steps run after the holiday step, so a color kind overrides holiday
            // coloring of the number.
            for(int index = 0; index < dayData[position].dayImageRecordKind.size(); index++){
                switch(dayData[position].dayImageRecordKind.get(index)) {
                    case 201:
                        if(isThisMonth) {
                            realdayTextView.setTextColor(dayData[position].dayImageRecordImageOrDayColor.get(index));
                        } else {
                            realdayTextView.setTextColor(dayData[position].dayImageRecordImageOrDayColor.get(index) & 0x30ffffff);
                        }
                        break;
                    case 202:
                        if(isThisMonth) {
                            bigdayWholeLayout.setBackgroundColor(dayData[position].dayImageRecordDayBackground.get(index));
                        } else {
                            bigdayWholeLayout.setBackgroundColor(dayData[position].dayImageRecordDayBackground.get(index) & 0x30ffffff);
                        }
                        break;
                    case 203:
                        if(isThisMonth) {
                            realdayTextView.setTextColor(dayData[position].dayImageRecordImageOrDayColor.get(index));
                            bigdayWholeLayout.setBackgroundColor(dayData[position].dayImageRecordDayBackground.get(index));
                        } else {
                            realdayTextView.setTextColor(dayData[position].dayImageRecordImageOrDayColor.get(index) & 0x30ffffff);
                            bigdayWholeLayout.setBackgroundColor(dayData[position].dayImageRecordDayBackground.get(index) & 0x30ffffff);
                        }
                        break;
                    default:
                        dayImage.setVisibility(View.VISIBLE);

                        CalendarImages.setSpecialDayImage(mContext, dayImage,
                                dayData[position].dayImageRecordKind.get(index),
                                dayData[position].dayImageRecordImageOrDayColor.get(index),
                                dayData[position].dayImageRecordAddress.get(index));


                        if(isThisMonth) {
                            dayImage.setAlpha(1.0f);
                        } else {
                            dayImage.setAlpha(ALPHA_VALUE);
                        }
                        break;

                }
            }

        } else {
            // Without image records the image view is hidden, so a recycled cell does not show
            // another day's picture.
            dayImage.setVisibility(View.INVISIBLE);
        }

        // The badge shows only when a shift or specific-day work record exists and workItem is
        // set; otherwise GONE removes it from the layout.
        if(dayData[position].shiftWorkRecord || dayData[position].specificDayWorkRecord){
            if(dayData[position].workItem != null){
                workItemLayout.setVisibility(View.VISIBLE);
                if(AppUtils.isZFlip(mContext) != 0){
                    // Flip devices size the badge to 0.95 of the flip dimension, and devices where
                    // isZFold returns 21 to 1.5 of it; other devices keep the layout's own size
                    // and text size.
                    LinearLayout.LayoutParams marginParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    marginParam.height = (int) (mContext.getResources().getDimension(R.dimen.work_item_zflip_size) * 0.95f);
                    marginParam.width = (int) (mContext.getResources().getDimension(R.dimen.work_item_zflip_size) * 0.95f);

                    int workItemMargin = (int) mContext.getResources().getDimension(R.dimen.work_item_margin);
                    marginParam.setMargins(workItemMargin, workItemMargin, 0, 0);
                    workItemLayout.setLayoutParams(marginParam);



                    workItemLayout.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.work_item_text_size) * 0.95f);
                } else {
                    if(AppUtils.isZFold(mContext) == 21){
                        LinearLayout.LayoutParams marginParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        marginParam.height = (int) (mContext.getResources().getDimension(R.dimen.work_item_zflip_size) * 1.5f);
                        marginParam.width = (int) (mContext.getResources().getDimension(R.dimen.work_item_zflip_size) * 1.5f);

                        int workItemMargin = (int) mContext.getResources().getDimension(R.dimen.work_item_margin);
                        marginParam.setMargins(workItemMargin, workItemMargin, 0, 0);
                        workItemLayout.setLayoutParams(marginParam);



                        workItemLayout.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.work_item_text_size)*1.5f);

                    }
                }

                try{
                    // Only the first character of the work text is shown. An empty text makes
                    // substring throw, and the catch lets the bind continue.
                    workItemLayout.setText(dayData[position].workItem.text.substring(0, 1));
                } catch (IndexOutOfBoundsException e){
                    // 빈 텍스트면 표시하지 않는다.
                }

                DayRepeatStyler.setShiftWorkItemShapeColor(workItemLayout, 12,
                        dayData[position].workItem.color, false);
                if(isThisMonth) {
                    workItemLayout.setAlpha(1.0f);
                } else {
                    workItemLayout.setAlpha(ALPHA_VALUE);
                }

            } else {
                workItemLayout.setVisibility(View.GONE);
            }
        } else {
            workItemLayout.setVisibility(View.GONE);
        }



        // Icon size and margins are changed only on devices where isZFold returns 21; elsewhere
        // the layout's values stay.
        float noticeIconsize = mContext.getResources().getDimension(R.dimen.anniversary_icon_size);
        final float noticeIconMarginDp = 1;
        float noticeIconMarginPx = AppUtils.convertDpToPixel(noticeIconMarginDp, mContext);
        float noticeIconRightMarginDp = AppUtils.convertPixelsToDp(3, mContext);


        boolean solarNoticeOn = false;
        boolean lunarNoticeOn = false;
        // The solar icon is driven by four flags, including scheduleImageRecord; the lunar icon by
        // three.
        if(dayData[position].solarAnniversaryRecord || dayData[position].solarScheduleRecord || dayData[position].solarMemoRecord || dayData[position].scheduleImageRecord) {
            solarNoticeOn = true;
            if(AppUtils.isZFold(mContext) == 21){
                noticeIconsize = noticeIconsize * 0.8f;
                LinearLayout.LayoutParams marginParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                marginParam.height = (int)noticeIconsize;
                marginParam.width = (int) noticeIconsize;

                marginParam.setMargins(0, (int) noticeIconMarginPx, (int) noticeIconRightMarginDp, 0);

                solarNoticeIconIV.setLayoutParams(marginParam);

            }
        }


        if(dayData[position].lunarAnniversaryRecord || dayData[position].lunarScheduleRecord || dayData[position].lunarMemoRecord) {
            lunarNoticeOn = true;
            if(AppUtils.isZFold(mContext) == 21){
                LinearLayout.LayoutParams marginParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The solar branch may already have reduced noticeIconsize to 0.8, so on such a
                // device with both icons on, the lunar icon ends at 0.8 × 0.8 = 0.64 of the
                // dimension.
                marginParam.height = (int)(noticeIconsize*0.8f);
                marginParam.width = (int) (noticeIconsize*0.8f);

                marginParam.setMargins(0, (int) noticeIconMarginPx, (int) noticeIconRightMarginDp, 0);

                lunarNoticeIconIV.setLayoutParams(marginParam);
            }
        }



        // With separation on, each icon follows its own flag and color setting. With it off, the
        // solar icon alone stands for both kinds in the solar color, and the lunar icon is always
        // hidden.
        if(CalendarSettings.separationSolarLunar){
            if(solarNoticeOn){
                solarNoticeIconIV.setVisibility(View.VISIBLE);
                // Color codes 1 to 4 choose a drawable; any other value leaves the image the view
                // already had.
                switch (CalendarSettings.solarNoticeColor) {
                    case 1:
                        solarNoticeIconIV.setImageResource(R.drawable.icon_white);
                        break;
                    case 2:
                        solarNoticeIconIV.setImageResource(R.drawable.icon_red);
                        break;
                    case 3:
                        solarNoticeIconIV.setImageResource(R.drawable.icon_black);
                        break;
                    case 4:
                        solarNoticeIconIV.setImageResource(R.drawable.icon_blue);
                        break;
                }
            } else {
                solarNoticeIconIV.setVisibility(View.GONE);
            }

            if(lunarNoticeOn){
                lunarNoticeIconIV.setVisibility(View.VISIBLE);
                switch (CalendarSettings.lunarNoticeColor) {
                    case 1:
                        lunarNoticeIconIV.setImageResource(R.drawable.icon_white);
                        break;
                    case 2:
                        lunarNoticeIconIV.setImageResource(R.drawable.icon_red);
                        break;
                    case 3:
                        lunarNoticeIconIV.setImageResource(R.drawable.icon_black);
                        break;
                    case 4:
                        lunarNoticeIconIV.setImageResource(R.drawable.icon_blue);
                        break;
                }
            } else {
                lunarNoticeIconIV.setVisibility(View.GONE);
            }
        } else {
            if(solarNoticeOn || lunarNoticeOn){
                solarNoticeIconIV.setVisibility(View.VISIBLE);
                switch (CalendarSettings.solarNoticeColor) {//음력의 설정은 무시, 양력 것을 따라가게 한다.
                    case 1:
                        solarNoticeIconIV.setImageResource(R.drawable.icon_white);
                        break;
                    case 2:
                        solarNoticeIconIV.setImageResource(R.drawable.icon_red);
                        break;
                    case 3:
                        solarNoticeIconIV.setImageResource(R.drawable.icon_black);
                        break;
                    case 4:
                        solarNoticeIconIV.setImageResource(R.drawable.icon_blue);
                        break;
                }
            } else {
                solarNoticeIconIV.setVisibility(View.GONE);
            }

            lunarNoticeIconIV.setVisibility(View.GONE);//무조건 사라지게...
        }

        // Icons are dimmed by view alpha for other-month cells and restored to full alpha
        // otherwise, since a recycled view may carry either.
        if(isThisMonth) {
            solarNoticeIconIV.setAlpha(1.0f);
            lunarNoticeIconIV.setAlpha(1.0f);
        } else {
            solarNoticeIconIV.setAlpha(ALPHA_VALUE);
            lunarNoticeIconIV.setAlpha(ALPHA_VALUE);
        }



        // Clears the image left by a recycled cell. A date equal to CalendarData.Today gets the
        // today drawable tinted with todayBackgroundColor, but only when it belongs to the shown
        // month. Every other date gets a transparent image and background, and the selection
        // overlay is shown only when select_or_today is set.
        dayBackground.setImageBitmap(null);
        if((CalendarData.Today.year == dayData[position].solarYear) && (CalendarData.Today.month == dayData[position].solarMonth) && (CalendarData.Today.day == dayData[position].solarDay)){
            if(isThisMonth){
                dayBackground.setBackgroundResource(R.drawable.calendar_today_background);

                CalendarImages.changeBackgroundColor(dayBackground, CalendarSettings.todayBackgroundColor);
            }
        } else {
            if(dayData[position].select_or_today) {
                select_or_today_imageview.setVisibility(View.VISIBLE);
                dayBackground.setImageResource(R.drawable.bg_transparent);
                dayBackground.setBackgroundColor(Color.TRANSPARENT);
            } else {
                select_or_today_imageview.setVisibility(View.GONE);
                dayBackground.setImageResource(R.drawable.bg_transparent);
                dayBackground.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        // Runs last so it overrides every lunar text set above. With the lunar setting off no
        // lunar date is shown, and with lunarday_halfmonth only lunar days 1 and 15 keep their
        // text.
        if(!CalendarSettings.lunarday){
            lunardayTextView.setText("");
        } else {
            if(CalendarSettings.lunarday_halfmonth){
                int lunar_day = dayData[position].lunarDay;
                if(lunar_day != 1 && lunar_day != 15){
                    lunardayTextView.setText("");
                }
            }
        }



    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses convertView when given and inflates bigday_frame only for a new cell; either way
        // the cell is fully rebound by setBigGridView.
        View view = convertView;
        if(view == null){
            view = inflater.inflate(R.layout.bigday_frame, parent, false);
        }


        setBigGridView(view, position);

        // In magnify mode, binding position 41, the last cell, posts a task 10 ms later on a
        // Handler tied to this thread's looper. The task reports gridviewNumber to the listener,
        // or shows a short toast when none is registered. Each bind of position 41 posts again.
        if(AppState.magnifyMode){
            if(position == 41){

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(rtListener != null){
                            rtListener.onReturnGetGridViewForMagnify(gridviewNumber);
                        } else {
                            Toast.makeText(mContext, R.string.just_small, Toast.LENGTH_SHORT).show();
                        }

                    }
                }, 10);

            }
        }
        return view;

    }

    private GridViewReturnListener rtListener;
    /**
     * Receives the gridviewNumber of a grid whose last cell has been bound in magnify mode.
     */
    public interface GridViewReturnListener{
        void onReturnGetGridViewForMagnify(int index);
    }


    /**
     * Replaces any earlier listener; passing null makes the magnify task show the toast instead.
     */
    public void setReturnListener(GridViewReturnListener returnListener){
        this.rtListener = returnListener;
    }









}
