/*
 * Drives RingtoneSelection with RingtoneStore registered as the media store, and
 * Recorder_listed_items with clip files in the recording folder. It checks preview playback, the
 * result Intent's extras, and the canceled result. Tapping a row's check view previews that sound
 * in a MediaPlayer. The tests use the players list and the activity's mp field to check that each
 * earlier preview reaches END before the next one plays and that stopping a screen releases the
 * last preview. A file picked in Recorder_listed_items reaches RingtoneSelection through
 * receiveResult, as the system would deliver it.
 */
package com.taltedex.examples.voiceyouralarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

/** RingtoneSelection and Recorder_listed_items pick the alarm's sound. */
public class SoundSelectionTest extends AppTestCase {

    @Before
    public void phoneHasRingtones() {
        // Registered before each test so RingtoneSelection's query finds the two ringtones.
        Robolectric.setupContentProvider(RingtoneStore.class, MediaStore.AUTHORITY);
    }

    @Test
    public void picksASystemRingtoneReleasingEachPreviewAndSkippingAnUnplayableOne() {
        ActivityController<RingtoneSelection> screen = Robolectric.buildActivity(RingtoneSelection.class).setup();
        RingtoneSelection selection = screen.get();
        RecyclerView list = selection.findViewById(R.id.recycler_ringtone);
        idleUntil(() -> list.getChildCount() == 2);
        // Row 1 is Chimes, the second title RingtoneStore serves.
        assertEquals("Chimes", ((TextView) list.getChildAt(1).findViewById(R.id.ringtone_title)).getText().toString());

        // Chimes first, then Bells, whose Uri with id 1 is made unreadable, then Chimes again.
        // players.get(0), the first Chimes preview, must be released when Bells is tapped even
        // though Bells fails to play.
        list.getChildAt(1).findViewById(R.id.ringtone_check).performClick();
        // Waits for the layout the click requested before tapping another row, so child indexes
        // point at laid-out rows.
        idleUntil(() -> !list.isLayoutRequested());
        ShadowMediaPlayer.addException(DataSource.toDataSource(selection, Uri.parse("content://media/internal/audio/media/1")), new IOException("unreadable"));
        list.getChildAt(0).findViewById(R.id.ringtone_check).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        idleUntil(() -> !list.isLayoutRequested());
        list.getChildAt(1).findViewById(R.id.ringtone_check).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(selection.mp).getState());
        selection.findViewById(R.id.confirm_ringtone).performClick();

        // The returned ringtone Uri is the one the current preview plays, with type "Uri" and
        // title Chimes. Pausing and stopping the screen then releases that preview.
        Intent result = shadowOf(selection).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(selection).getResultCode());
        assertEquals("Chimes", result.getStringExtra(RingtoneSelection.EXTRA_RINGTONE_URI_TITLE));
        assertEquals("Uri", result.getStringExtra(RingtoneSelection.EXTRA_RINGTONE_TYPE));
        MediaPlayer preview = selection.mp;
        assertEquals(shadowOf(preview).getDataSource(),
                DataSource.toDataSource(selection, Uri.parse(result.getStringExtra(RingtoneSelection.EXTRA_RINGTONE))));
        screen.pause().stop();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preview).getState());
    }

    @Test
    public void picksARecordedFile() throws Exception {
        File recordings = app.getExternalFilesDir("/");
        File clip = new File(recordings, "Recording..morning.3gp");
        assertTrue(new File(recordings, "Recording..evening.3gp").createNewFile() && clip.createNewFile());
        RingtoneSelection selection = Robolectric.buildActivity(RingtoneSelection.class).setup().get();
        selection.findViewById(R.id.ringtone_selection_internal_button).performClick();
        // The intent RingtoneSelection opened for its result, reused to build the file list and
        // later to deliver the result back.
        Intent opened = shadowOf(selection).getNextStartedActivityForResult().intent;

        ActivityController<Recorder_listed_items> screen = Robolectric.buildActivity(Recorder_listed_items.class, opened).setup();
        Recorder_listed_items files = screen.get();
        RecyclerView list = files.findViewById(R.id.ringtone_external_files);
        idleUntil(() -> list.getChildCount() == 2);
        // The other recording first, then the clip, so each is previewed in turn.
        int clipRow = ((TextView) list.getChildAt(0).findViewById(R.id.ringtone_external_title)).getText().toString().equals(clip.getName()) ? 0 : 1;
        // players.get(0) previews the other recording and must be released when the clip is
        // tapped. players.get(1) previews the clip.
        list.getChildAt(1 - clipRow).findViewById(R.id.ringtone_external_check).performClick();
        idleUntil(() -> !list.isLayoutRequested());
        list.getChildAt(clipRow).findViewById(R.id.ringtone_external_check).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(1)).getState());
        // Confirm sets RESULT_OK on the file list, and stopping that screen releases the clip's
        // player.
        files.findViewById(R.id.confirm_external_list_buton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(files).getResultCode());
        screen.pause().stop();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());

        // The display shows the picked file's name. The confirmed path is compared canonically, so
        // different path spellings of the same file match.
        shadowOf(selection).receiveResult(opened, Activity.RESULT_OK, shadowOf(files).getResultIntent());
        assertEquals(clip.getName(), ((TextView) selection.findViewById(R.id.ringtone_selection_display)).getText().toString());
        selection.findViewById(R.id.confirm_ringtone).performClick();
        Intent result = shadowOf(selection).getResultIntent();
        assertEquals("File", result.getStringExtra(RingtoneSelection.EXTRA_RINGTONE_TYPE));
        assertEquals(clip.getCanonicalPath(), new File(result.getStringExtra(RingtoneSelection.EXTRA_RINGTONE)).getCanonicalPath());
    }

    @Test
    public void confirmWithNothingChosenAsksThenReturnsCanceled() {
        RingtoneSelection selection = Robolectric.buildActivity(RingtoneSelection.class).setup().get();
        // With nothing chosen, confirm only shows a "Select Ringtone" dialog and leaves the
        // activity open.
        selection.findViewById(R.id.confirm_ringtone).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Select Ringtone", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertTrue(!selection.isFinishing());

        // The dialog's positive button finishes the activity with RESULT_CANCELED.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(selection::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(selection).getResultCode());
    }
}
