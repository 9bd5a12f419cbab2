/*
 * Protobuf message view reporting collection, completion and sampling flags and supplying app
 * info, session info and a network request metric.
 */
package network.metrics;

import com.google.protobuf.MessageLiteOrBuilder;

import com.google.firebase.perf.v1.NetworkRequestMetric;
import com.google.firebase.perf.v1.f_2;
import com.google.firebase.perf.v1.i_2;

public interface NetworkMetricSource extends MessageLiteOrBuilder {
    boolean isCollectionEnabled();

    f_2 getAppInfo();

    boolean isComplete();

    i_2 getSessionInfo();

    boolean isSampled();

    NetworkRequestMetric getNetworkMetric();
}
