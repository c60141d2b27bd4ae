/*
 * Wrapper whose books field holds a list of FindingBook entries.
 */
package com.lanvitro.noenemy.network.bean;

import java.util.List;

public class FindingList {
    public List<FindingBook> books;
}
