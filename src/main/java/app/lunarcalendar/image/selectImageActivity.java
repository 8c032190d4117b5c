/*
 * Runs the screen that gives a date or a schedule entry its mark. The mark can be a made image
 * tinted with a chosen color, one of the old fixed images, a hand drawing with stickers and
 * photos, a day text or background color, or an emoji sticker. onCreate reads the date, the mode
 * and the previous record from the intent, restores the last tabs and colors from preferences,
 * builds the panels and then opens the day or schedule tab. Each save path fills a dbData record,
 * writes it through ScheduleDbHelper unless attachImage is set, and returns kind, image kind,
 * color and address in the result intent. Dialog answers come back through getMadeImage,
 * getSelectColor and setPenAttribute, which read the shared fields imageKind_ox_make_daycolor,
 * dayOrBackgroundColor_Btn and colorOrder to find the swatch or slot to update.
 */
package app.lunarcalendar.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.lunarcalendar.R;
import app.lunarcalendar.AppState;
import app.lunarcalendar.CalendarData;
import app.lunarcalendar.CalendarManager;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.ScreenMetrics;
import app.lunarcalendar.dbData;
import app.lunarcalendar.etc.AppUtils;
import app.lunarcalendar.image.imagebox.ImageBox;
import cyd.lunarcalendar.attachedfile.AttachedFileUtil;
import cyd.lunarcalendar.attachedfile.FileUtils;
import cyd.lunarcalendar.emoji.popup.EmojiPopup;
import cyd.lunarcalendar.emoji.popup.EmojiPopupListeners;
import cyd.lunarcalendar.emoji.view.EmojiconsPage;
import cyd.lunarcalendar.emoji.view.EmojiconsView;
import cyd.lunarcalendar.image.cropimage.CropImageLauncher;
import emoji.EmojiCodes;

import java.io.File;
import java.util.ArrayList;

public class selectImageActivity extends FragmentActivity implements PenDialog.OnPenAttributeListener, ColorPickerDialogFragment.ColorSelectListener, ImageSelectDialog.ImageSelectListener {

    /**
     * Request modes read from the modify_add extra. In MODIFY every save path also deletes the
     * record named by the previous* fields; ADD, the default, only writes the new record.
     */
    public final static int MODIFY = 151;
    public final static int ADD = 152;
    /**
     * Instance field, unlike most of the state below, so it is reset for each new activity and
     * then overwritten from the intent in onCreate.
     */
    private int modifyORadd = ADD;

    /**
     * Tell the ten shared day swatches whether they edit the day text color or the cell
     * background. The choice is restored from preferences on create and replaced by the previous
     * image kind in MODIFY.
     */
    public static final int DAYCOLOR_BTN_IN_DAYCOLOR_TAB = 111;
    public static final int BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB = 112;
    private int dayOrBackgroundColor_Btn = DAYCOLOR_BTN_IN_DAYCOLOR_TAB;
    /**
     * Set only in MODIFY from the previous image kind: true for 203 and false for 201 and 202.
     */
    private boolean dayAndBackground_Together = false;

    /**
     * Working day text and background colors. They are static, so they outlive the instance until
     * onCreate reloads them. saveDayColor compares them with the date's own color and with
     * 0x00ffffff to find out what was changed.
     */
    private static int dayColor;
    private static int dayBackgroundColor;

    /**
     * Second-row tab ids kept in imageKind_ox_make_daycolor. The value decides which panel is
     * visible, which bottom buttons appear and where getSelectColor sends a picked color.
     */
    public static final int OX_TWO_STEP_TAB = 101;
    public static final int DRAW_IMAGE_TWO_STEP_TAB = 102;
    public static final int DAYCOLOR_TWO_STEP_TAB = 103;
    public static final int STICKER_TWO_STEP_TAB = 104;

    /**
     * Select between the old grid of fixed images and the new recolorable grid inside the OX
     * panel. A long press on the OX tab flips between them and saves the choice.
     */
    public static final int NEW_MADE_IMAGE = 12;
    public static final int OLD_MADE_IMAGE = 11;

    /**
     * Static, so a MODIFY of a 201 to 203, 301 or 61 record, which does not set this field in
     * onCreate, keeps whatever value it already held.
     */
    private static int oldORnew = NEW_MADE_IMAGE; // 초기값은 신형으로 한다.(색 변경 가능한)

    /**
     * Identify the record being edited, taken from the intent with -1 as the default for the ids.
     * deleteSpecialDay always receives id, kind, image kind and address together.
     * previousImageOrDayColor and previousDayBackground seed the working day colors.
     */
    private static String previousImageAddress;
    private static int previousDayBackground;
    private static int previousKind;
    private static int previousImageOrDayColor;
    static int previousID;
    private static int previousImageKind;

    /**
     * Passed to CalendarManager.checkSeasonalCustoms when the day tab labels are built.
     * getStringExtra gives null when the extra is absent.
     */
    private static String anniversaryContent;
    /**
     * Tint for the new made images, loaded from the color key of recent_color_value. Swatch taps
     * and picker results replace it, and setSpecialDay stores it back under the same key.
     */
    private static int imageColor;
    /**
     * The selected second-row tab, always one of the *_TWO_STEP_TAB values in the shown code.
     */
    private static int imageKind_ox_make_daycolor;

    /**
     * Request code passed to the photo picker and matched in onActivityResult.
     */
    private final static int PHOTO_CROP = 22;

    /**
     * First-row tabs. PREVIOUS_ONE_STEP_TAB is only a request value, which onCreate replaces with
     * the saved tab when the two-tab layout is used in ADD.
     */
    public final static int DAY_ONE_STEP_TAB = 121;
    public final static int SCHEDULE_ONE_STEP_TAB = 122;
    public final static int PREVIOUS_ONE_STEP_TAB = 123;

    /**
     * Chooses the kind written to the record, 4 for the day tab and 21 for the schedule tab, in
     * every save path that derives kind from the tab. It also picks which first-row tab is opened
     * at start.
     */
    private static int dayOrScheduleTab;

    /**
     * The date the mark belongs to, copied from the intent into each record before it is written.
     * The day tab shows solarDay and shows lunarMonth plus one.
     */
    private static boolean solarORlunar;
    private static int solarYear;
    private static int solarMonth;
    private static int solarDay;
    private static int lunarYear;
    private static int lunarMonth;
    private static int lunarDay;
    private static boolean Yundal;

    /**
     * When true, the save paths skip every database write and delete and only return the choice in
     * the result intent.
     */
    private static boolean attachImage;

    /**
     * Created once in onCreate; every save path writes and deletes through it.
     */
    private ScheduleDbHelper scheduleDB;
    /**
     * Record reused by the save paths that write through this field. The Context overload of
     * setSpecialDay builds a fresh local record instead.
     */
    private final dbData DB = new dbData();

    /**
     * The pencil and eraser icons swap visibility, so the icon shown is the mode a tap switches
     * to; Memoji.Pencil_Jiugae holds the active mode.
     */
    ImageView pencilIcon;
    ImageView jiugaeIcon;
    ImageView colorIcon;

    /**
     * Index 0 to 9 of the swatch whose long press opened the color picker. getSelectColor reads it
     * to choose which stored color and which swatch view to replace.
     */
    int colorOrder;

    /**
     * Popup keyboard for stickers on the drawing. emojiText renders the chosen emoji into a
     * bitmap, and emojiLayout hosts the movable boxes.
     */
    EmojiPopup emojiPopup;
    EditText emojiText;
    RelativeLayout emojiLayout;

    /**
     * Tells saveDrawImageAndRecentImage which recent slot to write. 51 to 54 overwrite the recent
     * drawing that was opened; 61 appends a new one.
     */
    static int recentImageKind;
    /**
     * File names of the four recent drawings, read from SpecialImagePrefs. An entry is cleared
     * when its file no longer decodes.
     */
    String[] latelySpecialdayImage = new String[4];
    /**
     * Full path of the picture that drawMakeImage loads under the drawing; an empty string means
     * no background.
     */
    static String originalImagePath = "";

    // 이모지용 이미지
    int tagIndex = 0;
    /**
     * Every sticker or photo box placed on the drawing, in placement order. The save button draws
     * them onto the sketch in this order, so later boxes cover earlier ones. A box leaves the list
     * through its delete callback.
     */
    ArrayList<ImageBox> Emoji_Image_Array = new ArrayList<ImageBox>();

