/*
 * Composite view that inflates the font_chooser layout and holds one FontManager shared by its six
 * child views: parent property, family, refresh, sub-family, size and preview. setProperty pushes
 * a manager to every child at once, so all six read and edit the same state. Built from code, the
 * view creates its children in the constructor. Built from XML, it does so in onFinishInflate.
 * Either way it starts with a new FontManager.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mellaria.android.apps.keyboard.trial.R;

/**
 * A special view that consists of sub-views for choosing
 * a font, a style and a size.
 */
public class FontChooserView extends LinearLayout
{
    private FontManager property;

    private FontParentPropertyView parentPropertyView;
    private FontFamilySpinner familySpinner;
    private FontRefreshButton refreshButton;
    private FontSubFamilySpinner subFamilySpinner;
    private FontSizeView sizeView;
    private FontPreviewView previewView;

    public FontChooserView(Context context)
    {
        super(context);
        initViews();
    }

    public FontChooserView(Context context, AttributeSet attrs)
    {
        // No children are created here; onFinishInflate does that after XML inflation, so the
        // child fields stay null until then.
        super(context, attrs);
    }

    public final FontManager getProperty()
    {
        return this.property;
    }

    public final void setProperty(FontManager property)
    {
        // Passing the current manager again does nothing; any other value, including null, is
        // forwarded to all six children.
        if(property != this.property)
        {
            this.property
                = property;
            this.parentPropertyView.setProperty(property);
            this.familySpinner.setProperty(property);
            this.refreshButton.setProperty(property);
            this.subFamilySpinner.setProperty(property);
            this.sizeView.setProperty(property);
            this.previewView.setProperty(property);
        }
    }

    public final FontParentPropertyView getParentPropertyView()
    {
        return this.parentPropertyView;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Children declared in XML are discarded, so only the font_chooser layout remains.
        removeAllViews();
        initViews();
    }

    private void initViews()
    {
        LayoutInflater inflater
            = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.font_chooser, this);

        //  Find the widgets
        this.parentPropertyView
            = (FontParentPropertyView)findViewById(R.id.ParentPropertyView);
        this.familySpinner
            = (FontFamilySpinner)findViewById(R.id.FamilySpinner);
        this.refreshButton
            = (FontRefreshButton)findViewById(R.id.RefreshButton);
        this.subFamilySpinner
            = (FontSubFamilySpinner)findViewById(R.id.SubFamilySpinner);
        this.sizeView
            = (FontSizeView)findViewById(R.id.SizeView);
        this.previewView
            = (FontPreviewView)findViewById(R.id.PreviewView);

        // Each build starts with a fresh manager; callers may seed it through getProperty or
        // replace it through setProperty.
        setProperty(new FontManager(getContext()));
    }
}
