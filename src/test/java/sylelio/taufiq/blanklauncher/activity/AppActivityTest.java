package sylelio.taufiq.blanklauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import sylelio.taufiq.blanklauncher.R;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
  private PackageManager packageManager;

  @Before public void setUp() {
    packageManager = RuntimeEnvironment.getApplication().getPackageManager();
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    install("org.zoom", "Zoom");
    install("org.apple", "apple");
    install("org.camera", "Camera");
  }

  private void install(String packageName, String label) {
    ComponentName component = new ComponentName(packageName, packageName + ".Main");
    ActivityInfo info = shadowOf(packageManager).addActivityIfNotPresent(component);
    info.nonLocalizedLabel = label;
    IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
    filter.addCategory(Intent.CATEGORY_LAUNCHER);
    shadowOf(packageManager).addIntentFilterForActivity(component, filter);
  }

  private String labels(AppActivity activity) {
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView grid = activity.findViewById(R.id.recyclerViewApp);
    StringBuilder labels = new StringBuilder();
    for (int i = 0; i < grid.getChildCount(); i++) {
      labels.append(((TextView) grid.getChildAt(i).findViewById(R.id.textViewAppName)).getText()).append(',');
    }
    return labels.toString();
  }

  @Test public void listsLaunchableAppsButItselfByLabel() {
    AppActivity activity = Robolectric.setupActivity(AppActivity.class);
    assertEquals("Camera,Zoom,apple,", labels(activity));
    assertEquals(View.GONE, activity.findViewById(R.id.layoutLoading).getVisibility());
    RecyclerView grid = activity.findViewById(R.id.recyclerViewApp);
    assertEquals(5, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
  }
}
