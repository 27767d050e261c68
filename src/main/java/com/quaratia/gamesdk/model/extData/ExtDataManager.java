/*
 * Single-method contract taking an Activity and a raw JSON string of extended role data.
 */
package com.quaratia.gamesdk.model.extData;

import android.app.Activity;

public interface ExtDataManager {
    void setExtData(Activity activity, String extData);
}
