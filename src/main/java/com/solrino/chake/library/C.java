/*
 * Holds the app's shared constants, grouped into nested interfaces and classes so callers write
 * names such as C.taskCode.LOGIN_TASK_CODE. Most members are compile-time constants, which javac
 * copies into every class that reads them, so changing one means rebuilding those callers. The
 * baseurl fields are the exception: they are not final, so readers fetch them at run time. Request
 * codes in taskCode pair by name with paths in taskUrl, codes in sysCode pair with texts in
 * sysMessage, and SOCKET_ codes pair with the message names in socketMethod.
 */
package com.solrino.chake.library;

/**
 * 静态常量保存
 */
public final class C {

    /**
     * 自定义Code 类型
     */
    public interface sysCode {
        /**
         * Each code here has a sysMessage text of the same stem: NET_RETURN_DATA_ERROR_CODE goes
         * with NET_RETURN_DATA_ERROR_MSG, and likewise for the timeout and not-auth pairs.
         * Interface fields are implicitly public static final, so the explicit modifiers add
         * nothing.
         */
        public static final int NET_RETURN_DATA_ERROR_CODE = 1;
        public static final int NET_TIMEOUT_CODE = 11;
        public static final int NET_NOT_AUTH_ERROR_CODE = 405;
    }

    /**
     * 自定义异常输出
     */
    public interface sysMessage {

        /**
         * The last text, NET_SOCKET_DATA_ERROR_MSG, has no counterpart code in sysCode.
         */
        public static final String NET_NOT_AUTH_ERROR_MSG = "服务器无访问权限";
        public static final String NET_RETURN_DATA_ERROR_MSG = "服务器异常";
        public static final String NET_TIMEOUT_MSG = "服务器超时，请检查您的网络。";
        public static final String NET_SOCKET_DATA_ERROR_MSG = "数据异常";
    }

    /**
     * 请求地址链接URL
     */
    public static final class baseurl {
        public static String URL_ROOT = "https://api.carrier.example/";
        public static String URL_SOCKET_ADDR = "wss://socket.carrier.example/";
        public static String URL_STATIC_H5_ROOT = "https://h5.carrier.example/";
    }


    /**
     * 任务Code 类型
     */
    public interface taskCode {

        /**************************登录**************************/

        public static final int LOGIN_TASK_CODE = 10000;

        /**
         * A code maps to its taskUrl path by swapping the _CODE ending for _URL. For example,
         * LOGIN_REGISTER_TASK_CODE (10001) goes with LOGIN_REGISTER_TASK_URL ("api/register").
         */
        public static final int LOGIN_REGISTER_TASK_CODE = 10001;

        public static final int LOGIN_CAPTCHA_TASK_CODE = 10002;

        public static final int LOGIN_RESET_PWD_TASK_CODE = 10003;

        /**
         * Unlike the other login codes, this one has no path in taskUrl.
         */
        public static final int LOGIN_CAPTCHA_COUNT_DOWN_TIMEER = 10004;

        /**************************支持**************************/

        public static final int FILTER_CITY_CODE = 10200;

        public static final int FILTER_BRAND_CODE = 10201;

        /**************************承运**************************/

        public static final int CAR_WORK_LIST_CODE = 10109;

        public static final int CAR_CAR_TO_DETAILS_CODE = 10407;

        public static final int CAR_CANCEL_GET_CAR_DETAILS_CODE = 10408;

        public static final int CAR_GET_CAR_DETAILS_CODE = 10406;

        public static final int CAR_SINGLE_BID_DETAILS_CODE = 10409;

        public static final int CAR_BATCH_BID_DETAILS_CODE = 10410;

        public static final int CAR_FINISH_TRANS_CODE = 10108;

        public static final int CAR_SEND_POSITION_CODE = 10607;

        public static final int CAR_DIRECT_GET_CAR_DETAILS_DONE_CODE = 10608;

        public static final int CAR_WORK_SUMMARY_FINISH_TRANS_CODE = 10405;

        public static final int CAR_GET_CAR_LIST_CODE = 10602;

        public static final int CAR_SEND_CAR_LIST_CODE = 10603;

