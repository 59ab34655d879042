/*
 * Handles the STOP action. It silences the shared player and the vibration and clears all of this
 * app's notifications. For a one-off alarm it then broadcasts the alarm id under a fixed action
 * string.
 */
package com.taltedex.examples.voiceyouralarm;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AlarmStopReciever extends BroadcastReceiver {
    private static final String TAG = "AlarmStopReciever";
    int alarm_id;
    Boolean isitRepeating;
    @Override
    public void onReceive(Context context, Intent intent) {
        //Recieves the alarm_id

        alarm_id=intent.getIntExtra(AddAlarmActivity.ADD_ALARM_SAMPLE,0);
        Log.i(TAG, "onReceive: test org.tsj.examples.voiceyouralarm.ALARM_IS_REPEATING");
        // Defaults to false, so an intent without this flag is treated as a one-off alarm.
        isitRepeating=intent.getBooleanExtra(AddAlarmActivity.ADD_ALARM_IS_IT_REPEATING,false);
        //stopAlarm
        AlarmSoundControl alarmSoundControl=AlarmSoundControl.getInstance();
        // Sound and vibration run independently, so both must be stopped.
        alarmSoundControl.stopAlarm();
        alarmSoundControl.stopvibrate();
        Log.i(TAG, "onReceive: Alarm notify changed alarm_id and is Repeating "+alarm_id+isitRepeating);
        //cancels all notifications
        NotificationManager  notificationManager= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(notificationManager!=null)
            notificationManager.cancelAll();
        // Nothing is sent for id -1 or for a repeating alarm. For example, id 7 with isitRepeating
        // false is broadcast and id 7 with true is not; a missing id reads as 0 and is broadcast.
        if( alarm_id !=-1 && isitRepeating!=true){
            Log.i(TAG, "onReceive:if(alarm_id!=-1 && isitRepeating!=true) ");
            Intent updateAlarmIntent=new Intent("org.tsj.examples.alarmfront.MainActivity");
            updateAlarmIntent.putExtra("AlarmStopReciever.ALARM_ID",alarm_id);
            context.sendBroadcast(updateAlarmIntent);
        }
    }
}
