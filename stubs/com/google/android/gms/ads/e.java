// Stand-in for the AdMob SDK's AdRequest under the short name that the app calls: the request keeps
// the test devices and network extras that its builder (a_2) was given.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class e {
    public final List<String> testDevices;
    public final Map<Class<?>, Bundle> networkExtras;

    private e(a_2 builder) {
        testDevices = new ArrayList<>(builder.testDevices);
        networkExtras = new HashMap<>(builder.networkExtras);
    }

    public static class a_2 {
        private final List<String> testDevices = new ArrayList<>();
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public a_2 b(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public a_2 c(String testDeviceId) {
            testDevices.add(testDeviceId);
            return this;
        }

        public e d() {
            return new e(this);
        }
    }
}
