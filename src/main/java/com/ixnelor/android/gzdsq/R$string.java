/*
 * Holds one public static int per name. The values ascend with declaration order from 2131558427
 * (agree_tip) to 2131559001 (zumingcheng), in three unbroken runs split by unassigned stretches.
 * The fields are static but not final, so a write such as setting one of them to another number
 * changes what every later reader sees. They also cannot serve as switch case labels, because Java
 * treats only final fields with constant initializers as constants.
 */
package com.ixnelor.android.gzdsq;

public final class R$string {
    /**
     * Private, so no instance can be created; because the class is also final, only its static
     * fields are ever used.
     */
    private R$string() {}

    /**
     * agree_tip and agree_tip_en hold 2131558427 and 2131558428. Each field here that ends in _en
     * sits exactly one above the field with the same stem, and nextinfo, quanxianliebiao,
     * shouquan, xieyi_content and yonghuxieyiyuyinsi follow the same pattern.
     */
    public static int agree_tip = 2131558427;

    public static int agree_tip_en = 2131558428;

    public static int alaboyu = 2131558429;

    public static int alarmstream = 2131558430;

    public static int andianyuanjianbaoshi = 2131558431;

    public static int andianyuantingzhi = 2131558432;

    public static int anjiancishu = 2131558433;

    public static int anjianjiange = 2131558434;

    public static int anzhuluyin = 2131558435;

    public static int bangzhu = 2131558436;

    public static int baobaoshengrinongli = 2131558437;

    public static int baobaoshengriyangli = 2131558438;

    public static int baocun = 2131558439;

    public static int beifenshuju = 2131558440;

    public static int beifenshujutishi = 2131558441;

    public static int beijingyanse = 2131558442;

    public static int bianshengshezhi = 2131558443;

    public static int bihe = 2131558444;

    public static int bobaodianliang = 2131558445;

    public static int bobaohuili = 2131558446;

    public static int bobaojieri = 2131558447;

    public static int bobaoluyin = 2131558448;

    public static int bobaonongli = 2131558449;

    public static int bobaoshijian = 2131558450;

    public static int bobaotts = 2131558451;

    public static int bobaoxianzaishike = 2131558452;

    public static int bobaoxingqi = 2131558453;

    public static int bobaoyangli = 2131558454;

    public static int bobaoyinyue = 2131558455;

    public static int buguniaolabel = 2131558456;

    public static int bunengxiaoyuwumiao = 2131558457;

    public static int changtulvxing = 2131558458;

    public static int chehuiyinsizhengce = 2131558459;

    public static int chenggongdaoru = 2131558460;

    public static int chongmingming = 2131558461;

    public static int chongxiangcishu = 2131558462;

    public static int chulizhong = 2131558463;

    public static int dakailuyin = 2131558464;

    public static int dakairili = 2131558465;

    public static int dakaishijian = 2131558466;

    public static int dancidakaishijian = 2131558467;

    public static int dancilabel = 2131558468;

    public static int dangeyinyue = 2131558469;

    public static int daojishi = 2131558470;

    public static int daoshu = 2131558471;

    public static int daylabel = 2131558472;

    public static int daziranlabel = 2131558473;

    /**
     * Every field from des_24xiaoshikaiguan to des_zongshezhi carries the des_ prefix, and
     * together they hold one unbroken run, 2131558474 to 2131558551.
     */
    public static int des_24xiaoshikaiguan = 2131558474;

    public static int des_addalarm2group = 2131558475;

    public static int des_addcustomalarm = 2131558476;

    public static int des_adddaojishialarm = 2131558477;

    public static int des_addjiangealarm = 2131558478;

    public static int des_andianyuanbaoshikaiguan = 2131558479;

    public static int des_andianyuantingzhi = 2131558480;

    public static int des_anzhuluyin = 2131558481;

    public static int des_beifennaozhong = 2131558482;

    public static int des_cancel = 2131558483;

    public static int des_chongxinbianji = 2131558484;

    public static int des_colse = 2131558485;

    public static int des_dangqianshi = 2131558486;

    public static int des_daojishi = 2131558487;

    public static int des_deletealarm = 2131558488;

    public static int des_deletealarmgroup = 2131558489;

    public static int des_deleteplay = 2131558490;

    public static int des_dianjibaoshishezhi = 2131558491;

    public static int des_dianjibobao = 2131558492;

    public static int des_dianyuannumjia = 2131558493;

    public static int des_dianyuannumjian = 2131558494;

    public static int des_dingweijintian = 2131558495;

    public static int des_gudingmeinianjieri = 2131558496;

