/*
 * Paints a colored bar under each visible RecyclerView child, inset from both sides, over the
 * items after they are drawn.
 */
package app.lunarcalendar.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private final int mHeight;
    private final int mSpaceLeftRight;
    private final Paint mPaint = new Paint();

    public ListDividerDecoration(int height, int color, int spaceLeftRight) {
        mHeight = height;
        mPaint.setColor(color);
        mSpaceLeftRight = spaceLeftRight;
    }

    /**
     * Reserves no space, so each bar covers whatever lies just below its child, such as the top
     * rows of the next item.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // Example: child bottom 200, bottom margin 0, height 2, no padding, list width 1080
            // and inset 16 give a rectangle from (16,200) to (1064,202).
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mHeight;
           c.drawRect(left+mSpaceLeftRight, top, right-mSpaceLeftRight, bottom, mPaint);
        }
    }
}
