package com.renvarel.jcinfo;

public final class R {
    public static final class attr {
        public static final int backgroundColor = 0x7f010000;
        /**
         * 主文字颜色
         */
        public static final int primaryTextColor = 0x7f010001;
        /**
         * 域名提供的keywords,使用","号相连
         */
        public static final int keywords = 0x7f010002;
        /**
         * 顶部广告条定时器
         */
        public static final int refreshInterval = 0x7f010004;
        /**
         * 域名提供的广告申请广位,使用"|"相连
         */
        public static final int spots = 0x7f010003;
    }
    public static final class color {
        /**
         * 音频蒙板背景色
         */
        public static final int audio_bg_color = 0x7f05000c;
        /**
         * 半透明
         */
        public static final int bantouming = 0x7f05000a;
        public static final int bg_click_color = 0x7f05000f;
        /**
         * 主背景色
         */
        public static final int bg_color = 0x7f05000e;
        /**
         * 黑色
         */
        public static final int black = 0x7f050004;
        /**
         * 天蓝色
         */
        public static final int blue = 0x7f050009;
        public static final int click_color = 0x7f050012;
        /**
         * 版权颜色
         */
        public static final int copyright_color = 0x7f050011;
        /**
         * 深蓝色
         */
        public static final int darkblue = 0x7f05000b;
        /**
         * 暗灰色
         */
        public static final int darkgray = 0x7f050006;
        public static final int divider_color = 0x7f05000d;
        /**
         * 灰色
         */
        public static final int gray = 0x7f050003;
        /**
         * 绿色
         */
        public static final int green = 0x7f050000;
        /**
         * 提示文字颜色
         */
        public static final int hint_color = 0x7f050008;
        /**
         * 亮灰色
         */
        public static final int lightgray = 0x7f050005;
        /**
         * 透明
         */
        public static final int lucid = 0x7f050007;
        /**
         * 导航菜单文字阴影色
         */
        public static final int nav_shadow_color = 0x7f050010;
        public static final int news_listone = 0x7f050013;
        public static final int news_listsecond = 0x7f050014;
        public static final int transparent = 0x7f050002;
        /**
         * 白色
         */
        public static final int white = 0x7f050001;
    }

    public static final class dimen {
        /**
         * Body 及 Toolbar 进度条宽度 dimensions.<br>
         */
        public static final int body_progressbar_width = 0x7f04000f;
        /**
         * Header 返回按钮高度 dimensions.<br>
         */
        public static final int btn_back_height = 0x7f040010;
        /**
         * 整个底部导航view 底部图片和文字居底的padding 大小
         */
        public static final int bottom_tab_padding_drawable = 0x7f040007;
        /**
         * 底部的Tab每个Item 居上的padding 大小
         */
        public static final int bottom_tab_padding_up = 0x7f040008;
        /**
         * Header 返回按钮距左边距 dimensions.<br>
         */
        public static final int btn_back_margin_left = 0x7f040011;
        public static final int dip10 = 0x7f040012;
        public static final int dip200 = 0x7f040014;
        public static final int dip50 = 0x7f040013;
        public static final int divider_height = 0x7f040015;
        public static final int font_size_10 = 0x7f040001;
        public static final int font_size_12 = 0x7f040002;
        public static final int font_size_14 = 0x7f040003;
        public static final int font_size_16 = 0x7f040004;
        public static final int header_banner_height = 0x7f04000b;
        public static final int header_height = 0x7f040009;
        public static final int header_image_height = 0x7f04000a;
        public static final int newlist_one = 0x7f040005;
        public static final int newlist_second = 0x7f040006;
        public static final int top_bar_height = 0x7f04000c;
        public static final int top_bar_progressbar_margin_right = 0x7f04000d;
        public static final int top_bar_progressbar_width = 0x7f04000e;
        public static final int txt_app_title = 0x7f040000;
    }

