/*
 * Drives AddAlarmActivity through the real main screen under Robolectric. Each test starts
 * MainActivity, opens the form from a click, sets the time picker and presses save, then waits
 * until the list or the shadow AlarmManager shows the result. The checks cover the stored date
 * fields, the exact trigger, one weekly entry per chosen weekday, the roll to next week for a time
 * already past, editing under the same id, and carrying a picked sound into the scheduled intent.
 * openAddAlarm and save are the shared steps, and the tests read the first saved alarm as id 1.
 */
package com.taltedex.examples.voiceyouralarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** AddAlarmActivity adds and edits alarms, which the main screen then schedules. */
public class AddAlarmActivityTest extends AppTestCase {

    @Test
    public void addsAOneShotAlarmScheduledExactlyAtItsTime() {
        MainActivity main = startMainActivity();
        // Both the expected fields and the saved alarm derive from this Calendar, so the checks
        // hold even when two hours ahead crosses midnight.
        Calendar when = hoursFromNow(2);
        save(openAddAlarm(main), when);
        RecyclerView list = main.findViewById(R.id.recycler_alarms);
        // A bound row means the adapter has bound the alarm, which is when it gets scheduled.
        idleUntil(() -> list.getChildCount() == 1);

        Alarm alarm = new AlarmViewModel(app).getAlarmById(1);
        assertEquals(when.get(Calendar.DAY_OF_MONTH), alarm.getDay());
        assertEquals(when.get(Calendar.MONTH), alarm.getMonth());
        // The times match exactly because both sides have zeroed seconds and milliseconds.
        assertEquals(when.getTimeInMillis(), (long) alarm.getTime());
        ScheduledAlarm entry = scheduled(alarm).get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, entry.type);
        assertTrue(entry.allowWhileIdle);
        // Comparing minute numbers, millis divided by 60000, accepts any offset within the same
        // minute.
        assertEquals(when.getTimeInMillis() / 60000, entry.triggerAtTime / 60000);
    }

    @Test
    public void addsAnAlarmRepeatingWeeklyOnEachChosenWeekdayAndEditsItToOneShot() {
        MainActivity main = startMainActivity();
        AddAlarmActivity add = openAddAlarm(main);
        add.findViewById(R.id.repeat_tuesday).performClick();
        add.findViewById(R.id.repeat_thursday).performClick();
        Calendar when = hoursFromNow(2);
        save(add, when);
        RecyclerView list = main.findViewById(R.id.recycler_alarms);
        idleUntil(() -> list.getChildCount() == 1);

        Alarm alarm = new AlarmViewModel(app).getAlarmById(1);
        List<ScheduledAlarm> entries = scheduled(alarm);
        // Two checked weekdays give two separate AlarmManager entries, each repeating every seven
        // days.
        assertEquals(2, entries.size());
        Set<Integer> weekdays = new HashSet<>();
        for (ScheduledAlarm entry : entries) {
            assertEquals(AlarmManager.INTERVAL_DAY * 7, entry.interval);
            assertTrue(shadowOf(entry.operation).getSavedIntent().getBooleanExtra(AlarmHandler.ALARM_IS_REPEATING, false));
            Calendar trigger = Calendar.getInstance();
            trigger.setTimeInMillis(entry.triggerAtTime);
            // Weekdays go into a set, so the order of the entries does not matter.
            weekdays.add(trigger.get(Calendar.DAY_OF_WEEK));
            assertEquals(when.get(Calendar.HOUR_OF_DAY), trigger.get(Calendar.HOUR_OF_DAY));
            assertEquals(when.get(Calendar.MINUTE), trigger.get(Calendar.MINUTE));
        }
        assertEquals(new HashSet<>(Arrays.asList(Calendar.TUESDAY, Calendar.THURSDAY)), weekdays);

        MainActivityTest.row(list, alarm).performClick();
        // Building the form from the intent the row click started gives it the id extra, so it
        // opens in editing mode.
        AddAlarmActivity edit = Robolectric.buildActivity(AddAlarmActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Clicking a checked box again clears it, so both days end up off and the alarm becomes
        // one-shot.
        edit.findViewById(R.id.repeat_tuesday).performClick();
        edit.findViewById(R.id.repeat_thursday).performClick();
        save(edit, when);
        // One live entry with interval 0 shows that the weekly entries were cancelled and a single
        // non-repeating one was scheduled.
        idleUntil(() -> scheduled(alarm).size() == 1 && scheduled(alarm).get(0).interval == 0);
    }

    @Test
    public void aWeekdayTimeAlreadyPastFirstRingsNextWeek() {
        MainActivity main = startMainActivity();
        AddAlarmActivity add = openAddAlarm(main);
        // A minute ago, so its weekday is right even just after midnight.
        Calendar when = hoursFromNow(0);
        when.add(Calendar.MINUTE, -1);
        int[] weekdays = {R.id.repeat_sunday, R.id.repeat_monday, R.id.repeat_tuesday, R.id.repeat_wednesday,
                R.id.repeat_thursday, R.id.repeat_friday, R.id.repeat_saturday};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
        // array; on a Wednesday this clicks repeat_wednesday.
        add.findViewById(weekdays[when.get(Calendar.DAY_OF_WEEK) - 1]).performClick();
        save(add, when);
        idleUntil(() -> alarmManager().getScheduledAlarms().size() == 1);

        ScheduledAlarm entry = alarmManager().getScheduledAlarms().get(0);
        assertEquals(AlarmManager.INTERVAL_DAY * 7, entry.interval);
        // The chosen time is a minute past, so the first ring must lie ahead: a week on, not
        // today.
        assertTrue(entry.triggerAtTime > System.currentTimeMillis());
        when.add(Calendar.DATE, 7);
        // Expected: the same weekday and minute seven days later, compared as whole minutes.
        assertEquals(when.getTimeInMillis() / 60000, entry.triggerAtTime / 60000);
    }

    @Test
    public void editsTheTappedAlarmUnderTheSameId() {
        // Saved straight through the view model before the screen opens, so the list shows the
        // alarm on first load.
        Alarm alarm = save(alarmAt(hoursFromNow(2), true)).get(0);
        MainActivity main = startMainActivity();
        RecyclerView list = main.findViewById(R.id.recycler_alarms);
        idleUntil(() -> list.getChildCount() == 1);
        MainActivityTest.row(list, alarm).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        AddAlarmActivity edit = Robolectric.buildActivity(AddAlarmActivity.class, opened).setup().get();
        // The picker holds the stored hour, which shows that the form loaded the tapped alarm.
        assertEquals(alarm.getAlarm_hour_of_day(), (int) ((TimePicker) edit.findViewById(R.id.time_picker)).getHour());

        Calendar later = hoursFromNow(5);
        save(edit, later);
        // Polling the stored hour waits until the update has run on the database thread.
        idleUntil(() -> new AlarmViewModel(app).getAlarmById(alarm.getAlarm_id()).getAlarm_hour_of_day() == later.get(Calendar.HOUR_OF_DAY));
        // Still one row: the edit updated the alarm instead of inserting another.
        assertEquals(1, list.getAdapter().getItemCount());
        idleUntil(() -> scheduled(alarm).size() == 1 && scheduled(alarm).get(0).triggerAtTime / 60000 == later.getTimeInMillis() / 60000);
    }

    @Test
    public void savesThePickedSoundAndSchedulesIt() {
        // Registers RingtoneStore under the MediaStore authority, so content requests to that
        // authority reach it.
        Robolectric.setupContentProvider(RingtoneStore.class, MediaStore.AUTHORITY);
        MainActivity main = startMainActivity();
        AddAlarmActivity add = openAddAlarm(main);
        add.findViewById(R.id.sound_button).performClick();
        Intent opened = shadowOf(add).getNextStartedActivityForResult().intent;
        RingtoneSelection selection = Robolectric.buildActivity(RingtoneSelection.class, opened).setup().get();
        RecyclerView ringtones = selection.findViewById(R.id.recycler_ringtone);
        // RingtoneStore is expected to give two rows; the first one's title, Bells, is checked
        // below.
        idleUntil(() -> ringtones.getChildCount() == 2);
        ringtones.getChildAt(0).findViewById(R.id.ringtone_check).performClick();
        selection.findViewById(R.id.confirm_ringtone).performClick();
        Intent picked = shadowOf(selection).getResultIntent();
        // The picker's result is handed back to the form under the same request intent it was
        // opened with.
        shadowOf(add).receiveResult(opened, Activity.RESULT_OK, picked);
        assertEquals("Bells", ((TextView) add.findViewById(R.id.sound_title)).getText().toString());
        save(add, hoursFromNow(2));
        idleUntil(() -> alarmManager().getScheduledAlarms().size() == 1);

        Alarm alarm = new AlarmViewModel(app).getAlarmById(1);
        String uri = picked.getStringExtra(RingtoneSelection.EXTRA_RINGTONE);
        assertEquals(uri, alarm.getAlarm_ringtone());
        assertEquals("Uri", alarm.getAlarm_ringtone_type());
        assertEquals("Bells", alarm.getRingtone_uri_title());
        // The scheduled PendingIntent carries the ringtone and its type as extras, taken from the
        // alarm when it was scheduled.
        Intent ring = shadowOf(alarmManager().getScheduledAlarms().get(0).operation).getSavedIntent();
        assertEquals(uri, ring.getStringExtra(AlarmHandler.ALARM_RINGTONE_SELECT));
        assertEquals("Uri", ring.getStringExtra(AlarmHandler.ALARM_RINGTONE_TYPE_SELECT));
    }

    /**
     * The intent from the add button carries no id extra, so the form opens in adding mode.
     */
    private static AddAlarmActivity openAddAlarm(MainActivity main) {
        main.findViewById(R.id.add_alarm_button).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(AddAlarmActivity.class, opened).setup().get();
    }

    /**
     * Sets only hour and minute, since saveAlarm zeroes the seconds; the finishing check confirms
     * that the click reached saveAlarm.
     */
    private static void save(AddAlarmActivity add, Calendar when) {
        TimePicker picker = add.findViewById(R.id.time_picker);
        picker.setHour(when.get(Calendar.HOUR_OF_DAY));
        picker.setMinute(when.get(Calendar.MINUTE));
        add.findViewById(R.id.save_button).performClick();
        assertTrue(add.isFinishing());
    }
}
