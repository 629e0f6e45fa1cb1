/*
 * Binds one app row. setApp subscribes to the AppModel and schedules a rebind. A later change to
 * the model's name marks the binding dirty, and executeBindings then writes the name into the
 * label and clears the flag. setVariable sends the generic binding API to the same two setters.
 * The click listener is attached once in the constructor and reads command only when a click
 * happens, so setCommand may be called later.
 */
package sylelio.taufiq.blanklauncher.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sylelio.taufiq.blanklauncher.BR;
import sylelio.taufiq.blanklauncher.R;
import sylelio.taufiq.blanklauncher.component.ExecutableCommand;
import sylelio.taufiq.blanklauncher.model.AppModel;

/**
 * What the data binding build would have generated for item_app: the label shows app.appName and
 * a click on the row goes to command.onCommandExecuted.
 */
public class ItemAppBinding extends ViewDataBinding {
  public final ImageView imageViewAppIcon;
  public final LinearLayout linearLayoutContainer;
  public final TextView textViewAppName;
  private AppModel app;
  private ExecutableCommand command;
  private boolean dirty;

  public ItemAppBinding(DataBindingComponent bindingComponent, View root) {
    // One observed field: the app, so that a new name is shown.
    super(bindingComponent, root, 1);
    imageViewAppIcon = root.findViewById(R.id.imageViewAppIcon);
    linearLayoutContainer = root.findViewById(R.id.linearLayoutContainer);
    textViewAppName = root.findViewById(R.id.textViewAppName);
    linearLayoutContainer.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        command.onCommandExecuted(view);
      }
    });
  }

  public void setApp(AppModel app) {
    // Registering under local field id 0 replaces any earlier registration, so a recycled row
    // stops reacting to the app it showed before.
    updateRegistration(0, app);
    this.app = app;
    invalidateAll();
  }

  public void setCommand(ExecutableCommand command) {
    this.command = command;
  }

  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only the name is bound; the adapter sets the icon itself.
    if (fieldId == BR._all || fieldId == BR.appName) {
      dirty = true;
      // Returning true makes ViewDataBinding request a rebind. A notifyChange on the model arrives
      // here as BR._all.
      return true;
    }
    return false;
  }

  @Override public boolean setVariable(int variableId, Object value) {
    if (variableId == BR.app) {
      setApp((AppModel) value);
    } else if (variableId == BR.command) {
      setCommand((ExecutableCommand) value);
    } else {
      return false;
    }
    return true;
  }

  @Override protected void executeBindings() {
    dirty = false;
    // A null app leaves the label with null text instead of failing.
    textViewAppName.setText(app == null ? null : app.getAppName());
  }

  @Override public void invalidateAll() {
    dirty = true;
    requestRebind();
  }

  @Override public boolean hasPendingBindings() {
    return dirty;
  }
}
