/*
 * Lets the user choose one of four weather-kind codes and a tide station, then reports the choice
 * to a listener. onCreateDialog checks the radio that matches the "weather_kind" argument. Every
 * radio click goes through selectWeatherKind to setWeatherRadio, which keeps four boolean flags
 * and the four buttons in step. OK reads the flags, not the buttons, to pick the code it reports,
 * while Close reports a cancel instead.
 */
package app.lunarcalendar.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.lunarcalendar.R;
import app.lunarcalendar.sea.StationPickerDialog;

public class WeatherIconDialog extends DialogFragment {
    WeatherIconDialog.WeatherIconListener rtListener;
    Button tideStationBtn;
    /**
     * Each flag mirrors the checked state of its matching radio, and OK reads only these flags.
     */
    boolean weatherRadioBtnCheck;
    RadioButton weatherRadioBtn;
    boolean miseRadioBtnCheck;
    RadioButton miseRadioBtn;
    boolean chomiseRadioBtnCheck;
    RadioButton chomiseRadioBtn;
    boolean tideRadioBtnCheck;
    RadioButton tideRadioBtn;

    /**
     * Set in onCreateDialog and used for inflation, preferences and the fragment manager.
     */
    private Activity mActivity;

    /**
     * For the four known codes, exactly one flag and one button end up checked; any other code
     * changes nothing.
     */
    private void setWeatherRadio(int weatherKind) {
        switch(weatherKind) {
            case CalendarSettings.WEATHER:
                weatherRadioBtnCheck = true;
                miseRadioBtnCheck = false;
                chomiseRadioBtnCheck = false;
                tideRadioBtnCheck = false;
                weatherRadioBtn.setChecked(true);
                miseRadioBtn.setChecked(false);
                chomiseRadioBtn.setChecked(false);
                tideRadioBtn.setChecked(false);
                break;
            case CalendarSettings.MISE:
                weatherRadioBtnCheck = false;
                miseRadioBtnCheck = true;
                chomiseRadioBtnCheck = false;
                tideRadioBtnCheck = false;
                weatherRadioBtn.setChecked(false);
                miseRadioBtn.setChecked(true);
                chomiseRadioBtn.setChecked(false);
                tideRadioBtn.setChecked(false);
                break;
            case CalendarSettings.CHOMISE:
                weatherRadioBtnCheck = false;
                miseRadioBtnCheck = false;
                chomiseRadioBtnCheck = true;
                tideRadioBtnCheck = false;
                weatherRadioBtn.setChecked(false);
                miseRadioBtn.setChecked(false);
                chomiseRadioBtn.setChecked(true);
                tideRadioBtn.setChecked(false);
                break;
            case CalendarSettings.TIDE:
                weatherRadioBtnCheck = false;
                miseRadioBtnCheck = false;
                chomiseRadioBtnCheck = false;
                tideRadioBtnCheck = true;
                weatherRadioBtn.setChecked(false);
                miseRadioBtn.setChecked(false);
                chomiseRadioBtn.setChecked(false);
                tideRadioBtn.setChecked(true);
                break;
        }
    }

