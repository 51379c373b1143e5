/*
 * Reuses MainActivityTest.start and row, so it prints only the rows laid out as children of the
 * RecyclerView. There can be fewer of these than the table holds if the list outgrows the screen.
 */
package com.garrenex.makarsankranti;

import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as the launcher does, answers the storage-permission request
 * with Allow, and prints the quotes that the screen shows. Run it with
 * mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() {
        MainActivity activity = MainActivityTest.start(PackageManager.PERMISSION_GRANTED);
        RecyclerView list = activity.findViewById(R.id.quotes_recycleView);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(MainActivityTest.row(activity, i));
        }
    }
}
