/*
 * Holds a custom permission name as a constant, so code can refer to it without repeating the
 * string.
 */
package com.telnovex.www.dytx;

/**
 * Jpush 权限  <uses-permission android:name="com.telnovex.www.dytx.permission.JPUSH_MESSAGE" />
 */
public final  class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE =
                "com.telnovex.www.dytx.permission.JPUSH_MESSAGE";
    }

}
