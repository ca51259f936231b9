package com.zenvonex.teld.app.activity;

/**
 * Holds two strings. The setters are there for JSON parsing, which fills a pair from
 * {"firstValue":...,"secondValue":...}.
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

    public final void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }

    public final void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }

}
