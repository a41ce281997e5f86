package com.dornelio.tool.dolphin.util;

/**
 * Input checks of the account screens.
 */
public class ValidUtil {

    /**
     * True when the password is made only of ASCII letters and digits (the length is checked by
     * the callers).
     */
    public static boolean validateForPsw(String psw) {
        return psw != null && psw.matches("^[A-Za-z0-9]+$");
    }
}
