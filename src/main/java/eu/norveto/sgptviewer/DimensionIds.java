/*
 * Maps names to fixed integer resource ids for dimensions: font sizes and spacings for laying out
 * tablature, card paddings and sizes, and sizes for action bar, dialog, login and preference
 * views. Nothing is computed. Callers pass a constant wherever a dimension resource id is
 * expected, so a value stays valid only while the resource table assigns that same id. The number
 * itself carries no size; the size comes from the resource it names.
 */
package eu.norveto.sgptviewer;

/*
 * Ids of the dimension resources used by the tablature layout and the card views.
 */

public final class DimensionIds {
    /**
     * Text size ids for drawing notes, lyrics, grace notes, chord frets and names, time
     * signatures, free text and markers, plus a default.
     */
    public static final int FONT_DEFAULT = 2131296313;
    public static final int FONT_NOTE = 2131296314;
    public static final int FONT_LYRIC = 2131296315;
    public static final int FONT_GRACE = 2131296319;
    public static final int FONT_CHORD_FRET = 2131296317;
    public static final int FONT_TIME_SIGNATURE = 2131296312;
    public static final int FONT_CHORD = 2131296318;
    public static final int FONT_TEXT = 2131296316;
    public static final int FONT_MARKER = 2131296320;

    /**
     * Spacing ids for the first measure and the first tab.
     */
    public static final int FIRST_MEASURE_SPACING = 2131296296;
    public static final int FIRST_TAB_SPACING = 2131296300;

    /**
     * Line spacing for the score staff and for the tab staff.
     */
    public static final int SCORE_LINE_SPACING = 2131296295;
    public static final int TAB_LINE_SPACING = 2131296294;

    /**
     * Chord diagram sizes: fret spacing, string spacing, fret index spacing and note size.
     */
    public static final int CHORD_FRET_SPACING = 2131296304;
    public static final int CHORD_STRING_SPACING = 2131296303;
    public static final int CHORD_FRET_INDEX_SPACING = 2131296302;
    public static final int CHORD_NOTE_SIZE = 2131296305;

    /**
     * Room set aside for division types, effects, text, markers and loop markers.
     */
    public static final int DIVISION_TYPE_SPACING = 2131296310;
    public static final int EFFECT_SPACING = 2131296311;
    public static final int TEXT_SPACING = 2131296307;
    public static final int MARKER_SPACING = 2131296308;
    public static final int LOOP_MARKER_SPACING = 2131296309;

    /**
     * Minimum spacings and separators between parts of the layout: top spacing, score-to-tab
     * spacing, repeat endings, buffer separators and the spacing between tracks.
     */
    public static final int MIN_TOP_SPACING = 2131296298;
    public static final int MIN_SCORE_TAB_SPACING = 2131296299;
    public static final int REPEAT_ENDING_SPACING = 2131296306;
    public static final int MIN_BUFFER_SEPARATOR = 2131296297;
    public static final int TRACK_SPACING = 2131296301;

  /**
   * Card view ids, named in lower case unlike the tablature group: page margin, outer and inner
   * card paddings, thumbnail, title, content, shadow, header and header button sizes.
   */
  public static final int page_margin = 2131296323;
  public static final int card_outer_padding_firstlast = 2131296324;
  public static final int card_outer_padding_top = 2131296325;
  public static final int card_outer_padding_bottom = 2131296326;
  public static final int card_outer_padding_horizontal = 2131296327;
  public static final int card_inner_padding_vertical = 2131296328;
  public static final int card_inner_padding_left = 2131296329;
  public static final int card_inner_padding_right = 2131296330;
  public static final int card_thumbnail = 2131296331;
  public static final int card_thumbnail_margin = 2131296332;
  public static final int card_title_margin_left = 2131296333;
  public static final int card_title = 2131296334;
  public static final int card_content = 2131296335;
  public static final int card_shadow = 2131296336;
  public static final int card_header = 2131296337;
  public static final int card_subheader = 2131296338;
  public static final int card_header_padding_top = 2131296339;
  public static final int card_header_padding_horizontal = 2131296340;
  public static final int card_header_button_text = 2131296341;
  public static final int card_header_button_padding_side = 2131296342;
  public static final int card_header_button_padding_top = 2131296343;
  public static final int card_header_button_margin_left = 2131296344;

  /**
   * Heights of the top area and the sticky area.
   */
  public static final int top_height = 2131296322;
  public static final int sticky_height = 2131296321;

  /**
   * Ids with the abc_ prefix for action bar, dropdown item, panel menu, search view and preference
   * dialog sizes.
   */
  public static final int abc_action_bar_default_height = 2131296275;
  public static final int abc_action_bar_icon_vertical_padding = 2131296276;
  public static final int abc_action_bar_progress_bar_size = 2131296283;
  public static final int abc_action_bar_stacked_max_height = 2131296282;
  public static final int abc_action_bar_stacked_tab_max_width = 2131296274;
  public static final int abc_action_bar_subtitle_bottom_margin = 2131296280;
  public static final int abc_action_bar_subtitle_text_size = 2131296278;
  public static final int abc_action_bar_subtitle_top_margin = 2131296279;
  public static final int abc_action_bar_title_text_size = 2131296277;
  public static final int abc_action_button_min_width = 2131296281;
  public static final int abc_config_prefDialogWidth = 2131296273;
  public static final int abc_dropdownitem_icon_width = 2131296289;
  public static final int abc_dropdownitem_text_padding_left = 2131296287;
  public static final int abc_dropdownitem_text_padding_right = 2131296288;
  public static final int abc_panel_menu_list_width = 2131296284;
  public static final int abc_search_view_preferred_width = 2131296286;
  public static final int abc_search_view_text_min_width = 2131296285;

  /**
   * Ids for login view padding and text size, picker sizes, preset profile picture sizes and the
   * settings profile picture size.
   */
  public static final int com_facebook_loginview_compound_drawable_padding = 2131296264;
  public static final int com_facebook_loginview_padding_bottom = 2131296263;
  public static final int com_facebook_loginview_padding_left = 2131296260;
  public static final int com_facebook_loginview_padding_right = 2131296261;
  public static final int com_facebook_loginview_padding_top = 2131296262;
  public static final int com_facebook_loginview_text_size = 2131296265;
  public static final int com_facebook_picker_divider_width = 2131296257;
  public static final int com_facebook_picker_place_image_size = 2131296256;
  public static final int com_facebook_profilepictureview_preset_size_large = 2131296268;
  public static final int com_facebook_profilepictureview_preset_size_normal = 2131296267;
  public static final int com_facebook_profilepictureview_preset_size_small = 2131296266;
  public static final int com_facebook_usersettingsfragment_profile_picture_height = 2131296259;
  public static final int com_facebook_usersettingsfragment_profile_picture_width = 2131296258;

  /**
   * Fixed dialog heights and widths, each in a major and a minor form.
   */
  public static final int dialog_fixed_height_major = 2131296292;
  public static final int dialog_fixed_height_minor = 2131296293;
  public static final int dialog_fixed_width_major = 2131296290;
  public static final int dialog_fixed_width_minor = 2131296291;

  /**
   * Preference list item sizes: minimum icon width, inner and side paddings, and widget width.
   */
  public static final int preference_icon_minWidth = 2131296271;
  public static final int preference_item_padding_inner = 2131296270;
  public static final int preference_item_padding_side = 2131296269;
  public static final int preference_widget_width = 2131296272;

}
