/*
 * Binds a list of AppModel to item_app rows in a RecyclerView. Each holder stores the model for
 * its current position. Taps arrive through the binding's command and long presses through a view
 * listener, and both pass that model to the single OnItemClickListener that was set before holders
 * were created.
 */
package sylelio.taufiq.blanklauncher.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import sylelio.taufiq.blanklauncher.R;
import sylelio.taufiq.blanklauncher.component.ExecutableCommand;
import sylelio.taufiq.blanklauncher.databinding.ItemAppBinding;
import sylelio.taufiq.blanklauncher.model.AppModel;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {
  private ArrayList<AppModel> items;
  private OnItemClickListener onItemClickListener;

  /**
   * Keeps the caller's list reference; the caller must call notifyDataSetChanged after replacing
   * it.
   */
  public void setItems(ArrayList<AppModel> items) {
    this.items = items;
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  @Override public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ViewDataBinding viewDataBinding = DataBindingUtil.inflate(
        LayoutInflater.from(parent.getContext()), R.layout.item_app, parent, false);

    // The listener is captured when the holder is made, so setting a new one later does not reach
    // existing holders.
    return new AppViewHolder(viewDataBinding, onItemClickListener);
  }

  @Override public void onBindViewHolder(AppViewHolder holder, int position) {
    AppModel app = items.get(position);

    holder.bind(app);
    // The model is updated on every rebind, so that after recycling a click reports the item now
    // shown rather than an earlier one.
    holder.app = app;

    // The icon Drawable is set directly on the image view, separately from the bound variables.
    holder.binding.imageViewAppIcon.setImageDrawable(app.getAppIcon());
  }

  @Override public int getItemCount() {
    // Before setItems is first called, items is null and the grid shows no rows.
    return items == null ? 0 : items.size();
  }

  public interface OnItemClickListener {
    void onItemClick(AppModel app);

    void onLongItemClick(AppModel app);
  }

  public static class AppViewHolder extends RecyclerView.ViewHolder implements ExecutableCommand {
    private ItemAppBinding binding;
    private OnItemClickListener listener;
    private AppModel app;

    public AppViewHolder(ViewDataBinding viewDataBinding, OnItemClickListener onItemClickListener) {
      super(viewDataBinding.getRoot());
      binding = (ItemAppBinding) viewDataBinding;
      // Registers this holder as the binding's command variable, so onCommandExecuted receives the
      // bound view.
      binding.setCommand(this);
      listener = onItemClickListener;
      binding.linearLayoutContainer.setOnLongClickListener(new View.OnLongClickListener() {
        @Override public boolean onLongClick(View view) {
          listener.onLongItemClick(app);
          return true;
        }
      });
    }

    public void bind(AppModel app) {
      binding.setApp(app);
      binding.executePendingBindings();
    }

    @Override public void onCommandExecuted(View view) {
      // Only clicks on the row container are passed on; any other view id is ignored.
      if (view.getId() == R.id.linearLayoutContainer) {
        listener.onItemClick(app);
      }
    }
  }
}
