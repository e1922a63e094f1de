/*
 * Drives AppAdsActivity against a MockWebServer whose dispatcher answers the category request with
 * four categories and every other request with an app list chosen by the posted form. The activity
 * should make one tab per category except home and share, post one list request per tab, and fill
 * each tab's GridView adapter with the apps returned. listForms is filled from the server's
 * thread, which is why it is a CopyOnWriteArrayList. The test waits until the pager adapter and
 * both grid adapters exist before asserting.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brilezo.lib.models.Application;
import com.brilezo.lib.ui.AppAdsActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lorrerex.photo_3d.editor.collage.maker.grid.R;
import lorrerex.photo_3d.editor.collage.maker.grid.TestSupport;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AppAdsActivityTest {

    private MockWebServer server;
    private final List<String> listForms = new CopyOnWriteArrayList<>();

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    private static String app(String name) {
        // The icon is empty and the package is a fixed "p"; only app_name is asserted.
        return "{\"app_name\":\"" + name + "\",\"app_icon\":\"\",\"package_name\":\"p\"}";
    }

    // Four categories, of which the home (13) and share (17) screens get no tab
    private void serveCatalog() throws Exception {
        server = TestSupport.catalogServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any other path is answered as a list request.
                if (request.getPath().equals("/Admin/api/getAppCategory.php")) {
                    return new MockResponse().setBody("{\"status\":\"1\",\"result\":["
                            + "{\"app_cat_id\":\"13\",\"category_name\":\"Home Screen\"},"
                            + "{\"app_cat_id\":\"21\",\"category_name\":\"Photo\"},"
                            + "{\"app_cat_id\":\"17\",\"category_name\":\"Share Screen\"},"
                            + "{\"app_cat_id\":\"22\",\"category_name\":\"Tools\"}]}");
                }
                // The body is read once here, because readUtf8 consumes the buffer.
                String form = request.getBody().readUtf8();
                listForms.add(form);
                // Category 21 gets two apps and every other category gets one, so each tab's count
                // shows which form it was answered for. For example, a form starting cat_id=22&
                // gets only Pocket Ruler.
                String apps = form.startsWith("cat_id=21&") ? app("Frame Studio") + "," + app("Color Drop") : app("Pocket Ruler");
                return new MockResponse().setBody("{\"status\":\"1\",\"result\":[" + apps + "]}");
            }
        });
    }

    private static String firstApp(FragmentPagerAdapter tabs, int tab, int count) {
        // The fragment's root view is taken to be the GridView. The count is asserted before item
        // 0 is read, so an empty list fails clearly instead of with an index error.
        ListAdapter apps = ((GridView) tabs.getItem(tab).getView()).getAdapter();
        assertEquals(count, apps.getCount());
        return ((Application) apps.getItem(0)).getAppName();
    }

    @Test
    public void tabsLeaveOutHomeAndShareAndEachListsItsCategorysApps() throws Exception {
        serveCatalog();
        AppAdsActivity activity = Robolectric.buildActivity(AppAdsActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Both the pager adapter and two recorded forms are required, which covers the category
        // answer and both list posts.
        TestSupport.idleUntil(() -> pager.getAdapter() != null && listForms.size() == 2);
        final FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        // A second wait is needed because the list answers reach the grids only after their forms
        // have been recorded.
        TestSupport.idleUntil(() -> ((GridView) tabs.getItem(0).getView()).getAdapter() != null
                && ((GridView) tabs.getItem(1).getView()).getAdapter() != null);

        TabLayout tabLayout = activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabLayout.getTabCount());
        assertEquals("Photo", tabLayout.getTabAt(0).getText().toString());
        assertEquals("Tools", tabLayout.getTabAt(1).getText().toString());
        assertEquals("Frame Studio", firstApp(tabs, 0, 2));
        assertEquals("Pocket Ruler", firstApp(tabs, 1, 1));
        // The whole list is the failure message, so a failure shows every form that was posted.
        assertTrue(listForms.toString(), listForms.contains("cat_id=21&app_acc_id=28"));
        assertTrue(listForms.toString(), listForms.contains("cat_id=22&app_acc_id=28"));
    }

    @Test
    public void upFinishesTheScreen() {
        AppAdsActivity activity = Robolectric.buildActivity(AppAdsActivity.class).setup().get();
        // The shadow delivers android.R.id.home to the activity's menu handling, as the toolbar's
        // up arrow would.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
