/*
 * Serializable wrapper whose data field is a plain list of strings.
 */
package com.lanvitro.noenemy.network.bean;

import java.io.Serializable;
import java.util.List;

public class FindingHot implements Serializable {
    public List<String> data;
}
