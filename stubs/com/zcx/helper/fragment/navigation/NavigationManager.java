// Stand-in for the app framework's tab navigation (com.zcx.helper): one fragment of each added class
// in a container, shown one at a time; hidden ones keep their state.
package com.zcx.helper.fragment.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.LinkedHashMap;
import java.util.Map;

public class NavigationManager<T extends Fragment> {

    private final FragmentManager manager;
    private final int containerId;
    private final Map<Class<? extends T>, T> fragments = new LinkedHashMap<>();

    NavigationManager(FragmentManager manager, int containerId) {
        this.manager = manager;
        this.containerId = containerId;
    }

    @SafeVarargs
    public final void addFragment(Class<? extends T>... classes) {
        FragmentTransaction t = manager.beginTransaction();
        for (Class<? extends T> c : classes) {
            try {
                T f = c.newInstance();
                fragments.put(c, f);
                t.add(containerId, f).hide(f);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(c.getName(), e);
            }
        }
        t.commitAllowingStateLoss();
    }

    public void show(Class<? extends T> cls) {
        FragmentTransaction t = manager.beginTransaction();
        for (Map.Entry<Class<? extends T>, T> e : fragments.entrySet()) {
            if (e.getKey() == cls) {
                t.show(e.getValue());
            } else {
                t.hide(e.getValue());
            }
        }
        t.commitAllowingStateLoss();
    }
}
