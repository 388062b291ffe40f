/*
 * An Android activity that lists entries from a bundled SQLite database side by side in two chosen
 * languages, with a picture and a number on each row, and plays a sound asset when a name is
 * tapped. onCreate installs a full-screen layout, and WaitForLayout polls until that layout has a
 * size. afterFirstLayout then builds activityBA and runs the process globals, then the activity
 * globals. After that it passes "activity_create" and then "activity_resume" to processBA. The
 * static methods below hold the screen logic and reach the live views through mostCurrent, so they
 * rely on that call order. Language choices, sort order and list position persist through
 * statemanager across pause and resume.
 */
package uk.co.lanvevan.speakpokenames;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Every Android lifecycle callback forwards to processBA, through runHook or an event name. The
 * list and header state lives in static fields, so it is shared by every instance in the process.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. The static
	 * screen methods dereference it, so they must only run while an instance is current.
	 */
	public static main mostCurrent;
	/**
	 * Reset in each onCreate so that WaitForLayout proceeds for that instance, then set once the
	 * layout has a size so that later polls stop.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed as the first-time flag to activity_create and cleared right after it. The media
	 * player setup and the database copy therefore happen only on the first create in the process.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so that the process-wide defaults are set once and are not
     * reset when the activity is recreated.
     */
    private static boolean processGlobalsRun = false;
    /**
     * Holds four XOR keys for decodeString. The first three are filled once per process, and slot
     * 3 is overwritten on every call.
     */
    private static byte[][] xorKeys;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Refers to an instance that paused without finishing. A later onCreate in the same process
     * finishes it, so only one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still dispatches the pause event but keeps mostCurrent and does not mark
     * the activity as paused.
     */
    public static boolean dontPause;
    /**
     * A null value means the lookup has not been made yet. The first key press fills it so that
     * later presses skip the lookup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// processBA is null only on the first create in the process. That branch builds it, loads
		// the handler subs of this class and records the display density. Any later create instead
		// finishes a lingering previous instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "uk.co.lanvevan.speakpokenames", "uk.co.lanvevan.speakpokenames.main");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
				BA.LogInfo("Killing previous instance (main).");
				previous.finish();
			}
		}
		// The activity stays marked as paused until afterFirstLayout, or a posted ResumeMessage,
		// clears the flag.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		// full screen without a title bar
		getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Drops the reference to the old activity-level BA. The new one is only assigned once the
		// layout has a size.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout waitForLayout = new WaitForLayout();
		// When the starter call returns true, polling for the layout starts after 5 ms. When it
		// returns false, the runnable has been handed to that call and is not posted here.
		if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, true))
			BA.handler.postDelayed(waitForLayout, 5);
	}

	/**
	 * Polls on the main handler every 5 ms until the layout reports a non-zero width. For example,
	 * if the width is 0 on the first two runs, the third run, about 10 ms later, proceeds. It
	 * exits early if another poll already finished, or if no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout params to the measured pixel size before any views are added.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}

	/**
	 * The order matters: activityBA and the activity wrapper come first, then the process globals,
	 * then the globals, then create, then resume. mostCurrent is checked twice because a newer
	 * instance can become current while the create handler runs.
	 */
	private void afterFirstLayout() {
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "uk.co.lanvevan.speakpokenames", "uk.co.lanvevan.speakpokenames.main");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		Msgbox.isDismissing = false;
		if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			// In shell mode only, a SHELL event is sent once, followed by a CREATE event that
			// carries the BA objects, the density and this instance.
			processBA.raiseEvent2(null, true, "CREATE", true, "uk.co.lanvevan.speakpokenames.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
		// Process globals must exist before activity_create runs, because it uses _mp, _db and the
		// language arrays. The globals create the view wrappers and the dip sizes that the same
		// handler needs.
		initializeProcessGlobals();
		initializeGlobals();

		BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current during activity_create, the resume step is skipped
		// for this one.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (main) Resume **");
		processBA.raiseEvent(null, "activity_resume");
		// Before API 11 there is no invalidateOptionsMenu, so the call is made only on newer
		// levels and through reflection. Any failure is only printed.
		if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Items collect lazily here and become real menu entries only in onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
			// The action bar home button is enabled only when a handler for the home click exists.
			// Reflection keeps this working on levels without an ActionBar.
			if (processBA.subExists("activity_actionbarhomeclick")) {
				Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
						getClass().getMethod("getActionBar").invoke(this), true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A hook that returns true takes over the menu completely, so the collected items are not
		// added.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		// Returning false tells Android not to show a menu when no items were added.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) {
				try {
					if (bmi.addToBar) {
						// The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item goes on the
						// action bar when space allows.
						MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased before use, so the listener raises names such as
			// "name_click" in lower case.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the action bar home item is handled here. Every other item goes through its own
		// click listener.
		if (item.getItemId() == android.R.id.home) {
			processBA.raiseEvent(null, "activity_actionbarhomeclick");
			return true;
		}
		else
			return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		processBA.runHook("onstart", this, null);
	}

	@Override
	protected void onStop() {
		super.onStop();
		processBA.runHook("onstop", this, null);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (processBA.subExists("activity_windowfocuschanged"))
			processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}

	/**
	 * Raises the stored event name plus "_click", with the item title as the sender. It always
	 * returns true, which marks the click as consumed.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}

	public static Class<?> getObject() {
		return main.class;
	}

	public Common __c = null;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A hook that claims the key stops all further handling. Otherwise the key goes to
		// activity_keypress when that handler exists, and then to the default Android handling.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above, the back key is reported as handled at once, and the event runs
			// on the next loop turn. Any finish() then happens outside the key dispatch.
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
				// the back key is handled on the next message loop turn
				HandleKeyDelayed handleKey = new HandleKeyDelayed();
				handleKey.kc = keyCode;
				BA.handler.post(handleKey);
				return true;
			}
			else {
				boolean handled = new HandleKeyDelayed().runDirectly(keyCode);
				if (handled)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result counts as consumed. A false result for the back key finishes the
		 * activity. A false result for any other key returns false, so onKeyDown falls back to the
		 * default handling.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
				return true;
			}
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// As with keypress, a null or true result consumes the key up. Only an explicit false
			// lets Android handle it.
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the newest one.
		this.setIntent(intent);
		processBA.runHook("onnewintent", this, new Object[] {intent});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Returns early when create has not finished, because _activity is still null then. It
		// also returns early when this instance is no longer the current one.
		if (_activity == null)
			return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
		if (!dontPause)
			BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
		else
			BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
		if (mostCurrent != null)
			processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		if (!dontPause) {
			processBA.setActivityPaused(true);
			mostCurrent = null;
		}

		// An instance that is paused but not finishing is remembered, so the next onCreate can
		// finish it.
		if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
		Msgbox.isDismissing = false;
		processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the reference so that a destroyed instance is never finished again by a later
		// create.
		previousOne = null;
		processBA.runHook("ondestroy", this, null);
	}

	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		Msgbox.isDismissing = false;
		if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
			// Resume is deferred to the next handler turn, which lets it be skipped if another
			// instance took over in between.
			ResumeMessage rm = new ResumeMessage(mostCurrent);
			BA.handler.post(rm);
		}
		processBA.runHook("onresume", this, null);
	}

	/**
	 * Holds the activity weakly so that a pending message does not keep a closed instance alive.
	 * It acts only if that activity is still mostCurrent when the message runs.
	 */
	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
			main current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
			BA.LogInfo("** Activity (main) Resume **");
			if (current != mostCurrent)
				return;
			processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result goes to processBA first. The hook receives only the request and result codes,
		// not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
		processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}

	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
	}

	/**
	 * Raises one event per permission, paired with whether its grant code is 0, which is
	 * PackageManager.PERMISSION_GRANTED. The loop indexes both arrays by the permissions length.
	 */
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		for (int i = 0; i < permissions.length; i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
			processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
		}
	}

	/**
	 * Only this activity is checked, so the result equals mostCurrent being non-null.
	 */
	public static boolean isAnyActivityVisible() {
		boolean vis = false;
		vis = vis | (main.mostCurrent != null);
		return vis;
	}

