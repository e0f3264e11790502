package com.valdafen.filefly.service;

interface IMediaRenderDeviceListener {
}
