/*
 * Holds another flat table of named int constants, with no behaviour, state or call order. Here
 * the values rise strictly from 2131820544 to 2131821588 in the character order of the names. That
 * range lies entirely above the 2131230727 to 2131232005 range of the sibling drawable table, so
 * no value here equals a drawable value, and a single switch or map can mix both sets without
 * colliding keys. Code that uses these fields receives the literal numbers at compile time.
 */
package com.my.photosdk;

/**
 * The class is final and has static members only, so nothing is gained by creating an instance;
 * the int values are used directly as constants, for example as case labels.
 */
public final class R$string {
    /**
     * _unknown holds the lowest value, 2131820544. It sorts before all abc_ names because '_'
     * (code 95) comes before 'a' (code 97). It opens a 40-field run that takes every value up to
     * 2131820583.
     */
    public static final int _unknown = 2131820544;
    public static final int abc_action_bar_home_description = 2131820545;
    public static final int abc_action_bar_up_description = 2131820546;
    public static final int abc_action_menu_overflow_description = 2131820547;
    public static final int abc_action_mode_done = 2131820548;
    public static final int abc_activity_chooser_view_see_all = 2131820549;
    public static final int abc_activitychooserview_choose_application = 2131820550;
    public static final int abc_capital_off = 2131820551;
    public static final int abc_capital_on = 2131820552;
    /**
     * The font family names sort as body_1, body_2, button, caption, then display_1 to display_4
     * and the rest. body comes before button because 'o' precedes 'u'. The display entries are
     * consecutive, so display_n is 2131820556 + n: display_4 is 2131820560.
     */
    public static final int abc_font_family_body_1_material = 2131820553;
    public static final int abc_font_family_body_2_material = 2131820554;
    public static final int abc_font_family_button_material = 2131820555;
    public static final int abc_font_family_caption_material = 2131820556;
    public static final int abc_font_family_display_1_material = 2131820557;
    public static final int abc_font_family_display_2_material = 2131820558;
    public static final int abc_font_family_display_3_material = 2131820559;
    public static final int abc_font_family_display_4_material = 2131820560;
    public static final int abc_font_family_headline_material = 2131820561;
    public static final int abc_font_family_menu_material = 2131820562;
    public static final int abc_font_family_subhead_material = 2131820563;
    public static final int abc_font_family_title_material = 2131820564;
    /**
     * The nine shortcut labels, alt through sym, take 2131820565 to 2131820573, and
     * abc_prepend_shortcut_label follows at 2131820574 because 'p' sorts after 'm'.
     */
    public static final int abc_menu_alt_shortcut_label = 2131820565;
    public static final int abc_menu_ctrl_shortcut_label = 2131820566;
    public static final int abc_menu_delete_shortcut_label = 2131820567;
    public static final int abc_menu_enter_shortcut_label = 2131820568;
    public static final int abc_menu_function_shortcut_label = 2131820569;
    public static final int abc_menu_meta_shortcut_label = 2131820570;
    public static final int abc_menu_shift_shortcut_label = 2131820571;
    public static final int abc_menu_space_shortcut_label = 2131820572;
    public static final int abc_menu_sym_shortcut_label = 2131820573;
    public static final int abc_prepend_shortcut_label = 2131820574;
    public static final int abc_search_hint = 2131820575;
    public static final int abc_searchview_description_clear = 2131820576;
    public static final int abc_searchview_description_query = 2131820577;
    public static final int abc_searchview_description_search = 2131820578;
    public static final int abc_searchview_description_submit = 2131820579;
    public static final int abc_searchview_description_voice = 2131820580;
    public static final int abc_shareactionprovider_share_with = 2131820581;
    public static final int abc_shareactionprovider_share_with_application = 2131820582;
    public static final int abc_toolbar_collapse_description = 2131820583;
    /**
     * app_name follows a gap of nine unused numbers, 2131820584 to 2131820592. app_version_hint,
     * on the next line, skips six more, 2131820594 to 2131820599, and holds 2131820600.
     */
    public static final int app_name = 2131820593;
    public static final int app_version_hint = 2131820600;
    /**
     * The imgly_ run starts after 356 unused numbers, 2131820601 to 2131820956. From here through
     * imgly_transform_rotation_slider_value, 284 fields fill every value from 2131820957 to
     * 2131821240.
     */
    public static final int imgly_brush_buffer_overflow_warning = 2131820957;
    public static final int imgly_brush_option_backwards = 2131820958;
    public static final int imgly_brush_option_bring_to_front = 2131820959;
    public static final int imgly_brush_option_color = 2131820960;
    public static final int imgly_brush_option_hardness = 2131820961;
    public static final int imgly_brush_option_size = 2131820962;
    /**
     * Within the camera names, off sorts before on because 'f' precedes 'n', so flash reads auto,
     * off, on (2131820963 to 2131820965) and hdr reads off, on (2131820966 and 2131820967).
     */
    public static final int imgly_camera_preview_flash_auto = 2131820963;
    public static final int imgly_camera_preview_flash_off = 2131820964;
    public static final int imgly_camera_preview_flash_on = 2131820965;
    public static final int imgly_camera_preview_hdr_off = 2131820966;
    public static final int imgly_camera_preview_hdr_on = 2131820967;
    /**
     * The 63 color filter names take 2131820968 to 2131821030. Their suffixes mostly match the
     * stems of the 64 imgly_lut_ drawables, but not one to one: default appears only here, and
     * sin2 and sin3 appear only among the drawables. Any code that pairs the two by name has to
     * allow for those three.
     */
    public static final int imgly_color_filter_name_ad1920 = 2131820968;
    public static final int imgly_color_filter_name_ancient = 2131820969;
    public static final int imgly_color_filter_name_bleached = 2131820970;
    public static final int imgly_color_filter_name_bleachedblue = 2131820971;
    public static final int imgly_color_filter_name_blues = 2131820972;
    public static final int imgly_color_filter_name_blueshadows = 2131820973;
    public static final int imgly_color_filter_name_breeze = 2131820974;
    public static final int imgly_color_filter_name_bw = 2131820975;
    public static final int imgly_color_filter_name_celsius = 2131820976;
    public static final int imgly_color_filter_name_chest = 2131820977;
    public static final int imgly_color_filter_name_classic = 2131820978;
    public static final int imgly_color_filter_name_colorful = 2131820979;
    public static final int imgly_color_filter_name_cool = 2131820980;
    public static final int imgly_color_filter_name_cottoncandy = 2131820981;
    public static final int imgly_color_filter_name_creamy = 2131820982;
    /**
     * default has no imgly_lut_default counterpart in the drawable table. It sorts between creamy
     * and eighties at 2131820983.
     */
    public static final int imgly_color_filter_name_default = 2131820983;
    public static final int imgly_color_filter_name_eighties = 2131820984;
    public static final int imgly_color_filter_name_elder = 2131820985;
    public static final int imgly_color_filter_name_evening = 2131820986;
    public static final int imgly_color_filter_name_fall = 2131820987;
    public static final int imgly_color_filter_name_fixie = 2131820988;
    public static final int imgly_color_filter_name_food = 2131820989;
    public static final int imgly_color_filter_name_fridge = 2131820990;
    public static final int imgly_color_filter_name_front = 2131820991;
    public static final int imgly_color_filter_name_glam = 2131820992;
    public static final int imgly_color_filter_name_gobblin = 2131820993;
    public static final int imgly_color_filter_name_highcarb = 2131820994;
    public static final int imgly_color_filter_name_highcontrast = 2131820995;
    /**
     * identity matches the drawable imgly_lut_identity, which also has no _5_5_128 suffix.
     */
    public static final int imgly_color_filter_name_identity = 2131820996;
    public static final int imgly_color_filter_name_k1 = 2131820997;
    public static final int imgly_color_filter_name_k2 = 2131820998;
    public static final int imgly_color_filter_name_k6 = 2131820999;
    public static final int imgly_color_filter_name_kdynamic = 2131821000;
    public static final int imgly_color_filter_name_keen = 2131821001;
    public static final int imgly_color_filter_name_lenin = 2131821002;
    public static final int imgly_color_filter_name_litho = 2131821003;
    public static final int imgly_color_filter_name_lomo = 2131821004;
    public static final int imgly_color_filter_name_lomo100 = 2131821005;
    public static final int imgly_color_filter_name_lucid = 2131821006;
    public static final int imgly_color_filter_name_mellow = 2131821007;
    public static final int imgly_color_filter_name_neat = 2131821008;
    public static final int imgly_color_filter_name_nogreen = 2131821009;
    public static final int imgly_color_filter_name_orchid = 2131821010;
    public static final int imgly_color_filter_name_pale = 2131821011;
    public static final int imgly_color_filter_name_pitched = 2131821012;
    public static final int imgly_color_filter_name_plate = 2131821013;
    public static final int imgly_color_filter_name_pola669 = 2131821014;
    public static final int imgly_color_filter_name_polasx = 2131821015;
    public static final int imgly_color_filter_name_pro400 = 2131821016;
    public static final int imgly_color_filter_name_quozi = 2131821017;
    public static final int imgly_color_filter_name_sepiahigh = 2131821018;
    public static final int imgly_color_filter_name_settled = 2131821019;
    public static final int imgly_color_filter_name_seventies = 2131821020;
    /**
     * sin is the only sin entry here, so a name built from imgly_lut_sin2 or imgly_lut_sin3 finds
     * no imgly_color_filter_name_ field.
     */
    public static final int imgly_color_filter_name_sin = 2131821021;
    public static final int imgly_color_filter_name_soft = 2131821022;
    public static final int imgly_color_filter_name_steel = 2131821023;
    public static final int imgly_color_filter_name_summer = 2131821024;
    public static final int imgly_color_filter_name_sunset = 2131821025;
    public static final int imgly_color_filter_name_tender = 2131821026;
    public static final int imgly_color_filter_name_texas = 2131821027;
    public static final int imgly_color_filter_name_twilight = 2131821028;
    public static final int imgly_color_filter_name_winter = 2131821029;
    public static final int imgly_color_filter_name_x400 = 2131821030;
    /**
     * imgly_color_filter_value comes after every imgly_color_filter_name_ entry because 'v' sorts
     * after 'n', giving 2131821031.
     */
    public static final int imgly_color_filter_value = 2131821031;
    public static final int imgly_color_picker_hint = 2131821032;
    public static final int imgly_crop_name_custom = 2131821033;
    public static final int imgly_crop_ratio_value = 2131821034;
    /**
     * The three focus names (linear, none, radial) match the words used by the
     * imgly_icon_option_focus_ triplets in the drawable table, and take 2131821035 to 2131821037
     * in text order.
     */
    public static final int imgly_focus_name_linear = 2131821035;
    public static final int imgly_focus_name_none = 2131821036;
    public static final int imgly_focus_name_radial = 2131821037;
    /**
     * The five frame names sort as art_decor, black_passepartout, dia, none, wood_passepartoute.
     * The last suffix here is wood_passepartoute, while the drawable frame set uses
     * wood_passepartout, so building one name from the other does not produce a matching field.
     * none has no drawable frame set of its own.
     */
    public static final int imgly_frame_name_art_decor = 2131821038;
    public static final int imgly_frame_name_black_passepartout = 2131821039;
    public static final int imgly_frame_name_dia = 2131821040;
    public static final int imgly_frame_name_none = 2131821041;
    public static final int imgly_frame_name_wood_passepartoute = 2131821042;
    public static final int imgly_frame_new_noname = 2131821043;
    public static final int imgly_history_redo = 2131821044;
    public static final int imgly_history_undo = 2131821045;
    public static final int imgly_issue_gallery_not_found = 2131821046;
    /**
     * The orientation suffixes sort as ccw, cw, flip_h, flip_v. ccw precedes cw because 'c' sorts
     * before 'w', giving 2131821047 to 2131821050.
     */
    public static final int imgly_orientation_name_ccw = 2131821047;
    public static final int imgly_orientation_name_cw = 2131821048;
    public static final int imgly_orientation_name_flip_h = 2131821049;
    public static final int imgly_orientation_name_flip_v = 2131821050;
    /**
     * The nine overlay blend-mode names, color_burn through soft_light, fill 2131821051 to
     * 2131821059 in text order. For example, hard_light precedes lighten because 'h' comes before
     * 'l'.
     */
    public static final int imgly_overlay_mode_color_burn = 2131821051;
    public static final int imgly_overlay_mode_darken = 2131821052;
    public static final int imgly_overlay_mode_hard_light = 2131821053;
    public static final int imgly_overlay_mode_lighten = 2131821054;
    public static final int imgly_overlay_mode_multiply = 2131821055;
    public static final int imgly_overlay_mode_normal = 2131821056;
    public static final int imgly_overlay_mode_overlay = 2131821057;
    public static final int imgly_overlay_mode_screen = 2131821058;
    public static final int imgly_overlay_mode_soft_light = 2131821059;
    /**
     * The seven overlay names include none, which sorts between mosaic and paper. The other six
     * match the six name-and-thumb pairs in the drawable table. There is no drawable overlay
     * called none, though the drawable table does have imgly_icon_option_overlay_none.
     */
    public static final int imgly_overlay_name_golden = 2131821060;
    public static final int imgly_overlay_name_lightleak1 = 2131821061;
    public static final int imgly_overlay_name_mosaic = 2131821062;
    public static final int imgly_overlay_name_none = 2131821063;
    public static final int imgly_overlay_name_paper = 2131821064;
    public static final int imgly_overlay_name_rain = 2131821065;
    public static final int imgly_overlay_name_vintage = 2131821066;
    /**
     * The eleven overlay_new_ names take 2131821067 to 2131821077. noname lands between night and
     * vintage1 because 'i' precedes 'o', and vintage1 precedes vintage2 because their digits
     * differ in the same position.
     */
    public static final int imgly_overlay_new_flower = 2131821067;
    public static final int imgly_overlay_new_grassgreen = 2131821068;
    public static final int imgly_overlay_new_heart = 2131821069;
    public static final int imgly_overlay_new_hemlock = 2131821070;
    public static final int imgly_overlay_new_lightppl = 2131821071;
    public static final int imgly_overlay_new_magic = 2131821072;
    public static final int imgly_overlay_new_night = 2131821073;
    public static final int imgly_overlay_new_noname = 2131821074;
    public static final int imgly_overlay_new_vintage1 = 2131821075;
    public static final int imgly_overlay_new_vintage2 = 2131821076;
    public static final int imgly_overlay_new_wood = 2131821077;
    public static final int imgly_overlay_value = 2131821078;
    /**
     * The ten photo_editor_ strings take 2131821079 to 2131821088. cancel precedes its
     * cancel_image_ variants as their shared prefix, and export_progress precedes
     * export_progress_unknown for the same reason.
     */
    public static final int imgly_photo_editor_accept = 2131821079;
    public static final int imgly_photo_editor_cancel = 2131821080;
    public static final int imgly_photo_editor_cancel_image_content = 2131821081;
    public static final int imgly_photo_editor_cancel_image_no = 2131821082;
    public static final int imgly_photo_editor_cancel_image_title = 2131821083;
    public static final int imgly_photo_editor_cancel_image_yes = 2131821084;
    public static final int imgly_photo_editor_export_progress = 2131821085;
    public static final int imgly_photo_editor_export_progress_unknown = 2131821086;
    public static final int imgly_photo_editor_save = 2131821087;
    public static final int imgly_photo_editor_title = 2131821088;
    public static final int imgly_sticker_category_name_emoticons = 2131821089;
    public static final int imgly_sticker_category_name_shapes = 2131821090;
    /**
     * The 58 emoticon sticker names run contiguously from 2131821091 to 2131821148 with the same
     * suffixes in the same order as the drawable emoticon group. So in the current numbering, each
     * string value here equals the drawable value of the same suffix plus 589330: alien is
     * 2131231761 + 589330 = 2131821091.
     */
    public static final int imgly_sticker_name_emoticons_alien = 2131821091;
    public static final int imgly_sticker_name_emoticons_angel = 2131821092;
    public static final int imgly_sticker_name_emoticons_angry = 2131821093;
    public static final int imgly_sticker_name_emoticons_anxious = 2131821094;
    public static final int imgly_sticker_name_emoticons_asleep = 2131821095;
    public static final int imgly_sticker_name_emoticons_attention = 2131821096;
    public static final int imgly_sticker_name_emoticons_baby_chicken = 2131821097;
    public static final int imgly_sticker_name_emoticons_batman = 2131821098;
    public static final int imgly_sticker_name_emoticons_beer = 2131821099;
    public static final int imgly_sticker_name_emoticons_blush = 2131821100;
    public static final int imgly_sticker_name_emoticons_boxer = 2131821101;
    public static final int imgly_sticker_name_emoticons_business = 2131821102;
    public static final int imgly_sticker_name_emoticons_chicken = 2131821103;
    public static final int imgly_sticker_name_emoticons_cool = 2131821104;
    public static final int imgly_sticker_name_emoticons_cry = 2131821105;
    public static final int imgly_sticker_name_emoticons_deceased = 2131821106;
    public static final int imgly_sticker_name_emoticons_devil = 2131821107;
    public static final int imgly_sticker_name_emoticons_duckface = 2131821108;
    public static final int imgly_sticker_name_emoticons_furious = 2131821109;
    public static final int imgly_sticker_name_emoticons_grin = 2131821110;
    public static final int imgly_sticker_name_emoticons_guitar = 2131821111;
    public static final int imgly_sticker_name_emoticons_harry_potter = 2131821112;
    public static final int imgly_sticker_name_emoticons_hippie = 2131821113;
    public static final int imgly_sticker_name_emoticons_hitman = 2131821114;
    public static final int imgly_sticker_name_emoticons_humourous = 2131821115;
    public static final int imgly_sticker_name_emoticons_idea = 2131821116;
    public static final int imgly_sticker_name_emoticons_impatient = 2131821117;
    public static final int imgly_sticker_name_emoticons_kiss = 2131821118;
    public static final int imgly_sticker_name_emoticons_kisses = 2131821119;
    public static final int imgly_sticker_name_emoticons_laugh = 2131821120;
    public static final int imgly_sticker_name_emoticons_loud_cry = 2131821121;
    public static final int imgly_sticker_name_emoticons_loving = 2131821122;
    public static final int imgly_sticker_name_emoticons_masked = 2131821123;
    public static final int imgly_sticker_name_emoticons_music = 2131821124;
    public static final int imgly_sticker_name_emoticons_nerd = 2131821125;
    public static final int imgly_sticker_name_emoticons_ninja = 2131821126;
    public static final int imgly_sticker_name_emoticons_not_speaking_to_you = 2131821127;
    public static final int imgly_sticker_name_emoticons_pig = 2131821128;
    public static final int imgly_sticker_name_emoticons_pumpkin = 2131821129;
    public static final int imgly_sticker_name_emoticons_question = 2131821130;
    public static final int imgly_sticker_name_emoticons_rabbit = 2131821131;
    public static final int imgly_sticker_name_emoticons_sad = 2131821132;
    public static final int imgly_sticker_name_emoticons_sick = 2131821133;
    public static final int imgly_sticker_name_emoticons_skateboard = 2131821134;
    public static final int imgly_sticker_name_emoticons_skull = 2131821135;
    public static final int imgly_sticker_name_emoticons_sleepy = 2131821136;
    public static final int imgly_sticker_name_emoticons_smile = 2131821137;
    public static final int imgly_sticker_name_emoticons_smoking = 2131821138;
    public static final int imgly_sticker_name_emoticons_sobbing = 2131821139;
    public static final int imgly_sticker_name_emoticons_star = 2131821140;
    public static final int imgly_sticker_name_emoticons_steaming_furious = 2131821141;
    public static final int imgly_sticker_name_emoticons_sunbathing = 2131821142;
    public static final int imgly_sticker_name_emoticons_tired = 2131821143;
    public static final int imgly_sticker_name_emoticons_tongue_out_wink = 2131821144;
    public static final int imgly_sticker_name_emoticons_wave = 2131821145;
    public static final int imgly_sticker_name_emoticons_wide_grin = 2131821146;
    public static final int imgly_sticker_name_emoticons_wink = 2131821147;
    public static final int imgly_sticker_name_emoticons_wrestler = 2131821148;
    /**
     * The glasses, hat, heart, mustache and pipe names, fifteen fields from 2131821149 to
     * 2131821163, have no imgly_sticker_ drawable with the same suffix in the drawable table.
     */
    public static final int imgly_sticker_name_glasses_nerd = 2131821149;
    public static final int imgly_sticker_name_glasses_normal = 2131821150;
    public static final int imgly_sticker_name_glasses_shutter_green = 2131821151;
    public static final int imgly_sticker_name_glasses_shutter_yellow = 2131821152;
    public static final int imgly_sticker_name_glasses_sun = 2131821153;
    public static final int imgly_sticker_name_hat_cap = 2131821154;
    public static final int imgly_sticker_name_hat_party = 2131821155;
    public static final int imgly_sticker_name_hat_sherrif = 2131821156;
    public static final int imgly_sticker_name_hat_zylinder = 2131821157;
    public static final int imgly_sticker_name_heart = 2131821158;
    public static final int imgly_sticker_name_mustache1 = 2131821159;
    public static final int imgly_sticker_name_mustache2 = 2131821160;
    public static final int imgly_sticker_name_mustache3 = 2131821161;
    public static final int imgly_sticker_name_mustache_long = 2131821162;
    public static final int imgly_sticker_name_pipe = 2131821163;
    /**
     * The twenty shape names match the twenty drawable shape stickers in suffix and order. The
     * fifteen extra names just above push the offset from the drawable value up by 15, from 589330
     * to 589345: arrow_02 is 2131231819 + 589345 = 2131821164.
     */
    public static final int imgly_sticker_name_shapes_arrow_02 = 2131821164;
    public static final int imgly_sticker_name_shapes_arrow_03 = 2131821165;
    public static final int imgly_sticker_name_shapes_badge_01 = 2131821166;
    public static final int imgly_sticker_name_shapes_badge_04 = 2131821167;
    public static final int imgly_sticker_name_shapes_badge_06 = 2131821168;
    public static final int imgly_sticker_name_shapes_badge_08 = 2131821169;
    public static final int imgly_sticker_name_shapes_badge_11 = 2131821170;
    public static final int imgly_sticker_name_shapes_badge_12 = 2131821171;
    public static final int imgly_sticker_name_shapes_badge_13 = 2131821172;
    public static final int imgly_sticker_name_shapes_badge_15 = 2131821173;
    public static final int imgly_sticker_name_shapes_badge_18 = 2131821174;
    public static final int imgly_sticker_name_shapes_badge_19 = 2131821175;
    public static final int imgly_sticker_name_shapes_badge_20 = 2131821176;
    public static final int imgly_sticker_name_shapes_badge_28 = 2131821177;
    public static final int imgly_sticker_name_shapes_badge_32 = 2131821178;
    public static final int imgly_sticker_name_shapes_badge_35 = 2131821179;
    public static final int imgly_sticker_name_shapes_badge_36 = 2131821180;
    public static final int imgly_sticker_name_shapes_spray_01 = 2131821181;
    public static final int imgly_sticker_name_shapes_spray_03 = 2131821182;
    public static final int imgly_sticker_name_shapes_spray_04 = 2131821183;
    /**
     * snowflake, star and sticker close the imgly_sticker_name_ group at 2131821184 to 2131821186,
     * sorted by their first differing letters, 'n', 't' and 't' then 'a' against 'i'.
     */
    public static final int imgly_sticker_name_snowflake = 2131821184;
    public static final int imgly_sticker_name_star = 2131821185;
    public static final int imgly_sticker_name_sticker = 2131821186;
    /**
     * The seven new_name_ categories, grass through sport, take 2131821187 to 2131821193. They
     * follow the name_ group because 'new' sorts after 'nam'.
     */
    public static final int imgly_sticker_new_name_grass = 2131821187;
    public static final int imgly_sticker_new_name_hair = 2131821188;
    public static final int imgly_sticker_new_name_hat = 2131821189;
    public static final int imgly_sticker_new_name_heart = 2131821190;
    public static final int imgly_sticker_new_name_mustache = 2131821191;
    public static final int imgly_sticker_new_name_other = 2131821192;
    public static final int imgly_sticker_new_name_sport = 2131821193;
    /**
     * The eleven sticker options, add through to_front, fill 2131821194 to 2131821204. flip_h
     * precedes flip_v, and to_front is last because 't' follows 's'.
     */
    public static final int imgly_sticker_option_add = 2131821194;
    public static final int imgly_sticker_option_brightness = 2131821195;
    public static final int imgly_sticker_option_color = 2131821196;
    public static final int imgly_sticker_option_contrast = 2131821197;
    public static final int imgly_sticker_option_delete = 2131821198;
    public static final int imgly_sticker_option_edit = 2131821199;
    public static final int imgly_sticker_option_flip_h = 2131821200;
    public static final int imgly_sticker_option_flip_v = 2131821201;
    public static final int imgly_sticker_option_saturation = 2131821202;
    public static final int imgly_sticker_option_straighten = 2131821203;
    public static final int imgly_sticker_option_to_front = 2131821204;
    /**
     * The eight text options, align through to_front, take 2131821205 to 2131821212. They reuse
     * several of the sticker option words but have values of their own.
     */
    public static final int imgly_text_option_align = 2131821205;
    public static final int imgly_text_option_bg_color = 2131821206;
    public static final int imgly_text_option_color = 2131821207;
    public static final int imgly_text_option_delete = 2131821208;
    public static final int imgly_text_option_flip_h = 2131821209;
    public static final int imgly_text_option_flip_v = 2131821210;
    public static final int imgly_text_option_font = 2131821211;
    public static final int imgly_text_option_to_front = 2131821212;
    public static final int imgly_text_panel_edit_text_placeholder = 2131821213;
    /**
     * The 26 tool names run from 2131821214 to 2131821239. adjust comes first as a prefix, and its
     * eight adjust_ variants follow at 2131821215 to 2131821222 before brush at 2131821223.
     */
    public static final int imgly_tool_name_adjust = 2131821214;
    public static final int imgly_tool_name_adjust_brightness = 2131821215;
    public static final int imgly_tool_name_adjust_claity = 2131821216;
    public static final int imgly_tool_name_adjust_contrast = 2131821217;
    public static final int imgly_tool_name_adjust_exposure = 2131821218;
    public static final int imgly_tool_name_adjust_gamma = 2131821219;
    public static final int imgly_tool_name_adjust_highlight = 2131821220;
    public static final int imgly_tool_name_adjust_saturation = 2131821221;
    public static final int imgly_tool_name_adjust_shadow = 2131821222;
    /**
     * brush precedes brush_color because it is a prefix of it, giving 2131821223 and 2131821224.
     */
    public static final int imgly_tool_name_brush = 2131821223;
    public static final int imgly_tool_name_brush_color = 2131821224;
    public static final int imgly_tool_name_crop = 2131821225;
    public static final int imgly_tool_name_filter = 2131821226;
    public static final int imgly_tool_name_focus = 2131821227;
    public static final int imgly_tool_name_frame = 2131821228;
    public static final int imgly_tool_name_magic = 2131821229;
    public static final int imgly_tool_name_orientation = 2131821230;
    public static final int imgly_tool_name_overlay = 2131821231;
    public static final int imgly_tool_name_sticker = 2131821232;
    public static final int imgly_tool_name_sticker_options = 2131821233;
    /**
     * The text tool names sort as text, text_add, text_color, text_edit, text_font, text_options,
     * taking 2131821234 to 2131821239.
     */
    public static final int imgly_tool_name_text = 2131821234;
    public static final int imgly_tool_name_text_add = 2131821235;
    public static final int imgly_tool_name_text_color = 2131821236;
    public static final int imgly_tool_name_text_edit = 2131821237;
    public static final int imgly_tool_name_text_font = 2131821238;
    public static final int imgly_tool_name_text_options = 2131821239;
    /**
     * This field ends the 284-value imgly_ run at 2131821240.
     */
    public static final int imgly_transform_rotation_slider_value = 2131821240;
    /**
     * The three iui_ strings, done, export and undo, take 2131821257 to 2131821259. They follow
     * sixteen unused numbers, 2131821241 to 2131821256.
     */
    public static final int iui_done_button_text = 2131821257;
    public static final int iui_export_button_text = 2131821258;
    public static final int iui_undo_button_text = 2131821259;
    /**
     * The pesdk_ pair takes 2131821375 and 2131821376, after a gap of 115 numbers from 2131821260
     * to 2131821374. The sticker name sorts before the text name because 's' precedes 't'.
     */
    public static final int pesdk_sticker_title_color = 2131821375;
    public static final int pesdk_text_title_textColor = 2131821376;
    /**
     * search_menu_title holds 2131821559, after 182 unused numbers from 2131821377 to 2131821558.
     */
    public static final int search_menu_title = 2131821559;
    /**
     * This last field holds the highest value in the class, 2131821588. The 28 numbers from
     * 2131821560 to 2131821587 are held by no field.
     */
    public static final int status_bar_notification_info_overflow = 2131821588;
}
