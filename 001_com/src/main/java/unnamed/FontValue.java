/*
 * A font value that yields a source and a Context-dependent size.
 */
package unnamed;

import android.content.Context;

import com.mellaria.android.apps.keyboard.FontSource;

public abstract class FontValue extends AttributeValue {
  public abstract FontSource getSource();
  public abstract Dimension getSize(Context context);
}
