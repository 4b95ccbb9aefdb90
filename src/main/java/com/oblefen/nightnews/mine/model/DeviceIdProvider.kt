/*
 * Builds one device identifier string by trying hardware and system sources in a fixed order and
 * keeping the first non-empty result. provide drives the chain: telephony identifiers, then a MAC
 * address, then the Android ID, then the build serial, then a random UUID. On newer platforms the
 * MAC step depends on getIpAddress, which picks an address by active network type and uses
 * intIP2StringIP and localIp for the Wi-Fi and Ethernet cases. The class keeps no state, so each
 * call queries the system again.
 */
package com.oblefen.nightnews.mine.model

import android.Manifest.permission.ACCESS_WIFI_STATE
import android.Manifest.permission.READ_PHONE_STATE
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.ConnectivityManager.TYPE_ETHERNET
import android.net.ConnectivityManager.TYPE_MOBILE
import android.net.ConnectivityManager.TYPE_WIFI
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.provider.Settings
import android.support.annotation.RequiresPermission
import android.support.v4.content.ContextCompat
import android.telephony.TelephonyManager
import android.text.TextUtils

import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.UUID

class DeviceIdProvider {

    /**
     * Each step runs only while the result so far is null or empty, since TextUtils.isEmpty treats
     * both alike, so an earlier source always wins; a UUID reached at the end differs on every
     * call because nothing is stored.
     */
    fun provide(context: Context) :String{
        var deviceId = provideSimSerialNumber(context)

        if (TextUtils.isEmpty(deviceId)) {

            deviceId = provideMAC(context)

        }
        if (TextUtils.isEmpty(deviceId)) {

            deviceId = provideAndroidID(context)

        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = provideDeviceSerial(context)
        }

        if (TextUtils.isEmpty(deviceId)) {

            deviceId = UUID.randomUUID().toString()

        }
        if (TextUtils.isEmpty(deviceId)) {

            deviceId = ""

        }

        // By here deviceId holds at least the UUID, so the non-null assertion holds.
        return deviceId!!
    }

    @RequiresPermission(READ_PHONE_STATE)
    @SuppressLint("HardwareIds")

    private fun provideSimSerialNumber(context: Context): String? {

        // Starts empty so a missing telephony service or a denied permission returns an empty
        // string rather than null.
        var deviceId: String? = ""

        val telephonyService = context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE)

        if (telephonyService != null) {

            val tm = telephonyService as TelephonyManager

            // The permission is checked at runtime; without it every telephony lookup is skipped.
            if (ContextCompat.checkSelfPermission(context, READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                // On API 26 and up the IMEI is tried first, then the MEID, before the older
                // deviceId and SIM serial lookups.
                if (VERSION.SDK_INT >= 26) {

                    deviceId = tm.imei

                    if (TextUtils.isEmpty(deviceId)) {

                        deviceId = tm.meid

                    }
                }

                if (TextUtils.isEmpty(deviceId)) {

                    deviceId = tm.deviceId

                }

                if (TextUtils.isEmpty(deviceId)) {

                    deviceId = tm.simSerialNumber

                }
            }
        }

        return deviceId
    }

    @RequiresPermission(ACCESS_WIFI_STATE)
    @SuppressLint("HardwareIds")

    private fun provideMAC(context: Context): String? {

        var deviceId: String?

        when {

            // Below Android M the MAC comes straight from the current Wi-Fi connection info; with
            // no Wi-Fi service the result is empty.
            VERSION.SDK_INT < VERSION_CODES.M -> {

                val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE)

                deviceId = if (wifi != null) {

                    (wifi as WifiManager).getConnectionInfo().macAddress

                } else {

                    ""

                }
            }

            else -> {

                val stringBuilder = StringBuilder()

                try {

                    // The MAC is found by resolving the current IP address and asking which
                    // network interface owns it, so this depends on getIpAddress returning an
                    // address of the active network.
                    val byInetAddress = NetworkInterface.getByInetAddress(InetAddress.getByName(getIpAddress(context)))

                    val macBytes = byInetAddress.hardwareAddress

                    val len = macBytes.size

                    for (i in 0..len - 1) {

                        val b = macBytes[i]

                        // Each byte becomes two uppercase hex digits plus a colon, e.g. bytes 0x02
                        // and 0x1A give "02:1A:" before the trailing colon is removed below.
                        val temp = String.format("%02X:", b)

                        stringBuilder.append(temp)

                    }

                    if (stringBuilder.length > 0) {

                        stringBuilder.deleteCharAt(stringBuilder.length - 1)

                    }

                    deviceId = stringBuilder.toString()

                } catch (e: Exception) {

                    e.printStackTrace()

                    // Any failure, such as no interface owning the address or an interface with no
                    // hardware address, yields an empty string so provide moves on to the Android
                    // ID.
                    return ""

                }

            }
        }

