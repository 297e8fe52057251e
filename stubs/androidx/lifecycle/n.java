// Stand-in for androidx.lifecycle's MethodCallsLogger under the short name that the app calls:
// a(name, type) approves a call the first time that name is called with that type.
package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;

public class n {
    private final Map<String, Integer> calledTypes = new HashMap<>();

    public boolean a(String name, int type) {
        Integer called = calledTypes.get(name);
        int types = called == null ? 0 : called;
        calledTypes.put(name, types | type);
        return (types & type) == 0;
    }
}