/**
 * Default language indexes into _lang_name and _lang_tla. Index 0 is "English", and
 * _process_globals sets the other one to 4, "Japanese".
 */
public static int _ilang_eng = 0;
public static int _ilang_jap = 0;
/**
 * _lang_name and _lang_tla are parallel six-entry arrays. _lang_tla supplies the database column
 * names, the flag file suffix and the prefix of the sound tags.
 */
public static String[] _lang_name = null;
public static String[] _lang_tla = null;
public static int _lang1index = 0;
public static int _lang2index = 0;
/**
 * This is the first visible row to restore. It is saved on pause, read on resume and reset to 0
 * when the sort changes.
 */
public static int _listposition = 0;
public static boolean _sortbynumber = false;
public static anywheresoftware.b4a.objects.MediaPlayerWrapper _mp = null;
/**
 * Owned by _reloadlist, which closes and replaces it. _ulv_content reads rows from it by index, so
 * it must stay open while the list is shown.
 */
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
public static anywheresoftware.b4a.sql.SQL _db = null;
public static int _requireddbversion = 0;
/**
 * A static loop counter shared by the flag loading in _activity_create and the choice loop in
 * SelectLanguage.
 */
public static int _flagindex = 0;
public static String _dbpath = "";
public static int _defaultcolwidth = 0;
/**
 * Sizes in pixels. _icon_size is 25 dip and sets the header height. _smallicon is 50 dip and sets
 * the row height. _colwidth is 96 dip. The flag and label widths are computed from the screen
 * width in _activity_create.
 */
