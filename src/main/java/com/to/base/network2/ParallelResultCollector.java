/*
 * Calls request on each item in turn and reports once, when every item has answered, with the
 * successful data collected in one list. The success and failure handlers share a synchronized
 * counter, so the final callback fires on the call that brings completions up to the task count.
 */
package com.to.base.network2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParallelResultCollector<T> {

    private ResultCallback<T> callback;
    private List<T> results = new ArrayList<>();
    private List<RequestItem> tasks = new ArrayList<>();
    private int taskCount;
    private int completedCount;

    /**
     * With no items taskCount is 0, and since completedCount only rises from 1, the final callback
     * never runs.
     */
    public ParallelResultCollector(RequestItem... items) {
        taskCount = items.length;
        Collections.addAll(tasks, items);
    }

    public void execute(ResultCallback callback) {
        this.callback = callback;
        for (int i = 0; i < tasks.size(); i++) {
            RequestItem item = tasks.get(i);
            item.request(new ResponseCallback<T>() {
                @Override
                public void onFailure(int errorCode, String msg) {
                    handleFailure(errorCode, msg);
                }

                @Override
                public void onSuccess(int code, T data) {
                    addResult(data);
                }
            });
        }
    }

    /**
     * Results are appended in completion order, not task order, and onResult receives this shared
     * list itself.
     */
    private synchronized void addResult(T result) {
        completedCount++;
        results.add(result);
        if (completedCount == taskCount && callback != null) {
            callback.onResult(results);
        }
    }

    // Once every task has finished, deliver the collected results, or the last failure if nothing succeeded
    private synchronized void handleFailure(int errorCode, String msg) {
        // With 3 tasks of which 2 succeed, whichever answer arrives third sends those 2 results to
        // onResult, even when that third answer is a failure.
        completedCount++;
        if (completedCount == taskCount) {
            if (callback != null) {
                if (results.isEmpty()) {
                    callback.onFailure(errorCode, msg);
                } else {
                    callback.onResult(results);
                }
            }
        }
    }

}
