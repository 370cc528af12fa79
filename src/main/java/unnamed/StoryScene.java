/*
 * Plays a timed dialogue over a falling starfield, then flies the ship off and switches to scene
 * 2. start fixes the clock and gives each of the ten messages its window, so it must run before
 * paint can show any text. Each frame, paint draws the stars, the ship and the gauge, then any
 * message whose window holds the current time, with a square marking its speaker: blue for kind 0,
 * red otherwise. After 32 seconds, or once a key or touch sets finished, the text stops, the ship
 * climbs, the gauge slides toward the centre, and scene 2 takes over.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class StoryScene extends BaseScreen {

    private Sprite ship;

    private Sprite gauge;

    private ObjectList bullets;

    private Random random;

    private Message[] messages;

    private long startTime;

    private boolean finished;

    public StoryScene(GameView game, int screenID) {
        super(game, 1);
        ship = new Sprite(width/2 + 30, height - 60, 5);
        gauge = new Sprite(width/2 - 20, height - 40, 5);
        bullets = new ObjectList();
        random = new Random(100L);
        messages = new Message[]{
            new Message("Сегодня мы покинем нашу галактику ...", 0L, 0L, 0),
            new Message("Да , Капитан Вилльям!", 0L, 0L, 1),
            new Message("Нам необходимо найти новые просторы для развития нашей цивилизации.", 0L, 0L, 1),
            new Message("Вот именно, и ради этого Я - Капитан Вилльям и ты - мой верный помошник ... ", 0L, 0L, 0),
            new Message("... должны пойти на такой подвиг ради нашей планеты. ", 0L, 0L, 0),
            new Message("Вы несомненно правы!", 0L, 0L, 1),
            new Message("Капитан! Прямо по курсу на расстоянии 1000 кубоидов какие - то корабли!", 0L, 0L, 1),
            new Message("Я на разведку!", 0L, 0L, 0),
            new Message("Догоняй меня!", 0L, 0L, 0),
            new Message("Есть!", 0L, 0L, 1)};
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, width, height);
        // Tops the stars back up to 300, placing new ones one screen above the top edge.
        for(int i = bullets.size(); i < 300; i++) {
            bullets.addElement(new Bullet(random.nextInt(width), -height + random.nextInt(height), 6));
        }

        for(int i = 0; i < bullets.size(); i++) {
            bullets.itemAt(i).draw(g, 16777215);
            bullets.itemAt(i).move();
            if(bullets.itemAt(i).y > height + 1) {
                // Stepping i back after removing keeps the next star from being skipped.
                bullets.removeElementAt(i--);
            }
        }

        ship.draw(g, 255);
        gauge.draw(g, 16711680);
        // 32000 ms is where the last message's window ends, so the dialogue runs out just as the
        // flight begins.
        if(System.currentTimeMillis() >= startTime + 32000L) {
            finished = true;
        }
        if(finished) {
            // The ship climbs 5 px per frame, while the gauge moves right 1 px per frame and stops
            // at half the width.
            ship.y -= 5;
            gauge.x++;
            gauge.x = Math.min(width/2, gauge.x);
            // Once the ship is above y 10, scene 2 is made active and started; this is checked
            // every frame while finished stays set.
            if(ship.y < 10) {
                GameView.activeScene = game.scenes[2].screenId;
                game.scenes[2].start();
            }
        }
        g.setColor(16777215);
        // While finished, no text is drawn, so a skip hides the dialogue at once.
        if(!finished) {
            for(int i = 0; i < messages.length; i++) {
                if(messages[i].draw(g)) {
                    if(messages[i].kind == 0) {
                        g.setColor(255);
                    } else {
                        g.setColor(16711680);
                    }
                    // The square is drawn after the message band, so it sits on top of the band at
                    // 10,5.
                    g.fillRect(10, 5, 10, 10);
                    g.setColor(16777215);
                    g.drawRect(10, 5, 10, 10);
                }
            }
        }
    }

    public final void start() {
        startTime = System.currentTimeMillis();
        finished = false;
        // The ship and gauge go back to their places, so each new game flies off afresh.
        ship.y = height - 60;
        gauge.x = width/2 - 20;
        // The windows follow one after another, with gaps at 10–11 s and 15–16 s when no text
        // shows.
        messages[0].setTimes(startTime + 1000L, startTime + 4000L);
        messages[1].setTimes(startTime + 4000L, startTime + 7000L);
        messages[2].setTimes(startTime + 7000L, startTime + 10000L);
        messages[3].setTimes(startTime + 11000L, startTime + 15000L);
        messages[4].setTimes(startTime + 16000L, startTime + 19000L);
        messages[5].setTimes(startTime + 19000L, startTime + 22000L);
        messages[6].setTimes(startTime + 22000L, startTime + 25000L);
        messages[7].setTimes(startTime + 25000L, startTime + 28000L);
        messages[8].setTimes(startTime + 28000L, startTime + 31000L);
        messages[9].setTimes(startTime + 31000L, startTime + 32000L);
    }

    public final void keyPressed(int keyCode) {
        // Any key skips straight to the flight.
        finished = true;
    }

    public final void pointerPressed(int x, int y) {
        finished = true;
    }
}
