/*
 * Holds five public integer arrays as constants, with no methods. Code reads them by field name.
 * One value, 16842960, is in both themeAttrsMain and themeAttrsSpan.
 */
package app.styles;

public final class ThemeStyleables {
    /**
     * The arrays are public and final, but their elements can still be reassigned by any caller.
     */
    public static final int[] themeAttrsMain = new int[] {
            16842960, 2130903437, 2130903493, 2130903501,
            2130903695, 2130903991, 2130903992, 2130903993,
            2130903994, 2130903995, 2130904028
    };

    public static final int[] themeAttrsAndroid = new int[] {
            16842755, 16843245, 2130903113, 2130903938
    };

    public static final int[] themeAttrsCheck = new int[] {
            16844014, 2130903058, 2130903869, 2130904408
    };

    public static final int[] themeAttrsChip = new int[] {
            2130904197
    };

    public static final int[] themeAttrsSpan = new int[] {
            16842753, 16842960, 2130904046
    };
}
