// Stand-in for a Pangle gecko pipeline step (geckox.d.llLLlI1.dordeNix.dordeNix_2): its class is the key its listeners are registered under.
package com.bykv.vk.openvk.preload.geckox.d.llLLlI1.dordeNix;

public final class dordeNix_2 {
}
