/*
 * Lists frame icons, loaded with Glide from Frame objects, and shows a border on the selected
 * frame. The selection is a string index that callers set through setSelectedTag and that bindItem
 * reads. The first row's icon is resized to a centred 50 by 50 box. This class sets no click
 * handling.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import lorrerex.photo_3d.editor.collage.maker.grid.R;
import lorrerex.photo_3d.editor.collage.maker.grid.model.Frame;

import java.util.ArrayList;

public class FrameAdapter extends RecyclerView.Adapter{

    Activity activity;
    ArrayList frames;
    /**
     * Starts at "0", so the first frame is bordered until a caller changes it.
     */
    String selectedTag = "0";

    public FrameAdapter(Activity activity, ArrayList frames){
        this.frames = frames;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FrameViewHolder) holder, position);
    }

    public void bindItem(FrameViewHolder holder, final int position) {

        // An empty tag hides every border. INVISIBLE keeps each border's layout space, so the rows
        // do not change size when the selection moves.
        if (selectedTag.equals("") || position != Integer.parseInt(selectedTag)){
            holder.border.setVisibility(View.INVISIBLE);
        }else {
            holder.border.setVisibility(View.VISIBLE);
        }

        // Marks the holder as not recyclable, so the holder whose image got the 50 by 50 params at
        // position 0 is not rebound to another position.
        holder.setIsRecyclable(false);

        // The first item shows a small centered icon.
        if (position == 0){
            // RelativeLayout.LayoutParams takes sizes in pixels, so this box is 50 pixels square
            // whatever the screen density.
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(50, 50);
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT);

            holder.image.setLayoutParams(rlp);
        }

        com.bumptech.glide.Glide.with(activity).load(((Frame) frames.get(position)).getIcon()).into(holder.image);
    }

    @Override
    public FrameAdapter.FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.adapter_frame, parent, false);

        return new FrameViewHolder(v);
    }

    /**
     * Only the field changes here. Borders follow on the next bind, so a caller that wants an
     * immediate update must also refresh the adapter.
     */
    public void setSelectedTag(String tag){
        selectedTag = tag;
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout border;
        ImageView image;

        public FrameViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.imageView);
            border = (RelativeLayout) itemView.findViewById(R.id.border);
        }
    }
}
