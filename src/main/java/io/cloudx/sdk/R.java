package io.cloudx.sdk;

public final class R {
    private R() {
    }

    public static final class bool {

        public static int isTablet=0x7f050008;

        private bool() {
        }
    }

    public static final class id {

        public static int cloudx_native_image_asset_uri=0x7f0a01b7;

        public static int cloudx_nib_body=0x7f0a01b8;

        public static int cloudx_nib_cta=0x7f0a01b9;

        public static int cloudx_nib_icon=0x7f0a01ba;

        public static int cloudx_nib_media=0x7f0a01bb;

        public static int cloudx_nib_options=0x7f0a01bc;

        public static int cloudx_nib_title=0x7f0a01bd;

        private id() {
        }
    }

    public static final class layout {

        public static int cloudx_native_in_banner_compact=0x7f0d00f8;

        public static int cloudx_native_in_banner_compact_visible_media=0x7f0d00f9;
        public static int cloudx_native_in_banner_mrec=0x7f0d00fa;

        private layout() {
        }
    }

}
