/*
 * Holds one public static int per name. The values ascend with declaration order from 2131165247
 * (adbutton2) to 2131166048 (zuoview), and that order tracks the character order of the names.
 * Because the values are distinct, a number found at run time can be matched back to one field.
 * The runs are broken by unassigned stretches, so no field's value can be derived from its
 * neighbour's. The fields are static but not final, so they are not constant variables in Java: a
 * switch case label cannot name them, other classes load their current value at run time, and any
 * code may overwrite them after the class initializes.
 */
package com.ixnelor.android.gzdsq;

public final class R$id {
    /**
     * Private, so the class cannot be instantiated; because the class is also final, code can only
     * read or write its static fields.
     */
    private R$id() {}

    /**
     * Lowest value here. adbutton2 and adbutton3 take 2131165247 and 2131165248, and 2131165249 is
     * skipped before addbattery.
     */
    public static int adbutton2 = 2131165247;

    public static int adbutton3 = 2131165248;

    public static int addbattery = 2131165250;

    /**
     * addbutton through addweekbutton fill 2131165251 to 2131165260 without a break, one value per
     * field.
     */
    public static int addbutton = 2131165251;

    public static int adddatebutton = 2131165252;

    public static int addhuilibutton = 2131165253;

    public static int addjieqibutton = 2131165254;

    public static int addmusicbutton = 2131165255;

    public static int addnonglibutton = 2131165256;

    public static int addrecordbutton = 2131165257;

    public static int addtimebutton = 2131165258;

    public static int addview = 2131165259;

    public static int addweekbutton = 2131165260;

    /**
     * alaboyubutton, alaboyubutton0 and alaboyubutton1 take three consecutive values, 2131165261
     * to 2131165263. The same pattern of a base name followed by its 0 and 1 forms recurs many
     * times below, and each time the three hold consecutive values.
     */
    public static int alaboyubutton = 2131165261;

    public static int alaboyubutton0 = 2131165262;

    public static int alaboyubutton1 = 2131165263;

    public static int alarmnumtext = 2131165264;

    public static int alarmview = 2131165265;

    /**
     * Three values, 2131165266 to 2131165268, lie unassigned between alarmview and amtext.
     */
    public static int amtext = 2131165269;

    public static int appbutton = 2131165273;

    /**
     * Five values, 2131165274 to 2131165278, are skipped between appbutton and autopbutton.
     */
    public static int autopbutton = 2131165279;

    public static int backcolorview = 2131165280;

    public static int backview = 2131165281;

    public static int beifenbutton = 2131165286;

    public static int bgcolorview = 2131165287;

    public static int bnt_color_cancel_id = 2131165289;

    public static int bnt_color_ok_id = 2131165290;

    /**
     * Thirteen values, 2131165291 to 2131165303, are unassigned between bnt_color_ok_id and
     * bottomcateview.
     */
    public static int bottomcateview = 2131165304;

    public static int bottomview = 2131165305;

    /**
     * button000 through button930 fill 2131165307 to 2131165354 with no gap. They follow the
     * character order of their names, not the size of the digits: button100 is 2131165309 while
     * button1000 is 2131165310, and button1930 (2131165330) sits just below button200
     * (2131165331). So the value of one of these fields cannot be computed from the digits in its
     * name.
     */
    public static int button000 = 2131165307;

    public static int button030 = 2131165308;

    public static int button100 = 2131165309;

    public static int button1000 = 2131165310;

    public static int button1030 = 2131165311;

    public static int button1100 = 2131165312;

    public static int button1130 = 2131165313;

    public static int button1200 = 2131165314;

    public static int button1230 = 2131165315;

    public static int button130 = 2131165316;

    public static int button1300 = 2131165317;

    public static int button1330 = 2131165318;

    public static int button1400 = 2131165319;

    public static int button1430 = 2131165320;

    public static int button1500 = 2131165321;

