package com.evmetix.magic.camera.rp;

/**
 * Ad unit ids and ad flags shared by the screens.
 */
public class EUGeneralHelper {
    // The ad network's published sample units, which serve test ads only.
    public static String ad_mob_banner_ad_id = "ca-app-pub-3940256099942544/6300978111";
    public static String ad_mob_interstitial_ad_id = "ca-app-pub-3940256099942544/1033173712";
    // Cleared once an interstitial has been shown, so that no app-open ad follows it.
    public static boolean is_show_open_ad = true;
}