    public static WeatherIconDialog newInstance() {
        WeatherIconDialog dialog = new WeatherIconDialog();
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mActivity = getActivity();
        if (rtListener == null && mActivity instanceof WeatherIconDialog.WeatherIconListener)
            rtListener = (WeatherIconDialog.WeatherIconListener) mActivity;

        Bundle bundle = getArguments();
        // A bundle without "weather_kind" yields 0, which matches no case, so no radio is checked
        // and OK falls back to WEATHER.
        int weatherKind = bundle != null ? bundle.getInt("weather_kind") : CalendarSettings.WEATHER;

        View v = View.inflate(mActivity, R.layout.dialog_config_weather_icon, null);

        weatherRadioBtn = v.findViewById(R.id.weatherKindRadioWEATHER);
        miseRadioBtn = v.findViewById(R.id.weatherKindRadioMISE);
        chomiseRadioBtn = v.findViewById(R.id.weatherKindRadioCHOMISE);
        tideRadioBtn = v.findViewById(R.id.weatherKindRadioTIDE);

        setWeatherRadio(weatherKind);

        // Each click reapplies the whole set, so only the clicked kind stays checked.
        weatherRadioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectWeatherKind(WeatherIconDialog.this, CalendarSettings.WEATHER);
            }
        });
        miseRadioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectWeatherKind(WeatherIconDialog.this, CalendarSettings.MISE);
            }
        });
        chomiseRadioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectWeatherKind(WeatherIconDialog.this, CalendarSettings.CHOMISE);
            }
        });
        tideRadioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectWeatherKind(WeatherIconDialog.this, CalendarSettings.TIDE);
            }
        });

        tideStationBtn = v.findViewById(R.id.weatherTideStationBtn);
        // The station label comes from the "tide" preferences file under "station" and defaults to
        // StationPickerDialog.tideStation[0][1]. This dialog reads that preference but never
        // writes it.
        SharedPreferences pref = mActivity.getSharedPreferences("tide", Context.MODE_PRIVATE);
        String station = pref.getString("station", StationPickerDialog.tideStation[0][1]);
        tideStationBtn.setText(station);
        tideStationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the station picker also switches the selection to TIDE, and this
                // dialog's label changes only when setTideStationBtn is called.
                StationPickerDialog dialog = StationPickerDialog.newInstance();
                // Assumes the host activity is a FragmentActivity; otherwise the cast throws.
                FragmentManager fm = ((FragmentActivity) mActivity).getSupportFragmentManager();
                fm.beginTransaction().add(dialog, "showDialogStationList").commitAllowingStateLoss();
                selectWeatherKind(WeatherIconDialog.this, CalendarSettings.TIDE);
            }
        });

        Button btOk = v.findViewById(R.id.buttonConfirm);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int w_kind;
                // Flags are tested in a fixed order, and WEATHER is reported if none is set.
                if (weatherRadioBtnCheck)
                    w_kind = CalendarSettings.WEATHER;
                else if (miseRadioBtnCheck)
                    w_kind = CalendarSettings.MISE;
                else if (chomiseRadioBtnCheck)
                    w_kind = CalendarSettings.CHOMISE;
                else if (tideRadioBtnCheck)
                    w_kind = CalendarSettings.TIDE;
                else
                    w_kind = CalendarSettings.WEATHER;
                // rtListener comes from setReturnListener or, after recreation, from the
                // activity; both buttons dereference rtListener.
                rtListener.setSelectedWeatherIcon(w_kind);
                WeatherIconDialog.this.dismiss();
            }
        });

        Button button = v.findViewById(R.id.buttonClose);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close reports a cancel before dismissing.
                rtListener.cancelSelectWeather();
                WeatherIconDialog.this.dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.DialogTheme);
        builder.setView(v);
        AlertDialog dialog = builder.create();
        return dialog;
    }

    /**
     * Casts without checking, so an activity that does not implement WeatherIconListener throws
     * ClassCastException here.
     */
    public void setReturnListener(Activity activity) {
        rtListener = (WeatherIconDialog.WeatherIconListener) activity;
    }

    /**
     * tideStationBtn is assigned only in onCreateDialog, so calling this earlier throws
     * NullPointerException.
     */
    public void setTideStationBtn(String station) {
        tideStationBtn.setText(station);
    }

    /**
     * Static bridge that the anonymous click handlers use to update this instance's radios.
     */
    private static void selectWeatherKind(WeatherIconDialog dialog, int weatherKind) {
        dialog.setWeatherRadio(weatherKind);
    }

    /**
     * setSelectedWeatherIcon receives one of the WEATHER, MISE, CHOMISE or TIDE codes; the Close
     * button sends cancelSelectWeather.
     */
    public interface WeatherIconListener {
        public void setSelectedWeatherIcon(int weatherKind);
        public void cancelSelectWeather();
    }
}
