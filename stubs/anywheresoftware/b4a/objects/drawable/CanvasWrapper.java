// Stand-in for the B4A runtime's CanvasWrapper, written for this project: only its BitmapWrapper.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.Common;

public class CanvasWrapper {

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {

		/** Decodes the image sampled down by powers of two while it stays at least width x height. */
		public void InitializeSample(String dir, String fileName, int width, int height) throws IOException {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			decode(dir, fileName, options);
			options.inSampleSize = 1;
			while (options.outWidth / (options.inSampleSize * 2) >= width
					&& options.outHeight / (options.inSampleSize * 2) >= height)
				options.inSampleSize *= 2;
			options.inJustDecodeBounds = false;
			setObject(decode(dir, fileName, options));
		}

		private static Bitmap decode(String dir, String fileName, BitmapFactory.Options options) throws IOException {
			try (InputStream in = Common.File.OpenInput(dir, fileName)) {
				return BitmapFactory.decodeStream(in, null, options);
			}
		}
	}
}
