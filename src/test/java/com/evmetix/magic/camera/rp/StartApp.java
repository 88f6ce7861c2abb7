/*
 * Launches the app the way the launcher would and prints what the list shows, for running by hand
 * with an images system property naming a folder. launch finds the launcher activity from the
 * package's launch intent, so the other tests start whatever the manifest marks as launcher. It
 * fills the destination folder before start, so the first read sees the files.
 */
package com.evmetix.magic.camera.rp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The app's start (README). Its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Creates the launcher activity, copies the images into its folder and resumes it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> launch(File... images) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The cast is unchecked, so callers name T, as in StartApp.<MyWorkActivity>launch, and the
        // launcher must be a MyWorkActivity for the cast below.
        Class<T> launcher = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(launcher, intent).create();
        File folder = ((MyWorkActivity) controller.get()).destination;
        for (File image : images) {
            // COPY_ATTRIBUTES keeps each file's modified time, which decides the list's order;
            // REPLACE_EXISTING overwrites a file of the same name.
            Files.copy(image.toPath(), new File(folder, image.getName()).toPath(),
                    StandardCopyOption.COPY_ATTRIBUTES, StandardCopyOption.REPLACE_EXISTING);
        }
        return controller.start().resume().visible();
    }

    @Test
    public void start() throws Exception {
        // listFiles(File::isFile) skips subfolders; a missing images property makes new File(null)
        // throw.
        MyWorkActivity activity = StartApp.<MyWorkActivity>launch(new File(System.getProperty("images")).listFiles(File::isFile)).get();
        if (activity.rltv_nodata.getVisibility() == View.VISIBLE) {
            System.out.println(activity.getString(R.string.no_images));
        }
        for (String path : activity.array_string_mywork) {
            System.out.println(path);
        }
    }
}
