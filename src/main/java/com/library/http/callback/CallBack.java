/*
 * getType reads T from the subclass's own extends clause, so each callback is a subclass naming a
 * concrete type, usually an anonymous one.
 */
package com.library.http.callback;

import com.library.http.exception.ApiException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The answer of one call, on the main thread: onStart, then onSuccess or onError, then onCompleted.
 * The answer's data is read into the subclass's type argument.
 */
public abstract class CallBack<T> {

    public void onStart() {
    }

    public void onCompleted() {
    }

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);

    public Type getType() {
        // new CallBack<List<ShipModel>>(){} gives List<ShipModel>; extending CallBack raw makes
        // this cast throw.
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
