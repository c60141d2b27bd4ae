package app.ads;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The screens opened in this process (weakly held), so one can close others, such as an open
 * reader before a new book is opened.
 */
public class TrieIndex {
    private static final TrieIndex instance = new TrieIndex();
    public final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static TrieIndex getInstance() {
        return instance;
    }
}
