// Stand-in for the B4A runtime's ViewWrapper, written for this project: a view that raises eventName_click.
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	protected void initialize(final BA ba, String eventName, T view) {
		setObject(view);
		final String sub = eventName.toLowerCase(BA.cul) + "_click";
		if (ba.subExists(sub))
			view.setOnClickListener(v -> ba.raiseEvent(v, sub));
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public Object getTag() {
		return getObject().getTag();
	}
}
