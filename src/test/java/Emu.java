import java.lang.reflect.Field;

import org.microemu.app.Headless;

/**
 * Test helper: runs the MIDlet in MicroEmulator without a window, once per JVM, and sends keys to
 * the canvas on the host's event thread, as the host does.
 */
final class Emu {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    private static boolean started;

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Runs on the event thread; await() waits until it ran and rethrows what it threw. */
    private static final class Task implements Runnable {
        private final Runnable body;
        private boolean done;
        private Throwable failed;

        Task(Runnable body) {
            this.body = body;
        }

        public synchronized void run() {
            try {
                body.run();
            } catch (Throwable t) {
                failed = t;
            } finally {
                done = true;
                notifyAll();
            }
        }

        synchronized void await() throws Exception {
            long end = System.currentTimeMillis() + 20000;
            while (!done && System.currentTimeMillis() < end) {
                wait(100);
            }
            if (!done) {
                throw new AssertionError("the event thread did not run the task");
            }
            if (failed instanceof Error) {
                throw (Error) failed;
            }
            if (failed != null) {
                throw new RuntimeException(failed);
            }
        }
    }

    /** Starts the MIDlet and waits until the splash has unlocked the keys. */
    static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory", "GMIDlet"});
        started = true;
        waitFor("the splash", () -> GMIDlet.gameView != null && GMIDlet.gameView.screen == 99
                && !((Boolean) field(GMIDlet.gameView, "inputLocked")), 20000);
    }

    /** Runs r on the event thread, after the events queued before it, and waits for it. */
    static void onEventThread(Runnable r) throws Exception {
        Task t = new Task(r);
        GMIDlet.display.callSerially(t);
        t.await();
    }

    static void press(int code) throws Exception {
        press(code, () -> { });
    }

    /**
     * Presses a key, then runs check on the event thread before any move that the key set going
     * makes a move of its own, so that check sees the state the key left.
     */
    static void press(int code, Runnable check) throws Exception {
        Task after = new Task(check);
        onEventThread(() -> {
            GMIDlet.gameView.keyPressed(code);
            GMIDlet.display.callSerially(after);
        });
        after.await();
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

    static BelotGame game() {
        return GMIDlet.gameView.midlet.menuController.game;
    }

    /**
     * Starts a new game: START GAME from the main menu, or, during a game, GMIDlet.startGame, which
     * the loading bar calls. The computer seats move without the delay.
     */
    static void newGame() throws Exception {
        setStatic(BelotGame.class, "frameDelay", Integer.valueOf(0));
        Object before = GMIDlet.gameView.midlet.menuController;
        if (!GMIDlet.gameView.inGame) {
            toMainMenu();
            select(0);
            press(FIRE);
            waitFor("the loading bar", () -> GMIDlet.gameView.screen == 10
                    && GMIDlet.gameView.midlet.menuController != before, 20000);
        } else {
            onEventThread(() -> GMIDlet.gameView.midlet.startGame());
        }
        settle();
    }

    /** Waits until the game waits for a key: the human's bid or card, a full trick, or a screen. */
    static void settle() throws Exception {
        boolean[] idle = new boolean[1];
        long end = System.currentTimeMillis() + 20000;
        do {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the game did not come back to the human");
            }
            onEventThread(() -> {
                BelotGame g = game();
                idle[0] = g.phase == 0 ? g.turn == 0 : g.phase != 2 || g.turn == 0 || g.table.cardCount == 4;
            });
        } while (!idle[0]);
    }

    /** Presses FIRE until the game reaches the condition: passes, starts play, plays, goes on. */
    static void playUntil(String what, Condition c) throws Exception {
        for (int i = 0; !c.holds(); i++) {
            if (i > 5000) {
                throw new AssertionError("never reached " + what);
            }
            press(FIRE);
            settle();
        }
    }

    /** Moves the menu highlight to the item; the main and pause menus are screens 0 to 6. */
    static void select(int item) throws Exception {
        for (int i = 0; GMIDlet.gameView.screen != item; i++) {
            if (i == 7) {
                throw new AssertionError("no menu item " + item + " on screen " + GMIDlet.gameView.screen);
            }
            press(DOWN);
        }
    }

    /** Reaches the main menu; a game in progress is quit, and NO on the submit prompt saves it. */
    static void toMainMenu() throws Exception {
        if (GMIDlet.gameView.screen == 99) {
            press(FIRE);
        }
        if (GMIDlet.gameView.inGame) {
            press(SOFT_RIGHT);
        }
        if ((Boolean) field(GMIDlet.gameView, "gamePaused")) {
            select(5);
            press(FIRE);
            press(SOFT_LEFT);
        }
        if (GMIDlet.gameView.screen == 27) {
            press(SOFT_RIGHT);
        }
    }

    /** A hand of the given cards; the other slots hold played cards, as removeCard leaves them. */
    static Hand hand(int seat, int[] cards) {
        Hand h = new Hand(false, seat);
        for (int i = 0; i < cards.length; i++) {
            h.addCard(cards[i]);
        }
        for (int i = cards.length; i < 8; i++) {
            h.cards[i] = new Card2(99);
        }
        h.sortCards();
        return h;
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
