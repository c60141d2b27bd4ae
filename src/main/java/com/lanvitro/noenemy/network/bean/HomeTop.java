/*
 * Serializable banner entry holding an int force and the tjImg and url strings.
 */
package com.lanvitro.noenemy.network.bean;

import java.io.Serializable;

public class HomeTop implements Serializable {
    public int force;
    public String tjImg, url;
}
