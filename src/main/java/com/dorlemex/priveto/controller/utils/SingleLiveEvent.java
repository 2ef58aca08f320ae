package com.dorlemex.priveto.controller.utils;

import app.handler.VehicleChangeObserver;

import android.util.Log;

import androidx.lifecycle.J_2;
import androidx.lifecycle.K_2;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Observable event holder that flags every newly set value as pending.
 * Only one observer is going to be notified of changes.
 */

public final class SingleLiveEvent extends J_2 {

    private static final String TAG = "SingleLiveEvent";

    public final AtomicBoolean mPending = new AtomicBoolean(false);

    public SingleLiveEvent() {
        super(0);
    }

    @Override
    public final void e(LifecycleOwner owner, K_2 observer) {

        if (c > 0) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        super.e(owner, new VehicleChangeObserver(1, this, observer));
    }

    @Override
    public final void l(Object t) {
        mPending.set(true);
        super.l(t);
    }
}
