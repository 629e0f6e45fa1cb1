/*
 * Holds one launchable app's package, activity, label and icon as an observable model. Each setter
 * stores its value and then notifies observers with that property's BR id. ItemAppBinding reacts
 * only to BR.appName, so setting a new icon alone does not refresh a bound row.
 */
package sylelio.taufiq.blanklauncher.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;

import sylelio.taufiq.blanklauncher.BR;

public class AppModel extends BaseObservable {
  private String appPackage;
  private String appActivity;
  private CharSequence appName;
  private Drawable appIcon;

  @Bindable public String getAppPackage() {
    return appPackage;
  }

  public void setAppPackage(String appPackage) {
    this.appPackage = appPackage;
    notifyPropertyChanged(BR.appPackage);
  }

  @Bindable public String getAppActivity() {
    return appActivity;
  }

  public void setAppActivity(String appActivity) {
    this.appActivity = appActivity;
    notifyPropertyChanged(BR.appActivity);
  }

  @Bindable public CharSequence getAppName() {
    return appName;
  }

  public void setAppName(CharSequence appName) {
    this.appName = appName;
    // The notification comes after the store, so a rebind that it triggers reads the new name.
    notifyPropertyChanged(BR.appName);
  }

  @Bindable public Drawable getAppIcon() {
    return appIcon;
  }

  public void setAppIcon(Drawable appIcon) {
    this.appIcon = appIcon;
    notifyPropertyChanged(BR.appIcon);
  }
}
