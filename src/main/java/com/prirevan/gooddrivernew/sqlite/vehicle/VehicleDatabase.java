/*
 * Keeps one process-wide helper for the bundled Vehicle.db. On construction it reads a stored
 * version, and if that is below 11 it replaces the database file with a fresh copy from assets,
 * moves the existing file aside as a versioned ".old" backup and records the new version. A later
 * call to createDatabaseIfNeed imports routes from that backup on a background thread and reports
 * progress through OnImportDataListener. getDatabaseZipFile packs the current database into a zip
 * in the same directory.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle;

import android.content.Context;
import android.content.res.AssetManager;

import com.prirevan.gooddriver.util.PathUtils;
import com.prirevan.gooddrivernew.MainApp;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.broadcast.MessageBroadcast;
import com.prirevan.gooddrivernew.sqlite.DataBaseHelper;
import com.prirevan.gooddrivernew.tools.FileHelper;
import com.prirevan.gooddrivernew.tools.LogHelper;
import com.prirevan.gooddrivernew.tools.TimeHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 当前车辆相关数据库
 *
 */
public class VehicleDatabase extends DataBaseHelper
{
    private static final String TAG = "VehicleDatabase";

    private static final String VEHICLE_DATABASE_NAME = "Vehicle.db";
    private static final String VEHICLE_DATABASE_VERSION_KEY = "VEHICLE_VERSION";
    private static VehicleDatabase instance = null;

    /**
     * Target version: a stored version below this triggers the asset copy and, when a backup is
     * kept, the later import.
     */
    private static final int VERSION = 11;

    /**
     * Version read from storage at construction, before it is updated; it names the backup file
     * and decides whether an import is needed.
     */
    private final int mVersion;
    /**
     * Backup of the pre-upgrade file, set only when the copy succeeded and mVersion is nonzero,
     * and cleared once the import has started.
     */
    private File mOldDatabaseFile = null;

