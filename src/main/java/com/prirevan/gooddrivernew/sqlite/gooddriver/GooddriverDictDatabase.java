/*
 * Provides a lazily created singleton helper for the dictionary database, copied from the app
 * assets into the app's database directory. The constructor compares the stored dictionary version
 * with VERSION. When the stored version is lower, it overwrites the file with the asset copy and
 * records the new version only if the copy succeeds. Unlike the main database, no backup of the
 * old file is kept.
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

public class GooddriverDictDatabase extends DataBaseHelper {

    private static final String GOODDRIVER_DICT_DATABASE_VERSION_KEY = "GOODDRIVER_DICT_VERSION";

    private static final String TAG = "GooddriverDictDatabase";

    private static final String GOODDRIVER_DICT_DATABASE_NAME = "Gooddriver_DICT.db";

    /**
     * Raising this number replaces the installed dictionary with the asset copy the next time the
     * instance is created.
     */
    private static final int VERSION = 7;

    private static GooddriverDictDatabase instance;

    private GooddriverDictDatabase(Context context) {
        super(context.getApplicationContext(), GOODDRIVER_DICT_DATABASE_NAME);
        int version = getVersion(GOODDRIVER_DICT_DATABASE_VERSION_KEY);
        if (version < VERSION) {
            // A failed copy leaves the stored version unchanged, so a later construction tries
            // again.
            if (createDatabase())
                setVersion(GOODDRIVER_DICT_DATABASE_VERSION_KEY, VERSION);
        }
    }

    /**
     * Creates the instance once using the application object; the repeated null check inside the
     * lock prevents a second construction.
     */
    public static GooddriverDictDatabase getInstance() {
        if (null == instance)
            synchronized (GooddriverDictDatabase.class) {
                if (null == instance)
                    instance = new GooddriverDictDatabase(MainApp.mApp);
            }

        return instance;
    }

    /**
     * Removes the current file before copying, so an IOException returns false and can leave no
     * file or only a partial one.
     */
    private boolean createDatabase() {
        File databaseFile = getContext().getDatabasePath(GOODDRIVER_DICT_DATABASE_NAME);
        File parentFile = databaseFile.getParentFile();
        if (parentFile != null && !parentFile.exists())
            parentFile.mkdirs();
        if (databaseFile.exists())
            databaseFile.delete();
        FileOutputStream databaseStream = null;
        InputStream databaseInputStream = null;
        try {
            databaseFile.createNewFile();
            databaseInputStream = getContext().getAssets().open("databases/" + GOODDRIVER_DICT_DATABASE_NAME);

            databaseStream = new FileOutputStream(databaseFile);
            byte[] bytes = new byte[1024];
            int length;
            // Copies until read returns -1 at the end of the asset stream.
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
