/*
 * Holds 188 int ids as public static fields of one final class that declares no methods, so
 * callers read each value by name as a static field without creating an instance. Every field is
 * set once when the class is initialised and none is final, so the values are shared static state
 * that any code with access could overwrite, and Java does not treat them as constant expressions.
 * The values are all distinct and rise strictly in the same order as the field names sort
 * alphabetically, from 0x7f080041 at the top to 0x7f0805aa at the bottom. They are not contiguous,
 * so one id cannot be derived from another by adding an offset.
 */
package com.google.android.material;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but nothing here needs an instance because every member is static.
 */
public final class R$drawable {
  /**
   * Lowest value in the class. In decimal it is 2131230785, which is 0x7f000000 (2130706432) plus
   * 0x80000 (524288) plus 0x41 (65). Because the field is not final, it cannot appear as a case
   * label in a switch statement, so comparisons against these ids must use if or else chains or a
   * map instead.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 0x7f080041;

  /**
   * The abc_ names from here to abc_vector_test form one unbroken run: 79 fields with values 0x41
   * through 0x8f in the low bits, each exactly one above the previous field.
   */
  public static int abc_action_bar_item_background_material = 0x7f080042;

  public static int abc_btn_borderless_material = 0x7f080043;

  public static int abc_btn_check_material = 0x7f080044;

  public static int abc_btn_check_material_anim = 0x7f080045;

  public static int abc_btn_check_to_on_mtrl_000 = 0x7f080046;

  public static int abc_btn_check_to_on_mtrl_015 = 0x7f080047;

  public static int abc_btn_colored_material = 0x7f080048;

  public static int abc_btn_default_mtrl_shape = 0x7f080049;

  public static int abc_btn_radio_material = 0x7f08004a;

  public static int abc_btn_radio_material_anim = 0x7f08004b;

  public static int abc_btn_radio_to_on_mtrl_000 = 0x7f08004c;

  public static int abc_btn_radio_to_on_mtrl_015 = 0x7f08004d;

  public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f08004e;

  public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f08004f;

  public static int abc_cab_background_internal_bg = 0x7f080050;

  public static int abc_cab_background_top_material = 0x7f080051;

  public static int abc_cab_background_top_mtrl_alpha = 0x7f080052;

  public static int abc_control_background_material = 0x7f080053;

  public static int abc_dialog_material_background = 0x7f080054;

  public static int abc_edit_text_material = 0x7f080055;

  public static int abc_ic_ab_back_material = 0x7f080056;

  public static int abc_ic_arrow_drop_right_black_24dp = 0x7f080057;

  public static int abc_ic_clear_material = 0x7f080058;

  public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f080059;

  public static int abc_ic_go_search_api_material = 0x7f08005a;

  public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08005b;

  public static int abc_ic_menu_cut_mtrl_alpha = 0x7f08005c;

  public static int abc_ic_menu_overflow_material = 0x7f08005d;

  public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08005e;

  public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f08005f;

  public static int abc_ic_menu_share_mtrl_alpha = 0x7f080060;

  public static int abc_ic_search_api_material = 0x7f080061;

  public static int abc_ic_voice_search_api_material = 0x7f080062;

  public static int abc_item_background_holo_dark = 0x7f080063;

  public static int abc_item_background_holo_light = 0x7f080064;

  public static int abc_list_divider_material = 0x7f080065;

  public static int abc_list_divider_mtrl_alpha = 0x7f080066;

  public static int abc_list_focused_holo = 0x7f080067;

  public static int abc_list_longpressed_holo = 0x7f080068;

  public static int abc_list_pressed_holo_dark = 0x7f080069;

  public static int abc_list_pressed_holo_light = 0x7f08006a;

  public static int abc_list_selector_background_transition_holo_dark = 0x7f08006b;

  public static int abc_list_selector_background_transition_holo_light = 0x7f08006c;

  public static int abc_list_selector_disabled_holo_dark = 0x7f08006d;

  public static int abc_list_selector_disabled_holo_light = 0x7f08006e;

  public static int abc_list_selector_holo_dark = 0x7f08006f;

