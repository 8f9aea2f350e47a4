/*
 * Caches news in a writable SQLite database using three tables: NewsList holds list rows per
 * category, NewsDetail holds per-item read markers, and NewsNum holds one counter row. Fetched
 * lists enter through SynchronyData2DB, which replaces a category's rows in a transaction, and the
 * list queries read them back by descending NewsID. Read state lives only in NewsDetail, written
 * by MarkAsReaded and read by GetNewsEntity and GetIsReaded. The NewsNum setters call
 * CmsNewsNumInitTable first, so the table and its row exist before each update. Close releases the
 * helper when the caller is done.
 */
package com.renvarel.jcinfo.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvarel.jcinfo.entity.News;

import java.util.ArrayList;
import java.util.List;

public class NewsDalHelper {
	private DBHelper.DatabaseHelper dbHelper;
	private SQLiteDatabase db;
	/**
	 * Static, so every instance shares it; only the delete-and-insert block in SynchronyData2DB is
	 * guarded by it.
	 */
	public static final byte[] _writeLock = new byte[0];
	public NewsDalHelper(Context context) {
		dbHelper = new DBHelper.DatabaseHelper(context);
		// Opened once here; every method uses this handle until Close.
		db = dbHelper.getWritableDatabase();
	}

	public void Close() {
		dbHelper.close();
	}
	
	/**
	 * True when at least one NewsList row has this id; the int is written straight into the where
	 * text.
	 */
	private boolean Exist(int newsId) {
		String where = "NewsId=" + newsId;
		Cursor cursor = db.query("NewsList", null, where,
				null, null, null, null);
		boolean r = false;
		if (cursor != null && cursor.moveToNext()) {
			r = true;
		}
		cursor.close();
		return r;
	}
	/**
	 * Same check against NewsDetail, with the id passed as a bound argument.
	 */
	private boolean ExistDetail(String newsId) {
		String where = "NewsId=?";
		String[] args = { String.valueOf(newsId) };
		Cursor cursor = db.query("NewsDetail", null, where,
				args, null, null, null);
		boolean r = false;
		if (cursor != null && cursor.moveToNext()) {
			r = true;
		}
		cursor.close();
		return r;
	}
	/**
	 * Up to 10 rows with IsFull 0, meaning SynchronyContent2DB has not stored their content yet.
	 */
	public List<News> GetTopNewsList() {
		String limit = "10";
		String where = "IsFull=?";
		String[] args = { "0" };
		return GetNewsListByWhere(limit, where, args);
	}

	public List<News> GetNewsListByPage(int pageIndex, int pageSize,String fraName) {
		// SQLite "offset,count" form with a 1-based page: pageIndex 3 and pageSize 20 give
		// "40,20".
		String limit = String.valueOf((pageIndex - 1) * pageSize) + ","
				+ String.valueOf(pageSize);
		String where = "";
		String[] args = null;
		// With a null or empty fraName, where stays empty and args null, so rows from all
		// categories are paged together.
		if (fraName!=null && !"".equals(fraName)) {
			where = "  CateName =?";
			args = new String[] { fraName };
		}
		return GetNewsListByWhere(limit, where, args);
	}

	public News GetNewsEntity(String newsId) {
		String limit = "1";
		String where = "NewsId=?";
		String[] args = { String.valueOf(newsId) };
		// Reads NewsDetail rather than NewsList, so the entity carries only detail columns; null
		// when no row matches.
		List<News> list = GetNewsDetialByWhere(limit, where, args);
		return list.size() > 0 ? list.get(0) : null;
	}

 
	public List<News> GetNewsListByWhere(String limit, String where,
			String[] args) {
		List<News> listNews = new ArrayList<News>();
		// Highest NewsID first; SQLite matches column names without regard to case, so this is the
		// NewsId column.
		String orderBy = "NewsID desc";
		Cursor cursor = db.query("NewsList", null, where, args, null,
				null, orderBy, limit);
		while (cursor != null && cursor.moveToNext()) {
			News entity = new News();
			entity.setTitle(cursor.getString(cursor
					.getColumnIndex("NewsTitle")));
			entity.setId(cursor.getString(cursor.getColumnIndex("NewsId")));
			String blogUrl="";
			// A null NewsUrl becomes an empty string.
			if (cursor.getString(cursor.getColumnIndex("NewsUrl"))!=null) {
				blogUrl=cursor.getString(cursor.getColumnIndex("NewsUrl"));
			}
			
			entity.setUrl(blogUrl);
			entity.setSummary(cursor.getString(cursor
					.getColumnIndex("Summary")));

			entity.setChannelName(cursor.getString(cursor
					.getColumnIndex("ChannelName")));
			entity.setImgUrl(cursor.getString(cursor
					.getColumnIndex("imgUrl")));
			// ContentValues stores booleans as 1 or 0, so a row written with false reads back as
			// "0"; only "1" counts as read.
			boolean isRead = cursor.getString(
					cursor.getColumnIndex("IsReaded")).equals("1");
			entity.setReaded(isRead);
			listNews.add(entity);
		}
		cursor.close();
		return listNews;
	}

