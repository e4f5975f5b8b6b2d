package com.bririlia.business.ui.catchup;

import com.bririlia.business.data.model.Broadcast;
import com.bririlia.business.ui.tvplaying.TvPlayingContract;

import java.util.List;

/**
 * The catch-up screen takes the live screen's channel list and log, and adds a channel's day of
 * programmes. A failed request delivers null.
 */
public interface CatchupContract {
    interface View extends TvPlayingContract.View {
        void onBroadcastResponse(List<Broadcast> broadcasts);
    }

    interface Presenter extends TvPlayingContract.Presenter {
        void getBroadcast(String channelId, String day);
    }
}
