/*
 * Shows the alarm-settings dialog. It loads sound, vibration, speech, volume and repeat values
 * from the fragment arguments into static fields, binds them to toggles, buttons and a 0–100 seek
 * bar, and lets child pickers change them. The ringtone choice goes out through
 * AppDetailsLauncher.actionRingTonePicker with request code 101 and comes back in through
 * setSoundKindBtn. The vibration count comes back from a VibrationCountDialog callback. On
 * confirm, the toggle states and the static values go to the hosting activity as an
 * AlarmSettingListener, and the dialog dismisses; onCreateDialog must run before setSoundKindBtn,
 * because it assigns the buttons.
 */
package cyd.lunarcalendar.alim;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.lunarcalendar.R;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.image.CalendarImages;
import cyd.lunarcalendar.permission.AppDetailsLauncher;
import cyd.lunarcalendar.sound.SoundPlayer;

public class AlarmSoundDialog extends DialogFragment {
    private FragmentActivity mActivity;
    private AlarmSettingListener rtListener;
    /**
     * The settings are static, so all instances share one copy and the values outlive a dismissed
     * dialog. onCreateDialog overwrites them only when arguments are present; otherwise the last
     * values are reused.
     */
    static Uri soundKindUri;
    static int vibrationCount;
    static boolean soundOnOff;
    static boolean headOnOff;
    static boolean vibrationOnOff;
    static boolean speechOnOff;
    static int volumeValue;
    /**
     * Both repeat flags start true and are also read from the bundle with a default of true, so a
     * missing key keeps repetition on.
     */
    static boolean repeatSound = true;
    static boolean repeatSpeech = true;

    TextView onlyThisWorkText;
    TextView onlyThisWorkText_underLine;
    TextView allWorkText;
    TextView allWorkText_underLine;

    /**
     * True means only this item, false means all. It is set to true only inside onlyOrAllWork, so
     * when the header is hidden it keeps the field default of false and confirm reports false.
     */
    boolean onlyOrAllWorkBoolean;

    Button soundKindBtn;
    Button vibrationCountBtn;
    ToggleButton soundToggleButton;
    ToggleButton vibrationToggleButton;
    ToggleButton speechToggleButton;
    SeekBar volumeSeekBar;
    /**
     * Receives the confirmed settings. soundKindUri arrives as an empty string, with soundOnOff
     * false, when no ringtone could be resolved.
     */
    public interface AlarmSettingListener {
        void setAlimValue(boolean soundOnOff, String soundKindUri, boolean vibrationOnOff, int vibrationCount, boolean speechOnOff, int volumeValue, boolean repeatSound, boolean repeatSpeech, boolean onlyOrAllWorkBoolean);
    }

