// Stand-in for the Pangle gecko pipeline (com.bykv.vk.openvk.preload.b.ILlll.dordeNix_2): a listener of one step, with empty hooks to override.
package com.bykv.vk.openvk.preload.b.ILlll;

import com.bykv.vk.openvk.preload.b.I11L;
import com.bykv.vk.openvk.preload.b.llLLlI1_2;

public abstract class dordeNix_2 {

    /** The step starts. */
    public <T> void llLLlI1(llLLlI1_2<T> chain, I11L interceptor) {
    }

    /** The step is done (one of its two outcomes). */
    public <T> void ILlll(llLLlI1_2<T> chain, I11L interceptor) {
    }

    /** The step is done (the other outcome). */
    public <T> void dordeNix(llLLlI1_2<T> chain, I11L interceptor) {
    }

    public <T> void ILlll(llLLlI1_2<T> chain, I11L interceptor, Throwable error) {
    }

    public <T> void dordeNix(llLLlI1_2<T> chain, I11L interceptor, Throwable error) {
    }
}
