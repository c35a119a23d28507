/*
 * Contract between the Sloth UI and its presenter. It exposes event and error flows, synchronous
 * helpers for navigation, events, config, URL resolution and localization, and two Kotlin suspend
 * functions that appear in Java with a trailing Continuation and an Object return.
 */
package com.yandex.passport.sloth.ui;

import kotlinx.coroutines.flow.Flow;

import com.yandex.passport.sloth.SlothEvent;
import com.yandex.passport.sloth.data.Screen;
import com.yandex.passport.sloth.url.UrlResult;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SlothPresenter {
  /**
   * As a suspend function, it may return the coroutine suspension marker instead of Unit when it
   * does not finish at once.
   */
  Object handleResult(UiResult result, Continuation<? super Unit> cont);

  Flow<SlothEvent> getEvents();

  void navigate(SlothEvent event);

  Flow<Exception> getErrors();

  void sendEvent(String name, Map<String, String> params);

  Screen getConfig();

  /**
   * Suspend function whose eventual value is the String delivered through the continuation.
   */
  Object loadPage(String source, Continuation<? super String> cont);

  UrlResult resolveUrl(String url);

  String getLocalized(String key);

  boolean isReady();
}
