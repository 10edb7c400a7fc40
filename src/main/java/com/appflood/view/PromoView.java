/*
 * Draws a promotional card scaled to screen density: a rounded light background, a large image in
 * the top-left, a button-shaped bitmap below it at the right edge, and a bold title plus a plain
 * description beside the button. The constructor converts every dp size to pixels once and starts
 * an asynchronous download of the button bitmap. onDraw rebuilds all rectangles from the current
 * view size on each pass, so the layout follows resizes. The image, title and description come
 * from fields this class does not declare.
 */
package com.appflood.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.appflood.config.Config;
import com.appflood.net.HttpRequest;
import com.appflood.util.Logger;
import com.appflood.util.Size;

public final class PromoView extends PromoBaseView {
	
	private RectF bgRect;
	private RectF imageRect;
	private Rect buttonRect;
	/**
	 * Base image and button sizes in dp; the constructor scales them to pixels once.
	 */
	private Size imageSize = new Size(421, 206);
	private Size buttonSize = new Size(104, 40);
	private int padding = 13;
	private float titleSize = 20;
	private int bodySize = 16;
	private int spacing = 25;
	private Paint bgPaint = new Paint();
	private int inset = 0;
	private Bitmap iconBitmap;

	/**
	 * dstDensity multiplies every dp value, truncating to int; at density 1.5, padding 13 becomes
	 * 19 and titleSize 20 becomes 30.
	 */
	public PromoView(Context context,float dstDensity,int insetDp) {
		super(context);
		imageSize.scale(dstDensity);
		buttonSize.scale(dstDensity);
		padding = (int) (padding * dstDensity);
		titleSize = (int) (titleSize * dstDensity);
		bodySize = (int) (bodySize * dstDensity);
		spacing = (int) (spacing * dstDensity);
		inset = (int) (insetDp * dstDensity);
		
        // The button bitmap loads in the background, so the view is drawn before it exists.
        HttpRequest request = new HttpRequest(Config.resourceBase + Config.downloadImage, (byte) 0);
        request.setListener(new HttpRequest.Listener() {
            @Override
            public void onFailure(int errorcode) {
                Logger.d("failed to download download png");
            }

            @Override
            public void onSuccess(HttpRequest request) {
                // Assigned from the request callback; until this runs, iconBitmap stays null.
                iconBitmap = request.getBitmap();
            }
        });
        request.start();
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try{
		    int x = inset;
		    int y = inset;
		    // The inset is removed from both sides, so the card sits inset pixels in from every
		    // edge.
		    int innerWidth = getWidth()-inset*2;
		    int innerHeight = getHeight()-inset*2;
			bgRect = new RectF(x, y, inset+innerWidth,inset+innerHeight);
			imageRect = new RectF(inset+padding, inset+padding, inset+padding + (int) imageSize.width, inset+padding + (int) imageSize.height);
			// The button's right edge is 2 px past the image's right edge, and it is centred in
			// the gap below the image. With inset 0, padding 13, image height 206 and view height
			// 300, image bottom is 219, the gap is (300-219-40)/2 = 20.5, and the top becomes
			// (int)239.5 = 239.
			buttonRect = new Rect((int)(imageRect.right + 2 - (int) buttonSize.width), (int)(imageRect.bottom + (inset+innerHeight - (imageRect.bottom) - (int)buttonSize.height) / 2), (int)imageRect.right+2, (int) buttonSize.height + (int)(imageRect.bottom + (inset+innerHeight - (imageRect.bottom) - (int)buttonSize.height) / 2));
			
			bgPaint.setColor(0xfff7f8fd);
	        bgPaint.setStyle(Paint.Style.FILL);
			canvas.drawRoundRect(bgRect, 3, 3, bgPaint);
			
			if(image!=null)
			canvas.drawBitmap(image, null, imageRect, null);
			
			Paint textPaint = new Paint();
			
			textPaint.setAntiAlias(true);
			textPaint.setColor(0xff555f74);
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
			textPaint.setTextSize(titleSize);
			textPaint.setTextAlign(Paint.Align.LEFT);
			if(title!=null){
				Rect titleBounds = new Rect();
				textPaint.getTextBounds(title, 0, title.length(), titleBounds);
				// Left-aligned with the image, with the baseline two thirds of the text height
				// below the button's top.
				canvas.drawText(title, imageRect.left, buttonRect.top + (titleBounds.height() * 2) / 3, textPaint);
			}
			if(description!=null){
				textPaint.setTypeface(Typeface.DEFAULT);
				textPaint.setTextSize(bodySize);
				// The description's baseline sits on the button's bottom edge, so the two text
				// lines span the button's height.
				canvas.drawText(description, imageRect.left, buttonRect.bottom, textPaint);
			}
			canvas.drawBitmap(iconBitmap,null,buttonRect,null);
		}catch(Throwable e){
		}
	}

}
