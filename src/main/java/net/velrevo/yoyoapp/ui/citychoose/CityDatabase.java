/*
 * Serves province and city lists from a bundled SQLite file. prepareDatabase copies the raw
 * resource into the app's database path when the file is missing or the recorded version is not 2,
 * then opens it read-only. loadProvinces and loadCities each open, query and close their own
 * connection. Failures are printed and swallowed, so callers get an empty list rather than an
 * exception.
 */
package net.velrevo.yoyoapp.ui.citychoose;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.util.AppPrefs;

@SuppressWarnings("deprecation")
public class CityDatabase {
    /**
     * File name under getDatabasePath, used for both copying and opening.
     */
    private static String DB_NAME = "yoyoCity.db";

    /**
     * Returns null when opening fails; the load methods then throw inside their try block and
     * return an empty list.
     */
    public static SQLiteDatabase openDatabase() {
        SQLiteDatabase database = null;
        try {
            File db = YoYoApplication.getInstance().getDatabasePath(DB_NAME);
            database = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS
                    | SQLiteDatabase.OPEN_READONLY);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return database;
    }

    /**
     * Returns an empty list on any error, which is logged. The database is closed
     * every time, but the cursor is closed only on success.
     */
    public static List<City> loadCities(String pId) {
        List<City> cities = new ArrayList<City>();
        SQLiteDatabase database = null;
        try {
            database = prepareDatabase();
            // pId is bound as a query parameter; each row holds the city name in column city.
            String sql = "select * from smic_city where pId = ?;";
            Cursor cursor = database.rawQuery(sql, new String[] { pId });
            // moveToFirst is false when no rows match, which leaves the list empty.
            if (cursor.moveToFirst()) {
                do {
                    City city = new City();
                    city.setPId(cursor.getString(cursor.getColumnIndex("pId")));
                    city.setName(cursor.getString(cursor.getColumnIndex("city")));
                    cities.add(city);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // database stays null if opening failed, so close runs only on a real connection.
            if (database != null) {
                database.close();
            }
        }
        return cities;
    }

    /**
     * Overwrites the database file with the raw resource in 8 KB chunks. Version 2 is recorded
     * only after a complete write and flush; if anything throws, the version is left as it was, so
     * prepareDatabase copies again next time.
     */
    public static void copyDatabase() {
        InputStream is = null;
        FileOutputStream os = null;
        try {
            File f = YoYoApplication.getInstance().getDatabasePath(DB_NAME);
            File d = new File(f.getParent());
            if (!d.exists()) {
                // mkdir creates only the last directory level.
                d.mkdir();
            }
            os = new FileOutputStream(f);
            is = YoYoApplication.getInstance().getResources().openRawResource(R.raw.yoyo_city);
            byte buffer[] = new byte[8192];
            int count = 0;
            // read returns -1 at end of stream, which ends the loop.
            while ((count = is.read(buffer)) > 0) {
                os.write(buffer, 0, count);
            }
            os.flush();
            AppPrefs.setCityDbVersion(2);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Each close has its own try, so a failure closing one stream does not skip closing
            // the other.
            try {
                is.close();
            } catch (Throwable e) {
            }
            try {
                os.close();
            } catch (Throwable e) {
            }
        }
    }

    public static List<City> loadProvinces() {
        SQLiteDatabase database = null;
        List<City> cities = new ArrayList<City>();
        try {
            database = prepareDatabase();

            // Province rows hold their name in column province; their pId is kept so loadCities
            // can query smic_city with it.
            String sql = "select * from smic_province;";
            Cursor cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    City city = new City();
                    city.setPId(cursor.getString(cursor.getColumnIndex("pId")));
                    city.setName(cursor.getString(cursor.getColumnIndex("province")));
                    cities.add(city);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return cities;
    }

    private static SQLiteDatabase prepareDatabase() {
        SQLiteDatabase db = null;
        try {
            File dbFile = YoYoApplication.getInstance().getDatabasePath(DB_NAME);
            // Copies when the path is absent or is not a regular file, or when the recorded
            // version differs from the 2 that copyDatabase writes after success.
            if (!dbFile.exists() || !dbFile.isFile()) {
                copyDatabase();
            } else if (AppPrefs.getCityDbVersion() != 2) {
                copyDatabase();
            }
            db = openDatabase();
        } catch (Exception ex) {
        }
        return db;
    }
}
