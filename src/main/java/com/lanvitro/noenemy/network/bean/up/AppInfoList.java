/*
 * Wrapper with one public field holding an AppInfoData record.
 */
package com.lanvitro.noenemy.network.bean.up;

public class AppInfoList {


    public AppInfoData data;

    public AppInfoList() {
    }
}
