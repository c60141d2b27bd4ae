/*
 * Wrapper whose data field is a plain list of strings.
 */
package com.lanvitro.noenemy.network.bean;

import java.util.List;

public class Thinking {
    public List<String> data;
}
