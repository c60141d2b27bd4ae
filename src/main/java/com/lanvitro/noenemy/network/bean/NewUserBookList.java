/*
 * Wrapper whose data field holds a list of NewUserBook entries.
 */
package com.lanvitro.noenemy.network.bean;

import java.util.List;

public class NewUserBookList {
    public List<NewUserBook> data;
}
