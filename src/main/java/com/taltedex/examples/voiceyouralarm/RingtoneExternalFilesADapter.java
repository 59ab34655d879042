/*
 * Shows the given files by name in a RecyclerView, one radio button per row, and reports the File
 * behind a tapped row to the listener. A click records the row's position, calls
 * onexternalItemClick with that file, and rebinds all rows so only that one shows as checked.
 */
package com.taltedex.examples.voiceyouralarm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

public class RingtoneExternalFilesADapter extends RecyclerView.Adapter<RingtoneExternalFilesADapter.RingtoneExternalfilesHolder> {

    /**
     * The array is held as given; rows follow its order and its length gives the item count.
     */
    private File[] allFiles;
    /**
     * Index of the checked row, -1 until the first click, so at first no row is checked.
     */
    private int checkedposition=-1;
    OnExternalitemclickListener ExternalListener;



    public RingtoneExternalFilesADapter(File[] allFiles) {
        this.allFiles=allFiles;
    }

    @Override
    public RingtoneExternalfilesHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ringtone_external_single_item,parent,false);
        return new RingtoneExternalfilesHolder(view);
    }

    @Override
    public void onBindViewHolder(RingtoneExternalfilesHolder holder, int position) {


        holder.externalfiletitle.setText(allFiles[position].getName());
        // Checked state comes only from checkedposition, so a reused holder never keeps a stale
        // check.
        holder.externalradiocheck.setChecked(checkedposition==position);

    }

    @Override
    public int getItemCount() {
        return allFiles.length;
    }

    public class RingtoneExternalfilesHolder extends RecyclerView.ViewHolder{

        TextView externalfiletitle;
        RadioButton externalradiocheck;


        public RingtoneExternalfilesHolder( View itemView) {
            super(itemView);
            externalfiletitle=itemView.findViewById(R.id.ringtone_external_title);
            externalradiocheck=itemView.findViewById(R.id.ringtone_external_check);

            externalradiocheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  // When the row is not bound this is NO_POSITION; the listener is then skipped
                  // and the rebind below leaves every row unchecked.
                  checkedposition = getAdapterPosition();
                   if (ExternalListener!=null){
                       if(checkedposition!=RecyclerView.NO_POSITION){

                           ExternalListener.onexternalItemClick(allFiles[getAdapterPosition()]);
                       }

                   }
                   // A full rebind clears the radio button on the row that was checked before.
                   notifyDataSetChanged();


                }
            });

        }
    }
    public interface OnExternalitemclickListener{
        void onexternalItemClick(File allFiles);
    }
    /**
     * Without a listener, taps still move the check but report nothing.
     */
    public  void setOnExternalitemclickListener (OnExternalitemclickListener ExternalListener){
        this.ExternalListener=ExternalListener;

    }
}
