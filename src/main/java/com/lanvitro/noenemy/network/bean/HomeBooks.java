/*
 * Serializable wrapper whose data field holds one HomeList.
 */
package com.lanvitro.noenemy.network.bean;

import java.io.Serializable;

public class HomeBooks implements Serializable {
    public HomeList data;
}
