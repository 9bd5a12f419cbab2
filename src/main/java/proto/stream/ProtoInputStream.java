/*
 * Exposes one protobuf message as a stream of its serialized bytes, in three states: the message
 * held whole, then a ByteArrayInputStream once a partial read forces serialization, then both null
 * when exhausted. drainTo and any read large enough write the message straight out, while smaller
 * reads serialize it once and serve the rest from the buffer.
 */
package proto.stream;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import com.google.common.base.Preconditions;

import io.grpc.Drainable;
import io.grpc.KnownLength;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Logger;

/** An {@link InputStream} over a protobuf message that can also be drained into an {@link OutputStream}. */
public final class ProtoInputStream extends InputStream implements Drainable, KnownLength {
	public MessageLite message;
	public final Parser<?> schema;
	public ByteArrayInputStream buffered;

	public ProtoInputStream(MessageLite message, Parser<?> schema) {
		this.message = message;
		this.schema = schema;
	}

	@Override
	public int drainTo(OutputStream target) throws IOException {
		int written = 0;
		// Nothing has been read yet, so the message serializes directly to target and the stream
		// becomes exhausted.
		if (message != null) {
			written = message.getSerializedSize();
			message.writeTo(target);
			message = null;
		} else if (buffered != null) {
			InputStream source = buffered;
			Preconditions.checkNotNull(source, "inputStream cannot be null!");
			Preconditions.checkNotNull(target, "outputStream cannot be null!");
			// Copies only what earlier reads left, e.g. 30 bytes remaining of a 100-byte message
			// drains 30.
			byte[] chunk = new byte[8192];
			long total = 0L;
			while (true) {
				int read = source.read(chunk);
				if (read == -1) {
					written = (int) total;
					buffered = null;
					return written;
				}
				target.write(chunk, 0, read);
				total += (long) read;
			}
		}
		return written;
	}

	@Override
	public int available() {
		if (message != null) {
			return message.getSerializedSize();
		} else if (buffered != null) {
			return buffered.available();
		} else {
			return 0;
		}
	}

	@Override
	public int read() {
		if (message != null) {
			buffered = new ByteArrayInputStream(message.toByteArray());
			message = null;
		}
		if (buffered != null) {
			return buffered.read();
		}
		return -1;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (message != null) {
			int size = message.getSerializedSize();
			if (size == 0) {
				message = null;
				buffered = null;
				return -1;
			}
			// The caller's array holds the whole message, so it is written in place;
			// checkNoSpaceLeft confirms exactly size bytes were produced.
			if (len >= size) {
				Logger logger = Logger.getLogger(CodedOutputStream.class.getName());
				CodedOutputStream cos = CodedOutputStream.newInstance(b, off, size);
				message.writeTo(cos);
				cos.checkNoSpaceLeft();
				message = null;
				buffered = null;
				return size;
			}
			// When len is too small, e.g. 64 of 100 bytes, the message is serialized once: 64
			// bytes come back now and 36 on the next call.
			buffered = new ByteArrayInputStream(message.toByteArray());
			message = null;
		}
		if (buffered != null) {
			return buffered.read(b, off, len);
		}
		return -1;
	}
}
