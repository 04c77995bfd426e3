package com.squareup.okhttp.internal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Proxy handler that answers protocol calls by method name. Any other method is invoked on this
 * handler itself.
 */
final class h implements InvocationHandler {
    private final List a;
    String c;
    boolean b;

    public h(List list) {
        this.a = list;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        String methodName = method.getName();
        Class returnType = method.getReturnType();
        // A call with no arguments arrives as null. An empty array keeps the length checks below
        // safe.
        if (args == null) {
            args = Util.EMPTY_STRING_ARRAY;
        }
        if (methodName.equals("supports")) {
            if (Boolean.TYPE == returnType) {
                return Boolean.valueOf(true);
            }
        }
        if (methodName.equals("unsupported")) {
            if (Void.TYPE == returnType) {
                this.b = true;
                return null;
            }
        }
        if (methodName.equals("protocols") && args.length == 0) {
            return this.a;
        }
        if (methodName.equals("selectProtocol")) {
            if (String.class == returnType && args.length == 1 && (args[0] == null || (args[0] instanceof List))) {
                List list = (List) args[0];
                int size = list.size();
                String str;
                // The peer's order wins: the first peer entry that also appears in our list is
                // chosen and recorded in c.
                for (int i = 0; i < size; i++) {
                    if (this.a.contains(list.get(i))) {
                        str = (String) list.get(i);
                        this.c = str;
                        return str;
                    }
                }
                // No common protocol: fall back to the first one we support.
                str = (String) this.a.get(0);
                this.c = str;
                return str;
            }
        }
        // Records the protocol the other side reports as chosen.
        if (methodName.equals("protocolSelected") && args.length == 1) {
            this.c = (String) args[0];
            return null;
        }
        return method.invoke(this, args);
    }
}
