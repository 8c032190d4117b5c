/*
 * Settings screen for the app lock, with an on/off choice, a widget-lock checkbox and a
 * change-password link. appLockOnOff and widgetLockOnOff start from PasswordPreferences and count
 * as on only when PasswordFileStore also finds a password file. Taps change these fields and their
 * icons; the complete button writes both to preferences, while cancel finishes without writing
 * them. Choosing on opens MakePasswordDialog, whose callbacks update this screen. The password
 * itself is saved by that dialog or by PasswordChangeDialog, never by the complete button.
 */
package cyd.lunarcalendar.password;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.lunarcalendar.R;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.image.CalendarImages;

public class passwordLockUpActivity extends FragmentActivity implements MakePasswordDialog.MakePasswordListener {

    /**
     * Pending choices, saved only by the complete button.
     */
    boolean appLockOnOff;
    boolean widgetLockOnOff;
    TextView changePasswordText;
    ImageView useWidgetPassword;

    @Override
    public void onStart(){
        super.onStart();
    }

    /**
     * Called when password creation is cancelled or fails: the switch returns to off, and the
     * change link and widget option are hidden.
     */
    @Override
    public void cancelMakePassword() {
        ((ImageView)findViewById(R.id.password_color_on)).setImageResource(R.drawable.check_off);
        ((ImageView)findViewById(R.id.password_color_off)).setImageResource(R.drawable.check_v);

        appLockOnOff = false;

        changePasswordText.setVisibility(View.GONE);
        ((LinearLayout)findViewById(R.id.use_widget_password_layout)).setVisibility(View.GONE);
        // Also blocks taps on the widget checkbox while its option is hidden.
        useWidgetPassword.setClickable(false);
    }

