/*
 * Records microphone audio into a timestamped .3gp file in the app's external files directory and
 * lets the user move on to the recordings list. One button switches between startRecording and
 * stopRecording. The isRecording flag and the mediaRecorder field together mark whether a capture
 * is live, and the chronometer runs alongside it. Recording starts only once RECORD_AUDIO is
 * granted. Leaving the screen, either through the list button or by the fragment stopping, ends
 * any live capture so the file is closed.
 */
package com.taltedex.examples.voiceyouralarm;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordFragment extends Fragment implements View.OnClickListener {

    private String recordPermission = Manifest.permission.RECORD_AUDIO;
    MediaRecorder mediaRecorder;
    private Chronometer timer;
    private ImageButton list_btn, recordBtn;
    private TextView filename_text;
    /**
     * True only between a successful prepare in startRecording and the next stopRecording; it
     * decides what both the record button and the list button do.
     */
    private boolean isRecording = false;
    private int PERMISSION_CODE=23;
    /**
     * Name of the current or last file, which stopRecording reuses for its status text.
     */
    private String recordFile;
    private NavController navController ;
    private static final String TAG = "RecordFragment";


    public RecordFragment() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The controller is found by walking up from the view, so it is only available once the
        // view exists.
        navController = Navigation.findNavController(view);
        list_btn = view.findViewById(R.id.record_list_btn);
        recordBtn = view.findViewById(R.id.record_btn);
        list_btn.setOnClickListener(this);
        recordBtn.setOnClickListener(this);
        timer = view.findViewById(R.id.record_timer);
        filename_text = view.findViewById(R.id.record_filename);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_record, container, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.record_btn:
                // A live capture is stopped: the chronometer halts first, then the recorder is
                // finalized and released.
                if (isRecording) {
                    Log.i(TAG,"onClick: inside stop recording isrecording "+isRecording);
                    timer.stop();
                    Log.i(TAG,"onClick: inside stop recording isrecording 2.0"+isRecording);
                    stopRecording();

                    recordBtn.setImageDrawable(getResources().getDrawable(R.drawable.record_btn_recording, null));
                } else {
                    // Without the permission this requests it and returns false, so this tap
                    // starts nothing; the user taps again once the permission is granted.
                    if (checkPermissions()) {
                        timer.start();
                        // Resetting the base to now makes the display count from 00:00 for each
                        // new recording.
                        timer.setBase(SystemClock.elapsedRealtime());
                        startRecording();
                        // The button stays disabled for 1000 ms, so a quick second tap cannot stop
                        // the recorder moments after it started, when it may have captured no data
                        // yet.
                        recordBtn.setEnabled(false);
                        (new Handler()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recordBtn.setEnabled(true);
                            }
                        },1000);
                        recordBtn.setImageDrawable(getResources().getDrawable(R.drawable.record_btn_stopped, null));
                    }
                }
                break;
            case R.id.record_list_btn:
                // Leaving mid-recording asks first. CANCEL keeps recording, while OK navigates and
                // then stops the capture so the file is completed.
                if (isRecording){
                    Log.i(TAG,"onClick: inside start recording");
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            navController.navigate(R.id.action_recordFragment_to_audioListfragment);
                            stopRecording();
                        }
                    });
                    builder.setNegativeButton("CANCEL",null);
                    builder.setTitle("Audio Still Recording");
                    builder.setMessage("Are you sure you want to stop the recording ");
                    builder.create();
                    builder.show();
                }
                else  {
                        // Nothing is recording, so the list opens at once.
                        navController.navigate(R.id.action_recordFragment_to_audioListfragment);
                    }
                break;
        }
    }

    private void startRecording() {
        Log.i(TAG,"onClick: inside start recording function and isrecording "+isRecording);

        // Recordings go to the same app-specific directory that Recorder_listed_items later lists.
        String recordPath = getActivity().getExternalFilesDir("/").getAbsolutePath();
        // The HH field is a 24-hour clock, and the smallest unit is one second.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.ENGLISH);
        Date now = new Date();
        recordFile = "Recording.." + formatter.format(now) + ".3gp";
        filename_text.setText("Recording File Name:" + recordFile);

        // A recorder that already exists is left untouched, so a new file and the isRecording flag
        // are only set up when none is live.
        if (mediaRecorder == null) {
        Log.i(TAG,"onClick: inside mediarecorder");
            mediaRecorder = new MediaRecorder();
            // MediaRecorder needs the source and then the output format before the file and
            // encoder are set and prepare is called; another order throws IllegalStateException.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mediaRecorder.setOutputFile(recordPath + "/" + recordFile);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            try {
                mediaRecorder.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                // Nothing was prepared, so nothing is started; the next tap tries a new recorder.
                mediaRecorder.release();
                mediaRecorder = null;
                timer.stop();
                filename_text.setText("Recording failed:" + recordFile);
                return;
            }
            // The flag is raised only after prepare succeeds, so a failed prepare leaves the
            // fragment in the not-recording state.
            isRecording=true;
            mediaRecorder.start();
        }
    }

    private void stopRecording() {
        Log.i(TAG,"onClick: inside stop recording function isrecording "+isRecording);
        // The status text changes even when no recorder exists.
        filename_text.setText("Recording stopped,File Saved :" + recordFile);
        if (mediaRecorder != null) {
            Log.i(TAG,"onClick: inside stop recording function inside mediarecorder");
            // Stop finalizes the file, release frees the microphone, and nulling the field lets
            // the next startRecording build a fresh recorder.
            isRecording=false;
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * Returns true when RECORD_AUDIO is already granted; otherwise it asks for it with request
     * code 23 and returns false.
     */
    private boolean checkPermissions() {
        if (ActivityCompat.checkSelfPermission(getContext(), recordPermission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_CODE);
            return false;
        }


    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the capture when the fragment leaves view closes the file and frees the
        // microphone instead of recording in the background.
        if (isRecording) {
            stopRecording();
        }
    }
}
