// Stands in for Crashlytics' CommonUtils (firebase-crashlytics is not served): l(stream) is its streamToString, the
// stream's whole text as UTF-8.
package com.google.firebase.crashlytics.internal.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public final class CommonUtils {
    public static String l(InputStream stream) throws IOException {
        Scanner scanner = new Scanner(stream, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }
}
