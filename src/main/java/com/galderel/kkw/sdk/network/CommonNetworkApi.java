/*
 * Gives network calls a lazily created singleton. getService turns a Retrofit interface into a
 * live service for the server address current at that moment. applySchedulers wires a request's
 * Observable so its work runs on RxJava's io threads and its results reach the given Observer on
 * the Android main thread. The main-thread scheduler is a per-instance field, so applySchedulers
 * needs getInstance; getService is static and needs only that NetworkApi.init has run.
 */
package com.galderel.kkw.sdk.network;

import android.os.Handler;
import android.os.Looper;

import com.galderel.kkw.sdk.network.base.NetworkApi;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

public class CommonNetworkApi extends NetworkApi {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CommonNetworkApi sInstance;
    /**
     * Schedulers.from wraps an Executor that posts each task to a Handler on the main Looper, so
     * observeOn(mMainThread) delivers callbacks on the UI thread in the order they were posted.
     */
    private final Scheduler mMainThread = Schedulers.from(new Executor() {
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mHandler.post(command);
        }
    });

    public static CommonNetworkApi getInstance() {
        if (sInstance == null) {
            synchronized (CommonNetworkApi.class) {
                if (sInstance == null) {
                    sInstance = new CommonNetworkApi();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each call asks getRetrofit for the Retrofit of the current server address and builds a new
     * proxy from it.
     */
    public static <T> T getService(Class<T> service) {
        return getRetrofit().create(service);
    }

    /**
     * Runs the request off the main thread, delivers the result on the main thread and subscribes
     * the observer.
     */
    public <T> ObservableTransformer<T, T> applySchedulers(final Observer<T> observer) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                Observable<T> observable = upstream.subscribeOn(Schedulers.io()).observeOn(mMainThread);
                // The observer is subscribed here, so compose alone starts the request; any
                // further subscription to the returned observable subscribes to upstream again.
                observable.subscribe(observer);
                return observable;
            }
        };
    }
}
