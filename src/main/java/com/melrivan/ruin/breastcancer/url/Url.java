/*
 * Holds the fixed addresses that client code builds requests and web pages from. Each constant is
 * either a literal or a string made by joining one of two private host roots with a path. API
 * constants start with BASE_URL and page constants with WEB_URL, so moving a host means editing
 * one root, except where a full address is written out. Each value is a compile-time constant
 * expression, so the compiler folds the concatenation and copies the resulting text into every
 * class that reads it. A change here therefore only reaches callers once they are recompiled too.
 */
package com.melrivan.ruin.breastcancer.url;

/**
 * Has no methods and no mutable state. Reading one of these fields never runs this class's static
 * initializer, because every field is a constant variable of type String.
 */
public class Url {
    /**
     * Root for all API paths. It ends with a slash and every path appended to it starts without
     * one, so joining gives exactly one separator: BASE_URL + "api/v1/basevalue/loading" yields
     * the host followed by /api/v1/basevalue/loading. Being private, it reaches other classes only
     * through the fields built from it.
     */
    private static final String BASE_URL = "https://open.app.example/";
    /**
     * Root for addresses opened as web pages rather than API calls, with the same trailing-slash
     * rule as BASE_URL. Changing it moves every WEB_ constant, WATSON and WATSON_MIANZE, but not
     * NCI_LIST, whose host is written out in full.
     */
    private static final String WEB_URL = "https://m.app.example/";
    /**
     * Absolute address built from neither root, with a query parameter r fixed in the literal.
     * Because the query is already started, any caller adding its own parameters must join them
     * with & rather than ?.
     */
    public static final String APP_LOGO = "https://file.app.example/images/applogo.jpg?r=20170703";
    //规则说明
    public static final String WEB_CONTRIBUTE_RULL = WEB_URL + "member/apprule/";
    public static final String START = BASE_URL + "api/v1/basevalue/loading";