  public static int abc_list_selector_holo_light = 0x7f080070;

  public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f080071;

  public static int abc_popup_background_mtrl_mult = 0x7f080072;

  public static int abc_ratingbar_indicator_material = 0x7f080073;

  public static int abc_ratingbar_material = 0x7f080074;

  public static int abc_ratingbar_small_material = 0x7f080075;

  public static int abc_scrubber_control_off_mtrl_alpha = 0x7f080076;

  public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080077;

  public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080078;

  public static int abc_scrubber_primary_mtrl_alpha = 0x7f080079;

  public static int abc_scrubber_track_mtrl_alpha = 0x7f08007a;

  public static int abc_seekbar_thumb_material = 0x7f08007b;

  public static int abc_seekbar_tick_mark_material = 0x7f08007c;

  public static int abc_seekbar_track_material = 0x7f08007d;

  public static int abc_spinner_mtrl_am_alpha = 0x7f08007e;

  public static int abc_spinner_textfield_background_material = 0x7f08007f;

  public static int abc_star_black_48dp = 0x7f080080;

  public static int abc_star_half_black_48dp = 0x7f080081;

  public static int abc_switch_thumb_material = 0x7f080082;

  public static int abc_switch_track_mtrl_alpha = 0x7f080083;

  public static int abc_tab_indicator_material = 0x7f080084;

  public static int abc_tab_indicator_mtrl_alpha = 0x7f080085;

  public static int abc_text_cursor_material = 0x7f080086;

  public static int abc_text_select_handle_left_mtrl = 0x7f080087;

  public static int abc_text_select_handle_middle_mtrl = 0x7f080088;

  public static int abc_text_select_handle_right_mtrl = 0x7f080089;

  public static int abc_textfield_activated_mtrl_alpha = 0x7f08008a;

  public static int abc_textfield_default_mtrl_alpha = 0x7f08008b;

  public static int abc_textfield_search_activated_mtrl_alpha = 0x7f08008c;

  public static int abc_textfield_search_default_mtrl_alpha = 0x7f08008d;

  public static int abc_textfield_search_material = 0x7f08008e;

  /**
   * Last of the contiguous abc_ run. The next field jumps from 0x8f to 0xcb in the low bits, so
   * values in between are not held by any field in this class.
   */
  public static int abc_vector_test = 0x7f08008f;

  /**
   * This field and the next are consecutive, 0xcb and 0xcc, and both sit well above the abc_
   * block.
   */
  public static int avd_hide_password = 0x7f0800cb;

  public static int avd_show_password = 0x7f0800cc;

  public static int btn_checkbox_checked_mtrl = 0x7f08017c;

  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08017d;

  public static int btn_checkbox_unchecked_mtrl = 0x7f08017e;

  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08017f;

  /**
   * The value 0x7f080180 is skipped between the previous field (0x17f) and this one (0x181). The
   * names on either side are alphabetically adjacent in this class, so nothing here maps to that
   * value.
   */
  public static int btn_radio_off_mtrl = 0x7f080181;

  public static int btn_radio_off_to_on_mtrl_animation = 0x7f080182;

  public static int btn_radio_on_mtrl = 0x7f080183;

  public static int btn_radio_on_to_off_mtrl_animation = 0x7f080184;

  /**
   * Jumps from 0x184 to 0x265. The five design_ fields that start here run contiguously up to
   * 0x269.
   */
  public static int design_fab_background = 0x7f080265;

  public static int design_ic_visibility = 0x7f080266;

  public static int design_ic_visibility_off = 0x7f080267;

  public static int design_password_eye = 0x7f080268;

  public static int design_snackbar_background = 0x7f080269;

  /**
   * The ic_ fields here are split into several short runs: 0x2f2 alone, then 0x2f7 to 0x2fc, then
   * 0x2fe and 0x2ff, with 0x2fd absent between ic_call_decline_low and ic_clear_black_24.
   */
  public static int ic_arrow_back_black_24 = 0x7f0802f2;

  public static int ic_call_answer = 0x7f0802f7;

