/*
 * Fetches news data from the service and reads or writes per-article read flags. Each fetch fills
 * a Config URL template, downloads the body through NetHelper, decodes the JSON with JSONIC into a
 * wrapper class and returns that wrapper's data; the detail fetch also decompresses the article
 * content. The read-flag methods open a NewsDalHelper on the application context from
 * JCApplication.getInstance(), so they work only after the application has been created.
 */
package com.renvarel.jcinfo.core;

import android.content.Context;

import com.renvarel.jcinfo.dal.NewsDalHelper;
import com.renvarel.jcinfo.entity.AndroidVersionContractNoList;
import com.renvarel.jcinfo.entity.CmsNewsNum;
import com.renvarel.jcinfo.entity.CmsNewsNumContractNoList;
import com.renvarel.jcinfo.entity.FristADEntity;
import com.renvarel.jcinfo.entity.News;
import com.renvarel.jcinfo.entity.NewsContract;
import com.renvarel.jcinfo.entity.NewsContractNoList;
import com.renvarel.jcinfo.entity.NewsFocusImgContract;
import com.renvarel.jcinfo.utility.AppUtil;
import com.renvarel.jcinfo.utility.NetHelper;

import java.util.ArrayList;
import java.util.List;

import net.arnx.jsonic.JSON;

import org.xml.sax.helpers.DefaultHandler;

/**
 * News 逻辑操作辅助类
 */
public class NewsHelper extends DefaultHandler {
    /**
     * 获取新闻列表
     */
    public static ArrayList<News> GetNewsList(int pageIndex, String newsurl) {
        // Page size is read from Config on each call; for example, page 3 of URL_SHIP_LIST becomes
        // .../N-NewsList/海运新闻/3/20.
        int pageSize = Config.NEWS_PAGE_SIZE;
        String url = newsurl.replace("{pageIndex}",
                String.valueOf(pageIndex)).replace("{pageSize}",
                String.valueOf(pageSize));
        String dataString = NetHelper.GetContentFromUrl(url);
        ArrayList<News> list = ParseString(dataString);
        return list;

    }

    /**
     * 获取推荐新闻
     */
    public static List<News> GetRecommendNewsList(int pageIndex) {
        int pageSize = Config.NEWS_PAGE_SIZE;
        String url = Config.URL_RECOMMEND_NEWS_LIST.replace("{pageIndex}",
                String.valueOf(pageIndex)).replace("{pageSize}",
                String.valueOf(pageSize));
        String dataString = NetHelper.GetContentFromUrl(url);
        List<News> list = ParseString(dataString);
        return list;

    }

    /**
     * 获取图片新闻 imgurl
     */
    public static ArrayList<News> GetImgPathList() {
        String url = Config.URL_GRT_FOCUS_LIST;
        String dataString = NetHelper.GetContentFromUrl(url);
        NewsFocusImgContract json = JSON.decode(dataString,
                NewsFocusImgContract.class);
        return json.data;
    }

    /**
     * 获取 第一次 广告 的 广告路径
     */
    public static String GetFristADURL() {
        String url = Config.URL_FRIST_AD;
        String dataString = NetHelper.GetContentFromUrl(url);
        FristADEntity json = JSON.decode(dataString, FristADEntity.class);
        return json.data;
    }

    /**
     * Unwraps NewsContract's data list. GetNewsList and GetRecommendNewsList share it and differ
     * only in the template they fill.
     */
    private static ArrayList<News> ParseString(String dataString) {
        NewsContract json = JSON.decode(dataString, NewsContract.class);
        return json.data;
    }

    public static News GetNewsContentByIdWithNet(int newsId) {
        News news = null;
        // For example, newsId 1024 gives SERVER_URL + "N-info/1024".
        String url = Config.URL_GET_NEWS_DETAIL.replace("{0}",
                String.valueOf(newsId));
        String xml = NetHelper.GetContentFromUrl(url);
        // An empty response leaves news null, and callers get that null back.
        if (!"".equals(xml)) {
            news = ParseNewsString(xml);
            // 解压新闻内容
            news.setContent(AppUtil.Decompress(news.getContent(), true));
        }
        return news;
    }

    /**
     * 获取某条新闻的内容
     */
    public static News GetNewsContentById(int newsId, Context context)
            throws Throwable {
        News news = null;
        // The catch rethrows unchanged, so this behaves like a direct call to
        // GetNewsContentByIdWithNet, including the null result for an empty response.
        try {
            news = GetNewsContentByIdWithNet(newsId);
        } catch (Exception e) {
            throw e;
        }
        return news;
    }

    private static News ParseNewsString(String dataString) {
        NewsContractNoList json;
        json = JSON.decode(dataString, NewsContractNoList.class);
        // A missing wrapper or data field becomes a blank News instead of null.
        if (json != null && json.data != null)
            return json.data;
        else
            return new News();

    }

    /**
     * 获取推送的新闻条数
     */
    public static CmsNewsNum GetCmsNewsNum(String time) {
        // The time string goes into the path as given, with no encoding or validation.
        String url = Config.URL_PUSH_Num.replace("{maxContentTime}", time);
        String dataString = NetHelper.GetContentFromUrl(url);
        CmsNewsNumContractNoList json = JSON.decode(dataString,
                CmsNewsNumContractNoList.class);
        CmsNewsNum cmsNewsNum = json.getData();
        return cmsNewsNum;
    }

    /**
     * 获取最新的Android版本
     */
    public static String GetAndroidVersionURL(String version) {
        String apkurl = "";
        try {
            // Any exception from building, fetching or decoding is printed and swallowed, and an
            // empty response skips decoding; both cases return the empty string.
            String url = Config.URL_APP_VERSION
                    .replace("{version}", version);
            String xml = NetHelper.GetContentFromUrl(url);
            if (!"".equals(xml)) {
                AndroidVersionContractNoList androidVersionContractNoList = JSON.decode(
                        xml, AndroidVersionContractNoList.class);
                apkurl = androidVersionContractNoList.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apkurl;
    }

    /**
     * 更新新闻的阅读标记
     */
    public static void UpateNewsIsRead(String newsid) {
        // A fresh helper is opened and closed on each call rather than shared.
        NewsDalHelper dalHelper = new NewsDalHelper(JCApplication.getInstance()
                .getApplicationContext());
        dalHelper.MarkAsReaded(newsid);
        dalHelper.Close();
    }

    public static boolean GetNewsIsRead(String newsid) {
        boolean rtn = false;
        NewsDalHelper dalHelper = new NewsDalHelper(JCApplication.getInstance()
                .getApplicationContext());
        try {
            rtn = dalHelper.GetIsReaded(newsid);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the helper whether or not the lookup threw; a failed lookup reports not read.
            dalHelper.Close();
        }
        return rtn;
    }
}
