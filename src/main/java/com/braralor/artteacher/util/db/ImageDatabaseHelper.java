/*
 * Keeps image records (name, version, free flag) in an SQLite table. Each static method builds its
 * own helper, runs its query or writes, and closes the helper in finally. The methods share the
 * class lock, so loads and saves never overlap. Loads read either all rows or just the names of
 * free ones, and the save inserts or updates rows according to each descriptor's pendingInsert and
 * existsInDb flags.
 */
package com.braralor.artteacher.util.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.braralor.artteacher.util.stat.StatTracker;

import java.util.ArrayList;

public final class ImageDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Private, so helpers come only from the static methods below; the schema version passed to
	 * super is 2, and a lower version on disk triggers onUpgrade.
	 */
	private ImageDatabaseHelper(Context context, String dbName,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, dbName, null, 2);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE LoadedImages ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "name TEXT,"
				+ "version INTEGER," + "free INTEGER" + ");");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int fromVersion,
			int toVersion) {
		// Upgrading keeps the table but deletes all its rows, so every stored image record is lost
		// on a version change.
		db.delete("LoadedImages", null, null);
	}

	public static synchronized ArrayList<String> loadFreeImageNames(
			Context context) {
		ImageDatabaseHelper dbHelper = null;
		ArrayList<String> out = null;
		Cursor c = null;
		try {
			dbHelper = new ImageDatabaseHelper(context, "easydraw.db", null, 2);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// Matches only rows whose free column is exactly 1.
			c = db.rawQuery("SELECT " + "name" + " FROM "
					+ "LoadedImages" + " WHERE " + "free" + " = 1" + "", null);
			// With no matching rows, out stays null, so callers get null both for an empty result
			// and after an error.
			if (c.moveToFirst()) {
				out = new ArrayList<String>();
				int nameId = c.getColumnIndex("name");
				do {
					out.add(c.getString(nameId));
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			Log.e("Painter", e.getMessage(), e);
		} finally {
			if (c != null)
				c.close();
			if (dbHelper != null)
				dbHelper.close();
		}
		return out;
	}

	public static synchronized ImageDescriptorList loadImageDescriptors(
			Context context) {
		ImageDescriptorList list = new ImageDescriptorList();
		ImageDatabaseHelper dbHelper = null;
		Cursor cursor = null;
		try {
			dbHelper = new ImageDatabaseHelper(context, "easydraw.db", null, 2);
			cursor = dbHelper.getReadableDatabase()
					.rawQuery("SELECT * FROM " + "LoadedImages", null);
			// The list, created before the try, is returned empty rather than null when the table
			// is empty or the query fails.
			if (cursor.moveToFirst()) {
				int _id = cursor.getColumnIndex("_id");
				int name = cursor.getColumnIndex("name");
				int version = cursor.getColumnIndex("version");
				int free = cursor.getColumnIndex("free");
				do {
					ImageDescriptor imageDescriptor = new ImageDescriptor(
							cursor.getInt(_id), cursor.getString(name),
							cursor.getInt(version), cursor.getInt(free));
					list.add(imageDescriptor);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e("Painter", e.getMessage(), e);
		} finally {
			if (cursor != null)
				cursor.close();
			if (dbHelper != null)
				dbHelper.close();
		}
		return list;
	}

	public static synchronized void saveImageDescriptors(Context context,
			ImageDescriptorList list) {
		ImageDatabaseHelper dbHelper = null;
		SQLiteDatabase db = null;
		try {
			dbHelper = new ImageDatabaseHelper(context, "easydraw.db", null, 2);
			db = dbHelper.getWritableDatabase();

			// A first pass sets the flags so that each statement is compiled and a transaction
			// opened only when some descriptor needs it. A descriptor with pendingInsert counts
			// only toward the insert, even if existsInDb is also set.
			boolean insertNeeded = false;
			boolean updateNeeded = false;
			for (ImageDescriptor imageDescriptor : list) {
				if (imageDescriptor.pendingInsert)
					insertNeeded = true;
				else if (imageDescriptor.existsInDb)
					updateNeeded = true;
			}

			if (insertNeeded) {
				// NULL for _id lets AUTOINCREMENT pick the id, and the three placeholders follow
				// the column order name, version, free from onCreate; the new ids are not read
				// back into the descriptors.
				SQLiteStatement stmt = db
						.compileStatement("INSERT INTO LoadedImages VALUES (NULL,?,?,?);");
				db.beginTransaction();
				for (ImageDescriptor imageDescriptor : list) {
					if (imageDescriptor.pendingInsert) {
						stmt.clearBindings();
						stmt.bindString(1, imageDescriptor.name);
						stmt.bindLong(2, imageDescriptor.version);
						stmt.bindLong(3, imageDescriptor.free);
						stmt.execute();
					}
				}
				// Marking the transaction successful before endTransaction commits all rows
				// together; ending without the mark would roll them back.
				db.setTransactionSuccessful();
				db.endTransaction();
				stmt.close();
			}

			if (updateNeeded) {
				SQLiteStatement stmt = db
						.compileStatement("UPDATE LoadedImages SET name=? " + ",version=?" + ",free=?"
								+ " WHERE _id=?;");
				db.beginTransaction();
				for (ImageDescriptor imageDescriptor : list) {
					// Every descriptor with existsInDb set is rewritten here, keyed by its id,
					// including those that the pass above has just inserted.
					if (imageDescriptor.existsInDb) {
						stmt.clearBindings();
						stmt.bindString(1, imageDescriptor.name);
						stmt.bindLong(2, imageDescriptor.version);
						stmt.bindLong(3, imageDescriptor.free);
						stmt.bindLong(4, imageDescriptor.id);
						stmt.execute();
					}
				}
				db.setTransactionSuccessful();
				db.endTransaction();
				stmt.close();
			}
		} catch (Exception e) {
			// Errors go to StatTracker and are swallowed; callers get no signal of failure. A
			// transaction left open by the error is ended, which rolls it back.
			if (db != null && db.inTransaction())
				db.endTransaction();
			StatTracker.trackError(e.getMessage());
		} finally {
			if (dbHelper != null)
				dbHelper.close();
		}
	}

}
