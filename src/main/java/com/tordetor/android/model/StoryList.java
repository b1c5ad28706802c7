/*
 * Jackson model of one page of stories with its offset, page size and overall count, implementing
 * PagedList for paging code.
 */
package com.tordetor.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.tordetor.android.model.local.PagedList;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StoryList implements PagedList {

    private List<Story> list;
    private int pageSize;
    private int offset;
    private int totalCount;

    /**
     * Returns a new empty ArrayList when no list was set, so callers can iterate without a null
     * check. That list is created afresh on every call and is not stored, so adding to it does not
     * change this object.
     */
    @JsonProperty("list")
    public List<Story> getList() {
        return list == null ? new ArrayList<Story>() : list;
    }

    @Override
    public int getListSize() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    @JsonProperty("offset")
    public int getOffset() {
        return offset;
    }

    @JsonProperty("pageSize")
    public int getPageSize() {
        return pageSize;
    }

    /**
     * Bound to the JSON key "count" through this getter and setTotalCount.
     */
    @Override
    @JsonProperty("count")
    public int getTotalCount() {
        return totalCount;
    }

    @JsonProperty("list")
    public void setList(List<Story> list) {
        this.list = list;
    }

    @JsonProperty("offset")
    public void setOffset(int offset) {
        this.offset = offset;
    }

    @JsonProperty("pageSize")
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @JsonProperty("count")
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
