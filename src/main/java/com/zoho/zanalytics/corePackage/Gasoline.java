/*
 * Gathers app, device and locale metadata from the Android context and build constants into one
 * static map that later code reads by key through getConfig. setCurrentContext must run before
 * getAppMetaData, because nearly every getter reads the stored context. getAppMetaData builds the
 * map and passes it to Inspector for validation, and updateAppMeta later refreshes only the
 * country, carrier and time zone entries. Most getters swallow their own exceptions and fall back
 * to an empty string, so a missing value usually shows up as "" rather than as a failure.
 */
package com.zoho.zanalytics.corePackage;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

class Gasoline {

	/**
	 * Stays null until getAppMetaData runs, so getConfig and updateAppMeta fail with a
	 * NullPointerException before then. Each getAppMetaData call replaces the whole map.
	 */
	private static ConcurrentHashMap<String, Object> configs;

	private static Context jAppContext;
	private static Activity jAppCurrentActivity;

	/**
	 * Any exception, including one thrown by the validator, is rethrown as an EngineFailure that
	 * keeps only the message. With a null context, getAppVersionName throws a
	 * NullPointerException, because it catches only NameNotFoundException, and that also ends up
	 * here.
	 */
	static void getAppMetaData() throws EngineFailure {
		try {
			configs = new ConcurrentHashMap<>();
			configs.put("app_name", getAppName());
			putConfig("zanal_config_api_token", getStringResource("zanal_config_api_token"));
			putConfig("zanal_config_mode", getStringResource("zanal_config_mode"));
			putConfig("zanal_config_baseurl", getStringResource("zanal_config_baseurl"));
			putConfig("zanal_config_appid", getStringResource("zanal_config_appid"));
			putConfig("version_name", getAppVersionName());
			configs.put("release_version", getAppReleaseVersion());
			configs.put("country", getCountryName());
			configs.put("os_version", getAndroidVersion());
			configs.put("device_name", getDeviceName());
			configs.put("zanal_config_show_logs", getBooleanResource("zanal_config_show_logs"));
			configs.put("zanal_config_sync_adapter", getBooleanResource("zanal_config_sync_adapter"));
			putConfig("device_udid", getDeviceUDID());
			configs.put("service_provider", getServiceProvider());
			configs.put("time_zone", getTimeZone());
			Inspector.INSTANCE.validate(configs);
		} catch (Exception e) {
			throw new EngineFailure(e.getMessage());
		}
	}

	/**
	 * ConcurrentHashMap rejects null values, so values that can be null (a missing string
	 * resource, a null versionName) are stored as "" instead.
	 */
	private static void putConfig(String key, Object value) {
		configs.put(key, value != null ? value : "");
	}

	static void updateAppMeta() {
		try {
			// The fresh values are validated in a scratch map first, so the shared map changes
			// only if validation passes. The getters are then called a second time to write the
			// shared map.
			ConcurrentHashMap<String, Object> configs = new ConcurrentHashMap<>();
			configs.put("country", getCountryName());
			configs.put("service_provider", getServiceProvider());
			configs.put("time_zone", getTimeZone());
			Inspector.INSTANCE.validate(configs);

			Gasoline.configs.put("country", getCountryName());
			Gasoline.configs.put("service_provider", getServiceProvider());
			Gasoline.configs.put("time_zone", getTimeZone());
		} catch (Exception e) {
			// This local map is out of scope in the catch block, so this reads the static map.
			// String.valueOf turns a Boolean false into "false", which suppresses the log.
			if (String.valueOf(configs.get("zanal_config_show_logs")).equals("false")) {
				return;
			}
			Log.e("ZAnalytics V" + getJAnalyticVersion(), e.getMessage());
		}
	}

	static void setCurrentContext(Context context) {
		jAppContext = context;
	}

	static Context getCurrentContext() {
		return jAppContext;
	}

	static void setCurrentActivity(Activity activity) {
		jAppCurrentActivity = activity;
	}

	static Activity getCurrentActivity() {
		return jAppCurrentActivity;
	}

