/*
 * Manages a device's Wi-Fi settings. connect, connectWifi and cancel act on the device and, on
 * success, refresh the view with the device, its current network and a fresh scan; listener events
 * trigger the same refresh. Scans run on a single worker thread, and onCreate schedules a
 * RefreshTask that queues one every 60 s. The saved network is reported through notifyCurrentWifi
 * and left out of the scan list. onDestroy unregisters the listener and stops both executors.
 */
package app.feedback;

import action.WifiAction;

import device.DeviceItem;
import device.WA939Device;
import device.WaDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.protocol.response.WifiScanResp;

import app.device.step.StepOutcome;
import app.device.step.StepResult;
import service.WifiSource;

import util.AppState;

public abstract class WifiPresenter<T extends DeviceItem> extends BaseTask<app.device.callback.WifiListener, WaDevice<T>> implements WifiAction {

    public final WifiSource wifiCache;

    /**
     * 定时刷新WIFI
     */
    public final ScheduledExecutorService scheduler;
    /**
     * Handle of the periodic RefreshTask; null until onCreate schedules it.
     */
    public ScheduledFuture<?> pollTask;

    /**
     * 查询WIFI
     */
    public final ExecutorService worker;

    public final WaDevice.Listener<T> listener = new WaDevice.Listener<T>() {

        @Override
        public void onStatus(T unit) {
            //ready
            view.onDevice(WifiPresenter.this, model);
            //notify
            notifyCurrentWifi();
            //update
            scanWifi();
        }

        @Override
        public void onConnectionChanged() {
            //ready
            view.onDevice(WifiPresenter.this, model);
            //notify
            notifyCurrentWifi();
            //update
            scanWifi();
        }
    };

    public WifiPresenter(WaDevice<T> device, app.device.callback.WifiListener view, WifiSource wifiCache) {
        super(device, view);
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        this.pollTask = null;
        this.worker = Executors.newSingleThreadExecutor();
        this.wifiCache = wifiCache;
    }

    /** Asks the screen to offer activating the rig. */
    public abstract void onNeedActivate();

    /**
     * @see WifiAction#connect()
     */
    @Override
    public void connect() {
        try {
            if(this.model.ping()){
                //ready
                this.view.onDevice(this, this.model);
                //notify
                this.notifyCurrentWifi();
                //update
                this.scanWifi();
            }else{
                this.view.onWifiError(this, StepResult.FAILURE, StepOutcome.REQUEST_DENIED);
            }
        } catch (Exception e) {
            this.view.onWifiError(this, StepResult.from(e), StepOutcome.NONE);
        }
    }

    /**
     * @see WifiAction#connectWifi(String, String)
     */
    @Override
    public synchronized void connectWifi(String ssid, String password) {
        // Example: a password of "  abcdefg " trims to 7 characters and is rejected. When a
        // password passes, setCredentials receives the untrimmed text.
        if(ssid == null || ssid.trim().isEmpty()){
            this.view.onWifiError(this, StepResult.FAILURE, StepOutcome.WIFI_SSID_INVALID);
            return;
        }

        if(password == null || password.trim().length() < 8){
            this.view.onWifiError(this, StepResult.FAILURE, StepOutcome.WIFI_PASSWORD_INVALID);
            return;
        }

        try {

            //wait
            this.view.onWifiWaiting();

            // The cast fails for models other than WA939Device. That exception, like any other,
            // reaches the view through onWifiError.
            if(((WA939Device) this.model).setCredentials(ssid, password)){
                //done
                this.view.onWifiDone();
                // Done and connected are both signalled before the refresh, and the scan list
                // follows later from the worker thread.
                this.view.onWifiConnected(this);

                //ready
                this.view.onDevice(this, this.model);
                //notify
                this.notifyCurrentWifi();
                //update
                this.scanWifi();
            }else{
                this.view.onWifiError(this, StepResult.FAILURE, StepOutcome.REQUEST_DENIED);
            }
        } catch (Exception e) {
            this.view.onWifiError(this, StepResult.from(e), StepOutcome.NONE);
        }
    }

