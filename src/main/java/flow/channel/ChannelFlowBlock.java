/*
 * Holds the producer block for a channel-based flow. The constructor passes context, capacity and
 * overflow policy up to ChannelFlow and keeps the block. toString prefixes the parent's
 * description with the block.
 */
package flow.channel;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.internal.ChannelFlow;

import app.function.Function2;
import continuation.Continuation;
import producer.ProducerScope;
import unit.Unit;

/**
 * 用来封装kotlin 协程flow
 */
public class ChannelFlowBlock<T> extends ChannelFlow<T> {

    public final Function2<ProducerScope<? super T>, Continuation<? super Unit>, Object> block;

    public ChannelFlowBlock(Function2<? super ProducerScope<? super T>, ? super Continuation<? super Unit>, ? extends Object> block,
            CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        super(context, capacity, onBufferOverflow);
        // The cast through the raw Function2 type drops the wildcards; it is unchecked and cannot
        // fail at runtime.
        this.block = (Function2<ProducerScope<? super T>, Continuation<? super Unit>, Object>) (Function2) block;
    }

    @Override
    public String toString() {
        return android.support.v4.media.a_2.s("block[").append(block).append("] -> ").append(super.toString()).toString();
    }

}