        public static final int CAR_BID_CAR_LIST_CODE = 10600;

        public static final int CAR_BID_MULTI_CAR_LIST_CODE = 10601;

        public static final int CAR_BID_CAR_CODE = 10604;

        public static final int CAR_BID_MULTI_CAR_CODE = 10605;

        public static final int CAR_MAKE_CODE_CODE = 10606;

        public static final int CAR_DETAILS_WAIT_BID_CODE = 10401;

        public static final int CAR_DETAILS_BATCH_WAIT_BID_CODE = 10402;

        /**
         * This code and CAR_DETAILS_BATCH_BID_PG_CODE below have no matching path in taskUrl.
         */
        public static final int CAR_DETAILS_SINGLE_BID_PG_CODE = 10400;

        public static final int CAR_DETAILS_BATCH_BID_PG_CODE = 10403;

        /**************************消息**************************/

        public static final int WARNING_LIST_CODE = 10303;

        public static final int WARNING_LIST_DETAIL_CODE = 10304;

        public static final int WARNING_DETAILS_VIEW_CODE = 10305;

        public static final int MESSAGE_LIST_CODE = 10305;

        /**
         * Its path counterpart is named MESSAGE_LIST_CAR_INFO, without the _URL suffix the other
         * paths use.
         */
        public static final int MESSAGE_LIST_CAR_INFO_CODE = 10306;

        /**************************个人**************************/

        public static final int PERSONAL_CODE_CODE = 10299;

        public static final int PERSONAL_INFO_CODE = 10300;

        public static final int SCORE_INFO_CODE = 10301;

        public static final int SCORE_LIST_CODE = 10302;

        public static final int LOGOUT_CODE = 10088;

        public static final int UPLOAD_IMG_CODE = 10089;

        public static final int MODIFY_INFO_CODE = 10604;

        /**************************资金**************************/

        public static final int DEPOSIT_MAIN_CODE = 10110;

        public static final int DEPOSIT_FROZEN_LIST_CODE = 10111;

        public static final int DEPOSIT_RECORD_LIST_CODE = 10112;

        public static final int DEPOSIT_WITHDRAW_INDEX_CODE = 10113;

        public static final int DEPOSIT_BANK_CARDS_CODE = 10114;

        public static final int DEPOSIT_BANK_CARD_BIND_CODE = 10115;

        public static final int DEPOSIT_BANK_CARD_UNBIND_CODE = 10116;

        public static final int DEPOSIT_WITHDRAW_LIST_CODE = 10117;

        public static final int DEPOSIT_RECORD_DETAIL_CODE = 10118;

        public static final int DEPOSIT_WITHDRAW_CODE = 10119;

        public static final int DEPOSIT_WITHDRAW_RESULT_CODE = 10120;

        public static final int DEPOSIT_PAY_CODE = 10121;

        /**************************认证**************************/

        public static final int CREDENTIALS_PERSONAL_CODE = 10600;

        public static final int CREDENTIALS_COMPANY_CODE = 10601;

        public static final int CREDENTIALS_PERSONAL_GET_INFO_CODE = 10602;

        public static final int CREDENTIALS_COMPANY_GET_INFO_CODE = 10603;

        /**************************Socket**************************/

        public static final int SOCKET_INIT_CODE = 10501;

        /**
         * Each SOCKET_ code from here to SOCKET_BID_FAILED_ZB pairs with the socketMethod name of
         * the same stem, for example SOCKET_BID_START with BID_START and SOCKET_BID_STOP_ZB with
         * BID_STOP_ZB. SOCKET_INIT_CODE above has no socketMethod name.
         */
        public static final int SOCKET_LOGOUT = 10502;

        public static final int SOCKET_HEARTBEAT = 10503;

        public static final int SOCKET_NEW_CAR = 10504;

        public static final int SOCKET_NEW_CAR_ZB = 105013;

        public static final int SOCKET_BID_START = 10505;

        public static final int SOCKET_BID_START_ZB = 10506;

        public static final int SOCKET_BID_STOP = 10507;

        public static final int SOCKET_BID_STOP_ZB = 10508;

        public static final int SOCKET_BID_SUCCEED = 10509;

