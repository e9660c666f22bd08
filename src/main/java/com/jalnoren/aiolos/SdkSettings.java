package com.jalnoren.aiolos;

/** The SDK's settings; the app that uses the SDK sets them before its first request. */
public class SdkSettings {
    /** The A/B server's address, ending in "/". */
    public static String serverUrl = "";
    /** The device. */
    public static String device = "";
    /** The app key. */
    public static String appKey = "";
    /** The platform. */
    public static String platform = "";
}
