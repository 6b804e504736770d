/*
 * Extends IBaseView. resultData takes the same VideoResult as IVideoListRootView, deleteVideo
 * takes only an int pos, and three methods take no arguments.
 */
package com.velnoza.cestation.ui.IView;

import com.velnoza.cestation.modle.VideoResult;

public interface IVideoListView extends  IBaseView {
    void  setOnclick();
    void  resultData(VideoResult data);
    void  deleteVideo(int pos);
    void  notNet();
    void initWeb();
}