    public static int des_gudingriqijieri = 2131558497;

    public static int des_help = 2131558498;

    public static int des_jiangejishi = 2131558499;

    public static int des_jieriguanli = 2131558500;

    public static int des_jingyinshezhi = 2131558501;

    public static int des_kaiguan = 2131558502;

    public static int des_kuaijiebaoshi = 2131558503;

    public static int des_liangping = 2131558504;

    public static int des_naozhong = 2131558505;

    public static int des_naozhongmingcheng = 2131558506;

    public static int des_naozhongzu = 2131558507;

    public static int des_ok = 2131558508;

    public static int des_paixu = 2131558509;

    public static int des_play = 2131558510;

    public static int des_playitem = 2131558511;

    public static int des_playnumjia = 2131558512;

    public static int des_playnumjian = 2131558513;

    public static int des_playquanbu = 2131558514;

    public static int des_quanxianshenqing = 2131558515;

    public static int des_repeatnumjia = 2131558516;

    public static int des_repeatnumjian = 2131558517;

    public static int des_shanchujieri = 2131558518;

    public static int des_shanggeyue = 2131558519;

    public static int des_shezhinaozhongleixing = 2131558520;

    public static int des_shezhiqishishijian = 2131558521;

    public static int des_tanchuang = 2131558522;

    public static int des_tianjiajieri = 2131558523;

    public static int des_tiaoguoalarm = 2131558524;

    public static int des_tongzhi = 2131558525;

    public static int des_xiageyue = 2131558526;

    public static int des_xiangshanghuadongtingzhi = 2131558527;

    public static int des_xianshikaiguan = 2131558528;

    public static int des_xiaoqiangmoshi = 2131558529;

    public static int des_xuanzebofangneirong = 2131558530;

    public static int des_xuanzedidayinyue = 2131558531;

    public static int des_xuanzeliebiao = 2131558532;

    public static int des_xuanzetongdao = 2131558533;

    public static int des_xuanzeyuyinku = 2131558534;

    public static int des_yaolingmindu = 2131558535;

    public static int des_yaoyiyaobaoshi = 2131558536;

    public static int des_yidakai = 2131558537;

    public static int des_yiguanbi = 2131558538;

    public static int des_yincangkaiguan = 2131558539;

    public static int des_yincangrenwulan = 2131558540;

    public static int des_zhendong = 2131558541;

    public static int des_zhichiheiping = 2131558542;

    /**
     * des_zhou1 through des_zhou7 take 2131558543 to 2131558549, so each value is 2131558542 plus
     * the field's digit.
     */
    public static int des_zhou1 = 2131558543;

    public static int des_zhou2 = 2131558544;

    public static int des_zhou3 = 2131558545;

    public static int des_zhou4 = 2131558546;

    public static int des_zhou5 = 2131558547;

    public static int des_zhou6 = 2131558548;

    public static int des_zhou7 = 2131558549;

    public static int des_zhuomianbaoshishezhi = 2131558550;

    public static int des_zongshezhi = 2131558551;

    public static int deyu = 2131558552;

    public static int dianjibaoshi = 2131558553;

    public static int dianjibaoshishort = 2131558554;

    public static int dianliangtype = 2131558555;

    public static int dianyuanbaoshishort = 2131558556;

    /**
     * dida1label to dida4label hold 2131558557 to 2131558560, and dididi1label and dididi2label
     * continue at 2131558561 and 2131558562.
     */
    public static int dida1label = 2131558557;

    public static int dida2label = 2131558558;

    public static int dida3label = 2131558559;

    public static int dida4label = 2131558560;

    public static int dididi1label = 2131558561;

    public static int dididi2label = 2131558562;

    public static int dirxinzeng = 2131558563;

    public static int disanfanggongxiang = 2131558564;

    public static int duliyinliangyutongdao = 2131558565;

    public static int duogeyinyue = 2131558566;

    public static int ersixiaoshi = 2131558567;

    public static int eyu = 2131558568;

    public static int fangqi = 2131558569;

    public static int faxian = 2131558570;

    public static int fayu = 2131558571;

    public static int fenxiang = 2131558572;

    public static int fufeiquguanggao = 2131558573;

    public static int ganxiedashang = 2131558574;

    public static int genliebiao = 2131558575;

    public static int gerenxinxishoujiyu = 2131558576;

    public static int gongzuori = 2131558577;

    public static int gounian = 2131558578;

    public static int guankanjilishipin = 2131558579;

    public static int hanyu = 2131558580;

    public static int headqingdakaicameraquanxian = 2131558581;