        public static final int SOCKET_BID_SUCCEED_ZB = 10510;

        public static final int SOCKET_BID_FAILED = 10511;

        public static final int SOCKET_BID_FAILED_ZB = 10512;

        /**  测试  **/

        public static final int test = 11001;
    }

    /**
     * 请求任务URL
     */
    public interface taskUrl {

        /**************************登录**************************/

        public static final String LOGIN_TASK_URL = "api/login";

        public static final String LOGIN_REGISTER_TASK_URL = "api/register";

        public static final String LOGIN_CAPTCHA_TASK_URL = "api/sms_captcha";

        public static final String LOGIN_RESET_PWD_TASK_URL = "api/reset_password";

        /**************************支持**************************/

        public static final String FILTER_CITY_URL = "get_city";

        public static final String FILTER_BRAND_URL = "car_brand_with_spell";

        /**************************承运**************************/

        public static final String CAR_WORK_LIST_URL = "api/car/car_order";

        /**
         * Several car paths, including this one, the two below and CAR_FINISH_TRANS_URL, end in a
         * slash. Anything concatenated after them therefore starts a new path segment. Paths
         * without the slash, such as CAR_WORK_LIST_URL, would run straight into whatever follows.
         */
        public static final String CAR_CAR_TO_DETAILS_URL = "api/wait_car_to_detail/";
        // 取消取车
        public static final String CAR_CANCEL_GET_CAR_DETAILS_URL = "api/fail_car_act/";
        // 待取车
        public static final String CAR_GET_CAR_DETAILS_URL = "api/wait_get_car_detail/";

        public static final String CAR_SINGLE_BID_DETAILS_URL = "api/bid_car";

        public static final String CAR_BATCH_BID_DETAILS_URL = "api/bid_car_zb";

        public static final String CAR_FINISH_TRANS_URL = "api/finish_trans/";

        public static final String CAR_SEND_POSITION_URL = "api/get_site/";

        public static final String CAR_DIRECT_GET_CAR_DETAILS_DONE_URL = "api/get_car_finish/";

        public static final String CAR_WORK_SUMMARY_FINISH_TRANS_URL = "api/car/car_info/";

        public static final String CAR_GET_CAR_LIST_URL = "api/wait_get_car_list";

        public static final String CAR_SEND_CAR_LIST_URL = "api/wait_car_to_list";

        public static final String CAR_BID_CAR_LIST_URL = "api/order/wait_bid_order";

        public static final String CAR_BID_MULTI_CAR_LIST_URL = "api/order/wait_bid_order_zb";

        public static final String CAR_BID_CAR_URL = "api/bid_car";

        public static final String CAR_BID_MULTI_CAR_URL = "api/bid_car_zb";

        public static final String CAR_MAKE_CODE_URL = "api/make_code";

        public static final String CAR_DETAILS_WAIT_BID_URL = "api/order/wait_bid_order_detail/";

        public static final String CAR_DETAILS_BATCH_WAIT_BID_URL = "api/order/wait_bid_order_detail_zb/";

        public static final String test = "api/order/wait_bid_order";


        /**************************消息**************************/

        public static final String WARNING_LIST_URL = "api/get_warning_list";

        public static final String WARNING_LIST_DETAIL_URL = "api/get_warning_detail/";

        public static final String WARNING_DETAILS_VIEW_URL = "api/get_car_status/";

        public static final String MESSAGE_LIST_URL = "api/info/get_info/";

        public static final String MESSAGE_LIST_CAR_INFO = "api/info/car_info/";

        /**************************个人**************************/

        public static final String LOGOUT_URL = "api/logout";

        public static final String PERSONAL_CODE_URL = "api/user/get_qrcode";

        public static final String PERSONAL_INFO_URL = "api/user/center";

        public static final String SCORE_INFO_URL = "api/score/score";

        public static final String SCORE_LIST_URL = "api/score/score_info";

        public static final String MODIFY_INFO_URL = "api/user/save_information";

        /**
         * Like the filter paths, this one has no api/ prefix.
         */
        public static final String UPLOAD_IMG_URL = "upload_img";

