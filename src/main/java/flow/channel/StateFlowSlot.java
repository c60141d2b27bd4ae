/*
 * Per-collector slot for StateFlowImpl whose only state is _state, accessed through a static field
 * updater. Null means free; allocate moves a free slot to StateSymbols.NONE and returns false if
 * it is already taken. release sets the state back to null and returns the shared empty
 * continuation array.
 */
package flow.channel;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.flow.StateFlowImpl;

import continuation.Continuation;
import flowsupport.SlotConstants;
import flowsupport.StateSymbols;
import slot.AbstractFlowSlot;

public final class StateFlowSlot extends AbstractFlowSlot {
    /**
     * The field must stay volatile and of reference type, or creating the updater throws when the
     * class is initialized.
     */
    private volatile Object _state = null;

    @Override
    public boolean allocate( Object o) {
        StateFlowImpl flow = (StateFlowImpl) o;
        if (STATE_UPDATER.get(this) == null) {
            STATE_UPDATER.set(this, StateSymbols.NONE);
            return true;
        }
        return false;
    }

    @Override
    public Continuation[] release( Object o) {
        StateFlowImpl flow = (StateFlowImpl) o;
        STATE_UPDATER.set(this, null);
       return SlotConstants.EMPTY_CONTINUATIONS;
    }

    // the updater looks up the field "_state" by name
    public static final AtomicReferenceFieldUpdater STATE_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(
                    StateFlowSlot.class, Object.class, "_state");

}
