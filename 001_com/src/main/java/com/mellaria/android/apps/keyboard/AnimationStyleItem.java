/*
 * Looks up the platform's internal animation styles by reflection on the
 * com.android.internal.R$style class. It wraps each style as a CharSequence whose text is a
 * readable form of the style name. find resolves one name, and listAll collects every field whose
 * name starts with "Animation_"; both build items from the field's static int value. The display
 * text is built lazily by getDisplayName, cached, and served by all the CharSequence methods.
 */
package com.mellaria.android.apps.keyboard;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

import unnamed.TextBuilder;

public final class AnimationStyleItem
  implements CharSequence {
	
	
	
public static AnimationStyleItem find(String paramString)
{
  try
  {
    // The field name is the given name with "Animation_" in front; any failure, such as the class
    // or field not existing, goes to the catch and returns null.
    Field localField = Class.forName("com.android.internal.R$style").getDeclaredField("Animation_" + paramString);
    AnimationStyleItem localAnimationStyleItem = new AnimationStyleItem(paramString, localField.getInt(null));
    return localAnimationStyleItem; 
  }
  catch (Exception localException)
  {
  }
  return null;
}

public static List<AnimationStyleItem> listAll()
{
  LinkedList<AnimationStyleItem> localLinkedList = new LinkedList<AnimationStyleItem>();
  try
  {
    Field[] arrayOfField = Class.forName("com.android.internal.R$style").getDeclaredFields();
    int i = arrayOfField.length;
    // The loop ends only when j reaches the field count. If reading a field throws, the catch
    // prints it and the items gathered so far are returned.
    for (int j = 0; ; j++)
    {
      if (j >= i)
        return localLinkedList;
      Field localField = arrayOfField[j];
      String str = localField.getName();
      if (!str.startsWith("Animation_"))
        continue;
      // Drops the ten-character "Animation_" prefix.
      String s = str.substring(10);
      AnimationStyleItem localAnimationStyleItem = new AnimationStyleItem(s, localField.getInt(null));
      localLinkedList.add(localAnimationStyleItem);
    }
  }
  catch (Exception localException)
  {
      localException.printStackTrace();
  }
  return localLinkedList;
}

	/**
	 * Null until the first getDisplayName call.
	 */
	private String cachedName;
	final String rawName;
	final int resId;

		public AnimationStyleItem(String paramString, int paramInt)
		{
		  this.rawName = paramString;
		  this.resId = paramInt;
		}

		// Splits the camel-case style name into words
		public final String getDisplayName()
		{
		  if (this.cachedName != null)
		    return this.cachedName;
		  TextBuilder localTextBuilder = TextBuilder.obtain();
		  // A space goes before every upper-case letter except at the start, so "DialogFade"
		  // becomes "Dialog Fade" and "ABC" becomes "A B C".
		  for (int i = 0; ; i++)
		  {
		    if (i >= this.rawName.length())
		    {
		      this.cachedName = localTextBuilder.toString();
		      // The builder from TextBuilder.obtain is handed back with recycle once its text has
		      // been copied into cachedName.
		      TextBuilder.recycle(localTextBuilder);
		      return this.cachedName;
		    }
		    char c = this.rawName.charAt(i);
		    if ((localTextBuilder.length() != 0) && (Character.isUpperCase(c)))
		      localTextBuilder.append(' ');
		    localTextBuilder.append(c);
		  }
		}

		/**
		 * Indexes, lengths and subsequences refer to the spaced display text, not to rawName.
		 */
		public final char charAt(int paramInt)
		{
		  return getDisplayName().charAt(paramInt);
		}

		public final int length()
		{
		  return getDisplayName().length();
		}

		public final CharSequence subSequence(int paramInt1, int paramInt2)
		{
		  return getDisplayName().subSequence(paramInt1, paramInt2);
		}

		public final String toString()
		{
		  return getDisplayName();
		}
	
	
	
}
