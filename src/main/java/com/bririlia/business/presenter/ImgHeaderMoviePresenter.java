/*
 * Draws each row header of a leanback browse list from the item_main_menu layout, shows the
 * ListRow's header name and fades the header according to its selection level.
 */
package com.bririlia.business.presenter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowHeaderPresenter;

import com.bririlia.business.R;

public class ImgHeaderMoviePresenter extends RowHeaderPresenter {

    private float mUnselectedAlpha;


    public ImgHeaderMoviePresenter() {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // The unselected alpha is read from the leanback fraction resource and also applied to
        // each new header, so every header starts faded.
        mUnselectedAlpha = viewGroup.getResources()
                .getFraction(R.fraction.lb_browse_header_unselect_alpha, 1, 1);


        LayoutInflater inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.item_main_menu, null);

        root.setAlpha(mUnselectedAlpha);

        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Each item must be a ListRow, because any other type fails the cast.
        ListRow rowItem = (ListRow) item;
        HeaderItem headerItem = rowItem.getHeaderItem();

        View rootView = viewHolder.view;
        rootView.setFocusable(true);

        Log.e("tvTitleMovie", headerItem.getName());
        TextView header = rootView.findViewById(R.id.tvTitleMovie);
        header.setText(headerItem.getName());
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    @Override
    protected void onSelectLevelChanged(RowHeaderPresenter.ViewHolder holder) {
        // Alpha rises linearly from the unselected value to 1 as the select level goes from 0 to
        // 1; with an unselected alpha of 0.5 and a level of 0.5, it is 0.5 + 0.5 times 0.5 = 0.75.
        holder.view.setAlpha(mUnselectedAlpha + holder.getSelectLevel()
                * (1.0f - mUnselectedAlpha));
    }
}