public static int _colwidth = 0;
public static int _flagwidth = 0;
public static int _labelwidth = 0;
public static int _smallicon = 0;
public flm.b4a.ultimatelistview.UltimateListViewWrapper _listview = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel = null;
public anywheresoftware.b4a.objects.LabelWrapper _langlabel1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _langlabel2 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _flag1image = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _flag2image = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _sortimage = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _flagbitmaps = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _sortnumberbitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _sortnamebitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _helpbitmap = null;
public uk.co.lanvevan.speakpokenames.dbutils _dbutils = null;
public uk.co.lanvevan.speakpokenames.statemanager _statemanager = null;
public static int _icon_size = 0;
public static String  _activity_create(boolean _firsttime) throws Exception{
// Example: if PerXToCurrent(100) gives 800 and _colwidth is 192, then _flagwidth = 800/8 = 100 and
// _labelwidth = (800-100-192)/2 = 254. This step needs _colwidth, which is set when the globals
// run.
_flagwidth = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)8);
_labelwidth = (int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-_flagwidth-_colwidth)/(double)2);
_dbpath = "";
if (_firsttime==anywheresoftware.b4a.keywords.Common.True) { 
_mp.Initialize();
 };
if (_firsttime==anywheresoftware.b4a.keywords.Common.True) { 
// The database is copied from the assets and opened on the first create only. A later create keeps
// using the open _db.
_dbpath = mostCurrent._dbutils._copydbfromassets(mostCurrent.activityBA,"names.db",anywheresoftware.b4a.keywords.Common.True);
_db.Initialize(_dbpath,"names.db",anywheresoftware.b4a.keywords.Common.False);
// an outdated database is replaced by a fresh copy
if (_readdbversion()<_requireddbversion) { 
_db.Close();
anywheresoftware.b4a.keywords.Common.File.Delete(_dbpath,"names.db");
_dbpath = mostCurrent._dbutils._copydbfromassets(mostCurrent.activityBA,"names.db",anywheresoftware.b4a.keywords.Common.True);
_db.Initialize(_dbpath,"names.db",anywheresoftware.b4a.keywords.Common.False);
 };
 };
// Loops from 0 to 5 inclusive, filling all six bitmaps. Each loads "FLAG_" plus the language code
// plus ".png", sampled at _icon_size.
for (_flagindex = 0;_flagindex <= 5;_flagindex++) {
mostCurrent._flagbitmaps[_flagindex].InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"FLAG_"+_lang_tla[_flagindex]+".png",_icon_size,_icon_size);
 }
