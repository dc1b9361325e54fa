package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** The open helper's callback: creates the schema of a new database. */
public interface NoBackupPath {
    void onCreate(SQLiteDatabase db);
}
