package com.bririlia.business.ui.tvplaying;

import com.bririlia.business.data.model.LogModel;
import com.bririlia.business.data.model.TvChannel;

import java.util.List;

/**
 * Links the live TV screen with its presenter. A failed channel request delivers null.
 */
public interface TvPlayingContract {
    interface View {
        void onListChanelResponse(List<TvChannel> channels);
    }

    interface Presenter {
        void getListChannel();

        void writeLog(LogModel logModel);
    }
}
