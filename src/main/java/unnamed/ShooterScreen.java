/*
 * Runs one frame of a falling-target shooter on each paint call. It applies held input, spawns
 * bubbles, bombs and rockets at random, moves and draws the seven object lists, resolves
 * collisions, runs the bonus effect timers and then draws the HUD, the stats panel, the pause box
 * and the touch buttons. Key and pointer handlers mostly set flags, which updateInput turns into
 * shots and movement at the top of the next paint; update clears the held flags. start resets the
 * lists, counters and timers. Losing the last life hands the score and player x to the view and
 * starts scene 3.
 */
package unnamed;

import cube.Main;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class ShooterScreen extends BaseScreen {

    /**
     * Falling target sprites with health; shots and the force line destroy them, and touching the
     * player costs a life.
     */
    private ObjectList bubbles = new ObjectList();

    /**
     * Paddle shots in flight; their count is checked against shotLimit before each new shot.
     */
    private ObjectList shots = new ObjectList();

    /**
     * Background streaks topped up to screenWidth/3 items, plus trail bits that bubbles shed;
     * culled below the screen.
     */
    private ObjectList debris = new ObjectList();
    /**
     * Rockets that are only moved, drawn and culled; no collision check reads this list.
     */
    private ObjectList drops = new ObjectList();

    /**
     * Explosion particles, removed once their lifetime drops below zero.
     */
    private ObjectList particles = new ObjectList();

    /**
     * Planet pickups whose colorIndex selects the effect timer they feed.
     */
    private ObjectList bonuses = new ObjectList();
    private ObjectList bombs = new ObjectList();

    /**
     * Upper bound for particle speed and the size passed to new bubbles; it grows by one every 25
     * spawns, capped at screenWidth/60 (240 px wide gives a cap of 4), and start sets it back to
     * 2.
     */
    private int scale = GameView.screenWidth / 200;

    /**
     * Shot limit without a bonus; effect timer 2 triples it into shotLimit.
     */
    private int baseLimit = 20;
    private long lastFpsTime = 0L;
    /**
     * Frames counted since the last one-second rollover, copied into fps at each rollover.
     */
    private int frameCount;
    private int fps;
    /**
     * Recomputed every frame from effectTimers[2], so assigning it elsewhere lasts one frame at
     * most.
     */
    private int shotLimit = 20;

    private int spawnCount = 0;
    private int score = 0;
    /**
     * start sets this to 10, and the life bar draws 20 px per life inside a 200 px outline.
     */
    private int lives = 5;

    /**
     * Last pointer position; keyReleased and start set it to -1 after use.
     */
    private int touchX;
    private int touchY;

    /**
     * Fixed seed, so spawns repeat the same sequence from construction; start does not reseed.
     */
    private Random random = new Random(100);

    private Sprite player = new Sprite(GameView.screenWidth / 2, GameView.screenHeight - 20, 0);
    /**
     * Indexed by Planet colorIndex, which is nextInt(7), so 0..6; only timers 0, 1, 2 and 4 change
     * the game here, the rest only accumulate.
     */
    private int effectTimers[] = new int[10];

    private boolean paused = false;
    private boolean showStats = false;

    /**
     * Set by the first pointer press; from then on the buttons are drawn and the stats panel moves
     * down below them.
     */
    private boolean touched = false;

    private boolean moveLeft = false;
    private boolean moveRight = false;
    private boolean firing = false;
    private boolean autoFire = false;
    private long lastAutoShot = 0L;
    /**
     * First pixel row below the three-line HUD band, where the button row sits.
     */
    private int hudY = Main.font.getHeight() * 3 + 1;

    /**
     * Six buttons 30 px apart, the first 90 px left of the centre.
     */
    private int buttonX = GameView.screenWidth / 2 - 90;

    /**
     * keyReleased relies on this order: pause, auto-fire, burst, explode, back to scene 0, stats.
     */
    private Button[] buttons = new Button[] {
        new Button("P", buttonX, hudY),
        new Button("C", buttonX + 30, hudY),
        new Button("A", buttonX + 60, hudY),
        new Button("D", buttonX + 90, hudY),
        new Button("Q", buttonX + 120, hudY),
        new Button("S", buttonX + 150, hudY)
    };

    /**
     * Passes the fixed id 2 to BaseScreen; the screenId argument is not used.
     */
    public ShooterScreen(GameView game, int screenId) {
        super(game, 2);
    }

    public void paint(Graphics gc) {
        updateInput();
        gc.setFont(Main.font);
        // After more than 1000 ms the frames counted so far become fps; 30 paints in that second
        // show 30.
        if (System.currentTimeMillis() - lastFpsTime > 1000L) {
            fps = frameCount;
            frameCount = 0;
            lastFpsTime = System.currentTimeMillis();
        }
        frameCount++;

        gc.setColor(0x0);
        gc.fillRect(0, 0, GameView.screenWidth, GameView.screenHeight);

        // Refills debris to screenWidth/3 items (80 at 240 px), placing new streaks up to one
        // screen above the top so they enter gradually.
        for (int i = debris.size(); i < GameView.screenWidth / 3; i++) {
            debris.addItem(new Bullet(random.nextInt(GameView.screenWidth), -GameView.screenHeight + random.nextInt(GameView.screenHeight), 6));
        }

        if (!paused) {
            // One frame in ten spawns a bubble, and one in ten of those gets health 20.
            if (random.nextInt(10) == 0) {
                bubbles.addItem(new Sprite(random.nextInt(GameView.screenWidth), -10, scale));
                if (random.nextInt(10) == 0)
                    bubbles.itemAt(bubbles.size() - 1).resetHealth(20);
                spawnCount++;
                if (spawnCount % 25 == 0) {
                    scale++;
                    scale = Math.min(scale, GameView.screenWidth / 60);
                }
            }

            // a random bubble in the upper half drops a bomb towards the player
            if (random.nextInt(50) == 0 && bubbles.size() > 0) {
                int j = random.nextInt(bubbles.size());
                int edx = bubbles.itemAt(j).x;
                int edy;
                if ((edy = bubbles.itemAt(j).y) < GameView.screenHeight / 2 - 50) {
                    double f = Math.sqrt((player.x - edx) * (player.x - edx) + (player.y - edy) * (player.y - edy));
                    // Takes the cosine of the horizontal ratio itself, not of an angle; the result
                    // is what Bomb receives as direction.
                    double b = Math.cos((player.x - edx) / f);
                    // The bomb's speed is twice the bubble's own speed.
                    bombs.addItem(new Bomb(edx, edy, (bubbles.itemAt(j).speed) << 1, b));
                }
            }

            // One frame in a hundred drops a Rocket.
            if (random.nextInt(100) == 0)
                drops.addItem(new Rocket(random, random.nextInt(GameView.screenWidth), -10, scale));

        }

        // Each object list is drawn even when paused but moved and culled only when not; the j--
        // after removal revisits the index that the next item shifts into.
        for (int j = 0; j < debris.size(); j++) {
            debris.itemAt(j).draw(gc, 0xffffff);
            if (!paused) {
                debris.itemAt(j).move();
                if (debris.itemAt(j).y > GameView.screenHeight + 1) {
                    debris.removeItem(j--);
                }
            }
        }

        for (int j = 0; j < particles.size(); j++) {
            particles.itemAt(j).draw(gc, 0xffffff);
            if (!paused) {
                particles.itemAt(j).move();
                // Lifetime 100 means a particle is removed on its 101st moving frame.
                particles.itemAt(j).lifetime--;
                if (particles.itemAt(j).lifetime < 0) {
                    particles.removeItem(j--);
                }
            }
        }

        for (int j = 0; j < bombs.size(); j++) {
            bombs.itemAt(j).draw(gc, 0xffc800);
            if (!paused) {
                bombs.itemAt(j).move();
                bombs.itemAt(j).lifetime--;
                if (bombs.itemAt(j).lifetime < 0) {
                    bombs.removeItem(j--);
                }
            }
        }

        for (int j = 0; j < bubbles.size(); j++) {
            bubbles.itemAt(j).draw(gc, 0xc0c0c0);
            bubbles.itemAt(j).drawHealthBar(gc);
            if (!paused) {
                bubbles.itemAt(j).move();
                // Each bubble sheds a trail bit one frame in ten, at a random x across its width,
                // 10 px above it and at half its speed.
                if (random.nextInt(10) == 0)
                    debris.addItem(new Bullet(bubbles.itemAt(j).x - bubbles.itemAt(j).width / 2 + random.nextInt(bubbles.itemAt(j).width), bubbles.itemAt(j).y - 10, (bubbles.itemAt(j).speed / 2)));
                if (bubbles.itemAt(j).y > GameView.screenHeight + 10) {
                    bubbles.removeItem(j--);
                }
            }
        }

        for (int j = 0; j < bonuses.size(); j++) {
            bonuses.itemAt(j).draw(gc, 0xc0c0c0);
            if (!paused) {
                bonuses.itemAt(j).move();
                if (bonuses.itemAt(j).y > GameView.screenHeight + 10) {
                    bonuses.removeItem(j--);
                }
            }
        }

        for (int j = 0; j < drops.size(); j++) {
            drops.itemAt(j).draw(gc, 0xc0c0c0);
            if (!paused) {
                drops.itemAt(j).move();
                if (drops.itemAt(j).y > GameView.screenHeight + 10) {
                    drops.removeItem(j--);
                }
            }
        }

        for (int j = 0; j < shots.size(); j++) {
            shots.itemAt(j).draw(gc, 0xffff00);
            if (!paused) {
                // Every shot gets onKey(-1) each unpaused frame and is dropped once above y = -10.
                shots.itemAt(j).onKey(-1);
                if (shots.itemAt(j).y < -10) {
                    shots.removeItem(j--);
                }
            }
        }

        // A hit removes the shot and takes one health; the i < shots.size() test stops the inner
        // loop once that removal leaves i past the end.
        for (int i = 0; i < shots.size(); i++) {
            for (int j = 0; j < bubbles.size() && i < shots.size(); j++)
                if (bubbles.itemAt(j).collidesWith(shots.itemAt(i))) {
                    shots.removeItem(i);
                    bubbles.itemAt(j).health--;
                    if (bubbles.itemAt(j).health <= 0) {
                        // The angle step is picked once in [0, π/2) and reused for all 300
                        // particles, so the burst fans along a regular spiral.
                        float step = (float)(random.nextFloat() * Math.PI / 2);
                        float angle = 0.0f;

                        for (int k = 0; k < 300; ++k) {
                            particles.addItem(new AngledParticle(bubbles.itemAt(j).x, bubbles.itemAt(j).y, random.nextInt(scale) + 1, angle));
                            angle += step;
                        }
                        // One kill in five leaves a Planet of random kind 0..6.
                        if (random.nextInt(5) == 0)
                            bonuses.addItem(new Planet(bubbles.itemAt(j).x, bubbles.itemAt(j).y, 5, random.nextInt(7)));
                        score++;
                        bubbles.removeItem(j);
                    }

                }
        }

        for (int i = 0; i < shots.size(); i++) {
            for (int j = 0; j < bombs.size() && i < shots.size(); j++)
                if (distance(shots.itemAt(i).x, shots.itemAt(i).y, bombs.itemAt(j).x, bombs.itemAt(j).y) < 8) {
                    shots.removeItem(i);
                    float step = (float)(random.nextFloat() * Math.PI / 2);
                    float angle = 0.0f;

                    for (int k = 0; k < 300; ++k) {
                        particles.addItem(new AngledParticle(bombs.itemAt(j).x, bombs.itemAt(j).y, random.nextInt(scale) + 1, angle));
                        angle += step;
                    }
                    bombs.removeItem(j);
                    score += 5;
                }
        }

        for (int j = 0; j < bubbles.size(); j++)
            if (bubbles.itemAt(j).collidesWith(player)) {
                lives--;
                // For the player's own burst the step is redrawn after every particle, so the 200
                // particles scatter irregularly, at speeds up to twice scale.
                float step = (float)(random.nextFloat() * Math.PI / 2);
                float angle = 0.0f;
                for (int k = 0; k < 200; ++k) {
                    particles.addItem(new AngledParticle(player.x, player.y, random.nextInt(scale << 1) + 1, angle));
                    angle += step;
                    step = (float)(random.nextFloat() * Math.PI / 2);
                }

                bubbles.removeItem(j);
                // On losing the last life the score and player position go to the view and scene 3
                // opens; lists are cleared so a restart starts empty.
                if (lives <= 0) {
                    shots.reset();
                    game.lastScore = score;
                    GameView.activeScene = game.scenes[3].screenId;
                    game.lastPlayerX = player.x;
                    game.scenes[3].start();
                    debris.reset();
                    bubbles.reset();
                    bonuses.reset();
                    drops.reset();
                }
            }

        // A bomb that reaches the player costs a life, with the same burst and game-over handover
        // as a bubble collision.
        for (int j = 0; j < bombs.size(); j++)
            if (player.collidesWith(bombs.itemAt(j))) {
                lives--;
                float step = (float)(random.nextFloat() * Math.PI / 2);
                float angle = 0.0f;
                for (int k = 0; k < 200; ++k) {
                    particles.addItem(new AngledParticle(player.x, player.y, random.nextInt(scale << 1)+1, angle));
                    angle += step;
                    step = (float)(random.nextFloat() * Math.PI / 2);
                }
                bombs.removeItem(j);
                if (lives <= 0) {
                    shots.reset();
                    game.lastScore = score;
                    GameView.activeScene = game.scenes[3].screenId;
                    game.lastPlayerX = player.x;
                    game.scenes[3].start();
                    debris.reset();
                    bubbles.reset();
                    bonuses.reset();
                    drops.reset();
                }
            }

        for (int j = 0; j < bonuses.size(); j++)
            if (bonuses.itemAt(j).collidesWith(player)) {
                // A bonus adds to the timer of its own kind, scaled by that kind's weight.
                int kind = ((Planet) bonuses.itemAt(j)).colorIndex;
                // For example, a kind whose widths entry is 3 adds 600 frames to that timer, and
                // repeated pickups stack.
                effectTimers[kind] += 200 * Planet.widths[kind];
                bonuses.removeItem(j);
            }
        player.draw(gc, 0xff0000);

        // While timer 0 runs, every bubble gets pause() each frame; once it is out, every bubble
        // gets resume() each frame.
        if (effectTimers[0] > 0) {
            effectTimers[0]--;
            for (int j = 0; j < bubbles.size(); j++)
                bubbles.itemAt(j).pause();
        } else {
            effectTimers[0] = 0;
            for (int j = 0; j < bubbles.size(); j++)
                bubbles.itemAt(j).resume();
        }

        // Timer 1 switches every shot between activate() and pause(), applied again on each frame.
        if (effectTimers[1] > 0) {
            effectTimers[1]--;
            for (int j = 0; j < shots.size(); j++)
                shots.itemAt(j).activate();
        } else {
            effectTimers[1] = 0;
            for (int j = 0; j < shots.size(); j++)
                shots.itemAt(j).pause();
        }

        if (effectTimers[2] > 0) {
            effectTimers[2]--;
            // With the default base limit of 20, this raises the limit to 60 while the timer runs.
            shotLimit = baseLimit * 3;
        } else {
            effectTimers[2] = 0;
            shotLimit = baseLimit;
        }

        if (effectTimers[4] > 0) {
            effectTimers[4]--;
            gc.setColor(0xff00ff);

            gc.drawLine(0, GameView.screenHeight - 80, GameView.screenWidth, GameView.screenHeight - 80);

            for (int j = 0; j < bubbles.size(); j++)
                if (bubbles.itemAt(j).y > GameView.screenHeight - 90) {
                    float step = (float)(random.nextFloat() * Math.PI / 2);
                    float angle = 0.0f;
                    for (int k = 0; k < 300; ++k) {
                        particles.addItem(new AngledParticle(bubbles.itemAt(j).x, bubbles.itemAt(j).y, random.nextInt(scale) + 1, angle));
                        angle += step;
                    }
                    score++;
                    bubbles.removeItem(j);
                }
            for (int j = 0; j < bombs.size(); j++)
                if (bombs.itemAt(j).y > GameView.screenHeight - 80)
                    bombs.removeItem(j);
        }
        else {
            effectTimers[4] = 0;
        }

        int lineHeight = Main.font.getHeight();
        gc.setColor(0);
        // Blanks the three-line HUD band so objects passing under it do not show through the text.
        gc.fillRect(0, 0, width, lineHeight * 3);
        gc.setColor(0xffffff);
        gc.drawLine(0, lineHeight * 3, width, lineHeight * 3);
        gc.drawString("Результат: " + score, 0, 0, Graphics.LEFT | Graphics.TOP);
        gc.drawString("Патронов: " +
                        (shotLimit - shots.size()),
                0, lineHeight, Graphics.LEFT | Graphics.TOP);

        // The remaining-shots colour uses integer thresholds: with a limit of 20, 4 left is red
        // (below 5), 6 magenta (below 6 fails, so see next), 7 yellow (below 10) and 10 or more
        // green.
        if (shotLimit - shots.size() < shotLimit / 4)
            gc.setColor(0xff0000);
        else if (shotLimit - shots.size() < shotLimit / 3)
            gc.setColor(0xff00ff);
        else if (shotLimit - shots.size() < shotLimit / 2)
            gc.setColor(0xffff00);
        else if (shotLimit - shots.size() <= shotLimit)
            gc.setColor(0x00ff00);

        // 5 px per remaining shot, inside an outline of shotLimit × 5 px (100 px for 20 shots).
        gc.fillRect(0, lineHeight * 2 + 1, (shotLimit - shots.size()) * 5, 5);

        // Below 2 lives red, 2 magenta, 3–4 yellow, 5–10 green.
        if (lives < 2)
            gc.setColor(0xff0000);
        else if (lives < 3)
            gc.setColor(0xff00ff);
        else if (lives < 5)
            gc.setColor(0xffff00);
        else if (lives <= 10)
            gc.setColor(0x00ff00);

        gc.fillRect(width / 2, lineHeight * 2 + 1, lives * 20, 5);
        
        gc.setColor(0xffffff);
        gc.drawRect(0, lineHeight * 2 + 1, shotLimit * 5, 5);
        gc.drawRect(width / 2, lineHeight * 2 + 1, 200, 5);

        gc.drawString("Оболочка:", width / 2, lineHeight, Graphics.LEFT | Graphics.TOP);

        if (showStats) {
            int sy = 0;
            if (touched) {
                // Once touched, the panel moves down by 10 px plus one line, past the button row.
                sy = 10 + Main.font.getHeight();
            }
            gc.drawString("Бонусы: ", 0, sy + lineHeight * 3, Graphics.LEFT | Graphics.TOP);
            gc.drawString("Замедление: " + effectTimers[0], 0, sy + lineHeight * 4, Graphics.LEFT | Graphics.TOP);
            gc.drawString("Быстрые пули: " + effectTimers[1], 0, sy + lineHeight * 5, Graphics.LEFT | Graphics.TOP);
            gc.drawString("Больше пуль: " + effectTimers[2], 0, sy + lineHeight * 6, Graphics.LEFT | Graphics.TOP);
            gc.drawString("Силовое поле: " + effectTimers[4], 0, sy + lineHeight * 7, Graphics.LEFT | Graphics.TOP);

            gc.drawString("FPS : " + fps, width / 2, sy + lineHeight * 3, Graphics.LEFT | Graphics.TOP);
            gc.drawString("Частиц : " + (debris.size() + particles.size()), width / 2, sy + lineHeight * 4, Graphics.LEFT | Graphics.TOP);
            gc.drawString("Сущн. : " + (drops.size() + bubbles.size() + shots.size()), width / 2, sy + lineHeight * 5, Graphics.LEFT | Graphics.TOP);
            gc.drawString("Автостр. " + (autoFire ? "вкл." : "выкл."), width / 2, sy + lineHeight * 6, Graphics.LEFT | Graphics.TOP);
        }

        if (paused) {
            gc.setColor(0x0);
            gc.fillRect(width / 2 - 40, height / 2 - 20, 80, 40);
            gc.setColor(0xffffff);
            gc.drawRect(width / 2 - 40, height / 2 - 20, 80, 40);
            gc.drawString("Пауза", width / 2 - 17, height / 2 - 10, Graphics.LEFT | Graphics.TOP);
        }

        // Hover is taken from the last touch position, which is -1 after a release.
        if (touched)
        {
            for (int i = 0; i < buttons.length; ++i)
            {
                buttons[i].updateHover(touchX, touchY);
                buttons[i].paint(gc);
            }
        }
    }

    public void keyPressed(int keyCode) {
        // Negative codes and keypad digits share actions where both are listed; '3' uses break,
        // which ends the switch just as return does.
        switch (keyCode) {
        case -7:
            game.scenes[0].start();
            GameView.activeScene = game.scenes[0].screenId;
            return;

        case -6:
            fireBurst();
            return;

        case -5:
        case '5':
            firing = true;
            return;

        case -4:
        case '6':
            moveRight = true;
            return;
            
        case -3:
        case '4':
            moveLeft = true;
            return;

        case '0':
            paused = !paused;
            return;

        case '1':
            explodeBubbles();
            return;

        case '3':
            autoFire = !autoFire;
            break;

        case '9':
            showStats = !showStats;
            return;
        }
    }

    /**
     * Clears the held fire and move flags, which otherwise stay set until a key release or this
     * call.
     */
    public void update() {
        moveRight = false;
        moveLeft = false;
        firing = false;
    }

    private void updateInput() {

        // While firing is held, one shot is added per paint until the limit is reached.
        if (firing && shots.size() < shotLimit && !paused)
            shots.addElement(new Paddle(player.x, player.y - 5, 5));

        // Auto-fire adds at most one shot per 100 ms, independent of the frame rate.
        if (System.currentTimeMillis() - lastAutoShot > 100L && autoFire && shots.size() < shotLimit && !paused) {
            shots.addElement(new Paddle(player.x, player.y - 5, 5));
            lastAutoShot = System.currentTimeMillis();
        }
        if (moveLeft)
            player.x -= 5;

        if (moveRight)
            player.x += 5;

        // Keeps the player centre within one sprite width of each edge, e.g. [10, 230] for width
        // 10 on a 240 px screen.
        player.x = Math.min(player.x, GameView.screenWidth - player.width);
        player.x = Math.max(player.x, player.width);
    }

    /**
     * Costs 5 points and fills every free shot slot at once, spreading faster shots (speed 7)
     * evenly across the screen.
     */
    private void fireBurst()
    {
        if (score < 5)
            return;
        // no free shot slots to spread across the screen
        if (shotLimit - shots.size() == 0)
            return;
        score -= 5;
        int w;
        int free = shotLimit - shots.size();
        // The zero check above keeps this division defined; for example, 240 px with 15 free slots
        // gives shots at x = 16, 32, … 240.
        int x = w = GameView.screenWidth / free;
        for (int i = 0; i < free; i++) {
            shots.addElement(new Paddle(x, player.y, 7));
            x += w;
        }
    }

    /**
     * Costs 10 points; each bubble the loop reaches bursts into 200 particles (step in [0, π)),
     * scores one point and has a one-in-ten chance of dropping a Planet.
     */
    private void explodeBubbles()
    {
        if (score < 10)
            return;
        score -= 10;

        for (int j = 0; j < bubbles.size(); j++) {
            float step = (float)((random.nextFloat() * Math.PI));
            float angle = 0f;
            for (int k = 0; k < 200; ++k) {
                particles.addElement(new AngledParticle(bubbles.itemAt(j).x, bubbles.itemAt(j).y, random.nextInt(scale) + 1, angle));
                angle += step;
            }
            if (random.nextInt(10) == 5)
                bonuses.addElement(new Planet(bubbles.itemAt(j).x, bubbles.itemAt(j).y, 7, random.nextInt(7)));

            bubbles.removeElementAt(j);
            score += 1;
        }
    }

    /**
     * Euclidean distance between two points.
     */
    private static double distance(double x1, double y1, double x2, double y2) {
        return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * Dragging moves the player to the finger's x, clamped to the screen, unless paused; the touch
     * position is recorded either way.
     */
    public void pointerDragged(int x, int y) {
        touchX = x;
        touchY = y;
        if (!paused) {
            player.x = x;
            player.x = Math.min(player.x, GameView.screenWidth - player.width);
            player.x = Math.max(player.x, player.width);
        }
    }

    /**
     * Any release ends firing, then acts on whichever button holds the last touch position, and
     * finally clears that position to -1.
     */
    public void keyReleased(int keyCode) {
        firing = false;
        if (buttons[0].contains(touchX, touchY))
            paused = !paused;
        if (buttons[1].contains(touchX, touchY))
            autoFire = !autoFire;
        if (buttons[2].contains(touchX, touchY))
            fireBurst();
        if (buttons[3].contains(touchX, touchY))
            explodeBubbles();
        if (buttons[4].contains(touchX, touchY))
        {
            game.scenes[0].start();
            GameView.activeScene = game.scenes[0].screenId;
        }
        if (buttons[5].contains(touchX, touchY)) {
            showStats = !showStats;
        }
        touchY = -1;
        touchX = -1;
    }

    /**
     * A press fires one shot at once when unpaused and there is room, and sets firing so later
     * paints keep firing; it moves the player even when paused, clamping against width.
     */
    public void pointerPressed(int pointerX, int pointerY) {
        touched = true;
        touchX = pointerX;
        touchY = pointerY;
        if (!paused) {
            firing = true;
            if (shots.size() < shotLimit) {
                shots.addElement(new Paddle(player.x, player.y - 5, 5));
            }
        }
        player.x = pointerX;
        player.x = Math.min(player.x, width - player.width);
        player.x = Math.max(player.x, player.width);
    }

    /**
     * Resets the session: clears the flags and six lists, centres the player, and restores scale
     * 2, score 0, lives 10, the shot limits and every effect timer.
     */
    public void start() {
        touchY = -1;
        touchX = -1;
        showStats = false;
        touched = false;
        autoFire = false;
        firing = false;
        moveRight = false;
        moveLeft = false;
        debris.removeAllElements();
        bubbles.removeAllElements();
        bonuses.removeAllElements();
        drops.removeAllElements();
        bombs.removeAllElements();
        particles.removeAllElements();
        player.x = width / 2;
        scale = 2;
        score = 0;
        paused = false;
        baseLimit = 20;
        lastFpsTime = 0L;
        shotLimit = 20;
        lives = 10;
        for (int i = 0; i < effectTimers.length; ++i)
            effectTimers[i] = 0;
    }

}
