// Stand-in for androidx.lifecycle's LifecycleOwner under the short name that the app calls.
package androidx.lifecycle;

/**
 * No getLifecycle method is declared here, unlike androidx's LifecycleOwner.
 */
public interface i {
}
