// Stand-in for the B4A runtime's CSBuilder, written for this project: builds a CharSequence with image spans.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class CSBuilder extends AbsObjectWrapper<CharSequence> {

	public CSBuilder Initialize() {
		setObject(new SpannableStringBuilder());
		return this;
	}

	private SpannableStringBuilder text() {
		return (SpannableStringBuilder) getObject();
	}

	public CSBuilder Image(Bitmap bitmap, int width, int height, boolean alignBaseline) {
		BitmapDrawable drawable = new BitmapDrawable(BA.applicationContext.getResources(), bitmap);
		drawable.setBounds(0, 0, width, height);
		int start = text().length();
		text().append('.');
		text().setSpan(new ImageSpan(drawable, alignBaseline ? DynamicDrawableSpan.ALIGN_BASELINE : DynamicDrawableSpan.ALIGN_BOTTOM),
				start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return this;
	}

	public CSBuilder Append(CharSequence more) {
		text().append(more);
		return this;
	}

	/** Each span here is closed where it is made, so none is left open. */
	public CSBuilder PopAll() {
		return this;
	}
}
