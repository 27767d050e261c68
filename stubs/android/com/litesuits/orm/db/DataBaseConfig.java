/*
 * Stand-in for LiteOrm's database settings: the file name, the debug flag and the schema version.
 */
package com.litesuits.orm.db;

import android.content.Context;

public class DataBaseConfig {
    public Context context;
    public String dbName = "liteorm.db";
    public boolean debugged;
    public int dbVersion = 1;

    public DataBaseConfig(Context context) {
        this.context = context.getApplicationContext();
    }
}
