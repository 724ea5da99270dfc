// Stand-in for a Pangle gecko pipeline step (geckox.d.llLLlI1.ILlll.l1IIi1l): its class is the key its listeners are registered under.
package com.bykv.vk.openvk.preload.geckox.d.llLLlI1.ILlll;

public final class l1IIi1l {
}
