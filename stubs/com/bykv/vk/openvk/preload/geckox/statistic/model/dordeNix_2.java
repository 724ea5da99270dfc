// Stand-in for the Pangle gecko SDK (geckox.statistic.model.dordeNix_2): the statistics record of one channel, filled by the listeners.
package com.bykv.vk.openvk.preload.geckox.statistic.model;

import java.util.ArrayList;
import java.util.List;

public class dordeNix_2 {
    public boolean IlIi, llll, ILL, I11li1, iI1ilI, lL, llI;
    public long Ilil, I1Ll11L, LlLiLlLl, l1IIi1l, lil, Lil, ILil, iIlLLL1, lllL1ii, ILLlIi;
    public String LlIll, ill1LI1l, i1, llLLlI1, l1Lll, L11lll1, ll, dordeNix, ILlll, lll1l;
    /** Network type when the download started. */
    public String IlL;
    /** Ids of the patch and of the full package. */
    public long llli11, llliiI1;
    public final List<StatisticModel.PackageStatisticModel.DownloadFailRecords> I11L = new ArrayList<>();
    public final List<StatisticModel.PackageStatisticModel.DownloadFailRecords> LIll = new ArrayList<>();
}
