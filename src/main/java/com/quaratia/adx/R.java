package com.quaratia.adx;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int oppo_native_512_512_bg_img = 0x7f0500ad;
        public static final int ad_close_pic = 0x7f050001;
        public static final int ad_light_bg = 0x7f050002;
        public static final int logo = 0x7f0500a9;
        public static final int ic_launcher_background = 0x7f05009b;
    }

    public static final class style {
        private style() {}

        public static final int Theme_Dialog_Custom = 0x7f0b0008;
        public static final int dt_Dialog_Anim_Style = 0x7f0b000f;
        public static final int dt_login_dialog_style = 0x7f0b0010;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_tt_splash = 0x7f080001;
        public static final int ad_tt_reward_layout = 0x7f080003;
        public static final int ad_activity = 0x7f080002;
    }

    public static final class id {
        private id() {}

        public static final int splash_container = 0x7f06007d;
        public static final int rl = 0x7f060078;
        public static final int unity_view = 0x7f0600ed;
        public static final int dt_agree_web_close_btn = 0x7f060012;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f0a0000;
    }

    public static final class anim {
        private anim() {}

        public static final int ad_into_set = 0x7f010000;
        public static final int ad_outo_set = 0x7f010001;
        public static final int loading_drawable = 0x7f010007;
    }

    public static final class xml {
        private xml() {}

        public static final int file_paths = 0x7f0d0000;
    }
}
