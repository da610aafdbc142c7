/*
 * Describes a generic type such as List<String>, built at run time from a raw class and its
 * argument types. The argument array is copied on the way in and on the way out, so an instance
 * never changes after construction.
 */
package com.solrino.chake.library.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * raw&lt;args...&gt; with no owner type. equals and hashCode follow the ParameterizedType contract,
 * so it equals the JDK's and Gson's own instances of the same type.
 */
public class ParameterizedTypeImpl implements ParameterizedType {

    private final Class raw;
    private final Type[] args;

    public ParameterizedTypeImpl(Class raw, Type[] args) {
        this.raw = raw;
        // A null args gives a type with no arguments, which toString prints as raw<>.
        this.args = args != null ? args.clone() : new Type[0];
    }

    @Override
    public Type[] getActualTypeArguments() {
        return args.clone();
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ParameterizedType)) {
            return false;
        }
        ParameterizedType that = (ParameterizedType) o;
        // The arrays are compared element by element, so nested argument types must implement
        // equals themselves; any non-null owner type makes the two unequal.
        return raw.equals(that.getRawType()) && that.getOwnerType() == null
                && Arrays.equals(args, that.getActualTypeArguments());
    }

    @Override
    public int hashCode() {
        // The JDK's and Gson's implementations also XOR in the owner's hash, which is 0 for a null
        // owner, so their values match this one.
        return Arrays.hashCode(args) ^ raw.hashCode();
    }

    @Override
    public String toString() {
        // For example, raw List with args {String} gives "java.util.List<java.lang.String>".
        StringBuilder sb = new StringBuilder(raw.getName()).append('<');
        for (int i = 0; i < args.length; i++) {
            sb.append(i > 0 ? ", " : "").append(args[i].getTypeName());
        }
        return sb.append('>').toString();
    }
}
