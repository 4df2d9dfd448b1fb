package com.pelvirex.one.blqb.cg;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class style {
        public static final int AppBaseTheme=0x7f040000;
        /** Application theme. */
        public static final int AppTheme=0x7f040001;

        /** 银联插件主题 */
        public static final int Theme_UPPay=0x7f040002;
    }

    public static final class string {
        public static final int app_name=0x7f030000;
        public static final int setting_switchAccount=0x7f030001;
        public static final int service_qq_cooguo=0x7f030002;
        public static final int service_tel_cooguo=0x7f030003;
        public static final int service_qq_vg=0x7f030004;
        public static final int service_tel_vg=0x7f030005;
        public static final int service_qq_zh=0x7f030006;
        public static final int service_tel_zh=0x7f030007;
    }

    public static final class drawable {
        public static final int aaa=0x7f020000;
        public static final int app_icon=0x7f020001;
        public static final int bg=0x7f020002;
        public static final int bg1=0x7f020003;
        public static final int btn_bg_normal=0x7f020004;
        public static final int btn_bg_press=0x7f020005;
        public static final int btn_bg_selector=0x7f020006;
        public static final int hen_logo=0x7f020007;
        public static final int ic_launcher=0x7f020008;
        public static final int logoimg=0x7f020009;
        public static final int logoimg1=0x7f02000a;
        public static final int shu_logo=0x7f02000b;
        public static final int sub_blue_rotate_cc=0x7f02000c;
    }

    public static final class attr {
    }
}
