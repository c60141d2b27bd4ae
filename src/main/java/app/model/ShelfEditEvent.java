/*
 * Carries a name, an enabled flag and a count as a mutable event payload; the two-argument
 * constructor leaves count at 0.
 */
package app.model;

public class ShelfEditEvent {

    public String name;
    public boolean enabled;
    public int count;

    public ShelfEditEvent(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public ShelfEditEvent(String name, boolean enabled, int count) {
        this.name = name;
        this.enabled = enabled;
        this.count = count;
    }
}
