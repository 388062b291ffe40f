// Stand-in for the B4A runtime's SQL library, written for this project: android.database.sqlite.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import anywheresoftware.b4a.AbsObjectWrapper;

public class SQL {
	private SQLiteDatabase db;

	public void Initialize(String dir, String fileName, boolean createIfNecessary) {
		db = SQLiteDatabase.openDatabase(new File(dir, fileName).toString(), null,
				createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE);
	}

	public void Close() {
		db.close();
	}

	public Cursor ExecQuery(String query) {
		return db.rawQuery(query, null);
	}

	/** The first column of the first row, or null when there is no row. */
	public String ExecQuerySingleResult(String query) {
		try (Cursor cursor = db.rawQuery(query, null)) {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		}
	}

	public static class CursorWrapper extends AbsObjectWrapper<Cursor> {

		public void Close() {
			getObject().close();
		}

		public int getRowCount() {
			return getObject().getCount();
		}

		public void setPosition(int position) {
			getObject().moveToPosition(position);
		}

		public String GetString(String column) {
			return getObject().getString(getObject().getColumnIndexOrThrow(column));
		}
	}
}
