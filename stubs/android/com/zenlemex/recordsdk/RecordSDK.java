/*
 * Stand-in for the record (analytics) SDK that the Unity shell reaches by class name. It sends
 * nothing anywhere: it logs each event it receives.
 */
package com.zenlemex.recordsdk;

import android.app.Activity;

public class RecordSDK {
    private static RecordSDK instance;

    public RecordSDK() {
    }

    public static synchronized RecordSDK getInstance() {
        if (instance == null) {
            instance = new RecordSDK();
        }
        return instance;
    }

    public void initx(Activity activity) {
        System.out.println("RecordSDK init " + activity.getClass().getName());
    }

    public void toRecordActionByJson(String json) {
        System.out.println("RecordSDK event " + json);
    }
}
