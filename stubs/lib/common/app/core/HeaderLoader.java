// Stand-in for the ad loader (an ad service is not rebuilt): shows the placeholder banner.
package lib.common.app.core;

import android.view.View;

import com.langrui.app.banner.MainHeaderView;

public class HeaderLoader {
    private final MainHeaderView headerView;

    public HeaderLoader(MainHeaderView headerView) {
        this.headerView = headerView;
    }

    public void execute() {
        headerView.setVisibility(View.VISIBLE);
    }
}
