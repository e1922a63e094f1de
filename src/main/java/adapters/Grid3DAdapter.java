/*
 * Lists 3D grid thumbnails, loaded with Glide from Grid3D objects, and marks the selected one by
 * showing a separate border image. The initial selection comes from the constructor as an int
 * index. A tap on a thumbnail stores its index, rebinds all rows so that only this row shows the
 * border, and calls onGrid3DSelected on the hosting activity.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import lorrerex.photo_3d.editor.collage.maker.grid.R;
import lorrerex.photo_3d.editor.collage.maker.grid.model.Grid3D;

import java.util.ArrayList;

public class Grid3DAdapter extends RecyclerView.Adapter {

    ArrayList grids;
    Activity activity;
    /**
     * Index of the row whose border is visible. A value that matches no position, such as -1,
     * leaves every border hidden.
     */
    int selectedPosition;
    Grid3DSelectListener listener;

    public Grid3DAdapter(Activity activity, ArrayList grids, int selectedPosition){
        this.grids = grids;
        this.activity = activity;
        this.selectedPosition = selectedPosition;
        // The activity must implement Grid3DSelectListener, or this cast throws
        // ClassCastException.
        listener = (Grid3DSelectListener) activity;
    }

    @Override
    public int getItemCount() {
        return grids.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((Grid3DViewHolder) holder, position);
    }

    public void bindItem(final Grid3DViewHolder holder, final int position) {

        // Example: if the adapter is built with selectedPosition 2, only the third row shows its
        // border until the user taps another row.
        if (selectedPosition == position){
            holder.border.setVisibility(View.VISIBLE);
        }else {
            holder.border.setVisibility(View.GONE);
        }

        com.bumptech.glide.Glide.with(activity).load(((Grid3D) grids.get(position)).getThumb()).into(holder.image);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is updated before notifyDataSetChanged so that the rebind draws the
                // new border; the activity is notified afterwards.
                selectedPosition = position;
                notifyDataSetChanged();
                listener.onGrid3DSelected(position);
            }
        });
    }

    @Override
    public Grid3DAdapter.Grid3DViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.adapter_grid3d, parent, false);
        return new Grid3DViewHolder(v);
    }

    public interface Grid3DSelectListener{
        void onGrid3DSelected(int position);
    }

    public class Grid3DViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView border;

        public Grid3DViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.imageView);
            border = (ImageView) itemView.findViewById(R.id.border);
        }
    }
}
