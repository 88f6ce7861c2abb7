package com.google.android.gms.ads;

/**
 * Stand-in for the mobile ads SDK, which no registry here serves: told when a full-screen ad is
 * shown and dismissed.
 */
public class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
