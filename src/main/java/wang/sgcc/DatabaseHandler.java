package wang.sgcc;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Reads the database that SGCCApplication copied from the assets to the database path.
 */
public class DatabaseHandler {

	private SQLiteDatabase database = null;

	public DatabaseHandler(Context context) {
		database = SQLiteDatabase.openDatabase(
				context.getDatabasePath(SGCCApplication.DB_NAME).getPath(),
				null, SQLiteDatabase.OPEN_READONLY);
	}

	/**
	 * Returns the values of one column, in the order of the query.
	 */
	public ArrayList<String> query(boolean distinct, String table,
			String column, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		ArrayList<String> arrayList = new ArrayList<String>();
		Cursor cursor = database.query(distinct, table,
				new String[] { column }, selection, selectionArgs, groupBy,
				having, orderBy, limit);
		while (cursor.moveToNext()) {
			arrayList.add(cursor.getString(0));
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * The cursor reads from the open database, so close only when it is no longer used.
	 */
	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) {
		return database.query(table, columns, selection, selectionArgs,
				groupBy, having, orderBy);
	}

	public void close() {
		database.close();
	}
}
