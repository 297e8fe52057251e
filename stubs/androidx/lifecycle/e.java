// Stand-in for androidx.lifecycle's Lifecycle under the short name that the app calls: it keeps
// its observers and hands each event to an observer's generated adapter,
// <observer's class>_LifecycleAdapter, built with its constructor that takes the observer.
package androidx.lifecycle;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class e {
    public enum a_2 { ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY }

    private final i owner;
    private final List<d> adapters = new ArrayList<>();

    e(i owner) {
        this.owner = owner;
    }

    /**
     * An observer with no generated adapter throws here, whereas androidx falls back to
     * reflection; adding also replays no earlier events.
     */
    public void a(h observer) {
        try {
            Class<?> adapterClass = Class.forName(observer.getClass().getName() + "_LifecycleAdapter");
            Constructor<?> constructor = adapterClass.getDeclaredConstructor(observer.getClass());
            constructor.setAccessible(true);
            adapters.add((d) constructor.newInstance(observer));
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException("No generated adapter for " + observer.getClass().getName(), ex);
        }
    }

    void dispatch(a_2 event) {
        for (d adapter : new ArrayList<>(adapters)) {
            adapter.a(owner, event, false, null);
            adapter.a(owner, event, true, null);
        }
    }
}
