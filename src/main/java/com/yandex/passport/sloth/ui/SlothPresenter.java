package com.yandex.passport.sloth.ui;

import Ck.f_2;

import com.yandex.passport.sloth.SlothEvent;
import com.yandex.passport.sloth.data.Screen;
import com.yandex.passport.sloth.url.SlothUrl;

import java.util.Map;

import kotlin.coroutines.Continuation;

/**
 * handleResult and loadPage suspend: they return their result directly or resume cont later.
 */
public interface SlothPresenter {
  Object handleResult(SlothResult result, Continuation cont);

  f_2 getEvents();

  void navigate(SlothEvent event);

  f_2 getErrors();

  void sendEvent(String name, Map params);

  Screen getConfig();

  Object loadPage(String source, Continuation cont);

  SlothUrl resolveUrl(String url);

  String getLocalized(String key);

  boolean isReady();
}
