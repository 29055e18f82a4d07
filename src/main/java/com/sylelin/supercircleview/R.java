package com.sylelin.supercircleview;

public final class R {

    public static final class styleable {
        public static final int CircleImageView_civ_border_color = 0;
        public static final int CircleImageView_civ_border_overlay = 1;
        public static final int CircleImageView_civ_border_width = 2;
        public static final int CircleImageView_civ_circle_background_color = 3;
        public static final int CircleImageView_civ_fill_color = 4;
        public static final int[] CircleImageView = {2130837585, 2130837586, 2130837587, 2130837588, 2130837589};
        public static final int SuperCircleView_circle_color = 0;
        public static final int SuperCircleView_is_show_select = 1;
        public static final int SuperCircleView_max_circle_color = 2;
        public static final int SuperCircleView_min_circle_radio = 3;
        public static final int SuperCircleView_ring_color_select = 4;
        public static final int SuperCircleView_ring_normal_color = 5;
        public static final int SuperCircleView_ring_width = 6;
        public static final int SuperCircleView_selec_angle = 7;
        public static final int SuperCircleView_select = 8;
        public static final int[] SuperCircleView = {2130837584, 2130837708, 2130837792, 2130837794, 2130837863, 2130837864, 2130837865, 2130837885, 2130837886};
    }

    public static final class attr {
        public static final int circle_color = 2130837584;
        public static final int civ_border_color = 2130837585;
        public static final int civ_border_overlay = 2130837586;
        public static final int civ_border_width = 2130837587;
        public static final int civ_circle_background_color = 2130837588;
        public static final int is_show_select = 2130837708;
        public static final int max_circle_color = 2130837792;
        public static final int min_circle_radio = 2130837794;
        public static final int ring_color_select = 2130837863;
        public static final int ring_normal_color = 2130837864;
        public static final int ring_width = 2130837865;
        public static final int selec_angle = 2130837885;
        public static final int select = 2130837886;
    }

    public static final class color {
        public static final int colorAccent = 2130968635;
        public static final int colorPrimary = 2130968636;
        public static final int colorPrimaryDark = 2130968637;
        public static final int huise = 2130968653;
        public static final int huise2 = 2130968654;
        public static final int white = 2130968754;
    }

    public static final class drawable {
        public static final int ic_water_icon_bg = 2131099808;
    }

    public static final class id {
        public static final int tv_water = 2131165740;
    }

    public static final class layout {
        public static final int water_item = 2131296405;
    }

    public static final class string {
        public static final int app_name = 2131427367;
        public static final int isUp = 2131427429;
        public static final int original_y = 2131427433;
        public static final int spd = 2131427435;
        public static final int type = 2131427480;
    }

    public static final class style {
        public static final int AppTheme = 2131492871;
    }
}
