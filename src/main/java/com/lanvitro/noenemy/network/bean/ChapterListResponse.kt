/*
 * Models a reply listing a book's sections, each with a hash, plus status code and message.
 */
package com.lanvitro.noenemy.network.bean

data class ChapterListResponse(
    val code: Int,
    val data: Data,
    val msg: String
) {
    /**
     * sectionsNum is stored apart from sections, so nothing here ties it to the list size.
     */
    data class Data(
        val _id: String,
        val firstTime: String,
        val lastTime: String,
        val sectionApi: String,
        val sections: List<Section>,
        val sectionsHash: String,
        val sectionsNum: Int
    ) {
        // Property names match the keys of the server's JSON response.
        data class Section(
            val d: String,
            val l: String,
            val zjHash: String
        )
    }
}
