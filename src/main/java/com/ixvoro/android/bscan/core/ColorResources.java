/*
 * Exposes color resource identifiers as int constants grouped in the nested Color2 class, read
 * statically with no instance needed. Every field but one is a compile-time constant; colorPrimary
 * alone gets its value during class initialization, which changes how its readers see edits. Names
 * run in alphabetical order and values rise strictly with them, so each identifier is distinct.
 */
package com.ixvoro.android.bscan.core;

/**
 * 颜色资源 ID 常量。
 */
public final class ColorResources {
	/**
	 * Holds every identifier and has no methods; all fields are public static final ints, so
	 * callers read them as Color2.name without creating objects.
	 */
	public static final class Color2 {
		/**
		 * A field set from a literal, like this one, is a constant variable. javac copies its
		 * value into each class that reads it, so editing it here leaves already compiled readers
		 * with the old number until they are rebuilt. Reading such a field does not by itself
		 * initialize Color2, and these fields can serve as switch case labels. Names ending in
		 * _dark and _light mostly come in pairs whose values differ by one, as 0x7f060005 and
		 * 0x7f060006 here.
		 */
		public static final int abc_background_cache_hint_selector_material_dark = 0x7f060005;
		public static final int abc_background_cache_hint_selector_material_light = 0x7f060006;
		public static final int abc_btn_colored_borderless_text_material = 0x7f060007;
		public static final int abc_btn_colored_text_material = 0x7f060008;
		public static final int abc_color_highlight_material = 0x7f060009;
		public static final int abc_hint_foreground_material_dark = 0x7f06000a;
		public static final int abc_hint_foreground_material_light = 0x7f06000b;
		public static final int abc_input_method_navigation_guard = 0x7f06000c;
		public static final int abc_primary_text_disable_only_material_dark = 0x7f06000d;
		public static final int abc_primary_text_disable_only_material_light = 0x7f06000e;
		public static final int abc_primary_text_material_dark = 0x7f06000f;
		public static final int abc_primary_text_material_light = 0x7f060010;
		public static final int abc_search_url_text = 0x7f060011;
		public static final int abc_search_url_text_normal = 0x7f060012;
		public static final int abc_search_url_text_pressed = 0x7f060013;
		public static final int abc_search_url_text_selected = 0x7f060014;
		public static final int abc_secondary_text_material_dark = 0x7f060015;
		public static final int abc_secondary_text_material_light = 0x7f060016;
		public static final int abc_tint_btn_checkable = 0x7f060017;
		public static final int abc_tint_default = 0x7f060018;
		public static final int abc_tint_edittext = 0x7f060019;
		public static final int abc_tint_seek_thumb = 0x7f06001a;
		public static final int abc_tint_spinner = 0x7f06001b;
		public static final int abc_tint_switch_track = 0x7f06001c;
		public static final int accent_material_dark = 0x7f06001d;
		public static final int accent_material_light = 0x7f06001e;
		/**
		 * The value 0x7f060020 follows 0x7f06001e, so the rising order allows gaps; values need
		 * not be consecutive.
		 */
		public static final int background_floating_material_dark = 0x7f060020;
		public static final int background_floating_material_light = 0x7f060021;
		public static final int background_material_dark = 0x7f060023;
		public static final int background_material_light = 0x7f060024;
		public static final int bright_foreground_disabled_material_dark = 0x7f060029;
		public static final int bright_foreground_disabled_material_light = 0x7f06002a;
		public static final int bright_foreground_inverse_material_dark = 0x7f06002b;
		public static final int bright_foreground_inverse_material_light = 0x7f06002c;
		public static final int bright_foreground_material_dark = 0x7f06002d;
		public static final int bright_foreground_material_light = 0x7f06002e;
		public static final int button_material_dark = 0x7f06003c;
		public static final int button_material_light = 0x7f06003d;
		public static final int cardview_dark_background = 0x7f06008e;
		public static final int cardview_light_background = 0x7f06008f;
		public static final int cardview_shadow_end_color = 0x7f060090;
		public static final int cardview_shadow_start_color = 0x7f060091;
		/**
		 * Declared with no initializer, so it is a blank final rather than a constant. Readers
		 * fetch it at run time, the first read triggers Color2's static initializer, and a changed
		 * value reaches them without recompiling, but it cannot be a switch case label. The
		 * compiler requires exactly one assignment in a static initializer, so dropping or
		 * doubling it fails compilation. Its value 0x7f060097 falls between
		 * cardview_shadow_start_color at 0x7f060091 and design_bottom_navigation_shadow_color at
		 * 0x7f0600ac, which keeps the rising order.
		 */
		public static final int colorPrimary;
		public static final int design_bottom_navigation_shadow_color = 0x7f0600ac;
		public static final int design_error = 0x7f0600ad;
		public static final int design_fab_shadow_end_color = 0x7f0600ae;
		public static final int design_fab_shadow_mid_color = 0x7f0600af;
		public static final int design_fab_shadow_start_color = 0x7f0600b0;
		public static final int design_fab_stroke_end_inner_color = 0x7f0600b1;
		public static final int design_fab_stroke_end_outer_color = 0x7f0600b2;
		public static final int design_fab_stroke_top_inner_color = 0x7f0600b3;
		public static final int design_fab_stroke_top_outer_color = 0x7f0600b4;
		public static final int design_snackbar_background_color = 0x7f0600b5;
		public static final int design_tint_password_toggle = 0x7f0600b6;
		public static final int dim_foreground_disabled_material_dark = 0x7f0600b7;
		public static final int dim_foreground_disabled_material_light = 0x7f0600b8;
		public static final int dim_foreground_material_dark = 0x7f0600b9;
		public static final int dim_foreground_material_light = 0x7f0600ba;
		public static final int error_color_material = 0x7f0600d5;
		public static final int foreground_material_dark = 0x7f0600db;
		public static final int foreground_material_light = 0x7f0600dc;
		public static final int highlighted_text_material_dark = 0x7f0600e6;
		public static final int highlighted_text_material_light = 0x7f0600e7;
		public static final int material_blue_grey_800 = 0x7f0600f3;
		public static final int material_blue_grey_900 = 0x7f0600f4;
		public static final int material_blue_grey_950 = 0x7f0600f5;
		public static final int material_deep_teal_200 = 0x7f0600f6;
		public static final int material_deep_teal_500 = 0x7f0600f7;
		public static final int material_grey_100 = 0x7f0600f8;
		public static final int material_grey_300 = 0x7f0600f9;
		public static final int material_grey_50 = 0x7f0600fa;
		public static final int material_grey_600 = 0x7f0600fb;
		public static final int material_grey_800 = 0x7f0600fc;
		public static final int material_grey_850 = 0x7f0600fd;
		public static final int material_grey_900 = 0x7f0600fe;
		public static final int notification_action_color_filter = 0x7f060105;
		public static final int notification_icon_bg_color = 0x7f060106;
		public static final int notification_material_background_media_default_color = 0x7f060107;
		public static final int primary_dark_material_dark = 0x7f060116;
		public static final int primary_dark_material_light = 0x7f060117;
		public static final int primary_material_dark = 0x7f060118;
		public static final int primary_material_light = 0x7f060119;
		public static final int primary_text_default_material_dark = 0x7f06011a;
		public static final int primary_text_default_material_light = 0x7f06011b;
		public static final int primary_text_disabled_material_dark = 0x7f06011c;
		public static final int primary_text_disabled_material_light = 0x7f06011d;
		public static final int ripple_material_dark = 0x7f060128;
		public static final int ripple_material_light = 0x7f060129;
		public static final int secondary_text_default_material_dark = 0x7f060130;
		public static final int secondary_text_default_material_light = 0x7f060131;
		public static final int secondary_text_disabled_material_dark = 0x7f060132;
		public static final int secondary_text_disabled_material_light = 0x7f060133;
		public static final int switch_thumb_disabled_material_dark = 0x7f06013d;
		public static final int switch_thumb_disabled_material_light = 0x7f06013e;
		public static final int switch_thumb_material_dark = 0x7f06013f;
		public static final int switch_thumb_material_light = 0x7f060140;
		public static final int switch_thumb_normal_material_dark = 0x7f060141;
		public static final int switch_thumb_normal_material_light = 0x7f060142;
		public static final int tooltip_background_dark = 0x7f060148;
		/**
		 * This is the last name alphabetically and holds the highest value, 0x7f060149; an entry
		 * placed after it would need a larger value to keep the rising order.
		 */
		public static final int tooltip_background_light = 0x7f060149;

		static {
			// Runs once when Color2 is initialized; code outside the class never sees colorPrimary
			// unset, because its first read triggers this block.
			colorPrimary = 0x7f060097;
		}
	}
}
