package com.appflood.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.appflood.config.Config;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example: a PromoView drawn onto a bitmap, its button image fetched by the SDK stand-in from a
 * server on this machine. The canvas notes what is drawn where, which holds in Robolectric's
 * default LEGACY graphics (where a canvas paints no pixels) as in NATIVE.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoViewExampleTest {
	private static final int BUTTON_COLOUR = 0xff2e86de;

	/** A canvas over a bitmap that also keeps the last bitmap drawn into a rect. */
	static class NotingCanvas extends Canvas {
		Bitmap drawn;
		Rect where;

		NotingCanvas(Bitmap target) {
			super(target);
		}

		@Override
		public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, android.graphics.Paint paint) {
			super.drawBitmap(bitmap, src, dst, paint);
			drawn = bitmap;
			where = new Rect(dst);
		}
	}

	@Test
	public void drawsTheButtonImageFetchedFromTheServer() throws Exception {
		BufferedImage png = new BufferedImage(104, 40, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < 104; x++)
			for (int y = 0; y < 40; y++)
				png.setRGB(x, y, BUTTON_COLOUR);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(png, "png", bytes);

		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/" + Config.downloadImage, exchange -> {
			exchange.sendResponseHeaders(200, bytes.size());
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes.toByteArray());
			}
		});
		server.start();
		String base = Config.resourceBase;
		try {
			Config.resourceBase = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			PromoView view = new PromoView(RuntimeEnvironment.getApplication(), 1f, 0);
			view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, 480, 320);

			NotingCanvas canvas = new NotingCanvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
			// Until the download's listener has run on the main looper, no button is drawn.
			for (long end = System.currentTimeMillis() + 10000; canvas.drawn == null
					&& System.currentTimeMillis() < end; Thread.sleep(20)) {
				shadowOf(Looper.getMainLooper()).idle();
				view.draw(canvas);
			}
			assertNotNull("button image never drawn", canvas.drawn);
			// Right edge 2 px past the 421 px image at 13; centred below the image, which is 206 px
			// high from 13 down to 219.
			assertEquals(new Rect(332, 249, 436, 289), canvas.where);
			assertEquals(104, canvas.drawn.getWidth());
			assertEquals(BUTTON_COLOUR, canvas.drawn.getPixel(50, 20));
		} finally {
			Config.resourceBase = base;
			server.stop(0);
		}
	}
}