    public static final class drawable {
        public static final int a = 0x7f020000;
        public static final int about_new = 0x7f020001;
        public static final int about_null = 0x7f020002;
        public static final int about_one = 0x7f020003;
        public static final int about_up = 0x7f020004;
        public static final int bizhi = 0x7f020005;
        public static final int cache_button = 0x7f020006;
        public static final int dot_focused = 0x7f020007;
        public static final int dot_normal = 0x7f020008;
        public static final int down = 0x7f020009;
        public static final int download = 0x7f02000a;
        public static final int downloaded = 0x7f02000b;
        public static final int drawable_btn_refresh = 0x7f02000c;
        public static final int feature_point = 0x7f02000d;
        public static final int feature_point_cur = 0x7f02000e;
        public static final int gofor = 0x7f02000f;
        public static final int gofor_new = 0x7f020010;
        public static final int goforleft = 0x7f020011;
        public static final int group_1 = 0x7f020012;
        public static final int group_10 = 0x7f020013;
        public static final int group_10_1 = 0x7f020014;
        public static final int group_11 = 0x7f020015;
        public static final int group_11_1 = 0x7f020016;
        public static final int group_12 = 0x7f020017;
        public static final int group_12_1 = 0x7f020018;
        public static final int group_1_1 = 0x7f020019;
        public static final int group_2 = 0x7f02001a;
        public static final int group_2_1 = 0x7f02001b;
        public static final int group_3 = 0x7f02001c;
        public static final int group_3_1 = 0x7f02001d;
        public static final int group_4 = 0x7f02001e;
        public static final int group_4_1 = 0x7f02001f;
        public static final int group_5 = 0x7f020020;
        public static final int group_5_1 = 0x7f020021;
        public static final int group_6 = 0x7f020022;
        public static final int group_6_1 = 0x7f020023;
        public static final int group_7 = 0x7f020024;
        public static final int group_7_1 = 0x7f020025;
        public static final int group_8 = 0x7f020026;
        public static final int group_8_1 = 0x7f020027;
        public static final int group_9 = 0x7f020028;
        public static final int group_9_1 = 0x7f020029;
        public static final int home_btn_bg_s = 0x7f02002a;
        public static final int ic_launcher = 0x7f02002b;
        public static final int ic_menu_rotate = 0x7f02002c;
        public static final int ic_pulltorefresh_arrow = 0x7f02002d;
        public static final int ico_search = 0x7f02002e;
        public static final int icon = 0x7f02002f;
        public static final int icon_5_n = 0x7f020030;
        public static final int icon_6_n = 0x7f020031;
        public static final int icon_7_n = 0x7f020032;
        public static final int jc = 0x7f020033;
        public static final int renvarel_about = 0x7f020034;
        public static final int line = 0x7f020035;
        public static final int loading = 0x7f020036;
        public static final int logo = 0x7f020037;
        public static final int logo_about = 0x7f020038;
        public static final int maintab_toolbar_bg = 0x7f020039;
        public static final int menu_background = 0x7f02003a;
        public static final int more_button = 0x7f02003b;
        public static final int more_list = 0x7f02003c;
        public static final int more_listfirst = 0x7f02003d;
        public static final int more_listone = 0x7f02003e;
        public static final int more_listtwo = 0x7f02003f;
        public static final int more_loading = 0x7f020040;
        public static final int more_one = 0x7f020041;
        public static final int more_two = 0x7f020042;
        public static final int msgpush = 0x7f020043;
        public static final int new_button = 0x7f020044;
        public static final int progressbar_drawable = 0x7f020045;
        public static final int progressbar_moreloading = 0x7f020046;
        public static final int push = 0x7f020047;
        public static final int refresh = 0x7f020048;
        public static final int refresh_click = 0x7f020049;
        public static final int returenmain_1 = 0x7f02004a;
        public static final int returnhouse = 0x7f02004b;
        public static final int returnmain = 0x7f02004c;
        public static final int returnmain_1 = 0x7f02004d;
        public static final int sample_face = 0x7f02004e;
        public static final int sangang = 0x7f02004f;
        public static final int send_button = 0x7f020050;
        public static final int spinner_white_48 = 0x7f020051;
        public static final int toolbar_text_color = 0x7f020052;
        public static final int top = 0x7f020053;
        public static final int top_new = 0x7f020054;
        public static final int toplogo = 0x7f020055;
        public static final int transparent = 0x7f020057;
        public static final int zhuanti = 0x7f020056;
    }

