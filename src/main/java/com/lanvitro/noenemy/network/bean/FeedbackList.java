/*
 * Wrapper whose data field holds a list of Feedback options.
 */
package com.lanvitro.noenemy.network.bean;

import java.util.List;

public class FeedbackList {
    public List<Feedback> data;
}
