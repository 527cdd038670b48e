// Stand-in for the search SDK's result base: an error code.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error;

    /**
     * Only two codes exist here; the SDK's enum has more, such as network errors.
     */
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND }
}