    public static int button1530 = 2131165322;

    public static int button1600 = 2131165323;

    public static int button1630 = 2131165324;

    public static int button1700 = 2131165325;

    public static int button1730 = 2131165326;

    public static int button1800 = 2131165327;

    public static int button1830 = 2131165328;

    public static int button1900 = 2131165329;

    public static int button1930 = 2131165330;

    public static int button200 = 2131165331;

    public static int button2000 = 2131165332;

    public static int button2030 = 2131165333;

    public static int button2100 = 2131165334;

    public static int button2130 = 2131165335;

    public static int button2200 = 2131165336;

    public static int button2230 = 2131165337;

    public static int button230 = 2131165338;

    public static int button2300 = 2131165339;

    public static int button2330 = 2131165340;

    public static int button300 = 2131165341;

    public static int button330 = 2131165342;

    public static int button400 = 2131165343;

    public static int button430 = 2131165344;

    public static int button500 = 2131165345;

    public static int button530 = 2131165346;

    public static int button600 = 2131165347;

    public static int button630 = 2131165348;

    public static int button700 = 2131165349;

    public static int button730 = 2131165350;

    public static int button800 = 2131165351;

    public static int button830 = 2131165352;

    public static int button900 = 2131165353;

    public static int button930 = 2131165354;

    /**
     * cancelbutton holds 2131165356, so 2131165355, just after button930, belongs to no field.
     */
    public static int cancelbutton = 2131165356;

    public static int center_content = 2131165358;

    public static int clickbutton = 2131165365;

    public static int clickimage = 2131165366;

    public static int clickimagebutton = 2131165367;

    public static int clickmusicview = 2131165368;

    public static int clickrootview = 2131165369;

    public static int clicktongdaobutton = 2131165370;

    public static int clickvolbutton = 2131165371;

    public static int clickvolseekbar = 2131165372;

    public static int closebutton = 2131165373;

    /**
     * cnboybutton through cnyybutton1 form one unbroken run, 2131165374 to 2131165397, made of
     * eight consecutive triples. cngirl1button (2131165377) comes before cngirlbutton (2131165380)
     * because the digit 1 sorts before the letter b.
     */
    public static int cnboybutton = 2131165374;

    public static int cnboybutton0 = 2131165375;

    public static int cnboybutton1 = 2131165376;

    public static int cngirl1button = 2131165377;

    public static int cngirl1button0 = 2131165378;

    public static int cngirl1button1 = 2131165379;

    public static int cngirlbutton = 2131165380;

    public static int cngirlbutton0 = 2131165381;

    public static int cngirlbutton1 = 2131165382;

    public static int cnscbutton = 2131165383;

    public static int cnscbutton0 = 2131165384;

    public static int cnscbutton1 = 2131165385;

    public static int cntsbutton = 2131165386;

    public static int cntsbutton0 = 2131165387;

    public static int cntsbutton1 = 2131165388;

    public static int cntwbutton = 2131165389;

    public static int cntwbutton0 = 2131165390;

    public static int cntwbutton1 = 2131165391;

    public static int cnyy1button = 2131165392;

    public static int cnyy1button0 = 2131165393;

    public static int cnyy1button1 = 2131165394;

    public static int cnyybutton = 2131165395;

    public static int cnyybutton0 = 2131165396;

    public static int cnyybutton1 = 2131165397;

    public static int color_selected_id = 2131165399;

    public static int colortext = 2131165400;

    /**
     * Eighteen values, 2131165401 to 2131165418, are unassigned between colortext and
     * custombutton.
     */
    public static int custombutton = 2131165419;

    public static int customimage = 2131165420;

    public static int customlist = 2131165421;

    public static int customrootview = 2131165422;

    public static int customview = 2131165423;

    public static int daojilist = 2131165424;

    public static int daojirootview = 2131165425;

    public static int daojishibutton = 2131165426;

    public static int daojishiimage = 2131165427;

