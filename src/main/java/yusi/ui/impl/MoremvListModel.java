/*
 * Shows MoremvActivity's apps in a five-column vertical grid, each cell with an icon, a name, and
 * either an installed badge or a download progress clock. State comes from three activity fields:
 * moremvStruct holds the items, installedApps is keyed by package name, and downloadProgress maps
 * download urls to progress. Clicking a cell launches an installed app, reports a running
 * download, or opens DialogInstall, whose callback starts the download. After each successful
 * load, an InstalledTask runs over moremvStruct.
 */
package yusi.ui.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import yusi.R;
import yusi.listmodel.StructListModel;
import yusi.struct.base.DataLoader;
import yusi.struct.base.DataModel;
import yusi.struct.impl.StructMoremv;
import yusi.ui.widget.ClockProgress;
import yusi.ui.widget.RatioLayout;
import yusi.util.ImageLoader;

class MoremvListModel extends StructListModel {
	final MoremvActivity activity;
	MoremvListModel(MoremvActivity activity) {
		this.activity = activity;
	}
	class MoremvAdapter extends ListAdapter {
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindHolder((MoremvHolder) holder, position);
		}
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createHolder(parent, viewType);
		}
		public MoremvHolder createHolder(ViewGroup parent, int viewType) {
			return new MoremvHolder(LayoutInflater.from(activity).inflate(R.layout.item_moremv, parent, false));
		}
		public void bindHolder(MoremvHolder holder, int position) {
			// Items are fetched through getItem and cast, so moremvStruct has to hold ItemBean
			// entries.
			StructMoremv.StructBean.ItemBean item = (StructMoremv.StructBean.ItemBean) activity.moremvStruct.getItem(position);
			ImageLoader.with(activity).load(item.appico).into(holder.cover);
			holder.titleView.setText(item.appname);
			// Installed wins: the badge shows and any progress is hidden. installedApps is
			// null-checked, so rows can bind before it is set.
			if (activity.installedApps != null && activity.installedApps.get(item.baoming) != null) {
				holder.badge.setImageResource(R.drawable.ic_moremv_installed);
				holder.badge.setVisibility(View.VISIBLE);
				holder.progressView.setVisibility(View.INVISIBLE);
			} else {
				holder.badge.setVisibility(View.INVISIBLE);
				// Progress shows only for a recorded download that is not exactly 100. For
				// example, the 0 put by MoremvInstallCallback shows an empty clock, while 100 or
				// no entry hides the clock.
				if (activity.downloadProgress.get(item.downurl) != null && activity.downloadProgress.get(item.downurl).floatValue() != 100) {
					holder.progressView.setVisibility(View.VISIBLE);
					holder.progressView.setProgress(activity.downloadProgress.get(item.downurl).floatValue());
				} else {
					holder.progressView.setVisibility(View.INVISIBLE);
				}
			}
		}
		@Override
		public int getItemCount() {
			return activity.moremvStruct.getCount();
		}
		class MoremvHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener {
			ImageView cover, badge;
			TextView titleView;
			ClockProgress progressView;
			public MoremvHolder(View itemView) {
				super(itemView);
				cover = itemView.findViewById(R.id.image);
				badge = itemView.findViewById(R.id.indicator);
				titleView = itemView.findViewById(R.id.title);
				progressView = itemView.findViewById(R.id.progress);
				progressView.setColor(0xb2000000);
				((RatioLayout) itemView).setRatio(1f, RatioLayout.BorderStyle.BorderWidth);
				itemView.setOnFocusChangeListener(this);
				itemView.setOnClickListener(this);
			}

			// Gives the install callback access to the owning activity
			MoremvActivity getActivity() {
				return activity;
			}

			@Override
			public void onClick(View view) {
				int pos=getAdapterPosition();
				StructMoremv.StructBean.ItemBean item=(StructMoremv.StructBean.ItemBean) activity.moremvStruct.getItem(pos);
				if(item!=null){
					// The branches follow bindHolder's order: installed first, then a download
					// entry of any value (including 100), then the install dialog.
					if (activity.installedApps != null && activity.installedApps.get(item.baoming) != null) {
						try {
							// Any exception while getting or starting the launch intent is
							// printed, and the click ends there.
							Intent intent = activity.getPackageManager().getLaunchIntentForPackage(item.baoming);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							activity.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (activity.downloadProgress.get(item.downurl) != null) {
						Toast.makeText(activity, "正在下载，请耐心等待", Toast.LENGTH_SHORT).show();
					} else {
						// The dialog receives name, url and info under these keys, plus a callback
						// tied to this holder and this item.
						Bundle args = new Bundle();
						args.putString("name", item.appname);
						args.putString("url", item.downurl);
						args.putString("info", item.appinfo);
						DialogInstall dialog=new DialogInstall();
						dialog.setArguments(args);
						dialog.setCallback(new MoremvInstallCallback(this, item));
						dialog.show(activity.getSupportFragmentManager(), "install");
					}
				}
			}

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// The selected state follows focus, and the focused cell animates to 1.05 scale
				// and back to 1 when focus leaves.
				view.setSelected(hasFocus);
				if (hasFocus) {
					view.animate().scaleX(1.05f).scaleY(1.05f).start();
				} else {
					view.animate().scaleX(1).scaleY(1).start();
				}
			}
		}
	}

	@Override
	public RecyclerView.ItemDecoration createItemDecoration() {
		return new MoremvSpaceDecoration(this);
	}
	@Override
	public RecyclerView.Adapter createAdapter() {
		return new MoremvAdapter();
	}
	@Override
	public DataModel createStruct() {
		return activity.moremvStruct;
	}
	@Override
	public RecyclerView.LayoutManager createLayoutManager(Context context) {
		return new GridLayoutManager(context, 5, RecyclerView.VERTICAL, false);
	}
	@Override
	public void onLoadResult(DataLoader loader, DataLoader.LoadResult result, String msg) {
		super.onLoadResult(loader, result, msg);
		// Installed state is re-queried only after a successful load, replacing
		// activity.installedTask with a new task each time.
		if (result == DataLoader.LoadResult.Success) {
			activity.installedTask = activity.new InstalledTask();
			activity.installedTask.execute(activity.moremvStruct);
		}
	}
}
