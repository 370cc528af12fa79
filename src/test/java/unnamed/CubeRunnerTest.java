/*
 * Drives the game's MIDlet end to end under the headless emulator. A single static setup starts it
 * and finds its view, and a per-test reset makes scene 0 active again. Each test feeds key and
 * pointer events, then reads private fields by reflection to check scenes, scores, lives and
 * timers. Every change runs through `on`, which queues a block on the display's serial queue and
 * waits for it, while sleeps let the game loop advance frames between steps. The view and
 * GameView.activeScene are static and shared across tests, so name order matters: job8 ends the
 * MIDlet and must sort last.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import cube.Main;

/**
 * Runs the real MIDlet in MicroEmulator's headless mode on the 240x320 device, one MIDlet for the
 * whole class (the scene index and screen size are static). Input and state changes go through
 * Display.callSerially, so they take turns with the emulator's painting.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CubeRunnerTest {

    /**
     * The game's canvas, read from the display once and shared by every test; it stays null if the
     * MIDlet shows nothing within the polling window.
     */
    private static GameView view;

    @BeforeClass
    public static void startMidlet() throws Exception {
        // The system class loader option lets the GameView class the test casts to and reads
        // statics from be the one the running MIDlet uses.
        Headless.main(new String[]{"--usesystemclassloader",
                "--device", "org/microemu/device/large/device.xml", "cube.Main"});
        // Polls up to 200 times at 50 ms, about 10 seconds, until the MIDlet has set its
        // displayable; the cast fails if the current displayable is not a GameView.
        for (int i = 0; i < 200 && view == null; i++) {
            Thread.sleep(50);
            view = (GameView) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
        }
    }

    /** Every test starts in the menu, the way each scene's close button returns to it. */
    @Before
    public void backToMenu() throws Exception {
        // Runs on the event thread so the restart and the scene switch cannot interleave with a
        // frame of whatever scene the previous test left active.
        on(() -> {
            view.scenes[0].start();
            GameView.activeScene = 0;
        });
    }

    @Test
    public void job1MenuPacesFramesMovesCursorAndCube() throws Exception {
        // Waits a little over two seconds so at least one full second of frames has been counted
        // before fps is read.
        Thread.sleep(2200);
        int fps = ((Long) get(view.scenes[0], "fps")).intValue();
        assertTrue("about 33 frames a second, got " + fps, fps >= 20 && fps <= 45);
        long lastSecond = ((Long) get(view.scenes[0], "lastFrameTime")).longValue();
        // A recent lastFrameTime shows the loop is still running, not merely that it ran once.
        assertTrue("frames stopped", System.currentTimeMillis() - lastSecond < 1500);

        Object[] buttons = (Object[]) get(view.scenes[0], "menuItems");
        key(-2);
        assertEquals(0x0000ff, get(buttons[0], "color"));
        key('8');
        assertEquals(0x0000ff, get(buttons[2], "color"));
        assertEquals(0xffffff, get(buttons[0], "color"));

        Sprite cube = (Sprite) get(view.scenes[0], "player");
        ObjectList shots = (ObjectList) get(view.scenes[0], "shots");
        // A tap near the bottom puts the cube's x at the tap and fires a shot.
        tap(120, 300);
        assertEquals(120, cube.x);
        assertFalse(shots.isEmpty());
        // Dragging to 239 is held at 230, leaving 10 px, half the 20 px cube, before the 240 px
        // edge.
        on(() -> view.pointerDragged(239, 300));
        assertEquals("a 20 px cube stays on screen", 230, cube.x);
        assertEquals(0, GameView.activeScene);
    }

    @Test
    public void job2NewGameTellsTheStoryThenStartsTheShooter() throws Exception {
        newGame();
        assertEquals(10, get(view.scenes[2], "lives"));
        assertEquals(0, get(view.scenes[2], "score"));
    }

    @Test
    public void job3ShotsHitBubblesAndBombsAndBonusesStartTheirEffect() throws Exception {
        newGame();
        final BaseScreen shooter = view.scenes[2];
        final ObjectList bubbles = (ObjectList) get(shooter, "bubbles");
        final ObjectList shots = (ObjectList) get(shooter, "shots");
        final ObjectList bombs = (ObjectList) get(shooter, "bombs");
        final ObjectList bonuses = (ObjectList) get(shooter, "bonuses");
        final Sprite player = (Sprite) get(shooter, "player");
        final int[] timers = (int[]) get(shooter, "effectTimers");
        // Health 2 means the first hit leaves 1 and only the second removes the bubble.
        final Sprite bubble = new Sprite(60, 150, 0);

        int x = player.x;
        key(-3);
        assertTrue("moves left", player.x < x);
        key(-5);
        assertFalse("fires", shots.isEmpty());

        on(() -> {
            // Emptying the lists first leaves only the test's own objects to collide.
            bubbles.reset();
            shots.reset();
            bubble.health = 2;
            bubbles.addItem(bubble);
            shots.addItem(new Paddle(60, 160, 5));
        });
        // Waits for the shot to be used up, so the health and score checks see the frame that
        // handled the hit.
        waitFor(shots, 0);
        assertEquals("a hit takes one health", 1, bubble.health);
        assertEquals(0, get(shooter, "score"));
        // The second shot kills the bubble for 1 point and the shot at (180, 155) hits the bomb at
        // (180, 150) for 5, giving the asserted 6.
        on(() -> {
            shots.addItem(new Paddle(60, 160, 5));
            bombs.reset();
            bombs.addItem(new Bomb(180, 150, 0, 0));
            shots.addItem(new Paddle(180, 155, 5));
        });
        waitFor(shots, 0);
        assertFalse("a kill removes the bubble", bubbles.contains(bubble));
        assertEquals("1 for the kill, 5 for the bomb", 6, get(shooter, "score"));

        // Each bonus is dropped on the player so it is collected at once, and the timer checked is
        // the one indexed by the bonus kind; kind 3 is not tried.
        int[] kinds = {0, 1, 2, 4};
        for (int i = 0; i < kinds.length; i++) {
            final int kind = kinds[i];
            on(() -> bonuses.addItem(new Planet(player.x, player.y, 0, kind)));
            waitFor(bonuses, 0);
            assertTrue("bonus kind " + kind + " starts its own timer", timers[kind] > 0);
        }
        assertEquals("more shots", 60, get(shooter, "shotLimit"));
        on(() -> {
            // 30 shots against a limit of 60 is half; the pixel at x 1, two font heights plus 2
            // down, is where the test expects the ammo display to show green.
            for (int i = 0; i < 30; i++) {
                shots.addItem(new Paddle(0, 300, 0));
            }
        });
        int[] pixel = new int[1];
        // The alpha byte is masked off so only the colour is compared.
        paint().getRGB(pixel, 0, 1, 1, Main.font.getHeight() * 2 + 2, 1, 1);
        assertEquals("half the ammo left is green", 0x00ff00, pixel[0] & 0xffffff);

        final int[] lives = new int[1];
        on(() -> {
            shots.reset();
            bombs.reset();
            bubbles.reset();
            lives[0] = ((Integer) get(shooter, "lives")).intValue();
            bubbles.addItem(new Sprite(player.x, player.y, 0));
        });
        // 100 ms is about three frames at 33 frames a second, enough for the touch to register.
        Thread.sleep(100);
        assertEquals("touching a bubble costs a life", lives[0] - 1, get(shooter, "lives"));
    }

    @Test
    public void job4ShooterCommandsCostPointsAndBurstFillsTheWidth() throws Exception {
        newGame();
        final BaseScreen shooter = view.scenes[2];
        final ObjectList shots = (ObjectList) get(shooter, "shots");
        final ObjectList bubbles = (ObjectList) get(shooter, "bubbles");
        // Holds the shot count and the last shot's x, captured inside the event block before the
        // game loop can move or remove the shots.
        final int[] fired = new int[2];

        set(shooter, "score", 4);
        // With only 4 points, the asserted score shows neither the -6 command nor the '1' command
        // ran.
        key(-6);
        key('1');
        assertEquals("too few points: nothing happens", 4, get(shooter, "score"));

        // Score 12 drops to 7, so the burst costs 5 points.
        on(() -> {
            set(shooter, "score", 12);
            shots.reset();
            view.keyPressed(-6);
            fired[0] = shots.size();
            fired[1] = shots.itemAt(shots.size() - 1).x;
        });
        assertEquals("a burst fills every free slot", 20, fired[0]);
        assertEquals("across the whole width", 240, fired[1]);
        assertEquals(7, get(shooter, "score"));

        // '1' spends 10 points and pays 1 per exploded bubble, so the score equals 4 minus the
        // bubbles left; for example, 3 exploded leaves 1 bubble and a score of 3.
        on(() -> {
            set(shooter, "score", 10);
            bubbles.reset();
            for (int i = 0; i < 4; i++) {
                bubbles.addItem(new Sprite(30 + 40 * i, 60, 0));
            }
            view.keyPressed('1');
            fired[0] = bubbles.size();
            fired[1] = ((Integer) get(shooter, "score")).intValue();
        });
        assertTrue("some bubbles explode", fired[0] < 4);
        assertEquals("10 points spent, 1 a bubble", 4 - fired[0], fired[1]);

        key('0');
        assertEquals(Boolean.TRUE, get(shooter, "paused"));
        tap(35, 45);
        assertEquals("the touch P button resumes", Boolean.FALSE, get(shooter, "paused"));
        key('3');
        assertEquals(Boolean.TRUE, get(shooter, "autoFire"));
        key('9');
        assertEquals(Boolean.TRUE, get(shooter, "showStats"));
        key(-7);
        assertEquals(0, GameView.activeScene);
    }

    @Test
    public void job5LastLifeEndsInTheScoreBoxAndANewGameStartsAfresh() throws Exception {
        newGame();
        final BaseScreen shooter = view.scenes[2];
        final Sprite player = (Sprite) get(shooter, "player");
        final ObjectList bubbles = (ObjectList) get(shooter, "bubbles");
        // One life plus a bubble on the player forces the final loss, and the game then moves to
        // scene 4.
        on(() -> {
            set(shooter, "lives", 1);
            set(shooter, "score", 7);
            bubbles.addItem(new Sprite(player.x, player.y, 0));
        });
        waitForScene(4, 10000);
        assertEquals("the score goes on to the ending", 7, view.lastScore);
        assertEquals(player.x, view.lastPlayerX);
        // '2' sets gameOver in scene 4 without leaving it; only -5 returns to the menu.
        key('2');
        assertEquals(Boolean.TRUE, get(view.scenes[4], "gameOver"));
        assertEquals(4, GameView.activeScene);
        key(-5);
        assertEquals("Выход returns to the menu", 0, GameView.activeScene);

        // A second new game checks that the story ship and the shooter's lives and score start
        // afresh rather than keeping the first run's values.
        choose(1);
        Sprite ship = (Sprite) get(view.scenes[1], "ship");
        assertEquals("the ship is back in place", view.scenes[1].height - 60, ship.y);
        key(-5);
        waitForScene(2, 5000);
        assertEquals(10, get(shooter, "lives"));
        assertEquals(0, get(shooter, "score"));
    }

    @Test
    public void job6HelpScrollsToItsLastLineAndCloses() throws Exception {
        choose(2);
        assertEquals(5, GameView.activeScene);
        // After four scroll presses the last line's bottom is 20 plus the offset plus 18 per
        // earlier line plus one font height; for example, 20 lines, offset -200 and a 16 px font
        // give 20 - 200 + 342 + 16 = 178, which must fit the screen height.
        for (int i = 0; i < 4; i++) {
            key(-4);
        }
        int offset = ((Integer) get(view.scenes[5], "scrollOffset")).intValue();
        int lines = ((String[]) get(view.scenes[5], "lines")).length;
        int lastLineBottom = 20 + offset + (lines - 1) * 18 + Main.font.getHeight();
        assertTrue("last line at " + lastLineBottom, lastLineBottom <= GameView.screenHeight);
        key(-1);
        assertTrue("a line up", ((Integer) get(view.scenes[5], "scrollOffset")).intValue() > offset);
        key(-7);
        assertEquals(0, GameView.activeScene);
    }

    @Test
    public void job7ScreensaverOpensEachTimeItIsChosen() throws Exception {
        // Opening the screensaver twice checks that it reopens after being closed; the 200 ms
        // pause lets frames run in case it would close itself.
        for (int i = 0; i < 2; i++) {
            choose(3);
            Thread.sleep(200);
            assertEquals("opening " + (i + 1) + " stays open", 6, GameView.activeScene);
            key(-5);
            assertEquals(0, GameView.activeScene);
        }
        // The screensaver also opens from a tap at (45, 155) on the menu and closes from a tap at
        // (25, 15).
        tap(45, 155);
        assertEquals(6, GameView.activeScene);
        tap(25, 15);
        assertEquals(0, GameView.activeScene);
    }

    @Test
    public void job8ExitDestroysTheMidlet() throws Exception {
        // The 500 ms pause gives the emulator time to destroy the MIDlet before the check.
        choose(4);
        Thread.sleep(500);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Main);
    }

    /** Moves the menu cursor down to the given button (1 to 4) and selects it. */
    private static void choose(int button) throws Exception {
        // Button n is reached with n presses, because after restarting scene 0 the first press
        // highlights button 1.
        for (int i = 0; i < button; i++) {
            key(-2);
        }
        key(-5);
    }

    /** Clicks Новая игра and skips the story. */
    private static void newGame() throws Exception {
        choose(1);
        assertEquals(1, GameView.activeScene);
        // The second select skips the story; the shooter then takes up to 5 seconds to appear.
        key(-5);
        waitForScene(2, 5000);
    }

    private static void on(Runnable r) throws Exception {
        // An error thrown on the event thread would never reach JUnit, so it is stored here and
        // rethrown on the test thread as an AssertionError.
        final Throwable[] failure = new Throwable[1];
        final CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(() -> {
            try {
                r.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
            // The latch is counted down after the catch, so a failing block still releases the
            // test at once.
            done.countDown();
        });
        assertTrue("the event thread runs it", done.await(5, TimeUnit.SECONDS));
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }

    /** A key held for about three frames. */
    private static void key(final int code) throws Exception {
        on(() -> view.keyPressed(code));
        // A 100 ms press spans about three frames, and the 60 ms after release lets the scene
        // react before the next step.
        Thread.sleep(100);
        on(() -> view.keyReleased(code));
        Thread.sleep(60);
    }

    private static void tap(final int x, final int y) throws Exception {
        on(() -> view.pointerPressed(x, y));
        Thread.sleep(60);
        on(() -> view.pointerReleased(x, y));
        Thread.sleep(60);
    }

    /** Paints one frame into an image of the screen's size. */
    private static Image paint() throws Exception {
        // Painting through `on` keeps this frame from overlapping the emulator's own painting.
        final Image image = Image.createImage(GameView.screenWidth, GameView.screenHeight);
        on(() -> view.paint(image.getGraphics()));
        return image;
    }

    private static void waitFor(ObjectList list, int size) throws Exception {
        // Polls up to 100 times at 30 ms, about 3 seconds, then sleeps 60 ms more; it never fails
        // by itself, so a timeout shows up in the caller's next assertion.
        for (int i = 0; i < 100 && list.size() != size; i++) {
            Thread.sleep(30);
        }
        Thread.sleep(60);
    }

    private static void waitForScene(int scene, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (GameView.activeScene != scene && System.currentTimeMillis() < end) {
            Thread.sleep(30);
        }
        // Asserting after the loop turns a timeout into a failure that names the expected scene.
        assertEquals(scene, GameView.activeScene);
    }

    private static Object get(Object o, String name) {
        try {
            // getDeclaredField finds only fields declared on the object's own class, not inherited
            // ones; errors are rethrown unchecked so calls inside Runnable lambdas need no throws
            // clause.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void set(Object o, String name, int value) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            // setInt writes only int fields, such as score and lives.
            f.setInt(o, value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
