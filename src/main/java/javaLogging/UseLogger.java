package javaLogging;

import java.util.logging.Level;

/**
 * Gives the UDFs the logger that MyLogger sends to the log file.
 */
public class UseLogger {

    public void setLevel(Level level) {
        MyLogger.LOGGER.setLevel(level);
    }
}
