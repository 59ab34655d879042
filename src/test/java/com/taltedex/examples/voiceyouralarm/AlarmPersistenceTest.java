/*
 * Takes alarms through the view model's whole life: insert two, watch the LiveData list until both
 * show, read one back by id, update it, change only its active flag, delete it, then delete all.
 * The observer collects every emitted list, and the checks read the newest. Each getAlarmById
 * after a write sees that write, because the repository runs both on one thread in call order.
 */
package com.taltedex.examples.voiceyouralarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import androidx.lifecycle.Observer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Persistence: AlarmViewModel through AlarmRepository, AlarmDatabase and AlarmDao_Impl. */
public class AlarmPersistenceTest extends AppTestCase {

    @Test
    public void savesListsFindsUpdatesAndDeletesAlarms() {
        AlarmViewModel viewModel = new AlarmViewModel(app);
        final List<List<Alarm>> emitted = new ArrayList<>();
        // observeForever needs no lifecycle owner, so lists arrive whenever the main looper is
        // idled.
        viewModel.getAllAlarms().observeForever(new Observer<List<Alarm>>() {
            @Override
            public void onChanged(List<Alarm> alarms) {
                emitted.add(alarms);
            }
        });

        Alarm first = alarmAt(hoursFromNow(2), true);
        viewModel.insert(first);
        viewModel.insert(alarmAt(hoursFromNow(5), false));
        idleUntil(() -> !emitted.isEmpty() && last(emitted).size() == 2);
        // The time assertion below requires the list's second entry to be the alarm inserted
        // first.
        Alarm saved = last(emitted).get(1);
        assertEquals(first.getTime(), saved.getTime());
        assertEquals("Wake up", saved.getAlarm_label());
        // An empty ringtone survives the round trip as an empty string.
        assertEquals("", saved.getAlarm_ringtone());

        Alarm found = viewModel.getAlarmById(saved.getAlarm_id());
        assertEquals(saved.getAlarm_id(), found.getAlarm_id());
        assertEquals(300, found.getSnooze_length());

        found.setAlarm_label("Gym");
        found.setAlarm_hour_of_day(7);
        viewModel.update(found);
        // No idle wait is needed: this lookup queues behind the update on the repository's thread.
        Alarm updated = viewModel.getAlarmById(saved.getAlarm_id());
        assertEquals("Gym", updated.getAlarm_label());
        assertEquals(7, updated.getAlarm_hour_of_day());

        updated.setAlarm_active(false);
        // The label change is a probe: updateActive writes only the flag, so the stored label
        // stays "Gym".
        updated.setAlarm_label("not written by updateActive");
        viewModel.updateActive(updated);
        Alarm turnedOff = viewModel.getAlarmById(saved.getAlarm_id());
        assertFalse(turnedOff.isAlarm_active());
        assertEquals("Gym", turnedOff.getAlarm_label());

        viewModel.delete(turnedOff);
        // The lookup right after the delete returns null, again because of queue order.
        assertNull(viewModel.getAlarmById(saved.getAlarm_id()));
        // The observed list changes only once the main looper is idled, so this waits for the
        // shorter list.
        idleUntil(() -> last(emitted).size() == 1);

        viewModel.deleteallalarms();
        idleUntil(() -> last(emitted).isEmpty());
    }

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }
}
