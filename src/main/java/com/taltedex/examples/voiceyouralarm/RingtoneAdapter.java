/*
 * Shows ringtone titles in a RecyclerView with one radio button per row, keeping at most one row
 * checked. Row order comes from the title list. Each click looks that title up in the title-to-Uri
 * map and passes both the Uri and the title to the registered listener. Because the map is keyed
 * by title, two rows sharing a title both resolve to whichever Uri was stored under it last.
 */
package com.taltedex.examples.voiceyouralarm;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Map;

public class RingtoneAdapter extends RecyclerView.Adapter<RingtoneAdapter.RingtoneViewHolder> {

    Map<String,Uri> RingtoneUri ;
    ArrayList<String> Ringtones;
    /**
     * Index of the checked row; -1 means none, so every row binds unchecked.
     */
    private int checkedposition=-1;
    OnitemclickListener Listener;


    public RingtoneAdapter(Map<String, Uri> RingtoneUri, ArrayList<String> Ringtones) {
        this.RingtoneUri =RingtoneUri;
        this.Ringtones =Ringtones;
    }

    @Override
    public RingtoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ringtone_single_item,parent,false);

        return new RingtoneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RingtoneViewHolder holder, int position) {

       holder.Ringtonetitle.setText(Ringtones.get(position));
        // Each row is compared with checkedposition on rebinding, which is how a click unchecks
        // the row selected before.
        holder.Ringtonecheck.setChecked(checkedposition==position);

    }

    @Override
    public int getItemCount() {
        return Ringtones.size();
    }

    class RingtoneViewHolder extends RecyclerView.ViewHolder{
        TextView Ringtonetitle;
        RadioButton Ringtonecheck;


         public RingtoneViewHolder(View itemView) {
             super(itemView);
             Ringtonetitle=itemView.findViewById(R.id.ringtone_title);
             Ringtonecheck=itemView.findViewById(R.id.ringtone_check);

             Ringtonecheck.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     // getAdapterPosition gives NO_POSITION when the row is not currently bound;
                     // the listener is then skipped, while all rows still rebind.
                     checkedposition=getAdapterPosition();
                     if (Listener!=null){
                         if(checkedposition!=RecyclerView.NO_POSITION) {
                             Listener.onItemClick(RingtoneUri.get(Ringtones.get(checkedposition)), Ringtones.get(getAdapterPosition()));
                         }
                     }
                     // Redraws every row so only the one at checkedposition shows as checked.
                     notifyDataSetChanged();
                 }
             });
         }



    }
    public interface  OnitemclickListener{
         void onItemClick(Uri RingtoneUri,String RingtoneTitle);
    }

    public  void setOnitemclickListener (OnitemclickListener Listener){
        this.Listener=Listener;

    }

}
