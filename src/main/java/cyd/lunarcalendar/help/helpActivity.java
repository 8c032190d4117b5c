/*
 * Shows a four-page help screen that the user pages through by swiping. One touch listener serves
 * both the progress image and the ViewFlipper: it records the x position on press and compares it
 * on release. MoveNextView and MovewPreviousView then step help_Progress with wraparound, swap the
 * progress image and flip the page with matching slide animations. The progress image matches the
 * flipper only while the flipper holds four children.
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

public class helpActivity extends Activity {

    private ViewFlipper m_viewFlipper;
    /**
     * Press position shared by both views, because they use one listener.
     */
    private int m_nPreTouchPosX = 0;

    private ImageView helpPorgressImageView;
    private int help_Progress = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.help_dialog);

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

            // A release left of the press, or at the same x (a tap), moves forward, and a release
            // to the right moves back. For example, a press at 300 with a release at 120 shows the
            // next page.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int nCurTouchPosX = (int)event.getX();
                if (nCurTouchPosX < m_nPreTouchPosX)
                    MoveNextView();
                else if (nCurTouchPosX > m_nPreTouchPosX)
                    MovewPreviousView();
                else
                    MoveNextView();

                m_nPreTouchPosX = nCurTouchPosX;
            }

            // Consuming ACTION_DOWN lets the matching ACTION_UP of the same gesture reach this
            // listener.
            return true;
        }
    };


    private void MoveNextView() {

        // Pre-increment then modulo wraps forward: from page 3 the value becomes 4 % 4 = 0,
        // matching showNext, which also wraps from the last child to the first.
        help_Progress = ++help_Progress % 4;

        switch (help_Progress) {
            case 0:
                helpPorgressImageView.setImageResource(R.drawable.ic_wizard_page_1);
                break;
            case 1:
                helpPorgressImageView.setImageResource(R.drawable.ic_wizard_page_2);
                break;
            case 2:
                helpPorgressImageView.setImageResource(R.drawable.ic_wizard_page_3);
                break;
            case 3:
                helpPorgressImageView.setImageResource(R.drawable.ic_wizard_page_4);
                break;
        }

        // Setting the animations before each flip makes the next page slide in from the right and
        // the old one leave to the left.
        m_viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.right_in));
        m_viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.left_out));
        m_viewFlipper.showNext();
    }

    private void MovewPreviousView() {
        // Stepping back from page 0 wraps to page 3, just as showPrevious wraps to the last child.
        --help_Progress;
        if(help_Progress < 0)
            help_Progress = 3;

        switch (help_Progress) {
            case 0:
                helpPorgressImageView.setImageResource(R.drawable.ic_wizard_page_1);
                break;
            case 1:
                helpPorgressImageView.setImageResource(R.drawable.ic_wizard_page_2);
                break;
            case 2:
                helpPorgressImageView.setImageResource(R.drawable.ic_wizard_page_3);
                break;
            case 3:
                helpPorgressImageView.setImageResource(R.drawable.ic_wizard_page_4);
                break;
        }

        m_viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.left_in));
        m_viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.right_out));
        m_viewFlipper.showPrevious();
    }
}
