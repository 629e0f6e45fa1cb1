/*
 * Shows the device's launchable apps, other than this one, in a searchable grid. Each resume
 * reloads the list on a background task into apps. The list is then filtered by the search text
 * into showApps, which is handed to the adapter, and the loading, grid and empty views are
 * switched by the result size. A tap starts the chosen app's activity, and a long press opens its
 * system app details screen. Searching does nothing until the first load has set apps.
 */
package sylelio.taufiq.blanklauncher.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import sylelio.taufiq.blanklauncher.R;
import sylelio.taufiq.blanklauncher.component.AutofitGridLayoutManager;
import sylelio.taufiq.blanklauncher.databinding.ActivityAppBinding;
import sylelio.taufiq.blanklauncher.model.AppModel;

public class AppActivity extends AppCompatActivity {

  private AppAdapter appAdapter;
  private ArrayList<AppModel> apps;
  private ArrayList<AppModel> showApps;
  private ActivityAppBinding binding;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = DataBindingUtil.setContentView(this, R.layout.activity_app);

    // 64 is the column width in dp, and the layout manager derives the column count from it at
    // layout time; for example, a 360dp-wide list gives 360 / 64 = 5 columns.
    RecyclerView.LayoutManager appLayoutManager = new AutofitGridLayoutManager(this, 64);
    binding.recyclerViewApp.setLayoutManager(appLayoutManager);
    appAdapter = new AppAdapter();
    binding.recyclerViewApp.setAdapter(appAdapter);
    appAdapter.setOnItemClickListener(new AppAdapter.OnItemClickListener() {
      @Override public void onItemClick(AppModel app) {
        try {
          // The keyboard is closed and search focus cleared before leaving for the other app.
          hideKeyboard();

          Intent intent = new Intent();
          // The component is built from the stored package and class name, so an app removed since
          // the last load makes startActivity throw ActivityNotFoundException, which is caught
          // below and shown as a toast.
          intent.setClassName(app.getAppPackage(), app.getAppActivity());
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
          startActivity(intent);
        } catch (ActivityNotFoundException e) {
          Toast.makeText(AppActivity.this, R.string.app_not_found, Toast.LENGTH_SHORT).show();
        }
      }

      @Override public void onLongItemClick(AppModel app) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI tells the details screen which app to show.
        intent.setData(Uri.parse("package:" + app.getAppPackage()));
        startActivity(intent);
      }
    });
    binding.editTextSearchApps.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The grid is refiltered on every keystroke.
        searchApps(s.toString());
      }

      @Override public void afterTextChanged(Editable editable) {
      }
    });
    binding.editTextSearchApps.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        // Only the search action is consumed; any other action returns false and keeps its default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          hideKeyboard();
          handled = true;
        }
        return handled;
      }
    });
  }

  @Override protected void onResume() {
    super.onResume();

    // Reloading on every resume picks up apps installed or removed while this screen was away.
    new GetAppsTask().execute();
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    // The custom exit animation is set after super finishes the activity.
    overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
  }

  public void hideKeyboard() {
    InputMethodManager imm =
        (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(binding.editTextSearchApps.getWindowToken(), 0);

    binding.editTextSearchApps.clearFocus();
  }

  /**
   * Runs on the background task, querying every activity that handles MAIN with the LAUNCHER
   * category; an app with several launcher activities gives one entry for each.
   */
  private ArrayList<AppModel> getApps() {
    ArrayList<AppModel> apps = new ArrayList<>();

    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    PackageManager packageManager = getPackageManager();
    List<ResolveInfo> appActivities = packageManager.queryIntentActivities(intent, 0);
    for (ResolveInfo resolveInfo : appActivities) {
      // Leaves out this launcher's own entries.
      if (!resolveInfo.activityInfo.packageName.equals(getPackageName())) {
        AppModel app = new AppModel();

        app.setAppPackage(resolveInfo.activityInfo.packageName);
        app.setAppActivity(resolveInfo.activityInfo.name);
        app.setAppName(resolveInfo.loadLabel(packageManager));
        app.setAppIcon(resolveInfo.loadIcon(packageManager));

        apps.add(app);
      }
    }

    // String compareTo is case-sensitive, so "Zoom" sorts before "apple".
    Collections.sort(apps, new Comparator<AppModel>() {
      @Override public int compare(AppModel app1, AppModel app2) {
        return app1.getAppName().toString().compareTo(app2.getAppName().toString());
      }
    });

    return apps;
  }

  /**
   * Matching is a case-insensitive substring test on the label, so an empty keyword matches every
   * app. Before the first load, apps is null and the call does nothing.
   */
  private void searchApps(String keyword) {
    if (apps != null) {
      ArrayList<AppModel> searchApps = new ArrayList<>();
      for (AppModel app : apps) {
        if (app.getAppName().toString().toLowerCase().contains(keyword.toLowerCase())) {
          searchApps.add(app);
        }
      }

      showApps = searchApps;
      appAdapter.setItems(showApps);
      appAdapter.notifyDataSetChanged();

      setVisibility(showApps.size());
    }
  }

  private void setVisibility(int size) {
    // The loading view is hidden whatever the result, because this runs once a load or a search is
    // done.
    binding.layoutLoading.setVisibility(View.GONE);

    if (size != 0) {
      binding.recyclerViewApp.setVisibility(View.VISIBLE);
      binding.frameLayoutEmpty.setVisibility(View.GONE);
    } else {
      binding.recyclerViewApp.setVisibility(View.GONE);
      binding.frameLayoutEmpty.setVisibility(View.VISIBLE);
    }
  }

  /**
   * apps is assigned on the background thread in doInBackground and read on the UI thread in
   * onPostExecute.
   */
  private class GetAppsTask extends AsyncTask<Void, Void, Void> {
    @Override protected void onPreExecute() {
      super.onPreExecute();

      binding.layoutLoading.setVisibility(View.VISIBLE);
    }

    @Override protected Void doInBackground(Void... voids) {
      apps = getApps();

      return null;
    }

    @Override protected void onPostExecute(Void aVoid) {
      super.onPostExecute(aVoid);

      String keyword = binding.editTextSearchApps.getText().toString();
      // A reload keeps the current filter instead of showing the full list again.
      if (!TextUtils.isEmpty(keyword)) {
        searchApps(keyword);
      } else {
        // With no filter, showApps is the same list object as apps.
        showApps = apps;
        appAdapter.setItems(showApps);
        appAdapter.notifyDataSetChanged();

        setVisibility(showApps.size());
      }
    }
  }
}
