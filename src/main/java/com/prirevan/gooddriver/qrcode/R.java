package com.prirevan.gooddriver.qrcode;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int auto_focus = 2131230800;
        public static final int capture_back_ib = 2131230822;
        public static final int decode = 2131230918;
        public static final int decode_failed = 2131230919;
        public static final int decode_succeeded = 2131230920;
        public static final int encode_failed = 2131230993;
        public static final int encode_succeeded = 2131230994;
        public static final int launch_product_query = 2131231065;
        public static final int quit = 2131231248;
        public static final int restart_preview = 2131231263;
        public static final int return_scan_result = 2131231264;
        public static final int scanner_view = 2131231318;
        public static final int search_book_contents_failed = 2131231329;
        public static final int search_book_contents_succeeded = 2131231330;
        public static final int viewfinder_content = 2131231672;

        private id() {
        }
    }

    public static final class drawable {
        public static final int back = 2131165301;

        private drawable() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2131034179;
        public static final int colorPrimary = 2131034180;
        public static final int colorPrimaryDark = 2131034181;
        public static final int corner_color = 2131034243;
        public static final int laser_color = 2131034268;
        public static final int result_point_color = 2131034304;
        public static final int result_view = 2131034305;
        public static final int viewfinder_frame = 2131034324;
        public static final int viewfinder_mask = 2131034325;

        private color() {
        }
    }

    public static final class layout {
        public static final int activity_capture = 2131361821;

        private layout() {
        }
    }

    public static final class string {
        public static final int scan_device_prompt = 2131558464;

        private string() {
        }
    }

    public static final class raw {
        public static final int beep = 2131492864;

        private raw() {
        }
    }

    public static final class styleable {
        public static final int ViewfinderView_corner_color = 0;
        public static final int ViewfinderView_frame_color = 1;
        public static final int ViewfinderView_label_text = 2;
        public static final int ViewfinderView_label_text_color = 3;
        public static final int ViewfinderView_label_text_size = 4;
        public static final int ViewfinderView_laser_color = 5;
        public static final int ViewfinderView_mask_color = 6;
        public static final int ViewfinderView_result_color = 7;
        public static final int ViewfinderView_result_point_color = 8;
        public static final int[] ViewfinderView = {2130903166, 2130903219, 2130903253, 2130903254, 2130903255, 2130903256, 2130903334, 2130903378, 2130903379};

        private styleable() {
        }
    }

    public static final class attr {
        public static final int corner_color = 2130903166;
        public static final int frame_color = 2130903219;
        public static final int label_text = 2130903253;
        public static final int label_text_color = 2130903254;
        public static final int label_text_size = 2130903255;
        public static final int laser_color = 2130903256;
        public static final int mask_color = 2130903334;
        public static final int result_color = 2130903378;
        public static final int result_point_color = 2130903379;

        private attr() {
        }
    }
}
