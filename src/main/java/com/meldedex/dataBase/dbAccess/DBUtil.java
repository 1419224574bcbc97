package com.meldedex.dataBase.dbAccess;

public class DBUtil {

	/**
	 * Column names, spelled as in the tables.
	 */
	public enum TblFields {
		_id, text, categorys, length, readed, liked, sended, deleted, rate, shared, parents, periority
	}

	/**
	 * sql is the operator put between the column and its value.
	 */
	public enum LimitType {
		ItIs("="), ItIsNot("<>"), BothLike(" LIKE "), MoreThan(">"), AtMost("<=");

		final String sql;

		LimitType(String sql) {
			this.sql = sql;
		}
	}

	/**
	 * Joins a limit to the next one.
	 */
	public enum LimitTail {
		AND
	}

	public enum SortType {
		Asc, Desc
	}

	/**
	 * Rows from to to-1, counted from 0: 100 and 150 give rows 101 to 150.
	 */
	public static String LimitNum(int from, int to) {
		return " LIMIT " + (to - from) + " OFFSET " + from;
	}
}
