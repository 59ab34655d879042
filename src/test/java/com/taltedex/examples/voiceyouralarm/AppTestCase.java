package com.taltedex.examples.voiceyouralarm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPendingIntent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up: each test gets a fresh database and sound control (the app keeps both in static
 * fields, which outlive one Robolectric test), and waits on the app's background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Application app;
    /** Every MediaPlayer the app made in this test, oldest first. */
    protected final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void freshProcessState() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field database = AlarmDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        if (database.get(null) != null) {
            ((AlarmDatabase) database.get(null)).close();
            database.set(null, null);
        }
        AlarmSoundControl.INSTANCE = null;
        // AndroidX keeps the first test's Application in its view-model factory.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // Every sound the app opens is playable, as the phone's files would be.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    protected MainActivity startMainActivity() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Saves alarms as the app does and waits until they have their ids. */
    protected List<Alarm> save(Alarm... alarms) {
        AlarmViewModel viewModel = new AlarmViewModel(app);
        for (Alarm alarm : alarms) {
            viewModel.insert(alarm);
        }
        List<Alarm> saved = new ArrayList<>();
        for (int id = 1; saved.size() < alarms.length; id++) {
            saved.add(viewModel.getAlarmById(id));
        }
        return saved;
    }

    /** The AlarmManager entries whose PendingIntent is this alarm's and still live. */
    protected List<ShadowAlarmManager.ScheduledAlarm> scheduled(Alarm alarm) {
        List<ShadowAlarmManager.ScheduledAlarm> found = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm entry : alarmManager().getScheduledAlarms()) {
            ShadowPendingIntent intent = shadowOf(entry.operation);
            if (intent.getRequestCode() == alarm.getAlarm_id() && !intent.isCanceled()) {
                found.add(entry);
            }
        }
        return found;
    }

    /** Runs the main looper until the condition holds; Room and the repository work on other threads. */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** An alarm as AddAlarmActivity saves it: no sound chosen, one-shot unless days are set. */
    protected static Alarm alarmAt(Calendar when, boolean active) {
        Alarm alarm = new Alarm();
        alarm.setDay(when.get(Calendar.DAY_OF_MONTH));
        alarm.setMonth(when.get(Calendar.MONTH));
        alarm.setYear(when.get(Calendar.YEAR));
        alarm.setTime(when.getTimeInMillis());
        alarm.setAlarm_hour_of_day(when.get(Calendar.HOUR_OF_DAY));
        alarm.setAlarm_minute_of_day(when.get(Calendar.MINUTE));
        alarm.setAlarm_active(active);
        alarm.setAlarm_ringtone("");
        alarm.setAlarm_ringtone_type("");
        alarm.setAlarm_label("Wake up");
        alarm.setSnooze_length(300);
        return alarm;
    }

    protected static Calendar hoursFromNow(int hours) {
        Calendar when = Calendar.getInstance();
        when.add(Calendar.HOUR_OF_DAY, hours);
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);
        return when;
    }
}
