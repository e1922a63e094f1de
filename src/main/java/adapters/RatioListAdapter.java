/*
 * Binds a list of ratio labels into RecyclerView cells, each with a text and a border that marks
 * the selected one. The selection is a position kept as a string in selectedTag and changed
 * through setSelectedTag. After changing it, the caller must notify the adapter for the cells to
 * redraw.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lorrerex.photo_3d.editor.collage.maker.grid.R;

import java.util.ArrayList;

/**
 * Shows the size ratios by their labels. Taps are handled by the caller.
 */
public class RatioListAdapter extends RecyclerView.Adapter{

    Activity activity;
    ArrayList ratios;
    /**
     * Item 0 (1:1, the starting size) starts selected. "" means no selection.
     */
    String selectedTag = "0";

    public RatioListAdapter(Activity activity, ArrayList ratios){
        this.ratios = ratios;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return ratios.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only RatioViewHolder.
        bindItem((RatioViewHolder) holder, position);
    }

    public void bindItem(RatioViewHolder holder, int position) {

        // "" is tested before parsing so that it means no selection; any other tag must parse as
        // an integer. INVISIBLE keeps the border's layout space, unlike the pattern list's GONE,
        // so a cell's layout does not shift when it gains or loses the selection.
        if (selectedTag.equals("") || position != Integer.parseInt(selectedTag)){
            holder.border.setVisibility(View.INVISIBLE);
        }else {
            holder.border.setVisibility(View.VISIBLE);
        }

        // Elements are String labels such as "3:2".
        holder.label.setText((String) ratios.get(position));
    }

    @Override
    public RatioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.adapter_ratio, parent, false);

        return new RatioViewHolder(v);
    }

    /**
     * This does not notify the adapter; the caller triggers the rebind.
     */
    public void setSelectedTag(String tag){
        selectedTag = tag;
    }

    public class RatioViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout border;
        TextView label;

        public RatioViewHolder(View itemView) {
            super(itemView);

            label = (TextView) itemView.findViewById(R.id.textView);
            border = (RelativeLayout) itemView.findViewById(R.id.border);
        }
    }
}
