/*
 * Holds one Filter-typed model and a list of observers of type O, and pushes the model to every
 * observer whenever setModel replaces it. Subclasses decide how a single observer is told by
 * implementing notifyObserver. Notification is posted through Application to the main thread, so
 * observers run there rather than on the thread that called setModel.
 */
package com.ralvevan.life.system.observable;

import com.ralvevan.life.model.Filter;
import com.ralvevan.life.system.Application;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseObservable<T extends Filter, O> {
    protected T model;
    protected List<O> observers = new ArrayList<O>();

    /**
     * 添加一个数据监听次观察对象
     */
    public void addObserver(O o) {
        // Duplicates are ignored, so an observer is notified once per change however often it is
        // added.
        if (!observers.contains(o)) {
            observers.add(o);
        }
    }

    /**
     * 移除数据监听
     */
    public void removeObserver(O o) {
        int idx = observers.indexOf(o);
        if (idx >= 0) {
            observers.remove(idx);
        }
    }

    /**
     * 通过Application投递任务，通知所有观察者当前数据.
     */
    public void notifyObservers() {
        Application.getInstance().postOnMainThread(new Runnable() {

            public void run() {
                // Iterates the live list on the main thread, so observers added or removed before
                // the task runs change who is told.
                for (Object object : observers) {
                    @SuppressWarnings("unchecked")
                    O o = (O) object;
                    notifyObserver(o, model);
                }
            }

        });
    }

    protected abstract void notifyObserver(O instance, T model);

    public synchronized void setModel(T model) {
        if (model != null) {
            if (this.model == null) {
                this.model = model;
                notifyObservers();
            } else if (!this.model.accept(model)) {
                this.model = model;
                notifyObservers();
            }
        }
    }

}
