/*
 * Holds integer resource IDs for animation and interpolator resources, one public static int per
 * resource, in the form Android's resource lookups take. Each value follows the platform's
 * 0xPPTTEEEE layout: the top byte 0x7f is the package ID of the app's own resources, the next byte
 * 0x01 is the type ID that anim resources have in this table, and the low 16 bits are the entry
 * index. There is no logic or instance state, so each field is simply read by name wherever an
 * animation ID is needed.
 */
package com.google.android.play.core.hsdp;

/**
 * Because the fields are static but not final, they are not compile-time constants: code that
 * references them reads the value at runtime, and the fields cannot be used as switch case labels.
 */
public final class R$anim {
  /**
   * Worked split: 0x7f010000 gives package 0x7f, type 0x01 and entry 0x0000, so this is entry 0 of
   * the anim type.
   */
  public static int abc_fade_in = 0x7f010000;
  public static int abc_fade_out = 0x7f010001;
  public static int abc_grow_fade_in_from_bottom = 0x7f010002;
  public static int abc_popup_enter = 0x7f010003;
  public static int abc_popup_exit = 0x7f010004;
  public static int abc_shrink_fade_out_from_bottom = 0x7f010005;
  public static int abc_slide_in_bottom = 0x7f010006;
  public static int abc_slide_in_top = 0x7f010007;
  public static int abc_slide_out_bottom = 0x7f010008;
  public static int abc_slide_out_top = 0x7f010009;
  public static int abc_tooltip_enter = 0x7f01000a;
  public static int abc_tooltip_exit = 0x7f01000b;
  /**
   * The value jumps from 0x7f01000b to 0x7f010025 here, so these IDs are not contiguous and one ID
   * must never be computed by adding an offset to another.
   */
  public static int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010025;
  public static int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010026;
  public static int btn_checkbox_to_checked_icon_null_animation = 0x7f010027;
  public static int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010028;
  public static int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010029;
  public static int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01002a;
  public static int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01002b;
  public static int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f01002c;
  public static int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01002d;
  public static int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01002e;
  public static int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01002f;
  public static int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010030;
  public static int design_bottom_sheet_slide_in = 0x7f010031;
  public static int design_bottom_sheet_slide_out = 0x7f010032;
  public static int design_snackbar_in = 0x7f010033;
  public static int design_snackbar_out = 0x7f010034;
  public static int fragment_fast_out_extra_slow_in = 0x7f010035;
  /**
   * Entry 0x0036 is skipped between the previous field and this one, another case where adjacent
   * fields are not adjacent IDs.
   */
  public static int linear_indeterminate_line1_head_interpolator = 0x7f010037;
  public static int linear_indeterminate_line1_tail_interpolator = 0x7f010038;
  public static int linear_indeterminate_line2_head_interpolator = 0x7f010039;
  public static int linear_indeterminate_line2_tail_interpolator = 0x7f01003a;
  public static int m3_bottom_sheet_slide_in = 0x7f01003b;
  public static int m3_bottom_sheet_slide_out = 0x7f01003c;
  public static int m3_motion_fade_enter = 0x7f01003d;
  public static int m3_motion_fade_exit = 0x7f01003e;
  public static int m3_side_sheet_enter_from_left = 0x7f01003f;
  public static int m3_side_sheet_enter_from_right = 0x7f010040;
  public static int m3_side_sheet_exit_to_left = 0x7f010041;
  public static int m3_side_sheet_exit_to_right = 0x7f010042;
  public static int mtrl_bottom_sheet_slide_in = 0x7f01004a;
  public static int mtrl_bottom_sheet_slide_out = 0x7f01004b;
  public static int mtrl_card_lowers_interpolator = 0x7f01004c;
}
