/*
 * Opens store pages through market: intents, guarded by a connectivity check that shows a toast
 * when no network is connected.
 */
package com.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.Toast;

public final class MarketUtils {
	public static void openMarketPage(Context context){
		// Defaults to the calling app's own package.
		openMarketPage(context, context.getPackageName());
	}

	/**
	 * The same for the store page of another app.
	 */
	public static void openMarketPage(Context context, String packageName){
		if (isNetworkAvailable(context)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ packageName));
			// NEW_TASK allows the launch from a context that is not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}else{
			Toast.makeText(context, "Please enable wifi or data from settings", Toast.LENGTH_LONG).show();
		}
	}
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection; otherwise the network must be both available
		// and connected.
		if (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {
			return true;
		}
		return false;
	}
}
