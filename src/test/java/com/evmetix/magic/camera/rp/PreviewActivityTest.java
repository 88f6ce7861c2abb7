/*
 * Checks the preview screen as reached from the list: it shows the tapped file, shares it, and
 * leaves by home, folder, back button, system back or the up item. Before each test a one-image
 * list is launched and its first image tapped; open turns the intent that the list started into a
 * running preview. The static AppConstant.file_saved_image_path carries the path between the two
 * screens.
 */
package com.evmetix.magic.camera.rp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    @Rule
    public TemporaryFolder images = new TemporaryFolder();
    MyWorkActivity list;
    PreviewActivity preview;

    @Before
    public void openFromList() throws Exception {
        list = StartApp.<MyWorkActivity>launch(MyWorkActivityTest.image(images, "a.png", 1)).get();
        preview = open(list);
    }

    /** Taps the list's first image, as a user would, and starts what that opens. */
    static PreviewActivity open(MyWorkActivity list) {
        MyWorkActivityTest.item(list, 0, R.id.img_mywork_image).performClick();
        // Idling runs whatever the tap posted to the main looper, such as an interstitial's
        // dismissal, before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), opened.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible, so the preview's views exist
        // when the test uses them.
        return Robolectric.buildActivity(PreviewActivity.class, opened).setup().get();
    }

    @Test
    public void showsTheTappedFile() throws Exception {
        // The tap stored the file's absolute path in the shared static field.
        assertEquals(MyWorkActivityTest.path(list, "a.png"), AppConstant.file_saved_image_path);
        // Glide decodes on its own threads and posts the result to the main looper. The 40x30
        // file is shown fitted to the view, so at 4:3, where the placeholder is square.
        for (int waited = 0; waited < 5000 && !showsFourByThree(); waited += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(showsFourByThree());
    }

    boolean showsFourByThree() {
        Bitmap bitmap = ((BitmapDrawable) preview.imageView.getDrawable()).getBitmap();
        // Cross-multiplying avoids division rounding: 40x30 gives 120 = 120, while a square such
        // as 100x100 gives 300 against 400.
        return bitmap.getWidth() * 3 == bitmap.getHeight() * 4;
    }

    @Test
    public void shareOpensChooserForTheFile() {
        preview.img_share.performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(Uri.fromFile(new File(AppConstant.file_saved_image_path)), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareWithNoAppToTakeItSaysSo() {
        // checkActivities(true) makes startActivity throw when no activity matches the intent,
        // which the preview turns into this toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        preview.img_share.performClick();
        assertEquals("No App Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeFinishesPreviewAndList() {
        preview.img_home.performClick();
        assertTrue(preview.isFinishing());
        // Home finishes the list as well as the preview.
        assertTrue(list.isFinishing());
    }

    @Test
    public void folderFinishesOldListAndPreviewAndStartsNewList() {
        preview.img_folder.performClick();
        assertTrue(list.isFinishing());
        // Folder finishes both screens and starts a fresh list, which reads the folder anew.
        assertEquals(MyWorkActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void backButtonSystemBackAndHomeItemFinish() {
        preview.btn_back.performClick();
        assertTrue(preview.isFinishing());

        // A new preview from the same list, since the last one is finishing.
        preview = open(list);
        preview.onBackPressed();
        assertTrue(preview.isFinishing());

        preview = open(list);
        preview.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(preview.isFinishing());
    }
}
