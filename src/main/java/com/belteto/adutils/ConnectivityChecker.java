/*
 * Wraps a context so callers can ask whether the network is up, through
 * MarketUtils.isNetworkAvailable.
 */
package com.belteto.adutils;

import android.content.Context;

import com.utils.MarketUtils;

public final class ConnectivityChecker {
    Context context;

    public ConnectivityChecker(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return MarketUtils.isNetworkAvailable(context);
    }
}
