/*
 * Shows colour swatches, each a view whose background is set from an Integer colour in the list,
 * and draws a border around one selected swatch. No click handling is set here. The selection
 * changes only through setSelectedPosition, which stores the index and rebinds every row so
 * bindItem can move the border.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import lorrerex.photo_3d.editor.collage.maker.grid.R;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter{

    LayoutInflater inflater;
    Activity activity;
    /**
     * Raw list whose elements are cast to Integer colour values in bindItem; any other element
     * type fails that cast.
     */
    ArrayList colors;
    /**
     * Stays empty until setSelectedPosition is called, and while empty no swatch shows a border.
     */
    String selectedTag = "";

    public ColorAdapter(Activity activity, ArrayList colors){
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.colors = colors;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ColorViewHolder) holder, position);
    }

    public void bindItem(final ColorViewHolder holder, int position) {
        // The empty check runs first, so Integer.parseInt never receives an empty string. With
        // selectedTag "2", only position 2 shows its border.
        if (selectedTag.equals("") || position != Integer.parseInt(selectedTag)){
            holder.border.setVisibility(View.GONE);
        }else {
            holder.border.setVisibility(View.VISIBLE);
        }

        holder.colorView.setBackgroundColor((Integer) colors.get(position));
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.adapter_color, parent, false);

        return new ColorViewHolder(v);
    }

    /**
     * An index past the end of the list matches no row, so every border is hidden.
     */
    public void setSelectedPosition(int position){
        selectedTag = String.valueOf(position);
        notifyDataSetChanged();
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        LinearLayout colorView;
        RelativeLayout border;

        public ColorViewHolder(View itemView) {
            super(itemView);

            colorView = (LinearLayout) itemView.findViewById(R.id.colorLayout);
            border = (RelativeLayout) itemView.findViewById(R.id.border);
        }
    }
}
