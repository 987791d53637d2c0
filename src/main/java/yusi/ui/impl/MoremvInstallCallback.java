/*
 * On onInstalled, starts the download of the item's url and records its progress as 0. It then
 * refreshes the list, so the row shows its progress clock and later clicks on it get the
 * downloading toast.
 */
package yusi.ui.impl;

import yusi.struct.impl.StructMoremv;
import yusi.util.DownloadHelper.DownloadCallback;

class MoremvInstallCallback extends DownloadCallback {
	final MoremvListModel.MoremvAdapter.MoremvHolder holder;
	final StructMoremv.StructBean.ItemBean item;
	MoremvInstallCallback(MoremvListModel.MoremvAdapter.MoremvHolder holder, StructMoremv.StructBean.ItemBean item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onInstalled() {
		MoremvActivity.startDownload(holder.getActivity(), item.downurl, item.appname);
		holder.getActivity().downloadProgress.put(item.downurl, 0f);
		holder.getActivity().moremvListModel.refresh(null);
	}
}
