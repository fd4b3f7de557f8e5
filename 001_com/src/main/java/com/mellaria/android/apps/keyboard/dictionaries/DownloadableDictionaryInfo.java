/*
 * Parses dictionary descriptions from an XML file with a pull parser, and carries two checksum
 * strings alongside the inherited fields through parcels. readDictionaryList opens the file and
 * hands off to readDictionaries, which builds one instance per direct "dictionary" child. Each
 * constructor walks that element's children, using readText for each field's content. Every loop
 * tracks element depth and stops on the end tag of the element it started on, leaving the caller
 * to advance the parser.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.TextBuilder;

public class DownloadableDictionaryInfo extends DictionaryInfo {
  public static final Creator CREATOR = new DownloadableDictionaryInfoCreator();

  public static List readDictionaryList(final Context context, final File xmlFile)
      throws IOException,
        XmlPullParserException {
    // The stream is closed in the finally block even when parsing throws.
    final InputStream stream = new FileInputStream(xmlFile);
    try {
      final XmlPullParser parser = Xml.newPullParser();
      parser.setInput(stream, "utf-8");
      // Steps past the start-of-document event onto the root element, whose depth readDictionaries
      // treats as the list's own level.
      parser.next();
      return readDictionaries(context, parser);
    } finally {
      stream.close();
    }
  }

  private static List readDictionaries(final Context context, final XmlPullParser parser)
      throws
        IOException,
        XmlPullParserException {
    final List infos = new LinkedList();

    final int parentDepth = parser.getDepth();
    // Example: with the root at depth 1, a "dictionary" start tag at depth 2 becomes an entry.
    // Tags at depth 3, or with other names, are skipped. The root's end tag at depth 1 ends the
    // loop, and so does an early end of document.
    dictionaryList: while (true) {

      switch (parser.getEventType()) {
        case XmlPullParser.START_TAG:
          final int tagDepth = parser.getDepth();
          if ((tagDepth == (parentDepth + 1)) && parser.getName().equals("dictionary")) {
            // The constructor consumes events up to this dictionary's end tag, so the following
            // next() resumes after it.
            infos.add(new DownloadableDictionaryInfo(context, parser));
          }
          break;
        case XmlPullParser.END_TAG:
          if (parser.getDepth() == parentDepth) {
            break dictionaryList;
          }
          break;
        case XmlPullParser.END_DOCUMENT:
          break dictionaryList;
        default:
          // Ignore other event types
          break;
      }

      // Read the next parse event
      parser.next();
    }

    return infos;
  }

  private static String readText(final XmlPullParser parser) throws IOException,
                                                            XmlPullParserException {
    final TextBuilder text = TextBuilder.obtain();
    final int parentDepth = parser.getDepth();
    // Text events at any depth below the start tag are appended, so text inside nested child tags
    // is included too.
    textRead: while (true) {

      switch (parser.getEventType()) {
        case XmlPullParser.TEXT:
          text.append(parser.getText());
          break;
        case XmlPullParser.END_TAG:
          if (parser.getDepth() == parentDepth) {
            break textRead;
          }
          break;
        case XmlPullParser.END_DOCUMENT:
          break textRead;
        default:
          // Ignore other event types
          break;
      }

      // Read the next parse event
      parser.next();
    }

    // An element holding only whitespace yields an empty string.
    final String out = text.toString().trim();
    TextBuilder.recycle(text);
    return out;
  }

  /**
   * These fields have no initializers, so values that readFromParcel sets during the superclass
   * constructor are not overwritten afterward.
   */
  private String infoChecksum;
  private String dataChecksum;

  /**
   * The superclass constructor calls the overriding readFromParcel below, which also reads both
   * checksums.
   */
  public DownloadableDictionaryInfo(final Parcel in) {
    super(in);
  }

  public DownloadableDictionaryInfo(final Context context, final XmlPullParser parser)
      throws
        IOException,
        XmlPullParserException {
    final int parentDepth = parser.getDepth();
    // Only tags one level below the dictionary element are read, each matched by name. Unknown
    // tags are ignored, and a repeated tag replaces the earlier value. Numeric tags go through
    // Integer.parseInt, so empty or non-numeric text throws NumberFormatException. Missing tags
    // leave version at 1 and revision and data size at 0.
    xmlRead: while (true) {

      switch (parser.getEventType()) {
        case XmlPullParser.START_TAG:
          final int tagDepth = parser.getDepth();
          if (tagDepth == (parentDepth + 1)) {
            final String name = parser.getName();
            if (name.equals("name")) {
              this.name = readText(parser);
            } else if (name.equals("locale")) {
              this.locale = readText(parser);
            } else if (name.equals("version")) {
              this.version = Integer.parseInt(readText(parser));
            } else if (name.equals("revision")) {
              this.revision = Integer.parseInt(readText(parser));
            } else if (name.equals("word_separators")) {
              this.wordSeparators = readText(parser);
            } else if (name.equals("sentence_separators")) {
              this.sentenceSeparators = readText(parser);
            } else if (name.equals("data_size")) {
              this.dataSize = Integer.parseInt(readText(parser));
            } else if (name.equals("info_checksum")) {
              this.infoChecksum = readText(parser);
            } else if (name.equals("data_checksum")) {
              this.dataChecksum = readText(parser);
            }
          }
          break;
        case XmlPullParser.END_TAG:
          if (parser.getDepth() == parentDepth) {
            break xmlRead;
          }
          break;
        case XmlPullParser.END_DOCUMENT:
          break xmlRead;
        default:
          // Ignore other event types
          break;
      }

      // Read the next parse event
      parser.next();
    }

    // No tag sets packageName, so every parsed entry takes the context's package name.
    if ((this.packageName == null) || (this.packageName.length() == 0)) {
      this.packageName = context.getPackageName();
    }
  }

  protected DownloadableDictionaryInfo() {
  }

  public final String getDataChecksum() {
    return this.dataChecksum;
  }

  @Override
  public String toString() {
    return String
        .format(
            "DownloadableDictionaryInfo[name=%s, locale=%s, version=%d, revision=%d, wordSeparators=%s, sentenceSeparators=%s, size=%d, infoChecksum=%s, dataChecksum=%s]",
            this.name,
            this.locale,
            this.version,
            this.revision,
            this.wordSeparators,
            this.sentenceSeparators,
            this.dataSize,
            this.infoChecksum,
            this.dataChecksum);
  }

  // / Parcelable Interface ----------------------

  /**
   * Read from a parcel.
   */
  @Override
  public final void readFromParcel(final Parcel in) {
    super.readFromParcel(in);
    // These are read after the superclass fields, in the same order that writeToParcel appends
    // them.
    this.infoChecksum = in.readString();
    this.dataChecksum = in.readString();
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(this.infoChecksum);
    dest.writeString(this.dataChecksum);
  }
}
