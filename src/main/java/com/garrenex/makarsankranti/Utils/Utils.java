/*
 * Static helpers that decode stored image bytes into a Bitmap and show a short toast.
 */
package com.garrenex.makarsankranti.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

public class Utils {

    public static Bitmap getPhoto(byte[] image) {
        // Gives null for bytes that are not an image, and a null array throws on image.length.
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    public static void displayToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
