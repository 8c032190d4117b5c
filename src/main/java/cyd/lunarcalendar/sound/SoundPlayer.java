/*
 * Plays a notification sound through one shared MediaPlayer and speaks text through one shared
 * TextToSpeech engine, both kept in static fields. ringBell prepares the player asynchronously and
 * starts playback in the prepared callback, and the completion and seek-complete callbacks tear it
 * down through stopBell. speech builds the engine only when none exists. Once the engine
 * initializes, it picks the language, may raise the music stream volume after saving the old
 * level, and speaks the message. When an utterance finishes, the engine either repeats it after a
 * one-second pause or calls resetVolume, which restores the volume and shuts the engine down.
 */
package cyd.lunarcalendar.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Locale;

public class SoundPlayer {
    /**
     * Assigned by both ringBell and the speech init callback. resetVolume reads it to restore the
     * music stream.
     */
    private static AudioManager audioManager;
    /**
     * Holds the STREAM_MUSIC level saved before speech raised it, or -1 when the volume was not
     * changed. resetVolume restores the level only when it is not -1.
     */
    private static int amStreamMusicVol;

    private static MediaPlayer mPlayer;
    private static TextToSpeech textToSpeech;

    /**
     * Does nothing when no engine exists. Nulling the field lets the next speech() call build a
     * fresh engine, and it stops a pending repeat loop, which checks the field after its pause.
     */
    public static void resetVolume() {
        if (textToSpeech != null) {
            if (amStreamMusicVol != -1) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, amStreamMusicVol, 0);
            }
            textToSpeech.stop();
            textToSpeech.shutdown();
            textToSpeech = null;
        }
    }

    public static void ringBell(final Context context, Uri uri, final boolean loop_flag) {
        // A bell that is still playing is not interrupted: the call just returns. An
        // IllegalStateException from querying a player in a bad state is ignored, and a new player
        // is created.
        if (mPlayer != null) {
            try {
                if ( mPlayer.isPlaying() ) {
                    return;
                }
            } catch (IllegalStateException ex) {
            }
        }

        // When uri is null, this new player is left idle and nothing plays.
        mPlayer = new MediaPlayer();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (uri != null) {
            try {
                mPlayer.setDataSource(context, uri);

                // Uses the notification stream, so the bell follows the notification volume, not
                // the music volume that speech adjusts.
                mPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                mPlayer.setLooping(loop_flag);
                // Both end callbacks release the player and clear mPlayer through stopBell. With
                // looping on, MediaPlayer does not report completion, so a looping bell runs until
                // stopBell is called.
                mPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    public void onSeekComplete(MediaPlayer mp) {
                        stopBell();
                    }
                });
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        stopBell();
                    }
                });

                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer player) {
                        player.start();
                    }
                });

                // Returns at once; playback begins in onPrepared, so isPlaying stays false until
                // preparation finishes.
                mPlayer.prepareAsync();

            } catch (Exception e) {
                // Any setup failure releases the player, and the exception is not passed on.
                if (mPlayer!=null)
                    mPlayer.release();
            }
        }
    }

    /**
     * Stops the player if it is playing, then releases it and clears the field so ringBell builds
     * a fresh one. If an IllegalStateException is thrown, the field keeps its reference.
     */
    public static void stopBell() {
        if (mPlayer != null) {
            try {
                if (mPlayer.isPlaying())
                    mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            } catch (IllegalStateException ex) {
            }
        }
    }

    /**
     * Ignored while an engine already exists, so a second call during speech has no effect until
     * resetVolume runs. volume is a percentage of the stream maximum.
     */
    public static void speech(final Context context, final String message, final int volume, final boolean repeat)
    {
        final String lang = Locale.getDefault().getDisplayLanguage();
        if (textToSpeech == null) {
            // Reset before the asynchronous init, so a resetVolume call made before init completes
            // does not restore a stale level.
            amStreamMusicVol = -1;
            textToSpeech = new TextToSpeech(context.getApplicationContext(),
                    new TextToSpeech.OnInitListener() {
                        @Override
                        public void onInit(int status) {
                            if (status == TextToSpeech.SUCCESS) {
                                // resetVolume may have shut the engine down before this callback
                                // arrived.
                                if (textToSpeech == null)
                                    return;
                                // The Korean literal selects Korean; every other display language
                                // gets English.
                                if (lang.equals("한국어"))
                                    textToSpeech.setLanguage(Locale.KOREAN);
                                else
                                    textToSpeech.setLanguage(Locale.ENGLISH);
                                textToSpeech.setSpeechRate(0.8f);

                                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                                amStreamMusicVol = -1;
                                // Raise the music volume only if nothing else is playing; it is restored in resetVolume()
                                if (!audioManager.isMusicActive()) {
                                    amStreamMusicVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                    int amStreamMusicMaxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                                    // Example: with a maximum of 15 and volume 60, this gives
                                    // (int)(15 * 0.6) = 9.
                                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (amStreamMusicMaxVol * (volume / 100.f)), 0);
                                }
                                ttsGreater21(context, message);

                                textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                                    @Override
                                    public void onStart(String utteranceId) {
                                    }

                                    @Override
                                    public void onDone(String utteranceId) {
                                        // onDone runs on the engine's callback thread, so the
                                        // sleep there delays only the repeat. Repeating reuses the
                                        // same utterance id, so onDone fires again and loops until
                                        // resetVolume clears the engine.
                                        if(repeat) {
                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            // Stopped during the pause: resetVolume()
                                            // has cleared the engine, so nothing more.
                                            if (textToSpeech != null)
                                                ttsGreater21(message, utteranceId);
                                        }
                                        else
                                            resetVolume();
                                    }

                                    @Override
                                    public void onError(String utteranceId) {
                                    }
                                });
                            }
                        }

                    });
        }
    }

    /**
     * The utterance id comes from the context's hash code. QUEUE_FLUSH drops anything still queued
     * before speaking.
     */
    public static void ttsGreater21(Context context, String text) {
        String utteranceId = "" + context.hashCode();
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
    }

    /**
     * Speaks again under a given id; the repeat loop uses it to keep the original id.
     */
    public static void ttsGreater21(String text, String utteranceId) {
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
    }
}
