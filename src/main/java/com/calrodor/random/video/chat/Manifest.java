/*
 * Declares the custom C2D_MESSAGE permission name as a string constant.
 */
package com.calrodor.random.video.chat;

public final class Manifest {

  public static final class permission {

    public static final String C2D_MESSAGE = "com.ci.alienchat.permission.C2D_MESSAGE";
  }
}