    public static final String GET_VERSION = BASE_URL + "api/v1/basevalue/version";
    //获取验证码
    public static final String SEND_MSG = BASE_URL + "api/v1/account/sendmsg4";
    //判断手机是否注册
    public static final String HAS_PHONE = BASE_URL + "api/v1/basevalue/hasmobilephone";
    //登录
    public static final String LOGIN = BASE_URL + "api/v1/account/login";
    /**
     * The digit is part of the server path. REGISTER points at register2 and no plain register
     * path is declared here, so the suffix cannot be dropped when editing.
     */
    public static final String REGISTER = BASE_URL + "api/v1/account/register2";
    public static final String FIND_PASSWORD = BASE_URL + "api/v1/account/retrievepassword";
    public static final String GET_AGE = BASE_URL + "api/v1/account/agebarchart";
    public static final String GET_SEX = BASE_URL + "api/v1/account/sexpiechart";
    public static final String GET_SYMPTOMCOUNT = BASE_URL + "api/v1/account/symptomcount";
    public static final String TREAT_TOTAL = BASE_URL + "api/v1/person/treataggregate";
    public static final String PERSON_INFO = BASE_URL + "api/v1/person/info";
    public static final String FRIEND_AVTIVE = BASE_URL + "api/v1/person/topics";
    //主题
    public static final String TOPIC = BASE_URL + "api/v1/forummaster/topic";
    public static final String TOPIC_COMMENT = BASE_URL + "api/v1/forummaster/posts";
    /**
     * REPLY_COMMENT (ReplyTopic2) and COMMENT_TOPIC (ReplyTopic) differ only by the trailing
     * digit, so they address two separate paths. Using the wrong field sends the request to the
     * other one without any error here.
     */
    public static final String REPLY_COMMENT = BASE_URL + "api/v1/Topic/ReplyTopic2";
    /**
     * These Topic paths keep an upper-case T, while SEND_TOPIC_TOKEN uses lower-case topic. The
     * strings are sent exactly as written, so whether both forms reach the same handler depends on
     * how the server matches path case.
     */
    public static final String POST_TOPIC = BASE_URL + "api/v1/Topic/PostTopic1";
    public static final String SEARCH_TOPIC = BASE_URL + "api/v1/Topic/search";
    public static final String GET_FRIEND = BASE_URL + "api/v1/Topic/GetFans";
    public static final String SEND_TOPIC_TOKEN = BASE_URL + "api/v1/topic/sendtopicdata";
    public static final String SHARE = BASE_URL + "api/v1/person/share";
    public static final String CANCEL_FOLLOW = BASE_URL + "api/v1/category/cancelfollow";
    public static final String COLLECT_TOPIC = BASE_URL + "api/v1/member/topiccollect";
    //治疗过程
    public static final String MY_CURE = BASE_URL + "api/v1/mycasehistory/treatments";
    public static final String MY_CURE_CHART = BASE_URL + "api/v1/mycasehistory/chartdetail";
    public static final String MY_DIAGNOSIS = BASE_URL + "api/v1/mycasehistory/diagnosises";
    public static final String MY_SYMPTOM = BASE_URL + "api/v1/mycasehistory/symptoms";
    public static final String MY_EXAMINE = BASE_URL + "api/v1/mycasehistory/diseasechecks";
    //消息
    public static final String MSG_RECIVES = BASE_URL + "api/v1/message/recivesmsg";
    public static final String MSG_CASE = BASE_URL + "api/v1/message/casehistoryaggmsg";
    public static final String MSG_CURE = BASE_URL + "api/v1/message/casehistorymsg";
    public static final String MSG_SYSTEM = BASE_URL + "api/v1/message/systemmsg";
    public static final String MSG_NEWS = BASE_URL + "api/v1/message/systemaggmsg";
    public static final String MSG_REMIND = BASE_URL + "api/v1/message/remindmsg";
    public static final String MSG_CIRCLE = BASE_URL + "api/v1/message/ringmsg";
    public static final String GET_MSG_NUM = BASE_URL + "api/v1/message/allcount";
    /**
     * MSG_REPLY_CASE uses casehistorycommit2, while TREAT_CURE_COMMIT uses casehistorycommit under
     * the same person directory. They are two distinct paths that differ only by the digit.
     */
    public static final String MSG_REPLY_CASE = BASE_URL + "api/v1/person/casehistorycommit2";
    //治疗
    public static final String TREAT_COMMIT = BASE_URL + "api/v1/person/commits";
    public static final String TREAT_CURE = BASE_URL + "api/v1/person/treatments";
    public static final String TREAT_DIAGNOSIS = BASE_URL + "api/v1/person/diagnosises";
    public static final String TREAT_SYMPTOM = BASE_URL + "api/v1/person/symptoms";
    public static final String TREAT_EXAMINE = BASE_URL + "api/v1/person/diseasechecks";
    //修改个人信息
    public static final String PERSON_BASE_MSG_OPTION = BASE_URL + "api/v1/member/infodata";
    public static final String CHANGE_PERSON_BASE_MSG = BASE_URL + "api/v1/member/modifyinfo";
    public static final String GET_REGIONS = BASE_URL + "api/v1/basevalue/regions";
    public static final String PERSON_BASE_MSG = BASE_URL + "api/v1/member/info";
    /**
     * COLLOW_TOPIC (favourite) and COLLOW_ALL_TOPIC (favourites) differ only by the plural s, and
     * the knowledgefavourite and knowledgefavourites pair further down follows the same pattern.
     * Each spelling is its own server path.
     */
    public static final String COLLOW_TOPIC = BASE_URL + "api/v1/Topic/favourite";
    public static final String COLLOW_ALL_TOPIC = BASE_URL + "api/v1/Topic/favourites";
    public static final String COMMENT_TOPIC = BASE_URL + "api/v1/Topic/ReplyTopic";
    public static final String COLLOW_NEWS = BASE_URL + "api/v1/member/knowledgefavourite";
    public static final String COLLECT_NEWS = BASE_URL + "api/v1/member/knowledgecollect";
    public static final String INTEGRAL_INFO = BASE_URL + "api/v1/integral/info";
    public static final String IS_COLLOW_NEWS = BASE_URL + "api/v1/member/isknowledgefavourite";
    public static final String COLLOW_ALL_NEWS = BASE_URL + "api/v1/member/knowledgefavourites";
    public static final String ACTIVE_CONTENT = BASE_URL + "api/v1/activity/detail";
    public static final String CHANGE_PASSWORD = BASE_URL + "api/v1/member/changepassword";

