/*
 * Plain holder of application and version fields, including three string fields whose names start
 * with sound.
 */
package com.lanvitro.noenemy.network.bean.up;

public class AppInfos {

    public String app_name;
    public String ver_info;
    public String ver_url;
    public int ver_type;
    public String app_links;
    public int ver_vc;

    public String sound_appid;
    public String sound_secret;
    public String sound_appkey;
}
