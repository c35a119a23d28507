/*
 * Forwards two static FormStateListener calls through instance methods, so callers depend on an
 * object instead of calling the static methods directly.
 */
package com.yandex.metrica.rtm.service;

import rtmlib.BundleArgument;
import rtmlib.ClientConfig;
import rtmlib.FormStateListener;

/**
 * Just wrapper class
 */
public class RtmLibBuilderWrapper {

    public  FormStateListener.Builder newBuilder(String crashProviderId, String urlProviderId, ClientConfig clientConfig) {
        return FormStateListener.newBuilder(crashProviderId, urlProviderId, clientConfig);
    }

    public BundleArgument uploadEventAndWaitResult(String eventName) {
        return FormStateListener.uploadEventAndWaitResult(eventName);
    }

}
