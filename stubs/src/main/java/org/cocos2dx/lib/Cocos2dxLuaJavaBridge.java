// Stand-in for the Cocos2d-x Lua bridge: records each call the Java side makes into Lua.
package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxLuaJavaBridge {

    public static final List<String> CALLS = new CopyOnWriteArrayList<String>();

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        CALLS.add("function " + luaFunctionId + ": " + value);
        return 0;
    }

    public static int callLuaGlobalFunctionWithString(String name, String value) {
        CALLS.add("global " + name + ": " + value);
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        CALLS.add("release " + luaFunctionId);
        return 0;
    }
}
