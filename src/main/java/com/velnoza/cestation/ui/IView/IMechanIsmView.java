package com.velnoza.cestation.ui.IView;

import com.velnoza.cestation.modle.OrgResult;

/**
 * Declares deleteMechanism with the same no-argument signature as ISubjectView's deletesubject.
 */
public interface IMechanIsmView extends IBaseView {
    void  setOnClick();
    void deleteMechanism();
    void  resultData(OrgResult result);
    void notNet();
    void  initWeb();
}
