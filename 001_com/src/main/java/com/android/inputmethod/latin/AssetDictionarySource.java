/*
 * Identifies a dictionary stored as an app asset by two values, the owning package name and an
 * asset name. It writes that pair to a stream after an "asset" tag. Two sources are equal when
 * both values match. The one-argument constructor takes the asset name from a resource string.
 */
package com.android.inputmethod.latin;

import android.content.Context;

import com.mellaria.android.apps.keyboard.trial.R;

import java.io.IOException;
import java.io.ObjectOutputStream;

public final class AssetDictionarySource extends DictionarySource {
    public final String assetName;
    public final Context context;

    public AssetDictionarySource(Context context, String assetName) {
        this.context = context;
        this.assetName = assetName;
    }

    public AssetDictionarySource(Context context) {
        this(context, context.getResources().getString(R.raw.main));
    }

    @Override
    public final void writeToStream(ObjectOutputStream stream) throws IOException {
        // The tag comes before the two names, so a reader has to consume the three UTF strings in
        // this same order.
        stream.writeUTF("asset");
        stream.writeUTF(this.context.getPackageName());
        stream.writeUTF(this.assetName);
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = false;
        if (o instanceof AssetDictionarySource) {
            AssetDictionarySource other = (AssetDictionarySource) o;
            // Package names are compared instead of the Context objects, so sources built from
            // different Context instances of one package are equal.
            result = this.context.getPackageName().equals(other.context.getPackageName())
                    && this.assetName.equals(other.assetName);
        }
        return result;
    }
}
