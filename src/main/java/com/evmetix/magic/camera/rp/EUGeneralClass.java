/*
 * Static helpers the screens share: a network check and a short toast.
 */
package com.evmetix.magic.camera.rp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Helpers shared by the screens.
 */
public class EUGeneralClass {
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Online only when an active network exists and is connected; with no active network the
        // info is null and the result is false.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void ShowSuccessToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
