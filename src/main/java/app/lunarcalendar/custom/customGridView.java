/*
 * Wraps a calendar GridView in a RelativeLayout and floats extra TextViews over it for events that
 * span several days. The small adapter reports each such event through setDayRepeatText, which
 * queues it in dayRepeatDataArray and hooks a global-layout listener to the event's first-day
 * cell. At layout, that listener turns the entry into an overlay spanning the days, placed from
 * the screen origin recorded in onLayout. removeDayRepeatTextView retires the current overlays and
 * the queue, and they are removed at the next layout. Magnify requests from either adapter are
 * passed on to the context when it implements MagnifyReturnListener.
 */
package app.lunarcalendar.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.lunarcalendar.AppState;
import app.lunarcalendar.CalendarData;
import app.lunarcalendar.R;
import app.lunarcalendar.ScreenMetrics;
import app.lunarcalendar.etc.AppUtils;

import java.util.ArrayList;

public class customGridView extends RelativeLayout {

    private Context mContext;
    private GridView mCalendarGridView;

    /**
     * Screen position of this layout's top-left corner, set in onLayout; overlays are not created
     * while leftTop is 0.
     */
    private int leftStart, leftTop;
    /**
     * Queued multi-day events; each one is matched to its layout listener by the listener's hash
     * code.
     */
    ArrayList<DayRepeatData> dayRepeatDataArray = new ArrayList<>();
    /**
     * Overlays added since the last removeDayRepeatTextView call, which moves them to
     * dayRepeatOverlapTextViewArray_copy.
     */
    ArrayList<TextView> dayRepeatOverlapTextViewArray = new ArrayList<>();

    public customGridView(Context context) {
        super(context);
        init(context);
    }

    public customGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public customGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public customGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Either adapter may be null until its setter runs; the posted refreshes skip a null adapter.
     */
    private CalendarGridAdapter mGridAdapter_Big;
    private SmallCalendarAdapter mGridAdapter_Small;

    private void init(final Context ctx) {

        inflate(ctx, R.layout.grid_view_layout, this);

        leftStart = 0;
        leftTop = 0;
        mCalendarGridView = (GridView) findViewById(R.id.calendar_gridview);
        mGridAdapter_Small = null;
        mGridAdapter_Big = null;
        this.mContext = ctx;
        // A context that is no MagnifyReturnListener (a screen that only measures the layout)
        // leaves rtListener null; every call below checks for null.
        rtListener = ctx instanceof MagnifyReturnListener ? (MagnifyReturnListener)ctx : null;

        dayRepeatDataArray.clear();
        dayRepeatOverlapTextViewArray.clear();
    }


    /**
     * Implemented by the hosting context to receive the cell position used for magnification; both
     * adapter listeners and removeDayRepeatTextView call it.
     */
    public interface MagnifyReturnListener{
        void onReturnGetGridViewForMagnify(int lastImageCellPosition);
    }
    MagnifyReturnListener rtListener;



    //GridViewLayout 배경색 변경
    public void changeGridViewBackgroundColor(final int color) {

        mCalendarGridView.setBackgroundColor(color);

    }

    //GridView 배경 이미지 변경
    public void changeGridViewBackgroundImage(Drawable drawable) {

        mCalendarGridView.setBackground(drawable);

    }

    //달력 전체 배경색변경
    public void changeRootLayoutBackgroundColor(int color) {

        this.setBackgroundColor(color);

    }

    public void notifyDataSetChanged_GridView_Big() {

        // Posted, so the refresh runs later from the view's message queue; an adapter that is
        // still null by then is skipped.
        post(new Runnable() {
            @Override
            public void run() {
                if (mGridAdapter_Big == null) return;
                mGridAdapter_Big.notifyDataSetChanged();
            }
        });

    }

