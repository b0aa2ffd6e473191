/*
 * Callback contract: an observer receives each pushed value of type T through notifyAction.
 */
package com.weldator.musicplayer.observer;

public interface ObserverInterface<T> {
    void notifyAction(T t);
}
