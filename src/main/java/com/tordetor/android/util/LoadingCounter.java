package com.tordetor.android.util;

/*
 * This register acts as a semaphore for loading, especially background loading.
 *
 * Supports starting and stopping by one, starting and stopping by many, and
 * setting directly. Setting from zero to nonzero registers as a start,
 * setting from nonzero to zero registers as a stop.
 *
 * This class doesn't WAIT on anything - this is for housekeeping in async
 * tasks, not interfacing them to each other.
 */
public class LoadingCounter {

    // is this thing busy or idle?
    // - counting number of activities in progress
    private int count;

    // notified when the counter becomes busy or idle
    private LoadingListener listener;

    public interface LoadingListener {
        public void onBusy();
        public void onIdle();
    }

    public LoadingCounter() {
    }

    /**
     * No listener can be set yet, so the initial transition is never reported.
     */
    public LoadingCounter(int count) {
        setCount(count);
    }

    public void setListener(LoadingListener listener) {
        this.listener = listener;
    }

    /**
     * Fires listeners only on transitions: 0 to nonzero calls onBusy, nonzero to 0 calls onIdle,
     * and the same value does nothing. Listeners run under the lock, before count is updated.
     */
    public void setCount(int count) {
        synchronized (this) {
            if (count == this.count) {
                return;
            }

            if (this.count == 0) {
                if (listener != null) {
                    listener.onBusy();
                }
            }

            if (count == 0) {
                if (listener != null) {
                    listener.onIdle();
                }
            }

            this.count = count;
        }
    }

    /**
     * Read without the lock, unlike isBusy.
     */
    public int getCount() {
        return count;
    }

    public boolean isBusy() {
        synchronized (this) {
            return count > 0;
        }
    }

    public void acquire() {
        synchronized (this) {
            if (count == 0) {
                if (listener != null) {
                    listener.onBusy();
                }
            }
            count += 1;
        }
    }

    /**
     * onBusy fires only when starting from zero, e.g. 0 + 5 gives 5 and one onBusy call.
     */
    public void acquireMany(final int many) {
        synchronized (this) {
            if (count == 0) {
                if (listener != null) {
                    listener.onBusy();
                }
            }
            count += many;
        }
    }

    /**
     * A release at zero is ignored, so the count never goes negative and onIdle fires only once
     * per busy period.
     */
    public void release() {
        synchronized (this) {
            if (count > 0) { // guard...
                count -= 1;
                if (count == 0) {
                    if (listener != null) {
                        listener.onIdle();
                    }
                }
            }
        }
    }

}
