/*
 * Reads and writes notification settings stored in SharedPreferences. The static methods keep a
 * notification count under "count" in the "noticount" file. The instance methods use the context
 * passed to the constructor to read sound, vibration, speech and repeat settings from the "alim"
 * file, each with its own default when nothing is stored. saveAlimSharedPreference writes all
 * eight "alim" values in one edit, and the read methods then return them.
 */
package cyd.lunarcalendar.alim;

import android.content.Context;
import android.content.SharedPreferences;

// 알림 설정값을 구해 오는 클래스입니다.

public class AlimPreferences {
    Context mContext;

    public AlimPreferences(Context context) {
        mContext = context;
    }

    /**
     * Returns 0 when no count has been stored yet.
     */
    public static int getNotiNumber(Context context) {
        SharedPreferences pref = context.getSharedPreferences("noticount", Context.MODE_PRIVATE);
        int count = pref.getInt("count", 0);
        return count;
    }

    /**
     * A negative count is ignored and the stored value stays as it was; apply updates memory at
     * once and writes to disk in the background.
     */
    public static void putNotiNumber(Context context, int count) {
        if (count < 0) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences("noticount", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("count", count);
        editor.apply();
    }


    // 소리 알림을 사용하는지 알아 온다.
    public boolean readSoundSharedPreference() {
        SharedPreferences pref = mContext.getSharedPreferences("alim", Context.MODE_PRIVATE);
        return pref.getBoolean("sound", false);
    }

    // 소리 알림의 종류를 알아 온다.
    public String readSoundKindSharedPreference() {
        SharedPreferences pref = mContext.getSharedPreferences("alim", Context.MODE_PRIVATE);
        // Returns "default_alim_sound" when no sound kind has been saved.
        return pref.getString("soundkind", "default_alim_sound");
    }

    // 진동을 사용하는지 알아 온다.
    public boolean readVibrationSharedPreference() {
        SharedPreferences pref = mContext.getSharedPreferences("alim", Context.MODE_PRIVATE);
        return pref.getBoolean("vibration", true);
    }

    // 진동 횟수 설정값을 알아 온다.
    public int readVibrationCountSharedPreference() {
        SharedPreferences pref = mContext.getSharedPreferences("alim", Context.MODE_PRIVATE);
        // Returns 3 when no vibration count has been saved.
        return pref.getInt("vibrationcount", 3);
    }

    // 스피치 알림을 사용하는지 알아 온다.
    public boolean readSpeechSharedPreference() {
        SharedPreferences pref = mContext.getSharedPreferences("alim", Context.MODE_PRIVATE);
        return pref.getBoolean("speech", false);
    }

    // 소리 크기를 알아 온다.
    public int readVolumeSharedPreference() {
        SharedPreferences pref = mContext.getSharedPreferences("alim", Context.MODE_PRIVATE);
        // Returns 35 when no volume has been saved.
        return pref.getInt("volume", 35);
    }

    // 소리 알림을 반복하지 여부를 알아 온다.
    public boolean readRepeatSoundSharedPreference() {
        SharedPreferences pref = mContext.getSharedPreferences("alim", Context.MODE_PRIVATE);
        return pref.getBoolean("repeat_sound", true);
    }


    // 스피치 알림을 반복하지 여부를 알아 온다.
    public boolean readRepeatSpeechSharedPreference() {
        SharedPreferences pref = mContext.getSharedPreferences("alim", Context.MODE_PRIVATE);
        return pref.getBoolean("repeat_speech", true);
    }


    // 알림 설정값을 저장한다.
    public void saveAlimSharedPreference(boolean sound, String soundFile, boolean vibration, int vibrationkind, boolean speech, int speechVolume, boolean soundRepeat, boolean speechRepeat) {
        SharedPreferences pref = mContext.getSharedPreferences("alim", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("sound", sound);
        editor.putString("soundkind", soundFile);
        editor.putBoolean("vibration", vibration);
        editor.putInt("vibrationcount", vibrationkind);
        editor.putBoolean("speech", speech);
        editor.putInt("volume", speechVolume);
        editor.putBoolean("repeat_sound", soundRepeat);
        editor.putBoolean("repeat_speech", speechRepeat);
        editor.apply();
    }

}
