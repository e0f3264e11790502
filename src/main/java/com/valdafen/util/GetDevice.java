/*
 * Reads a device number from the TV device-info service. It looks up the service container in the
 * system ServiceManager under a fixed name, asks the container for the device-info binder, and
 * calls getBBNumer on that binder. Every call repeats the whole lookup, and any step that finds
 * nothing yields null.
 */
package com.valdafen.util;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.valdafen.core.container.IServiceContainer;
import com.valdafen.core.container.cmps.authorize.ITvDeviceInfo;
import com.valdafen.service.AbstractJRMServiceAgent;

public class GetDevice {

    /**
     * Returns null when the container is not registered or the request fails; the device-info
     * service name is the only non-empty argument passed.
     */
    private IBinder getTvProfileBinder() {
        String sName = AbstractJRMServiceAgent.TV_DEVICE_INFO_SERVICE;
        IBinder binder = ServiceManager.getService("jrm_sc_1");
        IServiceContainer serviceContainer = IServiceContainer.Stub.asInterface(binder);
        if (serviceContainer != null) {
            try {
                return serviceContainer.getService("", sName, "", "");
            } catch (RemoteException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * A RemoteException from the container is caught and turned into null, but one from getBBNumer
     * itself propagates to the caller.
     */
    public String getBbNumer() throws RemoteException {
        ITvDeviceInfo service = ITvDeviceInfo.Stub.asInterface(getTvProfileBinder());
        if (service != null) {
            return service.getBBNumer();
        } else {
            return null;
        }
    }

}
