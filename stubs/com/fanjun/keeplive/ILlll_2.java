// Stand-in for the keeplive library's guide callback (com.fanjun.keeplive.ILlll_2).
package com.fanjun.keeplive;

public interface ILlll_2 {
    /** The live-wallpaper guide is shown. */
    void ILlll();

    /** The guide is over (the user came back, whether or not the wallpaper was set). */
    void dordeNix();
}
