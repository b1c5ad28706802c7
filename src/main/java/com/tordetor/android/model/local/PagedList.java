/*
 * Reports a list's loaded size and a separate total count.
 */
package com.tordetor.android.model.local;

public interface PagedList {

    int getListSize();

    int getTotalCount();
}
