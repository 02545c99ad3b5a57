package com.meldelia.wuhujiang;

public final class R {
    private R() {
    }

    public static final class style {
        private style() {
        }

        public static final int CropButton = 2131361792;
    }

    public static final class string {
        private string() {
        }

        public static final int cancel = 2131296259;
        public static final int no_storage_card = 2131296263;
        public static final int not_enough_space = 2131296264;
        public static final int preparing_card = 2131296265;
        public static final int save = 2131296266;
        public static final int saving_image = 2131296267;
    }

    public static final class layout {
        private layout() {
        }

        public static final int cropimage = 2131165184;
        public static final int main = 2131165185;
        public static final int notification = 2131165186;
    }

    public static final class id {
        private id() {
        }

        public static final int discard = 2131034129;
        public static final int image = 2131034138;
        public static final int imageView = 2131034139;
        public static final int progress_horizontal = 2131034151;
        public static final int rotateLeft = 2131034155;
        public static final int rotateRight = 2131034156;
        public static final int save = 2131034157;
        public static final int text = 2131034163;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int btn_crop_operator = 2130968576;
        public static final int btn_crop_pressed = 2130968577;
        public static final int camera_crop_height = 2130968578;
        public static final int camera_crop_width = 2130968579;
        public static final int ic_rotate_left = 2130968580;
        public static final int ic_rotate_right = 2130968581;
        public static final int icon = 2130968582;
        public static final int img_tiaoguo_word = 2130968583;
        public static final int indicator_autocrop = 2130968584;
        public static final int selector_crop_button = 2130968597;
    }
}