mostCurrent._sortnumberbitmap.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"SortNumber.png",_icon_size,_icon_size);
mostCurrent._sortnamebitmap.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"SortName.png",_icon_size,_icon_size);
mostCurrent._helpbitmap.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"help.png",_icon_size,_icon_size);
// header bar with sort button, flags and language names
mostCurrent._panel.Initialize(mostCurrent.activityBA,"");
mostCurrent._panel.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(32,32,32));
// Example with _flagwidth 100, _labelwidth 254, _icon_size 50 and _smallicon 100: the sort icon
// sits at 0, flag 1 at 100, label 1 at 150 with width 204, flag 2 at 454 and label 2 at 504 with
// width 204.
mostCurrent._activity.AddView(mostCurrent._panel.getObject(),0,0,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,mostCurrent.activityBA),_icon_size);
// The event prefix "vwSort" routes taps to _vwsort_click. The prefixes "lblLang1" and "lblLang2"
// below route taps to _lbllang1_click and _lbllang2_click.
mostCurrent._sortimage.Initialize(mostCurrent.activityBA,"vwSort");
mostCurrent._sortimage.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._panel.AddView(mostCurrent._sortimage.getObject(),0,0,_icon_size,_icon_size);
mostCurrent._flag1image.Initialize(mostCurrent.activityBA,"");
mostCurrent._flag1image.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._panel.AddView(mostCurrent._flag1image.getObject(),_flagwidth,0,_icon_size,_icon_size);
mostCurrent._langlabel1.Initialize(mostCurrent.activityBA,"lblLang1");
mostCurrent._langlabel1.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(32,32,32));
mostCurrent._langlabel1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._langlabel1.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._panel.AddView(mostCurrent._langlabel1.getObject(),_flagwidth+_icon_size,0,_labelwidth-_icon_size,_icon_size);
mostCurrent._flag2image.Initialize(mostCurrent.activityBA,"");
mostCurrent._flag2image.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._panel.AddView(mostCurrent._flag2image.getObject(),_flagwidth+_labelwidth+_smallicon,0,_icon_size,_icon_size);
mostCurrent._langlabel2.Initialize(mostCurrent.activityBA,"lblLang2");
mostCurrent._langlabel2.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(32,32,32));
mostCurrent._langlabel2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._langlabel2.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._panel.AddView(mostCurrent._langlabel2.getObject(),_flagwidth+_labelwidth+_smallicon+_icon_size,0,_labelwidth-_icon_size,_icon_size);
mostCurrent._listview.Initialize(mostCurrent.activityBA,(byte) (0),0,"","");
// Rows use the layout "MainLayout", built by ULV_Layout and filled by ULV_Content, with a height
// of _smallicon.
mostCurrent._listview.AddLayout("MainLayout","ULV_Layout","ULV_Content",_smallicon,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._listview.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(32,32,32));
mostCurrent._listview.FastScroller(anywheresoftware.b4a.keywords.Common.True);
// The list fills the space under the header, from y = _icon_size down to the full height minus
// _icon_size.
mostCurrent._activity.AddView(mostCurrent._listview.getObject(),0,_icon_size,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent(100,mostCurrent.activityBA)-_icon_size);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Stops playback, then stores both language indexes, the first visible row and the sort flag as
// strings before writing the settings out.
_mp.Stop();
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"Setting_Lang1",BA.NumberToString(_lang1index));
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"Setting_Lang2",BA.NumberToString(_lang2index));
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"Setting_ListPos",BA.NumberToString(mostCurrent._listview.GetFirstVisiblePosition()));
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"Setting_SortByNumber",BA.ObjectToString(_sortbynumber));
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
return "";
}
public static String  _activity_resume() throws Exception{
// Values are parsed as doubles and then cast to int, because they were stored through
// NumberToString. Missing settings fall back to English, Japanese, row 0 and sorting by number.
_lang1index = (int)(Double.parseDouble(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"Setting_Lang1",BA.NumberToString(_ilang_eng))));
_lang2index = (int)(Double.parseDouble(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"Setting_Lang2",BA.NumberToString(_ilang_jap))));
_listposition = (int)(Double.parseDouble(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"Setting_ListPos",BA.NumberToString(0))));
_sortbynumber = BA.ObjectToBoolean(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"Setting_SortByNumber",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True)));
// The labels need the restored indexes, and the list reload needs both the sort flag and
// _listposition, so these calls come after the reads.
_updatelanguagelabels();
_updatesorticon();
_reloadlist();
return "";
}
public static String  _admob_adscreendismissed() throws Exception{
return "";
}
public static String  _admob_failedtoreceivead(String _error) throws Exception{
return "";
}
public static String  _admob_receivead() throws Exception{
return "";
}
public static String  _reloadlist() throws Exception{
// Closes the previous cursor before it is replaced. The first call finds an uninitialized cursor
// and skips the close.
if (_cur.IsInitialized()) { 
_cur.Close();};
if (_sortbynumber) { 
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_db.ExecQuery("SELECT * from Pokemon ORDER BY Number"))));
 }else {
// Sorting by name orders the rows by the column of language 1, so the order follows whichever
// language is shown on the left.
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_db.ExecQuery("SELECT * from Pokemon ORDER BY "+_lang_tla[_lang1index]))));
 };
