/*
 * Compile-time constants for this module: debug off, release build type.
 */
package com.to.adsdk;

public final class AdBuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.to.adsdk";
  public static final String buildType = "release";
}
