// Stand-in for a Pangle gecko pipeline step (geckox.d.dordeNix.ILlll.dordeNix_2): its class is the key its listeners are registered under.
package com.bykv.vk.openvk.preload.geckox.d.dordeNix.ILlll;

public final class dordeNix_2 {
}