    public void notifyDataSetChanged_GridView_Small() {

        // Retiring the overlays first means any events the rebind reports are queued from an empty
        // list.
        removeDayRepeatTextView();
        post(new Runnable() {
            @Override
            public void run() {
                if (mGridAdapter_Small == null) return;
                mGridAdapter_Small.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Records the origin only when y is nonzero; a 0 counts as not yet placed, so the last
        // good origin is kept.
        int[] locations = new int[2];
        getLocationOnScreen(locations);
        if(locations[1] != 0){
            leftStart = locations[0];
            leftTop = locations[1];
        }
        super.onLayout(changed, l, t, r, b);
    }

    public void redrawSelectBox_Big(int x, int y) {

        post(new Runnable() {
            @Override
            public void run() {
                if (mGridAdapter_Big == null) return;
                mGridAdapter_Big.notifyDataSetChanged();
            }
        });

    }

    public void redrawSelectBox_Small(int x, int y) {

        post(new Runnable() {
            @Override
            public void run() {
                if (mGridAdapter_Small == null) return;
                mGridAdapter_Small.notifyDataSetChanged();
            }
        });

    }

    /**
     * One multi-day event waiting for its overlay: HTML text, size in dp, number of day columns to
     * span, grid position of the first day, a flag that dims it when false, and the cell whose
     * layout triggers it.
     */
    private static class DayRepeatData {
        String mText;
        float textSize;
        int dayRepeatLength, gridViewPosition, globalLayoutListener_hashCode;
        boolean isThisMonth;
        TextView firstDay_TextView;
    }

    /**
     * Runs before each adapter is set and before each small-grid refresh. Every call registers its
     * own one-shot listener; when several calls come before one layout, the first listener to run
     * removes all retired overlays and the rest find the copy list empty.
     */
    public void removeDayRepeatTextView(){

        // Each call adds the current overlays to the copy list, which keeps them until they are
        // removed. Both live lists are cleared at once so new entries start fresh, but the old
        // views stay attached until the next layout.
        dayRepeatOverlapTextViewArray_copy.addAll(dayRepeatOverlapTextViewArray);
        dayRepeatOverlapTextViewArray.clear();
        dayRepeatDataArray.clear();

    //다음 레이아웃 때 이전에 붙인 겹침 텍스트뷰들을 지우고, 확대 모드면 잠시 뒤 확대를 다시 요청한다
    ViewTreeObserver od = getViewTreeObserver();
        od.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                post(new Runnable() {
                    @Override
                    public void run() {

                        for (int i = 0; i < dayRepeatOverlapTextViewArray_copy.size(); i++) {
                            removeView(dayRepeatOverlapTextViewArray_copy.get(i));
                        }
                        dayRepeatOverlapTextViewArray_copy.clear();

                        // In magnify mode the request for CalendarData.CenterGridViewNumber is
                        // sent again 50 ms after the removal; if the context has no listener, an
                        // error toast is shown instead.
                        if (AppState.magnifyMode) {
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (rtListener != null) {
                                        rtListener.onReturnGetGridViewForMagnify(CalendarData.CenterGridViewNumber);
                                    } else {
                                        Toast.makeText(mContext, R.string.error, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, 50);
                        }

                    }
                });

                // Removing itself limits each call to a single cleanup pass.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });


}

    /**
     * Builds the listener that turns one queued event into an overlay. It does nothing while
     * leftTop is 0, so it stays registered and tries again on the next layout.
     */
    private ViewTreeObserver.OnGlobalLayoutListener getOnGlobalLayoutListener() {

        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(leftTop != 0){

                    // The unqualified hashCode() here is the listener's own, the value stored in
                    // globalLayoutListener_hashCode, so this finds the entry that registered it;
                    // if the queue was cleared in between, nothing is added.
                    int currentHashCode = hashCode();
                    int ar = -1;

                    for(int i = 0 ; i < dayRepeatDataArray.size() ; i++){
                        if(dayRepeatDataArray.get(i).globalLayoutListener_hashCode == currentHashCode){
                            ar = i;
                            break;
                        }
                    }
                    if(ar == -1) return;

                    TextView day_repeat_overlap_text = new TextView(mContext);
                    int[] location = new int[2];
                    dayRepeatDataArray.get(ar).firstDay_TextView.getLocationOnScreen(location);

                    float singleRowHeight = mContext.getResources().getDimension(R.dimen.calendar_single_day_high);
                    // There are seven columns per row, so grid position 9 lies on row 1.
                    int lineOfDayRepeatTextView = dayRepeatDataArray.get(ar).gridViewPosition/7;
                    int dayRepeatTextLayoutHeight = (int) AppUtils.convertDpToPixel(dayRepeatDataArray.get(ar).textSize, mContext);
                    //글자가 해당 줄의 아래 끝을 넘지 않을 때만 반복 일정 텍스트를 겹쳐 붙인다
                    int endFloorOfRepeatText = (int) (leftTop + (singleRowHeight * (lineOfDayRepeatTextView + 1)));
                    // Example: leftTop 300, row height 120 px and row 1 give a floor of 300 + 120
                    // × 2 = 540; with a text height of 36 px, the overlay is added only when the
                    // cell's top is at most 504.
                    if(location[1] + dayRepeatTextLayoutHeight <= endFloorOfRepeatText){
                        dayRepeatOverlapTextViewArray.add(day_repeat_overlap_text);

                        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // One column is a seventh of the screen width; at 1080 px that is about
                        // 154.3 px, so a three-day event gets (int) 462.9 = 462 px.
                        float backgroundWidth = ScreenMetrics.widthScreen_PX/7f;
                        params2.width = (int)(backgroundWidth * dayRepeatDataArray.get(ar).dayRepeatLength);
                        // Subtracting this layout's screen origin turns the cell's screen position
                        // into margins inside this layout.
                        params2.setMargins(location[0]-leftStart, location[1]-leftTop, 0, 0);

                        day_repeat_overlap_text.setLayoutParams(params2);

                        day_repeat_overlap_text.setGravity(Gravity.CENTER_VERTICAL);
                        day_repeat_overlap_text.setPadding((int)mContext.getResources().getDimension(R.dimen.day_repeat_text_view_padding), 0, 0, 0);
                        day_repeat_overlap_text.setTextScaleX(0.88f);
                        day_repeat_overlap_text.setMaxLines(1);
                        day_repeat_overlap_text.setEllipsize(TextUtils.TruncateAt.END);

                        day_repeat_overlap_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)dayRepeatDataArray.get(ar).textSize);
                        day_repeat_overlap_text.setText(Html.fromHtml(dayRepeatDataArray.get(ar).mText, Html.FROM_HTML_MODE_LEGACY));
                        // Entries with isThisMonth false are drawn at 19% opacity.
                        if(!dayRepeatDataArray.get(ar).isThisMonth){
                            day_repeat_overlap_text.setAlpha(0.19f);
                        }

                     // Adding the view is moved out of the layout callback into a later message.
                     post(new Runnable() {
                        @Override
                        public void run() {
                            addView(day_repeat_overlap_text);
                        }
                    });

                    }
                    // Unregisters from the first-day cell, so each entry yields at most one
                    // overlay; the leftTop and missing-entry cases return before this point, so in
                    // those cases the listener stays registered.
                    dayRepeatDataArray.get(ar).firstDay_TextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            }
        };
    }

    public void setAdapter_GridView_Big(CalendarGridAdapter mGridAdapter_B) {
        if (mGridAdapter_B == null) return;

        this.mGridAdapter_Big = mGridAdapter_B;
        // Overlays from the previous adapter are retired before the new one binds.
        removeDayRepeatTextView();
        // The big adapter only passes on magnify requests; it has no repeat-text callback.
        this.mGridAdapter_Big.setReturnListener(new CalendarGridAdapter.GridViewReturnListener(){

            @Override
            public void onReturnGetGridViewForMagnify(int lastImageCellPosition) {
                if(rtListener != null){
                    rtListener.onReturnGetGridViewForMagnify(lastImageCellPosition);
                }
            }
        });
        mCalendarGridView.setAdapter(mGridAdapter_B);

    }

    public void setAdapter_GridView_Small(SmallCalendarAdapter mGridAdapter_S) {
        if (mGridAdapter_S == null) return;

        this.mGridAdapter_Small = mGridAdapter_S;
        removeDayRepeatTextView();
        this.mGridAdapter_Small.setReturnListener(new SmallCalendarAdapter.ReturnListener() {

            @Override
            public void onReturnGetGridViewForMagnify(int lastImageCellPosition) {
                if(rtListener != null){
                    rtListener.onReturnGetGridViewForMagnify(lastImageCellPosition);
                }
            }

            // Stores the listener's hash code in the entry before registering the listener on the
            // first-day cell's tree observer, so the listener can find its own entry when layout
            // fires.
            @Override
            public void setDayRepeatText(TextView firstDay_TextView, String mText, float textSize, int dayRepeatLength, int gridViewPosition, boolean isThisMonth) {

                DayRepeatData dayRepeatData = new DayRepeatData();
                dayRepeatData.firstDay_TextView = firstDay_TextView;
                dayRepeatData.mText = mText;
                dayRepeatData.textSize = textSize;
                dayRepeatData.dayRepeatLength = dayRepeatLength;
                dayRepeatData.gridViewPosition = gridViewPosition;
                dayRepeatData.isThisMonth = isThisMonth;
                ViewTreeObserver.OnGlobalLayoutListener az = getOnGlobalLayoutListener();
                dayRepeatData.globalLayoutListener_hashCode  = az.hashCode();
                dayRepeatDataArray.add(dayRepeatData);

                ViewTreeObserver od = firstDay_TextView.getViewTreeObserver();
                od.addOnGlobalLayoutListener(az);

            }

        });

        mCalendarGridView.setAdapter(mGridAdapter_Small);

    }

    /**
     * Overlays waiting to be removed at the next layout; removeDayRepeatTextView fills this list
     * and its listener empties it.
     */
    ArrayList<TextView> dayRepeatOverlapTextViewArray_copy = new ArrayList<>();



}
