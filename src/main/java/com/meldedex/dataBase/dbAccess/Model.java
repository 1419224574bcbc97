package com.meldedex.dataBase.dbAccess;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meldedex.annotation.Column;
import com.meldedex.annotation.ID;
import com.meldedex.annotation.Table;
import com.meldedex.dataBase.dbAbstraction.AppConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Base of the table objects. The subclass's public @Column fields (int or String) map to the
 * columns of its @Table, and its @ID field holds the key of its row.
 */
public class Model {

	private static SQLiteDatabase db() {
		return AppConfig.mDBHandler.getDB();
	}

	private String table() {
		return getClass().getAnnotation(Table.class).name();
	}

	private Field idField() {
		for (Field f : getClass().getFields())
			if (f.isAnnotationPresent(ID.class))
				return f;
		return null;
	}

	private static String column(Field f) {
		return f.getAnnotation(Column.class).name();
	}

	private static Object value(Object o, Field f) {
		try {
			return f.get(o);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Sets the @Column fields whose columns the cursor's current row holds; the others stay.
	 */
	private static void fill(Object o, Cursor c) {
		try {
			for (Field f : o.getClass().getFields()) {
				int i = f.isAnnotationPresent(Column.class) ? c.getColumnIndex(column(f)) : -1;
				if (i < 0)
					continue;
				if (f.getType() == int.class)
					f.setInt(o, c.getInt(i));
				else
					f.set(o, c.getString(i));
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * One new clazz object for each row of the query.
	 */
	private static <T> ArrayList<T> query(String sql, String[] args, Class<T> clazz) {
		ArrayList<T> list = new ArrayList<T>();
		Cursor c = db().rawQuery(sql, args);
		try {
			while (c.moveToNext()) {
				T t = clazz.getDeclaredConstructor().newInstance();
				fill(t, c);
				list.add(t);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * The limits as " WHERE field op ?" joined by their tails, or "" for none. The values go into
	 * args in the same order; BothLike wraps its value in %.
	 */
	private static String where(ArrayList<Limit> limit, ArrayList<String> args) {
		if (limit == null || limit.isEmpty())
			return "";
		StringBuilder s = new StringBuilder(" WHERE ");
		for (int i = 0; i < limit.size(); i++) {
			Limit l = limit.get(i);
			if (i > 0)
				s.append(' ').append(limit.get(i - 1).getTail()).append(' ');
			s.append(l.getField()).append(l.getType().sql).append('?');
			args.add(l.getType() == DBUtil.LimitType.BothLike ? "%" + l.getValue() + "%" : l.getValue());
		}
		return s.toString();
	}

	/**
	 * Reads the row whose id column equals this object's id into its fields.
	 * 
	 * @return whether the row was found
	 */
	public boolean load() {
		Field id = idField();
		Cursor c = db().rawQuery("SELECT * FROM " + table() + " WHERE " + column(id) + "=?",
				new String[] { "" + value(this, id) });
		try {
			boolean found = c.moveToFirst();
			if (found)
				fill(this, c);
			return found;
		} finally {
			c.close();
		}
	}

	/**
	 * SELECT fields (all when null) FROM the table, the limits as WHERE, the sorts as ORDER BY,
	 * then params (e.g. DBUtil.LimitNum) as given. Only the selected fields are set.
	 */
	public <T> ArrayList<T> getAll(ArrayList<DBUtil.TblFields> fields, ArrayList<Limit> limit,
			String params, ArrayList<Sort> sort, Class<T> clazz) {
		StringBuilder sql = new StringBuilder("SELECT ");
		if (fields == null || fields.isEmpty())
			sql.append('*');
		for (int i = 0; fields != null && i < fields.size(); i++)
			sql.append(i > 0 ? "," : "").append(fields.get(i));
		ArrayList<String> args = new ArrayList<String>();
		sql.append(" FROM ").append(table()).append(where(limit, args));
		for (int i = 0; sort != null && i < sort.size(); i++)
			sql.append(i > 0 ? ", " : " ORDER BY ").append(sort.get(i).getSortField())
					.append(' ').append(sort.get(i).getSortType());
		if (params != null)
			sql.append(params);
		return query(sql.toString(), args.toArray(new String[0]), clazz);
	}

	/**
	 * The same mapping for a whole query.
	 */
	public <T> ArrayList<T> getAll(String sql, Class<T> clazz) {
		return query(sql, null, clazz);
	}

	/**
	 * The number of rows matching the limits; fields is not used.
	 */
	public int Count(ArrayList<DBUtil.TblFields> fields, ArrayList<Limit> limit) {
		ArrayList<String> args = new ArrayList<String>();
		String where = where(limit, args);
		Cursor c = db().rawQuery("SELECT COUNT(*) FROM " + table() + where,
				args.toArray(new String[0]));
		try {
			c.moveToFirst();
			return c.getInt(0);
		} finally {
			c.close();
		}
	}

	/**
	 * Writes all @Column fields to the row with this object's id. The flag is not read; every
	 * caller passes true.
	 */
	public void update(boolean b) {
		ContentValues values = new ContentValues();
		for (Field f : getClass().getFields()) {
			if (!f.isAnnotationPresent(Column.class))
				continue;
			Object o = value(this, f);
			if (o instanceof Integer)
				values.put(column(f), (Integer) o);
			else
				values.put(column(f), (String) o);
		}
		Field id = idField();
		db().update(table(), values, column(id) + "=?", new String[] { "" + value(this, id) });
	}
}
