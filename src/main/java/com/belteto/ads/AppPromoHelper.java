/*
 * Static helpers for promotion screens: they expose the fixed publisher name and pass a package
 * name to MarketUtils to open its store page.
 */
package com.belteto.ads;

import android.app.Activity;

import com.utils.MarketUtils;

public final class AppPromoHelper {
    /** The publisher name the exit dialog searches the store for. */
    static final String PUB_NAME = "Calbetia";

    public static String getPubName() {
        return PUB_NAME;
    }

    public static void openMarketPage(Activity activity, String packageName) {
        MarketUtils.openMarketPage(activity, packageName);
    }
}
