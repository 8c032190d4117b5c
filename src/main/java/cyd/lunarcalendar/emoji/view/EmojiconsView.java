/*
 * Builds an emoji picker made of a ViewPager with a recents page at index 0 and a people page at
 * index 1, two tabs that switch pages, and four touch targets that jump the people grid to fixed
 * item positions. Each page change comes back through onPageSelected, which highlights the
 * matching tab and saves the index in RecentsManager so that the next construction reopens that
 * page. addRecentEmoji passes an emoji on to the recents page, which stores it and refreshes its
 * grid. The static click listener is shared by every instance, and RecentsPage reads it when an
 * emoji is tapped.
 */
package cyd.lunarcalendar.emoji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;
import java.util.List;

import app.lunarcalendar.R;
import emoji.EmojiCodes;
import emoji.EmojiTable;
import emoji.RecentEmojiListener;
import emoji.RecentsManager;

/*
 *This class manage the emoji icon with others classes.
 */
public class EmojiconsView extends LinearLayout implements ViewPager.OnPageChangeListener, RecentEmojiListener {

    /**
     * Static, so one call to setOnEmojiconClickedListener applies to every instance of this view.
     */
    static EmojiconsPage.EmojiconClickListener onEmojiconClickedListener;
    private ViewPager emojisPager;
    private View[] mEmojiTabs;
    private PagerAdapter mEmojisAdapter;
    /**
     * Starts at -1, meaning no tab is highlighted yet, so the first onPageSelected is neither
     * skipped by the equality check nor made to clear a tab.
     */
    private int mEmojiTabLastSelectedIndex = -1;
    private RecentsManager mRecentsManager;
    Context mContext;

