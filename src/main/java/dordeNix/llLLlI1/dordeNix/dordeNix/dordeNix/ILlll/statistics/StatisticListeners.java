/*
 * Builds listeners that run when a pipeline step's hooks fire. Each hook takes the Pair of Uri and
 * UpdatePackage stored on the chain under a class key and fetches the per-channel record from the
 * model StatisticModelProvider returns for interceptor.dordeNix(). It then writes a success flag,
 * an uptime timestamp and, on failure, the error message into that record. Each factory returns a
 * new anonymous subclass of b.ILlll.dordeNix_2 whose overrides call super first. Only the recorder
 * listener hands the model to StatisticReporter, so the other listeners only fill values that a
 * report made afterwards carries.
 */
package dordeNix.llLLlI1.dordeNix.dordeNix.dordeNix.ILlll.statistics;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.statistic.model.StatisticModel;
import sdk.preload.gecko.update.engine.core.ClientConfig;

// Listeners that record per-channel package statistics for each pipeline step.
class StatisticListeners {
    /**
     * Writes the IlIi flag, the Ilil timestamp and the LlIll message, the same three fields
     * createLoadListener writes, so on a channel both touch, the listener whose hook fires last
     * decides their values.
     */
    static com.bykv.vk.openvk.preload.b.ILlll.dordeNix_2 createMetaDownloadListener() {
        return new com.bykv.vk.openvk.preload.b.ILlll.dordeNix_2() {
            @Override
            public <T> void ILlll(com.bykv.vk.openvk.preload.b.llLLlI1_2<T> chain, com.bykv.vk.openvk.preload.b.I11L interceptor) {
                super.ILlll(chain, interceptor);
                // The UpdatePackage's channel selects the record, so packages with the same
                // channel write into one record.
                Pair<Uri, UpdatePackage> pair = chain.b(com.bykv.vk.openvk.preload.geckox.d.ILL.class);
                // Records are kept per channel inside the model for interceptor.dordeNix(). Every
                // listener touching the same channel shares one record, and later writes replace
                // earlier ones.
                com.bykv.vk.openvk.preload.geckox.statistic.model.dordeNix_2 packageModel = StatisticModelProvider.get(interceptor.dordeNix())
                        .dordeNix(pair.second.getChannel());
                packageModel.IlIi = true;
                // uptimeMillis counts milliseconds since boot, not wall-clock time, so the value
                // only means something when compared with other uptime readings, such as the
                // timestamps the other listeners write.
                packageModel.Ilil = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void dordeNix(com.bykv.vk.openvk.preload.b.llLLlI1_2<T> chain, com.bykv.vk.openvk.preload.b.I11L interceptor, Throwable error) {
                super.dordeNix(chain, interceptor, error);
                Pair<Uri, UpdatePackage> pair = chain.b(com.bykv.vk.openvk.preload.geckox.d.ILL.class);
                com.bykv.vk.openvk.preload.geckox.statistic.model.dordeNix_2 packageModel = StatisticModelProvider.get(interceptor.dordeNix())
                        .dordeNix(pair.second.getChannel());
                // The failure path clears the same flag the two-argument ILlll hook sets, so one
                // field holds the outcome of whichever hook ran last.
                packageModel.IlIi = false;
                packageModel.Ilil = SystemClock.uptimeMillis();
                // A Throwable created without a message yields null here, and that null replaces
                // any earlier message.
                packageModel.LlIll = error.getMessage();
            }
        };
    }

    /**
     * Both error hooks clear llll and stamp I1Ll11L but store the message in different fields:
     * ill1LI1l for the three-argument dordeNix and LlIll for the three-argument ILlll. The unzip
     * listener writes the same llll, I1Ll11L and ill1LI1l fields.
     */
    static com.bykv.vk.openvk.preload.b.ILlll.dordeNix_2 createDiffDownloadListener() {
        return new com.bykv.vk.openvk.preload.b.ILlll.dordeNix_2() {
            @Override
            public <T> void ILlll(com.bykv.vk.openvk.preload.b.llLLlI1_2<T> chain, com.bykv.vk.openvk.preload.b.I11L interceptor) {
                // Only the inherited behaviour runs for this hook; it writes no statistic.
                super.ILlll(chain, interceptor);
            }

            @Override
            public <T> void dordeNix(com.bykv.vk.openvk.preload.b.llLLlI1_2<T> chain, com.bykv.vk.openvk.preload.b.I11L interceptor, Throwable error) {
                super.dordeNix(chain, interceptor, error);
                // This listener reads the pair under geckox.d.llI, whereas the meta download
                // listener reads it under geckox.d.ILL.
                Pair<Uri, UpdatePackage> pair = chain.b(com.bykv.vk.openvk.preload.geckox.d.llI.class);
                com.bykv.vk.openvk.preload.geckox.statistic.model.dordeNix_2 packageModel = StatisticModelProvider.get(interceptor.dordeNix())
                        .dordeNix(pair.second.getChannel());
                packageModel.llll = false;
                packageModel.I1Ll11L = SystemClock.uptimeMillis();
                packageModel.ill1LI1l = error.getMessage();
            }

            @Override
            public <T> void ILlll(com.bykv.vk.openvk.preload.b.llLLlI1_2<T> chain, com.bykv.vk.openvk.preload.b.I11L interceptor, Throwable error) {
                super.ILlll(chain, interceptor, error);
                Pair<Uri, UpdatePackage> pair = chain.b(com.bykv.vk.openvk.preload.geckox.d.llI.class);
                com.bykv.vk.openvk.preload.geckox.statistic.model.dordeNix_2 packageModel = StatisticModelProvider.get(interceptor.dordeNix())
                        .dordeNix(pair.second.getChannel());
                packageModel.llll = false;
                packageModel.I1Ll11L = SystemClock.uptimeMillis();
                // LlIll is also the message field of the meta download and load listeners, so on a
                // shared channel a message written here and one written by them replace each
                // other.
                packageModel.LlIll = error.getMessage();
            }

            @Override
            public <T> void dordeNix(com.bykv.vk.openvk.preload.b.llLLlI1_2<T> chain, com.bykv.vk.openvk.preload.b.I11L interceptor) {
                super.dordeNix(chain, interceptor);
                Pair<Uri, UpdatePackage> pair = chain.b(com.bykv.vk.openvk.preload.geckox.d.llI.class);
                com.bykv.vk.openvk.preload.geckox.statistic.model.dordeNix_2 packageModel = StatisticModelProvider.get(interceptor.dordeNix())
                        .dordeNix(pair.second.getChannel());
                // Success sets llll to true with a new timestamp but leaves any earlier message in
                // ill1LI1l or LlIll in place.
                packageModel.llll = true;
                packageModel.I1Ll11L = SystemClock.uptimeMillis();
            }
        };
    }

    /**
     * The context is captured only for the llLLlI1 hook, which passes it to utils.llI.dordeNix.
     */
    static com.bykv.vk.openvk.preload.b.ILlll.dordeNix_2 createFallbackListener(final Context context) {
        // The ILL flag and the LlLiLlLl timestamp track the outcome, while failures pile up in the
        // list I11L instead of overwriting a single message field.
        return new com.bykv.vk.openvk.preload.b.ILlll.dordeNix_2() {
            @Override
            public <T> void ILlll(com.bykv.vk.openvk.preload.b.llLLlI1_2<T> chain, com.bykv.vk.openvk.preload.b.I11L interceptor) {
                super.ILlll(chain, interceptor);
                Pair<Uri, UpdatePackage> pair = chain.b(com.bykv.vk.openvk.preload.geckox.d.llI.class);
                com.bykv.vk.openvk.preload.geckox.statistic.model.dordeNix_2 packageModel = StatisticModelProvider.get(interceptor.dordeNix())
                        .dordeNix(pair.second.getChannel());
                packageModel.ILL = true;
                packageModel.LlLiLlLl = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void dordeNix(com.bykv.vk.openvk.preload.b.llLLlI1_2<T> chain, com.bykv.vk.openvk.preload.b.I11L interceptor, Throwable error) {
                super.dordeNix(chain, interceptor, error);
                Pair<Uri, UpdatePackage> pair = chain.b(com.bykv.vk.openvk.preload.geckox.d.llI.class);
                com.bykv.vk.openvk.preload.geckox.statistic.model.dordeNix_2 packageModel = StatisticModelProvider.get(interceptor.dordeNix())
                        .dordeNix(pair.second.getChannel());

                // The URL comes from the pair's Uri, so each failure record names the address that
                // was in the pair when this error hook fired.
                String url = pair.first.toString();
                packageModel.ILL = false;
                packageModel.LlLiLlLl = SystemClock.uptimeMillis();
                // Appending rather than assigning keeps one entry per failure: two failures on the
                // same channel leave two records, each with its own URL and message, and
                // duplicates are kept.
                packageModel.I11L.add(new StatisticModel.PackageStatisticModel.DownloadFailRecords(url, error.getMessage()));
            }

            @Override // com.bykv.vk.openvk.preload.b.ILlll.dordeNix_2
            public <T> void llLLlI1(com.bykv.vk.openvk.preload.b.llLLlI1_2<T> chain, com.bykv.vk.openvk.preload.b.I11L interceptor) {
                super.llLLlI1(chain, interceptor);
                Pair<Uri, UpdatePackage> pair = chain.b(com.bykv.vk.openvk.preload.geckox.d.llI.class);
                com.bykv.vk.openvk.preload.geckox.statistic.model.dordeNix_2 packageModel = StatisticModelProvider.get(interceptor.dordeNix())
                        .dordeNix(pair.second.getChannel());
                // This hook fills the record's identity fields: the URL in i1, a value computed
                // from the captured context, a timestamp in l1IIi1l, the patch and full package
                // ids, and the channel.
                packageModel.i1 = pair.first.toString();
                packageModel.IlL = com.bykv.vk.openvk.preload.geckox.utils.llI.dordeNix(context);
                packageModel.l1IIi1l = SystemClock.uptimeMillis();
                // getPatch() and getFullPackage() are both dereferenced with no null check, so
                // both must be present on the UpdatePackage when this hook fires.
                packageModel.llli11 = pair.second.getPatch().getId();
                packageModel.llliiI1 = pair.second.getFullPackage().getId();
                packageModel.llLLlI1 = pair.second.getChannel();
            }
        };
    }

    /**
     * Writes the same fields as createMetaDownloadListener under the same geckox.d.ILL key. Both
     * error hooks clear IlIi and store the message in LlIll, and the two-argument dordeNix sets
     * IlIi to true.
     */
    static com.bykv.vk.openvk.preload.b.ILlll.dordeNix_2 createLoadListener() {
        return new com.bykv.vk.openvk.preload.b.ILlll.dordeNix_2() {
            @Override
            public <T> void ILlll(com.bykv.vk.openvk.preload.b.llLLlI1_2<T> chain, com.bykv.vk.openvk.preload.b.I11L interceptor, Throwable error) {
                super.ILlll(chain, interceptor, error);
                Pair<Uri, UpdatePackage> pair = chain.b(com.bykv.vk.openvk.preload.geckox.d.ILL.class);
                com.bykv.vk.openvk.preload.geckox.statistic.model.dordeNix_2 packageModel = StatisticModelProvider.get(interceptor.dordeNix())
                        .dordeNix(pair.second.getChannel());
                packageModel.IlIi = false;
                packageModel.Ilil = SystemClock.uptimeMillis();
                packageModel.LlIll = error.getMessage();
            }

            @Override
            public <T> void dordeNix(com.bykv.vk.openvk.preload.b.llLLlI1_2<T> chain, com.bykv.vk.openvk.preload.b.I11L interceptor, Throwable error) {
                super.dordeNix(chain, interceptor, error);
                Pair<Uri, UpdatePackage> pair = chain.b(com.bykv.vk.openvk.preload.geckox.d.ILL.class);
                com.bykv.vk.openvk.preload.geckox.statistic.model.dordeNix_2 packageModel = StatisticModelProvider.get(interceptor.dordeNix())
                        .dordeNix(pair.second.getChannel());
                packageModel.IlIi = false;
                packageModel.Ilil = SystemClock.uptimeMillis();
                packageModel.LlIll = error.getMessage();
            }

            @Override
            public <T> void dordeNix(com.bykv.vk.openvk.preload.b.llLLlI1_2<T> chain, com.bykv.vk.openvk.preload.b.I11L interceptor) {
                super.dordeNix(chain, interceptor);
                Pair<Uri, UpdatePackage> pair = chain.b(com.bykv.vk.openvk.preload.geckox.d.ILL.class);
                com.bykv.vk.openvk.preload.geckox.statistic.model.dordeNix_2 packageModel = StatisticModelProvider.get(interceptor.dordeNix())
                        .dordeNix(pair.second.getChannel());
                packageModel.IlIi = true;
                // A success stamps Ilil but does not clear LlIll, so a message from an earlier
                // failure stays on the record.
                packageModel.Ilil = SystemClock.uptimeMillis();
            }
        };
    }

    /**
     * Tracks I11li1 and lil using the pair under geckox.d.ILL. The error message goes to l1Lll, a
     * field no other listener in this class writes.
     */
    static com.bykv.vk.openvk.preload.b.ILlll.dordeNix_2 createInstallListener() {
        return new com.bykv.vk.openvk.preload.b.ILlll.dordeNix_2() {
            @Override
            public <T> void ILlll(com.bykv.vk.openvk.preload.b.llLLlI1_2<T> chain, com.bykv.vk.openvk.preload.b.I11L interceptor) {
                super.ILlll(chain, interceptor);
                Pair<Uri, UpdatePackage> pair = chain.b(com.bykv.vk.openvk.preload.geckox.d.ILL.class);
                com.bykv.vk.openvk.preload.geckox.statistic.model.dordeNix_2 packageModel = StatisticModelProvider.get(interceptor.dordeNix())
                        .dordeNix(pair.second.getChannel());
                packageModel.I11li1 = true;
                packageModel.lil = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void dordeNix(com.bykv.vk.openvk.preload.b.llLLlI1_2<T> chain, com.bykv.vk.openvk.preload.b.I11L interceptor, Throwable error) {
                super.dordeNix(chain, interceptor, error);
                Pair<Uri, UpdatePackage> pair = chain.b(com.bykv.vk.openvk.preload.geckox.d.ILL.class);
                com.bykv.vk.openvk.preload.geckox.statistic.model.dordeNix_2 packageModel = StatisticModelProvider.get(interceptor.dordeNix())
                        .dordeNix(pair.second.getChannel());
                packageModel.I11li1 = false;
                packageModel.lil = SystemClock.uptimeMillis();
                packageModel.l1Lll = error.getMessage();
            }
        };
    }

    /**
     * Shares llll, I1Ll11L and ill1LI1l with the diff download listener. ListenerRegistrar
     * attaches this one under d.dordeNix and the diff listener under d.llLLlI1, so on a channel
     * they share, whichever step fires last sets those fields.
     */
    static com.bykv.vk.openvk.preload.b.ILlll.dordeNix_2 createUnzipListener() {
        return new com.bykv.vk.openvk.preload.b.ILlll.dordeNix_2() {
            @Override
            public <T> void ILlll(com.bykv.vk.openvk.preload.b.llLLlI1_2<T> chain, com.bykv.vk.openvk.preload.b.I11L interceptor) {
                super.ILlll(chain, interceptor);
                Pair<Uri, UpdatePackage> pair = chain.b(com.bykv.vk.openvk.preload.geckox.d.llI.class);
                com.bykv.vk.openvk.preload.geckox.statistic.model.dordeNix_2 packageModel = StatisticModelProvider.get(interceptor.dordeNix())
                        .dordeNix(pair.second.getChannel());
                packageModel.llll = true;
                packageModel.I1Ll11L = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void dordeNix(com.bykv.vk.openvk.preload.b.llLLlI1_2<T> chain, com.bykv.vk.openvk.preload.b.I11L interceptor, Throwable error) {
                super.dordeNix(chain, interceptor, error);
                Pair<Uri, UpdatePackage> pair = chain.b(com.bykv.vk.openvk.preload.geckox.d.llI.class);
                com.bykv.vk.openvk.preload.geckox.statistic.model.dordeNix_2 packageModel = StatisticModelProvider.get(interceptor.dordeNix())
                        .dordeNix(pair.second.getChannel());
                packageModel.llll = false;
                packageModel.ill1LI1l = error.getMessage();
                packageModel.I1Ll11L = SystemClock.uptimeMillis();
            }
        };
    }

    /**
     * Reports the whole model for interceptor.dordeNix(), not a single channel, once per hook that
     * fires. The two-argument ILlll hook is not overridden, so it reports nothing. No other code
     * in this class passes the gathered values to StatisticReporter.
     */
    static com.bykv.vk.openvk.preload.b.ILlll.dordeNix_2 createRecorderListener(final ClientConfig config) {
        return new com.bykv.vk.openvk.preload.b.ILlll.dordeNix_2() {
            @Override
            public <T> void ILlll(com.bykv.vk.openvk.preload.b.llLLlI1_2<T> chain, com.bykv.vk.openvk.preload.b.I11L interceptor, Throwable error) {
                super.ILlll(chain, interceptor, error);
                // The report reads the model as it stands when this hook fires, so it holds only
                // what the other listeners wrote before this point; fields written afterwards are
                // not in this report.
                StatisticReporter.report(config, StatisticModelProvider.get(interceptor.dordeNix()));
            }

            @Override
            public <T> void dordeNix(com.bykv.vk.openvk.preload.b.llLLlI1_2<T> chain, com.bykv.vk.openvk.preload.b.I11L interceptor) {
                super.dordeNix(chain, interceptor);
                StatisticReporter.report(config, StatisticModelProvider.get(interceptor.dordeNix()));
            }

            @Override
            public <T> void dordeNix(com.bykv.vk.openvk.preload.b.llLLlI1_2<T> chain, com.bykv.vk.openvk.preload.b.I11L interceptor, Throwable error) {
                super.dordeNix(chain, interceptor, error);
                StatisticReporter.report(config, StatisticModelProvider.get(interceptor.dordeNix()));
            }
        };
    }

    /**
     * createVersionListener and createVersionUpdateListener share the iI1ilI flag and the L11lll1
     * message and differ only in the timestamp field, Lil here and ILil there. Both outcomes land
     * in one flag while their times stay apart.
     */
    static com.bykv.vk.openvk.preload.b.ILlll.dordeNix_2 createVersionListener() {
        return new com.bykv.vk.openvk.preload.b.ILlll.dordeNix_2() {
            @Override
            public <T> void ILlll(com.bykv.vk.openvk.preload.b.llLLlI1_2<T> chain, com.bykv.vk.openvk.preload.b.I11L interceptor) {
                super.ILlll(chain, interceptor);
                Pair<Uri, UpdatePackage> pair = chain.b(com.bykv.vk.openvk.preload.geckox.d.llI.class);
                com.bykv.vk.openvk.preload.geckox.statistic.model.dordeNix_2 packageModel = StatisticModelProvider.get(interceptor.dordeNix())
                        .dordeNix(pair.second.getChannel());
                packageModel.iI1ilI = true;
                packageModel.Lil = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void dordeNix(com.bykv.vk.openvk.preload.b.llLLlI1_2<T> chain, com.bykv.vk.openvk.preload.b.I11L interceptor, Throwable error) {
                super.dordeNix(chain, interceptor, error);
                Pair<Uri, UpdatePackage> pair = chain.b(com.bykv.vk.openvk.preload.geckox.d.llI.class);
                com.bykv.vk.openvk.preload.geckox.statistic.model.dordeNix_2 packageModel = StatisticModelProvider.get(interceptor.dordeNix())
                        .dordeNix(pair.second.getChannel());
                packageModel.iI1ilI = false;
                packageModel.Lil = SystemClock.uptimeMillis();
                packageModel.L11lll1 = error.getMessage();
            }
        };
    }

    /**
     * ListenerRegistrar attaches this to the i1_2 classes and the version listener to the
     * dordeNix_2 classes. A failure in either one clears the shared iI1ilI flag.
     */
    static com.bykv.vk.openvk.preload.b.ILlll.dordeNix_2 createVersionUpdateListener() {
        return new com.bykv.vk.openvk.preload.b.ILlll.dordeNix_2() {
            @Override
            public <T> void ILlll(com.bykv.vk.openvk.preload.b.llLLlI1_2<T> chain, com.bykv.vk.openvk.preload.b.I11L interceptor) {
                super.ILlll(chain, interceptor);
                Pair<Uri, UpdatePackage> pair = chain.b(com.bykv.vk.openvk.preload.geckox.d.llI.class);
                com.bykv.vk.openvk.preload.geckox.statistic.model.dordeNix_2 packageModel = StatisticModelProvider.get(interceptor.dordeNix())
                        .dordeNix(pair.second.getChannel());
                packageModel.iI1ilI = true;
                packageModel.ILil = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void dordeNix(com.bykv.vk.openvk.preload.b.llLLlI1_2<T> chain, com.bykv.vk.openvk.preload.b.I11L interceptor, Throwable error) {
                super.dordeNix(chain, interceptor, error);
                Pair<Uri, UpdatePackage> pair = chain.b(com.bykv.vk.openvk.preload.geckox.d.llI.class);
                com.bykv.vk.openvk.preload.geckox.statistic.model.dordeNix_2 packageModel = StatisticModelProvider.get(interceptor.dordeNix())
                        .dordeNix(pair.second.getChannel());
                packageModel.iI1ilI = false;
                packageModel.ILil = SystemClock.uptimeMillis();
                packageModel.L11lll1 = error.getMessage();
            }
        };
    }

    /**
     * Mirrors createFallbackListener but reads the pair under geckox.d.ILL. It uses the flag lL,
     * the timestamp iIlLLL1 and the failure list LIll, and its llLLlI1 hook fills identity fields
     * without a patch id.
     */
    static com.bykv.vk.openvk.preload.b.ILlll.dordeNix_2 createResourceListener(final Context context) {
        return new com.bykv.vk.openvk.preload.b.ILlll.dordeNix_2() {
            @Override
            public <T> void ILlll(com.bykv.vk.openvk.preload.b.llLLlI1_2<T> chain, com.bykv.vk.openvk.preload.b.I11L interceptor) {
                super.ILlll(chain, interceptor);
                Pair<Uri, UpdatePackage> pair = chain.b(com.bykv.vk.openvk.preload.geckox.d.ILL.class);
                com.bykv.vk.openvk.preload.geckox.statistic.model.dordeNix_2 packageModel = StatisticModelProvider.get(interceptor.dordeNix())
                        .dordeNix(pair.second.getChannel());
                packageModel.lL = true;
                packageModel.iIlLLL1 = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void dordeNix(com.bykv.vk.openvk.preload.b.llLLlI1_2<T> chain, com.bykv.vk.openvk.preload.b.I11L interceptor, Throwable error) {
                super.dordeNix(chain, interceptor, error);
                Pair<Uri, UpdatePackage> pair = chain.b(com.bykv.vk.openvk.preload.geckox.d.ILL.class);
                com.bykv.vk.openvk.preload.geckox.statistic.model.dordeNix_2 packageModel = StatisticModelProvider.get(interceptor.dordeNix())
                        .dordeNix(pair.second.getChannel());

                String url = pair.first.toString();
                packageModel.lL = false;
                packageModel.iIlLLL1 = SystemClock.uptimeMillis();
                // As in the fallback listener, each failure adds a record with its URL and message
                // instead of replacing earlier ones.
                packageModel.LIll.add(new StatisticModel.PackageStatisticModel.DownloadFailRecords(url, error.getMessage()));
            }

            @Override // com.bykv.vk.openvk.preload.b.ILlll.dordeNix_2
            public <T> void llLLlI1(com.bykv.vk.openvk.preload.b.llLLlI1_2<T> chain, com.bykv.vk.openvk.preload.b.I11L interceptor) {
                super.llLLlI1(chain, interceptor);
                Pair<Uri, UpdatePackage> pair = chain.b(com.bykv.vk.openvk.preload.geckox.d.ILL.class);
                com.bykv.vk.openvk.preload.geckox.statistic.model.dordeNix_2 packageModel = StatisticModelProvider.get(interceptor.dordeNix())
                        .dordeNix(pair.second.getChannel());
                // The URL goes to ll, whereas the fallback listener stores its URL in i1. Both
                // write IlL, llliiI1 and llLLlI1 on the shared record, so the values from
                // whichever hook ran later stay.
                packageModel.ll = pair.first.toString();
                packageModel.IlL = com.bykv.vk.openvk.preload.geckox.utils.llI.dordeNix(context);
                packageModel.lllL1ii = SystemClock.uptimeMillis();
                packageModel.llliiI1 = pair.second.getFullPackage().getId();
                packageModel.llLLlI1 = pair.second.getChannel();
                // TextUtils.isEmpty is true for null and for zero length, so the access key is
                // copied only when present. A missing key leaves any earlier dordeNix value
                // untouched.
                if (!TextUtils.isEmpty(pair.second.getAccessKey())) {
                    packageModel.dordeNix = pair.second.getAccessKey();
                }
                // The group name follows the same rule, so an absent group name keeps whatever
                // ILlll already held.
                if (!TextUtils.isEmpty(pair.second.getGroupName())) {
                    packageModel.ILlll = pair.second.getGroupName();
                }
            }
        };
    }

    /**
     * Only the error hook stamps a time. The two-argument ILlll sets llI to true without touching
     * ILLlIi, so after a success ILLlIi still holds whatever an earlier failure wrote, or its
     * initial value.
     */
    static com.bykv.vk.openvk.preload.b.ILlll.dordeNix_2 createApplyListener() {
        return new com.bykv.vk.openvk.preload.b.ILlll.dordeNix_2() {
            @Override
            public <T> void ILlll(com.bykv.vk.openvk.preload.b.llLLlI1_2<T> chain, com.bykv.vk.openvk.preload.b.I11L interceptor) {
                super.ILlll(chain, interceptor);
                Pair<Uri, UpdatePackage> pair = chain.b(com.bykv.vk.openvk.preload.geckox.d.llI.class);
                // This chained lookup reaches the same per-channel record that the other hooks
                // store in a local variable first.
                StatisticModelProvider.get(interceptor.dordeNix())
                        .dordeNix(pair.second.getChannel())
                        .llI = true;
            }

            @Override
            public <T> void dordeNix(com.bykv.vk.openvk.preload.b.llLLlI1_2<T> chain, com.bykv.vk.openvk.preload.b.I11L interceptor, Throwable error) {
                super.dordeNix(chain, interceptor, error);
                Pair<Uri, UpdatePackage> pair = chain.b(com.bykv.vk.openvk.preload.geckox.d.llI.class);
                com.bykv.vk.openvk.preload.geckox.statistic.model.dordeNix_2 packageModel = StatisticModelProvider.get(interceptor.dordeNix())
                        .dordeNix(pair.second.getChannel());
                packageModel.llI = false;
                packageModel.ILLlIi = SystemClock.uptimeMillis();
                // lll1l is written only by this listener, so it holds the message of the last
                // apply failure on the channel.
                packageModel.lll1l = error.getMessage();
            }
        };
    }
}
