/*
 * Drives AppActivity under Robolectric against a fake package manager holding three launcher
 * activities. It checks the grid's contents and columns, search filtering, keyboard handling, the
 * launch and app-info intents, the back animation and reloading on resume. setUp installs the apps
 * before the activity is built, because the list loads during setup. Tests call labels() before
 * reading rows, since load results and rebinds arrive as posted main-looper work.
 */
package sylelio.taufiq.blanklauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import sylelio.taufiq.blanklauncher.R;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
  private PackageManager packageManager;
  private ActivityController<AppActivity> controller;
  private AppActivity activity;
  private RecyclerView grid;
  private EditText search;

  @Before public void setUp() {
    packageManager = RuntimeEnvironment.getApplication().getPackageManager();
    // Runs the load at once; its result still reaches the screen through the main looper.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    // The mixed-case labels fix the expected order Camera, Zoom, apple, with both capitalised
    // labels ahead of the lowercase one.
    install("org.zoom", "Zoom");
    install("org.apple", "apple");
    install("org.camera", "Camera");
    controller = Robolectric.buildActivity(AppActivity.class).setup();
    activity = controller.get();
    grid = activity.findViewById(R.id.recyclerViewApp);
    search = activity.findViewById(R.id.editTextSearchApps);
  }

  private void install(String packageName, String label) {
    ComponentName component = new ComponentName(packageName, packageName + ".Main");
    ActivityInfo info = shadowOf(packageManager).addActivityIfNotPresent(component);
    info.nonLocalizedLabel = label;
    IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
    // The MAIN action with the LAUNCHER category is the pair that a query for launchable apps
    // matches.
    filter.addCategory(Intent.CATEGORY_LAUNCHER);
    shadowOf(packageManager).addIntentFilterForActivity(component, filter);
  }

  private String labels() {
    // Idling the main looper first lets pending load results, bindings and layout passes finish,
    // so the rows read are current.
    shadowOf(Looper.getMainLooper()).idle();
    StringBuilder labels = new StringBuilder();
    // Rows are read in child order, each label followed by a comma, so three apps give
    // "Camera,Zoom,apple,".
    for (int i = 0; i < grid.getChildCount(); i++) {
      labels.append(((TextView) grid.getChildAt(i).findViewById(R.id.textViewAppName)).getText())
          .append(',');
    }
    return labels.toString();
  }

  private ImageView icon(int row) {
    return grid.getChildAt(row).findViewById(R.id.imageViewAppIcon);
  }

  @Test public void listsLaunchableAppsButItselfByLabel() {
    assertEquals("Camera,Zoom,apple,", labels());
    assertEquals(View.GONE, activity.findViewById(R.id.layoutLoading).getVisibility());
    // 320dp wide: five columns of 64dp.
    assertEquals(5, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
  }

  @Test public void searchFiltersIgnoringCaseAndShowsEmptyView() {
    labels();
    // Before filtering, row 1 is Zoom, so this drawable is the one Zoom's row must still show once
    // it moves to row 0.
    Object zoomIcon = icon(1).getDrawable();
    assertNotNull(zoomIcon);
    search.setText("ZOO");
    // The first row is bound again, now to Zoom, with Zoom's icon.
    assertEquals("Zoom,", labels());
    assertSame(zoomIcon, icon(0).getDrawable());
    search.setText("A");
    // "A" matches Camera in the middle and apple at the start, but not Zoom, so a match is a
    // case-insensitive substring anywhere in the label.
    assertEquals("Camera,apple,", labels());
    // No label contains "xyz", so the grid is hidden and the empty view is shown instead.
    search.setText("xyz");
    assertEquals(View.GONE, grid.getVisibility());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.frameLayoutEmpty).getVisibility());
  }

  @Test public void searchActionHidesKeyboardAndClearsFocus() {
    InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
    // A user who typed by touch; out of touch mode Android gives the focus back to the first field.
    search.getViewRootImpl().touchModeChanged(true);
    shadowOf(Looper.getMainLooper()).idle();
    // The field must hold focus and show the keyboard before the search action, or the two
    // assertions after it would pass without the action doing anything.
    search.requestFocus();
    imm.showSoftInput(search, 0);
    search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    assertFalse(shadowOf(imm).isSoftInputVisible());
    assertFalse(search.hasFocus());
  }

  @Test public void tapOpensTheAppOrToastsWhenItIsGone() {
    labels();
    // Row 0 is Camera, so the started intent names org.camera's Main component.
    grid.getChildAt(0).performClick();
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(new ComponentName("org.camera", "org.camera.Main"), started.getComponent());
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED,
        started.getFlags());

    shadowOf(packageManager).removePackage("org.camera");
    // With activity checking on, starting an intent that no longer resolves throws, so the second
    // click on Camera must end in the not-found toast.
    shadowOf(activity.getApplication()).checkActivities(true);
    grid.getChildAt(0).performClick();
    assertEquals(activity.getString(R.string.app_not_found), ShadowToast.getTextOfLatestToast());
  }

  @Test public void longPressOpensAppInfo() {
    labels();
    // Row 1 is Zoom, so the settings intent carries the data "package:org.zoom".
    grid.getChildAt(1).performLongClick();
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
    assertEquals("package:org.zoom", started.getDataString());
  }

  @Test public void backFinishesSlidingDown() {
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
    assertEquals(R.anim.slide_in_down, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    assertEquals(R.anim.slide_out_down, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
  }

  @Test public void resumeReloadsAndKeepsTheSearch() {
    controller.pause().stop();
    install("org.maps", "Maps");
    // The query changes while the activity is stopped. After the reload the filter still applies:
    // of Camera, Maps, Zoom and apple, only Zoom has no "a".
    search.setText("a");
    controller.restart().resume();
    assertEquals("Camera,Maps,apple,", labels());
  }
}
