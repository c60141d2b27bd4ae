/*
 * Serializable wrapper whose data field holds a list of HomeBook entries.
 */
package com.lanvitro.noenemy.network.bean;

import java.io.Serializable;
import java.util.List;

public class EndBooks implements Serializable {
    public List<HomeBook> data;
}
