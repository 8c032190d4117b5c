/*
 * Shows a modal color picker where the user picks a text color, a background color or both, from a
 * grid of 18 cells and two HSL views. onCreateDialog reads the arguments into static fields and
 * inflates the layout. setListener then wires every cell and both HSL views, so each pick writes
 * the same working color and redraws the preview through setColorView. In combined mode the
 * working colors live in ColorState, and a toggle chooses which of the two the pickers edit;
 * setColorPallete refills the grid for the current colorType. OK reports to the hosting activity
 * through ColorSelectListener, and in combined mode it also stores changed colors as recent custom
 * colors in SharedPreferences.
 */
package app.lunarcalendar.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;
import app.lunarcalendar.config.CalendarSettings;

import java.util.Arrays;

public class ColorPickerDialogFragment extends DialogFragment {
	/**
	 * Colors behind the grid, indexed like cellColorId; 0 marks an empty slot. setColorPallete
	 * fills it from index 0 with a preset array. Only for CONTENT_TEXT_BACKGROUND_COLOR does it
	 * then load stored custom colors into indexes 12 to 17. It is static, so every instance shares
	 * it.
	 */
	private static final int[] cellColor= new int[18];
	/**
	 * Index i here pairs with cellColor[i]; the click handler parses each view's tag as that
	 * index, so the layout tags must match these positions.
	 */
	private static final int[] cellColorId={
		R.id.CellColor1,
		R.id.CellColor2,
		R.id.CellColor3,
		R.id.CellColor4,
		R.id.CellColor5,
		R.id.CellColor6,
		R.id.CellColor7,
		R.id.CellColor8,
		R.id.CellColor9,
		R.id.CellColor10,
		R.id.CellColor11,
		R.id.CellColor12,
		R.id.CellCustomColor1,
		R.id.CellCustomColor2,
		R.id.CellCustomColor3,
		R.id.CellCustomColor4,
		R.id.CellCustomColor5,
		R.id.CellCustomColor6,
	};
	/**
	 * Working colors for the single-color show types. onCreateDialog resets textColor to 0 each
	 * time, but backgroundColor is only assigned when arguments are present.
	 */
	private static int textColor,backgroundColor;	
	/**
	 * Values of ColorState.textOrBackground and of the "text_or_background" preference, marking
	 * whether the pickers edit the text or the background color in TEXT_AND_BACKGROND_TYPE.
	 */
	private final int CLICKED_TEXT_BTN=301,CLICKED_BACKGROUND_BTN=302;
	private Activity mActivity;
	private static String mText;
	/**
	 * One of the *_TYPE constants below; it decides which working color each pick writes, what the
	 * preview shows and what OK reports.
	 */
	private int showType;
	/**
	 * colorType values choosing the preset palette in setColorPallete. They are read from
	 * "color_type", separately from the "show_type" values below, so the shared value 105 does not
	 * collide.
	 */
	public static final int TOP_DESIGN_TEXT_COLOR=105;	
	public static final int TOP_DESIGN_BACKGROUND_COLOR=106;	
	public static final int WEEK_DAY_COLOR=107;	
	public static final int SATURDAY_COLOR=108;	
	public static final int SUNDAY_COLOR=109;	
	public static final int HOLIDAY_COLOR=110;	
	public static final int TODAY_COLOR=111;	
	public static final int BOTTOM_DESIGN_COLOR=112;	
	public static final int JULGI_COLOR=113;	
	public static final int ANNIVERSARY_COLOR=114;
	public static final int CONTENT_SOLAR_ANNIVERSARY_COLOR=115; // content색상 일정색상을 솔력으로 표기시
	public static final int CONTENT_LUNAR_ANNIVERSARY_COLOR=116; // content색상 일정색상을 음력으로 표기시
	public static final int CONTENT_WORK_COLOR=117;
	public static final int CONTENT_MEMO_COLOR=119;
	public static final int OX_COLOR=120;
	public static final int DAY_TEXT_COLOR=121;
	public static final int DAY_BACKGROUND_COLOR=122;	
	public static final int SCHEDULE_BACKGROUND_COLOR=140;	
	public static final int CALENDAR_BACKGROUND_COLOR=141;	
	public static final int CONTENT_TEXT_BACKGROUND_COLOR=104;
	public static final int WIDGET_55_TOP_COLOR=130;
	public static final int WIDGET_55_DAY_BACKGROUND_COLOR=131;
	public static final int WIDGET_44_TOP_COLOR=132;
	public static final int WIDGET_44_DAY_BACKGROUND_COLOR=133;
	public static final int WIDGET_41_TOP_COLOR=134;
	public static final int WIDGET_41_TOP_RIGHT_COLOR=135;
	public static final int WIDGET_41_DAY_BACKGROUND_COLOR=136;
	public static final int WIDGET_41_CONTENT_BACKGROUND_COLOR=137;
	public static final int WIDGET_11_TOP_COLOR=138;
	public static final int WIDGET_11_DAY_BACKGROUND_COLOR=139;
	private static int colorType;
	/**
	 * Show types read from the "show_type" argument.
	 */
	public static final int ONLY_TEXT_NO_BACKGROUND_TYPE=101;
	public static final int ONLY_BACKGROUND_NO_TEXT_TYPE=102;
	public static final int ONLY_BACKGROUND_NO_TEXT_BUT_SHOW_TEXT_TYPE=105;
	public static final int TEXT_AND_BACKGROND_TYPE=103;
	/**
	 * Mode values passed as the third argument of getSelectColor.
	 */
	public static final int CHANGED_ONLY_BACKGROUND_COLOR=202;
	public static final int CHANGED_ONLY_TEXT_COLOR=201;
	public static final int CHANGED_TEXT_AND_BACKGROUND_COLOR=203;
	public static final int CHANGED_NONE=204;
	
