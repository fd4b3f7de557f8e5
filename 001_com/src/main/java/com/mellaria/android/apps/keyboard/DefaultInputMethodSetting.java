/*
 * Holds the default input method setting, stored under "default_input_method", as a ComponentName
 * parsed from the setting's string value. loadSetting first calls the superclass. Only when that
 * succeeds does it reparse the value and, if notify is set, call the onSettingsChanged hook, which
 * subclasses may override.
 */
package com.mellaria.android.apps.keyboard;

import android.content.ComponentName;
import android.content.Context;

public abstract class DefaultInputMethodSetting
extends SettingsBase
{
    private ComponentName componentName;
    
    public DefaultInputMethodSetting(Context context)
    {
        super(context, "default_input_method");
    }
    
    public final ComponentName getComponentName()
    {
        return this.componentName;
    }
    
    protected void onSettingsChanged()
    {
    }
    
    @Override
    protected final boolean loadSetting( boolean notify )
    {
        if ( !super.loadSetting(notify) )
        {
            return false;
        }
        
        ComponentName old = this.componentName;
        
        // Cleared first, so a value that fails to parse leaves null rather than the previous
        // component.
        this.componentName = null;
        try
        {
            this.componentName =
                ComponentName.unflattenFromString(this.getValue());
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }

        if ( notify )
        {
            this.onSettingsChanged();
        }
        
        return true;
    }
}
