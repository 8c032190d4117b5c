/*
 * Picks and applies the drawable for a calendar day cell that belongs to a repeating schedule or a
 * shift-work item, both for in-app TextViews and for widget rows built as RemoteViews. Every
 * method is static and keeps no state. Each one maps an integer mode (11 to 15) to a left, center
 * or right shape and maps a color to a drawable. The color is matched either by exact equality
 * against entries 0 to 6 of shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR or through
 * CalendarImages helpers. Modes or colors that match nothing leave the view exactly as it was.
 */
package app.lunarcalendar.etc;

import android.widget.RemoteViews;
import android.widget.TextView;

import app.lunarcalendar.R;
import app.lunarcalendar.add_schedule.work.shiftWork;
import app.lunarcalendar.image.CalendarImages;

// 월 반복일정 그려주는 클래스

public class DayRepeatStyler {
    /**
     * Sets the background of a day cell in a repeating schedule by choosing the drawable from
     * repeatMode and then recoloring it through CalendarImages.changeBackgroundColor. The recolor
     * has to run after setBackgroundResource, because setting the resource replaces the background
     * that would be recolored. For example, mode 13 with repeatColor 0xFF2196F3 loads
     * day_repeat_center and then passes that color on.
     */
    public static void setDayRepeatBackground(TextView TV,int repeatMode,int repeatColor){
        // Modes 11 and 12 share the left drawable, modes 13 and 14 share the center drawable, and
        // mode 15 gets the right drawable.
        switch(repeatMode){
            case 11:
            case 12:{
                TV.setBackgroundColor(0x00FFFFFF);
                TV.setBackgroundResource(R.drawable.day_repeat_left);
                // A repeatColor of exactly -256 skips the recolor, so the drawable keeps the color
                // its resource defines. Any other value, including 0, is passed on.
                if(repeatColor != -256){
                    CalendarImages.changeBackgroundColor(TV,repeatColor);
                }
            }break;
            // 13 and 14 fall into one block, so they render the same way here. Only the
            // RemoteViews TextView method below tells mode 13 apart.
            case 13:
            case 14:{
                TV.setBackgroundColor(0x00FFFFFF);
                TV.setBackgroundResource(R.drawable.day_repeat_center);
                if(repeatColor != -256){
                    CalendarImages.changeBackgroundColor(TV,repeatColor);
                }
            }break;
            case 15:{
                TV.setBackgroundResource(R.drawable.day_repeat_right);
                if(repeatColor != -256){
                    CalendarImages.changeBackgroundColor(TV,repeatColor);
                }
            }break;
            // Any mode outside 11 to 15 leaves the TextView's current background untouched.
            default:
                break;
        }
    }
    /**
     * Sets the background drawable for a shift-work item in a TextView by exact integer comparison
     * of shape_ColorIN against fixed colors. Each (mode, backup, color) combination has its own
     * prebuilt drawable, and no tinting happens at runtime. For example, mode 12 with isBackup
     * false and a color equal to DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[3] selects shift_work_12_3.
     * If no branch matches, nothing is set and the view keeps its previous background.
     */
    public static void setShiftWorkItemShapeColor(TextView TV,int shapeRepeatMode,int shape_ColorIN, boolean isBackup){
        // Only modes 11 and 12 are handled here. Any other mode, such as 13, falls through with no
        // change.
        if(shapeRepeatMode == 11){
            // The backup set checks only the seven sample colors. -789517 has no backup drawable,
            // so that value sets nothing on this path unless it also appears in the sample array.
            if(isBackup == true){
                // The checks run in index order and the first equal entry wins. If the sample
                // array held a color twice, the lower index's drawable would always be used.
                if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[0]){
                    TV.setBackgroundResource(R.drawable.shift_work_11_backup_0);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[1]){
                    TV.setBackgroundResource(R.drawable.shift_work_11_backup_1);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[2]){
                    TV.setBackgroundResource(R.drawable.shift_work_11_backup_2);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[3]){
                    TV.setBackgroundResource(R.drawable.shift_work_11_backup_3);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[4]){
                    TV.setBackgroundResource(R.drawable.shift_work_11_backup_4);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[5]){
                    TV.setBackgroundResource(R.drawable.shift_work_11_backup_5);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[6]){
                    TV.setBackgroundResource(R.drawable.shift_work_11_backup_6);
                }
            }
            else{
                // -789517 is compared before any sample color, so it takes shift_work_11_gray even
                // if a sample entry holds the same value.
                if(shape_ColorIN == -789517){
                    TV.setBackgroundResource(R.drawable.shift_work_11_gray);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[0]){
                    TV.setBackgroundResource(R.drawable.shift_work_11_0);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[1]){
                    TV.setBackgroundResource(R.drawable.shift_work_11_1);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[2]){
                    TV.setBackgroundResource(R.drawable.shift_work_11_2);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[3]){
                    TV.setBackgroundResource(R.drawable.shift_work_11_3);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[4]){
                    TV.setBackgroundResource(R.drawable.shift_work_11_4);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[5]){
                    TV.setBackgroundResource(R.drawable.shift_work_11_5);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[6]){
                    TV.setBackgroundResource(R.drawable.shift_work_11_6);
                }
            }
        }
        else if(shapeRepeatMode == 12){
            if(isBackup == true){
                if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[0]){
                    TV.setBackgroundResource(R.drawable.shift_work_12_backup_0);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[1]){
                    TV.setBackgroundResource(R.drawable.shift_work_12_backup_1);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[2]){
                    TV.setBackgroundResource(R.drawable.shift_work_12_backup_2);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[3]){
                    TV.setBackgroundResource(R.drawable.shift_work_12_backup_3);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[4]){
                    TV.setBackgroundResource(R.drawable.shift_work_12_backup_4);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[5]){
                    TV.setBackgroundResource(R.drawable.shift_work_12_backup_5);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[6]){
                    TV.setBackgroundResource(R.drawable.shift_work_12_backup_6);
                }
            }
            else{
                if(shape_ColorIN == -789517){
                    TV.setBackgroundResource(R.drawable.shift_work_12_gray);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[0]){
                    TV.setBackgroundResource(R.drawable.shift_work_12_0);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[1]){
                    TV.setBackgroundResource(R.drawable.shift_work_12_1);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[2]){
                    TV.setBackgroundResource(R.drawable.shift_work_12_2);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[3]){
                    TV.setBackgroundResource(R.drawable.shift_work_12_3);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[4]){
                    TV.setBackgroundResource(R.drawable.shift_work_12_4);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[5]){
                    TV.setBackgroundResource(R.drawable.shift_work_12_5);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[6]){
                    TV.setBackgroundResource(R.drawable.shift_work_12_6);
                }
            }
        }
    }
    /**
     * Widget counterpart of setShiftWorkItemShapeColor. ImageView is the view id inside rowView,
     * not a view object. RemoteViews.setInt only records a call to the named method. The call runs
     * when the host applies the RemoteViews, so the target view must have a setImageResource(int)
     * method, as android.widget.ImageView does. Color and mode matching are the same as in the
     * TextView method: exact equality, first match wins, and nothing is recorded when nothing
     * matches.
     */
    public static void setShiftWorkItemShapeColor_Widget_ImageView(RemoteViews rowView,int ImageView,int shapeRepeatMode,int shape_ColorIN, boolean isBackup){
        // Only modes 11 and 12 record a call. Other modes leave rowView without any action for
        // this view id.
        if(shapeRepeatMode == 11){
            if(isBackup == true){
                if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[0]){
                    rowView.setInt(ImageView,"setImageResource", R.drawable.shift_work_11_backup_0);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[1]){
                    rowView.setInt(ImageView,"setImageResource", R.drawable.shift_work_11_backup_1);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[2]){
                    rowView.setInt(ImageView,"setImageResource", R.drawable.shift_work_11_backup_2);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[3]){
                    rowView.setInt(ImageView,"setImageResource", R.drawable.shift_work_11_backup_3);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[4]){
                    rowView.setInt(ImageView,"setImageResource", R.drawable.shift_work_11_backup_4);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[5]){
                    rowView.setInt(ImageView,"setImageResource", R.drawable.shift_work_11_backup_5);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[6]){
                    rowView.setInt(ImageView,"setImageResource", R.drawable.shift_work_11_backup_6);
                }
            }
            else{
                // As in the TextView method, the gray value is checked only outside backup mode
                // and before the sample colors.
                if(shape_ColorIN == -789517){
                    rowView.setInt(ImageView,"setImageResource", R.drawable.shift_work_11_gray);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[0]){
                    rowView.setInt(ImageView,"setImageResource", R.drawable.shift_work_11_0);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[1]){
                    rowView.setInt(ImageView,"setImageResource", R.drawable.shift_work_11_1);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[2]){
                    rowView.setInt(ImageView,"setImageResource", R.drawable.shift_work_11_2);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[3]){
                    rowView.setInt(ImageView,"setImageResource", R.drawable.shift_work_11_3);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[4]){
                    rowView.setInt(ImageView,"setImageResource", R.drawable.shift_work_11_4);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[5]){
                    rowView.setInt(ImageView,"setImageResource", R.drawable.shift_work_11_5);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[6]){
                    rowView.setInt(ImageView,"setImageResource", R.drawable.shift_work_11_6);
                }
            }
        }
        else if(shapeRepeatMode == 12){
            if(isBackup == true){
                if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[0]){
                    rowView.setInt(ImageView,"setImageResource", R.drawable.shift_work_12_backup_0);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[1]){
                    rowView.setInt(ImageView,"setImageResource", R.drawable.shift_work_12_backup_1);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[2]){
                    rowView.setInt(ImageView,"setImageResource", R.drawable.shift_work_12_backup_2);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[3]){
                    rowView.setInt(ImageView,"setImageResource", R.drawable.shift_work_12_backup_3);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[4]){
                    rowView.setInt(ImageView,"setImageResource", R.drawable.shift_work_12_backup_4);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[5]){
                    rowView.setInt(ImageView,"setImageResource", R.drawable.shift_work_12_backup_5);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[6]){
                    rowView.setInt(ImageView,"setImageResource", R.drawable.shift_work_12_backup_6);
                }
            }
            else{
                if(shape_ColorIN == -789517){
                    rowView.setInt(ImageView,"setImageResource", R.drawable.shift_work_12_gray);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[0]){
                    rowView.setInt(ImageView,"setImageResource", R.drawable.shift_work_12_0);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[1]){
                    rowView.setInt(ImageView,"setImageResource", R.drawable.shift_work_12_1);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[2]){
                    rowView.setInt(ImageView,"setImageResource", R.drawable.shift_work_12_2);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[3]){
                    rowView.setInt(ImageView,"setImageResource", R.drawable.shift_work_12_3);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[4]){
                    rowView.setInt(ImageView,"setImageResource", R.drawable.shift_work_12_4);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[5]){
                    rowView.setInt(ImageView,"setImageResource", R.drawable.shift_work_12_5);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[6]){
                    rowView.setInt(ImageView,"setImageResource", R.drawable.shift_work_12_6);
                }
            }
        }
    }
    /**
     * Widget variant that sets a background instead of an image. It records
     * "setBackgroundResource", which every View has, against the view id passed as ImageView. This
     * is also the only method here with its own mode 13 drawables. Modes 14 and 15, and any other
     * value, match no case and record nothing.
     */
    public static void setShiftWorkItemShapeColor_Widget_TextView(RemoteViews rowView,int ImageView,int shapeRepeatMode,int shape_ColorIN, boolean isBackup){
        // The cases appear in the order 11, 13, 12. That order has no effect, because each block
        // ends in break.
        switch(shapeRepeatMode){
            case 11:{
                if(isBackup == true){
                    if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[0]){
                        rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_11_backup_0);
                    }
                    else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[1]){
                        rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_11_backup_1);
                    }
                    else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[2]){
                        rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_11_backup_2);
                    }
                    else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[3]){
                        rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_11_backup_3);
                    }
                    else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[4]){
                        rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_11_backup_4);
                    }
                    else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[5]){
                        rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_11_backup_5);
                    }
                    else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[6]){
                        rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_11_backup_6);
                    }
                }
                else{
                    if(shape_ColorIN == -789517){
                        rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_11_gray);
                    }
                    else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[0]){
                        rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_11_0);
                    }
                    else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[1]){
                        rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_11_1);
                    }
                    else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[2]){
                        rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_11_2);
                    }
                    else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[3]){
                        rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_11_3);
                    }
                    else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[4]){
                        rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_11_4);
                    }
                    else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[5]){
                        rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_11_5);
                    }
                    else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[6]){
                        rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_11_6);
                    }
                }
            }break;
            case 13:{
                // A backup item in mode 13 records nothing. The break leaves the switch before any
                // color is compared, since there are no mode 13 backup drawables.
                if(isBackup == true){
                    break;
                }
                // Mode 13 has no gray check. -789517 records nothing unless it equals one of the
                // sample colors.
                if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[0]){
                    rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_13_0);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[1]){
                    rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_13_1);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[2]){
                    rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_13_2);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[3]){
                    rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_13_3);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[4]){
                    rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_13_4);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[5]){
                    rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_13_5);
                }
                else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[6]){
                    rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_13_6);
                }
            }break;
            // Same matching as mode 11, using the shift_work_12 drawables.
            case 12:{
                if(isBackup == true){
                    if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[0]){
                        rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_12_backup_0);
                    }
                    else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[1]){
                        rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_12_backup_1);
                    }
                    else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[2]){
                        rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_12_backup_2);
                    }
                    else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[3]){
                        rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_12_backup_3);
                    }
                    else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[4]){
                        rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_12_backup_4);
                    }
                    else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[5]){
                        rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_12_backup_5);
                    }
                    else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[6]){
                        rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_12_backup_6);
                    }
                }
                else{
                    if(shape_ColorIN == -789517){
                        rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_12_gray);
                    }
                    else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[0]){
                        rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_12_0);
                    }
                    else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[1]){
                        rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_12_1);
                    }
                    else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[2]){
                        rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_12_2);
                    }
                    else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[3]){
                        rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_12_3);
                    }
                    else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[4]){
                        rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_12_4);
                    }
                    else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[5]){
                        rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_12_5);
                    }
                    else if(shape_ColorIN == shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[6]){
                        rowView.setInt(ImageView,"setBackgroundResource", R.drawable.shift_work_12_6);
                    }
                }
            }break;
        }
    }
    /**
     * Widget counterpart of the TextView setDayRepeatBackground. Instead of tinting at runtime, it
     * maps repeatColor to the closest prebuilt drawable. searchSimilarColor runs once, and its
     * result indexes whichever of the three roundedShapeRes arrays the mode selects. That result
     * must be in bounds for all three arrays. There is no -256 check here, so every color goes
     * through the lookup. For example, if the lookup returns 2 for mode 14,
     * roundedShapeResCenter_DayRepeat[2] is recorded.
     */
    public static void setDayRepeatBackground(RemoteViews rowView,int ImageView,int repeatMode,int repeatColor){
        // The lookup runs before the switch, so it still runs for modes that draw nothing.
        int resourceNum = CalendarImages.searchSimilarColor(repeatColor);
        switch(repeatMode){
            // Modes 11 and 12 record the same left drawable through separate cases. They are kept
            // separate only as distinct case blocks.
            case 11:{
                rowView.setInt(ImageView,"setImageResource",CalendarImages.roundedShapeResLeft_DayRepeat[resourceNum]);
            }break;
            case 12:{
                rowView.setInt(ImageView,"setImageResource",CalendarImages.roundedShapeResLeft_DayRepeat[resourceNum]);
            }break;
            // Modes 13 and 14 both use the center array.
            case 13:{
                rowView.setInt(ImageView,"setImageResource",CalendarImages.roundedShapeResCenter_DayRepeat[resourceNum]);
            }break;
            case 14:{
                rowView.setInt(ImageView,"setImageResource",CalendarImages.roundedShapeResCenter_DayRepeat[resourceNum]);
            }break;
            // Mode 15 is the only one that uses the right array.
            case 15:{
                rowView.setInt(ImageView,"setImageResource",CalendarImages.roundedShapeResRight_DayRepeat[resourceNum]);
            }break;
            // Any other mode records no action, and the widget view keeps whatever image it had.
            default:
                break;
        }
    }
}
