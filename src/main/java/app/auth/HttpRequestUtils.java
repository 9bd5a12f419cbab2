/*
 * Sends a JSON request over HttpURLConnection and reports the outcome to a ResponseCallback, with
 * small helpers for null-tolerant equality, priority names and lenient %s formatting. postJson
 * writes the body, then passes the same connection to parseResponse. parseResponse picks the input
 * or error stream by status, decodes the body with y5_2.a and then disconnects.
 */
package app.auth;

import com.google.android.gms.internal.firebase_auth_api.zzvg;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;

/**
 * Common Util class.
 *
 * @hide
 */
public final class HttpRequestUtils {

    /**
     * Make a HTTP request from given data.
     *
     * @param url       URL address.
     * @param data      Data to send to server.
     * @param callback  Result callback.
     * @param type      Return type parameter.
     * @param connector Configures the connection before the request is sent.
     */
    public static void postJson(final String url,
                                final com.google.android.gms.internal.firebase_auth_api.z5_2 data,
                                final ResponseCallback callback,
                                final Type type,
                                final ConnectionConfigurer connector) {
        try {
            final URL destination = new URL(url);

            final HttpURLConnection connection =
                    (HttpURLConnection) destination.openConnection();
            connection.setDoOutput(true);
            // Encoded with the platform default charset; the fixed streaming length must match
            // this byte count, not the character count.
            final byte[] jsonRequest = data.b().getBytes(Charset.defaultCharset());

            int requestLength = jsonRequest.length;
            connection.setFixedLengthStreamingMode(requestLength);

            connection.setRequestProperty("Content-Type", "application/json");

            /* timeout is in milliseconds */
            connection.setConnectTimeout(60000 /* timeout */);

            // Runs after the defaults, so it can override them, and before getOutputStream, which
            // opens the connection; request settings cannot change after that.
            connector.configure(connection);

            final OutputStream sink =
                    new BufferedOutputStream(connection.getOutputStream(), requestLength);
            // If the write fails, the stream is still closed, a failure from close is handed with
            // the original to l0_2.c, and the original is rethrown to the outer catches.
            try {
                sink.write(jsonRequest, 0, requestLength);
            } catch (Throwable e) {

                try {
                    sink.close();
                } catch (Throwable e2) {
                    com.google.android.gms.internal.firebase_auth_api.l0_2.c(e, e2);
                }
                throw e;
            }
            sink.close();

            parseResponse(connection, callback, type);
        } catch (final SocketTimeoutException e) {
            // Timeout and unknown-host are both IOException subclasses, so these catches must stay
            // above the IOException clause or Java rejects them.
            callback.onFailure("TIMEOUT");
        } catch (final UnknownHostException unknownHost) {
            /* No connection. */
            callback.onFailure("<<Network Error>>");
        } catch (final IOException | JSONException | NullPointerException e) {
            callback.onFailure(e.getMessage());
        }
    }

    public static void parseResponse(final HttpURLConnection connection, final ResponseCallback callback, final Type type) {
        try {

            final int responseCode = connection.getResponseCode();

            // Any 2xx code counts as success: 204 reads the input stream, while 404 or 500 reads
            // the error stream.
            final boolean isStatusOk = responseCode >= 200 && responseCode < 300;

            InputStream stream;

            if (isStatusOk) {
                stream = connection.getInputStream();
            } else {
                stream = connection.getErrorStream();
            }

            final StringBuilder responseBody = new StringBuilder();
            final BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    responseBody.append(line);
                }
            } catch (Throwable e) {
                try {
                    reader.close();
                } catch (Throwable e2) {
                    com.google.android.gms.internal.firebase_auth_api.l0_2.c(e, e2);
                }
                throw e;
            }
            reader.close();

            final String bodyAsString = responseBody.toString();

            final boolean isOk = responseCode >= 200 && responseCode < 300;
            if (!isOk) {
                // On a non-2xx status the error body itself is decoded as a String and passed on.
                final String error = (String) com.google.android.gms.internal.firebase_auth_api.y5_2.a(bodyAsString, String.class);
                callback.onFailure(error);
            } else {
                // type must describe an a6_2 subtype, since the decoded result is cast to it.
                callback.onSuccess((com.google.android.gms.internal.firebase_auth_api.a6_2) com.google.android.gms.internal.firebase_auth_api.y5_2.a(bodyAsString, type));
            }
        } catch (final SocketTimeoutException timeout) {
            callback.onFailure("TIMEOUT");
        } catch (final IOException | zzvg e) {
            callback.onFailure(e.getMessage());
        } finally {
            // Runs on every exit, including exceptions that the catches above do not handle.
            connection.disconnect();
        }
    }

    /**
     * Evaluate if two objects are equal.
     *
     * @param a the first object.
     * @param b the second object.
     * @return boolean result if objects are equal.
     * @hide
     */
    public static boolean equalsNullable(final Object a, final Object b) {
        // The same reference, including both null, counts as equal; otherwise a null a is unequal
        // and anything else defers to a.equals(b). Example: (null, null) gives true, (null, "x")
        // gives false, and ("x", null) gives "x".equals(null), which is false.
        if (a != b) {
            if (a == null) {
                return false;
            }
            if (!a.equals(b)) {
                return false;
            }
        }
        return true;
    }

    public static String stringPriority(final int priority) {
        // Maps only the four codes 100, 102, 104 and 105 to names; any other value, such as 101,
        // throws IllegalArgumentException.
        switch (priority) {
            case 100:
                return "HIGH_ACCURACY";

            case 102:
                return "BALANCED_POWER_ACCURACY";

            case 104:
                return "LOW_POWER";

            case 105:
                return "PASSIVE";
        }
        throw new IllegalArgumentException();
    }

    public static String format(String template, Object... args) {
        // Declared outside the loop because the index where substitution stopped is read
        // afterwards to append leftover arguments.
        int i;
        String fmt;
        // The first pass replaces each element of args in place with its string form, so the
        // caller's array is changed; null becomes "null".
        for (int templateStart = 0; templateStart < args.length; ++templateStart) {
            Object arg = args[templateStart];
            if (arg == null) {
                fmt = "null";
            } else {
                try {
                    fmt = arg.toString();
                } catch (Exception e3) {
                    // If toString throws, a warning is logged and the element becomes
                    // "<ClassName@hexIdentityHash threw ExceptionClass>" instead of the error
                    // propagating.
                    String identityString = arg.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(arg));
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(identityString), e3);
                    StringBuilder errorBuilder = new StringBuilder("<").append(identityString).append(" threw ");
                    errorBuilder.append(e3.getClass().getName());
                    errorBuilder.append(">");
                    fmt = errorBuilder.toString();
                }
            }

            args[templateStart] = fmt;
        }
        StringBuilder builder = new StringBuilder(template.length() + (args.length * 16));
        int templateStart2 = 0;
        for (i = 0; i < args.length; ++i) {
            int placeholderStart = template.indexOf("%s", templateStart2);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart2, placeholderStart);
            builder.append(args[i]);
            templateStart2 = placeholderStart + 2;
        }
        builder.append(template, templateStart2, template.length());
        // Leftover arguments are appended in brackets. Example: format("a %s b", 1, 2) fills the
        // first %s with 1, finds no second placeholder, appends " b" and then " [2]", giving "a 1
        // b [2]"; placeholders without arguments stay as literal %s.
        if (i < args.length) {
            builder.append(" [");
            builder.append(args[i++]);
            while (i < args.length) {
                builder.append(", ");
                builder.append(args[i++]);
            }
            builder.append(']');
        }
        return builder.toString();
    }
}
