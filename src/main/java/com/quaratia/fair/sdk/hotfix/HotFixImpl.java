/*
 * Supplies the Robust patch framework with hot-fix patches from local storage. fetchPatchList
 * looks for a single jar under the external storage robust directory, named after the static
 * VERSION_CODE. verifyPatch and ensurePatchExist then check that same file on disk, so
 * VERSION_CODE must be set before patch loading starts.
 */
package com.quaratia.fair.sdk.hotfix;

import android.content.Context;
import android.os.Environment;

import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 热修复补丁来源：存储卡 robust 目录下当前版本的补丁 patch_&lt;VERSION_CODE&gt;.jar（需存储卡读取权限）
 */
public class HotFixImpl extends PatchManipulate {
    /** 当前 SDK 版本，只取该版本的补丁 */
    public static String VERSION_CODE;

    @Override
    protected List<Patch> fetchPatchList(Context context) {
        List<Patch> patches = new ArrayList<>();
        // The name is built by plain concatenation, so VERSION_CODE "105" gives
        // robust/patch_105.jar and an unset value gives patch_null.jar.
        File file = new File(Environment.getExternalStorageDirectory(), "robust/patch_" + VERSION_CODE + ".jar");
        // A missing file, or a directory with that name, leaves the list empty, which means no
        // patch.
        if (file.isFile()) {
            Patch patch = new Patch();
            patch.setName(file.getName());
            patch.setLocalPath(file.getPath());
            patches.add(patch);
        }
        return patches;
    }

    @Override
    protected boolean verifyPatch(Context context, Patch patch) {
        return new File(patch.getLocalPath()).canRead();
    }

    @Override
    protected boolean ensurePatchExist(Patch patch) {
        return new File(patch.getLocalPath()).isFile();
    }
}