mostCurrent._listview.ClearContent(mostCurrent.activityBA);
// Adds one list item per cursor row. The row contents are filled later by _ulv_content.
mostCurrent._listview.BulkAddItems(_cur.getRowCount(),"MainLayout",(Object)(0));
mostCurrent._listview.JumpTo(_listposition,anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Gives each activity instance fresh view wrappers and bitmap holders. Sizes are recomputed in dip
 * for the current density.
 */
public static String  _globals() throws Exception{
mostCurrent._listview = new flm.b4a.ultimatelistview.UltimateListViewWrapper();
_flagindex = 0;
mostCurrent._panel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._langlabel1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._langlabel2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._flag1image = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._flag2image = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._sortimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
_dbpath = "";
_icon_size = anywheresoftware.b4a.keywords.Common.DipToCurrent(25);
_defaultcolwidth = anywheresoftware.b4a.keywords.Common.DipToCurrent(96);
_colwidth = _defaultcolwidth;
_flagwidth = 0;
_labelwidth = 0;
mostCurrent._flagbitmaps = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[6];
{
int d0 = mostCurrent._flagbitmaps.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._flagbitmaps[i0] = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
}
}
;
mostCurrent._sortnumberbitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._sortnamebitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._helpbitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_smallicon = anywheresoftware.b4a.keywords.Common.DipToCurrent(50);
return "";
}
public static String  _lbllang_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _label = null;
String _lcode = "";
String _f = "";
// The sender is the tapped row label. Its tag, set in _ulv_content as the code plus "_" plus the
// number, is used directly as an asset file name.
_label = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// the tag of the tapped label names the sound asset
_lcode = BA.ObjectToString(_label.getTag());
// Stopping first ends any sound still playing before the new file is loaded.
_mp.Stop();
_f = _lcode+"";
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_f);
_mp.Play();
return "";
}
public static String  _lbllang1_click() throws Exception{
_selectlanguage(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _lbllang2_click() throws Exception{
_selectlanguage(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static void  _selectlanguage(boolean _islang1) throws Exception{
// The parent is null. This works because every parent member that resume reads is static.
ResumableSub_SelectLanguage rsub = new ResumableSub_SelectLanguage(null,_islang1);
rsub.resume(processBA, null);
}
/**
 * A state machine that builds a list of six flag-and-name choices, shows it asynchronously with
 * the current language preselected, and returns from resume while it waits. The "inputlist_result"
 * wait re-enters at state 23, which stores the choice and continues at state 11.
 */
public static class ResumableSub_SelectLanguage extends BA.ResumableSub {
public ResumableSub_SelectLanguage(uk.co.lanvevan.speakpokenames.main parent,boolean _islang1) {
this.parent = parent;
this._islang1 = _islang1;
}
uk.co.lanvevan.speakpokenames.main parent;
boolean _islang1;
int _choice = 0;
int _oldchoice = 0;
anywheresoftware.b4a.objects.collections.List _lstchoices = null;
anywheresoftware.b4a.objects.CSBuilder _cs = null;
int step10;
int limit10;
Object _sf = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_choice = (int) (0);
_oldchoice = (int) (0);
if (true) break;

case 1:
// preselect the current language of the tapped side
state = 6;
if (_islang1) { 
state = 3;
}else {
state = 5;
}if (true) break;

case 3:
state = 6;
_oldchoice = parent._lang1index;
if (true) break;

case 5:
state = 6;
_oldchoice = parent._lang2index;
if (true) break;

case 6:
state = 7;
_lstchoices = new anywheresoftware.b4a.objects.collections.List();
_lstchoices.Initialize();
_cs = new anywheresoftware.b4a.objects.CSBuilder();
if (true) break;

case 7:
state = 10;
// Sets up the loop from 0 to 5 with step 1. The test is in state 21, the body in state 9 and the
// increment in state 22. After index 5, the increment makes it 6, the test fails, and state 10
// shows the list.
step10 = 1;
limit10 = (int) (5);
parent._flagindex = (int) (0) ;
state = 21;
if (true) break;

case 9:
state = 22;
// Each entry is the flag bitmap at icon size, followed by a space and the language name.
_cs.Initialize().Image(mostCurrent._flagbitmaps[parent._flagindex].getObject(),parent._icon_size,parent._icon_size,anywheresoftware.b4a.keywords.Common.False).Append(BA.ObjectToCharSequence(" "+parent._lang_name[parent._flagindex])).PopAll();
_lstchoices.Add(_cs.getObject());
if (true) break;

case 10:
state = 11;
_sf = anywheresoftware.b4a.keywords.Common.InputListAsync(_lstchoices,BA.ObjectToCharSequence(""),_oldchoice,processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, _sf);
// state is set to 23 before returning, so the next resume call with the result reads the choice
// first.
this.state = 23;
return;

case 11:
state = 20;
// A language changes only when the choice differs from the old one and is not negative. Otherwise
// control goes straight to the end state.
if (_choice!=_oldchoice && _choice>-1) { 
state = 13;
}if (true) break;

case 13:
state = 14;
if (true) break;

case 14:
state = 19;
if (_islang1) { 
state = 16;
}else {
state = 18;
}if (true) break;

case 16:
state = 19;
parent._lang1index = _choice;
if (true) break;

case 18:
state = 19;
parent._lang2index = _choice;
 if (true) break;

case 19:
state = 20;
_updatelanguagelabels();
// The first visible row is saved before the reload, so that the list jumps back to the same
// position under the new column order.
parent._listposition = mostCurrent._listview.GetFirstVisiblePosition();
_reloadlist();
 if (true) break;

case 20:
state = -1;
if (true) break;

case 21:
state = 10;
if ((step10 > 0 && parent._flagindex <= limit10) || (step10 < 0 && parent._flagindex >= limit10)) this.state = 9;
if (true) break;

case 22:
state = 21;
parent._flagindex = (int) (0 + parent._flagindex + step10) ;
if (true) break;

case 23:
// the chosen index arrives from inputlist_result
state = 11;
_choice = (Integer) result[0];
if (true) break;

            }
        }
    }
}
public static void  _inputlist_result(int _result) throws Exception{
}
/**
 * Runs the process defaults of this class, then dbutils, then statemanager, once per process.
 * Checked exceptions are rethrown unchecked.
 */
public static void initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        main._process_globals();
dbutils._process_globals();
statemanager._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
public static String  _process_globals() throws Exception{
_ilang_eng = 0;
_ilang_jap = 4;
_lang_name = new String[]{"English","French","German","Korean","Japanese","Chinese"};
_lang_tla = new String[]{decodeString(new byte[]{}, (int) (106170)),decodeString(new byte[]{}, (int) (395830)),decodeString(new byte[]{}, (int) (446195)),decodeString(new byte[]{}, (int) (223224)),decodeString(new byte[]{}, (int) (555816)),decodeString(new byte[]{}, (int) (660060))};
_lang1index = _ilang_eng;
_lang2index = _ilang_jap;
_listposition = 0;
// Lists are sorted by number on first start, until a saved setting overrides that in
// activity_resume.
_sortbynumber = anywheresoftware.b4a.keywords.Common.True;
_mp = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_db = new anywheresoftware.b4a.sql.SQL();
_requireddbversion = 24;
return "";
}
public static int  _readdbversion() throws Exception{
// The stored version is read as text, then parsed as a double and cast to int, so a value such as
// "24" gives 24.
return (int)(Double.parseDouble(_db.ExecQuerySingleResult("SELECT version FROM DBVersion")));
}
public static String  _updatelanguagelabels() throws Exception{
// A leading space pads each name from its flag. The flag bitmaps must already be loaded by
// _activity_create.
mostCurrent._langlabel1.setText(BA.ObjectToCharSequence(" "+_lang_name[_lang1index]));
mostCurrent._langlabel2.setText(BA.ObjectToCharSequence(" "+_lang_name[_lang2index]));
mostCurrent._flag1image.setBitmap(mostCurrent._flagbitmaps[_lang1index].getObject());
mostCurrent._flag2image.setBitmap(mostCurrent._flagbitmaps[_lang2index].getObject());
return "";
}
public static String  _updatesorticon() throws Exception{
if (_sortbynumber) { 
mostCurrent._sortimage.setBitmap(mostCurrent._sortnumberbitmap.getObject());
 }else {
mostCurrent._sortimage.setBitmap(mostCurrent._sortnamebitmap.getObject());
 };
return "";
}
public static String  _ulv_content(long _index,String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _panelwrapper,int _position) throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _picture = null;
anywheresoftware.b4a.objects.LabelWrapper _lang1label = null;
anywheresoftware.b4a.objects.LabelWrapper _lang2label = null;
anywheresoftware.b4a.objects.LabelWrapper _numlabel = null;
String _num = "";
String _suffix = "";
// Moves the shared cursor to the row of this item. The child views are then fetched by position in
// the order _ulv_layout added them: picture, label 1, label 2, number.
_cur.setPosition((int) (_index));
_num = _cur.GetString("Number");
_picture = new anywheresoftware.b4a.objects.ImageViewWrapper();
_picture = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_picture, (android.widget.ImageView)(_panelwrapper.GetView((int) (0)).getObject()));
// The row picture is the asset named after the number field plus ".png".
_picture.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_num+".png").getObject());
_lang1label = new anywheresoftware.b4a.objects.LabelWrapper();
_lang1label = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_lang1label, (android.widget.TextView)(_panelwrapper.GetView((int) (1)).getObject()));
_lang1label.setText(BA.ObjectToCharSequence(_cur.GetString(_lang_tla[_lang1index])));
// The tag, for example a code followed by "_25", is the sound file name that _lbllang_click loads
// when this label is tapped.
_lang1label.setTag((Object)(_lang_tla[_lang1index]+"_"+_num));
_lang2label = new anywheresoftware.b4a.objects.LabelWrapper();
_lang2label = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_lang2label, (android.widget.TextView)(_panelwrapper.GetView((int) (2)).getObject()));
_lang2label.setText(BA.ObjectToCharSequence(_cur.GetString(_lang_tla[_lang2index])));
_lang2label.setTag((Object)(_lang_tla[_lang2index]+"_"+_num));
_numlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_numlabel = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_numlabel, (android.widget.TextView)(_panelwrapper.GetView((int) (3)).getObject()));
// numbers like "201-n" are shown as 201 followed by a letter or sign
if (_num.contains("201-")) { 
// Example: "201-3" gives 3+62 = 65, which is "A". "201-1" gives "?", which is then replaced by
// "!". "201-2" gives "@", which is then replaced by "?".
_suffix = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (Double.parseDouble(_num.substring((int) (4)))+62)));
if ((_suffix).equals("?")) { 
_suffix = "!";};
if ((_suffix).equals("@")) { 
_suffix = "?";};
_numlabel.setText(BA.ObjectToCharSequence("201"+_suffix));
 }else {
_numlabel.setText(BA.ObjectToCharSequence(_num));
 };
