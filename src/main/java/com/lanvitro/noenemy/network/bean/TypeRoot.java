/*
 * Serializable wrapper whose data field holds one TypeData.
 */
package com.lanvitro.noenemy.network.bean;

import java.io.Serializable;

/**
 * 书籍类型中间桥
 */
public class TypeRoot implements Serializable{
    public TypeData data;
}
