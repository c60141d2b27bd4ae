/*
 * Serializable holder wrapping one public list of strings.
 */
package com.lanvitro.noenemy.network.bean.up;

import java.io.Serializable;
import java.util.List;

public class UnInsList implements Serializable {

    public List<String> list;

}
