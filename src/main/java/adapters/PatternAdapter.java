/*
 * Shows pattern drawables from an int array of resource ids and draws a border on the selected
 * one. Images are set directly with setImageResource, without Glide. There is no click handling
 * here. Callers move the selection with setSelectedPosition, which stores the index and rebinds
 * all rows.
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

public class PatternAdapter extends RecyclerView.Adapter{

    Activity activity;
    int[] patterns;
    LayoutInflater inflater;
    /**
     * An empty value means no pattern is selected and every border is hidden.
     */
    String selectedTag = "";

    public PatternAdapter(Activity activity, int[] patterns){
        inflater = LayoutInflater.from(activity);

        this.activity = activity;
        this.patterns = patterns;
    }

    @Override
    public int getItemCount() {
        return patterns.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PatternViewHolder) holder, position);
    }

    public void bindItem(final PatternViewHolder holder, final int position) {

        // The empty check comes first so that parseInt is never called on an empty string. With
        // selectedTag "0", only the first pattern shows its border.
        if (selectedTag.equals("") || position != Integer.parseInt(selectedTag)){
            holder.border.setVisibility(View.GONE);
        }else {
            holder.border.setVisibility(View.VISIBLE);
        }

        // The resource id is loaded on the main thread at bind time, since no image loader is
        // involved here.
        holder.image.setImageResource(patterns[position]);
    }

    @Override
    public PatternAdapter.PatternViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.adapter_font_pattern, parent, false);

        return new PatternViewHolder(v);
    }

    /**
     * Stores the index and refreshes all rows, so the previous pattern's border is hidden again.
     */
    public void setSelectedPosition(int position){
        selectedTag = String.valueOf(position);
        notifyDataSetChanged();
    }

    public class PatternViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout border;
        ImageView image;

        public PatternViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(me.zhanghai.android.materialprogressbar.R.id.image);
            border = (RelativeLayout) itemView.findViewById(R.id.border);
        }
    }
}