	/**
	 * Same mapping as GetNewsListByWhere, but over NewsDetail, unordered and without NewsUrl.
	 */
	public List<News> GetNewsDetialByWhere(String limit, String where,
			String[] args) {
		List<News> listNews = new ArrayList<News>();
		Cursor cursor = db.query("NewsDetail", null, where, args,
				null, null, null, limit);
		while (cursor != null && cursor.moveToNext()) {
			News entity = new News();
			entity.setTitle(cursor.getString(cursor
					.getColumnIndex("NewsTitle")));
			entity.setId(cursor.getString(cursor
					.getColumnIndex("NewsId")));
			entity.setSummary(cursor.getString(cursor
					.getColumnIndex("Summary")));
			entity.setChannelName(cursor.getString(cursor
					.getColumnIndex("ChannelName")));
			entity.setImgUrl(cursor.getString(cursor
					.getColumnIndex("imgUrl")));
			boolean isRead = cursor.getString(
					cursor.getColumnIndex("IsReaded")).equals("1");
			entity.setReaded(isRead);
			listNews.add(entity);
		}
		cursor.close();
		return listNews;
	}

	public boolean GetIsReaded(String newsId) {
		News n = this.GetNewsEntity(newsId);
		// An item with no NewsDetail row counts as unread.
		return n != null ? n.isReaded() : false;
	}

	public void SynchronyContent2DB(int newsId, String newsContent) {
		// Empty content leaves the row untouched.
		if (newsContent.equals(""))
			return;
		// Setting IsFull to 1 drops the row from GetTopNewsList.
		String sql = "update NewsList set Content=?,IsFull=1 where NewsId=?";
		String[] binds = { newsContent, String.valueOf(newsId) };
		db.execSQL(sql, binds);
	}

	public void MarkAsReaded(String newsId) {
		// Inserts only when no detail row exists, so repeated calls leave one row; other columns
		// take their table defaults.
		boolean isExist = this.ExistDetail(newsId);
		if (!isExist) {
			ContentValues value = new ContentValues();
			value.put("NewsId", newsId);
			value.put("IsReaded", true);
			db.insert("NewsDetail", null, value);
		}
	}

