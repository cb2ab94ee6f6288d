/*
 * Stand-in for the ad service's banner view (not served here): a plain, empty view that shows no
 * ad and asks no server.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    /**
     * Shows no ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
