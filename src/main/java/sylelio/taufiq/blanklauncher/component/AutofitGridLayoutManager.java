/*
 * A GridLayoutManager that picks its span count by dividing the available space, in dp, by a fixed
 * column width. Changing the width sets a flag, and the next onLayoutChildren recomputes the span
 * count once, clears the flag, then lays out as usual. The space measured is the width for
 * vertical grids and the height for horizontal ones.
 */
package sylelio.taufiq.blanklauncher.component;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class AutofitGridLayoutManager extends GridLayoutManager {

  private boolean mColumnWidthChanged = true;
  private int mColumnWidth;

  public AutofitGridLayoutManager(Context context, int columnWidth) {
    /* Initially set spanCount to 1, will be changed automatically later. */
    super(context, 1);
    setColumnWidth(checkedColumnWidth(context, columnWidth));
  }

  /**
   * Keeps the given span count at first, but the flag starts true, so a positive width still
   * triggers a recount at the first layout.
   */
  public AutofitGridLayoutManager(Context context, int spanCount, int mColumnWidth) {
    super(context, spanCount);
    this.mColumnWidth = mColumnWidth;
  }

  public AutofitGridLayoutManager(Context context, int columnWidth, int orientation,
      boolean reverseLayout) {
    /* Initially set spanCount to 1, will be changed automatically later. */
    super(context, 1, orientation, reverseLayout);
    setColumnWidth(checkedColumnWidth(context, columnWidth));
  }

  /**
   * A zero or negative width is replaced by 48.
   */
  private int checkedColumnWidth(Context context, int columnWidth) {
    if (columnWidth <= 0) {
      /* Set default columnWidth value (48dp here). */
      columnWidth = 48;
    }
    return columnWidth;
  }

  public void setColumnWidth(int newColumnWidth) {
    // Zero, negative or unchanged widths are ignored, so no recount is triggered for them.
    if (newColumnWidth > 0 && newColumnWidth != mColumnWidth) {
      mColumnWidth = newColumnWidth;
      mColumnWidthChanged = true;
    }
  }

  @Override public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    if (mColumnWidthChanged && mColumnWidth > 0) {
      int totalSpacePx;
      if (getOrientation() == VERTICAL) {
        totalSpacePx = getWidth() - getPaddingRight() - getPaddingLeft();
      } else {
        totalSpacePx = getHeight() - getPaddingTop() - getPaddingBottom();
      }
      // Converts pixels to dp with the system density; for example, 1080 px at density 3.0 gives
      // 360dp.
      int totalSpaceDp =
          (int) (totalSpacePx / Resources.getSystem().getDisplayMetrics().density);
      // When the space is narrower than one column, the result is still one column.
      int spanCount = Math.max(1, totalSpaceDp / mColumnWidth);
      setSpanCount(spanCount);
      mColumnWidthChanged = false;
    }
    super.onLayoutChildren(recycler, state);
  }
}
