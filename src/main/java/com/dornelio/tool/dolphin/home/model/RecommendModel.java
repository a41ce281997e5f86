package com.dornelio.tool.dolphin.home.model;

import com.dornelio.tool.dolphin.base.BaseModel;

import java.util.List;

/**
 * Carries the recommended users as a list of RecommendUserModel, which stays null until
 * setRecommendList is called.
 */
public class RecommendModel extends BaseModel {

    private List<RecommendUserModel> recommendList;

    public List<RecommendUserModel> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<RecommendUserModel> recommendList) {
        this.recommendList = recommendList;
    }

}
