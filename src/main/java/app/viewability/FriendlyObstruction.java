package app.viewability;

import android.view.View;

import androidx.annotation.Nullable;

import com.iab.omid.library.mmadbridge.adsession.FriendlyObstructionPurpose;

import reference.ViewReference;

/**
 * Represents an "overlapping friendly obstruction".
 */
public class FriendlyObstruction {

    // The view
    public final ViewReference viewRef;
    public final String className;
    public final FriendlyObstructionPurpose purpose;
    public final String description;

    // Constructor

    /**
     * Constructs a reference to an overlapping friendly obstruction
     * @param view overlap view that is recognized and accounted for measuring viewability
     * @param purpose category of the overlap obstruction
     * @param description reason for the overlap
     */
    public FriendlyObstruction(
            View view,
            FriendlyObstructionPurpose purpose,
            @Nullable String description
    ) {
        this.viewRef = new ViewReference(view);
        // The view must be non-null. getCanonicalName returns null for anonymous or local view
        // classes, so className may be null.
        this.className = view.getClass().getCanonicalName();
        this.purpose = purpose;
        // May be null, as the parameter allows.
        this.description = description;
    }
}