        return deviceId

    }

    /**
     * Returns an IPv4 address for the active, connected network, chosen by network type; for any
     * other type or with no connection it returns null.
     */
    private fun getIpAddress(context: Context): String? {

        var ipAddress: String? = null

        val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager

        val info = connectivityManager.activeNetworkInfo

        if (info != null && info.isConnected) {

            // For mobile data the first non-loopback IPv4 address found across all interfaces is
            // used.
            if (info.type == TYPE_MOBILE) {

                try {

                    val en = NetworkInterface.getNetworkInterfaces()

                    while (en.hasMoreElements()) {

                        val networkInterface = en.nextElement()

                        val enumIpAddr = networkInterface.inetAddresses

                        while (enumIpAddr.hasMoreElements()) {

                            val inetAddress = enumIpAddr.nextElement()

                            if (!(inetAddress as InetAddress).isLoopbackAddress) {

                                if (inetAddress is Inet4Address) {

                                    return inetAddress.getHostAddress()

                                }
                            }
                        }
                    }
                } catch (e: SocketException) {

                    e.printStackTrace()

                }
            } else if (info.type == TYPE_WIFI) {

                val wifiService = context.applicationContext.getSystemService(Context.WIFI_SERVICE)

                val wifiManager = (wifiService as WifiManager).getConnectionInfo()

                // Wi-Fi reports the address as an int, converted to dotted form by intIP2StringIP.
                ipAddress = intIP2StringIP(wifiManager.ipAddress)

            } else if (info.type == TYPE_ETHERNET) {

                // Ethernet uses the same interface scan as the mobile branch, but localIp returns
                // an empty string instead of null when nothing matches.
                ipAddress = localIp

            }
        }

        return ipAddress

    }

    private fun intIP2StringIP(ip: Int): String {

        // Octets are read from the lowest byte upward, so 0x0100A8C0 gives 192.168.0.1.
        return "${ip and 0xFF}.${ip shr 8 and 0xFF}.${ip shr 16 and 0xFF}.${ip shr 24 and 0xFF}"

    }

    private val localIp: String

        get() {

            try {

                val en = NetworkInterface.getNetworkInterfaces()

                while (en.hasMoreElements()) {

                    val networkInterface = en.nextElement()

                    val enumIpAddr = networkInterface.inetAddresses

                    while (enumIpAddr.hasMoreElements()) {

                        val inetAddress = enumIpAddr.nextElement()

                        if (!(inetAddress as InetAddress).isLoopbackAddress) {

                            if (inetAddress is Inet4Address) {

                                return inetAddress.getHostAddress()

                            }
                        }
                    }
                }
            } catch (e: SocketException) {

                // no usable address, fall back to an empty one

            }

            return ""

        }

    @SuppressLint("HardwareIds")

    private fun provideAndroidID(context: Context): String? {

        // A null result is treated like an empty one by provide, which then tries the build
        // serial.
        return Settings.System.getString(context.contentResolver, Settings.System.ANDROID_ID)

    }

    /**
     　 * 对应 [{@link Build#getSerial()}]
     　　 */

    @RequiresPermission(READ_PHONE_STATE)
    @SuppressLint("HardwareIds")

    private fun provideDeviceSerial(context: Context): String? {

        // Build.getSerial needs API 26 and the phone-state permission; otherwise an empty string
        // is returned.
        return if (VERSION.SDK_INT >= 26 &&

                ContextCompat.checkSelfPermission(context, READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

            Build.getSerial()

        } else {

            ""

        }
    }
}
