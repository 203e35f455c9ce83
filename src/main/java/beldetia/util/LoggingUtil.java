package beldetia.util;

import java.util.logging.Logger;

/** Gives the library's loggers. */
public final class LoggingUtil {
    /**
     * Gets the java.util.logging logger of that name.
     * @param name  the logger's name
     * @return  the logger
     */
    public static Logger getLogger(String name) {
        return Logger.getLogger(name);
    }
}
