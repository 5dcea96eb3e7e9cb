/*
 * Sets one constant in a static block, so readers fetch it at load rather than inlining it.
 */
package dk.meltatec.appoverview;

public final class R$integer {
  public static final int abc_max_action_buttons;
  static
  {
    abc_max_action_buttons = 2131623938;
  }
}
