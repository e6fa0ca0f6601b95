package com.zenvimex.currency;

public final class R {

    public static final class anim {

        public static final int slide_left_enter = 0x7f040000;

        public static final int slide_left_exit = 0x7f040001;

        public static final int slide_right_enter = 0x7f040002;

        public static final int slide_right_exit = 0x7f040003;
    }

    public static final class attr {

        public static final int backgroundColor = 0x7f010000;

        public static final int keywords = 0x7f010003;

        public static final int primaryTextColor = 0x7f010001;

        public static final int refreshInterval = 0x7f010004;

        public static final int secondaryTextColor = 0x7f010002;
    }

    public static final class bool {

        public static final int ga_autoActivityTracking = 0x7f070000;

        public static final int ga_reportUncaughtExceptions = 0x7f070001;
    }

    public static final class drawable {

        public static final int africanunion = 0x7f020000;

        public static final int antiguabarbuda = 0x7f020001;

        public static final int argentina = 0x7f020002;

        public static final int australia = 0x7f020003;

        public static final int bolivia = 0x7f020004;

        public static final int brazil = 0x7f020005;

        public static final int btn_default_holo_dark = 0x7f020006;

        public static final int canada = 0x7f020007;

        public static final int chile = 0x7f020008;

        public static final int china = 0x7f020009;

        public static final int colombia = 0x7f02000a;

        public static final int croatia = 0x7f02000b;

        public static final int currency = 0x7f02000c;

        public static final int currency_background = 0x7f02000d;

        public static final int currency_deselect = 0x7f02000e;

        public static final int currency_select = 0x7f02000f;

        public static final int czechrepublic = 0x7f020010;

        public static final int denmark = 0x7f020011;

        public static final int ecuador = 0x7f020012;

        public static final int europeanunion = 0x7f020013;

        public static final int falkland = 0x7f020014;

        public static final int fiji = 0x7f020015;

        public static final int frenchpolynesia = 0x7f020016;

        public static final int ghana = 0x7f020017;

        public static final int guatemala = 0x7f020018;

        public static final int guiana = 0x7f020019;

        public static final int guinea = 0x7f02001a;

        public static final int guyana = 0x7f02001b;

        public static final int honduras = 0x7f02001c;

        public static final int hongkong = 0x7f02001d;

        public static final int hungary = 0x7f02001e;

        public static final int ic_action_refresh = 0x7f02001f;

        public static final int ic_menu_edit = 0x7f020020;

        public static final int ic_menu_emoticons = 0x7f020021;

        public static final int ic_menu_info_details = 0x7f020022;

        public static final int ic_menu_preferences = 0x7f020023;

        public static final int ic_menu_refresh = 0x7f020024;

        public static final int iceland = 0x7f020025;

        public static final int india = 0x7f020026;

        public static final int indonesia = 0x7f020027;

        public static final int inka_logo = 0x7f020028;

        public static final int israel = 0x7f020029;

        public static final int jamaica = 0x7f02002a;

        public static final int japan = 0x7f02002b;

        public static final int malaysia = 0x7f02002c;

        public static final int mexico = 0x7f02002d;

        public static final int morocco = 0x7f02002e;

        public static final int myanmar = 0x7f02002f;

        public static final int netherlandsantilles = 0x7f020030;

        public static final int newzealand = 0x7f020031;

        public static final int norway = 0x7f020032;

        public static final int pakistan = 0x7f020033;

        public static final int panama = 0x7f020034;

        public static final int paraguay = 0x7f020035;

        public static final int peru = 0x7f020036;

        public static final int philippines = 0x7f020037;

        public static final int poland = 0x7f020038;

        public static final int rate_star_big_off_holo_dark = 0x7f020039;

        public static final int rate_star_big_on_holo_dark = 0x7f02003a;

        public static final int romania = 0x7f02003b;

        public static final int russia = 0x7f02003c;

        public static final int serbia = 0x7f02003d;

        public static final int singapore = 0x7f02003e;

