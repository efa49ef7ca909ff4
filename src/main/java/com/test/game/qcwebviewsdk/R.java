package com.test.game.qcwebviewsdk;

public final class R
{
    private R()
    {
    }

    public static final class dimen
    {
        public static final int dp0 = 2130903040;

        public static final int dp1 = 2130903041;

        public static final int dp10 = 2130903042;

        public static final int dp123 = 2130903043;

        public static final int dp130 = 2130903044;

        public static final int dp145 = 2130903045;

        public static final int dp152 = 2130903046;

        public static final int dp159 = 2130903047;

        public static final int dp176 = 2130903048;

        public static final int dp18 = 2130903049;

        public static final int dp189 = 2130903050;

        public static final int dp19 = 2130903051;

        public static final int dp210 = 2130903052;

        public static final int dp22 = 2130903053;

        public static final int dp221 = 2130903054;

        public static final int dp231 = 2130903055;

        public static final int dp240 = 2130903056;

        public static final int dp25 = 2130903057;

        public static final int dp250 = 2130903058;

        public static final int dp258 = 2130903059;

        public static final int dp26 = 2130903060;

        public static final int dp30 = 2130903061;

        public static final int dp310 = 2130903062;

        public static final int dp40 = 2130903063;

        public static final int dp42 = 2130903064;

        public static final int dp47 = 2130903065;

        public static final int dp5_5 = 2130903066;

        public static final int dp50 = 2130903067;

        public static final int dp51 = 2130903068;

        public static final int dp60 = 2130903069;

        public static final int dp75 = 2130903070;

        public static final int dp78 = 2130903071;

        public static final int dp8 = 2130903072;

        public static final int dp83 = 2130903073;

        public static final int sp15 = 2130903524;

        private dimen()
        {
        }
    }

    public static final class drawable
    {
        public static final int accelerate = 2130968577;

        public static final int moderate = 2130968595;

        public static final int qc_progress_drawable = 2130968598;

        public static final int qc_rounded_corners = 2130968599;

        public static final int qc_thumb_drawable = 2130968600;

        public static final int restoration = 2130968601;

        public static final int setting = 2130968620;

        public static final int speed = 2130968621;

        public static final int thumb = 2130968624;

        private drawable()
        {
        }
    }

    public static final class id
    {
        public static final int altSlider = 2131034113;

        public static final int altView = 2131034114;

        public static final int floatView = 2131034137;

        public static final int leftButton = 2131034148;

        public static final int restorationBg = 2131034169;

        public static final int restorationButton = 2131034170;

        public static final int restorationTitle = 2131034171;

        public static final int rightButton = 2131034172;

        public static final int settingBg = 2131034278;

        public static final int settingButton = 2131034279;

        public static final int settingTitle = 2131034280;

        public static final int sliderTitle = 2131034281;

        public static final int textView = 2131034282;

        private id()
        {
        }
    }

    public static final class layout
    {
        public static final int qc_float_view = 2131165190;

        private layout()
        {
        }
    }

    public static final class string
    {
        public static final int qc_float_more_title = 2131296258;

        public static final int qc_float_setting_restoration = 2131296259;

        public static final int qc_float_setting_title = 2131296260;

        public static final int qc_float_title = 2131296261;

        private string()
        {
        }
    }
}
