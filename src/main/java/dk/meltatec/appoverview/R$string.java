/*
 * Maps string names to int identifiers, held as compile-time constants that the compiler inlines
 * into any class that reads them. Names run alphabetically with rising, distinct values, though
 * the sequence skips numbers in places.
 */
package dk.meltatec.appoverview;

public final class R$string {
  public static final int abc_action_bar_home_description = 2131689474;
  public static final int abc_action_bar_home_description_format = 2131689475;
  public static final int abc_action_bar_home_subtitle_description_format = 2131689476;
  public static final int abc_action_bar_up_description = 2131689477;
  public static final int abc_action_menu_overflow_description = 2131689478;
  public static final int abc_action_mode_done = 2131689479;
  public static final int abc_activity_chooser_view_see_all = 2131689480;
  public static final int abc_activitychooserview_choose_application = 2131689481;
  /**
   * One value is skipped after the previous field, so ids cannot be derived by adding one.
   */
  public static final int abc_searchview_description_clear = 2131689483;
  public static final int abc_searchview_description_query = 2131689484;
  public static final int abc_searchview_description_search = 2131689485;
  public static final int abc_searchview_description_submit = 2131689486;
  public static final int abc_searchview_description_voice = 2131689487;
  public static final int abc_shareactionprovider_share_with = 2131689488;
  public static final int abc_shareactionprovider_share_with_application = 2131689489;
  public static final int abc_toolbar_collapse_description = 2131689490;
  public static final int action_settings = 2131689493;
  /**
   * Thirteen above action_settings; editing any value here requires recompiling every class that
   * uses it.
   */
  public static final int app_name = 2131689506;
  public static final int hello_world = 2131689546;
}
