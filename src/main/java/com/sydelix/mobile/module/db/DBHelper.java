package com.sydelix.mobile.module.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.sydelix.logistics.mobile.protocol.entity.Area;
import com.sydelix.mobile.module.R;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.List;

/**
 * The module's database: the area table of provinces, cities and districts, filled on creation from
 * the area data that ships with the app (res/raw/area.json).
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "DBHelper";
    private static final String DATABASE_NAME = "sydelix_module.db";
    private static final int DATABASE_VERSION = 1;

    private static DBHelper instance;
    private final Context context;

    private DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Synchronized so concurrent first calls share one helper; it keeps the application context,
     * so the singleton holds no screen.
     */
    public static synchronized DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Runs only when the database file is first made, so the area rows are loaded once.
            TableUtils.createTable(connectionSource, Area.class);
            Dao<Area, Long> dao = getDao(Area.class);
            Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.area), StandardCharsets.UTF_8);
            // The anonymous TypeToken subclass keeps the generic List<Area> type for Gson.
            List<Area> areas = new Gson().fromJson(reader, new TypeToken<List<Area>>() {
            }.getType());
            reader.close();
            for (Area area : areas) {
                dao.create(area);
            }
        } catch (Exception e) {
            Log.e(TAG, "onCreate", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Drops the table, ignoring a missing one, then recreates and refills it, so an
            // upgrade discards every existing area row.
            TableUtils.dropTable(connectionSource, Area.class, true);
        } catch (SQLException e) {
            Log.e(TAG, "onUpgrade", e);
        }
        onCreate(database, connectionSource);
    }
}
