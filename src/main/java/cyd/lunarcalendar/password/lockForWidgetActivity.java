/*
 * Transparent host activity that asks for the password before a widget change is applied. onCreate
 * takes the widget kind from the launching intent's data string and shows ConfirmPasswordDialog,
 * whose callbacks land here. A correct password saves the widget lock preference as true and asks
 * WidgetUpdater to change that widget. Declining saves it as false, and both paths then finish the
 * activity.
 */
package cyd.lunarcalendar.password;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.lunarcalendar.R;
import app.lunarcalendar.widget.WidgetUpdater;

public class lockForWidgetActivity extends FragmentActivity implements ConfirmPasswordDialog.PasswordConfirmListener{

    String widgetKind;

    @Override
    public void confirmPassword() {
        PasswordPreferences passwordPreferences = new PasswordPreferences(this);
        passwordPreferences.saveLockUpSharedPreferenceForWidget(true);

        WidgetUpdater widgetUpdater = new WidgetUpdater(this);
        // widgetKind must be a decimal integer string; a null or non-numeric data string makes
        // parseInt throw.
        widgetUpdater.changeWidget(Integer.parseInt(widgetKind));

        finish();
    }

    @Override
    public void noPassword() {
        PasswordPreferences passwordPreferences = new PasswordPreferences(this);
        passwordPreferences.saveLockUpSharedPreferenceForWidget(false);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.password_lock_for_widget_activity);
        // Transparent window background, so only the dialog shows over what lies beneath.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        widgetKind = getIntent().getDataString();

        ConfirmPasswordDialog confirmDialog = ConfirmPasswordDialog.newInstance();
        // commitAllowingStateLoss lets the dialog be added even if the activity's state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().add(confirmDialog, "confirmPW").commitAllowingStateLoss();
    }


}
