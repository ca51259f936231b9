package com.zenvonex.teld.app.activity;

/**
 * Holds two strings, exposed through getters only.
 */
class StringPair {

    private String firstValue;
    private String secondValue;

    public final String getSecondValue() {
        return secondValue;
    }

    public final String getFirstValue() {
        return firstValue;
    }

}
