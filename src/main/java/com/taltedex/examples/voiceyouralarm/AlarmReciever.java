/*
 * Handles a fired alarm broadcast. It reads the alarm's label, id, snooze length, ringtone,
 * ringtone type, vibrate flag and repeat flag from the intent extras. It then posts an ongoing
 * high-priority notification and starts the sound through the shared AlarmSoundControl singleton.
 * The notification has a STOP action aimed at AlarmStopReciever and, for one-off alarms only, a
 * SNOOZE action aimed at AlarmSnoozeReciever, each wrapped in a PendingIntent built from the alarm
 * id. Several fields filled in onReceive feed getsnoozeintent, so they must be set before the
 * notification is built.
 */
package com.taltedex.examples.voiceyouralarm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

public class AlarmReciever extends BroadcastReceiver {

    /**
     * The same id is used to create the channel on API 26 and above and to build the notification,
     * so the two must match or the notification has no channel to post to on those versions.
     */
    private final String CHANNEL_ID="com.taltedex.examples.voiceyouralarm.AlarmRecieverNewChannel";

    private static final String TAG = "AlarmReciever";
    public static final String ALARM_IS_REPEATING="org.tsj.examples.voiceyouralarm.ALARM_IS_REPEATING";

    /**
     * These fields hold per-broadcast state copied from the intent in onReceive. getsnoozeintent
     * reads snooze_length, ringtone and ringtone_type from here rather than taking them as
     * parameters.
     */
    String Label;
    int snooze_length;
    String ringtone_type;
    String ringtone;
    //SHared Preference
    SharedPreferences mSharedPreferences;
    //Context Object
    Context mContext;

    //Alarm Sound
    AlarmSoundControl alarmSoundControl;

    Boolean isRepeating;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mContext=context;
        Label=intent.getStringExtra(AlarmHandler.ALARM_LABEL);
        Log.i(TAG, "onReceive: Label "+Label);
        boolean alarm_vibrate_check=intent.getBooleanExtra(AlarmHandler.ALARM_IS_VIBRATE,false);
        // Missing extras fall back to 0 for snooze length and id and to false for the flags, so an
        // alarm with no id still gets stop and snooze PendingIntents with request code 0.
        snooze_length=intent.getIntExtra(AlarmHandler.ALARM_SNOOZE_LENGTH,0);
        int alarm_id=intent.getIntExtra(AlarmHandler.ALARM_ID_HANDLER,0);
        ringtone_type=intent.getStringExtra(AlarmHandler.ALARM_RINGTONE_TYPE_SELECT);
        ringtone=intent.getStringExtra(AlarmHandler.ALARM_RINGTONE_SELECT);
        isRepeating=intent.getBooleanExtra(AlarmHandler.ALARM_IS_REPEATING,false);
        Log.i(TAG, "onReceive: Inside alarmreciever alarm_Id "+alarm_id+" ringtone "+ringtone+" ringtone_type "+ringtone_type);
        if(notificationManager!=null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists with the same id does not duplicate it,
                // so running this on every alarm just makes sure the channel exists before notify.
                NotificationChannel notificationChannel=new NotificationChannel(CHANNEL_ID,"AlarmReciever",NotificationManager.IMPORTANCE_HIGH);
                //Color of the light
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        // getsnoozeintent reads the fields assigned above, so this call must stay after those
        // assignments.
        Notification notify=buildnotification(context,getstopintent(context,alarm_id,isRepeating),getsnoozeintent(context,alarm_id,isRepeating),isRepeating,Label);
        if (notificationManager != null) {
            // Every alarm posts under notification id 1, so a newer alarm replaces one still
            // showing; the stop and snooze receivers remove it with cancelAll.
            notificationManager.notify(1, notify);
        }
        alarmSoundControl = AlarmSoundControl.getInstance();
        // The application context is passed because the singleton outlives this receiver's
        // context. playSound does nothing if a player is already active.
        alarmSoundControl.playSound(context.getApplicationContext(),ringtone,ringtone_type);

        Log.i(TAG, "onReceive: Alarm Vibrate is "+alarm_vibrate_check);

        // Vibration runs separately from the sound and is only cancelled by stopvibrate.
        if (alarm_vibrate_check) {
            Log.i(TAG, "onReceive: Alarm Vibrate is "+"true");
            alarmSoundControl.vibratephone(context);
        }else {
            Log.i(TAG, "onReceive: Alarm Vibrate is "+"false");
        }

    }
    /**
     * Returns the shared singleton rather than the field, so it gives a usable object even before
     * onReceive has run.
     */
    public AlarmSoundControl getAlarmSoundControl() {
        return AlarmSoundControl.getInstance();
    }

