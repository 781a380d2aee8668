/*
 * Holds fixed integer identifiers, grouped by kind into five nested holder classes for colors,
 * drawables, layouts, menus and views, so other code can name an entry by field instead of by raw
 * number. The holders have no methods and share no state; each is just a set of public static
 * final int fields read directly. Most fields are compile-time constants whose values are copied
 * into any class that reads them. A few are blank finals assigned in a static block, so reading
 * one of those initializes its holder class and gets the value at run time. Within every holder
 * the values rise in declaration order, and the five value ranges do not overlap.
 */
package com.ixvoro.android.number;

/**
 * Outer container only: it declares no fields of its own, and each nested holder is initialized
 * separately, so touching one holder never runs another holder's static block.
 */
public final class ResourceIds {

    /**
     * Color entries span 2131099653 to 2131099999. Values are not dense: accent_material_light is
     * 2131099678 and background_floating_material_dark is 2131099680, so 2131099679 is absent from
     * this holder. A new entry must not reuse any value already present here.
     */
    public static final class ColorIds {
        /**
         * The abc_ prefixed entries form one unbroken run, one apart from 2131099653 to
         * 2131099676, which makes 24 entries. Where a dark and a light variant share a name, the
         * dark one is listed first and is one lower, e.g. 2131099653 then 2131099654.
         */
        public static final int abc_background_cache_hint_selector_material_dark = 2131099653;
        public static final int abc_background_cache_hint_selector_material_light = 2131099654;
        public static final int abc_btn_colored_borderless_text_material = 2131099655;
        public static final int abc_btn_colored_text_material = 2131099656;
        public static final int abc_color_highlight_material = 2131099657;
        public static final int abc_hint_foreground_material_dark = 2131099658;
        public static final int abc_hint_foreground_material_light = 2131099659;
        public static final int abc_input_method_navigation_guard = 2131099660;
        public static final int abc_primary_text_disable_only_material_dark = 2131099661;
        public static final int abc_primary_text_disable_only_material_light = 2131099662;
        public static final int abc_primary_text_material_dark = 2131099663;
        public static final int abc_primary_text_material_light = 2131099664;
        public static final int abc_search_url_text = 2131099665;
        public static final int abc_search_url_text_normal = 2131099666;
        public static final int abc_search_url_text_pressed = 2131099667;
        public static final int abc_search_url_text_selected = 2131099668;
        public static final int abc_secondary_text_material_dark = 2131099669;
        public static final int abc_secondary_text_material_light = 2131099670;
        public static final int abc_tint_btn_checkable = 2131099671;
        public static final int abc_tint_default = 2131099672;
        public static final int abc_tint_edittext = 2131099673;
        public static final int abc_tint_seek_thumb = 2131099674;
        public static final int abc_tint_spinner = 2131099675;
        public static final int abc_tint_switch_track = 2131099676;
        /**
         * The same dark-then-light pairing holds for every _dark/_light pair after the abc_ run,
         * e.g. accent_material_dark 2131099677 then accent_material_light 2131099678. Nothing in
         * the field list enforces this; it holds only because each value was written that way.
         */
        public static final int accent_material_dark = 2131099677;
        public static final int accent_material_light = 2131099678;
        public static final int background_floating_material_dark = 2131099680;
        public static final int background_floating_material_light = 2131099681;
        public static final int background_material_dark = 2131099683;
        public static final int background_material_light = 2131099684;
        public static final int bright_foreground_disabled_material_dark = 2131099689;
        public static final int bright_foreground_disabled_material_light = 2131099690;
        public static final int bright_foreground_inverse_material_dark = 2131099691;
        public static final int bright_foreground_inverse_material_light = 2131099692;
        public static final int bright_foreground_material_dark = 2131099693;
        public static final int bright_foreground_material_light = 2131099694;
        public static final int button_material_dark = 2131099708;
        public static final int button_material_light = 2131099709;
        /**
         * colorAccent 2131099798, colorPrimary 2131099799 and colorPrimaryDark 2131099800 are
         * consecutive, even though colorPrimary is assigned separately below.
         */
        public static final int colorAccent = 2131099798;
        /**
         * Declared without an initializer, so it is a blank final rather than a compile-time
         * constant. It is never inlined into readers and cannot serve as a switch case label or
         * annotation value. The static block below must assign it exactly once, or the class fails
         * to compile.
         */
        public static final int colorPrimary;
        public static final int colorPrimaryDark = 2131099800;
        public static final int dim_foreground_disabled_material_dark = 2131099831;
        public static final int dim_foreground_disabled_material_light = 2131099832;
        public static final int dim_foreground_material_dark = 2131099833;
        public static final int dim_foreground_material_light = 2131099834;
        public static final int error_color_material = 2131099861;
        public static final int foreground_material_dark = 2131099867;
        public static final int foreground_material_light = 2131099868;
        public static final int highlighted_text_material_dark = 2131099878;
        public static final int highlighted_text_material_light = 2131099879;
        /**
         * The material_ entries run one apart from 2131099891 to 2131099902. Their order follows
         * the names as text, so material_grey_50 (2131099898) comes after material_grey_300
         * (2131099897).
         */
        public static final int material_blue_grey_800 = 2131099891;
        public static final int material_blue_grey_900 = 2131099892;
        public static final int material_blue_grey_950 = 2131099893;
        public static final int material_deep_teal_200 = 2131099894;
        public static final int material_deep_teal_500 = 2131099895;
        public static final int material_grey_100 = 2131099896;
        public static final int material_grey_300 = 2131099897;
        public static final int material_grey_50 = 2131099898;
        public static final int material_grey_600 = 2131099899;
        public static final int material_grey_800 = 2131099900;
        public static final int material_grey_850 = 2131099901;
        public static final int material_grey_900 = 2131099902;
        /**
         * The three notification_ colors take consecutive values 2131099909 to 2131099911.
         */
        public static final int notification_action_color_filter = 2131099909;
        public static final int notification_icon_bg_color = 2131099910;
        public static final int notification_material_background_media_default_color = 2131099911;
        public static final int primary_dark_material_dark = 2131099926;
        public static final int primary_dark_material_light = 2131099927;
        public static final int primary_material_dark = 2131099928;
        public static final int primary_material_light = 2131099929;
        public static final int primary_text_default_material_dark = 2131099930;
        public static final int primary_text_default_material_light = 2131099931;
        public static final int primary_text_disabled_material_dark = 2131099932;
        public static final int primary_text_disabled_material_light = 2131099933;
        public static final int ripple_material_dark = 2131099944;
        public static final int ripple_material_light = 2131099945;
        public static final int secondary_text_default_material_dark = 2131099952;
        public static final int secondary_text_default_material_light = 2131099953;
        public static final int secondary_text_disabled_material_dark = 2131099954;
        public static final int secondary_text_disabled_material_light = 2131099955;
        public static final int switch_thumb_disabled_material_dark = 2131099965;
        public static final int switch_thumb_disabled_material_light = 2131099966;
        public static final int switch_thumb_material_dark = 2131099967;
        public static final int switch_thumb_material_light = 2131099968;
        public static final int switch_thumb_normal_material_dark = 2131099969;
        public static final int switch_thumb_normal_material_light = 2131099970;
        public static final int tooltip_background_dark = 2131099976;
        public static final int tooltip_background_light = 2131099977;
        /**
         * white, at 2131099999, is the highest color value and closes this holder's range.
         */
        public static final int white = 2131099999;

