/*
 * Part of the publisher SDK stand-in (the SDK can't be had here): the fields a bean was given, in
 * the order they were set, so the stand-in can log them.
 */
package com.lingwan.lssuedsdk.bean.params;

import java.util.LinkedHashMap;
import java.util.Map;

abstract class Params {
    protected final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public String toString() {
        return values.toString();
    }
}
