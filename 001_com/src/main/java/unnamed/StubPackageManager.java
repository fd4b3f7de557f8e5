package unnamed;

import android.content.pm.ApplicationInfo;

import com.mellaria.android.apps.keyboard.EmptyPackageManager;

final class StubPackageManager extends EmptyPackageManager {
	final CachedPackageContext context;

	StubPackageManager(CachedPackageContext context) {
		this.context = context;
	}

	@Override
	public final ApplicationInfo getApplicationInfo(String packageName, int flags) throws NameNotFoundException {
		// The BetterKeyboard package is answered with an empty ApplicationInfo instead of a real lookup
		if (packageName.equals("com.betterandroid.betterkeyboard")) {
			return new ApplicationInfo();
		} else {
			return context.cachedPackageManager.getApplicationInfo(packageName, flags);
		}
	}
}
