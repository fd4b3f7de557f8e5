package com.mellaria.android.apps.keyboard;

import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.EditorInfo;

/** Summary of the current editor's package, input type and field. */
final class EditorState {

  // PROPERTIES

  final String packageName;

  final int inputType;

  final int fieldId;

  // CONSTRUCTORS

  private EditorState(EditorInfo info) {
    // A null EditorInfo gives an empty package name and zero type and id, so two absent editors
    // compare equal.
    this.packageName = (info != null ? info.packageName : "");
    this.inputType = (info != null ? info.inputType : 0);
    this.fieldId = (info != null ? info.fieldId : 0);
  }

  EditorState(InputMethodService service) {
    this(service.getCurrentInputEditorInfo());
  }

  // METHODS

  @Override
  public final boolean equals(Object object) {
    return (object instanceof EditorState && sameAs((EditorState) object));
  }

  /** Return whether this state summary is the same as another. */
  final boolean sameAs(EditorState state) {
    // Equal only when package, input type and field id all match; a null argument throws.
    return packageName.equals(state.packageName) &&
        inputType == state.inputType &&
        fieldId == state.fieldId;
  }

  @Override
  public final String toString() {
    // The field id is printed under the label pid.
    return String.format("packageName=%s; inputType=%d; pid=%d",
        packageName, inputType, fieldId);
  }
}
