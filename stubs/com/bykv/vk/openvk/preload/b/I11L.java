// Stand-in for the Pangle gecko pipeline (com.bykv.vk.openvk.preload.b.I11L): a step (interceptor) of the update pipeline.
package com.bykv.vk.openvk.preload.b;

public abstract class I11L {
    /** The key this step's statistics are filed under. */
    public abstract Object dordeNix();
}
