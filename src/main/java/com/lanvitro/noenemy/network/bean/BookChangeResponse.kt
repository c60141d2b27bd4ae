/*
 * Models a reply with a status code, a message and a list of book entries.
 */
package com.lanvitro.noenemy.network.bean

data class BookChangeResponse(
    val code: Int,
    val data: List<Data>,
    val msg: String
) {
    /**
     * lastTime is typed Any, so readers must check its runtime type before using it.
     */
    data class Data(
        val _id: String,
        val author: String,
        val block: Int,
        val bookChapterTime: String,
        val bookDataTime: String,
        val cover: String,
        val firstTime: String,
        val lastSection: String,
        val lastTime: Any,
        val sectionNo: Int,
        val title: String
    )
}
