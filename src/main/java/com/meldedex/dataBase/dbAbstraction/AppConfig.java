package com.meldedex.dataBase.dbAbstraction;

public class AppConfig {
	/**
	 * The one shared handler, set by the start, AppWidget and BtnHandlerService.
	 */
	public static DatabaseHandler mDBHandler;
}
