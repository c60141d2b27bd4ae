/*
 * Serializable wrapper pairing a code and a message string with an UnInsList payload.
 */
package com.lanvitro.noenemy.network.bean.up;

import java.io.Serializable;

public class UnInsRoot implements Serializable {
    public String code;
    public UnInsList data;

    public String msg;

}
