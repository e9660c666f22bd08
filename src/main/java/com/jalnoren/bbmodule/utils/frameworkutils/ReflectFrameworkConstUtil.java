/*
 * Reads a public field of FrameworkConst by name through reflection; get(null) reads it as a
 * static field. A missing class or field, or a value that is not a String, is logged and gives
 * null.
 */
package com.jalnoren.bbmodule.utils.frameworkutils;

import com.jalnoren.utils.LogUtil;

public class ReflectFrameworkConstUtil {
    private static final String CONST_CLASS = "com.jalnoren.bbmodule.utils.frameworkutils.FrameworkConst";

    /** The framework constant of that name, a static String; null when there is none. */
    public static String getStaticPropertyS_S(String name) {
        try {
            return (String) Class.forName(CONST_CLASS).getField(name).get(null);
        } catch (ReflectiveOperationException | ClassCastException e) {
            LogUtil.log(e);
            return null;
        }
    }
}