    public static int headqingdakaiphonequanxian = 2131558582;

    public static int headqingdakairadioquanxian = 2131558583;

    public static int headyinyuequanxian = 2131558584;

    public static int heipingyaoyiyao = 2131558585;

    /**
     * Largest hole in the class: heipingyaoyiyao holds 2131558585 and hounian 2131558742, so the
     * 156 values between them belong to no field here. Everything from agree_tip up to
     * heipingyaoyiyao is contiguous.
     */
    public static int hounian = 2131558742;

    public static int hourlabel = 2131558743;

    public static int huifumorenjieri = 2131558744;

    public static int huili = 2131558745;

    public static int hunian = 2131558746;

    public static int jiabanlabel = 2131558747;

    public static int jiange = 2131558748;

    public static int jiangejishi = 2131558749;

    /**
     * jianyi10fenzhong (2131558750) comes before jianyi1fenzhong (2131558751), and jianyi5fenzhong
     * comes last at 2131558755, because the order follows the characters of the names and not the
     * numbers within them.
     */
    public static int jianyi10fenzhong = 2131558750;

    public static int jianyi1fenzhong = 2131558751;

    public static int jianyi20fenzhong = 2131558752;

    public static int jianyi2fenzhong = 2131558753;

    public static int jianyi30fenzhong = 2131558754;

    public static int jianyi5fenzhong = 2131558755;

    public static int jiaoyanzhong = 2131558756;

    public static int jieriguanli = 2131558757;

    public static int jieritype = 2131558758;

    public static int jingyin = 2131558759;

    public static int jingyintongbu = 2131558760;

    public static int jinian = 2131558761;

    public static int julixiacixiangling = 2131558762;

    public static int kuaijiebaoshi = 2131558763;

    public static int lianggeyueyicihuibao = 2131558764;

    public static int liangnianyicijuhui = 2131558765;

    public static int liangping = 2131558766;

    public static int lingmindu = 2131558767;

    public static int lingmindudi = 2131558768;

    public static int lingmindugao = 2131558769;

    public static int longnian = 2131558770;

    public static int lunbocishu = 2131558771;

    public static int luyin = 2131558772;

    public static int malaiyu = 2131558773;

    public static int manian = 2131558774;

    public static int meinian = 2131558775;

    public static int meiniantixing = 2131558776;

    public static int meitian = 2131558777;

    public static int meiyue = 2131558778;

    public static int meiyuetixing = 2131558779;

    public static int meizhou = 2131558780;

    public static int mengjialayu = 2131558781;

    public static int mingcheng = 2131558782;

    public static int mingchengzhuanyuyin = 2131558783;

    public static int minutelabel = 2131558784;

    public static int monthlabel = 2131558785;

    public static int morenjieri = 2131558786;

    public static int musicstream = 2131558787;

    public static int my_app_des = 2131558788;

    public static int my_app_name = 2131558789;

    public static int my_app_name_pro = 2131558790;

    public static int naolinglabel = 2131558791;

    public static int naolingshezhi = 2131558792;

    public static int naolingshezhilabel = 2131558793;

    public static int naozhong = 2131558794;

    public static int naozhongtongdao = 2131558795;

    public static int nextinfo = 2131558796;

    public static int nextinfo_en = 2131558797;

    public static int niunian = 2131558798;

    public static int nongli = 2131558799;

    public static int nonglishiwudachao = 2131558800;

    public static int peiyin = 2131558801;

    public static int piliangxiugai = 2131558802;

    public static int putaoyayu = 2131558803;

    public static int putonghuanan = 2131558804;

    public static int putonghuanv1 = 2131558805;

    public static int putonghuanv2 = 2131558806;

    public static int qichuangshangban = 2131558807;

    public static int qidongquanpingshizhong = 2131558808;

    public static int qingdakaicameraquanxian = 2131558809;

    public static int qingdakaiphonequanxian = 2131558810;

    public static int qingdakairadioquanxian = 2131558811;

    public static int qingdanshengming = 2131558812;

    public static int qishishijian = 2131558813;

    public static int quanpingbaoshishort = 2131558814;

    public static int quanpingshizhong = 2131558815;

    public static int quanxianliebiao = 2131558816;

    public static int quanxianliebiao_en = 2131558817;

    public static int queding = 2131558818;

    public static int quedingshanchunaozhong = 2131558819;

    public static int quedingshanchuxuanzhongma = 2131558820;

    public static int quedingtuichu = 2131558821;

    public static int quedingzhuxiao = 2131558822;

    public static int quxiao = 2131558823;