        public static final int southafrica = 0x7f02003f;

        public static final int southkorea = 0x7f020040;

        public static final int srilanka = 0x7f020041;

        public static final int suriname = 0x7f020042;

        public static final int sweden = 0x7f020043;

        public static final int switzerland = 0x7f020044;

        public static final int taiwan = 0x7f020045;

        public static final int thailand = 0x7f020046;

        public static final int thebahamas = 0x7f020047;

        public static final int trinidad = 0x7f020048;

        public static final int tunisia = 0x7f020049;

        public static final int turkey = 0x7f02004a;

        public static final int unitedarabemirates = 0x7f02004b;

        public static final int unitedkingdom = 0x7f02004c;

        public static final int unitedstates = 0x7f02004d;

        public static final int uruguay = 0x7f02004e;

        public static final int venezuela = 0x7f02004f;

        public static final int vietnam = 0x7f020050;
    }

    public static final class id {

        public static final int adView = 0x7f0a002c;

        public static final int bottomtextleft = 0x7f0a0039;

        public static final int button0 = 0x7f0a0028;

        public static final int button1 = 0x7f0a001b;

        public static final int button2 = 0x7f0a001c;

        public static final int button3 = 0x7f0a001d;

        public static final int button4 = 0x7f0a001f;

        public static final int button5 = 0x7f0a0020;

        public static final int button6 = 0x7f0a0021;

        public static final int button7 = 0x7f0a0023;

        public static final int button8 = 0x7f0a0024;

        public static final int button9 = 0x7f0a0025;

        public static final int buttonDel = 0x7f0a0029;

        public static final int buttonDot = 0x7f0a0027;

        public static final int currencyicon = 0x7f0a0033;

        public static final int favorite = 0x7f0a0032;

        public static final int ivBaseFlg = 0x7f0a0012;

        public static final int ivTargetFlg = 0x7f0a0016;

        public static final int linearlayoutAbout = 0x7f0a0000;

        public static final int linearlayoutCurrDialog = 0x7f0a000c;

        public static final int linearlayoutFav = 0x7f0a0031;

        public static final int linearlayoutInfo = 0x7f0a002d;

        public static final int linearlayoutMain = 0x7f0a002a;

        public static final int linearlayoutScroll = 0x7f0a0002;

        public static final int linearlayoutSub = 0x7f0a000e;

        public static final int llAdvertisement = 0x7f0a002b;

        public static final int menu_about = 0x7f0a003d;

        public static final int menu_base_currency = 0x7f0a003b;

        public static final int menu_preferences = 0x7f0a003c;

        public static final int menu_update = 0x7f0a003a;

        public static final int pbProgress = 0x7f0a0030;

        public static final int scrollviewAbout = 0x7f0a0001;

        public static final int svCurrency = 0x7f0a000d;

        public static final int tablelayoutAuthor = 0x7f0a0004;

        public static final int tablelayoutCurrency = 0x7f0a0010;

        public static final int tablelayoutData = 0x7f0a0034;

        public static final int tablelayoutEntry = 0x7f0a0019;

        public static final int tablerow0 = 0x7f0a0026;

        public static final int tablerow1to3 = 0x7f0a001a;

        public static final int tablerow4to6 = 0x7f0a001e;

        public static final int tablerow7to9 = 0x7f0a0022;

        public static final int tablerowAuthor = 0x7f0a0005;

        public static final int tablerowBase = 0x7f0a0011;

        public static final int tablerowCurrency = 0x7f0a0035;

        public static final int tablerowDescr = 0x7f0a0038;

        public static final int tablerowTarget = 0x7f0a0015;

        public static final int tablerowVersion = 0x7f0a0008;

        public static final int toptextleft = 0x7f0a0036;

        public static final int toptextright = 0x7f0a0037;

        public static final int tvAuthor = 0x7f0a0007;

        public static final int tvAuthorLabel = 0x7f0a0006;

        public static final int tvBase = 0x7f0a0013;

