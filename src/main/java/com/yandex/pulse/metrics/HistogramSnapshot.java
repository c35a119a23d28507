/*
 * Adds a name and a source string to ChannelProvider.
 */
package com.yandex.pulse.metrics;

public interface HistogramSnapshot extends ChannelProvider {
     String getName();

     String getSource();
}
