package app.ads;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The screens opened in this process (weakly held), so one can close others, such as an open
 * reader before a new book is opened.
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    public final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }
}
