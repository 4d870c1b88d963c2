/*
 * Checks log output by prefix across every captured tag and level, so values at the end of a
 * message can be left out.
 */
package org.cocos2dx.cpp;

import org.robolectric.shadows.ShadowLog;

class Logged {
	/** Whether a log message of this test starts with text. */
	static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.startsWith(text)) {
				return true;
			}
		}
		return false;
	}
}
