// Stand-in for the cocos2d-x engine's native Lua side of LuaBridge (the engine is not rebuilt
// here): it keeps each call's arguments, read by index from 1, and the results added to it, and
// records each call into Lua with its values. call() does the engine's part: it calls a LuaBridge
// method by name through NativeCall and hands back the results.
package org.cocos2dx.cpp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@Implements(LuaBridge.class)
public class ShadowLuaBridge {
	private static HashMap<Long, List<Object>> arguments = new HashMap<Long, List<Object>>();
	private static HashMap<Long, List<Object>> results = new HashMap<Long, List<Object>>();
	private static long lastArgInfo = 0;
	/** Each call into Lua: the function's ref id and the values, joined by spaces. */
	public static List<String> luaCalls = new ArrayList<String>();

	public static List<Object> call(String method, Object... args) {
		long argInfo = ++lastArgInfo;
		arguments.put(argInfo, Arrays.asList(args));
		results.put(argInfo, new ArrayList<Object>());
		NativeCall.call(method, argInfo);
		arguments.remove(argInfo);
		return results.remove(argInfo);
	}

	@Resetter
	public static void reset() {
		luaCalls.clear();
	}

	@Implementation
	protected static double getArgNumber(long argInfo, int index) {
		return ((Number) arguments.get(argInfo).get(index - 1)).doubleValue();
	}

	@Implementation
	protected static String getArgString(long argInfo, int index) {
		return (String) arguments.get(argInfo).get(index - 1);
	}

	@Implementation
	protected static void addResultNumber(long argInfo, double value) {
		results.get(argInfo).add(value);
	}

	@Implementation
	protected static void addResultString(long argInfo, String value) {
		results.get(argInfo).add(value);
	}

	@Implementation
	protected static void nativeCallLuaI(int refID, int param1) {
		luaCalls.add(refID + " " + param1);
	}

	@Implementation
	protected static void nativeCallLuaS(int refID, String param1) {
		luaCalls.add(refID + " " + param1);
	}

	@Implementation
	protected static void nativeCallLuaSI(int refID, String param1, int param2) {
		luaCalls.add(refID + " " + param1 + " " + param2);
	}
}
