/*
 * Serves an SQLite database that ships prebuilt in the app's assets. The constructor records the
 * databases directory. ensureDatabaseExists then copies the asset there if no file exists yet, and
 * the database is opened. onUpgrade only sets upgradeNeeded. A later resetIfUpgraded call deletes
 * the file and copies the asset again.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseHelper extends SQLiteOpenHelper {
    public final Context appContext;
    public static String dbName = "music.db";
    public SQLiteDatabase database;
    public boolean upgradeNeeded = false;
    public static String dbDirectory = "";

    public final void ensureDatabaseExists() {
        File dbFile = new File(dbDirectory + dbName);
        if (!dbFile.exists()) {
            // Opening and then closing the database makes the databases directory exist, so the
            // FileOutputStream in copyDatabaseFromAssets can create its file there.
            getReadableDatabase();
            close();
            try {
                copyDatabaseFromAssets();
            } catch (IOException e) {
                // A copy failure becomes an Error, which a catch of Exception does not intercept.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    public DatabaseHelper(Context context) {
        super(context, dbName, null, 1);
        // The field is static, so every instance and both file methods use the path set by the
        // most recent constructor.
        dbDirectory = context.getApplicationInfo().dataDir + "/databases/";
        this.appContext = context;
        ensureDatabaseExists();
        getReadableDatabase();
    }

    public final void copyDatabaseFromAssets() throws IOException {
        InputStream inputStream = appContext.getAssets().open(dbName);
        FileOutputStream fileOutputStream = new FileOutputStream(dbDirectory + dbName);
        byte[] buffer = new byte[1024];
        while (true) {
            int read = inputStream.read(buffer);
            // read returns -1 at end of stream. A zero count would also end the copy.
            if (read <= 0) {
                break;
            }
            fileOutputStream.write(buffer, 0, read);
        }
        fileOutputStream.flush();
        fileOutputStream.close();
        inputStream.close();
    }

    public void resetIfUpgraded() throws IOException {
        // upgradeNeeded is only set by onUpgrade, which runs while the database is being opened.
        // This call must therefore follow an open to have any effect.
        if (upgradeNeeded) {
            File dbFile = new File(dbDirectory + dbName);
            if (dbFile.exists()) {
                dbFile.delete();
            }
            ensureDatabaseExists();
            upgradeNeeded = false;
        }
    }

    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            upgradeNeeded = true;

        }
    }

}
