/*
 * Jackson model of one page of shares with its offset, page size and overall count, exposed to
 * paging code through the PagedList interface.
 */
package com.tordetor.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.tordetor.android.model.local.PagedList;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareList implements PagedList {

    private List<Share> list;
    private int pageSize;
    private int offset;
    private int totalCount;

    @JsonProperty("list")
    public List<Share> getList() {
        return list;
    }

    /**
     * Treats a missing list as size 0, so callers can page without a null check, though getList
     * itself still returns null in that case.
     */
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
     * The JSON key is "count", not "totalCount", and both this getter and setTotalCount carry that
     * name.
     */
    @Override
    @JsonProperty("count")
    public int getTotalCount() {
        return totalCount;
    }

    @JsonProperty("list")
    public void setList(List<Share> list) {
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
