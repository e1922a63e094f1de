/*
 * Lists grid layout thumbnails, loaded with Glide from Grid objects, and tints the selected one.
 * bindItem picks the selected or normal colour filter by comparing the position with selectedTag,
 * and puts a tap handler on the row's border view. A tap stores the index as a string, rebinds
 * every row so only the new choice carries the selected tint, and then calls onGridSelected on the
 * hosting activity.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import utils.AppConstants;
import lorrerex.photo_3d.editor.collage.maker.grid.R;
import lorrerex.photo_3d.editor.collage.maker.grid.model.Grid;

import java.util.ArrayList;

public class GridAdapter extends RecyclerView.Adapter{

    Activity activity;
    ArrayList grids;
    /**
     * Starts at "0", so the first grid is tinted as selected before any tap; bindItem parses it on
     * every bind.
     */
    String selectedTag = "0";
    GridSelectListener listener;

    public GridAdapter(Activity activity, ArrayList grids){
        this.grids = grids;
        this.activity = activity;
        // The activity must implement GridSelectListener, or this cast throws ClassCastException.
        listener = (GridSelectListener) activity;
    }

    @Override
    public int getItemCount() {
        return grids.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem((GridViewHolder) holder, position);
    }

    public void bindItem(GridViewHolder holder, final int position) {

        // Example: after a tap on row 1, selectedTag is "1", so row 1 gets
        // AppConstants.selectedTint and every other row gets normalTint.
        if (position == Integer.parseInt(selectedTag)){
            holder.image.setColorFilter(ContextCompat.getColor(activity, AppConstants.selectedTint));
        }else {
            holder.image.setColorFilter(ContextCompat.getColor(activity, AppConstants.normalTint));
        }

        com.bumptech.glide.Glide.with(activity).load(((Grid) grids.get(position)).getThumb()).into(holder.image);

        // The tap target is the border layout, not the image itself, and the captured position is
        // refreshed by the full rebind that each tap triggers.
        holder.border.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTag = String.valueOf(position);
                notifyDataSetChanged();

                listener.onGridSelected(position);
            }
        });
    }

    @Override
    public GridAdapter.GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.adapter_grid, parent, false);
        return new GridViewHolder(v);
    }

    public interface GridSelectListener{
        void onGridSelected(int position);
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        LinearLayout border;

        public GridViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.imageView);
            border = (LinearLayout) itemView.findViewById(R.id.border);
        }
    }
}
