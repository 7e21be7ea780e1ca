package com.cybelio.sdk;

public final class R {
    public static final class anim {
        public static final int large_progressbar_animator = 0x7f08000c;
    }
    public static final class drawable {
        public static final int default_uq_babapei = 0x7f010057;
        public static final int default_uq_babapei_button_selector = 0x7f010058;
        public static final int default_uq_babapei_press = 0x7f010059;
        public static final int default_uq_pay = 0x7f01005a;
        public static final int default_uq_pay_delete = 0x7f01005b;
        public static final int default_uq_pay_head = 0x7f01005c;
        public static final int default_uq_vx_button_selector = 0x7f01005d;
        public static final int default_uq_vx_pay = 0x7f01005e;
        public static final int default_uq_vx_pay_press = 0x7f01005f;
        public static final int icon_largeloading = 0x7f01006f;
    }
    public static final class id {
        public static final int pay_loadingdialog = 0x7f020059;
        public static final int uq_babapei_tv = 0x7f0200f3;
        public static final int uq_delete_iv = 0x7f0200f5;
        public static final int uq_pay_layout = 0x7f0200f1;
        public static final int uq_pay_type_tv = 0x7f0200f2;
        public static final int uq_vx_tv = 0x7f0200f4;
        public static final int webview_pay = 0x7f020058;
    }
    public static final class layout {
        public static final int channelpay_layout = 0x7f03001a;
        public static final int uq_pay_layout = 0x7f030046;
    }
    public static final class string {
        public static final int upay_sdk_txt_service_error = 0x7f040007;
        public static final int uq_txt_order_dealing = 0x7f040008;
        public static final int uq_txt_pay_failed = 0x7f040005;
        public static final int uq_txt_server_error_tip = 0x7f040006;
    }
}
