/*
 * Maps layout names to int identifiers, held as public static final fields with literal
 * initializers, so the compiler copies each value into any class that reads it. Values rise with
 * the alphabetical order of the names, and no two are equal, but some neighbours are not
 * consecutive.
 */
package dk.meltatec.appoverview;

public final class R$layout {
    public static final int abc_action_bar_title_item = 2130968576;
    public static final int abc_action_bar_up_container = 2130968577;
    public static final int abc_action_bar_view_list_nav_layout = 2130968578;
    public static final int abc_action_menu_item_layout = 2130968579;
    public static final int abc_action_menu_layout = 2130968580;
    public static final int abc_action_mode_bar = 2130968581;
    public static final int abc_action_mode_close_item_material = 2130968582;
    public static final int abc_activity_chooser_view = 2130968583;
    public static final int abc_activity_chooser_view_list_item = 2130968584;
    /**
     * The value is three above the previous field, so the ids are not contiguous and one cannot be
     * computed from another by counting.
     */
    public static final int abc_expanded_menu_layout = 2130968587;
    public static final int abc_list_menu_item_checkbox = 2130968588;
    public static final int abc_list_menu_item_icon = 2130968589;
    public static final int abc_list_menu_item_layout = 2130968590;
    public static final int abc_list_menu_item_radio = 2130968591;
    public static final int abc_popup_menu_item_layout = 2130968592;
    public static final int abc_screen_content_include = 2130968593;
    public static final int abc_screen_simple = 2130968594;
    public static final int abc_screen_simple_overlay_action_mode = 2130968595;
    public static final int abc_screen_toolbar = 2130968596;
    public static final int abc_search_dropdown_item_icons_2line = 2130968597;
    public static final int abc_search_view = 2130968598;
    public static final int abc_simple_dropdown_hint = 2130968600;
    public static final int activity_main = 2130968601;
    public static final int app_info_item = 2130968602;
    public static final int app_news_item = 2130968603;
    public static final int app_overview = 2130968604;
    /**
     * Ten above app_overview; changing any value here means recompiling every class that inlined
     * it.
     */
    public static final int support_simple_spinner_dropdown_item = 2130968614;
}
