/*
 * Holds the C2D_MESSAGE permission name as a string constant for other code to reference.
 */
package com.tallevan.unitygcmplugin;

public final class Manifest {
  public static final class permission {

    public static final java.lang.String C2D_MESSAGE = "com.galrirex.dragonica.permission.C2D_MESSAGE";
  }
}
