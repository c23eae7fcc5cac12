package com.gallevia.zuowen;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * This observes the process lifecycle to know when the whole app comes to the foreground. It also
 * observes activity callbacks to know which activity to show the app open ad on.
 */
public class InstanseApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

	private static final String TAG = "gallevia";
	private AppOpenAdManager appOpenAdManager;
	private Activity currentActivity;
	private DataUtils sharedPreferencesHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		this.registerActivityLifecycleCallbacks(this);

		sharedPreferencesHelper = new DataUtils(this, "data");

		Log.d(TAG, "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // onStart below fires once each time the app as a whole returns to the foreground, not on
        // every activity start.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        appOpenAdManager = new AppOpenAdManager();
        saveFirstTime();
	}

	/*----------------------------set the first time in app-----------------------*/
	private void saveFirstTime() {
		// 1 marks "never stored". The first launch stores the current time in seconds, for example
		// 1234567890123 ms becomes 1234567890. Later launches keep that first value.
		long time = sharedPreferencesHelper.getLong("time", 1l);
		if (time == 1l) {
			time = (System.currentTimeMillis()) / 1000;
			sharedPreferencesHelper.putLong("time", time);
		}
	}

	/** LifecycleObserver method that shows the app open ad when the app moves to the foreground. */
	@Override
	public void onStart(LifecycleOwner owner) {
		DefaultLifecycleObserver.super.onStart(owner);
		// Show the ad (if available) when the app moves to foreground.
		appOpenAdManager.showAdIfAvailable(currentActivity);
	}

	public void loadAd(Activity activity) {
		appOpenAdManager.loadAd(activity);
	}

	public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
		appOpenAdManager.showAdIfAvailable(activity, onShowAdCompleteListener);
	}

	/** ActivityLifecycleCallback methods. */
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

	@Override
	public void onActivityStarted(Activity activity) {
		// Updating the currentActivity only when an ad is not showing.
		if (!appOpenAdManager.isShowingAd) {
			// This keeps the app's own activity as the target, so the ad's full-screen activity is
			// never recorded here.
			currentActivity = activity;
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {}

	@Override
	public void onActivityStopped(Activity activity) {}

	@Override
	public void onActivityPaused(Activity activity) {}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

	@Override
	public void onActivityDestroyed(Activity activity) {}

	/** Inner class that loads and shows app open ads. */
	private class AppOpenAdManager {

	/**
	* Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
	*/
	private long loadTime = 0;

	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	private boolean isLoadingAd = false;
	private boolean isShowingAd = false;
	private AppOpenAd appOpenAd = null;

	private static final String LOG_TAG = "AppOpenAdManager";

	/** Constructor. */
	public AppOpenAdManager() {}

		/**
		 * At most one load is in flight and at most one unexpired ad is cached. Nothing loads when
		 * Tools.showAd says ads are off, the same check the banners use.
		 */
		private void loadAd(Context context) {
			// Do not load ad if there is an unused ad or one is already loading.
			if(isLoadingAd || isAdAvailable()) {
				return;
			}
			if(!Tools.showAd(sharedPreferencesHelper)) {
				return;
			}
			// The flag is set before the asynchronous load so repeated calls return early. Both
			// load callbacks clear it, including on failure, so a later call can retry.
			isLoadingAd = true;
			AdRequest request = new AdRequest.Builder().build();
			AppOpenAd.load(
			context,
			AD_UNIT_ID,
			request,
			new AppOpenAd.AppOpenAdLoadCallback() {
				@Override
				public void onAdLoaded(AppOpenAd ad) {
					appOpenAd = ad;
					isLoadingAd = false;
					loadTime = (new Date()).getTime();
					Log.d(LOG_TAG, "onAdLoaded.");
				}

				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError) {
					isLoadingAd = false;
					Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
				}
			});
		}

	/** Check if ad was loaded less than n hours ago. */
	private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
		// Times are in milliseconds. With numHours 4 the limit is 14400000, so an ad loaded five
		// hours ago (18000000) counts as expired.
		long dateDifference = (new Date()).getTime() - this.loadTime;
		long numMilliSecondsPerHour = 3600000;
		return (dateDifference < (numMilliSecondsPerHour * numHours));
	}

	/** Check if ad exists and can be shown. */
	private boolean isAdAvailable() {
		// An ad is usable only within 4 hours of loading. An expired ad also blocks nothing in
		// loadAd, so a fresh one is fetched.
		return (
			appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4));
	}

	/**
	 * This overload is used on foreground events, where nothing waits for the ad to finish.
	 */
	private void showAdIfAvailable(final Activity activity) {
		showAdIfAvailable(
			activity,
		new OnShowAdCompleteListener() {
			@Override
			public void onShowAdComplete() {}
			});
	}

	private void showAdIfAvailable(
		final Activity activity,
		OnShowAdCompleteListener onShowAdCompleteListener) {
	// If the app open ad is already showing, do not show the ad again.
		if(isShowingAd) {
			Log.d(LOG_TAG, "The app open ad is already showing.");
			return;
		}
	// If the app open ad is not available yet, invoke the callback then load the ad.
		if(!isAdAvailable()) {
			Log.d(LOG_TAG, "The app open ad is not ready yet.");
			// The listener fires immediately when no ad is ready, so callers never wait on a load.
			onShowAdCompleteListener.onShowAdComplete();
			loadAd(currentActivity);
			return;
		}
		Log.d(LOG_TAG, "Will show ad.");
		appOpenAd.setFullScreenContentCallback(
		new FullScreenContentCallback() {
			@Override
			public void onAdDismissedFullScreenContent() {
			// Called when full screen content is dismissed.
			// Set the reference to null so isAdAvailable() returns false.
				appOpenAd = null;
				// Clearing the ad ensures each loaded ad is shown at most once; the next one is
				// preloaded just below.
				isShowingAd = false;

				Log.d(LOG_TAG, "onAdDismissedFullScreenContent.");
				onShowAdCompleteListener.onShowAdComplete();
				loadAd(activity);
			}

			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {
				// Called when fullscreen content failed to show.
				// Set the reference to null so isAdAvailable() returns false.
				appOpenAd = null;
				isShowingAd = false;
				Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
				onShowAdCompleteListener.onShowAdComplete();
				loadAd(activity);
			}
			@Override
			public void onAdShowedFullScreenContent() {
			// Called when fullscreen content is shown.
				Log.d(LOG_TAG, "onAdShowedFullScreenContent.");
			}
		});
			// The flag is set before show so a foreground event during display returns early. It
			// is cleared only in the dismiss and failure callbacks.
			isShowingAd = true;
			appOpenAd.show(activity);
		}
	}

	/** Interface definition for a callback to be invoked when an app open ad is complete. */
	public interface OnShowAdCompleteListener {
		/**
		 * Called exactly once per show request: right away when no ad is ready, otherwise after
		 * dismissal or failure.
		 */
		void onShowAdComplete();
	}
}
