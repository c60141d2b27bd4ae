/*
 * Plain holder of a name, url, text and an integer type used for sharing.
 */
package com.lanvitro.noenemy.network.bean.up;

public class AppInfoShare {

    public String name;
    public String url;
    public String text;
    public int type;

}