        public static final int tvBaseCurr = 0x7f0a0014;

        public static final int tvDescr = 0x7f0a000f;

        public static final int tvFlag = 0x7f0a000b;

        public static final int tvInfo = 0x7f0a002e;

        public static final int tvInfo2 = 0x7f0a002f;

        public static final int tvProg = 0x7f0a0003;

        public static final int tvTarget = 0x7f0a0017;

        public static final int tvTargetCurr = 0x7f0a0018;

        public static final int tvVersion = 0x7f0a000a;

        public static final int tvVersionLabel = 0x7f0a0009;
    }

    public static final class layout {

        public static final int aboutdialog = 0x7f030000;

        public static final int currency = 0x7f030001;

        public static final int main = 0x7f030002;

        public static final int row = 0x7f030003;
    }

    public static final class menu {

        public static final int options_menu = 0x7f090000;
    }

    public static final class string {

        public static final int app_name = 0x7f060001;

        public static final int ga_trackingId = 0x7f060000;

        public static final int m_about = 0x7f060006;

        public static final int m_changebasecurr = 0x7f060004;

        public static final int m_preferences = 0x7f060005;

        public static final int m_updaterates = 0x7f060002;

        public static final int m_updaterates_short = 0x7f060003;

        public static final int s_about_author = 0x7f06000f;

        public static final int s_about_author_label = 0x7f060011;

        public static final int s_about_flagicons = 0x7f060012;

        public static final int s_about_version_label = 0x7f060010;

        public static final int s_btn_del = 0x7f060029;

        public static final int s_btn_dot = 0x7f06002a;

        public static final int s_calculating = 0x7f060007;

        public static final int s_choosebasecurr = 0x7f060008;

        public static final int s_choosecurrency = 0x7f06000c;

        public static final int s_currdialog = 0x7f06000d;

        public static final int s_date = 0x7f060013;

        public static final int s_dynamic = 0x7f06002b;

        public static final int s_exchangerate = 0x7f06000e;

        public static final int s_nbr_0 = 0x7f06001f;

        public static final int s_nbr_1 = 0x7f060020;

        public static final int s_nbr_2 = 0x7f060021;

        public static final int s_nbr_3 = 0x7f060022;

        public static final int s_nbr_4 = 0x7f060023;

        public static final int s_nbr_5 = 0x7f060024;

        public static final int s_nbr_6 = 0x7f060025;

        public static final int s_nbr_7 = 0x7f060026;

        public static final int s_nbr_8 = 0x7f060027;

        public static final int s_nbr_9 = 0x7f060028;

        public static final int s_noexchangerates = 0x7f060009;

        public static final int s_pref_category_advertisements = 0x7f06001b;

        public static final int s_pref_category_autoupdate = 0x7f060014;

        public static final int s_pref_key_autoupdate = 0x7f060017;

        public static final int s_pref_key_disableads = 0x7f06001e;

        public static final int s_pref_key_update_days = 0x7f06001a;

        public static final int s_pref_sum_autoupdate = 0x7f060016;

        public static final int s_pref_sum_disableads = 0x7f06001d;

        public static final int s_pref_sum_update_days = 0x7f060019;

        public static final int s_pref_title_autoupdate = 0x7f060015;

        public static final int s_pref_title_disableads = 0x7f06001c;

        public static final int s_pref_title_update_days = 0x7f060018;

        public static final int s_updatefailed = 0x7f06000b;

        public static final int s_updating = 0x7f06000a;
    }

    public static final class style {

        public static final int Theme_ActivityTheme = 0x7f080000;
    }

    public static final class styleable {

        public static final int com_admob_android_ads_AdView_backgroundColor = 0;

        public static final int com_admob_android_ads_AdView_keywords = 3;

        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;

        public static final int com_admob_android_ads_AdView_refreshInterval = 4;

        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;

        public static final int[] com_admob_android_ads_AdView = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004 };
    }

    public static final class xml {

        public static final int preferences = 0x7f050000;
    }
}
