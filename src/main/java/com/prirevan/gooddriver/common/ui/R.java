package com.prirevan.gooddriver.common.ui;

public final class R {
    private R() {
    }
    public static final class anim {
        public static final int common_rotate_360 = 0x7f01000c;

        private anim() {
        }
    }
    public static final class attr {
        public static final int coordinatorLayoutStyle = 0x7f03007d;
        public static final int font = 0x7f0300a8;
        public static final int fontProviderAuthority = 0x7f0300aa;
        public static final int fontProviderCerts = 0x7f0300ab;
        public static final int fontProviderFetchStrategy = 0x7f0300ac;
        public static final int fontProviderFetchTimeout = 0x7f0300ad;
        public static final int fontProviderPackage = 0x7f0300ae;
        public static final int fontProviderQuery = 0x7f0300af;
        public static final int fontStyle = 0x7f0300b0;
        public static final int fontWeight = 0x7f0300b1;
        public static final int heightPercent = 0x7f0300b9;
        public static final int inScrollView = 0x7f0300ca;
        public static final int keylines = 0x7f0300d4;
        public static final int layout_anchor = 0x7f0300db;
        public static final int layout_anchorGravity = 0x7f0300dc;
        public static final int layout_behavior = 0x7f0300dd;
        public static final int layout_dodgeInsetEdges = 0x7f030109;
        public static final int layout_insetEdge = 0x7f030112;
        public static final int layout_keyline = 0x7f030113;
        public static final int orientation = 0x7f030132;
        public static final int paintColor = 0x7f030138;
        public static final int paintText = 0x7f030139;
        public static final int paintTextSize = 0x7f03013a;
        public static final int percent = 0x7f030143;
        public static final int radius = 0x7f03014e;
        public static final int scrollable = 0x7f03015a;
        public static final int statusBarBackground = 0x7f030171;
        public static final int strokeWidth = 0x7f030173;
        public static final int value = 0x7f0301bb;

        private attr() {
        }
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f040000;

