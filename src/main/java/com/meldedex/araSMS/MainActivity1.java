/*
 * Names the DBJOKDB1.db3 database and version j3.8, through a static method and two MainActivity
 * overrides.
 */
package com.meldedex.araSMS;

public class MainActivity1 extends MainActivity {
    public static String getDbName() {
        return "DBJOKDB1.db3";
    }

    @Override
    public String getDbNameMyself() {
        return "DBJOKDB1.db3";
    }

    @Override
    public String getDBVERSION() {
        return "j3.8";
    }
}
