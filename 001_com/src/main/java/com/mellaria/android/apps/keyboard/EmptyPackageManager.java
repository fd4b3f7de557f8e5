/*
 * Implements every abstract PackageManager method with a fixed answer and keeps no state. Object
 * lookups return null, integer queries return 0, boolean queries return false, and void calls
 * return without effect. Nothing is stored or read, so calls may come in any order and repeated
 * calls give the same answer. Code that receives this manager in place of the system one must
 * accept null wherever the platform promises a list, array or info object. It must also not rely
 * on NameNotFoundException, since no method here throws.
 */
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

public class EmptyPackageManager extends PackageManager {

	/**
	 * The name is not recorded, so getInstallerPackageName still returns null afterwards.
	 */
	@Override
	public void setInstallerPackageName(String targetPackage,
			String installerPackageName) {
	}

	/**
	 * No preferred list exists, so this call and removePackageFromPreferred leave
	 * getPreferredPackages returning null.
	 */
	@Override
	public void addPackageToPreferred(String packageName) {
	}

	/**
	 * Reports that no permission was added; nothing is registered, so getPermissionInfo stays null
	 * for the same name.
	 */
	@Override
	public boolean addPermission(PermissionInfo info) {
		return false;
	}

	/**
	 * Ignored, as is replacePreferredActivity, so getPreferredActivities still reports 0 entries.
	 */
	@Override
	public void addPreferredActivity(IntentFilter filter, int match,
			ComponentName[] set, ComponentName activity) {
	}

	/**
	 * 0 is PackageManager.PERMISSION_GRANTED, so any permission for any package reads as granted.
	 */
	@Override
	public int checkPermission(String permName, String pkgName) {
		return 0;
	}

	/**
	 * 0 is SIGNATURE_MATCH, so any two package names, even unknown ones, compare as matching.
	 */
	@Override
	public int checkSignatures(String pkg1, String pkg2) {
		return 0;
	}

	/**
	 * There is nothing to clear, since addPreferredActivity stores nothing.
	 */
	@Override
	public void clearPackagePreferredActivities(String packageName) {
	}

	/**
	 * Icon lookups here and below return null rather than a default drawable.
	 * getDefaultActivityIcon is null too, so callers can't fall back on it.
	 */
	@Override
	public Drawable getActivityIcon(ComponentName activityName) {
		return null;
	}

	@Override
	public Drawable getActivityIcon(Intent intent) {
		return null;
	}

	/**
	 * Returns null for any component instead of throwing NameNotFoundException; getReceiverInfo,
	 * getServiceInfo and getProviderInfo behave the same way.
	 */
	@Override
	public ActivityInfo getActivityInfo(ComponentName className, int flags) {
		return null;
	}

	/**
	 * Returns null rather than an empty list, so a caller that iterates the result needs a null
	 * check first.
	 */
	@Override
	public List getAllPermissionGroups(int flags) {
		return null;
	}

	/**
	 * 0 is COMPONENT_ENABLED_STATE_DEFAULT, the same answer getComponentEnabledSetting gives.
	 * setApplicationEnabledSetting and setComponentEnabledSetting never change it.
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
	 * Declares NameNotFoundException but returns null for every package. A caller that catches the
	 * exception to detect a missing app gets null instead and must check for it.
	 */
	@Override
	public ApplicationInfo getApplicationInfo(String packageName, int flags)
			throws NameNotFoundException {
		return null;
	}

	/**
	 * The label is null, so code that displays it has to supply its own text.
	 */
	@Override
	public CharSequence getApplicationLabel(ApplicationInfo info) {
		return null;
	}

	@Override
	public int getComponentEnabledSetting(ComponentName componentName) {
		return 0;
	}

	@Override
	public Drawable getDefaultActivityIcon() {
		return null;
	}

	/**
	 * Resource reads by package and id, here and in getText and getXml, give null for every id.
	 */
	@Override
	public Drawable getDrawable(String packageName, int resid,
			ApplicationInfo appInfo) {
		return null;
	}

	/**
	 * Both installed-app lists, and their AsUser forms below, are null, never empty.
	 */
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

	/**
	 * Null means no launch entry for any package; the leanback and car launch lookups give the
	 * same answer.
	 */
	@Override
	public Intent getLaunchIntentForPackage(String packageName) {
		return null;
	}

	/**
	 * Uid-to-name lookups, single or batched through getNamesForUids, return null.
	 */
	@Override
	public String getNameForUid(int uid) {
		return null;
	}

	@Override
	public int[] getPackageGids(String packageName) {
		return null;
	}

