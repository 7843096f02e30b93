/*
 * Holds app-wide settings as static constants: server endpoint URLs, request and result codes, key
 * names, a picture path, and a lookup from account type codes to bank or payment names. Each
 * endpoint URL is on the same host and picks a controller with the c query parameter and an action
 * with a. Nothing is instantiated; callers read the fields directly, and the list fragment in this
 * document reads TOKEN, HOME_BUY_BUYLIST_URL, HOME_BANKCARD_GETALLBUYLIST_URL and
 * BUY_DELMY_RELEASE. Several constants hold identical URLs under different names, so changing one
 * endpoint may mean changing its twins.
 */
package com.work.zhuangfangke.config;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * 基础信息配置
 */
public class Constants {

    /**
     * 购房信息搜索推荐
     */
    /*推荐列表*/
    public static final String RECOMMENDED_LIST = "https://app.example/app.php?c=User&a=recommendedList";
    /*分类子分类请求*/
    public static final String HOME_ARTICLE_GETSUBCATLIST_URL = "https://app.example/app.php?c=Article&a=getSubCatList";


    public static final String APP_ID = "YOUR_APP_ID";
    /*接口地址*/
    public static final String APP_IP = "http://app.example";
    /*登录*/
    public static final String LOGIN = "https://app.example/app.php?c=UserAccount&a=login";
    /* 退出 */
    public static final String LOGIN_OUT = "https://app.example/app.php?c=User&a=loginout";
    /*注册*/
    public static final String REGISTER = "https://app.example/app.php?c=UserAccount&a=register";
    /*发送注册短信 */
    public static final String SEND_USER_REGISTER = "https://app.example/app.php?c=Sms&a=sendUserRegister";
    /*发送找回密码短信 */
    public static final String SEND_USER_FINDPWD = "https://app.example/app.php?c=Sms&a=sendUserFindpwd";
    /*通过手机找回密码*/
    public static final String FIND_PWD_BY_PHONE = "https://app.example/app.php?c=UserAccount&a=findPwdByPhone";
    /*签到*/
    public static final String SINGIN = "https://app.example/app.php?c=UserSign&a=singin";
    /*修改密码*/
    public static final String CHANGE_PWD = "https://app.example/app.php?c=User&a=changePwd";
    /**
     * Same URL as CHANGE_PWD; both names reach the changePwd action, so an endpoint change must
     * update both.
     */
    public static final String CHANGE_PWS = "https://app.example/app.php?c=User&a=changePwd";

    /*获取会员信息*/
    public static final String GET_USER_MSG = "https://app.example/app.php?c=User&a=getUserMsg";
    /*修改头像*/
    public static final String EDIT_USER_AVATAR = "https://app.example/app.php?c=User&a=editUserAvatar";
    /*修改用户信息*/
    public static final String EDIT_USER_MSG = "https://app.example/app.php?c=User&a=editUserMsg";
    /**
     * Article list endpoint; HOME_ARTICLE_GETSUBCATLIST_URL and HOME_ARTICLE_GETARTICLEMSG_URL
     * call the same Article controller with other actions.
     */
    public static final String HOME_ARTICLE_GETARTICLELIST_URL = "https://app.example/app.php?c=Article&a=getArticleList";

    /*装饰 */
    /*编辑装修*/
    public static final String HOME_DECORATE_DECORATEADD_URL = "https://app.example/app.php?c=Decorate&a=decorateadd";
    /*删除我的发布*/
    public static final String DECORATE_DELMY_RELEASE = "https://app.example/app.php?c=Decorate&a=delMyrelease";
    /*首页/装修/列表*/
    public static final String GETDECORATE = "https://app.example/app.php?c=Decorate&a=getDecorate";
    /*获取绑定银行卡列表*/
    public static final String CARD_LIST = "https://app.example/app.php?c=Bankcard&a=cardList";
    /*获取户型*/
    public static final String GET_HOUSE_STYLE = "https://app.example/app.php?c=Decorate&a=getHousestyle";
    /*获取银行卡的类型*/
    public static final String GET_ACCOUNT_TYPE = "https://app.example/app.php?c=Bankcard&a=getAccountType";
    /*申请提现（充值提现）*/
    public static final String DRAW = "https://app.example/app.php?c=UserDrawApply&a=draw";
    /*收支记录*/
    public static final String GET_BALANCE_RECORD = "https://app.example/app.php?c=UserBalanceRecord&a=getBalanceRecord";
    /*积分充值记录*/
    public static final String GET_VOICHERS_RECORD = "https://app.example/app.php?c=User&a=getVouchersRecord";
    /*终端获取积分排行榜*/
    public static final String GET_VOUCHERS_RANK = "https://app.example/app.php?c=User&a=getVouchersRank";
    /*装饰获取积分排行榜*/
    public static final String GET_DECORARE_RANK = "https://app.example/app.php?c=User&a=getDecorareRank";


    /**
     * 首页与装修接口
     */
    /*首页最上方的Banner*/
    public static final String HOME_BANNER_GETBANNERLIST_URL = "https://app.example/app.php?c=Banner&a=getBannerList";
    /*资讯详情*/
    public static final String HOME_ARTICLE_GETARTICLEMSG_URL = "https://app.example/app.php?c=Article&a=getArticleMsg";


    /**
     * 装饰
     */
    /*列表数据获取*/
    public static final String HOME_BUY_BUYLIST_URL = "https://app.example/app.php?c=Buy&a=buyList";


