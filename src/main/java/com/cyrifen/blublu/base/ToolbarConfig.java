package com.cyrifen.blublu.base;

/**
 * What a screen wants its toolbar to show, read by TestRootBaseActivity in setupToolbar and
 * onCreateOptionsMenu. menuId is a menu resource, or the activity's "no custom menu" value
 * (its toolbar field), which selects base_default_menu.
 */
public class ToolbarConfig {
  private final boolean actionBarShown;
  private final boolean homeAsUpEnabled;
  private final int menuId;
  private final String title;

  public ToolbarConfig(boolean actionBarShown, boolean homeAsUpEnabled, int menuId, String title) {
    this.actionBarShown = actionBarShown;
    this.homeAsUpEnabled = homeAsUpEnabled;
    this.menuId = menuId;
    this.title = title;
  }

  public boolean isActionBarShown() {
    return actionBarShown;
  }

  public boolean isHomeAsUpEnabled() {
    return homeAsUpEnabled;
  }

  public int getMenuId() {
    return menuId;
  }

  public String getTitle() {
    return title;
  }
}