    public static AlarmSoundDialog newInstance() {
        AlarmSoundDialog frag = new AlarmSoundDialog();
        return frag;
    }
    /**
     * Binds the two header tabs and selects the first. The selected tab gets black text and a
     * main-theme underline, the other gets gray text and a gray underline. Each click swaps these
     * styles and sets onlyOrAllWorkBoolean to match.
     */
    private void onlyOrAllWork(View v) {
        onlyThisWorkText = v.findViewById(R.id.onlyThisWorkText);
        onlyThisWorkText_underLine = v.findViewById(R.id.onlyThisWorkText_underLine);

        allWorkText = v.findViewById(R.id.allWorkText);
        allWorkText_underLine = v.findViewById(R.id.allWorkText_underLine);

        onlyOrAllWorkBoolean = true;

        onlyThisWorkText.setTextColor(Color.BLACK);
        onlyThisWorkText_underLine.setBackgroundResource(R.color.colorMainTheme);

        allWorkText.setTextColor(ContextCompat.getColor(mActivity, R.color.LightWhiteGray));
        allWorkText_underLine.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.LightWhiteGray));

        onlyThisWorkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onlyOrAllWorkBoolean = true;

                onlyThisWorkText.setTextColor(Color.BLACK);
                onlyThisWorkText_underLine.setBackgroundResource(R.color.colorMainTheme);

                allWorkText.setTextColor(ContextCompat.getColor(mActivity, R.color.LightWhiteGray));
                allWorkText_underLine.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.LightWhiteGray));
            }
        });
        allWorkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onlyOrAllWorkBoolean = false;

                onlyThisWorkText.setTextColor(ContextCompat.getColor(mActivity, R.color.LightWhiteGray));
                onlyThisWorkText_underLine.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.LightWhiteGray));

                allWorkText.setTextColor(Color.BLACK);
                allWorkText_underLine.setBackgroundResource(R.color.colorMainTheme);
            }
        });
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        mActivity = getActivity();
        Bundle bundle = getArguments();
        if(bundle != null){
            soundKindUri = Uri.parse(bundle.getString("uri"));
            vibrationCount = bundle.getInt("count");
            soundOnOff = bundle.getBoolean("soundonoff");
            headOnOff = bundle.getBoolean("headonoff");
            vibrationOnOff = bundle.getBoolean("vibrationonoff");
            speechOnOff = bundle.getBoolean("speechonoff");
            volumeValue = bundle.getInt("volume");
            repeatSound = bundle.getBoolean("repeat_sound", true);
            repeatSpeech = bundle.getBoolean("repeat_speech", true);

        }
        // The hosting activity must implement AlarmSettingListener, or this cast throws
        // ClassCastException while the dialog is built.
        rtListener = (AlarmSettingListener)mActivity;
        View view = View.inflate(mActivity, R.layout.dialog_alarm_sound,null);

        // Repeat toggles are only offered on API 28 and above
        if(Build.VERSION.SDK_INT >= 28) {

            ((ImageView)view.findViewById(R.id.repeatSoundOnOffBtn)).setVisibility(View.VISIBLE);
            ((ImageView)view.findViewById(R.id.repeatSpeechOnOffBtn)).setVisibility(View.VISIBLE);

            // The icons show the current static flags. Each click below flips its flag and redraws
            // the icon; the flags are sent only on confirm.
            if (repeatSound) {
                ((ImageView)view.findViewById(R.id.repeatSoundOnOffBtn)).setImageResource(R.drawable.icon_alarm_repeat_on);
            } else {
                ((ImageView)view.findViewById(R.id.repeatSoundOnOffBtn)).setImageResource(R.drawable.icon_alarm_repeat_off);
            }

            if (repeatSpeech) {
                ((ImageView)view.findViewById(R.id.repeatSpeechOnOffBtn)).setImageResource(R.drawable.icon_alarm_repeat_on);
            } else {
                ((ImageView)view.findViewById(R.id.repeatSpeechOnOffBtn)).setImageResource(R.drawable.icon_alarm_repeat_off);
            }

            ((ImageView)view.findViewById(R.id.repeatSoundOnOffBtn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    repeatSound = !repeatSound;
                    if (repeatSound) {
                        ((ImageView)view.findViewById(R.id.repeatSoundOnOffBtn)).setImageResource(R.drawable.icon_alarm_repeat_on);
                    } else {
                        ((ImageView)view.findViewById(R.id.repeatSoundOnOffBtn)).setImageResource(R.drawable.icon_alarm_repeat_off);
                    }
                }
            });

            ((ImageView)view.findViewById(R.id.repeatSpeechOnOffBtn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    repeatSpeech = !repeatSpeech;

                    if (repeatSpeech) {
                        ((ImageView)view.findViewById(R.id.repeatSpeechOnOffBtn)).setImageResource(R.drawable.icon_alarm_repeat_on);
                    } else {
                        ((ImageView)view.findViewById(R.id.repeatSpeechOnOffBtn)).setImageResource(R.drawable.icon_alarm_repeat_off);
                    }
                }
            });
        } else {
            ((ImageView) view.findViewById(R.id.repeatSoundOnOffBtn)).setVisibility(View.GONE);
            ((ImageView) view.findViewById(R.id.repeatSpeechOnOffBtn)).setVisibility(View.GONE);
        }

        // Recolor the header background with the configured top color once it is laid out
        ((LinearLayout)view.findViewById(R.id.topBackLinear)).post(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout)view.findViewById(R.id.topBackLinear)).setDrawingCacheEnabled(true);
                ((LinearLayout)view.findViewById(R.id.topBackLinear)).buildDrawingCache();
                // The header is rendered into its drawing cache. That bitmap, passed with
                // CalendarSettings.topBackgroundColor through CalendarImages.changeColor, becomes
                // the new background.
                Bitmap bitmap = ((LinearLayout)view.findViewById(R.id.topBackLinear)).getDrawingCache();
                ((LinearLayout)view.findViewById(R.id.topBackLinear)).setBackground(new BitmapDrawable(mActivity.getResources(), CalendarImages.changeColor(bitmap, CalendarSettings.topBackgroundColor)));
            }
        });
        ((TextView)view.findViewById(R.id.alimSettingTitle)).setTextColor(CalendarSettings.topTextColor);

        // headOnOff decides whether the only-this/all tabs appear. Without them,
        // onlyOrAllWorkBoolean is never set to true.
        if (headOnOff) {
            onlyOrAllWork(view);
        } else {
            ((LinearLayout)view.findViewById(R.id.header)).setVisibility(View.GONE);
        }

        soundToggleButton = view.findViewById(R.id.soundOnOffBtn);
        soundKindBtn = view.findViewById(R.id.soundKindBtn);
        vibrationToggleButton = view.findViewById(R.id.vibrationOnOffBtn);
        vibrationCountBtn = view.findViewById(R.id.vibrationCountBtn);
        speechToggleButton = view.findViewById(R.id.speechOnOffBtn);
        volumeSeekBar = view.findViewById(R.id.volumeSeekBar);

        soundToggleButton.setChecked(soundOnOff);
        vibrationToggleButton.setChecked(vibrationOnOff);
        speechToggleButton.setChecked(speechOnOff);

        // The button title comes from the ringtone the uri resolves to. When RingtoneManager
        // returns null, the button shows the select prompt and the uri is cleared, so confirm
        // later sends an empty uri with sound forced off.
        Ringtone ringtone = RingtoneManager.getRingtone(mActivity, soundKindUri);
        String ringtoneTitle;
        if (ringtone != null) {
            ringtoneTitle = ringtone.getTitle(mActivity);
        } else {
            ringtoneTitle = mActivity.getResources().getString(R.string.select_ring_tone);
            soundKindUri = null;
        }
        soundKindBtn.setText(ringtoneTitle);
        soundKindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the activity, request code 101 and the current uri, which may be null, to
                // the picker launcher. The dialog itself learns of a new tone only through
                // setSoundKindBtn.
                AppDetailsLauncher.actionRingTonePicker(mActivity, 101, soundKindUri);
            }
        });

        // The label is the number followed by the count string, for example 3 followed by that
        // suffix.
        vibrationCountBtn.setText(vibrationCount + getResources().getString(R.string.count));
        vibrationCountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The child dialog starts from the current count. Its listener is attached right
                // after show and fires only on the child's confirm click, which stores the new
                // count in the shared static field.
                VibrationCountDialog newFragment = VibrationCountDialog.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("count", vibrationCount);
                newFragment.setArguments(bundle);
                newFragment.show(mActivity.getSupportFragmentManager(), "dialog");

                newFragment.setOnConfirmClick(new VibrationCountDialog.VibrationCountListener() {
                    @Override
                    public void setVibrationCount(int count) {
                        vibrationCount = count;
                        // The label update is posted to the button's message queue instead of
                        // being set inline.
                        vibrationCountBtn.post(new Runnable() {
                            @Override
                            public void run() {
                                vibrationCountBtn.setText(count + getResources().getString(R.string.count));
                            }
                        });
                    }
                });
            }
        });

        // Volume runs from 0 to 100. The stored value sets the starting position, and every drag
        // step updates volumeValue.
        volumeSeekBar.setMax(100);
        volumeSeekBar.setProgress(volumeValue);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int value, boolean fromUser) {
                volumeValue = value;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {
                volumeValue = seek.getProgress();
                // Each release passes the app name and the new volume to SoundPlayer.speech.
                SoundPlayer.speech(mActivity, (mActivity.getString(R.string.app_name)), volumeValue, false);
            }
        });

        Button confirmBtn = view.findViewById(R.id.alimSettingConfirmBtn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sound is on only if the toggle is checked and a uri exists. With a null uri, the
                // string is empty and sound is forced off.
                boolean soundOnOffBoolean = soundToggleButton.isChecked();
                String uriString;
                if (soundKindUri != null) {
                    uriString = soundKindUri.toString();
                } else {
                    uriString = "";
                    soundOnOffBoolean = false;
                }
                boolean vibrationOnOffBoolean = vibrationToggleButton.isChecked();
                boolean speechOnOffBoolean = speechToggleButton.isChecked();

                // Below API 28 the repeat icons are hidden, so both flags are forced to true
                // whatever the static values held.
                if (Build.VERSION.SDK_INT < 28) {
                    repeatSound = true;
                    repeatSpeech = true;
                }

                // Vibration count, volume and the repeat flags come from the static fields; the
                // three on/off states come from the toggles at click time.
                rtListener.setAlimValue(soundOnOffBoolean, uriString, vibrationOnOffBoolean, vibrationCount, speechOnOffBoolean, volumeValue, repeatSound, repeatSpeech, onlyOrAllWorkBoolean);
                dismiss();
            }
        });
        Button cancelBtn = view.findViewById(R.id.alimSettingCancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel dismisses without calling the listener. Values already written to the
                // static fields, such as volume or a new vibration count, stay for the next
                // opening.
                dismiss();
            }
        });

        return new AlertDialog.Builder(mActivity, R.style.dialog_theme).setView(view).create();
    }
    /**
     * Stores the picked uri for the next confirm and posts the new title to the button.
     * soundKindBtn is assigned in onCreateDialog, so this must be called after it.
     */
    public void setSoundKindBtn(Uri uri, final String text) {
        soundKindUri = uri;
        soundKindBtn.post(new Runnable() {
            @Override
            public void run() {
                soundKindBtn.setText(text);
            }
        });
    }
}
