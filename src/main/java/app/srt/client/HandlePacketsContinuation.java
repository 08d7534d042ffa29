package app.srt.client;

import com.pedro.srt.srt.SrtClient;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c="com.pedro.srt.srt.SrtClient", f="SrtClient.kt", l={308, 310, 312}, m="handleServerPackets")
public final class HandlePacketsContinuation extends ContinuationImpl {
   public Object L$0;
   public Object L$1;
   public int label;
   public Object result;
   public final SrtClient this$0;

   public HandlePacketsContinuation(SrtClient client, Continuation<? super HandlePacketsContinuation> completion) {
      super((Continuation) completion);
      this.this$0 = client;
   }

   // Re-enters handleServerPackets with this frame; label, L$0 and L$1 carry its state between
   // suspension points.
   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit is set on label while the low bits stay as they were.
      this.label |= Integer.MIN_VALUE;
      return SrtClient.handleServerPackets(this.this$0, this);
   }
}
