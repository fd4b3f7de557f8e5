/*
 * Lets the user edit a theme's properties, shown in an expandable list. Each property is either
 * set directly or derived from another property of the same kind. Colors and integers are edited
 * in separate activities, and the request code of each says which result to apply. Enums and fonts
 * are edited in dialogs. Every apply path compares the value before and after, and only a real
 * change marks the theme manager modified and invalidates the adapter. While themeEditor is null,
 * changes are queued in pendingActions, and onCreate runs them once the list is set up. The static
 * append helpers build each property's description text.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.ColorAttribute;
import unnamed.ColorReference;
import unnamed.ColorValue;
import unnamed.CreateThemeItem;
import unnamed.Dimension;
import unnamed.EnumAttribute;
import unnamed.EnumReference;
import unnamed.EnumValue;
import unnamed.FontAttribute;
import unnamed.FontReference;
import unnamed.FontValue;
import unnamed.IntAttribute;
import unnamed.IntValue;
import unnamed.KeyboardStyle;
import unnamed.ReferenceValue;
import unnamed.ResourceItem;
import unnamed.SeparatedListAdapter;
import unnamed.Skin;
import unnamed.Style;
import unnamed.TextBuilder;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * An activity for editing the properties of a theme.
 */
public class EditThemeActivity extends KeyboardActivity
{
    private ExpandableListView expandableListView;

    /**
     * Supplies the styles and items that are searched for derivation sources; color request codes
     * store indices into its style list.
     */
    KeyboardStyle baseTheme;
    /**
     * Only its type and key are used here: a CreateThemeItem changes the title to the new-theme
     * form.
     */
    Skin editedTheme;
    /**
     * Natural height of a default Button, measured in onCreate.
     */
    int buttonHeight;

    /**
     * Null before onCreate sets it and after onDestroy clears it; every apply path checks it and
     * queues a Runnable instead of applying.
     */
    ThemeManager themeEditor;
    /**
     * Runnables queued while themeEditor is null; onCreate copies, clears and runs them.
     */
    List pendingActions
        = new LinkedList();
    /**
     * Created in onCreate; each change that actually alters a value calls notifyDataSetInvalidated
     * on it so the rows redraw.
     */
    BaseExpandableListAdapter adapter;
    /**
     * The same instance is added to themeEditor in onCreate and removed in onDestroy, so it must
     * not be replaced between the two.
     */
    private final ThemeChangeListener editorListener
        = new ThemeActivityCallback(this);

    /**
     * Gives code outside the instance a way to reach the private applyColorResult, which queues
     * the result itself when themeEditor is null.
     */
    static void deliverColorResult(EditThemeActivity activity, int requestCode, Intent data)
    {
        activity.applyColorResult(requestCode, data);
    }

    //---------------------------------------------
    //  applyEnumReference
    //---------------------------------------------
    static void applyEnumReference(EditThemeActivity activity, EnumAttribute enumProperty, EnumAttribute refProperty)
    {
        // Without themeEditor, the change is queued as a Runnable with the same arguments for
        // onCreate to run.
        if(activity.themeEditor == null)
            activity.pendingActions.add(new PendingEnumReferenceRunnable(activity, enumProperty, refProperty));
        else
        {
            EnumValue oldValue
                = (EnumValue)enumProperty.getValue();
            // enumProperty stops holding its own value and points at refProperty; reading the
            // value back gives what is actually stored, for the comparison below.
            enumProperty.setValue(new EnumReference(refProperty));
            EnumValue newValue
                = (EnumValue)enumProperty.getValue();

            //  Only if the value actually changed
            if(!newValue.equals(oldValue))
            {
                activity.themeEditor
                    .markModified();
                //  Let the views get updated
                activity.adapter.notifyDataSetInvalidated();
            }
        }
    }

