package com.ixsafen.dznews;

/**
 * What the data-binding compiler would generate: the ids of the binding layouts' variables.
 */
public class BR {
    /**
     * These values index DataBinderMapper's BR_NAMES, so both must keep the same order.
     */
    public static final int _all = 0;
    public static final int news = 1;
    public static final int node = 2;
}
