/*
 * Runs the main activity under Robolectric and checks what a user sees: the database file in the
 * internal folder, the header and list, language picks through the list dialog, the sound on
 * tapping a name, and settings kept across a process restart. Each test begins in newProcess,
 * which clears main's static process state. start goes through StartMain.launch, and
 * restartProcess destroys the running activity before it clears that state and launches again.
 * Results are read from main's static fields, such as _lang1index and mostCurrent, after the main
 * looper has run.
 */
package uk.co.lanvevan.speakpokenames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import anywheresoftware.b4a.objects.LabelWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The jobs of main, each started as StartMain starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * Held so that restartProcess can pause, stop and destroy the running activity before a new
	 * one starts.
	 */
	private ActivityController<main> controller;

	/** Robolectric keeps static fields between tests: each test starts as a new process would. */
	@Before
	public void newProcess() throws Exception {
		// Cleared so that the next launch finds no earlier activity or process BA.
		main.processBA = null;
		main.mostCurrent = null;
		main.previousOne = null;
		main.isFirst = true;
		main.afterFirstLayout = false;
		// The field is set through reflection with access forced, because the test cannot assign
		// it directly.
		Field run = main.class.getDeclaredField("processGlobalsRun");
		run.setAccessible(true);
		run.set(null, false);
	}

	private main start() {
		controller = StartMain.launch();
		return controller.get();
	}

	private void restartProcess() throws Exception {
		// Going through pause first runs main's pause handling, which the settings test depends on
		// to carry its choices into the next process.
		controller.pause().stop().destroy();
		newProcess();
		start();
	}

	private static void idle() {
		// One second of main looper time lets posted work, such as click events, run before the
		// test checks anything.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Taps a header language name and returns the language list that it opens. */
	private static AlertDialog languageList(LabelWrapper header) {
		header.getObject().performClick();
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static ListView list(main activity) {
		return activity._listview.getObject();
	}

	/** The text of view i of a row panel. */
	private static String text(ViewGroup row, int i) {
		// The row children are the icon at 0, the two name labels at 1 and 2, and the number label
		// at 3.
		return ((TextView) row.getChildAt(i)).getText().toString();
	}

	private static File dbFile() {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "names.db");
	}

	@Test
	public void startCopiesDatabaseAndShowsHeaderAndListByNumberWithDefaults() {
		main activity = start();
		assertTrue(dbFile().exists());
		assertEquals(" English", activity._langlabel1.getObject().getText().toString());
		assertEquals(" Japanese", activity._langlabel2.getObject().getText().toString());
		assertNotNull(activity._flag1image.getObject().getDrawable());
		assertNotNull(activity._sortimage.getObject().getDrawable());
		// The bundled database has 15 rows, and the first two on screen are numbered 001 and 004.
		assertEquals(15, list(activity).getCount());
		assertEquals(0, list(activity).getFirstVisiblePosition());
		assertEquals("001", text((ViewGroup) list(activity).getChildAt(0), 3));
		assertEquals("004", text((ViewGroup) list(activity).getChildAt(1), 3));
	}

	@Test
	public void databaseIsCopiedOnlyOnce() throws Exception {
		start();
		// A row added to the copy survives the restart only if the copy is not overwritten, so 16
		// rows show that the asset was not copied again.
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile().getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
			db.execSQL("INSERT INTO Pokemon VALUES ('999', 'Kept')");
		}
		restartProcess();
		assertEquals(16, list(main.mostCurrent).getCount());
	}

	@Test
	public void outdatedDatabaseIsReplacedAtStart() throws Exception {
		dbFile().getParentFile().mkdirs();
		// A database whose DBVersion holds 23 is put in place before the start, and reading 24 and
		// 15 rows afterwards shows that start replaced it.
		try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile(), null)) {
			db.execSQL("CREATE TABLE DBVersion (version INTEGER)");
			db.execSQL("INSERT INTO DBVersion VALUES (23)");
		}
		main activity = start();
		assertEquals(24, main._readdbversion());
		assertEquals(15, list(activity).getCount());
	}

	@Test
	public void rowsShowNumberIconAndBothNames() {
		main activity = start();
		ListView list = list(activity);
		// getView from the adapter builds rows even when they are off screen, and rows 10 to 12
		// carry the suffixed numbers 201!, 201? and 201A.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(10, null, list);
		assertNotNull(((ImageView) row.getChildAt(0)).getDrawable());
		assertEquals("Glyph Bang", text(row, 1));
		assertEquals("Glyph Bang", text(row, 2));
		assertEquals("201!", text(row, 3));
		assertEquals("201?", text((ViewGroup) list.getAdapter().getView(11, null, list), 3));
		assertEquals("201A", text((ViewGroup) list.getAdapter().getView(12, null, list), 3));
	}

	@Test
	public void tappingANamePlaysItsSound() {
		// Robolectric's MediaPlayer needs media info before it can prepare a source, so every
		// source here lasts one second and has no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		main activity = start();
		ViewGroup row = (ViewGroup) list(activity).getChildAt(0);
		assertEquals("_001", row.getChildAt(1).getTag());
		row.getChildAt(1).performClick();
		assertTrue(main._mp.getObject().isPlaying());
	}

	@Test
	public void pickingALanguageUpdatesHeaderAndList() {
		main activity = start();
		AlertDialog dialog = languageList(activity._langlabel1);
		// Six languages are offered and the current one, English at index 0, is checked. Picking
		// item 2 gives German.
		assertEquals(6, dialog.getListView().getCount());
		assertEquals(0, dialog.getListView().getCheckedItemPosition());
		shadowOf(dialog).clickOnItem(2);
		idle();
		assertEquals(" German", activity._langlabel1.getObject().getText().toString());
		assertEquals(2, main._lang1index);
		assertEquals(15, list(activity).getCount());
	}

	@Test
	public void cancellingTheLanguageListChangesNothing() {
		main activity = start();
		AlertDialog dialog = languageList(activity._langlabel2);
		// The second header starts on index 4, Japanese. Cancelling the dialog leaves both the
		// label and the index as they were.
		assertEquals(4, dialog.getListView().getCheckedItemPosition());
		dialog.cancel();
		idle();
		assertEquals(" Japanese", activity._langlabel2.getObject().getText().toString());
		assertEquals(4, main._lang2index);
	}

	@Test
	public void settingsSavedAtPauseComeBackInTheNextProcess() throws Exception {
		main activity = start();
		// French, at index 1, is picked and the list is scrolled to row 5 before the restart,
		// while the second language keeps its default of 4.
		shadowOf(languageList(activity._langlabel1)).clickOnItem(1);
		list(activity).setSelection(5);
		idle();
		restartProcess();
		activity = main.mostCurrent;
		assertEquals(1, main._lang1index);
		assertEquals(" French", activity._langlabel1.getObject().getText().toString());
		assertEquals(4, main._lang2index);
		assertEquals(5, list(activity).getFirstVisiblePosition());
	}
}
