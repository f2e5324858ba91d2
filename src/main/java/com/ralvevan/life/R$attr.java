package com.ralvevan.life;

/**
 * Attribute IDs sit in the 0x7f01xxxx block and are not in name order, so a styleable array
 * indexes them by its own position and a neighbouring value cannot be inferred.
 */
public final class R$attr {
    public static final int comment_arraw_down_bg=0x7f01001f;
    public static final int comment_arraw_up_bg=0x7f010020;
    public static final int comment_bar_comment_num_color=0x7f01001d;
    public static final int comment_bar_comment_tips_color=0x7f01001e;
    /**
     * This and the drawable attributes below belong to the comment bar, so a layout sets them per
     * instance on that view.
     */
    public static final int comment_bar_has_download_btn=0x7f010024;
    /** refresh drawable for refresh button
     */
    public static final int comment_bar_refresh_comment_src=0x7f010021;
    /** share drawable for share button
     */
    public static final int comment_bar_share_src=0x7f010023;
    public static final int comment_bar_title_bg=0x7f01001c;
    /** write comment drawable for write comment btn
     */
    public static final int comment_bar_write_comment_src=0x7f010022;
    /**
     * The has_* flags are separate attributes, one per optional section, read from the same view
     * declaration.
     */
    public static final int has_banner=0x7f010018;
    public static final int has_divider=0x7f01001a;
    public static final int has_footer=0x7f010017;
    public static final int has_footer_list=0x7f010014;
    public static final int has_header=0x7f010015;
    public static final int has_header_list=0x7f010013;
    public static final int has_header_writeemail=0x7f010016;
    public static final int has_scrollbar=0x7f010019;
    public static final int image_icon=0x7f010025;
    /** The drawable to use as the background of the Adapter View.
     */
    public static final int ptrAdapterViewBackground=0x7f010010;
    /** The Animation Style to use when the PullToRefresh loads
     */
    public static final int ptrAnimationStyle=0x7f01000c;
    /** The Drawable to use for the Pull to Refresh Widget
     */
    public static final int ptrDrawable=0x7f010006;
    /** The Drawable to use for the Pull to Refresh Widget when at the bottom
     */
    public static final int ptrDrawableBottom=0x7f010012;
    /** The Drawable to use for the Pull to Refresh Widget when its at the end
     */
    public static final int ptrDrawableEnd=0x7f010008;
    /** The Drawable to use for the Pull to Refresh Widget when its at the start
     */
    public static final int ptrDrawableStart=0x7f010007;
    /** The Drawable to use for the Pull to Refresh Widget when at the top
     */
    public static final int ptrDrawableTop=0x7f010011;
    /** The Background to use for the Header Background
     */
    public static final int ptrHeaderBackground=0x7f010001;
    /** Text Color of Sub Header
     */
    public static final int ptrHeaderSubTextColor=0x7f010003;
    /** Text Color of Header
     */
    public static final int ptrHeaderTextColor=0x7f010002;
    /**
     * The ptr* attributes configure the Pull to Refresh widget; ptrMode picks its direction and
     * the drawable entries give per-side overrides.
     */
    public static final int ptrListViewExtrasEnabled=0x7f01000e;
    /** The Mode that the Pull-To-Refresh should operate in.
     */
    public static final int ptrMode=0x7f010004;
    /** Whether Android's built-in Over Scroll should be utilised for Pull-To-Refresh.
     */
    public static final int ptrOverScroll=0x7f010009;
    /** The Background that will be used for the Root View of the Pull-to-Refresh
           View.
     */
    public static final int ptrRefreshableViewBackground=0x7f010000;
    /** Whether the Drawable should be continually rotated as you pull.
     */
    public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
    /**
     * This flag and ptrShowIndicator have no doc text, so their meaning rests with the widget code
     * that reads them.
     */
    public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
    public static final int ptrShowIndicator=0x7f010005;
    /** Text Appearance of Sub Header
     */
    public static final int ptrSubHeaderTextAppearance=0x7f01000b;
    /** Text Appearance of Header
     */
    public static final int ptrHeaderTextAppearance=0x7f01000a;
    /**
     * Short generic names such as src and state share the one attribute namespace, so a second
     * declaration with the same name would conflict.
     */
    public static final int show_comment_opt=0x7f010027;
    public static final int src=0x7f01001b;
    /**
     * The textColor* attributes are theme-level defaults, so a view that sets its own color takes
     * precedence over them.
     */
    public static final int state=0x7f010026;
    /** Default color of text selection highlight
     */
    public static final int textColorHighlight=0x7f010029;
    /** Default color of hint text
     */
    public static final int textColorHint=0x7f01002a;
    /** Default color of link text
     */
    public static final int textColorLink=0x7f01002b;
    /** Default color of text
     */
    public static final int textColorPrimary=0x7f010028;
}
