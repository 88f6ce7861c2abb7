/*
 * Sets up FastSave with the application context at process start, before any activity is created.
 */
package com.evmetix.magic.camera.rp;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FastSave.init(getApplicationContext());
    }
}
