package com.mellaria.android.graphics.color;

import android.widget.EditText;

/**
 * Shows and changes the integer value of one channel of a color through an edit field.
 */
public final class ChannelEditor extends AbstractColorTextWatcher {
	
	/**
	 * Creates a new editor for the specified text edit view.
	 * @param field the field to watch.
	 */
	public ChannelEditor(EditText field) {
		super(field);
	}

	/**
	 * Returns the channel being modeled through the edited field.
	 * @return channel index.
	 */
	public final int getChannel() {
		return channel;
	}

	@Override
	public final void onChannelChanged(int channel) {
		// Only updates the text for its own channel.
		if (this.channel == channel) updateText();
	}

	@Override
	protected final String formatText() {
		return String.valueOf(color.getIntValue(channel));
	}

	@Override
	protected final void onTextEntered(String text) {
		try {
			// Surrounding spaces are trimmed. Text that is not an integer is ignored and leaves
			// the model unchanged.
			int i = Integer.parseInt(text.trim());
			color.setIntValue(channel, i);
		} catch (NumberFormatException e) {}
	}

	private int channel;
}
