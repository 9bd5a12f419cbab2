// Stands in for GeneratedMessageLite.Builder of the measurement protos (play-services-measurement is not served): b
// is the message being built and h() (copyOnWrite) readies it for a write.
package com.google.android.gms.internal.measurement;

/**
 * h() is empty here, unlike protobuf's copyOnWrite, which first copies the message, so writes
 * through b reach the very instance given to the constructor.
 */
public class a1_2 {
    public Object b;

    public a1_2(Object defaultInstance) {
        this.b = defaultInstance;
    }

    public final void h() {
    }
}
