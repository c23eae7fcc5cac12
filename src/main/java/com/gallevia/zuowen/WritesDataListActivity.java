/*
 * Lists the stored essays for one category and opens the tapped one in WriteViewActivity. onCreate
 * reads the title text ("class"), the type number ("type", default 1) and an optional age string
 * ("age") from the starting intent, then decides the ad. Each onResume builds a new cursor, by age
 * when the age string is non-empty and by type otherwise, and binds it to the list through
 * ItemCursorAdapter. A tap passes that row's rowid on as the "writer" extra.
 */
package com.gallevia.zuowen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class WritesDataListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private ListView mListView;
    private Context mContext;
    private Activity mActivity;
    private ItemCursorAdapter mItemCursorAdapter;
    private Cursor mCursor;
    private TextView mTypeTitle;
    private Button mBack;
    private String mTypeName;
    private AdView mAdView;
    private DataUtils sharedPreferencesHelper;
    private int type;
    /**
     * When it is non-null and non-empty it takes priority over type in onResume, and the query
     * then reads the write table instead of zuowen.
     */
    private String mAgeStr;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_write_list);
        mContext = this;
        mActivity = this;
        mBack = findViewById(R.id.btn_return_writer);
        mTypeTitle = findViewById(R.id.tv_writer_title);
        mListView = this.findViewById(R.id.list_words);
        mTypeName = getIntent().getStringExtra("class");
        type = getIntent().getIntExtra("type", 1);
        mAgeStr = getIntent().getStringExtra("age");

        //设置监听的点击事件
        mBack.setOnClickListener(this);
        sharedPreferencesHelper = new DataUtils(this, "data");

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
        // A new cursor is made on each resume; the previous one is closed first.
        if (mCursor != null) {
            mCursor.close();
        }
        // Null and empty both fall back to the type query, so the default type 1 is used when
        // neither extra was sent.
        if (null != mAgeStr && !mAgeStr.equals("")) {
            mCursor = Tools.searchCursorByAge(mContext, mAgeStr);
        } else {
            mCursor = Tools.searchCursorByTypeId(mContext, type);
        }

        mTypeTitle.setText(mTypeName);
        // A fresh adapter is bound on each resume, so returning from the detail screen shows the
        // rows as they are now stored, including a favorite toggled there.
        mItemCursorAdapter = new ItemCursorAdapter(mContext, mCursor);
        mListView.setAdapter(mItemCursorAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        Intent intent = new Intent(mActivity, WriteViewActivity.class);
        // read the row of the tapped item, not wherever the adapter left the cursor
        mCursor.moveToPosition(position);
        // The rowid column is looked up by name in this result, and its value becomes the row id
        // that WriteViewActivity reads from the "writer" extra.
        intent.putExtra("writer", mCursor.getInt(mCursor.getColumnIndex("rowid")));
        startActivity(intent);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_return_writer:
                finish();
                break;
        }
    }
}
