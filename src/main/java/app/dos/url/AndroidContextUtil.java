/*
 * Collects runtime facts about the app for diagnostics: a plain-text report of configuration and
 * stored settings, the device locale as a language-country tag, and whether an active network is
 * available. All three read shared state through ApplicationInitUtil's static getters, so they
 * depend on ApplicationInitUtil.initCore having stored the application context and diagnostic
 * config first. Before that, the report prints a null config, and the locale and network checks
 * end in their catch blocks, returning "" and false.
 */
package app.dos.url;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.JsonHelper;

import app.diagnostic.online.DiagnosticConfig;
import diagnostic.online.business.DiagnosticOnlineBusiness;
import app.diagnostic.DosComponent;
import logging.Logger2;
import logging.LoggerFactory;
import app.device.message.MessageUtils;
import logutil.StackTraceUtil;
import util.StringUtil2;

import java.util.HashSet;
import java.util.Locale;

/**
 * Android Context Class.<br/>
 */
public final class AndroidContextUtil {

	/**
	 * In this file only isNetworkConnected uses this logger, to record the exception it swallows.
	 */
	public static final Logger2 logger = LoggerFactory.getLogger(AndroidContextUtil.class.getName());

	/**
	 * Ignore View Name field variable set. <br/>
	 */
	public static final HashSet ignoredViewNames = new HashSet();
	static {
		// Filled once when the class loads; the set is public and mutable, so every caller shares
		// and can change this same instance.
		ignoredViewNames.add("searchBoxJavaBridge_");
		ignoredViewNames.add("accessibility");
		ignoredViewNames.add("accessibilityTraversal");
	}