    /**
     * Called after MakePasswordDialog saved a password: the switch shows on, and the change link
     * and widget option become usable.
     */
    @Override
    public void confirmMakePassword() {
        ((ImageView)findViewById(R.id.password_color_on)).setImageResource(R.drawable.check_v);
        ((ImageView)findViewById(R.id.password_color_off)).setImageResource(R.drawable.check_off);

        appLockOnOff = true;

        changePasswordText.setVisibility(View.VISIBLE);
        changePasswordText.setTextColor(Color.BLACK);
        changePasswordText.setClickable(true);
        ((LinearLayout)findViewById(R.id.use_widget_password_layout)).setVisibility(View.VISIBLE);
        useWidgetPassword.setClickable(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.password_lockup_setting_activity);

        ((LinearLayout)findViewById(R.id.password_lockup_main_layout)).post(new Runnable() {
            // Deferred until after layout so the drawing cache holds the rendered layout; that
            // bitmap is recoloured with topBackgroundColor and set as the background.
            @Override
            public void run() {
                ((LinearLayout)findViewById(R.id.password_lockup_main_layout)).setDrawingCacheEnabled(true);
                ((LinearLayout)findViewById(R.id.password_lockup_main_layout)).buildDrawingCache();
                Bitmap tempBitmap = ((LinearLayout)findViewById(R.id.password_lockup_main_layout)).getDrawingCache();
                ((LinearLayout)findViewById(R.id.password_lockup_main_layout)).setBackground
                        (new BitmapDrawable(passwordLockUpActivity.this.getResources(), CalendarImages.changeColor(tempBitmap, CalendarSettings.topBackgroundColor)));
            }
        });

        ((TextView)findViewById(R.id.password_lockup_title)).setTextColor(CalendarSettings.topTextColor);

        final PasswordPreferences pwSharedPreferences = new PasswordPreferences(this);
        // Both the stored flag and a password file are required; a flag of true with no password
        // file shows the lock as off.
        if (pwSharedPreferences.isLockUpSharedPreference() && PasswordFileStore.isPasswordFile(this)){
            ((ImageView)findViewById(R.id.password_color_on)).setImageResource(R.drawable.check_v);
            ((ImageView)findViewById(R.id.password_color_off)).setImageResource(R.drawable.check_off);
            appLockOnOff = true;
        }
        else {
            ((ImageView)findViewById(R.id.password_color_on)).setImageResource(R.drawable.check_off);
            ((ImageView)findViewById(R.id.password_color_off)).setImageResource(R.drawable.check_v);
            appLockOnOff = false;
        }

        useWidgetPassword = (ImageView) findViewById(R.id.widget_password_checkBox);

        // The widget checkbox follows the same rule: preference true and a password file present.
        if (new PasswordPreferences(this).includeWidgetPasswordSharedPreference()
                && PasswordFileStore.isPasswordFile(this)){
            useWidgetPassword.setImageResource(R.drawable.check_icon_v);
            widgetLockOnOff = true;
        }
        else{
            useWidgetPassword.setImageResource(R.drawable.check_icon_off);
            widgetLockOnOff = false;
        }

        changePasswordText = ((TextView)findViewById(R.id.change_password_text));

        ((LinearLayout)findViewById(R.id.password_color_off_layout)).setOnClickListener(new LinearLayout.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Choosing off only updates the pending flag and hides the widget option. The
                // change link keeps its visibility, and nothing is saved until complete.
                appLockOnOff = false;
                ((ImageView)findViewById(R.id.password_color_on)).setImageResource(R.drawable.check_off);
                ((ImageView)findViewById(R.id.password_color_off)).setImageResource(R.drawable.check_v);

                ((LinearLayout)findViewById(R.id.use_widget_password_layout)).setVisibility(View.GONE);
            }
        });

        ((LinearLayout)findViewById(R.id.password_color_on_layout)).setOnClickListener(new LinearLayout.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Choosing on opens MakePasswordDialog every time, even when a password already
                // exists, so tapping on again creates a new password.
                appLockOnOff = true;
                ((ImageView)findViewById(R.id.password_color_on)).setImageResource(R.drawable.check_v);
                ((ImageView)findViewById(R.id.password_color_off)).setImageResource(R.drawable.check_off);

                ((LinearLayout)findViewById(R.id.use_widget_password_layout)).setVisibility(View.VISIBLE);

                // 비밀번호 설정창 띄움
                MakePasswordDialog makeDialog = MakePasswordDialog.newInstance();
                // Registers this activity for the dialog's callbacks; without it the dialog would
                // call neither.
                makeDialog.setReturnListener(passwordLockUpActivity.this);
                getSupportFragmentManager().beginTransaction().add(makeDialog, "dialogMake").commitAllowingStateLoss();
            }
        });

        // Toggles only the pending widget flag and its icon.
        useWidgetPassword.setOnClickListener(new ImageView.OnClickListener(){
            @Override
            public void onClick(View view) {
                // on/off 처리
                widgetLockOnOff = !widgetLockOnOff;

                // 화면상 위젯 체크박스 변경
                if (widgetLockOnOff){
                    useWidgetPassword.setImageResource(R.drawable.check_icon_v);
                }
                else {
                    useWidgetPassword.setImageResource(R.drawable.check_icon_off);
                }
            }
        });

        changePasswordText.setOnClickListener(new TextView.OnClickListener(){
            @Override
            public void onClick(View view) {
                // 비밀번호 변경 대화상자 띄움
                PasswordChangeDialog changeDialog = PasswordChangeDialog.newInstance();
                // Shown without any listener from this screen, so the change is handled inside
                // PasswordChangeDialog.
                getSupportFragmentManager().beginTransaction().add(changeDialog, "changePW").commitAllowingStateLoss();
            }
        });

        // Runs after the listeners are attached because setOnClickListener makes a view clickable
        // again. Setting clickable here keeps the widget checkbox disabled while the lock is off.
        if (appLockOnOff){
            changePasswordText.setVisibility(View.VISIBLE);
            changePasswordText.setTextColor(Color.BLACK);
            changePasswordText.setClickable(true);
            ((LinearLayout)findViewById(R.id.use_widget_password_layout)).setVisibility(View.VISIBLE);
            useWidgetPassword.setClickable(true);
        }
        else{
            changePasswordText.setVisibility(View.GONE);
            ((LinearLayout)findViewById(R.id.use_widget_password_layout)).setVisibility(View.GONE);
            useWidgetPassword.setClickable(false);
        }

        ((Button)findViewById(R.id.password_lockup_setting_complete_button)).setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes both pending flags in one call; this is the only place on this screen
                // where they are persisted.
                pwSharedPreferences.saveLockUpSharedPreference(appLockOnOff, widgetLockOnOff);

                // Returns the launching intent itself as the result, with RESULT_OK.
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        ((Button)findViewById(R.id.password_lockup_setting_cancel_button)).setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel discards the pending flags, but a password already saved by the dialogs
                // stays saved.
                finish();
            }
        });

    }
}
