/*
 * Home screen fragment that turns taps into navigation: each of twelve category labels opens
 * WritesDataListActivity, and the search view opens SearchActivity. Each category intent carries
 * that category's display string under "class" and a fixed integer under "type". onAttach must run
 * first, because onCreateView copies the stored activity into mContext and builds intents and the
 * DataUtils helper from it. A banner ad is loaded and shown only when Tools.showAd accepts the
 * "data" preferences; otherwise it is hidden.
 */
package com.gallevia.zuowen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class FragmentHome extends Fragment
	implements View.OnClickListener{
	/**
	 * Host activity captured in onAttach. It is the source of every intent and the context for
	 * preferences and string lookups.
	 */
	private Activity mActivity;
	private Context mContext;
	private TextView mTextViewErGe;
	private TextView mTextViewXuShi;
	private TextView mTextViewKaoshi;
	private TextView mTextViewXieWu;
	private TextView mTextViewShuxin;
	private TextView mTextViewRiji;
	private TextView mTextViewXieRen;
	private TextView mTextViewXiejing;
	private TextView mTextViewDuhougan;
	private TextView mTextViewTonghua;
	private TextView mTextViewKanTu;
	private TextView mTextViewXiangxiang;
	
	private EditText mSearch;
	private LinearLayout mSearchLayout;
	
	/**
	 * Factory that passes args1 to the fragment through its arguments Bundle under the key
	 * "agrs1". The framework keeps that Bundle when it recreates the fragment.
	 */
	public static FragmentHome newInstance(String args1) {
        FragmentHome fragment = new FragmentHome();
        Bundle args = new Bundle();
        args.putString("agrs1", args1);
        fragment.setArguments(args);
        return fragment;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		View view = inflater.inflate(R.layout.home_fragment, container, false);
		mSearch = view.findViewById(R.id.search_btn);
		// mActivity is already set here, since onAttach runs before onCreateView. onClick later
		// reads label strings through mContext.
		mContext = mActivity;
		mTextViewTonghua = view.findViewById(R.id.type_tonghua);
		mTextViewErGe = view.findViewById(R.id.type_erge);
		mTextViewXuShi = view.findViewById(R.id.type_xushi);
		mTextViewShuxin = view.findViewById(R.id.type_shuxin);
		mTextViewKaoshi = view.findViewById(R.id.type_kaoshi);
		mTextViewXieWu = view.findViewById(R.id.type_xiewu);
		mTextViewDuhougan = view.findViewById(R.id.type_duhougan);
		mTextViewRiji = view.findViewById(R.id.type_riji);
		mTextViewXieRen = view.findViewById(R.id.type_xieren);
		mTextViewXiejing = view.findViewById(R.id.type_xiejing);
		mTextViewKanTu = view.findViewById(R.id.type_kantu);
		mTextViewXiangxiang = view.findViewById(R.id.type_xiangxiang);
		
		// All twelve labels share this fragment as their listener, so onClick tells them apart by
		// view id.
		mTextViewTonghua.setOnClickListener(this);
		mTextViewErGe.setOnClickListener(this);
		mTextViewXuShi.setOnClickListener(this);
		mTextViewShuxin.setOnClickListener(this);
		mTextViewKaoshi.setOnClickListener(this);
		mTextViewXieWu.setOnClickListener(this);
		mTextViewDuhougan.setOnClickListener(this);
		mTextViewRiji.setOnClickListener(this);
		mTextViewXieRen.setOnClickListener(this);
		mTextViewXiejing.setOnClickListener(this);
		mTextViewKanTu.setOnClickListener(this);
		mTextViewXiangxiang.setOnClickListener(this);
		mSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, SearchActivity.class);
				startActivity(intent);
			}
		});
		
		// Ad visibility comes from the "data" preferences file, which is separate from the "datas"
		// file that holds the language choice.
		sharedPreferencesHelper = new DataUtils(mActivity, "data");
    	mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // When Tools.showAd returns false, the request built above is never sent and the view is
        // set to GONE, so it takes no layout space.
        if(Tools.showAd(sharedPreferencesHelper)) {
	        mAdView.loadAd(adRequest);
	        mAdView.setVisibility(View.VISIBLE);
	        Log.e("gucdxj","no paid");
        } else {
        	mAdView.setVisibility(View.GONE);
        	Log.e("gucdxj","paid");
        }
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override  
    public void onAttach(Activity activity) {  
        super.onAttach(activity);  
        this.mActivity = activity;  
        
    } 
	
	/**
	 * Every branch fills the same intent with a localized label and a type code. For example, a
	 * tap on type_xiewu sends type 1 and type_kantu sends 12. An id matching no branch starts
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(mActivity, WritesDataListActivity.class);
		int id = v.getId();
		if (id == R.id.type_tonghua) {
			intent.putExtra("class", mContext.getResources().getString(R.string.tonghua));
			intent.putExtra("type", 6);
			startActivity(intent);
		} else if (id == R.id.type_erge) {
			intent.putExtra("class", mContext.getResources().getString(R.string.erge));
			intent.putExtra("type", 3);
			startActivity(intent);
		} else if (id == R.id.type_xushi) {
			intent.putExtra("class", mContext.getResources().getString(R.string.xushi));
			intent.putExtra("type", 4);
			startActivity(intent);
		} else if (id == R.id.type_shuxin) {
			intent.putExtra("class", mContext.getResources().getString(R.string.shuxin));
			intent.putExtra("type", 9);
			startActivity(intent);
		} else if (id == R.id.type_kaoshi) {
			intent.putExtra("class", mContext.getResources().getString(R.string.kaoshi));
			intent.putExtra("type", 10);
			startActivity(intent);
		} else if (id == R.id.type_xiewu) {
			intent.putExtra("class", mContext.getResources().getString(R.string.xiewu));
			intent.putExtra("type", 1);
			startActivity(intent);
		} else if (id == R.id.type_duhougan) {
			intent.putExtra("class", mContext.getResources().getString(R.string.duhougan));
			intent.putExtra("type", 11);
			startActivity(intent);
		} else if (id == R.id.type_riji) {
			intent.putExtra("class", mContext.getResources().getString(R.string.riji));
			intent.putExtra("type", 8);
			startActivity(intent);
		} else if (id == R.id.type_xieren) {
			intent.putExtra("class", mContext.getResources().getString(R.string.xieren));
			intent.putExtra("type", 5);
			startActivity(intent);
		} else if (id == R.id.type_xiejing) {
			intent.putExtra("class", mContext.getResources().getString(R.string.xiejing));
			intent.putExtra("type", 2);
			startActivity(intent);
		} else if (id == R.id.type_kantu) {
			intent.putExtra("class", mContext.getResources().getString(R.string.kantu));
			intent.putExtra("type", 12);
			startActivity(intent);
		} else if (id == R.id.type_xiangxiang) {
			intent.putExtra("class", mContext.getResources().getString(R.string.xiangxiang));
			intent.putExtra("type", 7);
			startActivity(intent);
		}
	}
	
    /**
     * Both are assigned in onCreateView. sharedPreferencesHelper wraps the "data" preferences file
     * that Tools.showAd reads.
     */
    private AdView mAdView;
    private DataUtils sharedPreferencesHelper;
}
