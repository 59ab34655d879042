package com.taltedex.examples.voiceyouralarm;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Handles the Snooze action. It silences the current sound, clears notifications and schedules the
 * same alarm again after snooze_length seconds.
 */
public class AlarmSnoozeReciever extends BroadcastReceiver {
    private static final String TAG = "AlarmSnoozeReciever";
    //Snooze length
    int snooze_length;
    //booleanType Is it a repeating or not
    Boolean isitRepeatingsnooze;
    //alarm_id
    int alarmID;
    String ringtone;
    String ringtone_type;
    @Override
    public void onReceive(Context context, Intent intent) {
        //get Snooze length
        snooze_length=intent.getIntExtra(AddAlarmActivity.ADD_ALARM_SNOOZE_LENGTH_RECIEVER,0);
        //get Snooze is repeating
        isitRepeatingsnooze=intent.getBooleanExtra(AddAlarmActivity.ADD_ALARM_SNOOZE_REPEATING,false);
        //get snooze id
        alarmID=intent.getIntExtra(AddAlarmActivity.ADD_ALARM_SAMPLE_SNOOZE,0);
        //get Ringtone
        ringtone=intent.getStringExtra(AddAlarmActivity.ADD_ALARM_SNOOZE_LENGTH_RECIEVER_RINGTONE);
        //get ringtone type
        ringtone_type=intent.getStringExtra(AddAlarmActivity.ADD_ALARM_SNOOZE_LENGTH_RECIEVER_RINGTONE_TYPE);
        Log.i(TAG, "onReceive: snooze length "+snooze_length);
        //notification manager instance
        NotificationManager notificationManager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //clears all the notification created by the alarm
        if(notificationManager!=null){
            // cancelAll removes every notification of this app, not only this alarm's.
            notificationManager.cancelAll();
        }
        //Scheduler For Snooze Alarm

            AlarmSoundControl.getInstance().stopAlarm();

            AlarmHandler mAlarmHandler = new AlarmHandler(context);
            Log.i(TAG, "Snoozing alarm " + alarmID + " for " + snooze_length + " seconds");
        //Alarm Setter
        mAlarmHandler.scheduleAlarmWithTime(snooze_length*1000,alarmID,ringtone,ringtone_type,isitRepeatingsnooze);
    }
}
