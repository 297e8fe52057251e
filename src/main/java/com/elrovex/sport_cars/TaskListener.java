/*
 * Implemented by each task's Context; receives start, progress and finish events.
 */
package com.elrovex.sport_cars;

public interface TaskListener {
    void onTaskStarted();
    void onStageChanged(int stage);
    void onTaskFinished();
    void onProgressChanged(int progress);
}
