/*
 * Stand-in for Google Play services' OnCompleteListener (com.google.android.gms.tasks), which no package registry
 * serves.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
