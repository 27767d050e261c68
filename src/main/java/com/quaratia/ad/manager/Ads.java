package com.quaratia.ad.manager;

/**
 * Carries only the placement id back to listeners.
 */
public class  Ads {
    String placementId;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }


}
