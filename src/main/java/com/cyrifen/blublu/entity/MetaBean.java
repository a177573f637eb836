package com.cyrifen.blublu.entity;

import java.io.Serializable;

/**
 * The _meta of a list answer: the page returned, the page size and the number of all matches.
 */
public class MetaBean implements Serializable {

    private int page;
    private int max_results;
    private int total;

    public int getPage() {
        return page;
    }

    public int getMax_results() {
        return max_results;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Number of pages: total over max_results, rounded up. For example 45 results of 20 give 3.
     */
    public int getMaxPage() {
        return total / max_results + (total % max_results == 0 ? 0 : 1);
    }
}