        static {
            // Runs once when ColorIds is first initialized, for example on the first read of
            // colorPrimary. Reading only the constant fields does not start it, because their
            // values are already copied into the reader. 2131099799 falls between colorAccent and
            // colorPrimaryDark, which keeps the ascending order.
            colorPrimary = 2131099799;
        }
    }

    /**
     * Drawable entries span 2131230730 to 2131231668, above every color value and below every view
     * value.
     */
    public static final class DrawableIds {
        /**
         * The abc_ run from 2131230730 to 2131230812 has no gaps and steps by one: 83 entries in
         * all.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230730;
        public static final int abc_action_bar_item_background_material = 2131230731;
        public static final int abc_btn_borderless_material = 2131230732;
        public static final int abc_btn_check_material = 2131230733;
        public static final int abc_btn_check_to_on_mtrl_000 = 2131230734;
        public static final int abc_btn_check_to_on_mtrl_015 = 2131230735;
        public static final int abc_btn_colored_material = 2131230736;
        public static final int abc_btn_default_mtrl_shape = 2131230737;
        public static final int abc_btn_radio_material = 2131230738;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;
        public static final int abc_cab_background_internal_bg = 2131230743;
        public static final int abc_cab_background_top_material = 2131230744;
        public static final int abc_cab_background_top_mtrl_alpha = 2131230745;
        public static final int abc_control_background_material = 2131230746;
        public static final int abc_dialog_material_background = 2131230747;
        public static final int abc_edit_text_material = 2131230748;
        public static final int abc_ic_ab_back_material = 2131230749;
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;
        public static final int abc_ic_clear_material = 2131230751;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;
        public static final int abc_ic_go_search_api_material = 2131230753;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;
        public static final int abc_ic_menu_overflow_material = 2131230756;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;
        public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;
        public static final int abc_ic_search_api_material = 2131230760;
        public static final int abc_ic_star_black_16dp = 2131230761;
        public static final int abc_ic_star_black_36dp = 2131230762;
        public static final int abc_ic_star_black_48dp = 2131230763;
        public static final int abc_ic_star_half_black_16dp = 2131230764;
        public static final int abc_ic_star_half_black_36dp = 2131230765;
        public static final int abc_ic_star_half_black_48dp = 2131230766;
        public static final int abc_ic_voice_search_api_material = 2131230767;
        public static final int abc_item_background_holo_dark = 2131230768;
        public static final int abc_item_background_holo_light = 2131230769;
        public static final int abc_list_divider_mtrl_alpha = 2131230770;
        public static final int abc_list_focused_holo = 2131230771;
        public static final int abc_list_longpressed_holo = 2131230772;
        public static final int abc_list_pressed_holo_dark = 2131230773;
        public static final int abc_list_pressed_holo_light = 2131230774;
        public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
        public static final int abc_list_selector_background_transition_holo_light = 2131230776;
        public static final int abc_list_selector_disabled_holo_dark = 2131230777;
        public static final int abc_list_selector_disabled_holo_light = 2131230778;
        public static final int abc_list_selector_holo_dark = 2131230779;
        public static final int abc_list_selector_holo_light = 2131230780;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
        public static final int abc_popup_background_mtrl_mult = 2131230782;
        public static final int abc_ratingbar_indicator_material = 2131230783;
        public static final int abc_ratingbar_material = 2131230784;
        public static final int abc_ratingbar_small_material = 2131230785;
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
        public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
        public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
        public static final int abc_seekbar_thumb_material = 2131230791;
        public static final int abc_seekbar_tick_mark_material = 2131230792;
        public static final int abc_seekbar_track_material = 2131230793;
        public static final int abc_spinner_mtrl_am_alpha = 2131230794;
        public static final int abc_spinner_textfield_background_material = 2131230795;
        public static final int abc_switch_thumb_material = 2131230796;
        public static final int abc_switch_track_mtrl_alpha = 2131230797;
        public static final int abc_tab_indicator_material = 2131230798;
        public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
        public static final int abc_text_cursor_material = 2131230800;
        public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;
        public static final int abc_text_select_handle_left_mtrl_light = 2131230802;
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;
        public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;
        public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;
        public static final int abc_text_select_handle_right_mtrl_light = 2131230806;
        public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
        public static final int abc_textfield_default_mtrl_alpha = 2131230808;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
        public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
        public static final int abc_textfield_search_material = 2131230811;
        public static final int abc_vector_test = 2131230812;
        /**
         * capture_light_off and capture_light_on are blank finals, set in the static block below
         * to 2131230967 and 2131230968. These values lie in the gap between abc_vector_test
         * 2131230812 and notification_action_background 2131231509. Like colorPrimary, they are
         * read at run time rather than copied into callers.
         */
        public static final int capture_light_off;
        public static final int capture_light_on;
        /**
         * The notification_ and notify_ entries run one apart from 2131231509 to 2131231520, which
         * makes 12 values.
         */
        public static final int notification_action_background = 2131231509;
        public static final int notification_bg = 2131231510;
        public static final int notification_bg_low = 2131231511;
        public static final int notification_bg_low_normal = 2131231512;
        public static final int notification_bg_low_pressed = 2131231513;
        public static final int notification_bg_normal = 2131231514;
        public static final int notification_bg_normal_pressed = 2131231515;
        public static final int notification_icon_background = 2131231516;
        public static final int notification_template_icon_bg = 2131231517;
        public static final int notification_template_icon_low_bg = 2131231518;
        public static final int notification_tile_bg = 2131231519;
        public static final int notify_panel_notification_icon_bg = 2131231520;
        /**
         * tooltip_frame_dark 2131231667 and tooltip_frame_light 2131231668 close the drawable
         * range, dark first.
         */
        public static final int tooltip_frame_dark = 2131231667;
        public static final int tooltip_frame_light = 2131231668;

