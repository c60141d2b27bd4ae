/*
 * Per-collector slot for SharedFlowImpl. allocate claims a free slot by copying the flow's h into
 * index and lowering the flow's i to it when smaller. release marks the slot free, drops the
 * stored continuation and passes the old index to the flow's u, returning what u gives back.
 */
package flow.channel;

import kotlinx.coroutines.flow.SharedFlowImpl;

import continuation.Continuation;
import slot.AbstractFlowSlot;
import unit.Unit;

public final class SharedFlowSlot extends AbstractFlowSlot {
    public long index = -1L; // current slot index if allocated, -1 if free
    public Continuation<? super Unit> continuation = null;

    @Override
    public boolean allocate( Object flow) {
        SharedFlowImpl sharedFlow = (SharedFlowImpl) flow;
        // -1 marks a free slot, so any index of 0 or more means the slot is taken and allocate
        // fails.
        if (index >= 0L) return false; // not free
        long newIndex = sharedFlow.h;
        if (newIndex < sharedFlow.i) {  sharedFlow.i = newIndex;}
        index = newIndex;
        return true; // successfully allocated
    }

    @Override
    public Continuation[] release(Object o) {
        final SharedFlowImpl sharedFlow = (SharedFlowImpl) o;
        long oldIndex = index;
        // The slot is reset before u is called, so it is already free when the flow processes the
        // released index.
        index = -1L;
        continuation = null;
        return sharedFlow.u(oldIndex);
    }
}
