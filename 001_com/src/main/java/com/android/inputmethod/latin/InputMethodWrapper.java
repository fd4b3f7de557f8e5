/*
 * Input method implementation that puts one dynamic proxy between the framework's input connection
 * and the service. Each start or restart points the proxy's handler at the new connection and
 * gives the base class the proxy, not the real connection. On start, the old input is finished
 * before the swap. The attach token is also stored on the service.
 */
package com.android.inputmethod.latin;

import android.inputmethodservice.InputMethodService;
import android.os.IBinder;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.lang.reflect.Proxy;

public final class InputMethodWrapper extends InputMethodService.InputMethodImpl {
  final LatinIME ime;
  InputConnectionProxy connectionHandler;
  InputConnection inputConnectionProxy;

  public InputMethodWrapper(LatinIME ime) {
    ime.super();
    this.ime = ime;
  }

  @Override
  public final void attachToken(IBinder token) {
    super.attachToken(token);
    this.ime.h = token;
  }

  @Override
  public final void startInput(InputConnection inputConnection, EditorInfo attribute) {
    // The old input is finished on its own field before the proxy turns to the new one.
    this.ime.j.finishInput();
    wrapInputConnection(inputConnection);
    super.startInput(this.inputConnectionProxy, attribute);
  }

  @Override
  public final void restartInput(InputConnection inputConnection, EditorInfo attribute) {
    wrapInputConnection(inputConnection);
    super.restartInput(this.inputConnectionProxy, attribute);
  }

  /**
   * The proxy and its handler are created once, on the first start or restart, and reused for
   * every later connection.
   */
  private void wrapInputConnection(InputConnection inputConnection) {
    if (this.inputConnectionProxy == null) {
      this.connectionHandler = new InputConnectionProxy(this.ime);
      this.inputConnectionProxy = (InputConnection) Proxy.newProxyInstance(
          this.ime.getClassLoader(), new Class[] { InputConnection.class }, this.connectionHandler);
    }
    // If the framework passes back the proxy itself, it is not attached, so the handler never gets
    // the proxy as its own target.
    if (inputConnection != this.inputConnectionProxy) {
      this.connectionHandler.attachConnection(inputConnection);
    }
  }
}
