/*
 * Lists the files in the app's external files directory through AudioListAdapter and plays a
 * tapped file with a MediaPlayer held in one field. Each tap releases the previous player before
 * making a new one, and onStop releases the current one, so at most one player is alive.
 */
package com.taltedex.examples.voiceyouralarm;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;

/**
 * Lists the recordings in the app's external files directory, where RecordFragment saves them,
 * and plays the one tapped until another is tapped or the screen is left.
 */
public class AudioListFragment extends Fragment implements AudioListAdapter.onItemisCLick {
    private MediaPlayer mediaPlayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // listFiles gives every entry of that directory, in no guaranteed order.
        File[] allFiles = new File(getActivity().getExternalFilesDir("/").getAbsolutePath()).listFiles();
        RecyclerView audioList = view.findViewById(R.id.audio_list_view);
        audioList.setLayoutManager(new LinearLayoutManager(getContext()));
        audioList.setAdapter(new AudioListAdapter(allFiles, this));
    }

    @Override
    public void onClickListener(File file, int pos) {
        // Releasing the previous player first keeps a second tap from overlapping the first one's
        // playback.
        stopAudio();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(file.getAbsolutePath());
            // prepare is synchronous, so the tap handler waits until the file is ready; a file
            // that cannot be opened ends in the catch and nothing plays.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void stopAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Clearing the field makes a later call, such as onStop after a tap, do nothing.
            mediaPlayer = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopAudio();
    }
}