    public static final String ACTIVE_LIST = BASE_URL + "api/v1/activity/index";
    public static final String ACTIVE_TOPIC_LIST = BASE_URL + "api/v1/activity/topicIndex";

    public static final String EXCHANGE_CASE = BASE_URL + "api/v1/person/exchangecasehistory";

    public static final String KL_ZIXUN = BASE_URL + "api/v1/news/index";
    public static final String KL_EXPERYSAIES = BASE_URL + "api/v1/news/experysaies";
    public static final String EXPERT_SAY = BASE_URL + "api/v1/expertsay/detail";
    public static final String EXPERT_SAY_REPLYVIDEO = BASE_URL + "api/v1/expertsay/replyvideo";
    /**
     * REPLYVIDEO and REPLYVIDEO2 are two constants for two separate paths. Both stay declared, so
     * the field name alone decides which variant a caller hits.
     */
    public static final String EXPERT_SAY_REPLYVIDEO2 = BASE_URL + "api/v1/expertsay/replyvideo2";
    public static final String SEARCH_KNOW = BASE_URL + "api/v1/knowledge/index";

    //一键登录验证码接口
    public static final String HASCODE_BAND_PHONE = BASE_URL + "api/v1/setting/bingmobilephone2";
    //一键登录无验证码
    public static final String NOCODE_BAND_PHONE = BASE_URL + "api/v1/setting/bingmobilephone";
    public static final String IS_SIGN = BASE_URL + "api/v1/member/issign";
    //金采使用记录
    public static final String INTEGRALCONSUME = BASE_URL + "api/v1/member/integralconsume";
    public static final String EXCHANGE_PRODUCTS = BASE_URL + "api/v1/exchange/products";
    public static final String EXCHANGE_PRODUCT = BASE_URL + "api/v1/exchange/product";
    public static final String SIGN = BASE_URL + "api/v1/member/sign";
    public static final String SERVICE_BANNER = BASE_URL + "api/v1/service/servicebanner";
    public static final String SERVICE_CASEHISTORY = BASE_URL + "api/v1/service/casehistory";
    public static final String SERVICE_TREATPROBLEM = BASE_URL + "api/v1/service/problem";
    public static final String SERVICE_PAY = BASE_URL + "api/v1/service/pay";
    public static final String SERVICE_RC_TOKEN = BASE_URL + "api/v1/account/rongcloudtoken";
    public static final String SERVICE_COUPON_WATSON = BASE_URL + "api/v1/coupon/mywatson";
    //服务
    public static final String SERVICE_HOSPITAL = BASE_URL + "api/v1/service/hospitals";
    public static final String SERVICE_MEDICINES = BASE_URL + "api/v1/service/medicines";
    public static final String SERVICE_SHARE_CASE = BASE_URL + "api/v1/service/sharecasehistorys";
    public static final String SERVICE_CASE_CONTENT = BASE_URL + "api/v1/service/sharecasehistory";
    public static final String SERVICE_SHARE_SEARCH = BASE_URL + "api/v1/service/sharesearch";
    public static final String SERVICE_MORE_HOSPTIAL = BASE_URL + "api/v1/service/morehospital";
    //沃森
    public static final String SERVICE_WS_PAY = BASE_URL + "api/v1/watson/pay";
    public static final String SERVICE_WS_PRIZE = BASE_URL + "api/v1/watson/watsonprize";
    public static final String SERVICE_WS_USE_COUPON = BASE_URL + "api/v1/watson/watsonusecoupon";
    public static final String SERVICE_CONSULTATION = BASE_URL + "api/v1/service/consultation";
    public static final String EXCHANGE_ADD_ADDRESS = BASE_URL + "api/v1/exchange/addaddress";
    public static final String EXCHANGE_EDIT_ADDRESS = BASE_URL + "api/v1/exchange/editaddress";
    public static final String EXCHANGE_SET_DEFAULT_ADDRESS = BASE_URL + "api/v1/exchange/setdefaultaddress";
    public static final String EXCHANGE_DELETE_ADDRESS = BASE_URL + "api/v1/exchange/deleteaddress";
    /**
     * Built on WEB_URL, so it follows any change to that root. Its r query parameter is fixed in
     * the literal, so SHARE_PARAMETER or any other extra parameter has to be joined with &.
     */
    public static final String WATSON = WEB_URL + "html/watson.html?r=20170901";
    public static final String FIND_FRIEND = BASE_URL + "api/v1/friend/index";
    public static final String SEARCH_FRIEND = BASE_URL + "api/v1/friend/search";
    public static final String PROVICE = BASE_URL + "api/v1/basevalue/provice";
    public static final String COUPON_MY = BASE_URL + "api/v1/coupon/my";
    public static final String COUPON_MYREPORT = BASE_URL + "api/v1/coupon/myreport2";
    public static final String EXCHANGE_RECORD = BASE_URL + "api/v1/exchange/myorders";
    public static final String EXCHANGE_MYADDRESSES = BASE_URL + "api/v1/exchange/myaddresses";
    public static final String EXCHANGE_TRIED_COUPON = BASE_URL + "api/v1/exchange/triedcoupon";
    public static final String REPORT_USE_COUPON = BASE_URL + "api/v1/service/reportusecoupon";
    public static final String EXCHANGED_CASE_HISTORY = BASE_URL + "api/v1/member/exchangecasehistory";
    public static final String WATSON_MIANZE = WEB_URL + "html/watsondisclaimer.html";
    public static final String SOCIAL_LOGIN = BASE_URL + "api/v1/account/sociallogin";
    public static final String REGISTER_ITEMS = BASE_URL + "api/v1/account/registeritems";
    //隐私政策
    public static final String WEB_PROTOCOL = WEB_URL + "Acccount/Protocol";

