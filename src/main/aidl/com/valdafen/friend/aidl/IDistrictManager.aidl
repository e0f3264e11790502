package com.valdafen.friend.aidl;

import com.valdafen.friend.aidl.District;
import com.valdafen.friend.aidl.Province;
import com.valdafen.friend.aidl.IDistrictDataRefreshListener;

interface IDistrictManager {
    void initDistrictManager();
    void addDistrictRefreshListener(IDistrictDataRefreshListener listener);
    List<Province> getProvinces();
    List<District> getDistricts(int provinceId);
    Province getProvincesById(int provinceId);
    District getDistrictById(int districtId);
    void closeManager();
    void removeDistrictRefreshListener(IDistrictDataRefreshListener listener);
}
