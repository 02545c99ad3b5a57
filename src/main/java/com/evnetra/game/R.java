package com.evnetra.game;

public final class R {

    public static final class attr {
        public static final int alpha = 0x7f010000;

        public static final int coordinatorLayoutStyle = 0x7f010001;

        public static final int font = 0x7f010002;

        public static final int fontProviderAuthority = 0x7f010003;

        public static final int fontProviderCerts = 0x7f010004;

        public static final int fontProviderFetchStrategy = 0x7f010005;

        public static final int fontProviderFetchTimeout = 0x7f010006;

        public static final int fontProviderPackage = 0x7f010007;

        public static final int fontProviderQuery = 0x7f010008;

        public static final int fontStyle = 0x7f010009;

        public static final int fontVariationSettings = 0x7f01000a;

        public static final int fontWeight = 0x7f01000b;

        public static final int keylines = 0x7f01000c;

        public static final int layout_anchor = 0x7f01000d;

        public static final int layout_anchorGravity = 0x7f01000e;

        public static final int layout_behavior = 0x7f01000f;

        public static final int layout_dodgeInsetEdges = 0x7f010010;

        public static final int layout_insetEdge = 0x7f010011;

        public static final int layout_keyline = 0x7f010012;

        public static final int statusBarBackground = 0x7f010013;

        public static final int ttcIndex = 0x7f010014;
    }

    public static final class color {
        public static final int colorAccent = 0x7f020000;

        public static final int colorPrimary = 0x7f020001;

        public static final int colorPrimaryDark = 0x7f020002;

        public static final int notification_action_color_filter = 0x7f020003;

        public static final int notification_icon_bg_color = 0x7f020004;

        public static final int notification_material_background_media_default_color = 0x7f020005;

        public static final int primary_text_default_material_dark = 0x7f020006;

        public static final int ripple_material_light = 0x7f020007;

        public static final int secondary_text_default_material_dark = 0x7f020008;

        public static final int secondary_text_default_material_light = 0x7f020009;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f030000;

        public static final int compat_button_inset_vertical_material = 0x7f030001;

        public static final int compat_button_padding_horizontal_material = 0x7f030002;

        public static final int compat_button_padding_vertical_material = 0x7f030003;

        public static final int compat_control_corner_material = 0x7f030004;

        public static final int compat_notification_large_icon_max_height = 0x7f030005;

        public static final int compat_notification_large_icon_max_width = 0x7f030006;

        public static final int notification_action_icon_size = 0x7f030007;

        public static final int notification_action_text_size = 0x7f030008;

        public static final int notification_big_circle_margin = 0x7f030009;

        public static final int notification_content_margin_start = 0x7f03000a;

        public static final int notification_large_icon_height = 0x7f03000b;

        public static final int notification_large_icon_width = 0x7f03000c;

        public static final int notification_main_column_padding_top = 0x7f03000d;

        public static final int notification_media_narrow_margin = 0x7f03000e;

        public static final int notification_right_icon_size = 0x7f03000f;

        public static final int notification_right_side_padding_top = 0x7f030010;

        public static final int notification_small_icon_background_padding = 0x7f030011;

        public static final int notification_small_icon_size_as_large = 0x7f030012;

        public static final int notification_subtext_size = 0x7f030013;

        public static final int notification_top_pad = 0x7f030014;

        public static final int notification_top_pad_large_text = 0x7f030015;

        public static final int subtitle_corner_radius = 0x7f030016;

        public static final int subtitle_outline_width = 0x7f030017;

        public static final int subtitle_shadow_offset = 0x7f030018;

        public static final int subtitle_shadow_radius = 0x7f030019;
    }

    public static final class drawable {
        public static final int btn_crop_operator = 0x7f040000;

        public static final int btn_crop_pressed = 0x7f040001;

        public static final int camera_crop_height = 0x7f040002;

        public static final int camera_crop_width = 0x7f040003;

        public static final int ic_rotate_left = 0x7f040004;

        public static final int ic_rotate_right = 0x7f040005;

        public static final int icon = 0x7f040006;

