package com.dorlemex.priveto.controller.utils;

import app.handler.VehicleChangeObserver;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Observable event holder that flags every newly set value as pending.
 * Only one observer is going to be notified of changes.
 */

public final class SingleLiveEvent extends MutableLiveData<Object> {

    private static final String TAG = "SingleLiveEvent";

    public final AtomicBoolean mPending = new AtomicBoolean(false);

    public SingleLiveEvent() {
        super();
    }

    @Override
    public final void observe(LifecycleOwner owner, Observer<? super Object> observer) {

        if (hasObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        super.observe(owner, new VehicleChangeObserver(1, this, observer));
    }

    @Override
    public final void setValue(Object t) {
        mPending.set(true);
        super.setValue(t);
    }
}
