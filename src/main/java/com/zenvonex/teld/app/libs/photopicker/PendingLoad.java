/*
 * Holds an image path and the grid position it was requested for, set once in the constructor;
 * GridAdapter queues these in the activity's pendingLoads.
 */
package com.zenvonex.teld.app.libs.photopicker;

final class PendingLoad
{
    private String path;
    private int position;

    public PendingLoad(String path, int position)
    {
        this.path = path;
        this.position = position;
    }

    public final String getPath() {
        return this.path;
    }

    public final int getPosition() {
        return this.position;
    }
}
