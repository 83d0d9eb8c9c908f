package com.huawei.hms.mlsdk.livenessdetection;

/**
 * R file
 */
public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int liveness_detection_frame = 2131231186;
        public static final int ic_back = 2131231056;

        private drawable() {
        }
    }

    public static final class string {
        public static final int mlkit_liveness_detect_tips = 2131820933;
        public static final int mlkit_liveness_detect_name = 2131820932;
        public static final int app_name = 2131820647;

        private string() {
        }
    }

    public static final class layout {
        public static final int mlkit_liveness_detection_layout = 2131493177;

        private layout() {
        }
    }

    public static final class color {
        public static final int mlkit_liveness_frame_color = 2131099937;
        public static final int mlkit_liveness__text_color_white = 2131099936;
        private color() {
        }
    }

    public static final class id {
        public static final int mlkit_liveness_decode = 2131296952;
        public static final int mlkit_liveness_quit = 2131296957;
        public static final int mlkit_liveness_restart_preview = 2131296959;
        public static final int imageview_scanbg = 2131296649;
        public static final int mlkit_camera_picture_ha_begin = 2131296947;
        public static final int mlkit_camera_auto_focus = 2131296945;
        public static final int mlkit_camera_preview_ha_begin = 2131296949;
        public static final int bg = 2131296391;
        public static final int mlkit_camera_preview_ha_end = 2131296950;
        public static final int mlkit_camera_ha_quit = 2131296946;
        public static final int mlkit_liveness_decode_succeeded = 2131296956;
        public static final int IDpreview_view = 2131296269;
        public static final int tool_bar = 2131297392;
        public static final int mlkit_liveness_rec_failed = 2131296958;
        public static final int mlkit_liveness_auto_focus = 2131296951;
        public static final int img_back = 2131296651;
        public static final int fl_id = 2131296572;
        public static final int mlkit_camera_picture_ha_end = 2131296948;
        public static final int mlkit_liveness_decode_low_power = 2131296955;
        public static final int mlkit_liveness_decode_failed = 2131296954;
        public static final int mlkit_liveness_decode_face_ok = 2131296953;
        public static final int preview_container = 2131297080;

        private id() {
        }
    }

}
