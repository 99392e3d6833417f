// Runtime replacement (stubs/): a SQLite database file.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class SQL {
	private SQLiteDatabase db;

	/** Opens dir/fileName (creating it when asked); the database already open on that file stays. */
	public void Initialize(String dir, String fileName, boolean createIfNecessary) {
		String path = new File(dir, fileName).getPath();
		if (db != null && db.isOpen() && db.getPath().equals(path))
			return;
		db = SQLiteDatabase.openDatabase(path, null, createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.OPEN_READWRITE : SQLiteDatabase.OPEN_READWRITE);
	}

	/** Runs a statement with its values bound to the ? placeholders. */
	public void ExecNonQuery2(String statement, Object[] args) {
		db.execSQL(statement, args);
	}

	/** Runs a query with its values bound to the ? placeholders. */
	public Cursor ExecQuery2(String query, String[] args) {
		return db.rawQuery(query, args);
	}

	public void Close() {
		if (db != null)
			db.close();
		db = null;
	}
}
