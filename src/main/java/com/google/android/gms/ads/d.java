/*
 * A fluent builder that gathers request settings into one cf and turns them into a b_2. Each
 * setter passes its argument to a matching cf method and returns this, so calls can be chained.
 * a() hands the builder to the b_2 constructor, which wraps this same cf in a ce.
 */
package com.google.android.gms.ads;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.ads.b.b;
import com.google.android.gms.internal.cf;

import java.util.Date;

public final class d {
    final cf a = new cf();

    /**
     * Passes b_2.a to cf.b before any setter can run.
     */
    public d() {
        this.a.b(b_2.a);
    }

    public b_2 a() {
        return new b_2(this);
    }

    public d a(int gender) {
        this.a.a(gender);
        return this;
    }

    public d a(Location location) {
        this.a.a(location);
        return this;
    }

    public d a(Class<? extends b> networkExtras, Bundle options) {
        this.a.a(networkExtras, options);
        // Only when the extras class is exactly com.google.a.a.a.a_2 and the bundle's
        // _emulatorLiveAds flag is true is b_2.a also passed to cf.c.
        if(networkExtras.equals(com.google.a.a.a.a_2.class) && options.getBoolean("_emulatorLiveAds")) {
            this.a.c(b_2.a);
        }

        return this;
    }

    public d a(String contentUrl) {
        this.a.a(contentUrl);
        return this;
    }

    public d a(Date birthday) {
        this.a.a(birthday);
        return this;
    }

    public d a(boolean isTesting) {
        this.a.a(isTesting);
        return this;
    }

    public d b(String testDeviceId) {
        this.a.b(testDeviceId);
        return this;
    }
}
