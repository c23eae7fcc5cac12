/*
 * Settings screen fragment whose four rows open a language chooser, an app-rating link, an email
 * composer and a privacy page; the last three are delegated to Tools. onAttach creates the "datas"
 * preferences helper before any view code runs. The language dialog writes the chosen index there
 * under "defaultlanguage", the same key ItemCursorAdapter reads to decide whether titles are
 * converted. The font_tv label is set in onCreateView from "chinesefont" and then reset in
 * onResume from "defaultlanguage", so the latter is what the user sees.
 */
package com.gallevia.zuowen;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class FragmentSettings extends Fragment
	implements View.OnClickListener{
	
	private LinearLayout mFontLayout;
	private LinearLayout mRateAppLayout;
	private LinearLayout mContactUsLayout;
	private LinearLayout mPrivacyLayout;
	/**
	 * Helper over the "datas" preferences file. It is created in onAttach so that onCreateView and
	 * onResume can read it.
	 */
	private DataUtils mDataUtils;
	
	private TextView mChinese;
	private Activity mActivity;
	
	public static FragmentSettings newInstance(String args1) {
        FragmentSettings fragment = new FragmentSettings();
        Bundle args = new Bundle();
        args.putString("agrs1", args1);
        fragment.setArguments(args);
        return fragment;
    }
	
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.settings, container, false);
		mFontLayout = view.findViewById(R.id.language_menu);
		mRateAppLayout = view.findViewById(R.id.rate_menu);
		mContactUsLayout = view.findViewById(R.id.contact_menu);
		mPrivacyLayout = view.findViewById(R.id.privacy_menu);
		mChinese = view.findViewById(R.id.font_tv);
		mFontLayout.setOnClickListener(this);
		mRateAppLayout.setOnClickListener(this);
		mContactUsLayout.setOnClickListener(this);
		mPrivacyLayout.setOnClickListener(this);
		setChineseFont();
		sharedPreferencesHelper = new DataUtils(mActivity, "data");
    	mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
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
	public void onResume(){
    	super.onResume();
    	// Index 0 means simplified and any other stored value means traditional, matching the
    	// order of the dialog's items.
    	if(mDataUtils.getInt("defaultlanguage", 0) == 0) {
    		mChinese.setText(mActivity.getResources().getString(R.string.simple_chinese));
    	} else {
    		mChinese.setText(mActivity.getResources().getString(R.string.traditional_chinese));
    	}
    }
    
    @Override  
    public void onAttach(Activity activity) {
    	super.onAttach(activity);  
    	this.mActivity = activity;  
    	mDataUtils = new DataUtils(mActivity, "datas");
    } 
    
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// All four rows share this listener, so each is recognised by its view id.
		if (id == R.id.language_menu) {
			setChineseFontSetting();
		} else if (id == R.id.rate_menu) {
			Tools.rateMarketApp(mActivity.getPackageName(), mActivity);
		} else if (id == R.id.contact_menu) {
			Tools.sendEmail(mActivity);
		} else if (id == R.id.privacy_menu) {
			Tools.goToPrivacyInternet(mActivity);
		}
	}
	
	private void setChineseFont(){
		// Reads a separate key that defaults to 1. Only a stored 2 selects the traditional label,
		// so an absent key shows simplified.
		int chinesefont = mDataUtils.getInt("chinesefont", 1);
		if(chinesefont == 2) {
			mChinese.setText(mActivity.getResources().getString(R.string.traditional_chinese));
		} else {
			mChinese.setText(mActivity.getResources().getString(R.string.simple_chinese));
		}
	}
	
	private void setChineseFontSetting() {
		// Item order fixes the stored index: position 0 is simplified and position 1 is
		// traditional, so choosing the second item stores 1.
		String[] languages = new String[] {getResources().getString(R.string.simple_chinese), getResources().getString(R.string.traditional_chinese)};
		
	    // Preselects the saved choice, or the first item when nothing was stored.
	    int defaultValue = mDataUtils.getInt("defaultlanguage", 0);
	    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
	    builder.setTitle(getResources().getString(R.string.set_language));
	    builder.setSingleChoiceItems(languages, defaultValue,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The choice is saved as soon as it is selected, with no confirm step. The label
				// is updated directly so it matches without waiting for the next onResume.
				mDataUtils.putInt("defaultlanguage", which);
				if(which == 0) {
					mChinese.setText(mActivity.getResources().getString(R.string.simple_chinese));
				} else {
					mChinese.setText(mActivity.getResources().getString(R.string.traditional_chinese));
				}
				dialog.dismiss();
			}
		});
	    // The positive button carries the cancel text and only closes the dialog, leaving the
	    // stored value unchanged.
	    builder.setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	    builder.show();
	}
	
	private AdView mAdView;
    private DataUtils sharedPreferencesHelper;
}