        public static final int img_tiaoguo_word = 0x7f040007;

        public static final int indicator_autocrop = 0x7f040008;

        public static final int notification_action_background = 0x7f040009;

        public static final int notification_bg = 0x7f04000a;

        public static final int notification_bg_low = 0x7f04000b;

        public static final int notification_bg_low_normal = 0x7f04000c;

        public static final int notification_bg_low_pressed = 0x7f04000d;

        public static final int notification_bg_normal = 0x7f04000e;

        public static final int notification_bg_normal_pressed = 0x7f04000f;

        public static final int notification_icon_background = 0x7f040010;

        public static final int notification_template_icon_bg = 0x7f040011;

        public static final int notification_template_icon_low_bg = 0x7f040012;

        public static final int notification_tile_bg = 0x7f040013;

        public static final int notify_panel_notification_icon_bg = 0x7f040014;

        public static final int selector_crop_button = 0x7f040015;

        public static final int yw_1222_1d8b = 0x7f040016;
    }

    public static final class id {
        public static final int action0 = 0x7f050000;

        public static final int action_container = 0x7f050001;

        public static final int action_divider = 0x7f050002;

        public static final int action_image = 0x7f050003;

        public static final int action_text = 0x7f050004;

        public static final int actions = 0x7f050005;

        public static final int all = 0x7f050006;

        public static final int async = 0x7f050007;

        public static final int blocking = 0x7f050008;

        public static final int bottom = 0x7f050009;

        public static final int cancel_action = 0x7f05000a;

        public static final int center = 0x7f05000b;

        public static final int center_horizontal = 0x7f05000c;

        public static final int center_vertical = 0x7f05000d;

        public static final int chronometer = 0x7f05000e;

        public static final int clip_horizontal = 0x7f05000f;

        public static final int clip_vertical = 0x7f050010;

        public static final int discard = 0x7f050011;

        public static final int end = 0x7f050012;

        public static final int end_padder = 0x7f050013;

        public static final int fill = 0x7f050014;

        public static final int fill_horizontal = 0x7f050015;

        public static final int fill_vertical = 0x7f050016;

        public static final int forever = 0x7f050017;

        public static final int icon = 0x7f050018;

        public static final int icon_group = 0x7f050019;

        public static final int image = 0x7f05001a;

        public static final int imageView = 0x7f05001b;

        public static final int info = 0x7f05001c;

        public static final int italic = 0x7f05001d;

        public static final int left = 0x7f05001e;

        public static final int line1 = 0x7f05001f;

        public static final int line3 = 0x7f050020;

        public static final int media_actions = 0x7f050021;

        public static final int none = 0x7f050022;

        public static final int normal = 0x7f050023;

        public static final int notification_background = 0x7f050024;

        public static final int notification_main_column = 0x7f050025;

        public static final int notification_main_column_container = 0x7f050026;

        public static final int pb_bt_entergame = 0x7f050038;

        public static final int pb_bt_getuserinfo = 0x7f050039;

        public static final int pb_bt_login = 0x7f05003a;

        public static final int pb_bt_logout = 0x7f05003b;

        public static final int pb_bt_openbbs = 0x7f05003c;

        public static final int pb_bt_openchannel = 0x7f05003d;

        public static final int pb_bt_openuserrenzheng = 0x7f05003e;

        public static final int pb_bt_pay = 0x7f05003f;

        public static final int pb_bt_subrole = 0x7f050040;

        public static final int pb_bt_switchacc = 0x7f050041;

        public static final int pb_bt_updateuserinfo = 0x7f050042;

        public static final int pb_bt_verifyname = 0x7f050043;

        public static final int progress_horizontal = 0x7f050027;

        public static final int right = 0x7f050028;

        public static final int right_icon = 0x7f050029;

        public static final int right_side = 0x7f05002a;

        public static final int rotateLeft = 0x7f05002b;

        public static final int rotateRight = 0x7f05002c;

        public static final int save = 0x7f05002d;

        public static final int start = 0x7f05002e;

