/*
 * Maps a layout resource id to the binding class that wraps an inflated view of that layout, and
 * gives ViewDataBinding the minimum SDK level it reads.
 */
package android.databinding;

import android.view.View;

import sylelio.taufiq.blanklauncher.R;
import sylelio.taufiq.blanklauncher.databinding.ActivityAppBinding;
import sylelio.taufiq.blanklauncher.databinding.ItemAppBinding;

/**
 * What the data binding build would have generated: DataBindingUtil asks it for the binding class
 * of each layout.
 */
class DataBinderMapper {
  // The manifest's minSdkVersion, which ViewDataBinding reads.
  static final int TARGET_MIN_SDK = 14;

  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    if (layoutId == R.layout.activity_app) {
      return new ActivityAppBinding(bindingComponent, view);
    } else if (layoutId == R.layout.item_app) {
      return new ItemAppBinding(bindingComponent, view);
    }
    // Any other layout has no binding here, so the caller gets null.
    return null;
  }
}
