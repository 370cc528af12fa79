/*
 * Holds one caption broken into lines that fit the screen, and draws it as a black band across the
 * top while the current time lies inside its window. The constructor sets the window to zero, so
 * the message stays hidden until setTimes places it. The kind field is read by callers to choose a
 * speaker marker.
 */
package unnamed;

import cube.Main;

import javax.microedition.lcdui.Graphics;

public final class Message {

    private long startTime;

    private long endTime;

    public int kind;

    private String[] lines;

    public Message(String messageText, long newStartTime, long newEndTime, int newKind) {
        lines = wrapLines(messageText);
        startTime = 0L;
        endTime = 0L;
        kind = newKind;
    }

    /**
     * Adds up the width of each character. Once the total reaches the screen width less 30 px, the
     * line ends just before the current character and counting starts again from zero.
     */
    private static String[] wrapLines(String s) {

        String[] t = new String[16];

        int lineWidth = 0;
        int index = 0;
        int count = 0;
        int n;
        for(n = 0; n < s.length(); n++) {
            lineWidth += Main.font.stringWidth(String.valueOf(s.charAt(n)));
            if(lineWidth >= GameView.screenWidth - 30) {
                t[count++] = s.substring(index, n);
                index = n;
                lineWidth = 0;
            }
        }
        if(n > index) {
            t[count++] = s.substring(index, n);
        }

        // Zero or one line returns the whole string as a single line, so an empty string gives one
        // empty line. Otherwise the buffer is trimmed to the lines actually filled.
        if(count == 0 || count == 1) {
            t = new String[]{s};

        } else {

            String[] m = new String[count];

            System.arraycopy(t, 0, m, 0, count);

            t = m;
        }
        return t;
    }

    public final boolean draw(Graphics g) {
        g.setFont(Main.font);
        long time = System.currentTimeMillis();
        if(time >= startTime && time <= endTime) {
            g.setColor(0);
            // The band is one font height per wrapped line, so a three-line message covers three
            // font heights with a white rule under it.
            int h = Main.font.getHeight()*lines.length;
            g.fillRect(0, 0, GameView.screenWidth, h);
            g.setColor(16777215);
            g.drawLine(0, h, GameView.screenWidth, h);
            int y = 0;
            for(int i = 0; i < lines.length; i++) {
                // Text starts 25 pixels in to leave room for the speaker square.
                g.drawString(lines[i], 25, y, Graphics.LEFT | Graphics.TOP);
                y += Main.font.getHeight();
            }
            // Returns true only when drawn, so the caller knows to add its marker on top.
            return true;
        }
        return false;
    }

    public final void setTimes(long newStartTime, long newEndTime) {
        startTime = newStartTime;
        endTime = newEndTime;
    }
}
