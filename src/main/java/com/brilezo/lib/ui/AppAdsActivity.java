/*
 * Shows a tabbed pager of app categories fetched from the catalog server. onCreate sets up the
 * toolbar and links the TabLayout to the ViewPager, then loadCategories queues an asynchronous
 * Retrofit request. When a success reply arrives, setupViewPager fills a CategoryPagerAdapter with
 * one CategoryAppsFragment per shown category and attaches it, and the linked tabs take their
 * titles from the adapter. Until that reply comes, or if it fails, the pager has no adapter and no
 * tabs.
 */
package com.brilezo.lib.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import fragments.CategoryAppsFragment;
import lorrerex.photo_3d.editor.collage.maker.grid.R;

import com.brilezo.lib.models.CategoryList;
import com.brilezo.lib.utils.ApiClient;
import com.brilezo.lib.utils.ApiInterface;
import com.brilezo.lib.utils.DWIConst;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppAdsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Keeps fragments and titles in two parallel lists, so index i of each belongs to the same
     * page; addFragment always appends to both, keeping their sizes equal for getCount and
     * getPageTitle.
     */
    class CategoryPagerAdapter extends FragmentPagerAdapter {

        private final List fragments = new ArrayList();
        private final List titles = new ArrayList();

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (CharSequence) this.titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) this.fragments.get(position);
        }

        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_ads);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Linking before any adapter exists works because the TabLayout rebuilds its tabs from the
        // page titles once setupViewPager sets an adapter.
        tabLayout.setupWithViewPager(viewPager);

        loadCategories();
    }

    private void loadCategories() {
        ApiClient.getSkylightClient().create(ApiInterface.class)
                .getAppCategory()
                .enqueue(new Callback<CategoryList>() {
                    @Override
                    public void onResponse(Call<CategoryList> call, Response<CategoryList> response) {
                        try {
                            // A null body from an error response or a null status throws here and
                            // is caught and printed, leaving the pager empty; a non-success status
                            // is ignored the same way.
                            if (response.body().getStatus().equals(DWIConst.SUCEESS)) {
                                setupViewPager(viewPager, response.body());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<CategoryList> call, Throwable t) {
                        // Network or conversion failures are only logged; nothing is retried or
                        // shown to the user.
                        Log.d("Error", "response : " + t.getMessage());
                    }
                });
    }

    private void setupViewPager(ViewPager viewPager, CategoryList listCategory) {
        CategoryPagerAdapter categoryAdapter = new CategoryPagerAdapter(getSupportFragmentManager());
        // The home and share screen categories get no tab
        for (int i = 0; i < listCategory.getResult().size(); i++) {
            // Calling equals on the constant means a null id simply fails to match. Example: ids
            // 13, 5, 17, 8 give two tabs, for 5 and 8, in server order.
            if (DWIConst.CAT_HOME_SCREEN.equals(listCategory.getResult().get(i).getAppCatId()) ||
                    DWIConst.CAT_SHARE_SCREEN.equals(listCategory.getResult().get(i).getAppCatId()))
                continue;
            categoryAdapter.addFragment(CategoryAppsFragment.newInstance(listCategory.getResult().get(i)), listCategory.getResult().get(i).getCategoryName());
        }

        viewPager.setAdapter(categoryAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return false;
    }
}
