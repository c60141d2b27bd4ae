/*
 * Plain holder whose single public field carries a list of UpdateBook items.
 */
package com.lanvitro.noenemy.network.bean;

import java.util.List;

public class UpdateRoot {
    public List<UpdateBook> data;

    public UpdateRoot() {
    }

}
