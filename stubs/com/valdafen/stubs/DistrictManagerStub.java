/*
 * Stand-in for the district service of the TV's IM component: provinces and their districts,
 * loaded from districts.json beside it when the component starts and again on each refresh.
 */
package com.valdafen.stubs;

import android.content.Context;
import android.os.RemoteException;

import com.valdafen.core.service.IJRMService;
import com.valdafen.friend.aidl.District;
import com.valdafen.friend.aidl.IDistrictDataRefreshListener;
import com.valdafen.friend.aidl.IDistrictManager;
import com.valdafen.friend.aidl.Province;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DistrictManagerStub extends IDistrictManager.Stub implements IJRMService {
    private final List<Province> mProvinces = new ArrayList<Province>();
    private final List<District> mDistricts = new ArrayList<District>();
    private final List<IDistrictDataRefreshListener> mListeners = new ArrayList<IDistrictDataRefreshListener>();

    private synchronized void load() {
        mProvinces.clear();
        mDistricts.clear();
        JSONArray provinces = StubData.json("districts.json").optJSONArray("provinces");
        for (int i = 0; i < provinces.length(); i++) {
            JSONObject p = provinces.optJSONObject(i);
            mProvinces.add(new Province(p.optInt("id"), p.optString("name")));
            JSONArray districts = p.optJSONArray("districts");
            for (int j = 0; j < districts.length(); j++) {
                JSONObject d = districts.optJSONObject(j);
                mDistricts.add(new District(p.optInt("id"), d.optInt("id"), d.optString("name")));
            }
        }
    }

    /** The district data is fetched again, as the TV does from time to time. */
    public void refresh() throws RemoteException {
        List<IDistrictDataRefreshListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<IDistrictDataRefreshListener>(mListeners);
        }
        for (IDistrictDataRefreshListener listener : listeners) {
            listener.districtDataRefreshBegine();
        }
        load();
        for (IDistrictDataRefreshListener listener : listeners) {
            listener.districtDataRefreshEnd();
        }
    }

    @Override
    public void onStart(Context context) {
        load();
    }

    @Override
    public void onStop() {
        closeManager();
    }

    @Override
    public void initDistrictManager() throws RemoteException {
        refresh();
    }

    @Override
    public synchronized void addDistrictRefreshListener(IDistrictDataRefreshListener listener) {
        mListeners.add(listener);
    }

    @Override
    public synchronized List<Province> getProvinces() {
        return new ArrayList<Province>(mProvinces);
    }

    @Override
    public synchronized List<District> getDistricts(int provinceId) {
        List<District> found = new ArrayList<District>();
        for (District district : mDistricts) {
            if (district.getProvinceId() == provinceId) {
                found.add(district);
            }
        }
        return found;
    }

    @Override
    public synchronized Province getProvincesById(int provinceId) {
        for (Province province : mProvinces) {
            if (province.getProvinceId() == provinceId) {
                return province;
            }
        }
        return null;
    }

    @Override
    public synchronized District getDistrictById(int districtId) {
        for (District district : mDistricts) {
            if (district.getDistrictId() == districtId) {
                return district;
            }
        }
        return null;
    }

    @Override
    public synchronized void closeManager() {
        mListeners.clear();
    }

    @Override
    public synchronized void removeDistrictRefreshListener(IDistrictDataRefreshListener listener) {
        mListeners.remove(listener);
    }
}
