/*
 * Owns the MediaPlayer and Vibrator used to ring an alarm, shared through a lazily created static
 * instance. This lets the receiver that starts an alarm and the receivers that stop or snooze it
 * act on the same player. playSound builds a looping player on the alarm stream from a content
 * Uri, a file path or the system default alarm sound. If the chosen sound cannot be read, it falls
 * back to the default. stopAlarm and stopvibrate tear down what playSound and vibratephone
 * started, and a null mediaPlayer marks that nothing is playing.
 */
package com.taltedex.examples.voiceyouralarm;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import java.io.IOException;

public class AlarmSoundControl {

    MediaPlayer mediaPlayer;
    /**
     * Static, so every caller in the same process shares one player and one vibrator reference.
     */
    public static AlarmSoundControl INSTANCE;
    private static final String TAG = "AlarmSoundControl";

    //Vibration
    private Vibrator vibrate;
    final long[] pattern = { 1000, 5000 };
    int[] mAmplitudes = new int[]{0, 255};
    //SharedPreference
    private SharedPreferences.OnSharedPreferenceChangeListener mOnSharedPreferenceChangeListener;
    private String CurrentRingtone;
    private String CurrentRingtoneFile;
    private String CurrentRingtoneType;
    private Uri CurrentRingtoneUri;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AlarmSoundControl getInstance() {
        if (INSTANCE == null) {
            Log.i(TAG, "getInstance: new instance");
            INSTANCE = new AlarmSoundControl();
        }
        return INSTANCE;
    }


    /**
     * From API 26 this plays an 8-step waveform alternating amplitude 0 and 255: off 0, on 400,
     * off 800, on 600, off 800, on 800, off 800, on 1000 ms, about 5.2 s in all. Repeat index -1
     * plays it once. Devices without amplitude control play the same on/off timings.
     */
    public void vibratephone(Context context) {
        Log.i(TAG, "vibratephone: Vibrating ");
        // Kept in a field so stopvibrate can cancel it later; the field stays null until this
        // method has run once.
        vibrate=(Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            long[] pattern = { 0, 400, 800, 600, 800, 800, 800, 1000 };
            int[] amplitudes = new int[8];
            amplitudes[0] = 0;
            amplitudes[1] = 255;
            amplitudes[2] = 0;
            amplitudes[3] = 255;
            amplitudes[4] = 0;
            amplitudes[5] = 255;
            amplitudes[6] = 0;
            amplitudes[7] = 255;
            if (vibrate.hasAmplitudeControl()) {
                VibrationEffect effect = VibrationEffect.createWaveform(pattern, amplitudes, -1);
                vibrate.vibrate(effect);
            } else {
                vibrate.vibrate(VibrationEffect.createWaveform(pattern, -1));
            }
        } else
            vibrate.vibrate(1000);
    }
    /**
     * Does nothing if vibratephone was never called on this instance.
     */
    public void stopvibrate(){
        if(vibrate!=null){
            vibrate.cancel();
        }
    }

    /**
     * Ringtone is a Uri string when ringtone_type is "Uri" and a file path when it is "File". A
     * null or empty value for either argument selects the default alarm sound.
     */
    public void playSound(Context context,String Ringtone, String ringtone_type) {
        // The whole body is skipped while a player exists, so an alarm that fires while another is
        // ringing neither starts a second sound nor restarts the first.
        if (mediaPlayer == null) {
            Log.i(TAG, "playSound: Ringtone "+Ringtone+" ringtone type"+ringtone_type);
            Log.i(TAG, "playSound: context "+context);
            SharedPreferences ringobj=context.getSharedPreferences("org.tsj.examples.alarmfront.ringtonefile",Context.MODE_PRIVATE );
            CurrentRingtoneType=ringobj.getString("ringtonetype",null);
            CurrentRingtone=ringobj.getString("ringtonefile",null);
            Log.i(TAG, "playSound: CurrentRingtone "+CurrentRingtone+" CurrentRingtoneType type"+CurrentRingtoneType);
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            if (Ringtone == null || ringtone_type == null || ringtone_type.equals("") || Ringtone.equals("")) {
                Log.i(TAG, "playSound: ERROR DUE TO mediaplayer==null or Current ringtone==null");
                try {
                    mediaPlayer.setDataSource(context, getAlarmUri());
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    // If the alarm stream's maximum volume is 0, the player keeps its data source
                    // but is never prepared or started. stopAlarm still releases it.
                    if (audioManager != null && audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM) != 0) {
                        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_ALARM)
                                .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                                .build();
                        // Attributes are set before prepare. USAGE_ALARM routes the sound to the
                        // alarm stream, whose volume is separate from media volume.
                        mediaPlayer.setAudioAttributes(audioAttributes);
                        // Looping keeps the alarm ringing until stopAlarm runs.
                        mediaPlayer.setLooping(true);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    }
                } catch (IOException e) {
                    Log.e(TAG, "playSound: Cant read Alarm URI");
                }
            } else {
                //All values are there
                Log.i(TAG, "playSound: ringtone "+Ringtone+"ringtone_type "+ringtone_type);
                // contentEquals is case-sensitive, so only the exact strings "Uri" and "File"
                // select a branch.
                if (ringtone_type.contentEquals("Uri")) {
                    Uri RingtoneUri = Uri.parse(Ringtone);
                    Log.i(TAG, "playSound: Inside RingtoneUri");
                    try {
                        mediaPlayer.setDataSource(context, RingtoneUri);
                                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                                if (audioManager != null && audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM) != 0) {
                                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                                            .setUsage(AudioAttributes.USAGE_ALARM)
                                            .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                                            .build();
                                    mediaPlayer.setAudioAttributes(audioAttributes);
                                    mediaPlayer.setLooping(true);
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                            }
                    } catch (IOException e) {
                        Log.e(TAG, "playSound: Cant read Alarm URI");
                        // The chosen sound is gone or unreadable, so the default alarm sound rings.
                        mediaPlayer.release();
                        // The field is nulled before recursing because playSound returns at once
                        // while mediaPlayer is set. The recursive call passes nulls, so it takes
                        // the default branch and cannot recurse again.
                        mediaPlayer = null;
                        playSound(context, null, null);
                    }
                } else if (ringtone_type.contentEquals("File")) {
                    Log.i(TAG, "playSound: Inside File");
                    try {
                        // A file path goes to setDataSource(String) without a Context, unlike the
                        // Uri branch.
                        mediaPlayer.setDataSource(Ringtone);
                        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                        if (audioManager != null && audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM) != 0) {
                            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_ALARM)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                                    .build();
                            mediaPlayer.setAudioAttributes(audioAttributes);
                            mediaPlayer.setLooping(true);
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "playSound: Cant read Alarm URI");
                        // The chosen sound is gone or unreadable, so the default alarm sound rings.
                        mediaPlayer.release();
                        mediaPlayer = null;
                        playSound(context, null, null);
                    }
                }
            }
        }
    }

    /**
     * Releasing and nulling lets the next playSound build a fresh player; calling this when
     * nothing plays does nothing.
     */
    public void stopAlarm() {
        Log.i(TAG, "stopAlarm: Inside Alarm Sound Controlmediaplayer"+mediaPlayer);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Tries the default alarm sound, then the default notification sound, then the default
     * ringtone. The result can still be null if none of them is set.
     */
    private Uri getAlarmUri() {
        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (alert == null) {
            alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (alert == null) {
                alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }
        }
        return alert;
    }
}
