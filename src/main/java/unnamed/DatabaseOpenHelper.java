package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/** A SQLite helper whose file lives in the app's no-backup folder when asked. */
public class DatabaseOpenHelper extends SQLiteOpenHelper implements Database {
    private final NoBackupPath callback;

    // allowDataLossOnRecovery: a corrupt file may be deleted, as the default error handler does.
    public DatabaseOpenHelper(Context context, String name, NoBackupPath callback, boolean useNoBackupDirectory, boolean allowDataLossOnRecovery) {
        super(context, useNoBackupDirectory ? new File(context.getNoBackupFilesDir(), name).getPath() : name, null, 1);
        this.callback = callback;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        callback.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
