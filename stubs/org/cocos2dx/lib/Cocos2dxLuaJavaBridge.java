package org.cocos2dx.lib;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Cocos2d-x engine's Lua bridge. The real one calls a function of the Lua game
 * by its handle; this one prints what that function would receive and keeps the last text each
 * handle received, for a run to read.
 */
public class Cocos2dxLuaJavaBridge {
    public static final Map<Integer, String> received = new ConcurrentHashMap<>();

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        System.out.println("Lua function " + luaFunctionId + " <- \"" + value + "\"");
        received.put(luaFunctionId, value);
        // Always 0 here; the real bridge returns the Lua call's result.
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        System.out.println("Lua function " + luaFunctionId + " released");
        return 0;
    }
}
