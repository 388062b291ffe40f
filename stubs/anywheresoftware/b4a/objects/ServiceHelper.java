// Stand-in for the B4A runtime's ServiceHelper, written for this project: the app has no starter service.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		/** With no starter service to wait for, the activity posts its own layout wait: true. */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean unused) {
			return true;
		}
	}
}
