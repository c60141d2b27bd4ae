/*
 * Holds an ok flag, a msg string and one NewUserBook as data.
 */
package com.lanvitro.noenemy.network.bean;

public class BookPresent {
    public boolean ok;
    public String msg;
    public NewUserBook data;
}
