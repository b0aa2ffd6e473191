/*
 * Subject contract: add or remove observers of type T and push K data to them.
 */
package com.weldator.musicplayer.observer;

public interface Subject<T,K> {
    void registerObserver(T observer);

    void removeObserver(T observer);

    void notifyObservers(K data);
}
