/*
 * Provides a lazily created singleton helper for the main database file, which ships in the app
 * assets and is copied into the app's database directory. The constructor compares the stored
 * version with VERSION. When the stored version is lower, it replaces the file with the asset copy
 * and records the new version only if the copy succeeds. For stored versions 16 and above, an
 * existing file is first renamed to a backup, and the backup is deleted after a successful copy.
 */
package com.prirevan.gooddrivernew.sqlite.gooddriver;

import android.content.Context;

import com.prirevan.gooddrivernew.MainApp;
import com.prirevan.gooddrivernew.sqlite.DataBaseHelper;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GooddriverDatabase extends DataBaseHelper {

    private static final String GOODDRIVER_DATABASE_VERSION_KEY = "GOODDRIVER_DATABASE_VERSION";

    private static final String TAG = "GooddriverDatabase";

    private static final String GOODDRIVER_DATABASE_VERSION_NAME = "Gooddriver.db";

    /**
     * Raising this number makes the next construction overwrite the installed file with the asset
     * copy.
     */
    private static final int VERSION = 25;

    private static GooddriverDatabase instance;

    private GooddriverDatabase(Context context) {
        super(context.getApplicationContext(), GOODDRIVER_DATABASE_VERSION_NAME);
        int version = getVersion(GOODDRIVER_DATABASE_VERSION_KEY);
        if (version < VERSION) {
            File backupDatabase = null;
            if (version >= 16) {
                File oldDatabase = getContext().getDatabasePath(GOODDRIVER_DATABASE_VERSION_NAME);
                if (oldDatabase.exists()) {
                    // The backup name includes the old version, for example stored version 20
                    // gives "Gooddriver.db20.old"; any earlier file with that name is removed
                    // first.
                    backupDatabase = getContext().getDatabasePath(GOODDRIVER_DATABASE_VERSION_NAME + version + ".old");
                    if (backupDatabase.exists())
                        backupDatabase.delete();
                    // If the rename fails the backup reference is cleared, so nothing is deleted
                    // later, and createDatabase then deletes the original file.
                    if (!oldDatabase.renameTo(backupDatabase))
                        backupDatabase = null;
                }
            }
            // On a failed copy the version is left unchanged, so the next construction retries,
            // and the backup stays on disk.
            if (createDatabase()) {
                setVersion(GOODDRIVER_DATABASE_VERSION_KEY, VERSION);
                if (backupDatabase != null)
                    backupDatabase.delete();
            }
        }
    }

    /**
     * Builds the instance once from the application object; the second null check inside the lock
     * stops two threads from both constructing it.
     */
    public static GooddriverDatabase getInstance() {
        if (null == instance)
            synchronized (GooddriverDatabase.class) {
                if (null == instance)
                    instance = new GooddriverDatabase(MainApp.mApp);
            }

        return instance;
    }

    /**
     * Deletes any existing file and copies the asset in 1024-byte chunks. It returns false on an
     * IOException, which can leave a partial file behind.
     */
    private boolean createDatabase() {
        File databaseFile = getContext().getDatabasePath(GOODDRIVER_DATABASE_VERSION_NAME);
        File parentFile = databaseFile.getParentFile();
        if (parentFile != null && !parentFile.exists())
            parentFile.mkdirs();
        if (databaseFile.exists())
            databaseFile.delete();
        FileOutputStream databaseStream = null;
        InputStream databaseInputStream = null;
        try {
            databaseFile.createNewFile();
            databaseInputStream = getContext().getAssets().open("databases/" + GOODDRIVER_DATABASE_VERSION_NAME);

            databaseStream = new FileOutputStream(databaseFile);
            byte[] bytes = new byte[1024];
            int length;
            // read returns -1 at the end of the stream, so the loop stops when no bytes are
            // returned.
            while ((length = databaseInputStream.read(bytes)) > 0) {
                databaseStream.write(bytes, 0, length);
                databaseStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogHelper.write(TAG + " createDatabase " + e);
            return false;
        } finally {
            if (databaseStream != null) {
                try {
                    databaseStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (databaseInputStream != null) {
                try {
                    databaseInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

}
