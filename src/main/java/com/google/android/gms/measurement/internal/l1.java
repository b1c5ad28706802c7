package com.google.android.gms.measurement.internal;

import d.e.a.c.e.e.jd;

public final class l1 implements o3 {
    /**
     * Single shared instance; the private constructor prevents creating any other.
     */
    public static final l1 a = new l1();

    @Override
    public final Object a() {
        // Reading the static field makes sure s3 is initialized first.
        r3 flag = s3.b;
        return jd.c();
    }

    private l1() {}
}
