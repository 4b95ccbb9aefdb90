/*
 * Reads location state from the system `LocationManager`, using the context from `ContextHolder`.
 * GPS is tried before network for the last known fix, and the location counts as on if either
 * provider is enabled.
 */
package cn.v6.sixrooms.v6library.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import cn.v6.sixrooms.v6library.ContextHolder;

public class LocationUtil {
	
	public static Location getLocation(){
		LocationManager locationManager =  (LocationManager) ContextHolder.getContext().getSystemService(Context.LOCATION_SERVICE);
		
		Location location = null;
		// 优先取GPS定位
		try{
			// Network is consulted only when GPS is disabled or has no last fix; null is returned
			// if neither yields one or if any exception occurs.
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (location != null) {
					return location;
				}
			}
			// WIFI定位
			if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return location;
	}
	
	public static boolean isOpenLocation(){
        LocationManager locationManager =  (LocationManager) ContextHolder.getContext().getSystemService(Context.LOCATION_SERVICE);
		
        boolean isOpen = false;
        try{
			// Any exception, including missing location permission, leaves the result false.
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) 
					||locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ){
				isOpen = true;
			}
        }catch(Exception e){
        	e.printStackTrace();
        }
		return isOpen;
	}
}
