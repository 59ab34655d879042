/*
 * Holds one alarm as a Room row in the table named alarm, with each public field stored as a
 * column of the same name. The time field carries the alarm moment in epoch milliseconds; it is
 * what the DAO sorts by and what getStringTime formats for display. Day, Month and Year hold the
 * date that the list adapter checks against today. The Boolean flags start false, so a new
 * instance is inactive on every weekday until set. Apart from getStringTime, the getters and
 * setters only read and write the fields.
 */
package com.taltedex.examples.voiceyouralarm;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.text.SimpleDateFormat;

@Entity(tableName = "alarm")
public class Alarm {
    /**
     * Room fills alarm_id on insert because autoGenerate is set. An unsaved Alarm keeps 0, which
     * Room treats as having no id. This id is what the adapter's diffing and the DAO's getById and
     * updateActive key on.
     */
    @PrimaryKey(autoGenerate = true)

    public int alarm_id;
    /**
     * Epoch milliseconds, starting at 0L rather than null, because getStringTime and the adapter's
     * comparisons unbox it.
     */
    public Long time= 0L;
    /**
     * The adapter compares Day, Month and Year with Calendar.DAY_OF_MONTH, MONTH and YEAR and
     * passes them back into Calendar.set, so Month follows Calendar's zero-based count (January is
     * 0).
     */
    public int Day;
    public int Month;
    public int Year;
    public String alarm_ringtone_type;
    /**
     * Boxed flag defaulting to false; isAlarm_active unboxes it, so it must not be set to null.
     */
    public Boolean alarm_active = false;
    /**
     * Per-weekday flags, all false by default; nothing in this class derives them from the date
     * fields.
     */
    public Boolean alarm_active_sunday = false;
    public Boolean alarm_active_monday = false;
    public Boolean alarm_active_tuesday = false;
    public Boolean alarm_active_wednesday = false;
    public Boolean alarm_active_thursday = false;
    public Boolean alarm_active_friday = false;
    public Boolean alarm_active_saturday = false;
    public String alarm_ringtone = null;
    public String alarm_label = null;
    public Boolean alarm_vibrate = false;
    public String alarm_ringtone_default;
    public String alarm_ringtone_default_type;
    public int alarm_hour_of_day,alarm_minute_of_day;
    public int snooze_length;
    public String ringtone_uri_title;

    public int getSnooze_length() {
        return snooze_length;
    }

    public void setSnooze_length(int snooze_length) {
        this.snooze_length = snooze_length;
    }

    public String getRingtone_uri_title() {
        return ringtone_uri_title;
    }

    public void setRingtone_uri_title(String ringtone_uri_title) {
        this.ringtone_uri_title = ringtone_uri_title;
    }


    public int getAlarm_hour_of_day() {
        return alarm_hour_of_day;
    }

    public void setAlarm_hour_of_day(int alarm_hour_of_day) {
        this.alarm_hour_of_day = alarm_hour_of_day;
    }

    public int getAlarm_minute_of_day() {
        return alarm_minute_of_day;
    }

    public void setAlarm_minute_of_day(int alarm_minute_of_day) {
        this.alarm_minute_of_day = alarm_minute_of_day;
    }

    public String getAlarm_ringtone_default_type() {
        return alarm_ringtone_default_type;
    }

    public void setAlarm_ringtone_default_type(String alarm_ringtone_default_type) {
        this.alarm_ringtone_default_type = alarm_ringtone_default_type;
    }

    public String getAlarm_ringtone_default() {
        return alarm_ringtone_default;
    }

    public void setAlarm_ringtone_default(String alarm_ringtone_default) {
        this.alarm_ringtone_default = alarm_ringtone_default;
    }






