/*
 * Serializable home data holding banner HomeTop entries plus hot and shuyou HomeBook lists.
 */
package com.lanvitro.noenemy.network.bean;

import java.io.Serializable;
import java.util.List;

public class HomeList implements Serializable {
    public List<HomeTop> banner;
    public List<HomeBook> hot, shuyou;
}
