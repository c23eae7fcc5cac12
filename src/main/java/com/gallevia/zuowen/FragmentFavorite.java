/*
 * Lists the user's favorites from a cursor returned by Tools.getFavoriteCursor, and opens
 * WriteViewActivity with the tapped row's rowid. onCreateView inflates the views and shows or
 * hides the banner ad according to Tools.showAd, which reads the "data" preferences. onResume
 * builds the cursor and adapter and shows an empty-state layout when there are no rows. onDestroy
 * closes the last cursor. onAttach must run first, because mActivity is the context for the
 * preferences, the cursor and the Intent.
 */
package com.gallevia.zuowen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class FragmentFavorite extends Fragment implements AdapterView.OnItemClickListener {

    private ListView mFavoriteList;
    private ItemCursorAdapter mItemCursorAdapter;
    private Activity mActivity;
    private Cursor mCursor;
    private Context mContext;
    private RelativeLayout mNoFavoriteLayout;
    private DataUtils sharedPreferencesHelper;
    private AdView mAdView;


    public FragmentFavorite() {

    }

    public static FragmentFavorite newInstance(String args) {
        FragmentFavorite fragmentFavorite = new FragmentFavorite();
        Bundle bundle = new Bundle();
        bundle.putString("agrs1", args);
        fragmentFavorite.setArguments(bundle);
        return fragmentFavorite;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favorite_fragment, parent, false);
        mFavoriteList = view.findViewById(R.id.list_poems);
        mNoFavoriteLayout = view.findViewById(R.id.historyEmpty);
        // mActivity is already set here because the framework calls onAttach before onCreateView.
        // The preferences file "data" is opened with the host activity as context.
        sharedPreferencesHelper = new DataUtils(mActivity, "data");
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // When Tools.showAd returns true, the ad request is loaded and the banner shown. Otherwise
        // the view is set to GONE, so it takes no layout space. The log lines record which branch
        // ran.
        if (Tools.showAd(sharedPreferencesHelper)) {
            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.VISIBLE);
            Log.e("gucdxj", "no paid");
        } else {
            mAdView.setVisibility(View.GONE);
            Log.e("gucdxj", "paid");
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cursor and adapter are rebuilt on every resume, so favorites changed on another
        // screen show up when the user returns; the previous cursor is closed first.
        mContext = mActivity;
        if (mCursor != null) {
            mCursor.close();
        }
        mCursor = Tools.getFavoriteCursor(mContext);
        mItemCursorAdapter = new ItemCursorAdapter(mContext, mCursor);
        mFavoriteList.setAdapter(mItemCursorAdapter);
        mFavoriteList.setOnItemClickListener(this);
        updateView(mCursor);
    }

    /**
     * Chooses between the empty-state layout and the list by row count. Zero rows shows
     * mNoFavoriteLayout and hides the list; any other count does the opposite.
     */
    private void updateView(Cursor cursor) {
        if (cursor.getCount() == 0) {
            mNoFavoriteLayout.setVisibility(View.VISIBLE);
            mFavoriteList.setVisibility(View.GONE);
        } else {
            mNoFavoriteLayout.setVisibility(View.GONE);
            mFavoriteList.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent(mActivity, WriteViewActivity.class);
        // The adapter leaves the cursor on the last bound row, so select the clicked one
        mCursor.moveToPosition(position);
        // The cursor must carry a rowid column. That row's value becomes the "writer" extra read
        // by WriteViewActivity.
        intent.putExtra("writer",
                mCursor.getInt(mCursor.getColumnIndex("rowid")));
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the cursor from the latest onResume. Each earlier cursor was already closed in
        // onResume before it was replaced.
        if (mCursor != null) {
            mCursor.close();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }
}
