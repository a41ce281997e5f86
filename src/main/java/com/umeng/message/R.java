package com.umeng.message;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int emui_color_gray_1 = 2131099778;
        public static final int emui_color_gray_7 = 2131099780;
        public static final int emui_color_gray_10 = 2131099779;
    }

    public static final class id {
        public static final int enable_service_text = 2131296477;
        public static final int notification_bar_image = 2131296802;
        public static final int notification_large_icon1 = 2131296803;
        public static final int notification_large_icon2 = 2131296804;
        public static final int notification_text = 2131296807;
        public static final int notification_title = 2131296808;
        public static final int upush_notification1 = 2131297383;
        public static final int upush_notification2 = 2131297384;
        public static final int upush_notification_banner = 2131297385;

        private id() {
        }
    }

    public static final class layout {
        private layout() {
        }

        public static final int hwpush_trans_activity = 2131493011;
        public static final int activity_endisable_service = 2131492911;
        public static final int upush_bar_image_notification = 2131493171;
        public static final int upush_notification = 2131493172;
        public static final int upush_notification_banner_layout = 2131493173;
    }

    public static final class raw {
        public static final int dingdong = 2131755009;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820616;
        public static final int hms_bindfaildlg_message = 2131820866;
        public static final int hms_bindfaildlg_title = 2131820867;
        public static final int hms_confirm = 2131820868;
        public static final int hms_push_channel = 2131820870;
        public static final int push_cat_body = 2131821142;
        public static final int push_cat_head = 2131821143;
        public static final int system_default_channel = 2131821270;
        public static final int hms_apk_not_installed_hints = 2131820865;
        public static final int hms_is_spoof = 2131820869;
        public static final int hms_spoof_hints = 2131820871;

        private string() {
        }
    }

    public static final class style {
        public static final int Base_Translucent = 2131886324;

        private style() {
        }
    }

    public static final class xml {
        private xml() {
        }

        public static final int network_security_config = 2132017155;
    }
}
