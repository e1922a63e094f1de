/*
 * Lists filters as a thumbnail with a title, both read from Filter objects, and marks the selected
 * filter with a visible border. bindItem fills each row, shows or hides the border by comparing
 * the position with selectedTag, and installs a tap handler on the thumbnail. A tap records the
 * index, rebinds every row so the border moves, and then tells the hosting activity through
 * onFilterSelected.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lorrerex.photo_3d.editor.collage.maker.grid.R;
import lorrerex.photo_3d.editor.collage.maker.grid.model.Filter;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter{

    Activity activity;
    ArrayList filters;
    /**
     * Starts at "0", so the first filter is bordered before any tap; the value is always a decimal
     * index string.
     */
    String selectedTag = "0";
    FilterSelectListener listener;

    public FilterAdapter(Activity activity, ArrayList filters){
        this.filters = filters;
        this.activity = activity;
        // The activity must implement FilterSelectListener, or this cast throws
        // ClassCastException.
        listener = (FilterSelectListener) activity;
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FilterViewHolder) holder, position);
    }

    public void bindItem(final FilterViewHolder holder, final int position) {

        holder.thumbnail.setImageResource(((Filter) filters.get(position)).getThumb());
        holder.title.setText(((Filter) filters.get(position)).getTitle());

        // The border is hidden with INVISIBLE rather than GONE, so it still takes up its layout
        // space and the row keeps the same size whether or not it is selected.
        if (position == Integer.parseInt(selectedTag)){
            holder.border.setVisibility(View.VISIBLE);
        }else {
            holder.border.setVisibility(View.INVISIBLE);
        }

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is stored before the refresh so that the rebind sees the new
                // selection; the listener is called last.
                selectedTag = String.valueOf(position);
                notifyDataSetChanged();

                listener.onFilterSelected(position);
            }
        });
    }

    @Override
    public FilterAdapter.FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.adapter_filter, parent, false);

        return new FilterViewHolder(v);
    }

    public interface FilterSelectListener{
        void onFilterSelected(int position);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        RelativeLayout border;
        TextView title;
        LinearLayout mainView;

        public FilterViewHolder(View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            border = (RelativeLayout) itemView.findViewById(R.id.border);
            title = (TextView) itemView.findViewById(R.id.txtTitle);
            mainView = (LinearLayout) itemView.findViewById(R.id.mainView);
        }
    }
}
