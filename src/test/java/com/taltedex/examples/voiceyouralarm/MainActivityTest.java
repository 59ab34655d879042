/*
 * Drives MainActivity under Robolectric against alarms saved beforehand and checks both what each
 * list row shows and what sits in the AlarmManager afterwards. Each test saves alarms, opens the
 * main screen and waits with idleUntil for the RecyclerView to lay out its rows. It then acts on a
 * row found by alarm id through row. Scheduling is read through scheduled, so cancellation is
 * checked on a PendingIntent captured before the action. Stored state is re-read from a new
 * AlarmViewModel rather than from the row.
 */
package com.taltedex.examples.voiceyouralarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The main screen lists the saved alarms, switches them and deletes them. */
public class MainActivityTest extends AppTestCase {

    @Test
    public void listsSavedAlarmsAndSchedulesOnlyTheActiveOne() {
        // The 2-hour offset keeps the alarm in the future, so it is expected to be scheduled. Its
        // day label is compared with the full weekday name of this same Calendar, formatted in US
        // English.
        Calendar soon = hoursFromNow(2);
        List<Alarm> alarms = save(alarmAt(soon, true), alarmAt(hoursFromNow(30), false));
        RecyclerView list = startMainActivity().findViewById(R.id.recycler_alarms);
        // Rows may not exist right after start, so the test idles until both are laid out; row
        // throws if no view matches an alarm.
        idleUntil(() -> list.getChildCount() == 2);

        View active = row(list, alarms.get(0));
        assertEquals(alarms.get(0).getStringTime(), text(active, R.id.alarm_time));
        assertEquals(new SimpleDateFormat("EEEE", Locale.US).format(soon.getTime()), text(active, R.id.alarm_day));
        assertTrue(((Switch) active.findViewById(R.id.active_switch)).isChecked());
        // Exactly one AlarmManager entry for the active alarm, and none for the inactive one
        // below.
        assertEquals(1, scheduled(alarms.get(0)).size());

        View inactive = row(list, alarms.get(1));
        assertEquals(alarms.get(1).getStringTime(), text(inactive, R.id.alarm_time));
        assertFalse(((Switch) inactive.findViewById(R.id.active_switch)).isChecked());
        assertTrue(scheduled(alarms.get(1)).isEmpty());
    }

    @Test
    public void switchCancelsTheAlarmAndSchedulesItAgain() {
        Alarm alarm = save(alarmAt(hoursFromNow(2), true)).get(0);
        RecyclerView list = startMainActivity().findViewById(R.id.recycler_alarms);
        idleUntil(() -> list.getChildCount() == 1);
        // Captured before switching off, so its cancellation can still be checked once the alarm
        // is no longer listed as scheduled.
        PendingIntent ringing = scheduled(alarm).get(0).operation;

        // The first click turns the alarm off. The test waits for the captured PendingIntent to be
        // canceled, then reads the stored alarm to see the flag saved as false.
        row(list, alarm).findViewById(R.id.active_switch).performClick();
        idleUntil(() -> shadowOf(ringing).isCanceled());
        assertFalse(new AlarmViewModel(app).getAlarmById(alarm.getAlarm_id()).isAlarm_active());

        // The row is looked up again, since the list may have rebound it. A second click turns the
        // alarm back on, which must leave exactly one new entry.
        row(list, alarm).findViewById(R.id.active_switch).performClick();
        idleUntil(() -> scheduled(alarm).size() == 1);
        assertTrue(new AlarmViewModel(app).getAlarmById(alarm.getAlarm_id()).isAlarm_active());
    }

    @Test
    public void anAlarmWhosePassedTimeIsTodayIsNotSetAgainAndItsSnoozeStays() {
        // One second in the past, so the alarm's time today has already gone by.
        Calendar passed = Calendar.getInstance();
        passed.add(Calendar.SECOND, -1);
        Alarm alarm = save(alarmAt(passed, true)).get(0);
        // A 300-second snooze entry for this alarm is scheduled before the screen opens. It stands
        // in for a snooze already pending when the screen opens.
        long snoozedAt = System.currentTimeMillis();
        new AlarmHandler(app).scheduleAlarmWithTime(300 * 1000, alarm.getAlarm_id(), "", "", false);

        RecyclerView list = startMainActivity().findViewById(R.id.recycler_alarms);
        idleUntil(() -> list.getChildCount() == 1);
        // Opening the screen must leave just that snooze entry, neither cancelling it nor adding
        // another. Its trigger stays at snoozedAt + 300000 ms, within 2000 ms for time spent in
        // the test.
        assertEquals(1, scheduled(alarm).size());
        assertEquals(snoozedAt + 300 * 1000, scheduled(alarm).get(0).triggerAtTime, 2000);
    }

    @Test
    public void swipeDeletesOneAlarmAndDeleteAllEmptiesTheList() throws Exception {
        List<Alarm> alarms = save(alarmAt(hoursFromNow(2), true), alarmAt(hoursFromNow(3), true),
                alarmAt(hoursFromNow(4), true));
        RecyclerView list = startMainActivity().findViewById(R.id.recycler_alarms);
        // Also waits for the last alarm's entry, so all three are scheduled before any
        // PendingIntent is captured.
        idleUntil(() -> list.getChildCount() == 3 && scheduled(alarms.get(2)).size() == 1);
        PendingIntent swiped = scheduled(alarms.get(0)).get(0).operation;

        // The swipe must remove the row from the adapter, cancel its entry and delete it from
        // storage, where getAlarmById then returns null.
        swipe(list, row(list, alarms.get(0)));
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(shadowOf(swiped).isCanceled());
        assertNull(new AlarmViewModel(app).getAlarmById(alarms.get(0).getAlarm_id()));

        PendingIntent last = scheduled(alarms.get(2)).get(0).operation;
        // A long click opens a confirmation AlertDialog. Its positive button empties the list and
        // cancels the remaining entries, checked here on the last one.
        row(list, alarms.get(1)).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(shadowOf(last).isCanceled());
    }

    /** Hands the row to the list's ItemTouchHelper callback as a finished swipe would. */
    private static void swipe(RecyclerView list, View row) throws Exception {
        // ItemTouchHelper must be the list's first item decoration, or this cast fails. The
        // private mCallback is read by reflection so onSwiped can be called without simulating
        // touch events.
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(list.getChildViewHolder(row), ItemTouchHelper.LEFT);
    }

    /**
     * Finds the child whose adapter position maps to an alarm with the same id. Only laid-out
     * children are searched, so the row must be on screen.
     */
    static View row(RecyclerView list, Alarm alarm) {
        AlarmAdapter adapter = (AlarmAdapter) list.getAdapter();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (adapter.getAlarmat(list.getChildViewHolder(child).getAdapterPosition()).getAlarm_id() == alarm.getAlarm_id()) {
                return child;
            }
        }
        throw new AssertionError("no row for alarm " + alarm.getAlarm_id());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
