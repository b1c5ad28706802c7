/*
 * Checks that a LoadingCounter's listener hears busy and idle once each when three holds taken
 * together are released one by one, even with one release too many.
 */
package com.tordetor.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The counter behind the start-up (AppInitializer): idle once, after the last release only. */
public class LoadingCounterTest {

    /**
     * Incremented by the listener that counter() installs. A fresh test instance starts both at
     * zero.
     */
    private int busy;
    private int idle;

    private LoadingCounter counter() {
        LoadingCounter counter = new LoadingCounter();
        counter.setListener(new LoadingCounter.LoadingListener() {
            @Override
            public void onBusy() {
                busy++;
            }

            @Override
            public void onIdle() {
                idle++;
            }
        });
        return counter;
    }

    @Test
    public void idleFiresOnceAfterTheLastRelease() {
        LoadingCounter counter = counter();
        counter.acquireMany(3);
        counter.release();
        counter.release();
        assertEquals(0, idle);
        // Releases the last of the three holds, then one more. The extra release must neither fire
        // idle again nor take the count below 0.
        counter.release();
        counter.release();
        assertEquals(1, busy);
        assertEquals(1, idle);
        assertFalse(counter.isBusy());
        assertEquals(0, counter.getCount());
    }
}
