/*
 * Shows every stored alarm in a RecyclerView fed by the view model's LiveData and turns user
 * actions on rows into database writes. The switch writes only the active flag, a tap opens
 * AddAlarmActivity with the alarm's id, a swipe cancels and deletes one alarm, and a long press
 * asks before cancelling and deleting all of them. A receiver registered for the activity's
 * lifetime hears that a ringing alarm was stopped and marks that alarm off.
 */
package com.taltedex.examples.voiceyouralarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The alarm list. AlarmAdapter's bind schedules or cancels each alarm; this screen saves what the
 * user changes, and turns a one-shot alarm off when AlarmStopReciever reports it stopped.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Action the receiver filters on; a stop report must be sent with exactly this action to reach
     * it.
     */
    public static final String ACTION_ALARM_STOPPED = "org.tsj.examples.alarmfront.MainActivity";

    private AlarmViewModel alarmViewModel;
    private AlarmAdapter alarmAdapter;
    private AlarmHandler mAlarmHandler;

    private final BroadcastReceiver alarmStoppedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without the id extra gives -1; a lookup that finds no alarm returns null,
            // and the check below ignores it.
            Alarm alarm = alarmViewModel.getAlarmById(intent.getIntExtra("AlarmStopReciever.ALARM_ID", -1));
            if (alarm != null) {
                alarm.setAlarm_active(false);
                // Only the active flag is written, leaving the stored label, time and days
                // untouched.
                alarmViewModel.updateActive(alarm);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        alarmViewModel = new ViewModelProvider(this).get(AlarmViewModel.class);
        mAlarmHandler = new AlarmHandler(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_alarms);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        alarmAdapter = new AlarmAdapter(this);
        recyclerView.setAdapter(alarmAdapter);

        alarmAdapter.setActiveswitchclickListener(new AlarmAdapter.ActiveswitchclickListener() {
            @Override
            public void onActiveSwitchClick(Alarm alarm, boolean isChecked) {
                // The saved copy is changed, not the listed one, so the list's diff sees the
                // change and rebinds the row, which schedules or cancels the alarm.
                Alarm saved = alarmViewModel.getAlarmById(alarm.getAlarm_id());
                // Skipping a switch state that already matches the stored one avoids a write, and
                // with it a list update, when nothing changed.
                if (saved != null && saved.isAlarm_active() != isChecked) {
                    saved.setAlarm_active(isChecked);
                    alarmViewModel.updateActive(saved);
                }
            }
        });
        alarmAdapter.setOnitemclickListener(new AlarmAdapter.OnItemListListener() {
            @Override
            public void OnItemClick(Alarm alarm) {
                Intent intent = new Intent(MainActivity.this, AddAlarmActivity.class);
                // Only the id travels; AddAlarmActivity reloads the alarm from the database, so it
                // edits the stored values, not this row's copy.
                intent.putExtra(AddAlarmActivity.ADD_ALARM_SAMPLE, alarm.getAlarm_id());
                startActivity(intent);
            }
        });
        alarmAdapter.setOnLongitemclickListener(new AlarmAdapter.OnItemLongListListener() {
            @Override
            public void OnLongItemClick() {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancelling walks the adapter's current list, because once deleteall has
                        // run the alarms can no longer be looked up.
                        for (Alarm alarm : alarmAdapter.getCurrentList()) {
                            mAlarmHandler.cancelAlarm(alarm);
                        }
                        alarmViewModel.deleteallalarms();
                    }
                });
                builder.setNegativeButton("CANCEL", null);
                builder.setTitle("Delete all alarms?");
                builder.show();
            }
        });

        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // No drag directions are set and no move is accepted, so rows can only be swiped.
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // The alarm is taken by its adapter position at swipe time and cancelled before
                // its delete is queued, so its schedule does not outlive its row.
                Alarm alarm = alarmAdapter.getAlarmat(viewHolder.getAdapterPosition());
                mAlarmHandler.cancelAlarm(alarm);
                alarmViewModel.delete(alarm);
            }
        }).attachToRecyclerView(recyclerView);

        alarmViewModel.getAllAlarms().observe(this, new Observer<List<Alarm>>() {
            @Override
            public void onChanged(List<Alarm> alarms) {
                // submitList diffs against the list on screen, so only changed rows rebind.
                alarmAdapter.submitList(alarms);
            }
        });

        findViewById(R.id.add_alarm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, AddAlarmActivity.class));
            }
        });
        findViewById(R.id.recorder_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, RecorderActivity.class));
            }
        });

        // Paired with the unregister in onDestroy, so stop reports are heard for the activity's
        // whole lifetime, including while it is in the background.
        registerReceiver(alarmStoppedReceiver, new IntentFilter(ACTION_ALARM_STOPPED));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(alarmStoppedReceiver);
        super.onDestroy();
    }
}
