/*
 * Carries a data string and a deviceId string, both null until set.
 */
package com.lanvitro.noenemy.network.bean;

/**
 * 后台post 消息体的包装类
 */
public class PostBody {
    public String data;
    public String deviceId;
}
