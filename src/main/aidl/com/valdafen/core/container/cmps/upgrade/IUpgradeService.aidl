package com.valdafen.core.container.cmps.upgrade;

interface IUpgradeService {
}
