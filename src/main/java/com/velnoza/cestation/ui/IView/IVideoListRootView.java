/*
 * Extends IBaseView with a VideoResult callback plus the no-argument notNet and initWeb.
 */
package com.velnoza.cestation.ui.IView;

import com.velnoza.cestation.modle.VideoResult;

public interface IVideoListRootView extends IBaseView {
        void  resultData(VideoResult data);
        void  notNet();
        void  initWeb();
}
