/*
 * Runs speech recognition through the platform recognizer, which is reached only by reflection, so
 * the class loads even where the recognizer class is missing. start creates a recognizer and
 * attaches a proxy listener that forwards callbacks back into this object's notify methods. It
 * then starts listening. stop shuts the recognizer down and clears it, which allows a later start
 * to create a new one.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.speech.RecognizerIntent;

import java.lang.reflect.Proxy;

/**
 * Speech input backed by android.speech.SpeechRecognizer, accessed through reflection.
 */
public final class SpeechRecognizerInput extends SpeechInputBase {
  private static final Class recognizerClass;
  
  static {
    Class recognizer = null;
    try {
      // Stays null when the class cannot be found.
      recognizer = Class.forName("android.speech.SpeechRecognizer");
    } catch (Exception e) {
      // if it fails, leave as null
    }
    recognizerClass = recognizer;
  }
  
  public static boolean isAvailable(Context context) {
    boolean available = false;
    // Below API level 8, this reports false without touching the recognizer class. Any reflection
    // failure is rethrown unchecked.
    if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
      try {
        available = (Boolean) recognizerClass.getDeclaredMethod("isRecognitionAvailable", Context.class).invoke(null, context);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }
    return available;
  }
  
  private Object recognizer;

  public SpeechRecognizerInput(Context context) {
    super(context);
  }
  
  @Override
  public final void start() {
    // A second start while a recognizer exists does nothing.
    if (recognizer == null) {
      Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
      intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.getPackageName());
      intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
      // This caps how many result strings the recognizer returns, taken from getMaxResults at the
      // time start is called.
      intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, getMaxResults());
      
      try {
        recognizer = recognizerClass.getDeclaredMethod("createSpeechRecognizer", Context.class).invoke(null, context);
        Class listenerClass = Class.forName("android.speech.RecognitionListener");
        // Wraps a SpeechListenerProxy for this object in a dynamic proxy implementing the listener
        // interface loaded by name.
        Object proxy = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { listenerClass }, new SpeechListenerProxy(this));
        // The listener is attached before listening starts, so that no early callbacks are missed.
        recognizerClass.getMethod("setRecognitionListener", listenerClass).invoke(recognizer, proxy);
        recognizerClass.getMethod("startListening", Intent.class).invoke(recognizer, intent);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }
  }
  
  @Override
  public final void stop() {
    if (recognizer != null) {
      try {
        // These calls run in order: stop listening, cancel, then destroy. The field is cleared
        // only after all three succeed.
        recognizerClass.getMethod("stopListening").invoke(recognizer);
        recognizerClass.getMethod("cancel").invoke(recognizer);
        recognizerClass.getMethod("destroy").invoke(recognizer);
        recognizer = null;
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }
  }
}
