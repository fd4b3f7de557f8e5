package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Holds the listener and the result limit shared by speech inputs. Every notify method drops its
 * event while no listener is set.
 */
public abstract class SpeechInputBase {
  protected final Context context;
  
  /**
   * Upper bound on the alternatives requested per session. No range check is made here.
   */
  private int maxResults = 10;
  private SpeechListener listener;

  public SpeechInputBase(Context context) {
    this.context = context;
  }

  public final int getMaxResults() {
    return maxResults;
  }

  public final void setMaxResults(final int value) {
    this.maxResults = value;
  }

  /**
   * Null is allowed and turns all notifications into no-ops.
   */
  public final void setListener(final SpeechListener listener) {
    this.listener = listener;
  }

  /**
   * Initiates speech recognition.
   */
  public abstract void start();
  
  /**
   * Stops the recognition.
   */
  public abstract void stop();

  /**
   * Notifies the listener that starting has begun.
   */
  public final void notifyStart() {
    if (listener != null) {
      listener.onStart();
    }
  }

  /**
   * Notifies the listener speech recognition is now active.
   */
  public final void notifyReady() {
    if (listener != null) {
      listener.onReady();
    }
  }

  /**
   * Speaking has begun; the listener has no callback for this event.
   */
  public final void notifyBeginningOfSpeech() {
    if (listener != null) {
      SpeechListener current = listener;
    }
  }

  /**
   * Notifies the listener the sound level changed.
   */
  public final void notifyRmsChanged(final float rmsdB) {
    if (listener != null) {
      listener.onRmsChanged(rmsdB);
    }
  }

  /**
   * A buffer was received; the listener has no callback for this event.
   */
  public final void notifyBufferReceived() {
    if (listener != null) {
      SpeechListener current = listener;
    }
  }

  /**
   * Notifies the listener speaking has ended.
   */
  public final void notifyEndOfSpeech() {
    if (listener != null) {
      listener.onEndOfSpeech();
    }
  }

  /**
   * Notifies the listener of failure.
   */
  public final void notifyError(final int error) {
    if (listener != null) {
      listener.onError(error);
    }
  }
  
  /**
   * Notifies the listener of recognition results.
   */
  public final void notifyResults(final List results) {
    if (listener != null) {
      listener.onResults(results);
    }
  }
  
  /**
   * Recognition is no longer in progress; the listener has no callback for this event.
   */
  public final void notifyIdle() {
    if (listener != null) {
      SpeechListener current = listener;
    }
  }
}
