/*
 * Holds the host app id given at construction; it cannot change afterwards.
 */
package com.to.tosdk.helper.impl;

/**
 * 宿主应用信息
 */
public class AppHelper2 {

    private final String appId;

    public AppHelper2(String appId) {
        this.appId = appId;
    }
}