	/**
	 * For Diagnostic Online Report.
	 * 
	 * @return The content of the Diagnostic Online Report.
	 */
	public static String getDiagnosticReport(){
		// The builder starts with the header line and a capacity of 200 characters, and grows as
		// sections are appended.
		StringBuilder diagnosticReport = JsonHelper.newBuilderWithCapacity(200, "=====diagnosticOnlineTest=====");
        String lineSeparator = StringUtil2.LINE_SEPARATOR;
		diagnosticReport.append(lineSeparator);
		// The caller's stack trace goes first so the report shows which code path asked for it.
		diagnosticReport.append("stackTrace: " + StackTraceUtil.getCurrentStackTrace() + lineSeparator);
		diagnosticReport.append(lineSeparator);

		// This can be null before initCore has run; the getter then logs an error with a stack
		// trace but still returns null.
		DiagnosticConfig diagnosticOnlineConfig = ApplicationInitUtil.getDiagnosticOnlineConfig();
		diagnosticReport.append("=====DiagnosticOnlineConfig=====" + lineSeparator);
		diagnosticReport.append("diagnosticOnlineConfig : " + diagnosticOnlineConfig + lineSeparator );
		// Inside this check the config is cast to DosComponent, so a config of another type throws
		// ClassCastException, which this method does not catch.
		if(diagnosticOnlineConfig != null){
			diagnosticReport.append("diagnosticOnlineConfig.isLocationInfoEnable() : " + ((DosComponent) diagnosticOnlineConfig).isLocationInfoEnable() + lineSeparator );
			diagnosticReport.append("diagnosticOnlineConfig.getLocation() : " +  ((DosComponent) diagnosticOnlineConfig).getLocation() + lineSeparator );
		}

		String tagName = "";
		// Each section header is "=====" + source name + "=====" + separator; the values below are
		// read with that same name as their source.
		MessageUtils.appendFourStrings(diagnosticReport, "=====", tagName, "=====", lineSeparator);

		// Each block calls getValueFromEnvironment with a source name, a key and the type name
		// "String", then appends "key : value"; string concatenation prints a null value as
		// "null".
		String tagValue = DiagnosticOnlineBusiness.getValueFromEnvironment(tagName, "diagnosticOnlineComponentVersion",
				"String");
		diagnosticReport.append("diagnosticOnlineComponentVersion" + " : " + tagValue + lineSeparator);

		// This value and the main preferences name below are kept in their own variables because
		// they later serve as source names for the last two sections.
		String diagnosticOnlineSharedPreferencesName = DiagnosticOnlineBusiness.getValueFromEnvironment(tagName, "diagnosticOnlineSharedPreferencesName",
				"String");
		diagnosticReport.append("diagnosticOnlineSharedPreferencesName" + " : " + diagnosticOnlineSharedPreferencesName + lineSeparator);

		String mainSharedPreferencesName = DiagnosticOnlineBusiness.getValueFromEnvironment(tagName, "mainSharedPreferencesName",
				"String");
		diagnosticReport.append("mainSharedPreferencesName" + " : " + mainSharedPreferencesName + lineSeparator);

		tagValue = DiagnosticOnlineBusiness.getValueFromEnvironment(tagName, "deviceId",
				"String");
		diagnosticReport.append("deviceId" + " : " + tagValue + lineSeparator);

		tagValue = DiagnosticOnlineBusiness.getValueFromEnvironment(tagName, "dosToken",
				"String");
		diagnosticReport.append("dosToken" + " : " + tagValue + lineSeparator);

		tagValue = DiagnosticOnlineBusiness.getValueFromEnvironment(tagName, "dpuHardwareId",
				"String");
		diagnosticReport.append("dpuHardwareId" + " : " + tagValue + lineSeparator);

		tagValue = DiagnosticOnlineBusiness.getValueFromEnvironment(tagName, "applicationId",
				"String");
		diagnosticReport.append("applicationId" + " : " + tagValue + lineSeparator);

		tagValue = DiagnosticOnlineBusiness.getValueFromEnvironment(tagName, "userAgent",
				"String");
		diagnosticReport.append("userAgent" + " : " + tagValue + lineSeparator);

		tagValue = DiagnosticOnlineBusiness.getValueFromEnvironment(tagName, "startLoginActivityEnable",
				"String");
		diagnosticReport.append("startLoginActivityEnable" + " : " + tagValue + lineSeparator);

		tagValue = DiagnosticOnlineBusiness.getValueFromEnvironment(tagName, "BenzSgwEuropleService_ProtocolDomainPort",
				"String");
		diagnosticReport.append("BenzSgwEuropleService_ProtocolDomainPort" + " : " + tagValue + lineSeparator);

		tagValue = DiagnosticOnlineBusiness.getValueFromEnvironment(tagName, "dosFeedbackMaxLength",
				"String");
		diagnosticReport.append("dosFeedbackMaxLength" + " : " + tagValue + lineSeparator);

        diagnosticReport.append(lineSeparator);
		// The second section reads logging and protocol keys from the properties asset at this
		// path.
		String DiagnosticOnlinePropertiesFilePath = "/assets/DiagnosticOnline.properties";
		MessageUtils.appendFourStrings(diagnosticReport, "=====", DiagnosticOnlinePropertiesFilePath, "=====", lineSeparator);
		tagValue = DiagnosticOnlineBusiness.getValueFromEnvironment(DiagnosticOnlinePropertiesFilePath, "logLevelName",
				"String");
		diagnosticReport.append("logLevelName" + " : " + tagValue + lineSeparator);

		tagValue = DiagnosticOnlineBusiness.getValueFromEnvironment(DiagnosticOnlinePropertiesFilePath, "logWriteToDiagnosticLogFileEnable",
				"String");
		diagnosticReport.append("logWriteToDiagnosticLogFileEnable" + " : " + tagValue + lineSeparator);

		tagValue = DiagnosticOnlineBusiness.getValueFromEnvironment(DiagnosticOnlinePropertiesFilePath, "logWriteToFileEnable",
				"String");
		diagnosticReport.append("logWriteToFileEnable" + " : " + tagValue + lineSeparator);

		tagValue = DiagnosticOnlineBusiness.getValueFromEnvironment(DiagnosticOnlinePropertiesFilePath, "protocolDomainPort",
				"String");
		diagnosticReport.append("protocolDomainPort" + " : " + tagValue + lineSeparator);

		diagnosticReport.append(lineSeparator);
		// The third section reads component switches from the ini asset at this path.
		String StdCfgIniFilePath = "/assets/StdCfg.ini";
		MessageUtils.appendFourStrings(diagnosticReport, "=====", StdCfgIniFilePath, "=====", lineSeparator);
		tagValue = DiagnosticOnlineBusiness.getValueFromEnvironment(StdCfgIniFilePath, "DiagnosticOnlineComponent",
				"String");
		diagnosticReport.append("DiagnosticOnlineComponent" + " : " + tagValue + lineSeparator);

		tagValue = DiagnosticOnlineBusiness.getValueFromEnvironment(StdCfgIniFilePath, "diagnosticOnlineComponentEnable",
				"String");
		diagnosticReport.append("diagnosticOnlineComponentEnable" + " : " + tagValue + lineSeparator);

		tagValue = DiagnosticOnlineBusiness.getValueFromEnvironment(StdCfgIniFilePath, "renaultSgwEuropleServiceEnable",
				"String");
		diagnosticReport.append("renaultSgwEuropleServiceEnable" + " : " + tagValue + lineSeparator);

		tagValue = DiagnosticOnlineBusiness.getValueFromEnvironment(StdCfgIniFilePath, "benzSgwEuropleServiceEnable",
				"String");
		diagnosticReport.append("benzSgwEuropleServiceEnable" + " : " + tagValue + lineSeparator);

        diagnosticReport.append(lineSeparator);
		// The preferences name read earlier is reused as both the section title and the source for
		// the next three keys, so these reads depend on that earlier lookup.
		MessageUtils.appendFourStrings(diagnosticReport, "=====",  diagnosticOnlineSharedPreferencesName, "=====", lineSeparator);

		tagValue = DiagnosticOnlineBusiness.getValueFromEnvironment(diagnosticOnlineSharedPreferencesName, "baseConfigJsonStr",
				"String");
		diagnosticReport.append("baseConfigJsonStr" + " : " + tagValue + lineSeparator);

		tagValue = DiagnosticOnlineBusiness.getValueFromEnvironment(diagnosticOnlineSharedPreferencesName, "lastReloadBaseConfigTime",
				"String");
		diagnosticReport.append("lastReloadBaseConfigTime" + " : " + tagValue + lineSeparator);

		tagValue = DiagnosticOnlineBusiness.getValueFromEnvironment(diagnosticOnlineSharedPreferencesName, "dosLocationInfoShortString",
				"String");
		diagnosticReport.append("dosLocationInfoShortString" + " : " + tagValue + lineSeparator);

		diagnosticReport.append(lineSeparator);
		// Same pattern for the main preferences name, covering the user id and serial number keys.
		MessageUtils.appendFourStrings(diagnosticReport, "=====",  mainSharedPreferencesName, "=====", lineSeparator);

		tagValue = DiagnosticOnlineBusiness.getValueFromEnvironment(mainSharedPreferencesName, "user_id",
				"String");
		diagnosticReport.append("user_id" + " : " + tagValue + lineSeparator);

		tagValue = DiagnosticOnlineBusiness.getValueFromEnvironment(mainSharedPreferencesName, "serialno",
				"String");
		diagnosticReport.append("serialno" + " : " + tagValue + lineSeparator);

		// A trailing blank line ends the report before it is converted to a String.
		return diagnosticReport.append(lineSeparator).toString();
	}

