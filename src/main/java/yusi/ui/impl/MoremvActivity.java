package yusi.ui.impl;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import yusi.R;
import yusi.struct.impl.StructMoremv;
import yusi.util.DownloadHelper;
import yusi.util.UtilHelper;

/**
 * More apps: a five-column grid of recommended apps, with installed badges and download progress.
 */
public class MoremvActivity extends FragmentActivity {
	final StructMoremv moremvStruct = new StructMoremv();
	MoremvListModel moremvListModel;
	/** Package name to what the PackageManager knows of it. */
	Map<String, PackageInfo> installedApps;
	/** Download URL to percent. */
	final Map<String, Float> downloadProgress = new HashMap<>();
	InstalledTask installedTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RecyclerView view = new RecyclerView(this);
		// Four times space_1 on every side.
		int space = getResources().getDimensionPixelSize(R.dimen.space_1) * 4;
		view.setPadding(space, space, space, space);
		setContentView(view);
		moremvListModel = new MoremvListModel(this);
		// Attaches the struct and starts loading it.
		moremvListModel.setRecyclerView(view);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back looks the installed apps up again.
		installedTask = new InstalledTask();
		// A new task each time, since an AsyncTask runs only once.
		installedTask.execute(moremvStruct);
	}

	@Override
	protected void onDestroy() {
		moremvListModel.onDestroy();
		super.onDestroy();
	}

	static void startDownload(final MoremvActivity activity, final String url, String name) {
		DownloadHelper.download(activity, url, name, new UtilHelper.ProgressCallback() {
			@Override
			public void onProgress(float progress) {
				// Keyed by URL; every progress call re-binds the whole list.
				activity.downloadProgress.put(url, progress);
				activity.moremvListModel.refresh(null);
			}
		});
	}

	/** Looks each listed app up in the PackageManager, then re-binds the list. */
	class InstalledTask extends AsyncTask<StructMoremv, Void, Map<String, PackageInfo>> {
		@Override
		protected Map<String, PackageInfo> doInBackground(StructMoremv... structs) {
			Map<String, PackageInfo> apps = new HashMap<>();
			// A name that throws NameNotFoundException is left out of the map, so a missing key
			// means not installed.
			for (int i = 0; i < structs[0].getCount(); i++) {
				String name = ((StructMoremv.StructBean.ItemBean) structs[0].getItem(i)).baoming;
				try {
					apps.put(name, getPackageManager().getPackageInfo(name, 0));
				} catch (PackageManager.NameNotFoundException e) {
					// not installed
				}
			}
			return apps;
		}

		@Override
		protected void onPostExecute(Map<String, PackageInfo> apps) {
			// Replaces the whole map at once, on the main thread.
			installedApps = apps;
			moremvListModel.refresh(null);
		}
	}
}
