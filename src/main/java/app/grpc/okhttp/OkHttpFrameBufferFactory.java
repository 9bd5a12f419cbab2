package app.grpc.okhttp;

import okio.Buffer;

import qd.p0_2;
import qd.q0_2;

public class OkHttpFrameBufferFactory implements q0_2 {

    @Override
    public p0_2 a(int size) {
        // Clamps the requested size to 4 KiB through 1 MiB: 100 gives 4096, and 2,000,000 gives
        // 1,048,576.
        size = Math.min(1024 * 1024, Math.max(4 * 1024, size));
        return new OkHttpFrameBuffer(new Buffer(), size);
    }
}
