/*
 * Lets the user pick an alarm sound from the device's ringtones or from the recorded files,
 * previews the choice, and returns it to the caller. Device ringtones are read once through
 * RingtoneManager into a title list and a title-to-Uri map for RingtoneAdapter, whose clicks land
 * in onItemClick. The external button opens Recorder_listed_items, and its reply arrives in
 * onActivityResult. Confirm and back then pack the pick into a result Intent, tagged "Uri" or
 * "File" in EXTRA_RINGTONE_TYPE so the caller knows how to read EXTRA_RINGTONE.
 */
package com.taltedex.examples.voiceyouralarm;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RingtoneSelection extends AppCompatActivity implements RingtoneAdapter.OnitemclickListener {

    /**
     * Title-to-Uri map; a repeated title keeps the Uri put last.
     */
    Map<String,Uri> list;
    /**
     * Titles in cursor order with null titles left out; the adapter shows rows in this order.
     */
    ArrayList<String> rings;
    RecyclerView recyclerView;
    RingtoneAdapter ringtoneadapter;
    Button externalfiles;
    MediaPlayer mp;
    /**
     * Request code matched in onActivityResult to recognise the reply from the file list.
     */
    public static final int EXTERNAL_RINGTONE_REQUEST = 1;
    public static final String EXTRA_RINGTONE =" org.tsj.examples.alarmfront.EXTRA_RINGTONE";
    public static final String EXTRA_RINGTONE_URI_TITLE =" org.tsj.examples.alarmfront.EXTRA_RINGTONE_URI_TITLE";
    public static final String EXTRA_RINGTONE_TYPE =" org.tsj.examples.alarmfront.EXTRA_RINGTONE_TYPE";
    /**
     * Uri of the device ringtone clicked last; null until one is clicked.
     */
    private Uri FinalRingtoneUri;
    /**
     * Path of the recorded file returned by the file list; null until one comes back.
     */
    private  String FileforRingtone;
    private String FileforRingtoneName;
    private Button confirmbutton;
    private Boolean FromExternal=false;
    TextView ringtonselectiondisplay;
    public String Uriringtonetitle;
    public String Senttype;

    @Override
    protected void onStart() {
        super.onStart();
        // Stops and drops any preview still held when the activity becomes visible again.
        if (mp!=null){
            mp.stop();
            mp=null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_selection);
        setTitle(" Default Ringtone Selection");
        list= new HashMap<>();
        rings= new ArrayList<>();
        externalfiles=findViewById(R.id.ringtone_selection_internal_button);
        RingtoneManager rm=new RingtoneManager(this);

        // Limits the cursor to ringtones, leaving out notification and alarm sounds.
        rm.setType(RingtoneManager.TYPE_RINGTONE);
        ringtonselectiondisplay=findViewById(R.id.ringtone_selection_display);
        confirmbutton=findViewById(R.id.confirm_ringtone);

                Cursor cursor = rm.getCursor();

                // Each row's cursor position is also its index for getRingtoneUri, so the title
                // and the Uri come from the same entry.
                while (cursor.moveToNext()) {
                    String Ringtonetitle = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
                    Uri Ringtoneuri = rm.getRingtoneUri(cursor.getPosition());
                    list.put(Ringtonetitle, Ringtoneuri);
                    // A null title can still be a map key but gets no row, so it can never be
                    // picked.
                    if (Ringtonetitle != null) {
                        rings.add(Ringtonetitle);
                    }

                }

        ringtoneadapter = new RingtoneAdapter(list,rings);
        recyclerView=findViewById(R.id.recycler_ringtone);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(ringtoneadapter);
        ringtoneadapter.setOnitemclickListener(this);
        externalfiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RingtoneSelection.this,Recorder_listed_items.class);
               // The reply comes back through onActivityResult tagged with
               // EXTERNAL_RINGTONE_REQUEST.
               startActivityForResult(intent,RingtoneSelection.EXTERNAL_RINGTONE_REQUEST);
              }
        });


        confirmbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With neither source chosen, OK leaves without a result, so the caller gets
                // RESULT_CANCELED, and CANCEL stays on the screen.
                if (FinalRingtoneUri==null && FileforRingtone ==null){
                    AlertDialog.Builder builder = new AlertDialog.Builder(RingtoneSelection.this);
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
                    // A device ringtone wins when both are set: after picking a ringtone and then
                    // a recorded file, the Uri and its title are sent. Reaching here with no file
                    // means the Uri is set, since the case where both are null was handled above.
                    if (FileforRingtone == null || FinalRingtoneUri != null) {
                        Senttype="Uri";
                        Intent intent = new Intent();
                        intent.putExtra(RingtoneSelection.EXTRA_RINGTONE, FinalRingtoneUri.toString());
                        intent.putExtra(RingtoneSelection.EXTRA_RINGTONE_URI_TITLE, Uriringtonetitle);
                        intent.putExtra(RingtoneSelection.EXTRA_RINGTONE_TYPE, Senttype);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Senttype="File";
                        Intent intent = new Intent();
                        // A file result carries only the path and the type, with no title extra.
                        intent.putExtra(RingtoneSelection.EXTRA_RINGTONE, FileforRingtone);
                        intent.putExtra(RingtoneSelection.EXTRA_RINGTONE_TYPE, Senttype);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });

    }



    @Override
    public void onItemClick(Uri RingtoneUri, String RingtoneTitle) {
        // Title and Uri are stored even when the Uri is null, which clears any earlier device pick
        // for confirm and back.
        Uriringtonetitle=RingtoneTitle;
       FinalRingtoneUri =RingtoneUri;

                  if (RingtoneUri != null) {
                         // The previous preview is stopped and released first so only one sound
                         // plays at a time.
                         if (mp!=null){
                             mp.stop();
                             mp.release();
                             mp=null;
                         }
                    // create returns null when the sound cannot be prepared; it is then not
                    // previewed.
                    mp = MediaPlayer.create(this,RingtoneUri);
                    if (mp != null) {
                    mp.start();

                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {

                        }
                    });
                    }
                 }

                 else {
                     Toast.makeText(this, "No uri", Toast.LENGTH_SHORT).show();
                   }
    }

    @Override
    protected void onStop() {
        // Releasing here stops the preview once the screen is hidden.
        if (mp!=null){
            mp.stop();
            mp.release();
            mp=null;
        }
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mp!=null){
            mp.stop();
            mp=null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Only a RESULT_OK reply from the file list is taken; a cancelled reply keeps any
            // earlier file choice.
            if (requestCode==EXTERNAL_RINGTONE_REQUEST && resultCode==RESULT_OK){
                FileforRingtone = data.getStringExtra(Recorder_listed_items.EXTRA_EXTERNAL_RINGTONE);
                FileforRingtoneName =data.getStringExtra(Recorder_listed_items.EXTRA_EXTERNAL_RINGTONE_NAME);
                ringtonselectiondisplay.setText(FileforRingtoneName);
                FromExternal=true;
            }
    }

    @Override
    public void onBackPressed() {
        // Back returns a result only when exactly one source is set; with both or neither it
        // closes normally, and the caller gets RESULT_CANCELED.
        if ( FileforRingtone !=null&&FinalRingtoneUri==null){
            Senttype="File";
            Intent intent = new Intent();
            intent.putExtra(RingtoneSelection.EXTRA_RINGTONE, FileforRingtone);
            intent.putExtra(RingtoneSelection.EXTRA_RINGTONE_TYPE, Senttype);
            setResult(RESULT_OK, intent);
            finish();
        }else if(FileforRingtone ==null&&FinalRingtoneUri!=null){
            Senttype="Uri";
            Intent intent = new Intent();
            intent.putExtra(RingtoneSelection.EXTRA_RINGTONE, FinalRingtoneUri.toString());
            intent.putExtra(RingtoneSelection.EXTRA_RINGTONE_URI_TITLE, Uriringtonetitle);
            intent.putExtra(RingtoneSelection.EXTRA_RINGTONE_TYPE, Senttype);
            setResult(RESULT_OK, intent);
            finish();
        }else{
            super.onBackPressed();
        }
    }
}
