package com.jalnoren.bbmodule.utils.frameworkutils;

/**
 * The framework's constants, read by name through ReflectFrameworkConstUtil.
 */
public class FrameworkConst {
    /** A placeholder: the app's own AdMob banner unit id goes here. */
    public static String ADMOB_ADUNITID = "ca-app-pub-0000000000000000/0000000000";
}