    public static final class id {
        public static final int about = 0x7f08001f;
        public static final int banner_viewpager = 0x7f080013;
        public static final int btn_back_about = 0x7f080000;
        public static final int btn_back_more = 0x7f08001e;
        public static final int cache = 0x7f080021;
        public static final int expandableListView1 = 0x7f080038;
        public static final int gallery_image = 0x7f080010;
        public static final int gallery_point_linear = 0x7f080014;
        public static final int gallery_title = 0x7f080015;
        public static final int group_img_item = 0x7f08000c;
        public static final int group_list_item_text = 0x7f08000f;
        public static final int group_txt_item = 0x7f08000d;
        public static final int gvGroup = 0x7f08000e;
        public static final int imageId = 0x7f080011;
        public static final int imageLOGO = 0x7f080018;
        public static final int imageLOGO2 = 0x7f080019;
        public static final int imageView1 = 0x7f080001;
        public static final int list_footer_progress = 0x7f080016;
        public static final int more_button = 0x7f08001c;
        public static final int new_button_back = 0x7f080024;
        public static final int newbb = 0x7f080022;
        public static final int newsBody_progressBar = 0x7f080027;
        public static final int newsList_progressBar = 0x7f080029;
        public static final int news_body_webview_content = 0x7f080026;
        public static final int news_list = 0x7f080028;
        public static final int news_text_id = 0x7f08002c;
        public static final int news_text_summary = 0x7f08002d;
        public static final int news_text_title = 0x7f08002a;
        public static final int notify_ProgressBar = 0x7f080032;
        public static final int notify_download_done = 0x7f08002e;
		/**
         * 离线阅读缓存进度条
         */
        public static final int progressBlock = 0x7f08002f;
        public static final int notify_text_title = 0x7f080030;
        public static final int pull_to_refresh_header = 0x7f080033;
        public static final int pull_to_refresh_image = 0x7f080035;
        public static final int pull_to_refresh_progress = 0x7f080034;
        public static final int pull_to_refresh_text = 0x7f080036;
        public static final int pull_to_refresh_updated_at = 0x7f080037;
        public static final int recommend_image_icon = 0x7f08002b;
        public static final int returnmain = 0x7f080025;
        public static final int rl_news_detail = 0x7f080023;
        public static final int rl_recommend = 0x7f08001a;
        public static final int send = 0x7f080020;
        public static final int switchImg = 0x7f080012;
        public static final int textView1 = 0x7f080003;
        public static final int textView2 = 0x7f080004;
        public static final int textView3 = 0x7f080002;
        public static final int text_percent = 0x7f080031;
        public static final int tvFooterMore = 0x7f080017;
        public static final int tv_title = 0x7f080006;
        public static final int txtAppTitle = 0x7f08001b;
        public static final int vPager = 0x7f08001d;
        public static final int v_dot0 = 0x7f080007;
        public static final int v_dot1 = 0x7f080008;
        public static final int v_dot2 = 0x7f080009;
        public static final int v_dot3 = 0x7f08000a;
        public static final int v_dot4 = 0x7f08000b;
        public static final int vp = 0x7f080005;
    }

