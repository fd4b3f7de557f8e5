/*
 * A 0 to 100 volume slider whose default comes from resources. It plays the standard keypress
 * sound at the chosen level once when the dialog opens, and again through a touch listener shared
 * by the seek bar and both arrow buttons.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.mellaria.android.apps.keyboard.trial.R;

public class SoundVolumeSliderPreference extends SliderPreference {

    private AudioManager audioManager;

    public SoundVolumeSliderPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final int getDefaultValue() {
        return getContext().getResources().getInteger(R.integer.default_sound_level);
    }

    @Override
    protected void showDialog(Bundle bundle) {
        super.showDialog(bundle);
        playFeedbackSound();
    }

    @Override
    protected View onCreateDialogView() {
        View layout = super.onCreateDialogView();
        SoundTouchListener touchFeedback = new SoundTouchListener(this, (byte) 0);
        this.seekBar.setOnTouchListener(touchFeedback);
        this.slider.getDecrementButton().setOnTouchListener(touchFeedback);
        this.slider.getIncrementButton().setOnTouchListener(touchFeedback);
        return layout;
    }

    /**
     * Fetches the AudioManager once and reuses it. The value maps to a volume fraction, so 50
     * plays at 0.5 and 100 at 1.0.
     */
    final void playFeedbackSound() {
        if (this.audioManager == null) {
            this.audioManager = (AudioManager) getContext().getSystemService(
                Context.AUDIO_SERVICE);
        }
        this.audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, getValue() / 100F);
    }

}
