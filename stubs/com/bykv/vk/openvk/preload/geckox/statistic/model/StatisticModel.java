// Stand-in for the Pangle gecko SDK (StatisticModel): the statistics of one pipeline run, one record per channel.
package com.bykv.vk.openvk.preload.geckox.statistic.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StatisticModel {
    private final Map<String, dordeNix_2> records = new LinkedHashMap<>();

    /** The record of a channel, made on first use. */
    public synchronized dordeNix_2 dordeNix(String channel) {
        dordeNix_2 record = records.get(channel);
        if (record == null) {
            record = new dordeNix_2();
            records.put(channel, record);
        }
        return record;
    }

    public synchronized List<dordeNix_2> getRecords() {
        return new ArrayList<>(records.values());
    }

    public static class PackageStatisticModel {

        public static class DownloadFailRecords {
            public final String url;
            public final String reason;

            public DownloadFailRecords(String url, String reason) {
                this.url = url;
                this.reason = reason;
            }
        }
    }
}