        static {
            // Both assignments are required: leaving a blank final unassigned here is a compile
            // error, and so is a second assignment. Assigning off before on keeps the values
            // ascending by one.
            capture_light_off = 2131230967;
            capture_light_on = 2131230968;
        }
    }

    /**
     * Layout entries span 2131427328 to 2131427829, above every view value and below the single
     * menu value.
     */
    public static final class LayoutIds {
        /**
         * The abc_ layouts cover 2131427328 to 2131427353 one apart: 26 entries with no gaps.
         */
        public static final int abc_action_bar_title_item = 2131427328;
        public static final int abc_action_bar_up_container = 2131427329;
        public static final int abc_action_menu_item_layout = 2131427330;
        public static final int abc_action_menu_layout = 2131427331;
        public static final int abc_action_mode_bar = 2131427332;
        public static final int abc_action_mode_close_item_material = 2131427333;
        public static final int abc_activity_chooser_view = 2131427334;
        public static final int abc_activity_chooser_view_list_item = 2131427335;
        public static final int abc_alert_dialog_button_bar_material = 2131427336;
        public static final int abc_alert_dialog_material = 2131427337;
        public static final int abc_alert_dialog_title_material = 2131427338;
        public static final int abc_dialog_title_material = 2131427339;
        public static final int abc_expanded_menu_layout = 2131427340;
        public static final int abc_list_menu_item_checkbox = 2131427341;
        public static final int abc_list_menu_item_icon = 2131427342;
        public static final int abc_list_menu_item_layout = 2131427343;
        public static final int abc_list_menu_item_radio = 2131427344;
        public static final int abc_popup_menu_header_item_layout = 2131427345;
        public static final int abc_popup_menu_item_layout = 2131427346;
        public static final int abc_screen_content_include = 2131427347;
        public static final int abc_screen_simple = 2131427348;
        public static final int abc_screen_simple_overlay_action_mode = 2131427349;
        public static final int abc_screen_toolbar = 2131427350;
        public static final int abc_search_dropdown_item_icons_2line = 2131427351;
        public static final int abc_search_view = 2131427352;
        public static final int abc_select_dialog_material = 2131427353;
        /**
         * The notification_ layouts start at 2131427723. The value 2131427727 is skipped between
         * notification_media_cancel_action and notification_template_big_media, so these values
         * cannot be treated as a dense sequence indexed by offset.
         */
        public static final int notification_action = 2131427723;
        public static final int notification_action_tombstone = 2131427724;
        public static final int notification_media_action = 2131427725;
        public static final int notification_media_cancel_action = 2131427726;
        public static final int notification_template_big_media = 2131427728;
        public static final int notification_template_big_media_custom = 2131427729;
        public static final int notification_template_big_media_narrow = 2131427730;
        public static final int notification_template_big_media_narrow_custom = 2131427731;
        public static final int notification_template_custom_big = 2131427732;
        public static final int notification_template_icon_group = 2131427733;
        public static final int notification_template_lines_media = 2131427734;
        public static final int notification_template_media = 2131427735;
        public static final int notification_template_media_custom = 2131427736;
        public static final int notification_template_part_chronometer = 2131427737;
        public static final int notification_template_part_time = 2131427738;
        /**
         * number is a blank final, assigned 2131427741 below. That value sits between
         * notification_template_part_time 2131427738 and select_dialog_item_material 2131427799.
         * Because it is not a constant, it cannot appear as a switch case label.
         */
        public static final int number;
        public static final int select_dialog_item_material = 2131427799;
        public static final int select_dialog_multichoice_material = 2131427800;
        public static final int select_dialog_singlechoice_material = 2131427801;
        public static final int support_simple_spinner_dropdown_item = 2131427829;

