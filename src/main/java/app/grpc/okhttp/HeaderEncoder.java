/*
 * Flattens OkHttp Header objects into alternating name and value byte arrays and base64-decodes
 * the values of binary headers, those whose name ends in -bin. When no binary value contains a
 * comma, values are decoded in place and the same array is returned. The first comma found
 * switches to a list-building path that copies the pairs already handled and splits each later
 * comma-separated binary value into several pairs under the same name.
 */
package app.grpc.okhttp;

import com.google.common.io.BaseEncoding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import com.google.common.base.Charsets;
import io.grpc.Metadata;
import io.grpc.internal.TransportFrameUtil;
import io.grpc.okhttp.internal.framed.Header;

public class HeaderEncoder {

    static {
        Logger.getLogger(HeaderEncoder.class.getName());
    }

    /**
     * Flattens headers into alternating name/value byte arrays. Values whose name ends in "-bin"
     * are decoded with BaseEncoding.base64().
     */
    public static byte[][] encodeHeaders(List<Header> headerBlock) {
        // Two slots per header, so 3 headers give 6 entries with names at even indexes.
        byte[][] headerBytes = new byte[headerBlock.size() * 2][];
        int k = 0;
        Iterator<Header> iterator = headerBlock.iterator();

        while (iterator.hasNext()) {
            Header header = iterator.next();
            headerBytes[k++] = header.name.toByteArray();
            headerBytes[k++] = header.value.toByteArray();
        }

        int length = headerBytes.length;
        Logger logger = Logger.getLogger(TransportFrameUtil.class.getName());
        for (int i = 0; i < length; i += 2) {
            byte[] key = headerBytes[i];
            int valueIndex = i + 1;
            byte[] value = headerBytes[valueIndex];
            // Non-binary values keep their raw bytes untouched.
            if (new String(key, Charsets.US_ASCII).endsWith(Metadata.BINARY_HEADER_SUFFIX)) {
                for (int j = 0; j < value.length; j++) {
                    // 44 is ','; a comma-separated value is decoded part by part
                    if (value[j] == 44) {
                        // Every slot before i is copied as-is; binary values among them were
                        // already decoded in place.
                        ArrayList<byte[]> result = new ArrayList<>(length + 10);
                        for (int m = 0; m < i; m++) {
                            result.add(headerBytes[m]);
                        }
                        // Reuses i, so the remaining pairs are all handled here and the outer loop
                        // is never resumed.
                        for (; i < length; i += 2) {
                            byte[] name = headerBytes[i];
                            byte[] rawValue = headerBytes[i + 1];
                            if (!new String(name, Charsets.US_ASCII).endsWith(Metadata.BINARY_HEADER_SUFFIX)) {
                                result.add(name);
                                result.add(rawValue);
                            } else {
                                int start = 0;
                                // end runs up to rawValue.length inclusive so the last segment is
                                // decoded too; "QQ==,Qg==" splits at index 4 into "QQ==" and
                                // "Qg==", two pairs with the same name.
                                for (int end = 0; end <= rawValue.length; end++) {
                                    if (end == rawValue.length || rawValue[end] == 44) {
                                        // Guava throws IllegalArgumentException for input that is
                                        // not valid base64, and it propagates to the caller.
                                        byte[] decoded = BaseEncoding.base64().decode(new String(rawValue, start, end - start, Charsets.US_ASCII));
                                        result.add(name);
                                        result.add(decoded);
                                        start = end + 1;
                                    }
                                }
                            }
                        }
                        return result.toArray(new byte[0][]);
                    }
                }
                // No comma, so the whole value is decoded and replaces its slot, keeping the array
                // size.
                headerBytes[valueIndex] = BaseEncoding.base64().decode(new String(value, Charsets.US_ASCII));
            }
        }
        return headerBytes;
    }
}