    /**
     * Makes the rig forget its saved network, then refreshes like a connect.
     */
    @Override
    public synchronized void cancel() {
        try {
            // A false result from reset is reported as REQUEST_DENIED, the same as a failed ping
            // or credential write.
            if(this.model.reset()){
                this.view.onDevice(this, this.model);
                this.notifyCurrentWifi();
                this.scanWifi();
            }else{
                this.view.onWifiError(this, StepResult.FAILURE, StepOutcome.REQUEST_DENIED);
            }
        } catch (Exception e) {
            this.view.onWifiError(this, StepResult.from(e), StepOutcome.NONE);
        }
    }

    public void notifyCurrentWifi(){
        // Other model types get no call at all. A WA939Device always gets a list, which is empty
        // when no network is saved.
        if(this.model instanceof WA939Device){
            //current wifi config
            List<WifiSource.Entry> configs = new ArrayList<WifiSource.Entry>();
            String ssid = ((WA939Device)this.model).getUsername();
            if(ssid != null && !ssid.isEmpty()){
                int signal = 5;
                try {
                    // Clamps the cached signal to 0..5, so 7 becomes 5 and -2 becomes 0. If
                    // reading it throws, 5 is kept.
                    signal = Math.min(Math.max(((WA939Device)this.model).lmUnit.cache.wifiSignal, 0), 5);
                } catch (Exception ex) {}
                String pwd = ((WA939Device)this.model).getPassword();
                String ip = ((WA939Device)this.model).lmUnit.cache.wifiIp;
                String gateway = ((WA939Device)this.model).lmUnit.cache.wifiGateway;
                String netmask = ((WA939Device)this.model).lmUnit.cache.wifiMask;
                configs.add(new WifiSource.Entry(ssid, signal, pwd, ip, gateway, netmask));
            }
            view.onCurrentWifi(this, configs);
        }
    }

    public void scanWifi(){
        // The single-thread worker runs scans one at a time in submission order, off the caller's
        // thread. Any exception is logged and no list is delivered.
        this.worker.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    List<WifiSource.Entry> entries = new ArrayList<WifiSource.Entry>();

                    // For a model other than WA939Device the view receives no list.
                    if(!(model instanceof WA939Device))
                        return;

                    // At a threshold of 21 or more, the device is asked for a live channel list
                    // under a lock on the model. Below that, entries come from wifiCache.
                    if(((WA939Device)model).lmUnit.cache.lowBatteryThreshold >= 21){
                        WifiScanResp.Wifi[] channel = null;
                        synchronized (model){
                            channel = ((WA939Device)model).lmUnit.readChannelList();
                        }
                        // Blank and ignored SSIDs are dropped, as is the saved network already
                        // reported by notifyCurrentWifi. Live results carry an empty password.
                        for (WifiScanResp.Wifi wifi : channel) {
                            if (wifi.ssid == null || wifi.ssid.isEmpty() || AppState.isIgnored(wifi.ssid))
                                continue;
                            //haven't add
                            if (!Objects.equals(((WA939Device)model).getUsername(), wifi.ssid))
                                entries.add(new WifiSource.Entry(wifi.ssid, "", wifi.getSignalLevel()));
                        }
                    }else{
                        for(WifiSource.Entry entry : wifiCache.getEntries()){
                            if (entry.ssid == null || entry.ssid.isEmpty() || AppState.isIgnored(entry.ssid))
                                continue;
                            //haven't add
                            if (!Objects.equals(((WA939Device) model).getUsername(), entry.ssid))
                                entries.add(entry);
                        }
                    }

                    view.onWifiList(WifiPresenter.this, entries);

                }catch(Exception e){
                    logger.debug("", e);
                }
            }
        });
    }

    /**
     * The listener is added before the first refresh so later device changes are seen. The poll
     * starts with no delay, then waits 60 s after each RefreshTask run, which only queues a scan.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        //bind
        this.model.addListener(this.listener);
        this.setBusy(false);
        //ready
        this.view.onDevice(this, this.model);
        //notify
        this.notifyCurrentWifi();
        //register monitor
        this.pollTask = this.scheduler.scheduleWithFixedDelay(new RefreshTask(this), 0, 60000L, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //unbind
        this.model.removeListener(this.listener);
        //stop monitor
        if(this.pollTask != null && !this.pollTask.isCancelled())
            this.pollTask.cancel(true);
        // The poll task is cancelled with interruption first. shutdown lets an already queued scan
        // finish but accepts no new ones.
        this.scheduler.shutdown();
        this.worker.shutdown();
    }
}
