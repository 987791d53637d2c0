/*
 * Shows a dialog titled by the name argument, with getInfo's text as its message; the install
 * button calls the callback's onInstalled, and cancel only dismisses.
 */
package yusi.ui.impl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import yusi.R;
import yusi.util.DownloadHelper;

/**
 * Asks to install an app (the arguments name, url and info); install tells the callback.
 */
public class DialogInstall extends DialogFragment {
	private DownloadHelper.DownloadCallback callback;

	public void setCallback(DownloadHelper.DownloadCallback callback) {
		this.callback = callback;
	}

	/**
	 * Subclasses override this to build the message; the default reads the info argument, so the
	 * arguments must be set before the dialog is shown.
	 */
	protected String getInfo() {
		return getArguments().getString("info");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setTitle(getArguments().getString("name")).setMessage(getInfo())
				.setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null) callback.onInstalled();
					}
				}).setNegativeButton(R.string.cancel, null).create();
	}
}
