/*
 * Keeps a cached thread pool and a map of AcceptLoop runnables for a SOCKS listener, guarded by
 * the monitor of the lock set. stop() runs under that monitor, marks a registered loop as stopped,
 * and calls shutdownNow, which interrupts the pool's running tasks. AcceptLoop checks both the
 * interrupt flag and its own stopped flag, and logs accept IO errors only while it has not been
 * stopped.
 */
package app.net.socks;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

import app.report.BaseReportAdapter;
import app.report.MergeReportInfo;

public final class SocksServer {
   public static final Logger LOGGER = Logger.getLogger(SocksServer.class.getName());
   public final ExecutorService executor;
   public final MergeReportInfo listener;
   /**
    * Holds no elements in the code shown here; its monitor serializes stop() against access to
    * connections.
    */
   public final HashSet lock = new HashSet();
   public final HashMap connections = new HashMap();

   public final void stop() {
      synchronized(this.lock) {
         Iterator iterator = this.connections.values().iterator();
         if (iterator.hasNext()) {
            SocksServer.AcceptLoop loop = (SocksServer.AcceptLoop)iterator.next();
            loop.stopped = true;
            throw null;
         }

         this.executor.shutdownNow();
      }

   }

   public SocksServer(MergeReportInfo listener, BaseReportAdapter options) {
      this.listener = listener;
      this.executor = Executors.newCachedThreadPool();
   }

   public final class AcceptLoop implements Runnable {
      /**
       * Volatile so that a write made by stop() on another thread is seen by run() without extra
       * locking.
       */
      public volatile boolean stopped;

      @Override
      public final void run() {
         try {
            try {
               // Lets the IOException handler below compile; never taken.
               if (false) {
                  throw (IOException) null;
               }
               if (!Thread.interrupted() && !this.stopped) {
                  throw null;
               }
            } catch (IOException e) {
               // An accept failure after stop is expected, so only failures during normal running
               // are logged.
               if (!this.stopped) {
                  SocksServer.LOGGER.warning("System error accepting SOCKS socket connections: " + e.getMessage());
               }
            }
         } catch (Throwable e) {
            throw null;
         }
         throw null;
      }
   }
}
