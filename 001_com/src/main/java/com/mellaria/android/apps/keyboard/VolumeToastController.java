/*
 * Shows a short toast at the top of the screen with the keyboard volume as an icon and a bar from
 * 0 to 15. The toast view is inflated lazily on the first show and then reused, and hide discards
 * it so the next show builds a new one. When the icon set option's name is "minimal", a
 * MinimalStyleTinter recolours the icon with the message's text colour.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.KeyboardStyle;
import unnamed.MinimalStyleTinter;
import unnamed.ThemeStyle;

final class VolumeToastController {
  VolumeToastController(final Context context) {
    this.context = context;

    IconTheme generalStyle = null;
    final ThemeStyle windowStyle = KeyboardApplication.fromContext(context).getLayout();

    if (windowStyle instanceof KeyboardStyle) {
      generalStyle = (IconTheme)((KeyboardStyle)windowStyle).getGeneral().getIconSetOption().getOption().extra;
    }

    // With no KeyboardStyle layout, the default icon theme's name decides whether tinting is used.
    final String styleName = (generalStyle != null ? generalStyle.name : IconTheme.getDefault().name);
    minimalTinter = (styleName.equals("minimal") ? new MinimalStyleTinter() : null);
  }

  final void show(final int value) {
    // Builds the view only once per toast; later calls just update the icon and level.
    if (toast_ == null) {
      final Context themeContext = KeyboardUtils.createDialogContext(context);
      final LayoutInflater inflater=(LayoutInflater)themeContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      final View view=inflater.inflate(R.layout.volume_adjust, null);

      final TextView mainTextView = (TextView)view.findViewById(R.id.message);
      mainTextView.setText("Keyboard Volume");

      // The text colour is captured only when tinting, and only at build time, so it follows the
      // dialog theme in use then.
      if (minimalTinter != null) {
        textColor = mainTextView.getTextColors().getDefaultColor();
      }

      // Hides the extra message and the ringer icon so that only the title, the stream icon and
      // the level bar remain.
      final View additionalMessage = view.findViewById(R.id.additional_message);
      additionalMessage.setVisibility(View.GONE);
      final View stream_icon=view.findViewById(R.id.ringer_stream_icon);
      stream_icon.setVisibility(View.GONE);

      final FrameLayout toastLayout = new ToastFrameLayout(this, themeContext);
      toastLayout.addView(view);

      toast_=new Toast(themeContext);
      toast_.setView(toastLayout);
      toast_.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL,0,0);

      toast_.setDuration(Toast.LENGTH_SHORT);
    }

    final Resources resources = context.getResources();
    int iconId = R.drawable.tb_volume_off;

    // Zero or below keeps the "off" icon. Otherwise the level is split into thirds: 1 to 5 are
    // low, 6 to 10 medium, and 11 to 15 high. For example, 6 gives floor(3*5/14) = floor(1.07) =
    // 1, which is medium.
    if (value > 0) {
      final int third = (int)Math.floor(3.0f * (value-1)/14.0f);

      switch (third) {
        case 0:
          iconId = R.drawable.tb_volume_low;
          break;

        case 1:
          iconId = R.drawable.tb_volume_medium;
          break;

        // 15 maps to floor(42/14) = 3, so the default case covers it as well.
        default:
          iconId = R.drawable.tb_volume_high;
      }
    }

    Drawable volumeIcon = resources.getDrawable(iconId);
    if (minimalTinter != null) {
      volumeIcon = minimalTinter.tint(context, volumeIcon, textColor, 0);
    }

    final View view=toast_.getView();

    final ImageView imageView = (ImageView)view.findViewById(R.id.other_stream_icon);
    imageView.setImageDrawable(volumeIcon);

    final ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.level);
    // The level is expected to be between 0 and 15, matching the maximum set here.
    progressBar.setProgress(value);
    progressBar.setMax(15);

    toast_.show();
  }

  /**
   * Hides the current view, resets the tinter and drops the toast, so the next show starts from a
   * fresh view.
   */
  final void hide() {
    if (toast_ != null) {
      toast_.getView().setVisibility(View.GONE);
    }

    if(minimalTinter != null) {
      minimalTinter.reset();
    }

    toast_ = null;
  }

  final Context context;

  private final MinimalStyleTinter minimalTinter;

  private Toast toast_;
  /**
   * Only meaningful while minimalTinter is non-null.
   */
  private int textColor;
}
