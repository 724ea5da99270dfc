// Stand-in for the Pangle gecko statistics reporter (StatisticReporter): keeps the models it is given, sends nothing.
package dordeNix.llLLlI1.dordeNix.dordeNix.dordeNix.ILlll.statistics;

import com.bykv.vk.openvk.preload.geckox.statistic.model.StatisticModel;

import sdk.preload.gecko.update.engine.core.ClientConfig;

import java.util.ArrayList;
import java.util.List;

public class StatisticReporter {
    private static final List<StatisticModel> REPORTED = new ArrayList<>();

    static synchronized void report(ClientConfig config, StatisticModel model) {
        REPORTED.add(model);
    }

}
