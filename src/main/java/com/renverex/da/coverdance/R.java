package com.renverex.da.coverdance;


public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int appname=0x7f020000;
        public static final int appnamebox=0x7f020001;
        public static final int copyright=0x7f020002;
        public static final int count_down=0x7f020003;
        public static final int ic_action_search=0x7f020004;
        public static final int ic_launcher=0x7f020005;
        public static final int icon_festival=0x7f020006;
        public static final int icon_global=0x7f020007;
        public static final int icon_korea=0x7f020008;
        public static final int icon_more=0x7f020009;
        public static final int icon_psy=0x7f02000a;
        public static final int intro_01=0x7f02000b;
        public static final int intro_02=0x7f02000c;
        public static final int intro_03=0x7f02000d;
        public static final int intro_04=0x7f02000e;
        public static final int intro_05=0x7f02000f;
        public static final int intro_06=0x7f020010;
        public static final int intro_07=0x7f020011;
        public static final int intro_08=0x7f020012;
        public static final int intro_09=0x7f020013;
        public static final int intro_10=0x7f020014;
        public static final int intro_11=0x7f020015;
        public static final int intro_12=0x7f020016;
        public static final int intro_13=0x7f020017;
        public static final int intro_14=0x7f020018;
        public static final int intro_15=0x7f020019;
        public static final int intro_16=0x7f02001a;
        public static final int intro_17=0x7f02001b;
        public static final int intro_18=0x7f02001c;
        public static final int intro_19=0x7f02001d;
        public static final int intro_20=0x7f02001e;
        public static final int intro_21=0x7f02001f;
        public static final int intro_22=0x7f020020;
        public static final int mail_button_01=0x7f020021;
        public static final int mail_button_02=0x7f020022;
        public static final int main_background=0x7f020023;
        public static final int more_app_background=0x7f020024;
        public static final int more_background=0x7f020025;
        public static final int more_button_01=0x7f020026;
        public static final int more_button_02=0x7f020027;
        public static final int noimages=0x7f020028;
        public static final int setup_icon_01=0x7f020029;
        public static final int text=0x7f02002a;
    }
    public static final class id {
        public static final int LinearLayout01=0x7f070001;
        public static final int admobView=0x7f070000;
        public static final int adview=0x7f07000a;
        public static final int icon=0x7f070006;
        public static final int imglocale=0x7f070004;
        public static final int label=0x7f070007;
        public static final int main_iv_animation=0x7f070002;
        public static final int main_linear01=0x7f070003;
        public static final int menu_settings=0x7f07000b;
        public static final int more_linear01=0x7f070005;
        public static final int newslabel=0x7f070008;
        public static final int timelabel=0x7f070009;
    }
    public static final class layout {
        public static final int admob=0x7f030000;
        public static final int list_main=0x7f030001;
        public static final int logo_main=0x7f030002;
        public static final int main=0x7f030003;
        public static final int more=0x7f030004;
        public static final int row2=0x7f030005;
        public static final int tab=0x7f030006;
    }
    public static final class menu {
        public static final int tab=0x7f060000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int dialog_alert=0x7f040001;
        public static final int dialog_alert_msg=0x7f040002;
        public static final int dialog_cancel=0x7f040004;
        public static final int dialog_ok=0x7f040003;
    }
    public static final class style {
        public static final int AppTheme=0x7f050000;
    }
}
