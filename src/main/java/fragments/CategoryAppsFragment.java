/*
 * Shows a grid of apps for one category. newInstance stores the category ID in the arguments, and
 * onCreateView inflates a GridView, returns it at once and requests the category's app list
 * through Retrofit. When a successful reply arrives, the grid gets a GridLayoutAdapter over the
 * result; until then, or on failure, it stays empty.
 */
package fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import adapters.GridLayoutAdapter;

import com.brilezo.lib.models.ApplicationList;
import com.brilezo.lib.models.Category;
import com.brilezo.lib.utils.ApiClient;
import com.brilezo.lib.utils.ApiInterface;
import com.brilezo.lib.utils.DWIConst;

import lorrerex.photo_3d.editor.collage.maker.grid.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One tab of the more-apps screen: the apps of its category.
 */
public class CategoryAppsFragment extends Fragment {

    /**
     * onCreateView reads this key from the arguments, so the fragment must be created through
     * newInstance.
     */
    private static final String ARG_CAT_ID = "cat_id";

    public static CategoryAppsFragment newInstance(Category category) {
        CategoryAppsFragment fragment = new CategoryAppsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CAT_ID, category.getAppCatId());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the GridView itself, so this is the view returned.
        final GridView appGrid = (GridView) inflater.inflate(R.layout.fragment_category_apps, container, false);
        ApiClient.getSkylightClient().create(ApiInterface.class)
                .getAppListByCatId(getArguments().getString(ARG_CAT_ID), DWIConst.STR_ACC_EVOCATIVE)
                .enqueue(new Callback<ApplicationList>() {
                    @Override
                    public void onResponse(Call<ApplicationList> call, Response<ApplicationList> response) {
                        // getActivity is null once the fragment is detached, since the reply can
                        // arrive after the user leaves. The body is null on an HTTP error, and a
                        // status other than the success constant also leaves the grid empty.
                        if (getActivity() != null && response.body() != null && DWIConst.SUCEESS.equals(response.body().getStatus())) {
                            appGrid.setAdapter(new GridLayoutAdapter(getActivity(), response.body().getResult()));
                        }
                    }

                    @Override
                    public void onFailure(Call<ApplicationList> call, Throwable t) {
                        // The failure is only logged, with no retry, and the grid stays empty.
                        Log.d("Error", "response : " + t.getMessage());
                    }
                });
        return appGrid;
    }
}