    public static int dashangbutton = 2131165428;

    public static int datebutton = 2131165429;

    public static int datepicker = 2131165430;

    public static int datetview = 2131165431;

    public static int dateview = 2131165432;

    public static int daybutton = 2131165433;

    public static int dayrootview = 2131165434;

    public static int daytext = 2131165435;

    public static int dayview1 = 2131165436;

    public static int dayview2 = 2131165437;

    /**
     * Four values, 2131165438 to 2131165441, are skipped after dayview2 before delbutton.
     */
    public static int delbutton = 2131165442;

    public static int deltext = 2131165444;

    public static int delview = 2131165445;

    public static int dengluimageview = 2131165446;

    public static int desrootview = 2131165447;

    public static int deyubutton = 2131165448;

    public static int deyubutton0 = 2131165449;

    public static int deyubutton1 = 2131165450;

    public static int didabutton = 2131165452;

    public static int didamusictext = 2131165453;

    public static int didamusicview = 2131165454;

    public static int dirimageview = 2131165457;

    public static int dirlist = 2131165458;

    public static int downview = 2131165463;

    /**
     * editbutton jumps to 2131165480 from the 2131165463 of downview, which leaves sixteen values
     * unassigned.
     */
    public static int editbutton = 2131165480;

    public static int edittext = 2131165481;

    public static int editview = 2131165482;

    public static int enbutton = 2131165483;

    public static int enbutton0 = 2131165484;

    public static int enbutton1 = 2131165485;

    public static int exitprivatelink = 2131165487;

    public static int eyubutton = 2131165490;

    public static int eyubutton0 = 2131165491;

    public static int eyubutton1 = 2131165492;

    public static int fanzhuanbutton = 2131165493;

    public static int fayubutton = 2131165494;

    public static int fayubutton0 = 2131165495;

    public static int fayubutton1 = 2131165496;

    /**
     * fentext holds 2131165508, eleven values past fayubutton1 at 2131165496.
     */
    public static int fentext = 2131165508;

    public static int fenxiangtitle = 2131165509;

    public static int fileimg = 2131165510;

    public static int fileinfotext = 2131165511;

    public static int filelistview = 2131165512;

    public static int filename = 2131165513;

    public static int fileradio = 2131165514;

    public static int findedittext = 2131165515;

    public static int forwardview1 = 2131165518;

    public static int fullmusicview = 2131165519;

    public static int fulltongdaobutton = 2131165520;

    public static int fullvolseekbar = 2131165521;

    public static int gridview = 2131165525;

    public static int heipingbutton = 2131165531;

    public static int helpview = 2131165532;

    public static int hengapk = 2131165533;

    public static int hengfu = 2131165534;

    public static int hgbutton = 2131165535;

    public static int hgbutton0 = 2131165536;

    public static int hgbutton1 = 2131165537;

    /**
     * Largest hole in the class: hgbutton1 holds 2131165537 and hideswitch 2131165624, so the 86
     * values between them belong to no field here.
     */
    public static int hideswitch = 2131165624;

    public static int hour24button = 2131165628;

    public static int hourtext = 2131165629;

    public static int huadongview = 2131165630;

    public static int huaquanview = 2131165631;

    public static int huiliboxview = 2131165632;

    public static int huiliview = 2131165633;

    /**
     * Nine values, 2131165634 to 2131165642, are skipped between huiliview and id_tv_loadingmsg.
     */
    public static int id_tv_loadingmsg = 2131165643;

    public static int imageview = 2131165648;

    public static int infotext = 2131165650;

    public static int infoview = 2131165651;

    public static int jiabutton = 2131165655;

    public static int jiabutton2 = 2131165656;

    public static int jianbutton = 2131165657;

    public static int jianbutton2 = 2131165658;

    public static int jiangebutton = 2131165659;

    public static int jiangeimage = 2131165660;

    public static int jiangelist = 2131165661;

