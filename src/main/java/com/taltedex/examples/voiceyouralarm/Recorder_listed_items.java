/*
 * Lists the files in the app's external files directory, plays each file the user taps, and hands
 * the chosen file back to the activity that started it. The adapter reports taps through
 * onexternalItemClick, which stores the file in FileforRingtone and restarts the single
 * MediaPlayer on it. When a file has been chosen, confirm and back both return its path and name
 * as result extras with RESULT_OK. With no file chosen, confirm asks before closing and back
 * closes normally with no result set.
 */
package com.taltedex.examples.voiceyouralarm;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;

public class Recorder_listed_items extends AppCompatActivity implements RingtoneExternalFilesADapter.OnExternalitemclickListener {

    /**
     * Snapshot of the directory taken once in onCreate; files added later are not shown until the
     * activity is created again.
     */
    private File[] allFiles;
    RecyclerView recycle_list_external;
    /**
     * Last file tapped, null until the user picks one; whether a result is returned depends on it.
     */
    private File FileforRingtone;
    private MediaPlayer mediaPlayer;
    private Button confirmexternalbutton;
    /**
     * Extra keys that RingtoneSelection reads back through these same constants, so the exact
     * strings, spaces included, only need to match each other.
     */
    public static final String EXTRA_EXTERNAL_RINGTONE = " org.tsj.examples.alarmfront. EXTRA_EXTERNAL_RINGTONE";
    public static final String EXTRA_EXTERNAL_RINGTONE_NAME = " org.tsj.examples.alarmfront. EXTRA_EXTERNAL_RINGTONE_NAME";

    @Override
    protected void onStart() {
        super.onStart();
        // A player still held from before is stopped and dropped when the activity becomes visible
        // again.
        if (mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer=null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder_listed_items);
        String recordPath = getExternalFilesDir("/").getAbsolutePath();
        // This is the same directory RecordFragment writes to, so each saved recording appears as
        // one row.
        allFiles = new File(recordPath).listFiles();

        recycle_list_external = findViewById(R.id.ringtone_external_files);

        RingtoneExternalFilesADapter ringtoneExternalFilesADapter = new RingtoneExternalFilesADapter(allFiles);

        recycle_list_external.setHasFixedSize(true);
        recycle_list_external.setAdapter(ringtoneExternalFilesADapter);
        recycle_list_external.setLayoutManager(new LinearLayoutManager(this));
        ringtoneExternalFilesADapter.setOnExternalitemclickListener(this);

        confirmexternalbutton=findViewById(R.id.confirm_external_list_buton) ;
         confirmexternalbutton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                // With nothing picked, OK finishes without calling setResult, so the caller sees
                // RESULT_CANCELED; CANCEL keeps the list open.
                if (FileforRingtone==null){
                    AlertDialog.Builder builder = new AlertDialog.Builder(Recorder_listed_items.this);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                           finish();
                        }
                    });
                    builder.setNegativeButton("CANCEL",null);
                    builder.setTitle("Select Ringtone");
                    builder.setMessage("Are you sure you want to return without selecting ringtone");
                    builder.create();
                    builder.show();

                }else {
                    Intent intent = new Intent();

                    // The full path goes back as a string, and the bare file name goes separately
                    // for display.
                    intent.putExtra(Recorder_listed_items.EXTRA_EXTERNAL_RINGTONE, FileforRingtone.toString());
                    intent.putExtra(Recorder_listed_items.EXTRA_EXTERNAL_RINGTONE_NAME, FileforRingtone.getName());
                    setResult(RESULT_OK, intent);
                    finish();
                }
             }
         });


    }

    @Override
    public void onexternalItemClick(File fileuri) {
        // The selection is stored before playback is tried, so a file that fails to play still
        // stays selected.
        FileforRingtone = fileuri;

        // Only one preview plays at a time: the previous player is stopped and released before a
        // new one is built.
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
        }
        mediaPlayer = new MediaPlayer();

        try {
            mediaPlayer.setDataSource(fileuri.getAbsolutePath());
            // prepare runs synchronously, so start is reached only once the file is ready; an
            // IOException skips playback.
            mediaPlayer.prepare();
            mediaPlayer.start();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
       // Releasing the player here keeps playback from continuing once the screen is hidden.
       if (mediaPlayer!=null){
           mediaPlayer.stop();
           mediaPlayer.release();
           mediaPlayer=null;
       }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back behaves like confirm when a file is chosen and returns it; otherwise it closes with
        // no result.
        if (FileforRingtone !=null){
            Intent intent = new Intent();
            intent.putExtra(Recorder_listed_items.EXTRA_EXTERNAL_RINGTONE, FileforRingtone.toString());
            intent.putExtra(Recorder_listed_items.EXTRA_EXTERNAL_RINGTONE_NAME, FileforRingtone.getName());
            setResult(RESULT_OK, intent);
            finish();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer=null;
        }
    }



}