	public void SynchronyData2DB(List<News> newslist,String fraName) {
		List<ContentValues> values = new ArrayList<ContentValues>();
		// Rows are built before taking the lock, so the locked section holds only database work.
		for (int i = 0, len = newslist.size(); i < len; i++) {
			ContentValues value = new ContentValues();
			value.put("NewsId", newslist.get(i).getId());
			value.put("NewsTitle", newslist.get(i).getTitle());
			
			value.put("Summary", newslist.get(i).getSummary());
			String content = "";
			value.put("Content", content);
			value.put("IsReaded", false);
			value.put("NewsUrl", newslist.get(i).getUrl());
			value.put("CateName", fraName);
			value.put("ChannelName",newslist.get(i).getChannelName());
			value.put("PublishDate",newslist.get(i).getPublishDate());
			value.put("imgUrl",newslist.get(i).getImgUrl());
			value.put("LY",newslist.get(i).getLy());
			values.add(value);
		}

		synchronized (_writeLock) {

			// The delete and inserts commit together; if any step throws, endTransaction runs
			// without setTransactionSuccessful and the old rows remain.
			db.beginTransaction();
			try {
				
					// 删除该分类原有的数据
					String where = "CateName=?";
					String[] whereArgs = { String.valueOf(fraName) };
					// Clearing the category first makes the new list replace its old rows rather
					// than merge with them.
					db.delete("NewsList", where, whereArgs);
					
				

				for (int i = 0, len = values.size(); i < len; i++) {
					int newsId = values.get(i).getAsInteger("NewsId");
					// Exist sees rows inserted earlier in this transaction, so a duplicate id in
					// the list keeps only its first entry, and an id already stored under another
					// category is skipped.
					boolean isExist = this.Exist(newsId);
					if (!isExist) {
						db.insert("NewsList", null, values.get(i));
					}
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}
	
	public String[] GetNewsNumTime(){
		// Slots are ClickDate, NewsDate, ClickNum; they stay null if NewsNum has no row.
		String[] NewsNumTime=new String[3];
		String[] columns={"ClickDate","NewsDate","ClickNum"};
		Cursor cursor = db.query("NewsNum", columns, null,
				null, null, null, null,null);
		if (cursor.moveToNext()) {
			NewsNumTime[0]=cursor.getString(cursor.getColumnIndex("ClickDate"));
			NewsNumTime[1]=cursor.getString(cursor.getColumnIndex("NewsDate"));
			NewsNumTime[2]=cursor.getString(cursor.getColumnIndex("ClickNum"));
		}
		cursor.close();
		return NewsNumTime;
	}
	public void initDETAILtable() {
		boolean r=false;
		// The count from sqlite_master is above zero when the table already exists; the table name
		// is matched without regard to case.
		String sql = "select count(*) as c from Sqlite_master where type ='table' and name ='NewsDetail'";
		Cursor cursor=db.rawQuery(sql, null);
		
		if (cursor.moveToNext()) {
			int count = cursor.getInt(0);
			if(count>0){
				r=true;
			}
		}
		cursor.close();
    
     if (!r) {
    	StringBuilder sb=new StringBuilder();
    	sb.append("CREATE TABLE [NewsDetail] (");
    	sb.append("[NewsId] INTEGER(13) NOT NULL DEFAULT (0), ");
    	sb.append("[NewsTitle] NVARCHAR(50) NOT NULL DEFAULT (''), ");
    	sb.append("[Summary] NVARCHAR(500) NOT NULL DEFAULT (''), ");
    	sb.append("[Content] NTEXT NOT NULL DEFAULT (''), ");
    	// Defaults to 1, so a row inserted without IsReaded counts as read.
    	sb.append("[IsReaded] BOOLEAN DEFAULT (1), ");
    	sb.append("[CateName] NVARCHAR(16), ");
    	sb.append("[ChannelName] NVARCHAR(50), ");
    	sb.append("[PublishDate] NVARCHAR(50), ");
    	sb.append("[imgUrl] NVARCHAR(100), ");
    	sb.append("[LY] NVARCHAR(100))");
		db.execSQL(sb.toString());
     }
	}
	
	/**
	 * 创建新闻个数数据库表
	 */
	public void CmsNewsNumInitTable() {
		Cursor cursor=null;
		Cursor cursor_i=null;
		
		
		// Any exception here is caught and ignored, so callers go on to update regardless.
		try {
			
			boolean r = false;
			String sql = "select count(*) as c from Sqlite_master where type ='table' and name ='NewsNum'";
			cursor = db.rawQuery(sql, null);

			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					r = true;
				}
			}
	
			if (!r) {
				StringBuilder sb = new StringBuilder();
				sb.append("CREATE TABLE [NewsNum] (");
				sb.append("[ClickDate] NVARCHAR(100),");
				sb.append("[ClickNum] NVARCHAR(100),");
				sb.append("[NewsDate] NVARCHAR(100))");
				db.execSQL(sb.toString());
			}
	
		// 判断表是否有数据，如果没有，第一次进入系统，就插入一条数据为0
			String[] columns = { "ClickDate",
				"NewsDate", "ClickNum"};
			cursor_i = db.query("NewsNum", columns, null,
			null, null, null, null, null);
			// The row is seeded only when the table is empty, so repeated calls keep a single row
			// for the setters' unfiltered updates.
			if (!cursor_i.moveToNext()) {
				ContentValues cv = new ContentValues();
				cv.put("ClickDate", "0");
				cv.put("ClickNum", "0");
				cv.put("NewsDate", "0");
				db.insert("NewsNum", null, cv);
			}
			
		} catch (Exception e) {
		}
		finally {
			cursor.close();
			cursor_i.close();
			}
	
	}
	/**
	 * 插入最新消息更新的时间
	 * @param date 最新消息时间
	 */
	public void ManagerNewsNumTime(String date){
		// Null, "0", "null" and "" are ignored, keeping the stored date.
		if(date!=null && !"0".equals(date) && !"null".equals(date) && !"".equals(date)){
			CmsNewsNumInitTable();
			ContentValues cv = new ContentValues();
			cv.put("NewsDate",date);
			// A null where clause updates every row; init keeps the table at one row.
			db.update("NewsNum", cv, null, null); 	
		}
		
	}
	/**
	 * 插入最新消息的条数
	 * @param newscount 最新消息的条数
	 */
	public void ManagerNewsNum(String newscount ){
		// No filter here: any value, including null, is written.
		CmsNewsNumInitTable();
		ContentValues cv = new ContentValues();
		cv.put("ClickNum",newscount);
		db.update("NewsNum", cv, null, null); 	
	}
	/**
	 * 插入点击最新消息图标的时间
	 * @param clickdate 最新消息点击的时间
	 */
	public void ClickNewsNumTime(String clickdate){
		// Same filter as ManagerNewsNumTime.
		if(clickdate!=null && !"0".equals(clickdate) && !"null".equals(clickdate) && !"".equals(clickdate)){
			CmsNewsNumInitTable();
			ContentValues cv = new ContentValues();
			cv.put("ClickDate",clickdate);
			db.update("NewsNum", cv, null, null); 	
		}
	}
}
