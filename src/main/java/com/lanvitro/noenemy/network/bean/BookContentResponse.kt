/*
 * Models one chapter's reply: body text, title and hashes, plus code, message and ok flag.
 */
package com.lanvitro.noenemy.network.bean

data class BookContentResponse(
    val code: Int,
    val data: Data,
    val msg: String,
    val ok: Boolean
) {
    data class Data(
        val body: String,
        val sectionsHash: String,
        val title: String,
        val zjHash: String
    )
}