    private PendingIntent getstopintent(Context context,int alarm_id,Boolean is_repeating){
        Intent intent =new Intent(context,AlarmStopReciever.class);
        Log.i(TAG, "getstopintent: alarm_id"+alarm_id+" isitRepeating "+is_repeating);
        intent.putExtra(AddAlarmActivity.ADD_ALARM_SAMPLE,alarm_id);
        intent.putExtra(AddAlarmActivity.ADD_ALARM_IS_IT_REPEATING,is_repeating);
        Log.i(TAG, "getstopintent: check2"+intent.getBooleanExtra(AddAlarmActivity.ADD_ALARM_IS_IT_REPEATING,false));
        // The request code is the alarm id, so each alarm gets its own PendingIntent, and
        // FLAG_UPDATE_CURRENT overwrites the extras of an existing one for the same id. Stop and
        // snooze target different receiver classes, so they stay distinct even though they share
        // the code.
        return PendingIntent.getBroadcast(context,alarm_id,intent,PendingIntent.FLAG_UPDATE_CURRENT);
    }
    /**
     * Packs what AlarmSnoozeReciever reads to reschedule the same alarm: snooze length, id,
     * ringtone, ringtone type and repeat flag.
     */
    private PendingIntent getsnoozeintent(Context context,int alarm_id, Boolean is_repeating){
        Intent intent=new Intent(context,AlarmSnoozeReciever.class);
        intent.putExtra(AddAlarmActivity.ADD_ALARM_SNOOZE_LENGTH_RECIEVER,snooze_length);
        //Snooze ID
        Log.i(TAG, "getsnoozeintent: Snooze Intent Alarm Id "+alarm_id);
        intent.putExtra(AddAlarmActivity.ADD_ALARM_SAMPLE_SNOOZE,alarm_id);
        //Snooze Ringtone
        intent.putExtra(AddAlarmActivity.ADD_ALARM_SNOOZE_LENGTH_RECIEVER_RINGTONE,ringtone);
        //Snooze Ringtone type
        intent.putExtra(AddAlarmActivity.ADD_ALARM_SNOOZE_LENGTH_RECIEVER_RINGTONE_TYPE,ringtone_type);
        //Snooze is _repeating
        intent.putExtra(AddAlarmActivity.ADD_ALARM_SNOOZE_REPEATING,is_repeating);
        return PendingIntent.getBroadcast(context,alarm_id,intent,PendingIntent.FLAG_UPDATE_CURRENT);
    }
    public Notification buildnotification(Context context,PendingIntent Stop_alarm_intent, PendingIntent Snooze_alarm_intent, boolean is_repeating, String label){

        Log.i(TAG, "buildnotification: Label is "+label);
        NotificationCompat.Builder builder=new NotificationCompat.Builder(context,CHANNEL_ID);
        NotificationCompat.Action action=new NotificationCompat.Action.Builder(R.drawable.stop_notify,"STOP",Stop_alarm_intent).build();
        //Snooze Function
        NotificationCompat.Action snoozeAction= new NotificationCompat.Action.Builder(R.drawable.ic_baseline_snooze_24,"SNOOZE",Snooze_alarm_intent).build();

        // Below API 26 the defaults and PRIORITY_MAX decide how intrusive the notification is.
        // From API 26 on, the channel's IMPORTANCE_HIGH governs instead.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.O){
            builder
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText("Alarm Ringing")
                    .setSubText(label)
                    .addAction(action);
            // Repeating alarms get only STOP. For example, is_repeating true yields one action,
            // and false yields STOP followed by SNOOZE.
            if(!is_repeating) {
                builder.addAction(snoozeAction);
            }

        }
        else {
            builder
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_baseline_alarm_24)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText("Alarm is Ringing")
                    .setSubText(label)
                    .addAction(action);
            if(!is_repeating) {
                builder.addAction(snoozeAction);
            }
            builder.setColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
        }
        // Ongoing stops the user from swiping the notification away, so it stays until the STOP or
        // SNOOZE receiver cancels it.
        builder.setOngoing(true);
        return builder.build();
    }
}
