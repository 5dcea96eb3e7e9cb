/*
 * Wraps a ch created from a Context and forwards each call to it. Built b_2 requests are unwrapped
 * to their ce before they are passed on.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.aw;
import com.google.android.gms.internal.ch;

public final class f {
    private final ch a;

    public f(Context context) {
        this.a = new ch(context);
    }

    public void a() {
        this.a.a();
    }

    public void a(a_2 adListener) {
        this.a.a(adListener);
        // A listener that is also an aw is passed a second time through the aw overload. A null
        // listener clears that slot with null, and other listeners skip the second call.
        if(adListener != null && adListener instanceof aw) {
            this.a.a((aw)adListener);
        } else if(adListener == null) {
            this.a.a((aw)null);
        }
    }

    public void a(b_2 builtAdRequest) {
        this.a.a(builtAdRequest.a());
    }

    public void a(String adUnitId) {
        this.a.a(adUnitId);
    }
}
