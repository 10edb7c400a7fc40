/*
 * Stand-in for the ad network SDK's request: fetches its URL on a worker thread, decodes the
 * body as a bitmap and tells the listener on the main thread.
 */
package com.appflood.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequest {

	public interface Listener {
		void onFailure(int errorcode);

		void onSuccess(HttpRequest request);
	}

	private final String url;
	private Listener listener;
	private Bitmap bitmap;

	/** The type selects what the body is read as; 0, the only one used, is a bitmap. */
	public HttpRequest(String url, byte type) {
		this.url = url;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void start() {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				int code = -1;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					code = connection.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK) {
						InputStream in = connection.getInputStream();
						bitmap = BitmapFactory.decodeStream(in);
						in.close();
					}
					connection.disconnect();
				} catch (Exception e) {
					bitmap = null;
				}
				final int result = code;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (listener == null)
							return;
						if (bitmap != null)
							listener.onSuccess(HttpRequest.this);
						else
							listener.onFailure(result);
					}
				});
			}
		}, "HttpRequest").start();
	}
}
