/*
 * Builds a tag by joining a prefix, a fragment's string form and a suffix.
 */
package app.util;

import androidx.fragment.app.Fragment;

public final class FragmentStrings {
    public static String concatTag(String fmt, Fragment first, String second) {
        // A null argument is written as "null" rather than throwing.
        return fmt + first + second;
    }
}
