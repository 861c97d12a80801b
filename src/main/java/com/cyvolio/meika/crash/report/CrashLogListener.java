/*
 * Receives the full text of each stored crash report as it is reported.
 */
package com.cyvolio.meika.crash.report;

public interface CrashLogListener {
	void	onCrashLog(String crashLog);
}
