/*
 * SQLiteOpenHelper calls onCreate only when the database file is new, and onUpgrade when
 * DATABASE_VERSION is higher than the stored version. A schema change here therefore reaches
 * installed databases only through a version increase.
 */
package com.renvarel.jcinfo.dal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvarel.jcinfo.core.Config;

/**
 * 数据库: Config.DB_FILE_NAME, created with the NewsList table. NewsDetail and NewsNum are created
 * by NewsDalHelper.
 */
public class DBHelper {
	/**
	 * Raising this makes onUpgrade run on existing databases, which drops NewsList together with
	 * its stored rows.
	 */
	private static final int DATABASE_VERSION = 1;

	public static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			super(context, Config.DB_FILE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			StringBuilder sb = new StringBuilder();
			sb.append("CREATE TABLE [NewsList] (");
			// NewsId is the column lookups use, e.g. "where NewsId = 1021"; no primary key or
			// unique constraint is declared, so the table itself accepts repeated ids.
			sb.append("[NewsId] INTEGER(13) NOT NULL DEFAULT (0), ");
			sb.append("[NewsTitle] NVARCHAR(50) NOT NULL DEFAULT (''), ");
			sb.append("[Summary] NVARCHAR(500) NOT NULL DEFAULT (''), ");
			sb.append("[Content] NTEXT NOT NULL DEFAULT (''), ");
			// IsReaded and IsFull default to 0; SQLite stores BOOLEAN values as integers, so they
			// read back as 0 or 1.
			sb.append("[IsReaded] BOOLEAN DEFAULT (0), ");
			sb.append("[NewsUrl] NVARCHAR(100), ");
			sb.append("[CateName] NVARCHAR(16), ");
			sb.append("[ChannelName] NVARCHAR(50), ");
			sb.append("[PublishDate] NVARCHAR(50), ");
			sb.append("[imgUrl] NVARCHAR(100), ");
			sb.append("[LY] NVARCHAR(100), ");
			sb.append("[IsFull] BOOLEAN DEFAULT (0))");
			db.execSQL(sb.toString());
		}

		/**
		 * NewsList is a cache of the service's lists, so an upgrade starts it afresh.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS [NewsList]");
			onCreate(db);
		}
	}
}
