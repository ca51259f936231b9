/*
 * Declares a no-argument, no-result callback that implementers run through invoke.
 */
package com.zenvonex.teld.app.adapter;

public  interface Callback {
    public abstract void invoke();

}
