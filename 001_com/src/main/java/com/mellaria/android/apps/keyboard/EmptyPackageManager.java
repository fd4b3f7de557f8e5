package com.mellaria.android.apps.keyboard;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.InstrumentationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * PackageManager that knows nothing: every lookup returns null, false or 0 and every change is
 * ignored. Callers must accept null lists, arrays, drawables and infos from it.
 */
public class EmptyPackageManager extends PackageManager {

	@Override
	public void setInstallerPackageName(String targetPackage,
			String installerPackageName) {
	}

	@Override
	public void addPackageToPreferred(String packageName) {
	}

	@Override
	public boolean addPermission(PermissionInfo info) {
		return false;
	}

	@Override
	public void addPreferredActivity(IntentFilter filter, int match,
			ComponentName[] set, ComponentName activity) {
	}

	/**
	 * Returns 0, which equals PERMISSION_GRANTED, so every permission check passes.
	 */
	@Override
	public int checkPermission(String permName, String pkgName) {
		return 0;
	}

	/**
	 * 0 equals SIGNATURE_MATCH, so any two packages are reported as signed alike.
	 */
	@Override
	public int checkSignatures(String pkg1, String pkg2) {
		return 0;
	}

	@Override
	public void clearPackagePreferredActivities(String packageName) {
	}

	@Override
	public Drawable getActivityIcon(ComponentName activityName) {
		return null;
	}

	@Override
	public Drawable getActivityIcon(Intent intent) {
		return null;
	}

	@Override
	public ActivityInfo getActivityInfo(ComponentName className, int flags) {
		return null;
	}

	/**
	 * Returns null rather than an empty list, so iterating the result directly throws.
	 */
	@Override
	public List getAllPermissionGroups(int flags) {
		return null;
	}

	/**
	 * 0 equals COMPONENT_ENABLED_STATE_DEFAULT.
	 */
	@Override
	public int getApplicationEnabledSetting(String packageName) {
		return 0;
	}

	@Override
	public Drawable getApplicationIcon(ApplicationInfo info) {
		return null;
	}

	@Override
	public Drawable getApplicationIcon(String packageName) {
		return null;
	}

	/**
	 * Declares NameNotFoundException but never throws it; a missing package shows up as null
	 * instead.
	 */
	@Override
	public ApplicationInfo getApplicationInfo(String packageName, int flags)
			throws NameNotFoundException {
		return null;
	}

	@Override
	public CharSequence getApplicationLabel(ApplicationInfo info) {
		return null;
	}

	/**
	 * 0 equals COMPONENT_ENABLED_STATE_DEFAULT.
	 */
	@Override
	public int getComponentEnabledSetting(ComponentName componentName) {
		return 0;
	}

	@Override
	public Drawable getDefaultActivityIcon() {
		return null;
	}

	@Override
	public Drawable getDrawable(String packageName, int resid,
			ApplicationInfo appInfo) {
		return null;
	}

	@Override
	public List getInstalledApplications(int flags) {
		return null;
	}

	@Override
	public List getInstalledPackages(int flags) {
		return null;
	}

	@Override
	public InstrumentationInfo getInstrumentationInfo(ComponentName className,
			int flags) {
		return null;
	}

	@Override
	public Intent getLaunchIntentForPackage(String packageName) {
		return null;
	}

	@Override
	public String getNameForUid(int uid) {
		return null;
	}

	@Override
	public int[] getPackageGids(String packageName) {
		return null;
	}

	@Override
	public PackageInfo getPackageInfo(String packageName, int flags) {
		return null;
	}

	@Override
	public String[] getPackagesForUid(int uid) {
		return null;
	}

	@Override
	public PermissionGroupInfo getPermissionGroupInfo(String name, int flags) {
		return null;
	}

	@Override
	public PermissionInfo getPermissionInfo(String name, int flags) {
		return null;
	}

	/**
	 * Leaves both output lists untouched and reports zero entries.
	 */
	@Override
	public int getPreferredActivities(List outFilters, List outActivities,
			String packageName) {
		return 0;
	}

