package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The memory profile database: table profiles, one row per load identity and context size with
 * success/failure counts and the largest peak PSS (MB) of successful and of failed loads.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS profiles ("
                + "identity TEXT NOT NULL, "
                + "context_tokens INTEGER NOT NULL, "
                + "success INTEGER NOT NULL DEFAULT 0, "
                + "failure INTEGER NOT NULL DEFAULT 0, "
                + "peak_pss_mb INTEGER NOT NULL DEFAULT 0, "
                + "failed_peak_pss_mb INTEGER NOT NULL DEFAULT 0, "
                + "PRIMARY KEY (identity, context_tokens))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS profiles");
        onCreate(db);
    }
}