    public static final String EXCHANGE_TRIED = BASE_URL + "api/v1/exchange/tried2";
    /**
     * EXCHANGE_TRIED uses tried2 and EXCHANGE_TRIED_NOADD uses plain tried. The two differ only by
     * the digit, so the field name is the only guide to which path a request goes to.
     */
    public static final String EXCHANGE_TRIED_NOADD = BASE_URL + "api/v1/exchange/tried";
    public static final String INVITE_CODE = BASE_URL + "api/v1/member/invitecode";
    public static final String MY_TUMORMARKERS = BASE_URL + "api/v1/mycasehistory/tumormarker";
    public static final String MYCASE_ADD_TUMORMARKERS = BASE_URL + "api/v1/casehistory/addtumormarker";
    public static final String MYCASE_CHANGE_TUMORMARKERS = BASE_URL + "api/v1/casehistory/modifytumormarker";
    public static final String MYCASE_DELETE_MARKER = BASE_URL + "api/v1/casehistory/removetumormarker";
    public static final String SHARE_CASE = BASE_URL + "api/v1/member/sharecasehistory";
    public static final String COMMIT_CASE = BASE_URL + "api/v1/member/commitcasehistory";
    public static final String MY_HOME = BASE_URL + "api/v1/member/genetichistory";
    public static final String MYCASE_ADD_HOME_HISTORY = BASE_URL + "api/v1/member/addgenetichistory";
    public static final String MY_COMMIT = BASE_URL + "api/v1/mycasehistory/commits";

    public static final String KL_NEWSRELEVANT = BASE_URL + "api/v1/news/newsrelevant";
    public static final String KL_LINCHUANG_SEARCH = BASE_URL + "api/v1/clinicaltrial/search";

    public static final String KL_MEDICINE = BASE_URL + "api/v1/medicine/index";
    public static final String MEDICINE_SEARCH = BASE_URL + "api/v1/medicine/search";
    public static final String MEDICINE_FRIEND = BASE_URL + "api/v1/medicine/friends";
    public static final String MYCASE_ADD_CHECK = BASE_URL + "api/v1/casehistory/adddiseasecheck";
    public static final String MYCASE_DELETE_CHECK = BASE_URL + "api/v1/casehistory/removediseasecheck";

