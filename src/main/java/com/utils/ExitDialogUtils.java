/*
 * Shows a three-button exit dialog over the given activity: rate opens this app's store page, exit
 * finishes the activity, and more searches the store for the publisher's other apps. Each store
 * action first checks connectivity and shows a toast instead when the device is offline.
 */
package com.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.belteto.ads.AppPromoHelper;
import com.calbetia.love.photo.frame.R;

public final class ExitDialogUtils {
	public static void showExitDialog(final Activity activity) {
		// Wrapping the activity in a device-default dialog theme styles the dialog independently
		// of the activity's own theme.
		ContextThemeWrapper themedContext = new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog_MinWidth);
		AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
		builder.setTitle(R.string.exit_alert_title);
		
		builder.setMessage(R.string.exit_alert_string);
		builder.setNegativeButton(activity.getString(R.string.rate_text), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// MarketUtils performs its own network check before launching the store.
				MarketUtils.openMarketPage(activity);
			}
		});
		builder.setPositiveButton(activity.getString(R.string.exit_text), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
			}
		});
		builder.setNeutralButton(activity.getString(R.string.more_text), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String pubName = AppPromoHelper.getPubName();
				// Mirrors MarketUtils.openMarketPage, but builds a publisher search instead of a
				// details page.
				if (MarketUtils.isNetworkAvailable(activity)) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://search?q=pub:" + pubName));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
				} else {
					Toast.makeText(activity, "Please enable wifi or data from settings",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		builder.show();
	}
}
