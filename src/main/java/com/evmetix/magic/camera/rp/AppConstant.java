package com.evmetix.magic.camera.rp;

/**
 * Values handed from one screen to the next.
 */
public class AppConstant {
    // The image that PreviewActivity shows.
    public static String file_saved_image_path;
    // Set when the preview is opened from the saved-images list.
    public static boolean IsFromFolder = false;
}
