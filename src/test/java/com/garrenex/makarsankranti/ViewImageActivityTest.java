/*
 * Tests the image screen by its pixels. NATIVE graphics mode makes drawing produce real colours,
 * and each bundled image has its own colour listed in COLOURS, so the colour at the pager's centre
 * tells which page is showing. open reaches the screen as a user does, through MainActivity's
 * Wallpapers button, and can add a position extra. click runs a button's effects by idling the
 * main looper and drawing frames. The tests cover the page count and start page, wrap-around,
 * favourites, download, share, the back arrow and the interstitial counter.
 */
package com.garrenex.makarsankranti;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.garrenex.makarsankranti.Utils.Utils;
import com.garrenex.makarsankranti.gallary.ViewImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewImageActivityTest {

    /** The colour of each image in the bundled image table, in table order. */
    private static final int[] COLOURS = {0xFFFF9800, 0xFF03A9F4, 0xFF4CAF50, 0xFF9C27B0, 0xFFFFEB3B};

    /** Starts the app, allows it, and opens the image screen through its Wallpapers button. */
    private static ViewImageActivity open(Integer position) {
        MainActivity main = MainActivityTest.start(PackageManager.PERMISSION_GRANTED);
        main.findViewById(R.id.btn_wallpapers).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Null leaves the extra out, so the default start page is what gets tested.
        if (position != null) {
            intent.putExtra("position", position);
        }
        return Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
    }

    /** Draws a frame of the screen, as the device does while the pager scrolls. */
    private static Bitmap frame(ViewImageActivity activity) {
        View screen = activity.getWindow().getDecorView();
        // The decor view has its size only after setup, and createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void click(ViewImageActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Advances the main looper's clock by one second so that delayed work posted by the click
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        frame(activity);
        frame(activity);
    }

    /** The colour in the middle of the pager on screen. */
    private static int shownColour(ViewImageActivity activity) {
        View pager = activity.findViewById(R.id.viewpager);
        int[] location = new int[2];
        pager.getLocationInWindow(location);
        // Uses window coordinates of the pager's centre. For example, a pager at (0, 56) sized 320
        // by 400 gives pixel (160, 256).
        return frame(activity).getPixel(location[0] + pager.getWidth() / 2, location[1] + pager.getHeight() / 2);
    }

    private static Bitmap decode(File file) throws IOException {
        return Utils.getPhoto(Files.readAllBytes(file.toPath()));
    }

    private static int favouriteIcon(ViewImageActivity activity) {
        // The resource the drawable was loaded from tells the filled heart apart from the outline.
        return shadowOf(((ImageView) activity.findViewById(R.id.img_favorite)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pagerShowsEveryImageFromThePositionExtra() {
        ViewImageActivity activity = open(null);
        assertEquals(COLOURS.length, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(COLOURS[0], shownColour(activity));
        assertEquals(COLOURS[2], shownColour(open(2)));
    }

    @Test
    public void nextAndPrevWrapAround() {
        ViewImageActivity activity = open(null);
        // Prev on the first page goes to the last one, index 4 of five, and next from there comes
        // back to index 0.
        click(activity, R.id.img_prev);
        assertEquals(COLOURS[4], shownColour(activity));
        click(activity, R.id.img_next);
        assertEquals(COLOURS[0], shownColour(activity));
        click(activity, R.id.img_next);
        assertEquals(COLOURS[1], shownColour(activity));
        click(activity, R.id.img_prev);
        assertEquals(COLOURS[0], shownColour(activity));
    }

    @Test
    public void favouriteFlipsInTheDatabaseAndTheIconFollowsThePage() {
        // Position 1 is the second row, whose id is 2, so the checks below read id 2. This relies
        // on ids starting at 1 in table order.
        ViewImageActivity activity = open(1);
        // A second helper on the same file sees what the activity wrote.
        DataBaseHelper database = new DataBaseHelper(activity);
        click(activity, R.id.img_favorite);
        assertEquals(1, database.getImageItem(2).getIsFavourite());
        assertEquals(R.drawable.ic_favorite_black_24dp, favouriteIcon(activity));
        click(activity, R.id.img_next);
        // The icon follows the page: position 2 is not a favourite.
        assertEquals(R.drawable.ic_favorite_border_black, favouriteIcon(activity));
        click(activity, R.id.img_prev);
        assertEquals(R.drawable.ic_favorite_black_24dp, favouriteIcon(activity));
        // A later start copies no new database over it, so the favourite stays.
        assertEquals(R.drawable.ic_favorite_black_24dp, favouriteIcon(open(1)));

        // The flag toggles, so a second tap writes 0 and brings back the outline.
        click(activity, R.id.img_favorite);
        assertEquals(0, database.getImageItem(2).getIsFavourite());
        assertEquals(R.drawable.ic_favorite_border_black, favouriteIcon(activity));
    }

    @Test
    public void downloadSavesThePngUnderDownloads() throws IOException {
        ViewImageActivity activity = open(null);
        click(activity, R.id.img_download);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Makar Sankranti");
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        // The name is the folder name, an underscore, digits and .png, for example Makar
        // Sankranti_123.png.
        assertTrue(files[0].getName().matches("Makar Sankranti_\\d+\\.png"));
        // The saved file decodes to the first page's colour, which shows that the page on screen
        // was the one saved.
        assertEquals(COLOURS[0], decode(files[0]).getPixel(0, 0));
        assertEquals("Download image successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheImageWithTheStoreLink() throws IOException {
        ViewImageActivity activity = open(null);
        click(activity, R.id.img_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id=com.garrenex.makarsankranti"));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI's path is read as a local file holding the current page's image.
        assertEquals(COLOURS[0], decode(new File(stream.getPath())).getPixel(0, 0));
    }

    @Test
    public void backArrowClosesWithTheSlide() {
        ViewImageActivity activity = open(null);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The navigation button is an ImageButton, which is an ImageView subclass, so it is
            // found by type.
            if (toolbar.getChildAt(i) instanceof ImageView) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
        // Finishing sets this pair of slide animations for the transition.
        assertEquals(R.anim.left_to_right, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.right_to_left, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void everyFourthSelectionTriesTheInterstitialAndCountsAgain() {
        ViewImageActivity activity = open(null);
        // Each of the first three page changes raises adCount by one.
        for (int selected = 1; selected <= 3; selected++) {
            click(activity, R.id.img_next);
            assertEquals(selected, (int) ReflectionHelpers.getField(activity, "adCount"));
        }
        // The fourth change resets adCount to 0. No interstitial shows, because
        // InterstitialAd.isLoaded returns false, and the pager still moves four pages to index 4.
        click(activity, R.id.img_next);
        assertEquals(0, (int) ReflectionHelpers.getField(activity, "adCount"));
        assertEquals(COLOURS[4], shownColour(activity));
    }
}
