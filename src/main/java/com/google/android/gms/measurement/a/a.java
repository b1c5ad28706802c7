package com.google.android.gms.measurement.a;

import android.os.Bundle;

import d.e.a.c.e.e.t2;

/**
 * Forwards each call to the t2 given at construction.
 */
public class a {
    private final t2 a;

    public a(t2 delegate2) {
        this.a = delegate2;
    }

    public void a(String name, String value, Bundle bundle) {
        this.a.F(name, value, bundle);
    }

    public void b(String value, String name, Object isFirebaseOrigin) {
        // The fourth argument is always true here.
        this.a.e(value, name, isFirebaseOrigin, true);
    }

    public final void c(boolean enabled) {
        this.a.d(enabled);
    }
}
