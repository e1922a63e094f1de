/*
 * Home screen that opens the album, the grid editor and the 3D grid picker only after a storage
 * permission chosen by Android version is granted. It also shows a banner ad or an image
 * placeholder, and fills a grid with an app list fetched from a server. On creation it starts the
 * permission requesters and saves a checked flag. When no install marker is stored and
 * InstallChecker reports a new install, it posts the app name, Base64 icon and package name,
 * storing the marker only after a success reply. The banner's pause, resume and destroy follow the
 * activity lifecycle, and back press exits only after confirmation.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
    /**
     * Refers to this instance; requestStoragePermission passes it as the activity asking for
     * permissions.
     */
    Activity activity=this;

    // The storage permission to check depends on the Android version
    private boolean hasStoragePermission() {
        // API 33 and up checks READ_MEDIA_IMAGES, API 30 to 32 checks READ_EXTERNAL_STORAGE, and
        // older versions check WRITE_EXTERNAL_STORAGE; requestStoragePermission uses the same
        // split, so a failed check asks for the permission that was checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (hasPermissions(this,mediaPermissions)) {
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R&&Build.VERSION.SDK_INT<Build.VERSION_CODES.TIRAMISU) {
            if (hasPermissions(this,readPermissions)) {
                return true;
            }
        } else if (hasPermissions(this,writePermissions)) {
            return true;
        }
        return false;
    }
    /**
     * Asynchronous call: the grid gets its adapter only when the reply's status equals the success
     * constant, and a network failure is only logged, leaving the grid empty.
     */
    private void loadMoreApps(){
        ApiInterface apiInterface = ApiClient.getSkylightClient().create(ApiInterface.class);
        apiInterface.getAppListByCatId(DWIConst.CAT_HOME_SCREEN,DWIConst.STR_ACC_EVOCATIVE).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                Log.d("ERROR", "Error : Code : " + t.getStackTrace() + " === " + t.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A null body or status throws here, and the catch below swallows it, so a
                    // malformed reply also leaves the grid empty.
                    if (((ApplicationList)response.body()).getStatus().equals(DWIConst.SUCEESS))
                    {
                        moreAppGridView.setAdapter(new GridLayoutAdapter(MainActivity.this,((ApplicationList)response.body()).getResult()));
                        // Runs after setAdapter so the height is computed from the new items.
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
     * Otherwise every permission must be granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Request codes 23, 24 and 25 are paired with the write, read and media permission arrays
     * declared with them and are passed to ActivityCompat.requestPermissions.
     */
    public int writeRequestCode = 23;
    String[] writePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    public int readRequestCode = 24;
    String[] readPermissions = {"android.permission.READ_EXTERNAL_STORAGE"};

    public int mediaRequestCode = 25;
    String[] mediaPermissions = {"android.permission.READ_MEDIA_IMAGES"};

    /**
     * Reassigned both in onCreate and in the install callback; each site takes a fresh editor
     * before writing.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Goes on only when the result is successful and its value, cast to Boolean, is true; it then
     * marks the shared requester shared and requests through it with a callback that does nothing.
     */
    private static void onPermissionResult(PermissionResult result) {
        if (result.isSuccessful() && ((Boolean) result.getValue()).booleanValue()) {
            PermissionRequests.sharedRequester().setShared(true);
            PermissionRequests.sharedRequester().requestPermission(PermissionCallback.of(ack -> onPermissionAck(ack)));
        }
    }

    private static void onPermissionAck(PermissionResult ack) {

    }

    /**
     * Called from onCreate only when ads are enabled; the visibility of the banner and both
     * placeholders changes only inside the listener.
     */
    private void loadAds() {

        this.adView.loadAd(new AdRequest.Builder().build());
        // onAdFailedToLoad hides the builder placeholder and shows the image placeholder. onAdLoaded
        // hides both placeholders and shows the banner.
        this.adView.setAdListener(new AdListener() {
            public void onAdClosed() {
            }

            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The banner itself is left as it was; only the two placeholders are swapped.
                super.onAdFailedToLoad(loadAdError);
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
     * Both the log line and the request call encodeIconToBase64, so the icon is decoded and
     * compressed twice.
     */
    private void registerInstall() {
        ApiInterface apiInterface = ApiClient.getSkylightClient().create(ApiInterface.class);
        Log.d("ICON"," IC : "+encodeIconToBase64());
        apiInterface.postApplicationCount(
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
                    // Only a success status stores the install marker; on failure or an error
                    // reply the marker stays empty, so the next onCreate tries again while
                    // InstallChecker still reports a new install.
                    if (((AppCount)response.body()).getStatus().equals(DWIConst.SUCEESS))
                    {
                        Log.d("Response","App Install  : "+((AppCount)response.body()).getMessage());
                        prefs = getSharedPreferences(DWIConst.PRFS_NAME, MODE_PRIVATE);
                        prefsEditor = prefs.edit();
                        prefsEditor.putString(DWIConst.PRFS_INSTALLED, AppConstants.VALUE_INSTALLED);
                        // commit writes to disk synchronously, so the marker is saved before the
                        // callback returns.
                        prefsEditor.commit();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
    /**
     * Each branch sends its own request code with the permission array that hasStoragePermission
     * checks for the same API range.
     */
    private void requestStoragePermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(activity,mediaPermissions,mediaRequestCode);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R&&Build.VERSION.SDK_INT<Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(activity,readPermissions,readRequestCode);
        } else {
            ActivityCompat.requestPermissions(activity,writePermissions,writeRequestCode);
        }
    }

    private static void onSharedPermissionResult(PermissionResult result) {
    }
    /**
     * Static fields, so the list and count are shared by every MainActivity instance for the life
     * of the process.
     */
    public static ArrayList selectedStickers = new ArrayList();
    public static int selectedStickerCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Permission requesters start only on API 24 and up, and the shared requester starts here
        // only below API 33.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            PermissionRequests.mainRequester().requestPermission(true, PermissionCallback.of(result -> onPermissionResult(result)));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                PermissionRequests.sharedRequester().setShared(true);
                PermissionRequests.sharedRequester().requestPermission(PermissionCallback.of(result -> onSharedPermissionResult(result)));
            }
        }

        this.prefs = getSharedPreferences(DWIConst.PRFS_NAME, MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
        // The KEY_CHECKED entry is stored with its own key string as the value, and this happens
        // on every launch.
        String key = AppConstants.KEY_CHECKED;
        this.prefsEditor.putString(key, key);
        this.prefsEditor.commit();
        // An absent marker reads as the empty default, so registration is tried only while no
        // marker is stored and InstallChecker also reports a new install.
        if (prefs.getString(DWIConst.PRFS_INSTALLED,"").equals("") ){
            if (new InstallChecker(this).isNewInstall())
                registerInstall();
        }

        this.placeholderView = (ImageView) findViewById(R.id.placeholder);
        this.adViewPlaceholder = (LinearLayout) findViewById(R.id.ad_view_placeholder);
        this.adView = (AdView) findViewById(R.id.adView);
        // When ads are disabled, the image placeholder takes the builder area's place and no builder request
        // is made.
        if (AdConfigManager.getInstance(this).isAdEnabled())
            loadAds();
        else {
            this.adViewPlaceholder.setVisibility(View.GONE);
            this.placeholderView.setVisibility(View.VISIBLE);
        }
        // Assigned before loadMoreApps so that the response callback can find the grid.
        moreAppGridView = (GridView) findViewById(R.id.moreAppGrid);
        loadMoreApps();
    }

    public void album(View view) {
        // Without the permission this only sends the request and opens nothing, so the user must
        // tap again after granting.
        if (hasStoragePermission()){
            this.startActivity(new Intent(this.getApplicationContext(), MyAlbumActivity.class));
            this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        }else {
            requestStoragePermission();
        }

    }

    public void grid(View view) {
        if (hasStoragePermission()){
            Intent intent = new Intent(getApplicationContext(), ImageSelectionActivity.class);
            // The limit is sent as the string "9", not as an int extra, so the receiving screen
            // has to read it as a string.
            intent.putExtra(AppConstants.EXTRA_MAX_COUNT, "9");
            this.startActivity(intent);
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




    /**
     * Opens the promoted apps screen; no permission is needed for it.
     */
    public void imgMore(View view) {
        startActivity(new Intent(this, AppAdsActivity.class));
    }

    public void imgRate(View view) {
        // Tries the store app's market URI first and falls back to the web URL only when no
        // activity can handle it.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // No history, a new document and multiple task make the store open in its own task and
        // keep it off this app's back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }





    /**
     * super is not called, so back press never finishes the activity by itself; only the Yes
     * button calls finish.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage("Are you sure want to exit?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.setNegativeButton(
                "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });


        // A dialog that cannot be cancelled ignores back presses and outside taps, so the user
        // must pick Yes or No.
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void onDestroy() {
        // The banner is released before super.onDestroy, and the null check covers a destroy that
        // comes before onCreate assigned it.
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The order is the reverse of onPause: the banner resumes only after super.onResume.
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    /**
     * Decodes the launcher mipmap and compresses it as JPEG at quality 60; Base64.DEFAULT breaks
     * the output into lines of 76 characters and adds a trailing newline.
     */
    public String encodeIconToBase64() {
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

}
