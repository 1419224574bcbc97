package com.meldedex.dataBase.dbAccess;

import com.meldedex.dataBase.dbAbstraction.AppConfig;

public class DBstatics {

	/**
	 * Raises the group's periority by one, so getAllWithPerority lists the most-chosen groups
	 * first. An id with no row (-2, 'all groups') changes nothing.
	 */
	public static void increaseGroupPeriority(int groupId) {
		AppConfig.mDBHandler.getDB().execSQL(
				"UPDATE groups SET periority=periority+1 WHERE _id=?",
				new Object[] { groupId });
	}
}
