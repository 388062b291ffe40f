// Stand-in for the UltimateListView library, written for this project from main.java's calls (not the
// library's code): an Android ListView whose rows are panels filled by the app's layout and content subs.
package flm.b4a.ultimatelistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;

public class UltimateListViewWrapper extends AbsObjectWrapper<ListView> {
	private BA ba;
	/** Layout name to {layout sub, content sub, row height}. */
	private final HashMap<String, Object[]> layouts = new HashMap<String, Object[]>();
	private final ArrayList<Long> ids = new ArrayList<Long>();
	private final ArrayList<String> itemLayouts = new ArrayList<String>();
	private final Adapter adapter = new Adapter();

	public void Initialize(BA ba, byte dividerHeight, int unused, String eventName, String unused2) {
		this.ba = ba;
		ListView list = new ListView(ba.context);
		list.setAdapter(adapter);
		setObject(list);
	}

	public void AddLayout(String layoutName, String layoutSub, String contentSub, int height, boolean unused) {
		layouts.put(layoutName, new Object[] {layoutSub, contentSub, height});
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void FastScroller(boolean enabled) {
		getObject().setFastScrollEnabled(enabled);
	}

	public void ClearContent(BA ba) {
		ids.clear();
		itemLayouts.clear();
		adapter.notifyDataSetChanged();
	}

	public void BulkAddItems(int count, String layoutName, Object firstId) {
		long first = ((Number) firstId).longValue();
		for (int i = 0; i < count; i++) {
			ids.add(first + i);
			itemLayouts.add(layoutName);
		}
		adapter.notifyDataSetChanged();
	}

	public void JumpTo(int position, boolean smooth) {
		if (smooth)
			getObject().smoothScrollToPosition(position);
		else
			getObject().setSelection(position);
	}

	public int GetFirstVisiblePosition() {
		return getObject().getFirstVisiblePosition();
	}

	private class Adapter extends BaseAdapter {
		public int getCount() {
			return ids.size();
		}

		public Object getItem(int position) {
			return ids.get(position);
		}

		public long getItemId(int position) {
			return ids.get(position);
		}

		/** A row panel is made and filled by the layout sub once, then filled by the content sub for each row it shows. */
		public View getView(int position, View convertView, ViewGroup parent) {
			String layoutName = itemLayouts.get(position);
			Object[] layout = layouts.get(layoutName);
			PanelWrapper panel = new PanelWrapper();
			if (convertView != null && layoutName.equals(convertView.getTag())) {
				panel.setObject((BALayout) convertView);
			} else {
				panel.Initialize(ba, "");
				panel.getObject().setTag(layoutName);
				panel.getObject().setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (Integer) layout[2]));
				ba.raiseEvent2(null, true, (String) layout[0], false, layoutName, panel);
			}
			ba.raiseEvent2(null, true, (String) layout[1], false, ids.get(position), layoutName, panel, position);
			return panel.getObject();
		}
	}
}