    public static int jiangerootview = 2131165662;

    public static int jiangerootviewheng = 2131165663;

    public static int jiantouview = 2131165664;

    public static int jieri_date = 2131165665;

    public static int jieributton = 2131165666;

    public static int jierilist = 2131165667;

    public static int jieritext = 2131165668;

    /**
     * jieritextView, jieritextView2, jieritextView3 and jieritextView4 take the consecutive values
     * 2131165669 to 2131165672. These names mix upper and lower case, and Java field names are
     * case-sensitive, so they must be written exactly as they stand.
     */
    public static int jieritextView = 2131165669;

    public static int jieritextView2 = 2131165670;

    public static int jieritextView3 = 2131165671;

    public static int jieritextView4 = 2131165672;

    public static int jingyinbutton = 2131165673;

    public static int jingyinstateview = 2131165674;

    public static int jingyinsynbutton = 2131165675;

    public static int jingyinview = 2131165676;

    public static int jpbutton = 2131165677;

    public static int jpbutton0 = 2131165678;

    public static int jpbutton1 = 2131165679;

    public static int jumptext = 2131165682;

    public static int kuaibutton = 2131165683;

    public static int kuaiimage = 2131165684;

    public static int languagebutton = 2131165686;

    public static int languagetext = 2131165687;

    /**
     * layout_sample_colors1_id (2131165691) comes before layout_sample_colors_id (2131165692)
     * because the character 1 sorts before the underscore.
     */
    public static int layout_sample_colors1_id = 2131165691;

    public static int layout_sample_colors_id = 2131165692;

    public static int lifaview1 = 2131165694;

    public static int lifaview2 = 2131165695;

    public static int lightbutton = 2131165696;

    /**
     * loadingImageView holds 2131165702 after a skip of five values, 2131165697 to 2131165701,
     * past lightbutton.
     */
    public static int loadingImageView = 2131165702;

    public static int luyinbutton = 2131165705;

    public static int malaibutton = 2131165706;

    public static int malaibutton0 = 2131165707;

    public static int malaibutton1 = 2131165708;

    public static int mejialabutton = 2131165710;

    public static int mejialabutton0 = 2131165711;

    public static int mejialabutton1 = 2131165712;

    public static int menuview = 2131165713;

    public static int messagetext = 2131165715;

    public static int miaotext = 2131165716;

    public static int minutetext = 2131165718;

    public static int monthbutton = 2131165719;

    public static int monthrootview = 2131165720;

    public static int monthtext = 2131165721;

    public static int monthtext2 = 2131165722;

    public static int monthview = 2131165723;

    public static int monthview2 = 2131165724;

    public static int multview = 2131165727;

    public static int musicnumtext = 2131165728;

    public static int musictype = 2131165729;

    public static int musicview = 2131165730;

    public static int namerootview = 2131165731;

    public static int namerootviewheng = 2131165732;

    public static int nametext = 2131165733;

    public static int nameview = 2131165734;

    public static int nexttime = 2131165736;

    public static int nexttimeview = 2131165737;

    public static int nhdatetext = 2131165738;

    public static int nongliboxview = 2131165740;

    public static int nonglihuilitextView = 2131165741;

    public static int nonglitext = 2131165742;

    public static int nonglitv_date = 2131165743;

    public static int nowview = 2131165748;

    public static int numtext = 2131165749;

    public static int okbutton = 2131165751;

    public static int openbutton = 2131165753;

    public static int openrootview = 2131165754;

    public static int othersetview = 2131165755;

    public static int paixubutton = 2131165757;

    public static int parentrootview = 2131165761;

    public static int parenttextview = 2131165762;

    public static int playbutton = 2131165766;

    public static int playlist = 2131165767;

    public static int powerbutton = 2131165770;

    public static int powermusicview = 2131165771;

    public static int powernumtext = 2131165772;

    public static int powersenseekbar = 2131165773;

