package common.log;

/**
 * Makes the SDK's {@link Logger}s, one per class, tagged with the class's simple name.
 */
public class LoggerFactory {

    public static Logger getLogger(Class<?> type) {
        return new Logger(type.getSimpleName());
    }
}