  public static int ic_call_answer_low = 0x7f0802f8;

  public static int ic_call_answer_video = 0x7f0802f9;

  public static int ic_call_answer_video_low = 0x7f0802fa;

  public static int ic_call_decline = 0x7f0802fb;

  public static int ic_call_decline_low = 0x7f0802fc;

  public static int ic_clear_black_24 = 0x7f0802fe;

  public static int ic_clock_black_24dp = 0x7f0802ff;

  /**
   * Also isolated: 0x327 is followed by 0x329, so 0x328 has no field here.
   */
  public static int ic_keyboard_black_24dp = 0x7f080327;

  public static int ic_m3_chip_check = 0x7f080329;

  public static int ic_m3_chip_checked_circle = 0x7f08032a;

  public static int ic_m3_chip_close = 0x7f08032b;

  /**
   * The four ic_mtrl_ fields run 0x3b6 to 0x3b9. They come after ic_m3_ both by name and by value,
   * so the order of names and the order of values still agree.
   */
  public static int ic_mtrl_checked_circle = 0x7f0803b6;

  public static int ic_mtrl_chip_checked_black = 0x7f0803b7;

  public static int ic_mtrl_chip_checked_circle = 0x7f0803b8;

  public static int ic_mtrl_chip_close_circle = 0x7f0803b9;

  public static int ic_search_black_24 = 0x7f0803c3;

  public static int indeterminate_static = 0x7f0803eb;

  /**
   * The m3_ fields make a contiguous run of 11, from 0x3f5 through 0x3ff, ending at
   * m3_tabs_transparent_background.
   */
  public static int m3_avd_hide_password = 0x7f0803f5;

  public static int m3_avd_show_password = 0x7f0803f6;

  public static int m3_bottom_sheet_drag_handle = 0x7f0803f7;

  public static int m3_password_eye = 0x7f0803f8;

  public static int m3_popupmenu_background_overlay = 0x7f0803f9;

  public static int m3_radiobutton_ripple = 0x7f0803fa;

  public static int m3_selection_control_ripple = 0x7f0803fb;

  public static int m3_tabs_background = 0x7f0803fc;

  public static int m3_tabs_line_indicator = 0x7f0803fd;

  public static int m3_tabs_rounded_line_indicator = 0x7f0803fe;

  public static int m3_tabs_transparent_background = 0x7f0803ff;

  /**
   * 0x400 is skipped after the m3_ run. The ten material_ fields then run contiguously from 0x401
   * to 0x40a.
   */
  public static int material_cursor_drawable = 0x7f080401;

  public static int material_ic_calendar_black_24dp = 0x7f080402;

  public static int material_ic_clear_black_24dp = 0x7f080403;

  public static int material_ic_edit_black_24dp = 0x7f080404;

  public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f080405;

  public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f080406;

  public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080407;

  public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f080408;

  public static int material_ic_menu_arrow_down_black_24dp = 0x7f080409;

  public static int material_ic_menu_arrow_up_black_24dp = 0x7f08040a;

  /**
   * The mtrl_ block starts here and runs 37 fields without a gap, 0x4dd through 0x501. A reader
   * can check any of them by counting: mtrl_switch_track is the 35th field of the run, at 0x4dd +
   * 34 = 0x4ff.
   */
  public static int mtrl_bottomsheet_drag_handle = 0x7f0804dd;

  public static int mtrl_checkbox_button = 0x7f0804de;

  public static int mtrl_checkbox_button_checked_unchecked = 0x7f0804df;

  public static int mtrl_checkbox_button_icon = 0x7f0804e0;

  public static int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f0804e1;

  public static int mtrl_checkbox_button_icon_checked_unchecked = 0x7f0804e2;

  public static int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f0804e3;

  public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f0804e4;

  public static int mtrl_checkbox_button_icon_unchecked_checked = 0x7f0804e5;

  public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f0804e6;

  /**
   * Compare with mtrl_checkbox_button_checked_unchecked (0x4df). Both names share the
   * mtrl_checkbox_button_ stem, but the _icon_ variants sort between them, so the two fields are 8
   * apart.
   */
  public static int mtrl_checkbox_button_unchecked_checked = 0x7f0804e7;