        private bool() {
        }
    }
    public static final class color {
        public static final int bind_button_ = 0x7f050022;
        public static final int check_code = 0x7f050040;
        public static final int click = 0x7f050042;
        public static final int common_bg = 0x7f050046;
        public static final int common_black = 0x7f050047;
        public static final int common_black_blue = 0x7f050048;
        public static final int common_black_orange = 0x7f050049;
        public static final int common_black_red = 0x7f05004a;
        public static final int common_black_white = 0x7f05004b;
        public static final int common_blue = 0x7f05004c;
        public static final int common_blue_brown = 0x7f05004d;
        public static final int common_blue_green = 0x7f05004e;
        public static final int common_blue_red = 0x7f05004f;
        public static final int common_blue_white = 0x7f050050;
        /** 颜色
         */
        public static final int common_custom_ = 0x7f050051;
        public static final int common_custom_black = 0x7f050052;
        public static final int common_custom_black3 = 0x7f050053;
        public static final int common_custom_black8 = 0x7f050054;
        public static final int common_custom_black8_ = 0x7f050055;
        public static final int common_custom_blue = 0x7f050056;
        public static final int common_custom_blue_ = 0x7f050057;
        public static final int common_custom_blue_cald_point = 0x7f050058;
        public static final int common_custom_blue_chart = 0x7f050059;
        public static final int common_custom_blue_dark = 0x7f05005a;
        public static final int common_custom_brown = 0x7f05005b;
        public static final int common_custom_dark = 0x7f05005c;
        public static final int common_custom_green = 0x7f05005d;
        public static final int common_custom_grey = 0x7f05005e;
        public static final int common_custom_line = 0x7f05005f;
        public static final int common_custom_mask = 0x7f050060;
        public static final int common_custom_orange = 0x7f050061;
        public static final int common_custom_pink = 0x7f050062;
        public static final int common_custom_red = 0x7f050063;
        public static final int common_custom_tran_pink = 0x7f050064;
        public static final int common_custom_unable = 0x7f050065;
        public static final int common_custom_white = 0x7f050066;
        public static final int common_custom_yellow = 0x7f050067;
        public static final int common_custom_yellow_ = 0x7f050068;
        public static final int common_custom_yellow_dark = 0x7f050069;
        public static final int common_dark_blue = 0x7f05006a;
        public static final int common_dark_green = 0x7f05006b;
        public static final int common_dark_grey = 0x7f05006c;
        public static final int common_dark_orange = 0x7f05006d;
        public static final int common_dark_red = 0x7f05006e;
        public static final int common_gray = 0x7f05006f;
        public static final int common_green = 0x7f050070;
        public static final int common_green_orange = 0x7f050071;
        public static final int common_grey_black = 0x7f050072;
        public static final int common_grey_blue = 0x7f050073;
        public static final int common_grey_white = 0x7f050074;
        public static final int common_none = 0x7f050076;
        public static final int common_red = 0x7f050077;
        public static final int common_red_none = 0x7f050078;
        public static final int common_separator_line = 0x7f050079;
        public static final int common_top = 0x7f05007b;
        public static final int common_top_blue = 0x7f05007c;
        public static final int common_white = 0x7f05007d;
        public static final int common_white_alp = 0x7f05007e;
        public static final int common_white_grey = 0x7f05007f;
        public static final int common_white_none = 0x7f050080;
        public static final int common_white_red = 0x7f050081;
        public static final int common_yellow = 0x7f050082;
        public static final int header_bg = 0x7f050098;
        public static final int header_bg2 = 0x7f050099;
        public static final int notification_action_color_filter = 0x7f0500ac;
        public static final int notification_icon_bg_color = 0x7f0500ad;
        public static final int notification_material_background_media_default_color = 0x7f0500ae;
        public static final int primary_text_default_material_dark = 0x7f0500b3;
        public static final int ripple_material_light = 0x7f0500c3;
        public static final int secondary_text_default_material_dark = 0x7f0500c8;
        public static final int secondary_text_default_material_light = 0x7f0500c9;

        private color() {
        }
    }
    public static final class dimen {
        public static final int common_content = 0x7f060054;
        public static final int common_content_small = 0x7f060055;
        public static final int common_drawable_padding = 0x7f060056;
        public static final int common_drawable_padding_big = 0x7f060057;
        public static final int common_drawable_padding_small = 0x7f060058;
        public static final int common_line_height = 0x7f060059;
        public static final int common_line_height_negative = 0x7f06005a;
        public static final int common_line_height_px = 0x7f06005b;
        public static final int common_margin = 0x7f06005c;
        public static final int common_margin_big = 0x7f06005d;
        public static final int common_margin_small = 0x7f06005e;
        public static final int common_padding = 0x7f06005f;
        public static final int common_padding_big = 0x7f060060;
        public static final int common_padding_small = 0x7f060061;
        public static final int common_pb_height = 0x7f060062;
        public static final int common_radius = 0x7f060063;
        public static final int common_radius_big = 0x7f060064;
        public static final int common_radius_small = 0x7f060065;
        public static final int common_title = 0x7f060066;
        public static final int common_title_big = 0x7f060067;
        public static final int common_title_large = 0x7f060068;
        public static final int common_title_small = 0x7f060069;
        public static final int common_top = 0x7f06006a;
        public static final int compat_button_inset_horizontal_material = 0x7f06006b;
        public static final int compat_button_inset_vertical_material = 0x7f06006c;
        public static final int compat_button_padding_horizontal_material = 0x7f06006d;
        public static final int compat_button_padding_vertical_material = 0x7f06006e;
        public static final int compat_control_corner_material = 0x7f06006f;
        public static final int notification_action_icon_size = 0x7f0600b0;
        public static final int notification_action_text_size = 0x7f0600b1;
        public static final int notification_big_circle_margin = 0x7f0600b2;
        public static final int notification_content_margin_start = 0x7f0600b3;
        public static final int notification_large_icon_height = 0x7f0600b4;
        public static final int notification_large_icon_width = 0x7f0600b5;
        public static final int notification_main_column_padding_top = 0x7f0600b6;
        public static final int notification_media_narrow_margin = 0x7f0600b7;
        public static final int notification_right_icon_size = 0x7f0600b8;
        public static final int notification_right_side_padding_top = 0x7f0600b9;
        public static final int notification_small_icon_background_padding = 0x7f0600ba;
        public static final int notification_small_icon_size_as_large = 0x7f0600bb;
        public static final int notification_subtext_size = 0x7f0600bc;
        public static final int notification_top_pad = 0x7f0600bd;
        public static final int notification_top_pad_large_text = 0x7f0600be;

