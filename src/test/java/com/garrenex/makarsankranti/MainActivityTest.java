/*
 * Drives the app under Robolectric the way the launcher and the user would. launch builds
 * MainActivity from the package's launcher intent. start then answers the single storage request
 * through the shadow activity, and row reads the text of a laid-out list row. The tests check the
 * full list after Allow, a fresh request and an empty list after Deny, and that tapping a row
 * opens ViewQuotesActivity on the same quote.
 */
package com.garrenex.makarsankranti;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garrenex.makarsankranti.qoute.ViewQuotesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Order matters, because assertArrayEquals compares element by element against the order in
     * which the app requested them.
     */
    private static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /** Starts the app as the launcher does. */
    static MainActivity launch() {
        // Resolved from the manifest's launcher entry, so the assert below fails if another
        // activity becomes the launch activity.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.garrenex.makarsankranti");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Starts the app and answers its permission request. */
    static MainActivity start(int answer) {
        MainActivity activity = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return activity; // already held
        }
        assertArrayEquals(STORAGE, request.requestedPermissions);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // Granting on the shadow application first makes checkSelfPermission report granted
            // afterwards, as a real Allow would.
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // Two results, one for each requested permission, and both get the same answer.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer, answer});
        // Runs any pending main-thread work so that the list is laid out before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String row(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.quotes_recycleView);
        // The position indexes laid-out children, not adapter items, so it is valid only while
        // those rows are on screen.
        return ((TextView) list.getChildAt(position).findViewById(R.id.txt_quotes)).getText().toString();
    }

    @Test
    public void allowListsEveryQuoteInTableOrder() {
        MainActivity activity = start(PackageManager.PERMISSION_GRANTED);
        RecyclerView list = activity.findViewById(R.id.quotes_recycleView);
        // Six matches the bundled quote table as long as every row fits on screen.
        assertEquals(6, list.getChildCount());
        assertTrue(row(activity, 0).startsWith("May the sun bring you warmth"));
        assertTrue(row(activity, 5).startsWith("Eat til-gul and speak sweet words"));
    }

    @Test
    public void denyAsksAgain() {
        MainActivity activity = launch();
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        int denied = PackageManager.PERMISSION_DENIED;
        // Deny goes straight to the callback without granting anything, so the permissions stay
        // missing.
        activity.onRequestPermissionsResult(first.requestCode, first.requestedPermissions, new int[]{denied, denied});
        ShadowActivity.PermissionsRequest second = shadowOf(activity).getLastRequestedPermission();
        // A new request object shows that the app asked again instead of keeping the first
        // request.
        assertNotSame(first, second);
        assertArrayEquals(STORAGE, second.requestedPermissions);
        // No adapter means the list was never filled while the permission was missing.
        assertNull(((RecyclerView) activity.findViewById(R.id.quotes_recycleView)).getAdapter());
    }

    @Test
    public void tapOnSecondQuoteShowsItsText() {
        MainActivity activity = start(PackageManager.PERMISSION_GRANTED);
        RecyclerView list = activity.findViewById(R.id.quotes_recycleView);
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewQuotesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(R.anim.enter, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());

        ActivityController<ViewQuotesActivity> quote = Robolectric.buildActivity(ViewQuotesActivity.class, intent).setup();
        TextView text = quote.get().findViewById(R.id.txt_quote);
        // Matching row 1's text shows that the intent's position is the tapped row.
        assertEquals(row(activity, 1), text.getText().toString());
        quote.get().onBackPressed();
        assertTrue(quote.get().isFinishing());
    }
}
