/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.lanvitro.noenemy.network.bean.up;

public class ResponseRegister {
}