	/**
	 * The cast is unchecked, so a wrong type parameter fails with a ClassCastException at the
	 * caller's assignment, not here. A missing key returns null.
	 */
	static <T> T getConfig(String key) {
		T config = (T) configs.get(key);
		return config;
	}

	private static String getAppName() {
		String appName = "";
		try {
			appName = getCurrentContext().getApplicationInfo().loadLabel(getCurrentContext().getPackageManager()).toString();
		} catch (Exception e) {
		}
		return appName;
	}
	
	private static String getAppVersionName() {
		String version = "";
		try {
			version = getCurrentContext().getPackageManager().getPackageInfo(getCurrentContext().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}
	

	private static String getAppReleaseVersion() {
		String version = "";
		try {
			version = getCurrentContext().getPackageManager().getPackageInfo(getCurrentContext().getPackageName(), 0).versionCode + "";
		} catch (Exception e) {
		}
		return version;
	}

	private static String getCountryName() {
		String contryName = "";
		try {
			TelephonyManager telephonyManager = ((TelephonyManager) getCurrentContext().getSystemService(Context.TELEPHONY_SERVICE));
			if (telephonyManager != null) {
				String countryCode = telephonyManager.getNetworkCountryIso();
				// getDisplayName gives the country name in the default locale: network ISO "us"
				// becomes "United States" on an English device. An empty ISO code yields "".
				Locale locale = new Locale("", countryCode);
				contryName = locale.getDisplayName();
			}
		} catch (Exception ignored) {

		}
		return contryName;
	}

	private static String getAndroidVersion() {
		return Build.VERSION.RELEASE;
	}

	private static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// The match is case-sensitive. Manufacturer "Google" with model "Pixel 4" gives "Google
		// Pixel 4", while model "Google Pixel" is returned as is.
		if (model.startsWith(manufacturer)) {
			return model;
		}
		else {
			return manufacturer + " " + model;
		}
	}

	private static String getStringResource(String config) {
		try {
			// If the resource is not found, the identifier is 0 and getString throws, so the
			// method returns null.
			int identifier = getCurrentContext().getResources().getIdentifier(config, "string", getCurrentContext().getPackageName());
			return getCurrentContext().getString(identifier);
		} catch (Exception e) {
			return null;
		}
	}

	private static Boolean getBooleanResource(String config) {
		String get = getStringResource(config);
		if (get == null) {
			return false;
		}
		// Only the exact text "true" gives true. A missing resource, "TRUE" or any other text all
		// give false.
		if (get.equals("true")) {
			return true;
		} else if (get.equals("false"))
			return false;
		return false;
	}

	// Prefers the hardware serial, then the Android ID, then the telephony device id
	private static String getDeviceUDID() {
		String deviceUDID = null;
		try {
			String androidId = Settings.Secure.getString(getCurrentContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			String serialNumber = Build.SERIAL;
			if (serialNumber != null && !serialNumber.equals("unknown")) {
				deviceUDID = serialNumber;
			} else {
				if (androidId == null) {
					TelephonyManager telephonyManager = (TelephonyManager) getCurrentContext().getSystemService(Context.TELEPHONY_SERVICE);
					// This branch returns the telephony value directly and skips the null-to-empty
					// fallback below, so it can return null.
					return telephonyManager != null ? telephonyManager.getDeviceId() : null;
				} else {
					deviceUDID = androidId;
				}
			}
		} catch (Exception ignored) {

		}
		if (deviceUDID == null) {
			return "";
		}
		return deviceUDID;
	}

	private static String getServiceProvider() {
		String serviceProviderName = "";
		try {
			TelephonyManager telephonyManager = ((TelephonyManager) getCurrentContext().getSystemService(Context.TELEPHONY_SERVICE));
			if (telephonyManager != null) {
				// The name is trimmed, so a padded name like " Carrier " is stored as "Carrier".
				serviceProviderName = telephonyManager.getNetworkOperatorName().trim();
			}
		} catch (Exception ignored) {

		}
		return serviceProviderName;
	}

	private static String getTimeZone() {
		return TimeZone.getDefault().getID();
	}

	private static String getJAnalyticVersion() {
		return "1.5.2.1";
	}
}
