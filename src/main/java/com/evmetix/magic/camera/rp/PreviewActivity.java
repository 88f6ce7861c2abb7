/*
 * Shows one saved image full-screen with share, home, folder and back controls, and loads a banner
 * ad on each resume. The image path comes from AppConstant.file_saved_image_path, set by the
 * screen that opened this one. Home and folder use the static MyWorkActivity.myWorkActivity to
 * finish the list screen: home then closes this screen too, while folder opens a fresh
 * MyWorkActivity before finishing, so one copy of the list stays on the back stack.
 */
package com.evmetix.magic.camera.rp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class PreviewActivity extends AppCompatActivity {
    private static final String TAG = "Preview Activity:";
    ImageView btn_back;
    public File imgFile;
    ImageView imageView, img_share, img_folder, img_home;
    RelativeLayout ll_image, rel_ad_layout;
    AdRequest banner_adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        imageView = findViewById(R.id.squreImageView);
        ll_image = findViewById(R.id.ll_image);
        // Both caches are bypassed so a file rewritten at the same path is decoded anew rather
        // than shown from a cached copy; the loader drawable shows until decoding ends.
        Glide.with(this)
                .load(AppConstant.file_saved_image_path)
                .apply(new RequestOptions().placeholder(R.drawable.loader))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(imageView);
        img_home = findViewById(R.id.img_home);
        img_share = findViewById(R.id.img_share);
        img_folder = findViewById(R.id.img_folder);
        btn_back = findViewById(R.id.btn_back);

        img_home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Skipped when no MyWorkActivity has been created in this process.
                if (MyWorkActivity.myWorkActivity != null)
                    MyWorkActivity.myWorkActivity.finish();
                PreviewActivity.this.finish();
            }
        });

        img_share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onShare();
            }
        });

        img_folder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The old list is finished and a new one started, whose onResume rescans the
                // folder.
                if (MyWorkActivity.myWorkActivity != null)
                    MyWorkActivity.myWorkActivity.finish();
                Intent i_folder = new Intent(PreviewActivity.this, MyWorkActivity.class);
                startActivity(i_folder);
                finish();
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads are re-evaluated on every resume with the same REMOVE_ADS, online and
        // GOOGLE_PLAY_STORE_USER_ONLY checks as the list screen, but only a banner is loaded here.
        AdMobConsent();
    }

    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (EUGeneralClass.isOnline(PreviewActivity.this)) {
                AdsProcess();
            } else {
                HideViews();
            }
        } else {
            HideViews();
        }
    }

    private void AdsProcess() {
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
            LoadAdMobBannerAd();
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
        // Cleared first so repeated resumes keep a single banner.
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

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, screenWidthDp);
    }

    public void onShare() {
        imgFile = new File(AppConstant.file_saved_image_path);
        Uri fileUri = Uri.fromFile(imgFile);
        Intent targetShareIntent = new Intent();
        targetShareIntent.setAction(Intent.ACTION_SEND);
        targetShareIntent.setType("image/*");
        targetShareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        targetShareIntent.putExtra(Intent.EXTRA_TEXT, "");
        targetShareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        try {
            startActivity(Intent.createChooser(targetShareIntent, "Share Image"));
        } catch (ActivityNotFoundException e) {
            EUGeneralClass.ShowSuccessToast(PreviewActivity.this, "No App Available");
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
            // The toolbar home arrow behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                // Nothing to do
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then BackScreen finishes this activity.
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        finish();
    }
}
