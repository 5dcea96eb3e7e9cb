/*
 * Built by d, it wraps its accumulated cf in a ce that a() exposes within the package.
 */
package com.google.android.gms.ads;

import com.google.android.gms.internal.ce;

public final class b_2 {
    public static final String a = ce.a;
    private final ce b;

    b_2(d builder) {
        this.b = new ce(builder.a);
    }

    ce a() {
        return this.b;
    }
}