	/**
	 * Package info is null for every name, so any version or signature read on the result needs a
	 * null check.
	 */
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
	 * Reports 0 entries and leaves outFilters and outActivities exactly as they were passed.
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

	/**
	 * No Resources object exists for any app or activity, so resource loading through this manager
	 * yields null.
	 */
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
	 * Never reports safe mode.
	 */
	@Override
	public boolean isSafeMode() {
		return false;
	}

	/**
	 * This query and each query below return null, never a list, so intent resolution through this
	 * manager finds nothing.
	 */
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
	 * No activity, provider or service resolves for any intent or name.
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

	/**
	 * Like addPermission, it reports false and registers nothing.
	 */
	@Override
	public boolean addPermissionAsync(PermissionInfo info) {
		return false;
	}

	/**
	 * Name translation returns null in both directions instead of echoing the input array back.
	 */
	@Override
	public String[] canonicalToCurrentPackageNames(String[] packageNames) {
		return null;
	}

	/**
	 * The uid form also returns SIGNATURE_MATCH for any two uids.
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

	/**
	 * Returns a null installer whatever setInstallerPackageName was given.
	 */
	@Override
	public String getInstallerPackageName(String packageName) {
		return null;
	}

	@Override
	public ProviderInfo getProviderInfo(ComponentName className, int flags) {
		return null;
	}

	/**
	 * Returns a null feature array, and both hasSystemFeature forms return false, so every feature
	 * looks absent; for example, a camera check reports none.
	 */
	@Override
	public FeatureInfo[] getSystemAvailableFeatures() {
		return null;
	}

	@Override
	public boolean hasSystemFeature(String name) {
		return false;
	}

	/**
	 * Verification results are dropped.
	 */
	@Override
	public void verifyPendingInstall(int id, int verificationCode) {
	}

	// The abstract methods added to PackageManager by later API levels (compiled against API 35).

	@Override
	public android.content.pm.PackageInfo getPackageInfo(android.content.pm.VersionedPackage p0, int p1) {
		// The VersionedPackage form also yields null, matching the name-based getPackageInfo.
		return null;
	}

	@Override
	public android.content.pm.PackageInfo getPackageInfoAsUser(String p0, int p1, int p2) {
		return null;
	}

	@Override
	public android.content.Intent getLeanbackLaunchIntentForPackage(String p0) {
		return null;
	}

	@Override
	public android.content.Intent getCarLaunchIntentForPackage(String p0) {
		return null;
	}

	@Override
	public int[] getPackageGids(String p0, int p1) {
		return null;
	}

	/**
	 * Uid lookups, including both AsUser forms, return 0 rather than throwing for an unknown
	 * package.
	 */
	@Override
	public int getPackageUid(String p0, int p1) {
		return 0;
	}

	@Override
	public int getPackageUidAsUser(String p0, int p1) {
		return 0;
	}

	@Override
	public int getPackageUidAsUser(String p0, int p1, int p2) {
		return 0;
	}

	@Override
	public boolean arePermissionsIndividuallyControlled() {
		return false;
	}

	@Override
	public boolean isWirelessConsentModeEnabled() {
		return false;
	}

	@Override
	public android.content.pm.ApplicationInfo getApplicationInfoAsUser(String p0, int p1, int p2) {
		return null;
	}

	@Override
	public java.util.List<android.content.pm.PackageInfo> getPackagesHoldingPermissions(String[] p0, int p1) {
		return null;
	}

	@Override
	public java.util.List<android.content.pm.PackageInfo> getInstalledPackagesAsUser(int p0, int p1) {
		return null;
	}

	/**
	 * Nothing is ever reported as revoked by policy.
	 */
	@Override
	public boolean isPermissionRevokedByPolicy(String p0, String p1) {
		return false;
	}

	/**
	 * Grant, revoke and flag updates are ignored, so getPermissionFlags keeps returning 0
	 * afterwards.
	 */
	@Override
	public void grantRuntimePermission(String p0, String p1, android.os.UserHandle p2) {
	}

	@Override
	public void revokeRuntimePermission(String p0, String p1, android.os.UserHandle p2) {
	}

	@Override
	public int getPermissionFlags(String p0, String p1, android.os.UserHandle p2) {
		return 0;
	}

	@Override
	public void updatePermissionFlags(String p0, String p1, int p2, int p3, android.os.UserHandle p4) {
	}

	/**
	 * Never asks for a permission rationale.
	 */
	@Override
	public boolean shouldShowRequestPermissionRationale(String p0) {
		return false;
	}

	@Override
	public String[] getNamesForUids(int[] p0) {
		return null;
	}

