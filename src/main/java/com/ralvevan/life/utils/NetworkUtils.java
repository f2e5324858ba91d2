/*
 * Reads the active network's extra info as an APN name, tests connectivity, and picks an HTTP
 * proxy. getProxyHost and isWapNetwork both call the other two methods and compare the name with
 * the same four APN names, ignoring case.
 */
package com.ralvevan.life.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.HttpHost;

public  class NetworkUtils {
	
    public static String getApnName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and the name is then null.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            return null;
        }
        return ni.getExtraInfo();
    }
    
    public static HttpHost getProxyHost(Context context) {
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        // System proxy properties are used first when both are set; a port that is not a number
        // throws NumberFormatException.
        if (proxyHost != null && proxyPort != null) {
            return new HttpHost(proxyHost, Integer.parseInt(proxyPort));
        }
        HttpHost proxy = null;
        String apnName = NetworkUtils.getApnName(context);
        boolean connected = NetworkUtils.isNetworkConnected(context);
        // Only a connected network whose name matches one of the four APNs selects a proxy; any
        // other name gives null.
        if (apnName != null && connected) {
	        if (apnName.equalsIgnoreCase("cmwap")) {
	            proxy = new HttpHost("10.0.0.172", 80);
	        }
	        else if (apnName.equalsIgnoreCase("ctwap")) {
	            proxy = new HttpHost("10.0.0.200", 80);
	        }
	        else if (apnName.equalsIgnoreCase("uniwap")) {
	            // uniwap and 3gwap use the same proxy as cmwap.
	            proxy = new HttpHost("10.0.0.172", 80);
	        }
	        else if (apnName.equalsIgnoreCase("3gwap")) {
	            proxy = new HttpHost("10.0.0.172", 80);
	        }
        }
        return proxy;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // A network that exists but is not connected still counts as not connected.
        if (ni != null) {
            return ni.isConnected();
        } else {
            return false;
        }
    }

    /**
     * True only for the four APN names that getProxyHost maps to a proxy, so the two lists must be
     * changed together.
     */
    public static boolean isWapNetwork(Context context) {
        boolean isWapNetwork = false;
        String apnName = getApnName(context);
        boolean connected = isNetworkConnected(context);
        if (apnName != null && connected) {
	        if (apnName.equalsIgnoreCase("cmwap")) {
	        	isWapNetwork = true;
	        }
	        else if (apnName.equalsIgnoreCase("ctwap")) {
	        	isWapNetwork = true;
	        }
	        else if (apnName.equalsIgnoreCase("uniwap")) {
	        	isWapNetwork = true;
	        }
	        else if (apnName.equalsIgnoreCase("3gwap")) {
	        	isWapNetwork = true;
	        }
        }
        return isWapNetwork;
    }

}
