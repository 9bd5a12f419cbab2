package app.grpc.okhttp;

import okio.Buffer;

import io.grpc.internal.WritableBuffer;

/**
 * available starts at capacity and drops with every write. Writes are not checked against it, so
 * callers read writableBytes() before writing, or it goes negative.
 */
public class OkHttpFrameBuffer implements WritableBuffer {

    public final Buffer buffer;
    public int available = 0;
    public int written = 0;

    public OkHttpFrameBuffer(Buffer buffer, int capacity) {
        this.buffer = buffer;
        this.available = capacity;
    }

    @Override
    public int writableBytes() {
        return available;
    }

    @Override
    public void write(byte[] bytes, int offset, int length) {
        buffer.write(bytes, offset, length);
        available -= length;
        written += length;
    }

    @Override
    public void write(byte value) {
        buffer.writeByte(value);
        available--;
        written++;
    }

    @Override
    public int readableBytes() {
        return written;
    }

    /**
     * Does nothing. The buffer keeps its bytes and counters.
     */
    @Override
    public void release() {
    }
}
