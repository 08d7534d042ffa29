package app.srt.client;

import com.pedro.srt.srt.SrtClient;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c="com.pedro.srt.srt.SrtClient", f="SrtClient.kt", l={263, 265, 269, 274, 277, 283}, m="disconnect")
public final class DisconnectContinuation extends ContinuationImpl {
   public Object L$0;
   public boolean Z$0;
   public int label;
   public Object result;
   public final SrtClient this$0;

   public DisconnectContinuation(SrtClient client, Continuation<? super DisconnectContinuation> completion) {
      super((Continuation) completion);
      this.this$0 = client;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label before re-entering disconnect with this same frame, so it
      // resumes from the saved label, L$0 and Z$0.
      this.label |= Integer.MIN_VALUE;
      // The false argument is passed unchanged on every resume.
      return SrtClient.disconnect(this.this$0, false, this);
   }
}
