/*
 * Process-wide observer registry: callers share one instance from getInstance and register
 * ObserverInterface callbacks. Each notifyObservers call then hands the same data to every
 * registered observer in registration order.
 */
package com.weldator.musicplayer.observer;

import java.util.ArrayList;
import java.util.List;

public class ObserverUtils<T>  implements Subject<ObserverInterface<T>,T> {

    private static ObserverUtils instance;
    private List<ObserverInterface> observers = new ArrayList<>();

    public static ObserverUtils getInstance() {
        if (instance == null) {
            instance = new ObserverUtils();
        }
        return instance;
    }

    @Override
    public void registerObserver(ObserverInterface<T> observer) {
        // Duplicate registrations are ignored, so an observer is notified at most once per event.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void removeObserver(ObserverInterface<T> observer) {
        if (observers.contains(observer)) {
            observers.remove(observer);
        }
    }

    @Override
    public void notifyObservers(T data) {
        for (ObserverInterface observer : observers) {
            observer.notifyAction(data);
        }
    }
}
