/*
 * Two integer dimension resource id constants, named small and large.
 */
package app.ui.attr;

public abstract class DimenIds {

  public static final int dimenSmall = 2131099734;
  public static final int dimenLarge = 2131099741;
}
