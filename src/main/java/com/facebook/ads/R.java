package com.facebook.ads;

public final class R {

    public static final class attr {

        public static final int adSize = 2130903074;
        public static final int adSizes = 2130903075;
        public static final int adUnitId = 2130903076;
        public static final int buttonSize = 2130903106;
        public static final int circleCrop = 2130903119;
        public static final int colorScheme = 2130903134;
        public static final int font = 2130903180;
        public static final int fontProviderAuthority = 2130903182;
        public static final int fontProviderCerts = 2130903183;
        public static final int fontProviderFetchStrategy = 2130903184;
        public static final int fontProviderFetchTimeout = 2130903185;
        public static final int fontProviderPackage = 2130903186;
        public static final int fontProviderQuery = 2130903187;
        public static final int fontStyle = 2130903188;
        public static final int fontWeight = 2130903189;
        public static final int imageAspectRatio = 2130903200;
        public static final int imageAspectRatioAdjust = 2130903201;
        public static final int scopeUris = 2130903248;
    }

    public static final class bool {

        public static final int abc_action_bar_embed_tabs = 2130968576;
    }

    public static final class color {

        public static final int common_google_signin_btn_text_dark = 2131034175;
        public static final int common_google_signin_btn_text_dark_default = 2131034176;
        public static final int common_google_signin_btn_text_dark_disabled = 2131034177;
        public static final int common_google_signin_btn_text_dark_focused = 2131034178;
        public static final int common_google_signin_btn_text_dark_pressed = 2131034179;
        public static final int common_google_signin_btn_text_light = 2131034180;
        public static final int common_google_signin_btn_text_light_default = 2131034181;
        public static final int common_google_signin_btn_text_light_disabled = 2131034182;
        public static final int common_google_signin_btn_text_light_focused = 2131034183;
        public static final int common_google_signin_btn_text_light_pressed = 2131034184;
        public static final int notification_action_color_filter = 2131034207;
        public static final int notification_icon_bg_color = 2131034208;
        public static final int notification_material_background_media_default_color = 2131034209;
        public static final int primary_text_default_material_dark = 2131034214;
        public static final int ripple_material_light = 2131034219;
        public static final int secondary_text_default_material_dark = 2131034220;
        public static final int secondary_text_default_material_light = 2131034221;
    }

    public static final class dimen {

        public static final int compat_button_inset_horizontal_material = 2131099741;
        public static final int compat_button_inset_vertical_material = 2131099742;
        public static final int compat_button_padding_horizontal_material = 2131099743;
        public static final int compat_button_padding_vertical_material = 2131099744;
        public static final int compat_control_corner_material = 2131099745;
        public static final int notification_action_icon_size = 2131099755;
        public static final int notification_action_text_size = 2131099756;
        public static final int notification_big_circle_margin = 2131099757;
        public static final int notification_content_margin_start = 2131099758;
        public static final int notification_large_icon_height = 2131099759;
        public static final int notification_large_icon_width = 2131099760;
        public static final int notification_main_column_padding_top = 2131099761;
        public static final int notification_media_narrow_margin = 2131099762;
        public static final int notification_right_icon_size = 2131099763;
        public static final int notification_right_side_padding_top = 2131099764;
        public static final int notification_small_icon_background_padding = 2131099765;
        public static final int notification_small_icon_size_as_large = 2131099766;
        public static final int notification_subtext_size = 2131099767;
        public static final int notification_top_pad = 2131099768;
        public static final int notification_top_pad_large_text = 2131099769;
    }

    public static final class drawable {

        public static final int common_full_open_on_phone = 2131165295;
        public static final int common_google_signin_btn_icon_dark = 2131165296;
        public static final int common_google_signin_btn_icon_dark_focused = 2131165297;
        public static final int common_google_signin_btn_icon_dark_normal = 2131165298;
        public static final int common_google_signin_btn_icon_light = 2131165301;
        public static final int common_google_signin_btn_icon_light_focused = 2131165302;
        public static final int common_google_signin_btn_icon_light_normal = 2131165303;
        public static final int common_google_signin_btn_text_dark = 2131165305;
        public static final int common_google_signin_btn_text_dark_focused = 2131165306;
        public static final int common_google_signin_btn_text_dark_normal = 2131165307;
        public static final int common_google_signin_btn_text_light = 2131165310;
        public static final int common_google_signin_btn_text_light_focused = 2131165311;
        public static final int common_google_signin_btn_text_light_normal = 2131165312;
        public static final int notification_action_background = 2131165317;
        public static final int notification_bg = 2131165318;
        public static final int notification_bg_low = 2131165319;
        public static final int notification_bg_low_normal = 2131165320;
        public static final int notification_bg_low_pressed = 2131165321;
        public static final int notification_bg_normal = 2131165322;
        public static final int notification_bg_normal_pressed = 2131165323;
        public static final int notification_icon_background = 2131165324;
        public static final int notification_template_icon_bg = 2131165325;
        public static final int notification_template_icon_low_bg = 2131165326;
        public static final int notification_tile_bg = 2131165327;
        public static final int notify_panel_notification_icon_bg = 2131165328;
    }

    public static final class id {

