package com.jalnoren.aiolos;

/** The SDK's settings; the app that uses the SDK sets them before its first request. */
public class o {
    /** The A/B server's address, ending in "/". */
    public static String 有一个人是从神那里差来的名叫约翰 = "";
    /** The device. */
    public static String 他到自己的地方来自己的人倒不接待他 = "";
    /** The app key. */
    public static String 这人来为要作见证就是为光作见证叫众人因他可以信 = "";
    /** The platform. */
    public static String 那光是真光照亮一切生在世上的人 = "";
}
