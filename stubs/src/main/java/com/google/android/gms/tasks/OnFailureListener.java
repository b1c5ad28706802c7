/*
 * Stand-in for Google Play services' OnFailureListener (com.google.android.gms.tasks), which no package registry
 * serves.
 */
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