    public static final String MYCASE_ADD_USEDOSAGE = BASE_URL + "api/v1/casehistory/addusedosage";
    public static final String MYCASE_DELETE_MED = BASE_URL + "api/v1/casehistory/removeusedosage";
    public static final String MYCASE_EDIT_MED = BASE_URL + "api/v1/casehistory/modifyusedosage";
    public static final String KL_ZIXUN_OPTION = BASE_URL + "api/v1/news/search";

    public static final String BIO_MARKERS = BASE_URL + "api/v1/basevalue/biomarkers";
    public static final String BIG_DISEASE = BASE_URL + "api/v1/basevalue/parentdisease";
    public static final String CHOOSE_DISEASE = BASE_URL + "api/v1/basevalue/disease";
    public static final String GET_LANGCANCER_ALL = BASE_URL + "api/v1/basevalue/langcancerall";
    public static final String GET_LUNGCANCER = BASE_URL + "api/v1/basevalue/langcancer";
    /**
     * Points at a separately named path, lungcancertype, not a numbered variant of the langcancer
     * paths above. The field names spell the disease differently from those paths, but only the
     * path text is sent.
     */
    public static final String GET_LUNGCANCER_NEW = BASE_URL + "api/v1/basevalue/lungcancertype";
    public static final String MYCASE_ADD_DIAGNOSE = BASE_URL + "api/v1/casehistory/adddiagnosis";
    public static final String CHOOSE_FANGLIAO_DATA = BASE_URL + "api/v1/casehistory/teletherapydata";
    public static final String MYCASE_ADD_TELETHERAPY = BASE_URL + "api/v1/casehistory/addteletherapy";
    public static final String CHOOSE_SYMPTOM = BASE_URL + "api/v1/casehistory/basesymptomses";
    /**
     * Unlike its neighbours, this value stops at the casehistory directory with a trailing slash,
     * so it is a prefix rather than a complete endpoint. Text appended to it becomes the final
     * segment: CHOOSE_OPTION + "surgerydata" produces the same string as CHOOSE_SURGERY_DATA.
     */
    public static final String CHOOSE_OPTION = BASE_URL + "api/v1/casehistory/";

    public static final String MYCASE_ADD_SYMPTOM= BASE_URL + "api/v1/casehistory/addsymptom";
    public static final String MYCASE_DELETE_SYMPTOM = BASE_URL + "api/v1/casehistory/removesymptom";
    public static final String PERSON_FINANCE = BASE_URL + "api/v1/service/finance";
    public static final String PERSON_BALANCE = BASE_URL + "api/v1/service/withdrawcashlogs";

    public static final String MYCASE_DELETE_OP = BASE_URL + "api/v1/casehistory/removesurgery";
    public static final String MYCASE_DELETE_DIAGNOSE = BASE_URL + "api/v1/casehistory/removediagnosis";
    public static final String MYCASE_DELETE_FL = BASE_URL + "api/v1/casehistory/removeteletherapy";
    public static final String MYCASE_DELETE_OTHER = BASE_URL + "api/v1/casehistory/removeothertreat";
    public static final String CHOOSE_OPERATION = BASE_URL + "api/v1/casehistory/getbasesurgeries";
    public static final String MYCASE_ADD_OPERATION = BASE_URL + "api/v1/casehistory/addsurgery";
    public static final String MYCASE_EDIT_FL = BASE_URL + "api/v1/casehistory/modifyteletherapy";
    public static final String MYCASE_EDIT_OP = BASE_URL + "api/v1/casehistory/modifysurgery";
    public static final String MYCASE_EDIT_OTHER = BASE_URL + "api/v1/casehistory/modifyothertreat";
    public static final String PERSON_WITHDRAWALS = BASE_URL + "api/v1/service/withdrawals";
    public static final String PERSON_EXCHANGE_REPORTS = BASE_URL + "api/v1/service/exchangereports";
    /**
     * NCILIST is an API path under BASE_URL, while NCI_LIST on the next line is a page address.
     * Their names differ only by an underscore, so check which host is meant before using either.
     */
    public static final String NCILIST = BASE_URL + "api/v1/news/nci";
    /**
     * Written as a full literal rather than WEB_URL + "NciList/AppIndex/". It yields the same text
     * today but would not follow a change to WEB_URL. The trailing slash lets appended text form
     * one more path segment directly.
     */
    public static final String NCI_LIST = "https://m.app.example/NciList/AppIndex/";
    public static final String CASE_SET = BASE_URL + "api/v1/mycasehistory/setting";
    public static final String KL_LINCHUANG = BASE_URL + "api/v1/clinicaltrial/index";
    public static final String KL_AGGTEGATE = BASE_URL + "api/v1/news/aggregate";

