package com.valdafen.core.container.cmps.dev;

interface Idev {
}
