/*
 * Background task that saves one HeartRate through BluetoothHeartActivity_'s static
 * callSuperSaveRecord. The id, delay and serial values go to BackgroundExecutor.Task, which uses
 * them to schedule the task and to run tasks with the same serial one at a time.
 */
package com.bm.ui.bluetooth;

import com.bm.data.entity.HeartRate;

import org.androidannotations.api.BackgroundExecutor;

class SaveHeartRateTask extends BackgroundExecutor.Task 
        {
            final BluetoothHeartActivity_ activity;
            final HeartRate rate;

            SaveHeartRateTask(BluetoothHeartActivity_ activity, String id, int delay, String serial, HeartRate rate) {
                super(id, delay, serial);
                this.activity = activity;
                this.rate = rate;
            }

            @Override
            public void execute() {
                try {
                    BluetoothHeartActivity_.callSuperSaveRecord(activity, rate);
                } catch (Throwable t) {
                    // Any Throwable goes to the default uncaught-exception handler with the
                    // current thread, so a failed save is reported there and not swallowed by the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }
        }
