/*
 * Scrollable info page over a falling starfield with a single close button. Key presses set
 * one-shot scroll or page flags that paint applies and update clears, and pointer drags shift the
 * text directly. Pointer presses and some keys store a pointer position, and update or keyReleased
 * checks it against the close button to return to scene 0.
 */
package unnamed;

import cube.Main;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class InfoScreen
        extends BaseScreen {

    private boolean scrollUp = false;
    private boolean scrollDown = false;
    private boolean pageUp = false;
    private boolean pageDown = false;
    private ObjectList stars = new ObjectList();
    /**
     * Fixed seed, so the starfield pattern is the same on every run.
     */
    private Random random = new Random(100L);
    private Button[] buttons = new Button[]{
        new Button("Закрыть", width
        - Main.font.stringWidth("Закрыть") - 10, height - 40)
    };
    private int pointerX;
    private int pointerY;
    /**
     * Stays zero or negative once paint clamps it; a more negative value scrolls the text further
     * up.
     */
    private int scrollOffset = 0;
    private String[] lines = {
        "CubeRunner",
        "Маленькая аркада, ",
        "созданная только",
        "ради развлечения.",
        "",
        "Сюжет:",
        "Вы и капитан Виллиям",
        "исследуете просторы",
        "киберпространства. Но ",
        "неожиданно на Вас ",
        "нападают межгалактические",
        "киберконтркорабли, ",
        "грозящие вам неминуемой",
        "гибелью",
        "Капитан улетает на ",
        "разведку, и тут Вас",
        "накрывает...",
        "",
        "Управление:",
        "<, 4 - влево",
        ">, 6 - вправо",
        "5, ок - огонь",
        "0 (P)- пауза",
        "Левый софт кей (A) -",
        " разрядить заряд пуль",
        "Правый софт кей (Q) -",
        " в меню",
        "1 (D) - взорвать некоторых врагов",
        "3 (C) - авто стрельба",
        "9, (S) - показать/скрыть инфо",
        "Альтернативное управление",
        "сенсором.",
        "",
        "Не забывайте собирать",
        "бонусы!",
        "",
        "",
        "=)",
        "",
        "",
        "John Doe (jdoe),",
        "2013",
        "adapted for JavaME jroe,",
        "2014"
    };

    public InfoScreen(GameView game, int screenId) {
        super(game, 5);
    }

    public final void paint(Graphics g) {
        // Flags stay set until update clears them, so every paint in between applies the step
        // again.
        if (scrollUp) {
            scrollOffset += 5;
        }
        if (scrollDown) {
            scrollOffset -= 5;
        }
        if (pageUp) {
            scrollOffset += GameView.screenHeight;
        }
        if (pageDown) {
            scrollOffset -= GameView.screenHeight;
        }
        if (this.scrollOffset > 0) {
            scrollOffset = 0;
        }
        // The lowest offset keeps the last 18-pixel line above screenHeight - 20. With 44 lines
        // (792 pixels) on a 320-pixel screen, the floor is -792 + 300 = -492.
        if (this.scrollOffset + lines.length * 18
                < GameView.screenHeight - 20) {
            scrollOffset = -lines.length * 18
                    + (GameView.screenHeight - 20);
        }
        g.setColor(0x000000);
        g.fillRect(0, 0, width, height);
        // Adds stars above the top edge, with y from -height to -1, until there are 300.
        for (int i = stars.size(); i < 300; i++) {
            stars.addItem(new Bullet(random.nextInt(width),
                    -height + random.nextInt(height), 6));
        }
        for (int i = 0; i < stars.size(); i++) {
            stars.itemAt(i).draw(g, 0xffffff);
            stars.itemAt(i).move();
            if (stars.itemAt(i).y > height + 1) {
                // Decrementing i after a removal keeps the element that shifted into slot i from
                // being skipped.
                stars.removeItem(i--);
            }
        }
        g.setColor(0x000000);
        // Panel height uses the same fixed 18px line step as the scroll clamp.
        g.fillRect(0, 45, width, 15 + (lines.length) * 18);
        g.setColor(0xffffff);
        // The panel and its borders stay at y = 45 while the text scrolls over them.
        g.drawLine(0, 45, width, 45);
        g.drawLine(0, 45 + 15 + (lines.length) * 18,
                width, 45 + 15 + (lines.length) * 18);
        g.setFont(Main.font);
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], 10, 20 + scrollOffset + i * 18,
                    Graphics.LEFT | Graphics.TOP);
        }

        for (int i = 0; i < buttons.length; i++) {
            buttons[i].updateHover(pointerX, pointerY);
            buttons[i].paint(g);
        }
    }

    private void checkCloseClick() {
        if (buttons[0].contains(pointerX, pointerY)) {
            game.scenes[0].start();
            // With the pointer moved off-screen, the next check does not close the page again; an
            // offset of 1 is clamped to 0 by the next paint, so the text starts at the top again.
            pointerX = -1;
            pointerY = -1;
            scrollOffset = 1;
            GameView.activeScene = game.scenes[0].screenId;
        }
    }

    public final void update() {
        scrollDown = false;
        scrollUp = false;
        pageDown = false;
        pageUp = false;
        checkCloseClick();
    }

    public final void keyPressed(int keyCode) {
        switch (keyCode) {

            case -7:
            case -5:
            case '5':
                // Places the pointer 20 pixels right of the button's left edge (the button's x is
                // width - labelWidth - 10) and on its top edge, so the next update or key release
                // closes the page.
                pointerX = width - Main.font.stringWidth("Закрыть") + 10;
                pointerY = height - 40;
                break;
            case -4:
            case '6':
                // A page move is a full screenHeight; paging down lowers the offset, which moves
                // the text up.
                pageDown = true;
                break;
            case -3:
            case '4':
                pageUp = true;
                break;
            case -2:
            case '8':
                scrollDown = true;
                break;
            case -1:
            case '2':
                scrollUp = true;
                break;
        }
    }
    private int lastPointerY = 0;

    public final void pointerPressed(int x, int y) {
        lastPointerY = y;
        pointerX = x;
        pointerY = y;
    }

    public final void keyReleased(int keyCode) {
        checkCloseClick();
    }

    /**
     * Moves the text by the drag distance since the last press or drag; paint enforces the limits
     * afterward.
     */
    public final void pointerDragged(int x, int y) {
        scrollOffset += y - lastPointerY;
        lastPointerY = y;
    }
}
