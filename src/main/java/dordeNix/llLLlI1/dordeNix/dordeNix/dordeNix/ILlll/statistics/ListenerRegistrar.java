/*
 * Wires statistics listeners into a ListenerRegistry by pairing each step class with a newly built
 * listener from StatisticListeners. Most listener kinds are registered twice: once for a class
 * under geckox.d.dordeNix and once for the matching class under geckox.d.llLLlI1. Each call
 * creates a separate instance. The config supplies the Android context for the fallback and
 * resource listeners. The two recorder listeners keep the whole config and use it to report the
 * collected model.
 */
package dordeNix.llLLlI1.dordeNix.dordeNix.dordeNix.ILlll.statistics;

import com.bykv.vk.openvk.preload.geckox.d.l1IIi1l;
import sdk.preload.gecko.update.engine.core.ClientConfig;
import sdk.preload.gecko.update.engine.core.ListenerRegistry;

public class ListenerRegistrar {
    /**
     * Each call builds new listener objects, so calling this twice hands the registry a second set
     * of listeners.
     */
    public static void registerStatisticListeners(ListenerRegistry dispatcher, final ClientConfig config) {
        // l1IIi1l and I11L each get their own recorder, so a whole-model report is made when the
        // matching hooks of either class fire.
        dispatcher.register(l1IIi1l.class, StatisticListeners.createRecorderListener(config));
        dispatcher.register(com.bykv.vk.openvk.preload.geckox.d.I11L.class, StatisticListeners.createRecorderListener(config));
        // config.getContext() is read once here, and the listener keeps that context for every
        // later hook.
        dispatcher.register(com.bykv.vk.openvk.preload.geckox.d.dordeNix.ILlll.llLLlI1_2.class, StatisticListeners.createFallbackListener(config.getContext()));
        dispatcher.register(com.bykv.vk.openvk.preload.geckox.d.dordeNix.ILlll.ILlll_2.class, StatisticListeners.createApplyListener());
        dispatcher.register(com.bykv.vk.openvk.preload.geckox.d.dordeNix.ILlll.i1_2.class, StatisticListeners.createVersionUpdateListener());
        dispatcher.register(com.bykv.vk.openvk.preload.geckox.d.dordeNix.ILlll.dordeNix_2.class, StatisticListeners.createVersionListener());
        // Unzip and meta download are registered only under d.dordeNix. Diff download and load are
        // registered only under d.llLLlI1.
        dispatcher.register(com.bykv.vk.openvk.preload.geckox.d.dordeNix.ILlll.I11L.class, StatisticListeners.createUnzipListener());
        // The resource listener gets its own context reference, which it passes on when its
        // llLLlI1 hook fills the record.
        dispatcher.register(com.bykv.vk.openvk.preload.geckox.d.dordeNix.dordeNix.ILlll_2.class, StatisticListeners.createResourceListener(config.getContext()));
        dispatcher.register(com.bykv.vk.openvk.preload.geckox.d.dordeNix.dordeNix.dordeNix_2.class, StatisticListeners.createInstallListener());
        dispatcher.register(com.bykv.vk.openvk.preload.geckox.d.dordeNix.dordeNix.llLLlI1_2.class, StatisticListeners.createMetaDownloadListener());
        // From here on, the d.dordeNix set repeats for the matching classes under d.llLLlI1.
        dispatcher.register(com.bykv.vk.openvk.preload.geckox.d.llLLlI1.ILlll.llLLlI1_2.class, StatisticListeners.createFallbackListener(config.getContext()));
        dispatcher.register(com.bykv.vk.openvk.preload.geckox.d.llLLlI1.ILlll.ILlll_2.class, StatisticListeners.createApplyListener());
        dispatcher.register(com.bykv.vk.openvk.preload.geckox.d.llLLlI1.ILlll.i1_2.class, StatisticListeners.createVersionUpdateListener());
        dispatcher.register(com.bykv.vk.openvk.preload.geckox.d.llLLlI1.ILlll.dordeNix_2.class, StatisticListeners.createVersionListener());
        dispatcher.register(com.bykv.vk.openvk.preload.geckox.d.llLLlI1.ILlll.l1IIi1l.class, StatisticListeners.createDiffDownloadListener());
        dispatcher.register(com.bykv.vk.openvk.preload.geckox.d.llLLlI1.dordeNix.ILlll_2.class, StatisticListeners.createResourceListener(config.getContext()));
        dispatcher.register(com.bykv.vk.openvk.preload.geckox.d.llLLlI1.dordeNix.dordeNix_2.class, StatisticListeners.createInstallListener());
        dispatcher.register(com.bykv.vk.openvk.preload.geckox.d.llLLlI1.dordeNix.i1_2.class, StatisticListeners.createLoadListener());
    }
}
