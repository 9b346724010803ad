package com.cyvolix.ondemane;

public final class R {
    public static final class drawable {
        public static final int all4_splashscreen=0x7f010000;
        public static final int ic_launcher=0x7f010001;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class id {
        public static final int webView=0x7f020000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int error_exit=0x7f040001;
        public static final int error_message=0x7f040002;
        public static final int error_retry=0x7f040003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
        public static final int ErrorTheme=0x7f050002;

    }
}
