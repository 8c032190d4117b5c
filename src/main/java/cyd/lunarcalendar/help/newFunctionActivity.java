/*
 * Pages through functionCount new-feature pages by swiping, following the same flow as the help
 * screen. A single touch listener on both the progress image and the ViewFlipper stores the press
 * x. On release, MoveNextView or MovewPreviousView advances help_Progress with wraparound, picks
 * the matching progress image and flips with slide animations.
 */
package cyd.lunarcalendar.help;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import app.lunarcalendar.R;

public class newFunctionActivity extends Activity {

    private ViewFlipper m_viewFlipper;
    private int m_nPreTouchPosX = 0;

    private ImageView helpPorgressImageView;
    private int help_Progress = 0;

    /**
     * Page count used for wrapping, but the switch statements have images only for 0 to 2, so a
     * larger count also needs new cases.
     */
    private int functionCount = 3;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.new_function_dialog);

        ImageView btnBack = findViewById(R.id.btnClose);
        btnBack.setOnClickListener(new ImageView.OnClickListener(){
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        helpPorgressImageView = (ImageView) findViewById(R.id.help_progress);
        helpPorgressImageView.setOnTouchListener(MyTouchListener);

        m_viewFlipper = (ViewFlipper)findViewById(R.id.vlipper);
        m_viewFlipper.setOnTouchListener(MyTouchListener);
    }

    View.OnTouchListener MyTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {


            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                m_nPreTouchPosX = (int)event.getX();
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                int nCurTouchPosX = (int)event.getX();
                // A leftward swipe or a tap without movement goes forward, and a rightward swipe
                // goes back. For example, a press at 80 with a release at 260 shows the previous
                // page.
                if (nCurTouchPosX < m_nPreTouchPosX)
                    MoveNextView();
                else if (nCurTouchPosX > m_nPreTouchPosX)
                    MovewPreviousView();
                else
                    MoveNextView();

                m_nPreTouchPosX = nCurTouchPosX;
            }

            // ACTION_DOWN must be consumed for the ACTION_UP of the same gesture to arrive here.
            return true;
        }
    };


    private void MoveNextView() {

        // From the last page, 2 + 1 = 3 and 3 % 3 = 0, which returns to the first page as showNext
        // does.
        help_Progress = ++help_Progress % functionCount;

        switch (help_Progress) {
            case 0:
                helpPorgressImageView.setImageResource(R.drawable.ic_new_function_page_1);
                break;
            case 1:
                helpPorgressImageView.setImageResource(R.drawable.ic_new_function_page_2);
                break;
            case 2:
                helpPorgressImageView.setImageResource(R.drawable.ic_new_function_page_3);
                break;
        }

        m_viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.right_in));
        m_viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.left_out));
        m_viewFlipper.showNext();
    }

    private void MovewPreviousView() {
        // Going back from page 0 wraps to functionCount - 1, the last page, keeping pace with
        // showPrevious.
        --help_Progress;
        if(help_Progress < 0)
            help_Progress = functionCount - 1;

        switch (help_Progress) {
            case 0:
                helpPorgressImageView.setImageResource(R.drawable.ic_new_function_page_1);
                break;
            case 1:
                helpPorgressImageView.setImageResource(R.drawable.ic_new_function_page_2);
                break;
            case 2:
                helpPorgressImageView.setImageResource(R.drawable.ic_new_function_page_3);
                break;
        }

        // Reverse-direction animations make the previous page slide in from the left.
        m_viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.left_in));
        m_viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.right_out));
        m_viewFlipper.showPrevious();
    }
}
