/*
 * Builds a new ImageView for each page the ViewPager asks for, decoding the model's bytes with
 * Utils.getPhoto. It removes the view again when the pager drops that page. The view itself is the
 * page key, which is why isViewFromObject compares identity.
 */
package com.garrenex.makarsankranti.gallary;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garrenex.makarsankranti.Utils.Utils;

import java.util.ArrayList;

/**
 * One full-screen page per image, in the list's order.
 */
public class DisplayImageViewpagerAdapter extends PagerAdapter {

    private final Activity activity;
    private final ArrayList<GallaryModel> gallaryLists;

    public DisplayImageViewpagerAdapter(Activity activity, ArrayList<GallaryModel> gallaryLists) {
        this.activity = activity;
        // The list is held, not copied, so a change to it needs notifyDataSetChanged on this
        // adapter.
        this.gallaryLists = gallaryLists;
    }

    @Override
    public int getCount() {
        return gallaryLists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Decodes again every time a page is rebuilt; nothing is cached.
        imageView.setImageBitmap(Utils.getPhoto(gallaryLists.get(position).getImage()));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
