/*
 * Runs the home screen: two list models show the categories and the video grid of homeStruct, and
 * button handlers change its sort or search, or open history, about, more apps and the market
 * entry. Searches and played videos go to content-provider tables through save, which updates the
 * row with the same key or inserts one. Each keyword or video part therefore keeps one row with
 * its latest time. On start it loads the update info and offers a download when the server has a
 * newer version.
 */
package yusi.ui.impl;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import yusi.BuildConfig;
import yusi.R;
import yusi.data.db.HistoryInfo;
import yusi.data.info.SearchInfo;
import yusi.struct.base.DataLoader;
import yusi.struct.impl.StructAbout;
import yusi.struct.impl.StructHome;
import yusi.struct.impl.StructUpdate;
import yusi.ui.widget.ClockProgress;
import yusi.util.ApiUrls;
import yusi.util.DownloadHelper;
import yusi.util.TimeUtil;

/**
 * The home screen: categories on the left, the video grid, sorting, search, history, about, more
 * apps, the market entry and the update check.
 */
public class MainActivity extends FragmentActivity {
	/**
	 * The home list's query state; sort and search change it and then refresh the main list model.
	 */
	public final StructHome homeStruct = new StructHome();
	MainListModel mainListModel;
	CategoryListModel categoryListModel;
	View the_hotest, the_newest;
	ClockProgress progressBar;
	ProgressBar dangbeiProgress;
	final DangbeiProgressListener dangbeiCallback = new DangbeiProgressListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Runs before any handler can fire, so the sort buttons and progress fields are already
		// filled in.
		ButterKnife.bind(this);
		categoryListModel = new CategoryListModel(this);
		categoryListModel.setRecyclerView(findViewById(R.id.category_list));
		mainListModel = new MainListModel(this);
		mainListModel.setRecyclerView(findViewById(R.id.main_list));
		findViewById(R.id.market).setOnClickListener(new DangbeiUpdateClickListener(this));
		// market is not in the binder's clickable ids, so its click listener is set by hand above;
		// all six views get their own focus listener.
		for (int id : new int[]{R.id.about, R.id.history, R.id.search, R.id.search2, R.id.more, R.id.market}) {
			findViewById(id).setOnFocusChangeListener(new SelectedFocusListener(this));
		}
		checkUpdate();
	}

	@Override
	protected void onDestroy() {
		categoryListModel.onDestroy();
		mainListModel.onDestroy();
		ButterKnife.unbind(this);
		super.onDestroy();
	}

	void onClickTheHotest() {
		sort(true);
	}

	void onClickTheNewest() {
		sort(false);
	}

	private void sort(boolean hot) {
		the_hotest.setSelected(hot);
		the_newest.setSelected(!hot);
		// Keeps the current category and changes only the sort; with the empty tid, StructHome
		// leaves the list unsorted whatever hot is.
		homeStruct.selectType(homeStruct.getTid(), hot);
		mainListModel.refresh(null);
	}

	void onClickSearch() {
		final EditText input = new EditText(this);
		input.setHint(R.string.search_hint);
		new AlertDialog.Builder(this).setTitle(R.string.search).setView(input)
				.setPositiveButton(R.string.search, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Trimmed, so a keyword of only spaces counts as empty and shows the
						// search_empty toast instead of searching.
						String keyword = input.getText().toString().trim();
						if (keyword.isEmpty()) {
							Toast.makeText(MainActivity.this, R.string.search_empty, Toast.LENGTH_SHORT).show();
						} else {
							search(keyword);
						}
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	void search(String keyword) {
		homeStruct.search(keyword);
		mainListModel.refresh(null);
		// search has cleared the category and sort, so the sort buttons are hidden; INVISIBLE
		// keeps their space in the layout.
		the_hotest.setVisibility(View.INVISIBLE);
		the_newest.setVisibility(View.INVISIBLE);
		ContentValues values = new ContentValues();
		values.put(SearchInfo.Columns.NAME, keyword);
		values.put(SearchInfo.Columns.TYPE, SearchInfo.TYPE_ONE);
		values.put(SearchInfo.Columns.LAST_TIME, TimeUtil.now());
		// Keyed by the keyword: searching the same keyword again only moves its lastTime forward.
		save(SearchInfo.CONTENT_URI, values, SearchInfo.Columns.NAME, keyword);
	}

	void onClickSearch2() {
		final List<SearchInfo> searches = new ArrayList<>();
		// Newest first; names keeps this order, so the dialog's which indexes searches directly.
		Cursor cursor = getContentResolver().query(SearchInfo.CONTENT_URI, null, null, null, SearchInfo.Columns.LAST_TIME + " DESC");
		while (cursor.moveToNext()) searches.add(new SearchInfo(cursor));
		cursor.close();
		String[] names = new String[searches.size()];
		for (int i = 0; i < names.length; i++) names[i] = searches.get(i).name;
		choose(R.string.search2, names, R.string.no_search, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				search(searches.get(which).name);
			}
		});
	}

	/** Opens a video's play page and writes (or refreshes) its history row. */
	public void play(HistoryInfo info) {
		startActivity(new Intent(this, Html5Activity.class).putExtra("url", ApiUrls.PLAY_URL + info.getPartId()));
		ContentValues values = new ContentValues();
		values.put(HistoryInfo.Columns.PARENT_ID, info.getParentId());
		values.put(HistoryInfo.Columns.PARENT_NAME, info.getParentName());
		values.put(HistoryInfo.Columns.PART_ID, info.getPartId());
		values.put(HistoryInfo.Columns.PART_NAME, info.getPartName());
		values.put(HistoryInfo.Columns.IMAGE, info.getImage());
		values.put(HistoryInfo.Columns.LAST_TIME, TimeUtil.now());
		// Keyed by part id, so replaying a part updates its existing history row and its lastTime
		// instead of adding another.
		save(HistoryInfo.HISTORY_URI, values, HistoryInfo.Columns.PART_ID, info.getPartId());
	}

	private void save(Uri uri, ContentValues values, String key, String value) {
		// Example: if no row has key=value, update returns 0 and the values go in as a new row; if
		// rows match, they are all updated and nothing is inserted.
		if (getContentResolver().update(uri, values, key + "=?", new String[]{value}) == 0) {
			getContentResolver().insert(uri, values);
		}
	}

	void onClickHistory() {
		final List<HistoryInfo> history = new ArrayList<>();
		Cursor cursor = getContentResolver().query(HistoryInfo.HISTORY_URI, null, null, null, HistoryInfo.Columns.LAST_TIME + " DESC");
		while (cursor.moveToNext()) history.add(new HistoryInfo(cursor));
		cursor.close();
		String[] names = new String[history.size()];
		// Each entry reads part name - parent name, newest first, matching history index by index.
		for (int i = 0; i < names.length; i++) names[i] = history.get(i).getPartName() + " - " + history.get(i).getParentName();
		choose(R.string.history, names, R.string.no_history, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				play(history.get(which));
			}
		});
	}

	private void choose(int title, String[] names, int none, DialogInterface.OnClickListener listener) {
		// With nothing stored, the none string is toasted instead of showing an empty list dialog.
		if (names.length == 0) {
			Toast.makeText(this, none, Toast.LENGTH_SHORT).show();
		} else {
			new AlertDialog.Builder(this).setTitle(title).setItems(names, listener).show();
		}
	}

	void onClickAbout() {
		// A fresh struct per click, loaded once; the listener reads its data when the response
		// arrives on the main thread.
		final StructAbout about = new StructAbout();
		about.addListener(new DataLoader.DataListener() {
			@Override
			public void onDataLoaded(DataLoader loader, DataLoader.LoadResult result, String msg) {
				if (result == DataLoader.LoadResult.Success) {
					StructAbout.StructBean bean = about.getData();
					new AlertDialog.Builder(MainActivity.this).setTitle(R.string.about)
							.setMessage(bean.about + "\nQQ: " + bean.qq1 + "\nQQ: " + bean.qq2).show();
				} else {
					Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
				}
			}
		});
		about.load();
	}

	void onClickMore() {
		startActivity(new Intent(this, MoremvActivity.class));
	}

	private void checkUpdate() {
		final StructUpdate update = new StructUpdate();
		update.addListener(new DataLoader.DataListener() {
			@Override
			public void onDataLoaded(DataLoader loader, DataLoader.LoadResult result, String msg) {
				final StructUpdate.StructBean.DataBean data = update.getData() == null ? null : update.getData().data;
				// Example: with VERSION_CODE 10, a server version of 10 shows nothing and a
				// version of 12 shows the dialog.
				if (result != DataLoader.LoadResult.Success || data == null || data.version <= BuildConfig.VERSION_CODE) return;
				// Cancelable only when this build already meets ver_force_version: with
				// VERSION_CODE 10 and a forced version of 11, the dialog cannot be dismissed and
				// install is its only button.
				new AlertDialog.Builder(MainActivity.this).setTitle(data.ver_name).setMessage(data.ver_desc)
						.setCancelable(data.ver_force_version <= BuildConfig.VERSION_CODE)
						.setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								DownloadHelper.download(MainActivity.this, data.ver_path, "update", new ProgressBarListener(MainActivity.this));
							}
						}).show();
			}
		});
		update.load();
	}
}
