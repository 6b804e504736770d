package com.velnoza.cestation.ui.IView;

import com.velnoza.cestation.modle.OrgResult;

/**
 * Declares deletesubject with the same no-argument signature as ISubjectView.
 */
public interface IMechanIsmView extends IBaseView {
    void  setOnClick();
    void deletesubject();
    void  resultData(OrgResult result);
    void notNet();
    void  initWeb();
}
