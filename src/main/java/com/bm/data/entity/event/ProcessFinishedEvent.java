package com.bm.data.entity.event;

/**
 * 设备测量过程结束
 */
public class ProcessFinishedEvent {
}
