/*
 * Describes one dictionary (package, display name, locale, version, revision, separator strings
 * and data size) and carries it across processes as a Parcelable. Identity rests on package plus
 * locale, and the object reads as its display name through both toString and the CharSequence
 * methods. Subclasses extend the parcel layout by appending their own fields after the ones
 * written here.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import android.os.Parcel;
import android.os.Parcelable;

public class DictionaryInfo implements Parcelable, CharSequence {
	public static final Creator CREATOR = new DictionaryInfoCreator();

	/**
	 * The default of 1 survives only in instances built through the no-argument constructor, such
	 * as entries parsed from XML that have no version tag.
	 */
	protected int version = 1;
	protected String packageName;
	protected String name;
	protected String locale;
	protected int revision;
	protected String wordSeparators;
	protected String sentenceSeparators;
	protected int dataSize;

	protected DictionaryInfo() {
	}

	public DictionaryInfo(Parcel in) {
		readFromParcel(in);
	}

	public DictionaryInfo(final String packageName, final String name,
			final String locale, final int version, final int revision,
			final String wordSeparators, final String sentenceSeparators) {
		this(packageName, name, locale, version, revision, wordSeparators,
				sentenceSeparators, (byte) 0);
	}

	/**
	 * The trailing byte only tells this signature apart and is never read. A null package name
	 * prints a stack trace and throws, since equals dereferences packageName.
	 */
	public DictionaryInfo(final String packageName, final String name,
			final String locale, final int version, final int revision,
			final String wordSeparators, final String sentenceSeparators,
			@SuppressWarnings("unused") final byte ignoreMe) {
		if (packageName == null) {
			final RuntimeException e = new RuntimeException("!!");
			e.printStackTrace();
			throw e;
		}

		this.packageName = packageName;
		this.name = name;
		this.locale = locale;
		this.version = version;
		this.revision = revision;
		this.wordSeparators = wordSeparators;
		this.sentenceSeparators = sentenceSeparators;
		this.dataSize = 0;
	}

	public final String getPackageName() {
		return this.packageName;
	}


	public final String getName() {
		return this.name;
	}

	public final String getLocale() {
		return this.locale;
	}

	public final int getVersion() {
		return this.version;
	}

	public final int getRevision() {
		return this.revision;
	}

	public final String getWordSeparators() {
		return this.wordSeparators;
	}

	public final String getSentenceSeparators() {
		return this.sentenceSeparators;
	}

	public final int getDataSize() {
		return this.dataSize;
	}

	/**
	 * Version decides first, and revision breaks ties only when versions match. Example: version 2
	 * revision 1 is newer than version 1 revision 9, while two objects at version 1 revision 3 are
	 * not newer than each other.
	 */
	public final boolean isNewerThan(final DictionaryInfo other) {
		if (this.version != other.version) {
			return (this.version > other.version);
		} else {
			return (this.revision > other.revision);
		}
	}

	@Override
	public int hashCode() {
		// Locale must be non-null here. Hashing locale alone stays consistent with equals, because
		// equal objects share a locale.
		return this.locale.hashCode();
	}

	@Override
	public boolean equals(final Object o) {
		final boolean equal;
		if (o instanceof DictionaryInfo) {
			final DictionaryInfo that = (DictionaryInfo) o;
			// Name, version and revision are not compared, so two revisions of the same dictionary
			// are equal.
			equal = (this.packageName.equals(that.packageName) && this.locale
					.equals(that.locale));
		} else {
			equal = false;
		}
		return equal;
	}

	@Override
	public String toString() {
		return this.name;
	}

	// / Parcelable Interface ----------------------

	public int describeContents() {
		return 0;
	}

	/**
	 * Read from a parcel.
	 */
	public void readFromParcel(final Parcel in) {
		// Field order must match writeToParcel exactly; subclasses read their extra fields after
		// these.
		this.packageName = in.readString();
		this.name = in.readString();
		this.locale = in.readString();
		this.version = in.readInt();
		this.revision = in.readInt();
		this.wordSeparators = in.readString();
		this.sentenceSeparators = in.readString();
		this.dataSize = in.readInt();
	}

  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeString(this.packageName);
    dest.writeString(this.name);
    dest.writeString(this.locale);
    dest.writeInt(this.version);
    dest.writeInt(this.revision);
    dest.writeString(this.wordSeparators);
    dest.writeString(this.sentenceSeparators);
    dest.writeInt(this.dataSize);
  }

	// / CharSequence Interface ----------------------

	public char charAt(final int index) {
		// Each CharSequence method delegates to the display name, so a null name makes them throw
		// NullPointerException.
		return this.name.charAt(index);
	}

	public int length() {
		return this.name.length();
	}

	public CharSequence subSequence(final int start, final int end) {
		return this.name.subSequence(start, end);
	}
}
