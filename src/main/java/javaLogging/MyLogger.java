package javaLogging;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Sends the output of the UDFs' logger to a log file.
 */
public class MyLogger {

    // the logger that the UDFs write to, shared with UseLogger
    static final Logger LOGGER = Logger.getLogger("javaLogging");

    private static FileHandler fileHandler = null;

    /**
     * Adds a handler that writes the logger to the file fileName in the directory logDir; a null
     * logDir means the system temp dir and a null fileName "deid.log". Hive calls evaluate once per
     * row, so only the first call in a JVM opens the file and later calls do nothing.
     */
    public static synchronized void setup(String logDir, String fileName) throws IOException {

        if (fileHandler != null) {
            return;
        }

        if (logDir == null) {
            logDir = System.getProperty("java.io.tmpdir");
        }
        if (fileName == null) {
            fileName = "deid.log";
        }

        fileHandler = new FileHandler(new File(logDir, fileName).getPath(), true);
        fileHandler.setFormatter(new SimpleFormatter());
        LOGGER.addHandler(fileHandler);
    }
}
