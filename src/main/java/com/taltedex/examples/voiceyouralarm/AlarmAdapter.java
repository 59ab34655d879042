/*
 * Shows the stored alarms in a RecyclerView, one row per Alarm with its clock time, weekday name
 * and an active switch. Submitted lists are diffed by DIFF_CALLBACK, which matches rows by
 * alarm_id. It treats a row as changed unless it is an unchanged active alarm still in the future,
 * so due or inactive rows are rebound on every submitted list. Each bind also syncs the system
 * schedule through AlarmHandler: it schedules rows whose date is today or later and which are
 * active, and cancels the rest. Row taps, long presses and switch changes go to listener
 * interfaces that the owner registers through the setters.
 */
package com.taltedex.examples.voiceyouralarm;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

public class AlarmAdapter extends ListAdapter<Alarm, AlarmAdapter.AlarmHolder> {

    private static final String TAG = "AlarmAdapter";
    private Context mContext;

    /**
     * Optional item-tap callback; the click handler skips it while null.
     */
    OnItemListListener mOnItemListListener;
    /**
     * Invoked on every long press of a row, so it has to be registered before rows can be
     * long-pressed.
     */
    OnItemLongListListener mOnLongItemListListener;

    /**
     * Receives the alarm and new state whenever a row's switch changes, including changes made by
     * setChecked during binding, so it has to be registered before rows are bound.
     */
    ActiveswitchclickListener Listener;
    /**
     * Built once in the constructor from the same Context; every bind uses it to schedule or
     * cancel that row's alarm.
     */
    AlarmHandler mAlarmHandler;
    private static final DiffUtil.ItemCallback<Alarm> DIFF_CALLBACK = new DiffUtil.ItemCallback<Alarm>() {
        @Override
        public boolean areItemsTheSame(@NonNull Alarm oldItem, @NonNull Alarm newItem) {
            // Row identity is the database id, so an edited alarm keeps its row and only its
            // contents are compared.
            return oldItem.getAlarm_id() == newItem.getAlarm_id();
        }

        @Override
        public boolean areContentsTheSame(@NonNull Alarm oldItem, @NonNull Alarm newItem) {
            Log.i(TAG, "areContentsTheSame: In the contents Same old item  "+oldItem.getAlarm_id()+"new Item "+ newItem.getAlarm_id());

            // An old item whose time is earlier than 100 ms from now is always reported as
            // changed, which forces a rebind. For example, an alarm at 10:00:00.000 checked at
            // 09:59:59.950 gives a cutoff of 10:00:00.050, so this returns false.
            Calendar calendar = Calendar.getInstance();
            long Time=calendar.getTimeInMillis()+100;
            if(oldItem.getTime()<Time)
            {
                return false;
            }

            // Otherwise the items count as equal only when time and active flag match and the new
            // item is active. An inactive alarm never counts as unchanged, and fields such as
            // label or date are not compared.
            if (oldItem.getTime().equals(newItem.getTime()) && oldItem.getAlarm_active().equals(newItem.getAlarm_active()) && newItem.getAlarm_active() ) {
                Log.i(TAG, "areContentsTheSame: In check conditions olditem and newitem  "+oldItem.getAlarm_active()+"new Item "+newItem.getAlarm_active());

                return true;
            } else {
                return false;
            }

        }
    };


    public AlarmAdapter(Context mContext) {
        super(DIFF_CALLBACK);
        this.mContext = mContext;
        mAlarmHandler = new AlarmHandler(mContext);

    }

