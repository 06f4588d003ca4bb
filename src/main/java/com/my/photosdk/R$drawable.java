/*
 * Defines a flat table of named int constants and nothing else, with no methods, no mutable state
 * and no required order of use. The fields are listed in the character order of their names, and
 * their values rise strictly in that same order from 2131230727 to 2131232005, so no two fields
 * here share a number. The values come in unbroken runs separated by gaps that no field here
 * occupies. Every field is static, final and set from a literal, which makes it a Java constant
 * variable: code that reads one has the number compiled into it, and sees a changed value only
 * once that code is itself recompiled.
 */
package com.my.photosdk;

/**
 * The class is final, so it cannot be subclassed. It declares only static fields, so an object
 * made through its implicit public constructor holds nothing, and the fields are read through the
 * class name. As compile-time constants the fields can serve as switch case labels and annotation
 * arguments, and because their values are distinct, a switch over them never meets duplicate
 * labels.
 */
public final class R$drawable {
    /**
     * The first run is unbroken: 84 fields, from here through abc_vector_test, take every value
     * from 2131230727 to 2131230810, each one more than the name before it. For example,
     * abc_action_bar_item_background_material is 2131230727 + 1 = 2131230728. Code that stores
     * these numbers or does arithmetic on them, instead of naming the field, depends on this exact
     * numbering.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    /**
     * The suffixes 000 and 015 have the same width, so the character order that places this pair
     * also matches their numeric order: _000 gets 2131230731 and _015 gets 2131230732.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230731;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230732;
    public static final int abc_btn_colored_material = 2131230733;
    public static final int abc_btn_default_mtrl_shape = 2131230734;
    public static final int abc_btn_radio_material = 2131230735;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230736;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230737;
    /**
     * These five-digit suffixes are also of equal width, so text order and numeric order agree,
     * and 00001 sits at 2131230738, just before 00012 at 2131230739.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230738;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230739;
    /**
     * The three cab names sort as internal_bg, then top_material, then top_mtrl_alpha. This is
     * because 'i' precedes 't', and in 'ma' against 'mt' the 'a' precedes the 't'. They take
     * 2131230740, 2131230741 and 2131230742.
     */
    public static final int abc_cab_background_internal_bg = 2131230740;
    public static final int abc_cab_background_top_material = 2131230741;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230742;
    public static final int abc_control_background_material = 2131230743;
    public static final int abc_dialog_material_background = 2131230744;
    public static final int abc_edit_text_material = 2131230745;
    public static final int abc_ic_ab_back_material = 2131230746;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230747;
    public static final int abc_ic_clear_material = 2131230748;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230749;
    public static final int abc_ic_go_search_api_material = 2131230750;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230751;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230752;
    public static final int abc_ic_menu_overflow_material = 2131230753;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230754;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230755;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230756;
    public static final int abc_ic_search_api_material = 2131230757;
    /**
     * The full-star names come first in size order 16dp, 36dp, 48dp, because 'black' sorts before
     * 'half'. The half-star set then repeats the same three sizes, so each half-star value is the
     * full-star value of the same size plus 3: for 16dp that is 2131230758 + 3 = 2131230761.
     */
    public static final int abc_ic_star_black_16dp = 2131230758;
    public static final int abc_ic_star_black_36dp = 2131230759;
    public static final int abc_ic_star_black_48dp = 2131230760;
    public static final int abc_ic_star_half_black_16dp = 2131230761;
    public static final int abc_ic_star_half_black_36dp = 2131230762;
    public static final int abc_ic_star_half_black_48dp = 2131230763;
    public static final int abc_ic_voice_search_api_material = 2131230764;
    /**
     * In each dark/light pair here and below, dark comes first because 'd' sorts before 'l', which
     * puts the two one apart: this pair is 2131230765 and 2131230766, and the selector pairs that
     * follow work the same way.
     */
    public static final int abc_item_background_holo_dark = 2131230765;
    public static final int abc_item_background_holo_light = 2131230766;
    public static final int abc_list_divider_material = 2131230767;
    public static final int abc_list_divider_mtrl_alpha = 2131230768;
    /**
     * Unlike the dark/light pairs around them, the focused and longpressed names carry no suffix,
     * so each holds a single value: 2131230769 and 2131230770.
     */
    public static final int abc_list_focused_holo = 2131230769;
    public static final int abc_list_longpressed_holo = 2131230770;
    public static final int abc_list_pressed_holo_dark = 2131230771;
    public static final int abc_list_pressed_holo_light = 2131230772;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230773;
    public static final int abc_list_selector_background_transition_holo_light = 2131230774;
    public static final int abc_list_selector_disabled_holo_dark = 2131230775;
    public static final int abc_list_selector_disabled_holo_light = 2131230776;
    public static final int abc_list_selector_holo_dark = 2131230777;
    public static final int abc_list_selector_holo_light = 2131230778;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230779;
    public static final int abc_popup_background_mtrl_mult = 2131230780;
    public static final int abc_ratingbar_indicator_material = 2131230781;
    public static final int abc_ratingbar_material = 2131230782;
    public static final int abc_ratingbar_small_material = 2131230783;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230784;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230785;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230786;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230787;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230788;
    public static final int abc_seekbar_thumb_material = 2131230789;
    public static final int abc_seekbar_tick_mark_material = 2131230790;
    public static final int abc_seekbar_track_material = 2131230791;
    public static final int abc_spinner_mtrl_am_alpha = 2131230792;
    public static final int abc_spinner_textfield_background_material = 2131230793;
    public static final int abc_switch_thumb_material = 2131230794;
    public static final int abc_switch_track_mtrl_alpha = 2131230795;
    public static final int abc_tab_indicator_material = 2131230796;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230797;
    public static final int abc_text_cursor_material = 2131230798;
    /**
     * The six handle names sort by position first (left, middle, right) and then by dark before
     * light, filling 2131230799 through 2131230804. So the dark and light handles of the same
     * position are always adjacent values.
     */
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230799;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230800;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230801;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230802;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230803;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230804;
    /**
     * In the textfield names, activated precedes default ('a' before 'd'), and the search_
     * variants come after both because 's' sorts later. That yields 2131230805 to 2131230809 in
     * the listed order.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230805;
    public static final int abc_textfield_default_mtrl_alpha = 2131230806;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_material = 2131230809;
    /**
     * This field closes the first run at 2131230810. The next field, animal_face, holds
     * 2131230827, so the sixteen numbers from 2131230811 to 2131230826 belong to no field in this
     * class.
     */
    public static final int abc_vector_test = 2131230810;
    /**
     * animal_face comes before every animalfacereg_ name because, after the shared text 'animal',
     * '_' (code 95) sorts before 'f' (code 102). It starts a 34-value run from 2131230827 to
     * 2131230860.
     */
    public static final int animal_face = 2131230827;
    /**
     * The animalfacereg_ suffixes 1 to 33 are sorted as text, not as numbers: the order is 1, 10
     * to 19, 2, 20 to 29, 3, 30 to 33, then 4 to 9. So the value for suffix n cannot be computed
     * by adding n to a base. animalfacereg_1 + 1 is 2131230829, which is animalfacereg_10, not
     * animalfacereg_2.
     */
    public static final int animalfacereg_1 = 2131230828;
    public static final int animalfacereg_10 = 2131230829;
    public static final int animalfacereg_11 = 2131230830;
    public static final int animalfacereg_12 = 2131230831;
    public static final int animalfacereg_13 = 2131230832;
    public static final int animalfacereg_14 = 2131230833;
    public static final int animalfacereg_15 = 2131230834;
    public static final int animalfacereg_16 = 2131230835;
    public static final int animalfacereg_17 = 2131230836;
    public static final int animalfacereg_18 = 2131230837;
    public static final int animalfacereg_19 = 2131230838;
    /**
     * Here the text ordering becomes visible: animalfacereg_2 is 2131230839, immediately after
     * animalfacereg_19 at 2131230838, and eleven above animalfacereg_1.
     */
    public static final int animalfacereg_2 = 2131230839;
    public static final int animalfacereg_20 = 2131230840;
    public static final int animalfacereg_21 = 2131230841;
    public static final int animalfacereg_22 = 2131230842;
    public static final int animalfacereg_23 = 2131230843;
    public static final int animalfacereg_24 = 2131230844;
    public static final int animalfacereg_25 = 2131230845;
    public static final int animalfacereg_26 = 2131230846;
    public static final int animalfacereg_27 = 2131230847;
    public static final int animalfacereg_28 = 2131230848;
    public static final int animalfacereg_29 = 2131230849;
    public static final int animalfacereg_3 = 2131230850;
    public static final int animalfacereg_30 = 2131230851;
    public static final int animalfacereg_31 = 2131230852;
    public static final int animalfacereg_32 = 2131230853;
    public static final int animalfacereg_33 = 2131230854;
    public static final int animalfacereg_4 = 2131230855;
    public static final int animalfacereg_5 = 2131230856;
    public static final int animalfacereg_6 = 2131230857;
    public static final int animalfacereg_7 = 2131230858;
    public static final int animalfacereg_8 = 2131230859;
    /**
     * animalfacereg_9 is last in the group because '9' is the highest leading digit, and it ends
     * the run at 2131230860. The next value is 2131231064, so 203 numbers, 2131230861 to
     * 2131231063, have no field here.
     */
    public static final int animalfacereg_9 = 2131230860;
    /**
     * The catface_attractive group has 21 fields from 2131231064 to 2131231084. The unsuffixed
     * name sorts first because a string sorts before any longer string that starts with it. The
     * numbered suffixes 1 to 20 then follow in text order, so _2 lands at 2131231076, after _19.
     */
    public static final int catface_attractive = 2131231064;
    public static final int catface_attractive_1 = 2131231065;
    public static final int catface_attractive_10 = 2131231066;
    public static final int catface_attractive_11 = 2131231067;
    public static final int catface_attractive_12 = 2131231068;
    public static final int catface_attractive_13 = 2131231069;
    public static final int catface_attractive_14 = 2131231070;
    public static final int catface_attractive_15 = 2131231071;
    public static final int catface_attractive_16 = 2131231072;
    public static final int catface_attractive_17 = 2131231073;
    public static final int catface_attractive_18 = 2131231074;
    public static final int catface_attractive_19 = 2131231075;
    public static final int catface_attractive_2 = 2131231076;
    public static final int catface_attractive_20 = 2131231077;
    public static final int catface_attractive_3 = 2131231078;
    public static final int catface_attractive_4 = 2131231079;
    public static final int catface_attractive_5 = 2131231080;
    public static final int catface_attractive_6 = 2131231081;
    public static final int catface_attractive_7 = 2131231082;
    public static final int catface_attractive_8 = 2131231083;
    public static final int catface_attractive_9 = 2131231084;
    /**
     * catface_cute repeats the layout of catface_attractive: an unsuffixed name, then the same 20
     * suffixes in the same text order, with no gap between the two groups. As a result, every
     * catface_cute value is the catface_attractive value with the same suffix plus 21. For
     * example, catface_attractive_1 is 2131231065 and catface_cute_1 is 2131231086.
     */
    public static final int catface_cute = 2131231085;
    public static final int catface_cute_1 = 2131231086;
    public static final int catface_cute_10 = 2131231087;
    public static final int catface_cute_11 = 2131231088;
    public static final int catface_cute_12 = 2131231089;
    public static final int catface_cute_13 = 2131231090;
    public static final int catface_cute_14 = 2131231091;
    public static final int catface_cute_15 = 2131231092;
    public static final int catface_cute_16 = 2131231093;
    public static final int catface_cute_17 = 2131231094;
    public static final int catface_cute_18 = 2131231095;
    public static final int catface_cute_19 = 2131231096;
    public static final int catface_cute_2 = 2131231097;
    public static final int catface_cute_20 = 2131231098;
    public static final int catface_cute_3 = 2131231099;
    public static final int catface_cute_4 = 2131231100;
    public static final int catface_cute_5 = 2131231101;
    public static final int catface_cute_6 = 2131231102;
    public static final int catface_cute_7 = 2131231103;
    public static final int catface_cute_8 = 2131231104;
    public static final int catface_cute_9 = 2131231105;
    /**
     * The ce_ group takes 2131231106 to 2131231115, directly after catface_cute_9 at 2131231105.
     * Its ten suffixes are again in text order, so ce_10 is second, at 2131231107.
     */
    public static final int ce_1 = 2131231106;
    public static final int ce_10 = 2131231107;
    public static final int ce_2 = 2131231108;
    public static final int ce_3 = 2131231109;
    public static final int ce_4 = 2131231110;
    public static final int ce_5 = 2131231111;
    public static final int ce_6 = 2131231112;
    public static final int ce_7 = 2131231113;
    public static final int ce_8 = 2131231114;
    public static final int ce_9 = 2131231115;
    /**
     * ep_ begins after a gap of 105 unused numbers, 2131231116 to 2131231220. Its eleven fields
     * run from 2131231221 to 2131231231, with ep_10 and ep_11 placed before ep_2 at 2131231224.
     */
    public static final int ep_1 = 2131231221;
    public static final int ep_10 = 2131231222;
    public static final int ep_11 = 2131231223;
    public static final int ep_2 = 2131231224;
    public static final int ep_3 = 2131231225;
    public static final int ep_4 = 2131231226;
    public static final int ep_5 = 2131231227;
    public static final int ep_6 = 2131231228;
    public static final int ep_7 = 2131231229;
    public static final int ep_8 = 2131231230;
    public static final int ep_9 = 2131231231;
    /**
     * This single field at 2131231377 stands between two gaps: 145 numbers below it, 2131231232 to
     * 2131231376, and 85 above it, 2131231378 to 2131231462, are held by no field here.
     */
    public static final int ic_no_internet = 2131231377;
    /**
     * This starts the longest unbroken run in the class: 377 fields from here through
     * imgly_transparent_identity take every value from 2131231463 to 2131231839.
     */
    public static final int imgly_broken_or_missing_file = 2131231463;
    public static final int imgly_button = 2131231464;
    public static final int imgly_button_click_overlay = 2131231465;
    public static final int imgly_button_disabled = 2131231466;
    public static final int imgly_button_normal = 2131231467;
    public static final int imgly_button_pressed = 2131231468;
    /**
     * The shutter frames use zero-padded five-digit suffixes, so their text order equals their
     * frame order, and the value of frame n is 2131231468 + n. Frame 00001 is 2131231469, and
     * frame 00010 is 2131231468 + 10 = 2131231478.
     */
    public static final int imgly_button_shutter_animation_frame_00001 = 2131231469;
    public static final int imgly_button_shutter_animation_frame_00002 = 2131231470;
    public static final int imgly_button_shutter_animation_frame_00003 = 2131231471;
    public static final int imgly_button_shutter_animation_frame_00004 = 2131231472;
    public static final int imgly_button_shutter_animation_frame_00005 = 2131231473;
    public static final int imgly_button_shutter_animation_frame_00006 = 2131231474;
    public static final int imgly_button_shutter_animation_frame_00007 = 2131231475;
    public static final int imgly_button_shutter_animation_frame_00008 = 2131231476;
    public static final int imgly_button_shutter_animation_frame_00009 = 2131231477;
    public static final int imgly_button_shutter_animation_frame_00010 = 2131231478;
    /**
     * This name follows the ten frames because, after 'button_shutter_', 'p' sorts after 'a'. It
     * therefore takes 2131231479, one above the last frame.
     */
    public static final int imgly_button_shutter_pressed_animation = 2131231479;
    public static final int imgly_dialog_background = 2131231480;
    public static final int imgly_filter_preview_photo = 2131231481;
    /**
     * Four frame styles follow in blocks of nine consecutive values. Each block has the same
     * suffixes in the same order: bottom, bottom_left, bottom_right, left, right, thumb, top,
     * top_left, top_right. The blocks start at 2131231482 for art_decor, 2131231491 for
     * black_passepartout, 2131231500 for dia and 2131231509 for wood_passepartout. So the same
     * part in neighbouring styles differs by 9: art_decor_top is 2131231488 and
     * black_passepartout_top is 2131231497.
     */
    public static final int imgly_frame_art_decor_bottom = 2131231482;
    public static final int imgly_frame_art_decor_bottom_left = 2131231483;
    public static final int imgly_frame_art_decor_bottom_right = 2131231484;
    public static final int imgly_frame_art_decor_left = 2131231485;
    public static final int imgly_frame_art_decor_right = 2131231486;
    public static final int imgly_frame_art_decor_thumb = 2131231487;
    public static final int imgly_frame_art_decor_top = 2131231488;
    public static final int imgly_frame_art_decor_top_left = 2131231489;
    public static final int imgly_frame_art_decor_top_right = 2131231490;
    public static final int imgly_frame_black_passepartout_bottom = 2131231491;
    public static final int imgly_frame_black_passepartout_bottom_left = 2131231492;
    public static final int imgly_frame_black_passepartout_bottom_right = 2131231493;
    public static final int imgly_frame_black_passepartout_left = 2131231494;
    public static final int imgly_frame_black_passepartout_right = 2131231495;
    public static final int imgly_frame_black_passepartout_thumb = 2131231496;
    public static final int imgly_frame_black_passepartout_top = 2131231497;
    public static final int imgly_frame_black_passepartout_top_left = 2131231498;
    public static final int imgly_frame_black_passepartout_top_right = 2131231499;
    public static final int imgly_frame_dia_bottom = 2131231500;
    public static final int imgly_frame_dia_bottom_left = 2131231501;
    public static final int imgly_frame_dia_bottom_right = 2131231502;
    public static final int imgly_frame_dia_left = 2131231503;
    public static final int imgly_frame_dia_right = 2131231504;
    public static final int imgly_frame_dia_thumb = 2131231505;
    public static final int imgly_frame_dia_top = 2131231506;
    public static final int imgly_frame_dia_top_left = 2131231507;
    public static final int imgly_frame_dia_top_right = 2131231508;
    public static final int imgly_frame_wood_passepartout_bottom = 2131231509;
    public static final int imgly_frame_wood_passepartout_bottom_left = 2131231510;
    public static final int imgly_frame_wood_passepartout_bottom_right = 2131231511;
    public static final int imgly_frame_wood_passepartout_left = 2131231512;
    public static final int imgly_frame_wood_passepartout_right = 2131231513;
    public static final int imgly_frame_wood_passepartout_thumb = 2131231514;
    public static final int imgly_frame_wood_passepartout_top = 2131231515;
    public static final int imgly_frame_wood_passepartout_top_left = 2131231516;
    public static final int imgly_frame_wood_passepartout_top_right = 2131231517;
    /**
     * Many icon names come as triplets: an unsuffixed name, then _active, then _normal. The
     * unsuffixed name sorts first as a prefix of the others, and 'a' sorts before 'n'. For add,
     * the three values are 2131231518, 2131231519 and 2131231520.
     */
    public static final int imgly_icon_add = 2131231518;
    public static final int imgly_icon_add_active = 2131231519;
    public static final int imgly_icon_add_normal = 2131231520;
    public static final int imgly_icon_back = 2131231521;
    public static final int imgly_icon_camera = 2131231522;
    public static final int imgly_icon_camera_flash = 2131231523;
    public static final int imgly_icon_camera_roll = 2131231524;
    public static final int imgly_icon_camera_switch = 2131231525;
    public static final int imgly_icon_cancel = 2131231526;
    public static final int imgly_icon_colorpicker = 2131231527;
    public static final int imgly_icon_confirm = 2131231528;
    public static final int imgly_icon_default_color_bg = 2131231529;
    public static final int imgly_icon_default_color_fill = 2131231530;
    public static final int imgly_icon_delete = 2131231531;
    public static final int imgly_icon_delete_active = 2131231532;
    public static final int imgly_icon_delete_normal = 2131231533;
    public static final int imgly_icon_download = 2131231534;
    public static final int imgly_icon_edit = 2131231535;
    public static final int imgly_icon_edit_active = 2131231536;
    public static final int imgly_icon_edit_normal = 2131231537;
    /**
     * Not every icon name has _active and _normal partners: the two focus names here are single
     * entries at 2131231538 and 2131231539, and the horizontal_flip triplet picks up again at
     * 2131231540.
     */
    public static final int imgly_icon_focus_center_thump = 2131231538;
    public static final int imgly_icon_focus_gradient_thumb = 2131231539;
    public static final int imgly_icon_horizontal_flip = 2131231540;
    public static final int imgly_icon_horizontal_flip_active = 2131231541;
    public static final int imgly_icon_horizontal_flip_normal = 2131231542;
    public static final int imgly_icon_item_options = 2131231543;
    /**
     * The four alignment triplets sort as center, left, resize, right, where resize precedes right
     * because 'e' comes before 'i'. They occupy twelve consecutive values, so triplet k (counting
     * from 0) starts at 2131231544 + 3k. For example, align_right starts at 2131231544 + 9 =
     * 2131231553.
     */
    public static final int imgly_icon_option_align_center = 2131231544;
    public static final int imgly_icon_option_align_center_active = 2131231545;
    public static final int imgly_icon_option_align_center_normal = 2131231546;
    public static final int imgly_icon_option_align_left = 2131231547;
    public static final int imgly_icon_option_align_left_active = 2131231548;
    public static final int imgly_icon_option_align_left_normal = 2131231549;
    public static final int imgly_icon_option_align_resize = 2131231550;
    public static final int imgly_icon_option_align_resize_active = 2131231551;
    public static final int imgly_icon_option_align_resize_normal = 2131231552;
    public static final int imgly_icon_option_align_right = 2131231553;
    public static final int imgly_icon_option_align_right_active = 2131231554;
    public static final int imgly_icon_option_align_right_normal = 2131231555;
    public static final int imgly_icon_option_brightness = 2131231556;
    public static final int imgly_icon_option_brightness_active = 2131231557;
    public static final int imgly_icon_option_brightness_normal = 2131231558;
    /**
     * bring_to_front has no _active or _normal form and holds just 2131231559. The clarity triplet
     * starts at the very next value, so neighbouring option names do not all take three slots.
     */
    public static final int imgly_icon_option_bring_to_front = 2131231559;
    public static final int imgly_icon_option_clarity = 2131231560;
    public static final int imgly_icon_option_clarity_active = 2131231561;
    public static final int imgly_icon_option_clarity_normal = 2131231562;
    public static final int imgly_icon_option_contrast = 2131231563;
    public static final int imgly_icon_option_contrast_active = 2131231564;
    public static final int imgly_icon_option_contrast_normal = 2131231565;
    public static final int imgly_icon_option_delete = 2131231566;
    public static final int imgly_icon_option_exposure = 2131231567;
    public static final int imgly_icon_option_exposure_active = 2131231568;
    public static final int imgly_icon_option_exposure_normal = 2131231569;
    public static final int imgly_icon_option_flip_horizontal = 2131231570;
    public static final int imgly_icon_option_flip_horizontal_active = 2131231571;
    public static final int imgly_icon_option_flip_horizontal_normal = 2131231572;
    public static final int imgly_icon_option_flip_vertical = 2131231573;
    public static final int imgly_icon_option_flip_vertical_active = 2131231574;
    public static final int imgly_icon_option_flip_vertical_normal = 2131231575;
    public static final int imgly_icon_option_focus_linear = 2131231576;
    public static final int imgly_icon_option_focus_linear_active = 2131231577;
    public static final int imgly_icon_option_focus_linear_normal = 2131231578;
    public static final int imgly_icon_option_focus_none = 2131231579;
    public static final int imgly_icon_option_focus_none_active = 2131231580;
    public static final int imgly_icon_option_focus_none_normal = 2131231581;
    public static final int imgly_icon_option_focus_radial = 2131231582;
    public static final int imgly_icon_option_focus_radial_active = 2131231583;
    public static final int imgly_icon_option_focus_radial_normal = 2131231584;
    public static final int imgly_icon_option_frame_none = 2131231585;
    public static final int imgly_icon_option_frame_none_active = 2131231586;
    public static final int imgly_icon_option_frame_none_normal = 2131231587;
    /**
     * gamma is another option name with no variants, at 2131231588, placed between the frame_none
     * and hardness triplets.
     */
    public static final int imgly_icon_option_gamma = 2131231588;
    public static final int imgly_icon_option_hardness = 2131231589;
    public static final int imgly_icon_option_hardness_active = 2131231590;
    public static final int imgly_icon_option_hardness_normal = 2131231591;
    public static final int imgly_icon_option_highlight = 2131231592;
    public static final int imgly_icon_option_highlight_active = 2131231593;
    public static final int imgly_icon_option_highlight_normal = 2131231594;
    public static final int imgly_icon_option_magic = 2131231595;
    public static final int imgly_icon_option_magic_active = 2131231596;
    public static final int imgly_icon_option_magic_normal = 2131231597;
    public static final int imgly_icon_option_overlay_none = 2131231598;
    public static final int imgly_icon_option_rotate_left = 2131231599;
    public static final int imgly_icon_option_rotate_left_active = 2131231600;
    public static final int imgly_icon_option_rotate_left_normal = 2131231601;
    public static final int imgly_icon_option_rotate_right = 2131231602;
    public static final int imgly_icon_option_rotate_right_active = 2131231603;
    public static final int imgly_icon_option_rotate_right_normal = 2131231604;
    public static final int imgly_icon_option_saturation = 2131231605;
    public static final int imgly_icon_option_saturation_active = 2131231606;
    public static final int imgly_icon_option_saturation_normal = 2131231607;
    /**
     * The bg and fill pairs in this stretch sort with bg first, since 'b' precedes 'f'. Here that
     * gives 2131231608 and 2131231609, and the sticker and text color pairs below follow the same
     * pattern.
     */
    public static final int imgly_icon_option_selected_brush_color_bg = 2131231608;
    public static final int imgly_icon_option_selected_brush_color_fill = 2131231609;
    public static final int imgly_icon_option_shadow = 2131231610;
    public static final int imgly_icon_option_shadow_active = 2131231611;
    public static final int imgly_icon_option_shadow_normal = 2131231612;
    /**
     * The sticker_ option names are single entries, sorted as brightness, color_bg, color_fill,
     * contrast, saturation. They fill 2131231613 through 2131231617.
     */
    public static final int imgly_icon_option_sticker_brightness = 2131231613;
    public static final int imgly_icon_option_sticker_color_bg = 2131231614;
    public static final int imgly_icon_option_sticker_color_fill = 2131231615;
    public static final int imgly_icon_option_sticker_contrast = 2131231616;
    public static final int imgly_icon_option_sticker_saturation = 2131231617;
    public static final int imgly_icon_option_text_background_color_bg = 2131231618;
    public static final int imgly_icon_option_text_background_color_fill = 2131231619;
    public static final int imgly_icon_option_text_color_bg = 2131231620;
    public static final int imgly_icon_option_text_color_fill = 2131231621;
    public static final int imgly_icon_option_undo = 2131231622;
    public static final int imgly_icon_photoroll = 2131231623;
    /**
     * For redo and undo, the variants are _disabled and _enabled rather than _active and _normal.
     * _disabled sorts first because 'd' precedes 'e', giving redo 2131231624, 2131231625 and
     * 2131231626.
     */
    public static final int imgly_icon_redo = 2131231624;
    public static final int imgly_icon_redo_disabled = 2131231625;
    public static final int imgly_icon_redo_enabled = 2131231626;
    public static final int imgly_icon_revert = 2131231627;
    public static final int imgly_icon_rotate = 2131231628;
    public static final int imgly_icon_save = 2131231629;
    public static final int imgly_icon_save_compat = 2131231630;
    public static final int imgly_icon_show_filter = 2131231631;
    public static final int imgly_icon_straighten = 2131231632;
    public static final int imgly_icon_straighten_active = 2131231633;
    public static final int imgly_icon_straighten_nomal = 2131231634;
    public static final int imgly_icon_to_front = 2131231635;
    public static final int imgly_icon_tool_adjust = 2131231636;
    public static final int imgly_icon_tool_adjust_active = 2131231637;
    public static final int imgly_icon_tool_adjust_nomal = 2131231638;
    public static final int imgly_icon_tool_brush = 2131231639;
    public static final int imgly_icon_tool_brush_active = 2131231640;
    public static final int imgly_icon_tool_brush_normal = 2131231641;
    /**
     * Here the order differs from the usual triplet: filter_active and filter_normal sort before
     * the unsuffixed-looking tool_filters, because after 'filter' the '_' (code 95) precedes 's'
     * (code 115). That gives 2131231642, 2131231643 and then 2131231644 for tool_filters.
     */
    public static final int imgly_icon_tool_filter_active = 2131231642;
    public static final int imgly_icon_tool_filter_normal = 2131231643;
    public static final int imgly_icon_tool_filters = 2131231644;
    public static final int imgly_icon_tool_focus = 2131231645;
    public static final int imgly_icon_tool_focus_active = 2131231646;
    public static final int imgly_icon_tool_focus_normal = 2131231647;
    public static final int imgly_icon_tool_frame = 2131231648;
    public static final int imgly_icon_tool_frame_active = 2131231649;
    public static final int imgly_icon_tool_frame_normal = 2131231650;
    public static final int imgly_icon_tool_overlay = 2131231651;
    public static final int imgly_icon_tool_overlay_active = 2131231652;
    public static final int imgly_icon_tool_overlay_normal = 2131231653;
    public static final int imgly_icon_tool_sticker = 2131231654;
    public static final int imgly_icon_tool_sticker_active = 2131231655;
    public static final int imgly_icon_tool_sticker_normal = 2131231656;
    public static final int imgly_icon_tool_text = 2131231657;
    public static final int imgly_icon_tool_text_active = 2131231658;
    public static final int imgly_icon_tool_text_normal = 2131231659;
    public static final int imgly_icon_tool_transform = 2131231660;
    public static final int imgly_icon_tool_transform_active = 2131231661;
    public static final int imgly_icon_tool_transform_normal = 2131231662;
    /**
     * The undo set mirrors redo, with the base name, then _disabled, then _enabled, at 2131231663
     * to 2131231665.
     */
    public static final int imgly_icon_undo = 2131231663;
    public static final int imgly_icon_undo_disabled = 2131231664;
    public static final int imgly_icon_undo_enabled = 2131231665;
    public static final int imgly_icon_vertical_flip = 2131231666;
    public static final int imgly_icon_wait = 2131231667;
    public static final int imgly_item_border = 2131231668;
    public static final int imgly_item_color_overlay = 2131231669;
    public static final int imgly_item_crop_border = 2131231670;
    public static final int imgly_item_filter_label_bg = 2131231671;
    public static final int imgly_item_filter_overlay = 2131231672;
    public static final int imgly_item_select = 2131231673;
    public static final int imgly_item_sticker_category_border = 2131231674;
    /**
     * The list_thump group has four names: the base, _handle, _normal and _pressed, sorted by
     * their first differing letter, at 2131231675 to 2131231678.
     */
    public static final int imgly_list_thump = 2131231675;
    public static final int imgly_list_thump_handle = 2131231676;
    public static final int imgly_list_thump_normal = 2131231677;
    public static final int imgly_list_thump_pressed = 2131231678;
    /**
     * The imgly_lut_ group has 64 consecutive fields, 2131231679 to 2131231742. Names with and
     * without the _5_5_128 suffix are sorted together purely as text, so the suffix has no effect
     * on position except where two names share a stem.
     */
    public static final int imgly_lut_ad1920_5_5_128 = 2131231679;
    public static final int imgly_lut_ancient_5_5_128 = 2131231680;
    public static final int imgly_lut_bleached_5_5_128 = 2131231681;
    public static final int imgly_lut_bleachedblue_5_5_128 = 2131231682;
    public static final int imgly_lut_blues_5_5_128 = 2131231683;
    public static final int imgly_lut_blueshadows_5_5_128 = 2131231684;
    public static final int imgly_lut_breeze_5_5_128 = 2131231685;
    public static final int imgly_lut_bw_5_5_128 = 2131231686;
    public static final int imgly_lut_celsius = 2131231687;
    public static final int imgly_lut_chest = 2131231688;
    public static final int imgly_lut_classic_5_5_128 = 2131231689;
    public static final int imgly_lut_colorful_5_5_128 = 2131231690;
    public static final int imgly_lut_cool_5_5_128 = 2131231691;
    public static final int imgly_lut_cottoncandy_5_5_128 = 2131231692;
    public static final int imgly_lut_creamy_5_5_128 = 2131231693;
    public static final int imgly_lut_eighties_5_5_128 = 2131231694;
    public static final int imgly_lut_elder_5_5_128 = 2131231695;
    public static final int imgly_lut_evening_5_5_128 = 2131231696;
    public static final int imgly_lut_fall_5_5_128 = 2131231697;
    public static final int imgly_lut_fixie = 2131231698;
    public static final int imgly_lut_food_5_5_128 = 2131231699;
    public static final int imgly_lut_fridge = 2131231700;
    public static final int imgly_lut_front = 2131231701;
    public static final int imgly_lut_glam_5_5_128 = 2131231702;
    public static final int imgly_lut_gobblin_5_5_128 = 2131231703;
    public static final int imgly_lut_highcarb_5_5_128 = 2131231704;
    public static final int imgly_lut_highcontrast_5_5_128 = 2131231705;
    public static final int imgly_lut_identity = 2131231706;
    public static final int imgly_lut_k1_5_5_128 = 2131231707;
    public static final int imgly_lut_k2 = 2131231708;
    public static final int imgly_lut_k6_5_5_128 = 2131231709;
    public static final int imgly_lut_kdynamic_5_5_128 = 2131231710;
    public static final int imgly_lut_keen_5_5_128 = 2131231711;
    public static final int imgly_lut_lenin_5_5_128 = 2131231712;
    public static final int imgly_lut_litho_5_5_128 = 2131231713;
    /**
     * lomo is a prefix of lomo100_5_5_128, so the shorter name sorts first and the two take
     * 2131231714 and 2131231715.
     */
    public static final int imgly_lut_lomo = 2131231714;
    public static final int imgly_lut_lomo100_5_5_128 = 2131231715;
    public static final int imgly_lut_lucid_5_5_128 = 2131231716;
    public static final int imgly_lut_mellow = 2131231717;
    public static final int imgly_lut_neat_5_5_128 = 2131231718;
    public static final int imgly_lut_nogreen_5_5_128 = 2131231719;
    public static final int imgly_lut_orchid_5_5_128 = 2131231720;
    public static final int imgly_lut_pale_5_5_128 = 2131231721;
    public static final int imgly_lut_pitched_5_5_128 = 2131231722;
    public static final int imgly_lut_plate_5_5_128 = 2131231723;
    public static final int imgly_lut_pola669_5_5_128 = 2131231724;
    public static final int imgly_lut_polasx_5_5_128 = 2131231725;
    public static final int imgly_lut_pro400_5_5_128 = 2131231726;
    public static final int imgly_lut_quozi_5_5_128 = 2131231727;
    public static final int imgly_lut_sepiahigh_5_5_128 = 2131231728;
    public static final int imgly_lut_settled_5_5_128 = 2131231729;
    public static final int imgly_lut_seventies_5_5_128 = 2131231730;
    /**
     * The sin names follow the same prefix rule: sin, sin2 and sin3 take 2131231731, 2131231732
     * and 2131231733. The string table has a matching filter-name entry only for sin, not for sin2
     * or sin3.
     */
    public static final int imgly_lut_sin = 2131231731;
    public static final int imgly_lut_sin2 = 2131231732;
    public static final int imgly_lut_sin3 = 2131231733;
    public static final int imgly_lut_soft_5_5_128 = 2131231734;
    public static final int imgly_lut_steel_5_5_128 = 2131231735;
    public static final int imgly_lut_summer_5_5_128 = 2131231736;
    public static final int imgly_lut_sunset_5_5_128 = 2131231737;
    public static final int imgly_lut_tender_5_5_128 = 2131231738;
    public static final int imgly_lut_texas = 2131231739;
    public static final int imgly_lut_twilight_5_5_128 = 2131231740;
    public static final int imgly_lut_winter_5_5_128 = 2131231741;
    public static final int imgly_lut_x400_5_5_128 = 2131231742;
    /**
     * The six overlays come in name-and-thumb pairs, and the thumb is always the next value.
     * golden is 2131231743 and golden_thumb is 2131231744, through to vintage at 2131231753 and
     * vintage_thumb at 2131231754.
     */
    public static final int imgly_overlay_golden = 2131231743;
    public static final int imgly_overlay_golden_thumb = 2131231744;
    public static final int imgly_overlay_lightleak1 = 2131231745;
    public static final int imgly_overlay_lightleak1_thumb = 2131231746;
    public static final int imgly_overlay_mosaic = 2131231747;
    public static final int imgly_overlay_mosaic_thumb = 2131231748;
    public static final int imgly_overlay_paper = 2131231749;
    public static final int imgly_overlay_paper_thumb = 2131231750;
    public static final int imgly_overlay_rain = 2131231751;
    public static final int imgly_overlay_rain_thumb = 2131231752;
    public static final int imgly_overlay_vintage = 2131231753;
    public static final int imgly_overlay_vintage_thumb = 2131231754;
    /**
     * The slider names sort as background, progress, thumb, then the three thumb_ variants
     * disabled, normal and pressed. They run from 2131231755 to 2131231760.
     */
    public static final int imgly_slider_background = 2131231755;
    public static final int imgly_slider_progress = 2131231756;
    public static final int imgly_slider_thumb = 2131231757;
    public static final int imgly_slider_thumb_disabled = 2131231758;
    public static final int imgly_slider_thumb_normal = 2131231759;
    public static final int imgly_slider_thumb_pressed = 2131231760;
    /**
     * The emoticon sticker group has 58 contiguous fields, 2131231761 to 2131231818. The string
     * table's emoticon name group lists the same 58 suffixes in the same order, so the two groups
     * line up position by position.
     */
    public static final int imgly_sticker_emoticons_alien = 2131231761;
    public static final int imgly_sticker_emoticons_angel = 2131231762;
    public static final int imgly_sticker_emoticons_angry = 2131231763;
    public static final int imgly_sticker_emoticons_anxious = 2131231764;
    public static final int imgly_sticker_emoticons_asleep = 2131231765;
    public static final int imgly_sticker_emoticons_attention = 2131231766;
    /**
     * baby_chicken sorts before batman because, after 'ba', 'b' precedes 't', even though both
     * names start the same way.
     */
    public static final int imgly_sticker_emoticons_baby_chicken = 2131231767;
    public static final int imgly_sticker_emoticons_batman = 2131231768;
    public static final int imgly_sticker_emoticons_beer = 2131231769;
    public static final int imgly_sticker_emoticons_blush = 2131231770;
    public static final int imgly_sticker_emoticons_boxer = 2131231771;
    public static final int imgly_sticker_emoticons_business = 2131231772;
    public static final int imgly_sticker_emoticons_chicken = 2131231773;
    public static final int imgly_sticker_emoticons_cool = 2131231774;
    public static final int imgly_sticker_emoticons_cry = 2131231775;
    public static final int imgly_sticker_emoticons_deceased = 2131231776;
    public static final int imgly_sticker_emoticons_devil = 2131231777;
    public static final int imgly_sticker_emoticons_duckface = 2131231778;
    public static final int imgly_sticker_emoticons_furious = 2131231779;
    public static final int imgly_sticker_emoticons_grin = 2131231780;
    public static final int imgly_sticker_emoticons_guitar = 2131231781;
    public static final int imgly_sticker_emoticons_harry_potter = 2131231782;
    public static final int imgly_sticker_emoticons_hippie = 2131231783;
    public static final int imgly_sticker_emoticons_hitman = 2131231784;
    public static final int imgly_sticker_emoticons_humourous = 2131231785;
    public static final int imgly_sticker_emoticons_idea = 2131231786;
    public static final int imgly_sticker_emoticons_impatient = 2131231787;
    /**
     * kiss is a prefix of kisses, so it sorts first, at 2131231788, with kisses at 2131231789.
     */
    public static final int imgly_sticker_emoticons_kiss = 2131231788;
    public static final int imgly_sticker_emoticons_kisses = 2131231789;
    public static final int imgly_sticker_emoticons_laugh = 2131231790;
    public static final int imgly_sticker_emoticons_loud_cry = 2131231791;
    public static final int imgly_sticker_emoticons_loving = 2131231792;
    public static final int imgly_sticker_emoticons_masked = 2131231793;
    public static final int imgly_sticker_emoticons_music = 2131231794;
    public static final int imgly_sticker_emoticons_nerd = 2131231795;
    public static final int imgly_sticker_emoticons_ninja = 2131231796;
    public static final int imgly_sticker_emoticons_not_speaking_to_you = 2131231797;
    public static final int imgly_sticker_emoticons_pig = 2131231798;
    public static final int imgly_sticker_emoticons_pumpkin = 2131231799;
    public static final int imgly_sticker_emoticons_question = 2131231800;
    public static final int imgly_sticker_emoticons_rabbit = 2131231801;
    public static final int imgly_sticker_emoticons_sad = 2131231802;
    public static final int imgly_sticker_emoticons_sick = 2131231803;
    public static final int imgly_sticker_emoticons_skateboard = 2131231804;
    public static final int imgly_sticker_emoticons_skull = 2131231805;
    public static final int imgly_sticker_emoticons_sleepy = 2131231806;
    public static final int imgly_sticker_emoticons_smile = 2131231807;
    public static final int imgly_sticker_emoticons_smoking = 2131231808;
    public static final int imgly_sticker_emoticons_sobbing = 2131231809;
    public static final int imgly_sticker_emoticons_star = 2131231810;
    public static final int imgly_sticker_emoticons_steaming_furious = 2131231811;
    public static final int imgly_sticker_emoticons_sunbathing = 2131231812;
    public static final int imgly_sticker_emoticons_tired = 2131231813;
    public static final int imgly_sticker_emoticons_tongue_out_wink = 2131231814;
    public static final int imgly_sticker_emoticons_wave = 2131231815;
    public static final int imgly_sticker_emoticons_wide_grin = 2131231816;
    public static final int imgly_sticker_emoticons_wink = 2131231817;
    public static final int imgly_sticker_emoticons_wrestler = 2131231818;
    /**
     * The 20 shape stickers, 2131231819 to 2131231838, follow the emoticons with no gap. Their
     * suffix numbers are zero-padded to two digits and skip values (badge_01, badge_04, and so
     * on), so text order matches numeric order within each kind, but a number cannot be turned
     * into a position.
     */
    public static final int imgly_sticker_shapes_arrow_02 = 2131231819;
    public static final int imgly_sticker_shapes_arrow_03 = 2131231820;
    public static final int imgly_sticker_shapes_badge_01 = 2131231821;
    public static final int imgly_sticker_shapes_badge_04 = 2131231822;
    public static final int imgly_sticker_shapes_badge_06 = 2131231823;
    public static final int imgly_sticker_shapes_badge_08 = 2131231824;
    public static final int imgly_sticker_shapes_badge_11 = 2131231825;
    public static final int imgly_sticker_shapes_badge_12 = 2131231826;
    public static final int imgly_sticker_shapes_badge_13 = 2131231827;
    public static final int imgly_sticker_shapes_badge_15 = 2131231828;
    public static final int imgly_sticker_shapes_badge_18 = 2131231829;
    public static final int imgly_sticker_shapes_badge_19 = 2131231830;
    public static final int imgly_sticker_shapes_badge_20 = 2131231831;
    public static final int imgly_sticker_shapes_badge_28 = 2131231832;
    public static final int imgly_sticker_shapes_badge_32 = 2131231833;
    public static final int imgly_sticker_shapes_badge_35 = 2131231834;
    public static final int imgly_sticker_shapes_badge_36 = 2131231835;
    public static final int imgly_sticker_shapes_spray_01 = 2131231836;
    public static final int imgly_sticker_shapes_spray_03 = 2131231837;
    public static final int imgly_sticker_shapes_spray_04 = 2131231838;
    /**
     * This field ends the long run at 2131231839. The next value, 2131231843, leaves three
     * numbers, 2131231840 to 2131231842, with no field here.
     */
    public static final int imgly_transparent_identity = 2131231839;
    /**
     * The iui_ group has twenty consecutive fields, 2131231843 to 2131231862, sorted by the text
     * after the prefix.
     */
    public static final int iui_alignment_center = 2131231843;
    public static final int iui_alignment_left = 2131231844;
    public static final int iui_alignment_right = 2131231845;
    public static final int iui_brush = 2131231846;
    public static final int iui_button_click_overlay = 2131231847;
    public static final int iui_close = 2131231848;
    public static final int iui_dialog_background = 2131231849;
    public static final int iui_fill = 2131231850;
    public static final int iui_fill_selected = 2131231851;
    /**
     * The rounded_color_list_item set has four names: the base, then _active, _background and
     * _normal. The order comes from 'a' before 'b' before 'n', which puts them at 2131231852 to
     * 2131231855.
     */
    public static final int iui_rounded_color_list_item = 2131231852;
    public static final int iui_rounded_color_list_item_active = 2131231853;
    public static final int iui_rounded_color_list_item_background = 2131231854;
    public static final int iui_rounded_color_list_item_normal = 2131231855;
    public static final int iui_rounded_next_button = 2131231856;
    /**
     * Among the seekbar_bg names, the digit suffix 90 sorts before empty and vector, because '9'
     * (code 57) precedes any lowercase letter. They take 2131231857, 2131231858 and 2131231859.
     */
    public static final int iui_seekbar_bg_90 = 2131231857;
    public static final int iui_seekbar_bg_empty = 2131231858;
    public static final int iui_seekbar_bg_vector = 2131231859;
    public static final int iui_seekbar_thumb = 2131231860;
    public static final int iui_sticker = 2131231861;
    public static final int iui_text = 2131231862;
    /**
     * The notification_ group starts after 57 unused numbers, 2131231863 to 2131231919. With
     * notify_panel_notification_icon_bg it forms a twelve-value run ending at 2131231931.
     */
    public static final int notification_action_background = 2131231920;
    public static final int notification_bg = 2131231921;
    public static final int notification_bg_low = 2131231922;
    public static final int notification_bg_low_normal = 2131231923;
    public static final int notification_bg_low_pressed = 2131231924;
    public static final int notification_bg_normal = 2131231925;
    public static final int notification_bg_normal_pressed = 2131231926;
    public static final int notification_icon_background = 2131231927;
    public static final int notification_template_icon_bg = 2131231928;
    public static final int notification_template_icon_low_bg = 2131231929;
    public static final int notification_tile_bg = 2131231930;
    /**
     * notify_panel sorts after every notification_ name because 'notify' and 'notifi' first differ
     * at 'y' against 'i', and 'i' comes first.
     */
    public static final int notify_panel_notification_icon_bg = 2131231931;
    /**
     * After a gap of 40 numbers, 2131231932 to 2131231971, seekbar_gray takes 2131231972.
     * seekbar_white then skips 2131231973, so even names adjacent in sort order can be more than
     * one apart.
     */
    public static final int seekbar_gray = 2131231972;
    public static final int seekbar_white = 2131231974;
    /**
     * The two tooltip frames hold the highest values in the class, 2131232004 and 2131232005, with
     * dark before light. The 29 numbers from 2131231975 to 2131232003 are held by no field.
     */
    public static final int tooltip_frame_dark = 2131232004;
    public static final int tooltip_frame_light = 2131232005;
}
