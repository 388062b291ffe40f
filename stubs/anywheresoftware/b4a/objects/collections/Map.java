// Stand-in for the B4A runtime's Map, written for this project: a java.util.HashMap.
package anywheresoftware.b4a.objects.collections;

import java.util.HashMap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class Map extends AbsObjectWrapper<java.util.Map<Object, Object>> {

	public void Initialize() {
		setObject(new HashMap<Object, Object>());
	}

	public void Put(Object key, Object value) {
		getObject().put(key, value);
	}

	public Object GetDefault(Object key, Object defaultValue) {
		return getObject().getOrDefault(key, defaultValue);
	}
}
