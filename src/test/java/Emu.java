import java.lang.reflect.Field;

import org.microemu.app.Headless;

/**
 * Test helper: runs the MIDlet in MicroEmulator without a window, once per JVM, and sends keys to
 * the canvas on the host's event thread, as the host does.
 */
final class Emu {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    private static boolean started;

    /** Starts the MIDlet and waits until the splash has unlocked the keys. */
    static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory", "GMIDlet"});
        started = true;
        waitFor("splash", new Condition() {
            public boolean holds() throws Exception {
                return GMIDlet.gameView != null && GMIDlet.gameView.screen == 99 && !((Boolean) field(GMIDlet.gameView, "inputLocked"));
            }
        }, 20000);
    }

    /** Presses a key on the host's event thread and waits until that key has been handled. */
    static void press(final int code) throws Exception {
        onEventThread(new Runnable() {
            public void run() {
                GMIDlet.gameView.keyPressed(code);
            }
        });
    }

    /** Runs r on the event thread and waits until it, and all events queued before it, ran. */
    static void onEventThread(final Runnable r) throws Exception {
        final boolean[] done = new boolean[1];
        GMIDlet.display.callSerially(new Runnable() {
            public void run() {
                try {
                    r.run();
                } finally {
                    synchronized (done) {
                        done[0] = true;
                        done.notifyAll();
                    }
                }
            }
        });
        synchronized (done) {
            long end = System.currentTimeMillis() + 20000;
            while (!done[0] && System.currentTimeMillis() < end) {
                done.wait(100);
            }
        }
        if (!done[0]) {
            throw new AssertionError("event thread did not run the task");
        }
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    static void waitFor(String what, Condition c, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!c.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static void setStatic(Class c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
