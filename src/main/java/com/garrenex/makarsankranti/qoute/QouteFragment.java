/*
 * Lists quotes from the app's database in a vertical RecyclerView hosted by MainActivity.
 * onCreateView inflates the layout, and bindViews requests ads, sets the layout manager and then
 * asks MainActivity for storage permissions. Only once they are granted is the database helper
 * built, the database created, the quote table read into quotesArrayList and the adapter attached.
 * A denial simply asks again.
 */
package com.garrenex.makarsankranti.qoute;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrenex.makarsankranti.DataBaseHelper;
import com.garrenex.makarsankranti.MainActivity;
import com.garrenex.makarsankranti.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

public class QouteFragment extends Fragment {
    MainActivity mainActivity;
    private RecyclerView quotes_recycleView;
    LinearLayoutManager linearLayoutManager;
    DataBaseHelper databasehelper;
    /**
     * Filled by getQuotesData inside the permission callback, and null until then.
     */
    ArrayList<QuotesModel> quotesArrayList;
    QuotesAdapter quotesAdapter;


    private AdView mAdView;
    private InterstitialAd interstitial;
    private int adCount;


    @Override
    public void onAttach(Context context) {
        // The cast ties this fragment to MainActivity: any other host throws ClassCastException
        // here. The reference is later used for permission requests and for the database helper.
        mainActivity = (MainActivity) context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qoute, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        setAdMob();
        quotes_recycleView = view.findViewById(R.id.quotes_recycleView);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        quotes_recycleView.setLayoutManager(linearLayoutManager);
        // The adapter is set in the permission-granted callback, once quotesArrayList is read.
        askForPermission();
    }

    /**
     * permissionDenied calls this method again, so the request repeats until the permissions are
     * granted.
     */
    private void askForPermission() {
        mainActivity.askCompactPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionResult() {
            @Override
            public void permissionGranted() {
                databasehelper = new DataBaseHelper(mainActivity);
                try {
                    // If createDataBase throws IOException, the read and the adapter setup are
                    // skipped, and the list shows nothing.
                    databasehelper.createDataBase();
                    getQuotesData();
                    quotesAdapter = new QuotesAdapter(getActivity(), quotesArrayList);
                    quotes_recycleView.setAdapter(quotesAdapter);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs after the try block, whichever way it ended.
                databasehelper.openDataBase();
            }

            @Override
            public void permissionDenied() {
                askForPermission();
            }
        });
    }


    /**
     * Reads every row of the quote table into a new list in cursor order, taking the id, text and
     * favourite flag of each. A null or empty cursor gives an empty list, and the cursor is closed
     * in both cases. Each row's id and text are also logged.
     */
    private void getQuotesData() {
        quotesArrayList = new ArrayList<QuotesModel>();
        Cursor cursor = databasehelper.getCategoryData(DataBaseHelper.QOUTE_TABLE);
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Log.e("id", "---------------------------" + cursor.getInt(cursor.getColumnIndex(DataBaseHelper.QOUTE_ID)));
                Log.e("image", "---------------------------" + cursor.getString(cursor.getColumnIndex(DataBaseHelper.QOUTE)));
                QuotesModel quoteModel = new QuotesModel(cursor.getInt(cursor.getColumnIndex(DataBaseHelper.QOUTE_ID)),
                        cursor.getString(cursor.getColumnIndex(DataBaseHelper.QOUTE)),
                        cursor.getInt(cursor.getColumnIndex(DataBaseHelper.IS_FAVOURTIE)));
                quotesArrayList.add(quoteModel);
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    private void setAdMob() {
        try {
            // The banner is looked up in the host activity's layout, not in this fragment's view.
            // If none is found, the loadAd call below throws, and the catch logs it.
            mAdView = getActivity().findViewById(R.id.adview);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("6DF2816EA52CB09D31472D9C561DB20B").build();
            interstitial = new InterstitialAd(getActivity());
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
