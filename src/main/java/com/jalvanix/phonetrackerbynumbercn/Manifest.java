package com.jalvanix.phonetrackerbynumbercn;

/** Permission declarations.
 */
public final class Manifest
{
    /**
     * Mirrors the platform's nested permission-constant layout, holding this package's own
     * permission name.
     */
    public final static class permission
    {
        /** Allows an application to receive push notifications from cloud. */
        public final static String C2D_MESSAGE = "com.jalvanix.phonetrackerbynumbercn.permission."
                + "C2D_MESSAGE";
    }
}
