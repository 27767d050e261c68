package com.quaratia.fair.sdk.api.service;

import com.quaratia.fair.sdk.api.dto.ResultDto;
import com.quaratia.fair.sdk.update.service.UpdateReqDto;

/**
 * <p>title : 升级相关接口</p>
 *
 *
 */
public interface UpgradeService {


    /**
     * 更新检测
     * @return
     */
    ResultDto update(UpdateReqDto reqDto);

}
