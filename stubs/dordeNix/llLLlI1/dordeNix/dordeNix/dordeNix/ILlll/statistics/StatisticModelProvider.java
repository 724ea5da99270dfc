// Stand-in for the Pangle gecko statistics glue (StatisticModelProvider): one statistic model per pipeline key.
package dordeNix.llLLlI1.dordeNix.dordeNix.dordeNix.ILlll.statistics;

import com.bykv.vk.openvk.preload.geckox.statistic.model.StatisticModel;

import java.util.HashMap;
import java.util.Map;

class StatisticModelProvider {
    private static final Map<Object, StatisticModel> MODELS = new HashMap<>();

    /** The model filed under key, made on first use. */
    static synchronized StatisticModel get(Object key) {
        StatisticModel model = MODELS.get(key);
        if (model == null) {
            model = new StatisticModel();
            MODELS.put(key, model);
        }
        return model;
    }
}
