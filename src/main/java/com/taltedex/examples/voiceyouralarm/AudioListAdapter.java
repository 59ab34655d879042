/*
 * Shows files in a RecyclerView, each row with the file name and a relative time built from its
 * last-modified stamp. Each tap is reported to the onItemisCLick callback given to the
 * constructor, with the tapped File and its position.
 */
package com.taltedex.examples.voiceyouralarm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

public class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.AudioViewHolder> {
    /**
     * Rows index straight into this array, so its length is the item count and it must not be
     * null.
     */
    private File[] allfiles;
    private TimeAgo mTimeAgo;
    private onItemisCLick mOnItemisCLick;
    public AudioListAdapter(File[] allfiles, onItemisCLick onItemisCLick){
        this.allfiles=allfiles;
        this.mOnItemisCLick=onItemisCLick;
    }
    @NonNull
    @Override
    public AudioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.single_list_item,parent,false);
        // Rebuilt each time a holder is created. Binding always follows at least one creation, so
        // onBindViewHolder finds it set.
        mTimeAgo=new TimeAgo();
        return new AudioViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AudioViewHolder holder, int position) {
        holder.list_title.setText(allfiles[position].getName());
        holder.list_Date.setText(mTimeAgo.getTimeAgo(allfiles[position].lastModified()));
    }
    public File getFileat(int pos)
    {
        return allfiles[pos];
    }
    public void change(int position){
        notifyItemChanged(position);
        // Marks a range that starts at position and is as long as the whole array. For example,
        // position 2 with 10 files marks items 2 to 11.
        notifyItemRangeChanged(position,allfiles.length);
    }
    @Override
    public int getItemCount() {
        return allfiles.length;
    }

    public class AudioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView list_title;
        TextView list_Date;
        ImageView list_image;
        public AudioViewHolder(@NonNull View itemView) {
            super(itemView);
            list_Date=itemView.findViewById(R.id.List_date);
            list_image=itemView.findViewById(R.id.list_image_view);
            list_title=itemView.findViewById(R.id.Filename);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the holder's adapter position at tap time, so the reported position reflects
            // any earlier moves in the list.
            mOnItemisCLick.onClickListener(allfiles[getAdapterPosition()],getAdapterPosition());
        }
    }
    public interface onItemisCLick{
        void onClickListener(File file,int pos);
    }
}
