package com.taltedex.examples.voiceyouralarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

/**
 * Schedules and cancels alarm broadcasts to AlarmReciever. A PendingIntent matches an earlier one
 * by target component, action and request code, not by extras, so those decide which alarm gets
 * replaced or cancelled.
 */
public class AlarmHandler {


    Alarm alarm ;
    private static final String TAG = "AlarmHandler";
    public static final String ALARM_ID_HANDLER = "com.taltedex.examples.voiceyouralarm.ALARM_ID_HANDLER";
    public static final String ALARM_RINGTONE_SELECT = "com.taltedex.examples.voiceyouralarm.ALARM_RINGTONE_SELECT";
    public static final String ALARM_RINGTONE_TYPE_SELECT = "com.taltedex.examples.voiceyouralarm.ALARM_RINGTONE_TYPE_SELECT";
    public static final String ALARM_IS_REPEATING = "com.taltedex.examples.voiceyouralarm.ALARM_IS_REPEATING";
    public static final String ALARM_IS_VIBRATE = "com.taltedex.examples.voiceyouralarm.ALARM_IS_VIBRATE";
    public static final String ALARM_LABEL = "com.taltedex.examples.voiceyouralarm.ALARM_LABEL";
    public static final String ALARM_SNOOZE_LENGTH = "com.taltedex.examples.voiceyouralarm.ALARM_SNOOZE_LENGTH";
    public static final String ALARM_SNOOZE_MODE = "com.taltedex.examples.voiceyouralarm.ALARM_SNOOZE_MODE";

    private Context mContext;
    public AlarmHandler(Context context) {
        this.mContext = context;
    }

    public void scheduleAlarm (Alarm alarm) {

        boolean repeating_status_sunday_to_schedule = alarm.getAlarm_active_sunday();
        boolean repeating_status_monday_to_schedule = alarm.getAlarm_active_monday();
        boolean repeating_status_tuesday_to_schedule = alarm.getAlarm_active_tuesday();
        boolean repeating_status_wednesday_to_schedule = alarm.getAlarm_active_wednesday();
        boolean repeating_status_thursday_to_schedule = alarm.getAlarm_active_thursday();
        boolean repeating_status_friday_to_schedule = alarm.getAlarm_active_friday();
        boolean repeating_status_saturday_to_schedule = alarm.getAlarm_active_saturday();

        AlarmManager almMgr = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);

        //setting the triggering intent
        Intent alarmintent = new Intent(mContext, AlarmReciever.class);
        alarmintent.putExtra(ALARM_ID_HANDLER, alarm.getAlarm_id());

            // Set up ringtone and ringtone type to be used
        if (alarm.getAlarm_ringtone().contentEquals("")) {
            alarmintent.putExtra(ALARM_RINGTONE_SELECT, alarm.getAlarm_ringtone_default());
        } else {
            alarmintent.putExtra(ALARM_RINGTONE_SELECT, alarm.getAlarm_ringtone());
        }

        // The same rule applies to the type: it must be non-null, and empty means use the default
        // type.
        if (alarm.getAlarm_ringtone_type().contentEquals("")) {
            alarmintent.putExtra(ALARM_RINGTONE_TYPE_SELECT, alarm.getAlarm_ringtone_default_type());
        } else {
            alarmintent.putExtra(ALARM_RINGTONE_TYPE_SELECT, alarm.getAlarm_ringtone_type());
        }

        // ALARM_IS_REPEATING is only added when a weekday is active. Otherwise the extra is absent
        // and the receiver gets whatever default it reads with.
        boolean isRepeating = false;
        if ( repeating_status_sunday_to_schedule ||  repeating_status_monday_to_schedule ||
                repeating_status_tuesday_to_schedule || repeating_status_wednesday_to_schedule ||
                repeating_status_thursday_to_schedule  || repeating_status_friday_to_schedule ||
                repeating_status_saturday_to_schedule )
        {
            isRepeating = true;
            alarmintent.putExtra(ALARM_IS_REPEATING, true);
        }

        alarmintent.putExtra(ALARM_SNOOZE_LENGTH, alarm.getSnooze_length());
        alarmintent.putExtra(ALARM_IS_VIBRATE, alarm.getAlarm_vibrate());
        alarmintent.putExtra(ALARM_LABEL, alarm.getAlarm_label());
        Log.i(TAG, "scheduleAlarm: Alarm LAbel " + alarm.getAlarm_label());