    private VehicleDatabase(Context context)
    {
        // The application context is passed so that the long-lived singleton holds no
        // shorter-lived context.
        super(context.getApplicationContext(), VEHICLE_DATABASE_NAME);

        mVersion = getVersion(VEHICLE_DATABASE_VERSION_KEY);
        // 最新为 11
        if (mVersion < VERSION)
        {
            // The version is stored only when the copy succeeds, so a failed copy is tried again
            // the next time the database object is built.
            if (createDatabase())
            {
                setVersion(VEHICLE_DATABASE_VERSION_KEY, VERSION);
            }
        }
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static VehicleDatabase getInstance()
    {
        if (instance == null)
        {
            synchronized (VehicleDatabase.class)
            {
                if (instance == null)
                {
                    instance = new VehicleDatabase(MainApp.mApp);
                }
            }
        }
        return instance;
    }

    /**
     * 从assets目录中复制整个
     *
     * @return true 创建成功；false 创建失败；
     */
    private boolean createDatabase()
    {
        boolean bool = false;
        OutputStream os = null;
        InputStream is = null;

        File file_back = null;
        try
        {
            File file = getContext().getDatabasePath(VEHICLE_DATABASE_NAME);
            // 查看目标文件所在的目录是否存在
            File parent = file.getParentFile();
            // If the databases directory cannot be created, this returns false before any file is
            // touched.
            if (parent != null && !parent.exists())
            {
                // 不存在就新建一个
                if (!parent.mkdirs())
                {
                    return false;
                }
            }
            // 数据库已经存在的时候
            if (file.exists())
            {
                // For example, with mVersion 9 the backup is named Vehicle.db9.old.
                file_back = getContext().getDatabasePath(VEHICLE_DATABASE_NAME + mVersion + ".old");
                // A leftover backup from an earlier attempt at the same version still holds the
                // old data, so the partial copy is removed instead and the backup is kept.
                if (file_back.exists())
                {
                    file.delete();
                }
                else if (!file.renameTo(file_back))
                {
                    // If the rename fails, the old database stays where it is and nothing is
                    // copied.
                    return false;
                }
            }

            //得到资源
            AssetManager am = getContext().getAssets();
            file.createNewFile();
            is = am.open("databases/" + VEHICLE_DATABASE_NAME);
            //用输入流来读取数据库文件
            os = new FileOutputStream(file);
            //用输出流来写入到数据库文件

            byte[] b = new byte[1024];

            while (true)
            {
                int length = is.read(b);
                // With a nonempty buffer, read returns -1 only at end of stream, so the loop stops
                // after the last chunk.
                if (length <= 0) break;

                os.write(b, 0, length);
                os.flush();
            }
            LogHelper.write(TAG + " createDatabase succeed");
            bool = true;
        } catch (IOException e)
        {
            bool = false;
            e.printStackTrace();
            LogHelper.write(TAG + " createDatabase " + e);
        } finally
        {
            try
            {
                if (os != null)
                {
                    os.close();
                    os = null;
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            try
            {
                if (is != null)
                {
                    is.close();
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        // After a successful copy, a backup made when the stored version was 0 is deleted instead
        // of imported; otherwise it is kept for importOldDataIfNeed.
        if (bool && file_back != null)
        {
            if (mVersion == 0)
            {
                file_back.delete();
            } else
            {
                mOldDatabaseFile = file_back;
            }
        }
        return bool;
    }

    private File getZipFile()
    {
        InputStream is = null;
        ZipOutputStream zos = null;
        File outFile = null;
        try
        {
            //得到资源
            File file = getContext().getDatabasePath(VEHICLE_DATABASE_NAME);
            is = new FileInputStream(file);
            // The zip and its single entry share a name built from the user id and the current
            // time, and the entry holds the raw database bytes under a .txt suffix.
            String logFileName = UserControler.getUserId() + "_Log_" + TimeHelper.getSimpleTime(System.currentTimeMillis()) + ".db";
            outFile = new File(file.getParentFile(), logFileName + ".zip");
            // An existing zip with the same name is replaced.
            if (outFile.exists()) outFile.delete();
            outFile.createNewFile();
            zos = new ZipOutputStream(new FileOutputStream(outFile));
            zos.putNextEntry(new ZipEntry(logFileName + ".txt"));
            byte[] b = new byte[1024];
            while (true)
            {
                int length = is.read(b);
                if (length < 0) break;
                zos.write(b, 0, length);
                zos.flush();
            }
            is.close();
            is = null;
            zos.close();
            zos = null;
            LogHelper.i(TAG, "getZipFile succeed");
            // Both streams were closed and set to null above, so on success the finally block has
            // nothing left to close.
            return outFile;
        } catch (Exception e)
        {
            // On any failure the partly written zip is deleted and the method falls through to
            // return null.
            if (outFile != null) outFile.delete();

            e.printStackTrace();
            LogHelper.write(TAG + " getZipFile " + e);
        } finally
        {
            try
            {
                if (is != null)
                {
                    is.close();
                    is = null;
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            try
            {
                if (zos != null)
                {
                    zos.close();
                    zos = null;
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static File getDatabaseZipFile()
    {
        return getInstance().getZipFile();
    }

    /**
     * Returns true only when an import was started. The import runs on another thread, so its
     * outcome arrives through the listener, not through this return value.
     */
    public static boolean createDatabaseIfNeed(OnImportDataListener listener)
    {
        return getInstance().importOldDataIfNeed(listener);
    }

    private boolean importOldDataIfNeed(OnImportDataListener listener)
    {
        // mOldDatabaseFile is cleared right after the thread starts, so a later call returns
        // false.
        if (mVersion < VERSION && mOldDatabaseFile != null)
        {
            importOldData(this, mOldDatabaseFile, mVersion, listener);
            mOldDatabaseFile = null;
            return true;
        }

        return false;
    }

    private static void importOldData(final VehicleDatabase vehicleDatabase, final File oldDatabaseFile, int version, final OnImportDataListener onImportDataListener)
    {
        final OldRouteDatabase oldRouteDatabase = new OldRouteDatabase(vehicleDatabase.getContext(), oldDatabaseFile, version);
        // All listener callbacks made here run on this new thread, not on the caller's thread;
        // onImportStart comes first and onImportResult last.
        new Thread()
        {
            @Override
            public void run()
            {
                LogHelper.i(TAG, "importOldData start");
                onImportDataListener.onImportStart();
                int result = oldRouteDatabase.startImport(vehicleDatabase, onImportDataListener);
                onImportDataListener.onImportResult(result);
                LogHelper.i(TAG, "importOldData result=" + result);
                // A non-negative result deletes the backup, and the route-changed broadcast goes
                // out only when the result is above zero; for example, a result of 0 deletes the
                // backup with no broadcast.
                if (result >= 0)
                {
                    oldDatabaseFile.delete();
                    if (result > 0)
                    {
                        MessageBroadcast.getInstance(vehicleDatabase.getContext()).onRouteDataChanged(null, "com.prirevan.gooddriver.ROUTE_NEW");
                    }
                }
                else
                {
                    // A negative result keeps the data: the backup is copied into a temp
                    // directory, and the original is deleted only if that copy succeeds.
                    if (FileHelper.copyFile(oldDatabaseFile, new File(PathUtils.getTempTempPath(vehicleDatabase.getContext()), oldDatabaseFile.getName())))
                    {
                        oldDatabaseFile.delete();
                    }
                }
            }
        }.start();
    }

    /**
     * Callbacks for the background import; onImportResult receives the value returned by
     * startImport, which the import thread treats as a failure when it is negative.
     */
    public interface OnImportDataListener
    {
        void onImportStart();

        void onImportRouteStart(int totalCount);

        void onImportRoute(int importOkCount, int totalCount);

        void onImportResult(int importCount);
    }
}
