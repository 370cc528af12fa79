/*
 * Timed cutscene. Each paint scrolls a starfield and descending gray enemies that shed particles,
 * and shows dialogue lines in time windows set by start. After 20 seconds or any key press it
 * switches to a Game Over panel with the last score and an exit button. The exit check runs from
 * update while the game is over and from keyReleased, and it returns to scene 0. start must run
 * first: otherwise startedAt stays 0 and the first paint ends the scene at once.
 */
package unnamed;

import cube.Main;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class StoryScreen extends BaseScreen {

    private ObjectList enemies = new ObjectList();
    private ObjectList particles = new ObjectList();
    private Random random = new Random(100L);
    private Message[] messages;
    private Button[] exitButton = new Button[]{
        new Button("Выход", width / 2 - Main.font.stringWidth("Выход") / 2, height / 2 + 25)
    };
    private long startedAt;
    private int pointerX;
    private int pointerY;
    private boolean gameOver;
    private long createdAt = 0L;

    public StoryScreen(GameView game, int screenId) {
        super(game, 4);

        messages = new Message[]{
            new Message("Чшшш ...", 0L, 0L, 0),
            new Message("Лейтенант!!", 0L, 0L, 0),
            new Message("Прием!!", 0L, 0L, 0),
            new Message("Неее... Неужели он погиб... ", 0L, 0L, 0),
            new Message("Я должен отомстить за это! ", 0L, 0L, 0)
        };
        createdAt = System.currentTimeMillis();
    }

    public final void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, width, height);
        // Keeps at least 100 particles, adding new ones above the top edge.
        for (int i = particles.size(); i < 100; i++) {
            particles.addItem(new Bullet(random.nextInt(width),
                    -height + random.nextInt(height), 6));
        }
        // One-in-ten chance per paint to add an enemy, with at most 20 alive.
        if (random.nextInt(10) == 0 && enemies.size() < 20) {
            enemies.addItem(new Sprite(random.nextInt(width),
                    -height + random.nextInt(height), 6));
        }
        for (int i = 0; i < particles.size(); i++) {
            particles.itemAt(i).draw(g, 0xffffff);
            particles.itemAt(i).move();
            if (particles.itemAt(i).y > height + 1) {
                particles.removeItem(i--);
            }
        }
        for (int i = 0; i < enemies.size(); i++) {
            enemies.itemAt(i).draw(g, 0xC0C0C0);
            enemies.itemAt(i).move();
            // Each particle starts at a random x across the enemy's width, 10 pixels above its y,
            // and moves at half its speed by integer division (6 becomes 3).
            if (random.nextInt(10) == 0) {
                particles.addItem(new Bullet(enemies.itemAt(i).x
                        - enemies.itemAt(i).width / 2 + random.nextInt(enemies.itemAt(i).width),
                        enemies.itemAt(i).y - 10, enemies.itemAt(i).speed / 2));
            }
            // Enemies are removed only after passing 10 pixels below the bottom, later than
            // particles.
            if (enemies.itemAt(i).y > height + 10) {
                enemies.removeItem(i--);
            }
        }

        // Once set, gameOver stays true until start resets it.
        if (System.currentTimeMillis() >= startedAt + 20000L) {
            gameOver = true;
        }

        if (!gameOver) {
            g.setColor(0xffffff);
            for (int i = 0; i < messages.length; i++) {
                // Draws a small status square at (10, 5) for each message whose draw returns true:
                // blue for kind 0 and red otherwise. All five messages are built with kind 0.
                if (messages[i].draw(g)) {
                    if (messages[i].kind == 0) {
                        g.setColor(0x0000ff);
                    } else {
                        g.setColor(0xff0000);
                    }
                    g.fillRect(10, 5, 10, 10);
                    g.setColor(0xffffff);
                    g.drawRect(10, 5, 10, 10);
                }
            }
        } else {

            g.setFont(Main.font);
            g.setColor(0x000000);
            g.fillRect(width / 2 - 100, height / 2 - 60, 200, 100);
            g.setColor(0xffffff);
            g.drawRect(width / 2 - 100, height / 2 - 60, 200, 100);

            g.drawString("Game Over", width / 2 - Main.font.stringWidth("Game Over") / 2,
                    height / 2 - 30, Graphics.LEFT | Graphics.TOP);

            g.setFont(Main.font);
            g.drawString("Результат : " + game.lastScore, width / 2 - Main.font.stringWidth("Результат : " + game.lastScore) / 2,
                    height / 2, Graphics.LEFT | Graphics.TOP);

            for (int i = 0; i < exitButton.length; i++) {
                exitButton[i].updateHover(pointerX, pointerY);
                exitButton[i].paint(g);
            }

        }
    }

    public final void start() {
        startedAt = System.currentTimeMillis();
        gameOver = false;
        // The windows run one after another from 1 to 19 seconds, with gaps before the fourth and
        // fifth, and all of them end before the 20-second game over.
        messages[0].setTimes(startedAt + 1000L, startedAt + 4000L);
        messages[1].setTimes(startedAt + 4000L, startedAt + 7000L);
        messages[2].setTimes(startedAt + 7000L, startedAt + 10000L);
        messages[3].setTimes(startedAt + 11000L, startedAt + 15000L);
        messages[4].setTimes(startedAt + 16000L, startedAt + 19000L);
    }

    private void checkExitClick() {
        if (exitButton[0].contains(pointerX, pointerY)) {
            game.scenes[0].start();
            GameView.activeScene = game.scenes[0].screenId;
        }
    }

    public final void update() {
        if (gameOver) {
            checkExitClick();
        }
    }

    public final void keyPressed(int keyCode) {
        // Aims the pointer at the exit button's left edge. For '5' and the other listed codes it
        // also aims at the top edge, an inclusive corner, so the matching keyReleased exits. Other
        // keys keep the previous pointerY. Every key sets gameOver, so '5' skips both the story
        // and the Game Over panel.
        pointerX = width / 2 - Main.font.stringWidth("Выход") / 2;
        if (createdAt - System.currentTimeMillis() > 20000L || keyCode == -5 || keyCode == 5 || keyCode == '5' || keyCode == 1087) {
            pointerY = height / 2 + 25;
        }
        gameOver = true;
    }

    public final void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    public final void keyReleased(int keyCode) {
        checkExitClick();
    }
}