	private TextView colorView;
	Button OkBtn;
	Button CancelBtn;
	HSLColorView mHSLColorView;
	HSLColorView_expansion mHSLColorView_expansion;
	
	/**
	 * Must be implemented by the hosting activity, because onCreateDialog casts the activity to
	 * it. In single-color modes the color that was not edited is passed as 0.
	 */
	public interface ColorSelectListener{
		void getSelectColor(int textColor,int backgroundColor,int mode);
	}

	private ColorSelectListener rtListener;
	
	public static ColorPickerDialogFragment newInstance(){
		return new ColorPickerDialogFragment();
	}
	
	public ColorPickerDialogFragment(){
		
	}	

	/**
	 * Defaults come first: with no arguments the dialog is background-only, with empty text. The
	 * arguments set the show type, the palette kind, the preview text and the starting colors.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		mActivity=getActivity();
		showType=ONLY_BACKGROUND_NO_TEXT_TYPE;
		mText="";
		
		textColor=0;
		Bundle args = getArguments();
		if(args != null){
			showType = args.getInt("show_type");
			colorType = args.getInt("color_type");
			mText = args.getString("text");
			if(showType==TEXT_AND_BACKGROND_TYPE){
				// The change checks on OK and in setListener compare against CalendarSettings
				// values, not against these starting colors.
				ColorState.scheduleKind=args.getInt("schedule_kind");
				ColorState.oldTextColor=ColorState.TextColor=args.getInt("text_color");
				ColorState.oldBackgroundColor=ColorState.BackgroundColor=args.getInt("background_color");
				ColorState.SolarOrLunar=args.getBoolean("solar_or_lunar");
			}else{
				textColor = args.getInt("text_color");
				backgroundColor = args.getInt("background_color");
			}
		}
		// A null root is passed because the AlertDialog becomes the view's parent.
		View view=View.inflate(mActivity, R.layout.colorpickerdialogfragment, null);
		colorView=(TextView)view.findViewById(R.id.colorView);
		LinearLayout ll=(LinearLayout)view.findViewById(R.id.lay_TableColorView);
		
		// Posted so it runs after the view is attached and laid out, when the drawing cache can be
		// built at the table's real size. The snapshot is recolored with
		// CalendarImages.changeColor using topBackgroundColor and set as the table's own
		// background.
		ll.post(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout)view.findViewById(R.id.lay_TableColorView)).setDrawingCacheEnabled(true); ((LinearLayout)view.findViewById(R.id.lay_TableColorView)).buildDrawingCache();
                Bitmap img = ((LinearLayout)view.findViewById(R.id.lay_TableColorView)).getDrawingCache();
                ((LinearLayout)view.findViewById(R.id.lay_TableColorView)).setBackground(new BitmapDrawable(mActivity.getResources(),CalendarImages.changeColor(img, CalendarSettings.topBackgroundColor)));       
                } 
            });
		
		((TextView)view.findViewById(R.id.tableTitle)).setTextColor(CalendarSettings.topTextColor);
				
		// colorView must already be assigned, because setListener calls setColorView.
		setListener(view);
		
		// Throws ClassCastException if the activity does not implement ColorSelectListener.
		rtListener = (ColorSelectListener)mActivity;
		
		OkBtn=(Button)view.findViewById(R.id.OkButton);
		OkBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor sprefs_edit;
				// Single-color modes report their one working color with 0 for the other. A
				// showType that matches no case reports nothing but still dismisses.
				switch(showType){
				case ONLY_BACKGROUND_NO_TEXT_TYPE:
				case ONLY_BACKGROUND_NO_TEXT_BUT_SHOW_TEXT_TYPE:
					rtListener.getSelectColor(0, backgroundColor,CHANGED_ONLY_BACKGROUND_COLOR);
					break;
				case ONLY_TEXT_NO_BACKGROUND_TYPE:
					rtListener.getSelectColor(textColor, 0,CHANGED_ONLY_TEXT_COLOR);
					break;
				case TEXT_AND_BACKGROND_TYPE:
					
					// The "schedule_color" preferences remember which toggle was last used;
					// setListener reads that value when neither color differs from its default.
					sprefs_edit=mActivity.getSharedPreferences("schedule_color", 0).edit();
					
					// Example: the text color differs from its CalendarSettings value and the
					// background is still 16777215. The second branch then runs: the text toggle
					// is remembered, the text color joins the text custom list, and
					// CHANGED_ONLY_TEXT_COLOR is reported.
					boolean isTextColorChanged=isChangedContentTextColor();
					boolean isBackgroundColorChanged=isChangedContentBackgroundColor();
					
					if(isTextColorChanged&&isBackgroundColorChanged){
						
						sprefs_edit.putInt("text_or_background",CLICKED_TEXT_BTN);
						sprefs_edit.apply();
						// Each changed color goes into its own list: text colors into the text
						// custom-color preferences, background colors into the background ones.
						saveCustomColorPreference(ONLY_TEXT_NO_BACKGROUND_TYPE, ColorState.TextColor);
						saveCustomColorPreference(ONLY_BACKGROUND_NO_TEXT_TYPE, ColorState.BackgroundColor);
						
						rtListener.getSelectColor(ColorState.TextColor,ColorState.BackgroundColor, CHANGED_TEXT_AND_BACKGROUND_COLOR);
					}else if(isTextColorChanged){
						sprefs_edit.putInt("text_or_background",CLICKED_TEXT_BTN);
						sprefs_edit.apply();
						saveCustomColorPreference(ONLY_TEXT_NO_BACKGROUND_TYPE, ColorState.TextColor);
						rtListener.getSelectColor(ColorState.TextColor,ColorState.BackgroundColor, CHANGED_ONLY_TEXT_COLOR);
					}else if(isBackgroundColorChanged){
						sprefs_edit.putInt("text_or_background",CLICKED_BACKGROUND_BTN);
						sprefs_edit.apply();
						saveCustomColorPreference(ONLY_BACKGROUND_NO_TEXT_TYPE, ColorState.BackgroundColor);
						rtListener.getSelectColor(ColorState.TextColor,ColorState.BackgroundColor, CHANGED_ONLY_BACKGROUND_COLOR);
					}else{
						rtListener.getSelectColor(ColorState.TextColor,ColorState.BackgroundColor, CHANGED_NONE);
					}
					break;
				}
				dismiss();				
			}
		});

		CancelBtn=(Button)view.findViewById(R.id.CancelButton);
		CancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();				
			}
		});

		// No dialog buttons are set; OK and Cancel are views inside the inflated layout.
		return new AlertDialog.Builder(mActivity,R.style.myDialog)
		.setView(view)
		.create();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	/**
	 * Loads the six stored custom colors for the given show type into cellColor[12..17]. If the
	 * value is not found among all 18 entries, it is put in the first zero slot. When all six are
	 * full, the slots shift left, color1 drops out and the new value goes last. Example:
	 * A,B,0,0,0,0 plus C gives A,B,C,0,0,0; A..F plus G gives B..G. A value of 0 always matches an
	 * empty slot, so it is never added.
	 */
	private void saveCustomColorPreference(int showtype, int colorvalue){
		SharedPreferences preference = null;
		SharedPreferences.Editor sp_edit;
		int i;
		switch(showtype){
		case ONLY_TEXT_NO_BACKGROUND_TYPE:
			preference = mActivity.getSharedPreferences("inputoutputactivity_text_customcolor", 0);
			
			cellColor[12]=preference.getInt("color1", 0);
			cellColor[13]=preference.getInt("color2", 0);
			cellColor[14]=preference.getInt("color3", 0);
			cellColor[15]=preference.getInt("color4", 0);
			cellColor[16]=preference.getInt("color5", 0);
			cellColor[17]=preference.getInt("color6", 0);
			
			break;
		case ONLY_BACKGROUND_NO_TEXT_TYPE:
		case ONLY_BACKGROUND_NO_TEXT_BUT_SHOW_TEXT_TYPE:
			preference = mActivity.getSharedPreferences("inputoutputactivity_background_customcolor", 0);
			
			cellColor[12]=preference.getInt("color1", 0);
			cellColor[13]=preference.getInt("color2", 0);
			cellColor[14]=preference.getInt("color3", 0);
			cellColor[15]=preference.getInt("color4", 0);
			cellColor[16]=preference.getInt("color5", 0);
			cellColor[17]=preference.getInt("color6", 0);
			break;
		}
		// The search covers the preset entries still in cellColor as well, so a color already
		// shown as a preset is not stored as custom.
		boolean isThere=false;
		for(i=0;i<cellColorId.length;i++){
			if(cellColor[i]==colorvalue){
				isThere=true;
				break;
			}
		}
		if(isThere==false){
			// put the color in the first free custom slot, or shift the oldest one out
			for(i=12;i<18;i++){
				if(cellColor[i]==0) break;
			}
			// i stops below 18 only when an empty slot was found.
			if(i<18) cellColor[i]=colorvalue;
			else{
				for(i=0;i<5;i++)
					cellColor[12+i]=cellColor[13+i];
				cellColor[17]=colorvalue;
			}
		}
		// preference stays null for other show types, and then nothing is written.
		if(preference!=null){
			sp_edit=preference.edit();
			sp_edit.putInt("color1", cellColor[12]);
			sp_edit.putInt("color2", cellColor[13]);
			sp_edit.putInt("color3", cellColor[14]);
			sp_edit.putInt("color4", cellColor[15]);
			sp_edit.putInt("color5", cellColor[16]);
			sp_edit.putInt("color6", cellColor[17]);
			sp_edit.apply();
		}
	}

