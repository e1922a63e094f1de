/*
 * Shows one category of stickers in a grid and lets the user toggle selection on them.
 * onViewCreated reads the pager position, and loadRange maps it to a numeric range.
 * LoadStickersTask then fills stickerIds with names such as "s81" and binds a StickerAdapter on
 * that list. Selection state lives in the StickerData entries of MainActivity.selectedStickers and
 * in the static MainActivity.selectedStickerCount, which every category fragment shares. Clicks
 * flip that state, and the adapter reads it back when it draws each cell.
 */
package app.stickers;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

import lorrerex.photo_3d.editor.collage.maker.grid.R;
import lorrerex.photo_3d.editor.collage.maker.grid.model.StickerData;
import lorrerex.photo_3d.editor.collage.maker.grid.ui.MainActivity;
import lorrerex.photo_3d.editor.collage.maker.grid.ui.grid.GridActivity;
import lorrerex.photo_3d.editor.collage.maker.grid.ui.grid_3d.GridEditActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StickerFragment extends Fragment {
    GridView stickerGrid;
    StickerAdapter adapter;
    ArrayList stickerIdArray;
    /**
     * start and end form an inclusive range of sticker numbers; loadRange sets them and
     * LoadStickersTask reads them.
     */
    int start = 0;
    int end = 0;
    /**
     * The adapter is given this same list object, so its positions match the positions the click
     * handler looks up.
     */
    ArrayList stickerIds = new ArrayList();

    /**
     * Maps a pager position to an inclusive range of sticker numbers and starts the load. For
     * example, index 1 gives 81 to 105, which yields 25 names from "s81" to "s105". Any index
     * outside 0 to 9 keeps the start and end from the previous call.
     */
    public void loadRange(int categoryIndex) {
        this.stickerIds.clear();
        if (categoryIndex == 0) {
            this.start = 1;
            this.end = 80;
        }

        if (categoryIndex == 1) {
            this.start = 81;
            this.end = 105;
        }
        if (categoryIndex == 2) {
            this.start = 106;
            this.end = 169;
        }

        if (categoryIndex == 3) {
            this.start = 170;
            this.end = 234;
        }
        if (categoryIndex == 4) {
            this.start = 235;
            this.end = 283;
        }
        if (categoryIndex == 5) {
            this.start = 284;
            this.end = 307;
        }
        if (categoryIndex == 6) {
            this.start = 308;
            this.end = 319;
        }
        if (categoryIndex == 7) {
            this.start = 320;
            this.end = 339;
        }
        if (categoryIndex == 8) {
            this.start = 340;
            this.end = 371;
        }
        if (categoryIndex == 9) {
            this.start = 372;
            this.end = 391;
        }


        // The task reads start and end only when it runs, so both must be set before execute is
        // called.
        new LoadStickersTask().execute(new String[0]);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tab position comes from the fragment arguments built by the pager and chooses which
        // category this fragment shows.
        int loadIndex = FragmentPagerItem.getPosition(getArguments());
        stickerGrid = (GridView) view.findViewById(R.id.gridView);
        loadRange(loadIndex);
        this.stickerIdArray = new ArrayList<String>();
        stickerGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                boolean found = false;
                // Looks for the StickerData whose name matches the clicked cell's name. If no
                // entry matches, the click changes nothing.
                Iterator it = MainActivity.selectedStickers.iterator();
                while (it.hasNext()) {
                    StickerData stickerData = (StickerData) it.next();
                    if (stickerData.getName().equals(StickerFragment.this.stickerIds.get(position))) {
                        found = true;
                        // MainActivity.selectedStickerCount is a static count shared by all
                        // categories. Deselecting is always allowed.
                        if (stickerData.isSelected()) {
                            stickerData.setSelected(false);
                            MainActivity.selectedStickerCount--;
                            // Only a GridEditActivity or GridActivity host gets its count label
                            // updated. Under any other host, just the shared state changes.
                            if (!(getActivity() instanceof GridEditActivity)) {
                                if (getActivity() instanceof GridActivity) {
                                    ((GridActivity) getActivity()).setStickerCount(String.valueOf(MainActivity.selectedStickerCount));
                                }
                            } else {
                                ((GridEditActivity) getActivity()).setStickerCount(String.valueOf(MainActivity.selectedStickerCount));
                            }
                        } else if (MainActivity.selectedStickerCount == 10) {
                            // The cap of 10 counts selections across all categories, so ten picks
                            // in other tabs also block new picks here. Returning skips the redraw
                            // because nothing changed.
                            Toast.makeText(getActivity(), "Can't select more than 10 sticker.", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            stickerData.setSelected(true);
                            MainActivity.selectedStickerCount++;
                            if (!(getActivity() instanceof GridEditActivity)) {
                                if (getActivity() instanceof GridActivity) {
                                    ((GridActivity) getActivity()).setStickerCount(String.valueOf(MainActivity.selectedStickerCount));
                                }
                            } else {
                                ((GridEditActivity) getActivity()).setStickerCount(String.valueOf(MainActivity.selectedStickerCount));
                            }
                        }
                        // Redraws the grid so getView applies the new selected or default
                        // background.
                        StickerFragment.this.adapter.notifyDataSetChanged();
                    }
                    if (found) {
                        break;
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sticker, container, false);
    }

    public class StickerAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        List cache = new ArrayList();
        ArrayList stickerIds;

        private class ViewHolder {
            ImageView image;
        }

        public StickerAdapter(Context context, ArrayList stickerIds) {
            this.stickerIds = stickerIds;
            this.inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            // The count comes from the list shared with the fragment, so names appended by the
            // task are counted.
            return this.stickerIds.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the boxed position and getItemId the position itself. The click
            // handler uses stickerIds for names instead.
            return Integer.valueOf(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call instead of reusing convertView, so each cell
            // starts from the layout's default background.
            convertView = this.inflater.inflate(R.layout.adapter_sticker, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.sticker_img);
            // The background is only set when the sticker has an entry in selectedStickers.
            // Otherwise the layout's default stays.
            for (int i = 0; i < MainActivity.selectedStickers.size(); i++) {
                if (((StickerData) MainActivity.selectedStickers.get(i)).getName().equals(this.stickerIds.get(position))) {
                    if (((StickerData) MainActivity.selectedStickers.get(i)).isSelected()) {
                        holder.image.setBackgroundResource(R.color.Sticker_Selected_Color);
                    } else {
                        holder.image.setBackgroundResource(R.color.Sticker_BG_Color);
                    }
                    break;
                }
            }
            // The name, such as "s5", is resolved to a drawable resource id in the app's package,
            // and Glide loads that resource into the cell.
            Glide.with(StickerFragment.this.getActivity()).load(StickerFragment.this.getResources().getIdentifier((String) this.stickerIds.get(position), "drawable", StickerFragment.this.getActivity().getPackageName())).into(holder.image);
            return convertView;
        }
    }

    public class LoadStickersTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the background fill and clears the list, so a
            // repeated load does not append to the earlier one.
            StickerFragment.this.stickerIds.clear();
            super.onPreExecute();
        }

        protected Void loadStickerIds(String... params) {
            try {
                // The loop is inclusive: a range of 1 to 80 adds 80 names, "s1" through "s80".
                for (int i = StickerFragment.this.start; i <= StickerFragment.this.end; i++) {
                    StickerFragment.this.stickerIds.add("s" + i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void bindAdapter(Void result) {
            // Runs on the main thread after loading. A new adapter wraps the filled list and
            // replaces any earlier adapter on the grid.
            StickerFragment.this.adapter = new StickerAdapter(StickerFragment.this.getActivity(), StickerFragment.this.stickerIds);
            StickerFragment.this.stickerGrid.setAdapter(StickerFragment.this.adapter);
            super.onPostExecute(result);
        }

        @Override
        protected void onPostExecute(Object result) {
            // AsyncTask's untyped callbacks forward to the typed helpers. doInBackground calls
            // loadStickerIds off the main thread, and onPostExecute calls bindAdapter on it.
            bindAdapter((Void) result);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadStickerIds((String[]) params);
        }
    }
}