    public static int renwulanyincangyingyong = 2131558824;

    public static int renwulanyincangyingyongtishi = 2131558825;

    public static int ri = 2131558826;

    public static int rili = 2131558827;

    public static int rilinaozhong = 2131558828;

    public static int riyu = 2131558829;

    public static int rmbyuan = 2131558830;

    public static int runyue = 2131558831;

    public static int sanshifenzhongduocitixing = 2131558832;

    public static int santianyicijiancha = 2131558833;

    /**
     * secondlabel holds 2131558835, so 2131558834, just after santianyicijiancha, belongs to no
     * field.
     */
    public static int secondlabel = 2131558835;

    public static int shanchu = 2131558836;

    public static int shangwu = 2131558837;

    public static int shangyi = 2131558838;

    public static int shengji = 2131558839;

    public static int shengming = 2131558840;

    public static int shengmingxinxi = 2131558841;

    public static int shengrikuailelabel = 2131558842;

    public static int shengrinaozhong = 2131558843;

    public static int shenian = 2131558844;

    public static int shenqingdenglu = 2131558845;

    public static int shezhi = 2131558846;

    public static int shezhifangfa = 2131558847;

    public static int shifoudakai = 2131558848;

    public static int shifouyaobaocungenggai = 2131558849;

    public static int shijiantaiduan = 2131558850;

    public static int shiting = 2131558851;

    public static int shouquan = 2131558852;

    public static int shouquan_en = 2131558853;

    public static int shoushisuofang = 2131558854;

    public static int shunian = 2131558855;

    public static int shuruwenzi = 2131558856;

    public static int sichuanghua = 2131558857;

    /**
     * suijiweiyi holds 2131558859, skipping 2131558858. From here to zumingcheng at the end, each
     * field is exactly one above the previous.
     */
    public static int suijiweiyi = 2131558859;

    public static int suijiyinyue = 2131558860;

    public static int taiwanhua = 2131558861;

    public static int taiyu = 2131558862;

    public static int tanchuang = 2131558863;

    public static int tiaoguo = 2131558864;

    public static int tiaoguoyici = 2131558865;

    public static int timetype = 2131558866;

    public static int tingzhi = 2131558867;

    public static int tingzhizhifu = 2131558868;

    /**
     * tishiyin1label through tishiyin5label take the consecutive values 2131558869 to 2131558873.
     */
    public static int tishiyin1label = 2131558869;

    public static int tishiyin2label = 2131558870;

    public static int tishiyin3label = 2131558871;

    public static int tishiyin4label = 2131558872;

    public static int tishiyin5label = 2131558873;

    public static int tongsheng = 2131558874;

    public static int tongxuejuhui = 2131558875;

    public static int tongyi = 2131558876;

    public static int tongyitiaokuan = 2131558877;

    public static int tongyiyinliang = 2131558878;

    public static int tongzhi = 2131558879;

    public static int toumingdulabel = 2131558880;

    public static int ttsshibai = 2131558881;

    public static int ttstype = 2131558882;

    public static int tuichudenglu = 2131558883;

    public static int tuichuyingyong = 2131558884;

    public static int tunian = 2131558885;

    public static int wangluoduankai = 2131558886;

    public static int wangluoyichang = 2131558887;

    public static int weidenglu = 2131558888;

    public static int weigoumai = 2131558889;

    public static int weihuoqudao = 2131558890;

    public static int weilianjie = 2131558891;

    public static int weizhifuzhanghao = 2131558892;

    public static int wenjianchulizhong = 2131558893;

    public static int wenziyanse = 2131558894;

    public static int wenzizhuanhuanzhong = 2131558895;

    public static int wenzizhuanyuyintitle = 2131558896;

    public static int wudidayinyue = 2131558897;

    public static int wufashibiegeshi = 2131558898;

    public static int xerlabel = 2131558899;

    public static int xiacixiangling = 2131558900;

    public static int xiangling = 2131558901;

    public static int xianshikaiguan = 2131558902;

    public static int xianzaishiketype = 2131558903;

    public static int xiaoqiangmoshi = 2131558904;

    public static int xiaoqiangmoshitishi = 2131558905;

    public static int xiawu = 2131558906;

    public static int xiayi = 2131558907;

    public static int xibanyayu = 2131558908;

    public static int xieyi_content = 2131558909;

    public static int xieyi_content_en = 2131558910;

    public static int xingqitype = 2131558911;

    public static int xinjianzu = 2131558912;

    public static int xiuxilabel = 2131558913;

    public static int xliulabel = 2131558914;

    public static int xrilabel = 2131558915;

