/*
 * Represents one dictionary's directory, parentDir/name, which holds an info.xml metadata file and
 * a dict data file. The metadata is parsed from XML on first request and cached; the data file can
 * be hashed with SHA-1; and delete removes both files and then the directory.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import android.content.Context;
import android.util.Xml;

import com.mellaria.android.apps.keyboard.KeyboardUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class DictionaryFiles
{
  /**
   * Null until getInfo parses successfully. A parse failure leaves it null, so the next call tries
   * again.
   */
  private DownloadableDictionaryInfo cachedInfo;
  final File dictFile;
  final File directory;
  final Context context;
  final File infoFile;

  DictionaryFiles(Context context, File parentDir, String name)
  {
    this(context, new File(parentDir, name));
  }

  private DictionaryFiles(Context context, File dir)
  {
    this.context = context;
    this.directory = dir;
    this.infoFile = new File(dir, "info.xml");
    this.dictFile = new File(dir, "dict");
  }

  /**
   * Synchronized, so concurrent first calls parse the file once and share one object.
   */
  final synchronized DownloadableDictionaryInfo getInfo()
    throws IOException, XmlPullParserException
  {
    if (this.cachedInfo == null)
      this.cachedInfo = readInfo();
    return this.cachedInfo;
  }

  /**
   * Reads the file every time and does not touch the cache.
   */
  final DownloadableDictionaryInfo readInfo()
    throws IOException, XmlPullParserException
  {
    InputStream stream = new FileInputStream(this.infoFile);
    try {
      XmlPullParser parser = Xml.newPullParser();
      parser.setInput(stream, "utf-8");
      // Advances to the first parser event before the constructor takes over.
      parser.next();
      DownloadableDictionaryInfo result = new DownloadableDictionaryInfo(this.context, parser);
      // A parsed entry without a locale is rejected with an unchecked exception, which getInfo's
      // signature does not declare.
      if (result.locale == null)
        throw new RuntimeException("empty locale");
      return result;
    }
    finally {
      stream.close();
    }
  }

  /**
   * Streams the dict file through SHA-1 in 10240-byte chunks. For example, a 25,000-byte file is
   * read as 10240, 10240 and 4520 bytes.
   */
  final String computeChecksum()
    throws IOException, NoSuchAlgorithmException
  {
    MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
    InputStream stream = new FileInputStream(this.dictFile);
    try {
      byte[] array = new byte[10240];
      while (true) {
        int read = stream.read(array);
        if (read < 0)
          break;
        // Zero-length reads add nothing; only a negative count ends the loop.
        if (read > 0)
          sha1.update(array, 0, read);
      }
    }
    finally
    {
      stream.close();
    }

    return KeyboardUtils.bytesToHex(sha1.digest());
  }

  /**
   * Files are deleted before the directory because File.delete removes only an empty directory.
   * Every result is ignored.
   */
  final void delete()
  {
    this.infoFile.delete();
    this.dictFile.delete();
    this.directory.delete();
  }
}
