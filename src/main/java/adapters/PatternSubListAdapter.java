/*
 * Binds an array of drawable resource IDs into RecyclerView cells that each show an image and a
 * border. The border shows only on the cell whose position matches selectedTag. The caller sets
 * the tag with setSelectedTag and then notifies the adapter so the cells rebind.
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

/**
 * Shows the patterns of one category as drawable resources. Taps are handled by the caller.
 */
public class PatternSubListAdapter extends RecyclerView.Adapter{

    Activity activity;
    /**
     * Drawable resource IDs, one per cell; the array's length is the item count.
     */
    int[] images;
    /**
     * An empty string means no pattern is selected; otherwise it holds a decimal index.
     */
    String selectedTag = "";

    public PatternSubListAdapter(Activity activity, int[] images){
        this.images = images;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates PatternViewHolder.
        bindItem((PatternViewHolder) holder, position);
    }

    public void bindItem(PatternViewHolder holder, int position) {

        // The empty check comes first, so parseInt never sees ""; any other tag must be a decimal
        // integer or parseInt throws. For example, tag "2" shows the border on cell 2 only, and
        // GONE takes it out of the layout on every other cell.
        if (selectedTag.equals("") || position != Integer.parseInt(selectedTag)){
            holder.border.setVisibility(View.GONE);
        }else {
            holder.border.setVisibility(View.VISIBLE);
        }

        holder.image.setImageResource(images[position]);
    }

    @Override
    public PatternViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching; the RecyclerView attaches the cell itself.
        View v = LayoutInflater.from(activity).inflate(R.layout.adapter_font_pattern, parent, false);

        return new PatternViewHolder(v);
    }

    /**
     * This does not notify the adapter; the caller triggers the rebind.
     */
    public void setSelectedTag(String tag){
        selectedTag = tag;
    }

    public class PatternViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout border;
        ImageView image;

        public PatternViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.image);
            border = (RelativeLayout) itemView.findViewById(R.id.border);
        }
    }
}
