/*
 * Data holder grouping an AppInfos record, share details and several plain settings fields.
 */
package com.lanvitro.noenemy.network.bean.up;

public class AppInfoData {

    public AppInfos app_info;
    public int mid_pages;
    public boolean guide_star;
    public String sound_res;
    public AppInfoShare share_info;

}
