/*
 * Builds or edits one Alarm from a form. onCreate fills the widgets; when the intent carries an
 * id, it loads that stored alarm, and otherwise it starts a blank alarm with empty ringtone
 * strings. The sound button opens RingtoneSelection for a result, and onActivityResult copies the
 * picked sound into the same alarm object before showSound labels it. saveAlarm reads every widget
 * back into that object and works out the first ring. It then either inserts the alarm, or, when
 * editing, reschedules and updates it. The alarm field is the one object that all these steps
 * share.
 */
package com.taltedex.examples.voiceyouralarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import java.io.File;
import java.util.Calendar;

/**
 * Adds an alarm, or edits the one whose id comes under ADD_ALARM_SAMPLE. The keys below also carry
 * the ringing alarm's values to the Stop and Snooze receivers.
 */
public class AddAlarmActivity extends AppCompatActivity {
    public static final String ADD_ALARM_SAMPLE = "com.taltedex.examples.voiceyouralarm.ADD_ALARM_SAMPLE";
    public static final String ADD_ALARM_IS_IT_REPEATING = "com.taltedex.examples.voiceyouralarm.ADD_ALARM_IS_IT_REPEATING";
    public static final String ADD_ALARM_SAMPLE_SNOOZE = "com.taltedex.examples.voiceyouralarm.ADD_ALARM_SAMPLE_SNOOZE";
    public static final String ADD_ALARM_SNOOZE_LENGTH_RECIEVER = "com.taltedex.examples.voiceyouralarm.ADD_ALARM_SNOOZE_LENGTH_RECIEVER";
    public static final String ADD_ALARM_SNOOZE_LENGTH_RECIEVER_RINGTONE = "com.taltedex.examples.voiceyouralarm.ADD_ALARM_SNOOZE_LENGTH_RECIEVER_RINGTONE";
    public static final String ADD_ALARM_SNOOZE_LENGTH_RECIEVER_RINGTONE_TYPE = "com.taltedex.examples.voiceyouralarm.ADD_ALARM_SNOOZE_LENGTH_RECIEVER_RINGTONE_TYPE";
    public static final String ADD_ALARM_SNOOZE_REPEATING = "com.taltedex.examples.voiceyouralarm.ADD_ALARM_SNOOZE_REPEATING";
    /**
     * Request code checked in onActivityResult, so only the ringtone picker's result is taken.
     */
    public static final int RINGTONE_REQUEST = 2;

