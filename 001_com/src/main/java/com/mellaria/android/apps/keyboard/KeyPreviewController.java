/*
 * Owns one key-preview view, inflated once from keyboard_key_preview with a bold typeface, and
 * places it through a FloatingViewManager. The setters forward icon, label, key style, large-text
 * flag and background state straight to that view. showPreview adds the view at the given
 * rectangle with the gravity fixed at construction, then makes it visible.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.ThemeStyle;

final class KeyPreviewController
{
    private final FloatingViewManager preferences;
    
    private final CustomKeyPreviewView previewView;
    
    private int gravity;

    KeyPreviewController(Context context, FloatingViewManager popup, int gravity)
    {
        this.preferences = popup;
        this.gravity = gravity;
        LayoutInflater inflator = (LayoutInflater)
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        previewView = (CustomKeyPreviewView)inflator.inflate(
            R.layout.keyboard_key_preview, null);
        previewView.setTypeface(Typeface.DEFAULT_BOLD);
    }
    
    final void setPreviewDrawable(Drawable drawable)
    {
        previewView.setIcon(drawable);
    }
    
    final void setPreviewPressed(boolean pressed)
    {
        previewView.updateBackgroundState(pressed);
    }
    
    final void setPreviewText(CharSequence text)
    {
        previewView.setLabel(text);
    }
    
    final void setPreviewEnabled(boolean enabled)
    {
        previewView.setLargeText(enabled);
    }
    
    final void setPreviewKey(ThemeStyle key)
    {
        previewView.setKey(key);
    }
    
    final CustomKeyPreviewView getPreviewView()
    {
        return previewView;
    }

    /**
     * The animate argument goes to the same background update that setPreviewPressed uses.
     */
    final void showPreview(
        int x,
        int y,
        int width,
        int height,
        boolean animate)
    {
        preferences.addView(
            previewView,
            x,
            y,
            width,
            height,
            gravity);
        
        previewView.setVisibility(View.VISIBLE);
        previewView.updateBackgroundState(animate);
    }

    /**
     * Hiding only makes the view GONE and leaves it with the manager; dismissPreview is what
     * removes it.
     */
    final void hidePreview()
    {
        previewView.setVisibility(View.GONE);
    }

    final boolean isPreviewShown()
    {
        return previewView.isShown();
    }
    
    final void dismissPreview()
    {
        preferences.removeView(previewView);
    }
}
