/*
 * Creates frame writers and readers over okio sinks and sources, with the flag telling which side
 * is the client.
 */
package app.framed;

import io.grpc.okhttp.internal.framed.FrameReader;
import io.grpc.okhttp.internal.framed.FrameWriter;

import okio.BufferedSink;
import okio.BufferedSource;

public interface FramedConnectionFactory {

    FrameWriter newWriter(BufferedSink sink, boolean client);

    FrameReader newReader(BufferedSource source, boolean client);
}
