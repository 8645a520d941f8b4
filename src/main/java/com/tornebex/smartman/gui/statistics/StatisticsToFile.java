/*
 * Appends statistics lines to a file through one lazily created instance. The path comes from
 * BoUtil's GUI statistics setting, and a directory path means statistics.log inside it. logToFile
 * is synchronized so callers sharing the instance do not interleave lines, and it logs write
 * errors instead of throwing them.
 */
package com.tornebex.smartman.gui.statistics;

import com.tornebex.smartman.data.bo.BoUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StatisticsToFile {

	private final transient Log logger = LogFactory.getLog(getClass());

	private static StatisticsToFile singleton;

	/**
	 * Read once, when the single instance is created.
	 */
	private String logfile = BoUtil.getInstance().getGuiStatisticsPath();

	private StatisticsToFile() {

	}

	public static StatisticsToFile getInstance() {
		if (singleton == null) {
			singleton = new StatisticsToFile();
		}
		return singleton;
	}

	public synchronized void logToFile(String info) {
		logger.trace("logToFile() - writing statistics");
		File log = new File(logfile);
		if (log.isDirectory()) {
			log = new File(logfile, "statistics.log");
		}
		try {
			if (!log.exists()) {
				log.createNewFile();
			}
			// true opens the file in append mode, so earlier lines are kept.
			FileOutputStream fos = new FileOutputStream(log, true);
			fos.write(info.getBytes());
			fos.flush();
			fos.close();
			logger.info("logToFile() - statistics written to file "
					+ log.getAbsolutePath());
		}
		catch (FileNotFoundException fnfe) {
			logger.error("File not found: " + log, fnfe);
		}
		catch (IOException ioe) {
			logger.error("Error writing file: " + log, ioe);
		}
	}

}
