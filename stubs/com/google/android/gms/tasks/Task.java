// Stand-in for Google Play services' task: one already finished with its result.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        // Calls back at once; Play services calls back later on the main thread.
        listener.onSuccess(result);
        return this;
    }
}
