/*
 * Holds HTTP request properties as field-to-value pairs in a HashMap, each method a thin wrapper
 * over one map operation. Putting a field that already exists replaces its value, and HashMap
 * accepts null fields and values.
 */
package com.cydavio.library.utils.imageloader.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Http请求属性, 以键值对的形式保存
 */
public class RequestProperty {

    private Map<String, String> mPropertys;

    public RequestProperty() {
        mPropertys = new HashMap<String, String>();
    }

    public RequestProperty(String field, String newValue) {
        mPropertys = new HashMap<String, String>();
        mPropertys.put(field, newValue);
    }

    public void put(String field, String newValue) {
        mPropertys.put(field, newValue);
    }

    public void remove(String field) {
        mPropertys.remove(field);
    }

    public void clear() {
        mPropertys.clear();
    }

    public boolean isEmpty() {
        return mPropertys.isEmpty();
    }

    public int size() {
        return mPropertys.size();
    }

    /**
     * Returns the backing map itself, not a copy, so changes made through it show up in this
     * object.
     */
    public Map<String, String> get() {
        return mPropertys;
    }

    public String get(String field) {
        return mPropertys.get(field);
    }

    public boolean containsKey(String key) {
        return mPropertys.containsKey(key);
    }

    public boolean containsValue(String value) {
        return mPropertys.containsValue(value);
    }
}
