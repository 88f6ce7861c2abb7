/*
 * Checks when the list and preview screens show a banner and when the list shows an interstitial,
 * by writing flags straight into the FastSave preferences file and then reading the screens'
 * views. Each check launches the app with one image so the list has an item to tap into the
 * preview. The interstitial check drives the list through opening the preview, pausing and
 * resuming, and pressing back, idling the main looper where the ad callbacks are posted.
 */
package com.evmetix.magic.camera.rp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.startup.InitializationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Rule
    public TemporaryFolder images = new TemporaryFolder();
    File image;

    @Before
    public void makeImage() throws Exception {
        // One image, a minute old, so the list has a row at position 0 that the preview can be
        // opened from.
        image = MyWorkActivityTest.image(images, "a.png", 1);
    }

    /** Writes a flag that nothing in the app writes (REMOVE_ADS is a purchase). */
    static void setFlag(String key, boolean value) {
        // commit writes synchronously, so the value is stored before the next screen is launched
        // and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("FastSave", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    /** The list, started by the launcher, and the preview that a tap on its image opens. */
    Activity[] bothScreens() throws Exception {
        MyWorkActivity list = StartApp.<MyWorkActivity>launch(image).get();
        return new Activity[]{list, PreviewActivityTest.open(list)};
    }

    @Test
    public void bannerShowsOnBothScreensWhenAllowed() throws Exception {
        setFlag("GOOGLE_PLAY_STORE_USER_ONLY", true);
        for (Activity screen : bothScreens()) {
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
            ViewGroup adLayout = screen.findViewById(R.id.ad_layout);
            // Exactly one child is expected, the AdView, carrying the shared banner unit id.
            assertEquals(1, adLayout.getChildCount());
            assertEquals(View.VISIBLE, adLayout.getVisibility());
            assertEquals(EUGeneralHelper.ad_mob_banner_ad_id, ((AdView) adLayout.getChildAt(0)).getAdUnitId());
        }
    }

    @Test
    public void noAdsWhenNotAStoreUserRemovedOrOffline() throws Exception {
        // No flags written yet, so GOOGLE_PLAY_STORE_USER_ONLY is absent and that case alone must
        // hide the banner.
        assertNoAds();
        setFlag("GOOGLE_PLAY_STORE_USER_ONLY", true);
        setFlag("REMOVE_ADS", true);
        assertNoAds();
        setFlag("REMOVE_ADS", false);
        // A null active network makes EUGeneralClass.isOnline false while both flags allow ads, so
        // being offline alone must hide the banner.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNoAds();
    }

    void assertNoAds() throws Exception {
        for (Activity screen : bothScreens()) {
            assertEquals(View.GONE, screen.findViewById(R.id.ad_layout).getVisibility());
        }
    }

    @Test
    public void interstitialShowsBeforePreviewAndBeforeLeaving() throws Exception {
        // The host's part: it creates the manifest's providers, which start ProcessLifecycleOwner.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.evmetix.magic.camera.rp.androidx-startup");
        setFlag("GOOGLE_PLAY_STORE_USER_ONLY", true);
        ActivityController<MyWorkActivity> controller = StartApp.launch(image);
        MyWorkActivity list = controller.get();
        assertNotNull(list.ad_mob_interstitial);

        // Set true beforehand so the check after the tap proves the interstitial path cleared it.
        EUGeneralHelper.is_show_open_ad = true;
        PreviewActivityTest.open(list);
        // Opening the preview is expected to show the loaded interstitial and drop it.
        assertNull(list.ad_mob_interstitial);
        assertFalse(EUGeneralHelper.is_show_open_ad);

        // Back from the preview: the list loads a new one.
        controller.pause().resume();
        // The new load's callback is posted to the main looper, so the looper must idle before the
        // field is set.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(list.ad_mob_interstitial);
        EUGeneralHelper.is_show_open_ad = true;
        list.onBackPressed();
        assertFalse(EUGeneralHelper.is_show_open_ad);
        // Back shows the ad first, and the list finishes only once the dismissal callback, posted
        // to the main looper, runs on idle.
        assertFalse(list.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isFinishing());
    }
}
