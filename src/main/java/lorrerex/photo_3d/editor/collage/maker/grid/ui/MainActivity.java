package lorrerex.photo_3d.editor.collage.maker.grid.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import adapters.GridLayoutAdapter;

import utils.AdConfigManager;
import utils.AppConstants;
import utils.InstallChecker;

import com.brilezo.lib.models.AppCount;
import com.brilezo.lib.models.ApplicationList;
import com.brilezo.lib.ui.AppAdsActivity;
import com.brilezo.lib.utils.ApiClient;
import com.brilezo.lib.utils.ApiInterface;
import com.brilezo.lib.utils.DWIConst;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import lorrerex.photo_3d.editor.collage.maker.grid.R;
import lorrerex.photo_3d.editor.collage.maker.grid.ui.grid.ImageSelectionActivity;
import lorrerex.photo_3d.editor.collage.maker.grid.ui.grid_3d.GridSelectionActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.function.Consumer;

import permissions.PermissionCallback;
import permissions.PermissionRequests;
import permissions.PermissionResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    private ImageView placeholderView;
    private AdView adView;
    private LinearLayout adViewPlaceholder;
    GridView moreAppGridView;
    Activity activity=this;

    // The storage permission to check depends on the Android version
    private boolean hasStoragePermission() {
        // API 33+ checks READ_MEDIA_IMAGES, 30–32 READ_EXTERNAL_STORAGE, and below 30
        // WRITE_EXTERNAL_STORAGE. These ranges must stay the same as in requestStoragePermission,
        // or the permission checked is not the one requested.
        if (Build.VERSION.SDK_INT >= 33) {
            if (hasPermissions(this,mediaPermissions)) {
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= 30&&Build.VERSION.SDK_INT<33) {
            if (hasPermissions(this,readPermissions)) {
                return true;
            }
        } else if (hasPermissions(this,writePermissions)) {
            return true;
        }
        return false;
    }
    private void loadMoreApps(){
        ApiInterface tmCallInterface = ApiClient.getSkylightClient().create(ApiInterface.class);
        // On Android, Retrofit delivers this callback on the main thread, which setAdapter
        // requires. A failed call only logs, and the grid keeps no adapter.
        tmCallInterface.getAppListByCatId(DWIConst.CAT_HOME_SCREEN,DWIConst.STR_ACC_EVOCATIVE).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                Log.d("ERROR", "Error : Code : " + t.getStackTrace() + " === " + t.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) {
                // A null body or status throws, is caught here, and leaves the grid unchanged.
                try {
                    if (((ApplicationList)response.body()).getStatus().equals(DWIConst.SUCEESS))
                    {
                        moreAppGridView.setAdapter(new GridLayoutAdapter(MainActivity.this,((ApplicationList)response.body()).getResult()));
                        DWIConst.setListViewHeightBasedOnItemsGrid(moreAppGridView);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true below API 23, when context or permissions is null, or for an empty array.
     * Otherwise every permission must be granted, since 0 means granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {
            String[] requested = permissions;
            int length = requested.length;
            for (int i = 0; i < length; i++) {
                if (ContextCompat.checkSelfPermission(context, requested[i]) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Each request code belongs to the permission array declared right after it.
     */
    public int writeRequestCode = 23;
    String[] writePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    public int readRequestCode = 24;
    String[] readPermissions = {"android.permission.READ_EXTERNAL_STORAGE"};

    public int mediaRequestCode = 25;
    String[] mediaPermissions = {"android.permission.READ_MEDIA_IMAGES"};

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    private static void onPermissionResult(PermissionResult result) {
        // getValue must be a Boolean, or the cast throws. Shared mode is enabled and a second
        // request made only on success with true.
        if (result.isSuccessful() && ((Boolean) result.getValue()).booleanValue()) {
            PermissionRequests.sharedRequester().setShared(true);
            PermissionRequests.sharedRequester().requestPermission(PermissionCallback.of((Consumer<PermissionResult>) ack -> onPermissionAck(ack)));
        }
    }

    private static void onPermissionAck(PermissionResult ack) {

    }

    private void loadAds() {

        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
        // onAdFailedToLoad hides the ad placeholder and shows the image placeholder. onAdLoaded
        // hides both placeholders and shows the banner.
        this.adView.setAdListener(new AdListener() {
            public void onAdClosed() {
            }

            public void onAdFailedToLoad(LoadAdError errorCode) {
                super.onAdFailedToLoad(errorCode);
                placeholderView.setVisibility(View.VISIBLE);
                adViewPlaceholder.setVisibility(View.GONE);
            }

            public void onAdLoaded() {
                placeholderView.setVisibility(View.GONE);
                adViewPlaceholder.setVisibility(View.GONE);
                adView.setVisibility(View.VISIBLE);
            }

            public void onAdOpened() {
            }
        });
    }
    /**
     * The installed flag is written only on a success status. After any failure nothing is stored,
     * so the next launch tries again while InstallChecker still reports a new install.
     */
    private void registerInstall() {
        ApiInterface tmCallInterface = ApiClient.getSkylightClient().create(ApiInterface.class);
        Log.d("ICON"," IC : "+encodeIconToBase64());
        tmCallInterface.postApplicationCount(
                this.getResources().getString(R.string.app_name),
                encodeIconToBase64(),
                this.getApplicationContext().getPackageName(),
                DWIConst.STR_ACC_EVOCATIVE
        ).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (((AppCount)((AppCount)response.body())).getStatus().equals(DWIConst.SUCEESS))
                    {
                        Log.d("Response","App Install  : "+((AppCount)((AppCount)response.body())).getMessage());
                        prefs = getSharedPreferences(DWIConst.PRFS_NAME, MODE_PRIVATE);
                        prefsEditor = prefs.edit();
                        prefsEditor.putString(DWIConst.PRFS_INSTALLED, AppConstants.VALUE_INSTALLED);
                        // commit writes synchronously, so the flag is in place before the callback
                        // returns.
                        prefsEditor.commit();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
    private void requestStoragePermission(){
        if (Build.VERSION.SDK_INT >= 33) {
            ActivityCompat.requestPermissions(activity,mediaPermissions,mediaRequestCode);
        } else if (Build.VERSION.SDK_INT >= 30&&Build.VERSION.SDK_INT<33) {
            ActivityCompat.requestPermissions(activity,readPermissions,readRequestCode);
        } else {
            ActivityCompat.requestPermissions(activity,writePermissions,writeRequestCode);
        }
    }

    private static void onSharedPermissionResult(PermissionResult result) {
    }
    /**
     * This is static, so it outlives the activity and is shared with every screen that reads it.
     */
    public static ArrayList selectedStickers = new ArrayList();
    public static int selectedStickerCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // On API 24+ the main request always runs. The shared request with its no-op handler is
        // added only below 33.
        if (Build.VERSION.SDK_INT >= 24) {
            PermissionRequests.mainRequester().requestPermission(true, PermissionCallback.of((Consumer<PermissionResult>) result -> onPermissionResult(result)));
            if (Build.VERSION.SDK_INT < 33) {
                PermissionRequests.sharedRequester().setShared(true);
                PermissionRequests.sharedRequester().requestPermission(PermissionCallback.of((Consumer<PermissionResult>) result -> onSharedPermissionResult(result)));
            }
        }

        // KEY_CHECKED is rewritten on every launch, with its own name as the value.
        this.prefs = getSharedPreferences(DWIConst.PRFS_NAME, MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
        String key = AppConstants.KEY_CHECKED;
        this.prefsEditor.putString(key, key);
        this.prefsEditor.commit();
        // The empty default makes a missing key count as not registered yet.
        if (prefs.getString(DWIConst.PRFS_INSTALLED,"").equals("") ){
            if (new InstallChecker(this).isNewInstall())
                registerInstall();
        }

        this.placeholderView = (ImageView) findViewById(R.id.placeholder);
        this.adViewPlaceholder = (LinearLayout) findViewById(R.id.ad_view_placeholder);
        this.adView = (AdView) findViewById(R.id.adView);
        // When ads are disabled, the image placeholder takes the ad area's place and no ad request
        // is made.
        if (AdConfigManager.getInstance(this).isAdEnabled())
            loadAds();
        else {
            this.adViewPlaceholder.setVisibility(View.GONE);
            this.placeholderView.setVisibility(View.VISIBLE);
        }
        moreAppGridView = (GridView) findViewById(R.id.moreAppGrid);
        loadMoreApps();
    }

    public void album(View view) {
        // Without permission the user is only asked to grant it. The screen does not open, so the
        // button must be tapped again.
        if (hasStoragePermission()){
            this.startActivity(new Intent(this.getApplicationContext(), MyAlbumActivity.class));
            this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        }else {
            requestStoragePermission();
        }

    }

    public void grid(View view) {
        if (hasStoragePermission()){
            Intent i = new Intent(getApplicationContext(), ImageSelectionActivity.class);
            // The limit is passed as a String, so the receiver must read it with a string getter.
            i.putExtra(AppConstants.EXTRA_MAX_COUNT, "9");
            this.startActivity(i);
            this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        }else {
            requestStoragePermission();
        }

    }

    public void grid3d(View view) {
        if (hasStoragePermission()){
            this.startActivity(new Intent(this.getApplicationContext(), GridSelectionActivity.class));
            this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        }else {
            requestStoragePermission();
        }
    }




    public void imgMore(View view) {
        startActivity(new Intent(this, AppAdsActivity.class));
    }

    public void imgRate(View view) {
        // The market scheme is tried first. If no app handles it, the web store page opens
        // instead.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // no history, new document, multiple task
        intent.addFlags(1208483840);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }





    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly. finish runs only from the "Yes" listener.
        AlertDialog.Builder ad = new AlertDialog.Builder(MainActivity.this);
        ad.setMessage("Are you sure want to exit?");
        ad.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        ad.setNegativeButton(
                "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });


        ad.setCancelable(false);
        ad.show();
    }

    @Override
    public void onDestroy() {
        // adView can be null if onCreate did not reach findViewById, hence the checks here and in
        // onPause and onResume.
        AdView bannerView = this.adView;
        if (bannerView != null) {
            bannerView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is called before super in onPause and after super in onResume, matching the
        // activity's own order.
        AdView bannerView = this.adView;
        if (bannerView != null) {
            bannerView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdView bannerView = this.adView;
        if (bannerView != null) {
            bannerView.resume();
        }
    }

    public String encodeIconToBase64() {
        Bitmap bcp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG has no alpha, so transparent pixels are lost. Quality 60 trades detail for a
        // shorter string.
        bcp.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        byte[] b = baos.toByteArray();
        // DEFAULT flags insert line breaks into the output, so the receiver must accept wrapped
        // Base64.
        return android.util.Base64.encodeToString(b, Base64.DEFAULT);
    }

}
