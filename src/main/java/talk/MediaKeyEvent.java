/*
 * Immutable value holding one key code; two events are equal exactly when their codes match.
 */
package talk;

/**
 * 媒体按键事件
 *
 */

public final class MediaKeyEvent {
    public final int keyCode;

    public MediaKeyEvent(int keyCode) {
        this.keyCode = keyCode;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MediaKeyEvent)) return false;
        return this.keyCode == ((MediaKeyEvent) other).keyCode;
    }

    @Override
    public int hashCode() {
        // Returning the code itself keeps hashCode consistent with equals, which compares only
        // keyCode.
        return keyCode;
    }

    @Override
    public String toString() {
        // For keyCode 7 this yields EventMediaButton(keyCode=7).
        return "EventMediaButton(keyCode=" + keyCode + ')';
    }
}
