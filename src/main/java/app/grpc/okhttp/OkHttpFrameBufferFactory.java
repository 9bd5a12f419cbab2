/*
 * Allocates okio-backed write buffers whose capacity is clamped to between 4 KiB and 1 MiB.
 */
package app.grpc.okhttp;

import okio.Buffer;

import io.grpc.internal.WritableBuffer;
import io.grpc.internal.WritableBufferAllocator;

public class OkHttpFrameBufferFactory implements WritableBufferAllocator {

    @Override
    public WritableBuffer allocate(int size) {
        // A request of 100 becomes 4096, and 2,000,000 becomes 1,048,576.
        size = Math.min(1024 * 1024, Math.max(4 * 1024, size));
        return new OkHttpFrameBuffer(new Buffer(), size);
    }
}
