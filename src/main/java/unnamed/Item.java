/*
 * Base for anything a Frame holds: position and size fields, the flags Frame reads for focus, and
 * abstract paint, key and movement hooks. A canMove method returns true when the item used the key
 * itself, and Frame moves focus only on false. Frame.addItem sets parent, which requestRepaint
 * needs.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Item {
    public int x;
    public int y;
    public int width;
    public int height;
    public Frame parent;
    public boolean focusable;
    public boolean selected;
    public boolean locked;
    public int index;

    public Item() {
        x = 0;
        y = 0;
        width = 0;
        height = 0;
        parent = null;
        focusable = false;
        selected = false;
        locked = false;
        index = 0;
    }

    public void dispose() {
    }

    public abstract void paint(Graphics g);

    public abstract void handleKey(int i);

    public abstract boolean canMoveUp();

    public abstract boolean canMoveDown();

    public abstract boolean canMoveRight();

    public abstract boolean canMoveLeft();

    public final void requestRepaint() {
        parent.requestRepaint();
    }

    public int getIndex() {
        return index;
    }
}
