/*
 * Holds the SDK's fixed values in nested static holder classes: endpoint strings, one key name, a
 * set of string keys grouped under MetaData, and numeric report-type codes under LogType.
 */
package com.norteria.fx.core.baselibrary.bean;

/**
 * @Description: 常量
 */
public class YWFXConstants {

    public static class URL{
        /**
         * Every public endpoint below is built by plain concatenation onto this prefix, so
         * changing it moves all of them at once; each path must not start with a slash, because
         * the prefix already ends with one.
         */
        private static final String BASE_API = "https://pub.api-gateway.example/";
        /**
         * Since the prefix and the path are both literals, each endpoint is a compile-time
         * constant that Java inlines into any class reading it, so code using it must be
         * recompiled after a change.
         */
        public static final String TOKEN_URL = BASE_API + "oauth/token";
        public static final String PAY_URL = BASE_API + "pay/pay";
        public static final String REPORT_USER_INFO = BASE_API + "oauth/user";
        public static final String ROLE_CREATE = BASE_API + "user/roleCreate";
        public static final String ROLE_UPDATE = BASE_API + "user/roleUpdate";
        public static final String INGOT_CONSUMPTION = BASE_API + "oauth/coinLog";
        public static final String ENTER_GAME = BASE_API + "user/enterGame";
        public static final String DEMO_NOTIFY = BASE_API + "pay/demoNotify";
    }

    public static class KEY{
        public static final String AUTHORIZE_CODE = "authorize_code";
    }

    public static class MetaData{
        public static final String YW_APPKEY = "YW_APPKEY";
        public static final String APP_SECRECT = "APP_SECRECT";
        public static final String YW_DEBUG = "YW_DEBUG";
        public static final String J_CHANNEL_ID = "J_CHANNEL_ID";
        public static final String SDK_STATUS = "SDK_STATUS";
        public static final String XX_GAME_ID = "XX_GAME_ID";
        public static final String XX_GAME_SECRET = "XX_GAME_SECRET";
    }

    /**
     * Plain, distinct int codes 1 through 6; because they are bare ints rather than an enum,
     * nothing here stops some other int from being used in their place.
     */
    public static class LogType{
        public static final int SERVER_PAGE = 1;
        public static final int ROLE_CREATE_PAGE = 2;
        public static final int ROLE_CREATE_SUCCESS = 3;
        public static final int ENTER_GAME = 4;
        public static final int ROLE_UPGRADE = 5;
        public static final int EXIT_GAME = 6;
    }

    //SDK版本号
    private static final String ywFXsdk_version = "1.0.0";
}
