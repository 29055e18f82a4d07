// Stand-in for the DK ad SDK's TaskDatabaseHelper: the TaskLists table of downloaded ad apps.
package com.tencent.tmsecure.dksdk.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TaskDatabaseHelper extends SQLiteOpenHelper {

    public TaskDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE TaskLists (id INTEGER PRIMARY KEY AUTOINCREMENT, mStyleId INTEGER,"
                + " mTaskType INTEGER, mIconUrl TEXT, mDownloadUrl TEXT, mVideoUrl TEXT, mBigPicUrl TEXT,"
                + " mPkgName TEXT, mUniqueKey TEXT, mMainTitle TEXT, mSubTitle TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
