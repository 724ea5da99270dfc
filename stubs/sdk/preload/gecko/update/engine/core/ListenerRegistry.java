// Stand-in for the Pangle gecko update engine's listener registry (ListenerRegistry): listeners per pipeline step class.
package sdk.preload.gecko.update.engine.core;

import com.bykv.vk.openvk.preload.b.ILlll.dordeNix_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListenerRegistry {
    private final Map<Class<?>, List<dordeNix_2>> listeners = new HashMap<>();

    public synchronized void register(Class<?> step, dordeNix_2 listener) {
        List<dordeNix_2> list = listeners.get(step);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(step, list);
        }
        list.add(listener);
    }

    /** The listeners of a step, in registration order (empty when none). */
    public synchronized List<dordeNix_2> getListeners(Class<?> step) {
        List<dordeNix_2> list = listeners.get(step);
        return list == null ? new ArrayList<dordeNix_2>() : new ArrayList<>(list);
    }
}
