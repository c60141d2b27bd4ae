/*
 * Feedback submission fields held as strings; type starts as "-1" until it is set.
 */
package com.lanvitro.noenemy.network.bean;

public class FeedbackCloud {
    public String xs_id, dev_id, cp_id, type = "-1", report, app_vn;
}
