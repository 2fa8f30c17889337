/*
 * Downloads an ad list as JSON, merges entries not seen before into a JSON array kept in a file,
 * and hands the whole stored list to a listener on the UI thread. FetchAdsTask does the work in
 * the background: when connected it downloads from its url and compares the payload's "version"
 * and "resetVersion" with floats kept in default SharedPreferences through the getter and setter
 * pairs. Items are parsed into the shared ads list only when one of those values is newer.
 * Afterwards the task always reloads the file with parseAds, so offline or unchanged runs still
 * deliver the cached list.
 */
package com.belteto.adutils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdLoader {
    /**
     * Reset at the start of every background run and set once any downloaded item has a unique_id
     * not already in the stored file; read afterwards on the UI thread for the listener.
     */
    boolean newItemsAdded;
    /**
     * Shared by this object and its task; it is filled only when a newer payload is parsed, so
     * with unchanged versions it stays empty and the merge step is skipped.
     */
    ArrayList<AdItem>ads = new ArrayList<AdItem>();
    Activity activity;
    AdLoaderListener listener;
    /**
     * Folder name given both to JsonFileStore and to the reset wipe, so a reset removes the folder
     * the ad file is stored under.
     */
    public static String folderName=".nexo";
    public static String fileName="file";
    ConnectivityChecker connectivity;
    public static String imageFolder="/Image";


    public interface AdLoaderListener{
        /**
         * items is the full stored list, not only this run's additions; hasNewItems is true only
         * if this run appended at least one entry.
         */
        void onAdsLoaded(ArrayList<AdItem> items, boolean hasNewItems);
    }


    /**
     * Reads owner and url, which must be set before the task runs; it returns null and its result
     * is not used.
     */
    public final class FetchAdsTask extends AsyncTask<Object, Object, Object>{
        AdLoader owner;
        String url;

        @Override
        protected final void onPreExecute() {
            // Runs on the UI thread before doInBackground; without this clear, items from an
            // earlier run would be merged again.
            this.owner.ads.clear();
            super.onPreExecute();
        }


        @Override
        protected final Object doInBackground(Object... params) {
            JSONObject ad;
            owner.newItemsAdded = false;
            // Offline, the download and merge are skipped and only the stored file is read at the
            // end.
            if (owner.connectivity.isConnected()) {
                JSONArray dataArray;
                String jsonString = new AdsDownloader().download(url);
                if (jsonString != null) {
                    int k;
                    try {
                        ad = new JSONObject(jsonString).getJSONObject("ads");
                        // Example: stored version 1.0 and payload "1.5" make the check below true,
                        // so the list is parsed; payload "1.0" leaves it alone.
                        float version=Float.parseFloat(ad.getString("version"));
                        float resetVersion=Float.parseFloat(ad.getString("resetVersion"));
                        boolean needRefresh=false;
                        // a newer reset version wipes the cached ad folder and the stored version
                        if(owner.getResetVersion() < resetVersion ){
                            // findExistingFile gives null when the folder is absent and
                            // deleteRecursively returns on null, so a first reset passes quietly.
                            StorageUtils.deleteRecursively(StorageUtils.findExistingFile(owner.activity, folderName));
                            owner.setResetVersion(resetVersion);
                            // Zeroing the stored version makes the next comparison true for any
                            // positive payload version, so the list is rebuilt after a wipe.
                            owner.setVersion(0);
                            needRefresh=true;
                        }
                        if(owner.getVersion() < version){
                            needRefresh=true;
                        }

                        if (needRefresh) {
                            // A single priority for the whole payload, copied onto every item.
                            int priority = Integer.parseInt(ad.getString("priority"));
                            dataArray = ad.getJSONArray("data");
                            // A missing field throws out of the loop; items already added stay in
                            // ads and still go through the merge below.
                            for (k = 0; k < dataArray.length(); k++) {
                                JSONObject itemData = dataArray.getJSONObject(k);
                                AdItem item = new AdItem();
                                item.setAppName(itemData.getString("app_name"));
                                item.setPackageName(itemData.getString("app_package"));
                                item.setThumbUrl(itemData.getString("app_thumb"));
                                item.setUniqueId(itemData.getString("unique_id"));
                                item.setPriority(priority);
                                owner.ads.add(item);
                            }
                            // Stored only once every item parsed, so a malformed payload is retried.
                            if (owner.getVersion() < version) owner.setVersion(version);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (owner.ads.size() > 0) {
                    String jsonFromStore = JsonFileStore.load(owner.activity, folderName,fileName);
                    // With no stored file, or one that fails to parse, merging starts from an
                    // empty array, and the old entries are then gone when the file is rewritten.
                    if (jsonFromStore == null) {
                        dataArray = new JSONArray();
                    } else {
                        try {
                            dataArray = new JSONArray(jsonFromStore);
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                            dataArray = new JSONArray();
                        }
                    }
                    ArrayList<String> existingIds = collectUniqueIds(dataArray);
                    Iterator<AdItem> it = owner.ads.iterator();
                    while (it.hasNext()) {
                        AdItem item = it.next();
                        // De-duplication is by unique_id only. Example: stored ids [a, b], payload
                        // [b, c] gives only c appended, file [a, b, c]; b keeps its stored name,
                        // thumb and priority even if the payload changed them.
                        if (!existingIds.contains(item.getUniqueId())) {
                            owner.newItemsAdded = true;
                            ad = new JSONObject();
                            try {
                                ad.put("app_package", item.getPackageName());
                                ad.put("app_name", item.getAppName());
                                ad.put("unique_id", item.getUniqueId());
                                ad.put("app_thumb", item.getThumbUrl());
                                ad.put("priority", item.getPriority());
                            } catch (JSONException e22) {
                                e22.printStackTrace();
                            }
                            dataArray.put(ad);
                        }
                    }
                    // The whole array is rewritten, even when nothing new was appended.
                    JsonFileStore.save(dataArray.toString(), owner.activity, folderName,fileName);
                }
            }
            // Read back from the file rather than from ads, so the listener sees merged and cached
            // entries alike.
            final ArrayList<AdItem> parsed = AdLoader.parseAds(JsonFileStore.load(owner.activity, folderName,fileName));
            if (owner.listener != null) {
                // doInBackground runs off the main thread, so the callback is posted to the
                // activity's UI thread.
                owner.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // the stored list and whether this run added entries go to the listener
                        owner.listener.onAdsLoaded(parsed, owner.newItemsAdded);
                    }
                });
            }
            return null;
        }

        /**
         * Gathers the stored ids for the duplicate check; at an entry without unique_id the loop
         * ends and only the ids before it are returned.
         */
        private ArrayList<String> collectUniqueIds(JSONArray array) {
            ArrayList<String> ids = new ArrayList();
            int k = 0;
            try {
                while (k < array.length()) {
                    ids.add(array.getJSONObject(k).getString("unique_id"));
                    k++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ids;
        }


        @Override
        protected final void onPostExecute(Object res) {
            super.onPostExecute(res);
        }
    }

    /**
     * Turns the stored array into AdItem objects, reading priority as an int to match what the
     * merge writes. Malformed input yields the items parsed before the error.
     */
    public static ArrayList<AdItem> parseAds(String jsonString) {
        ArrayList<AdItem> ads = new ArrayList();
        // Nothing stored yet, as on a first run offline, gives an empty list.
        if (jsonString == null) {
            return ads;
        }
        try {
            JSONArray dataArray = new JSONArray(jsonString);
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject itemData = dataArray.getJSONObject(i);
                AdItem item = new AdItem();
                item.setAppName(itemData.getString("app_name"));
                item.setPackageName(itemData.getString("app_package"));
                item.setThumbUrl(itemData.getString("app_thumb"));
                item.setUniqueId(itemData.getString("unique_id"));
                item.setPriority(itemData.getInt("priority"));
                ads.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ads;
    }



    /**
     * Defaults to 0 when nothing is stored, so any positive payload version counts as newer on a
     * first run.
     */
    public final float getVersion() {
        return PreferenceManager.getDefaultSharedPreferences(activity).getFloat("vision", 0.0f);
    }

    public final void setVersion(float version) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        // commit writes synchronously; here it is called from the background task.
        editor.putFloat("vision", version).commit();
    }

    /**
     * Same default of 0 as the stored version, so the first positive resetVersion triggers a wipe.
     */
    public final float getResetVersion() {
        return PreferenceManager.getDefaultSharedPreferences(activity).getFloat("resetvision", 0.0f);
    }

    public final void setResetVersion(float version) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putFloat("resetvision", version).commit();
    }



}