    /**
     * Everything is inflated and wired in the constructor, so the view is complete once it is
     * created from an XML layout.
     */
    public EmojiconsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        View v = createCustomView();
        v.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        addView(v);
    }

    private View createCustomView() {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.emojicons, null, false);

        emojisPager = view.findViewById(R.id.emojis_pager);
        // Registered before the saved page is restored at the end of createCustomView, so that
        // restoring the page can reach onPageSelected.
        emojisPager.addOnPageChangeListener(this);

        // The recents page gets no emoji array because its data comes from RecentsManager; the
        // people page gets this view as its RecentEmojiListener.
        EmojiconsPage recentsPage = new RecentsPage(mContext, null, null, this, "recent");
        EmojiconsPage peoplePage = new EmojiconsPage(mContext, EmojiTable.DATA, this, this, "people");
        // List order sets the pager index: 0 is recents and 1 is people, which matches the tab
        // indexes and the page index saved in RecentsManager.
        List<EmojiconsPage> pages = Arrays.asList(recentsPage, peoplePage);
        mEmojisAdapter = new EmojiconsPagerAdapter(pages);
        emojisPager.setAdapter(mEmojisAdapter);

        //EmojiconsView Navigation Tabs listener
        mEmojiTabs = new View[2];
        mEmojiTabs[0] = view.findViewById(R.id.emojis_tab_0_recents);
        mEmojiTabs[1] = view.findViewById(R.id.emojis_tab_1_people);
        for (int i = 0; i < mEmojiTabs.length; i++) {
            // Copied into a final local so that each listener captures its own index.
            final int position = i;
            mEmojiTabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the switch, setSelection(1) on the grid tagged "people" is posted, so
                    // it runs after the current event has been handled and not during the page
                    // change.
                    emojisPager.setCurrentItem(position);
                    ((GridView) emojisPager.findViewWithTag("people")).post(new Runnable() {
                        @Override
                        public void run() {
                            ((GridView) emojisPager.findViewWithTag("people")).setSelection(1);
                        }
                    });
                }
            });
        }

        // Each of the four targets switches to the people page and scrolls its grid to a fixed
        // item: emo_1 to 140, emo_2 to 193, emo_3 to 315 and emo_4 to 511.
        view.findViewById(R.id.emo_1).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                emojisPager.setCurrentItem(1);
                ((GridView) emojisPager.findViewWithTag("people")).post(new Runnable() {
                    @Override
                    public void run() {
                        ((GridView) emojisPager.findViewWithTag("people")).setSelection(140);
                    }
                });
                // Returning false leaves the touch unconsumed; onTouch runs for each event of a
                // gesture, so down and up both repeat the jump.
                return false;
            }
        });
        view.findViewById(R.id.emo_2).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                emojisPager.setCurrentItem(1);
                ((GridView) emojisPager.findViewWithTag("people")).post(new Runnable() {
                    @Override
                    public void run() {
                        ((GridView) emojisPager.findViewWithTag("people")).setSelection(193);
                    }
                });
                return false;
            }
        });
        view.findViewById(R.id.emo_3).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                emojisPager.setCurrentItem(1);
                ((GridView) emojisPager.findViewWithTag("people")).post(new Runnable() {
                    @Override
                    public void run() {
                        ((GridView) emojisPager.findViewWithTag("people")).setSelection(315);
                    }
                });
                return false;
            }
        });
        view.findViewById(R.id.emo_4).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                emojisPager.setCurrentItem(1);
                ((GridView) emojisPager.findViewWithTag("people")).post(new Runnable() {
                    @Override
                    public void run() {
                        ((GridView) emojisPager.findViewWithTag("people")).setSelection(511);
                    }
                });
                return false;
            }
        });

        //reload last selected view
        mRecentsManager = RecentsManager.getInstance(view.getContext());
        // For example, a saved page of 0 with an empty recents list is changed to 1, so the picker
        // opens on the people page.
        int page = mRecentsManager.getRecentPage();
        //if there are no recents select people page
        if (page == 0 && mRecentsManager.size() == 0)
            page = 1;

        // Page 0 is the pager's current item at start, so its tab is highlighted by calling
        // onPageSelected directly; other pages jump there without animation through
        // setCurrentItem.
        if (page == 0)
            onPageSelected(page);
        else
            emojisPager.setCurrentItem(page, false);

        return view;
    }

    public static void setOnEmojiconClickedListener(EmojiconsPage.EmojiconClickListener listener) {
        onEmojiconClickedListener = listener;
    }


    /**
     * The recents page is looked up by type on each call, and the emoji is handed to it to store
     * and display.
     */
    @Override
    public void addRecentEmoji(Context context, EmojiCodes emoji) {
        EmojiconsPagerAdapter pagerAdapter = (EmojiconsPagerAdapter) emojisPager.getAdapter();
        RecentsPage fragment = pagerAdapter.getRecentFragment();
        fragment.addRecentEmoji(context, emoji);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Repeat selections of the same page are ignored, so the tab state and the saved page are
        // not rewritten.
        if (mEmojiTabLastSelectedIndex == position) return;
        switch (position) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // The range check skips clearing a tab when the previous index is still the
                // initial -1.
                if (mEmojiTabLastSelectedIndex >= 0 && mEmojiTabLastSelectedIndex < mEmojiTabs.length) {
                    mEmojiTabs[mEmojiTabLastSelectedIndex].setSelected(false);
                }
                mEmojiTabs[position].setSelected(true);
                mEmojiTabLastSelectedIndex = position;
                // Saved so that the next construction of this view reopens the same page.
                mRecentsManager.setRecentPage(position);

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves the prebuilt root view of each page, and that view object also acts as the page's
     * key.
     */
    private static class EmojiconsPagerAdapter extends PagerAdapter {
        private List<EmojiconsPage> views;

        public EmojiconsPagerAdapter(List<EmojiconsPage> views) {
            super();
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view object is returned each time a page is instantiated; destroyItem
            // removes it from the pager so it can be added again later.
            View v = views.get(position).rootView;
            ((ViewPager) container).addView(v, 0);
            return v;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg1 == arg0;
        }

        /**
         * Returns the first RecentsPage in the list, or null if there is none; here it is always
         * the page at index 0.
         */
        public RecentsPage getRecentFragment() {
            for (EmojiconsPage page : views) {
                if (page instanceof RecentsPage) {
                    return (RecentsPage) page;
                }
            }
            return null;
        }
    }
}