    public static int xsanlabel = 2131558916;

    public static int xsilabel = 2131558917;

    public static int xuanzedidayinyue = 2131558918;

    public static int xuanzeshijianjiange = 2131558919;

    public static int xuanzewenjian = 2131558920;

    public static int xuanzeyanse = 2131558921;

    public static int xwulabel = 2131558922;

    public static int xyilabel = 2131558923;

    public static int yangli = 2131558924;

    public static int yangnian = 2131558925;

    public static int yanseshezhi = 2131558926;

    public static int yansezhilabel = 2131558927;

    public static int yaoyaobaoshishort = 2131558928;

    public static int yaoyiyaobaoshi = 2131558929;

    public static int yidaliyu = 2131558930;

    public static int yidashang = 2131558931;

    public static int yifuzhii = 2131558932;

    public static int yiguanbiall = 2131558933;

    public static int yiguoqi = 2131558934;

    public static int yihuodequanxian = 2131558935;

    public static int yincangkaiguan = 2131558936;

    public static int yindiyu = 2131558937;

    public static int yingyu = 2131558938;

    public static int yinniyu = 2131558939;

    public static int yinsi2 = 2131558940;

    public static int yinsiquanxianshenqing = 2131558941;

    public static int yinsiquanxianshenqingtishi = 2131558942;

    /**
     * yinsizhengce, yinsizhengce2 and yinsizhengce_google hold 2131558943 to 2131558945, with the
     * digit 2 sorting before the underscore.
     */
    public static int yinsizhengce = 2131558943;

    public static int yinsizhengce2 = 2131558944;

    public static int yinsizhengce_google = 2131558945;

    public static int yinyuebofangzhong = 2131558946;

    public static int yinyuequanxian = 2131558947;

    public static int yinyuetongdao = 2131558948;

    public static int yinyuetype = 2131558949;

    public static int yiyouxuke = 2131558950;

    public static int yonghuxieyi = 2131558951;

    public static int yonghuxieyi2 = 2131558952;

    public static int yonghuxieyiyuyinsi = 2131558953;

    public static int yonghuxieyiyuyinsi_en = 2131558954;

    public static int youyanglabel = 2131558955;

    public static int yudiao = 2131558956;

    public static int yue = 2131558957;

    public static int yuechujihua = 2131558958;

    public static int yuemozongjie = 2131558959;

    public static int yuenayu = 2131558960;

    public static int yueyu1 = 2131558961;

    public static int yueyu2 = 2131558962;

    public static int yusu = 2131558963;

    public static int yuyinku = 2131558964;

    public static int zhanghaozhuxiao = 2131558965;

    public static int zhankai = 2131558966;

    public static int zhendong = 2131558967;

    public static int zhengdianbaoshi = 2131558968;

    public static int zhengdianshezhi = 2131558969;

    public static int zhengxiang = 2131558970;

    public static int zhengzaixiangling = 2131558971;

    public static int zhengzaiyasuo = 2131558972;

    public static int zhidingshijianbucunzai = 2131558973;

    public static int zhifuchenggong = 2131558974;

    public static int zhifujiage = 2131558975;

    public static int zhifulabel = 2131558976;

    public static int zhifushibai = 2131558977;

    public static int zhongwu = 2131558978;

    /**
     * zhou1short to zhou7short take 2131558979 to 2131558985. The fields from zhouer to zhouyi
     * then follow at 2131558986 to 2131558993 in character order of their names.
     */
    public static int zhou1short = 2131558979;

    public static int zhou2short = 2131558980;

    public static int zhou3short = 2131558981;

    public static int zhou4short = 2131558982;

    public static int zhou5short = 2131558983;

    public static int zhou6short = 2131558984;

    public static int zhou7short = 2131558985;

    public static int zhouer = 2131558986;

    public static int zhouhead = 2131558987;

    public static int zhouliu = 2131558988;

    public static int zhouri = 2131558989;

    public static int zhousan = 2131558990;

    public static int zhousi = 2131558991;

    public static int zhouwu = 2131558992;

    public static int zhouyi = 2131558993;

    public static int zhuawayu = 2131558994;

    public static int zhuceshibai = 2131558995;

    public static int zhunian = 2131558996;

    public static int zhuomianbaoshi = 2131558997;

    public static int zhuomianbaoshishort = 2131558998;

    public static int zidingyishijian = 2131558999;

    public static int zixuanpeiyin = 2131559000;

    /**
     * Highest value in the class; the values in R$style start above it, at 2131624110.
     */
    public static int zumingcheng = 2131559001;
}
