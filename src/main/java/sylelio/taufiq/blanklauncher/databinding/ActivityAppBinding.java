/*
 * Wraps the inflated activity_app root and looks up its views once, in the constructor, so callers
 * read them as fields. The layout binds no variables and observes no fields, so the binding hooks
 * below do no work: rebinding changes nothing and nothing is ever pending.
 */
package sylelio.taufiq.blanklauncher.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import sylelio.taufiq.blanklauncher.R;

/**
 * What the data binding build would have generated for activity_app: the layout binds no
 * variables, so this only holds its views.
 */
public class ActivityAppBinding extends ViewDataBinding {
  public final EditText editTextSearchApps;
  public final FrameLayout frameLayoutEmpty;
  public final ProgressBar layoutLoading;
  public final RecyclerView recyclerViewApp;

  public ActivityAppBinding(DataBindingComponent bindingComponent, View root) {
    // Zero local fields, because no observable model is attached to this layout.
    super(bindingComponent, root, 0);
    editTextSearchApps = root.findViewById(R.id.editTextSearchApps);
    frameLayoutEmpty = root.findViewById(R.id.frameLayoutEmpty);
    layoutLoading = root.findViewById(R.id.layoutLoading);
    recyclerViewApp = root.findViewById(R.id.recyclerViewApp);
  }

  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override public boolean setVariable(int variableId, Object value) {
    // Every variable id is refused, since the layout declares none.
    return false;
  }

  @Override protected void executeBindings() {
  }

  @Override public void invalidateAll() {
  }

  @Override public boolean hasPendingBindings() {
    return false;
  }
}
