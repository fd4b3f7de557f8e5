/*
 * A font stored as an asset inside an app package, identified by a package name and an asset path.
 * loadAll lists this app's fonts asset folder, reads each file's family and style names through
 * AssetFontReader, and hands each readable font to the callback. createTypeface later opens the
 * named package's assets to build the typeface. writeXml stores all four fields, so
 * FontSource.parse can rebuild an instance that is equal to this one.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

import unnamed.AssetFontReader;

class FontSource_Asset extends FontSource {
	final String family;
	final String styleName;
	final String packageName;
	final String path;

	FontSource_Asset(String family, String styleName, String packageName, String path) {
		// A null style or package becomes an empty string, so equals, hashCode and writeXml never
		// meet null in those fields.
		if (styleName == null) {
			styleName = "";
		}
		if (packageName == null) {
			packageName = "";
		}

		this.family = family;
		this.styleName = styleName;
		this.packageName = packageName;
		this.path = path;
	}

	/**
	 * Returns null when the asset cannot be opened or has no family name.
	 */
	static FontSource_Asset load(AssetManager assetManager, String packageName, String path) {
		FontSource_Asset fontSource = null;
		AssetFontReader fontReader;
		try {
			fontReader = new AssetFontReader(assetManager, path);
		} catch (IOException e) {
			e.printStackTrace();
			return fontSource;
		}

		String family = fontReader.getFamilyName();
		if (family != null) {
			String styleName = fontReader.getSubfamilyName();
			fontSource = new FontSource_Asset(family, styleName, packageName, path);
		}

		return fontSource;
	}

	static void loadAll(Context context, FontSourceCallback callback) {
		Resources resources = context.getResources();
		AssetManager assetManager = resources.getAssets();
		String packageName = context.getPackageName();
		String[] assets;
		try {
			// If listing the folder fails, the scan ends without any callback.
			assets = assetManager.list("fonts");
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		for (int i = 0; i < assets.length; i++) {
			// The names returned by list are relative to the fonts folder, so the folder name is
			// added back in front.
			FontSource_Asset fontSource = FontSource_Asset.load(assetManager, packageName, "fonts/" + assets[i]);
			if (fontSource != null) {
				callback.onFontSourceSelected(fontSource);
			}
		}
	}

	public final String getFamily() {
		return family;
	}

	public final String getStyleName() {
		// An empty style reads as Regular; the constructor has already turned null into an empty
		// string.
		if (styleName == null || styleName.length() == 0) {
			return "Regular";
		}

		return styleName;
	}

	public final Typeface createTypeface(Context context) throws PackageManager.NameNotFoundException {
		String targetPackageName = packageName;
		// An empty package, which is what the constructor makes of null, stands for this app's own
		// package.
		if (targetPackageName == null || targetPackageName.length() == 0) {
			targetPackageName = context.getPackageName();
		}

		PackageManager packageManager = context.getPackageManager();
		// Throws NameNotFoundException when no package with that name is installed.
		Resources otherResources = packageManager.getResourcesForApplication(targetPackageName);
		AssetManager otherAssets = otherResources.getAssets();

		return Typeface.createFromAsset(otherAssets, path);
	}

	public final void writeXml(XmlSerializer serializer) throws IOException {
		serializer.startTag("", "font");
		serializer.attribute("", "type", "asset");
		serializer.attribute("", "family", family);
		serializer.attribute("", "sub_family", styleName);
		serializer.attribute("", "package_name", packageName);
		serializer.attribute("", "path", path);
		serializer.endTag("", "font");
	}

	public boolean equals(Object obj) {
		if (obj instanceof FontSource_Asset) {
			FontSource_Asset another = (FontSource_Asset)obj;

			boolean equals = family.equals(another.family) &&
					styleName.equals(another.styleName) &&
					packageName.equals(another.packageName) &&
					path.equals(another.path);
			return equals;
		}

		return false;
	}

	public int hashCode() {
		// The sum of the four field hashes agrees with equals, which compares the same four
		// fields.
		return family.hashCode() + styleName.hashCode() + packageName.hashCode() + path.hashCode();
	}
}
