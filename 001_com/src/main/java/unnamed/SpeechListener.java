package unnamed;

import java.util.List;

/**
 * Every callback is an empty default, so a subclass overrides only the events it needs.
 */
public class SpeechListener {
  /**
   * Notifies speech recognition is attempting to start.
   */
  public void onStart() {
  }

  /**
   * Notifies speech recognition is active.
   */
  public void onReady() {
  }

  /**
   * Notifies the sound level changed.
   */
  public void onRmsChanged(float rmsdB) {
  }

  /**
   * Notifies speaking has ended.
   */
  public void onEndOfSpeech() {
  }

  /**
   * Specifies a speech recognition error.
   */
  public void onError(int error) {
  }

  /**
   * Returns collected text from speech recognition.
   * 
   * @param texts list of strings of detected speech
   */
  public void onResults(List texts) {
  }

}
