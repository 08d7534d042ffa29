package app.srt.client;

import com.pedro.srt.srt.SrtClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CloseCallback extends Lambda implements Function0 {
   public final SrtClient this$0;

   public CloseCallback(SrtClient client) {
      super(0);
      this.this$0 = client;
   }

   /**
    * Runs the listener's onDisconnect on whatever thread invokes this callback.
    */
   public final void notifyDisconnect() {
      this.this$0.listener.onDisconnect();
   }

   @Override
   public Object invoke() {
      notifyDisconnect();
      return Unit.INSTANCE;
   }
}
