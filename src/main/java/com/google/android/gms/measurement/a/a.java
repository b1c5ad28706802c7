/*
 * Wraps a t2 client given at construction and forwards each public call straight to one of its
 * methods.
 */
package com.google.android.gms.measurement.a;

import android.os.Bundle;

import d.e.a.c.e.e.t2;

public class a {
    private final t2 a;

    public a(t2 client) {
        this.a = client;
    }

    public void a(String origin, String name, Bundle params) {
        this.a.F(origin, name, params);
    }

    public void b(String origin, String name, Object value) {
        // Passes a fixed true as the fourth argument, so callers of b cannot choose that value.
        this.a.e(origin, name, value, true);
    }

    public final void c(boolean enabled) {
        this.a.d(enabled);
    }
}
