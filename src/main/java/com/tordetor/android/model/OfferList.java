/*
 * Holds one page of offers and implements PagedList through its page size and total count. offset
 * and the JSON "count" are stored as received, while getListSize counts the offers actually
 * present on this page.
 */
package com.tordetor.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.tordetor.android.model.local.PagedList;

import java.util.List;

/**
 * Holds information about the offers list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferList implements PagedList{

    private int offset;

    private int totalCount;

    private List<Offer> list;

    @JsonProperty("list")
    public List<Offer> getList() {
        return list;
    }

    @Override
    public int getListSize(){
        // A null list counts as 0, so a missing "list" key still yields a size.
        return list == null ? 0 : list.size();
    }

    @JsonProperty("offset")
    public int getOffset() {
        return offset;
    }

    @Override
    @JsonProperty("count")
    public int getTotalCount() {
        return totalCount;
    }

    @JsonProperty("list")
    public void setList(List<Offer> list) {
        this.list = list;
    }

    @JsonProperty("offset")
    public void setOffset(int offset) {
        this.offset = offset;
    }

    @JsonProperty("count")
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
