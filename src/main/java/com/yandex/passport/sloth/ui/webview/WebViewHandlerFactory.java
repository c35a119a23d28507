/*
 * Supplies WebViewHandler to the graph. create() always returns the one shared factory, while
 * get() and createHandler() make a new handler on every call.
 */
package com.yandex.passport.sloth.ui.webview;

import dagger.internal.Factory;

/**
 * Each get() gives a new WebViewHandler; it holds no state.
 */
public final class WebViewHandlerFactory implements Factory<WebViewHandler> {
  public WebViewHandlerFactory() {
  }

  @Override
  public WebViewHandler get() {
    return createHandler();
  }

  public static WebViewHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WebViewHandler createHandler() {
    return new WebViewHandler();
  }

  /**
   * The JVM builds INSTANCE when this holder is first used.
   */
  private abstract static class InstanceHolder {
    private static final WebViewHandlerFactory INSTANCE = new WebViewHandlerFactory();
  }
}