    public static final class layout {
        public static final int about = 0x7f030000;
        /*广告图片组界面*/
        public static final int adimggroup = 0x7f030001;
        public static final int group_item_view = 0x7f030002;
        public static final int group_list = 0x7f030003;
        public static final int group_list_item_tag = 0x7f030004;
        public static final int img_item = 0x7f030005;
        /*广告图片浏览界面*/
        public static final int img_switch_page = 0x7f030006;
        /*显示url连接的界面*/
        public static final int img_url_connection = 0x7f030007;
        public static final int list_item_lable = 0x7f030008;
        public static final int listview_footer = 0x7f030009;
        public static final int logo = 0x7f03000a;
        /**
         * 主页面布局
         */
        public static final int main = 0x7f03000b;
        /*更多界面*/
        public static final int more_activity = 0x7f03000c;
        /**
         * 新闻内容的布局
         */
        public static final int news_detail = 0x7f03000d;
        /**
         * 新闻页面
         */
        public static final int news_layout = 0x7f03000e;
        public static final int news_list_item = 0x7f03000f;
        public static final int notification = 0x7f030010;
        /**
         * 离线下载单进度条进度布局
         */
        public static final int offline_download_notification = 0x7f030011;
        public static final int pull_to_refresh_header = 0x7f030012;
        public static final int testimg = 0x7f030013;
    }

    public static final class string {
        public static final int about_app_label = 0x7f060015;
        public static final int about_author_label = 0x7f060017;
        public static final int about_banben = 0x7f060056;
        public static final int about_jc = 0x7f060057;
        public static final int about_v = 0x7f060055;
        public static final int about_version_label = 0x7f060016;
        public static final int app_apk_location_path = 0x7f060000;
        public static final int app_images_location_path = 0x7f060001;
        public static final int app_market_url = 0x7f060018;
        public static final int app_name = 0x7f060003;
        public static final int app_update_location_url = 0x7f060002;
        public static final int btn_text_back = 0x7f060014;
        public static final int com_btn_cancel = 0x7f060012;
        public static final int com_btn_ok = 0x7f060011;
        public static final int com_btn_save = 0x7f060013;
        public static final int config_clear_cache_succ = 0x7f060028;
        public static final int config_pic_mode = 0x7f06001c;
        public static final int config_read_mode_desc = 0x7f06001b;
        public static final int config_read_mode_title = 0x7f06001a;
        public static final int config_read_mode_update_text = 0x7f060027;
        public static final int config_text_mode = 0x7f06001d;
        public static final int config_update_dialog_new_version = 0x7f060021;
        public static final int config_update_dialog_title = 0x7f060020;
        public static final int config_update_loading_text = 0x7f06001e;
        public static final int config_update_newest_version = 0x7f06001f;
        public static final int diaglog_config_read_mode_title = 0x7f060019;
        public static final int dialog_btn_start_download = 0x7f060045;
        public static final int dialog_clear_cache_bar_about = 0x7f06004f;
        public static final int dialog_clear_cache_bar_more = 0x7f060050;
        public static final int dialog_clear_cache_bar_new = 0x7f060052;
        public static final int dialog_clear_cache_bar_send = 0x7f060051;
        public static final int dialog_clear_cache_bar_title = 0x7f06004e;
        public static final int dialog_clear_cache_capcity = 0x7f060054;
        public static final int dialog_clear_cache_label = 0x7f060053;
        public static final int dialog_font_size_bar_title = 0x7f06004b;
        public static final int dialog_font_size_seekbar_label = 0x7f06004c;
        public static final int dialog_font_size_seekbar_tips = 0x7f06004d;
        public static final int dialog_no_select_download = 0x7f060046;
        public static final int dialog_offline_bar_title = 0x7f06003f;
        public static final int dialog_select_content_label = 0x7f060040;
        public static final int dialog_select_news = 0x7f060041;
        public static final int dialog_select_nums = 0x7f060043;
        public static final int dialog_select_nums_label = 0x7f060042;
        public static final int dialog_select_nums_tips = 0x7f060044;
        public static final int main_more = 0x7f060007;
        public static final int main_news = 0x7f060004;
        public static final int main_order = 0x7f06000b;
        public static final int main_search = 0x7f060006;
        public static final int main_setting = 0x7f060005;
        public static final int menu_bar_title = 0x7f060033;
        public static final int menu_comment_copy_text = 0x7f06003a;
        public static final int menu_common_open_browser = 0x7f060035;
        public static final int menu_common_view_content = 0x7f060034;
        public static final int menu_detail_back = 0x7f06003b;
        public static final int menu_detail_fontsize = 0x7f06003c;
        public static final int menu_detail_open_browser = 0x7f06003e;
        public static final int menu_detail_refresh = 0x7f06003d;
        public static final int menu_main_about = 0x7f060037;
        public static final int menu_main_config = 0x7f060038;
        public static final int menu_main_offline = 0x7f060036;
        public static final int menu_main_update = 0x7f060039;
        public static final int notification_doing = 0x7f060025;
        public static final int notification_done = 0x7f060024;
        public static final int offline_notification_doing = 0x7f060048;
        public static final int offline_notification_done = 0x7f060047;
        public static final int offline_notification_end_toast = 0x7f06004a;
        public static final int offline_notification_start_toast = 0x7f060049;
        public static final int preference_last_search_keyword = 0x7f06002d;
        public static final int preferences_current_tab = 0x7f06002a;
        public static final int preferences_is_fullscreen = 0x7f06002b;
        public static final int preferences_key = 0x7f060029;
        public static final int preferences_webview_zoom_scale = 0x7f06002c;
        public static final int pull_to_refresh_more_label = 0x7f06002e;
        public static final int pull_to_refresh_pull_label = 0x7f06002f;
        public static final int pull_to_refresh_refreshing_label = 0x7f060031;
        public static final int pull_to_refresh_release_label = 0x7f060030;
        public static final int pull_to_refresh_tap_label = 0x7f060032;
        public static final int sdcardUnavailable = 0x7f060022;
        public static final int serverParseError = 0x7f060026;
        public static final int sys_error = 0x7f06000f;
        public static final int sys_input_empty = 0x7f060010;
        public static final int sys_last_page = 0x7f06000e;
        public static final int sys_network_error = 0x7f06000c;
        public static final int sys_unavaible_data = 0x7f06000d;
        public static final int title_more = 0x7f060008;
        public static final int unfav_fail = 0x7f06000a;
        public static final int unfav_succ = 0x7f060009;
        public static final int urlUnavailable = 0x7f060023;
    }

