/* Stand-in for the xUtils 2 library (com.lidroid.xutils), written for this app's calls. */
package com.lidroid.xutils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.exception.DbException;

/**
 * Entities over Android's SQLite: one table per class (its simple name), one column per declared
 * non-static String/int/long/boolean/double/float field, and an autoincrement id column "id".
 */
public class DbUtils {
	private final Context context;
	private final String dbName;

	private DbUtils(Context context, String dbName) {
		this.context = context;
		this.dbName = dbName;
	}

	public static DbUtils create(Context context, String dbName) {
		return new DbUtils(context.getApplicationContext(), dbName);
	}

	/** Inserts the entity, creating its table if needed, and sets its id field if it has one. */
	public void save(Object entity) throws DbException {
		SQLiteDatabase db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
		try {
			Class<?> type = entity.getClass();
			List<Field> columns = new ArrayList<Field>();
			Field idField = null;
			StringBuilder create = new StringBuilder("id INTEGER PRIMARY KEY AUTOINCREMENT");
			StringBuilder names = new StringBuilder();
			StringBuilder marks = new StringBuilder();
			for (Field f : fields(type)) {
				if (f.getName().equals("id")) {
					idField = f;
					continue;
				}
				columns.add(f);
				create.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
				names.append(names.length() == 0 ? "" : ", ").append(f.getName());
				marks.append(marks.length() == 0 ? "?" : ", ?");
			}
			// The bare simple name is the table name here; xUtils uses the full class name with
			// dots replaced by underscores unless the class is annotated with a table name.
			String table = type.getSimpleName();
			db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + create + ")");
			SQLiteStatement insert = db.compileStatement(columns.isEmpty() ? "INSERT INTO " + table + " DEFAULT VALUES"
					: "INSERT INTO " + table + " (" + names + ") VALUES (" + marks + ")");
			for (int i = 0; i < columns.size(); i++) {
				DatabaseUtils.bindObjectToProgram(insert, i + 1, columns.get(i).get(entity));
			}
			long id = insert.executeInsert();
			insert.close();
			// Only save writes the new id back here, while xUtils leaves the entity's id untouched
			// on save and sets it in saveBindingId.
			if (idField != null) {
				if (idField.getType() == int.class) {
					idField.setInt(entity, (int) id);
				} else {
					idField.setLong(entity, id);
				}
			}
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			db.close();
		}
	}

	/** Every row of the class's table, in insertion order; null when the table does not exist yet. */
	public <T> List<T> findAll(Class<T> type) throws DbException {
		SQLiteDatabase db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
		try {
			String table = type.getSimpleName();
			if (DatabaseUtils.queryNumEntries(db, "sqlite_master", "type = 'table' AND name = ?", new String[] { table }) == 0) {
				return null;
			}
			List<T> list = new ArrayList<T>();
			Cursor c = db.rawQuery("SELECT * FROM " + table, null);
			while (c.moveToNext()) {
				T item = type.getDeclaredConstructor().newInstance();
				for (Field f : fields(type)) {
					int i = c.getColumnIndexOrThrow(f.getName());
					Class<?> t = f.getType();
					if (t == String.class) {
						f.set(item, c.getString(i));
					} else if (t == int.class) {
						f.setInt(item, c.getInt(i));
					} else if (t == long.class) {
						f.setLong(item, c.getLong(i));
					} else if (t == boolean.class) {
						f.setBoolean(item, c.getInt(i) != 0);
					} else if (t == double.class) {
						f.setDouble(item, c.getDouble(i));
					} else {
						f.setFloat(item, c.getFloat(i));
					}
				}
				list.add(item);
			}
			c.close();
			return list;
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			db.close();
		}
	}

	/** Deletes the whole database file. */
	public void dropDb() throws DbException {
		context.deleteDatabase(dbName);
	}

	private static List<Field> fields(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Field f : type.getDeclaredFields()) {
			// Fields of any other type, such as boxed numbers or Date, are skipped here without
			// error, whereas xUtils stores them through its column converters.
			if (!Modifier.isStatic(f.getModifiers()) && sqlType(f.getType()) != null) {
				f.setAccessible(true);
				fields.add(f);
			}
		}
		return fields;
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class) {
			return "TEXT";
		}
		if (t == int.class || t == long.class || t == boolean.class) {
			return "INTEGER";
		}
		return t == double.class || t == float.class ? "REAL" : null;
	}
}
