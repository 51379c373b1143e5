/*
 * Sets up the main screen, adds QouteFragment to R.id.container, and wires btn_wallpapers to start
 * ViewImageActivity with no extras. Extending PermissionHelperActivity gives the activity
 * askCompactPermissions and passes permission answers on through onRequestPermissionsResult.
 */
package com.garrenex.makarsankranti;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garrenex.makarsankranti.gallary.ViewImageActivity;
import com.garrenex.makarsankranti.qoute.QouteFragment;

import permission.auron.com.marshmallowpermissionhelper.PermissionHelperActivity;

/**
 * The app's start: shows the quotes list, with a way to the image pager. Its layout holds the banner
 * R.id.adview that QouteFragment looks up.
 */
public class MainActivity extends PermissionHelperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_wallpapers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ViewImageActivity.class));
            }
        });
        // After a recreation the fragment manager restores the existing fragment, so adding only
        // on a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new QouteFragment()).commit();
        }
    }
}
