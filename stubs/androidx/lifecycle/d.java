// Stand-in for androidx.lifecycle's GeneratedAdapter under the short name that the app calls.
package androidx.lifecycle;

public interface d {
    void a(i owner, e.a_2 event, boolean onAny, n logger);
}
