/*
 * Gathers app-wide constants in one class: request and result codes, type codes for screens, share
 * targets and message kinds, fixed storage paths, a timestamp formatter and arrays of icons,
 * colors and titles. Nothing here is computed at run time except storage, which is read from
 * Environment when the class is first loaded, and the formatter and color values built at that
 * time. Codes are only meaningful within the group of callers that use them, since several groups
 * reuse the same small numbers.
 */
package com.melrivan.ruin.breastcancer.flag;

import android.graphics.Color;
import android.os.Environment;

import com.melrivan.ruin.breastcancer.R;

import java.text.SimpleDateFormat;

public class Flag {
    public static final String wx_key = "YOUR_WX_APP_ID";
    public static final String sdcard = "/sdcard/update/BreastCancer/";
    public static final String startImg = "/sdcard/update/start.png";
    /**
     * Produces a 17-digit string with no separators: four digits of year, then two each for month,
     * day, hour, minute and second, then three of milliseconds.
     */
    public static final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    /**
     * Evaluated once at class load, unlike sdcard and startImg above, which are fixed absolute
     * paths.
     */
    public static final String storage = Environment.getExternalStorageDirectory().getPath();
    public static final int WEB_HP = 1;
    public static final int WEB_FAQ = 2;
    public static final int HK_MED = 1;//医学常识
    public static final int HK_HP = 2;//名医堂
    public static final int HK_FAQ = 3;//常见问题
    public static final int PROTOCOL = 45;
    public static final int MARKER = 44;//肿瘤指标
    public static final int ACTIVE = 43;
    public static final int CHOOSE_MED_BYEFFECT = 42;
    public static final int CHOOSE_FL_BYEFFECT = 41;
    public static final int CHOOSE_HOME_DISEASE = 40;
    public static final int ADD_HOME = 39;
    public static final int ADD_MOVE = 38;
    public static final int ADD_DIAGNOSE = 36;
    public static final int EDIT_DIAGNOSE = 37;
    public static final int CHANGE_TUMORMARKER = 35;
    public static final int NEW_TUMORMARKER = 34;
    public static final int ADD_GENE_MUTATION = 33;
    public static final int ADD_SYMPTOM_PROJECT = 32;
    /**
     * Shares the value 32 with ADD_SYMPTOM_PROJECT, so code receiving 32 cannot tell the two apart
     * by value alone.
     */
    public static final int ADD_EXAMINE_PROJECT = 32;
    public static final int ADD_MEDICINE_NAME = 31;
    public static final int SEARCH_HOSPITAL = 30;
    public static final int ADD_HOSPITAL = 29;
    public static final int CHANGE_TEL = 2;
    public static final int LOGIN_SUCCESS = 12;
    public static final int REGISTER_SUCCESS = 11;
    /**
     * EXIT_SUCCESS and EXAMINE_ADD are both 13, and LOGIN_SUCCESS and REGISTER_SUCCESS equal
     * SYMPTOM_BIANJI and SYMPTOM_ADD, so a receiver must know which flow sent the code.
     */
    public static final int EXIT_SUCCESS = 13;
    public static final int EXAMINE_ADD = 13;
    public static final int EXAMINE_BIANJI = 14;
    public static final int SYMPTOM_ADD = 11;
    public static final int SYMPTOM_BIANJI = 12;
    public static final int ADDRESS_MANAGE = 2;
    public static final int ADD_ADDRESS = 3;
    public static final int CHOOSE_ADDRESS = 1;
    public static final int MEDICINE_SEARCH = 4;
    public static final int KNOW_SEARCH = 3;
    public static final int TOPIC_SEARCH = 1;
    public static final int MSG_LOGIN = 4;
    public static final int MSG_CASE = 2;
    public static final int FRIEND_SEARCH = 2;
    public static final int SHARE_MEDICINE = 3;
    public static final int SHARE_NEWS = 2;
    public static final int SHARE_LINCHUANG = 5;
    public static final int SHARE_TOPIC = 1;
    public static final int REPLY_REMIND = 1;
    public static final int REPLY = 7;
    public static final int REPLY_CASE = 9;
    public static final int REPLY_TOPIC = 8;
    public static final int REPLY_WATSON = 10;
    public static final int BAOMING = 47;
    public static final int FANKUI = 48;
    public static final int PINGJIA = 5;
    public static final int TIXING = 6;
    public static final int GUANZHU = 2;
    public static final int FENSI = 3;
    public static final int TUIJIAN = 1;
    public static final int BALANCE = 7;
    public static final int BASEMSG = 8;
    public static final int CAMERA = 8;
    public static final int CAMERA_PAI = 10;
    public static final int NEWS = 1;
    public static final int LINCHUANG = 2;
    public static final int MEDICINE = 4;
    public static final int CURE = 4;
    public static final int CURE_OPERATION = 21;
    public static final int CURE_CHEMOTHERAPY = 22;
    public static final int CURE_MEDICINE = 23;
    public static final int CURE_OTHER = 24;
    public static final int EXAMINE = 2;
    public static final int DIAGNOSE = 3;
    public static final int VIDEO = 9;
    public static final int SYMPTOM = 1;
    public static final int SIMILAR = 1;
    public static final int BINDING_TEL = 5;
    public static final int UNUSED = 1;
    public static final int USED = 2;
    public static final int NCI_LITTLE = 5;
    public static final int NCI_BIG = 6;
    public static final int COUPON = 9;
    public static final int NICK_NAME = 9;
    public static final int NCI = 46;
    public static final int EDIT_ADDRESS = 4;
    public static final int ZHUCE = 1;
    public static final int QQ = 2;
    public static final int WECHART = 3;
    public static final int CHOOSE_REGION = 10;
    public static final int EXPIRED = 3;
    public static final int WEIBO = 1;
    public static final int FIND_KEY = 3;
    /**
     * A fixed string equal to the StartActivity class name.
     */
    public static final String broadAntion = "com.melrivan.ruin.breastcancer.ui.activity.StartActivity";
    public static final String[] advisory_title = {"远程咨询类型", "常见问题"};
    /**
     * Nine icons at indexes 0 to 8; any other index throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] level = {R.mipmap.level_1, R.mipmap.level_2, R.mipmap.level_3, R.mipmap.level_4, R.mipmap.level_5, R.mipmap.level_6, R.mipmap.level_7, R.mipmap.level_8,
            R.mipmap.level_9};
    /**
     * Seven colors given as hex RGB components, fully opaque since Color.rgb sets alpha to 255.
     */
    public static final int[] color = {Color.rgb(0xff, 0x7b, 0x6a),Color.rgb(0x5c, 0x78, 0xb4), Color.rgb(0x7d, 0xd0, 0x82), Color.rgb(0xff, 0xd3, 0x54),
            Color.rgb(0x56, 0xd1, 0xff), Color.rgb(0xf4, 0x67, 0x99), Color.rgb(0xd0, 0xce, 0xce)};
    /**
     * Five colors given as decimal RGB components, also fully opaque.
     */
    public static final int[] barColor = {Color.rgb(194, 229, 167), Color.rgb(108, 224, 200), Color.rgb(244, 106, 128),
            Color.rgb(230, 186, 236), Color.rgb(133, 132, 137)};
    /**
     * Paired by index with person_titles, seven entries each; index 4 holds resource id 0 with an
     * empty title, so both arrays must be edited together to keep the pairs aligned.
     */
    public static final int[] person_button = {R.mipmap.my_send, R.mipmap.my_msg, R.mipmap.my_mycase,R.mipmap.my_exchange,0,R.mipmap.my_invite,R.mipmap.my_fankui};
    public static final String[] person_titles = {"我发表的","我的消息","我的病历","已兑换病历","","邀请朋友","在线反馈"};

}
