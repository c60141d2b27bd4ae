/*
 * Serializable reply holding msg and code, both ints that default to 0.
 */
package com.lanvitro.noenemy.network.bean;

import java.io.Serializable;

public class PostResponse implements Serializable {
    public int msg, code;
}
