/*
 * Single-method callback that an implementer supplies to react when progress is cancelled.
 */
package com.velnoza.cestation.http.progress;

public interface ProgressCancelListener {
    void onCancelProgress();
}
