/*
 * Declares the app's C2D_MESSAGE permission name as a constant.
 */
package com.zenrivio.betting;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.zenrivio.betting.permission.C2D_MESSAGE";
    }
}
