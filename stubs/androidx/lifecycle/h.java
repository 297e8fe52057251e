// Stand-in for androidx.lifecycle's LifecycleObserver under the short name that the app calls.
package androidx.lifecycle;

public interface h {
}
