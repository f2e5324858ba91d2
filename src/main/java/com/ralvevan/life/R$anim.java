/*
 * Gives each animation resource a fixed int id that Android resource calls such as
 * AnimationUtils.loadAnimation(context, id) accept in place of a name. Every value has top byte
 * 0x7f and second byte 0x04, and the low 16 bits rise by one per field in declaration order. So
 * bar_to_left_in is entry 0x0000, and push_left_in at 0x7f04000e is entry 14. Code should use the
 * field, not the number, because sibling classes reuse the same low bits under a different second
 * byte.
 */
package com.ralvevan.life;

public final class R$anim {
    public static final int bar_to_left_in=0x7f040000;
    public static final int bar_to_left_out=0x7f040001;
    public static final int bar_to_right_in=0x7f040002;
    public static final int bar_to_right_out=0x7f040003;
    public static final int cycle_7=0x7f040004;
    public static final int fade_in=0x7f040005;
    public static final int fade_out=0x7f040006;
    public static final int popup_bottom_enter=0x7f040007;
    public static final int popup_bottom_exit=0x7f040008;
    public static final int popup_enter=0x7f040009;
    public static final int popup_exit=0x7f04000a;
    public static final int push_bottom_out=0x7f04000b;
    public static final int push_down_in=0x7f04000c;
    public static final int push_down_out=0x7f04000d;
    public static final int push_left_in=0x7f04000e;
    public static final int push_left_out=0x7f04000f;
    public static final int push_right_in=0x7f040010;
    public static final int push_right_out=0x7f040011;
    public static final int push_top_in=0x7f040012;
    public static final int push_top_out=0x7f040013;
    public static final int push_up_in=0x7f040014;
    public static final int shake=0x7f040015;
    public static final int slide_down_in=0x7f040016;
    public static final int slide_in_from_bottom=0x7f040017;
    public static final int slide_in_from_top=0x7f040018;
    public static final int slide_left_in=0x7f040019;
    public static final int slide_left_out=0x7f04001a;
    public static final int slide_out_to_bottom=0x7f04001b;
    public static final int slide_out_to_top=0x7f04001c;
    public static final int slide_right_in=0x7f04001d;
    public static final int slide_right_out=0x7f04001e;
    public static final int slide_up_out=0x7f04001f;
    public static final int titlebar_refresh_animation=0x7f040020;
    public static final int umeng_fb_slide_in_from_left=0x7f040021;
    public static final int umeng_fb_slide_in_from_right=0x7f040022;
    public static final int umeng_fb_slide_out_from_left=0x7f040023;
    public static final int umeng_fb_slide_out_from_right=0x7f040024;
    /**
     * Highest id in the class. 0x7f040025 minus 0x7f040000 is 37, so the 38 fields hold entries 0
     * to 37 with no value shared.
     */
    public static final int up_one_anim=0x7f040025;
}