    /**
     * Registered in onCreate. An open emoji popup is closed first, and only a back press with no
     * popup cancels the screen with RESULT_CANCELED and an empty intent.
     */
    OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (emojiPopup.isShowing()) {
                emojiText.setVisibility(View.GONE);
                emojiPopup.dismiss();
            } else {
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        }
    };

    /**
     * Places a bitmap as a new movable box on emojiLayout at the given position, size and angle.
     * It hides the controls of the other boxes and wires the delete, select and deselect callbacks
     * that keep Emoji_Image_Array in step with the layout.
     */
    private void addImageBoxOnImageBoxLayout(Bitmap bmap, int startX, int startY, int sizeX, int sizeY, float angle, boolean chekSelect_for_handWrite) {
        ImageBox emojiImageBox = new ImageBox(selectImageActivity.this, emojiLayout);
        // The box is added to the list before the loop below, which therefore also visits the new
        // box and skips it only by tag equality.
        Emoji_Image_Array.add(emojiImageBox);
        emojiImageBox.setImage(bmap, startX, startY, sizeX, sizeY, angle);

        // Hides the handles of every other box so the new one appears selected. Boxes are matched
        // by tag, not by identity.
        for (int i = 0; i < Emoji_Image_Array.size(); i++) {
            if (!Emoji_Image_Array.get(i).tag.equals(emojiImageBox.tag))
                Emoji_Image_Array.get(i).hideControlIcon();
        }

        emojiImageBox.setOnDeleteClick(new ImageBox.DeleteClickListener() {
            @Override
            public void onClick(String tag) {
                // Removes every entry with the deleted tag. i steps back after each removal so the
                // element that shifted into slot i is still checked. Example: tags a, b, b with b
                // deleted removes index 1, rechecks index 1 and removes the second b too.
                for (int i = 0; i < Emoji_Image_Array.size(); i++) {
                    if (Emoji_Image_Array.get(i).tag.equals(tag)) {
                        Emoji_Image_Array.remove(i);
                        i--;
                    }
                }
            }
        });
        emojiImageBox.setOnNotSelecteClick(new ImageBox.NotSelecteClickListener() {
            @Override
            public void onClick(String tag) {
                // Any deselect switches Memoji's write flag off, whatever the tag.
                Memoji.setMemojiWrite(false);
            }
        });
        emojiImageBox.setOnSelecteClick(new ImageBox.SelecteClickListener() {
            @Override
            public void onClick(String tag) {
                // Selecting one box hides the controls on all other boxes, so only the selected
                // box keeps its handles visible.
                for (int i = 0; i < Emoji_Image_Array.size(); i++) {
                    if (!Emoji_Image_Array.get(i).tag.equals(tag))
                        Emoji_Image_Array.get(i).hideControlIcon();
                }
            }
        });
    }

    /**
     * Linear search for the first box whose tag equals the given tag. It returns -1 when the list
     * is empty or no box matches. tag must be non-null because equals is called on it.
     */
    private int getEmojiIndex(String tag) {
        int emoji_index = -1;
        for (int i = 0; i < Emoji_Image_Array.size(); i++) {
            if (tag.equals(Emoji_Image_Array.get(i).tag)) {
                emoji_index = i;
                break;
            }
        }
        return emoji_index;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below, since every panel and tab view
        // comes from it.
        setContentView(R.layout.activity_select_image);

        Intent intent = getIntent();
        // The intent fixes the starting tab, date, mode and previous record. Missing extras fall
        // back to the defaults given here, for example 0 for the date parts and -1 for the
        // previous ids.
        dayOrScheduleTab = intent.getIntExtra("dayscheduletab", DAY_ONE_STEP_TAB);

        attachImage = intent.getBooleanExtra("attach_image", false);

        solarORlunar = intent.getBooleanExtra("solarorlunar", true);
        solarYear = intent.getIntExtra("year", 0);
        solarMonth = intent.getIntExtra("month", 0);
        solarDay = intent.getIntExtra("day", 0);
        lunarYear = intent.getIntExtra("lunar_year", 0);
        lunarMonth = intent.getIntExtra("lunar_month", 0);
        lunarDay = intent.getIntExtra("lunar_day", 0);
        Yundal = intent.getBooleanExtra("yundal", false);
        anniversaryContent = intent.getStringExtra("anniversary");
        modifyORadd = intent.getIntExtra("modify_add", ADD);

        previousKind = intent.getIntExtra("previouskind", -1);
        previousImageKind = intent.getIntExtra("previousimagekind", -1);
        previousImageAddress = intent.getStringExtra("previous_image_address");
        // Defaults are opaque black for the previous color and fully transparent white for the
        // background. The second is the same value that isChangedDayBackgroundColor treats as no
        // background.
        previousImageOrDayColor = intent.getIntExtra("previous_image_or_day_color", 0xff000000);
        previousDayBackground = intent.getIntExtra("previous_day_background", 0x00ffffff);
        previousID = intent.getIntExtra("previous_id", -1);

        // Opens the schedule database by file name with schema version 21; every save path writes
        // through this helper.
        scheduleDB = new ScheduleDbHelper(this, "sckeduleDB.db", null, 21);

        // The color key is also written by saveDayColor with the day text color. So after a day
        // color save, the next screen starts the made images in that day color.
        SharedPreferences recentColorValue = getSharedPreferences("recent_color_value", MODE_PRIVATE);
        imageColor = recentColorValue.getInt("color", 0xff000000);

        // Restores whether the text or the background button was active at the last day color
        // save; MODIFY may replace it below.
        dayOrBackgroundColor_Btn = CalendarImages.readRecentBtn_DayTab(this);

        // In ADD the second-row tab and the old or new grid come from preferences, and the working
        // day colors start from the values passed in.
        if (modifyORadd == ADD) {
            imageKind_ox_make_daycolor = CalendarImages.readRecentTwoStepTab(this);
            oldORnew = CalendarImages.readOldNewPreferences(this);

            dayColor = previousImageOrDayColor;
            dayBackgroundColor = previousDayBackground;

            // AppState.LunarCalendarKind picks the header layout. 1 shows the single-tab layout
            // and forces the day tab; 2 shows the day and schedule tabs and wires them. Any other
            // value leaves both layouts with the visibility they were inflated with.
            switch (AppState.LunarCalendarKind) {
                case 1: {
                    ((LinearLayout) findViewById(R.id.si_one_tab_layout)).setVisibility(View.VISIBLE);
                    ((LinearLayout) findViewById(R.id.si_two_tab_layout)).setVisibility(View.GONE);

                    dayOrScheduleTab = DAY_ONE_STEP_TAB;
                } break;
                case 2: {
                    ((LinearLayout) findViewById(R.id.si_one_tab_layout)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.si_two_tab_layout)).setVisibility(View.VISIBLE);

                    // A request for the previous tab resolves to the first-row tab saved by the
                    // last save through any path.
                    if (dayOrScheduleTab == PREVIOUS_ONE_STEP_TAB)
                        dayOrScheduleTab = CalendarImages.readRecentOneStepTab(this);

                    ((TextView) findViewById(R.id.si_day_tab_text)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dayOrScheduleTab = DAY_ONE_STEP_TAB;
                            selectDayTab();
                            initDayImageTab();
                        }
                    });
                    ((ImageView) findViewById(R.id.si_day_tab_icon)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dayOrScheduleTab = DAY_ONE_STEP_TAB;
                            selectDayTab();
                            initDayImageTab();
                        }
                    });
                    ((TextView) findViewById(R.id.si_schedule_tab_text)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dayOrScheduleTab = SCHEDULE_ONE_STEP_TAB;
                            selectScheduleTab();
                            initScheduleImageTab();
                        }
                    });
                    ((ImageView) findViewById(R.id.si_schedule_tab_icon)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dayOrScheduleTab = SCHEDULE_ONE_STEP_TAB;
                            selectScheduleTab();
                            initScheduleImageTab();
                        }
                    });
                } break;
            }

        } else if (modifyORadd == MODIFY) {
            ((LinearLayout) findViewById(R.id.si_one_tab_layout)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.si_two_tab_layout)).setVisibility(View.VISIBLE);

            // 201, 202 and 203 reopen the day color tab with the previous colors: the text button
            // for 201 and 203, the background button for 202. 301 opens stickers, 61 the drawing,
            // 11 to 44 the old grid, and any other kind the new grid.
            switch (previousImageKind) {
                case 201: {
                    imageKind_ox_make_daycolor = DAYCOLOR_TWO_STEP_TAB;
                    dayColor = previousImageOrDayColor;
                    dayBackgroundColor = previousDayBackground;
                    dayAndBackground_Together = false;
                    dayOrBackgroundColor_Btn = DAYCOLOR_BTN_IN_DAYCOLOR_TAB;
                } break;
                case 202: {
                    imageKind_ox_make_daycolor = DAYCOLOR_TWO_STEP_TAB;
                    dayColor = previousImageOrDayColor;
                    dayBackgroundColor = previousDayBackground;
                    dayAndBackground_Together = false;
                    dayOrBackgroundColor_Btn = BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB;
                } break;
                case 203: {
                    imageKind_ox_make_daycolor = DAYCOLOR_TWO_STEP_TAB;
                    dayColor = previousImageOrDayColor;
                    dayBackgroundColor = previousDayBackground;
                    dayAndBackground_Together = true;
                    dayOrBackgroundColor_Btn = DAYCOLOR_BTN_IN_DAYCOLOR_TAB;
                } break;
                case 301: {
                    imageKind_ox_make_daycolor = STICKER_TWO_STEP_TAB;
                } break;
                case 61: {
                    imageKind_ox_make_daycolor = DRAW_IMAGE_TWO_STEP_TAB;
                } break;
                // These sixteen kinds are the ones setOldListener saves for the old grid's
                // buttons, so editing one of them reopens that grid.
                case 11: case 12: case 13: case 14:
                case 21: case 22: case 23: case 24:
                case 31: case 32: case 33: case 34:
                case 41: case 42: case 43: case 44: {
                    oldORnew = OLD_MADE_IMAGE;
                    imageKind_ox_make_daycolor = OX_TWO_STEP_TAB;
                } break;
                default: {
                    oldORnew = NEW_MADE_IMAGE;
                    imageKind_ox_make_daycolor = OX_TWO_STEP_TAB;
                } break;
            }
        }

        // Shows only the OX panel and resets the icon of whichever third tab the current first-row
        // tab uses. The cancel-only row fits here because an OX choice saves as soon as it is
        // tapped.
        findViewById(R.id.si_ox_tab_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageKind_ox_make_daycolor = OX_TWO_STEP_TAB;

                ((ImageView) findViewById(R.id.si_ox_tab_button)).setImageResource(R.drawable.tab_ox_on);
                ((ImageView) findViewById(R.id.si_draw_tab_button)).setImageResource(R.drawable.tab_draw_off);
                findViewById(R.id.si_ox_panel).setVisibility(View.VISIBLE);
                findViewById(R.id.si_draw_panel).setVisibility(View.GONE);
                findViewById(R.id.si_daycolor_panel).setVisibility(View.GONE);
                findViewById(R.id.si_sticker_panel).setVisibility(View.GONE);

                switch (dayOrScheduleTab) {
                    case DAY_ONE_STEP_TAB: {
                        ((ImageView) findViewById(R.id.si_daycolor_tab_button)).setImageResource(R.drawable.tab_daycolor_off);
                    }
                    break;
                    case SCHEDULE_ONE_STEP_TAB: {
                        ((ImageView) findViewById(R.id.si_sticker_tab_button)).setImageResource(R.drawable.tab_sticker_off);
                    }
                    break;
                }

                setOneBtn();
            }
        });
        // Does the same tab switch as a tap and then flips the grid. Returning true consumes the
        // long press, so the tap handler does not also fire.
        findViewById(R.id.si_ox_tab_button).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                imageKind_ox_make_daycolor = OX_TWO_STEP_TAB;

                ((ImageView) findViewById(R.id.si_ox_tab_button)).setImageResource(R.drawable.tab_ox_on);
                ((ImageView) findViewById(R.id.si_draw_tab_button)).setImageResource(R.drawable.tab_draw_off);
                findViewById(R.id.si_ox_panel).setVisibility(View.VISIBLE);
                findViewById(R.id.si_draw_panel).setVisibility(View.GONE);
                findViewById(R.id.si_daycolor_panel).setVisibility(View.GONE);
                findViewById(R.id.si_sticker_panel).setVisibility(View.GONE);

                switch (dayOrScheduleTab) {
                    case DAY_ONE_STEP_TAB: {
                        ((ImageView) findViewById(R.id.si_daycolor_tab_button)).setImageResource(R.drawable.tab_daycolor_off);
                    }
                    break;
                    case SCHEDULE_ONE_STEP_TAB: {
                        ((ImageView) findViewById(R.id.si_sticker_tab_button)).setImageResource(R.drawable.tab_sticker_off);
                    }
                    break;
                }

                // 길게 누르면 구형/신형 이미지 목록을 전환한다.
                if (oldORnew == OLD_MADE_IMAGE) {
                    oldORnew = NEW_MADE_IMAGE;
                    CalendarImages.saveOldNewPreferences(selectImageActivity.this, oldORnew);
                    findViewById(R.id.si_old_image_panel).setVisibility(View.GONE);
                    findViewById(R.id.si_new_image_panel).setVisibility(View.VISIBLE);
                } else {
                    oldORnew = OLD_MADE_IMAGE;
                    CalendarImages.saveOldNewPreferences(selectImageActivity.this, oldORnew);
                    findViewById(R.id.si_old_image_panel).setVisibility(View.VISIBLE);
                    findViewById(R.id.si_new_image_panel).setVisibility(View.GONE);
                }

                return true;
            }
        });
        // Clearing originalImagePath and setting recentImageKind to 61 makes a later save append a
        // new recent drawing rather than overwrite a slot. This handler does not call
        // drawMakeImage, so Memoji keeps its current background.
        findViewById(R.id.si_draw_tab_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageKind_ox_make_daycolor = DRAW_IMAGE_TWO_STEP_TAB;

                originalImagePath = "";
                recentImageKind = 61;
                ((ImageView) findViewById(R.id.si_ox_tab_button)).setImageResource(R.drawable.tab_ox_off);
                ((ImageView) findViewById(R.id.si_draw_tab_button)).setImageResource(R.drawable.tab_draw_on);
                findViewById(R.id.si_ox_panel).setVisibility(View.GONE);
                findViewById(R.id.si_draw_panel).setVisibility(View.VISIBLE);
                findViewById(R.id.si_daycolor_panel).setVisibility(View.GONE);
                findViewById(R.id.si_sticker_panel).setVisibility(View.GONE);

                switch (dayOrScheduleTab) {
                    case DAY_ONE_STEP_TAB: {
                        ((ImageView) findViewById(R.id.si_daycolor_tab_button)).setImageResource(R.drawable.tab_daycolor_off);
                    }
                    break;
                    case SCHEDULE_ONE_STEP_TAB: {
                        ((ImageView) findViewById(R.id.si_sticker_tab_button)).setImageResource(R.drawable.tab_sticker_off);
                    }
                    break;
                }

                setTwoBtn_DrawImage();
            }
        });
        // Opens the day color panel with its save and cancel row. The sticker icon is not reset,
        // because this tab is only visible under the day tab.
        findViewById(R.id.si_daycolor_tab_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageKind_ox_make_daycolor = DAYCOLOR_TWO_STEP_TAB;
                ((ImageView) findViewById(R.id.si_ox_tab_button)).setImageResource(R.drawable.tab_ox_off);
                ((ImageView) findViewById(R.id.si_draw_tab_button)).setImageResource(R.drawable.tab_draw_off);
                ((ImageView) findViewById(R.id.si_daycolor_tab_button)).setImageResource(R.drawable.tab_daycolor_on);
                findViewById(R.id.si_ox_panel).setVisibility(View.GONE);
                findViewById(R.id.si_draw_panel).setVisibility(View.GONE);
                findViewById(R.id.si_daycolor_panel).setVisibility(View.VISIBLE);
                findViewById(R.id.si_sticker_panel).setVisibility(View.GONE);

                setTwoBtn_DayColor();
            }
        });
        // Counterpart for the schedule tab. A sticker is saved as soon as it is tapped in
        // initEmojiImage, so only cancel is offered.
        findViewById(R.id.si_sticker_tab_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageKind_ox_make_daycolor = STICKER_TWO_STEP_TAB;

                ((ImageView) findViewById(R.id.si_ox_tab_button)).setImageResource(R.drawable.tab_ox_off);
                ((ImageView) findViewById(R.id.si_draw_tab_button)).setImageResource(R.drawable.tab_draw_off);
                ((ImageView) findViewById(R.id.si_sticker_tab_button)).setImageResource(R.drawable.tab_sticker_on);
                findViewById(R.id.si_ox_panel).setVisibility(View.GONE);
                findViewById(R.id.si_draw_panel).setVisibility(View.GONE);
                findViewById(R.id.si_daycolor_panel).setVisibility(View.GONE);
                findViewById(R.id.si_sticker_panel).setVisibility(View.VISIBLE);

                setOneBtn();
            }
        });

        // Cleared before the panels are built; initMakeImage then sets it from the previous image
        // address.
        originalImagePath = "";
        // The order is OX grids, drawing, day color, stickers. initMakeImage must run before the
        // back callback can fire, because that callback reads emojiPopup.
        initOxImage(this);
        initMakeImage(this, this);
        initDayColorTab(this);
        initEmojiImage();

        // Opens the starting first-row tab only after every panel exists, because tab setup shows
        // and hides those panels and installs the bottom buttons. A value matching neither tab
        // skips this step.
        switch (dayOrScheduleTab) {
            case DAY_ONE_STEP_TAB: {
                selectDayTab();
                initDayImageTab();
            }
            break;
            case SCHEDULE_ONE_STEP_TAB: {
                selectScheduleTab();
                initScheduleImageTab();
            }
            break;
        }

        // Shows the help overlay until it is tapped once; the tap stores false, so later screens
        // hide it at once.
        SharedPreferences shared_helpDialog = getSharedPreferences("dialog_select_image_help", Activity.MODE_PRIVATE);

        if (shared_helpDialog.getBoolean("help_on_201911", true)) {
            findViewById(R.id.si_help).setVisibility(View.VISIBLE);
            findViewById(R.id.si_help).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences.Editor editor_select_image_help = getSharedPreferences("dialog_select_image_help", Activity.MODE_PRIVATE).edit();
                    editor_select_image_help.putBoolean("help_on_201911", false);
                    editor_select_image_help.apply();

                    findViewById(R.id.si_help).setVisibility(View.GONE);
                }
            });
        } else
            findViewById(R.id.si_help).setVisibility(View.GONE);

        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    /**
     * Installs the sticker page listener through a static method on EmojiconsView. A tapped
     * sticker is stored with image kind 301 and its image number, and the screen closes with
     * RESULT_OK.
     */
    private void initEmojiImage() {
        EmojiconsView.setOnEmojiconClickedListener(new EmojiconsPage.EmojiconClickListener() {
            @Override
            public void onEmojiconClicked(EmojiCodes emojiCode, int imageNumber) {
                // With attachImage set nothing is written, and only the result carries the
                // sticker.
                if (!attachImage) {
                    switch (dayOrScheduleTab) {
                        case DAY_ONE_STEP_TAB: DB.kind = 4; break;
                        case SCHEDULE_ONE_STEP_TAB: DB.kind = 21; break;
                    }
                    DB.imageKind = 301;
                    DB.imageNumber = imageNumber;
                    DB.solarORlunar = solarORlunar;
                    DB.year = solarYear;
                    DB.month = solarMonth;
                    DB.day = solarDay;
                    DB.lunaryear = lunarYear;
                    DB.lunarmonth = lunarMonth;
                    DB.lunarday = lunarDay;
                    DB.yundal = Yundal;
                    // In MODIFY the previous record is removed before the sticker record is
                    // written.
                    if (modifyORadd == MODIFY)
                        scheduleDB.deleteSpecialDay(selectImageActivity.this, previousID, previousKind, previousImageKind, previousImageAddress);
                    scheduleDB.accessScheduleAndSetAlarm(selectImageActivity.this, 0, DB);
                }

                // Remembers the sticker tab and the current first-row tab, so the next ADD opens
                // here.
                CalendarImages.saveRecentOneStepTab(selectImageActivity.this, dayOrScheduleTab);
                CalendarImages.saveRecentTwoStepTab(selectImageActivity.this, STICKER_TWO_STEP_TAB);

                Intent intent_select_result = new Intent();
                // The result always reports kind 21 here, while the stored record takes 4 or 21
                // from the tab.
                intent_select_result.putExtra("kind", 21);
                intent_select_result.putExtra("imagekind", 301);
                intent_select_result.putExtra("imagenumber", imageNumber);
                setResult(RESULT_OK, intent_select_result);
                finish();
            }
        });
    }

    /**
     * Wires the new grid: ten color swatches, nine made-image slots and four recent drawings. A
     * swatch tap recolors every filled slot; a long press stores colorOrder and opens the picker,
     * which answers in getSelectColor. A slot tap saves that image in the current tint; a long
     * press opens ImageSelectDialog, which answers in getMadeImage.
     */
    private void setNewOxImageListener(Context context, Activity activity) { // 생성된 결과들에 대한 액션 처리
        // 컬러 버튼의 리스너
        findViewById(R.id.si_ox_swatch_0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap only changes the tint of the previews; the color is saved with the
                // record when a slot is tapped.
                imageColor = CalendarImages.MadeImageSettings.ox_color[0];
                changeImageColor(context, imageColor);
            }
        });
        findViewById(R.id.si_ox_swatch_0).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Set before the dialog opens, because getSelectColor reads colorOrder rather than
                // its own order argument to find swatch 0.
                colorOrder = 0;
                Fragment dialogFragment = ColorPickerDialogFragment.newInstance();
                Bundle arguments = new Bundle();
                arguments.putInt("show_type", 102);
                arguments.putInt("color_type", 120);
                arguments.putString("text", "");
                arguments.putInt("text_color", 0);
                // The picker opens on the swatch's current color.
                arguments.putInt("background_color", CalendarImages.MadeImageSettings.ox_color[0]);

                dialogFragment.setArguments(arguments);
                // commitAllowingStateLoss lets the dialog be added even after the activity state
                // has been saved; a dialog added that way can be lost if the activity is then
                // recreated.
                getSupportFragmentManager().beginTransaction().add(dialogFragment, "showDialogColor").commitAllowingStateLoss();
                return true;
            }
        });
        findViewById(R.id.si_ox_swatch_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageColor = CalendarImages.MadeImageSettings.ox_color[1];
                changeImageColor(context, imageColor);
            }
        });
        findViewById(R.id.si_ox_swatch_1).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // colorOrder 1 sends the picker's answer to ox_color[1] and swatch 1.
                colorOrder = 1;
                Fragment dialogFragment = ColorPickerDialogFragment.newInstance();
                Bundle arguments = new Bundle();
                arguments.putInt("show_type", 102);
                arguments.putInt("color_type", 120);
                arguments.putString("text", "");
                arguments.putInt("text_color", 0);
                arguments.putInt("background_color", CalendarImages.MadeImageSettings.ox_color[1]);

                dialogFragment.setArguments(arguments);
                getSupportFragmentManager().beginTransaction().add(dialogFragment, "showDialogColor").commitAllowingStateLoss();
                return true;
            }
        });
        findViewById(R.id.si_ox_swatch_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageColor = CalendarImages.MadeImageSettings.ox_color[2];
                changeImageColor(context, imageColor);
            }
        });
        findViewById(R.id.si_ox_swatch_2).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // colorOrder 2 sends the picker's answer to ox_color[2] and swatch 2.
                colorOrder = 2;
                Fragment dialogFragment = ColorPickerDialogFragment.newInstance();
                Bundle arguments = new Bundle();
                arguments.putInt("show_type", 102);
                arguments.putInt("color_type", 120);
                arguments.putString("text", "");
                arguments.putInt("text_color", 0);
                arguments.putInt("background_color", CalendarImages.MadeImageSettings.ox_color[2]);

                dialogFragment.setArguments(arguments);
                getSupportFragmentManager().beginTransaction().add(dialogFragment, "showDialogColor").commitAllowingStateLoss();
                return true;
            }
        });
        findViewById(R.id.si_ox_swatch_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageColor = CalendarImages.MadeImageSettings.ox_color[3];
                changeImageColor(context, imageColor);
            }
        });
        findViewById(R.id.si_ox_swatch_3).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // colorOrder 3 sends the picker's answer to ox_color[3] and swatch 3.
                colorOrder = 3;
                Fragment dialogFragment = ColorPickerDialogFragment.newInstance();
                Bundle arguments = new Bundle();
                arguments.putInt("show_type", 102);
                arguments.putInt("color_type", 120);
                arguments.putString("text", "");
                arguments.putInt("text_color", 0);
                arguments.putInt("background_color", CalendarImages.MadeImageSettings.ox_color[3]);

                dialogFragment.setArguments(arguments);
                getSupportFragmentManager().beginTransaction().add(dialogFragment, "showDialogColor").commitAllowingStateLoss();
                return true;
            }
        });
        findViewById(R.id.si_ox_swatch_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageColor = CalendarImages.MadeImageSettings.ox_color[4];
                changeImageColor(context, imageColor);
            }
        });
        findViewById(R.id.si_ox_swatch_4).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // colorOrder 4 sends the picker's answer to ox_color[4] and swatch 4.
                colorOrder = 4;
                Fragment dialogFragment = ColorPickerDialogFragment.newInstance();
                Bundle arguments = new Bundle();
                arguments.putInt("show_type", 102);
                arguments.putInt("color_type", 120);
                arguments.putString("text", "");
                arguments.putInt("text_color", 0);
                arguments.putInt("background_color", CalendarImages.MadeImageSettings.ox_color[4]);

                dialogFragment.setArguments(arguments);
                getSupportFragmentManager().beginTransaction().add(dialogFragment, "showDialogColor").commitAllowingStateLoss();
                return true;
            }
        });
        findViewById(R.id.si_ox_swatch_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageColor = CalendarImages.MadeImageSettings.ox_color[5];
                changeImageColor(context, imageColor);
            }
        });
        findViewById(R.id.si_ox_swatch_5).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // colorOrder 5 sends the picker's answer to ox_color[5] and swatch 5.
                colorOrder = 5;
                Fragment dialogFragment = ColorPickerDialogFragment.newInstance();
                Bundle arguments = new Bundle();
                arguments.putInt("show_type", 102);
                arguments.putInt("color_type", 120);
                arguments.putString("text", "");
                arguments.putInt("text_color", 0);
                arguments.putInt("background_color", CalendarImages.MadeImageSettings.ox_color[5]);

                dialogFragment.setArguments(arguments);
                getSupportFragmentManager().beginTransaction().add(dialogFragment, "showDialogColor").commitAllowingStateLoss();
                return true;
            }
        });
        findViewById(R.id.si_ox_swatch_6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageColor = CalendarImages.MadeImageSettings.ox_color[6];
                changeImageColor(context, imageColor);
            }
        });
        findViewById(R.id.si_ox_swatch_6).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // colorOrder 6 sends the picker's answer to ox_color[6] and swatch 6.
                colorOrder = 6;
                Fragment dialogFragment = ColorPickerDialogFragment.newInstance();
                Bundle arguments = new Bundle();
                arguments.putInt("show_type", 102);
                arguments.putInt("color_type", 120);
                arguments.putString("text", "");
                arguments.putInt("text_color", 0);
                arguments.putInt("background_color", CalendarImages.MadeImageSettings.ox_color[6]);

                dialogFragment.setArguments(arguments);
                getSupportFragmentManager().beginTransaction().add(dialogFragment, "showDialogColor").commitAllowingStateLoss();
                return true;
            }
        });
        findViewById(R.id.si_ox_swatch_7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageColor = CalendarImages.MadeImageSettings.ox_color[7];
                changeImageColor(context, imageColor);
            }
        });
        findViewById(R.id.si_ox_swatch_7).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // colorOrder 7 sends the picker's answer to ox_color[7] and swatch 7.
                colorOrder = 7;
                Fragment dialogFragment = ColorPickerDialogFragment.newInstance();
                Bundle arguments = new Bundle();
                arguments.putInt("show_type", 102);
                arguments.putInt("color_type", 120);
                arguments.putString("text", "");
                arguments.putInt("text_color", 0);
                arguments.putInt("background_color", CalendarImages.MadeImageSettings.ox_color[7]);

                dialogFragment.setArguments(arguments);
                getSupportFragmentManager().beginTransaction().add(dialogFragment, "showDialogColor").commitAllowingStateLoss();
                return true;
            }
        });
        findViewById(R.id.si_ox_swatch_8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageColor = CalendarImages.MadeImageSettings.ox_color[8];
                changeImageColor(context, imageColor);
            }
        });
        findViewById(R.id.si_ox_swatch_8).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // colorOrder 8 sends the picker's answer to ox_color[8] and swatch 8.
                colorOrder = 8;
                Fragment dialogFragment = ColorPickerDialogFragment.newInstance();
                Bundle arguments = new Bundle();
                arguments.putInt("show_type", 102);
                arguments.putInt("color_type", 120);
                arguments.putString("text", "");
                arguments.putInt("text_color", 0);
                arguments.putInt("background_color", CalendarImages.MadeImageSettings.ox_color[8]);

                dialogFragment.setArguments(arguments);
                getSupportFragmentManager().beginTransaction().add(dialogFragment, "showDialogColor").commitAllowingStateLoss();
                return true;
            }
        });
        findViewById(R.id.si_ox_swatch_9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageColor = CalendarImages.MadeImageSettings.ox_color[9];
                changeImageColor(context, imageColor);
            }
        });
        findViewById(R.id.si_ox_swatch_9).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // colorOrder 9 sends the picker's answer to ox_color[9] and swatch 9.
                colorOrder = 9;
                Fragment dialogFragment = ColorPickerDialogFragment.newInstance();
                Bundle arguments = new Bundle();
                arguments.putInt("show_type", 102);
                arguments.putInt("color_type", 120);
                arguments.putString("text", "");
                arguments.putInt("text_color", 0);
                arguments.putInt("background_color", CalendarImages.MadeImageSettings.ox_color[9]);

                dialogFragment.setArguments(arguments);
                getSupportFragmentManager().beginTransaction().add(dialogFragment, "showDialogColor").commitAllowingStateLoss();
                return true;
            }
        });

        // 만들어진 이미지: 누르면 선택, 길게 누르면 이미지 교체
        findViewById(R.id.si_made_image_0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty slots ignore taps. A filled slot is saved with image kind 200, the current
                // tint and the drawable name as address, and setSpecialDay then closes the screen.
                if (CalendarImages.MadeImageSettings.is_ox_image[0])
                    setSpecialDay(200, imageColor, CalendarImages.MadeImageSettings.ox_image[0]);
            }
        });
        findViewById(R.id.si_made_image_0).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The dialog gets the slot index and the current tint. getMadeImage receives the
                // index back and stores the chosen drawable in that slot.
                ImageSelectDialog fragment = ImageSelectDialog.newInstance(0, imageColor);
                getSupportFragmentManager().beginTransaction().add(fragment, "showDialogSelectMadeImage").commitAllowingStateLoss();
                return true;
            }
        });
        findViewById(R.id.si_made_image_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slot 1 follows the same rule: saved only when filled.
                if (CalendarImages.MadeImageSettings.is_ox_image[1])
                    setSpecialDay(200, imageColor, CalendarImages.MadeImageSettings.ox_image[1]);
            }
        });
        findViewById(R.id.si_made_image_1).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Index 1 makes getMadeImage refill slot 1.
                ImageSelectDialog fragment = ImageSelectDialog.newInstance(1, imageColor);
                getSupportFragmentManager().beginTransaction().add(fragment, "showDialogSelectMadeImage").commitAllowingStateLoss();
                return true;
            }
        });
        findViewById(R.id.si_made_image_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slot 2 is saved only when filled.
                if (CalendarImages.MadeImageSettings.is_ox_image[2])
                    setSpecialDay(200, imageColor, CalendarImages.MadeImageSettings.ox_image[2]);
            }
        });
        findViewById(R.id.si_made_image_2).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Index 2 makes getMadeImage refill slot 2.
                ImageSelectDialog fragment = ImageSelectDialog.newInstance(2, imageColor);
                getSupportFragmentManager().beginTransaction().add(fragment, "showDialogSelectMadeImage").commitAllowingStateLoss();
                return true;
            }
        });
        findViewById(R.id.si_made_image_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slot 3 is saved only when filled.
                if (CalendarImages.MadeImageSettings.is_ox_image[3])
                    setSpecialDay(200, imageColor, CalendarImages.MadeImageSettings.ox_image[3]);
            }
        });
        findViewById(R.id.si_made_image_3).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Index 3 makes getMadeImage refill slot 3.
                ImageSelectDialog fragment = ImageSelectDialog.newInstance(3, imageColor);
                getSupportFragmentManager().beginTransaction().add(fragment, "showDialogSelectMadeImage").commitAllowingStateLoss();
                return true;
            }
        });
        findViewById(R.id.si_made_image_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slot 4 is saved only when filled.
                if (CalendarImages.MadeImageSettings.is_ox_image[4])
                    setSpecialDay(200, imageColor, CalendarImages.MadeImageSettings.ox_image[4]);
            }
        });
        findViewById(R.id.si_made_image_4).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Index 4 makes getMadeImage refill slot 4.
                ImageSelectDialog fragment = ImageSelectDialog.newInstance(4, imageColor);
                getSupportFragmentManager().beginTransaction().add(fragment, "showDialogSelectMadeImage").commitAllowingStateLoss();
                return true;
            }
        });
        findViewById(R.id.si_made_image_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slot 5 is saved only when filled.
                if (CalendarImages.MadeImageSettings.is_ox_image[5])
                    setSpecialDay(200, imageColor, CalendarImages.MadeImageSettings.ox_image[5]);
            }
        });
        findViewById(R.id.si_made_image_5).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Index 5 makes getMadeImage refill slot 5.
                ImageSelectDialog fragment = ImageSelectDialog.newInstance(5, imageColor);
                getSupportFragmentManager().beginTransaction().add(fragment, "showDialogSelectMadeImage").commitAllowingStateLoss();
                return true;
            }
        });
        findViewById(R.id.si_made_image_6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slot 6 is saved only when filled.
                if (CalendarImages.MadeImageSettings.is_ox_image[6])
                    setSpecialDay(200, imageColor, CalendarImages.MadeImageSettings.ox_image[6]);
            }
        });
        findViewById(R.id.si_made_image_6).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Index 6 makes getMadeImage refill slot 6.
                ImageSelectDialog fragment = ImageSelectDialog.newInstance(6, imageColor);
                getSupportFragmentManager().beginTransaction().add(fragment, "showDialogSelectMadeImage").commitAllowingStateLoss();
                return true;
            }
        });
        findViewById(R.id.si_made_image_7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slot 7 is saved only when filled.
                if (CalendarImages.MadeImageSettings.is_ox_image[7])
                    setSpecialDay(200, imageColor, CalendarImages.MadeImageSettings.ox_image[7]);
            }
        });
        findViewById(R.id.si_made_image_7).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Index 7 makes getMadeImage refill slot 7.
                ImageSelectDialog fragment = ImageSelectDialog.newInstance(7, imageColor);
                getSupportFragmentManager().beginTransaction().add(fragment, "showDialogSelectMadeImage").commitAllowingStateLoss();
                return true;
            }
        });
        findViewById(R.id.si_made_image_8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike slots 0 to 7, a tap here opens the picker, passing order -1 instead of a
                // slot index, so the pick is recorded at once.
                ImageSelectDialog fragment = ImageSelectDialog.newInstance(-1, imageColor);
                getSupportFragmentManager().beginTransaction().add(fragment, "showDialogSelectMadeImage").commitAllowingStateLoss();
            }
        });

        // 최근 이미지
        findViewById(R.id.si_new_recent_image_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loads recent drawing 1 as the sketch background and sets recentImageKind to 51,
                // so saving overwrites slot 1 instead of appending. Only the OX and draw panels
                // are swapped; imageKind_ox_make_daycolor keeps its value.
                originalImagePath = CalendarData.getInternalMemoryPath(selectImageActivity.this) + latelySpecialdayImage[0];
                drawMakeImage();

                recentImageKind = 51;
                ((ImageView) findViewById(R.id.si_ox_tab_button)).setImageResource(R.drawable.tab_ox_off);
                ((ImageView) findViewById(R.id.si_draw_tab_button)).setImageResource(R.drawable.tab_draw_on);
                findViewById(R.id.si_ox_panel).setVisibility(View.GONE);
                findViewById(R.id.si_draw_panel).setVisibility(View.VISIBLE);

                setTwoBtn_DrawImage();
            }
        });
        findViewById(R.id.si_new_recent_image_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same for recent drawing 2, marked 52 so a save overwrites slot 2.
                originalImagePath = CalendarData.getInternalMemoryPath(selectImageActivity.this) + latelySpecialdayImage[1];
                drawMakeImage();

                recentImageKind = 52;
                ((ImageView) findViewById(R.id.si_ox_tab_button)).setImageResource(R.drawable.tab_ox_off);
                ((ImageView) findViewById(R.id.si_draw_tab_button)).setImageResource(R.drawable.tab_draw_on);
                findViewById(R.id.si_ox_panel).setVisibility(View.GONE);
                findViewById(R.id.si_draw_panel).setVisibility(View.VISIBLE);

                setTwoBtn_DrawImage();
            }
        });
        findViewById(R.id.si_new_recent_image_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same for recent drawing 3, marked 53 so a save overwrites slot 3.
                originalImagePath = CalendarData.getInternalMemoryPath(selectImageActivity.this) + latelySpecialdayImage[2];
                drawMakeImage();

                recentImageKind = 53;
                ((ImageView) findViewById(R.id.si_ox_tab_button)).setImageResource(R.drawable.tab_ox_off);
                ((ImageView) findViewById(R.id.si_draw_tab_button)).setImageResource(R.drawable.tab_draw_on);
                findViewById(R.id.si_ox_panel).setVisibility(View.GONE);
                findViewById(R.id.si_draw_panel).setVisibility(View.VISIBLE);

                setTwoBtn_DrawImage();
            }
        });
        findViewById(R.id.si_new_recent_image_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same for recent drawing 4, marked 54 so a save overwrites slot 4.
                originalImagePath = CalendarData.getInternalMemoryPath(selectImageActivity.this) + latelySpecialdayImage[3];
                drawMakeImage();

                recentImageKind = 54;
                ((ImageView) findViewById(R.id.si_ox_tab_button)).setImageResource(R.drawable.tab_ox_off);
                ((ImageView) findViewById(R.id.si_draw_tab_button)).setImageResource(R.drawable.tab_draw_on);
                findViewById(R.id.si_ox_panel).setVisibility(View.GONE);
                findViewById(R.id.si_draw_panel).setVisibility(View.VISIBLE);

                setTwoBtn_DrawImage();
            }
        });
    }

    /**
     * Wires the old grid. Each of the sixteen fixed images is saved at once by setOldSpecialDay
     * with its number as image kind and an empty address. The four recent drawings open the draw
     * panel as in the new grid, and here they also hide the day color panel.
     */
    private void setOldListener(Context context) { // 생성된 결과들에 대한 액션 처리
        findViewById(R.id.si_old_image_11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOldSpecialDay(context, 11, "");
            }
        });
        findViewById(R.id.si_old_image_12).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOldSpecialDay(context, 12, "");
            }
        });
        findViewById(R.id.si_old_image_13).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOldSpecialDay(context, 13, "");
            }
        });
        findViewById(R.id.si_old_image_14).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOldSpecialDay(context, 14, "");
            }
        });
        findViewById(R.id.si_old_image_21).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOldSpecialDay(context, 21, "");
            }
        });
        findViewById(R.id.si_old_image_22).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOldSpecialDay(context, 22, "");
            }
        });
        findViewById(R.id.si_old_image_23).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOldSpecialDay(context, 23, "");
            }
        });
        findViewById(R.id.si_old_image_24).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOldSpecialDay(context, 24, "");
            }
        });
        findViewById(R.id.si_old_image_31).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOldSpecialDay(context, 31, "");
            }
        });
        findViewById(R.id.si_old_image_32).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOldSpecialDay(context, 32, "");
            }
        });
        findViewById(R.id.si_old_image_33).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOldSpecialDay(context, 33, "");
            }
        });
        findViewById(R.id.si_old_image_34).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOldSpecialDay(context, 34, "");
            }
        });
        findViewById(R.id.si_old_image_41).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOldSpecialDay(context, 41, "");
            }
        });
        findViewById(R.id.si_old_image_42).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOldSpecialDay(context, 42, "");
            }
        });
        findViewById(R.id.si_old_image_43).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOldSpecialDay(context, 43, "");
            }
        });
        findViewById(R.id.si_old_image_44).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOldSpecialDay(context, 44, "");
            }
        });

        findViewById(R.id.si_old_recent_image_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recent drawing 1 in the old grid: loaded as background and marked 51, as in the
                // new grid.
                originalImagePath = CalendarData.getInternalMemoryPath(selectImageActivity.this) + latelySpecialdayImage[0];
                drawMakeImage();

                recentImageKind = 51;
                ((ImageView) findViewById(R.id.si_ox_tab_button)).setImageResource(R.drawable.tab_ox_off);
                ((ImageView) findViewById(R.id.si_draw_tab_button)).setImageResource(R.drawable.tab_draw_on);
                findViewById(R.id.si_ox_panel).setVisibility(View.GONE);
                findViewById(R.id.si_draw_panel).setVisibility(View.VISIBLE);
                findViewById(R.id.si_daycolor_panel).setVisibility(View.GONE);

                setTwoBtn_DrawImage();
            }
        });
        findViewById(R.id.si_old_recent_image_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recent drawing 2 in the old grid, marked 52.
                originalImagePath = CalendarData.getInternalMemoryPath(selectImageActivity.this) + latelySpecialdayImage[1];
                drawMakeImage();

                recentImageKind = 52;
                ((ImageView) findViewById(R.id.si_ox_tab_button)).setImageResource(R.drawable.tab_ox_off);
                ((ImageView) findViewById(R.id.si_draw_tab_button)).setImageResource(R.drawable.tab_draw_on);
                findViewById(R.id.si_ox_panel).setVisibility(View.GONE);
                findViewById(R.id.si_draw_panel).setVisibility(View.VISIBLE);
                findViewById(R.id.si_daycolor_panel).setVisibility(View.GONE);

                setTwoBtn_DrawImage();
            }
        });
        findViewById(R.id.si_old_recent_image_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recent drawing 3 in the old grid, marked 53.
                originalImagePath = CalendarData.getInternalMemoryPath(selectImageActivity.this) + latelySpecialdayImage[2];
                drawMakeImage();

                recentImageKind = 53;
                ((ImageView) findViewById(R.id.si_ox_tab_button)).setImageResource(R.drawable.tab_ox_off);
                ((ImageView) findViewById(R.id.si_draw_tab_button)).setImageResource(R.drawable.tab_draw_on);
                findViewById(R.id.si_ox_panel).setVisibility(View.GONE);
                findViewById(R.id.si_draw_panel).setVisibility(View.VISIBLE);
                findViewById(R.id.si_daycolor_panel).setVisibility(View.GONE);

                setTwoBtn_DrawImage();
            }
        });
        findViewById(R.id.si_old_recent_image_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recent drawing 4 in the old grid, marked 54.
                originalImagePath = CalendarData.getInternalMemoryPath(selectImageActivity.this) + latelySpecialdayImage[3];
                drawMakeImage();

                recentImageKind = 54;
                ((ImageView) findViewById(R.id.si_ox_tab_button)).setImageResource(R.drawable.tab_ox_off);
                ((ImageView) findViewById(R.id.si_draw_tab_button)).setImageResource(R.drawable.tab_draw_on);
                findViewById(R.id.si_ox_panel).setVisibility(View.GONE);
                findViewById(R.id.si_draw_panel).setVisibility(View.VISIBLE);
                findViewById(R.id.si_daycolor_panel).setVisibility(View.GONE);

                setTwoBtn_DrawImage();
            }
        });
    }

    /**
     * Styles the first-row headers for the day tab: full opacity and on drawables for day, grey
     * text and half alpha for schedule. Only the look changes; initDayImageTab sets up the panels.
     */
    private void selectDayTab() {
        ((TextView) findViewById(R.id.si_day_tab_text)).setTextColor(Color.WHITE);
        ((LinearLayout) findViewById(R.id.si_day_tab_layout)).setBackgroundResource(R.drawable.day_tab_bg_on);
        ((ImageView) findViewById(R.id.si_day_tab_icon)).setAlpha(1f);
        ((ImageView) findViewById(R.id.si_day_tab_icon)).setImageResource(R.drawable.tab_day_icon_on);

        ((TextView) findViewById(R.id.si_schedule_tab_text)).setTextColor(Color.LTGRAY);
        ((LinearLayout) findViewById(R.id.si_schedule_tab_layout)).setBackgroundResource(R.drawable.schedule_tab_bg_off);
        ((ImageView) findViewById(R.id.si_schedule_tab_icon)).setAlpha(0.5f);
        ((ImageView) findViewById(R.id.si_schedule_tab_icon)).setImageResource(R.drawable.schedule_tab_icon_off);
    }

    /**
     * Mirror of selectDayTab, with the schedule header on and the day header dimmed.
     */
    private void selectScheduleTab() {
        ((TextView) findViewById(R.id.si_day_tab_text)).setTextColor(Color.LTGRAY);
        ((LinearLayout) findViewById(R.id.si_day_tab_layout)).setBackgroundResource(R.drawable.day_tab_bg_off);
        ((ImageView) findViewById(R.id.si_day_tab_icon)).setAlpha(0.5f);
        ((ImageView) findViewById(R.id.si_day_tab_icon)).setImageResource(R.drawable.tab_day_icon_off);

        ((TextView) findViewById(R.id.si_schedule_tab_text)).setTextColor(Color.WHITE);
        ((LinearLayout) findViewById(R.id.si_schedule_tab_layout)).setBackgroundResource(R.drawable.schedule_tab_bg_on);
        ((ImageView) findViewById(R.id.si_schedule_tab_icon)).setAlpha(1f);
        ((ImageView) findViewById(R.id.si_schedule_tab_icon)).setImageResource(R.drawable.schedule_tab_icon_on);
    }

    /**
     * True when the working day color differs from the color AppUtils.getColorOfDay gives this
     * date, so a swatch equal to that color counts as no change. The parameters shadow the static
     * date fields of the same names, and saveDayColor passes those same fields.
     */
    private boolean isChangedDayTextColor(Context context, int solarYear, int solarMonth, int solarDay, int lunarMonth, int lunarDay, boolean Yundal) {
        if (dayColor != AppUtils.getColorOfDay(context, solarYear, solarMonth, solarDay, lunarMonth, lunarDay, Yundal))
            return true;
        else
            return false;
    }

    /**
     * Only the exact value 0x00ffffff means no background. Any other value counts as set, even
     * another fully transparent one such as 0x00000000.
     */
    private boolean isChangedDayBackgroundColor() {
        if (dayBackgroundColor != 0x00ffffff)
            return true;
        else
            return false;
    }

    /**
     * Paints the swatches for the given tab. OX fills the ten OX swatches from ox_color. DAYCOLOR
     * fills the ten day swatches from day_color or background_color according to the current
     * button, with an overlay drawable on each. Any other value paints nothing.
     */
    private void setColorPallete(int order) {
        switch (order) {
            case OX_TWO_STEP_TAB: {
                ((ImageView) findViewById(R.id.si_ox_swatch_0)).setBackgroundColor(CalendarImages.MadeImageSettings.ox_color[0]);
                ((ImageView) findViewById(R.id.si_ox_swatch_1)).setBackgroundColor(CalendarImages.MadeImageSettings.ox_color[1]);
                ((ImageView) findViewById(R.id.si_ox_swatch_2)).setBackgroundColor(CalendarImages.MadeImageSettings.ox_color[2]);
                ((ImageView) findViewById(R.id.si_ox_swatch_3)).setBackgroundColor(CalendarImages.MadeImageSettings.ox_color[3]);
                ((ImageView) findViewById(R.id.si_ox_swatch_4)).setBackgroundColor(CalendarImages.MadeImageSettings.ox_color[4]);
                ((ImageView) findViewById(R.id.si_ox_swatch_5)).setBackgroundColor(CalendarImages.MadeImageSettings.ox_color[5]);
                ((ImageView) findViewById(R.id.si_ox_swatch_6)).setBackgroundColor(CalendarImages.MadeImageSettings.ox_color[6]);
                ((ImageView) findViewById(R.id.si_ox_swatch_7)).setBackgroundColor(CalendarImages.MadeImageSettings.ox_color[7]);
                ((ImageView) findViewById(R.id.si_ox_swatch_8)).setBackgroundColor(CalendarImages.MadeImageSettings.ox_color[8]);
                ((ImageView) findViewById(R.id.si_ox_swatch_9)).setBackgroundColor(CalendarImages.MadeImageSettings.ox_color[9]);
            }
            break;
            case DAYCOLOR_TWO_STEP_TAB: {
                switch (dayOrBackgroundColor_Btn) {
                    case DAYCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        ((ImageView) findViewById(R.id.si_day_swatch_0)).setImageResource(R.drawable.swatch_text_overlay);
                        ((ImageView) findViewById(R.id.si_day_swatch_1)).setImageResource(R.drawable.swatch_text_overlay);
                        ((ImageView) findViewById(R.id.si_day_swatch_2)).setImageResource(R.drawable.swatch_text_overlay);
                        ((ImageView) findViewById(R.id.si_day_swatch_3)).setImageResource(R.drawable.swatch_text_overlay);
                        ((ImageView) findViewById(R.id.si_day_swatch_4)).setImageResource(R.drawable.swatch_text_overlay);
                        ((ImageView) findViewById(R.id.si_day_swatch_5)).setImageResource(R.drawable.swatch_text_overlay);
                        ((ImageView) findViewById(R.id.si_day_swatch_6)).setImageResource(R.drawable.swatch_text_overlay);
                        ((ImageView) findViewById(R.id.si_day_swatch_7)).setImageResource(R.drawable.swatch_text_overlay);
                        ((ImageView) findViewById(R.id.si_day_swatch_8)).setImageResource(R.drawable.swatch_text_overlay);
                        ((ImageView) findViewById(R.id.si_day_swatch_9)).setImageResource(R.drawable.swatch_text_overlay);

                        ((ImageView) findViewById(R.id.si_day_swatch_0)).setBackgroundColor(CalendarImages.DayColorSettings.day_color[0]);
                        ((ImageView) findViewById(R.id.si_day_swatch_1)).setBackgroundColor(CalendarImages.DayColorSettings.day_color[1]);
                        ((ImageView) findViewById(R.id.si_day_swatch_2)).setBackgroundColor(CalendarImages.DayColorSettings.day_color[2]);
                        ((ImageView) findViewById(R.id.si_day_swatch_3)).setBackgroundColor(CalendarImages.DayColorSettings.day_color[3]);
                        ((ImageView) findViewById(R.id.si_day_swatch_4)).setBackgroundColor(CalendarImages.DayColorSettings.day_color[4]);
                        ((ImageView) findViewById(R.id.si_day_swatch_5)).setBackgroundColor(CalendarImages.DayColorSettings.day_color[5]);
                        ((ImageView) findViewById(R.id.si_day_swatch_6)).setBackgroundColor(CalendarImages.DayColorSettings.day_color[6]);
                        ((ImageView) findViewById(R.id.si_day_swatch_7)).setBackgroundColor(CalendarImages.DayColorSettings.day_color[7]);
                        ((ImageView) findViewById(R.id.si_day_swatch_8)).setBackgroundColor(CalendarImages.DayColorSettings.day_color[8]);
                        ((ImageView) findViewById(R.id.si_day_swatch_9)).setBackgroundColor(CalendarImages.DayColorSettings.day_color[9]);
                    }
                    break;
                    // In background mode swatch 0 gets its own overlay, and its long press opens
                    // no picker.
                    case BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        ((ImageView) findViewById(R.id.si_day_swatch_0)).setImageResource(R.drawable.swatch_background_none);
                        ((ImageView) findViewById(R.id.si_day_swatch_1)).setImageResource(R.drawable.swatch_background_overlay);
                        ((ImageView) findViewById(R.id.si_day_swatch_2)).setImageResource(R.drawable.swatch_background_overlay);
                        ((ImageView) findViewById(R.id.si_day_swatch_3)).setImageResource(R.drawable.swatch_background_overlay);
                        ((ImageView) findViewById(R.id.si_day_swatch_4)).setImageResource(R.drawable.swatch_background_overlay);
                        ((ImageView) findViewById(R.id.si_day_swatch_5)).setImageResource(R.drawable.swatch_background_overlay);
                        ((ImageView) findViewById(R.id.si_day_swatch_6)).setImageResource(R.drawable.swatch_background_overlay);
                        ((ImageView) findViewById(R.id.si_day_swatch_7)).setImageResource(R.drawable.swatch_background_overlay);
                        ((ImageView) findViewById(R.id.si_day_swatch_8)).setImageResource(R.drawable.swatch_background_overlay);
                        ((ImageView) findViewById(R.id.si_day_swatch_9)).setImageResource(R.drawable.swatch_background_overlay);

                        ((ImageView) findViewById(R.id.si_day_swatch_0)).setBackgroundColor(CalendarImages.DayColorSettings.background_color[0]);
                        ((ImageView) findViewById(R.id.si_day_swatch_1)).setBackgroundColor(CalendarImages.DayColorSettings.background_color[1]);
                        ((ImageView) findViewById(R.id.si_day_swatch_2)).setBackgroundColor(CalendarImages.DayColorSettings.background_color[2]);
                        ((ImageView) findViewById(R.id.si_day_swatch_3)).setBackgroundColor(CalendarImages.DayColorSettings.background_color[3]);
                        ((ImageView) findViewById(R.id.si_day_swatch_4)).setBackgroundColor(CalendarImages.DayColorSettings.background_color[4]);
                        ((ImageView) findViewById(R.id.si_day_swatch_5)).setBackgroundColor(CalendarImages.DayColorSettings.background_color[5]);
                        ((ImageView) findViewById(R.id.si_day_swatch_6)).setBackgroundColor(CalendarImages.DayColorSettings.background_color[6]);
                        ((ImageView) findViewById(R.id.si_day_swatch_7)).setBackgroundColor(CalendarImages.DayColorSettings.background_color[7]);
                        ((ImageView) findViewById(R.id.si_day_swatch_8)).setBackgroundColor(CalendarImages.DayColorSettings.background_color[8]);
                        ((ImageView) findViewById(R.id.si_day_swatch_9)).setBackgroundColor(CalendarImages.DayColorSettings.background_color[9]);
                    }
                    break;
                }
            }
            break;
        }
    }

    /**
     * Two mode buttons switch the ten shared day swatches between text and background colors. A
     * swatch tap applies the color for the current mode to the preview; a long press opens the
     * picker for that slot and mode.
     */
    private void setDayColorListener(Context context, Activity activity) {
        findViewById(R.id.si_day_text_color_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button only switches mode and restyles; the working colors keep their
                // values.
                dayOrBackgroundColor_Btn = DAYCOLOR_BTN_IN_DAYCOLOR_TAB;
                changeDayOrBackgroundColorPallete();
            }
        });
        findViewById(R.id.si_background_color_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dayOrBackgroundColor_Btn = BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB;
                changeDayOrBackgroundColorPallete();
            }
        });

        findViewById(R.id.si_day_swatch_0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping only updates the working color and the preview; saveDayColor writes them
                // when the save button is pressed.
                switch (dayOrBackgroundColor_Btn) {
                    case DAYCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        dayColor = CalendarImages.DayColorSettings.day_color[0];
                        changeDayColor(dayColor);
                    }
                    break;
                    case BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        dayBackgroundColor = CalendarImages.DayColorSettings.background_color[0];
                        changeDayBackground(dayBackgroundColor);
                    }
                    break;
                }
            }
        });
        // Swatch 0 has no picker in background mode, so the switch covers only the text mode.
        // Returning true still consumes the long press in both modes.
        findViewById(R.id.si_day_swatch_0).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                switch (dayOrBackgroundColor_Btn) {
                    case DAYCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        colorOrder = 0;
                        Fragment dialogFragment = ColorPickerDialogFragment.newInstance();
                        Bundle arguments = new Bundle();
                        arguments.putInt("show_type", 102);
                        arguments.putInt("color_type", 121);
                        arguments.putString("text", "");
                        arguments.putInt("text_color", 0);
                        arguments.putInt("background_color", CalendarImages.DayColorSettings.day_color[0]);

                        dialogFragment.setArguments(arguments);
                        // Swatch 0 adds the dialog through a transaction tagged showDialogColor,
                        // while swatches 1 to 9 call show with the tag color.
                        getSupportFragmentManager().beginTransaction().add(dialogFragment, "showDialogColor").commitAllowingStateLoss();
                    }
                    break;
                }
                return true;
            }
        });

        findViewById(R.id.si_day_swatch_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swatch 1 tap: the same split as swatch 0 between the text and background arrays.
                switch (dayOrBackgroundColor_Btn) {
                    case DAYCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        dayColor = CalendarImages.DayColorSettings.day_color[1];
                        changeDayColor(dayColor);
                    }
                    break;
                    case BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        dayBackgroundColor = CalendarImages.DayColorSettings.background_color[1];
                        changeDayBackground(dayBackgroundColor);
                    }
                    break;
                }
            }
        });
        findViewById(R.id.si_day_swatch_1).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // colorOrder and color_type both follow the current mode, and the picker opens on
                // the color from the matching array.
                colorOrder = 1;
                ColorPickerDialogFragment dialogFragment = ColorPickerDialogFragment.newInstance();
                Bundle arguments = new Bundle();
                arguments.putInt("show_type", 102);
                switch (dayOrBackgroundColor_Btn) {
                    case DAYCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        arguments.putInt("color_type", 121);
                    }
                    break;
                    case BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        arguments.putInt("color_type", 122);
                    }
                    break;
                }
                arguments.putString("text", "");
                arguments.putInt("text_color", 0);
                // Any mode other than background opens the picker on the text color.
                arguments.putInt("background_color", (dayOrBackgroundColor_Btn == BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB) ? CalendarImages.DayColorSettings.background_color[1] : CalendarImages.DayColorSettings.day_color[1]);

                dialogFragment.setArguments(arguments);
                // DialogFragment.show commits normally, so unlike commitAllowingStateLoss it
                // throws when the activity state has already been saved.
                dialogFragment.show(getSupportFragmentManager(), "color");
                return true;
            }
        });
        findViewById(R.id.si_day_swatch_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (dayOrBackgroundColor_Btn) {
                    case DAYCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        dayColor = CalendarImages.DayColorSettings.day_color[2];
                        changeDayColor(dayColor);
                    }
                    break;
                    case BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        dayBackgroundColor = CalendarImages.DayColorSettings.background_color[2];
                        changeDayBackground(dayBackgroundColor);
                    }
                    break;
                }
            }
        });
        findViewById(R.id.si_day_swatch_2).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // colorOrder 2 routes the answer to slot 2 of whichever array the mode selects.
                colorOrder = 2;
                ColorPickerDialogFragment dialogFragment = ColorPickerDialogFragment.newInstance();
                Bundle arguments = new Bundle();
                arguments.putInt("show_type", 102);
                switch (dayOrBackgroundColor_Btn) {
                    case DAYCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        arguments.putInt("color_type", 121);
                    }
                    break;
                    case BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        arguments.putInt("color_type", 122);
                    }
                    break;
                }
                arguments.putString("text", "");
                arguments.putInt("text_color", 0);
                arguments.putInt("background_color", (dayOrBackgroundColor_Btn == BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB) ? CalendarImages.DayColorSettings.background_color[2] : CalendarImages.DayColorSettings.day_color[2]);

                dialogFragment.setArguments(arguments);
                dialogFragment.show(getSupportFragmentManager(), "color");
                return true;
            }
        });
        findViewById(R.id.si_day_swatch_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (dayOrBackgroundColor_Btn) {
                    case DAYCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        dayColor = CalendarImages.DayColorSettings.day_color[3];
                        changeDayColor(dayColor);
                    }
                    break;
                    case BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        dayBackgroundColor = CalendarImages.DayColorSettings.background_color[3];
                        changeDayBackground(dayBackgroundColor);
                    }
                    break;
                }
            }
        });
        findViewById(R.id.si_day_swatch_3).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // colorOrder 3 routes the answer to slot 3 of the array the mode selects.
                colorOrder = 3;
                ColorPickerDialogFragment dialogFragment = ColorPickerDialogFragment.newInstance();
                Bundle arguments = new Bundle();
                arguments.putInt("show_type", 102);
                switch (dayOrBackgroundColor_Btn) {
                    case DAYCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        arguments.putInt("color_type", 121);
                    }
                    break;
                    case BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        arguments.putInt("color_type", 122);
                    }
                    break;
                }
                arguments.putString("text", "");
                arguments.putInt("text_color", 0);
                arguments.putInt("background_color", (dayOrBackgroundColor_Btn == BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB) ? CalendarImages.DayColorSettings.background_color[3] : CalendarImages.DayColorSettings.day_color[3]);

                dialogFragment.setArguments(arguments);
                dialogFragment.show(getSupportFragmentManager(), "color");
                return true;
            }
        });
        findViewById(R.id.si_day_swatch_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (dayOrBackgroundColor_Btn) {
                    case DAYCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        dayColor = CalendarImages.DayColorSettings.day_color[4];
                        changeDayColor(dayColor);
                    }
                    break;
                    case BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        dayBackgroundColor = CalendarImages.DayColorSettings.background_color[4];
                        changeDayBackground(dayBackgroundColor);
                    }
                    break;
                }
            }
        });
        findViewById(R.id.si_day_swatch_4).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // colorOrder 4 routes the answer to slot 4 of the array the mode selects.
                colorOrder = 4;
                ColorPickerDialogFragment dialogFragment = ColorPickerDialogFragment.newInstance();
                Bundle arguments = new Bundle();
                arguments.putInt("show_type", 102);
                switch (dayOrBackgroundColor_Btn) {
                    case DAYCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        arguments.putInt("color_type", 121);
                    }
                    break;
                    case BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        arguments.putInt("color_type", 122);
                    }
                    break;
                }
                arguments.putString("text", "");
                arguments.putInt("text_color", 0);
                arguments.putInt("background_color", (dayOrBackgroundColor_Btn == BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB) ? CalendarImages.DayColorSettings.background_color[4] : CalendarImages.DayColorSettings.day_color[4]);

                dialogFragment.setArguments(arguments);
                dialogFragment.show(getSupportFragmentManager(), "color");
                return true;
            }
        });
        findViewById(R.id.si_day_swatch_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (dayOrBackgroundColor_Btn) {
                    case DAYCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        dayColor = CalendarImages.DayColorSettings.day_color[5];
                        changeDayColor(dayColor);
                    }
                    break;
                    case BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        dayBackgroundColor = CalendarImages.DayColorSettings.background_color[5];
                        changeDayBackground(dayBackgroundColor);
                    }
                    break;
                }
            }
        });
        findViewById(R.id.si_day_swatch_5).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // colorOrder 5 routes the answer to slot 5 of the array the mode selects.
                colorOrder = 5;
                ColorPickerDialogFragment dialogFragment = ColorPickerDialogFragment.newInstance();
                Bundle arguments = new Bundle();
                arguments.putInt("show_type", 102);
                switch (dayOrBackgroundColor_Btn) {
                    case DAYCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        arguments.putInt("color_type", 121);
                    }
                    break;
                    case BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        arguments.putInt("color_type", 122);
                    }
                    break;
                }
                arguments.putString("text", "");
                arguments.putInt("text_color", 0);
                arguments.putInt("background_color", (dayOrBackgroundColor_Btn == BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB) ? CalendarImages.DayColorSettings.background_color[5] : CalendarImages.DayColorSettings.day_color[5]);

                dialogFragment.setArguments(arguments);
                dialogFragment.show(getSupportFragmentManager(), "color");
                return true;
            }
        });
        findViewById(R.id.si_day_swatch_6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (dayOrBackgroundColor_Btn) {
                    case DAYCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        dayColor = CalendarImages.DayColorSettings.day_color[6];
                        changeDayColor(dayColor);
                    }
                    break;
                    case BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        dayBackgroundColor = CalendarImages.DayColorSettings.background_color[6];
                        changeDayBackground(dayBackgroundColor);
                    }
                    break;
                }
            }
        });
        findViewById(R.id.si_day_swatch_6).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // colorOrder 6 routes the answer to slot 6 of the array the mode selects.
                colorOrder = 6;
                ColorPickerDialogFragment dialogFragment = ColorPickerDialogFragment.newInstance();
                Bundle arguments = new Bundle();
                arguments.putInt("show_type", 102);
                switch (dayOrBackgroundColor_Btn) {
                    case DAYCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        arguments.putInt("color_type", 121);
                    }
                    break;
                    case BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        arguments.putInt("color_type", 122);
                    }
                    break;
                }
                arguments.putString("text", "");
                arguments.putInt("text_color", 0);
                arguments.putInt("background_color", (dayOrBackgroundColor_Btn == BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB) ? CalendarImages.DayColorSettings.background_color[6] : CalendarImages.DayColorSettings.day_color[6]);

                dialogFragment.setArguments(arguments);
                dialogFragment.show(getSupportFragmentManager(), "color");
                return true;
            }
        });
        findViewById(R.id.si_day_swatch_7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (dayOrBackgroundColor_Btn) {
                    case DAYCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        dayColor = CalendarImages.DayColorSettings.day_color[7];
                        changeDayColor(dayColor);
                    }
                    break;
                    case BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        dayBackgroundColor = CalendarImages.DayColorSettings.background_color[7];
                        changeDayBackground(dayBackgroundColor);
                    }
                    break;
                }
            }
        });
        findViewById(R.id.si_day_swatch_7).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // colorOrder 7 routes the answer to slot 7 of the array the mode selects.
                colorOrder = 7;
                ColorPickerDialogFragment dialogFragment = ColorPickerDialogFragment.newInstance();
                Bundle arguments = new Bundle();
                arguments.putInt("show_type", 102);
                switch (dayOrBackgroundColor_Btn) {
                    case DAYCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        arguments.putInt("color_type", 121);
                    }
                    break;
                    case BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        arguments.putInt("color_type", 122);
                    }
                    break;
                }
                arguments.putString("text", "");
                arguments.putInt("text_color", 0);
                arguments.putInt("background_color", (dayOrBackgroundColor_Btn == BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB) ? CalendarImages.DayColorSettings.background_color[7] : CalendarImages.DayColorSettings.day_color[7]);

                dialogFragment.setArguments(arguments);
                dialogFragment.show(getSupportFragmentManager(), "color");
                return true;
            }
        });
        findViewById(R.id.si_day_swatch_8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (dayOrBackgroundColor_Btn) {
                    case DAYCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        dayColor = CalendarImages.DayColorSettings.day_color[8];
                        changeDayColor(dayColor);
                    }
                    break;
                    case BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        dayBackgroundColor = CalendarImages.DayColorSettings.background_color[8];
                        changeDayBackground(dayBackgroundColor);
                    }
                    break;
                }
            }
        });
        findViewById(R.id.si_day_swatch_8).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // colorOrder 8 routes the answer to slot 8 of the array the mode selects.
                colorOrder = 8;
                ColorPickerDialogFragment dialogFragment = ColorPickerDialogFragment.newInstance();
                Bundle arguments = new Bundle();
                arguments.putInt("show_type", 102);
                switch (dayOrBackgroundColor_Btn) {
                    case DAYCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        arguments.putInt("color_type", 121);
                    }
                    break;
                    case BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        arguments.putInt("color_type", 122);
                    }
                    break;
                }
                arguments.putString("text", "");
                arguments.putInt("text_color", 0);
                arguments.putInt("background_color", (dayOrBackgroundColor_Btn == BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB) ? CalendarImages.DayColorSettings.background_color[8] : CalendarImages.DayColorSettings.day_color[8]);

                dialogFragment.setArguments(arguments);
                dialogFragment.show(getSupportFragmentManager(), "color");
                return true;
            }
        });
        findViewById(R.id.si_day_swatch_9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (dayOrBackgroundColor_Btn) {
                    case DAYCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        dayColor = CalendarImages.DayColorSettings.day_color[9];
                        changeDayColor(dayColor);
                    }
                    break;
                    case BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        dayBackgroundColor = CalendarImages.DayColorSettings.background_color[9];
                        changeDayBackground(dayBackgroundColor);
                    }
                    break;
                }
            }
        });
        findViewById(R.id.si_day_swatch_9).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // colorOrder 9 routes the answer to slot 9 of the array the mode selects.
                colorOrder = 9;
                ColorPickerDialogFragment dialogFragment = ColorPickerDialogFragment.newInstance();
                Bundle arguments = new Bundle();
                arguments.putInt("show_type", 102);
                switch (dayOrBackgroundColor_Btn) {
                    case DAYCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        arguments.putInt("color_type", 121);
                    }
                    break;
                    case BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        arguments.putInt("color_type", 122);
                    }
                    break;
                }
                arguments.putString("text", "");
                arguments.putInt("text_color", 0);
                arguments.putInt("background_color", (dayOrBackgroundColor_Btn == BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB) ? CalendarImages.DayColorSettings.background_color[9] : CalendarImages.DayColorSettings.day_color[9]);

                dialogFragment.setArguments(arguments);
                dialogFragment.show(getSupportFragmentManager(), "color");
                return true;
            }
        });
    }

    /**
     * Only the preview changes; the caller must assign dayColor itself for the value to be saved.
     */
    private void changeDayColor(int color) {
        ((TextView) findViewById(R.id.si_daycolor_preview)).setTextColor(color);
    }

    /**
     * Only the preview background changes; the caller must assign dayBackgroundColor itself.
     */
    private void changeDayBackground(int color) {
        ((TextView) findViewById(R.id.si_daycolor_preview)).setBackgroundColor(color);
    }

    /**
     * Redraws each filled made-image slot, 0 through 8, from its drawable resource looked up by
     * name and tinted by CalendarImages.changeColor. Empty slots keep their placeholder. Each call
     * decodes up to nine resources, once per filled slot.
     */
    private void changeImageColor(Context context, int color) {
        if (CalendarImages.MadeImageSettings.is_ox_image[0])
        {
            ((ImageView) findViewById(R.id.si_made_image_0)).setImageBitmap(null);
            ((ImageView) findViewById(R.id.si_made_image_0)).setImageBitmap(CalendarImages.changeColor(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(CalendarImages.MadeImageSettings.ox_image[0], "drawable", getPackageName())), color));
        }
        if (CalendarImages.MadeImageSettings.is_ox_image[1])
        {
            ((ImageView) findViewById(R.id.si_made_image_1)).setImageBitmap(null);
            ((ImageView) findViewById(R.id.si_made_image_1)).setImageBitmap(CalendarImages.changeColor(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(CalendarImages.MadeImageSettings.ox_image[1], "drawable", getPackageName())), color));
        }
        if (CalendarImages.MadeImageSettings.is_ox_image[2])
        {
            ((ImageView) findViewById(R.id.si_made_image_2)).setImageBitmap(null);
            ((ImageView) findViewById(R.id.si_made_image_2)).setImageBitmap(CalendarImages.changeColor(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(CalendarImages.MadeImageSettings.ox_image[2], "drawable", getPackageName())), color));
        }
        if (CalendarImages.MadeImageSettings.is_ox_image[3])
        {
            ((ImageView) findViewById(R.id.si_made_image_3)).setImageBitmap(null);
            ((ImageView) findViewById(R.id.si_made_image_3)).setImageBitmap(CalendarImages.changeColor(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(CalendarImages.MadeImageSettings.ox_image[3], "drawable", getPackageName())), color));
        }
        if (CalendarImages.MadeImageSettings.is_ox_image[4])
        {
            ((ImageView) findViewById(R.id.si_made_image_4)).setImageBitmap(null);
            ((ImageView) findViewById(R.id.si_made_image_4)).setImageBitmap(CalendarImages.changeColor(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(CalendarImages.MadeImageSettings.ox_image[4], "drawable", getPackageName())), color));
        }
        if (CalendarImages.MadeImageSettings.is_ox_image[5])
        {
            ((ImageView) findViewById(R.id.si_made_image_5)).setImageBitmap(null);
            ((ImageView) findViewById(R.id.si_made_image_5)).setImageBitmap(CalendarImages.changeColor(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(CalendarImages.MadeImageSettings.ox_image[5], "drawable", getPackageName())), color));
        }
        if (CalendarImages.MadeImageSettings.is_ox_image[6])
        {
            ((ImageView) findViewById(R.id.si_made_image_6)).setImageBitmap(null);
            ((ImageView) findViewById(R.id.si_made_image_6)).setImageBitmap(CalendarImages.changeColor(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(CalendarImages.MadeImageSettings.ox_image[6], "drawable", getPackageName())), color));
        }
        if (CalendarImages.MadeImageSettings.is_ox_image[7])
        {
            ((ImageView) findViewById(R.id.si_made_image_7)).setImageBitmap(null);
            ((ImageView) findViewById(R.id.si_made_image_7)).setImageBitmap(CalendarImages.changeColor(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(CalendarImages.MadeImageSettings.ox_image[7], "drawable", getPackageName())), color));
        }
        if (CalendarImages.MadeImageSettings.is_ox_image[8])
        {
            ((ImageView) findViewById(R.id.si_made_image_8)).setImageBitmap(null);
            ((ImageView) findViewById(R.id.si_made_image_8)).setImageBitmap(CalendarImages.changeColor(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(CalendarImages.MadeImageSettings.ox_image[8], "drawable", getPackageName())), color));
        }
    }

    /**
     * Reads the four recent drawing names, shows thumbnails in the old grid, clears names whose
     * files no longer decode, hides the row when none remain and then wires the old grid.
     */
    private void initOldOxImage(Context context) {
        SpecialImagePrefs specialImagePrefs = new SpecialImagePrefs(context);

        latelySpecialdayImage[0] = specialImagePrefs.readImage1SharedPreference();
        latelySpecialdayImage[1] = specialImagePrefs.readImage2SharedPreference();
        latelySpecialdayImage[2] = specialImagePrefs.readImage3SharedPreference();
        latelySpecialdayImage[3] = specialImagePrefs.readImage4SharedPreference();

        // Decoding runs only when at least one name is set. Inside this branch an empty slot
        // decodes the bare directory path, gets null and is written back as empty.
        if (!latelySpecialdayImage[0].equals("") || !latelySpecialdayImage[1].equals("") || !latelySpecialdayImage[2].equals("") || !latelySpecialdayImage[3].equals("")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // ARGB_8888 keeps alpha and full color depth in the thumbnails.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inSampleSize = 4;  // 실제 이미지를 1/4로 축소해서 읽어온다.

            // A null bitmap means the file is missing or unreadable, so the slot is cleared in
            // memory and in preferences and is not offered again.
            Bitmap bitmap = BitmapFactory.decodeFile(CalendarData.getInternalMemoryPath(this) + latelySpecialdayImage[0], options);

            if (bitmap != null)
                ((ImageView) findViewById(R.id.si_old_recent_image_1)).setImageBitmap(bitmap);
            else {
                latelySpecialdayImage[0] = "";
                specialImagePrefs.saveSpecialdaySharedPreference(1, "");
            }
            bitmap = BitmapFactory.decodeFile(CalendarData.getInternalMemoryPath(this) + latelySpecialdayImage[1], options);

            if (bitmap != null)
                ((ImageView) findViewById(R.id.si_old_recent_image_2)).setImageBitmap(bitmap);
            else {
                latelySpecialdayImage[1] = "";
                specialImagePrefs.saveSpecialdaySharedPreference(2, "");
            }
            bitmap = BitmapFactory.decodeFile(CalendarData.getInternalMemoryPath(this) + latelySpecialdayImage[2], options);

            if (bitmap != null)
                ((ImageView) findViewById(R.id.si_old_recent_image_3)).setImageBitmap(bitmap);
            else {
                latelySpecialdayImage[2] = "";
                specialImagePrefs.saveSpecialdaySharedPreference(3, "");
            }
            bitmap = BitmapFactory.decodeFile(CalendarData.getInternalMemoryPath(this) + latelySpecialdayImage[3], options);

            if (bitmap != null)
                ((ImageView) findViewById(R.id.si_old_recent_image_4)).setImageBitmap(bitmap);
            else {
                latelySpecialdayImage[3] = "";
                specialImagePrefs.saveSpecialdaySharedPreference(4, "");
            }
        }

        // Hides the recent row when all four slots are empty, including slots cleared just above.
        if (latelySpecialdayImage[0].equals("") && latelySpecialdayImage[1].equals("") && latelySpecialdayImage[2].equals("") && latelySpecialdayImage[3].equals(""))
            ((LinearLayout) findViewById(R.id.si_old_recent_layout)).setVisibility(View.GONE);

        setOldListener(context);
    }

    /**
     * Loads swatch colors and slot contents from preferences, paints them, tints the filled slots
     * with imageColor, then refreshes the recent row the same way as initOldOxImage before wiring
     * the new grid.
     */
    private void initNewOxImage(Context context) {
        CalendarImages.readOxColorValuePreferences(context);
        setColorPallete(OX_TWO_STEP_TAB);

        // setMadeImage shows the untinted drawables and backgrounds, and changeImageColor then
        // replaces filled slots with tinted bitmaps, so the order matters.
        CalendarImages.readMadeImageValuePreferences(context);
        setMadeImage(context);
        changeImageColor(context, imageColor);

        SpecialImagePrefs specialImagePrefs = new SpecialImagePrefs(context);

        // Read again after initOldOxImage, which may have just cleared slots, so both grids see
        // the same names.
        latelySpecialdayImage[0] = specialImagePrefs.readImage1SharedPreference();
        latelySpecialdayImage[1] = specialImagePrefs.readImage2SharedPreference();
        latelySpecialdayImage[2] = specialImagePrefs.readImage3SharedPreference();
        latelySpecialdayImage[3] = specialImagePrefs.readImage4SharedPreference();

        if (!latelySpecialdayImage[0].equals("") || !latelySpecialdayImage[1].equals("") || !latelySpecialdayImage[2].equals("") || !latelySpecialdayImage[3].equals("")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inSampleSize = 4;  // 실제 이미지를 1/4로 축소해서 읽어온다.

            Bitmap bitmap = BitmapFactory.decodeFile(CalendarData.getInternalMemoryPath(this) + latelySpecialdayImage[0], options);

            if (bitmap != null)
                ((ImageView) findViewById(R.id.si_new_recent_image_1)).setImageBitmap(bitmap);
            else {
                latelySpecialdayImage[0] = "";
                specialImagePrefs.saveSpecialdaySharedPreference(1, "");
            }
            bitmap = BitmapFactory.decodeFile(CalendarData.getInternalMemoryPath(this) + latelySpecialdayImage[1], options);

            if (bitmap != null)
                ((ImageView) findViewById(R.id.si_new_recent_image_2)).setImageBitmap(bitmap);
            else {
                latelySpecialdayImage[1] = "";
                specialImagePrefs.saveSpecialdaySharedPreference(2, "");
            }
            bitmap = BitmapFactory.decodeFile(CalendarData.getInternalMemoryPath(this) + latelySpecialdayImage[2], options);

            if (bitmap != null)
                ((ImageView) findViewById(R.id.si_new_recent_image_3)).setImageBitmap(bitmap);
            else {
                latelySpecialdayImage[2] = "";
                specialImagePrefs.saveSpecialdaySharedPreference(3, "");
            }
            bitmap = BitmapFactory.decodeFile(CalendarData.getInternalMemoryPath(this) + latelySpecialdayImage[3], options);

            if (bitmap != null)
                ((ImageView) findViewById(R.id.si_new_recent_image_4)).setImageBitmap(bitmap);
            else {
                latelySpecialdayImage[3] = "";
                specialImagePrefs.saveSpecialdaySharedPreference(4, "");
            }
        }

        if (latelySpecialdayImage[0].equals("") && latelySpecialdayImage[1].equals("") && latelySpecialdayImage[2].equals("") && latelySpecialdayImage[3].equals(""))
            ((LinearLayout) findViewById(R.id.si_new_recent_layout)).setVisibility(View.GONE);

        // The cast needs an Activity; onCreate passes this.
        setNewOxImageListener(context, (Activity) context);
    }

    /**
     * Both grids are built every time, since the long press on the OX tab switches between them
     * without rebuilding; oldORnew only decides which one is visible.
     */
    private void initOxImage(Context context) {
        initOldOxImage(context);
        initNewOxImage(context);

        if (oldORnew == OLD_MADE_IMAGE) {
            findViewById(R.id.si_old_image_panel).setVisibility(View.VISIBLE);
            findViewById(R.id.si_new_image_panel).setVisibility(View.GONE);
        } else {
            findViewById(R.id.si_old_image_panel).setVisibility(View.GONE);
            findViewById(R.id.si_new_image_panel).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the sticker popup over the draw panel and the button that toggles it. A chosen emoji
     * becomes a movable box on emojiLayout.
     */
    private boolean setEmojiKeboard(Context context) {
        final View root_view = findViewById(R.id.si_draw_panel);

        // Without the draw panel in the layout it returns false before creating the popup.
        if (root_view == null)
            return false;

        emojiText = (EditText) findViewById(R.id.si_draw_emoji_text);
        // The helper text starts fully removed and only appears while the popup is being opened.
        emojiText.setVisibility(View.GONE);

        // Popup width and height come from dimension resources truncated to whole pixels.
        emojiPopup = new EmojiPopup(root_view, context, (int) context.getResources().getDimension(R.dimen.emoji_popup_width), (int) context.getResources().getDimension(R.dimen.emoji_popup_height));
        emojiPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On dismiss the helper text becomes invisible and unfocusable, so it keeps its
                // space but takes no input.
                emojiText.setVisibility(View.INVISIBLE);
                emojiText.setFocusable(false);
                emojiText.setFocusableInTouchMode(false);
            }
        });
        emojiPopup.setOnEmojiconClickedListener(new EmojiPopupListeners.PopupEmojiconListener() {
            @Override
            public void onEmojiconClicked(EmojiCodes emojiCode) {
                // The emoji is drawn into emojiText and taken from that view's drawing cache, so
                // the sticker's look depends on the view's font and size. The new box is square,
                // sized to the ImageBox icon size.
                if ((emojiText != null) && (emojiCode != null)) {
                    // 선택한 이모지를 EditText에 그려서 비트맵으로 가져온다.
                    emojiText.setText(emojiCode.getEmoji());
                    emojiText.setDrawingCacheEnabled(true);

                    ImageBox emojiImageBox = new ImageBox(selectImageActivity.this, emojiLayout);
                    Emoji_Image_Array.add(emojiImageBox);
                    Bitmap drawingCache = emojiText.getDrawingCache();
                    int iconsize = emojiImageBox.iconSize;
                    emojiImageBox.setEmoji(drawingCache, iconsize, iconsize);

                    for (int i = 0; i < Emoji_Image_Array.size(); i++) {
                        // This loop skips boxes whose tag is null.
                        if (Emoji_Image_Array.get(i).tag != null) {
                            if (!Emoji_Image_Array.get(i).tag.equals(emojiImageBox.tag))
                                Emoji_Image_Array.get(i).hideControlIcon();
                        }
                    }

                    emojiImageBox.setOnDeleteClick(new ImageBox.DeleteClickListener() {
                        @Override
                        public void onClick(String tag) {
                            // Deleting removes every entry with that tag and steps i back after
                            // each removal, as in addImageBoxOnImageBoxLayout.
                            for (int i = 0; i < Emoji_Image_Array.size(); i++) {
                                if (Emoji_Image_Array.get(i).tag.equals(tag)) {
                                    Emoji_Image_Array.remove(i);
                                    i--;
                                }
                            }
                        }
                    });

                    emojiImageBox.setOnNotSelecteClick(new ImageBox.NotSelecteClickListener() {
                        @Override
                        public void onClick(String tag) {
                            Memoji.setMemojiWrite(false);
                        }
                    });
                    emojiImageBox.setOnSelecteClick(new ImageBox.SelecteClickListener() {
                        @Override
                        public void onClick(String tag) {
                            for (int i = 0; i < Emoji_Image_Array.size(); i++) {
                                if (!Emoji_Image_Array.get(i).tag.equals(tag))
                                    Emoji_Image_Array.get(i).hideControlIcon();
                            }
                        }
                    });

                    // Hides and unfocuses the helper text again after capture.
                    emojiText.setVisibility(View.INVISIBLE);
                    emojiText.setFocusable(false);
                    emojiText.setFocusableInTouchMode(false);
                }

                // The popup closes after any pick, even when no emoji came through.
                emojiPopup.dismiss();
            }
        });
        // Toggles the popup. When it is closed, emojiText is cleared and focused and the popup
        // opens centered 80 dp from the top; when it is open, the text hides and the popup closes.
        findViewById(R.id.si_draw_emoji_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emojiPopup.isShowing() == false) {
                    emojiText.setText("");

                    emojiText.setVisibility(View.VISIBLE);
                    emojiText.setFocusableInTouchMode(true);
                    emojiText.setFocusable(true);
                    emojiText.requestFocus();

                    // A click handler already runs on the UI thread, so runOnUiThread runs the
                    // block at once. The finishing and destroyed checks and the BadTokenException
                    // catch keep the popup from being shown on a window that is going away.
                    selectImageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!selectImageActivity.this.isFinishing() && !selectImageActivity.this.isDestroyed()) {
                                try {
                                    int statusbar_height = (int) AppUtils.convertDpToPixel(80, selectImageActivity.this);
                                    emojiPopup.showAtLocation(root_view, Gravity.CENTER_HORIZONTAL, 0, statusbar_height);
                                } catch (WindowManager.BadTokenException e) {
                                    // 창이 유효하지 않으면 팝업을 띄우지 않는다.
                                }
                            }
                        }
                    });

                } else {
                    emojiText.setVisibility(View.GONE);
                    emojiPopup.dismiss();
                }
            }
        });

        return true;
    }

    /**
     * Sets up the drawing panel: pen from preferences, the previous image as background, the
     * pencil and eraser toggle, the pen dialog, the emoji keyboard and photo import. emojiLayout
     * is looked up last, and Emoji_Image_Array is emptied so the panel starts without boxes.
     */
    private void initMakeImage(Context context, Activity activity) {
        CalendarImages.readMakeImagePenAttribute(context);

        // Memoji gets the stored pen before any drawing, so the first stroke uses the last saved
        // color and thickness.
        Memoji.setPenColor(CalendarImages.PenSettings.penColor);
        Memoji.setPenThickness(CalendarImages.PenSettings.penThickness);

        // In a MODIFY of a drawn record this puts the previous drawing under the pen; the path is
        // internal storage plus the stored name.
        originalImagePath = CalendarData.getInternalMemoryPath(this) + previousImageAddress;

        drawMakeImage();

        pencilIcon = (ImageView) findViewById(R.id.si_draw_pencil_icon);
        pencilIcon.setBackgroundColor(CalendarImages.PenSettings.penColor);

        // A pencil tap selects mode 101 and shows the eraser icon as the next choice. jiugaeIcon
        // is assigned below, before any tap can arrive.
        pencilIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pencilIcon.setVisibility(View.INVISIBLE);
                jiugaeIcon.setVisibility(View.VISIBLE);

                Memoji.Pencil_Jiugae = 101;
            }
        });

        // An eraser tap selects mode 102 and shows the pencil icon again.
        jiugaeIcon = (ImageView) findViewById(R.id.si_draw_eraser_icon);
        jiugaeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pencilIcon.setVisibility(View.VISIBLE);
                jiugaeIcon.setVisibility(View.INVISIBLE);

                Memoji.Pencil_Jiugae = 102;
            }
        });

        // Starts in mode 101 with the eraser icon showing, the same state a pencil tap produces.
        pencilIcon.setVisibility(View.INVISIBLE);
        jiugaeIcon.setVisibility(View.VISIBLE);

        Memoji.Pencil_Jiugae = 101;

        colorIcon = (ImageView) findViewById(R.id.si_draw_color_icon);
        colorIcon.setBackgroundColor(CalendarImages.PenSettings.penColor);

        colorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the pen dialog with the current pen and the screen width in pixels; its
                // answer arrives in setPenAttribute.
                Fragment dialog = PenDialog.newInstance();
                Bundle arguments = new Bundle();
                arguments.putInt("pen_color", CalendarImages.PenSettings.penColor);
                arguments.putInt("pen_thickness", (int) CalendarImages.PenSettings.penThickness);
                arguments.putInt("width_screen_px", (int) ScreenMetrics.widthScreen_PX);
                arguments.putInt("pen", 101);

                dialog.setArguments(arguments);
                getSupportFragmentManager().beginTransaction().add(dialog, "colorDialog").commitAllowingStateLoss();
            }
        });

        // 이모지키보드 초기화
        setEmojiKeboard(context);

        ((ImageView) findViewById(R.id.si_draw_photo_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked photo returns in onActivityResult under PHOTO_CROP.
                readGallaryForAddImage();
            }
        });

        emojiLayout = (RelativeLayout) findViewById(R.id.si_draw_sticker_layout);
        // Clears boxes left from an earlier build; the views themselves belong to emojiLayout.
        Emoji_Image_Array.clear();
    }

    private void readGallaryForAddImage() {
        // Starts the photo pick with PHOTO_CROP as request code.
        AttachedFileUtil.startReadPhotoIntent(this, PHOTO_CROP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_CROP && resultCode == Activity.RESULT_OK) {
            try {
                Uri img = data.getData();
                String filePath = AttachedFileUtil.getRealPathFromURI_ForPhoto(this, img);

                // The crop launcher reports back through onFinish; nothing happens until the user
                // finishes cropping.
                new CropImageLauncher(this, filePath, img, false, 1.0f, 101, 0, 0, 0, 0, 0).setOnFinishClick(new CropImageLauncher.OnFinishListener() {
                    @Override
                    public void onFinish(Bitmap cropedBitmap, Bitmap scaledBitmap, int sWidth, int sHeight, int width, int height, int rotateLeft) {
                        // A null crop places nothing.
                        if (cropedBitmap != null)
                        {
                            // 잘라낸 이미지를 캔버스 안(여백 제외)에 들어가도록 축소한다.
                            float canvas_x_y_size = ((int) AppUtils.convertDpToPixel(280, selectImageActivity.this));
                            float margin = ((int) AppUtils.convertDpToPixel(30, selectImageActivity.this));
                            float bitmap_width = (float) cropedBitmap.getWidth();
                            float bitmap_height = (float) cropedBitmap.getHeight();
                            float resize_ratio;
                            // The box must fit a 280 dp square minus a 30 dp margin on each side,
                            // which is 220 dp. Width is fitted first, then height, keeping the
                            // aspect ratio. At 1 px per dp, a 440 by 330 crop becomes 220 by 165,
                            // and a 200 by 400 crop skips the width step and becomes 110 by 220.
                            float max_canvas_x_y_size = canvas_x_y_size - 2 * margin;

                            if (bitmap_width > max_canvas_x_y_size)
                            {
                                resize_ratio = max_canvas_x_y_size / bitmap_width;

                                bitmap_width *= resize_ratio;
                                bitmap_height *= resize_ratio;
                            }
                            if (bitmap_height > max_canvas_x_y_size)
                            {
                                resize_ratio = max_canvas_x_y_size / bitmap_height;

                                bitmap_width *= resize_ratio;
                                bitmap_height *= resize_ratio;
                            }

                            // The crop is placed at the margin offset with no rotation. The bitmap
                            // is passed as cropped, together with the fitted size.
                            addImageBoxOnImageBoxLayout(cropedBitmap, (int) margin, (int) margin, (int) bitmap_width, (int) bitmap_height, 0, true);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives Memoji the full-size picture at originalImagePath as the drawing background, or null
     * when the path is empty or the file does not decode.
     */
    private void drawMakeImage() { // background image는 여기에만 사용한다.
        Bitmap bitmap = null;

        if (!originalImagePath.equals("")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            bitmap = BitmapFactory.decodeFile(originalImagePath, options);
        }

        Memoji.setBitmap(bitmap);
    }

    /**
     * Writes the finished drawing under a new unique name, copies it into the recent slot chosen
     * by kindLately and records it with image kind 61 and the unique name as address. The recent
     * copies use the fixed names in CalendarData.lately_image, so the record's file and the recent
     * copy are separate files.
     */
    public void saveDrawImageAndRecentImage(Context context, int kindLately, Bitmap bitmap) {
        String address = saveCustomSpecialImage(context, bitmap);

        SpecialImagePrefs specialImagePrefs = new SpecialImagePrefs(context);

        // 51 to 54 replace the slot that was opened. 61 fills the first empty slot or, when all
        // four are full, shifts the history. Any other value updates no slot but still writes the
        // record.
        switch (kindLately) {
            case 51: {
                // Each slot write deletes the old fixed-name file before copying the new drawing
                // in, then points the preference at the fixed name.
                File lately_official_image = new File(CalendarData.getInternalMemoryPath(this) + CalendarData.lately_image[0]);
                FileUtils.deleteFile(lately_official_image);
                File source = new File(CalendarData.getInternalMemoryPath(this) + address);
                FileUtils.copyFile(source, CalendarData.getInternalMemoryPath(this) + CalendarData.lately_image[0]);
                specialImagePrefs.saveSpecialdaySharedPreference(1, CalendarData.lately_image[0]);
            }
            break;
            case 52: {
                File lately_official_image = new File(CalendarData.getInternalMemoryPath(this) + CalendarData.lately_image[1]);
                FileUtils.deleteFile(lately_official_image);
                File source = new File(CalendarData.getInternalMemoryPath(this) + address);
                FileUtils.copyFile(source, CalendarData.getInternalMemoryPath(this) + CalendarData.lately_image[1]);
                specialImagePrefs.saveSpecialdaySharedPreference(2, CalendarData.lately_image[1]);
            }
            break;
            case 53: {
                File lately_official_image = new File(CalendarData.getInternalMemoryPath(this) + CalendarData.lately_image[2]);
                FileUtils.deleteFile(lately_official_image);
                File source = new File(CalendarData.getInternalMemoryPath(this) + address);
                FileUtils.copyFile(source, CalendarData.getInternalMemoryPath(this) + CalendarData.lately_image[2]);
                specialImagePrefs.saveSpecialdaySharedPreference(3, CalendarData.lately_image[2]);
            }
            break;
            case 54: {
                File lately_official_image = new File(CalendarData.getInternalMemoryPath(this) + CalendarData.lately_image[3]);
                FileUtils.deleteFile(lately_official_image);
                File source = new File(CalendarData.getInternalMemoryPath(this) + address);
                FileUtils.copyFile(source, CalendarData.getInternalMemoryPath(this) + CalendarData.lately_image[3]);
                specialImagePrefs.saveSpecialdaySharedPreference(4, CalendarData.lately_image[3]);
            }
            break;
            case 61: {
                // Reads the names from preferences rather than from latelySpecialdayImage, so
                // slots cleared during init count as empty here.
                String[] imageFiles = {specialImagePrefs.readImage1SharedPreference(),
                        specialImagePrefs.readImage2SharedPreference(),
                        specialImagePrefs.readImage3SharedPreference(),
                        specialImagePrefs.readImage4SharedPreference()};

                if (imageFiles[0].equals("")) {
                    File lately_official_image = new File(CalendarData.getInternalMemoryPath(this) + CalendarData.lately_image[0]);
                    FileUtils.deleteFile(lately_official_image);
                    File source = new File(CalendarData.getInternalMemoryPath(this) + address);
                    FileUtils.copyFile(source, CalendarData.getInternalMemoryPath(this) + CalendarData.lately_image[0]);
                    specialImagePrefs.saveSpecialdaySharedPreference(1, CalendarData.lately_image[0]);
                } else if (imageFiles[1].equals("")) {
                    File lately_official_image = new File(CalendarData.getInternalMemoryPath(this) + CalendarData.lately_image[1]);
                    FileUtils.deleteFile(lately_official_image);
                    File source = new File(CalendarData.getInternalMemoryPath(this) + address);
                    FileUtils.copyFile(source, CalendarData.getInternalMemoryPath(this) + CalendarData.lately_image[1]);
                    specialImagePrefs.saveSpecialdaySharedPreference(2, CalendarData.lately_image[1]);
                } else if (imageFiles[2].equals("")) {
                    File lately_official_image = new File(CalendarData.getInternalMemoryPath(this) + CalendarData.lately_image[2]);
                    FileUtils.deleteFile(lately_official_image);
                    File source = new File(CalendarData.getInternalMemoryPath(this) + address);
                    FileUtils.copyFile(source, CalendarData.getInternalMemoryPath(this) + CalendarData.lately_image[2]);
                    specialImagePrefs.saveSpecialdaySharedPreference(3, CalendarData.lately_image[2]);
                } else if (imageFiles[3].equals("")) {
                    File lately_official_image = new File(CalendarData.getInternalMemoryPath(this) + CalendarData.lately_image[3]);
                    FileUtils.deleteFile(lately_official_image);
                    File source = new File(CalendarData.getInternalMemoryPath(this) + address);
                    FileUtils.copyFile(source, CalendarData.getInternalMemoryPath(this) + CalendarData.lately_image[3]);
                    specialImagePrefs.saveSpecialdaySharedPreference(4, CalendarData.lately_image[3]);
                } else {
                    // 빈 자리가 없으면 한 칸씩 앞으로 밀고 마지막에 새 이미지를 넣는다.
                    File hist_1 = new File(CalendarData.getInternalMemoryPath(this) + CalendarData.lately_image[0]);
                    FileUtils.deleteFile(hist_1);
                    File source = new File(CalendarData.getInternalMemoryPath(this) + CalendarData.lately_image[1]);
                    FileUtils.copyFile(source, CalendarData.getInternalMemoryPath(this) + CalendarData.lately_image[0]);
                    specialImagePrefs.saveSpecialdaySharedPreference(1, CalendarData.lately_image[0]);

                    File hist_2 = new File(CalendarData.getInternalMemoryPath(this) + CalendarData.lately_image[1]);
                    FileUtils.deleteFile(hist_2);
                    source = new File(CalendarData.getInternalMemoryPath(this) + CalendarData.lately_image[2]);
                    FileUtils.copyFile(source, CalendarData.getInternalMemoryPath(this) + CalendarData.lately_image[1]);
                    specialImagePrefs.saveSpecialdaySharedPreference(2, CalendarData.lately_image[1]);

                    File hist_3 = new File(CalendarData.getInternalMemoryPath(this) + CalendarData.lately_image[2]);
                    FileUtils.deleteFile(hist_3);
                    source = new File(CalendarData.getInternalMemoryPath(this) + CalendarData.lately_image[3]);
                    FileUtils.copyFile(source, CalendarData.getInternalMemoryPath(this) + CalendarData.lately_image[2]);
                    specialImagePrefs.saveSpecialdaySharedPreference(3, CalendarData.lately_image[2]);

                    File hist_4 = new File(CalendarData.getInternalMemoryPath(this) + CalendarData.lately_image[3]);
                    FileUtils.deleteFile(hist_4);
                    source = new File(CalendarData.getInternalMemoryPath(this) + address);
                    FileUtils.copyFile(source, CalendarData.getInternalMemoryPath(this) + CalendarData.lately_image[3]);
                    specialImagePrefs.saveSpecialdaySharedPreference(4, CalendarData.lately_image[3]);
                }
            }
            break;
        }

        // Writes the record and sets the result; the caller then finishes the activity.
        setSpecialDay(context, 61, address);
    }

    private String saveCustomSpecialImage(Context context, Bitmap bitmap) {
        // The file is named from the current time in milliseconds plus a suffix; a time of 123456
        // ms gives 123456s.png.
        String created_image_address_for_day = System.currentTimeMillis() + "s.png";

        ImageUtils.saveBitmapInternalStorage(context, bitmap, created_image_address_for_day);

        return created_image_address_for_day;
    }

    /**
     * Shows each of the nine slots either as its named drawable on a transparent background or as
     * the empty placeholder. It sets the untinted images that changeImageColor replaces
     * afterwards.
     */
    private void setMadeImage(Context context) {
        if (CalendarImages.MadeImageSettings.is_ox_image[0]) {
            ((ImageView) findViewById(R.id.si_made_image_0)).setBackgroundResource(R.drawable.transparent_background_image);
            ((ImageView) findViewById(R.id.si_made_image_0)).setImageResource(context.getResources().getIdentifier(CalendarImages.MadeImageSettings.ox_image[0], "drawable", context.getPackageName()));
        } else {
            ((ImageView) findViewById(R.id.si_made_image_0)).setBackgroundResource(R.drawable.made_image_empty);
            ((ImageView) findViewById(R.id.si_made_image_0)).setImageResource(R.drawable.transparent_background_image);
        }
        if (CalendarImages.MadeImageSettings.is_ox_image[1]) {
            ((ImageView) findViewById(R.id.si_made_image_1)).setBackgroundResource(R.drawable.transparent_background_image);
            ((ImageView) findViewById(R.id.si_made_image_1)).setImageResource(context.getResources().getIdentifier(CalendarImages.MadeImageSettings.ox_image[1], "drawable", context.getPackageName()));
        } else {
            ((ImageView) findViewById(R.id.si_made_image_1)).setBackgroundResource(R.drawable.made_image_empty);
            ((ImageView) findViewById(R.id.si_made_image_1)).setImageResource(R.drawable.transparent_background_image);
        }
        if (CalendarImages.MadeImageSettings.is_ox_image[2]) {
            ((ImageView) findViewById(R.id.si_made_image_2)).setBackgroundResource(R.drawable.transparent_background_image);
            ((ImageView) findViewById(R.id.si_made_image_2)).setImageResource(context.getResources().getIdentifier(CalendarImages.MadeImageSettings.ox_image[2], "drawable", context.getPackageName()));
        } else {
            ((ImageView) findViewById(R.id.si_made_image_2)).setBackgroundResource(R.drawable.made_image_empty);
            ((ImageView) findViewById(R.id.si_made_image_2)).setImageResource(R.drawable.transparent_background_image);
        }
        if (CalendarImages.MadeImageSettings.is_ox_image[3]) {
            ((ImageView) findViewById(R.id.si_made_image_3)).setBackgroundResource(R.drawable.transparent_background_image);
            ((ImageView) findViewById(R.id.si_made_image_3)).setImageResource(context.getResources().getIdentifier(CalendarImages.MadeImageSettings.ox_image[3], "drawable", context.getPackageName()));
        } else {
            ((ImageView) findViewById(R.id.si_made_image_3)).setBackgroundResource(R.drawable.made_image_empty);
            ((ImageView) findViewById(R.id.si_made_image_3)).setImageResource(R.drawable.transparent_background_image);
        }
        if (CalendarImages.MadeImageSettings.is_ox_image[4]) {
            ((ImageView) findViewById(R.id.si_made_image_4)).setBackgroundResource(R.drawable.transparent_background_image);
            ((ImageView) findViewById(R.id.si_made_image_4)).setImageResource(context.getResources().getIdentifier(CalendarImages.MadeImageSettings.ox_image[4], "drawable", context.getPackageName()));
        } else {
            ((ImageView) findViewById(R.id.si_made_image_4)).setBackgroundResource(R.drawable.made_image_empty);
            ((ImageView) findViewById(R.id.si_made_image_4)).setImageResource(R.drawable.transparent_background_image);
        }
        if (CalendarImages.MadeImageSettings.is_ox_image[5]) {
            ((ImageView) findViewById(R.id.si_made_image_5)).setBackgroundResource(R.drawable.transparent_background_image);
            ((ImageView) findViewById(R.id.si_made_image_5)).setImageResource(context.getResources().getIdentifier(CalendarImages.MadeImageSettings.ox_image[5], "drawable", context.getPackageName()));
        } else {
            ((ImageView) findViewById(R.id.si_made_image_5)).setBackgroundResource(R.drawable.made_image_empty);
            ((ImageView) findViewById(R.id.si_made_image_5)).setImageResource(R.drawable.transparent_background_image);
        }
        if (CalendarImages.MadeImageSettings.is_ox_image[6]) {
            ((ImageView) findViewById(R.id.si_made_image_6)).setBackgroundResource(R.drawable.transparent_background_image);
            ((ImageView) findViewById(R.id.si_made_image_6)).setImageResource(context.getResources().getIdentifier(CalendarImages.MadeImageSettings.ox_image[6], "drawable", context.getPackageName()));
        } else {
            ((ImageView) findViewById(R.id.si_made_image_6)).setBackgroundResource(R.drawable.made_image_empty);
            ((ImageView) findViewById(R.id.si_made_image_6)).setImageResource(R.drawable.transparent_background_image);
        }
        if (CalendarImages.MadeImageSettings.is_ox_image[7]) {
            ((ImageView) findViewById(R.id.si_made_image_7)).setBackgroundResource(R.drawable.transparent_background_image);
            ((ImageView) findViewById(R.id.si_made_image_7)).setImageResource(context.getResources().getIdentifier(CalendarImages.MadeImageSettings.ox_image[7], "drawable", context.getPackageName()));
        } else {
            ((ImageView) findViewById(R.id.si_made_image_7)).setBackgroundResource(R.drawable.made_image_empty);
            ((ImageView) findViewById(R.id.si_made_image_7)).setImageResource(R.drawable.transparent_background_image);
        }
        if (CalendarImages.MadeImageSettings.is_ox_image[8]) {
            ((ImageView) findViewById(R.id.si_made_image_8)).setBackgroundResource(R.drawable.transparent_background_image);
            ((ImageView) findViewById(R.id.si_made_image_8)).setImageResource(context.getResources().getIdentifier(CalendarImages.MadeImageSettings.ox_image[8], "drawable", context.getPackageName()));
        } else {
            ((ImageView) findViewById(R.id.si_made_image_8)).setBackgroundResource(R.drawable.made_image_empty);
            ((ImageView) findViewById(R.id.si_made_image_8)).setImageResource(R.drawable.transparent_background_image);
        }
    }

    /**
     * Shows the cancel-only row used by tabs whose choices save on tap. setOnClickListener
     * replaces any earlier listener, so repeated calls do not stack handlers.
     */
    private void setOneBtn() {
        ((LinearLayout) findViewById(R.id.si_one_button_layout)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.si_two_button_layout)).setVisibility(View.GONE);

        ((Button) findViewById(R.id.si_one_cancel_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
    }

    /**
     * Save writes the day colors and then always finishes, so the caller receives whatever result
     * saveDayColor set, OK or CANCELED.
     */
    private void setTwoBtn_DayColor() {
        ((LinearLayout) findViewById(R.id.si_one_button_layout)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.si_two_button_layout)).setVisibility(View.VISIBLE);

        ((Button) findViewById(R.id.save_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDayColor();

                finish();
            }
        });

        ((Button) findViewById(R.id.si_cancel_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
    }

    /**
     * Save merges the boxes into the sketch, stores it as a drawn record and a recent drawing,
     * remembers the tabs and closes the screen.
     */
    private void setTwoBtn_DrawImage() {
        ((LinearLayout) findViewById(R.id.si_one_button_layout)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.si_two_button_layout)).setVisibility(View.VISIBLE);

        ((Button) findViewById(R.id.save_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Memoji.getBitmap supplies the sketch with any background; the Canvas below
                // requires that bitmap to be mutable.
                Bitmap bitmap = Memoji.getBitmap();

                // With no boxes, the sketch is saved as it is.
                if (Emoji_Image_Array.size() > 0) {
                    //스케치 파일과 이모지 파일 합치기
                    Canvas canvas = new Canvas(bitmap);
                    for (int i = 0; i < Emoji_Image_Array.size(); i++) {
                        Bitmap emoji_image = Emoji_Image_Array.get(i).getBitmap();
                        float image_angle = Emoji_Image_Array.get(i).getImageAngle();

                        int image_start_x = Emoji_Image_Array.get(i).getImageStartX();
                        int image_start_y = Emoji_Image_Array.get(i).getImageStartY();
                        int image_size_x = Emoji_Image_Array.get(i).getSizeX();
                        int image_size_y = Emoji_Image_Array.get(i).getSizeY();

                        // 캔버스를 이동 및 회전한 후, 그 안에 이미지를 그립니다.
                        canvas.save();
                        canvas.translate(image_start_x, image_start_y);
                        canvas.rotate(-image_angle, image_size_x / 2, image_size_y / 2);

                        canvas.drawBitmap(emoji_image, 0, 0, null);
                        canvas.restore();

                        // The bitmap returned by getBitmap is recycled once drawn; the activity
                        // finishes right after, so the boxes are not drawn again.
                        emoji_image.recycle();
                    }
                }

                // recentImageKind picks the recent slot; it is 61 unless a recent drawing was
                // opened.
                saveDrawImageAndRecentImage(selectImageActivity.this, recentImageKind, bitmap);

                CalendarImages.saveRecentOneStepTab(selectImageActivity.this, dayOrScheduleTab);
                CalendarImages.saveRecentTwoStepTab(selectImageActivity.this, DRAW_IMAGE_TWO_STEP_TAB);

                selectImageActivity.this.finish();
            }
        });

        ((Button) findViewById(R.id.si_cancel_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
    }

    /**
     * Loads the day swatch colors, styles the mode buttons, paints the palette, wires the
     * listeners and shows the solar day number in the working colors.
     */
    private void initDayColorTab(Context context) {
        CalendarImages.readDayColorValuePreferences(context);

        // Styling and palette come before the listeners, so the swatches already show the restored
        // mode.
        changeDayOrBackgroundColorPallete();
        setColorPallete(DAYCOLOR_TWO_STEP_TAB);
        setDayColorListener(context, (Activity) context);
        ((TextView) findViewById(R.id.si_daycolor_preview)).setText("" + solarDay);

        changeDayColor(dayColor);
        changeDayBackground(dayBackgroundColor);
    }

    /**
     * Styles the text and background buttons for the current mode, then repaints the ten swatches
     * from the matching array.
     */
    private void changeDayOrBackgroundColorPallete() {
        switch (dayOrBackgroundColor_Btn) {
            case DAYCOLOR_BTN_IN_DAYCOLOR_TAB: {
                ((TextView) findViewById(R.id.si_day_text_color_btn)).setBackgroundResource(R.drawable.day_text_btn_on);
                ((TextView) findViewById(R.id.si_day_text_color_btn)).setTextColor(0xff000000);
                ((TextView) findViewById(R.id.si_background_color_btn)).setBackgroundResource(R.drawable.day_background_btn_off);
                ((TextView) findViewById(R.id.si_background_color_btn)).setTextColor(0xffc0c0c0);

                ((LinearLayout) findViewById(R.id.si_daycolor_palette_layout)).setBackgroundResource(R.drawable.day_palette_text_mode);
            }
            break;
            case BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB: {
                ((TextView) findViewById(R.id.si_day_text_color_btn)).setBackgroundResource(R.drawable.day_text_btn_off);
                ((TextView) findViewById(R.id.si_day_text_color_btn)).setTextColor(0xffc0c0c0);
                ((TextView) findViewById(R.id.si_background_color_btn)).setBackgroundResource(R.drawable.day_background_btn_on);
                ((TextView) findViewById(R.id.si_background_color_btn)).setTextColor(0xff000000);
                ((LinearLayout) findViewById(R.id.si_daycolor_palette_layout)).setBackgroundResource(R.drawable.day_palette_background_mode);
            }
            break;
        }

        setColorPallete(DAYCOLOR_TWO_STEP_TAB);
    }

    /**
     * Turns the working colors into a record. Whether the text and background differ from their
     * defaults decides the image kind, or ends the save as a cancel in ADD or as a removal in
     * MODIFY.
     */
    public void saveDayColor() {
        // The recent tabs are saved even when the save ends as a cancel below.
        CalendarImages.saveRecentOneStepTab(selectImageActivity.this, dayOrScheduleTab);
        CalendarImages.saveRecentTwoStepTab(selectImageActivity.this, DAYCOLOR_TWO_STEP_TAB);

        boolean is_day_color_set = isChangedDayTextColor(selectImageActivity.this, solarYear, solarMonth, solarDay, lunarMonth, lunarDay, Yundal);
        boolean is_background_color_set = isChangedDayBackgroundColor();

        // The background button is remembered only when the background alone changed; every other
        // case, including no change, remembers the text button.
        if ((is_day_color_set && is_background_color_set)) {
            CalendarImages.saveRecentBtn_DayTab(this, DAYCOLOR_BTN_IN_DAYCOLOR_TAB);
        } else if (is_day_color_set) {
            CalendarImages.saveRecentBtn_DayTab(this, DAYCOLOR_BTN_IN_DAYCOLOR_TAB);
        } else if (is_background_color_set) {
            CalendarImages.saveRecentBtn_DayTab(this, BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB);
        } else {
            CalendarImages.saveRecentBtn_DayTab(this, DAYCOLOR_BTN_IN_DAYCOLOR_TAB);
        }

        // The color key written here is the one onCreate reads into imageColor.
        SharedPreferences.Editor editor_recent_color_value = getSharedPreferences("recent_color_value", MODE_PRIVATE).edit();
        editor_recent_color_value.putInt("color", dayColor);
        editor_recent_color_value.putInt("background_color", dayBackgroundColor);
        editor_recent_color_value.apply();

        DB.kind = 4; // 날짜는 항상 4로 한다.

        // ADD maps the two flags to a kind: both give 203, text only 201, background only 202.
        // Example: text left at the date's own color and a background picked from a swatch gives
        // 202.
        if (modifyORadd == ADD) {
            if ((is_day_color_set && is_background_color_set)) {
                DB.imageKind = 203;
            } else if (is_day_color_set) {
                DB.imageKind = 201;
            } else if (is_background_color_set) {
                DB.imageKind = 202;
            } else {
                // Nothing changed in ADD gives CANCELED with no record; the save button still
                // finishes the screen.
                Intent intent_select_result = new Intent();
                setResult(RESULT_CANCELED, intent_select_result);
                return;
            }
        } else {
            // Nothing changed in MODIFY removes the mark: the previous record is deleted unless
            // attachImage is set, and OK returns with no extras.
            if (!is_day_color_set && !is_background_color_set) {
                if (!attachImage)
                    scheduleDB.deleteSpecialDay(selectImageActivity.this, previousID, previousKind, previousImageKind, previousImageAddress);

                Intent intent_select_result = new Intent();
                setResult(RESULT_OK, intent_select_result);
                return;
            } else {
                // In MODIFY the new kind comes from the previous kind and one flag. From 201 it
                // becomes 203 whenever a background is set, and from 202 it becomes 203 whenever
                // the text color is changed. 203 always stays 203. Example: a previous 201 with
                // only a background now set gives 203. A previous image mark takes the ADD mapping.
                switch (previousImageKind) {
                    case 201: {
                        if (is_background_color_set)
                            DB.imageKind = 203;
                        else
                            DB.imageKind = 201;
                    }
                    break;
                    case 202: {
                        if (is_day_color_set)
                            DB.imageKind = 203;
                        else
                            DB.imageKind = 202;
                    }
                    break;
                    case 203: {
                        DB.imageKind = 203;
                    }
                    break;
                    default: {
                        DB.imageKind = (is_day_color_set && is_background_color_set) ? 203 : (is_day_color_set ? 201 : 202);
                    }
                    break;
                }

                // The previous record is deleted before the new one is written at the end.
                if (!attachImage)
                    scheduleDB.deleteSpecialDay(selectImageActivity.this, previousID, previousKind, previousImageKind, previousImageAddress);
            }
        }

        DB.imageOrDayColor = dayColor;
        DB.dayBackground = dayBackgroundColor;
        DB.solarORlunar = solarORlunar;
        DB.year = solarYear;
        DB.month = solarMonth;
        DB.day = solarDay;
        DB.lunaryear = lunarYear;
        DB.lunarmonth = lunarMonth;
        DB.lunarday = lunarDay;
        DB.yundal = Yundal;
        // The address day_color stands in place of a file name for these records, and the result
        // repeats it.
        DB.customSpecialImage = "day_color";

        if (!attachImage)
            scheduleDB.accessScheduleAndSetAlarm(selectImageActivity.this, 0, DB);

        // The result carries kind 4, the chosen image kind, both colors, image number 0 and the
        // day_color address.
        Intent intent_select_result = new Intent();
        intent_select_result.putExtra("kind", 4);
        intent_select_result.putExtra("imagekind", DB.imageKind);
        intent_select_result.putExtra("imagecolor", DB.imageOrDayColor);
        intent_select_result.putExtra("imagebackground", DB.dayBackground);
        intent_select_result.putExtra("imagenumber", 0);
        intent_select_result.putExtra("address", "day_color");
        setResult(RESULT_OK, intent_select_result);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets up the schedule tab. The day color tab gives way to stickers, the date labels are
     * cleared, and the saved second-row tab is shown with its bottom buttons.
     */
    private void initScheduleImageTab() {
        findViewById(R.id.si_daycolor_tab_button).setVisibility(View.GONE);
        findViewById(R.id.si_daycolor_panel).setVisibility(View.GONE);
        findViewById(R.id.si_sticker_tab_button).setVisibility(View.VISIBLE);
        findViewById(R.id.si_sticker_panel).setVisibility(View.VISIBLE);

        ((TextView) findViewById(R.id.si_solar_day)).setText("");
        ((TextView) findViewById(R.id.si_lunar_day)).setText("");

        // 날짜 색 탭에서 일정 탭으로 넘어온 경우 스티커 탭으로 바꾼다.
        if (imageKind_ox_make_daycolor == DAYCOLOR_TWO_STEP_TAB)
        {
            // The day color tab does not exist here, so it falls back to stickers.
            imageKind_ox_make_daycolor = STICKER_TWO_STEP_TAB;
            ((ImageView) findViewById(R.id.si_daycolor_tab_button)).setImageResource(R.drawable.tab_daycolor_off);
        }

        // Each case shows one panel and installs the matching bottom row; only the drawing has a
        // save button.
        switch (imageKind_ox_make_daycolor) {
            case OX_TWO_STEP_TAB: {
                ((ImageView) findViewById(R.id.si_ox_tab_button)).setImageResource(R.drawable.tab_ox_on);
                ((ImageView) findViewById(R.id.si_draw_tab_button)).setImageResource(R.drawable.tab_draw_off);
                ((ImageView) findViewById(R.id.si_sticker_tab_button)).setImageResource(R.drawable.tab_sticker_off);
                findViewById(R.id.si_daycolor_tab_button).setVisibility(View.GONE);
                findViewById(R.id.si_ox_panel).setVisibility(View.VISIBLE);
                findViewById(R.id.si_draw_panel).setVisibility(View.GONE);
                findViewById(R.id.si_daycolor_panel).setVisibility(View.GONE);
                findViewById(R.id.si_sticker_panel).setVisibility(View.GONE);

                setOneBtn();
            }
            break;
            case DRAW_IMAGE_TWO_STEP_TAB: {
                // Opening the draw tab this way also marks a later save as a new recent drawing.
                recentImageKind = 61;
                ((ImageView) findViewById(R.id.si_ox_tab_button)).setImageResource(R.drawable.tab_ox_off);
                ((ImageView) findViewById(R.id.si_draw_tab_button)).setImageResource(R.drawable.tab_draw_on);
                ((ImageView) findViewById(R.id.si_sticker_tab_button)).setImageResource(R.drawable.tab_sticker_off);
                findViewById(R.id.si_daycolor_tab_button).setVisibility(View.GONE);
                findViewById(R.id.si_ox_panel).setVisibility(View.GONE);
                findViewById(R.id.si_draw_panel).setVisibility(View.VISIBLE);
                findViewById(R.id.si_daycolor_panel).setVisibility(View.GONE);
                findViewById(R.id.si_sticker_panel).setVisibility(View.GONE);

                setTwoBtn_DrawImage();
            }
            break;
            case STICKER_TWO_STEP_TAB: {
                ((ImageView) findViewById(R.id.si_ox_tab_button)).setImageResource(R.drawable.tab_ox_off);
                ((ImageView) findViewById(R.id.si_draw_tab_button)).setImageResource(R.drawable.tab_draw_off);
                ((ImageView) findViewById(R.id.si_sticker_tab_button)).setImageResource(R.drawable.tab_sticker_on);
                findViewById(R.id.si_daycolor_tab_button).setVisibility(View.GONE);
                findViewById(R.id.si_ox_panel).setVisibility(View.GONE);
                findViewById(R.id.si_draw_panel).setVisibility(View.GONE);
                findViewById(R.id.si_daycolor_panel).setVisibility(View.GONE);
                findViewById(R.id.si_sticker_panel).setVisibility(View.VISIBLE);

                setOneBtn();
            }
            break;
        }
    }

    /**
     * Sets up the day tab. Day color replaces stickers, the labels show the solar day and either
     * the lunar date or the seasonal custom, and the saved second-row tab is shown with its bottom
     * buttons.
     */
    private void initDayImageTab() {
        findViewById(R.id.si_daycolor_tab_button).setVisibility(View.VISIBLE);
        findViewById(R.id.si_daycolor_panel).setVisibility(View.VISIBLE);
        findViewById(R.id.si_sticker_tab_button).setVisibility(View.GONE);
        findViewById(R.id.si_sticker_panel).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.si_solar_day)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.si_solar_day)).setText("" + solarDay);

        // checkSeasonalCustoms returns an empty string when there is nothing to show, and then the
        // lunar date appears instead. For example lunarMonth 0 and lunarDay 15 display as 1. 15.
        String anniversary = CalendarManager.checkSeasonalCustoms(solarYear, solarMonth, solarDay, lunarMonth, lunarDay, Yundal, anniversaryContent);
        if (anniversary.equals(""))
            ((TextView) findViewById(R.id.si_lunar_day)).setText((lunarMonth + 1) + ". " + lunarDay);
        else
            ((TextView) findViewById(R.id.si_lunar_day)).setText(anniversary);

        // 스티커 탭에서 날짜 탭으로 넘어온 경우 OX 탭으로 바꾼다.
        if (imageKind_ox_make_daycolor == STICKER_TWO_STEP_TAB)
        {
            // The sticker tab does not exist here, so it falls back to OX.
            imageKind_ox_make_daycolor = OX_TWO_STEP_TAB;
            ((ImageView) findViewById(R.id.si_sticker_tab_button)).setImageResource(R.drawable.tab_sticker_off);
        }

        switch (imageKind_ox_make_daycolor) {
            case OX_TWO_STEP_TAB: {
                ((ImageView) findViewById(R.id.si_ox_tab_button)).setImageResource(R.drawable.tab_ox_on);
                ((ImageView) findViewById(R.id.si_draw_tab_button)).setImageResource(R.drawable.tab_draw_off);
                ((ImageView) findViewById(R.id.si_daycolor_tab_button)).setImageResource(R.drawable.tab_daycolor_off);
                findViewById(R.id.si_ox_panel).setVisibility(View.VISIBLE);
                findViewById(R.id.si_draw_panel).setVisibility(View.GONE);
                findViewById(R.id.si_daycolor_panel).setVisibility(View.GONE);
                findViewById(R.id.si_sticker_panel).setVisibility(View.GONE);

                setOneBtn();
            }
            break;
            case DRAW_IMAGE_TWO_STEP_TAB: {
                // As in the schedule tab, opening the drawing marks a later save as a new recent
                // drawing.
                recentImageKind = 61;
                ((ImageView) findViewById(R.id.si_ox_tab_button)).setImageResource(R.drawable.tab_ox_off);
                ((ImageView) findViewById(R.id.si_draw_tab_button)).setImageResource(R.drawable.tab_draw_on);
                ((ImageView) findViewById(R.id.si_daycolor_tab_button)).setImageResource(R.drawable.tab_daycolor_off);
                findViewById(R.id.si_ox_panel).setVisibility(View.GONE);
                findViewById(R.id.si_draw_panel).setVisibility(View.VISIBLE);
                findViewById(R.id.si_daycolor_panel).setVisibility(View.GONE);
                findViewById(R.id.si_sticker_panel).setVisibility(View.GONE);

                setTwoBtn_DrawImage();
            }
            break;
            case DAYCOLOR_TWO_STEP_TAB: {
                ((ImageView) findViewById(R.id.si_ox_tab_button)).setImageResource(R.drawable.tab_ox_off);
                ((ImageView) findViewById(R.id.si_draw_tab_button)).setImageResource(R.drawable.tab_draw_off);
                ((ImageView) findViewById(R.id.si_daycolor_tab_button)).setImageResource(R.drawable.tab_daycolor_on);
                findViewById(R.id.si_ox_panel).setVisibility(View.GONE);
                findViewById(R.id.si_draw_panel).setVisibility(View.GONE);
                findViewById(R.id.si_daycolor_panel).setVisibility(View.VISIBLE);
                findViewById(R.id.si_sticker_panel).setVisibility(View.GONE);

                setTwoBtn_DayColor();
            }
            break;
        }
    }

    /**
     * Answer from ImageSelectDialog. -1 saves the picked image at once; 0 to 8 store it in that
     * slot, in preferences and in memory, and show it tinted.
     */
    @Override
    public void getMadeImage(int order, String imageName) {
        // -1 is not stored, since it names no slot.
        if (order != -1)
            CalendarImages.savedMadeImageValuePreferences(selectImageActivity.this, order, imageName);
        switch (order) {
            case -1: {
                // Saved with image kind 200 and the current tint; setSpecialDay closes the screen.
                setSpecialDay(200, imageColor, imageName);
            }
            break;
            case 0: {
                // The slot gets the new name in memory, then shows it tinted with imageColor on a
                // transparent background so it no longer looks empty.
                CalendarImages.MadeImageSettings.is_ox_image[0] = true;
                CalendarImages.MadeImageSettings.ox_image[0] = imageName;
                ((ImageView) findViewById(R.id.si_made_image_0)).setImageBitmap(null);
                ((ImageView) findViewById(R.id.si_made_image_0)).setImageBitmap(CalendarImages.changeColor(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(CalendarImages.MadeImageSettings.ox_image[0], "drawable", getPackageName())), imageColor));
                ((ImageView) findViewById(R.id.si_made_image_0)).setBackgroundResource(R.drawable.transparent_background_image);
            }
            break;
            case 1: {
                // Slot 1 is refilled the same way.
                CalendarImages.MadeImageSettings.is_ox_image[1] = true;
                CalendarImages.MadeImageSettings.ox_image[1] = imageName;
                ((ImageView) findViewById(R.id.si_made_image_1)).setImageBitmap(null);
                ((ImageView) findViewById(R.id.si_made_image_1)).setImageBitmap(CalendarImages.changeColor(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(CalendarImages.MadeImageSettings.ox_image[1], "drawable", getPackageName())), imageColor));
                ((ImageView) findViewById(R.id.si_made_image_1)).setBackgroundResource(R.drawable.transparent_background_image);
            }
            break;
            case 2: {
                // Slot 2 is refilled the same way.
                CalendarImages.MadeImageSettings.is_ox_image[2] = true;
                CalendarImages.MadeImageSettings.ox_image[2] = imageName;
                ((ImageView) findViewById(R.id.si_made_image_2)).setImageBitmap(null);
                ((ImageView) findViewById(R.id.si_made_image_2)).setImageBitmap(CalendarImages.changeColor(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(CalendarImages.MadeImageSettings.ox_image[2], "drawable", getPackageName())), imageColor));
                ((ImageView) findViewById(R.id.si_made_image_2)).setBackgroundResource(R.drawable.transparent_background_image);
            }
            break;
            case 3: {
                // Slot 3 is refilled the same way.
                CalendarImages.MadeImageSettings.is_ox_image[3] = true;
                CalendarImages.MadeImageSettings.ox_image[3] = imageName;
                ((ImageView) findViewById(R.id.si_made_image_3)).setImageBitmap(null);
                ((ImageView) findViewById(R.id.si_made_image_3)).setImageBitmap(CalendarImages.changeColor(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(CalendarImages.MadeImageSettings.ox_image[3], "drawable", getPackageName())), imageColor));
                ((ImageView) findViewById(R.id.si_made_image_3)).setBackgroundResource(R.drawable.transparent_background_image);
            }
            break;
            case 4: {
                // Slot 4 is refilled the same way.
                CalendarImages.MadeImageSettings.is_ox_image[4] = true;
                CalendarImages.MadeImageSettings.ox_image[4] = imageName;
                ((ImageView) findViewById(R.id.si_made_image_4)).setImageBitmap(null);
                ((ImageView) findViewById(R.id.si_made_image_4)).setImageBitmap(CalendarImages.changeColor(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(CalendarImages.MadeImageSettings.ox_image[4], "drawable", getPackageName())), imageColor));
                ((ImageView) findViewById(R.id.si_made_image_4)).setBackgroundResource(R.drawable.transparent_background_image);
            }
            break;
            case 5: {
                // Slot 5 is refilled the same way.
                CalendarImages.MadeImageSettings.is_ox_image[5] = true;
                CalendarImages.MadeImageSettings.ox_image[5] = imageName;
                ((ImageView) findViewById(R.id.si_made_image_5)).setImageBitmap(null);
                ((ImageView) findViewById(R.id.si_made_image_5)).setImageBitmap(CalendarImages.changeColor(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(CalendarImages.MadeImageSettings.ox_image[5], "drawable", getPackageName())), imageColor));
                ((ImageView) findViewById(R.id.si_made_image_5)).setBackgroundResource(R.drawable.transparent_background_image);
            }
            break;
            case 6: {
                // Slot 6 is refilled the same way.
                CalendarImages.MadeImageSettings.is_ox_image[6] = true;
                CalendarImages.MadeImageSettings.ox_image[6] = imageName;
                ((ImageView) findViewById(R.id.si_made_image_6)).setImageBitmap(null);
                ((ImageView) findViewById(R.id.si_made_image_6)).setImageBitmap(CalendarImages.changeColor(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(CalendarImages.MadeImageSettings.ox_image[6], "drawable", getPackageName())), imageColor));
                ((ImageView) findViewById(R.id.si_made_image_6)).setBackgroundResource(R.drawable.transparent_background_image);
            }
            break;
            case 7: {
                // Slot 7 is refilled the same way.
                CalendarImages.MadeImageSettings.is_ox_image[7] = true;
                CalendarImages.MadeImageSettings.ox_image[7] = imageName;
                ((ImageView) findViewById(R.id.si_made_image_7)).setImageBitmap(null);
                ((ImageView) findViewById(R.id.si_made_image_7)).setImageBitmap(CalendarImages.changeColor(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(CalendarImages.MadeImageSettings.ox_image[7], "drawable", getPackageName())), imageColor));
                ((ImageView) findViewById(R.id.si_made_image_7)).setBackgroundResource(R.drawable.transparent_background_image);
            }
            break;
            case 8: {
                // Slot 8, which otherwise opens the picker on tap, is refilled the same way.
                CalendarImages.MadeImageSettings.is_ox_image[8] = true;
                CalendarImages.MadeImageSettings.ox_image[8] = imageName;
                ((ImageView) findViewById(R.id.si_made_image_8)).setImageBitmap(null);
                ((ImageView) findViewById(R.id.si_made_image_8)).setImageBitmap(CalendarImages.changeColor(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(CalendarImages.MadeImageSettings.ox_image[8], "drawable", getPackageName())), imageColor));
                ((ImageView) findViewById(R.id.si_made_image_8)).setBackgroundResource(R.drawable.transparent_background_image);
            }
            break;
        }
    }

    @Override
    public void getSelectColor(int order, int selectedColor, int selectedPage) {
        // The active second-row tab decides what the picked color means. The swatch index comes
        // from colorOrder, set by the long press that opened the picker.
        switch (imageKind_ox_make_daycolor) {
            case OX_TWO_STEP_TAB: {
                // A new OX swatch color also becomes the current tint, recolors the slots and is
                // saved under colorOrder before the swatch view changes.
                imageColor = selectedColor;
                changeImageColor(selectImageActivity.this, selectedColor);

                CalendarImages.savedOxColorValuePreferences(selectImageActivity.this, colorOrder, selectedColor);

                switch (colorOrder) {
                    case 0: {
                        CalendarImages.MadeImageSettings.ox_color[0] = selectedColor;
                        ((ImageView) findViewById(R.id.si_ox_swatch_0)).setBackgroundColor(CalendarImages.MadeImageSettings.ox_color[0]);
                    }
                    break;
                    case 1: {
                        CalendarImages.MadeImageSettings.ox_color[1] = selectedColor;
                        ((ImageView) findViewById(R.id.si_ox_swatch_1)).setBackgroundColor(CalendarImages.MadeImageSettings.ox_color[1]);
                    }
                    break;
                    case 2: {
                        CalendarImages.MadeImageSettings.ox_color[2] = selectedColor;
                        ((ImageView) findViewById(R.id.si_ox_swatch_2)).setBackgroundColor(CalendarImages.MadeImageSettings.ox_color[2]);
                    }
                    break;
                    case 3: {
                        CalendarImages.MadeImageSettings.ox_color[3] = selectedColor;
                        ((ImageView) findViewById(R.id.si_ox_swatch_3)).setBackgroundColor(CalendarImages.MadeImageSettings.ox_color[3]);
                    }
                    break;
                    case 4: {
                        CalendarImages.MadeImageSettings.ox_color[4] = selectedColor;
                        ((ImageView) findViewById(R.id.si_ox_swatch_4)).setBackgroundColor(CalendarImages.MadeImageSettings.ox_color[4]);
                    }
                    break;
                    case 5: {
                        CalendarImages.MadeImageSettings.ox_color[5] = selectedColor;
                        ((ImageView) findViewById(R.id.si_ox_swatch_5)).setBackgroundColor(CalendarImages.MadeImageSettings.ox_color[5]);
                    }
                    break;
                    case 6: {
                        CalendarImages.MadeImageSettings.ox_color[6] = selectedColor;
                        ((ImageView) findViewById(R.id.si_ox_swatch_6)).setBackgroundColor(CalendarImages.MadeImageSettings.ox_color[6]);
                    }
                    break;
                    case 7: {
                        CalendarImages.MadeImageSettings.ox_color[7] = selectedColor;
                        ((ImageView) findViewById(R.id.si_ox_swatch_7)).setBackgroundColor(CalendarImages.MadeImageSettings.ox_color[7]);
                    }
                    break;
                    case 8: {
                        CalendarImages.MadeImageSettings.ox_color[8] = selectedColor;
                        ((ImageView) findViewById(R.id.si_ox_swatch_8)).setBackgroundColor(CalendarImages.MadeImageSettings.ox_color[8]);
                    }
                    break;
                    case 9: {
                        CalendarImages.MadeImageSettings.ox_color[9] = selectedColor;
                        ((ImageView) findViewById(R.id.si_ox_swatch_9)).setBackgroundColor(CalendarImages.MadeImageSettings.ox_color[9]);
                    }
                    break;
                }
            }
            break;
            case DRAW_IMAGE_TWO_STEP_TAB: {
                // In the draw tab the color goes to the pen: the color and pencil icons, Memoji
                // and preferences all take it.
                CalendarImages.PenSettings.penColor = selectedColor;

                colorIcon.setBackgroundColor(selectedColor);
                pencilIcon.setBackgroundColor(CalendarImages.PenSettings.penColor);
                Memoji.setPenColor(CalendarImages.PenSettings.penColor);

                CalendarImages.saveMakeImagePenColor(selectImageActivity.this, selectedColor);
            }
            break;
            case DAYCOLOR_TWO_STEP_TAB: {
                // The mode button decides whether the text array or the background array changes.
                // 401 goes to the preference save in text mode and 402 in background mode.
                switch (dayOrBackgroundColor_Btn) {
                    case DAYCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        // The picked color also becomes the working day color, so saving right
                        // away uses it.
                        dayColor = selectedColor;
                        changeDayColor(selectedColor);

                        CalendarImages.savedDayColorValuePreferences(selectImageActivity.this, 401, colorOrder, selectedColor);

                        switch (colorOrder) {
                            case 0: {
                                CalendarImages.DayColorSettings.day_color[0] = selectedColor;
                                ((ImageView) findViewById(R.id.si_day_swatch_0)).setBackgroundColor(CalendarImages.DayColorSettings.day_color[0]);
                            }
                            break;
                            case 1: {
                                CalendarImages.DayColorSettings.day_color[1] = selectedColor;
                                ((ImageView) findViewById(R.id.si_day_swatch_1)).setBackgroundColor(CalendarImages.DayColorSettings.day_color[1]);
                            }
                            break;
                            case 2: {
                                CalendarImages.DayColorSettings.day_color[2] = selectedColor;
                                ((ImageView) findViewById(R.id.si_day_swatch_2)).setBackgroundColor(CalendarImages.DayColorSettings.day_color[2]);
                            }
                            break;
                            case 3: {
                                CalendarImages.DayColorSettings.day_color[3] = selectedColor;
                                ((ImageView) findViewById(R.id.si_day_swatch_3)).setBackgroundColor(CalendarImages.DayColorSettings.day_color[3]);
                            }
                            break;
                            case 4: {
                                CalendarImages.DayColorSettings.day_color[4] = selectedColor;
                                ((ImageView) findViewById(R.id.si_day_swatch_4)).setBackgroundColor(CalendarImages.DayColorSettings.day_color[4]);
                            }
                            break;
                            case 5: {
                                CalendarImages.DayColorSettings.day_color[5] = selectedColor;
                                ((ImageView) findViewById(R.id.si_day_swatch_5)).setBackgroundColor(CalendarImages.DayColorSettings.day_color[5]);
                            }
                            break;
                            case 6: {
                                CalendarImages.DayColorSettings.day_color[6] = selectedColor;
                                ((ImageView) findViewById(R.id.si_day_swatch_6)).setBackgroundColor(CalendarImages.DayColorSettings.day_color[6]);
                            }
                            break;
                            case 7: {
                                CalendarImages.DayColorSettings.day_color[7] = selectedColor;
                                ((ImageView) findViewById(R.id.si_day_swatch_7)).setBackgroundColor(CalendarImages.DayColorSettings.day_color[7]);
                            }
                            break;
                            case 8: {
                                CalendarImages.DayColorSettings.day_color[8] = selectedColor;
                                ((ImageView) findViewById(R.id.si_day_swatch_8)).setBackgroundColor(CalendarImages.DayColorSettings.day_color[8]);
                            }
                            break;
                            case 9: {
                                CalendarImages.DayColorSettings.day_color[9] = selectedColor;
                                ((ImageView) findViewById(R.id.si_day_swatch_9)).setBackgroundColor(CalendarImages.DayColorSettings.day_color[9]);
                            }
                            break;
                        }
                    }
                    break;
                    case BACKGROUNDCOLOR_BTN_IN_DAYCOLOR_TAB: {
                        // The picked color also becomes the working background, so saving right
                        // away uses it.
                        dayBackgroundColor = selectedColor;
                        changeDayBackground(selectedColor);

                        CalendarImages.savedDayColorValuePreferences(selectImageActivity.this, 402, colorOrder, selectedColor);

                        switch (colorOrder) {
                            case 0: {
                                CalendarImages.DayColorSettings.background_color[0] = selectedColor;
                                ((ImageView) findViewById(R.id.si_day_swatch_0)).setBackgroundColor(CalendarImages.DayColorSettings.background_color[0]);
                            }
                            break;
                            case 1: {
                                CalendarImages.DayColorSettings.background_color[1] = selectedColor;
                                ((ImageView) findViewById(R.id.si_day_swatch_1)).setBackgroundColor(CalendarImages.DayColorSettings.background_color[1]);
                            }
                            break;
                            case 2: {
                                CalendarImages.DayColorSettings.background_color[2] = selectedColor;
                                ((ImageView) findViewById(R.id.si_day_swatch_2)).setBackgroundColor(CalendarImages.DayColorSettings.background_color[2]);
                            }
                            break;
                            case 3: {
                                CalendarImages.DayColorSettings.background_color[3] = selectedColor;
                                ((ImageView) findViewById(R.id.si_day_swatch_3)).setBackgroundColor(CalendarImages.DayColorSettings.background_color[3]);
                            }
                            break;
                            case 4: {
                                CalendarImages.DayColorSettings.background_color[4] = selectedColor;
                                ((ImageView) findViewById(R.id.si_day_swatch_4)).setBackgroundColor(CalendarImages.DayColorSettings.background_color[4]);
                            }
                            break;
                            case 5: {
                                CalendarImages.DayColorSettings.background_color[5] = selectedColor;
                                ((ImageView) findViewById(R.id.si_day_swatch_5)).setBackgroundColor(CalendarImages.DayColorSettings.background_color[5]);
                            }
                            break;
                            case 6: {
                                CalendarImages.DayColorSettings.background_color[6] = selectedColor;
                                ((ImageView) findViewById(R.id.si_day_swatch_6)).setBackgroundColor(CalendarImages.DayColorSettings.background_color[6]);
                            }
                            break;
                            case 7: {
                                CalendarImages.DayColorSettings.background_color[7] = selectedColor;
                                ((ImageView) findViewById(R.id.si_day_swatch_7)).setBackgroundColor(CalendarImages.DayColorSettings.background_color[7]);
                            }
                            break;
                            case 8: {
                                CalendarImages.DayColorSettings.background_color[8] = selectedColor;
                                ((ImageView) findViewById(R.id.si_day_swatch_8)).setBackgroundColor(CalendarImages.DayColorSettings.background_color[8]);
                            }
                            break;
                            case 9: {
                                CalendarImages.DayColorSettings.background_color[9] = selectedColor;
                                ((ImageView) findViewById(R.id.si_day_swatch_9)).setBackgroundColor(CalendarImages.DayColorSettings.background_color[9]);
                            }
                            break;
                        }
                    }
                    break;
                }
            }
            break;
        }
    }

    /**
     * Answer from the pen dialog. Thickness and color reach Memoji, both icons and preferences, so
     * the next screen starts with the same pen.
     */
    @Override
    public void setPenAttribute(int penColor, int penThickness, int pen) {
        float thickness = penThickness;
        CalendarImages.PenSettings.penThickness = thickness;
        Memoji.setPenThickness(thickness);
        CalendarImages.saveMakeImagePenThickness(this, thickness);

        CalendarImages.PenSettings.penColor = penColor;
        colorIcon.setBackgroundColor(penColor);
        pencilIcon.setBackgroundColor(CalendarImages.PenSettings.penColor);
        Memoji.setPenColor(CalendarImages.PenSettings.penColor);
        CalendarImages.saveMakeImagePenColor(this, penColor);
    }

    /**
     * Records a made or stock image: fills the shared record from the tab and date, deletes the
     * previous record in MODIFY and writes the new one unless attachImage is set. It then
     * remembers the tabs and the tint, sets the result and closes the screen.
     */
    public void setSpecialDay(int kind, int imageColor, String address) {
        if (!attachImage) {
            switch (dayOrScheduleTab) {
                case DAY_ONE_STEP_TAB: {
                    DB.kind = 4;
                }
                break;
                case SCHEDULE_ONE_STEP_TAB: {
                    DB.kind = 21;
                }
                break;
            }

            DB.imageKind = kind;
            DB.imageOrDayColor = imageColor;
            DB.solarORlunar = solarORlunar;
            DB.year = solarYear;
            DB.month = solarMonth;
            DB.day = solarDay;
            DB.lunaryear = lunarYear;
            DB.lunarmonth = lunarMonth;
            DB.lunarday = lunarDay;
            DB.yundal = Yundal;
            DB.customSpecialImage = address;

            // The previous record is deleted before the new one is written.
            if (modifyORadd == MODIFY)
                scheduleDB.deleteSpecialDay(selectImageActivity.this, previousID, previousKind, previousImageKind, previousImageAddress);

            scheduleDB.accessScheduleAndSetAlarm(selectImageActivity.this, 0, DB);
        }

        CalendarImages.saveRecentOneStepTab(selectImageActivity.this, dayOrScheduleTab);
        CalendarImages.saveRecentTwoStepTab(selectImageActivity.this, OX_TWO_STEP_TAB);

        // The tint is kept under the key that onCreate reads into imageColor.
        SharedPreferences.Editor editor_recent_color_value = getSharedPreferences("recent_color_value", MODE_PRIVATE).edit();
        editor_recent_color_value.putInt("color", imageColor);
        editor_recent_color_value.apply();

        // The result mirrors the tab, kind 4 or 21, with the image kind, tint and address, and
        // background and number 0.
        switch (dayOrScheduleTab) {
            case DAY_ONE_STEP_TAB: {
                Intent intent_select_result = new Intent();
                intent_select_result.putExtra("kind", 4);
                intent_select_result.putExtra("imagekind", kind);
                intent_select_result.putExtra("imagecolor", imageColor);
                intent_select_result.putExtra("imagebackground", 0);
                intent_select_result.putExtra("imagenumber", 0);
                intent_select_result.putExtra("address", address);
                setResult(RESULT_OK, intent_select_result);
            }
            break;
            case SCHEDULE_ONE_STEP_TAB: {
                Intent intent_select_result = new Intent();
                intent_select_result.putExtra("kind", 21);
                intent_select_result.putExtra("imagekind", kind);
                intent_select_result.putExtra("imagecolor", imageColor);
                intent_select_result.putExtra("imagebackground", 0);
                intent_select_result.putExtra("imagenumber", 0);
                intent_select_result.putExtra("address", address);
                setResult(RESULT_OK, intent_select_result);
            }
            break;
        }
        // An IllegalStateException from finish is ignored.
        try {
            this.finish();
        } catch (IllegalStateException e) {
            // 이미 종료 중이면 무시한다.
        }
    }

    // 직접 그린 이미지를 저장한다. 화면은 호출한 쪽에서 닫는다.
    private void setSpecialDay(Context context, int kind, String address) {
        // Uses a fresh dbData instead of the shared field and stores no tint; the result reports
        // opaque black. The recent tabs are saved by the caller, not here.
        if (!attachImage) {
            dbData data = new dbData();
            switch (dayOrScheduleTab) {
                case DAY_ONE_STEP_TAB: {
                    data.kind = 4;
                }
                break;
                case SCHEDULE_ONE_STEP_TAB: {
                    data.kind = 21;
                }
                break;
            }

            data.imageKind = kind;
            data.solarORlunar = solarORlunar;
            data.year = solarYear;
            data.month = solarMonth;
            data.day = solarDay;
            data.lunaryear = lunarYear;
            data.lunarmonth = lunarMonth;
            data.lunarday = lunarDay;
            data.yundal = Yundal;
            data.customSpecialImage = address;

            // In MODIFY the previous record is deleted before the drawing's record is written.
            if (modifyORadd == MODIFY)
                scheduleDB.deleteSpecialDay(selectImageActivity.this, previousID, previousKind, previousImageKind, previousImageAddress);

            scheduleDB.accessScheduleAndSetAlarm(selectImageActivity.this, 0, data);
        }

        switch (dayOrScheduleTab) {
            case DAY_ONE_STEP_TAB: {
                Intent intent_select_result = new Intent();
                intent_select_result.putExtra("kind", 4);
                intent_select_result.putExtra("imagekind", kind);
                intent_select_result.putExtra("imagecolor", 0xff000000);
                intent_select_result.putExtra("imagebackground", 0);
                intent_select_result.putExtra("imagenumber", 0);
                intent_select_result.putExtra("address", address);
                setResult(RESULT_OK, intent_select_result);
            }
            break;
            case SCHEDULE_ONE_STEP_TAB: {
                Intent intent_select_result = new Intent();
                intent_select_result.putExtra("kind", 21);
                intent_select_result.putExtra("imagekind", kind);
                intent_select_result.putExtra("imagecolor", 0xff000000);
                intent_select_result.putExtra("imagebackground", 0);
                intent_select_result.putExtra("imagenumber", 0);
                intent_select_result.putExtra("address", address);
                setResult(RESULT_OK, intent_select_result);
            }
            break;
        }
    }

    /**
     * Records one of the sixteen fixed images: the number is the image kind and no tint is kept.
     * In MODIFY the new record is written before the previous one is deleted. The result has no
     * imagebackground extra.
     */
    public void setOldSpecialDay(Context context, int kind, String address) {
        if (!attachImage) {
            switch (dayOrScheduleTab) {
                case DAY_ONE_STEP_TAB: {
                    DB.kind = 4;
                }
                break;
                case SCHEDULE_ONE_STEP_TAB: {
                    DB.kind = 21;
                }
                break;
            }

            DB.imageKind = kind;
            DB.solarORlunar = solarORlunar;
            DB.year = solarYear;
            DB.month = solarMonth;
            DB.day = solarDay;
            DB.lunaryear = lunarYear;
            DB.lunarmonth = lunarMonth;
            DB.lunarday = lunarDay;
            DB.yundal = Yundal;
            DB.customSpecialImage = address;

            scheduleDB.accessScheduleAndSetAlarm(selectImageActivity.this, 0, DB);

            if (modifyORadd == MODIFY)
                scheduleDB.deleteSpecialDay(selectImageActivity.this, previousID, previousKind, previousImageKind, previousImageAddress);
        }

        // Remembers the current first-row tab and the OX tab for the next ADD.
        CalendarImages.saveRecentOneStepTab(context, dayOrScheduleTab);
        CalendarImages.saveRecentTwoStepTab(context, OX_TWO_STEP_TAB);

        switch (dayOrScheduleTab) {
            case DAY_ONE_STEP_TAB: {
                Intent intent_select_result = new Intent();
                intent_select_result.putExtra("kind", 4);
                intent_select_result.putExtra("imagekind", kind);
                intent_select_result.putExtra("imagecolor", 0xff000000);
                intent_select_result.putExtra("imagenumber", 0);
                intent_select_result.putExtra("address", address);
                setResult(RESULT_OK, intent_select_result);
            }
            break;
            case SCHEDULE_ONE_STEP_TAB: {
                Intent intent_select_result = new Intent();
                intent_select_result.putExtra("kind", 21);
                intent_select_result.putExtra("imagekind", kind);
                intent_select_result.putExtra("imagecolor", 0xff000000);
                intent_select_result.putExtra("imagenumber", 0);
                intent_select_result.putExtra("address", address);
                setResult(RESULT_OK, intent_select_result);
            }
            break;
        }

        // Closes the screen after the result is set.
        this.finish();
    }
}
