/*
 * Wraps the line groups chosen by UserLineRecommend; the constructor rejects a null or empty list,
 * so getGroups() always has a first element.
 */
package com.prirevan.gooddrivernew.model.analyze;

import com.prirevan.gooddrivernew.model.amap.model.USER_COMMON_LINE_GROUP;

import java.util.List;

/**
 * 预测线路
 */
public class RecommendGroup
{
    private final List<USER_COMMON_LINE_GROUP> groups;

    public RecommendGroup(List<USER_COMMON_LINE_GROUP> groups)
    {
        if (groups == null || groups.isEmpty())
            throw new IllegalArgumentException("groups is null");

        this.groups = groups;
    }

    public List<USER_COMMON_LINE_GROUP> getGroups()
    {
        return groups;
    }

    @Override
    public String toString()
    {
        return super.toString();
    }

}