    public static int powersenseektext = 2131165774;

    public static int powerstopbutton = 2131165775;

    public static int powertongdaobutton = 2131165776;

    public static int powervolbutton = 2131165777;

    public static int powervolseekbar = 2131165778;

    public static int privatelink = 2131165779;

    public static int ptybutton = 2131165782;

    public static int ptybutton0 = 2131165783;

    public static int ptybutton1 = 2131165784;

    public static int qqtext1 = 2131165785;

    public static int qqtext2 = 2131165786;

    public static int qqview = 2131165787;

    public static int quanxianbutton = 2131165788;

    public static int quanxianliebiao = 2131165789;

    public static int quanxiantext = 2131165790;

    public static int quickrootview = 2131165791;

    public static int quickview = 2131165792;

    public static int renameview = 2131165796;

    public static int renwulanbutton = 2131165797;

    public static int resetbutton = 2131165798;

    public static int roothuaview = 2131165805;

    public static int rootview = 2131165806;

    public static int rootview2 = 2131165807;

    public static int screenvolbutton = 2131165811;

    public static int sdkqingdan = 2131165816;

    public static int secondtext = 2131165827;

    public static int selectmusicbutton = 2131165829;

    public static int selectzhuocolortext = 2131165830;

    public static int senseekbar = 2131165831;

    public static int setbutton = 2131165832;

    public static int setrootview = 2131165833;

    public static int shebeixinxi = 2131165843;

    public static int shengji = 2131165844;

    public static int shiext = 2131165845;

    public static int shitingbutton = 2131165846;

    public static int shownoticebutton = 2131165851;

    public static int singlebutton = 2131165853;

    public static int singlerootview = 2131165854;

    public static int singleview = 2131165855;

    public static int splash_container = 2131165859;

    public static int splash_container_half_size = 2131165860;

    public static int splash_half_size_image = 2131165865;

    public static int splash_half_size_layout = 2131165866;

    /**
     * Fourteen values, 2131165867 to 2131165880, lie unassigned between splash_half_size_layout
     * and startinfotext.
     */
    public static int startinfotext = 2131165881;

    public static int startscreenbutton = 2131165882;

    public static int starttimeview = 2131165883;

    public static int startview = 2131165884;

    public static int stopbutton = 2131165888;

    public static int sublistview = 2131165889;

    /**
     * taifengwebview holds 2131165902 after twelve unassigned values that follow sublistview
     * (2131165889).
     */
    public static int taifengwebview = 2131165902;

    public static int taiyubutton = 2131165903;

    public static int taiyubutton0 = 2131165904;

    public static int taiyubutton1 = 2131165905;

    public static int tanchuangbutton = 2131165906;

    public static int textcolorview = 2131165911;

    public static int textrootview = 2131165912;

    public static int textview = 2131165913;

    public static int tiantext = 2131165914;

    public static int tiantext1 = 2131165915;

    public static int tiantext2 = 2131165916;

    public static int tiaoguoview = 2131165917;

    public static int timerootview = 2131165919;

    public static int timetext = 2131165920;

    public static int timeview = 2131165921;

    public static int titletext = 2131165925;

    public static int titleview = 2131165926;

    public static int todaybutton = 2131165927;

    public static int tongdaobutton = 2131165929;

    public static int tongyibutton = 2131165930;

    public static int toolview = 2131165931;

    /**
     * topinforootview holds 2131165946 after fourteen unassigned values that follow toolview
     * (2131165931).
     */
    public static int topinforootview = 2131165946;

    public static int toumingdubar = 2131165947;

    public static int toumingdutext = 2131165948;

    public static int ttsbutton = 2131165952;

    public static int tuichudenglubutton = 2131165953;

    public static int tv_date = 2131165954;

    public static int tv_time = 2131165955;

    public static int upview = 2131165960;

    public static int versionview = 2131165962;

    public static int viptext = 2131165963;