    /**
     * Same effect as setAlarm_id; both write alarm_id.
     */
    public void setId(int alarmid) {
        alarm_id=alarmid;
    }
    public void setTime(Long time) {
        this.time = time;
    }
    public void setAlarm_active(Boolean alarm_active) {
        this.alarm_active = alarm_active;
    }
    public void setAlarm_active_sunday(Boolean alarm_active_sunday) {
        this.alarm_active_sunday = alarm_active_sunday;
    }
    public void setAlarm_active_monday(Boolean alarm_active_monday) {
        this.alarm_active_monday = alarm_active_monday;
    }
    public void setAlarm_active_tuesday(Boolean alarm_active_tuesday) {
        this.alarm_active_tuesday = alarm_active_tuesday;
    }
    public void setAlarm_active_wednesday(Boolean alarm_active_wednesday) {
        this.alarm_active_wednesday = alarm_active_wednesday;
    }
    public void setAlarm_active_thursday(Boolean alarm_active_thursday) {
        this.alarm_active_thursday = alarm_active_thursday;
    }
    public void setAlarm_active_friday(Boolean alarm_active_friday) {
        this.alarm_active_friday = alarm_active_friday;
    }
    public String getAlarm_ringtone_type() {
        return alarm_ringtone_type;
    }
    public void setAlarm_active_saturday(Boolean alarm_active_saturday) {
        this.alarm_active_saturday = alarm_active_saturday;
    }
    public void setAlarm_ringtone(String alarm_ringtone) {
        this.alarm_ringtone = alarm_ringtone;
    }
    public void setAlarm_label(String alarm_label) {
        this.alarm_label = alarm_label;
    }
    public void setAlarm_vibrate(Boolean alarm_vibrate) {
        this.alarm_vibrate = alarm_vibrate;
    }

    public int getAlarm_id() {
        return alarm_id;
    }


    public void setAlarm_id(int alarm_id) {
        this.alarm_id = alarm_id;
    }

    public Long getTime() {
        return time;
    }
    public String getStringTime() {
        // A new formatter is built on each call with the default locale and time zone, giving a
        // 12-hour clock with a two-digit hour and an AM/PM marker.
        SimpleDateFormat format = new SimpleDateFormat("hh:mm aa");
        String stringTime = format.format(this.time);
        // Drops only a leading zero of the hour, so 09:05 AM becomes 9:05 AM while 10:05 PM is
        // left as is.
        if (stringTime.startsWith("0")) {
            stringTime = stringTime.substring(1);
        }
        return stringTime;
    }

    /**
     * Unboxes alarm_active, so a null there throws NullPointerException; getAlarm_active returns
     * the boxed value instead.
     */
    public boolean isAlarm_active() {
        return alarm_active;
    }



    public int getDay() {
        return Day;
    }

    public void setDay(int day) {
        Day = day;
    }

    public int getMonth() {
        return Month;
    }

    public void setMonth(int month) {
        Month = month;
    }

    public int getYear() {
        return Year;
    }

    public void setYear(int year) {
        Year = year;
    }

    public Boolean getAlarm_active() {
        return alarm_active;
    }

    public Boolean getAlarm_active_sunday() {
        return alarm_active_sunday;
    }

    public Boolean getAlarm_active_monday() {
        return alarm_active_monday;
    }

    public Boolean getAlarm_active_tuesday() {
        return alarm_active_tuesday;
    }

    public Boolean getAlarm_active_wednesday() {
        return alarm_active_wednesday;
    }

    public Boolean getAlarm_active_thursday() {
        return alarm_active_thursday;
    }

    public Boolean getAlarm_active_friday() {
        return alarm_active_friday;
    }

    public Boolean getAlarm_active_saturday() {
        return alarm_active_saturday;
    }

    public String getAlarm_ringtone() {
        return alarm_ringtone;
    }

    public String getAlarm_label() {
        return alarm_label;
    }

    public Boolean getAlarm_vibrate() {
        return alarm_vibrate;
    }

    public void setAlarm_ringtone_type(String alarm_ringtone_type) {
        this.alarm_ringtone_type=alarm_ringtone_type;

    }
}
