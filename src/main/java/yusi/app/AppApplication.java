/*
 * Runs once at process start to set up app-wide state before any screen uses it. The context
 * holder is set first, then initConfig fills AppConfig, and the later steps read values from
 * AppConfig. After that come logging, image loading, the app initializer, the network error text
 * for DataLoader, and Fresco.
 */
package yusi.app;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDexApplication;

import com.e.a.g;
import com.facebook.drawee.backends.pipeline.Fresco;

import yusi.R;
import yusi.init.AppInitializer;
import yusi.struct.base.DataLoader;
import yusi.util.AppConfig;
import yusi.util.AppContext;
import yusi.util.ChannelUtil;
import yusi.util.ImageLoader;
import yusi.util.LogUtil;
import yusi.util.TimeUtil;

public class AppApplication extends MultiDexApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		AppContext.getInstance().init(getApplicationContext());
		// This must run before the next lines, because they read env and key values from
		// AppConfig.
		initConfig();
		// Logging is on only when env is exactly "log". Calling equals on the literal means a null
		// env just turns logging off.
		LogUtil.setEnabled("log".equals(AppConfig.getInstance().getEnv()));// 打开后台Log日志
		ImageLoader.init(this);
		AppInitializer.init(this);
		g.a(new g.b_2(this, AppConfig.getInstance().getUmengKey(),
				AppConfig.getInstance().getEnv()));
		DataLoader.showError(getString(R.string.error_network));
		Fresco.initialize(this);
	}

	private void initConfig() {
		AppConfig.init(this);
		// The install time is written only when none is stored yet, so later launches keep the
		// first value.
		if (AppConfig.getInstance().getInstallTime() == null) {
			AppConfig.getInstance().setInstallTime(TimeUtil.now());
		}

		try {
			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);

			String umengKey = appInfo.metaData.getString("UMENG_APPKEY");

			AppConfig.getInstance().setChannel(ChannelUtil.getChannel(this));
			AppConfig.getInstance().setUmengKey(umengKey);
			AppConfig.getInstance().setPlatformChannel(
					com.b.a.a.a_2.a(this, "default"));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

}