        /**************************资金**************************/

        public static final String DEPOSIT_MAIN_URL = "api/secu/secu_deposit_index";

        public static final String DEPOSIT_FROZEN_LIST_URL = "api/secu/frozen_cars";

        public static final String DEPOSIT_RECORD_LIST_URL = "api/secu/secu_detail_list/";

        public static final String DEPOSIT_WITHDRAW_INDEX_URL = "api/secu/secu_withdraw_index";

        public static final String DEPOSIT_BANK_CARDS_URL = "api/secu/band_cards_list";

        public static final String DEPOSIT_BANK_CARD_BIND_URL = "api/secu/bind_bank_card";

        public static final String DEPOSIT_BANK_CARD_UNBIND_URL = "api/secu/unbind_bank_card/";

        public static final String DEPOSIT_WITHDRAW_LIST_URL = "api/secu/secu_withdraw_list";

        public static final String DEPOSIT_RECORD_DETAIL_URL = "api/secu/secu_detail_info/";

        public static final String DEPOSIT_WITHDRAW_URL = "api/secu/secu_withdraw";

        public static final String DEPOSIT_WITHDRAW_RESULT_URL = "api/secu/secu_withdraw_info/";

        public static final String DEPOSIT_PAY_URL = "pay";

        /**************************认证**************************/

        public static final String CREDENTIALS_PERSONAL_URL = "api/renz/person_renz_act";

        public static final String CREDENTIALS_COMPANY_URL = "api/renz/company_renz_act";

        public static final String CREDENTIALS_PERSONAL_GET_INFO_URL = "api/renz/get_per_renz_log";

        public static final String CREDENTIALS_COMPANY_GET_INFO_URL = "api/renz/get_company_renz_log";
    }

    /**
     * 请求消息类型
     */
    public interface socketMethod {

        //登出
        public static final String LOGOUT = "logout";
        //心跳
        public static final String HEARTBEAT = "heartbeat";
        //新订单
        public static final String NEW_CAR = "new_car";
        //新拼车订单
        public static final String NEW_CAR_ZB = "new_car_zb";
        //竞价开始
        public static final String BID_START = "bid_start";
        //拼车竞价开始
        public static final String BID_START_ZB = "bid_start_zb";
        //竞价失败
        public static final String BID_FAILED = "bid_failed";
        //拼车竞价失败
        public static final String BID_FAILED_ZB = "bid_failed_zb";
        //竞价成功
        public static final String BID_SUCCEED = "bid_succeed";
        //拼车竞价成功
        public static final String BID_SUCCEED_ZB = "bid_succeed_zb";
        //竞价结束
        public static final String BID_STOP = "bid_stop";
        //拼车竞价结束
        public static final String BID_STOP_ZB = "bid_stop_zb";

    }

    public static final class sysconstans {

        public static final String appName = "UxinLogistics";
        /**
         * uploadKey ("up_img") and taskUrl.UPLOAD_IMG_URL ("upload_img") are distinct strings, so
         * neither can stand in for the other.
         */
        public static final String uploadKey = "up_img";
    }

    public interface eventBusConstant{
        /**
         * Here and in the interfaces below, members are written without modifiers but are still
         * implicitly public static final.
         */
        int EXIT_APP = 501;
    }

    public interface CarType{
        /**
         * Car types are strings, not ints, so compare them with equals rather than ==. ALL uses
         * "-1", outside the "0" to "2" range used by the specific types.
         */
        String ALL = "-1";
        String PUTONG = "0";
        String FENPEI = "1";
        String GAOZHI = "2";
    }

    public interface spUtilKey{

