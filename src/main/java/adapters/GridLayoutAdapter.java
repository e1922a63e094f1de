/*
 * Feeds a GridView from a list of Application objects, read by position, so the list's order is
 * the grid's order. getView reuses or inflates a cell, fills in the app name and loads the icon
 * through Glide. It then sets a click listener that opens the app's store page.
 */
package adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilezo.lib.models.Application;

import lorrerex.photo_3d.editor.collage.maker.grid.R;

import java.util.List;

/**
 * The catalog's apps in a grid. A tap opens the app's store page, or its web page when no store
 * app is there.
 */
public class GridLayoutAdapter extends BaseAdapter {

    Activity activity;
    List apps;

    public GridLayoutAdapter(Activity activity, List apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when the grid hands over no recycled cell; the false leaves attaching
            // to the GridView.
            convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_more_app, parent, false);
        }
        final Application app = (Application) apps.get(position);
        ((TextView) convertView.findViewById(R.id.appName)).setText(app.getAppName());
        // Glide loads the icon URL asynchronously into the cell's ImageView, and the placeholder
        // shows until the load finishes.
        com.bumptech.glide.Glide.with(activity).load(app.getAppIcon()).placeholder(R.drawable.placeholder).into((ImageView) convertView.findViewById(R.id.appIcon));
        // A fresh listener replaces any recycled cell's old one, so a tap always uses the app
        // captured for this position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market: scheme needs a store app to handle it; without one startActivity
                    // throws ActivityNotFoundException, and the catch opens the same package's
                    // page over http.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName())));
                }
            }
        });
        return convertView;
    }
}