	/**
	 * Returns 0 for any shared user name.
	 */
	@Override
	public int getUidForSharedUser(String p0) {
		return 0;
	}

	@Override
	public java.util.List<android.content.pm.ApplicationInfo> getInstalledApplicationsAsUser(int p0, int p1) {
		return null;
	}

	/**
	 * Instant app queries report none: a null list and icon, false from both isInstantApp forms,
	 * and 0 from both cookie size getters.
	 */
	@Override
	public java.util.List<android.content.pm.InstantAppInfo> getInstantApps() {
		return null;
	}

	@Override
	public android.graphics.drawable.Drawable getInstantAppIcon(String p0) {
		return null;
	}

	@Override
	public boolean isInstantApp() {
		return false;
	}

	@Override
	public boolean isInstantApp(String p0) {
		return false;
	}

	@Override
	public int getInstantAppCookieMaxBytes() {
		return 0;
	}

	@Override
	public int getInstantAppCookieMaxSize() {
		return 0;
	}

	@Override
	public byte[] getInstantAppCookie() {
		return null;
	}

	/**
	 * Cookie writes are discarded; setInstantAppCookie returns false and getInstantAppCookie stays
	 * null.
	 */
	@Override
	public void clearInstantAppCookie() {
	}

	@Override
	public void updateInstantAppCookie(byte[] p0) {
	}

	@Override
	public boolean setInstantAppCookie(byte[] p0) {
		return false;
	}

	/**
	 * Shared library lists and the two library package names are null.
	 */
	@Override
	public java.util.List<android.content.pm.SharedLibraryInfo> getSharedLibraries(int p0) {
		return null;
	}

	@Override
	public java.util.List<android.content.pm.SharedLibraryInfo> getSharedLibrariesAsUser(int p0, int p1) {
		return null;
	}

	@Override
	public String getServicesSystemSharedLibraryPackageName() {
		return null;
	}

	@Override
	public String getSharedSystemSharedLibraryPackageName() {
		return null;
	}

	/**
	 * Returns a null change set for any sequence number.
	 */
	@Override
	public android.content.pm.ChangedPackages getChangedPackages(int p0) {
		return null;
	}

	@Override
	public boolean hasSystemFeature(String p0, int p1) {
		return false;
	}

	/**
	 * The AsUser resolvers and queries below return null, just like their forms without a user.
	 */
	@Override
	public android.content.pm.ResolveInfo resolveActivityAsUser(android.content.Intent p0, int p1, int p2) {
		return null;
	}

	@Override
	public java.util.List<android.content.pm.ResolveInfo> queryIntentActivitiesAsUser(android.content.Intent p0, int p1, int p2) {
		return null;
	}

	@Override
	public java.util.List<android.content.pm.ResolveInfo> queryBroadcastReceiversAsUser(android.content.Intent p0, int p1, int p2) {
		return null;
	}

	@Override
	public android.content.pm.ResolveInfo resolveServiceAsUser(android.content.Intent p0, int p1, int p2) {
		return null;
	}

	@Override
	public java.util.List<android.content.pm.ResolveInfo> queryIntentServicesAsUser(android.content.Intent p0, int p1, int p2) {
		return null;
	}

	@Override
	public java.util.List<android.content.pm.ResolveInfo> queryIntentContentProvidersAsUser(android.content.Intent p0, int p1, int p2) {
		return null;
	}

	@Override
	public java.util.List<android.content.pm.ResolveInfo> queryIntentContentProviders(android.content.Intent p0, int p1) {
		return null;
	}

	@Override
	public android.content.pm.ProviderInfo resolveContentProviderAsUser(String p0, int p1, int p2) {
		return null;
	}

	/**
	 * Banners for activities and applications are null.
	 */
	@Override
	public android.graphics.drawable.Drawable getActivityBanner(android.content.ComponentName p0) {
		return null;
	}

	@Override
	public android.graphics.drawable.Drawable getActivityBanner(android.content.Intent p0) {
		return null;
	}

	@Override
	public android.graphics.drawable.Drawable getApplicationBanner(android.content.pm.ApplicationInfo p0) {
		return null;
	}

	@Override
	public android.graphics.drawable.Drawable getApplicationBanner(String p0) {
		return null;
	}

	/**
	 * Badging returns null instead of the drawable or label that was passed in, so callers must
	 * keep their own copy of the original.
	 */
	@Override
	public android.graphics.drawable.Drawable getUserBadgedIcon(android.graphics.drawable.Drawable p0, android.os.UserHandle p1) {
		return null;
	}

