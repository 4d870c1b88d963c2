/*
 * Dispatches a named native call to the private static LuaBridge method with one long parameter,
 * caching each reflected Method after its first lookup.
 */
package org.cocos2dx.cpp;

import com.dataeye.DCAgent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.HashMap;

public class NativeCall {
	static HashMap<String, Method> methodList = new HashMap<String, Method>();

	static void call(String method, long argInfo) {
		try {
			Method m = methodList.get(method);
			if (m == null) {
				m = LuaBridge.class.getDeclaredMethod(method, long.class);
				m.setAccessible(true);
				methodList.put(method, m);
			}
			m.invoke(null, argInfo);
		} catch (Exception e) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			final String msg = sw.toString();
			AppActivity.logDebug(msg);
			DCAgent.reportError("JavaError", msg);
		}
	}
}
