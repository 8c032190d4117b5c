/*
 * Configuration screen for the 4x2 widget. It loads the saved transparency, holiday flag and
 * anniversary flag into fields, and shows them on a seek bar, a preview image and two on/off
 * images. The listeners change only those fields and the images. Nothing is stored until OK, which
 * saves all three values, broadcasts UPDATE to LunarFourTwoWidgetProvider so every instance
 * redraws, and returns RESULT_OK with the widget id. The result is set to cancelled before
 * anything else, so Cancel or Back leave the host with a cancelled result.
 */
package app.lunarcalendar.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.lunarcalendar.R;

public class LunarFourTwoConfigActivity extends FragmentActivity {

    /**
     * Widget id read from the launching intent, or 0 when the extra is absent. It is sent back
     * unchanged in the OK result.
     */
    int mId;
    /**
     * Background alpha from 0 to 1, where 1 is opaque. The seek bar shows the inverse as a
     * percentage.
     */
    float transparentDegree;
    boolean holidayOnOff;
    boolean anniversaryOnOff;
    SeekBar transparentSeekBar;  //투명도 조절 seekbar

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_fourtwo_config_activity);

        // Set first so that every way of closing, except the OK path that overrides it, reports a
        // cancelled configuration.
        setResult(RESULT_CANCELED);
        Intent intent = getIntent();
        mId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);

        WidgetPreferences widgetPreferences = new WidgetPreferences(this);
        transparentDegree = widgetPreferences.readFourTwoTransparentSharedPreference();
        holidayOnOff = widgetPreferences.readFourTwoHolidaySharedPreference();
        anniversaryOnOff = widgetPreferences.readFourTwoAnniversarySharedPreference();

        transparentSeekBar = findViewById(R.id.transparentSeekBar);
        // Progress is 100 minus the alpha in percent, truncated by the int cast. For example, a
        // stored 0.25 gives 25 and so progress 75.
        transparentSeekBar.setProgress(100 - (int)(transparentDegree * 100));

        //preview image의 투명도 조절
        float imageTransparent = transparentDegree;
        // The preview starts at the stored alpha so it matches the seek bar position.
        ImageView imageView = findViewById(R.id.transparentTestImage);
        imageView.setAlpha(imageTransparent);

        transparentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Inverse of the mapping above: progress 75 gives alpha 0.25, progress 0 gives 1.0
                // (opaque) and progress 100 gives 0.
                float imageTransparent = ((float)(100 - progress)) / 100;

                ImageView imageView = findViewById(R.id.transparentTestImage);
                imageView.setAlpha(imageTransparent);

                // Kept only in memory; it is written to preferences only when OK is pressed.
                transparentDegree = imageTransparent;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });

        //holday button image setting
        if (holidayOnOff)
            ((ImageView) findViewById(R.id.holidayImageButton)).setImageResource(R.drawable.on);
        else
            ((ImageView) findViewById(R.id.holidayImageButton)).setImageResource(R.drawable.off);


        ( findViewById(R.id.holidayImageButton)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //holidayImageButton이 on or off 되었을때의 이미지 변경
                holidayOnOff = !holidayOnOff;

                // The flag is flipped before the image is chosen, so the image always shows the
                // new state. The toggle is discarded unless OK is pressed.
                if (holidayOnOff)
                    ((ImageView) findViewById(R.id.holidayImageButton)).setImageResource(R.drawable.on);
                else
                    ((ImageView) findViewById(R.id.holidayImageButton)).setImageResource(R.drawable.off);
            }
        });

        //anniversary button image setting
        if (anniversaryOnOff)
            ((ImageView) findViewById(R.id.anniversaryImageButton)).setImageResource(R.drawable.on);
        else
            ((ImageView) findViewById(R.id.anniversaryImageButton)).setImageResource(R.drawable.off);


        ( findViewById(R.id.anniversaryImageButton)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //anniversaryImageButton이 on or off 되었을때의 이미지 변경
                anniversaryOnOff = !anniversaryOnOff;

                // Same in-memory toggle as the holiday button, for the anniversary flag.
                if (anniversaryOnOff)
                    ((ImageView) findViewById(R.id.anniversaryImageButton)).setImageResource(R.drawable.on);
                else
                    ((ImageView) findViewById(R.id.anniversaryImageButton)).setImageResource(R.drawable.off);
            }
        });

        Button ok_Button = findViewById(R.id.ok_button);   //저장하고 화면 종료
        ok_Button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                WidgetPreferences widgetPreferences = new WidgetPreferences(LunarFourTwoConfigActivity.this);
                // All three values are saved in one call, so a partly changed set is never stored.
                widgetPreferences.saveFourTwoWidgetConfigSharedPreference(transparentDegree, holidayOnOff, anniversaryOnOff);

                // The explicit UPDATE broadcast makes the provider redraw all its instances with
                // the values just saved.
                Intent intent = new Intent(LunarFourTwoConfigActivity.this, LunarFourTwoWidgetProvider.class)
                        .setAction(LunarFourTwoWidgetProvider.UPDATE);
                sendBroadcast(intent);

                Intent resultValue = new Intent();
                // The host expects the same widget id back with RESULT_OK to treat configuration
                // as complete.
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mId);
                setResult(RESULT_OK, resultValue);

                finish();
            }
        });

        Button cancel_Button = findViewById(R.id.cancel_button);  //그냥 화면 종료
        cancel_Button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Leaves with the cancelled result set in onCreate; changes to the seek bar and
                // toggles are lost.
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Only delegates to the superclass; no permission result is handled here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