	@Override
	public List getPreferredPackages(int flags) {
		return null;
	}

	@Override
	public ActivityInfo getReceiverInfo(ComponentName className, int flags) {
		return null;
	}

	@Override
	public Resources getResourcesForActivity(ComponentName activityName) {
		return null;
	}

	@Override
	public Resources getResourcesForApplication(ApplicationInfo app) {
		return null;
	}

	@Override
	public Resources getResourcesForApplication(String packageName) {
		return null;
	}

	@Override
	public ServiceInfo getServiceInfo(ComponentName className, int flags) {
		return null;
	}

	@Override
	public String[] getSystemSharedLibraryNames() {
		return null;
	}

	@Override
	public CharSequence getText(String packageName, int resid,
			ApplicationInfo appInfo) {
		return null;
	}

	@Override
	public XmlResourceParser getXml(String packageName, int resid,
			ApplicationInfo appInfo) {
		return null;
	}

	/**
	 * Always reports normal mode.
	 */
	@Override
	public boolean isSafeMode() {
		return false;
	}

	@Override
	public List queryBroadcastReceivers(Intent intent, int flags) {
		return null;
	}

	@Override
	public List queryContentProviders(String processName, int uid, int flags) {
		return null;
	}

	@Override
	public List queryInstrumentation(String targetPackage, int flags) {
		return null;
	}

	@Override
	public List queryIntentActivities(Intent intent, int flags) {
		return null;
	}

	@Override
	public List queryIntentActivityOptions(ComponentName caller,
			Intent[] specifics, Intent intent, int flags) {
		return null;
	}

	@Override
	public List queryIntentServices(Intent intent, int flags) {
		return null;
	}

	@Override
	public List queryPermissionsByGroup(String group, int flags) {
		return null;
	}

	@Override
	public void removePackageFromPreferred(String packageName) {
	}

	@Override
	public void removePermission(String name) {
	}

	/**
	 * No intent ever resolves, so callers see no handling activity.
	 */
	@Override
	public ResolveInfo resolveActivity(Intent intent, int flags) {
		return null;
	}

	@Override
	public ProviderInfo resolveContentProvider(String name, int flags) {
		return null;
	}

	@Override
	public ResolveInfo resolveService(Intent intent, int flags) {
		return null;
	}

	@Override
	public void setApplicationEnabledSetting(String packageName,
			int newState, int flags) {
	}

	@Override
	public void setComponentEnabledSetting(ComponentName componentName,
			int newState, int flags) {
	}

	@Override
	public boolean addPermissionAsync(PermissionInfo info) {
		return false;
	}

	@Override
	public String[] canonicalToCurrentPackageNames(String[] packageNames) {
		return null;
	}

	/**
	 * 0 equals SIGNATURE_MATCH, as in the package-name overload.
	 */
	@Override
	public int checkSignatures(int uid1, int uid2) {
		return 0;
	}

	@Override
	public String[] currentToCanonicalPackageNames(String[] packageNames) {
		return null;
	}

	@Override
	public Drawable getActivityLogo(ComponentName activityName) {
		return null;
	}

	@Override
	public Drawable getActivityLogo(Intent intent) {
		return null;
	}

	@Override
	public Drawable getApplicationLogo(ApplicationInfo info) {
		return null;
	}

	@Override
	public Drawable getApplicationLogo(String packageName) {
		return null;
	}

	@Override
	public String getInstallerPackageName(String packageName) {
		return null;
	}

	@Override
	public ProviderInfo getProviderInfo(ComponentName className, int flags) {
		return null;
	}

	@Override
	public FeatureInfo[] getSystemAvailableFeatures() {
		return null;
	}

	/**
	 * Every feature is reported absent.
	 */
	@Override
	public boolean hasSystemFeature(String name) {
		return false;
	}

	@Override
	public void verifyPendingInstall(int id, int verificationCode) {
	}
}
