package androidx.viewpager;

public final class R {
    private R() {}
    public static final class attr {
        private attr() {}
        public static int alpha = 2130837544;
        public static int font = 2130837689;
        public static int fontProviderAuthority = 2130837691;
        public static int fontProviderCerts = 2130837692;
        public static int fontProviderFetchStrategy = 2130837693;
        public static int fontProviderFetchTimeout = 2130837694;
        public static int fontProviderPackage = 2130837695;
        public static int fontProviderQuery = 2130837696;
        public static int fontStyle = 2130837697;
        public static int fontVariationSettings = 2130837698;
        public static int fontWeight = 2130837699;
        public static int ttcIndex = 2130837975;
    }

    public static final class color {
        private color() {}
        public static int notification_action_color_filter = 2130968734;
        public static int notification_icon_bg_color = 2130968735;
        public static int ripple_material_light = 2130968745;
        public static int secondary_text_default_material_light = 2130968747;
    }

    public static final class dimen {
        private dimen() {}
        public static int compat_button_inset_horizontal_material = 2131034191;
        public static int compat_button_inset_vertical_material = 2131034192;
        public static int compat_button_padding_horizontal_material = 2131034193;
        public static int compat_button_padding_vertical_material = 2131034194;
        public static int compat_control_corner_material = 2131034195;
        public static int compat_notification_large_icon_max_height = 2131034196;
        public static int compat_notification_large_icon_max_width = 2131034197;
        public static int notification_action_icon_size = 2131034336;
        public static int notification_action_text_size = 2131034337;
        public static int notification_big_circle_margin = 2131034338;
        public static int notification_content_margin_start = 2131034339;
        public static int notification_large_icon_height = 2131034340;
        public static int notification_large_icon_width = 2131034341;
        public static int notification_main_column_padding_top = 2131034342;
        public static int notification_media_narrow_margin = 2131034343;
        public static int notification_right_icon_size = 2131034344;
        public static int notification_right_side_padding_top = 2131034345;
        public static int notification_small_icon_background_padding = 2131034346;
        public static int notification_small_icon_size_as_large = 2131034347;
        public static int notification_subtext_size = 2131034348;
        public static int notification_top_pad = 2131034349;
        public static int notification_top_pad_large_text = 2131034350;
    }

    public static final class drawable {
        private drawable() {}
        public static int notification_action_background = 2131099868;
        public static int notification_bg = 2131099869;
        public static int notification_bg_low = 2131099870;
        public static int notification_bg_low_normal = 2131099871;
        public static int notification_bg_low_pressed = 2131099872;
        public static int notification_bg_normal = 2131099873;
        public static int notification_bg_normal_pressed = 2131099874;
        public static int notification_icon_background = 2131099875;
        public static int notification_template_icon_bg = 2131099876;
        public static int notification_template_icon_low_bg = 2131099877;
        public static int notification_tile_bg = 2131099878;
        public static int notify_panel_notification_icon_bg = 2131099879;
    }

    public static final class id {
        private id() {}
        public static int action_container = 2131165235;
        public static int action_divider = 2131165237;
        public static int action_image = 2131165238;
        public static int action_text = 2131165244;
        public static int actions = 2131165245;
        public static int async = 2131165275;
        public static int blocking = 2131165288;
        public static int chronometer = 2131165364;
        public static int forever = 2131165517;
        public static int icon = 2131165634;
        public static int icon_group = 2131165635;
        public static int info = 2131165649;
        public static int italic = 2131165653;
        public static int line1 = 2131165697;
        public static int line3 = 2131165698;
        public static int normal = 2131165744;
        public static int notification_background = 2131165745;
        public static int notification_main_column = 2131165746;
        public static int notification_main_column_container = 2131165747;
        public static int right_icon = 2131165802;
        public static int right_side = 2131165803;
        public static int tag_transition_group = 2131165899;
        public static int tag_unhandled_key_event_manager = 2131165900;
        public static int tag_unhandled_key_listeners = 2131165901;
        public static int text = 2131165907;
        public static int text2 = 2131165908;
        public static int time = 2131165918;
        public static int title = 2131165922;
    }

    public static final class integer {
        private integer() {}
        public static int status_bar_notification_info_maxnum = 2131230724;
    }

    public static final class layout {
        private layout() {}
        public static int notification_action = 2131361947;
        public static int notification_action_tombstone = 2131361948;
        public static int notification_template_custom_big = 2131361949;
        public static int notification_template_icon_group = 2131361950;
        public static int notification_template_part_chronometer = 2131361951;
        public static int notification_template_part_time = 2131361952;
    }

    public static final class string {
        private string() {}
        public static int status_bar_notification_info_overflow = 2131558858;
    }

    public static final class style {
        private style() {}
        public static int TextAppearance_Compat_Notification = 2131624186;
        public static int TextAppearance_Compat_Notification_Info = 2131624187;
        public static int TextAppearance_Compat_Notification_Line2 = 2131624188;
        public static int TextAppearance_Compat_Notification_Time = 2131624189;
        public static int TextAppearance_Compat_Notification_Title = 2131624190;
        public static int Widget_Compat_NotificationActionContainer = 2131624298;
        public static int Widget_Compat_NotificationActionText = 2131624299;
    }

    public static final class styleable {
        private styleable() {}
        public static int[] ColorStateListItem = {
        16843173, 16843551, 2130837544
        };
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_alpha = 2;

        public static int[] FontFamily = {
        2130837691, 2130837692, 2130837693, 2130837694,
        2130837695, 2130837696
        };
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFetchStrategy = 2;
        public static int FontFamily_fontProviderFetchTimeout = 3;
        public static int FontFamily_fontProviderPackage = 4;
        public static int FontFamily_fontProviderQuery = 5;
        public static int[] FontFamilyFont = {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130837689,
        2130837697, 2130837698, 2130837699, 2130837975
        };
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;

        public static int[] GradientColor = {
        16843165, 16843166, 16843169, 16843170, 16843171,
        16843172, 16843265, 16843275, 16844048, 16844049,
        16844050, 16844051
        };
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_type = 2;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int[] GradientColorItem = {
        16843173, 16844052
        };
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
    }
}