        public static final int status_bar_latest_event_content = 0x7f05002f;

        public static final int tag_transition_group = 0x7f050030;

        public static final int tag_unhandled_key_event_manager = 0x7f050031;

        public static final int tag_unhandled_key_listeners = 0x7f050032;

        public static final int text = 0x7f050033;

        public static final int text2 = 0x7f050034;

        public static final int time = 0x7f050035;

        public static final int title = 0x7f050036;

        public static final int top = 0x7f050037;

        public static final int tx_msg = 0x7f050044;

        public static final int tx_sdk_msg = 0x7f050045;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f060000;

        public static final int status_bar_notification_info_maxnum = 0x7f060001;
    }

    public static final class layout {
        public static final int cropimage = 0x7f070000;

        public static final int main = 0x7f070001;

        public static final int notification = 0x7f070002;

        public static final int notification_action = 0x7f070003;

        public static final int notification_action_tombstone = 0x7f070004;

        public static final int notification_media_action = 0x7f070005;

        public static final int notification_media_cancel_action = 0x7f070006;

        public static final int notification_template_big_media = 0x7f070007;

        public static final int notification_template_big_media_custom = 0x7f070008;

        public static final int notification_template_big_media_narrow = 0x7f070009;

        public static final int notification_template_big_media_narrow_custom = 0x7f07000a;

        public static final int notification_template_custom_big = 0x7f07000b;

        public static final int notification_template_icon_group = 0x7f07000c;

        public static final int notification_template_lines_media = 0x7f07000d;

        public static final int notification_template_media = 0x7f07000e;

        public static final int notification_template_media_custom = 0x7f07000f;

        public static final int notification_template_part_chronometer = 0x7f070010;

        public static final int notification_template_part_time = 0x7f070011;

        public static final int public_sdk_self_test = 0x7f070012;
    }

    public static final class mipmap {
        public static final int icon = 0x7f080000;
    }

    public static final class string {
        public static final int agreementOper1 = 0x7f090000;

        public static final int agreementOper2 = 0x7f090001;

        public static final int app_name = 0x7f090002;

        public static final int cancel = 0x7f090003;

        public static final int com_game_channel = 0x7f09000e;

        public static final int com_game_pvc = 0x7f090010;

        public static final int com_pakage_num = 0x7f090013;

        public static final int exAgreement1 = 0x7f090004;

        public static final int exAgreement2 = 0x7f090005;

        public static final int exAgreementGuide = 0x7f090006;

        public static final int no_storage_card = 0x7f090007;

        public static final int not_enough_space = 0x7f090008;

        public static final int pgame_sdk_error_default = 0x7f090015;

        public static final int preparing_card = 0x7f090009;

        public static final int save = 0x7f09000a;

        public static final int saving_image = 0x7f09000b;

        public static final int startAgreement = 0x7f09000c;

        public static final int status_bar_notification_info_overflow = 0x7f09000d;

        public static final int com_game_name = 0x7f09000f;

        public static final int com_game_token = 0x7f090011;

        public static final int com_game_version = 0x7f090012;

        public static final int domain_host = 0x7f090014;

        public static final int qy_game_id = 0x7f090016;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f0a000e;

        public static final int AppTheme = 0x7f0a000f;

        public static final int CropButton = 0x7f0a0000;

        public static final int TextAppearance_Compat_Notification = 0x7f0a0001;

        public static final int TextAppearance_Compat_Notification_Info = 0x7f0a0002;

        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0a0003;

        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0a0004;

        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0a0005;

        public static final int TextAppearance_Compat_Notification_Media = 0x7f0a0006;

        public static final int TextAppearance_Compat_Notification_Time = 0x7f0a0007;

        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0a0008;

        public static final int TextAppearance_Compat_Notification_Title = 0x7f0a0009;

        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0a000a;

        public static final int Widget_Compat_NotificationActionContainer = 0x7f0a000b;

        public static final int Widget_Compat_NotificationActionText = 0x7f0a000c;

        public static final int Widget_Support_CoordinatorLayout = 0x7f0a000d;
    }
}
