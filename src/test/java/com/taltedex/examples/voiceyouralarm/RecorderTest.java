/*
 * Exercises RecorderActivity as reached from the main screen's recorder button. It checks the
 * RECORD_AUDIO permission flow, the recording's file name and button image, the list of saved
 * clips, and the dialog shown when leaving mid-recording. startRecorderFromMainScreen builds the
 * activity from the Intent MainActivity actually started, so it gets the same extras.
 * shownFragment reads the navigation host's primary fragment, which is how the tests tell the
 * record screen from the audio list. RecordFragment's mediaRecorder is read directly, and the
 * tests expect it non-null only while recording.
 */
package com.taltedex.examples.voiceyouralarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;

/** RecorderActivity records voice clips and lists them. */
public class RecorderTest extends AppTestCase {

    @Test
    public void asksForTheMicrophoneThenRecordsAndStops() throws Exception {
        RecorderActivity recorder = startRecorderFromMainScreen();
        RecordFragment record = (RecordFragment) shownFragment(recorder);
        ImageButton button = recorder.findViewById(R.id.record_btn);
        TextView fileName = recorder.findViewById(R.id.record_filename);

        // Without the permission, the first click only requests RECORD_AUDIO and creates no
        // recorder.
        button.performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(recorder).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(record.mediaRecorder);

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The idle drawable's resource id is noted so the image swap can be checked when recording
        // starts and when it stops.
        int idleImage = shadowOf(button.getDrawable()).getCreatedFromResId();
        button.performClick();
        MediaRecorder mediaRecorder = record.mediaRecorder;
        String path = shadowOf(mediaRecorder).getOutputPath();
        // Expects "Recording.." followed by four digits, then five two-digit groups joined by
        // underscores, then .3gp.
        assertTrue(path, path.matches(".*/Recording\\.\\.\\d{4}_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d\\d\\.3gp"));
        // Canonical paths are compared so the "/" argument or symlinks cannot make the same folder
        // look different.
        assertEquals(app.getExternalFilesDir("/").getCanonicalPath(), new File(path).getParentFile().getCanonicalPath());
        assertEquals("Recording File Name:" + new File(path).getName(), fileName.getText().toString());
        assertNotEquals(idleImage, shadowOf(button.getDrawable()).getCreatedFromResId());

        // Advances the main looper by one second so the recording has run for a while before stop
        // is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        button.performClick();
        assertNull(record.mediaRecorder);
        assertEquals("Recording stopped,File Saved :" + new File(path).getName(), fileName.getText().toString());
        assertEquals(idleImage, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void listsRecordingsAndPlaysTheTappedOne() throws Exception {
        // Two empty clip files placed in the recording folder, so the list has exactly two rows.
        File dir = app.getExternalFilesDir("/");
        assertTrue(new File(dir, "Recording..one.3gp").createNewFile() && new File(dir, "Recording..two.3gp").createNewFile());
        RecorderActivity recorder = startRecorderFromMainScreen();
        recorder.findViewById(R.id.record_list_btn).performClick();
        idleUntil(() -> shownFragment(recorder) instanceof AudioListFragment);
        RecyclerView list = recorder.findViewById(R.id.audio_list_view);
        idleUntil(() -> list.getChildCount() == 2);

        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.Filename)).getText().toString().startsWith("Recording.."));
        // Row names are only checked for the prefix, not the order. The second row's date reads
        // "just now" because the files were just created.
        assertEquals("just now", ((TextView) list.getChildAt(1).findViewById(R.id.List_date)).getText().toString());
        list.getChildAt(1).performClick();
        // Tapping a row must create exactly one MediaPlayer and start it.
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
    }

    @Test
    public void leavingWhileRecordingAsksThenStopsTheRecording() {
        // Granted up front so the first click starts recording at once.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RecorderActivity recorder = startRecorderFromMainScreen();
        RecordFragment record = (RecordFragment) shownFragment(recorder);
        recorder.findViewById(R.id.record_btn).performClick();
        // While recording, this click must not navigate straight away but show an AlertDialog
        // titled "Audio Still Recording". Confirming stops the recorder and then shows the audio
        // list.
        recorder.findViewById(R.id.record_list_btn).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Audio Still Recording", shadowOf(dialog).getTitle().toString());
        assertTrue(record.mediaRecorder != null);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shownFragment(recorder) instanceof AudioListFragment);
        assertNull(record.mediaRecorder);
    }

    private RecorderActivity startRecorderFromMainScreen() {
        MainActivity main = startMainActivity();
        main.findViewById(R.id.recorder_button).performClick();
        // getNextStartedActivity returns the Intent the button launched. Idling the main looper
        // afterwards lets the nav host show its first fragment.
        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return recorder;
    }

    private static Fragment shownFragment(RecorderActivity recorder) {
        // Destination fragments live in the host's child fragment manager, whose primary
        // navigation fragment is the one on screen.
        NavHostFragment host = (NavHostFragment) recorder.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
