/*
 * Exposes the app's custom C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.galrirex.dragonica;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.galrirex.dragonica.permission.C2D_MESSAGE";
    }
}
