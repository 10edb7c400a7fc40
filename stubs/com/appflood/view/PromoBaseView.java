/*
 * Stand-in for the ad network SDK's promo view base: a plain View holding the promo's image,
 * title and description.
 */
package com.appflood.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public class PromoBaseView extends View {
	protected Bitmap image;
	protected String title;
	protected String description;

	public PromoBaseView(Context context) {
		super(context);
	}
}
