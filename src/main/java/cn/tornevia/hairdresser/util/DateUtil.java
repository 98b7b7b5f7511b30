/*
 * Gives the current epoch milliseconds as a decimal string, used to name compressed files.
 */
package cn.tornevia.hairdresser.util;

public class DateUtil {
    public static String getCurrentTimeMillis() {
        return String.valueOf(System.currentTimeMillis());
    }
}
