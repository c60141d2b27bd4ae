/*
 * Carries a single int value as a mutable event payload.
 */
package app.model;

public class LabelSelectEvent {

    public int value;

    public LabelSelectEvent(int value) {
        this.value = value;
    }
}
