/*
 * Holds initialization tasks until a start signal, then runs them in FIFO order on the calling
 * thread. Until isInitOk is true, addTask only enqueues. executeNextTask drains the queue
 * recursively and then sets isInitOk, after which each addTask runs its task at once. isInitOk is
 * static and is reset by every constructor call.
 */
package com.lg.starboom.Utils;

import com.lg.starboom.callback.InitTask;

import java.util.concurrent.LinkedBlockingQueue;

//初始化任务队列工具
public class TaskQueue {
    private final LinkedBlockingQueue<InitTask> initTaskQueue;
    private static boolean isInitOk;
    private static TaskQueue taskQueue;

    public static TaskQueue getInstance() {
        if (taskQueue == null) {
            taskQueue = new TaskQueue();
        }
        return taskQueue;
    }

    public TaskQueue() {
        isInitOk = false;
        initTaskQueue = new LinkedBlockingQueue<>();
    }

    /**
     * Setting true does not drain tasks already queued; only the next addTask or executeNextTask
     * runs them.
     */
    public void setIsInitOk(boolean initOk) {
        isInitOk = initOk;
    }

    public void addTask(InitTask task) {
        initTaskQueue.offer(task);
        if (isInitOk) executeNextTask();
    }

    public void executeNextTask() {
        InitTask initTask = initTaskQueue.poll();
        if (initTask != null) {
            initTask.execute();
            // Recursion continues until the queue is empty, so the call depth grows with the
            // number of queued tasks, and the flag is set only when the queue is empty.
            executeNextTask();
        } else {
            isInitOk = true;
        }
    }
}
