// Stand-in for the Kuaishou content SDK's video feed page (content service not rebuilt).
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import standin.ads.AdStandIn;

/** The feed page of one pos id: a plain view naming the network and the pos id. */
public class KsContentPage {

    final long posId;

    KsContentPage(long posId) {
        this.posId = posId;
    }

    public Fragment getFragment() {
        Fragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putLong("pos_id", posId);
        fragment.setArguments(args);
        return fragment;
    }

    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return AdStandIn.view(inflater.getContext(), "Kuaishou content",
                    String.valueOf(requireArguments().getLong("pos_id")), -1, -1, () -> { });
        }
    }
}