return "";
}
/**
 * Builds the fixed child views of each row, and the order of the AddView calls sets the GetView
 * indexes. The number label sits at 0 with width _flagwidth, label 1 at _flagwidth, the picture at
 * _flagwidth+_labelwidth, and label 2 after the picture. Both name labels use the "lblLang"
 * prefix.
 */
public static String  _ulv_layout(String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _panelwrapper) throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _picture = null;
anywheresoftware.b4a.objects.LabelWrapper _lang1label = null;
anywheresoftware.b4a.objects.LabelWrapper _lang2label = null;
anywheresoftware.b4a.objects.LabelWrapper _numlabel = null;
_picture = new anywheresoftware.b4a.objects.ImageViewWrapper();
_picture.Initialize(mostCurrent.activityBA,"");
_picture.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_panelwrapper.AddView(_picture.getObject(),_labelwidth+_flagwidth,0,_smallicon,_smallicon);
_lang1label = new anywheresoftware.b4a.objects.LabelWrapper();
_lang1label.Initialize(mostCurrent.activityBA,"lblLang");
_lang1label.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(32,32,32));
_lang1label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lang1label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_panelwrapper.AddView(_lang1label.getObject(),_flagwidth,0,_labelwidth,_smallicon);
_lang2label = new anywheresoftware.b4a.objects.LabelWrapper();
_lang2label.Initialize(mostCurrent.activityBA,"lblLang");
_lang2label.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(32,32,32));
_lang2label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lang2label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_panelwrapper.AddView(_lang2label.getObject(),_flagwidth+_labelwidth+_smallicon,0,_labelwidth,_smallicon);
_numlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_numlabel.Initialize(mostCurrent.activityBA,"");
_numlabel.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(32,32,32));
_numlabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_numlabel.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_panelwrapper.AddView(_numlabel.getObject(),0,0,_flagwidth,_smallicon);
return "";
}
public static String  _vwsort_click() throws Exception{
_sortbynumber = anywheresoftware.b4a.keywords.Common.Not(_sortbynumber);
_updatesorticon();
// The row order changes with the sort, so the list restarts at the top instead of keeping the old
// position.
_listposition = 0;
_reloadlist();
return "";
}
// xors the bytes with package name, version name, version code and the seed, then reads them as UTF-8
public static String decodeString(byte[] text, int seed) throws Exception {
	
	// All the work runs in the instance initializer of an anonymous Runnable while it is
	// constructed. run() is never called.
	new Runnable() {
		
			{
				int index = seed / 8 + 892768;
				// The package and version keys are read once per process and cached in the static
				// xorKeys.
				if (xorKeys == null) {
					xorKeys = new byte[4][];
					xorKeys[0] = BA.packageName.getBytes("UTF8");
					xorKeys[1] = BA.applicationContext.getPackageManager()
						.getPackageInfo(BA.packageName, 0).versionName.getBytes("UTF8");
					if (xorKeys[1].length==0)
						xorKeys[1] = "".getBytes("UTF8");
					xorKeys[2] = new byte[] {(byte)BA.applicationContext.getPackageManager()
						.getPackageInfo(BA.packageName, 0).versionCode};
				}
				// Slot 3 holds the index derived from the seed, as four big-endian bytes, and is
				// rebuilt on each call.
				xorKeys[3] = new byte[] {(byte)(index >>> 24), (byte)(index >>> 16), (byte)(index >>> 8), (byte)index};
				// Applies the four keys in order, each over the whole array in place, repeating a
				// key cyclically when it is shorter than the text. The caller's array is changed.
				for (int i = 0; i < 4; i++) {
					index = 0;
					try {
						while (index < text.length) {
							text[index] ^= xorKeys[i][index % xorKeys[i].length];
							index++;
						}
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			}
			
			public void run() {}
		};
	// The string is built from the array after all four passes.
	return new String(text, "UTF8");
}
}
