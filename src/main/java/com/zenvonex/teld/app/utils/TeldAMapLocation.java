/*
 * Gives AMapLocation a no-argument constructor that passes an empty string to the parent.
 */
package com.zenvonex.teld.app.utils;

import com.amap.api.location.AMapLocation;

class TeldAMapLocation extends AMapLocation
{
    public TeldAMapLocation()
    {
        super("");
    }
}
