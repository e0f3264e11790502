package com.valdafen.core.container.cmps.management;

import com.valdafen.core.container.cmps.management.ICmpUpgradeListener;

interface ICmpManagerService {
    boolean upgradecmp(String cmpPkgName, String version, ICmpUpgradeListener listener);
}
