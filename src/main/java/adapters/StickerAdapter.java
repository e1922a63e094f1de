/*
 * Shows sticker drawables from a list of Integer resource ids and tints the selected one. bindItem
 * picks the selected or normal colour filter from selectedTag, sets the image, and puts a tap
 * handler on the row's border layout. A tap stores the index, rebinds every row so only that
 * sticker stays tinted, and then calls onStickerSelected on the hosting activity.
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

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter{

    LayoutInflater inflater;
    Activity activity;
    ArrayList stickers;
    /**
     * Starts empty, so every sticker shows the normal tint until the first tap.
     */
    String selectedTag = "";
    StickerSelectListener listener;

    public StickerAdapter(Activity activity, ArrayList stickers){
        inflater = LayoutInflater.from(activity);
        this.stickers = stickers;
        this.activity = activity;
        // The activity must implement StickerSelectListener, or this cast throws
        // ClassCastException.
        listener = (StickerSelectListener) activity;
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((StickerViewHolder) holder, position);
    }

    public void bindItem(final StickerViewHolder holder, final int position) {

        // The empty check keeps parseInt away from an empty string. After a tap on row 5,
        // selectedTag is "5" and only that row gets selectedTint.
        if (selectedTag.equals("") || position != Integer.parseInt(selectedTag)){
            holder.image.setColorFilter(ContextCompat.getColor(activity, AppConstants.normalTint));
        }else {
            holder.image.setColorFilter(ContextCompat.getColor(activity, AppConstants.selectedTint));
        }

        // Each element is cast to Integer and used as a drawable resource id.
        holder.image.setImageResource((Integer) stickers.get(position));

        holder.border.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is stored before the refresh so the rebind applies the new tint; the
                // listener is called last.
                selectedTag = String.valueOf(position);

                notifyDataSetChanged();

                listener.onStickerSelected(position);
            }
        });
    }

    @Override
    public StickerAdapter.StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.adapter_font_sticker, parent, false);
        return new StickerViewHolder(v);
    }

    public interface StickerSelectListener{
        void onStickerSelected(int position);
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {

        LinearLayout border;
        ImageView image;

        public StickerViewHolder(View itemView) {
            super(itemView);

            border = (LinearLayout) itemView.findViewById(R.id.border);
            image = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }
}
