// Stand-in for androidx.lifecycle's ProcessLifecycleOwner under the short name that the app calls:
// one per Application, it counts the started activities and sends ON_START to its lifecycle when
// the first one starts.
package androidx.lifecycle;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import java.util.Map;
import java.util.WeakHashMap;

public class r implements i, Application.ActivityLifecycleCallbacks {
    private static final Map<Application, r> owners = new WeakHashMap<>();

    private final e lifecycle = new e(this);
    private int startedActivities = 0;

    public static synchronized r k() {
        Application application = ActivityThread.currentApplication();
        r owner = owners.get(application);
        if (owner == null) {
            owner = new r();
            application.registerActivityLifecycleCallbacks(owner);
            owners.put(application, owner);
        }
        return owner;
    }

    public e a() {
        return lifecycle;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (++startedActivities == 1) {
            lifecycle.dispatch(e.a_2.ON_START);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
