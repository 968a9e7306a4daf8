/*
 * Stores search terms in one SQLite table through an anonymous SQLiteOpenHelper held by a lazily
 * created singleton. getInstance builds the singleton with MyApplication.mContext, so that context
 * must be set before the first call. insert appends a row and its autoincrement id gives the
 * order, select reads the rows back by ascending id into HistorySearchBean objects, and delete
 * empties the table. Duplicate terms are not merged: each insert adds a row.
 */
package steward.jvran.com.juranguanjia.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import steward.jvran.com.juranguanjia.MyApplication;
import steward.jvran.com.juranguanjia.utils.DaoBean.HistorySearchBean;

/**
 * The search history, kept in a small SQLite database: one row per search, oldest first.
 */
public class DabaseUtils {
    private static final String DB_NAME = "search_history.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "history_search";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_CONTENT = "content";

    private static volatile DabaseUtils mInstance;
    /**
     * The helper opens the database on the first getWritableDatabase or getReadableDatabase call,
     * so onCreate runs then and not in this constructor.
     */
    private final SQLiteOpenHelper mHelper;

    private DabaseUtils(Context context) {
        // The helper gets the application context, so the singleton does not keep a passed-in
        // activity alive.
        mHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + COLUMN_CONTENT + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static DabaseUtils getInstance() {
        // Double-checked locking: because mInstance is volatile, other threads see the fully built
        // instance.
        if (mInstance == null) {
            synchronized (DabaseUtils.class) {
                if (mInstance == null) {
                    mInstance = new DabaseUtils(MyApplication.mContext);
                }
            }
        }
        return mInstance;
    }

    /**
     * Adds one search; the bean's id is ignored and a new one is given.
     */
    public void insert(HistorySearchBean bean) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_CONTENT, bean.getContent());
        mHelper.getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Every stored search, oldest first.
     */
    public List<HistorySearchBean> select() {
        List<HistorySearchBean> list = new ArrayList<>();
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE, new String[]{COLUMN_ID, COLUMN_CONTENT},
                null, null, null, null, COLUMN_ID + " ASC");
        try {
            while (cursor.moveToNext()) {
                // Columns 0 and 1 follow the projection order above: id, then content.
                list.add(new HistorySearchBean(cursor.getLong(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Clears the whole history.
     */
    public void delete() {
        mHelper.getWritableDatabase().delete(TABLE, null, null);
    }
}
