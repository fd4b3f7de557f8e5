package com.mellaria.android.apps.keyboard.themes.gingerbread;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int key_foreground=0x7f030000;
        public static final int key_secondary_foreground=0x7f030002;
        public static final int key_secondary_shadow=0x7f030003;
        public static final int key_shadow=0x7f030001;
    }
    public static final class dimen {
        public static final int key_preview_offset=0x7f040000;
    }
    public static final class drawable {
        public static final int btn_keyboard_key=0x7f020000;
        public static final int btn_keyboard_key_dark_normal=0x7f020001;
        public static final int btn_keyboard_key_dark_normal_off=0x7f020002;
        public static final int btn_keyboard_key_dark_normal_on=0x7f020003;
        public static final int btn_keyboard_key_dark_pressed=0x7f020004;
        public static final int btn_keyboard_key_dark_pressed_off=0x7f020005;
        public static final int btn_keyboard_key_dark_pressed_on=0x7f020006;
        public static final int btn_keyboard_key_light_normal=0x7f020007;
        public static final int btn_keyboard_key_light_pressed=0x7f020008;
        public static final int key_background=0x7f020009;
        public static final int keyboard_background=0x7f02000a;
        public static final int keyboard_key_feedback=0x7f02000b;
        public static final int keyboard_key_feedback_background=0x7f02000c;
        public static final int keyboard_key_feedback_more_background=0x7f02000d;
        public static final int sym_keyboard_delete=0x7f02000e;
        public static final int sym_keyboard_feedback_delete=0x7f02000f;
        public static final int sym_keyboard_feedback_return=0x7f020010;
        public static final int sym_keyboard_feedback_search=0x7f020011;
        public static final int sym_keyboard_feedback_shift=0x7f020012;
        public static final int sym_keyboard_feedback_shift_locked=0x7f020013;
        public static final int sym_keyboard_feedback_space=0x7f020014;
        public static final int sym_keyboard_return=0x7f020015;
        public static final int sym_keyboard_search=0x7f020016;
        public static final int sym_keyboard_shift=0x7f020017;
        public static final int sym_keyboard_shift_locked=0x7f020018;
        public static final int sym_keyboard_space=0x7f020019;
    }
}
