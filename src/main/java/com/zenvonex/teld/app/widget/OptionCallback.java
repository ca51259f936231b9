/*
 * Callback that OwnerOkClickListener invokes through MessageDialog's listener field on a click.
 */
package com.zenvonex.teld.app.widget;

public interface OptionCallback
{

    public abstract void onAction();
}