    /**
     * 购房信息
     */
    /*添加求购信息所需的数据*/
    public static final String HOME_BUY_BUYADD_URL = "https://app.example/app.php?c=Buy&a=buyadd";
    /*求购详情数据*/
    public static final String HOME_BUY_BUYMSG_URL = "https://app.example/app.php?c=Buy&a=BuyMsg";
    /*删除求购界面*/
    public static final String BUY_DELMY_RELEASE = "https://app.example/app.php?c=Buy&a=delMyrelease";

    /*求购信息（首页）*/
    public static final String HOME_BANKCARD_GETALLBUYLIST_URL = "https://app.example/app.php?c=Buy&a=getAllbuyList";


    /**
     * 出租出售信息
     */
    /*出售列表*/
    public static final String HOME_BUY_SALELIST_URL = "https://app.example/app.php?c=Sale&a=saleList";
    /*出售*/
    public static final String HOME_BUY_SALEADD_URL = "https://app.example/app.php?c=Sale&a=saleadd";
    /*出售详情*/
    public static final String HOME_BUY_SALEMSG_URL = "https://app.example/app.php?c=Sale&a=saleMsg";
    /*删除出售发布*/
    public static final String SALE_DELMY_RELEASE = "https://app.example/app.php?c=Sale&a=delMyrelease";
    /*出售列表（全部）*/
    public static final String HOME_BANKCARD_GETALLSALELIST_URL = "https://app.example/app.php?c=Sale&a=getAllsaleList";


    /**
     * 绑定银行卡
     */
    /*删除银行卡*/
    public static final String HOME_BANKCARD_DELCARD_URL = "https://app.example/app.php?c=Bankcard&a=delCard";
    /*添加银行卡*/
    public static final String HOME_BANKCARD_ADDCARD_URL = "https://app.example/app.php?c=Bankcard&a=addCard";
    /*银行卡列表*/
    public static final String HOME_BANKCARD_CARDLIST_URL = "https://app.example/app.php?c=Bankcard&a=cardList";
    /*银行卡类型*/
    public static final String HOME_BANKCARD_GETACCOUNTTYPE_URL = "https://app.example/app.php?c=Bankcard&a=getAccountType";


    /**
     * 买卖房信息发布
     */
    /*获取二级索引*/
    public static final String MY_GETINDEXHOUSELIST_URL = "https://app.example/app.php?c=Article&a=getIndexHouseList";
    /*换绑手机号*/
    public static final String MY_CHANGEBANDINGPHONE_URL = "https://app.example/app.php?c=User&a=changeBandingPhone";
    /*发送换绑验证码*/
    public static final String MY_SENDCHANGEBANDING_URL = "https://app.example/app.php?c=Sms&a=sendChangeBanding";
    /*老  发送*/
    public static final String OLD_SENDCHANGEBANDING_URL = "https://app.example/app.php?c=User&a=sendChangeBandCode";


    /**
     * Endpoint for the online action of the Message controller.
     */
    public static final String ONLINE = "https://app.example/app.php?c=Message&a=online";

    /**
     * Upper limit on selectable pictures; PictureSelectorConfig takes its limit as a parameter
     * rather than reading this field, so callers have to pass it in.
     */
    public static final int MAX_SELECT_PIC_NUM = 10; //最大选择图片数量
    /**
     * Shares the value 10 with MAX_SELECT_PIC_NUM but serves as an activity request code, so the
     * two must be changed independently.
     */
    public static final int REQUEST_CODE_MAIN = 10; //请求跳转码
    public static final int RESULT_CODE_VIEW_IMG = 11;// 预览图片
    /**
     * Preference key for the login token; the list fragment reads it with an empty default and
     * treats an empty result as logged out.
     */
    public static final String TOKEN = "token"; //token
    public static final String GROUP_ID = "group_id";
    public static final String IMG_LIST = "img_list";
    public static final String ACCOUT = "accout"; // 账号
    public static final String PASSWORD = "password"; // 密码
    public static final String PIC_PATH = "pic_path";
    public static final String POSITION = "position";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * Paired with SIGNINRESULTCODE; the values 1001 and 2001 stay clear of the 10 and 11 codes
     * above.
     */
    public static final int SIGNINREQUESTCODE = 1001;
    /**
     * Not final, unlike its neighbours, so code elsewhere can reassign it at run time and every
     * reader sees the new value.
     */
    public static int SIGNINRESULTCODE = 2001;
    /**
     * Built with File.separator, so on Android it reads separator, zhaungfangke, separator,
     * cat_image; the leading separator lets it join onto a base directory string by plain
     * concatenation.
     */
    public static final String CUT_PICTURE_PATH = File.separator + "zhaungfangke" + File.separator + "cat_image";

    /**
     * 账户类型名称
     */
    public static String getCardId(String cardId) {
        // Builds a fresh map on every call and does one lookup; the insertion order a
        // LinkedHashMap keeps plays no part in that lookup.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        // Keys are the decimal strings 1 to 17, so getCardId("3") gives 中国银行, while "03", "0" or
        // "18" match nothing.
        map.put("1", "支付宝");
        map.put("2", "微信");
        map.put("3", "中国银行");
        map.put("4", "中国农业银行");
        map.put("5", "中国工商银行");
        map.put("6", "中国建设银行");
        map.put("7", "中国民生银行");
        map.put("8", "招商银行");
        map.put("9", "兴业银行");
        map.put("10", "北京银行");
        map.put("11", "交通银行");
        map.put("12", "中国光大银行");
        map.put("13", "广东发展银行");
        map.put("14", "上海浦东发展银行");
        map.put("15", "汇丰银行");
        map.put("16", "华夏银行");
        map.put("17", "中信银行");

        // Returns null for any code not in the table, including a null argument, so callers must
        // handle a missing name.
        return map.get(cardId);
    }

}
