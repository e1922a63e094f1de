/*
 * Shows a list of drawable resources as tinted icons, keeps one selected index, and reports taps
 * to the hosting activity. The RecyclerView creates holders through onCreateViewHolder, and
 * onBindViewHolder hands each row to bindItem. bindItem picks the tint by comparing the row's
 * position with selectedTag and loads the image with Glide. A tap stores the new index, rebinds
 * every row so the old selection loses its tint, and then calls the activity's onItemSelected.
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

public class BottomImageAdapter extends RecyclerView.Adapter{

    Activity activity;
    int[] images;
    /**
     * Selected index kept as a decimal string and parsed on every bind; it starts at "0", so the
     * first icon is tinted as selected before any tap.
     */
    String selectedTag = "0";
    BottomSelectListener listener;

    public BottomImageAdapter(Activity activity, int[] images){
        this.images = images;
        this.activity = activity;
        // The activity must implement BottomSelectListener, or this cast throws ClassCastException
        // when the adapter is built.
        listener = (BottomSelectListener) activity;
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem((BottomViewHolder) holder, position);
    }

    public void bindItem(final BottomViewHolder holder, final int position) {
        // Example: after a tap on item 3, selectedTag is "3", so only the holder at position 3
        // gets the selected tint and every other row gets the normal one.
        if (position == Integer.parseInt(selectedTag)){
            holder.image.setColorFilter(ContextCompat.getColor(activity, AppConstants.selectedTint));
        }else {
            holder.image.setColorFilter(ContextCompat.getColor(activity, AppConstants.normalTint));
        }

        com.bumptech.glide.Glide.with(activity).load(images[position]).into(holder.image);

        // The listener captures this bind's position. Every tap triggers a full rebind, so each
        // holder's listener is replaced with its current position.
        holder.border.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTag = String.valueOf(position);
                // Refreshing all rows, not just the tapped one, is what clears the tint from the
                // previously selected icon.
                notifyDataSetChanged();

                listener.onItemSelected(position);
            }
        });
    }

    @Override
    public BottomImageAdapter.BottomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.adapter_bottom, parent, false);
        return new BottomViewHolder(v);
    }

    public interface BottomSelectListener{
        void onItemSelected(int position);
    }

    public class BottomViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        LinearLayout border;

        public BottomViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.imageView);
            border = (LinearLayout) itemView.findViewById(R.id.border);
        }
    }
}