        static {
            // Runs on the first run-time access that initializes LayoutIds, such as reading
            // number. It does not initialize ColorIds or any other holder.
            number = 2131427741;
        }
    }

    /**
     * Holds a single entry, and that entry is a blank final. Every read of menu_number therefore
     * goes through class initialization instead of an inlined constant.
     */
    public static final class MenuIds {
        public static final int menu_number;

        static {
            // 2131492876 is the highest value across all five holders. It keeps the menu range
            // apart from layouts, which top out at 2131427829.
            menu_number = 2131492876;
        }
    }

    /**
     * View entries span 2131296291 to 2131298341, between the drawable and layout ranges. Names
     * mix camelCase and snake_case and are listed in character-code order, so listMode comes
     * before list_item and titleDividerNoCustom before title_template. The values rise in that
     * same order.
     */
    public static final class ViewIds {
        /**
         * action0 through actions run one apart from 2131296291 to 2131296309: 19 entries.
         */
        public static final int action0 = 2131296291;
        public static final int action_bar = 2131296292;
        public static final int action_bar_activity_content = 2131296293;
        public static final int action_bar_container = 2131296294;
        public static final int action_bar_root = 2131296295;
        public static final int action_bar_spinner = 2131296296;
        public static final int action_bar_subtitle = 2131296297;
        public static final int action_bar_title = 2131296298;
        public static final int action_container = 2131296299;
        public static final int action_context_bar = 2131296300;
        public static final int action_divider = 2131296301;
        public static final int action_image = 2131296302;
        public static final int action_menu_divider = 2131296303;
        public static final int action_menu_presenter = 2131296304;
        public static final int action_mode_bar = 2131296305;
        public static final int action_mode_bar_stub = 2131296306;
        public static final int action_mode_close_button = 2131296307;
        public static final int action_text = 2131296308;
        public static final int actions = 2131296309;
        public static final int activity_chooser_view_content = 2131296314;
        /**
         * From add onward the values are sparse, e.g. add 2131296338 and alertTitle 2131296347, so
         * consecutive names rarely hold consecutive values.
         */
        public static final int add = 2131296338;
        public static final int alertTitle = 2131296347;
        public static final int async = 2131296364;
        public static final int blocking = 2131296390;
        public static final int bottomView = 2131296409;
        public static final int buttonPanel = 2131296504;
        /**
         * cameraView, menu_action_light and toolbar are the three blank finals in this holder,
         * assigned in the static block at the end. Their declared positions still match where
         * their values fall in the ascending order; for example, cameraView 2131296518 lies
         * between buttonPanel 2131296504 and cancel_action 2131296521.
         */
        public static final int cameraView;
        public static final int cancel_action = 2131296521;
        public static final int captureLine = 2131296527;
        public static final int checkbox = 2131296559;
        public static final int chronometer = 2131296563;
        public static final int contentPanel = 2131296591;
        public static final int custom = 2131296608;
        public static final int customPanel = 2131296609;
        public static final int decor_content_parent = 2131296617;
        public static final int default_activity_button = 2131296619;
        public static final int edit_query = 2131296667;
        public static final int end_padder = 2131296682;
        public static final int expand_activities_button = 2131296767;
        public static final int expanded_menu = 2131296768;
        public static final int forever = 2131296806;
        public static final int home = 2131296833;
        public static final int icon = 2131296837;
        public static final int icon_group = 2131296838;
        public static final int image = 2131296856;
        public static final int info = 2131296871;
        public static final int italic = 2131296876;
        /**
         * line1 is 2131297041 and line3 is 2131297042: the values are adjacent even though the
         * names skip line2, so a value cannot be computed from a name pattern.
         */
        public static final int line1 = 2131297041;
        public static final int line3 = 2131297042;
        public static final int listMode = 2131297050;
        public static final int list_item = 2131297054;
        public static final int media_actions = 2131297214;
        /**
         * Assigned 2131297229 below, between media_actions 2131297214 and message 2131297251.
         */
        public static final int menu_action_light;
        public static final int message = 2131297251;
        public static final int multiply = 2131297277;
        public static final int none = 2131297287;
        public static final int normal = 2131297288;
        public static final int notification_background = 2131297290;
        public static final int notification_main_column = 2131297291;
        public static final int notification_main_column_container = 2131297292;
        public static final int parentPanel = 2131297341;
        public static final int progress_circular = 2131297386;
        public static final int progress_horizontal = 2131297388;
        public static final int radio = 2131297413;
        public static final int right_icon = 2131297499;
        public static final int right_side = 2131297500;
        public static final int screen = 2131297568;
        public static final int scrollIndicatorDown = 2131297573;
        public static final int scrollIndicatorUp = 2131297574;
        public static final int scrollView = 2131297575;
        public static final int search_badge = 2131297578;
        public static final int search_bar = 2131297579;
        public static final int search_button = 2131297582;
        public static final int search_close_btn = 2131297584;
        public static final int search_edit_frame = 2131297588;
        public static final int search_go_btn = 2131297589;
        public static final int search_mag_icon = 2131297592;
        public static final int search_plate = 2131297593;
        public static final int search_src_text = 2131297594;
        public static final int search_voice_btn = 2131297597;
        public static final int select_dialog_listview = 2131297604;
        public static final int shortcut = 2131297680;
        public static final int spacer = 2131297718;
        public static final int split_action_bar = 2131297723;
        /**
         * src_atop, src_in and src_over hold consecutive values 2131297727 to 2131297729.
         */
        public static final int src_atop = 2131297727;
        public static final int src_in = 2131297728;
        public static final int src_over = 2131297729;
        public static final int status_bar_latest_event_content = 2131297736;
        public static final int submenuarrow = 2131297741;
        public static final int submit_area = 2131297742;
        public static final int tabMode = 2131297753;
        public static final int text = 2131297767;
        public static final int text2 = 2131297768;
        public static final int textSpacerNoButtons = 2131297769;
        public static final int textSpacerNoTitle = 2131297770;
        public static final int time = 2131297787;
        public static final int title = 2131297791;
        public static final int titleDividerNoCustom = 2131297792;
        public static final int title_template = 2131297803;
        /**
         * Assigned 2131297806 below, three under topPanel 2131297809.
         */
        public static final int toolbar;
        public static final int topPanel = 2131297809;
        public static final int topView = 2131297810;
        /**
         * uniform, at 2131298278, jumps well past topView 2131297810. up and wrap_content follow,
         * and wrap_content 2131298341 is the top of the view range.
         */
        public static final int uniform = 2131298278;
        public static final int up = 2131298279;
        public static final int wrap_content = 2131298341;

        static {
            // All three assignments must stay in this block; removing one leaves a blank final
            // unassigned and the class fails to compile. They run together on the first
            // initializing access to ViewIds, for example reading toolbar, and never on reads of
            // the constant fields alone.
            cameraView = 2131296518;
            menu_action_light = 2131297229;
            toolbar = 2131297806;
        }
    }
}
