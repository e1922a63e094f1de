/*
 * Receives a saved collage path in EXTRA_IMAGE_PATH, shows it with Glide, and on Share offers that
 * file to any app that accepts an image, through the system chooser. onCreate also starts an
 * asynchronous request for the share-screen category of an app catalog. When the request answers
 * with a success status the grid below is filled; otherwise the grid stays empty. Both the share
 * button and the request callback rely on fields set in onCreate.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import adapters.GridLayoutAdapter;

import com.brilezo.lib.models.ApplicationList;
import com.brilezo.lib.utils.ApiClient;
import com.brilezo.lib.utils.ApiInterface;
import com.brilezo.lib.utils.DWIConst;
import com.bumptech.glide.Glide;

import lorrerex.photo_3d.editor.collage.maker.grid.R;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppConstants;

/**
 * Shows a saved collage, shares it, and lists the catalog's share-screen apps.
 */
public class SaveAndShareActivity extends AppCompatActivity {

    String imagePath;
    GridView moreAppGridView;

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn_selector);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.SaveAndShareActivity_Title));
    }

    /**
     * enqueue returns at once, and Retrofit delivers onResponse or onFailure later on the main
     * thread. That is why the callback can set the grid's adapter directly.
     */
    private void loadMoreApps() {
        ApiClient.getSkylightClient().create(ApiInterface.class)
                .getAppListByCatId(DWIConst.CAT_SHARE_SCREEN, DWIConst.STR_ACC_EVOCATIVE)
                .enqueue(new Callback<ApplicationList>() {
                    @Override
                    public void onResponse(Call<ApplicationList> call, Response<ApplicationList> response) {
                        // A null body, as with an error HTTP code, or any status other than the
                        // success constant leaves the grid untouched.
                        if (response.body() != null && DWIConst.SUCEESS.equals(response.body().getStatus())) {
                            moreAppGridView.setAdapter(new GridLayoutAdapter(SaveAndShareActivity.this, response.body().getResult()));
                            DWIConst.setListViewHeightBasedOnItemsGrid(moreAppGridView);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApplicationList> call, Throwable t) {
                        // A network failure is only logged; the rest of the screen works without
                        // the grid.
                        Log.d("ERROR", "Error : " + t.getMessage());
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_and_share);
        initToolbar();
        imagePath = getIntent().getStringExtra(AppConstants.EXTRA_IMAGE_PATH);
        Glide.with(this).load(imagePath).placeholder(R.drawable.placeholder).into((ImageView) findViewById(R.id.imageView));
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, AppConstants.SHARE_TEXT);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                startActivity(Intent.createChooser(share, "Share via"));
            }
        });
        // The grid must be found before loadMoreApps runs, because the callback sets its adapter.
        moreAppGridView = (GridView) findViewById(R.id.moreAppGrid);
        loadMoreApps();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        super.onBackPressed();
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