    private AlarmViewModel alarmViewModel;
    private Alarm alarm;
    /**
     * Set once in onCreate from whether the intent has an id; saveAlarm uses it to choose update
     * over insert.
     */
    private boolean editing;
    private TimePicker timePicker;
    /**
     * Index 0 is Sunday through 6 Saturday, the same order as the days array in onCreate and the
     * setters in saveAlarm.
     */
    private CheckBox[] weekdays;
    private EditText label;
    private CheckBox vibrate;
    private EditText snoozeMinutes;
    private TextView soundTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_alarm);
        alarmViewModel = new ViewModelProvider(this).get(AlarmViewModel.class);
        timePicker = findViewById(R.id.time_picker);
        weekdays = new CheckBox[]{findViewById(R.id.repeat_sunday), findViewById(R.id.repeat_monday),
                findViewById(R.id.repeat_tuesday), findViewById(R.id.repeat_wednesday),
                findViewById(R.id.repeat_thursday), findViewById(R.id.repeat_friday),
                findViewById(R.id.repeat_saturday)};
        label = findViewById(R.id.alarm_label);
        vibrate = findViewById(R.id.vibrate_check);
        snoozeMinutes = findViewById(R.id.snooze_length);
        soundTitle = findViewById(R.id.sound_title);

        // Only the presence of the extra decides the mode; its value is read next, with 0 as
        // fallback.
        editing = getIntent().hasExtra(ADD_ALARM_SAMPLE);
        if (editing) {
            // The loaded object is the one saveAlarm later writes back, so it keeps its id and any
            // field the form does not show.
            alarm = alarmViewModel.getAlarmById(getIntent().getIntExtra(ADD_ALARM_SAMPLE, 0));
            setTitle("Edit alarm");
            timePicker.setHour(alarm.getAlarm_hour_of_day());
            timePicker.setMinute(alarm.getAlarm_minute_of_day());
            Boolean[] days = {alarm.getAlarm_active_sunday(), alarm.getAlarm_active_monday(),
                    alarm.getAlarm_active_tuesday(), alarm.getAlarm_active_wednesday(),
                    alarm.getAlarm_active_thursday(), alarm.getAlarm_active_friday(),
                    alarm.getAlarm_active_saturday()};
            for (int i = 0; i < weekdays.length; i++) {
                weekdays[i].setChecked(days[i]);
            }
            label.setText(alarm.getAlarm_label());
            vibrate.setChecked(alarm.getAlarm_vibrate());
            // Snooze is stored in seconds and shown in whole minutes: 300 shows as 5, and integer
            // division makes 330 show as 5 too.
            snoozeMinutes.setText(String.valueOf(alarm.getSnooze_length() / 60));
            showSound();
        } else {
            // A new alarm starts with empty ringtone and type strings, so showSound matches
            // neither case and later code reads non-null values.
            alarm = new Alarm();
            alarm.setAlarm_ringtone("");
            alarm.setAlarm_ringtone_type("");
        }

        findViewById(R.id.sound_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(AddAlarmActivity.this, RingtoneSelection.class), RINGTONE_REQUEST);
            }
        });
        findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAlarm();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, where resultCode is not RESULT_OK, leaves the alarm's sound as it was.
        if (requestCode == RINGTONE_REQUEST && resultCode == RESULT_OK) {
            alarm.setAlarm_ringtone(data.getStringExtra(RingtoneSelection.EXTRA_RINGTONE));
            alarm.setAlarm_ringtone_type(data.getStringExtra(RingtoneSelection.EXTRA_RINGTONE_TYPE));
            alarm.setRingtone_uri_title(data.getStringExtra(RingtoneSelection.EXTRA_RINGTONE_URI_TITLE));
            showSound();
        }
    }

    /**
     * A "Uri" sound shows its stored title, and a "File" sound shows the last path segment, so
     * "/a/b/rec.3gp" shows "rec.3gp". Any other type, including the empty string of a new alarm,
     * leaves the label as laid out.
     */
    private void showSound() {
        if (alarm.getAlarm_ringtone_type().contentEquals("Uri")) {
            soundTitle.setText(alarm.getRingtone_uri_title());
        } else if (alarm.getAlarm_ringtone_type().contentEquals("File")) {
            soundTitle.setText(new File(alarm.getAlarm_ringtone()).getName());
        }
    }

    /**
     * The first ring is today at the chosen time if that is still ahead, else tomorrow.
     */
    private void saveAlarm() {
        int hour = timePicker.getHour();
        int minute = timePicker.getMinute();
        Calendar now = Calendar.getInstance();
        Calendar ring = (Calendar) now.clone();
        ring.set(Calendar.HOUR_OF_DAY, hour);
        ring.set(Calendar.MINUTE, minute);
        // Seconds and milliseconds are zeroed so the ring falls on the minute and the stored time
        // is a whole-minute value.
        ring.set(Calendar.SECOND, 0);
        ring.set(Calendar.MILLISECOND, 0);
        // after is strict, so a time equal to now also rolls forward. At 22:10, picking 06:00
        // gives today 06:00, which is not after now, so it becomes tomorrow 06:00; Calendar.add
        // carries over month and year ends.
        if (!ring.after(now)) {
            ring.add(Calendar.DATE, 1);
        }
        // Day, month and year are read after the roll, so they name the first ring's date; MONTH
        // is zero-based, as Calendar gives it.
        alarm.setDay(ring.get(Calendar.DAY_OF_MONTH));
        alarm.setMonth(ring.get(Calendar.MONTH));
        alarm.setYear(ring.get(Calendar.YEAR));
        alarm.setTime(ring.getTimeInMillis());
        alarm.setAlarm_hour_of_day(hour);
        alarm.setAlarm_minute_of_day(minute);
        // Saving always switches the alarm on, even one that was off before the edit.
        alarm.setAlarm_active(true);
        alarm.setAlarm_active_sunday(weekdays[0].isChecked());
        alarm.setAlarm_active_monday(weekdays[1].isChecked());
        alarm.setAlarm_active_tuesday(weekdays[2].isChecked());
        alarm.setAlarm_active_wednesday(weekdays[3].isChecked());
        alarm.setAlarm_active_thursday(weekdays[4].isChecked());
        alarm.setAlarm_active_friday(weekdays[5].isChecked());
        alarm.setAlarm_active_saturday(weekdays[6].isChecked());
        alarm.setAlarm_label(label.getText().toString());
        alarm.setAlarm_vibrate(vibrate.isChecked());
        String snooze = snoozeMinutes.getText().toString();
        // Minutes from the field become seconds: "5" gives 300, and an empty field gives 0.
        alarm.setSnooze_length(snooze.isEmpty() ? 0 : Integer.parseInt(snooze) * 60);
        if (editing) {
            // A scheduled PendingIntent keeps the extras it was made with, and the list rebinds
            // only a changed time, so the alarm as saved before, with its weekdays, is cancelled
            // and the edited one scheduled anew here.
            AlarmHandler alarmHandler = new AlarmHandler(this);
            // alarm already holds the edited values, so the old schedule comes from a fresh read
            // of the row; that read runs before the update below changes it.
            alarmHandler.cancelAlarm(alarmViewModel.getAlarmById(alarm.getAlarm_id()));
            alarmHandler.scheduleAlarm(alarm);
            alarmViewModel.update(alarm);
        } else {
            // Nothing is scheduled here; the main screen's list binds the new row, and that bind
            // schedules it.
            alarmViewModel.insert(alarm);
        }
        // Closes the form right after queuing the write; the database work continues off the main
        // thread.
        finish();
    }
}