        private dimen() {
        }
    }
    public static final class drawable {
        public static final int common_click_left_black = 0x7f0700c0;
        public static final int common_click_left_black_white = 0x7f0700c1;
        public static final int common_click_left_blue = 0x7f0700c2;
        public static final int common_click_left_blue_white = 0x7f0700c3;
        public static final int common_click_left_white = 0x7f0700c4;
        public static final int common_click_right_blue = 0x7f0700c5;
        public static final int common_click_right_blue_white = 0x7f0700c6;
        public static final int common_click_right_small = 0x7f0700c7;
        public static final int common_click_right_white = 0x7f0700c9;
        public static final int common_color_black_red = 0x7f0700ca;
        public static final int common_color_blue_red = 0x7f0700cb;
        public static final int common_color_grey_blue = 0x7f0700cc;
        public static final int common_color_grey_white = 0x7f0700cd;
        public static final int common_corner_big_black = 0x7f0700ce;
        public static final int common_corner_big_blue = 0x7f0700cf;
        public static final int common_corner_big_box_grey = 0x7f0700d0;
        public static final int common_corner_big_box_none = 0x7f0700d1;
        public static final int common_corner_big_box_white = 0x7f0700d2;
        public static final int common_corner_big_cyan = 0x7f0700d3;
        public static final int common_corner_big_green = 0x7f0700d4;
        public static final int common_corner_big_red = 0x7f0700d5;
        public static final int common_corner_big_white = 0x7f0700d6;
        public static final int common_corner_box_white = 0x7f0700d7;
        public static final int common_corner_small_black = 0x7f0700d8;
        public static final int common_corner_small_blue = 0x7f0700d9;
        public static final int common_corner_small_box_grey_dark = 0x7f0700da;
        public static final int common_corner_small_box_white = 0x7f0700db;
        public static final int common_corner_small_cyan = 0x7f0700dc;
        public static final int common_corner_small_green = 0x7f0700dd;
        public static final int common_corner_small_grey = 0x7f0700de;
        public static final int common_corner_small_grey_blue = 0x7f0700df;
        public static final int common_corner_small_grey_pink = 0x7f0700e0;
        public static final int common_corner_small_grey_red = 0x7f0700e1;
        public static final int common_corner_small_orange = 0x7f0700e2;
        public static final int common_corner_small_red = 0x7f0700e3;
        public static final int common_corner_small_white = 0x7f0700e4;
        public static final int common_corner_small_yellow = 0x7f0700e5;
        public static final int common_custom_dialog_bg_dark = 0x7f0700e6;
        public static final int common_custom_dialog_bg_white = 0x7f0700e7;
        public static final int common_dash_horizontal_white = 0x7f0700e8;
        public static final int common_dash_vertical_white = 0x7f0700e9;
        public static final int common_delete_round = 0x7f0700ea;
        public static final int common_loading_bg_big = 0x7f0700ed;
        public static final int common_loading_icon = 0x7f0700ee;
        public static final int common_loading_progress = 0x7f0700ef;
        public static final int common_loading_ring = 0x7f0700f0;
        public static final int common_loading_ring_big = 0x7f0700f1;
        public static final int common_no_record = 0x7f0700f4;
        public static final int common_none = 0x7f0700f5;
        /** 弹窗背景
         */
        public static final int common_pop_transparent = 0x7f0700f6;
        public static final int common_pull_to_refresh_bg = 0x7f0700f7;
        public static final int common_pull_to_refresh_point = 0x7f0700f8;
        public static final int common_rect_blue = 0x7f0700f9;
        public static final int common_rect_box_none = 0x7f0700fa;
        public static final int common_rect_box_white = 0x7f0700fb;
        public static final int common_rect_red = 0x7f0700fc;
        public static final int common_rect_white = 0x7f0700fd;
        public static final int common_roundpoint_blue = 0x7f0700fe;
        public static final int common_roundpoint_brown = 0x7f0700ff;
        public static final int common_roundpoint_darkred = 0x7f070100;
        public static final int common_roundpoint_green = 0x7f070101;
        public static final int common_roundpoint_green_big = 0x7f070102;
        public static final int common_roundpoint_grey = 0x7f070103;
        public static final int common_roundpoint_grey_large = 0x7f070104;
        public static final int common_roundpoint_large_blue_red = 0x7f070105;
        public static final int common_roundpoint_orange = 0x7f070106;
        public static final int common_roundpoint_orange_big = 0x7f070107;
        public static final int common_roundpoint_red = 0x7f070108;
        public static final int common_roundpoint_red_big = 0x7f070109;
        public static final int common_roundpoint_red_large = 0x7f07010a;
        public static final int common_roundpoint_red_small = 0x7f07010b;
        public static final int common_roundpoint_white_big = 0x7f07010c;
        public static final int common_seekbar_thumb = 0x7f07010e;
        public static final int common_select_done_blue_big = 0x7f07010f;
        public static final int common_select_done_blue_simple = 0x7f070110;
        public static final int common_select_done_blue_small = 0x7f070111;
        public static final int common_select_done_white_small = 0x7f070112;
        public static final int common_select_round_blue = 0x7f070113;
        public static final int common_select_round_green = 0x7f070114;
        public static final int common_select_round_grey = 0x7f070115;
        public static final int common_select_round_grey_blue = 0x7f070116;
        public static final int common_select_round_grey_red = 0x7f070117;
        public static final int common_select_round_red = 0x7f070118;
        public static final int common_tab_bg = 0x7f070119;
        public static final int common_tab_bg_white = 0x7f07011a;
        public static final int common_toast_bg = 0x7f07011d;
        public static final int common_top_bg = 0x7f07011e;
        public static final int custom_checkbox = 0x7f070123;
        public static final int custom_checkbox_nor = 0x7f070124;
        public static final int custom_checkbox_round = 0x7f070125;
        public static final int custom_checkbox_round_nor = 0x7f070126;
        public static final int custom_checkbox_round_sel = 0x7f070127;
        public static final int custom_checkbox_sel = 0x7f070128;
        public static final int custom_radio = 0x7f070129;
        public static final int custom_radio_nor = 0x7f07012a;
        public static final int custom_radio_sel = 0x7f07012b;
        public static final int notification_action_background = 0x7f07019f;
        public static final int notification_bg = 0x7f0701a0;
        public static final int notification_bg_low = 0x7f0701a1;
        public static final int notification_bg_low_normal = 0x7f0701a2;
        public static final int notification_bg_low_pressed = 0x7f0701a3;
        public static final int notification_bg_normal = 0x7f0701a4;
        public static final int notification_bg_normal_pressed = 0x7f0701a5;
        public static final int notification_icon_background = 0x7f0701a6;
        public static final int notification_template_icon_bg = 0x7f0701a7;
        public static final int notification_template_icon_low_bg = 0x7f0701a8;
        public static final int notification_tile_bg = 0x7f0701a9;
        public static final int notify_panel_notification_icon_bg = 0x7f0701aa;
        public static final int progressbar_horizontal = 0x7f0701bf;
        public static final int progressbar_horizontal_bg = 0x7f0701c0;
        public static final int seekbar_horizontal = 0x7f0701fd;

