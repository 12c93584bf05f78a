/*
 * Exposes the app-specific C2D_MESSAGE permission name as a string constant.
 */
package com.soldaro.textonbackground;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.soldaro.textonbackground.permission.C2D_MESSAGE";
    }
}