    //---------------------------------------------
    //  chooseEditMode
    //---------------------------------------------
    static void chooseEditMode(EditThemeActivity activity, ResourceItem property)
    {
        //  Look for another property the given one could be derived from
        ResourceItem candidate
            = null;
        // Scans every item of every style of baseTheme in order; the labelled break leaves both
        // loops at the first match.
        search:
        for(Iterator styleIter = activity.baseTheme.getStyles().iterator(); styleIter.hasNext(); )
        {
            Iterator itemIter
                = ((Style)styleIter.next()).getItems().iterator();
            while(itemIter.hasNext())
            {
                ResourceItem item
                    = (ResourceItem)itemIter.next();
                // A candidate must be the same kind of property and must not make a reference
                // cycle with the edited one.
                if(property.isSameKind(item)
                        && !property.isCircular(item))
                {
                    candidate
                        = item;
                    break search;
                }
            }
        }

        //  Nothing to derive from, edit the value directly
        if(candidate == null)
            activity.editProperty(property);
        else
        {
            // With at least one candidate, the user first chooses between setting a value and
            // deriving one; EditThemeItemClickListener receives that choice.
            AlertDialog.Builder alertDialogBuilder
                = KeyboardUtils.createDialogBuilder(activity);
            // Titles in this class use the form style/property.
            alertDialogBuilder.setTitle(property.getStyle()+"/"+property.toString());

            ListView thisListView
                = KeyboardUtils.createThemedListView(activity);
            alertDialogBuilder.setView(thisListView);

            AlertDialog dialog
                = alertDialogBuilder.create();
            KeyboardUtils.setListItems(dialog, thisListView, new String[] {"Set Value", "Derive From Value"},
                    new EditThemeItemClickListener(activity, property));

            // The Cancel button has no listener, so it only dismisses the dialog.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, (CharSequence)activity.getResources().getString(android.R.string.cancel), (DialogInterface.OnClickListener)null);
            dialog.show();
            // Cancelable settings are applied after show(), so back and outside taps also dismiss
            // the dialog.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    //---------------------------------------------
    //  deriveProperty
    //---------------------------------------------
    static void deriveProperty(EditThemeActivity activity, ResourceItem property)
    {
        //  Color attribute
        if(property instanceof ColorAttribute)
        {
            // The attribute is passed to DeriveColorActivity through a static slot rather than the
            // intent; applyDerivedColor reads it back from that slot.
            DeriveColorActivity.setSharedProperty((ColorAttribute)property);
            Intent deriveIntent
                = new Intent();
            deriveIntent.setClass(activity, DeriveColorActivity.class);
            // 0x20000000 routes the result to the derive-color branch of onActivityResult.
            activity.startActivityForResult(deriveIntent, 0x20000000);
        }
        //  Enum attribute
        else if(property instanceof EnumAttribute)
        {
            EnumAttribute enumProperty
                = (EnumAttribute)property;
            Context thisContext
                = KeyboardUtils.createDialogContext(activity);
            DeriveFromPropertyView view
                = new DeriveFromPropertyView(thisContext);
            // 5 dp converted to pixels, e.g. 5 * 2.0 = 10 px on a density-2.0 screen.
            int padding
                = Math.round(5 * activity.getResources().getDisplayMetrics().density);
            view.setPadding(padding, 0, padding, 0);

            DictionaryManager model
                = new DictionaryManager();
            // The model is built from enumProperty and shown in the view; EditThemeOptionListener
            // gets the same model so Save can read the user's choice from it.
            model.getCatalog().rebuild(enumProperty);
            view.setProperty(model);

            AlertDialog.Builder alertDialogBuilder
                = KeyboardUtils.createDialogBuilder(activity);
            alertDialogBuilder.setTitle(enumProperty.getStyle()+"/"+enumProperty);
            alertDialogBuilder.setView(view);

            EditThemeOptionListener dialogListener
                = new EditThemeOptionListener(activity, enumProperty, model);
            alertDialogBuilder.setPositiveButton("Save", dialogListener);
            alertDialogBuilder.setNegativeButton("Cancel", dialogListener);
            alertDialogBuilder.show();
        }
        //  Font attribute
        else if(property instanceof FontAttribute)
        {
            FontAttribute fontProperty
                = (FontAttribute)property;
            Context thisContext
                = KeyboardUtils.createDialogContext(activity);
            FontChooserView view
                = new FontChooserView(thisContext);

            DictionaryManager model
                = new DictionaryManager();
            model.getCatalog().rebuild(fontProperty);
            // The font dialog's parent-property part gets the model of possible sources, while the
            // rest of the chooser edits the separate derivation.
            view.getParentPropertyView().setProperty(model);

            AppFontManager derivation
                = new AppFontManager(activity);
            view.setProperty(derivation);

            //  Start from the current reference, if any
            FontValue value
                = (FontValue)fontProperty.getValue();
            // An existing reference seeds the derivation with its target, its own source and its
            // size adjustment.
            if(value instanceof FontReference)
            {
                FontReference reference
                    = (FontReference)value;
                derivation.setFamily(reference.getAttribute());
                derivation.setSelectedSource(reference.getOwnSource());
                derivation.setStyle(reference.getSizeAdjustment());
            }
            else
            {
                // Without a reference, the derivation starts from the model's dictionary as the
                // family, with no source and no size override.
                derivation.setFamily((FontAttribute)model.getDictionary());
                derivation.setSelectedSource((FontSource)null);
                derivation.setStyle((Dimension)null);
            }

            AlertDialog.Builder alertDialogBuilder
                = KeyboardUtils.createDialogBuilder(activity);
            alertDialogBuilder.setTitle(fontProperty.getStyle()+"/"+fontProperty);
            alertDialogBuilder.setView(view);
            // OK hands the derivation to FontDerivationClickListener to apply; Cancel goes to
            // CancelClickListener.
            alertDialogBuilder.setPositiveButton(android.R.string.ok, new FontDerivationClickListener(activity, fontProperty, derivation));
            alertDialogBuilder.setNegativeButton(android.R.string.cancel, new CancelClickListener(activity));
            alertDialogBuilder.show();
        }
        //  Integer attribute
        else if(property instanceof IntAttribute)
        {
            // Same static-slot handoff as for colors; the result is read back in the 0x40000000
            // branch of onActivityResult.
            DeriveIntActivity.setSharedProperty((IntAttribute)property);
            Intent deriveIntent
                = new Intent();
            deriveIntent.setClass(activity, DeriveIntActivity.class);
            activity.startActivityForResult(deriveIntent, 0x40000000);
        }
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //  Create the view
        setTitle(R.string.english_ime_name);
        setContentView(R.layout.edit_theme);

        //  Find the list
        this.expandableListView
            = (ExpandableListView)findViewById(R.id.ExpandableListView);

        Button previewButton
            = (Button)findViewById(R.id.PreviewButton);
        previewButton.setOnClickListener(new StartPreviewClickListener(this));

        Button applyButton
            = (Button)findViewById(R.id.SaveButton);
        applyButton.setOnClickListener(new ThemeApplyClickListener(this));

        Button cancelButton
            = (Button)findViewById(R.id.CancelButton);
        cancelButton.setOnClickListener(new SaveClickListener(this));

        // themeEditor is set before the early exit below, because discardAndFinish calls it.
        this.themeEditor
            = ThemeManager.getInstance(this);
        this.themeEditor.addThemeChangeListener(this.editorListener);
        this.baseTheme
            = this.themeEditor.getThemeContent();
        this.editedTheme
            = this.themeEditor.getCurrentTheme();

        //  Nothing to edit
        if(this.baseTheme == null
            || this.editedTheme == null)
        {
            // Without theme content or a current theme there is nothing to list; this also clears
            // the manager's current theme.
            discardAndFinish();
            return;
        }

        // A CreateThemeItem gets the create title; any other theme shows its key.
        String displayName
            = (this.editedTheme instanceof CreateThemeItem)
                ? "Create New Theme"
                : "Edit Theme - "+this.editedTheme.key;
        setTitle(getTitle()+" - "+displayName);

        Button button
            = new Button(this);
        // Measuring with UNSPECIFIED on both axes gives the button's natural size in this
        // activity's theme.
        button.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        this.buttonHeight
            = button.getMeasuredHeight();

        //  Add the items
        this.adapter
            = new ThemeExpandableListAdapter(this);
        this.expandableListView.setOnChildClickListener(new ThemeChildClickListener(this));
        this.expandableListView.setAdapter(this.adapter);
        this.expandableListView.setGroupIndicator(new GroupIndicatorDrawable(this));

        //  Process delayed actions
        if(!this.pendingActions.isEmpty())
        {
            // The queue is copied and cleared before running, so a Runnable that adds to
            // pendingActions does not change the list being iterated.
            List actions
                = new LinkedList(this.pendingActions);
            this.pendingActions.clear();
            for(Iterator iter = actions.iterator(); iter.hasNext(); )
                ((Runnable)iter.next()).run();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if(this.themeEditor != null)
        {
            // With themeEditor null, later results are queued instead of touching the manager.
            this.themeEditor.removeThemeChangeListener(this.editorListener);
            this.themeEditor
                = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled
            = false;

        switch(keyCode)
        {
            // Back is always consumed. With unsaved changes, a Yes/No/Cancel dialog handled by
            // EditThemeDismissListener appears; otherwise the edit is discarded and the activity
            // finishes.
            case KeyEvent.KEYCODE_BACK:
                //  Check if the editor content is modified
                if(this.themeEditor.isModified())
                {
                    //  If so, show a dialog
                    AlertDialog.Builder alertDialogBuilder
                        = KeyboardUtils.createDialogBuilder(this);
                    alertDialogBuilder.setTitle("Save Changes");
                    alertDialogBuilder.setMessage("Would you like to save your changes?");
                    //  Create event handlers
                    DialogInterface.OnClickListener onClickListener
                        = new EditThemeDismissListener(this);
                    //  Create buttons
                    alertDialogBuilder.setPositiveButton("Yes", onClickListener);
                    alertDialogBuilder.setNeutralButton("No", onClickListener);
                    alertDialogBuilder.setNegativeButton("Cancel", onClickListener);

                    alertDialogBuilder.show();
                }
                else
                    //  If not, clean up and quit
                    discardAndFinish();

                //  Indicate that the event has been handled
                handled
                    = true;
                break;
        }

        // Every key other than Back gets the default handling.
        if(!handled)
            handled
                = super.onKeyDown(keyCode, event);

        return handled;
    }

    //---------------------------------------------
    //  discardAndFinish
    //---------------------------------------------
    final void discardAndFinish()
    {
        // Clearing the manager's current theme with nulls ends the edit session before the
        // activity closes.
        this.themeEditor.setCurrentTheme(null, null);
        finish();
    }

    //---------------------------------------------
    //  editProperty
    //---------------------------------------------
    final void editProperty(ResourceItem properr)
    {
        //  Color attribute
        if(properr instanceof ColorAttribute)
        {
            ColorAttribute colorProperty
                = (ColorAttribute)properr;
            Style style
                = colorProperty.getStyle();

            Intent colorActivityIntent
                = new Intent();
            colorActivityIntent.setClass(this, ChooseColorActivity.class);
            //  Pass in a title
            colorActivityIntent.putExtra("title", colorProperty.getStyle()+"/"+colorProperty);
            //  Pass in the known color
            colorActivityIntent.putExtra("color", colorProperty.getColor());

            //  Store the color property location in the result request code
            int styleIndex
                = this.baseTheme.getStyles().indexOf(style);
            int colorIndex
                = style.getItems().indexOf(colorProperty);
            // The request code packs where the property lives: flag 0x10000000, style index from
            // bit 8 and item index in the low 8 bits. E.g. style 2, item 5 gives 0x10000205, and
            // applyColorResult recovers 2 and 5 with (code >> 8) & 0xFF and code & 0xFF. Both
            // indices must stay in 0..255 to decode correctly.
            int resultCode
                = 0x10000000 | (styleIndex << 8) | colorIndex;
            startActivityForResult(colorActivityIntent, resultCode);
        }
        //  Enum attribute
        else if(properr instanceof EnumAttribute)
        {
            EnumAttribute enumProperty
                = (EnumAttribute)properr;
            AlertDialog.Builder alertDialogBuilder
                = KeyboardUtils.createDialogBuilder(this);
            alertDialogBuilder.setTitle(enumProperty.getStyle()+"/"+enumProperty.toString());

            ListView thisListView
                = KeyboardUtils.createThemedListView(this);
            alertDialogBuilder.setView(thisListView);

            AlertDialog dialog
                = alertDialogBuilder.create();

            // The adapter receives every option of the attribute, in their order.
            SeparatedListAdapter thisAdapter
                = new CheckableOptionAdapter(this, thisListView.getContext(), enumProperty);
            //  Add option items
            thisAdapter.addItems(enumProperty.getOptions().getOptions());
            thisListView.setAdapter(thisAdapter);

            //  Find the item that represents the selected value
            int selectedItem
                = thisAdapter.getItems().indexOf(enumProperty.getOption());

            thisListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            thisListView.setItemChecked(selectedItem, true);
            ThemeChoiceClickListener dialogListener
                = new ThemeChoiceClickListener(this, enumProperty, thisAdapter);
            // A tap on an option goes to ThemeChoiceClickListener, which also gets the adapter.
            KeyboardUtils.setItemClickListener(dialog, thisListView, dialogListener);

            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, (CharSequence)getResources().getString(android.R.string.cancel), (DialogInterface.OnClickListener)null);
            dialog.show();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
        //  Font attribute
        else if(properr instanceof FontAttribute)
        {
            FontAttribute fontProperty
                = (FontAttribute)properr;
            Context thisContext
                = KeyboardUtils.createDialogContext(this);
            FontChooserView view
                = new FontChooserView(thisContext);
            // The FontManager created by the view itself is reused and seeded with the attribute's
            // source and size; OK passes it to FontChoiceClickListener.
            FontManager property
                = view.getProperty();
            property.setSelectedSource(fontProperty.getSource());
            property.setStyle(fontProperty.getSize(this));

            AlertDialog.Builder alertDialogBuilder
                = KeyboardUtils.createDialogBuilder(this);
            alertDialogBuilder.setTitle(fontProperty.getStyle()+"/"+fontProperty.toString());

            alertDialogBuilder.setView(view);
            alertDialogBuilder.setPositiveButton(android.R.string.ok, new FontChoiceClickListener(this, fontProperty, property));
            alertDialogBuilder.setNegativeButton(android.R.string.cancel, new CancelClickListener(this));
            alertDialogBuilder.show();
        }
        //  Integer attribute (Slider)
        else if(properr instanceof IntAttribute)
        {
            IntAttribute intProperty
                = (IntAttribute)properr;
            Context thisContext
                = KeyboardUtils.createDialogContext(this);
            LayoutInflater inflater
                = (LayoutInflater)thisContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view
                = inflater.inflate(R.layout.percent_slider, null);

            ArrowSlider arrowSlider
                = (ArrowSlider)view.findViewById(R.id.ArrowSlider);

            TextView valueLabel
                = arrowSlider.getValueLabel();

            int minValue
                = intProperty.getMinValue();
            SeekBar seekBar
                = arrowSlider.getSeekBar();

            // SeekBar progress starts at 0, so the range is shifted by minValue. For min 50, max
            // 150 and value 80, the bar gets max 100 and progress 30, and the label shows 30 + 50
            // = 80.
            seekBar.setMax(intProperty.getMaxValue()-minValue);
            // resolve() gives the effective value, even when the attribute holds a reference.
            seekBar.setProgress(intProperty.resolve()-minValue);
            valueLabel.setText(String.valueOf(seekBar.getProgress()+minValue));

            // The listener keeps the label in step with the bar, using the same minValue offset.
            SeekBarLabelListener mListener
                = new SeekBarLabelListener(this, valueLabel, minValue);
            seekBar.setOnSeekBarChangeListener(mListener);

            AlertDialog.Builder alertDialogBuilder
                = KeyboardUtils.createDialogBuilder(this);
            alertDialogBuilder.setTitle(intProperty.getStyle()+"/"+intProperty.toString());

            alertDialogBuilder.setView(view);
            // The OK listener gets minValue and the bar so it can turn progress back into a value.
            alertDialogBuilder.setPositiveButton(android.R.string.ok, new SeekBarConfirmClickListener(this, minValue, seekBar, intProperty));
            alertDialogBuilder.setNegativeButton(android.R.string.cancel, new CloseClickListener(this));
            alertDialogBuilder.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request codes issued by this class carry one of three flag bits, tested in this order:
        // 0x10000000 for choose color, 0x20000000 for derive color and 0x40000000 for derive
        // integer. A result without its branch's success code is ignored.
        super.onActivityResult(requestCode, resultCode, data);

        //  Choose color result
        if((0x10000000 & requestCode) != 0)
        {
            // The color activities report success as RESULT_FIRST_USER, not RESULT_OK. The
            // integer branch below uses RESULT_OK.
            if(resultCode == RESULT_FIRST_USER)
                applyColorResult(requestCode, data);
        }
        //  Derive color result
        else if((0x20000000 & requestCode) != 0)
        {
            // The derived color is read from DeriveColorActivity's static slot, so data is not
            // used here.
            if(resultCode == RESULT_FIRST_USER)
                applyDerivedColor();
        }
        //  Derive integer result
        else if((0x40000000 & requestCode) != 0)
        {
            if(resultCode == RESULT_OK)
            {
                // Without themeEditor, a RefreshColorsRunnable is queued for onCreate instead of
                // applying the result.
                if(this.themeEditor == null)
                    this.pendingActions.add(new RefreshColorsRunnable(this));
                else
                {
                    //---------------------------------------------
                    //  Apply the result to the carrier property instance
                    //---------------------------------------------
                    IntAttribute targetAttribute
                        = DeriveIntActivity.getSharedProperty();

                    // The attribute is the one deriveProperty put into DeriveIntActivity's static
                    // slot before starting it.
                    IntValue oldValue
                        = (IntValue)targetAttribute.getValue();
                    targetAttribute
                        .setValue(DeriveIntActivity.getResultDerivation());
                    IntValue newValue
                        = (IntValue)targetAttribute.getValue();

                    //  Only if the value actually changed
                    if(!newValue.equals(oldValue))
                    {
                        this.themeEditor
                            .markModified();
                        //  Let the views get updated
                        this.adapter.notifyDataSetInvalidated();
                    }
                }
            }
        }
    }

    private void applyColorResult(int requestCode, Intent data)
    {
        // The request code and intent are kept in the queued Runnable so the result can be applied
        // once onCreate has run.
        if(this.themeEditor == null)
            this.pendingActions.add(new ActivityResultRunnable(this, requestCode, data));
        else
        {
            // baseTheme can be null while themeEditor is set, namely when onCreate found no theme
            // content and finished early.
            if(this.baseTheme != null)
            {
                //  Find global property
                int styleIndex
                    = (requestCode >> 8) & 0xFF;
                // Bits 8 to 15 give the style index, and the low byte below gives the item index,
                // reversing the encoding in editProperty.
                Style style
                    = (Style)this.baseTheme.getStyles().get(styleIndex);
                ColorAttribute oldColorAttribute
                    = (ColorAttribute)style.getItems().get(requestCode & 0xFF);

                //  Apply the result to the global property instance
                ColorValue oldValue
                    = (ColorValue)oldColorAttribute.getValue();
                // When the intent has no color extra, the default 0 is applied.
                oldColorAttribute
                    .setColor(data.getIntExtra("color", 0));
                ColorValue newValue
                    = (ColorValue)oldColorAttribute.getValue();

                if(!newValue.equals(oldValue))
                {
                    this.themeEditor
                        .markModified();
                    //  Let the views reflect the changes
                    this.adapter.notifyDataSetInvalidated();
                }
            }
        }
    }

    final void applyDerivedColor()
    {
        if(this.themeEditor == null)
            this.pendingActions.add(new RefreshPreviewRunnable(this));
        else
        {
            //---------------------------------------------
            //  Apply the result to the carrier property instance
            //---------------------------------------------
            ColorAttribute colorProperty
                = DeriveColorActivity.getSharedProperty();

            // The attribute is the one deriveProperty put into DeriveColorActivity's static slot.
            ColorValue oldValue
                = (ColorValue)colorProperty.getValue();
            colorProperty.setValue(DeriveColorActivity.getResultDerivation());
            ColorValue newValue
                = (ColorValue)colorProperty.getValue();

            //  Only if the value actually changed
            if(!newValue.equals(oldValue))
            {
                this.themeEditor
                    .markModified();
                //  Let the views get updated
                this.adapter.notifyDataSetInvalidated();
            }
        }
    }

    /**
     * Appends a factor as a signed change in percent, rounded to one decimal. 1.25 gives
     * round(250)/10 = 25.0, which prints as "+25%". 0.875 gives -12.5, which prints as "-12.5%".
     * Exactly 1 gives "+0%". Whole results print without a fractional part because the float
     * equals its int truncation.
     */
    private static void appendPercentage(TextBuilder builder, float factor)
    {
        float scaledFactor
            = (float)Math.round((factor-1)*1000)/10;
        int scaledFactor1
            = (int) scaledFactor;

        if(scaledFactor >= 0)
            builder.append("+");

        if(scaledFactor == scaledFactor1)
            builder.appendInt(scaledFactor1);
        else
            builder.append(scaledFactor);
        builder.append("%");
    }

    //---------------------------------------------
    //  appendColorDescription
    //---------------------------------------------
    static void appendColorDescription(TextBuilder builder, ColorAttribute colorProperty, int actualColor)
    {
        //  Color code
        builder.append(String.format("#%08X", actualColor));

        //  Description of the internal value
        ColorValue value
            = (ColorValue)colorProperty.getValue();
        // After the eight-digit hex code (alpha first), a reference adds its target in parentheses
        // and any saturation, lightness or opacity factor that differs from 1, as a percentage.
        ColorReference reference
            = (value instanceof ColorReference) ? (ColorReference)value : null;
        if(reference != null)
        {
            ColorAttribute refProp
                = reference.getAttribute();
            builder.append(" (");
            //  Show style of referenced property, if necessary
            Style refStyle
                = refProp.getStyle();
            // The style prefix appears only when the target is in a different Style instance; this
            // is an identity check.
            if(refStyle != colorProperty.getStyle())
            {
                builder.append(refStyle);
                builder.append("/");
            }
            builder.append(refProp);

            float saturation
                = reference.getSaturation();
            // A factor of exactly 1 means unchanged and is left out.
            if(saturation != 1)
            {
                builder.append(" ");
                appendPercentage(builder, saturation);
                builder.append(" saturation");
            }

            float lightness
                = reference.getLightness();
            if(lightness != 1)
            {
                builder.append(" ");
                appendPercentage(builder, lightness);
				builder.append(" lightness");
            }

            float alpha
                = reference.getAlpha();
            if(alpha != 1)
            {
                builder.append(" ");
                appendPercentage(builder, alpha);
                builder.append(" opacity");
            }

            builder.append(")");
        }
    }

    //---------------------------------------------
    //  appendPropertyDescription
    //---------------------------------------------
    static void appendPropertyDescription(TextBuilder builder, EnumAttribute enumProperty)
    {
        //  Description of the internal value
        EnumValue value
            = (EnumValue)enumProperty.getValue();
        EnumReference reference
            = (value instanceof EnumReference) ? (EnumReference)value : null;
        // The resolved option's label always comes first; a reference then adds its target in
        // parentheses.
        builder.append(enumProperty.getOption().label);

        if(reference != null)
        {
            EnumAttribute refProp
                = reference.getAttribute();
            builder.append(" (");
            //  Show style of referenced property, if necessary
            Style refStyle
                = refProp.getStyle();
            if(refStyle != enumProperty.getStyle())
            {
                builder.append(refStyle);
                builder.append("/");
            }
            builder.append(refProp);

            builder.append(")");
        }
    }

    //---------------------------------------------
    //  appendFontDescription
    //---------------------------------------------
    static void appendFontDescription(TextBuilder builder, Context context, FontAttribute fontProperty)
    {
        //  Description of the internal value
        FontValue value
            = (FontValue)fontProperty.getValue();
        FontReference reference
            = (value instanceof FontReference) ? (FontReference)value : null;
        FontSource source
            = fontProperty.getSource();

        // A null source is described with the SANS display name.
        builder.append((source == null)
            ? FontSource.SANS.getDisplayName()
            : source.getDisplayName());
        // The size is shown as whole pixels for the given context, resolved even when it comes
        // through a reference.
        builder.append(", size ").appendInt(fontProperty.getSize(context).toRoundedPixels(context));

        if(reference != null)
        {
            FontAttribute refProp
                = reference.getAttribute();
            builder.append(" (");
            //  Show style of referenced property, if necessary
            Style refStyle
                = refProp.getStyle();
            if(refStyle != fontProperty.getStyle())
            {
                builder.append(refStyle);
                builder.append("/");
            }
            builder.append(refProp);

            // The reference's own source overrides the target's source and is shown with a leading
            // "+".
            FontSource newSource
                = reference.getOwnSource();
            if(newSource != null)
                builder.append(" +"+newSource.getDisplayName());
            Dimension adjustment
                = reference.getSizeAdjustment();
            if(adjustment != null)
            {
                int actualAdjustment
                    = adjustment.toRoundedPixels(context);
                // A null adjustment, or one that rounds to 0 px, prints nothing; positive values
                // get an explicit "+".
                if(actualAdjustment != 0)
                {
                    builder.append(" ");
                    if(actualAdjustment > 0)
                        builder.append("+");
                    builder.appendInt(actualAdjustment);
                }
            }

            builder.append(")");
        }
    }

    //---------------------------------------------
    //  appendIntDescription
    //---------------------------------------------
    static void appendIntDescription(TextBuilder builder, IntAttribute intProperty, int actualValue)
    {
        // actualValue is printed as passed in; a ReferenceValue then adds its target and any
        // nonzero adjustment, e.g. " (name +4)".
        builder.appendInt(actualValue);

        //  Description of the internal value
        IntValue value
            = (IntValue)intProperty.getValue();
        ReferenceValue reference
            = (value instanceof ReferenceValue) ? (ReferenceValue)value : null;

        if(reference != null)
        {
            IntAttribute refProp
                = reference.getReference();
            builder.append(" (");
            //  Show style of referenced property, if necessary
            Style refStyle
                = refProp.getStyle();
            if(refStyle != intProperty.getStyle())
            {
                builder.append(refStyle);
                builder.append("/");
            }
            builder.append(refProp);

            int adjustment
                = reference.getAdjustment();
            if(adjustment != 0)
            {
                builder.append(" ");
                if(adjustment > 0)
                    builder.append("+");
                builder.appendInt(adjustment);
            }

            builder.append(")");
        }
    }
}
