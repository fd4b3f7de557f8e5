/*
 * Context wrapper whose package manager is swapped for a StubPackageManager built on first
 * request, while the real manager is kept in cachedPackageManager for the stub to delegate to.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

public final class CachedPackageContext extends ContextWrapper {
	PackageManager cachedPackageManager;
	PackageManager wrappedPackageManager;

	public CachedPackageContext(Context context) {
		super(context);
	}

	@Override
	public final PackageManager getPackageManager() {
		if (cachedPackageManager == null) {
			this.cachedPackageManager = super.getPackageManager();
			this.wrappedPackageManager = new StubPackageManager(this);
		}
		return wrappedPackageManager;
	}

}
