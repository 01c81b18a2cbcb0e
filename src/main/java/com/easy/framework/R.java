package com.easy.framework;

/**
 * 自动生成的文件。不要修改
 *
 */
public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090003;
        public static final int activity_vertical_margin=0x7f090004;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020002;
    }
    public static final class id {
        public static final int action_settings=0x7f0a00ae;
        public static final int mytitle_bg=0x7f0a00aa;
        public static final int mytitle_left_layout=0x7f0a00ab;
        public static final int mytitle_right_layout=0x7f0a00ad;
        public static final int mytitle_txt_title=0x7f0a00ac;
        public static final int progress=0x7f0a00a9;
    }
    public static final class layout {
        public static final int update_manager_progress=0x7f03002a;
        public static final int view_mytitle=0x7f03002b;
    }
    public static final class menu {
        public static final int main=0x7f0b0000;
    }
    public static final class string {
        public static final int action_settings=0x7f080040;
        public static final int app_name=0x7f08003f;
        public static final int hello_world=0x7f080041;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060013;
        public static final int AppTheme=0x7f060014;
    }
}
