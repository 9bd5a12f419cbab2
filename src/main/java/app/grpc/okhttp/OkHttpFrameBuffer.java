package app.grpc.okhttp;

import okio.Buffer;

import qd.p0_2;

/**
 * available starts at capacity and drops with every write. Writes are not checked against it, so
 * callers read a() before writing, or it goes negative.
 */
public class OkHttpFrameBuffer implements p0_2 {

    public final Buffer buffer;
    public int available = 0;
    public int written = 0;

    public OkHttpFrameBuffer(Buffer buffer, int capacity) {
        this.buffer = buffer;
        this.available = capacity;
    }

    @Override
    public int a() {
        return available;
    }

    @Override
    public void b(byte[] bytes, int offset, int length) {
        buffer.o0(bytes, offset, length);
        available -= length;
        written += length;
    }

    @Override
    public void c(byte value) {
        buffer.r0(value);
        available--;
        written++;
    }

    @Override
    public int e() {
        return written;
    }

    /**
     * Does nothing. The buffer keeps its bytes and counters.
     */
    @Override
    public void release() {
    }
}
