/*
 * Holds shared string constants that other classes compare with equals against server values. It
 * also has static helpers that give a ListView or a three-column GridView a fixed height equal to
 * the sum of its measured items. Each helper builds views through the adapter, writes the total
 * into the LayoutParams and requests layout, returning false without changes when no adapter is
 * set.
 */
package com.brilezo.lib.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;

public class DWIConst {

    public static String PRFS_NAME = "MyAppPrfs";
    public static String PRFS_INSTALL_COUNT = "installCount";
    public static String PRFS_INSTALLED = "installed";

    /**
     * Compared as text with CategoryList.getStatus().
     */
    public static String SUCEESS = "1";
    /**
     * Category ids that AppAdsActivity leaves out of its tabs.
     */
    public static String CAT_HOME_SCREEN = "13";
    public static String CAT_SHARE_SCREEN = "17";

    public static String STR_ACC_DARKSHADOW = "27";
    public static String STR_ACC_DREAMPHOTLAB = "26";
    public static String STR_ACC_EVOCATIVE = "28";
    public static String STR_ACC_SKYLIGHT = "29";


    public static boolean setListViewHeightBasedOnItems(ListView listView, Context mContext) {
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int numberOfItems = listAdapter.getCount();
            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                // Each item gets a new view with no recycled one, measured with unspecified
                // constraints (0 means UNSPECIFIED), so its natural height counts.
                View item = listAdapter.getView(itemPos, null, listView);
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() * (numberOfItems - 1);
            ViewGroup.LayoutParams params = listView.getLayoutParams();

            // Example: three 100 px items with 2 px dividers give 300 + 4, plus 50 dp (150 px at
            // density 3). With no items the divider term is minus one divider height.
            params.height = totalItemsHeight + totalDividersHeight + toPixels(50, mContext.getResources().getDisplayMetrics());
            listView.setLayoutParams(params);
            listView.requestLayout();
            return true;
        } else {
            return false;
        }
    }

    // Convert to pixel
    public static int toPixels(int dipValue, DisplayMetrics displayMetrics) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, displayMetrics);
    }

    public static boolean setListViewHeightBasedOnItemsGrid(GridView gridView) {
        Adapter listAdapter = gridView.getAdapter();
        if (listAdapter != null) {
            // Rounds up to whole rows of three: 7 items give (7 + 2) / 3 = 3 rows, and the loop
            // then measures the first 3 items as one height per row.
            int numberOfRows = (listAdapter.getCount() + 2) / 3;

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfRows; itemPos++) {
                View item = listAdapter.getView(itemPos, null, gridView);
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Get total height of all item dividers.
            int padding = gridView.getPaddingBottom() + gridView.getPaddingTop();
            // Adds 10 px between rows: 3 rows add 20 px, plus top and bottom padding.
            int totalDividersHeight = 10 * (numberOfRows - 1);
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.height = totalItemsHeight + totalDividersHeight + padding;
            gridView.setLayoutParams(params);
            gridView.requestLayout();
            return true;
        } else {
            return false;
        }
    }
}