    public static final String COUPON_COUPONTIPS = BASE_URL + "api/v1/coupon/coupontips";
    /**
     * Not an address but a single key=value pair with no leading ? or &, so the caller supplies
     * the separator. After a slash-terminated detail prefix plus a segment it needs ?; after
     * WATSON or APP_LOGO, which already carry a query, it needs &.
     */
    public static final String SHARE_PARAMETER = "source=androidapp";
    /**
     * CHOOSE_HOSPITAL, declared a few fields below, holds identical text, so both fields reach the
     * same path. Editing one leaves the other pointing at the old path.
     */
    public static final String SEARCH_HOSPITAL = BASE_URL + "api/v1/casehistory/hospitals";
    public static final String ADD_FOLLOW = BASE_URL + "api/v1/category/addfollow";
    public static final String COUPON_READCOUPONTIPS = BASE_URL + "api/v1/coupon/readcoupontips";
    public static final String MSG_LOGIN = BASE_URL + "api/v1/account/msglogin";
    public static final String CHOOSE_HOSPITAL = BASE_URL + "api/v1/casehistory/hospitals";
    public static final String CHOOSE_TUMORMARKERS = BASE_URL + "api/v1/casehistory/tumormarkers";
    public static final String CHOOSE_MEDICINE_NAME = BASE_URL + "api/v1/casehistory/medicines";
    public static final String CHOOSE_NEW_MEDICINE_NAME = BASE_URL + "api/v1/casehistory/groupmedicines";
    /**
     * The slash-terminated WEB_ detail constants (news, activity, topic, medicine, clinical trial)
     * are prefixes. Text appended to them becomes the last path segment, so WEB_NEWS + "42" gives
     * WEB_URL followed by news/appdetail/42.
     */
    public static final String WEB_NEWS = WEB_URL + "news/appdetail/";
    public static final String WEB_ACTIVE = WEB_URL + "Activity/appdetail/";
    public static final String WEB_TOPIC = WEB_URL + "Topic/appdetail/";
    /**
     * Ends with ?, so anything appended is read as the query string. Appending text that itself
     * starts with ? or & leaves a doubled separator in the address.
     */
    public static final String WEB_BAOMING = WEB_URL + "signup/appsignup?";
    /**
     * Has no trailing slash, unlike the detail prefixes around it. Anything appended directly
     * would merge into the AppHowShare segment instead of starting a new one.
     */
    public static final String WEB_HOWSHARE = WEB_URL + "service/AppHowShare";
    public static final String WEB_MEDICINE = WEB_URL + "medicine/appdetail/";
    public static final String WEB_LINCHUANG = WEB_URL + "clinicaltrial/appdetail/";
    public static final String WEB_MARKER = WEB_URL + "html/apptumormarker.html";
    /**
     * The similarity paths come in pairs with a 2 variant: search and search2, morechart and
     * morechart2, index and index2. Each pair is two distinct endpoints, so switching a caller
     * between them changes which server path it hits.
     */
    public static final String SIMILAR_CHART = BASE_URL + "api/v1/similarity/search";
    public static final String SIMILAR_CHART2 = BASE_URL + "api/v1/similarity/search2";
    public static final String SIMILAR_MORE_CHART = BASE_URL + "api/v1/similarity/morechart";
    public static final String SIMILAR_MORE_CHART2 = BASE_URL + "api/v1/similarity/morechart2";
    public static final String SIMILAR_CASE = BASE_URL + "api/v1/similarity/index";
    public static final String SIMILAR_CASE2 = BASE_URL + "api/v1/similarity/index2";
    public static final String CHOOSE_MEDICINE_BYEFFECT = BASE_URL + "api/v1/casehistory/sideeffects";
    public static final String MYCASE_ADD_OTHERTREAT = BASE_URL + "api/v1/casehistory/addothertreat";
    public static final String CHOOSE_TRANSFERS = BASE_URL + "api/v1/casehistory/diseasetransfers";
    public static final String CHOOSE_OTHER_DATA = BASE_URL + "api/v1/casehistory/othertreatdata";
    /**
     * WEB_CODE and WEB_CODE_SHARE are both slash-terminated prefixes whose last segments differ in
     * casing, appinvitecode versus AppShareInviteCode. The casing is sent exactly as written.
     */
    public static final String WEB_CODE = WEB_URL + "member/appinvitecode/";
    public static final String WEB_CODE_SHARE = WEB_URL + "member/AppShareInviteCode/";
    public static final String WEB_DISCLAIMER = WEB_URL + "Service/AppDisclaimer";
    public static final String PERSON_FANSTOPICS = BASE_URL + "api/v1/person/fanstopics";
    public static final String CHOOSE_SURGERY_DATA = BASE_URL + "api/v1/casehistory/surgerydata";
    public static final String SIMILAR_RECOMMEND_FRIEND = BASE_URL + "api/v1/similarity/recommendfriend";
    public static final String CHOOSE_MEDICINE_DATA = BASE_URL + "api/v1/casehistory/usedosagedata";
    /**
     * Slash-terminated like the detail prefixes, so appended text forms a further path segment
     * under appfeedback.
     */
    public static final String WEB_FANKUI = WEB_URL + "home/appfeedback/";
    public static final String FRIEND_CURE = BASE_URL + "api/v1/person/treat2aggregate";
    public static final String CHOOSE_DIAGNOSIS_DATA = BASE_URL + "api/v1/casehistory/diagnosisdata";
    public static final String CIRCLE_CATEGORY_USER = BASE_URL + "api/v1/basevalue/categorybyuser";
    public static final String GET_CATEGORYS = BASE_URL + "api/v1/basevalue/categorys";
    public static final String SEARCH_TAGS = BASE_URL + "api/v1/basevalue/searchtags";
    public static final String FOLLOW = BASE_URL + "api/v1/person/follow";
    /**
     * SIMILAR_RECOMMEND_FRIEND and SIMILAR_RECOMMEND_FRIENDS differ only by the plural s in both
     * the field name and the path. Each name maps to its own endpoint.
     */
    public static final String SIMILAR_RECOMMEND_FRIENDS = BASE_URL + "api/v1/similarity/recommendfriends";
    public static final String FOLLOW_LIST = BASE_URL + "api/v1/category/followcategorys";
    public static final String SATISFY = BASE_URL + "api/v1/person/satisfy";
    public static final String CATEGORYAGG = BASE_URL + "api/v1/forummaster/categoryagg";

    public static final String IS_FOLLOW = BASE_URL + "api/v1/person/isfollow";
    public static final String TREAT_CURE_COMMIT = BASE_URL + "api/v1/person/casehistorycommit";
    public static final String NEW_SHARE = BASE_URL + "api/v1/person/sourceshare";
    public static final String CIRCLE_GRIDVIEW = BASE_URL + "api/v1/forummaster/index1";
    public static final String CIRCLE_HOT_TOPICS = BASE_URL + "api/v1/forummaster/hotornewtopics";
    public static final String CIRCLE_CATEGORY_TOPICS = BASE_URL + "api/v1/forummaster/category1";
    public static final String CIRCLE_CATEGORY_BOTTOM= BASE_URL + "api/v1/forummaster/topics";
    public static final String CIRCLE_TAG = BASE_URL + "api/v1/tag/mytags";
    /**
     * Shares the api/v1/tag directory with CIRCLE_TAG and differs only in the final segment,
     * savetags versus mytags.
     */
    public static final String CIRCLE_SAVE_TAG = BASE_URL + "api/v1/tag/savetags";

}
