package com.talrera.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Builds a presenter from the owner's generic superclass: for
 * {@code class X extends BaseFragment<MainApi, MainPresenter>}, newInstance(x, 1) returns a new
 * MainPresenter made by its no-argument constructor.
 */
public class PresenterFactory {

    /**
     * Returns null when the superclass has no such concrete type argument or the class cannot be
     * instantiated.
     */
    public static Object newInstance(Object owner, int typeArgIndex) {
        Type superType = owner.getClass().getGenericSuperclass();
        if (!(superType instanceof ParameterizedType)) {
            return null;
        }
        Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
        if (typeArgIndex >= args.length || !(args[typeArgIndex] instanceof Class)) {
            return null;
        }
        try {
            return ((Class<?>) args[typeArgIndex]).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }
}
