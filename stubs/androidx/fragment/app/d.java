// Stand-in for androidx.fragment's FragmentActivity under the short name that the app calls.
package androidx.fragment.app;

public class d extends FragmentActivity {
}
