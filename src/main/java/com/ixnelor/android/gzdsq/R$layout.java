/*
 * Holds one public static int per name. The values ascend with declaration order from 2131361820
 * to 2131361958, in runs separated by unassigned stretches. Being non-final, the fields are not
 * compile-time constants: they cannot label a switch case, other classes read them at run time,
 * and any code can overwrite them once the class has initialized.
 */
package com.ixnelor.android.gzdsq;

public final class R$layout {
    /**
     * Private constructor on a final class, so the only use of the class is through its static
     * fields.
     */
    private R$layout() {}

    /**
     * activity_add_custom_time through activity_zheng_time fill 2131361820 to 2131361844 without a
     * gap, and alarm_widget through alarm_widget4 continue directly at 2131361845 to 2131361848.
     */
    public static int activity_add_custom_time = 2131361820;

    public static int activity_add_daoji_time = 2131361821;

    public static int activity_add_jiange_time = 2131361822;

    public static int activity_add_jieri = 2131361823;

    public static int activity_alarm = 2131361824;

    public static int activity_color = 2131361825;

    public static int activity_date = 2131361826;

    public static int activity_edit_group = 2131361827;

    public static int activity_gerenxinxi = 2131361828;

    public static int activity_help = 2131361829;

    public static int activity_jiangeselecttime = 2131361830;

    public static int activity_jieri = 2131361831;

    public static int activity_main = 2131361832;

    public static int activity_open = 2131361833;

    public static int activity_private = 2131361834;

    public static int activity_screentime = 2131361835;

    public static int activity_sdkxinxiqingdan = 2131361836;

    public static int activity_select_music = 2131361837;

    public static int activity_selectapk = 2131361838;

    public static int activity_set = 2131361839;

    public static int activity_set_music = 2131361840;

    public static int activity_splash = 2131361841;

    public static int activity_xieyi = 2131361842;

    public static int activity_xinxiqingdan = 2131361843;

    public static int activity_zheng_time = 2131361844;

    public static int alarm_widget = 2131361845;

    public static int alarm_widget2 = 2131361846;

    public static int alarm_widget3 = 2131361847;

    public static int alarm_widget4 = 2131361848;

    /**
     * Two values, 2131361849 and 2131361850, are skipped before dialog_biansheng.
     */
    public static int dialog_biansheng = 2131361851;

    public static int dialog_customselecttime = 2131361852;

    public static int dialog_diralarm = 2131361853;

    public static int dialog_luyin = 2131361854;

    public static int dialog_play = 2131361855;

    public static int dialog_private_next = 2131361856;

    public static int dialog_selectalarmdir = 2131361857;

    public static int dialog_selectdifftime = 2131361858;

    public static int dialog_tishi_title = 2131361859;

    public static int dialog_tts = 2131361860;

    public static int dialog_xunwen_title = 2131361861;

    public static int dialog_yearmonth = 2131361862;

    /**
     * Holds 2131361863, the end of the run that began at dialog_biansheng (2131361851).
     */
    public static int dilaog_progress = 2131361863;

    /**
     * Forty-eight values, 2131361864 to 2131361911, lie unassigned before item_alarm.
     */
    public static int item_alarm = 2131361912;

    public static int item_diralarm = 2131361913;

    public static int item_jieri = 2131361914;

    public static int item_music = 2131361915;

    public static int item_play = 2131361916;

    public static int item_rili_grid = 2131361917;

    public static int menu_alarm_del = 2131361918;

    public static int menu_alarm_deltiaoguo = 2131361919;

    public static int menu_alarm_dir = 2131361920;

    public static int menu_alarm_zheng_dir = 2131361921;

    public static int menu_didamusi = 2131361922;

    public static int menu_jingyin = 2131361923;

    /**
     * menu_language holds 2131361924. The suffixed fields menu_language_ar through
     * menu_language_vi follow at 2131361925 to 2131361941, one per field in the character order of
     * their suffixes.
     */
    public static int menu_language = 2131361924;

    public static int menu_language_ar = 2131361925;

    public static int menu_language_bn = 2131361926;

    public static int menu_language_de = 2131361927;

    public static int menu_language_en = 2131361928;

    public static int menu_language_es = 2131361929;

    public static int menu_language_fr = 2131361930;

    public static int menu_language_hi = 2131361931;

    public static int menu_language_in = 2131361932;

    public static int menu_language_it = 2131361933;

    public static int menu_language_ja = 2131361934;

    public static int menu_language_jv = 2131361935;

    public static int menu_language_ko = 2131361936;

    public static int menu_language_ms = 2131361937;

    public static int menu_language_pt = 2131361938;

    public static int menu_language_ru = 2131361939;

    public static int menu_language_th = 2131361940;

    public static int menu_language_vi = 2131361941;

    public static int menu_music = 2131361942;

    public static int menu_paixu = 2131361943;

    public static int menu_starttime = 2131361944;

    public static int menu_time = 2131361945;

    public static int menu_tongdao = 2131361946;

    /**
     * Ten values, 2131361947 to 2131361956, are skipped between menu_tongdao and tongzhi_final.
     */
    public static int tongzhi_final = 2131361957;

    /**
     * Highest value in the class.
     */
    public static int view_rili = 2131361958;
}
