/*
 * Shows one stored essay with its title and body, and lets the user toggle its favorite flag.
 * onCreate reads the row id from the "writer" extra (1 if absent), keeps a cursor on that row,
 * wires the two buttons and decides the ad. Each onResume re-reads the cursor and fills the views,
 * and onDestroy closes the cursor. The body passes through Tools.replaceCharacters, and both texts
 * also go through the convertor's s2t when the stored language setting is 1.
 */
package com.gallevia.zuowen;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

import taobe.tec.jcc.JChineseConvertor;

public class WriteViewActivity extends AppCompatActivity implements View.OnClickListener {
    private Button mBackButton, mFavoriteButton;
    private TextView mTitle, mDetail;
    /**
     * Being static, it is shared by every instance of this screen and holds the id set by the most
     * recently created one; onClick passes it to the favorite toggle.
     */
    private static int rowId;
    private Context mContext;
    private Cursor mCursor;
    /**
     * The two preference stores have different names: "datas" holds the language setting that
     * updateView reads, and "data" holds the time that showAd checks.
     */
    private DataUtils mPreferencesUtils;
    private AdView mAdView;
    private DataUtils sharedPreferencesHelper;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_write_detail);
        mContext = this;
        mPreferencesUtils = new DataUtils(mContext, "datas");
        mTitle = this.findViewById(R.id.tv_writer_title);
        mDetail = this.findViewById(R.id.authorcontent);

        mBackButton = this.findViewById(R.id.btn_return_writer);
        mFavoriteButton = this.findViewById(R.id.btn_all_poetry_writer);

        Intent intent = getIntent();
        rowId = intent.getIntExtra("writer", 1);
        // The cursor is loaded once here and re-read from the database on every resume.
        mCursor = Tools.searchCursorById(mContext, rowId);


        mBackButton.setOnClickListener(this);
        mFavoriteButton.setOnClickListener(this);
        sharedPreferencesHelper = new DataUtils(this, "data");
        Log.e("gallevia", "rowId=" + rowId);

        mAdView = findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        if (Tools.showAd(sharedPreferencesHelper)) {
            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.VISIBLE);
            Log.e("gucdxj", "no paid");
        } else {
            mAdView.setVisibility(View.GONE);
            Log.e("gucdxj", "paid");
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the row, so the favorite label shows the flag as stored, also after a toggle.
        mCursor.requery();
        mCursor.moveToFirst();
        updateView();
    }

    private void updateView() {
        try {
            JChineseConvertor jChineseConvertor = JChineseConvertor.getInstance();
            // When the setting was never stored, the default 0 shows the text unconverted.
            int defaultLanguage = mPreferencesUtils.getInt("defaultlanguage", 0);
            String zhengWen = mCursor.getString(mCursor.getColumnIndex("content"));

            if (defaultLanguage == 1) {
                mTitle.setText(jChineseConvertor.s2t(mCursor.getString(mCursor.getColumnIndex("title"))));
                mDetail.setText(jChineseConvertor.s2t(Tools.replaceCharacters(zhengWen)));
            } else {
                mTitle.setText(mCursor.getString(mCursor.getColumnIndex("title")));
                mDetail.setText(Tools.replaceCharacters(zhengWen));
            }


        } catch (IOException e) {
            e.printStackTrace();
        }

        // Uses the flag as read at the last resume; a toggle in this screen sets the label itself.
        if (mCursor.getInt(mCursor.getColumnIndex("favorite")) == 1) {
            mFavoriteButton.setText(mContext.getResources().getString(R.string.favorited));
        } else {
            mFavoriteButton.setText(mContext.getResources().getString(R.string.favorite));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_return_writer:
                finish();
                break;

            case R.id.btn_all_poetry_writer:
                // updateFavorite writes the flag and relabels this button itself, so nothing here
                // redraws the view.
                Tools.updateFavorite(rowId, mFavoriteButton, this);
                break;
        }

    }
}
