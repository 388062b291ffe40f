// Stand-in for the B4A runtime's keywords, written for this project from its callers (not the maker's code).
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static float Density = 1;

	public static boolean Not(boolean value) {
		return !value;
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static int DipToCurrent(int length) {
		return (int) (length * Density);
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getWidth() * percent / 100);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getHeight() * percent / 100);
	}

	public static Object Sender(BA ba) {
		return ba.sharedProcessBA.sender;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
		try (InputStream in = File.OpenInput(dir, fileName)) {
			// An image that does not decode leaves the wrapper holding null, so IsInitialized
			// gives false, unlike B4A, whose LoadBitmap throws when the bitmap cannot be loaded.
			return AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), BitmapFactory.decodeStream(in));
		}
	}

	/** Shows the items on the current activity; a pick or a cancel raises inputlist_result with the dialog as sender. */
	public static Object InputListAsync(List items, CharSequence title, int checkedItem, final BA ba, boolean cancelable) {
		CharSequence[] texts = new CharSequence[items.getObject().size()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = BA.ObjectToCharSequence(items.getObject().get(i));
		AlertDialog dialog = new AlertDialog.Builder(ba.sharedProcessBA.activityBA.get().context)
				.setTitle(title)
				.setCancelable(cancelable)
				.setSingleChoiceItems(texts, checkedItem, (d, which) -> {
					d.dismiss();
					ba.raiseEvent(d, "inputlist_result", which);
				})
				.setOnCancelListener(d -> ba.raiseEvent(d, "inputlist_result", -3))
				.create();
		Msgbox.visibleDialog = dialog;
		dialog.show();
		return dialog;
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object sender) {
		ba.sharedProcessBA.waiting.add(new Object[] {event.toLowerCase(BA.cul), sender, sub});
	}

	public static class Colors {
		public static final int White = Color.WHITE;

		public static int RGB(int r, int g, int b) {
			return Color.rgb(r, g, b);
		}
	}

	public static class Gravity {
		public static final int FILL = android.view.Gravity.FILL;
		public static final int CENTER = android.view.Gravity.CENTER;
		public static final int LEFT = android.view.Gravity.LEFT;
		public static final int CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL;
	}

	public static class Bit {
		public static int Or(int a, int b) {
			return a | b;
		}
	}

	public static class File {
		private static final String ASSETS = "AssetsDir";

		public static String getDirAssets() {
			return ASSETS;
		}

		public static String getDirInternal() {
			return BA.applicationContext.getFilesDir().toString();
		}

		public static String getDirDefaultExternal() {
			return BA.applicationContext.getExternalFilesDir(null).toString();
		}

		/**
		 * This checks only a path on disk, so for DirAssets it looks for a relative folder of that
		 * name and finds no packaged asset, unlike B4A, whose File.Exists also looks in the
		 * assets.
		 */
		public static boolean Exists(String dir, String fileName) {
			return new java.io.File(dir, fileName).exists();
		}

		public static boolean Delete(String dir, String fileName) {
			return new java.io.File(dir, fileName).delete();
		}

		public static InputStream OpenInput(String dir, String fileName) throws IOException {
			if (ASSETS.equals(dir))
				return BA.applicationContext.getAssets().open(fileName);
			return new FileInputStream(new java.io.File(dir, fileName));
		}

		public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
			try (InputStream in = OpenInput(dirSource, fileSource);
					OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget))) {
				in.transferTo(out);
			}
		}

		public static Map ReadMap(String dir, String fileName) throws IOException {
			Properties p = new Properties();
			try (InputStream in = OpenInput(dir, fileName)) {
				p.load(in);
			}
			Map map = new Map();
			map.Initialize();
			map.getObject().putAll(p);
			return map;
		}

		public static void WriteMap(String dir, String fileName, Map map) throws IOException {
			Properties p = new Properties();
			p.putAll(map.getObject());
			try (OutputStream out = new FileOutputStream(new java.io.File(dir, fileName))) {
				p.store(out, null);
			}
		}
	}
}
