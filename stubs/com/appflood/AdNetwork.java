/*
 * Stand-in for the ad network SDK, which can't be had: each call only logs what the SDK would
 * show or do. It shows nothing and grants no tokens.
 */
package com.appflood;

import android.util.Log;

public final class AdNetwork {
	public static final String TAG = "AdNetwork";

	private AdNetwork() {
	}

	public static void showFeatured() {
		Log.i(TAG, "would show the featured full-screen ad");
	}

	public static void showOffers() {
		Log.i(TAG, "would show the offer wall");
	}

	public static void cacheAds() {
		Log.i(TAG, "would preload ads");
	}

	public static void showBanner() {
		Log.i(TAG, "would show the banner");
	}

	public static void hideBanner() {
		Log.i(TAG, "would hide the banner");
	}

	/** The real SDK would report tokens earned from offers; the stand-in grants none. */
	public static void updateTap() {
		Log.i(TAG, "would check for tokens earned from offers; none granted");
	}
}
