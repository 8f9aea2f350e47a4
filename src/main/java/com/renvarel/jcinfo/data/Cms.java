/*
 * Gives two fixed totals and a new-news count for a route badge. getRouteNewCount opens a
 * NewsDalHelper and reads the stored NewsNum values. For type "1" or "3" it passes the stored
 * ClickDate to NewsHelper.GetCmsNewsNum and writes results back. It closes the helper on every
 * path.
 */
package com.renvarel.jcinfo.data;

import android.content.Context;

import com.renvarel.jcinfo.core.NewsHelper;
import com.renvarel.jcinfo.dal.NewsDalHelper;
import com.renvarel.jcinfo.entity.CmsNewsNum;

public class Cms {
	public int getRouteAllCount(){
		int Route_All_Count=10;
		return Route_All_Count;
	}
	/**
	 *  1 取得最新消息中的新的新闻条数
	 * 2 取得本地保存的新闻条数
	 * 3 记录本次点击并取得新闻条数
	 * type = 1 | 2 | 3
	 *
	 */
	public int getRouteNewCount( Context context , String type)

	{
		int Route_New_Count = 0;
		NewsDalHelper help=new NewsDalHelper(context);
		try {

			String []NewsNumTime=help.GetNewsNumTime();
			int News_Num=0;
			// Type "1" stores the fetched time and count only when the count is not "0"; a null
			// result gives 0.
			if(type.equals("1"))
				{
					CmsNewsNum cmsNewsNum = NewsHelper.GetCmsNewsNum(NewsNumTime[0]);
				//查看新闻条数和系统时间
					if(cmsNewsNum == null)
					{
						cmsNewsNum = new CmsNewsNum();
						cmsNewsNum.setNewCount("0");
					}
					else if(!cmsNewsNum.getNewCount().equals("0"))

					{
						help.ClickNewsNumTime(cmsNewsNum.getNewTime());
						help.ManagerNewsNum(cmsNewsNum.getNewCount());
					}
					
						News_Num=Integer.parseInt(cmsNewsNum.getNewCount());
						Route_New_Count=News_Num;
				}
				else if(type.equals("2"))
				{
					// Type "2" returns the stored ClickNum without calling NewsHelper.
					News_Num=Integer.parseInt(NewsNumTime[2]);
					Route_New_Count=News_Num;
				}
				else if(type.equals("3"))
				{
					CmsNewsNum cmsNewsNum = NewsHelper.GetCmsNewsNum(NewsNumTime[0]);
					if(cmsNewsNum != null)
					{

						help.ClickNewsNumTime(cmsNewsNum.getNewTime());
						// Type "3" resets the stored count to "0" but still returns the fetched
						// count.
						help.ManagerNewsNum("0");
						News_Num=Integer.parseInt(cmsNewsNum.getNewCount());
						Route_New_Count=News_Num;
					}
				}
		
		} catch (Exception e) {
			// A failure such as a non-numeric count returns whatever was set before it, usually 0;
			// any other type also returns 0.
			e.printStackTrace();
		}
		finally{
			help.Close();
		}

		return Route_New_Count;
	}
	public int getLocalAllCount( ){
		int Local_All_Count=5;
		return Local_All_Count;
	}
	
}
