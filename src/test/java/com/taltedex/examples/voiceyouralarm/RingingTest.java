/*
 * Checks what happens when a scheduled alarm's AlarmManager entry fires: the ongoing notification,
 * the looping MediaPlayer held by the AlarmSoundControl singleton, and vibration. It then checks
 * the STOP and SNOOZE notification actions. startScheduled saves alarms with SOUND as their sound
 * and opens MainActivity so they get scheduled. ring fires the alarm's first entry and waits for
 * both the notification and the player. Each ringing is read from notification id 1, and actions
 * are sent through their PendingIntents as a tap would. The last two tests call AlarmHandler and
 * AlarmSoundControl directly to check that entries stay separate per alarm and how the sound falls
 * back.
 */
package com.taltedex.examples.voiceyouralarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.List;

/** A scheduled alarm rings, and STOP or SNOOZE end the ringing. */
public class RingingTest extends AppTestCase {
    /**
     * Uri-type sound given to every alarm here, so each player's data source can be compared
     * against it.
     */
    private static final String SOUND = "content://media/internal/audio/media/2";

    @Before
    public void phoneCanVibrateWithAmplitudes() {
        // Before each test, the shadow vibrator is set to report amplitude control, so vibration
        // is checked on a phone with that capability.
        shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).setHasAmplitudeControl(true);
    }

    @Test
    public void ringsWithNotificationSoundAndVibration() {
        // A one-shot alarm with vibration and a labeled Friday-repeating alarm. startScheduled
        // writes their saved ids back into these same objects.
        Alarm oneShot = alarmAt(hoursFromNow(2), true);
        oneShot.setAlarm_vibrate(true);
        Alarm repeating = alarmAt(hoursFromNow(3), true);
        repeating.setAlarm_active_friday(true);
        repeating.setAlarm_label("Weekly");
        startScheduled(oneShot, repeating);

        ring(oneShot);
        // The unlabeled one-shot gets "Wake up" as its sub text. The ongoing flag keeps the
        // notification from being swiped away, and it carries STOP then SNOOZE in that order.
        Notification notification = notifications().getNotification(1);
        assertEquals("Voice Your Alarm", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Alarm is Ringing", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Wake up", notification.extras.getString(Notification.EXTRA_SUB_TEXT));
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(2, notification.actions.length);
        assertEquals("STOP", notification.actions[0].title.toString());
        assertEquals("SNOOZE", notification.actions[1].title.toString());
        MediaPlayer player = AlarmSoundControl.getInstance().mediaPlayer;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertTrue(player.isLooping());
        assertEquals(DataSource.toDataSource(app, Uri.parse(SOUND)), shadowOf(player).getDataSource());
        assertTrue(vibrator().isVibrating());

        // The sound is stopped first, because playSound keeps the current player while one is
        // playing (see the last test).
        AlarmSoundControl.getInstance().stopAlarm();
        ring(repeating);
        Notification weekly = notifications().getNotification(1);
        // The repeating alarm's sub text is its label, and its notification has a single action.
        assertEquals("Weekly", weekly.extras.getString(Notification.EXTRA_SUB_TEXT));
        assertEquals(1, weekly.actions.length);
    }

    @Test
    public void stopSilencesAndTurnsTheOneShotAlarmOff() throws Exception {
        Alarm alarm = alarmAt(hoursFromNow(2), true);
        alarm.setAlarm_vibrate(true);
        // Reassigned to the returned element, which is the same object now holding its saved id.
        alarm = startScheduled(alarm)[0];
        ring(alarm);
        MediaPlayer player = AlarmSoundControl.getInstance().mediaPlayer;

        // Action 0 is STOP, sent the way a tap on it would send it.
        notifications().getNotification(1).actions[0].actionIntent.send();
        // Copied to a final local because alarm is reassigned above, so it is not effectively
        // final and the lambda cannot capture it.
        final int id = alarm.getAlarm_id();
        // STOP must turn this one-shot alarm off in storage, release the player (END, field null),
        // cancel vibration and remove the notification.
        idleUntil(() -> !new AlarmViewModel(app).getAlarmById(id).isAlarm_active());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNull(AlarmSoundControl.getInstance().mediaPlayer);
        assertTrue(vibrator().isCancelled());
        assertEquals(0, notifications().size());
    }

    @Test
    public void snoozeSilencesAndRingsAgainAfterTheSnoozeLength() throws Exception {
        Alarm alarm = startScheduled(alarmAt(hoursFromNow(2), true))[0];
        ring(alarm);
        MediaPlayer first = AlarmSoundControl.getInstance().mediaPlayer;

        // Taken just before the snooze is sent, so the new trigger is expected at snoozedAt +
        // 300000 ms, within 2000 ms.
        long snoozedAt = System.currentTimeMillis();
        notifications().getNotification(1).actions[1].actionIntent.send();
        idleUntil(() -> notifications().size() == 0);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // The snooze leaves one non-repeating RTC_WAKEUP entry (interval 0) as the alarm's first
        // listed entry.
        ScheduledAlarm snooze = scheduled(alarm).get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, snooze.type);
        assertEquals(0, snooze.interval);
        assertEquals(snoozedAt + 300 * 1000, snooze.triggerAtTime, 2000);

        // Firing the snooze entry must ring again with a new MediaPlayer on the same sound Uri.
        alarmManager().fireAlarm(snooze);
        idleUntil(() -> notifications().size() == 1);
        MediaPlayer again = AlarmSoundControl.getInstance().mediaPlayer;
        assertNotSame(first, again);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(again).getState());
        assertEquals(DataSource.toDataSource(app, Uri.parse(SOUND)), shadowOf(again).getDataSource());
    }

    @Test
    public void timedAlarmsOfRepeatingAlarmsKeepApartFromTheirWeeklyEntriesAndEachOther() {
        // Two Monday-repeating alarms each get a weekly entry from the main screen. They then get
        // a timed entry of 300 s and 600 s, so each alarm has two entries.
        Alarm first = alarmAt(hoursFromNow(2), true);
        first.setAlarm_active_monday(true);
        Alarm second = alarmAt(hoursFromNow(3), true);
        second.setAlarm_active_monday(true);
        startScheduled(first, second);
        AlarmHandler handler = new AlarmHandler(app);
        handler.scheduleAlarmWithTime(300 * 1000, first.getAlarm_id(), SOUND, "Uri", true);
        handler.scheduleAlarmWithTime(600 * 1000, second.getAlarm_id(), SOUND, "Uri", true);
        // Two entries for first shows its timed entry did not replace its weekly one.
        assertEquals(2, scheduled(first).size());

        // Cancelling first must clear both of its entries while second keeps both of its own.
        handler.cancelAlarm(first);
        assertTrue(scheduled(first).isEmpty());
        assertEquals(2, scheduled(second).size());
    }

    @Test
    public void soundControlPlaysUriFileOrDefaultAndIgnoresASecondSound() throws Exception {
        // With type "Uri" the content Uri plays, and with "File" the path plays. An unreadable
        // file, or null sound and type, falls back to the phone's default alarm sound.
        AlarmSoundControl control = AlarmSoundControl.getInstance();
        control.playSound(app, SOUND, "Uri");
        assertEquals(DataSource.toDataSource(app, Uri.parse(SOUND)), shadowOf(control.mediaPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(control.mediaPlayer).getState());
        control.stopAlarm();

        // An empty file is enough for the shadow player to start.
        File clip = new File(app.getExternalFilesDir("/"), "Recording..clip.3gp");
        assertTrue(clip.createNewFile());
        control.playSound(app, clip.getAbsolutePath(), "File");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(control.mediaPlayer).getState());
        assertTrue(control.mediaPlayer.isLooping());
        control.stopAlarm();

        DataSource defaultSound = DataSource.toDataSource(app, Settings.System.DEFAULT_ALARM_ALERT_URI);
        String deleted = new File(app.getExternalFilesDir("/"), "Recording..deleted.3gp").getAbsolutePath();
        // Registers an IOException for this path so setting it as the data source fails, as for a
        // recording that no longer exists.
        ShadowMediaPlayer.addException(DataSource.toDataSource(deleted), new IOException("deleted"));
        control.playSound(app, deleted, "File");
        assertEquals(defaultSound, shadowOf(control.mediaPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(control.mediaPlayer).getState());
        control.stopAlarm();

        control.playSound(app, null, null);
        assertEquals(defaultSound, shadowOf(control.mediaPlayer).getDataSource());
        // While a sound plays, a second playSound keeps the same player and its default-sound
        // source.
        MediaPlayer playing = control.mediaPlayer;
        control.playSound(app, SOUND, "Uri");
        assertSame(playing, control.mediaPlayer);
        assertEquals(defaultSound, shadowOf(playing).getDataSource());
    }

    /** Saves the alarms with SOUND as their sound and opens the main screen, which schedules them. */
    private Alarm[] startScheduled(Alarm... alarms) {
        // The sound is set before saving so the stored alarms carry it.
        for (Alarm alarm : alarms) {
            alarm.setAlarm_ringtone(SOUND);
            alarm.setAlarm_ringtone_type("Uri");
        }
        List<Alarm> saved = save(alarms);
        // The saved ids are copied back by index, so the callers' objects and the lambdas in the
        // tests can use them. This expects save to return the alarms in the order given.
        for (int i = 0; i < alarms.length; i++) {
            alarms[i].setAlarm_id(saved.get(i).getAlarm_id());
        }
        RecyclerView list = startMainActivity().findViewById(R.id.recycler_alarms);
        // Waits for one row per alarm, by which point the tests expect the screen to have
        // scheduled them.
        idleUntil(() -> list.getChildCount() == alarms.length);
        return alarms;
    }

    /** Fires the alarm's AlarmManager entry, as the phone does at its time. */
    private void ring(Alarm alarm) {
        // Fires the alarm's first listed entry. The notification and the player only appear after
        // idling, so both are awaited.
        alarmManager().fireAlarm(scheduled(alarm).get(0));
        idleUntil(() -> notifications().size() == 1 && AlarmSoundControl.getInstance().mediaPlayer != null);
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private ShadowVibrator vibrator() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
    }
}
