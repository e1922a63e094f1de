// Stand-in for the Google Mobile Ads SDK's banner AdView: a plain placeholder ad, no ad network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Accepted only: there is no ad network to send it to. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Answers later on the main looper, so a listener set right after this call still hears the
     * result. With a connected network a placeholder ad fills the banner; without one the load
     * fails.
     */
    public void loadAd(AdRequest request) {
        // Neither the ad size nor the ad unit id has to be set first here; in the SDK, loadAd
        // throws IllegalStateException when either is missing.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isNetworkConnected(getContext())) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(new LoadAdError(2, "No network connection"));
                    }
                    return;
                }
                showPlaceholder();
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    // The placeholder has no refresh or animation, so pause and resume have nothing to do.
    public void pause() {
    }

    public void resume() {
    }

    private void showPlaceholder() {
        float density = getResources().getDisplayMetrics().density;
        // Without a size (e.g. inflated from XML) the banner is full width and 50 dp tall.
        int width = adSize != null ? Math.round(adSize.width * density) : LayoutParams.MATCH_PARENT;
        int height = Math.round((adSize != null ? adSize.height : 50) * density);
        TextView ad = new TextView(getContext());
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.DKGRAY);
        ad.setBackgroundColor(Color.LTGRAY);
        removeAllViews();
        addView(ad, new LayoutParams(width, height));
    }

    @SuppressWarnings("deprecation")
    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