    public static int vipview = 2131165964;

    public static int volbutton = 2131165966;

    public static int volseekbar = 2131165967;

    public static int webview = 2131165968;

    /**
     * week1button to week8button take 2131165969 to 2131165976, so each value is 2131165968 plus
     * the field's digit. weekbutton and weekrootview follow at 2131165977 and 2131165978.
     */
    public static int week1button = 2131165969;

    public static int week2button = 2131165970;

    public static int week3button = 2131165971;

    public static int week4button = 2131165972;

    public static int week5button = 2131165973;

    public static int week6button = 2131165974;

    public static int week7button = 2131165975;

    public static int week8button = 2131165976;

    public static int weekbutton = 2131165977;

    public static int weekrootview = 2131165978;

    /**
     * Seven values, 2131165979 to 2131165985, are skipped after weekrootview.
     */
    public static int workdaybutton = 2131165986;

    public static int workdayrootview = 2131165987;

    /**
     * From wuview (2131165990) to the end of the class, each field is exactly one above the
     * previous, which ends at 2131166048 for zuoview, the highest value here.
     */
    public static int wuview = 2131165990;

    public static int xianglingstateview = 2131165991;

    public static int xianglingview = 2131165992;

    public static int xianzaishikebutton = 2131165993;

    public static int xiaoqiangbutton = 2131165994;

    public static int xiaoqiangrootview = 2131165995;

    public static int xibanyabutton = 2131165996;

    public static int xibanyabutton0 = 2131165997;

    public static int xibanyabutton1 = 2131165998;

    public static int xieyibutton = 2131165999;

    public static int xieyilink = 2131166000;

    public static int xinxiqingdan = 2131166001;

    public static int xiutext = 2131166002;

    public static int yanglitext = 2131166003;

    public static int yansezhitext = 2131166004;

    public static int yaomusicview = 2131166005;

    public static int yaotongdaobutton = 2131166006;

    public static int yaovolbutton = 2131166007;

    public static int yaovolseekbar = 2131166008;

    public static int yaoyiyaobutton = 2131166009;

    public static int ydlbutton = 2131166010;

    public static int ydlbutton0 = 2131166011;

    public static int ydlbutton1 = 2131166012;

    public static int yearview = 2131166013;

    public static int yindibutton = 2131166014;

    public static int yindibutton0 = 2131166015;

    public static int yindibutton1 = 2131166016;

    public static int yinlitext = 2131166017;

    public static int yinnibutton = 2131166018;

    public static int yinnibutton0 = 2131166019;

    public static int yinnibutton1 = 2131166020;

    public static int yinsibutton = 2131166021;

    public static int ynbutton = 2131166022;

    public static int ynbutton0 = 2131166023;

    public static int ynbutton1 = 2131166024;

    public static int youview = 2131166025;

    public static int yudiaobar = 2131166026;

    public static int yudiaovalue = 2131166027;

    public static int yuetext = 2131166028;

    public static int yueview = 2131166029;

    public static int yusubar = 2131166030;

    public static int yusuvalue = 2131166031;

    public static int yycontainer = 2131166032;

    public static int zhankaiview = 2131166033;

    public static int zhendongbutton = 2131166034;

    public static int zhendongstateview = 2131166035;

    public static int zhendongview = 2131166036;

    public static int zhifubutton = 2131166037;

    public static int zhuawabutton = 2131166038;

    public static int zhuawabutton0 = 2131166039;

    public static int zhuawabutton1 = 2131166040;

    public static int zhuocolortext = 2131166041;

    public static int zhuodialogbutton = 2131166042;

    public static int zhuomusicview = 2131166043;

    public static int zhuotongdaobutton = 2131166044;

    public static int zhuovolbutton = 2131166045;

    public static int zhuovolseekbar = 2131166046;

    public static int zhuxiaobutton = 2131166047;

    public static int zuoview = 2131166048;
}