        private drawable() {
        }
    }
    public static final class id {
        public static final int action0 = 0x7f080007;
        public static final int action_container = 0x7f08000f;
        public static final int action_divider = 0x7f080011;
        public static final int action_image = 0x7f080012;
        public static final int action_text = 0x7f080018;
        public static final int actions = 0x7f080019;
        public static final int async = 0x7f08004e;
        public static final int blocking = 0x7f080056;
        public static final int bottom = 0x7f080057;
        public static final int cancel_action = 0x7f080063;
        public static final int chronometer = 0x7f08009a;
        public static final int common_fragment_layout = 0x7f0800a1;
        public static final int common_fragment_main_root_fl = 0x7f0800a2;
        public static final int common_fragment_vs = 0x7f0800a3;
        public static final int common_refresh_grid_gv = 0x7f0800a4;
        public static final int common_refresh_grid_srl = 0x7f0800a5;
        public static final int common_refresh_list_lv = 0x7f0800a6;
        public static final int common_refresh_list_srl = 0x7f0800a7;
        public static final int common_top_center_tv = 0x7f0800ac;
        public static final int common_top_fl = 0x7f0800ad;
        public static final int common_top_left_ib = 0x7f0800ae;
        public static final int common_top_left_tv = 0x7f0800af;
        public static final int common_top_right_tv = 0x7f0800b0;
        /** dialog_common_input
         */
        public static final int dialog_common_input_sure_tv = 0x7f0800e1;
        public static final int dialog_common_input_title_tv = 0x7f0800e2;
        public static final int dialog_common_input_value_et = 0x7f0800e3;
        /** dialog_common_loading
         */
        public static final int dialog_common_loading_fl = 0x7f0800e4;
        public static final int dialog_common_loading_iv = 0x7f0800e5;
        public static final int dialog_common_loading_tv = 0x7f0800e6;
        /** dialog_common_message
         */
        public static final int dialog_common_message_content_tv = 0x7f0800e7;
        public static final int dialog_common_message_left_tv = 0x7f0800e8;
        public static final int dialog_common_message_line_tv = 0x7f0800e9;
        public static final int dialog_common_message_right_tv = 0x7f0800ea;
        public static final int dialog_common_message_title_tv = 0x7f0800eb;
        /** dialog_common_select
         */
        public static final int dialog_common_select_item_iv = 0x7f0800ec;
        public static final int dialog_common_select_item_tv = 0x7f0800ed;
        public static final int dialog_common_select_lv = 0x7f0800ee;
        public static final int dialog_common_select_title_tv = 0x7f0800ef;
        public static final int end = 0x7f080113;
        public static final int end_padder = 0x7f080114;
        public static final int forever = 0x7f080121;
        public static final int horizontal = 0x7f08013b;
        public static final int icon = 0x7f080141;
        public static final int icon_group = 0x7f080142;
        public static final int info = 0x7f080146;
        public static final int italic = 0x7f080149;
        public static final int landscape = 0x7f080157;
        /** layout_common_list
         */
        public static final int layout_common_lv = 0x7f080160;
        public static final int layout_common_no_record_tv = 0x7f080161;
        public static final int layout_common_pager = 0x7f080162;
        public static final int layout_common_pull_to_refresh_left_iv = 0x7f080163;
        public static final int layout_common_pull_to_refresh_ll = 0x7f080164;
        public static final int layout_common_pull_to_refresh_right_iv = 0x7f080165;
        public static final int layout_common_pull_to_refresh_tv = 0x7f080166;
        public static final int layout_common_tab_left_tv = 0x7f080167;
        public static final int layout_common_tab_ll = 0x7f08016b;
        public static final int layout_common_tab_right_tv = 0x7f08016c;
        /** layout_common_web
         */
        public static final int layout_common_web_error_vs = 0x7f080172;
        public static final int layout_common_web_pb = 0x7f080173;
        public static final int layout_common_web_wv = 0x7f080174;
        public static final int left = 0x7f080181;
        public static final int line1 = 0x7f080184;
        public static final int line3 = 0x7f080185;
        public static final int media_actions = 0x7f08019d;
        public static final int none = 0x7f0801c7;
        public static final int normal = 0x7f0801c8;
        public static final int notification_background = 0x7f0801ca;
        public static final int notification_main_column = 0x7f0801cb;
        public static final int notification_main_column_container = 0x7f0801cc;
        /** popup_common_select_item
         */
        public static final int popup_common_select_item_iv = 0x7f0801dc;
        public static final int popup_common_select_item_tv = 0x7f0801dd;
        public static final int popup_common_select_lv = 0x7f0801de;
        public static final int portrait = 0x7f0801df;
        public static final int right = 0x7f080221;
        public static final int right_icon = 0x7f080222;
        public static final int right_side = 0x7f080223;

