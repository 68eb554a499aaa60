/*
 * Central constants and shared static state for the app: preference keys, extra flags, device file
 * paths for the share image and image cache, and every server endpoint built from one base URL. It
 * also holds mutable public statics (the collected-school list, a first-login flag and the last
 * withdrawal result) that any class can read or overwrite, with no synchronization or persistence
 * in this class.
 */
package com.ixvera.studyabroad.app;

import com.ixvera.studyabroad.bean.SchoolInfo;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {

    /**
     * Preference keys; AppContext reads the logged-in user as JSON under SP_USERINFO and keeps the
     * unread system-message count under SP_UNREADCOUNT.
     */
    public static final String SP_NEWVERSION = "isHaveNewNersion";
    public final static String SP_UNREADCOUNT = "unReadCount";
    public static final String SP_USERINFO = "userinfo";
    public static final String SP_TOKEN = "token";

    public static final String ISFIRSTENTER = "isFirstEnter";

    /**
     * The EXTRA_*_FLAG codes take the values 1 through 5, one per name, so no two of them compare
     * equal.
     */
    public final static int EXTRA_SEARCH_FLAG = 1;
    // 收藏的学校列表，存储于全局
    public static List<SchoolInfo> collectSchools = new ArrayList<SchoolInfo>();
    public final static int EXTRA_COLLECTED_FLAG = 2;
    public final static int EXTRA_CONDITIONTOCHOOSE_FLAG = 3;
    public final static int EXTRA_TWITTER_FLAG = 4;
    public final static int EXTRA_FACEBOOK_FLAG = 5;
    public static boolean isFirstLogin = false;
    /**
     * AppContext.copyShareImage copies the asset named IMAGE_SHARESINANAME to this absolute path
     * on each app start, overwriting any earlier copy.
     */
    public static final String IMAGE_SHARESINAPATH = "/mnt/sdcard/liuxuezu/share_sina.jpg";
    public static final String IMAGE_SHARESINANAME = "share_sina.jpg";
    /**
     * Root of the image loader's disk cache, set up in AppContext.initImageLoader.
     */
    public static final String IMAGE_CACHE_DIR = "/mnt/sdcard/liuxuezu/image";

    /**
     * Every URL_* is this base plus a path, e.g. URL_LOGIN is URL_BASE + "/app/user/acc/login";
     * SHARED_URL is the bare base. The system property studyabroad.server overrides the base.
     */
    public static final String URL_BASE = System.getProperty("studyabroad.server", "https://www.app-server.example");
    public final static String SHARED_URL = URL_BASE;

    /**
     * All URL_* values are computed once when AppConfig is first loaded, so the studyabroad.server
     * property must be set before then; changing it afterwards leaves these strings unchanged.
     */
    public final static String URL_LOGIN = URL_BASE + "/app/user/acc/login";
    public final static String URL_LOGINEXT =  URL_BASE + "/app/user/acc/loginext";
    public final static String URL_REGISTER = URL_BASE + "/app/user/acc/reg";
    public final static String URL_SYSTEMDATA = URL_BASE + "/app/main/college/sys";
    public final static String URL_MATCHCOLLEGE = URL_BASE + "/app/main/college/match";
    public final static String URL_COLLEGELIST = URL_BASE + "/app/main/college/list";
    public final static String URL_SEARCHSCHOOL = URL_BASE + "/app/main/college/search";
    public final static String URL_SCHOOLDETAIL = URL_BASE + "/app/main/college/detail";
    public final static String URL_CONDITIONTOCHOOSE = URL_BASE + "/app/main/college/filter";
    public final static String URL_GETUSERINFO = URL_BASE + "/app/user/acc/loginauto";
    public final static String URL_MODIFYINFO = URL_BASE + "/app/user/acc/modify";
    public final static String URL_COMMON_USER_CENTER = URL_BASE + "/app/user/home";
    public final static String URL_TEACHER_CENTER = URL_BASE + "/app/user/consultant/home";
    public final static String URL_SELECT_TEACHER = URL_BASE + "/app/consultant/rcmd";
    public final static String URL_APPLYFOR_TEACHER = URL_BASE + "/app/user/consultant/applyfor";
    public final static String URL_AUTHENTICATION = URL_BASE + "/app/user/acc/authentication";
    public final static String URL_MODIFYINFO_TEACHER = URL_BASE + "/app/user/acc/consultant/modify";
    public final static String URL_CHECKUSERNAME = URL_BASE + "/app/user/acc/check";
    public final static String URL_WALLET = URL_BASE + "/app/user/acc/wallet";
    public final static String URL_CHECKOUT = URL_BASE + "/app/user/acc/cash";
    public final static String URL_COUNTRYLIST = URL_BASE + "/app/main/country/list";
    public final static String URL_HOTCOUNTRYLIST = URL_BASE + "/app/main/country/listhot";
    public final static String URL_ORDERCREATE = URL_BASE + "/app/srv/ordercreate";
    public final static String URL_ORDERLIST = URL_BASE + "/app/srv/orderlist";
    public final static String URL_ORDERDETAIL = URL_BASE + "/app/srv/orderdetail";
    public final static String URL_ORDEREVALUATE = URL_BASE + "/app/srv/orderevaluate";
    public final static String URL_MYCLASSES = URL_BASE + "/app/consultant/myclasses";
    public final static String URL_EVALUATIONS = URL_BASE + "/app/srv/evalist";
    public final static String URL_COUPON = URL_BASE + "/app/srv/coupon";
    public static final String URL_CLASSESBOOKED = URL_BASE + "/app/consultant/classesbooked";

    public static final String URL_COLLECT = URL_BASE + "/app/user/fav/add";
    public static final String URL_UNCOLLECT = URL_BASE + "/app/user/fav/cancel";
    public static final String URL_COLLECTED = URL_BASE + "/app/user/fav/list";

    public static final String URL_PROFESSION_DETAIL = URL_BASE + "/app/main/profession/detail";
    public final static String HUANXIN_ID = "YOUR_HUANXIN_ID";

    /**
     * Mutable statics that start as false and 0 in each new process; nothing in this class
     * persists them.
     */
    public static boolean isWithdrawSuccess = false;
    public static int LAST_WITHDRAW_MONEY = 0;
    public static long LAST_WITHDRAW_TIME = 0;
}
