/*
 * Fixed integer ids, one for each bindable variable name, used to refer to variables such as app
 * and command in data binding.
 */
package sylelio.taufiq.blanklauncher;

/**
 * A data binding class holder.
 */
public class BR {
  public static final int _all = 0;
  public static final int app = 1;
  public static final int appActivity = 2;
  public static final int appIcon = 3;
  public static final int appName = 4;
  public static final int appPackage = 5;
  public static final int command = 6;
}