	@Override
	public android.graphics.drawable.Drawable getUserBadgedDrawableForDensity(android.graphics.drawable.Drawable p0, android.os.UserHandle p1, android.graphics.Rect p2, int p3) {
		return null;
	}

	@Override
	public android.graphics.drawable.Drawable getUserBadgeForDensity(android.os.UserHandle p0, int p1) {
		return null;
	}

	@Override
	public android.graphics.drawable.Drawable getUserBadgeForDensityNoBackground(android.os.UserHandle p0, int p1) {
		return null;
	}

	@Override
	public CharSequence getUserBadgedLabel(CharSequence p0, android.os.UserHandle p1) {
		return null;
	}

	@Override
	public android.content.res.Resources getResourcesForApplicationAsUser(String p0, int p1) {
		return null;
	}

	/**
	 * All three installExistingPackage forms return 0 and install nothing.
	 */
	@Override
	public int installExistingPackage(String p0) {
		return 0;
	}

	@Override
	public int installExistingPackage(String p0, int p1) {
		return 0;
	}

	@Override
	public int installExistingPackageAsUser(String p0, int p1) {
		return 0;
	}

	/**
	 * Verification timeouts and intent filter verifications are ignored.
	 */
	@Override
	public void extendVerificationTimeout(int p0, int p1, long p2) {
	}

	@Override
	public void verifyIntentFilter(int p0, int p1, java.util.List<String> p2) {
	}

	/**
	 * Returns 0 for every verification status; updateIntentVerificationStatusAsUser returns false
	 * and changes nothing.
	 */
	@Override
	public int getIntentVerificationStatusAsUser(String p0, int p1) {
		return 0;
	}

	@Override
	public boolean updateIntentVerificationStatusAsUser(String p0, int p1, int p2) {
		return false;
	}

	@Override
	public java.util.List<android.content.pm.IntentFilterVerificationInfo> getIntentFilterVerifications(String p0) {
		return null;
	}

	@Override
	public java.util.List<android.content.IntentFilter> getAllIntentFilters(String p0) {
		return null;
	}

	/**
	 * No default browser is known, and setting one returns false.
	 */
	@Override
	public String getDefaultBrowserPackageNameAsUser(int p0) {
		return null;
	}

	@Override
	public boolean setDefaultBrowserPackageNameAsUser(String p0, int p1) {
		return false;
	}

	@Override
	public void setUpdateAvailable(String p0, boolean p1) {
	}

	/**
	 * Delete, clear-data, cache and storage requests here and below do nothing. The observer or
	 * IntentSender passed in is never called, so no completion callback arrives.
	 */
	@Override
	public void deletePackage(String p0, android.content.pm.IPackageDeleteObserver p1, int p2) {
	}

	@Override
	public void deletePackageAsUser(String p0, android.content.pm.IPackageDeleteObserver p1, int p2, int p3) {
	}

	@Override
	public void clearApplicationUserData(String p0, android.content.pm.IPackageDataObserver p1) {
	}

	@Override
	public void deleteApplicationCacheFiles(String p0, android.content.pm.IPackageDataObserver p1) {
	}

	@Override
	public void deleteApplicationCacheFilesAsUser(String p0, int p1, android.content.pm.IPackageDataObserver p2) {
	}

	@Override
	public void freeStorageAndNotify(String p0, long p1, android.content.pm.IPackageDataObserver p2) {
	}

	@Override
	public void freeStorage(String p0, long p1, android.content.IntentSender p2) {
	}

	@Override
	public void getPackageSizeInfoAsUser(String p0, int p1, android.content.pm.IPackageStatsObserver p2) {
	}

	@Override
	public void replacePreferredActivity(android.content.IntentFilter p0, int p1, android.content.ComponentName[] p2, android.content.ComponentName p3) {
	}

	/**
	 * Returns a null home activity and leaves the passed list untouched.
	 */
	@Override
	public android.content.ComponentName getHomeActivities(java.util.List<android.content.pm.ResolveInfo> p0) {
		return null;
	}

	@Override
	public void flushPackageRestrictionsAsUser(int p0) {
	}

	/**
	 * Hiding is refused, and every app reads as not hidden.
	 */
	@Override
	public boolean setApplicationHiddenSettingAsUser(String p0, boolean p1, android.os.UserHandle p2) {
		return false;
	}

	@Override
	public boolean getApplicationHiddenSettingAsUser(String p0, android.os.UserHandle p1) {
		return false;
	}

	/**
	 * Permission listeners are neither stored nor called.
	 */
	@Override
	public void addOnPermissionsChangeListener(android.content.pm.PackageManager.OnPermissionsChangedListener p0) {
	}