        // The request code is the alarm id, so each alarm owns one one-shot slot. Scheduling the
        // same id again replaces the earlier AlarmManager entry. With flags 0, an existing matching
        // PendingIntent keeps the extras it was first created with.
        final PendingIntent pIntent = PendingIntent.getBroadcast(mContext,alarm.getAlarm_id(), alarmintent, 0);
        long milisec = -1;

        Log.i(TAG, " scheduleAlarm: "  + alarm.getAlarm_id()  + " Time " +  alarm.getStringTime() + " ringtone " + alarm.getAlarm_ringtone() + " ringtone type " +  alarm.getAlarm_ringtone_type() );
        Log.i(TAG, "In scheduleAlarm: Repeating status true_sunday " + repeating_status_sunday_to_schedule + " monday " + repeating_status_monday_to_schedule + " tuesday " + repeating_status_tuesday_to_schedule + " wednesday " + repeating_status_wednesday_to_schedule + " thursday " + repeating_status_thursday_to_schedule + " friday " + repeating_status_friday_to_schedule + " saturday " + repeating_status_saturday_to_schedule);

        // Each active weekday gets its own weekly entry: the alarm id as request code and the
        // weekday as action. That weekday's time in the current week is the first ring, or the
        // same time a week later once it has passed.
        if(repeating_status_sunday_to_schedule)
        {
            Log.i(TAG, "scheduleAlarm: Inside sunday ");
            Calendar calsunday = Calendar.getInstance();
            calsunday.set(Calendar.DATE, alarm.getDay());
            calsunday.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            calsunday.set(Calendar.HOUR_OF_DAY, alarm.getAlarm_hour_of_day());
            calsunday.set(Calendar.MINUTE, alarm.getAlarm_minute_of_day());
            calsunday.set(Calendar.SECOND, 0);
            if (calsunday.getTimeInMillis() < System.currentTimeMillis()) calsunday.add(Calendar.DATE, 7);
            milisec = calsunday.getTimeInMillis();
            //Setting  Repeating Alarm
            almMgr.setRepeating(AlarmManager.RTC_WAKEUP, milisec, AlarmManager.INTERVAL_DAY * 7, PendingIntent.getBroadcast(mContext, alarm.getAlarm_id(), new Intent(alarmintent).setAction(String.valueOf(Calendar.SUNDAY)), 0));
        }
        if (repeating_status_monday_to_schedule) {
            Log.i(TAG, "scheduleAlarm: Inside monday ");
            Calendar calmonday = Calendar.getInstance();
            calmonday.set(Calendar.DATE, alarm.getDay());
            calmonday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            calmonday.set(Calendar.HOUR_OF_DAY, alarm.getAlarm_hour_of_day());
            calmonday.set(Calendar.MINUTE, alarm.getAlarm_minute_of_day());
            calmonday.set(Calendar.SECOND, 0);
            if (calmonday.getTimeInMillis() < System.currentTimeMillis()) calmonday.add(Calendar.DATE, 7);
            milisec = calmonday.getTimeInMillis();

            //Setting  Repeating Alarm
            almMgr.setRepeating(AlarmManager.RTC_WAKEUP, milisec, AlarmManager.INTERVAL_DAY * 7, PendingIntent.getBroadcast(mContext, alarm.getAlarm_id(), new Intent(alarmintent).setAction(String.valueOf(Calendar.MONDAY)), 0));
        }
        if (repeating_status_tuesday_to_schedule) {
            Log.i(TAG, "scheduleAlarm: Inside tuesday ");
            Calendar caltuesday = Calendar.getInstance();
            caltuesday.set(Calendar.DATE, alarm.getDay());
            caltuesday.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
            caltuesday.set(Calendar.HOUR_OF_DAY, alarm.getAlarm_hour_of_day());
            caltuesday.set(Calendar.MINUTE, alarm.getAlarm_minute_of_day());
            caltuesday.set(Calendar.SECOND, 0);
            if (caltuesday.getTimeInMillis() < System.currentTimeMillis()) caltuesday.add(Calendar.DATE, 7);
            milisec = caltuesday.getTimeInMillis();
            Log.i(TAG, "scheduleAlarm: hour " + alarm.getAlarm_hour_of_day() + " minute " + alarm.getAlarm_minute_of_day());
            //Setting  Repeating Alarm
            almMgr.setRepeating(AlarmManager.RTC_WAKEUP, milisec, AlarmManager.INTERVAL_DAY * 7, PendingIntent.getBroadcast(mContext, alarm.getAlarm_id(), new Intent(alarmintent).setAction(String.valueOf(Calendar.TUESDAY)), 0));
        }
        if (repeating_status_wednesday_to_schedule) {
            Log.i(TAG, "scheduleAlarm: Inside wednesday ");
            Calendar calwednesday = Calendar.getInstance();
            calwednesday.set(Calendar.DATE, alarm.getDay());
            calwednesday.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
            calwednesday.set(Calendar.HOUR_OF_DAY, alarm.getAlarm_hour_of_day());
            calwednesday.set(Calendar.MINUTE, alarm.getAlarm_minute_of_day());
            calwednesday.set(Calendar.SECOND, 0);
            if (calwednesday.getTimeInMillis() < System.currentTimeMillis()) calwednesday.add(Calendar.DATE, 7);
            milisec = calwednesday.getTimeInMillis();

            //Setting  Repeating Alarm
            almMgr.setRepeating(AlarmManager.RTC_WAKEUP, milisec, AlarmManager.INTERVAL_DAY * 7, PendingIntent.getBroadcast(mContext, alarm.getAlarm_id(), new Intent(alarmintent).setAction(String.valueOf(Calendar.WEDNESDAY)), 0));
        }
        if (repeating_status_thursday_to_schedule) {
            Log.i(TAG, "scheduleAlarm: Inside thursday ");
            Calendar calthursday = Calendar.getInstance();
            calthursday.set(Calendar.DATE, alarm.getDay());
            calthursday.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
            calthursday.set(Calendar.HOUR_OF_DAY, alarm.getAlarm_hour_of_day());
            calthursday.set(Calendar.MINUTE, alarm.getAlarm_minute_of_day());
            calthursday.set(Calendar.SECOND, 0);
            if (calthursday.getTimeInMillis() < System.currentTimeMillis()) calthursday.add(Calendar.DATE, 7);
            milisec = calthursday.getTimeInMillis();
            //Setting  Repeating Alarm
            almMgr.setRepeating(AlarmManager.RTC_WAKEUP, milisec, AlarmManager.INTERVAL_DAY * 7, PendingIntent.getBroadcast(mContext, alarm.getAlarm_id(), new Intent(alarmintent).setAction(String.valueOf(Calendar.THURSDAY)), 0));
        }
        if (repeating_status_friday_to_schedule) {
            Log.i(TAG, "scheduleAlarm: Inside friday ");
            Calendar calfriday = Calendar.getInstance();
            calfriday.set(Calendar.DATE, alarm.getDay());
            calfriday.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
            calfriday.set(Calendar.HOUR_OF_DAY, alarm.getAlarm_hour_of_day());
            calfriday.set(Calendar.MINUTE, alarm.getAlarm_minute_of_day());
            calfriday.set(Calendar.SECOND, 0);
            if (calfriday.getTimeInMillis() < System.currentTimeMillis()) calfriday.add(Calendar.DATE, 7);
            milisec = calfriday.getTimeInMillis();
            //Setting  Repeating Alarm
            almMgr.setRepeating(AlarmManager.RTC_WAKEUP, milisec, AlarmManager.INTERVAL_DAY * 7, PendingIntent.getBroadcast(mContext, alarm.getAlarm_id(), new Intent(alarmintent).setAction(String.valueOf(Calendar.FRIDAY)), 0));
        }
        if (repeating_status_saturday_to_schedule) {
            Log.i(TAG, "scheduleAlarm: Inside saturday ");
            Calendar calsaturday = Calendar.getInstance();
            calsaturday.set(Calendar.DATE, alarm.getDay());
            calsaturday.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
            calsaturday.set(Calendar.HOUR_OF_DAY, alarm.getAlarm_hour_of_day());
            calsaturday.set(Calendar.MINUTE, alarm.getAlarm_minute_of_day());
            calsaturday.set(Calendar.SECOND, 0);
            if (calsaturday.getTimeInMillis() < System.currentTimeMillis()) calsaturday.add(Calendar.DATE, 7);
            milisec = calsaturday.getTimeInMillis();
            //Setting  Repeating Alarm
            almMgr.setRepeating(AlarmManager.RTC_WAKEUP, milisec, AlarmManager.INTERVAL_DAY * 7, PendingIntent.getBroadcast(mContext, alarm.getAlarm_id(), new Intent(alarmintent).setAction(String.valueOf(Calendar.SATURDAY)), 0));
        }
        if (!isRepeating) {
          //setting  non-Repeating one time Alarm
          Calendar calendar = Calendar.getInstance();
          calendar.set(Calendar.DATE, alarm.getDay());
          // Calendar.MONTH counts from 0 (January is 0), so the stored month must use the same
          // base.
          calendar.set(Calendar.MONTH, alarm.getMonth());
          calendar.set(Calendar.YEAR, alarm.getYear());
          calendar.set(Calendar.HOUR_OF_DAY, alarm.getAlarm_hour_of_day());
          calendar.set(Calendar.MINUTE, alarm.getAlarm_minute_of_day());
          calendar.set(Calendar.SECOND, 0);
          milisec = calendar.getTimeInMillis();
          // This is a one-time exact alarm that may fire even while the device is idle. It is used
          // only when no weekday is active. A time already past is not set again, or it would ring
          // at once each time the list binds the alarm, and replace a snooze pending in its slot.
          if (milisec >= System.currentTimeMillis()) {
              almMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, milisec, pIntent);
          }
        }
    }
    /**
     * Rebuilds the PendingIntents used to schedule this alarm so they can be cancelled. The extras
     * here do not affect matching; the alarm id as request code and the weekday action do.
     */
    public void cancelAlarm(Alarm alarm){
        boolean repeating_status_sunday_to_cancel = alarm.getAlarm_active_sunday();
        boolean repeating_status_monday_to_cancel = alarm.getAlarm_active_monday();
        boolean repeating_status_tuesday_to_cancel = alarm.getAlarm_active_tuesday();
        boolean repeating_status_wednesday_to_cancel = alarm.getAlarm_active_wednesday();
        boolean repeating_status_thursday_to_cancel = alarm.getAlarm_active_thursday();
        boolean repeating_status_friday_to_cancel = alarm.getAlarm_active_friday();
        boolean repeating_status_saturday_to_cancel = alarm.getAlarm_active_saturday();

        // set up intent to cancel alarm
        Intent cancelintent = new Intent(mContext, AlarmReciever.class);
        cancelintent.putExtra(ALARM_ID_HANDLER, alarm.getAlarm_id());
        if (alarm.getAlarm_ringtone().contentEquals("")) {
            cancelintent.putExtra(ALARM_RINGTONE_SELECT, alarm.getAlarm_ringtone_default());
        } else {
            cancelintent.putExtra(ALARM_RINGTONE_SELECT, alarm.getAlarm_ringtone());
        }
        if (alarm.getAlarm_ringtone_type().contentEquals("")) {
            cancelintent.putExtra(ALARM_RINGTONE_TYPE_SELECT, alarm.getAlarm_ringtone_default_type());
        } else {
            cancelintent.putExtra(ALARM_RINGTONE_TYPE_SELECT, alarm.getAlarm_ringtone_type());
        }
        // set is repeating flag to true if alarm is configured to be repeat on any of the day.
        boolean isRepeating = false;
        if ( repeating_status_sunday_to_cancel ||  repeating_status_monday_to_cancel ||
                repeating_status_tuesday_to_cancel || repeating_status_wednesday_to_cancel ||
                repeating_status_thursday_to_cancel  || repeating_status_friday_to_cancel ||
                repeating_status_saturday_to_cancel )
        {
            isRepeating = true;
            cancelintent.putExtra(ALARM_IS_REPEATING, true);
        }
        cancelintent.putExtra(ALARM_IS_VIBRATE, alarm.getAlarm_vibrate());
        cancelintent.putExtra(ALARM_SNOOZE_LENGTH, alarm.getSnooze_length());
        // Request code alarm id with no action matches the one-shot slot used by scheduleAlarm and
        // by timed alarms.
        PendingIntent pIntent = PendingIntent.getBroadcast(mContext,alarm.getAlarm_id(), cancelintent, 0);

        AlarmManager almMgr = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);

        //Cancel Alarm
        Log.i(TAG, " cancelAlarm:Alarm Id " + alarm.getAlarm_id() + " Time " +  alarm.getStringTime() + " Alarm Ringtone " + cancelintent.getStringExtra(ALARM_RINGTONE_SELECT) + " Repeating " + isRepeating);

        Log.i(TAG, "In cancelAlarm: Repeating status true_sunday " + repeating_status_sunday_to_cancel + " monday " + repeating_status_monday_to_cancel + " tuesday " + repeating_status_tuesday_to_cancel + " wednesday " + repeating_status_wednesday_to_cancel + " thursday " + repeating_status_thursday_to_cancel + " friday " + repeating_status_friday_to_cancel + " saturday " + repeating_status_saturday_to_cancel);
        if (almMgr!=null){
            if (pIntent!=null){
                pIntent.cancel();
            }
        }

        //check for repeat flag. If yes, cancel the associated pending alarm intents for repeating alarm as well.
        if (isRepeating) {
            Intent cancelintent_repeat = new Intent(mContext, AlarmReciever.class);
            cancelintent_repeat.putExtra(ALARM_ID_HANDLER, alarm.getAlarm_id());
            cancelintent_repeat.putExtra(ALARM_RINGTONE_TYPE_SELECT, alarm.getAlarm_ringtone_type());
            cancelintent_repeat.putExtra(ALARM_RINGTONE_SELECT, alarm.getAlarm_ringtone());
            cancelintent_repeat.putExtra(ALARM_IS_REPEATING, isRepeating);
            // Extras differ from the scheduling intent, but matching ignores extras, so the alarm
            // id and the weekday action alone select each weekly entry.
            for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
                PendingIntent pIntentrepeating= PendingIntent.getBroadcast(mContext,alarm.getAlarm_id(), new Intent(cancelintent_repeat).setAction(String.valueOf(day)), 0);
                if (almMgr!=null){
                    if (pIntentrepeating!=null){
                        pIntentrepeating.cancel();
                    }
                }
            }
        }

    }

    /**
     * Schedule a one-time alarm after the given delay.
     * @param delayMilliseconds the number of milliseconds from current time when alarm should trigger
     * @param alarmID           ID of alarm to use
     * @param ringtone          URI of ringtone file
     * @param ringtoneType      MIME type of ringtone source
     * @param isRepeating       boolean to indicate if this specialAlarm came from a repeating alarm
     */
    public void scheduleAlarmWithTime(int delayMilliseconds, int alarmID, String ringtone, String ringtoneType, Boolean isRepeating) {

        // get current time
        Calendar calendar = Calendar.getInstance();

        // add the delay to the current time
        calendar.add(Calendar.MILLISECOND, delayMilliseconds);
        long triggerAtMillis = calendar.getTimeInMillis();

        // build intent to send a specialAlarm
        Intent specialAlarmIntent = new Intent(mContext, AlarmReciever.class);
        specialAlarmIntent.putExtra(ALARM_ID_HANDLER, alarmID);
        specialAlarmIntent.putExtra(ALARM_RINGTONE_TYPE_SELECT, ringtoneType);
        specialAlarmIntent.putExtra(ALARM_RINGTONE_SELECT, ringtone);
        specialAlarmIntent.putExtra(ALARM_IS_REPEATING, isRepeating);
        specialAlarmIntent.putExtra(ALARM_SNOOZE_LENGTH, delayMilliseconds / 1000);

        // create intent here
        PendingIntent specialPendingIntent;
        // isRepeating is unboxed here, so a null value throws NullPointerException.
        if (isRepeating) {
        // A repeating alarm's weekly entries carry a weekday action, so its own id keeps this
        // timed alarm apart from them and from other alarms.
            specialPendingIntent = PendingIntent.getBroadcast(mContext, alarmID, specialAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // Non-repeating timed alarms reuse the alarm's own id and so replace its scheduled
            // entry in AlarmManager.
            specialPendingIntent = PendingIntent.getBroadcast(mContext, alarmID, specialAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // schedule a specialAlarm to trigger once after delay
        Log.i(TAG, "setting timed alarm " + alarmID + " to AlarmManager for " + triggerAtMillis + " milliseconds");
        AlarmManager specialAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

            if (specialAlarmManager != null) {
                specialAlarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, specialPendingIntent);
            }
    }

}