  public static int mtrl_dialog_background = 0x7f0804e8;

  public static int mtrl_dropdown_arrow = 0x7f0804e9;

  public static int mtrl_ic_arrow_drop_down = 0x7f0804ea;

  public static int mtrl_ic_arrow_drop_up = 0x7f0804eb;

  public static int mtrl_ic_cancel = 0x7f0804ec;

  public static int mtrl_ic_check_mark = 0x7f0804ed;

  public static int mtrl_ic_checkbox_checked = 0x7f0804ee;

  public static int mtrl_ic_checkbox_unchecked = 0x7f0804ef;

  public static int mtrl_ic_error = 0x7f0804f0;

  public static int mtrl_ic_indeterminate = 0x7f0804f1;

  public static int mtrl_navigation_bar_item_background = 0x7f0804f2;

  public static int mtrl_popupmenu_background = 0x7f0804f3;

  public static int mtrl_popupmenu_background_overlay = 0x7f0804f4;

  /**
   * The ten mtrl_switch_thumb fields take 0x4f5 through 0x4fe in alphabetical order of their
   * suffixes. For example, _checked (0x4f6) precedes _checked_pressed (0x4f7), which precedes
   * _checked_unchecked (0x4f8).
   */
  public static int mtrl_switch_thumb = 0x7f0804f5;

  public static int mtrl_switch_thumb_checked = 0x7f0804f6;

  public static int mtrl_switch_thumb_checked_pressed = 0x7f0804f7;

  public static int mtrl_switch_thumb_checked_unchecked = 0x7f0804f8;

  public static int mtrl_switch_thumb_pressed = 0x7f0804f9;

  public static int mtrl_switch_thumb_pressed_checked = 0x7f0804fa;

  public static int mtrl_switch_thumb_pressed_unchecked = 0x7f0804fb;

  public static int mtrl_switch_thumb_unchecked = 0x7f0804fc;

  public static int mtrl_switch_thumb_unchecked_checked = 0x7f0804fd;

  public static int mtrl_switch_thumb_unchecked_pressed = 0x7f0804fe;

  public static int mtrl_switch_track = 0x7f0804ff;

  public static int mtrl_switch_track_decoration = 0x7f080500;

  public static int mtrl_tabs_default_indicator = 0x7f080501;

  /**
   * After a jump from 0x501, the fields from navigation_empty_icon to
   * notification_oversize_large_icon_bg form a run of 10, 0x514 through 0x51d.
   */
  public static int navigation_empty_icon = 0x7f080514;

  public static int notification_action_background = 0x7f080515;

  public static int notification_bg = 0x7f080516;

  public static int notification_bg_low = 0x7f080517;

  public static int notification_bg_low_normal = 0x7f080518;

  public static int notification_bg_low_pressed = 0x7f080519;

  public static int notification_bg_normal = 0x7f08051a;

  public static int notification_bg_normal_pressed = 0x7f08051b;

  public static int notification_icon_background = 0x7f08051c;

  public static int notification_oversize_large_icon_bg = 0x7f08051d;

  /**
   * 0x51e to 0x521 are skipped before this field, so the notification_ names are split into two
   * runs, 0x514–0x51d and 0x522–0x524.
   */
  public static int notification_template_icon_bg = 0x7f080522;

  public static int notification_template_icon_low_bg = 0x7f080523;

  public static int notification_tile_bg = 0x7f080524;

  public static int notify_panel_notification_icon_bg = 0x7f080525;

  /**
   * Large jump from 0x525 to 0x5a6, followed by a further gap of two, so 0x5a7 and 0x5a8 are not
   * held by any field.
   */
  public static int test_level_drawable = 0x7f0805a6;

  public static int tooltip_frame_dark = 0x7f0805a9;

  /**
   * Highest value in the class, 0x7f0805aa, which is 2131232170 in decimal. It is the last field
   * both by name and by value, so every other field compares lower.
   */
  public static int tooltip_frame_light = 0x7f0805aa;
}
