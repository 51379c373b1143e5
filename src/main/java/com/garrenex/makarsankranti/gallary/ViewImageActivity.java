/*
 * Shows the images stored in the app's database in a swipeable pager, starting at the page given
 * by the "position" extra, with buttons to step, save, share and mark a favourite. onCreate
 * inflates the layout, and bindView then does the rest in order: it requests ads, reads the image
 * table into gallaryLists, builds the pager adapter from that list and attaches the listeners.
 * currentPosition is the shared index: the pager listeners and the prev/next buttons write it, and
 * the download, share and favourite actions read it to pick their item. The database helper opened
 * during the read stays open for favourite lookups until onDestroy closes it. A page counter tries
 * to show an interstitial ad on every fourth page selection.
 */
package com.garrenex.makarsankranti.gallary;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.garrenex.makarsankranti.DataBaseHelper;
import com.garrenex.makarsankranti.R;
import com.garrenex.makarsankranti.Utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class ViewImageActivity extends AppCompatActivity implements View.OnClickListener {

    private ViewPager viewPager;
    /**
     * Index into gallaryLists of the page in view. It is set from the intent, by the scroll
     * listeners and by the prev/next buttons.
     */
    private int currentPosition;
    /**
     * Opened in getImageData and kept open for favourite reads and writes until onDestroy.
     */
    private DataBaseHelper databasehelper;
    ImageView imgPrev, imgDownload, imgFavorite, imgShare, imgNext;
    /**
     * Rows of the image table in read order; the adapter and every button action index it by
     * currentPosition. Favourite toggles write only to the database and leave these entries
     * unchanged, so the current flag is always read back through databasehelper.
     */
    private ArrayList<GallaryModel> gallaryLists;

    private AdView mAdView;
    private InterstitialAd interstitial;
    /**
     * Page selections since the last interstitial attempt; it cycles from 0 to 3.
     */
    private int adCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        bindView();
    }

    private void bindView() {
        setAdMob();
        // Falls back to the first page when the caller passes no position.
        currentPosition = getIntent().getIntExtra("position", 0);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation closes the viewer with the reverse slide animation.
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
        viewPager = findViewById(R.id.viewpager);
        imgPrev = findViewById(R.id.img_prev);
        imgDownload = findViewById(R.id.img_download);
        imgFavorite = findViewById(R.id.img_favorite);
        imgShare = findViewById(R.id.img_share);
        imgNext = findViewById(R.id.img_next);
        // The list must be read before the adapter is built from it, and the adapter must be set
        // before setCurrentItem, or there would be no page to select.
        getImageData();
        setViewPagerData();
        // This runs before the listeners are added, so moving to the start page does not count
        // toward adCount.
        viewPager.setCurrentItem(currentPosition);
        imgNext.setOnClickListener(this);
        imgDownload.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        imgFavorite.setOnClickListener(this);
        imgPrev.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Tracks the page during drags and settling. It then picks the heart icon from the
                // database row rather than the in-memory list, so a toggle made earlier shows when
                // the user returns to that page.
                currentPosition = position;
                GallaryModel galleryItem = databasehelper.getImageItem(gallaryLists.get(currentPosition).getImageId());
                if (galleryItem.getIsFavourite() == 1) {
                    imgFavorite.setImageDrawable(ContextCompat.getDrawable(ViewImageActivity.this, R.drawable.ic_favorite_black_24dp));
                } else {
                    imgFavorite.setImageDrawable(ContextCompat.getDrawable(ViewImageActivity.this, R.drawable.ic_favorite_border_black));
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A second listener, beside the one above: it keeps the ad count.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
            }

            @Override
            public void onPageSelected(int position) {
                // Traced from 0: three selections raise adCount to 3, and the fourth sees 3, tries
                // the interstitial and resets the count to 0.
                if (adCount == 3) {
                    showInterstitial();
                    adCount = 0;
                } else {
                    adCount++;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setViewPagerData() {
        DisplayImageViewpagerAdapter displayImageViewpagerAdapter = new DisplayImageViewpagerAdapter(this, gallaryLists);
        viewPager.setAdapter(displayImageViewpagerAdapter);
    }

    /**
     * Reads every row of the image table into memory, blobs included. A null or empty cursor
     * leaves the list empty. The helper opened here is reused by the favourite toggle and closed
     * in onDestroy.
     */
    private void getImageData() {
        gallaryLists = new ArrayList<>();
        databasehelper = new DataBaseHelper(this);
        databasehelper.openDataBase();
        Cursor cursor = databasehelper.getCategoryData(DataBaseHelper.IMAGE_TABLE);
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                int imageId = cursor.getInt(cursor.getColumnIndex(DataBaseHelper.IMAGE_ID));
                byte[] image = cursor.getBlob(cursor.getColumnIndex(DataBaseHelper.IMAGE));
                int isFavourite = cursor.getInt(cursor.getColumnIndex(DataBaseHelper.IS_FAVOURTIE));
                GallaryModel gallaryModel = new GallaryModel(imageId, image, isFavourite);
                gallaryLists.add(gallaryModel);
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Decodes the stored bytes with Utils.getPhoto and writes them as a PNG into a folder named
     * after the app inside the public Downloads directory. A toast reports whether the save
     * worked.
     */
    public void downloadImageFromBitmap(byte[] image) {
        Bitmap bitmap = Utils.getPhoto(image);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File directory = new File(dir.getAbsolutePath() + "/" + getString(R.string.app_name) + "/");
        // mkdirs also creates any missing parent folders. If the folder cannot be made, opening
        // the stream below throws, and the catch handles it.
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File filename;
        // Seeded with the current time, so two saves made in different milliseconds draw different
        // names.
        Random rand = new Random(System.currentTimeMillis());
        // multiplier is 1 or 2 and number is 0..99998, so the name number falls in 99999..299996.
        // For example, multiplier 2 and number 5 give 200003.
        int multiplier = rand.nextInt(2) + 1;
        int number = rand.nextInt(99999);
        number = (99999 * multiplier + number);
        filename = new File(directory, getString(R.string.app_name) + "_" + number + ".png");
        // An existing file with the drawn name is deleted first, so the new image takes its place.
        if (filename.exists()) {
            filename.delete();
        }
        // try-with-resources closes the stream on both paths. Any exception inside, including the
        // one raised when compress returns false, ends in the failure toast.
        try (FileOutputStream out = new FileOutputStream(filename)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("the image was not written");
            }
            out.flush();
            Utils.displayToast(this, "Download image successfully.");
        } catch (Exception e) {
            Log.e("Saving image ", "error -- " + e.getMessage());
            Utils.displayToast(this, "Download failed.");
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the helper opened in getImageData.
        databasehelper.close();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Every action below works on gallaryLists.get(currentPosition), the item on the page in
        // view.
        switch (view.getId()) {
            case R.id.img_download:
                downloadImageFromBitmap(gallaryLists.get(currentPosition).getImage());
                break;
            case R.id.img_favorite:
                // Reads the stored flag and flips it: 1 becomes 0, and any other value becomes 1.
                // The new value is written back by image id, and the heart icon is swapped to
                // match.
                GallaryModel galleryItem = databasehelper.getImageItem(gallaryLists.get(currentPosition).getImageId());
                if (galleryItem.getIsFavourite() == 1) {
                    imgFavorite.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_favorite_border_black));
                    ContentValues cv = new ContentValues();
                    cv.put(DataBaseHelper.IS_FAVOURTIE, 0);
                    databasehelper.updateImage(gallaryLists.get(currentPosition).getImageId(), cv);
                } else {
                    imgFavorite.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_favorite_black_24dp));
                    ContentValues cv = new ContentValues();
                    cv.put(DataBaseHelper.IS_FAVOURTIE, 1);
                    databasehelper.updateImage(gallaryLists.get(currentPosition).getImageId(), cv);
                }
                break;
            case R.id.img_next:
                // Example with 5 images on page 4: next gives 5, which is past the end, so the
                // pager wraps to page 0, and the scroll listener then sets currentPosition to the
                // page it lands on.
                currentPosition++;
                if (currentPosition >= gallaryLists.size()) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(currentPosition);
                }
                break;
            case R.id.img_prev:
                // Stepping back from page 0 wraps to the last page, at size - 1.
                currentPosition--;
                if (currentPosition < 0) {
                    viewPager.setCurrentItem(gallaryLists.size() - 1);
                } else {
                    viewPager.setCurrentItem(currentPosition);
                }
                break;
            case R.id.img_share:
                shareImage(gallaryLists.get(currentPosition).getImage());
                break;
            default:
                break;
        }
    }

    //Share Image
    private void shareImage(byte[] image) {
        //Create the share intent and start the share activity
        Bitmap bitmap = Utils.getPhoto(image);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // The text extra carries the app's store listing address, built from the package name.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");

        // getLocalBitmapUri returns null if writing the temporary file failed, and the stream
        // extra is then null.
        shareIntent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));

        startActivity(Intent.createChooser(shareIntent, "Share image using"));
    }

    /**
     * Writes the bitmap to a PNG in the app's own external Pictures directory and returns a file
     * Uri for it, or null after an IOException. The millisecond timestamp in the name gives each
     * share its own file.
     */
    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Looks up the banner, builds one AdRequest shared by the banner and a new interstitial, and
     * starts both loads. The banner is shown when it loads or closes and hidden when it fails to
     * load. Any exception is logged, and the ads are left as they are. This method also runs after
     * each interstitial closes, and each call replaces the interstitial with a fresh one.
     */
    private void setAdMob() {
        try {
            mAdView = findViewById(R.id.adview);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("6DF2816EA52CB09D31472D9C561DB20B").build();
            interstitial = new InterstitialAd(ViewImageActivity.this);
            interstitial.setAdUnitId(getResources().getString(R.string.interstitial_app_id));
            interstitial.loadAd(adRequest);
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mAdView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClosed() {
                    mAdView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int error) {
                    mAdView.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            Log.e("Ads Exception:", "-------" + e.getMessage());
        }
    }

    /**
     * Does nothing unless the interstitial has finished loading. When a shown ad is closed,
     * setAdMob builds and loads the next one, so only one interstitial is kept at a time.
     */
    private void showInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdClosed() {
                    setAdMob();
                }
            });
        }
    }
}
