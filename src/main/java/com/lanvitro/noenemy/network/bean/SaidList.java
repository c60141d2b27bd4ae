/*
 * Wrapper whose data field holds a list of SaidWords entries.
 */
package com.lanvitro.noenemy.network.bean;

import java.util.List;

/**
 * 书评
 */
public class SaidList {
    public List<SaidWords> data;
}