    @NonNull
    @Override
    public AlarmHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View item = inflater.inflate(R.layout.alarmitem, viewGroup, false);
        return new AlarmHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull AlarmHolder holder, int position) {
        // Today's date on Calendar's scales, for the date-only comparison below.
        Calendar newCal = Calendar.getInstance();
        int currentDay = newCal.get(Calendar.DAY_OF_MONTH);
        int currentMonth = newCal.get(Calendar.MONTH);
        int currentYear = newCal.get(Calendar.YEAR);
        Alarm alarm=getItem(position);
        int dayofmonth=alarm.getDay();
        int month=alarm.getMonth();
        int year=alarm.getYear();
        long time=alarm.getTime();
        // Alarm date is today or later
        boolean newtime = year > currentYear
                || (year == currentYear && (month > currentMonth
                || (month == currentMonth && dayofmonth >= currentDay)));
        // newtime ignores the time of day. An alarm dated today counts as current even if its
        // clock time has passed, while one in the same year with a smaller Month counts as past
        // whatever its day.
        Log.i(TAG, "onBindViewHolder: into "+newtime+" Alarm_id "+alarm.getAlarm_id());

        // Text from Alarm.getStringTime, such as 9:05 AM.
        holder.time.setText(alarm.getStringTime());

        //Checking if alarm is in the past
        if(newtime && alarm.isAlarm_active())
        {

            Log.i(TAG, "onBindViewHolder: Pending Intent not null in ischecked(true) and  Alarm_id "+alarm.getAlarm_id());
            Log.i(TAG, "Updated onActiveSwitchClick: Time "+alarm.getTime()+" Month "+alarm.getMonth()+" Day "+alarm.getDay()+" Year "+alarm.getYear());
            // Active and current: the switch is shown on and the alarm is handed to AlarmHandler
            // on every bind, so each rebind repeats the scheduling call.
            holder.activeSwitch.setChecked(true);
            mAlarmHandler.scheduleAlarm(alarm);
        }
        else if(!newtime || !alarm.isAlarm_active())
        {
            Log.i(TAG, "newtime==false");
            // Past or inactive: the switch is shown off and any scheduled alarm for this row is
            // cancelled.
            holder.activeSwitch.setChecked(false);
            mAlarmHandler.cancelAlarm(alarm);
        }
        // Starts from now and replaces only the date fields, so DAY_OF_WEEK is recomputed for the
        // stored date; the time of day kept from now does not change the weekday.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH,alarm.getDay());
        cal.set(Calendar.MONTH,alarm.getMonth());
        cal.set(Calendar.YEAR,alarm.getYear());
        int day = cal.get(Calendar.DAY_OF_WEEK);

        // Maps each of the seven Calendar weekday constants to its English name.
        if (Calendar.MONDAY == day) {
            holder.day.setText("Monday");
        } else if (Calendar.TUESDAY == day) {
            holder.day.setText("Tuesday");
        } else if (Calendar.WEDNESDAY == day) {
            holder.day.setText("Wednesday");
        } else if (Calendar.THURSDAY == day) {
            holder.day.setText("Thursday");
        } else if (Calendar.FRIDAY == day) {
            holder.day.setText("Friday");
        } else if (Calendar.SATURDAY == day) {
            holder.day.setText("Saturday");
        } else if (Calendar.SUNDAY == day) {
            holder.day.setText("Sunday");
        }
    }

    /**
     * Caches the row's views and wires its listeners once per holder. The listeners look up the
     * item by adapter position when the event fires, so a recycled holder reports the alarm
     * currently bound to it.
     */
    public class AlarmHolder extends RecyclerView.ViewHolder {
        private TextView time;
        private TextView day;
        private TextView repetition;
        private Switch activeSwitch;

        public AlarmHolder(@NonNull View itemView) {
            super(itemView);

            time = itemView.findViewById(R.id.alarm_time);
            day = itemView.findViewById(R.id.alarm_day);
            activeSwitch = itemView.findViewById(R.id.active_switch);
            activeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Passes the alarm at the holder's current position together with the switch's
                    // new state.
                    Listener.onActiveSwitchClick(getItem(getAdapterPosition()), isChecked);
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnLongItemListListener.OnLongItemClick();
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Skips the callback when none is registered or when the row is no longer in
                    // the adapter (NO_POSITION).
                    if (mOnItemListListener != null && position != RecyclerView.NO_POSITION) {
                        mOnItemListListener.OnItemClick(getItem(position));
                    }
                }
            });
        }
    }
    /**
     * Returns the item at position in the currently submitted list, for callers outside the
     * adapter.
     */
    public Alarm getAlarmat(int position)
    {
        return getItem(position);
    }
    public void setActiveswitchclickListener(ActiveswitchclickListener listener)
    {
        this.Listener=listener;
    }
    public  void setOnLongitemclickListener(OnItemLongListListener mOnLongItemListListener)
    {
        this.mOnLongItemListListener=mOnLongItemListListener;
    }
    public void setOnitemclickListener(OnItemListListener mOnItemListListener)
    {
        this.mOnItemListListener=mOnItemListListener;
    }

    //activeSwitchClickListner
    public interface ActiveswitchclickListener {
        void onActiveSwitchClick(Alarm alarm, boolean isChecked);

    }
    //onitemclickListner
    public interface OnItemListListener{
        void OnItemClick(Alarm alarm);
    }
    //Onitemlongclicklistner
    public interface OnItemLongListListener{
        /**
         * Carries no alarm or position, only the fact that a long press happened.
         */
        void OnLongItemClick();
    }

}
