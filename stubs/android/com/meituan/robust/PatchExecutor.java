/*
 * Stand-in for Meituan Robust's patch runner. It runs the app's PatchManipulate on its own thread
 * and reports each step to the callback, but applies no patch: rewriting the game's code at run
 * time is Robust's own machinery, not rebuilt here, so every patch reports not applied.
 */
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public class PatchExecutor extends Thread {
    private final Context context;
    private final PatchManipulate manipulate;
    private final RobustCallBack callBack;

    public PatchExecutor(Context context, PatchManipulate manipulate, RobustCallBack callBack) {
        this.context = context;
        this.manipulate = manipulate;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        try {
            List<Patch> patches = manipulate.fetchPatchList(context);
            callBack.onPatchListFetched(patches != null, false, patches);
            if (patches == null) {
                return;
            }
            for (Patch patch : patches) {
                boolean usable = manipulate.ensurePatchExist(patch) && manipulate.verifyPatch(context, patch);
                callBack.onPatchFetched(usable, false, patch);
                callBack.logNotify("patch " + patch.getName() + " not applied: stand-in", "PatchExecutor.run");
                callBack.onPatchApplied(false, patch);
            }
        } catch (Throwable t) {
            callBack.exceptionNotify(t, "PatchExecutor.run");
        }
    }
}
