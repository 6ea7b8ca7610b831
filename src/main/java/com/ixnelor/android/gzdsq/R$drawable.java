/*
 * Holds one public static int per name. The values rise in declaration order, from 2131099736 for
 * addalarm to 2131099931 for zhuoplay_pressed. The values are distinct, so each number maps back
 * to a single field, but the run has holes, so no value can be reached by adding an offset to
 * another. The fields are not final, so they are assigned when the class first initializes and any
 * code may reassign them later. The private constructor leaves the class usable only through these
 * static fields.
 */
package com.ixnelor.android.gzdsq;

public final class R$drawable {
    /**
     * Private, and the class is final, so no instance or subclass can exist and all access goes
     * through the static fields.
     */
    private R$drawable() {}

    /**
     * Lowest value in the class, so numbers below 2131099736 belong to no field here.
     */
    public static int addalarm = 2131099736;

    public static int adddiralarm = 2131099737;

    public static int alarm_zhuo1 = 2131099738;

    public static int alarm_zhuo2 = 2131099739;

    public static int background_darkgray = 2131099740;

    public static int black_button = 2131099741;

    public static int blue_quan = 2131099742;

    public static int btn_camera_selector = 2131099743;

    /**
     * After btn_camera_selector (2131099743) the run jumps to 2131099752, so 2131099744 through
     * 2131099751 belong to no field in this class.
     */
    public static int cancel_button = 2131099752;

    /**
     * cancel_button, cancel_button_pressed and cancel_button_selected take three consecutive
     * values, 2131099752 to 2131099754.
     */
    public static int cancel_button_pressed = 2131099753;

    public static int cancel_button_selected = 2131099754;

    public static int checkbox_off = 2131099755;

    public static int checkbox_on = 2131099756;

    public static int click = 2131099757;

    public static int closeblack = 2131099758;

    public static int closewhite = 2131099759;

    public static int common_button = 2131099760;

    public static int danse24 = 2131099761;

    public static int daojishi_blue = 2131099762;

    public static int daojishi_gray = 2131099763;

    public static int dashang = 2131099764;

    public static int delete = 2131099765;

    public static int deltext = 2131099766;

    public static int dir = 2131099767;

    public static int dir2 = 2131099768;

    public static int diradd = 2131099769;

    public static int dirroot = 2131099770;

    public static int duigou = 2131099771;

    public static int edit = 2131099772;

    public static int fanzhuan = 2131099773;

    public static int find = 2131099774;

    public static int help = 2131099775;

    /**
     * Largest hole in the class: help holds 2131099775 and huaquan 2131099836, which leaves sixty
     * values in between unassigned here.
     */
    public static int huaquan = 2131099836;

    public static int huaquanda = 2131099837;

    public static int huastop = 2131099838;

    public static int ic_launcher_foreground = 2131099839;

    /**
     * Follows ic_launcher_foreground (2131099839) after a skip of seven values, 2131099840 to
     * 2131099846.
     */
    public static int jia = 2131099847;

    public static int jian = 2131099848;

    public static int jiange_blue = 2131099849;

    public static int jiange_gray = 2131099850;

    public static int jiantou = 2131099851;

    public static int jingyin = 2131099852;

    public static int jintian = 2131099853;

    public static int mainset = 2131099854;

    public static int mic_2 = 2131099855;

    public static int mic_3 = 2131099856;

    public static int mic_4 = 2131099857;

    public static int mic_5 = 2131099858;

    public static int music = 2131099859;

    public static int music_button = 2131099860;

    public static int music_button_none = 2131099861;

    public static int music_button_pressed = 2131099862;

    public static int music_button_selected = 2131099863;

    public static int my_checkbox = 2131099864;

    public static int my_radiobutton = 2131099865;

    public static int naozhong_blue = 2131099866;

    public static int naozhong_gray = 2131099867;

    /**
     * Twelve values, 2131099868 to 2131099879, sit unassigned between naozhong_gray and paixu.
     */
    public static int paixu = 2131099880;

    public static int play = 2131099881;

    public static int prgress_round = 2131099882;

    /**
     * progress_1 through progress_8 hold 2131099883 to 2131099890, so each value is 2131099882
     * plus the field's digit.
     */
    public static int progress_1 = 2131099883;

    public static int progress_2 = 2131099884;

    public static int progress_3 = 2131099885;

    public static int progress_4 = 2131099886;

    public static int progress_5 = 2131099887;

    public static int progress_6 = 2131099888;

    public static int progress_7 = 2131099889;

    public static int progress_8 = 2131099890;

    public static int quick_blue = 2131099891;

    public static int quick_gray = 2131099892;

    public static int radio_checked = 2131099893;

    public static int radio_unchecked = 2131099894;

    /**
     * round_background and its three suffixed forms take the consecutive values 2131099895 to
     * 2131099898.
     */
    public static int round_background = 2131099895;

    public static int round_background_blue = 2131099896;

    public static int round_background_gray = 2131099897;

    public static int round_background_white = 2131099898;

    public static int round_gray = 2131099899;

    public static int round_rilibg = 2131099900;

    public static int screenplay = 2131099901;

    public static int seekbar = 2131099902;

    public static int seekbar_thumb = 2131099903;

    public static int seekbar_thumb_pressed = 2131099904;

    public static int shanghua = 2131099905;

    public static int shanghua1 = 2131099906;

    public static int shanghua2 = 2131099907;

    public static int shanghua3 = 2131099908;

    public static int shape_corner_pop_back = 2131099909;

    public static int shape_corner_pop_gray = 2131099910;

    public static int smallicon = 2131099911;

    public static int start_bg = 2131099912;

    public static int stopalarm = 2131099913;

    public static int tianqi = 2131099914;

    public static int toggle_btn_checked = 2131099915;

    public static int toggle_btn_unchecked = 2131099916;

    /**
     * The two values 2131099917 and 2131099918 are skipped after toggle_btn_unchecked.
     */
    public static int vip = 2131099919;

    public static int vip_link = 2131099920;

    public static int weidenglu = 2131099921;

    public static int xiangling = 2131099922;

    public static int yidenglu = 2131099923;

    public static int yuantouming = 2131099924;

    public static int zhankai = 2131099925;

    public static int zhendong = 2131099926;

    public static int zhuomian = 2131099927;

    public static int zhuomian3 = 2131099928;

    public static int zhuomian4 = 2131099929;

    public static int zhuoplay = 2131099930;

    /**
     * Highest value in the class; the values in R$id start well above it, at 2131165247.
     */
    public static int zhuoplay_pressed = 2131099931;
}
