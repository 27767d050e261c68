package com.quaratia.ad.manager;

/**
 * Carries only the placement id back to listeners; the accessor names keep the odd
 * "getGetPlacementId" form as written.
 */
public class  Ads {
    String getPlacementId;

    public String getGetPlacementId() {
        return getPlacementId;
    }

    public void setGetPlacementId(String getPlacementId) {
        this.getPlacementId = getPlacementId;
    }


}
