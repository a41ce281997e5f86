package common.log;

import android.util.Log;

import java.text.MessageFormat;

/**
 * The video SDK's logger: writes to android.util.Log under the simple name of the class it was
 * made for. Patterns use {@link MessageFormat} placeholders ({0}, {1}, ...).
 */
public class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void i(String msg) {
        Log.i(tag, msg);
    }

    public void i(String pattern, Object... args) {
        Log.i(tag, format(pattern, args));
    }

    public void d(String pattern, Object... args) {
        Log.d(tag, format(pattern, args));
    }

    public void info(String tag, String msg) {
        Log.i(this.tag, tag + ": " + msg);
    }

    private static String format(String pattern, Object... args) {
        try {
            return MessageFormat.format(pattern, args);
        } catch (IllegalArgumentException e) {
            return pattern;
        }
    }
}
