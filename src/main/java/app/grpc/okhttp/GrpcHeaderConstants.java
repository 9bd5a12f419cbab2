/*
 * Shared gRPC request header entries for the OkHttp transport: the https or http scheme, POST or
 * GET method, the gRPC content type and te set to trailers.
 */
package app.grpc.okhttp;

import io.grpc.internal.GrpcUtil;
import io.grpc.okhttp.internal.framed.Header;

public class GrpcHeaderConstants {
    public static final Header SCHEME_HTTPS = new Header(Header.TARGET_SCHEME, "https");
    public static final Header SCHEME_HTTP = new Header(Header.TARGET_SCHEME, "http");
    public static final Header METHOD_POST = new Header(Header.TARGET_METHOD, "POST");
    public static final Header METHOD_GET = new Header(Header.TARGET_METHOD, "GET");
    public static final Header CONTENT_TYPE_GRPC = new Header(GrpcUtil.CONTENT_TYPE_KEY.name(), "application/grpc");
    /**
     * gRPC over HTTP/2 requires a te header with the value trailers on requests.
     */
    public static final Header TE_TRAILERS = new Header("te", "trailers");
}
