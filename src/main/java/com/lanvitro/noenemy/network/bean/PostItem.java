/*
 * Serializable item holding an int type, zs_id and an int chapter; UploadType defines ADD as 0 and
 * REMOVE as 1.
 */
package com.lanvitro.noenemy.network.bean;

import java.io.Serializable;

public class PostItem implements Serializable {
    public int type;
    public String zs_id;
    public int chapter;

    public interface UploadType {
        int ADD = 0;
        int REMOVE = 1;
    }
}