        public static final int action0 = 2131230726;
        public static final int action_container = 2131230734;
        public static final int action_divider = 2131230736;
        public static final int action_image = 2131230737;
        public static final int action_text = 2131230743;
        public static final int actions = 2131230744;
        public static final int adjust_height = 2131230748;
        public static final int adjust_width = 2131230749;
        public static final int async = 2131230752;
        public static final int auto = 2131230753;
        public static final int blocking = 2131230757;
        public static final int button = 2131230760;
        public static final int cancel_action = 2131230762;
        public static final int center = 2131230764;
        public static final int chronometer = 2131230766;
        public static final int dark = 2131230782;
        public static final int end_padder = 2131230789;
        public static final int forever = 2131230792;
        public static final int icon = 2131230796;
        public static final int icon_group = 2131230797;
        public static final int icon_only = 2131230798;
        public static final int info = 2131230801;
        public static final int italic = 2131230803;
        public static final int light = 2131230806;
        public static final int line1 = 2131230807;
        public static final int line3 = 2131230808;
        public static final int media_actions = 2131230811;
        public static final int none = 2131230817;
        public static final int normal = 2131230818;
        public static final int notification_background = 2131230819;
        public static final int notification_main_column = 2131230820;
        public static final int notification_main_column_container = 2131230821;
        public static final int radio = 2131230828;
        public static final int right_icon = 2131230830;
        public static final int right_side = 2131230831;
        public static final int standard = 2131230857;
        public static final int status_bar_latest_event_content = 2131230858;
        public static final int text = 2131230863;
        public static final int text2 = 2131230864;
        public static final int time = 2131230868;
        public static final int title = 2131230869;
        public static final int wide = 2131230878;
        public static final int wrap_content = 2131230880;
    }

    public static final class integer {

        public static final int cancel_button_image_alpha = 2131296258;
        public static final int google_play_services_version = 2131296260;
        public static final int status_bar_notification_info_maxnum = 2131296261;
    }

    public static final class layout {

        public static final int notification_action = 2131361824;
        public static final int notification_action_tombstone = 2131361825;
        public static final int notification_media_action = 2131361826;
        public static final int notification_media_cancel_action = 2131361827;
        public static final int notification_template_big_media = 2131361828;
        public static final int notification_template_big_media_custom = 2131361829;
        public static final int notification_template_big_media_narrow = 2131361830;
        public static final int notification_template_big_media_narrow_custom = 2131361831;
        public static final int notification_template_custom_big = 2131361832;
        public static final int notification_template_icon_group = 2131361833;
        public static final int notification_template_lines_media = 2131361834;
        public static final int notification_template_media = 2131361835;
        public static final int notification_template_media_custom = 2131361836;
        public static final int notification_template_part_chronometer = 2131361837;
        public static final int notification_template_part_time = 2131361838;
    }

    public static final class string {

        public static final int common_google_play_services_enable_button = 2131427382;
        public static final int common_google_play_services_enable_text = 2131427383;
        public static final int common_google_play_services_enable_title = 2131427384;
        public static final int common_google_play_services_install_button = 2131427385;
        public static final int common_google_play_services_install_text = 2131427386;
        public static final int common_google_play_services_install_title = 2131427387;
        public static final int common_google_play_services_notification_ticker = 2131427389;
        public static final int common_google_play_services_unknown_issue = 2131427390;
        public static final int common_google_play_services_unsupported_text = 2131427391;
        public static final int common_google_play_services_update_button = 2131427392;
        public static final int common_google_play_services_update_text = 2131427393;
        public static final int common_google_play_services_update_title = 2131427394;
        public static final int common_google_play_services_updating_text = 2131427395;
        public static final int common_google_play_services_wear_update_text = 2131427396;
        public static final int common_open_on_phone = 2131427397;
        public static final int common_signin_button_text = 2131427398;
        public static final int common_signin_button_text_long = 2131427399;
        public static final int status_bar_notification_info_overflow = 2131427420;
    }

    public static final class style {

        public static final int TextAppearance_Compat_Notification = 2131493107;
        public static final int TextAppearance_Compat_Notification_Info = 2131493108;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131493109;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131493110;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131493111;
        public static final int TextAppearance_Compat_Notification_Media = 2131493112;
        public static final int TextAppearance_Compat_Notification_Time = 2131493113;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131493114;
        public static final int TextAppearance_Compat_Notification_Title = 2131493115;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131493116;
        public static final int Theme_IAPTheme = 2131493141;
        public static final int Widget_Compat_NotificationActionContainer = 2131493221;
        public static final int Widget_Compat_NotificationActionText = 2131493222;
    }

    public static final class styleable {

        public static final int[] AdsAttrs = {2130903074, 2130903075, 2130903076};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] FontFamily = {2130903182, 2130903183, 2130903184, 2130903185, 2130903186, 2130903187};
        public static final int FontFamilyFont_android_font = 0;
        public static final int[] FontFamilyFont = {
                16844082,
                16844083,
                16844095,
                2130903180,
                2130903188,
                2130903189
        };
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] LoadingImageView = {2130903119, 2130903200, 2130903201};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] SignInButton = {2130903106, 2130903134, 2130903248};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