	/**
	 * To get current phone locale string.
     * eg:[en-US] [zh-CN]
	 * 
	 * @return current phone locale string
	 */
	public static String getLocaleString() {
        // Starts empty, so any failure below returns "".
        String localeString = "";
		try {
	        String language;
	        String country;
	        Locale currentLocale;
	        // From API 24 the configuration holds a locale list, and index 0 is the primary
	        // locale; older versions expose only the single deprecated locale field.
	        if (android.os.Build.VERSION.SDK_INT >= 24) {
	            currentLocale = ApplicationInitUtil.getGlobalApplicationContext().getResources().getConfiguration().getLocales().get(0);
	        } else {
	            currentLocale = ApplicationInitUtil.getGlobalApplicationContext().getResources().getConfiguration().locale;
	        }

	        // locale - vary from telephone to telephone.
	        language = StringUtil2.trimToEmpty(currentLocale.getLanguage());
	        country = StringUtil2.trimToEmpty(currentLocale.getCountry());
            // Example: language "en" and country "US" give "en-US"; language "zh" with an empty
            // country gives just "zh", with no trailing dash.
            localeString = language + (StringUtil2.isEmpty(country) ? "" : "-" + country);

    	} catch(Exception e) {
    	}
    	// Returns "" when the lookup threw, for example when the global context is still null.
    	return localeString;
	}

	/**
	 * Checks whether the network is connected.
	 *
	 * @return true if a network is connected
	 */
	public static boolean isNetworkConnected() {
		// Stays false unless a check below finds a connected network.
		boolean isNetworkConnected = false;
		try {
			// A null global context makes this line throw NullPointerException, which the catch
			// turns into false.
			ConnectivityManager connectivityManager = (ConnectivityManager) ApplicationInitUtil.getGlobalApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			// API 23 and later use Network and NetworkCapabilities; the NetworkInfo path below
			// runs only on older versions.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				Network network = connectivityManager.getActiveNetwork();
				if (network == null) {
					return false;
				}
				NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
				if (networkCapabilities != null) {
					// Only Wi-Fi, cellular, Ethernet or Bluetooth transports count as connected;
					// null capabilities or any other transport fall through to false.
					if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
							networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
							networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
							networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
						return true;
					}
				}
				// Returns false here, because the flag is never set on this path and the legacy
				// check must not run on newer versions.
				return isNetworkConnected;
			}

			NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
			// Pre-API-23 path: connected only when an active NetworkInfo exists and reports
			// isConnected().
			if (activeNetwork != null && activeNetwork.isConnected()) {
				isNetworkConnected = true;
			}
		} catch (final Exception e) {
			// The error is logged and the method returns false instead of propagating.
			logger.error("AndroidContextUtil.isNetworkConnected", e);
			return false;
		}
		return isNetworkConnected;
	}

}
