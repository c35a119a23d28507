package com.yandex.pulse.metrics;

/**
 * Gives the release channel code (0 to 4) that UmaLogBuilder maps into the log's channel field.
 */
public interface ChannelProvider {
    int getChannel();
}
