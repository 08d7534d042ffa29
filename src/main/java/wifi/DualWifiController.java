/*
 * Drives a second Wi-Fi radio through two services: SecondWifiManager, which takes supplicant
 * commands such as scan, status and enable, and the "dyinterface" IDyManager, which takes shell,
 * route and rule commands. Every interface-level command names "rtl_wlan2". Scan and state queries
 * go through getWpaStatus, and addressing goes through executeShellCommand and configIp.
 * tryConnect shares dhcpLatch with the inner listener: it creates the latch, registers the
 * listener, issues the DHCP command and waits for a callback. Most methods catch exceptions and
 * report failure as false, an empty list or null.
 */
package wifi;

import app.util2.CoreUtils;
import app.wifi.WifiConnector;
import app.wifi.WifiControl;
import app.wifi.WifiUtils;
import device.DeviceChecks;
import common.NetmaskUtil;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.second.wifi.SecondWifiManager;
import com.dyinterface.control.DyListerner;
import com.dyinterface.control.IDyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class DualWifiController implements WifiControl
{

	public Context context;
	public SecondWifiManager wifiManager;
	/**
	 * Stays 0 when the manager is null or the version call throws; getWifiState passes the SSID
	 * only when this is 2 or more.
	 */
	public int internalVersion;
	public IDyManager dyManager;
	/**
	 * Null until the first tryConnect, which replaces it on each call; the listener counts down
	 * whichever latch is current.
	 */
	public CountDownLatch dhcpLatch = null;
	public DyListerner listener = new DyListenerImpl();

	public DualWifiController(final Context context)
	{
		this.context = context;
		wifiManager = SecondWifiManager.getInstance();
		try
		{
			if (wifiManager != null)
			{
				wifiManager.openDebug(true);
				internalVersion = wifiManager.getInternalReleaseVersionCode();
				Log.d("j", "set SecondWifiManager success version=" + internalVersion);
			}

		} catch (RemoteException e)
		{
			e.printStackTrace();
		}

		try
		{
			// The service is looked up by name and cast; a failed lookup or cast is caught and
			// leaves dyManager null.
			Object tempObject = this.context.getSystemService("dyinterface");
			dyManager = (IDyManager) tempObject;
			if (CoreUtils.debugEnabled)
			{
				CoreUtils.log("j", "mIDyManager=" + dyManager);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public boolean addNetwork(String ssid, String passwd)
	{
		return WifiUtils.connectNetwork(ssid, passwd, this, false, false);
	}

	@Override
	public List getScanResults()
	{
		return this.getScanList(false);
	}

	@Override
	public void removeNetwork(String ssid)
	{
		// Reuses connectNetwork with a fixed password and the last flag set to true, so the caller
		// supplies only the SSID.
		WifiUtils.connectNetwork(ssid, "12345678", this, false, true);
	}

	@Override
	public List getScanList(boolean b)
	{
		List list;
		try
		{
			if (CoreUtils.debugEnabled)
			{
				CoreUtils.log("j", "getScanResult start");
			}
			String str = getWpaStatus("SCAN_RESULTS");
			// The raw SCAN_RESULTS text is parsed by WifiUtils; any exception yields an empty list
			// rather than null.
			list = WifiUtils.parseScanResults(str, this, b);
		} catch (Exception ex)
		{
			ex.printStackTrace();
			list = new ArrayList<>();
		}
		return list;
	}

	@Override
	public boolean connectToNetwork(String ip, String netmask)
	{
		boolean result = true;
		// Without DoIP support, nothing is configured and the result stays true.
		if (!DeviceChecks.isDoipSupported())
		{
			if (CoreUtils.debugEnabled)
				CoreUtils.log("j", "Pad9 don't Support DOIP ,no setIpRule");
		} else
		{
			try
			{
				if (CoreUtils.debugEnabled)
				{
					CoreUtils.log("j", "setIpRule start");
				}
				String gateway_ip = ip;
				if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(netmask))
				{
					gateway_ip = "192.168.100.0/24";
				}
				final String cmd = String.format("add %s dev %s proto static scope link table 1",
						gateway_ip, "rtl_wlan2");
				if (CoreUtils.debugEnabled)
				{
					CoreUtils.log("j", "setIpRule route:" + cmd);
				}
				// The route goes into table 1 before the rule that sends all lookups to table 1,
				// with a 500 ms pause after each step; resetConnection later deletes the table 1
				// rule.
				dyManager.configIp("route", cmd);
				Thread.sleep(500L);
				dyManager.configIp("rule", "add from all lookup 1");
				Thread.sleep(500L);
			} catch (Exception ex)
			{
				ex.printStackTrace();
				result = false;
			}
		}
		return result;
	}

	@Override
	public boolean connectByGateway(final String gateway)
	{
		if (!TextUtils.isEmpty(gateway))
		{
			String ip = "";
			// 192.168.124.1/24
			final String[] temp1 = gateway.split("/");
			final String gatewayIp = temp1[0];
			final String netMaskIndex = temp1[1];
			// keep the gateway's network part and use .144 as host address
			final String ipTemp[] = gatewayIp.split("\\.");
			ipTemp[3] = "144";
			ip = String.format("%s.%s.%s.%s", ipTemp[0], ipTemp[1], ipTemp[2],ipTemp[3]);
			final String gatewayNetMask = NetmaskUtil.fromPrefixLength(Integer.valueOf(netMaskIndex));
			return connectWithIp(ip, gatewayNetMask);
		}
		return false;
	}

	@Override
	public String getCurrentSsid()
	{
		String rs = null;
		try
		{
			// Returns the raw SIGNAL_POLL reply, or null if the remote call fails.
			rs = wifiManager.doCustomSupplicantCommand("SIGNAL_POLL");
		} catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return rs;
	}

	@Override
	public WifiConnector.WiFiState getWifiState(final String ssid)
	{
		final WifiConnector.WiFiState ti = new WifiConnector.WiFiState();
		ti.ssid = ssid;
		String status = "";
		// Returns with only the SSID set and the state left at its default.
		if (!isEnabled())
		{
			if (CoreUtils.debugEnabled)
			{
				CoreUtils.log("j", "getCurrentWiFiState state is WPAState.NONE isEnabled() =false");
			}
			return ti;
		}
		try
		{
			if (CoreUtils.debugEnabled)
			{
				CoreUtils.log("j", "STATUS start ssid" + ssid);
			}
			if (internalVersion >= 2)
			{
				status = wifiManager.getCurrentState(ssid);
			} else
			{
				status = wifiManager.getCurrentState("");
			}

			if (CoreUtils.debugEnabled)
			{
				CoreUtils.log("j", "getCurrentWiFiState STATUS " + status);
			}
			// A literal "null" reply is treated the same as an empty one and maps to NONE.
			if (!(TextUtils.isEmpty(status) || status.equals("null")))
			{
				if (status.equalsIgnoreCase("CONNECTED"))
				{
					ti.state = WifiConnector.ConnectState.CONNECTED;
				} else if (status.equalsIgnoreCase("DISCONNECTED"))
				{
					ti.state = WifiConnector.ConnectState.DISCONNECTED;
				} else
				{
					ti.state = WifiConnector.ConnectState.NONE;
				}
			} else
			{
				ti.state = WifiConnector.ConnectState.NONE;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return ti;
	}

	@Override
	public boolean isDeviceReady()
	{
		String cmd = "";

		String static_ip_mask = "";

		if (TextUtils.isEmpty(static_ip_mask))
		{
			cmd = String.format("ifconfig %s %s", "rtl_wlan2", "192.168.100.144");
		} else
		{
			cmd = String.format("ifconfig %s %s", "rtl_wlan2", static_ip_mask);
		}
		return executeShellCommand(cmd);
	}

	@Override
	public boolean isWifiSupported()
	{
		// Sends "SCAN TYPE=ONLY " with nothing after it; support means the supplicant replied OK.
		return triggerScan("");
	}

	@Override
	public boolean isReady()
	{
		if (CoreUtils.debugEnabled)
		{
			CoreUtils.log("j", "DISCONNECT ");
		}
		String reply = null;
		try
		{
			// The DISCONNECT reply is only logged; the method returns true whatever the reply or
			// exception.
			reply = wifiManager.doCustomSupplicantCommand("DISCONNECT");
		} catch (RemoteException e)
		{
			e.printStackTrace();
		}
		if (CoreUtils.debugEnabled)
		{
			android.os.LogTextHelper.debugLog("DISCONNECT ", reply, "j");
		}
		return true;
	}

	@Override
	synchronized public boolean setWifiEnabled2(boolean value)
	{
		if (CoreUtils.debugEnabled)
		{
			CoreUtils.log("j", "setWifiEnabled(" + value + ") start");
		}
		try
		{
			if (value)
			{
				// Writes "1" to the power node and waits 1.5 s only when the write returns 0,
				// before enabling the radio.
				final int trc = WifiUtils
						.powerOperation("/sys/dy_usbdev_control/usb_wifi_en", "1");
				if (trc == 0)
				{
					try
					{
						Thread.sleep(1500);
					} catch (InterruptedException e)
					{
						throw new RuntimeException(e);
					}
				}
				return wifiManager.setWifiEnabled(true);
			} else
			{
				// Disables the radio first; only if that succeeds does it delete the IP rule and
				// cut power. The returned value then reflects resetConnection.
				boolean ret = wifiManager.setWifiEnabled(false);
				if (ret)
				{
					ret = resetConnection();
					WifiUtils.powerOperation("/sys/dy_usbdev_control/usb_wifi_en", "0");
				}
				return ret;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean isEnabled()
	{
		boolean ret = false;
		try
		{
			// Returns false if the remote call throws.
			ret = wifiManager.getWifiEnabled();
			if (CoreUtils.debugEnabled)
			{
				CoreUtils.log("j", " isEnabled() =" + ret);
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return ret;
	}

	// result = true:ip valid
	@Override
	public boolean tryConnect()
	{
		boolean result = false;
		try
		{
			String cmd = String.format("dhcpdbg %s", "rtl_wlan2");
			if (CoreUtils.debugEnabled)
			{
				CoreUtils.log("j", "DHCP start");
			}
			// The latch is created before the listener is registered and the command sent, so a
			// callback from this command counts down this latch. Any callback counts, whatever its
			// code.
			dhcpLatch = new CountDownLatch(1);
			dyManager.setOnListener(listener);
			dyManager.doShellCommand(cmd);
			// True only if a callback arrives within 7 seconds; the listener is unregistered after
			// either outcome.
			final boolean ret = dhcpLatch.await(7, TimeUnit.SECONDS);
			if (!ret)
			{
				if (CoreUtils.debugEnabled)
				{
					CoreUtils.log("j", "requestIPWithDHCP timeout ");
				}
				result = false;
			} else
			{
				result = true;
			}
			dyManager.setOnListener(null);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean connectToGateway()
	{
		return connectToNetwork("", "");
	}

	@Override
	public String getLocalAddress()
	{
		return "rtl_wlan2";
	}

	@Override
	public boolean connectWithIp(final String ipAddress, final String mask)
	{
		String cmd = "";
		boolean result = false;
		try
		{
			if (CoreUtils.debugEnabled)
			{
				CoreUtils.log("j", "STATIC WithSubnetMask start");
			}
			if (TextUtils.isEmpty(ipAddress))
			{
				cmd = String.format("ifconfig %s %s netmask %s", "rtl_wlan2", "192.168.100.144",
						"255.255.255.0");
			} else
			{
				cmd = String.format("ifconfig %s %s netmask %s", "rtl_wlan2", ipAddress, mask);
			}
			result = executeShellCommand(cmd);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return result;
	}

	// result= true ,reset connection success ,result =false ,reset failed
	@Override
	public boolean resetConnection()
	{
		boolean result = true;
		if (!DeviceChecks.isDoipSupported())
		{
			if (CoreUtils.debugEnabled)
				CoreUtils.log("j", "Pad9 don't Support DOIP ,no  deleteIpRule ");
		} else
		{
			if (CoreUtils.debugEnabled)
			{
				CoreUtils.log("j", " deleteIpRule start");
			}
			try
			{
				// Removes the rule that connectToNetwork added for table 1.
				final String cmd = "delete table 1";
				dyManager.configIp("rule", cmd);
			} catch (Exception ex)
			{
				ex.printStackTrace();
				result = false;
			}
		}
		return result;
	}

	public boolean executeShellCommand(final String cmd)
	{
		boolean result = false;
		try
		{
			if (CoreUtils.debugEnabled)
			{
				CoreUtils.log("j", "STATIC start command:" + cmd);
			}
			// True means the command was sent without an exception and 500 ms passed; the
			// command's output is not examined.
			dyManager.doShellCommand(cmd);
			Thread.sleep(500L);
			result = true;
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	public String getWpaStatus(final String cmd)
	{
		if (CoreUtils.debugEnabled)
			android.os.LogTextHelper.debugLog("doCustomSupplicantCommand command:", cmd, "j");
		String reply = "";
		try
		{
			// Gives "" when the manager is null or the remote call fails, so callers parse an
			// empty reply.
			if (wifiManager != null)
			{
				reply = wifiManager.doCustomSupplicantCommand(cmd);
			}
		} catch (RemoteException e)
		{
			e.printStackTrace();
			reply = "";
		}
		return reply;
	}

	@Override
	public boolean triggerScan(final String args)
	{
		try
		{
			boolean ret = false;
			// The args are appended after a space, for example "SCAN TYPE=ONLY " when args is
			// empty.
			final String command = String.format("SCAN TYPE=ONLY %s", args);
			if (CoreUtils.debugEnabled)
			{
				CoreUtils.log("j", command + " start");
			}
			final String reply = getWpaStatus(command);
			ret = WifiUtils.isOk(reply);
			return ret;
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return false;
	}

	// releases the DHCP wait once the shell service reports back
	private final class DyListenerImpl implements DyListerner
	{

		@Override
		public void onReceiver(int code, String message) throws RemoteException
		{
			// Ignores the code and message; any callback releases the waiting tryConnect.
			dhcpLatch.countDown();
		}

		@Override
		public IBinder asBinder()
		{
			// No binder is supplied; the listener is handed to dyManager only as a plain object.
			return null;
		}

	}
}
