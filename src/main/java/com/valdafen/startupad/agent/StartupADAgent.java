/*
 * Wraps the startup-ad service binder passed to its constructor; the shown class stores it and
 * exposes no methods.
 */
package com.valdafen.startupad.agent;

import com.valdafen.startupad.service.IStartupADService;

/**
 * 开机广告相关功能
 */
public class StartupADAgent {

    /** 开机广告服务端对象 binder */
    @SuppressWarnings("unused")
    private IStartupADService startupADService;

    public StartupADAgent(IStartupADService startupADService) {
        this.startupADService = startupADService;
    }
}
