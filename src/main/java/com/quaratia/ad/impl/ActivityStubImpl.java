/*
 * Forwards activity lifecycle calls to StatActivityStub, and on destroy also calls AdManagerImpl's
 * exit, which empties the last banner container and dismisses a reward dialog that is still
 * showing.
 */
package com.quaratia.ad.impl;

import android.app.Activity;
import android.content.Intent;

import com.quaratia.ad.model.stub.StatActivityStub;

public class ActivityStubImpl extends StatActivityStub {

    @Override
    public void onCreate(Activity mActivity) {
        super.onCreate(mActivity);
    }

    @Override
    public void onDestroy(Activity mActivity) {
        super.onDestroy(mActivity);
        AdManagerImpl.getInstance().exit(mActivity);

    }

    @Override
    public void onActivityResult(Activity mActivity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(mActivity, requestCode, resultCode, data);
    }
}