        /**
         * Each value names one stored preference entry. The strings must stay distinct, and a
         * stored value is found only under the exact key it was saved with, so renaming a key
         * leaves data saved under the old name unread.
         */
        String SP_FIRST_OPEN_APP = "sp_first_open_app";
        String SP_SOCKET_ADDRESS = "sp_socket_address";
        String SP_ROOT_ADDRESS = "sp_root_address";
        String SP_USER_URL = "sp_user_url";
        String SP_USER_CREATED_AT = "sp_user_created_at";
        String SP_USER_LASTLOGTIME = "sp_user_lastlogtime";
        String SP_USER_MAIL = "sp_user_mail";
        String SP_USER_ADDRESS = "sp_user_address";
        String SP_USER_ADDRESS_TEMPORARY = "sp_user_address_temporary";
        String SP_USER_TEL = "sp_user_tel";
        String SP_USER_REALNAME = "sp_user_realname";
        String SP_USER_ID = "sp_user_id";
        String SP_USER_SCORE = "sp_user_score";
        String SP_TOKEN = "sp_token";
        String SP_JPUSH_SWITCH = "sp_jpush_switch";
        String SP_USER_COMPANY = "sp_user_company";
        String SP_USER_COMPANY_NAME = "sp_user_company_name";
        String SP_USER_PERSONAL = "sp_user_personal";
        String SP_RENZ_STATUS_COMPANY = "sp_renz_status_company";
        String SP_RENZ_STATUS_PERSONAL = "sp_renz_status_personal";

        /**
         * Keys ending in _WORK form one group. The _CAR group starting at SP_START_CITY_CAR
         * mirrors it key for key, except that it has no car-type entry.
         */
        String SP_CAR_TYPE_WORK = "sp_car_type_work";
        String SP_START_CITY_WORK = "sp_start_city_work";
        String SP_START_CITY_NAME_WORK = "sp_start_city_name_work";
        String SP_END_CITY_WORK = "sp_end_city_work";
        String SP_END_CITY_NAME_WORK = "sp_end_city_name_work";
        String SP_CAR_BRAND_WORK = "sp_car_brand_work";
        String SP_CAR_BRAND_NAME_WORK = "sp_car_brand_name_work";
        String SP_CAR_NO_WORK = "sp_car_no_work";
        String SP_RELEASE_START_TIME_WORK = "sp_release_start_time_work";
        String SP_RELEASE_END_TIME_WORK = "sp_release_end_time_work";
        String SP_JZ_ORDER_LONG_WORK = "sp_jz_order_long_work";
        String SP_BATCH_NUMBER_WORK = "sp_batch_number_work";
        String SP_LIST_LAST_WORK = "sp_list_last_work";
        String SP_EASY_HISTORY_LIST_WORK = "sp_easy_history_list_work";
        String SP_WORK_ORDER_BY = "sp_work_order_by";
        String SP_PRICE_HIGH_WORK = "sp_price_high_work";
        String SP_PRICE_LOW_WORK = "sp_price_low_work";

        /**
         * The two groups use different suffixes, so each setting is stored separately per group. A
         * new setting that both groups should keep needs its own key in each.
         */
        String SP_START_CITY_CAR = "sp_start_city_car";
        String SP_START_CITY_NAME_CAR = "sp_start_city_name_car";
        String SP_END_CITY_CAR = "sp_end_city_car";
        String SP_END_CITY_NAME_CAR = "sp_end_city_name_car";
        String SP_CAR_BRAND_CAR = "sp_car_brand_car";
        String SP_CAR_BRAND_NAME_CAR = "sp_car_brand_name_car";
        String SP_CAR_NO_CAR = "sp_car_no_car";
        String SP_RELEASE_START_TIME_CAR = "sp_release_start_time_car";
        String SP_RELEASE_END_TIME_CAR = "sp_release_end_time_car";
        String SP_JZ_ORDER_LONG_CAR = "sp_jz_order_long_car";
        String SP_BATCH_NUMBER_CAR = "sp_batch_number_car";
        String SP_LIST_LAST_CAR = "sp_list_last_car";
        String SP_EASY_HISTORY_LIST_CAR = "sp_easy_history_list_car";
        String SP_CAR_ORDER_BY = "sp_car_order_by";
        String SP_PRICE_HIGH_CAR = "sp_price_high_car";
        String SP_PRICE_LOW_CAR = "sp_price_low_car";
  }

    public interface cookieStorage{
        String COOKIE_PREF = "cookies_prefs";
    }

    public interface h5ForwardUrl {
        String REGISTER_SERVICE_URL = baseurl.URL_STATIC_H5_ROOT + "wuliuapp/service_clause";
    }


}
