/*
 * Wraps a deserialized batch of incentives, mapping "count" and "list" to the two fields and
 * ignoring unknown keys. count is read straight from JSON and is never derived from the list, so
 * the two can differ.
 */
package com.tordetor.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A simple list of incentives.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IncentiveList {

    private int count;

    private List<Incentive> list;

    @JsonProperty("count")
    public int getCount() {
        return count;
    }

    @JsonProperty("list")
    public List<Incentive> getList() {
        return list;
    }

    @JsonProperty("count")
    public void setCount(int count) {
        this.count = count;
    }

    @JsonProperty("list")
    public void setList(List<Incentive> list) {
        this.list = list;
    }
}