        public static final int start = 0x7f0802b0;
        public static final int status_bar_latest_event_content = 0x7f0802b4;
        public static final int tag_transition_group = 0x7f0802bf;
        public static final int text = 0x7f0802c2;
        public static final int text2 = 0x7f0802c3;
        public static final int time = 0x7f0802c9;
        public static final int title = 0x7f0802ed;
        public static final int top = 0x7f0802f1;
        public static final int vertical = 0x7f0803b6;

        private id() {
        }
    }
    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f090004;
        public static final int status_bar_notification_info_maxnum = 0x7f090009;

        private integer() {
        }
    }
    public static final class layout {
        /** activity_common_fragment
         */
        public static final int activity_common_fragment_nosv = 0x7f0a001f;
        public static final int activity_common_fragment_nosv_over = 0x7f0a0020;
        public static final int activity_common_fragment_scroll = 0x7f0a0021;
        public static final int common_fragment_main_root = 0x7f0a0040;
        public static final int dialog_common_input = 0x7f0a0054;
        public static final int dialog_common_loading = 0x7f0a0055;
        public static final int dialog_common_loading_big = 0x7f0a0056;
        public static final int dialog_common_message = 0x7f0a0057;
        public static final int dialog_common_select = 0x7f0a0058;
        public static final int dialog_common_select_item = 0x7f0a0059;
        public static final int layout_common_list = 0x7f0a0087;
        public static final int layout_common_no_record = 0x7f0a0088;
        public static final int layout_common_pager = 0x7f0a0089;
        public static final int layout_common_pull_to_refresh = 0x7f0a008a;
        public static final int layout_common_refresh_grid = 0x7f0a008b;
        public static final int layout_common_refresh_list = 0x7f0a008c;
        public static final int layout_common_tab_white = 0x7f0a008d;
        public static final int layout_common_top = 0x7f0a0091;
        public static final int layout_common_web = 0x7f0a0092;
        public static final int notification_action = 0x7f0a00a1;
        public static final int notification_action_tombstone = 0x7f0a00a2;
        public static final int notification_media_action = 0x7f0a00a3;
        public static final int notification_media_cancel_action = 0x7f0a00a4;
        public static final int notification_template_big_media = 0x7f0a00a5;
        public static final int notification_template_big_media_custom = 0x7f0a00a6;
        public static final int notification_template_big_media_narrow = 0x7f0a00a7;
        public static final int notification_template_big_media_narrow_custom = 0x7f0a00a8;
        public static final int notification_template_custom_big = 0x7f0a00a9;
        public static final int notification_template_icon_group = 0x7f0a00aa;
        public static final int notification_template_lines_media = 0x7f0a00ab;
        public static final int notification_template_media = 0x7f0a00ac;
        public static final int notification_template_media_custom = 0x7f0a00ad;
        public static final int notification_template_part_chronometer = 0x7f0a00ae;
        public static final int notification_template_part_time = 0x7f0a00af;
        public static final int popup_common_select = 0x7f0a00b0;
        public static final int popup_common_select_item = 0x7f0a00b1;

        private layout() {
        }
    }
    public static final class string {
        public static final int common_about = 0x7f0d0023;
        public static final int common_add = 0x7f0d0024;
        public static final int common_cancel = 0x7f0d0025;
        public static final int common_complete = 0x7f0d0026;
        public static final int common_delete = 0x7f0d0027;
        public static final int common_known = 0x7f0d0028;
        public static final int common_loading = 0x7f0d0029;
        public static final int common_max = 0x7f0d002a;
        public static final int common_min = 0x7f0d002b;
        public static final int common_modify = 0x7f0d002c;
        public static final int common_new = 0x7f0d002d;
        public static final int common_next = 0x7f0d002e;
        public static final int common_no_record = 0x7f0d002f;
        public static final int common_refresh = 0x7f0d0030;
        public static final int common_save = 0x7f0d0031;
        public static final int common_setting = 0x7f0d0032;
        public static final int common_share = 0x7f0d0033;
        public static final int common_statement = 0x7f0d0034;
        public static final int common_submit = 0x7f0d0035;
        public static final int common_submiting = 0x7f0d0036;
        public static final int common_sure = 0x7f0d0037;
        public static final int status_bar_notification_info_overflow = 0x7f0d0044;

        private string() {
        }
    }
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f0e00f5;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0e00f6;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0e00f7;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0e00f8;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0e00f9;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f0e00fa;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0e00fb;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0e00fc;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0e00fd;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0e00fe;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0e0173;
        public static final int Widget_Compat_NotificationActionText = 0x7f0e0174;
        public static final int Widget_Support_CoordinatorLayout = 0x7f0e0180;
        /** style
         */
        public static final int common_bt_bg_blue_new = 0x7f0e0183;
        public static final int common_bt_bg_blue_new_round = 0x7f0e0184;
        public static final int common_bt_bg_green = 0x7f0e0185;
        public static final int common_bt_bg_grey_blue_new = 0x7f0e0186;
        public static final int common_bt_bg_grey_red = 0x7f0e0187;
        public static final int common_bt_bg_new = 0x7f0e0188;
        public static final int common_bt_bg_red_new = 0x7f0e0189;
        public static final int common_bt_bg_white_round = 0x7f0e018a;
        public static final int common_click_right_iv = 0x7f0e018b;
        public static final int common_content_tv = 0x7f0e018c;
        public static final int common_content_tv_big_blue = 0x7f0e018d;
        public static final int common_content_tv_dark = 0x7f0e018e;
        public static final int common_content_tv_new = 0x7f0e018f;
        public static final int common_content_tv_small = 0x7f0e0190;
        public static final int common_custom_dialog = 0x7f0e0191;
        public static final int common_custom_lv = 0x7f0e0192;
        public static final int common_et_new = 0x7f0e0193;
        public static final int common_gv = 0x7f0e0195;
        public static final int common_lv = 0x7f0e0196;
        public static final int common_new_iv = 0x7f0e0197;
        public static final int common_new_right_tv = 0x7f0e0198;
        public static final int common_new_tv = 0x7f0e0199;
        public static final int common_num_tv = 0x7f0e019a;
        public static final int common_pb = 0x7f0e019b;
        public static final int common_root = 0x7f0e019c;
        public static final int common_root_fragment = 0x7f0e019d;
        public static final int common_sb = 0x7f0e019e;
        public static final int common_sb2 = 0x7f0e019f;
        public static final int common_separator_line_horizontal = 0x7f0e01a0;
        public static final int common_separator_line_vertical = 0x7f0e01a1;
        public static final int common_sv = 0x7f0e01a2;
        public static final int common_title_tv = 0x7f0e01a3;
        public static final int common_title_tv_big = 0x7f0e01a4;
        public static final int common_title_tv_blue = 0x7f0e01a5;
        public static final int common_title_tv_small = 0x7f0e01a6;
        public static final int common_title_tv_white = 0x7f0e01a7;
        public static final int common_top_bg = 0x7f0e01a8;
        public static final int common_top_center_tv = 0x7f0e01a9;
        public static final int common_top_left_ib = 0x7f0e01aa;
        public static final int common_top_left_tv = 0x7f0e01ab;
        public static final int common_top_right_ib = 0x7f0e01ac;
        public static final int common_top_right_tv = 0x7f0e01ad;
        public static final int common_tv = 0x7f0e01ae;
        public static final int custom_checkBox = 0x7f0e01af;

        private style() {
        }
    }
    public static final class styleable {
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0x00000000;
        public static final int CoordinatorLayout_Layout_layout_anchor = 0x00000001;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 0x00000002;
        public static final int CoordinatorLayout_Layout_layout_behavior = 0x00000003;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 0x00000004;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 0x00000005;
        public static final int CoordinatorLayout_Layout_layout_keyline = 0x00000006;
        public static final int CoordinatorLayout_keylines = 0x00000000;
        public static final int CoordinatorLayout_statusBarBackground = 0x00000001;
        public static final int FontFamilyFont_android_font = 0x00000000;
        public static final int FontFamilyFont_android_fontStyle = 0x00000002;
        public static final int FontFamilyFont_android_fontWeight = 0x00000001;
        public static final int FontFamilyFont_font = 0x00000003;
        public static final int FontFamilyFont_fontStyle = 0x00000004;
        public static final int FontFamilyFont_fontWeight = 0x00000005;
        public static final int FontFamily_fontProviderAuthority = 0x00000000;
        public static final int FontFamily_fontProviderCerts = 0x00000001;
        public static final int FontFamily_fontProviderFetchStrategy = 0x00000002;
        public static final int FontFamily_fontProviderFetchTimeout = 0x00000003;
        public static final int FontFamily_fontProviderPackage = 0x00000004;
        public static final int FontFamily_fontProviderQuery = 0x00000005;
        public static final int gooddriver_heightPercent = 0x00000000;
        public static final int gooddriver_inScrollView = 0x00000001;
        public static final int gooddriver_orientation = 0x00000002;
        public static final int gooddriver_paintColor = 0x00000003;
        public static final int gooddriver_paintText = 0x00000004;
        public static final int gooddriver_paintTextSize = 0x00000005;
        public static final int gooddriver_percent = 0x00000006;
        public static final int gooddriver_radius = 0x00000007;
        public static final int gooddriver_scrollable = 0x00000008;
        public static final int gooddriver_strokeWidth = 0x00000009;
        public static final int gooddriver_value = 0x0000000a;


        public static final int[] CoordinatorLayout = {
                0x7f0300d4, 0x7f030171
        };


        public static final int[] CoordinatorLayout_Layout = {
                0x10100b3, 0x7f0300db, 0x7f0300dc, 0x7f0300dd,
                0x7f030109, 0x7f030112, 0x7f030113
        };

        public static final int[] FontFamily = {
                0x7f0300aa, 0x7f0300ab, 0x7f0300ac, 0x7f0300ad,
                0x7f0300ae, 0x7f0300af
        };

        public static final int[] FontFamilyFont = {
                0x1010532, 0x1010533, 0x101053f, 0x7f0300a8,
                0x7f0300b0, 0x7f0300b1
        };

        public static final int[] gooddriver = {
                0x7f0300b9, 0x7f0300ca, 0x7f030132, 0x7f030138,
                0x7f030139, 0x7f03013a, 0x7f030143, 0x7f03014e,
                0x7f03015a, 0x7f030173, 0x7f0301bb
        };

        private styleable() {
        }
    }
    public static final class xml {
        public static final int file_paths = 0x7f100000;

        private xml() {
        }
    }
}
