/*
 * Lists the files in the app's picture folder as a two-column grid, newest first, and lets the
 * user preview, share or delete each one. onCreate picks the folder: a DCIM subfolder when
 * external storage is mounted, otherwise a private app directory. Each onResume rebuilds the list
 * from disk, recreates the adapter and refreshes ads. Back and preview both go through the
 * interstitial path: action_name records which one was asked for, and NextScreen reads it once the
 * ad is dismissed, fails to show or is skipped. The chosen path reaches PreviewActivity through
 * AppConstant, and the static myWorkActivity lets that screen finish this one.
 */
package com.evmetix.magic.camera.rp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.evmetix.magic.camera.rp.adapter.MyWorkAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class MyWorkActivity extends AppCompatActivity {
    private static final String TAG = "Mywork Activity:";
    /**
     * Set to the current instance on every onResume.
     */
    public static Activity activity;
    /**
     * Set in onCreate; PreviewActivity reads it to finish this screen before going home or
     * reopening the folder.
     */
    public static MyWorkActivity myWorkActivity;
    ImageView btn_back;
    /**
     * Folder scanned by getFromSdcard; chosen once in onCreate.
     */
    public File destination;
    boolean isPresent;
    File[] listFile;
    RecyclerView rv_mywork;
    MyWorkAdapter myWorkAdapter;
    /**
     * Filled by getFromSdcard with one slot per listed entry; slots for subdirectories stay null,
     * so indexes match listFile, not array_string_mywork.
     */
    private String[] FilePathStrings;
    private String[] FileNameStrings;

    RelativeLayout rel_ad_layout;
    AdRequest banner_adRequest;

    InterstitialAd ad_mob_interstitial;
    AdRequest interstitial_adRequest;
    /**
     * Which step NextScreen takes once the interstitial is done: BACK finishes, PREVIEW opens
     * PreviewActivity. Set just before each ad attempt.
     */
    String action_name = "back";
    String BACK = "back";
    String PREVIEW = "preview";

    RelativeLayout rltv_nodata;
    /**
     * Absolute paths of the listed files in display order; adapter positions index into it.
     */
    ArrayList<String> array_string_mywork = new ArrayList<String>();
    ArrayList<Bitmap> bitmapArray = new ArrayList<Bitmap>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_mywork);

            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            findID();
            myWorkActivity = this;

            //ToolBar
            btn_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // With external storage mounted, images live under DCIM/<folderName> in public
            // storage, created if missing; otherwise a private directory named after the app is
            // used, which getDir creates.
            isPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (isPresent) {
                destination = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + getString(R.string.folderName));
                if (!destination.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    destination.mkdirs();
                }
            } else {
                destination = this.getDir(getString(R.string.app_name), Context.MODE_PRIVATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void findID() {
        rv_mywork = findViewById(R.id.rv_mywork);
        btn_back = findViewById(R.id.btn_back);
        // Two-column grid; fixed size because changes to the items don't change the RecyclerView's
        // own bounds.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(MyWorkActivity.this, 2);
        rv_mywork.setHasFixedSize(true);
        rv_mywork.setLayoutManager(mLayoutManager);
        rltv_nodata = findViewById(R.id.rltv_nodata);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before each reload so returning from another screen doesn't duplicate entries,
        // and files added or deleted elsewhere show up.
        array_string_mywork.clear();
        activity = this;
        getFromSdcard();
        if (array_string_mywork.size() > 0) {
            rltv_nodata.setVisibility(View.GONE);
            // The adapter is recreated on every resume with the fresh list; clicks are routed by
            // the id of the view tapped inside an item.
            myWorkAdapter = new MyWorkAdapter(MyWorkActivity.this, array_string_mywork) {
                @Override
                public void onMyWorkClickItem(int position, View view) {
                    if (view.getId() == R.id.img_mywork_image) {
                        // shown preview
                        AppConstant.file_saved_image_path = array_string_mywork.get(position);
                        action_name = PREVIEW;
                        // Without REMOVE_ADS an interstitial is tried first; if none is loaded,
                        // for instance because GOOGLE_PLAY_STORE_USER_ONLY is false and none was
                        // requested, ShowAdMobInterstitialAd goes straight to NextScreen, which
                        // opens the preview.
                        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
                            ShowAdMobInterstitialAd();
                        } else {
                            NextScreen();
                        }
                    }
                    if (view.getId() == R.id.img_share) {
                        ShareImage(array_string_mywork.get(position));
                    }
                    if (view.getId() == R.id.img_delete) {
                        DeleteImage(position);
                    }
                }
            };
            rv_mywork.setAdapter(myWorkAdapter);
        } else {
            rltv_nodata.setVisibility(View.VISIBLE);
        }
        // Runs on every resume, so a new interstitial is requested after the previous one was
        // shown.
        AdMobConsent();
    }

    public void PreviewScreen() {
        // Marks that the preview was opened from this folder list; the image path is already in
        // AppConstant.file_saved_image_path.
        AppConstant.IsFromFolder = true;
        Intent intent = new Intent(MyWorkActivity.this, PreviewActivity.class);
        startActivity(intent);
    }

    private void ShareImage(String share_file) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(share_file)));
        startActivity(Intent.createChooser(share, "My Photo"));
    }

    private void DeleteImage(final int del_pos) {
        final Dialog dialog = new Dialog(MyWorkActivity.this, R.style.TransparentBackground);
        dialog.setContentView(R.layout.dialog_save);
        TextView txt_dialog = dialog.findViewById(R.id.txt_dilog);
        RelativeLayout btn_sub_yes = dialog.findViewById(R.id.rltv_btn_yes);
        RelativeLayout btn_sub_cancel = dialog.findViewById(R.id.rltv_btn_no);
        txt_dialog.setText(getResources().getString(R.string.delete_dialog_content));
        btn_sub_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // del_pos is the position captured when the delete icon was tapped; the file is
                // removed from disk, then from the list, and the whole grid is redrawn.
                File file = new File(array_string_mywork.get(del_pos));
                //noinspection ResultOfMethodCallIgnored
                file.delete();
                array_string_mywork.remove(del_pos);
                myWorkAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        btn_sub_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void getFromSdcard() {
        // Appends to array_string_mywork without clearing it, so callers clear it first, as
        // onResume does; nothing happens if the folder is missing.
        if (destination.exists() && destination.isDirectory()) {
            listFile = destination.listFiles();
            // newest first
            Arrays.sort(listFile, new Comparator<File>() {
                public int compare(File file1, File file2) {
                    return Long.compare(file2.lastModified(), file1.lastModified());
                }
            });
            FilePathStrings = new String[listFile.length];
            FileNameStrings = new String[listFile.length];
            for (int i = 0; i < listFile.length; i++) {
                // Subdirectories are skipped, so the list holds only files.
                if (!listFile[i].isDirectory()) {
                    FilePathStrings[i] = listFile[i].getAbsolutePath();
                    FileNameStrings[i] = listFile[i].getName();
                    array_string_mywork.add(listFile[i].getAbsolutePath());
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.app_empty, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home arrow takes the same ad-then-finish path as the back key.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void NextScreen() {
        // Compared case-insensitively; any other value does nothing.
        if (action_name.equalsIgnoreCase(BACK)) {
            BackScreen();
        } else if (action_name.equalsIgnoreCase(PREVIEW)) {
            PreviewScreen();
        }
    }

    /**
     * Ads load only when REMOVE_ADS is false and the device is online; otherwise the ad container
     * is hidden.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (EUGeneralClass.isOnline(MyWorkActivity.this)) {
                AdsProcess();
            } else {
                HideViews();
            }
        } else {
            HideViews();
        }
    }

    private void AdsProcess() {
        // Only GOOGLE_PLAY_STORE_USER_ONLY users get banner and interstitial requests; with the
        // flag false, ad_mob_interstitial stays null and every ad attempt falls through to
        // NextScreen.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
            LoadAdMobBannerAd();
            LoadAdMobInterstitialAd();
        } else {
            HideViews();
        }
    }

    private void HideViews() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);

    }

    private void LoadAdMobBannerAd() {
        banner_adRequest = new AdRequest.Builder().build();
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.VISIBLE);
        // Clearing the container first keeps a single banner when onResume loads it again.
        rel_ad_layout.removeAllViews();
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(getAdSize());
        mAdView.setAdUnitId(EUGeneralHelper.ad_mob_banner_ad_id);
        mAdView.loadAd(banner_adRequest);
        rel_ad_layout.addView(mAdView);
    }

    private AdSize getAdSize() {
        Configuration configuration = getResources().getConfiguration();
        int screenWidthDp = configuration.screenWidthDp;

        // Anchored adaptive banner sized to the current width, e.g. a width of 360 dp asks for a
        // banner 360 dp wide.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, screenWidthDp);
    }

    private void LoadAdMobInterstitialAd() {
        try {
            interstitial_adRequest = new AdRequest.Builder().build();
            // Asynchronous: until onAdLoaded runs, ad_mob_interstitial is still null, so a tap
            // right after resume proceeds without an ad.
            InterstitialAd.load(this, EUGeneralHelper.ad_mob_interstitial_ad_id, interstitial_adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    ad_mob_interstitial = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    ad_mob_interstitial = null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Recorded before the ad attempt so NextScreen finishes the activity afterwards.
        action_name = BACK;
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
            if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
                ShowAdMobInterstitialAd();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    private void ShowAdMobInterstitialAd() {
        if (ad_mob_interstitial != null) {
            // The ad is shown only while the app process is at least STARTED; otherwise the
            // pending action runs at once.
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                DisplayInterstitialAd();
            } else {
                NextScreen();
            }
        } else {
            NextScreen();
        }
    }

    private void DisplayInterstitialAd() {
        if (ad_mob_interstitial != null) {
            // Whether the ad is dismissed or fails to show, the pending action in action_name
            // runs.
            ad_mob_interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    NextScreen();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    NextScreen();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    // Cleared once shown so the same ad is not shown again; a new one is requested
                    // on the next onResume.
                    ad_mob_interstitial = null;
                }
            });
        }
        ad_mob_interstitial.show(MyWorkActivity.this);
        EUGeneralHelper.is_show_open_ad = false;
    }

    private void BackScreen() {
        finish();
    }

}
