/*
 * Reports whether an app is installed by collecting the package name of each package the
 * PackageManager returns and searching that list. isAppInstalled builds the whole list again on
 * every call, so each check costs one getInstalledPackages query plus a linear scan.
 */
package cn.v6.sixrooms.v6library.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PackageInfoUtils {
    /**
     * 获取已安装应用的 packageName
     *
     * @return 所有已安装的应用程序包名的列表
     */
    public static ArrayList<String> getAllAppInfo(Context context){
        ArrayList<String> appList = new ArrayList<String>(); //用来存储获取的应用信息数据
        PackageManager pm = context.getPackageManager();
        // Flags of 0 ask only for basic PackageInfo, which is enough because only packageName is
        // read.
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);

        for (int i = 0; i < installedPackages.size(); i++) {
            PackageInfo packageInfo = installedPackages.get(i);
            appList.add(packageInfo.packageName);
        }
        return appList;
    }

    /**
     * 某packageName程序是否被安装
     */
    public static boolean isAppInstalled(Context context, String packageName){
        // A null context gives false instead of a crash.
        if (context == null) return false;
        ArrayList<String> appList = getAllAppInfo(context);

        // 遍历所有应用程序信息 返回当前有没有安装该应用
        if (appList.contains(packageName)){
            return true;
        }
        return false;
    }

}
