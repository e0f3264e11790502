/*
 * Stand-in for the TV's profile service ("jrmsys_ITvProfile"): the TV's identity, read from
 * tvprofile.properties beside it.
 */
package com.valdafen.stubs;

import com.valdafen.core.container.cmps.authorize.ITvDeviceInfo;

import java.util.Properties;

public class TvProfileStub extends ITvDeviceInfo.Stub {
    private final Properties mProfile = StubData.properties("tvprofile.properties");

    @Override
    public String getBBNumer() {
        return mProfile.getProperty("bbNumber");
    }

    @Override
    public String getClientId() {
        return mProfile.getProperty("clientId");
    }

    @Override
    public String getMac() {
        return mProfile.getProperty("mac");
    }

    @Override
    public String getSpecialNum() {
        return mProfile.getProperty("specialNumber");
    }

    @Override
    public String getFactoryId() {
        return mProfile.getProperty("factoryId");
    }
}