    public static final class style {
        public static final int ContentOverlay = 0x7f070011;
        public static final int My_Theme = 0x7f070000;
        public static final int ThemeDialogWhenLarge = 0x7f070014;
        public static final int ThemeHolo = 0x7f070013;
        public static final int btn_back_style = 0x7f070004;
        /**
         * Header 评论按钮
         */
        public static final int btn_comment_style = 0x7f070006;
        public static final int btn_refresh_style = 0x7f070005;
        public static final int btn_title_style = 0x7f070007;
        public static final int btn_search_style = 0x7f07000d;
        public static final int toolbar_comment_style = 0x7f07000c;
        public static final int pull_to_refresh_listview_style = 0x7f07000e;
        public static final int link_text_style = 0x7f070010;
        /**
         * 设置页面字体属性样式
         */
        public static final int win_setting = 0x7f07000f;
        /**
         * contents List Style.<br>
         * 
         */
        public static final int listview_style = 0x7f070012;
        /**
         * Body 及 Toolbar 进度条风格 dimensions.<br>
         */
        public static final int body_progressbar_style = 0x7f070009;
        public static final int toolbar_fl_style = 0x7f07000b;
        public static final int toolbar_tab_style = 0x7f07000a;
        public static final int toolbar_progressbar_style = 0x7f070008;
        public static final int main_tab_bottom = 0x7f070001;
        public static final int dot_style = 0x7f070015;
        /**
         * Listview empty data 文字风格 dimensions.<br>
         */
        public static final int txt_empty_data_style = 0x7f070003;
        public static final int txt_app_title_style = 0x7f070002;
    }

    public static final class styleable {
        public static final int cn_domob_android_ads_DomobAdView_backgroundColor = 0;
        public static final int cn_domob_android_ads_DomobAdView_keywords = 2;
        public static final int cn_domob_android_ads_DomobAdView_primaryTextColor = 1;
        public static final int cn_domob_android_ads_DomobAdView_refreshInterval = 4;
        public static final int cn_domob_android_ads_DomobAdView_spots = 3;
        public static final int[] cn_domob_android_ads_DomobAdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
    }
}
