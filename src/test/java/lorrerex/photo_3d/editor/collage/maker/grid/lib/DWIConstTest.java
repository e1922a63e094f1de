/*
 * Checks the two DWIConst helpers that size a list or a grid to fit all its items. Each test gives
 * a BaseAdapter whose views have fixed minimum heights and then compares the layout height the
 * helper writes back. The list test runs at xhdpi so that the extra 50 dp has a known pixel value.
 * The grid expectation counts five items as two rows.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.brilezo.lib.utils.DWIConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class DWIConstTest {

    private final Context context = RuntimeEnvironment.getApplication();

    // Items whose measured height is the given one
    private BaseAdapter items(final int... heights) {
        // getItem returns null because the helpers only measure views, and each getView builds a
        // fresh View. A plain View measured without a size limit takes its minimum height, so each
        // item measures as the height given here.
        return new BaseAdapter() {
            public int getCount() {
                return heights.length;
            }

            public Object getItem(int position) {
                return null;
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                View item = new View(context);
                item.setMinimumHeight(heights[position]);
                return item;
            }
        };
    }

    @Test
    public void listIsItsItemsAndDividersPlusFiftyDp() {
        ListView list = new ListView(context);
        // The helper writes into these params. The starting height of 10 px differs from every
        // expected result, so the assertion proves the height was replaced.
        list.setLayoutParams(new AbsListView.LayoutParams(100, 10));
        list.setAdapter(items(30, 40, 50));
        list.setDividerHeight(4);
        // Worked: the items give 30 + 40 + 50 = 120, the two dividers between three items give 8,
        // and 50 dp adds 100, for a total of 228.
        assertTrue(DWIConst.setListViewHeightBasedOnItems(list, context));
        // 50 dp is 100 px at xhdpi
        assertEquals(30 + 40 + 50 + 2 * 4 + 100, list.getLayoutParams().height);
    }

    @Test
    public void threeColumnGridIsItsRowsAndSpacingPlusPadding() {
        GridView grid = new GridView(context);
        grid.setLayoutParams(new AbsListView.LayoutParams(100, 10));
        // Top padding 6 and bottom padding 8 are each added once to the grid total.
        grid.setPadding(0, 6, 0, 8);
        // Five items fill two rows
        grid.setAdapter(items(40, 40, 40, 40, 40));
        assertTrue(DWIConst.setListViewHeightBasedOnItemsGrid(grid));
        // Worked: two rows of 40 give 80, plus 10 for spacing, plus 6 + 8 of padding, for a total
        // of 104.
        assertEquals(2 * 40 + 10 + 6 + 8, grid.getLayoutParams().height);
    }
}