	@Override
	public void removeOnPermissionsChangeListener(android.content.pm.PackageManager.OnPermissionsChangedListener p0) {
	}

	/**
	 * Key set lookups return null, and both isSignedBy checks return false for any key set.
	 */
	@Override
	public android.content.pm.KeySet getKeySetByAlias(String p0, String p1) {
		return null;
	}

	@Override
	public android.content.pm.KeySet getSigningKeySet(String p0) {
		return null;
	}

	@Override
	public boolean isSignedBy(String p0, android.content.pm.KeySet p1) {
		return false;
	}

	@Override
	public boolean isSignedByExactly(String p0, android.content.pm.KeySet p1) {
		return false;
	}

	/**
	 * No package is ever reported as suspended.
	 */
	@Override
	public boolean isPackageSuspendedForUser(String p0, int p1) {
		return false;
	}

	@Override
	public void setApplicationCategoryHint(String p0, int p1) {
	}

	/**
	 * The move status is 0. movePackage and movePrimaryStorage return 0 without moving anything,
	 * and move callbacks are never registered, so none fire.
	 */
	@Override
	public int getMoveStatus(int p0) {
		return 0;
	}

	@Override
	public void registerMoveCallback(android.content.pm.PackageManager.MoveCallback p0, android.os.Handler p1) {
	}

	@Override
	public void unregisterMoveCallback(android.content.pm.PackageManager.MoveCallback p0) {
	}

	@Override
	public int movePackage(String p0, android.os.storage.VolumeInfo p1) {
		return 0;
	}

	/**
	 * Volume queries return null for the current and the candidate volumes.
	 */
	@Override
	public android.os.storage.VolumeInfo getPackageCurrentVolume(android.content.pm.ApplicationInfo p0) {
		return null;
	}

	@Override
	public java.util.List<android.os.storage.VolumeInfo> getPackageCandidateVolumes(android.content.pm.ApplicationInfo p0) {
		return null;
	}

	@Override
	public int movePrimaryStorage(android.os.storage.VolumeInfo p0) {
		return 0;
	}

	@Override
	public android.os.storage.VolumeInfo getPrimaryStorageCurrentVolume() {
		return null;
	}

	@Override
	public java.util.List<android.os.storage.VolumeInfo> getPrimaryStorageCandidateVolumes() {
		return null;
	}

	@Override
	public android.content.pm.VerifierDeviceIdentity getVerifierDeviceIdentity() {
		return null;
	}

	@Override
	public boolean isUpgrade() {
		return false;
	}

	/**
	 * Returns a null installer, so callers can't open install sessions through this manager.
	 */
	@Override
	public android.content.pm.PackageInstaller getPackageInstaller() {
		return null;
	}

	/**
	 * Cross-profile filters are neither added nor cleared.
	 */
	@Override
	public void addCrossProfileIntentFilter(android.content.IntentFilter p0, int p1, int p2, int p3) {
	}

	@Override
	public void clearCrossProfileIntentFilters(int p0) {
	}

	/**
	 * Item icons, badged or unbadged, are null.
	 */
	@Override
	public android.graphics.drawable.Drawable loadItemIcon(android.content.pm.PackageItemInfo p0, android.content.pm.ApplicationInfo p1) {
		return null;
	}

	@Override
	public android.graphics.drawable.Drawable loadUnbadgedItemIcon(android.content.pm.PackageItemInfo p0, android.content.pm.ApplicationInfo p1) {
		return null;
	}

	/**
	 * Every package reads as unavailable.
	 */
	@Override
	public boolean isPackageAvailable(String p0) {
		return false;
	}

	/**
	 * 0 is INSTALL_REASON_UNKNOWN for every package and user.
	 */
	@Override
	public int getInstallReason(String p0, android.os.UserHandle p1) {
		return 0;
	}

	/**
	 * Always false, so installs can't be requested.
	 */
	@Override
	public boolean canRequestPackageInstalls() {
		return false;
	}

	/**
	 * The instant app resolver, installer and id lookups return null.
	 */
	@Override
	public android.content.ComponentName getInstantAppResolverSettingsComponent() {
		return null;
	}

	@Override
	public android.content.ComponentName getInstantAppInstallerComponent() {
		return null;
	}

	@Override
	public String getInstantAppAndroidId(String p0, android.os.UserHandle p1) {
		return null;
	}

	/**
	 * The module is not registered and the callback never runs.
	 */
	@Override
	public void registerDexModule(String p0, android.content.pm.PackageManager.DexModuleRegisterCallback p1) {
	}
}