	/**
	 * Working state for TEXT_AND_BACKGROND_TYPE only. It is static, so it carries over between
	 * dialogs until onCreateDialog reseeds it from the arguments.
	 */
	private static class ColorState{
		static int TextColor;
		static int oldTextColor;
		static int BackgroundColor;
		static int oldBackgroundColor;
		static int textOrBackground;
		static int scheduleKind;
		static boolean SolarOrLunar;
	}
	
	/**
	 * The combined mode's starting toggle is text when the text color differs from its default.
	 * Otherwise it is background when the background differs. Otherwise it is the stored
	 * "text_or_background" value, which defaults to text. textOrBackground must be set before
	 * setColorPallete, because the CONTENT_TEXT_BACKGROUND_COLOR palette depends on it.
	 */
	private void setListener(final View view){
		int i;
		
		if(showType==TEXT_AND_BACKGROND_TYPE){
			((LinearLayout)view.findViewById(R.id.lay_SetTextOrBackGround)).setVisibility(View.VISIBLE);
			
			boolean changedTextColor=isChangedContentTextColor();
			boolean changedBackgroundColor=isChangedContentBackgroundColor();
			
			if(changedTextColor){
				ColorState.textOrBackground=CLICKED_TEXT_BTN;
				changeTextOrBackgroundIcon(view);
			}else if(changedBackgroundColor){
				ColorState.textOrBackground=CLICKED_BACKGROUND_BTN;
				changeTextOrBackgroundIcon(view);
			}else{
				SharedPreferences sprefs;
				sprefs=mActivity.getSharedPreferences("schedule_color", 0);
				if(sprefs.getInt("text_or_background",CLICKED_TEXT_BTN)!=CLICKED_BACKGROUND_BTN){
					ColorState.textOrBackground=CLICKED_TEXT_BTN;
					changeTextOrBackgroundIcon(view);
				}else{
					ColorState.textOrBackground=CLICKED_BACKGROUND_BTN;
					changeTextOrBackgroundIcon(view);
				}
			}
			// Switching the toggle refills the palette, which may swap in the other preset and
			// custom list, and moves both HSL views to the color now being edited.
			view.findViewById(R.id.BtnSetTextColor).setOnClickListener(new View.OnClickListener(){				
				@Override
				public void onClick(View v) {
					ColorState.textOrBackground=CLICKED_TEXT_BTN;
					setColorPallete(view);
					changeTextOrBackgroundIcon(view);
					invalidate_HSLColorView();
					invalidate_HSLColorView_expansion(ColorState.TextColor);
				}
			});
			view.findViewById(R.id.BtnSetBackgroundColor).setOnClickListener(new View.OnClickListener(){				
				@Override
				public void onClick(View v) {
					ColorState.textOrBackground=CLICKED_BACKGROUND_BTN;
					setColorPallete(view);
					changeTextOrBackgroundIcon(view);
					invalidate_HSLColorView();
					invalidate_HSLColorView_expansion(ColorState.BackgroundColor);
				}
			});
		}else{
			((LinearLayout)view.findViewById(R.id.lay_SetTextOrBackGround)).setVisibility(View.GONE);
		}
		setColorView();
		setColorPallete(view);
		// All cells share one handler shape: the tag gives the cellColor index, and the color
		// there becomes the working color for the current mode or toggle.
		for(i=0;i<cellColorId.length;i++){
			view.findViewById(cellColorId[i]).setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					switch(showType){
					case ONLY_TEXT_NO_BACKGROUND_TYPE:
						textColor=cellColor[Integer.parseInt(v.getTag().toString())];
						break;
					case ONLY_BACKGROUND_NO_TEXT_TYPE:
					case ONLY_BACKGROUND_NO_TEXT_BUT_SHOW_TEXT_TYPE:
						backgroundColor=cellColor[Integer.parseInt(v.getTag().toString())];
						break;
					case TEXT_AND_BACKGROND_TYPE:
						if(ColorState.textOrBackground == CLICKED_TEXT_BTN)
							ColorState.TextColor=cellColor[Integer.parseInt(v.getTag().toString())];
						else ColorState.BackgroundColor=cellColor[Integer.parseInt(v.getTag().toString())];
						break;						
					}
					
					setColorView();
					
					invalidate_HSLColorView();
					// Recenters the expansion view on the clicked cell's color.
					invalidate_HSLColorView_expansion(cellColor[Integer.parseInt(v.getTag().toString())]);
				}				
			});
		}
		// Must be found before invalidate_HSLColorView runs; the cell handlers use it only on
		// later clicks.
		mHSLColorView = (HSLColorView)view.findViewById(R.id.hslColorView);
		invalidate_HSLColorView();
		// A wheel pick updates the working color and recenters the expansion view, but does not
		// call invalidate_HSLColorView on the wheel itself.
		mHSLColorView.setOnClickListener(new HSLColorView.ColorClickListener() {
			@Override
			public void onClick(int color) {
				switch(showType){
				case ONLY_TEXT_NO_BACKGROUND_TYPE:
					textColor=color;
					break;
				case ONLY_BACKGROUND_NO_TEXT_TYPE:
				case ONLY_BACKGROUND_NO_TEXT_BUT_SHOW_TEXT_TYPE:
					backgroundColor=color;
					break;
				case TEXT_AND_BACKGROND_TYPE:
					if(ColorState.textOrBackground == CLICKED_TEXT_BTN)
						ColorState.TextColor=color;
					else ColorState.BackgroundColor=color;
					break;
				}
				setColorView();
				invalidate_HSLColorView_expansion(color);
			}				
		});
		mHSLColorView_expansion=(HSLColorView_expansion)view.findViewById(R.id.hslColorView_expansion);
		// Centers the expansion view on the color being edited when the dialog opens.
		switch(showType){
		case ONLY_TEXT_NO_BACKGROUND_TYPE:
			invalidate_HSLColorView_expansion(textColor);
			break;
		case ONLY_BACKGROUND_NO_TEXT_TYPE:
		case ONLY_BACKGROUND_NO_TEXT_BUT_SHOW_TEXT_TYPE:
			invalidate_HSLColorView_expansion(backgroundColor);
			break;
		case TEXT_AND_BACKGROND_TYPE:
			if(ColorState.textOrBackground == CLICKED_TEXT_BTN)
				invalidate_HSLColorView_expansion(ColorState.TextColor);
			else invalidate_HSLColorView_expansion(ColorState.BackgroundColor);
			break;
		}
		// A pick here only updates the working color and the preview; neither HSL view is redrawn.
		mHSLColorView_expansion.setOnClickListener(new HSLColorView_expansion.OnColorClickListener() {
			@Override
			public void onClick(int color) {
				switch(showType){
				case ONLY_TEXT_NO_BACKGROUND_TYPE:
					textColor=color;
					break;
				case ONLY_BACKGROUND_NO_TEXT_TYPE:
				case ONLY_BACKGROUND_NO_TEXT_BUT_SHOW_TEXT_TYPE:
					backgroundColor=color;
					break;
				case TEXT_AND_BACKGROND_TYPE:
					if(ColorState.textOrBackground == CLICKED_TEXT_BTN)
						ColorState.TextColor=color;
					else ColorState.BackgroundColor=color;
					break;
				}
				setColorView();
			}				
		});
	}
	
	/**
	 * The center color is set before setHSLColorView and invalidate, so the redraw uses the new
	 * center.
	 */
	public void invalidate_HSLColorView_expansion(int color){
		mHSLColorView_expansion.setCenterColor(color);
		mHSLColorView_expansion.setHSLColorView();
		mHSLColorView_expansion.invalidate();	
	}
	/**
	 * Marks the color being edited for the current mode on the wheel, then refreshes its selection
	 * box and redraws it.
	 */
	private void invalidate_HSLColorView(){
		switch(showType){
		case ONLY_TEXT_NO_BACKGROUND_TYPE:
			mHSLColorView.setSelectColor(textColor);
			break;
		case ONLY_BACKGROUND_NO_TEXT_TYPE:
		case ONLY_BACKGROUND_NO_TEXT_BUT_SHOW_TEXT_TYPE:
			mHSLColorView.setSelectColor(backgroundColor);
			break;
		case TEXT_AND_BACKGROND_TYPE:
			if(ColorState.textOrBackground == CLICKED_TEXT_BTN)
				mHSLColorView.setSelectColor(ColorState.TextColor);
			else mHSLColorView.setSelectColor(ColorState.BackgroundColor);
			break;
		}
		mHSLColorView.initSelectColorBox();
		mHSLColorView.invalidate();
	}
	
	/**
	 * The active button gets black text and the other gets gray 0xFFC0C0C0, each with its own
	 * drawable. Any other textOrBackground value leaves both buttons unchanged.
	 */
	private void changeTextOrBackgroundIcon(View v){
		switch(ColorState.textOrBackground){
		case CLICKED_TEXT_BTN:
			((TextView)v.findViewById(R.id.BtnSetTextColor)).setBackgroundResource(R.drawable.bg_rectangle_round_corner_unselected_to_left);
			((TextView)v.findViewById(R.id.BtnSetTextColor)).setTextColor(Color.BLACK);
			((TextView)v.findViewById(R.id.BtnSetBackgroundColor)).setBackgroundResource(R.drawable.bg_rectangle_round_corner_selected_with_trasnparent_white_to_right);
			((TextView)v.findViewById(R.id.BtnSetBackgroundColor)).setTextColor(0xFFC0C0C0);
			break;
		case CLICKED_BACKGROUND_BTN:
			((TextView)v.findViewById(R.id.BtnSetTextColor)).setBackgroundResource(R.drawable.bg_rectangle_round_corner_selected_to_left);
			((TextView)v.findViewById(R.id.BtnSetTextColor)).setTextColor(0xFFC0C0C0);
			((TextView)v.findViewById(R.id.BtnSetBackgroundColor)).setBackgroundResource(R.drawable.bg_rectangle_round_corner_unselected_with_trasnparent_white_to_right);
			((TextView)v.findViewById(R.id.BtnSetBackgroundColor)).setTextColor(Color.BLACK);
			break;			
		}
	}	
	
	/**
	 * Redraws the preview with both colors in every mode. ONLY_BACKGROUND_NO_TEXT_TYPE blanks the
	 * text, so only the background shows.
	 */
	private void setColorView(){
		switch(showType){
		case ONLY_TEXT_NO_BACKGROUND_TYPE:
			colorView.setText(mText);
			colorView.setTextColor(textColor);
			colorView.setBackgroundColor(backgroundColor);
			break;
		case ONLY_BACKGROUND_NO_TEXT_TYPE:
			colorView.setText("");
			colorView.setTextColor(textColor);
			colorView.setBackgroundColor(backgroundColor);
			break;
		case ONLY_BACKGROUND_NO_TEXT_BUT_SHOW_TEXT_TYPE:
			colorView.setText(mText);
			colorView.setTextColor(textColor);
			colorView.setBackgroundColor(backgroundColor);
			break;
		case TEXT_AND_BACKGROND_TYPE:
			colorView.setText(mText);
			colorView.setTextColor(ColorState.TextColor);
			colorView.setBackgroundColor(ColorState.BackgroundColor);
			break;
		}
	}
	
	/**
	 * Clears all 18 entries first, so cells past a preset's length stay 0. Such a custom row is
	 * then hidden by showCustomColorBtn. The five widget top kinds share one array, and so do the
	 * five widget background kinds.
	 */
	private void setColorPallete(View v){
		int i,j;
		Arrays.fill(cellColor, 0);
		switch(colorType){
		case TOP_DESIGN_TEXT_COLOR:
			for(i=0;i<CalendarImages.DEFAULT_TOP_DESIGN_TEXT_COLOR.length;i++){
				cellColor[i]=CalendarImages.DEFAULT_TOP_DESIGN_TEXT_COLOR[i];
			}
			break;
		case TOP_DESIGN_BACKGROUND_COLOR:
			for(i=0;i<CalendarImages.DEFAULT_TOP_DESIGN_BACKGROUND_COLOR.length;i++){
				cellColor[i]=CalendarImages.DEFAULT_TOP_DESIGN_BACKGROUND_COLOR[i];
			}
			break;
		case WEEK_DAY_COLOR:
			for(i=0;i<CalendarImages.DEFAULT_WEEK_DAY_COLOR.length;i++){
				cellColor[i]=CalendarImages.DEFAULT_WEEK_DAY_COLOR[i];
			}
			break;
		case SATURDAY_COLOR:
			for(i=0;i<CalendarImages.DEFAULT_SATURDAY_COLOR.length;i++){
				cellColor[i]=CalendarImages.DEFAULT_SATURDAY_COLOR[i];
			}
			break;
		case SUNDAY_COLOR:
			for(i=0;i<CalendarImages.DEFAULT_SUNDAY_COLOR.length;i++){
				cellColor[i]=CalendarImages.DEFAULT_SUNDAY_COLOR[i];
			}
			break;
		case HOLIDAY_COLOR:
			for(i=0;i<CalendarImages.DEFAULT_HOLIDAY_COLOR.length;i++){
				cellColor[i]=CalendarImages.DEFAULT_HOLIDAY_COLOR[i];
			}
			break;
		case TODAY_COLOR:
			for(i=0;i<CalendarImages.DEFAULT_TODAY_COLOR.length;i++){
				cellColor[i]=CalendarImages.DEFAULT_TODAY_COLOR[i];
			}
			break;
		case BOTTOM_DESIGN_COLOR:
			for(i=0;i<CalendarImages.DEFAULT_BOTTOM_DESIGN_COLOR.length;i++){
				cellColor[i]=CalendarImages.DEFAULT_BOTTOM_DESIGN_COLOR[i];
			}
			break;
		case ANNIVERSARY_COLOR:
			for(i=0;i<CalendarImages.DEFAULT_ANNIVERSARY_COLOR.length;i++){
				cellColor[i]=CalendarImages.DEFAULT_ANNIVERSARY_COLOR[i];
			}
			break;
		case OX_COLOR:
			for(i=0;i<CalendarImages.DEFAULT_OX_COLOR.length;i++){
				cellColor[i]=CalendarImages.DEFAULT_OX_COLOR[i];
			}
			break;
		case DAY_TEXT_COLOR:
			for(i=0;i<CalendarImages.DEFAULT_DAY_TEXT_COLOR.length;i++){
				cellColor[i]=CalendarImages.DEFAULT_DAY_TEXT_COLOR[i];
			}
			break;
		case DAY_BACKGROUND_COLOR:
			// Skips entry 0 of this preset: entry 1 goes to cell 0, entry 2 to cell 1, and so on.
			for(i=1,j=0;i<CalendarImages.DEFAULT_DAY_BACKGROUND_COLOR.length;i++,j++){
				cellColor[j]=CalendarImages.DEFAULT_DAY_BACKGROUND_COLOR[i];
			}
			break;
		case CONTENT_TEXT_BACKGROUND_COLOR:
			if(ColorState.textOrBackground==CLICKED_BACKGROUND_BTN){
				for(i=0;i<CalendarImages.DEFAULT_CONTENT_BACKGROUND_COLOR.length;i++){
					cellColor[i]=CalendarImages.DEFAULT_CONTENT_BACKGROUND_COLOR[i];
				}
				SharedPreferences sprefs_custom_color;
				sprefs_custom_color = mActivity.getSharedPreferences("inputoutputactivity_background_customcolor", 0);
				cellColor[12]=sprefs_custom_color.getInt("color1", 0);
				cellColor[13]=sprefs_custom_color.getInt("color2", 0);
				cellColor[14]=sprefs_custom_color.getInt("color3", 0);
				cellColor[15]=sprefs_custom_color.getInt("color4", 0);
				cellColor[16]=sprefs_custom_color.getInt("color5", 0);
				cellColor[17]=sprefs_custom_color.getInt("color6", 0);	
			}else{
				for(i=0;i<CalendarImages.DEFAULT_CONTENT_TEXT_COLOR.length;i++){
					cellColor[i]=CalendarImages.DEFAULT_CONTENT_TEXT_COLOR[i];
				}
				SharedPreferences sprefs_custom_color;
				sprefs_custom_color = mActivity.getSharedPreferences("inputoutputactivity_text_customcolor", 0);
				cellColor[12]=sprefs_custom_color.getInt("color1", 0);
				cellColor[13]=sprefs_custom_color.getInt("color2", 0);
				cellColor[14]=sprefs_custom_color.getInt("color3", 0);
				cellColor[15]=sprefs_custom_color.getInt("color4", 0);
				cellColor[16]=sprefs_custom_color.getInt("color5", 0);
				cellColor[17]=sprefs_custom_color.getInt("color6", 0);	
			}
			break;
		case WIDGET_55_TOP_COLOR:
		case WIDGET_44_TOP_COLOR:
		case WIDGET_41_TOP_COLOR:
		case WIDGET_41_TOP_RIGHT_COLOR:
		case WIDGET_11_TOP_COLOR:
			for(i=0;i<CalendarImages.DEFAULT_WIDGET_55_TOP_COLOR.length;i++){
				cellColor[i]=CalendarImages.DEFAULT_WIDGET_55_TOP_COLOR[i];
			}
			break;
		case WIDGET_55_DAY_BACKGROUND_COLOR:
		case WIDGET_44_DAY_BACKGROUND_COLOR:
		case WIDGET_41_DAY_BACKGROUND_COLOR:
		case WIDGET_41_CONTENT_BACKGROUND_COLOR:
		case WIDGET_11_DAY_BACKGROUND_COLOR:
			for(i=0;i<CalendarImages.DEFAULT_WIDGET_55_DAY_BACKGROUND_COLOR.length;i++){
				cellColor[i]=CalendarImages.DEFAULT_WIDGET_55_DAY_BACKGROUND_COLOR[i];
			}
			break;
		case SCHEDULE_BACKGROUND_COLOR:
			for(i=0;i<CalendarImages.DEFAULT_SCHEDULE_BACKGROUND_COLOR.length;i++){
				cellColor[i]=CalendarImages.DEFAULT_SCHEDULE_BACKGROUND_COLOR[i];
			}
			break;
		case CALENDAR_BACKGROUND_COLOR:
			for(i=0;i<CalendarImages.DEFAULT_CALENDAR_BACKGROUND_COLOR.length;i++){
				cellColor[i]=CalendarImages.DEFAULT_CALENDAR_BACKGROUND_COLOR[i];
			}
			break;
		default:
			for(i=0;i<CalendarImages.DEFAULT_COLOR.length;i++){
				cellColor[i]=CalendarImages.DEFAULT_COLOR[i];
			}
			
		}
		// Runs after the fill so that row visibility matches the new custom slots.
		showCustomColorBtn(v);
		for(i=0;i<cellColorId.length;i++){
			// Schedule backgrounds always draw the pattern image over the cell color, so
			// translucent colors show the pattern through.
			if(colorType==SCHEDULE_BACKGROUND_COLOR){
				((ImageView)v.findViewById(cellColorId[i])).setImageResource(R.drawable.transparent_background_image);
				v.findViewById(cellColorId[i]).setBackgroundColor(cellColor[i]);
			}else{
				// fully transparent white is shown with the transparency pattern
				if(cellColor[i]==16777215){
					v.findViewById(cellColorId[i]).setBackgroundResource(R.drawable.transparent_background_image);
				}else v.findViewById(cellColorId[i]).setBackgroundColor(cellColor[i]);
			}
		}
	
	}
	
	/**
	 * scheduleKind and SolarOrLunar come from the arguments. Kind 3 compares with memoTextColor,
	 * kind 22 with the solar or lunar text color, and any other kind with workTextColor.
	 */
	private boolean isChangedContentTextColor(){
		switch(ColorState.scheduleKind){
		case 3:
			return ColorState.TextColor!=CalendarSettings.memoTextColor;
		case 22:
			if(ColorState.SolarOrLunar)
				return ColorState.TextColor!=CalendarSettings.solarTextColor;
			else return ColorState.TextColor!=CalendarSettings.lunarTextColor;
		default:
			return ColorState.TextColor!=CalendarSettings.workTextColor;
		}
	}
	
	/**
	 * Counts as changed for any value other than 16777215 (0x00FFFFFF), including 0.
	 */
	private boolean isChangedContentBackgroundColor(){
		return ColorState.BackgroundColor!=16777215;
	}
	
	/**
	 * Slots are filled in order, so a 0 means the slot is empty. When slot 12 is empty the whole
	 * custom row is hidden; otherwise each later cell is hidden only if its own slot is 0.
	 */
	private void showCustomColorBtn(View v){
		if(cellColor[12]==0){
			((TableRow)v.findViewById(R.id.lay_Tableleft3)).setVisibility(View.GONE);
		}else{
			((TableRow)v.findViewById(R.id.lay_Tableleft3)).setVisibility(View.VISIBLE);
			v.findViewById(R.id.CellCustomColor1).setVisibility(View.VISIBLE);
			if(cellColor[13]==0)
				v.findViewById(R.id.CellCustomColor2).setVisibility(View.GONE);
			else v.findViewById(R.id.CellCustomColor2).setVisibility(View.VISIBLE);
			if(cellColor[14]==0)
				v.findViewById(R.id.CellCustomColor3).setVisibility(View.GONE);
			else v.findViewById(R.id.CellCustomColor3).setVisibility(View.VISIBLE);
			if(cellColor[15]==0)
				v.findViewById(R.id.CellCustomColor4).setVisibility(View.GONE);
			else v.findViewById(R.id.CellCustomColor4).setVisibility(View.VISIBLE);
			if(cellColor[16]==0)
				v.findViewById(R.id.CellCustomColor5).setVisibility(View.GONE);
			else v.findViewById(R.id.CellCustomColor5).setVisibility(View.VISIBLE);
			if(cellColor[17]==0)
				v.findViewById(R.id.CellCustomColor6).setVisibility(View.GONE);
			else v.findViewById(R.id.CellCustomColor6).setVisibility(View.VISIBLE);
		}
	}

}
