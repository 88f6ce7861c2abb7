package com.google.android.gms.ads;

/**
 * Stand-in for the mobile ads SDK, which no registry here serves: an ad that failed.
 */
public class AdError {
}
