package app.grpc.okhttp;

import io.grpc.internal.GrpcUtil;

/**
 * Header pairs built once and shared by all requests. gRPC over HTTP/2 requires "te: trailers".
 */
public class GrpcHeaderConstants {
    public static final td.a_2 SCHEME_HTTPS = new td.a_2(td.a_2.g, "https");
    public static final td.a_2 SCHEME_HTTP = new td.a_2(td.a_2.g, "http");
    public static final td.a_2 METHOD_POST = new td.a_2(td.a_2.e, "POST");
    public static final td.a_2 METHOD_GET = new td.a_2(td.a_2.e, "GET");
    public static final td.a_2 CONTENT_TYPE_GRPC = new td.a_2(GrpcUtil.h_4.a, "application/grpc");
    public static final td.a_2 TE_TRAILERS = new td.a_2("te", "trailers");
}
