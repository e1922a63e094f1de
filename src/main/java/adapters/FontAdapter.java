/*
 * Shows one label per font name, drawn in the Typeface that FontProvider returns for that name,
 * and marks the chosen font with a border. Rows have no click handling here. The caller picks a
 * font through setSelectedPosition, which stores the index and rebinds every row so the border
 * follows.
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
import stickers.FontProvider;

import java.util.List;

public class FontAdapter extends RecyclerView.Adapter {

    Activity activity;
    /**
     * Raw list whose elements are cast to String and passed to FontProvider as font names.
     */
    List fontNames;
    LayoutInflater inflater;
    FontProvider fontProvider;
    /**
     * An empty value means no font is selected and every border is hidden.
     */
    String selectedTag = "";

    public FontAdapter(Activity activity, List fontNames, FontProvider fontProvider){
        inflater = LayoutInflater.from(activity);
        this.fontProvider = fontProvider;
        this.activity = activity;
        this.fontNames = fontNames;
    }

    @Override
    public int getItemCount() {
        return fontNames.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FontViewHolder) holder, position);
    }

    public void bindItem(final FontViewHolder holder, int position) {

        // The empty check keeps Integer.parseInt from receiving an empty string. With selectedTag
        // "4", only row 4 shows its border.
        if (selectedTag.equals("") || position != Integer.parseInt(selectedTag)){
            holder.border.setVisibility(View.GONE);
        }else {
            holder.border.setVisibility(View.VISIBLE);
        }

        // Only the label's typeface is changed for each row; its text is not set here.
        holder.label.setTypeface(fontProvider.getTypeface((String) fontNames.get(position)));
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.adapter_font, parent, false);
        return new FontViewHolder(v);
    }

    /**
     * Stores the index as a string and refreshes all rows, so the previously bordered label loses
     * its border.
     */
    public void setSelectedPosition(int position){
        selectedTag = String.valueOf(position);

        notifyDataSetChanged();
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        RelativeLayout border;

        public FontViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.textView);
            border = (RelativeLayout) itemView.findViewById(R.id.border);
        }
    }
}
