package app.srt.client;

import com.pedro.srt.srt.SrtClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoResponseCallback extends Lambda implements Function0 {
   public final SrtClient $this_runCatching;

   public NoResponseCallback(SrtClient client) {
      super(0);
      this.$this_runCatching = client;
   }

   /**
    * Reports the failure through the listener with a fixed message.
    */
   public final void notifyNoResponse() {
      this.$this_runCatching.listener.onConnectionFailed("No response from server");
   }

   @Override
   public Object invoke() {
      notifyNoResponse();
      return Unit.INSTANCE;
   }
}
