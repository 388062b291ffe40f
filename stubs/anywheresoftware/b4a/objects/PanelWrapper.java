// Stand-in for the B4A runtime's PanelWrapper, written for this project: a BALayout.
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<BALayout> {

	public void Initialize(BA ba, String eventName) {
		initialize(ba, eventName, new BALayout(ba.context));
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	public ViewWrapper<View> GetView(int index) {
		return AbsObjectWrapper.ConvertToWrapper(new ViewWrapper<View>(), getObject().getChildAt(index));
	}
}
