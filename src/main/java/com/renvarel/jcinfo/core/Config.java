/*
 * Holds the app's fixed settings: service endpoint templates, local database and table names,
 * storage paths, timing values, page sizes and the ordered table of news categories shown in the
 * side list. SERVER_URL is read once from the jcinfo.server system property during class
 * initialization, and every URL_ constant is concatenated from it at that time, so the property
 * must be set before Config is first touched. The endpoint templates carry {pageIndex},
 * {pageSize}, {0}, {maxContentTime} or {version} tokens. NewsHelper replaces these tokens with
 * plain string substitution before fetching.
 */
package com.renvarel.jcinfo.core;

import com.renvarel.jcinfo.entity.ListProperty;

/**
 * App 配置信息
 */
public class Config {

    public static final String ENCODE_TYPE = "utf-8";

    // 服务地址: the system property jcinfo.server points the app at another server
    public static final String SERVER_URL = System.getProperty("jcinfo.server", "http://news-api.example/NewsInfomationService.svc/");

    public static final String JCINFO_URL = "http://www.news-portal.example/";

    /**
     * Android maps this URL prefix to files packaged under the app's assets folder.
     */
    public final static String LOCAL_PATH = "file:///android_asset/";

    public final static String DB_FILE_NAME = "jcinfo_db";

    public final static String DB_NEWS_TABLE = "NewsList";

    public final static String DB_Detail_TABLE = "NewsDetail";

    public final static String DB_NewsNum_TABLE = "NewsNum";

    // android 客户端 要刷的包名
    public static final String APP_PACKAGE_NAME = "com.renvarel.jcinfo";

    // android 检测升级地址
    public static final String APP_UPDATE_URL = "http://update-server.example/api/update_app.ashx?alias={alias}&action=update";

    // 轮播广告时间
    public static final long FRIST_AD_TIME = 4 * 1000;
    public static final long IMG_SWITCH = 10;

    // 最新推送信息每隔
    public static final int DELAY = 1 * 60 * 60 * 1000;

    /**
     * GetAndroidVersionURL replaces {version} with the caller's version string, so version 1.2
     * gives SERVER_URL + "N-VERSION/1.2".
     */
    public static final String URL_APP_VERSION = SERVER_URL + "N-VERSION/{version}";

    public static final String URL_FRIST_AD = SERVER_URL + "N-FirstScreen";
    // 获取 某条新闻的详细信息
    public static final String URL_GET_NEWS_DETAIL = SERVER_URL + "N-info/{0}";

    /**
     * GetCmsNewsNum swaps {maxContentTime} verbatim for the time string it receives; the category
     * segment stays literal Chinese text.
     */
    public static final String URL_PUSH_Num = SERVER_URL + "N-Num/{maxContentTime}/推送板块";

    // 推送板块
    public static final String URL_PUSH_LIST = SERVER_URL + "N-PushNewsList/推送板块/{pageIndex}/{pageSize}";

    // 获取 图片新闻
    public static final String URL_GRT_FOCUS_LIST = SERVER_URL + "N-NewsList/图片新闻/1/3";

    /**
     * This is also entry 0 of LIST_PROPERTIES. GetRecommendNewsList fills it with the page number
     * and NEWS_PAGE_SIZE, so page 2 becomes .../N-NewsTop/2/20.
     */
    public static final String URL_RECOMMEND_NEWS_LIST = SERVER_URL + "N-NewsTop/{pageIndex}/{pageSize}";

    // 按分类获取新闻
    public static final String URL_SHIP_LIST = SERVER_URL + "N-NewsList/海运新闻/{pageIndex}/{pageSize}";
    public static final String URL_SHIPCOMP_LIST = SERVER_URL + "N-NewsList/船公司/{pageIndex}/{pageSize}";
    public static final String URL_AIR_LIST = SERVER_URL + "N-NewsList/空运新闻/{pageIndex}/{pageSize}";
    public static final String URL_land_LIST = SERVER_URL + "N-NewsList/陆运新闻/{pageIndex}/{pageSize}";
    public static final String URL_Complex_LIST = SERVER_URL + "N-NewsList/综合物流/{pageIndex}/{pageSize}";
    public static final String URL_PSHIP_LIST = SERVER_URL + "N-NewsList/承运人公告/{pageIndex}/{pageSize}";
    public static final String URL_Trad_LIST = SERVER_URL + "N-NewsList/贸易新闻/{pageIndex}/{pageSize}";
    public static final String URL_Current_LIST = SERVER_URL + "N-NewsList/时政新闻/{pageIndex}/{pageSize}";
    public static final String URL_Port_LIST = SERVER_URL + "N-NewsList/口岸动态/{pageIndex}/{pageSize}";
    public static final String URL_Comment_LIST = SERVER_URL + "N-NewsList/物流网评/{pageIndex}/{pageSize}";
    public static final String URL_Interview_LIST = SERVER_URL + "N-NewsList/访谈/{pageIndex}/{pageSize}";

    // 新闻 图片路径
    public final static String TEMP_IMAGES_LOCATION = "/sdcard/jcinfo/images/";

    // 左边列表
    public static final ListProperty[] LIST_PROPERTIES = {
            new ListProperty(0, "头条", URL_RECOMMEND_NEWS_LIST), new ListProperty(1, "海运新闻", URL_SHIP_LIST), new ListProperty(2, "船公司新闻", URL_SHIPCOMP_LIST),
            new ListProperty(3, "空运新闻", URL_AIR_LIST), new ListProperty(4, "陆运新闻", URL_land_LIST), new ListProperty(5, "综合物流", URL_Complex_LIST),
            new ListProperty(6, "承运人公告", URL_PSHIP_LIST), new ListProperty(7, "贸易新闻", URL_Trad_LIST), new ListProperty(8, "时事新闻", URL_Current_LIST), new ListProperty(9, "口岸动态", URL_Port_LIST), new ListProperty(10, "网 评", URL_Comment_LIST),
            new ListProperty(11, "访 谈", URL_Interview_LIST),

            // 推送 自定义获取URL
            new ListProperty(12, "消息推送", URL_PUSH_LIST) };

    // 新闻 是否 读取后 同步到 数据库
    public static final boolean IS_SYNCH2DB_AFTER_READ = true;

    // 每页 展示的 新闻条数
    public static int NEWS_PAGE_SIZE = 20;

    /**
     * Computed once from NEWS_PAGE_SIZE during class initialization, giving 20 + 8 = 28. Assigning
     * NEWS_PAGE_SIZE later does not update this value, while GetNewsList reads NEWS_PAGE_SIZE
     * fresh on each call.
     */
    public static int NEWS_DETAIL_SIZE = NEWS_PAGE_SIZE + 8;

}
