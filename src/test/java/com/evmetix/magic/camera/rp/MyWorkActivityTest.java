/*
 * Checks the saved-images list screen: item order and layout, the empty state, sharing, deleting
 * through a confirm dialog, and the three ways of leaving. Files are made in a temporary folder
 * and copied by StartApp.launch into the activity's destination with their modified times kept, so
 * the ages set here decide the order. The static helpers image, item and path are also used by the
 * ads and preview tests.
 */
package com.evmetix.magic.camera.rp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MyWorkActivityTest {
    @Rule
    public TemporaryFolder images = new TemporaryFolder();

    /** A 40x30 PNG image in folder, with the given age in minutes. */
    static File image(TemporaryFolder folder, String name, int minutesOld) throws Exception {
        File file = folder.newFile(name);
        // A blank 40x30 RGB picture written as PNG; the preview test relies on this 4:3 size.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        // Backdates the file so tests can order files by age, e.g. 20 minutes old is 1,200,000 ms
        // before now; setLastModified returns false on failure, and the assertion stops the test
        // rather than leave the order wrong.
        assertTrue(file.setLastModified(System.currentTimeMillis() - minutesOld * 60_000L));
        return file;
    }

    /** The view with the given id in the list's item at position. */
    static View item(MyWorkActivity list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this is
        // called only after the list is visible.
        return list.rv_mywork.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static String path(MyWorkActivity list, String name) {
        // Expected paths are built as absolute strings from destination, the same form the list
        // holds, so whole lists can be compared.
        return new File(list.destination, name).getAbsolutePath();
    }

    @Test
    public void listsFilesNewestFirstInTwoColumnsAndRereadsOnResume() throws Exception {
        // Ages 20, 1 and 5 minutes, given out of order, so only a newest-first sort yields new,
        // mid, old.
        ActivityController<MyWorkActivity> controller = StartApp.launch(image(images, "old.png", 20), image(images, "new.png", 1), image(images, "mid.png", 5));
        MyWorkActivity list = controller.get();
        assertEquals(Arrays.asList(path(list, "new.png"), path(list, "mid.png"), path(list, "old.png")), list.array_string_mywork);
        assertEquals(2, ((GridLayoutManager) list.rv_mywork.getLayoutManager()).getSpanCount());
        // All three rows exist as children because the launch made the activity visible.
        assertEquals(3, list.rv_mywork.getChildCount());
        assertEquals(View.GONE, list.rltv_nodata.getVisibility());

        // Deleting a file behind the list's back and then cycling pause and resume checks that
        // resuming re-reads the folder.
        assertTrue(new File(path(list, "old.png")).delete());
        controller.pause().resume();
        assertEquals(Arrays.asList(path(list, "new.png"), path(list, "mid.png")), list.array_string_mywork);
        assertEquals(2, list.rv_mywork.getAdapter().getItemCount());
    }

    @Test
    public void folderWithOnlyASubfolderShowsNoData() throws Exception {
        // Files.copy copies the subfolder as an empty directory; directories are expected not to
        // count, so the no-data view shows.
        MyWorkActivity list = StartApp.<MyWorkActivity>launch(images.newFolder("sub")).get();
        assertTrue(list.array_string_mywork.isEmpty());
        assertEquals(View.VISIBLE, list.rltv_nodata.getVisibility());
    }

    @Test
    public void shareOpensChooserForTheFile() throws Exception {
        MyWorkActivity list = StartApp.<MyWorkActivity>launch(image(images, "a.png", 1)).get();
        item(list, 0, R.id.img_share).performClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("My Photo", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        // The copy in destination is shared as a file Uri.
        assertEquals(Uri.fromFile(new File(path(list, "a.png"))), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksAndYesDeletesFileAndItemWhileNoKeepsBoth() throws Exception {
        MyWorkActivity list = StartApp.<MyWorkActivity>launch(image(images, "a.png", 2), image(images, "b.png", 1)).get();

        // b.png is a minute newer than a.png, so it sits at position 0 and is the file each delete
        // targets.
        item(list, 0, R.id.img_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.delete_dialog_content), ((TextView) dialog.findViewById(R.id.txt_dilog)).getText().toString());
        // No closes the dialog and leaves both the file and both rows.
        dialog.findViewById(R.id.rltv_btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(new File(path(list, "b.png")).exists());
        assertEquals(2, list.rv_mywork.getAdapter().getItemCount());

        item(list, 0, R.id.img_delete).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rltv_btn_yes).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(new File(path(list, "b.png")).exists());
        // Yes removes the file from disk and its path from the list, leaving only a.png.
        assertEquals(Arrays.asList(path(list, "a.png")), list.array_string_mywork);
        assertEquals(1, list.rv_mywork.getAdapter().getItemCount());
    }

    @Test
    public void backButtonSystemBackAndHomeItemFinish() throws Exception {
        // Each way out gets its own launch, because the previous screen is already finishing.
        MyWorkActivity list = StartApp.<MyWorkActivity>launch().get();
        list.btn_back.performClick();
        assertTrue(list.isFinishing());

        list = StartApp.<MyWorkActivity>launch().get();
        list.onBackPressed();
        assertTrue(list.isFinishing());

        list = StartApp.<MyWorkActivity>launch().get();
        list.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(list.isFinishing());
    }
}
