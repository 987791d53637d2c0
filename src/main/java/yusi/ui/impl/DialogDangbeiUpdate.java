package yusi.ui.impl;

/**
 * Asks to install or update the market app, which the promotion needs.
 */
public class DialogDangbeiUpdate extends DialogInstall {
	@Override
	protected String getInfo() {
		// Fills the prompt from the int argument "version"; the "info" argument goes unused.
		return getString(yusi.R.string.market_prompt, getArguments().getInt("version"));
	}
}
