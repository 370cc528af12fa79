/*
 * Vector of game objects; itemAt casts to Sprite, and removeItem shifts later elements down one
 * index, which is why callers decrement their loop index.
 */
package unnamed;

import java.util.Vector;

public final class ObjectList
        extends Vector {

    public final void reset() {
        this.removeAllElements();
    }

    public final void addItem(Object obj) {
        this.addElement(obj);
    }

    public final Sprite itemAt(int index) {
        return (Sprite) this.elementAt(index);
    }

    public final void removeItem(int id) {
        this.removeElementAt(id);
    }
}
