/*
 * Holds the single ok flag of a feedback reply, which defaults to false.
 */
package com.lanvitro.noenemy.network.bean;

/**
 * 反馈的回应 {"ok":true}
 */
public class FeedbackResponse {
    public boolean ok;
}
