/*
 * Null and emptiness checks for any object, plus a null-to-empty conversion for display text.
 */
package com.velnoza.cestation.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 空值判断
 */
public class CheckUtil {

    /**
     * null、空字符串、空集合、空Map、空数组为true；其他对象为false
     */
    public static boolean isNullOrEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        // Covers String and other CharSequences. Only length counts, so a string of spaces is not
        // empty.
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        }
        // Array.getLength works for primitive and object arrays alike, so new int[0] is empty.
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        // Any other type, such as Integer 0 or Boolean false, counts as non-empty.
        return false;
    }

    /**
     * 显示用文字，null 时为 ""
     */
    public static String checkData(String data) {
        return data == null ? "" : data;
    }
}
