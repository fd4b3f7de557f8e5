/*
 * Acts as the handler behind a dynamic proxy that stands in for the platform speech listener. It
 * turns each callback, by method name, into the matching notify call on the owning input.
 * Arguments are unboxed or unpacked from the Bundle along the way.
 */
package unnamed;

import android.os.Bundle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Forwards android.speech.RecognitionListener callbacks to the owning input.
 */
final class SpeechListenerProxy implements InvocationHandler {
  final SpeechRecognizerInput owner;
  
  SpeechListenerProxy(SpeechRecognizerInput owner) {
    this.owner = owner;
  }

  @Override
  public final Object invoke(Object proxy, Method method, Object[] args) {
    final String methodName = method.getName();
    if ("onBeginningOfSpeech".equals(methodName)) {
      owner.notifyBeginningOfSpeech();
    } else if ("onBufferReceived".equals(methodName)) {
      owner.notifyBufferReceived();
    } else if ("onEndOfSpeech".equals(methodName)) {
      owner.notifyEndOfSpeech();
    } else if ("onError".equals(methodName)) {
      // The error code and RMS level arrive boxed in args, and they are unboxed here.
      owner.notifyError((Integer) args[0]);
    } else if ("onReadyForSpeech".equals(methodName)) {
      owner.notifyReady();
    } else if ("onResults".equals(methodName)) {
      Bundle bundle = (Bundle) args[0];
      // getStringArrayList returns null when the key is absent, and that null is passed on
      // unchanged.
      final ArrayList<String> results = bundle.getStringArrayList("results_recognition");
      owner.notifyResults(results);
    } else if ("onRmsChanged".equals(methodName)) {
      owner.notifyRmsChanged((Float) args[0]);
    }
    
    // Any other callback name is ignored. Null suits the listener's void methods.
    return null;
  }
}
