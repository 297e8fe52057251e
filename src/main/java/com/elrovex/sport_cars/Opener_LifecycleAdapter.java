/*
 * Forwards only ON_START to Opener.onStart; calls with onAny set, and every other event, return
 * without effect. When a logger is supplied, onStart runs only if logger.a("onStart", 1) returns
 * true.
 */
package com.elrovex.sport_cars;

import androidx.lifecycle.i;
import androidx.lifecycle.n;

public class Opener_LifecycleAdapter implements androidx.lifecycle.d {
    final Opener opener;

    Opener_LifecycleAdapter(Opener receiver) {
        this.opener = receiver;
    }

    @Override
    public void a(i owner, androidx.lifecycle.e.a_2 event, boolean onAny,
                n logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == androidx.lifecycle.e.a_2.ON_START) {
            if (!hasLogger || logger.a("onStart", 1)) {
                opener.onStart();
            }
            return;
        }
    }
}
