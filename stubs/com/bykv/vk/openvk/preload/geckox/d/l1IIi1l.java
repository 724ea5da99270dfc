// Stand-in for a Pangle gecko pipeline step (geckox.d.l1IIi1l): its class is the key its listeners are registered under.
package com.bykv.vk.openvk.preload.geckox.d;

public final class l1IIi1l {
}
