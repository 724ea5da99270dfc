// Stand-in for the Pangle gecko pipeline (com.bykv.vk.openvk.preload.b.llLLlI1_2): the chain of steps, with the input each step was given.
package com.bykv.vk.openvk.preload.b;

import java.util.HashMap;
import java.util.Map;

public class llLLlI1_2<T> {
    private final Map<Class<?>, Object> inputs = new HashMap<>();

    /** Keeps the input handed to the step of the given class. */
    public void put(Class<?> step, Object input) {
        inputs.put(step, input);
    }

    /** The input handed to the step of the given class, or null. */
    @SuppressWarnings("unchecked")
    public <R> R b(Class<?> step) {
        return (R) inputs.get(step);
    }
}
