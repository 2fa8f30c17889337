/*
 * Builds and starts an AdLoader fetch for the screen and forwards its result to one caller.
 * loadAds sets the loader's activity, connectivity check and callback, then runs a FetchAdsTask
 * against the ad_list_url string. onAdsLoaded drops the new-items flag and passes on only the
 * list.
 */
package com.belteto.adutils;

import android.app.Activity;

import com.belteto.ads.R;

import java.util.ArrayList;

/**
 * Joins an AdLoader to the screen: fetches the list at the ad_list_url setting and hands the stored
 * ads to the caller.
 */
public final class AdManager implements AdLoader.AdLoaderListener {
    Activity activity;
    OnAdsLoadedListener listener;

    public interface OnAdsLoadedListener {
        void onAdsLoaded(ArrayList<AdItem> ads);
    }

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts the download in the background; the listener is called on the UI thread.
     */
    public void loadAds(OnAdsLoadedListener listener) {
        // Only the latest listener is kept, so a second call made before the first finishes sends
        // both results to it.
        this.listener = listener;
        AdLoader loader = new AdLoader();
        loader.activity = activity;
        loader.listener = this;
        loader.connectivity = new ConnectivityChecker(activity);
        AdLoader.FetchAdsTask task = loader.new FetchAdsTask();
        task.owner = loader;
        task.url = activity.getString(R.string.ad_list_url);
        task.execute();
    }

    @Override
    public void onAdsLoaded(ArrayList<AdItem> items, boolean hasNewItems) {
        listener.onAdsLoaded(items);
    }
}
