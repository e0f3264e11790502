package com.valdafen.startupad.service;

interface IStartupADService {
}
