/*
 * Shows a full-screen swipeable pager of photos, opening at MyPhotoActivity.selectedIndex. The
 * paths come from the static MyPhotoActivity.photoPaths list, and the adapter reads that shared
 * list on every count and page request. So both the list and the index must be filled before this
 * screen starts. Each page is a new ImageView that Glide fills asynchronously, with a placeholder
 * until the file loads. Back and the toolbar's home button both close the screen with the same
 * slide-out animation.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import lorrerex.photo_3d.editor.collage.maker.grid.R;

/**
 * Pages through MyPhotoActivity.photoPaths, starting at the photo tapped there.
 */
public class MyPhotoGalleryActivity extends AppCompatActivity {

    ViewPager photoPager;

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn_selector);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.MyPhotoActivity_Title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_photo_gallery);
        initToolbar();
        photoPager = (ViewPager) findViewById(R.id.viewPager);
        photoPager.setAdapter(new PhotoPagerAdapter());
        // The adapter has to be set first: before that the pager has no pages to move to, so
        // selectedIndex would have nothing to land on.
        photoPager.setCurrentItem(MyPhotoActivity.selectedIndex);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right,
                R.anim.anim_slide_out_right);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is sent through onBackPressed so both exits share one animation; any other item
        // returns false and is left to the system.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return MyPhotoActivity.photoPaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough here.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView is made per page; ViewPager keeps only nearby pages, and destroyItem
            // removes the rest.
            ImageView imageView = new ImageView(MyPhotoGalleryActivity.this);
            Glide.with(MyPhotoGalleryActivity.this).load((String) MyPhotoActivity.photoPaths.get(position)).placeholder(R.drawable.placeholder).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view instantiateItem returned, since that view is the page key.
            container.removeView((View) object);
        }
    }
}
