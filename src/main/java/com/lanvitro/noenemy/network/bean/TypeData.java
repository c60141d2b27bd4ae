/*
 * Serializable holder of two TypeItem lists, named f and m.
 */
package com.lanvitro.noenemy.network.bean;

import java.io.Serializable;
import java.util.List;

public class TypeData implements Serializable {
    public List<TypeItem> f, m;

}
