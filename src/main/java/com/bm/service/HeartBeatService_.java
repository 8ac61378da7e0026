package com.bm.service;

/**
 * HeartBeatService as started by the application; it has nothing to inject.
 */
public final class HeartBeatService_ extends HeartBeatService {
}
