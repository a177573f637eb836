package com.cyrifen.function.im;

public final class R {
    public static final class string {
        public static final int app_name = 2131296321;
        public static final int rc_init_failed = 2131296870;
        public static final int rc_notification_new_msg = 2131296871;
        public static final int rc_notification_new_plural_msg = 2131296872;
        public static final int rc_notification_ticker_text = 2131296873;
        public static final int rc_quit_custom_service = 2131296874;
    }

    public static final class integer {
        public static final int rc_audio_encoding_bit_rate = 2131558408;
        public static final int rc_image_quality = 2131558409;
        public static final int rc_image_size = 2131558410;
    }

    public static final class bool {
        public static final int rc_read_receipt = 2131492869;
        public static final int rc_typing_status = 2131492870;
    }
}
