/*
 * Signs outgoing OkHttp requests. The query and body parameters are merged, sorted by key and
 * appended to scheme, host and encoded path. After the last pair come the time in seconds, a plus
 * sign and WDNativeLib.key(). The uppercase MD5 of that string goes to WDNativeLib.sign, whose
 * result is sent in the wss header, with the time in wtt. If signing yields nothing, the request
 * goes on unchanged.
 */
package com.lanvitro.noenemy.wdnativelib

import android.util.Log
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Response
import org.json.JSONObject
import java.net.URLEncoder

/**
 * 接口加密拦截器，传参采用大写MD5扩展
 */
class EncipherInterceptor : Interceptor {
    @JvmField
    val tag = EncipherInterceptor::class.java.simpleName

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // The same seconds value is used both in the signed string and in the wtt header.
        val time = System.currentTimeMillis() / 1000
        val paramMap = mutableMapOf<String, String>()
        //获取get参数
        request.url.toString().split("?").also {
            if (it.size > 1) {
                it[1].split("&")
                    .filter { s -> s.isNotEmpty() }
                    .forEach { s ->
                        // A parameter without "=" has an empty value.
                        paramMap[s.split("=")[0]] = s.split("=").getOrElse(1) { "" }
                    }
            }
        }
        //获取post参数
        val postMap = mutableMapOf<String, String>()
        when (val postBody = request.body) {
            is FormBody -> {
                // 表单格式
                Log.d("RequestUtil", "this is a FormBody")
                for (i in 0 until postBody.size) {
                    postMap[postBody.encodedName(i)] = postBody.encodedValue(i)
                }
            }
            is MultipartBody -> {
                Log.d("RequestUtil", "this is a MultipartBody")
                postBody.parts.forEach {
                    val part = it
                    val body = it.body
                    // The first header of the part is read as the disposition, with spaces and
                    // quotes removed and split on ;. For example, form-data; name="title" becomes
                    // form-data and name=title.
                    val disposition = part.headers?.value(0)
                        ?.replace(" ", "")
                        ?.replace("\"", "")?.split(";")
                    when (disposition?.size) {
                        2 -> {
                            val keyParts = disposition[1].split("=")
                            // A length of -1, meaning unknown, also passes the 1024-byte check, so
                            // such a body is read.
                            if (keyParts.size > 1 && body.contentLength() < 1024) {
                                val key = keyParts[1]
                                val buffer = okio.Buffer()
                                body.writeTo(buffer)
                                val value = buffer.readUtf8()
                                postMap[key] = value
                            }
                        }
                        // Three parts means a file field, e.g. form-data;name=img;filename=a.png.
                        // The file name, not the file content, is signed under the field name.
                        3 -> {
                            val key = disposition[1].split("=").let {
                                if (it.size > 1) it[1] else ""
                            }
                            val fileName = disposition[2].split("=").let {
                                if (it.size > 1) it[1] else ""
                            }
                            postMap[key] = fileName
                        }
                    }
                }
            }
            else -> {
                try {
                    // 其它格式
                    if (postBody != null) {
                        Log.d("RequestUtil", "this is a RequestBody")
                        val buffer = okio.Buffer()
                        postBody.writeTo(buffer)
                        val string = buffer.readUtf8()
                        JSONObject(string).run {
                            for (key: String in keys()) {
                                postMap[key] = URLEncoder.encode(this.getString(key), "UTF-8")
                            }
                        }
                    }
                }catch (t: Throwable){
                    t.printStackTrace()
                }

            }
        }
        val newMap = mutableMapOf<String, String>()
        newMap.putAll(paramMap)
        // Body values are put last, so for a key in both query and body the body value wins.
        newMap.putAll(postMap)
        // Keys sort in natural String order, so uppercase letters come before lowercase.
        val sortedMap = newMap.toSortedMap()
        Log.d(tag, "sorted param：$sortedMap")
        var builder = StringBuilder()
        builder
            .append(
                "${request.url.scheme}://${request.url.host}${request.url.encodedPath}"
            )
            .append(
                sortedMap.toList().joinToString(
                    "&",
                    postfix = "$time+${WDNativeLib.key()}",
                    transform = {
                        "${it.first}=${it.second}"
                    }
                )
            )
        var paramString = builder.toString()
        val md5 = paramString.let {
            if (it.isEmpty()) null
            else {
                val bytes = it.toByteArray()
                val messageDigest = java.security.MessageDigest.getInstance("MD5")
                val digest = messageDigest.digest(bytes)
                val hexString = StringBuilder()
                // Each byte is ORed with 0x100 and the leading 1 is dropped, giving two hex
                // digits. For example, 0x0A becomes 10a and then 0a.
                for (b in digest) {
                    val hex = java.lang.Integer.toHexString(0xff and b.toInt() or 0x100)
                        .substring(1, 3)
                    hexString.append(hex)
                }
                hexString.toString()
            }
        }?.uppercase()
        if (md5.isNullOrBlank()) {
            Log.d(tag, "md5 is null or blank, param is $sortedMap")
            return chain.proceed(request)
        }

        Log.d(tag, "param string md5: $md5")
        val encipher = WDNativeLib.sign(md5)
        Log.d(tag, "encipher: $encipher")
        if (encipher.isNullOrBlank()) {
            Log.d(tag, "encipher is null or blank, param is $sortedMap")
            return chain.proceed(request)
        }
        // addHeader appends, so a request that already has wss or wtt ends up with two values.
        val requestBuilder = request.newBuilder()
            .addHeader("wss", encipher)
            .addHeader("wtt", time.toString())
            .build()
        return chain.proceed(requestBuilder)
    }
}
